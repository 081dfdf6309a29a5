/*
 * Scans barcodes and QR codes with a CaptureManager driving an injected CompoundBarcodeView.
 * onCreate injects views, builds the manager from the launching intent and saved state, and starts
 * decoding. Lifecycle calls and state saving are forwarded to the manager. The right title button
 * toggles the torch.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.qpwalib.utils.Log;

/**
 * 扫描二维码界面
 *         <br/>
 */

@ContentView(R.layout.view_capture)
public class QRcodeActivity extends BaseActivity{

    /**
     * Filled by ViewUtils.inject in onCreate; null before that call.
     */
    @ViewInject(R.id.imagebutton_right)
    private ImageButton btnRight;
    @ViewInject(R.id.barcode_view)
    private CompoundBarcodeView barcodeScannerView;

    /**
     * Tracks the torch state as toggled by the right button; starts off.
     */
    private boolean openFlash;
    private CaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the CaptureManager is built, because barcodeScannerView is null until
        // injection.
        ViewUtils.inject(this);

        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts decoding; what happens with a result is left to CaptureManager and the intent it
        // was initialized from.
        capture.decode();

        openFlash = false;

        barcodeScannerView.setStatusText("请将条码/二维码置于取景框内");
    }

    @OnClick(R.id.imagebutton_left)
    public void onClickBack(View v){
        finish();
    }
    @OnClick(R.id.imagebutton_right)
    public void onClickRgiht(View v){
        Log.d("openFlash=" + openFlash);
        // Example: with openFlash false, a tap turns the torch on, shows flash_on and sets the
        // flag to true; the next tap reverses all three.
        if(openFlash){
            btnRight.setImageResource(R.mipmap.flash_off);
            barcodeScannerView.setTorchOff();
        }else{
            btnRight.setImageResource(R.mipmap.flash_on);
            barcodeScannerView.setTorchOn();
        }
        openFlash = !openFlash;
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first; the default handling runs only if the view returns
        // false.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
