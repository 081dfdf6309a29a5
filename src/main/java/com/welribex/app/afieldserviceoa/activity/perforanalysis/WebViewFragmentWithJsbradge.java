/*
 * Shows one page in a bridge-enabled WebView inside a fragment, with a loading dialog while each
 * page loads. onCreateView binds the view and creates the dialog, then configures the WebView,
 * loads the URL given at construction and registers any JavaScript handlers supplied beforehand.
 * The inner client shows the dialog when a page starts. When the page finishes, it reports the URL
 * to the optional listener and hides the dialog. Handlers must be set through setMessageHandler
 * before onCreateView, and setCallHandler needs the view that exists between onCreateView and
 * onDestroyView.
 */
package com.welribex.app.afieldserviceoa.activity.perforanalysis;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseFragment;
import com.welribex.qpwalib.view.LoadingDialog;

import java.util.Map;

@SuppressLint("ValidFragment")
public class WebViewFragmentWithJsbradge extends SupportBaseFragment {

    /**
     * Address loaded by initWebViewSetting. Only the one-argument constructor sets it, so an
     * instance made with the no-argument constructor keeps the empty default.
     */
    String mBasicUrl = "";

    @Bind(R.id.webView)
    BridgeWebView mWebView;

    //额外处理功能的接口
    Map<String, BridgeHandler> messageHandlers;


    /**
     * Created in onCreateView and shared with MyWebViewClient, which shows it on page start and
     * hides it on page finish.
     */
    private LoadingDialog loadingDialog;


    public WebViewFragmentWithJsbradge() {

    }

    public WebViewFragmentWithJsbradge(String url) {
        mBasicUrl = url;
    }

    /**
     * 返回
     */
    public void backStack() {
        // Web history is walked first. The host activity is closed only when there is nothing to
        // go back to or the view has already been destroyed.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loading is stopped and the view destroyed before the reference is dropped, so backStack
        // sees null afterwards and finishes the activity.
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_jsbradgewithprogress, container, false);
        // Binding must run before the setup calls, which all use mWebView. The dialog is created
        // before the load so that onPageStarted can show it.
        ButterKnife.bind(this, view);
        setUpWebBridge();
        initWebViewSetting();
        return view;
    }


    /**
     * 配置web桥
     */
    private void setUpWebBridge() {
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.ysf_ptr_loading));
    }

    /**
     * 为web桥配置Handler
     */
    public void setMessageHandler(Map<String, BridgeHandler> handlers) {
        messageHandlers = handlers;
    }


    public void setCallHandler(String handlerName, String data) {
        // The reply from the JavaScript side is ignored by the empty callback.
        mWebView.callHandler(handlerName, data, new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
            }
        });
    }


    /**
     * webView 要跳转的url的接口
     */
    public interface InterceptUrListener {
        void interceptUrl(String url);
    }

    /**
     * Receives the URL of every page whose load finishes; when it is null, no one is told.
     */
    public InterceptUrListener mListener;

    public void setOnInterceptUrListener(InterceptUrListener listener) {
        mListener = listener;
    }

    /****************************** WebView初始化设置 **************************************/


    @SuppressWarnings("deprecation")
    private void initWebViewSetting() {
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        mWebView.loadUrl(mBasicUrl);
        // Runs once per view creation, so only handlers set before onCreateView reach the page.
        registerHandler();
    }


    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView view) {
            super(view);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request instead of continuing the load.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // If a second page starts before the previous one finishes, the isShow check keeps the
            // dialog from being shown again.
            if (loadingDialog != null && !loadingDialog.isShow()) {
                loadingDialog.show();
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mListener != null) {
                mListener.interceptUrl(url);
            }
            if (loadingDialog != null && loadingDialog.isShow()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void registerHandler() {
        if (messageHandlers != null) {
            // Each name is registered with its own handler; a null map registers nothing.
            for (String handlerName : messageHandlers.keySet()) {
                mWebView.registerHandler(handlerName, messageHandlers.get(handlerName));
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets mWebView to null again, which onDestroyView has already done.
        ButterKnife.unbind(this);
    }


}
