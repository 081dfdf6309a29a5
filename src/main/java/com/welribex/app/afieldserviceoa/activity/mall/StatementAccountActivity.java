/*
 * Hosts the web page named by the launching intent's "url" extra in a BridgeWebView and lets that
 * page drive native UI through named JS bridge handlers. onCreate injects the views and creates
 * the loading dialog, then initWebView configures settings and clients, loads the URL and calls
 * initWebJs to register the handlers. The chrome client drives the progress bar from page-load
 * progress. The back key and the "navBack" handler follow the same rule: go back in web history,
 * or finish the activity when there is no history.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对账中心
 */

@ContentView(R.layout.view_statement_account)
public class StatementAccountActivity extends BaseActivity {


    @ViewInject(R.id.webView)
    BridgeWebView mWebView;
    @ViewInject(R.id.proBarLoading)
    private ProgressBar proBarLoading;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initWebView, because until then the @ViewInject fields mWebView and
        // proBarLoading are null and initWebView dereferences both.
        ViewUtils.inject(this);
        // Created before the bridge handlers are registered, because the loadingTip handler shows
        // and dismisses this dialog.
        loadingDialog = new LoadingDialog(this, "");
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键优先在网页内后退，无法后退时关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the superclass does not also finish the
            // activity after goBack.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // DefaultHandler receives bridge messages that the page sends without naming one of the
        // handlers registered in initWebJs.
        mWebView.setDefaultHandler(new DefaultHandler());
//        设置localStorage生效
        mWebView.getSettings().setDomStorageEnabled(true);
//        开启 Application Caches 功能
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCacheDir = this.getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCacheDir);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setInitialScale(1);

		/* 设置支持javascript脚本 */
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        // Every load skips the HTTP cache and goes to the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21 (LOLLIPOP), so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

		/* 调用setWebViewClient()方法，使所有的连接都在WebView内部打开 */
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only 100 hides the bar; any lower value shows it again with that progress, so a
                // later navigation in the same view brings the bar back.
                if (newProgress == 100) {
                    proBarLoading.setVisibility(View.GONE);
                } else {
                    proBarLoading.setVisibility(View.VISIBLE);
                    proBarLoading.setProgress(newProgress);
                }
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                Log.d("onJsBeforeUnload");
                return super.onJsBeforeUnload(view, url, message, result);
            }

            // These openFileChooser overloads are not overrides and only log; none of them invokes
            // the ValueCallback it receives.
            public void openFileChooser(ValueCallback<Uri> uri,
                                        String acceptType, String capture) {
                Log.d("fancy", "openFileChooser11111");
            }

            public void openFileChooser(ValueCallback<Uri> uri,
                                        String acceptType) {
                Log.d("fancy", "openFileChooser22222");
            }

            public void openFileChooser(ValueCallback<Uri> uri) {
                Log.d("fancy", "openFileChooser33333");
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                Log.d("message" + message);
                // Returning false lets the WebView apply its default alert handling after the
                // message is logged.
                return false;
            }
        });
        String url = getIntent().getStringExtra("url");
        mWebView.loadUrl(url);

        initWebJs();
    }

    /**
     * init web js
     */

    private void initWebJs() {
        /**
         * 加载框
         */
        mWebView.registerHandler("loadingTip", (data, function) -> {
            try {
                // The payload must be a JSON object with a string "load": {"load":"1"} shows the
                // dialog and any other value, such as "0", dismisses it. A missing key or invalid
                // JSON throws JSONException, which is only printed, so the dialog keeps its
                // current state.
                JSONObject jsonObject = new JSONObject(new String(data));
                String flag = jsonObject.getString("load");
                if (flag.equals("1")) {
                    loadingDialog.show(30 * 1000);
                } else {
                    loadingDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });

        /**
         * 网页后退，无法后退时关闭当前页面
         */
        mWebView.registerHandler("navBack", (data, function) -> {
            // Same rule as onKeyDown: step back in web history while it exists, otherwise close
            // the activity.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        });

        /**
         * 关闭当前页面
         */
        mWebView.registerHandler("finishActivity", (data, function) -> finish());

        /**
         * js 施放自定义弹框提示弹框接收内容
         */
        mWebView.registerHandler("toastMsg", (data, function) -> {
            try {
                // Expects {"msg": text} and shows that text as a short toast through T.showShort;
                // without a "msg" key the JSONException is printed and no toast appears.
                JSONObject jsonObject = new JSONObject(new String(data));
                String msgContent = jsonObject.getString("msg");
                T.showShort(msgContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });


    }

    /**
     * Passes mWebView to BridgeWebViewClient so that the bridge's URL handling reaches the
     * handlers registered on this view; the override only delegates.
     */
    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
