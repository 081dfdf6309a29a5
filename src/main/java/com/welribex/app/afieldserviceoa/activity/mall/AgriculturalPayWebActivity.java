/*
 * Loads the payment page URL from the AgriculturalPayStatus in the "key" extra into a
 * bridge-enabled WebView. A loading dialog stays up until a page finishes. The confirm text checks
 * the batch's payment status with the server. Pending states show a notice, while SUCCESS or FAIL
 * is returned under "key" with RESULT_OK and the screen closes. The back button and system back
 * both step back through the web history first, and close the screen only when no history is left.
 * onDestroy clears the history and drops the WebView reference.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseActivity;
import com.welribex.app.afieldserviceoa.bean.AgriculturalPayStatus;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.util.L;
import com.welribex.qpwalib.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AgriculturalPayWebActivity extends SupportBaseActivity {
    @Bind(R.id.webView)
    BridgeWebView mWebView;

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.right_text_tv)
    TextView mConfirm;
    @Bind(2131755318)
    ImageButton mBack;

    /**
     * Read once from the intent in onCreate. It supplies the page URL and the batch id used by the
     * status check.
     */
    private AgriculturalPayStatus mAgriculturalPayStatus;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agricultural_web);
        ButterKnife.bind(this);
        mTitle.setText(R.string.pay_confirm);
        mConfirm.setText(R.string.paysuccess);
        mAgriculturalPayStatus = getIntent().getParcelableExtra("key");

        // Closed by the web client's onPageFinished, not by a timer in this class. show receives
        // 30000 as its argument.
        mLoadingDialog = new LoadingDialog(this, "");
        mLoadingDialog.show(30000);
        initWebView(mAgriculturalPayStatus.getUrl());
        mBack.setOnClickListener(view -> back());
        mConfirm.setOnClickListener(view -> getAgriculturalPayStatus());
    }

    /**
     * Sets the handler, caching, JavaScript and DOM storage before loadUrl at the end, so the
     * first page already loads with them on.
     */
    private void initWebView(String url) {
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);


        //Android 5.0起禁止https页面加载http资源:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http resources on https pages. The setter exists only from API 21, hence the
            // version check.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Runs for every finished page, including later navigations inside the WebView,
                // not only the first load.
                mLoadingDialog.dismiss();
            }
        });
        // The progress, unload and alert callbacks all defer to the default WebChromeClient
        // behaviour.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //进度条的进度变化时触发这个方法

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsBeforeUnload(webView, s, s1, jsResult);
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(webView, s, s1, jsResult);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String aceeptType) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String aceeptType, String capture) {
            }
        });
        mWebView.loadUrl(url);
    }


    /**
     * Sends the batch id, and only code 200 with a "status" field drives navigation. Statuses
     * other than the four checked do nothing. A non-200 reply shows the server message, or a fixed
     * failure text. Stream errors are only logged.
     */
    private void getAgriculturalPayStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("batchId", mAgriculturalPayStatus.getBatchId());
        RESTApiImpl.getAgriculturalPayStatus(map, PBUtil.getPD(this)).subscribe(commonResult -> {
            if (commonResult.getCode() == 200) {
                try {
                    String status = commonResult.getData().getString("status");
                    // Either in-progress state shows a notice and keeps the page open for another
                    // check.
                    if ("INPAYMENT".equals(status) | "UNKNOWN".equals(status)) {
                        showAlertDialog("订单支付中");
                    } else if ("SUCCESS".equals(status) | "FAIL".equals(status)) {
                        Intent intent = new Intent();
                        intent.putExtra("key", status);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // The message is turned into a String with toString, so a non-String message
                // object still displays.
                String msg = commonResult.getMsg() != null ? commonResult.getMsg().toString() : null;
                if (msg != null) {
                    showAlertDialog(msg);
                } else {
                    showAlertDialog("支付失败，请稍后再试！");
                }
            }
        }, throwable -> L.ee(throwable.toString()));
    }

    /**
     * Builds a one-button dialog under a payment-result title. The button only dismisses it.
     */
    private void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Routes system back through the same history-aware logic as the title bar's back button.
     */
    @Override
    public void onBackPressedSupport() {
        back();
    }

    /**
     * After following one link, the first back press returns to the payment page and the second
     * closes the screen.
     */
    private void back() {
        if (mWebView.canGoBack()){
            mWebView.goBack();
        }else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the WebView is released only once the base class has
        // finished its teardown.
        destroyWebView();
    }

    /**
     * The null check makes a second call do nothing, since the first call drops the reference
     * after clearing history.
     */
    public void destroyWebView() {
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView = null;
        }
    }
}
