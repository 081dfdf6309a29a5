/*
 * Shows a product page as an HTML5 page in a bridge-enabled WebView and links it to native screens
 * and cart data. Each onResume reapplies the WebView settings. It then loads a URL built from
 * stored shop and user values plus the intent's extras, and registers handlers that the page calls
 * by name. These handlers show a loading dialog, open product, cart, comment, promotion or combo
 * screens, and refresh cart data. Native code calls into the page through the cartNums and
 * updateCartsNum handlers; updateCartsNum runs after a cart count request that an EventBus event
 * starts. The activity stays registered on the default EventBus from onCreate to onDestroy.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.activity.active.ActiveCommons;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.bean.mall.PromotionInfo;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;
import com.welribex.qpwalib.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.view_goodsdetailsh5)
public class GoodsDetialsH5Activity extends BaseActivity {
    /**
     * Intent extra key for the stock code read in initWebView; the same key is reused when this
     * activity launches itself or the comment screen.
     */
    public static final String STKC = "stkC";
    @ViewInject(R.id.webView)
    BridgeWebView mWebView;
    /**
     * Intent extra keys for the item and master numbers; unlike STKC they are not final.
     */
    public static String ITEM_PK_NO = "ITEM_PK_NO";
    public static String MAS_PK_NO = "MAS_PK_NO";
    /**
     * Stock code from the latest initWebView call, later passed on by the goAppraise handler.
     */
    private String stkc;
    SharedPreferencesUtil spUtil;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any use of mWebView, which the layout annotation fills in
        // here.
        ViewUtils.inject(this);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        spUtil = SharedPreferencesUtil.getInstance(this);
        LayoutTop top = new LayoutTop(this);
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setTitle(R.string.product_details);
        top.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                // Calls the page's cartNums handler before leaving; the reply is ignored.
                mWebView.callHandler("cartNums", "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });

                // Only this title-bar back path sets RESULT_OK; the hardware back in onBackPressed
                // finishes with the default result.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        loadingDialog = new LoadingDialog(this, "");

    }

    /**
     * Called from every onResume, so each time the screen returns the settings are reapplied, the
     * page is reloaded and the bridge handlers are registered again.
     */
    private void initWebView() {
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本  
        mWebView.getSettings().setDomStorageEnabled(true);//设置适应Html5的一些方法

        //缓存
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);


        // Mixed content mode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default implementation cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);

            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                openFileChooser(uploadFile);
            }

        });


        // The bridge client set here is the one that stays in effect, and it carries the
        // registerHandler and callHandler messages between page and native code.
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        String name = spUtil.getShopUserName();
        try {
            // The user name goes into a query string, so it is percent-encoded; if encoding fails
            // the raw name is kept.
            name = URLEncoder.encode(name, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String areaid = spUtil.getAreaId();
        // Missing extras come back as null, for example when goGoodsDetail starts this screen with
        // only STKC.
        stkc = getIntent().getStringExtra(STKC);
        String maspkno = getIntent().getStringExtra(MAS_PK_NO);
        String itempkno = getIntent().getStringExtra(ITEM_PK_NO);
        String userno = spUtil.getShopId();
        String spuserno = spUtil.getUserId();
        String salesUrl = "https://h5.example/" + "/resources/productDetailNew201903/index.html?username=%s&areaid=%s&itempkno=%s&userno=%s&maspkno=%s&stkc=%s&timecurrent=%s&source=legwork360&spuserno=%s&version=%s&time=%s";
        // timecurrent is in seconds and time is in milliseconds: 12345678 ms gives timecurrent
        // 12345 and time 12345678.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // A null argument formats as the text null, and replaceAll removes every occurrence of
        // that text from the whole URL, so a missing itempkno yields itempkno= with an empty
        // value.
        String url = String.format(salesUrl, name, areaid, itempkno, userno, maspkno, stkc, currentTimeMillis, spuserno, 1012, System.currentTimeMillis()).replaceAll("null", "");
        mWebView.loadUrl(url);
        Log.d("hosturl=" + url);
        // Registers the handlers the page calls by name.
        initWebJs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the load happens in onResume rather than onCreate, the timestamps and stored
        // values are refreshed whenever the screen comes back.
        initWebView();
        // Calls the page's cartNums handler right after starting the load; the reply is ignored.
        mWebView.callHandler("cartNums", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    private void initWebJs() {
        // The page sends JSON with a load field: "1" shows the loading dialog with 30000 as its
        // argument, and any other value dismisses it. Malformed JSON or a missing load key is only
        // printed.
        mWebView.registerHandler("loadingTip", (data, function) -> {
            JSONObject object = null;
            try {
                object = new JSONObject(data);
                if (object.getString("load").equals("1")) {
                    loadingDialog.show(30000l);
                } else {
                    loadingDialog.dismiss();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // Opens another copy of this screen for the stkc in the page's JSON; only STKC is passed,
        // so the new URL has empty itempkno and maspkno values.
        mWebView.registerHandler("goGoodsDetail", (data, function) -> {
            JSONObject object = null;
            try {
                object = new JSONObject(data);
                String stkc = object.getString("stkc");
                Intent intent = new Intent(GoodsDetialsH5Activity.this, GoodsDetialsH5Activity.class);
                intent.putExtra(GoodsDetialsH5Activity.STKC, stkc);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // Called by the page with a msg: it records an analytics event, reloads the user's cart
        // goods, posts REFRESHCARTNUMS and passes msg to T.showShort. If the JSON is malformed or
        // has no msg, the exception skips the reload and post, but the analytics event has already
        // run.
        mWebView.registerHandler("toastMsg", (data, function) -> {
            JSONObject object = null;
            try {
                MobclickAgent.onEvent(GoodsDetialsH5Activity.this, "xiangqingadd");
                object = new JSONObject(data);
                String msg = object.getString("msg");
                getUserCartGoodsQty();
                EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTNUMS, ""));
                T.showShort(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        mWebView.registerHandler("goToCart", (data, function) -> {
            startActivity(new Intent(GoodsDetialsH5Activity.this, MallShopcarActivity.class));
        });

        // Uses the stkc field from the last initWebView, not data from the page.
        mWebView.registerHandler("goAppraise", (data, function) -> {
            Intent intent = new Intent(GoodsDetialsH5Activity.this, GoodsCommentActivity.class);
            intent.putExtra(STKC, stkc);
            startActivity(intent);
        });


        mWebView.registerHandler("commonActivities", (data, function) -> {
            JSONObject object = null;
            try {
                object = new JSONObject(data);
                // The stkc and itempkno values are discarded, but getString throws when a key is
                // missing, so all four keys must be present before any screen opens.
                object.getString("stkc");
                object.getString("itempkno");
                String maspkno = object.getString("maspkno");
                String mascode = object.getString("mascode");
                // mascode picks one of four promotion screens, each given maspkno; any other code
                // does nothing.
                if (mascode.equals("WEBPROMDA")) {
                    ActiveCommons.intentToSingleDiscount(GoodsDetialsH5Activity.this, maspkno);
                } else if (mascode.equals("WEBPROMDB")) {
                    ActiveCommons.intentToSingleGift(GoodsDetialsH5Activity.this, maspkno);
                } else if (mascode.equals("WEBPROMHA")) {
                    ActiveCommons.intentToMixDiscount(GoodsDetialsH5Activity.this, maspkno);
                } else if (mascode.equals("WEBPROMHB")) {
                    ActiveCommons.intentToMixGift(GoodsDetialsH5Activity.this, maspkno);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        mWebView.registerHandler("packageActivities", (data, function) -> {
            JSONObject object = null;
            try {
                object = new JSONObject(data);
                // CLIST is converted to PromotionInfo objects through its JSON text and passed as
                // a list under comboList, with positon set to 0.
                JSONArray array = object.getJSONArray("CLIST");
                List<PromotionInfo> promotionInfoList = JSONUtils.fromJsonArray(array.toString(), new TypeToken<List<PromotionInfo>>() {
                });
                Intent intent = new Intent(GoodsDetialsH5Activity.this, ComboActivity.class);
                intent.putExtra("positon", 0);
                intent.putExtra("comboList", (ArrayList<PromotionInfo>) promotionInfoList);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getHaveStockList(EventBusInfo info) {
        // Only REFRESHH5CARTNUM events act; other EventBusInfo types posted on the bus are ignored
        // here.
        if (info.getType().equals(EventBusType.REFRESHH5CARTNUM)) {
            getCartNum();
        }
    }

    private void getCartNum() {
        // Fetches the cart count for the stored area, shop and user; a request error goes to
        // T.showErrorNet.
        RESTApiImpl.getCartNum(spUtil.getAreaId(), spUtil.getShopId(), spUtil.getUserId(), null).subscribe(result -> {
            if (result.getCode() == 200) {
                try {
                    String counts = result.getData().getString("count");
                    // Only a 200 code gets here; an empty count is sent to the page as "0", while
                    // a missing count key throws and is only printed.
                    if (TextUtils.isEmpty(counts)) {
                        counts = "0";
                    }
                    mWebView.callHandler("updateCartsNum", counts, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, throwable -> T.showErrorNet());
    }


    /**
     * 用户购物车商品
     */
    private void getUserCartGoodsQty() {
        // Codes 200 and 4 both post the returned jsonArray text as an EVENT_BUS_CATEGROYLIST
        // event; other codes and errors are dropped without notice.
        RESTApiImpl.getUserCartGoodsQty(spUtil.getShopId(), spUtil.getUserId(), spUtil.getAreaId(), null).subscribe((result -> {
            if (result.code == 200 || result.code == 4) {
                EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_CATEGROYLIST, result.jsonArray.toString()));
            }
        }), throwable -> {
        });
    }


    @Override
    public void onBackPressed() {
        // Hardware back skips super.onBackPressed and finishes directly after calling the page's
        // cartNums handler.
        mWebView.callHandler("cartNums", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
        finish();
    }

    /**
     * Only delegates URL overriding to the bridge client, so the bridge keeps handling its own
     * message URLs.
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
