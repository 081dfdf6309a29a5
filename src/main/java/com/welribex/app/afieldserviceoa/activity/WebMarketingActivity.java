package com.welribex.app.afieldserviceoa.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.BalanceActivity;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;
import com.welribex.qpwalib.view.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销活动
 */
@ContentView(R.layout.layout_marketing)
public class WebMarketingActivity extends BaseActivity {

    @ViewInject(R.id.webView)
    private BridgeWebView mWebView;
    @ViewInject(R.id.proBarLoading)
    private ProgressBar proBarLoading;
    @ViewInject(R.id.imagebutton_close)
    private ImageButton imagebutton_close;
    private String kehuliebiaoMenuid = "";
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        Intent getintent = getIntent();
        kehuliebiaoMenuid = getintent.getStringExtra("kehuliebiao");
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setTitle("活动");
        layoutTop.setImageleftButton(R.mipmap.icon_back_black);
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        loadingDialog = new LoadingDialog(this, "");
        Log.d("WebMarketingActivity Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        initWebView();
    }

    @OnClick(R.id.imagebutton_close)
    public void onClickClose(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initWebView() {
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setGeolocationDatabasePath(dir);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
                super.onReceivedSslError(webview, sslerrorhandler, sslerror);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            public void openFileChooser(ValueCallback<Uri> p1, String p2, String p3) {
                openFileChooser(p1);
            }

            public void openFileChooser(ValueCallback<Uri> p1, String p2) {
                openFileChooser(p1);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }


            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        });
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));

        String mLoginName = spUtil.getLoginName();
        try {
            mLoginName = URLEncoder.encode(mLoginName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String mAreaId = spUtil.getUserAreaId();
        String mUserNo = spUtil.getUserId();
        String sUrl = getIntent().getStringExtra("url");
        String appversion = "1012";
        String testIP = "";
        if (TextUtils.isEmpty(sUrl)) {//如果为空, 默认为营销活动地址
            testIP = "https://apiios.example/";
        } else {//传递的地址
            testIP = sUrl;
        }
        String hosturl = testIP + String.format("username=%s&areaid=%s&userno=%s&version=%s", mLoginName, mAreaId, mUserNo, appversion);
        // 去掉参数为空时拼出的 null
        hosturl = hosturl.replaceAll("null", "");
        mWebView.loadUrl(hosturl);
        Log.d("hosturl11=" + hosturl);
        initWebJs();
    }


    private void initWebJs() {
        mWebView.registerHandler("loadingTip", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String isLoading = jsonObject.getString("load");
                if (isLoading.equals("1")) {
                    loadingDialog.show(30000);
                } else {
                    loadingDialog.dismiss();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        });
        mWebView.registerHandler("toOrder", (data, function) -> {
            Log.d("WebMarketingActivity  toOrder=" + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String shop_code = jsonObject.getString("SHOP_CODE");
                String mAddress = "";
                try {
                    mAddress = jsonObject.getString("DISTANCE");
                } catch (Exception e) {
                }
                Intent ent = new Intent(WebMarketingActivity.this, HelpShopDetailActivity.class);
                ent.putExtra("MAIN_MENU_ID", kehuliebiaoMenuid);
                ent.putExtra("ISHASLOCATION", !mAddress.equals("暂无坐标"));
                ent.putExtra("shopid", shop_code);
                startActivity(ent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        mWebView.registerHandler("toDetails", (data, function) -> {
            Log.d("WebMarketingActivity  toDetails=" + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String status = jsonObject.getString("STATUS");
                String shop_code = jsonObject.getString("SHOP_CODE");

                Intent intent = new Intent(WebMarketingActivity.this, HelpShopNewStoreActivity.class);
                intent.putExtra("isSubmitFlg", shop_code);
                intent.putExtra("shopid", status);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        mWebView.registerHandler("toSubAccount", (data, function) -> {
            Log.d("WebMarketingActivity  toSubAccount=" + data);
            Intent intent = new Intent();
            intent.setClass(WebMarketingActivity.this, BalanceActivity.class);
            startActivity(intent);
        });
    }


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
