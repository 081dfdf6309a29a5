/*
 * Hosts an H5 goods list page in a bridge WebView, building its URL from intent extras and stored
 * user data, and links that page to native screens. onCreate injects views, registers for
 * EventBus, reads the intent's search flag and route, then loads the page and registers the
 * JavaScript handlers the page calls. Through those handlers the page can open goods detail or the
 * cart, show toasts, close the screen, and add items to the cart via the REST API, after which the
 * cart badge and other listeners are refreshed. Before leaving by the back key, the back button or
 * a page request, the page's "cartNums" handler is called.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.activity.QRcodeActivity;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.core.contact.WebViewMonitorApi;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.utils.UrlUtils;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.view_goodslistweb)
public class GoodslistWebActivity extends BaseActivity {

    /**
     * Intent extra naming the H5 route after "#/"; when it is missing or empty, the route
     * "listNew" is used.
     */
    public static final String PARAM_URLAREA = "URL_AREA";
    /**
     * Boolean intent extra, false when absent, that shows the top search bar and makes a
     * successful add-to-cart also refresh the native cart badge.
     */
    public static final String ISNEEDSEARCH = "isNeedSearch";
    /**
     * Intent extra carried unchanged into every new instance this screen starts, and into the page
     * URL as "oldcode".
     */
    public static final String OLDCODE = "oldcode";
    @ViewInject(R.id.layout_top)
    RelativeLayout mRlSearchBar;
    @ViewInject(R.id.webView)
    BridgeWebView mWebView;
    @ViewInject(R.id.tv_message_count)
    TextView tv_message_count;

    /**
     * Set once in initSearchBar from the ISNEEDSEARCH extra and read again later by
     * onClickAddToCart.
     */
    boolean isNeedSearch = false;
    /**
     * Route read from PARAM_URLAREA; it may be null, which initWebView treats as "listNew".
     */
    String mUrlArea;
    /**
     * Created in onCreate before the page loads, so MyWebViewClient can show it on the first
     * onPageStarted; the empty string is its text argument.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initSearchBar and initWebView, which both use the injected views.
        ViewUtils.inject(this);
        // Paired with the unregister in onDestroy; without it, onListenerRespons would never
        // receive events.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this, "");
        // Has to come before initWebView, because the URL built there reads mUrlArea, which is set
        // here.
        initSearchBar();
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notifies the page through its "cartNums" handler with empty data and ignores any reply,
        // then refreshes the native badge from the server, so counts changed on other screens show
        // when this one returns to the front.
        mWebView.callHandler("cartNums", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
        //获取购物车的数量
        getCartNum();
    }

    //初始化顶部搜索bar
    private void initSearchBar() {
        isNeedSearch = getIntent().getBooleanExtra(ISNEEDSEARCH, false);
        mUrlArea = getIntent().getStringExtra(PARAM_URLAREA);
        if (isNeedSearch) {
            mRlSearchBar.setVisibility(View.VISIBLE);
        } else {
            mRlSearchBar.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.imgBtnBack, R.id.imgBtnScan, R.id.tvSeachCon, R.id.rl_search_cart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtnBack:
                // Same page notification as in onBackPressed, sent before the screen closes.
                mWebView.callHandler("cartNums", "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
                finish();
                break;
            case R.id.tvSeachCon:
                // Opens a fresh instance of this screen carrying only OLDCODE, so the new one has
                // no search bar (ISNEEDSEARCH defaults to false) and uses the "listNew" route;
                // request code 1 is not handled in onActivityResult.
                Intent intent = new Intent();
                intent.setClass(this, GoodslistWebActivity.class);
                intent.putExtra(OLDCODE, notNull(getIntent().getStringExtra(OLDCODE)));
                startActivityForResult(intent, 1);
                break;
            case R.id.imgBtnScan:
                // Launches the ZXing scanner with QRcodeActivity as the capture screen; the result
                // comes back to onActivityResult under IntentIntegrator.REQUEST_CODE.
                new IntentIntegrator(this).setCaptureActivity(QRcodeActivity.class).initiateScan();
                break;
            case R.id.rl_search_cart:
                // Posts REFRESHCARTNUMS for other subscribers before opening the cart screen.
                EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTNUMS, ""));
                startActivity(new Intent(this, MallShopcarActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful scan is handled here; other results, including request code 1 from the
        // instances started above, go straight to super.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                // A null or empty scan shows a toast. Otherwise the scanned text becomes the
                // "keyword" extra of a new instance, which URL-encodes it into its page address;
                // scanning "6901234", for example, opens a list with keyword=6901234.
                if (TextUtils.isEmpty(result.getContents())) {
                    T.showShort("没有扫描到条码/二维码");
                } else {
                    Intent keywordIntent = new Intent(this, GoodslistWebActivity.class);
                    keywordIntent.putExtra(OLDCODE, notNull(getIntent().getStringExtra(OLDCODE)));
                    keywordIntent.putExtra("keyword", result.getContents());
                    startActivityForResult(keywordIntent, 1);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void initWebView() {
        // DefaultHandler receives bridge messages that name no registered handler.
        mWebView.setDefaultHandler(new DefaultHandler());
        // 获取web设置
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 设置启用缓存
        mWebView.getSettings().setDomStorageEnabled(true);

        /**
         * 获取缓存路径
         */
        String appCachePath = getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // Fixes text scaling at 100 percent, so the system font size setting does not enlarge page
        // text.
        mWebView.getSettings().setTextZoom(100);

        // setMixedContentMode exists only from Android 5.0, hence the version check; compatibility
        // mode lets an HTTPS page load some HTTP content.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //解决5.0的系统http 和 https混合的问题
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
                super.onProgressChanged(view, newProgress);

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }
        });
        // Installs the bridge-aware client that carries the page's bridge calls and also drives
        // the loading dialog and load timing.
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        /**
         * 加载页面
         */
        //H5携带参数
        String shopUserName = spUtil.getShopUserName();
        String loginName = spUtil.getUserName();
        // The keyword extra comes from a scan in onActivityResult; notNull turns an absent extra
        // into "", so encoding never receives null here.
        String keyword = notNull(this.getIntent().getStringExtra("keyword"));
        // UTF-8 is always supported by Java, so the catch is not expected to run; if it did, any
        // value not yet encoded would go into the URL raw.
        try {
            shopUserName = URLEncoder.encode(shopUserName, "utf-8");
            loginName = URLEncoder.encode(loginName, "utf-8");

            Log.d("GoodslistWebActivity keyword=" + keyword);

            keyword = URLEncoder.encode(keyword, "utf-8");

            Log.d("GoodslistWebActivity keyword encode=" + keyword);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String shopUserId = spUtil.getUserId();
        String areaId = spUtil.getAreaId();

        String vendorCode = spUtil.getVendorCode();
        String loginVendorName = spUtil.getVendorUserName();

        String catIdL3List = notNull(this.getIntent().getStringExtra("catidl3list"));
        String brandcList = notNull(this.getIntent().getStringExtra("brandclist"));
        String catIdL2List = notNull(this.getIntent().getStringExtra("catidl2list"));

        String oldcode = notNull(this.getIntent().getStringExtra(OLDCODE));

        // The address starts with BASE_URL, then the time-stamped H5 base path, then "#/" and the
        // route.
        StringBuffer stringBuffer = new StringBuffer(HttpQpwa.BASE_URL);
        stringBuffer.append( UrlUtils.getBaseH5UrlWithTime());

        // The fourteen %s placeholders are filled in argument order, so a new parameter needs a
        // placeholder and an argument at the same position; spuserno takes the user id, spusername
        // the login name and userno the shop id. Any null argument prints as "null", which
        // replaceAll strips: with a null shop id, "&userno=null" becomes "&userno=". Example with
        // no route extra: BASE_URL + path + "#/listNew?username=...&version=1012&time=" followed
        // by the current milliseconds.
        String url = String.format(stringBuffer.append("#/")
                .append(TextUtils.isEmpty(mUrlArea) ? "listNew" : mUrlArea)
                .append("?username=%s").append("&spuserno=%s")
                .append("&spusername=%s").append("&areaid=%s")
                .append("&vendorusername=%s").append("&keyword=%s")
                .append("&vendorcode=%s").append("&userno=%s")
                .append("&catidl3list=%s").append("&brandclist=%s")
                .append("&catidl2=%s").append("&oldcode=%s")
                .append("&version=%s").append("&time=%s").toString(), shopUserName, shopUserId, loginName, areaId, loginVendorName,
                keyword, vendorCode, spUtil.getShopId(),catIdL3List, brandcList, catIdL2List, oldcode,
                1012,
                System.currentTimeMillis()).replaceAll("=null", "=");
        mWebView.loadUrl(url);
        /**
         * 注册JS接口
         */
        initWebJs();
    }

    /**
     * Maps null and "" to "" and returns any other string unchanged, so extras can be put into
     * intents and URLs without null checks.
     */
    private String notNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            return str;
        }
    }

    //JS接口 提供调用Android的API
    private void initWebJs() {
        // Expects data like {"msg":"Saved"}; malformed JSON or a missing "msg" key is only logged,
        // and no toast appears.
        mWebView.registerHandler("toastMsg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d("toastMsg");
                try {
                    data = new JSONObject(data).getString("msg");
                    T.showShort(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //点击顶部搜索栏事件
        mWebView.registerHandler("pushSearchWebClick", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A click on the page's search bar closes this screen after notifying the page
                // through "cartNums", returning to whichever screen opened it.
                mWebView.callHandler("cartNums", "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
                finish();
            }
        });
        // Reads "stkc" from the page's JSON and passes it to the detail screen under the
        // differently cased key "stkC"; a missing key aborts without opening anything.
        mWebView.registerHandler("goToGoodsDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(data);
                    String stkc = json.getString("stkc");
                    Intent intent = new Intent(GoodslistWebActivity.this, GoodsDetialsH5Activity.class);
                    intent.putExtra("stkC", stkc);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens the cart screen; the page's data is ignored.
        mWebView.registerHandler("goToCart", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(GoodslistWebActivity.this, MallShopcarActivity.class);
                startActivity(intent);
            }
        });
        mWebView.registerHandler("popShoppingCartClick", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d("popShoppingCartClick:" + data);
                try {
                    JSONObject json = new JSONObject(data);
                    String stkc = json.getString("stkc");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Expects {"inCartNum":..., "items":{"STK_C":..., "ATP_QTY":...}} with an optional
        // "CAT_ID"; a missing required key throws JSONException, and nothing is added. The bridge
        // callback is handed to onClickAddToCart, so the page gets its answer only after the
        // server replies.
        mWebView.registerHandler("popShoppingCartClick", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(data);
                    String cartNum = json.getString("inCartNum");
                    JSONObject items = json.getJSONObject("items");
                    String STK_C = items.getString("STK_C");
                    String ATP_QTY = items.getString("ATP_QTY");
                    String categoryID = "";
                    if (items.has("CAT_ID")) {
                        categoryID = items.getString("CAT_ID");
                    }
                    onClickAddToCart(STK_C, cartNum, function);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Adds number units of goodsId for the stored user and shop. A null data field shows the
     * server message and stops before the code is checked. Code 200 posts REFRESHCARTNUMS,
     * refreshes the badge when the search bar is shown, and answers the page with the same number.
     * Any other code shows the message, and a failed request shows the generic server error; in
     * both cases the page is not called back.
     */
    private void onClickAddToCart(final String goodsId, final String number, final CallBackFunction function) {
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(this);
        RESTApiImpl.addCart(number, goodsId, instance.getUserId(), instance.getShopId(),
                "", "", "", PBUtil.getPD(this))
                .subscribe(result -> {
                    if (result.getData() == null) {
                        T.showShort(result.getMsg());
                        return;
                    }
                    if (result.getCode() == 200) {
                        EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTNUMS, ""));
                        if (isNeedSearch) {
                            getCartNum();
                        }
                        function.onCallBack(number);
                    } else {
                        T.showShort(result.getMsg());
                    }
                }, throwable -> {
                    T.showShort(R.string.error_server);
                });
    }

    /**
     * EventBus calls this for each posted EventBusBean while the screen is registered; only
     * EVENT_BUS_REFRESH_NOTICE_MSG is passed on to the page, through its "cartNums" handler.
     */
    @Subscribe
    public void onListenerRespons(EventBusBean eventBusBean) {
        if (eventBusBean == null)
            return;
        if (eventBusBean.getCode() == EventBusBean.EVENT_BUS_REFRESH_NOTICE_MSG) {
            mWebView.callHandler("cartNums", "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, so EventBus keeps no reference to the
        // finished screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Asks the server for the cart count for the stored area, shop and user, and shows it on the
     * badge: "0" hides the badge, values over 99 show "99+", and others show as they are. For
     * "150" the badge reads "99+"; for "7" it reads "7". A non-200 code hides the badge, and a
     * failed request shows a network error toast.
     */
    private void getCartNum() {
        RESTApiImpl.getCartNum(spUtil.getAreaId(), spUtil.getShopId(), spUtil.getUserId(),null)
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        try {
                            // A missing "count" key throws JSONException, which is only logged,
                            // leaving the badge unchanged.
                            String countStr = result.getData().getString("count");
                            int count=Integer.parseInt(countStr);
                            if(countStr.equals("0")){
                                tv_message_count.setVisibility(View.GONE);
                            }else{
                                tv_message_count.setVisibility(View.VISIBLE);
                            }
                            if(count>99){
                                tv_message_count.setText("99+");
                            }else{
                                tv_message_count.setText(countStr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        tv_message_count.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    T.showErrorNet();
                });
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back handling: the page is notified through "cartNums" and the
        // screen finishes directly, so the WebView's own history is not walked back.
        mWebView.callHandler("cartNums", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
        finish();
    }

    /**
     * Bridge-aware client that shows the loading dialog while a page loads and reports the load
     * time; startTime and endTime are shared between its two callbacks.
     */
    private class MyWebViewClient extends BridgeWebViewClient {

        private long startTime;
        private long endTime;

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // The isShow check keeps a second page start, such as a redirect, from showing the
            // dialog again.
            if (loadingDialog != null && !loadingDialog.isShow()) {
                loadingDialog.show();
            }
            // Reset on every page start, so the time reported in onPageFinished covers only the
            // latest load.
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            if (loadingDialog != null && loadingDialog.isShow()) {
                loadingDialog.dismiss();
            }
            endTime = System.currentTimeMillis();
            // Hands the start and finish times, a fixed label for the search result page, this
            // activity and the application to WebViewMonitorApi, then calls its getResponseTime.
            WebViewMonitorApi webViewMonitorApi = new WebViewMonitorApi(startTime, endTime, "搜索结果页html加载时间", GoodslistWebActivity.this, getApplication());
            webViewMonitorApi.getResponseTime();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Delegates unchanged to BridgeWebViewClient.
            return super.shouldOverrideUrlLoading(webView, s);
        }

    }
}
