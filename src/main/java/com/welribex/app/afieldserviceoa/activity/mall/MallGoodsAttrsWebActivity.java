/*
 * Shows a goods attribute H5 page for the stock code in the "stkc" extra, inside a bridge WebView
 * bound by Butter Knife, and registers the handlers through which the page shows toasts, opens
 * goods detail or the combo list, or closes the screen. onCreate sets the layout and binds
 * mWebView before initView configures the settings and loads the URL, so the bind must stay ahead
 * of initView. Opening detail replaces this screen, while opening the combo list keeps it
 * underneath.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseFragmentActivity;
import com.welribex.app.afieldserviceoa.bean.mall.PromotionInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.UrlUtils;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallGoodsAttrsWebActivity extends BaseFragmentActivity {
    @Bind(R.id.webView)
    BridgeWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_mallgoodsattrsweb);
        // Fills mWebView from view_mallgoodsattrsweb; the field is null until this runs.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mWebView.setDefaultHandler(new DefaultHandler());
        // 获取web设置
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 设置启用缓存
        mWebView.getSettings().setDomStorageEnabled(true);

        // Caps the application cache at 8 * 1024 * 1024 = 8,388,608 bytes.
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        // 设置缓存路径
        String appCachePath = getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // Color value 0 is fully transparent, so whatever lies behind the WebView shows until the
        // page draws.
        mWebView.setBackgroundColor(0);
        // 解决5.0的系统http 和 https混合问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Available only from Android 5.0; lets the HTTPS page load some HTTP resources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            // 证书错误时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //加载进度回调
                super.onProgressChanged(view, newProgress);

            }

            // 用于处理web页面触发上传文件操作
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }
        });
        // Installs the bridge-aware client through which the page's bridge calls reach the
        // handlers registered in initWebJs.
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        //加载页面
        String stkc = getIntent().getStringExtra("stkc");
        String username = spUtil.getShopUserName();
        String loginName = spUtil.getUserName();
        String userid = spUtil.getShopId();
        String areaId = spUtil.getAreaId();
        // Only the two user names are URL-encoded; UTF-8 is always supported, so the catch is not
        // expected to run.
        try {
            username = URLEncoder.encode(username, "utf-8");
            loginName = URLEncoder.encode(loginName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String time = System.currentTimeMillis() / 1000 + "";

        // Produces BASE_URL + H5 base path +
        // "#/addCar?stkc=...&areaId=...&userName=...&userid=...&version=1012", where userid
        // carries the shop id rather than the user id.
        String loadurl = HttpQpwa.BASE_URL + UrlUtils.getBaseH5UrlWithTime()+"#/addCar?stkc="+stkc+"&areaId="+areaId+"&userName="+username+"&userid="+userid+"&version=1012";
        Log.i(" loadurl="+loadurl);
        mWebView.loadUrl(loadurl);
        initWebJs();
    }

    /**
     * JS接口 提供调用Android的API
     */
    private void initWebJs() {
        //H5调用提示toast
        mWebView.registerHandler("toastMsg", (data, function) -> {
            // Expects {"msg":"..."}; bad JSON or a missing key is only logged, and no toast is
            // shown.
            try {
                data = new JSONObject(data).getString("msg");
                Toast.makeText(this,data,Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        mWebView.registerHandler("commonActivities", (data, function) -> {
            Log.d("commonActivities");
            // Requires stkc, itempkno and maspkno, and any missing key aborts. On success the
            // detail screen opens with stkc under "stkC", and this screen finishes, so back skips
            // past it.
            try {
                JSONObject json = new JSONObject(data);
                String stkc = json.getString("stkc");
                String itempkno = json.getString("itempkno");
                String maspkno = json.getString("maspkno");
                Intent intent = new Intent(MallGoodsAttrsWebActivity.this, GoodsDetialsH5Activity.class);
                intent.putExtra("stkC", stkc);
                intent.putExtra(GoodsDetialsH5Activity.ITEM_PK_NO, itempkno);
                intent.putExtra(GoodsDetialsH5Activity.MAS_PK_NO, maspkno);
                startActivity(intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        mWebView.registerHandler("packageActivities", (data, function) -> {
            // Turns the CLIST array into PromotionInfo objects with Gson and passes them as
            // "comboList", along with the extra "positon" set to 0; a missing CLIST aborts.
            try {
                JSONObject json = new JSONObject(data);
                JSONArray jsonArry = json.getJSONArray("CLIST");
                List<PromotionInfo> promotionInfos = JSONUtils.fromJsonArray(jsonArry.toString(), new TypeToken<List<PromotionInfo>>() {
                });
                Intent intent = new Intent(MallGoodsAttrsWebActivity.this, ComboActivity.class);
                intent.putExtra("positon", 0);
                intent.putExtra("comboList", (ArrayList) promotionInfos);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        mWebView.registerHandler("closeAddCarClick", (data, function) -> {
            // The page's close action finishes this screen; its data is ignored.
            finish();
        });

    }

    /**
     * Delegates URL handling to BridgeWebViewClient unchanged; unlike the list screen, it shows no
     * loading dialog.
     */
    private class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return super.shouldOverrideUrlLoading(webView, s);
        }
    }
}
