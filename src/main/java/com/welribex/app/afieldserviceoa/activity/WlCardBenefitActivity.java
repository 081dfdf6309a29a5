/*
 * Shows the card benefits web page. After view injection it builds a top bar whose left button
 * closes the activity, then configures a BridgeWebView and loads the wlCard index page under
 * HttpQpwa.BASE_URL. The WebChromeClient drives proBarLoading from page progress and confirms
 * JavaScript alerts without showing a dialog. SSL errors fall through to the default WebViewClient
 * handling.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;
import com.welribex.qpwalib.view.LoadingDialog;

/**
 * 物恋卡权益
 */
@ContentView(R.layout.view_wlcard_benefit)
public class WlCardBenefitActivity extends BaseActivity {

    /**
     * Package-private and filled by ViewUtils.inject in onCreate; initWebView must run after that
     * injection.
     */
    @ViewInject(R.id.webView)
    BridgeWebView mWebView;
    @ViewInject(R.id.proBarLoading)
    private ProgressBar proBarLoading;
    private LoadingDialog loadingDialog;
    LayoutTop top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        top = new LayoutTop(this);
        top.setTitle("物恋卡的好处");
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        loadingDialog = new LoadingDialog(this, "");

        initWebView();
    }

    private void initWebView() {
        // Messages from the page that name no registered bridge handler are routed to this
        // DefaultHandler.
        mWebView.setDefaultHandler(new DefaultHandler());
        //设置是否可以使用JS
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 设置DOM Storage
        mWebView.getSettings().setDomStorageEnabled(true);
        // 设置应用缓存的最大容量
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        // The app cache goes in the app's private cache directory, capped above at 8 * 1024 * 1024
        // = 8,388,608 bytes.
        String appCachePath = getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        // 设置为true以允许WebView的各种内容URI访问的文件。 默认情况下，除了文件：// /android_asset/从/android_res/源，系统禁止访问这些网址，在你的WebView一次例如当加载父进程内容提供商。
        mWebView.getSettings().setAllowFileAccess(true);
        // 设置是否启用或禁用WebView缓存应用程序缓存API;true为启用
        mWebView.getSettings().setAppCacheEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices skip it. Compatibility
        // mode lets an HTTPS page load some plain-HTTP subresources such as images.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // 证书错误时由默认实现取消加载
                super.onReceivedSslError(view, handler, error);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: progress 40 shows the bar at 40; progress 100 hides it. A later load
                // that reports less than 100 makes the bar visible again.
                if (newProgress == 100) {
                    proBarLoading.setVisibility(View.GONE);
                } else {
                    proBarLoading.setVisibility(View.VISIBLE);
                    proBarLoading.setProgress(newProgress);
                }
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url,
                                            String message, JsResult result) {
                Log.d("onJsBeforeUnload");
                return super.onJsBeforeUnload(view, url, message, result);
            }

            // These three are not overrides. Older WebView versions look them up by name when a
            // page has a file input. Here each variant only writes a log line.
            public void openFileChooser(ValueCallback<Uri> filePathCallback,
                                        String acceptType, String capture) {
                Log.d("fancy", "openFileChooser11111");
            }

            public void openFileChooser(ValueCallback<Uri> filePathCallback,
                                        String acceptType) {
                Log.d("fancy", "openFileChooser22222");
            }

            public void openFileChooser(ValueCallback<Uri> filePathCallback) {
                Log.d("fancy", "openFileChooser33333");
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // Confirming and returning true marks the alert as handled, so no native dialog
                // appears and the script continues as if OK were pressed.
                result.confirm();
                return true;
            }
        });

        String url = HttpQpwa.BASE_URL + "/resources/wlCard/index.html";
        Log.d("PromotionWebActivity loadurl=" + url);
        mWebView.loadUrl(url);
    }
}
