/*
 * Lets the user pick and connect a Bluetooth serial device, then passes each message the device
 * sends to the callback given at construction. initListener, called from onCreateView, creates the
 * BluetoothSPP instance. onStart, which runs after onCreateView, then uses it to ask the system to
 * enable Bluetooth or to start the serial service, and onActivityResult completes the enable path.
 * The connection callbacks switch the hint image, the text and the operation button between
 * connected and unconnected states. The button opens a device picker, and the address chosen there
 * starts a connection behind a loading dialog. onDestroy stops the service.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseFragment;
import com.welribex.app.afieldserviceoa.activity.stockcheck.bluetoothsppdevice.BluetoothSPP;
import com.welribex.app.afieldserviceoa.activity.stockcheck.dialog.SppDevicesConnectDialog;
import com.welribex.app.afieldserviceoa.present.stockcheck.StockCheckPresenter;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.QpwaWqHeadLayout;
import com.welribex.qpwalib.view.LoadingDialog;

/**
 * 手动连接蓝牙
 */
public class ScanDevicesConnectFragment extends SupportBaseFragment {

    @Bind(R.id.bt_bluetoothdevice_oper)
    Button mBtOper;
    @Bind(R.id.tv_bluedevices_hint)
    TextView mTvHintRemote;
    @Bind(R.id.iv_bluetooth_hint)
    ImageView mImgHintRemote;
    @Bind(R.id.qpwa_headlayout)
    QpwaWqHeadLayout mHeadTitle;

    /**
     * Cleared in onStart and set in onDestroy. While it is true, the connected and failed
     * callbacks stop before they touch any view.
     */
    boolean isBackStep = false;
    /**
     * Written by the three connection callbacks and cleared in onDestroy.
     */
    boolean isConnected = false;

    LoadingDialog mLoadingDialog;
    SppDevicesConnectDialog mDevicesConnectDialog;
    StockCheckPresenter.OnStockCheckCallBack mCallBack;
    /**
     * With the no-arg constructor mCallBack stays null, and the data listener then drops every
     * received message.
     */
    public ScanDevicesConnectFragment(StockCheckPresenter.OnStockCheckCallBack callBack){
        this.mCallBack = callBack;
    }

    public ScanDevicesConnectFragment(){
    }

    @Override
    public void onStart() {
        super.onStart();
        isBackStep = false;
        // If Bluetooth is off, the system enable prompt is shown and the service starts in
        // onActivityResult. If it is on, the service is started here, but only when it is not
        // already available, so returning to this fragment does not restart a running service.
        if (!btSpp.isBluetoothEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Request code 385 is matched again in onActivityResult and in onClickOperListener, so
            // all three must change together.
            startActivityForResult(intent, 385);
        } else {
            if (!btSpp.isServiceAvailable()) {
                btSpp.setupService();
                btSpp.startService(true);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_layout_connectscandevices, null);
        ButterKnife.bind(this, view);
        mHeadTitle.setUpLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        initListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after the service stop has been requested, so any connection callback that still
        // arrives returns before it updates views.
        isBackStep = true;
        isConnected = false;
        if (btSpp != null) {
            btSpp.stopService();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the enable-Bluetooth request is handled. A refusal shows a toast and closes the
        // hosting activity.
        if (requestCode == 385) {
            if (resultCode == Activity.RESULT_OK) {
                btSpp.setupService();
                btSpp.startService(true);
            } else {
                T.showShort("蓝牙不可用");
                getActivity().finish();
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);

    }

    BluetoothSPP btSpp;

    /**
     * Creates the serial helper and registers both listeners before any connection can start.
     * Every other method in the fragment uses this btSpp instance.
     */
    private void initListener() {
        btSpp = new BluetoothSPP(getActivity());
        // A device without a Bluetooth adapter gets a toast, and the hosting activity is finished.
        if (!btSpp.isBluetoothAvailable()) {
            T.showShort("蓝牙不可用");
            getActivity().finish();
        }

        // Only the message argument is forwarded to mCallBack.onBlueToothScaned; the data argument
        // is not used.
        btSpp.setOnDataReceivedListener((data, message) -> {
            if (mCallBack != null) {
                mCallBack.onBlueToothScaned(message);
            }
        });

        btSpp.setBluetoothConnectionListener(new BluetoothSPP.BluetoothConnectionListener() {
            @Override
            public void onDeviceDisconnected() {
                isConnected = false;
                if (null != mLoadingDialog && mLoadingDialog.isShow()) {
                    mLoadingDialog.dismiss();
                }
                // This callback does not check isDetached or isBackStep. Any exception from
                // updating the views is caught and ignored. It shows the operation button again so
                // the user can reconnect.
                try{
                    mBtOper.setVisibility(View.VISIBLE);
                    mImgHintRemote.setImageResource(R.mipmap.bg_stockcheck_bluetoothdevice_unconnect);
                    mTvHintRemote.setText(getString(R.string.bluetoothdeviceunconnect));
                }catch (Exception e){

                }
            }

            @Override
            public void onDeviceConnectionFailed() {
                isConnected = false;
                if (null != mLoadingDialog && mLoadingDialog.isShow()) {
                    mLoadingDialog.dismiss();
                }
                // The loading dialog is dismissed before this check, so it closes even when the
                // fragment is already leaving.
                if (isDetached() || isBackStep) return;
                mImgHintRemote.setImageResource(R.mipmap.bg_stockcheck_bluetoothdevice_unconnect);
                mTvHintRemote.setText(getString(R.string.bluetoothdeviceunconnect));
            }

            @Override
            public void onDeviceConnected(String name, String address) {
                isConnected = true;
                if (null != mLoadingDialog && mLoadingDialog.isShow()) {
                    mLoadingDialog.dismiss();
                }
                if (isDetached() || isBackStep) return;
                // The button stays hidden while a device is connected. onDeviceDisconnected makes
                // it visible again.
                mBtOper.setVisibility(View.GONE);
                mTvHintRemote.setText(getString(R.string.bluetoothdeviceconnect));
                mImgHintRemote.setImageResource(R.mipmap.bg_stockcheck_bluetoothdevice_connected);
            }
        });
    }

    @OnClick(R.id.bt_bluetoothdevice_oper)
    public void onClickOperListener() {
        // Each tap goes one step further through the same states as onStart: it requests
        // Bluetooth, otherwise it starts the service, otherwise it opens the picker. A tap in
        // either of the first two states therefore only prepares, and a later tap shows the
        // dialog.
        if (!btSpp.isBluetoothEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, 385);
        } else {
            if (!btSpp.isServiceAvailable()) {
                btSpp.setupService();
                btSpp.startService(true);
            } else {
                // The picker is created once and reused. Its listener receives the selected
                // address.
                if (null == mDevicesConnectDialog) {
                    mDevicesConnectDialog = new SppDevicesConnectDialog(address -> {
                        // When mBtOper is null the chosen address is ignored. Otherwise the single
                        // loading dialog is shown and a connection is started to that address.
                        if (mBtOper != null) {
                            if (null == mLoadingDialog) {
                                mLoadingDialog = new LoadingDialog(getActivity(), "正在连接...");
                            }
                            mLoadingDialog.show();
                            btSpp.connect(address);
                        }
                    });
                }
                // Called before every show of the picker, not only when it is first created.
                btSpp.setDeviceTarget(false);
                mDevicesConnectDialog.show(getActivity().getFragmentManager(), "searchDevices");
            }
        }
    }
}
