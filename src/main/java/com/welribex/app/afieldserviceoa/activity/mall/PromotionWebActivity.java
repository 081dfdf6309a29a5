/*
 * Shows promotion pages in a bridge-enabled WebView and lets their scripts call back into the app.
 * onCreate sets up the title bar and the loading dialog, then initWebView configures the WebView.
 * It builds the page URL from the intent extras and the saved session values and loads it.
 * initWebJs then registers the named handlers the page can call. Those handlers open goods details
 * or the cart, show or hide the loading dialog, and after a cart change post a refresh event and
 * show a toast.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;
import com.welribex.qpwalib.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.view_promotionwebactivity)
public class PromotionWebActivity extends BaseActivity {
    @ViewInject(R.id.webView)
    BridgeWebView mWebView;
    @ViewInject(R.id.ivShopCar)
    private ImageView mShopcar;
    /**
     * Shown and dismissed only from the page, through the loadingTip handler.
     */
    private LoadingDialog loadingDialog;
    LayoutTop top;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        top = new LayoutTop(this);
        top.setTitle("买赠");
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        loadingDialog = new LoadingDialog(this,"");
        initWebView();
        mShopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PromotionWebActivity.this, MallShopcarActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initWebView() {
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.getSettings().setJavaScriptEnabled(true);//启用js脚本
        mWebView.getSettings().setDomStorageEnabled(true);
        //启用app缓存
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCacheDir = getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCacheDir);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // setMixedContentMode exists only from API 21; compatibility mode lets a secure page load
        // some insecure content.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base implementation cancels the load, so a page with a certificate error is
                // not shown.
                super.onReceivedSslError(view, handler, error);
            }
        });
        mWebView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }


            // These overloads carry no @Override; both longer forms forward to the one-argument
            // form below.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            // 不处理网页的文件选择
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
            }
        });
        // A WebView keeps a single WebViewClient, so this one is the client in effect. As a
        // BridgeWebViewClient it carries the page's bridge calls to the handlers registered in
        // initWebJs.
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        String userName = spUtil.getShopUserName();
        String SpUserName = spUtil.getUserName();
        // The shop user name goes into query strings, so it is URL-encoded as UTF-8. Java
        // platforms always support "utf-8", so the catch only keeps the raw names as a fallback.
        try {
            userName = URLEncoder.encode(userName, "utf-8");
            SpUserName = URLEncoder.encode(SpUserName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String vender_code = spUtil.getVendorCode();
        String loadUrl = "";
        // Three cases choose the URL. An explicit "url" extra gets the promotion query appended.
        // Otherwise type "detail" loads the dble page for pk_no, and anything else loads the
        // promotion index page.
        if (getIntent().getStringExtra("url") == null) {
            if(getIntent().getStringExtra("type")!=null&&getIntent().getStringExtra("type").equals("detail")){
                String pkNo = getIntent().getStringExtra("pk_no");
                String refno = getIntent().getStringExtra("REF_NO");
                // Each argument fills one %s in order; the current time in milliseconds makes each
                // load URL different.
                loadUrl = String.format( "https://api.example/"+"resources/saleGive/dble.html?vendor_code=%s&pk_no=%s&areaid=%s&userno=%s&userName=%s&spuserno=%s&version=%s&time=%s", vender_code, pkNo, spUtil.getAreaId(), spUtil.getShopId(), userName, spUtil.getUserId(), 1012, System.currentTimeMillis());
                // Detail pages take their title from the REF_NO extra instead of the fixed title.
                top.setTitle(refno);
            }else {
                loadUrl = "https://api.example/" + "resources/saleGive/index.html?areaid=" + spUtil.getAreaId() + "&username=" + userName + "&spusername=" + "&time=" + System.currentTimeMillis() + "&version=" + 1012;
                top.setTitle("促销专题");
            }
        } else {
            String pkNo = getIntent().getStringExtra("pk_no");
            String refno = getIntent().getStringExtra("REF_NO");
            String username = getIntent().getStringExtra("userName");
            // The "url" extra is used as given and "?" plus the query is appended to it, so it is
            // expected to carry no query of its own.
            loadUrl = String.format(
                    getIntent().getStringExtra("url") + "?vendor_code=%s&pk_no=%s&areaid=%s&userno=%s&userName=%s&spuserno=%s&version=%s&time=%s",
                    vender_code, pkNo, spUtil.getAreaId(), spUtil.getShopId(), userName, spUtil.getUserId(), 1012, System.currentTimeMillis());
            top.setTitle(refno);
        }
        Log.d("PromotionWebActivity loadurl=" + loadUrl);
        // loadUrl returns at once and the page loads later, so the handlers registered next are
        // still in place before the page's scripts run.
        mWebView.loadUrl(loadUrl);
        initWebJs();
    }

    private void initWebJs() {
        mWebView.registerHandler("goSingleController", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String refno = jsonObject.getString("REF_NO");
                String pkno = jsonObject.getString("PK_NO");
                String vendor = jsonObject.getString("VENDOR_CODE");
                String url = jsonObject.getString("url");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        mWebView.registerHandler("goDbleController", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String refno = jsonObject.getString("REF_NO");
                String pkno = jsonObject.getString("PK_NO");
                String vendor = jsonObject.getString("VENDOR_CODE");
                String url = jsonObject.getString("url");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        mWebView.registerHandler("loadingTip", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // "1" shows the dialog, with 30000L passed to show; any other value dismisses it.
                // A missing "load" key throws JSONException and leaves the dialog as it was.
                String type = jsonObject.getString("load");
                if(type.equals("1")){
                   loadingDialog.show(30000L);
                }else {
                    loadingDialog.dismiss();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        mWebView.registerHandler("goGoodsDetailController", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // All three keys are required; if any is absent, getString throws and no detail
                // page opens.
                String stkC = jsonObject.getString("STK_C");
                String item = jsonObject.getString("ITEM_PK_NO");
                String mas = jsonObject.getString("MAS_PK_NO");
                Intent intent = new Intent(this, GoodsDetialsH5Activity.class);
                intent.putExtra("stkC", stkC);
                intent.putExtra(GoodsDetialsH5Activity.ITEM_PK_NO, item);
                intent.putExtra(GoodsDetialsH5Activity.MAS_PK_NO, mas);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        mWebView.registerHandler("goNetPriceGoodsDetailController", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Only the stock code is passed here, unlike goGoodsDetailController, which also
                // passes both pk numbers.
                String stkC = jsonObject.getString("STK_C");
                Intent intent = new Intent(this, GoodsDetialsH5Activity.class);
                intent.putExtra("stkC", stkC);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        mWebView.registerHandler("toastMsg", (data, function) -> {
            Log.d("toastMsg");
            try {
                // The analytics event is recorded before the data is parsed, so it is counted even
                // when the JSON is malformed.
                MobclickAgent.onEvent(this,"quxiadanadd");
                JSONObject jsonObject = new JSONObject(data);
                String msg = jsonObject.getString("msg");
                // The REFRESHCARTNUMS event reaches every EventBus subscriber so cart counts
                // elsewhere can refresh. It is posted only when "msg" is present.
                EventBusInfo reEventBus = new EventBusInfo(EventBusType.REFRESHCARTNUMS,"");
                EventBus.getDefault().post(reEventBus);
                T.showShort(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        mWebView.registerHandler("goToCart", (data, function) -> {
                    // The page's data is ignored; this handler only opens the cart.
                    Intent intent = new Intent(this, MallShopcarActivity.class);
                    startActivity(intent);
                }
        );
    }

    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView mWebView) {
            super(mWebView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returns whatever BridgeWebViewClient decides, so the bridge's message URLs keep
            // reaching the registered handlers.
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
