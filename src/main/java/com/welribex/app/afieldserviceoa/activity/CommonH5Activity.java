/*
 * Hosts a web page in a JavaScript-bridge WebView and connects its calls to native screens,
 * dialogs, a scanner, the phone dialer and a receipt printer. onCreate binds the views, then
 * initWebview reads the URL and title from the launching Intent and starts a menu lookup. It then
 * registers the named bridge handlers and loads the page. Menu clicks from the page can go through
 * a server role check and a shop-detail request before a native screen opens, or they open another
 * instance of this activity with a built URL. Scan and print requests keep the page's reply
 * callback in mBridgeFunction, which the later result or print step answers.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.adduser.HelpShopAddAccountActivity;
import com.welribex.app.afieldserviceoa.activity.backstock.BackStockActivity;
import com.welribex.app.afieldserviceoa.activity.mall.BalanceActivity;
import com.welribex.app.afieldserviceoa.activity.mall.ReMallActivity;
import com.welribex.app.afieldserviceoa.bean.CustomerServiceBean;
import com.welribex.app.afieldserviceoa.bean.CustomerShopItem;
import com.welribex.app.afieldserviceoa.bean.HelpShopInfo;
import com.welribex.app.afieldserviceoa.bean.MenuInfo;
import com.welribex.app.afieldserviceoa.bean.print.OutDepotPrintBean;
import com.welribex.app.afieldserviceoa.bean.print.ShowOutDepotPrintBean;
import com.welribex.app.afieldserviceoa.core.print.PrinterFactory;
import com.welribex.app.afieldserviceoa.core.widget.SearchCommponent;
import com.welribex.app.afieldserviceoa.dialog.fragment.InputNumberDialogFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonH5Activity extends BaseActivity {
    /**
     * Intent extras read by this activity: KEY_URL is the page to load, the mere presence of
     * KEY_TITLE makes the title bar visible, and KEY_ISNEEDSEARCHBAR defaults to false when
     * absent.
     */
    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_ISNEEDSEARCHBAR = "key_isNeedSearchBar";

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult, one
     * for the add-account form and one for the scanner.
     */
    public static final int REQEUST_NEWACCOUNT = 888;
    public static final int REQUEST_SCAN = 880;
    @Bind(R.id.webView)
    BridgeWebView webView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.searchcomponent_headbar)
    SearchCommponent mSearchBar;

    /**
     * Page address taken from KEY_URL; it stays empty when the Intent has no such extra.
     */
    String loadurl = "";
    SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Id of the menu whose url is "kehuliebiao", filled asynchronously by
     * getCustomerServiceMenuId; it is still empty if that reply has not arrived or failed.
     */
    String currentMenuId = "";
    /**
     * Last shop detail returned by getShopDetail, kept so it can be handed on to jumpToNativeMenu.
     */
    HelpShopInfo shopInfo;
    /**
     * Base prefix that menuItemClick joins with a menu's relative url to build the next page
     * address.
     */
    String host = "";
    /**
     * Reply callback of the most recent scan or print request from the page; each new request
     * overwrites it, so only the latest caller is answered.
     */
    CallBackFunction mBridgeFunction;
    /**
     * Created lazily on the first print request and reused for every later one.
     */
    PrinterFactory mPrinterFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonh5);
        // Views must be bound before initWebview and setUpHeadBar, because both touch the bound
        // fields.
        ButterKnife.bind(this);

        initWebview();
        setUpHeadBar();
    }

    private void setUpHeadBar() {

        // The search bar only relays text to the page; the page's own "searchShop" handler
        // performs the filtering, and its replies are ignored.
        boolean isNeedSearch = getIntent().getBooleanExtra(KEY_ISNEEDSEARCHBAR, false);
        if (isNeedSearch) {
            mSearchBar.setVisibility(View.VISIBLE);
            mSearchBar.setUpRemoteEdit(getString(R.string.pleaseinputsearchcustrom));
            mSearchBar.setOnSearchCallBack(new SearchCommponent.OnSearchCallBack() {
                @Override
                public void onSearchListener(String text) {
                    webView.callHandler("searchShop", text, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }

                @Override
                public void onSearchAll() {
                    // Search-all sends an empty string, which the page handler is expected to
                    // treat as no filter.
                    webView.callHandler("searchShop", "", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }

                @Override
                public void onBackListener() {
                    finish();
                }
            });
        } else {
            mSearchBar.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.imagebutton_left)
    public void onClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A created account is passed back as RESULT_OK to whoever opened this screen, and this
        // screen closes so the caller can refresh.
        if (requestCode == REQEUST_NEWACCOUNT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            // The request code is replaced with IntentIntegrator.REQUEST_CODE because
            // parseActivityResult only parses results carrying its own code; the QRcodeActivity
            // result, which arrives under REQUEST_SCAN, is read that way.
            IntentResult intentResult = IntentIntegrator.parseActivityResult(
                    IntentIntegrator.REQUEST_CODE, resultCode, data);
            if (intentResult != null) {
                if (TextUtils.isEmpty(intentResult.getContents())) {
                    T.showShort(getString(R.string.hint_noscandataresult));
                } else {
                    String result = intentResult.getContents();
                    // The scanned text goes back to the page through the callback saved by the
                    // "scan" handler; a blank scan only shows a hint, and the page gets no reply.
                    if (mBridgeFunction != null) {
                        mBridgeFunction.onCallBack(result);
                    }
                }

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    void initWebview() {
        // Set here, before any menu click can reach menuItemClick, which reads it.
        host = "https://apiios.example/";
        if (getIntent() != null) {
            Intent intent = getIntent();
            loadurl = intent.getStringExtra(KEY_URL);
            // Only a present title extra shows the title bar; without it the bar keeps its
            // visibility from the layout.
            if (intent.hasExtra(KEY_TITLE)) {
                rlTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("" + intent.getStringExtra(KEY_TITLE));
            }

        }
        // Must be set before getCustomerServiceMenuId and before any bridge handler runs, since
        // both read user data from it.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);

        // The default handler receives page messages sent without a handler name.
        webView.setDefaultHandler(new DefaultHandler());
        webView.getSettings().setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check; compatibility mode
        // lets an HTTPS page load some HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            //5.0相关
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
                                     // 重写WebViewClient 方法
                                     @Override
                                     public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                         // 证书错误时拒绝加载
                                         super.onReceivedSslError(view, handler, error);
                                     }
                                 }

        );


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallbacks) {
            }

        });
        // The bridge client is what routes the page's bridge messages to the handlers registered
        // below, so it has to be installed before loadUrl.
        webView.setWebViewClient(new MyWebViewClient(webView));


        // Started before the page loads so that currentMenuId is likely filled by the time a
        // "gengduo" menu is clicked; the request is asynchronous and nothing waits for it.
        getCustomerServiceMenuId();
        // Handlers are registered before loadUrl so the page can call them as soon as it starts
        // running.
        registerJsBriageMethod();
        webView.loadUrl(loadurl);
    }

    /**
     * Each handler name is the string the page passes to the bridge's callHandler; handlers that
     * do not call function leave the page without a reply.
     */
    void registerJsBriageMethod() {

        webView.registerHandler("popSuperiorClick", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }

        });


        // Users whose OPC flag is "Y" get a toast instead of the add-account form; a successful
        // form result is handled in onActivityResult under REQEUST_NEWACCOUNT.
        webView.registerHandler("pushCreateCustomerClick", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (sharedPreferencesUtil.getOpcFlg().equals("Y")) {

                    T.showShort(getString(R.string.yyzxcanotcreatecustrom));

                } else {

                    try {
                        Intent intent = new Intent(CommonH5Activity.this, HelpShopAddAccountActivity.class);
                        startActivityForResult(intent, REQEUST_NEWACCOUNT);
                    } catch (JsonSyntaxException e) {


                    }
                }
            }

        });


        // Expects data as JSON for CustomerServiceBean. A menu with a non-empty id is first
        // checked against the server by checkMenuId, a menu without an id goes straight to
        // menuItemClick, and data with no menu, empty data, or JSON that fails to parse is ignored
        // apart from a logged stack trace.
        webView.registerHandler("menuClicked", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                try {
                    Gson gson = new Gson();

                    if (data != null && data.length() > 0) {
                        CustomerServiceBean customerServiceBean = gson.fromJson(data, CustomerServiceBean.class);

                        if (customerServiceBean.getMenu() != null && !TextUtils.isEmpty(customerServiceBean.getMenu().getId()))
                            checkMenuId(customerServiceBean);
                        else if (customerServiceBean.getMenu() != null)
                            menuItemClick(customerServiceBean);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });

        webView.registerHandler("callPhoneClick", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Expects data such as {"item":"<number>"}; a missing key or bad JSON throws
                    // and is only logged.
                    JSONObject jsonObject = new JSONObject(data);
                    String mobile = jsonObject.getString("item");

                    // ACTION_DIAL opens the dialer with the number filled in and places no call,
                    // so no call permission is needed.
                    Intent intent=new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mobile, null));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //跳转到钱包
        webView.registerHandler("jumpToMyWallet", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent=new Intent(CommonH5Activity.this, BalanceActivity.class);
                startActivity(intent);
            }
        });
        //跳转到我的提成详情
        webView.registerHandler("jumpToCommissionDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent=new Intent(CommonH5Activity.this, ComissonDetailActivity.class);
                startActivity(intent);
            }
        });

        //扫一扫
        webView.registerHandler("scan", (data, function) -> {
            // The callback is stored rather than answered now; onActivityResult answers it with
            // the scanned text once the scanner returns.
            mBridgeFunction = function;
            intentToScanAct();

        });
        //返回健
        webView.registerHandler("navBack", (data, function) -> {
            // Walks back through the page history first and closes the activity only when there is
            // no earlier page.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }

        });

        //打印出库单
        webView.registerHandler("printGoodsDetail", (data, function) -> {
            // Blank data gets a toast and the page gets no reply; otherwise the callback is kept
            // so toPrinterOuntDeport can answer "success".
            if (!TextUtils.isEmpty(data)) {
                mBridgeFunction = function;
                toPrinterOuntDeport(data, "车销出库单");
            } else {
                T.showShort(getString(R.string.hint_noprintdata));
            }

        });

        //打印我的库存单据
        webView.registerHandler("printMyStorageData", (data, function) -> {
            if (!TextUtils.isEmpty(data)) {
                mBridgeFunction = function;
                toPrinterOuntDeport(data, "车销库存单");
            } else {
                T.showShort(getString(R.string.hint_noprintdata));
            }
        });
        //打印商品清单
        webView.registerHandler("checkGoodPrint", (data, function) -> {
            if (!TextUtils.isEmpty(data)) {
                mBridgeFunction = function;
                toPrinterShowOuntDeport(data);
            } else {
                T.showShort(getString(R.string.hint_noprintdata));
            }
        });
        //返回按钮
        webView.registerHandler("navBack", (data, function) -> {
            // Delegates to onBackPressed, which applies the same rule of going back in history
            // first and closing when there is nothing left.
            onBackPressed();
        });

        //数量输入框
        webView.registerHandler("alertCart", (data, function) -> {

            try {
                // Expects a shape like {"items":{"qty":...}}; getString also accepts a numeric qty
                // and returns its text, while a missing key ends in the catch with no dialog.
                JSONObject jsonObject = new JSONObject(data);

                JSONObject object = jsonObject.getJSONObject("items");
                String qty = object.getString("qty");
                InputNumberDialogFragment fragment = new InputNumberDialogFragment(qty);
                fragment.setOnConfirmBtnClick(new InputNumberDialogFragment.OnConfirmBtnClick() {
                    @Override
                    public void confirmClick(String value) {
                        // The confirmed number goes back through this request's own callback, not
                        // mBridgeFunction, so it cannot be crossed with a pending scan or print.
                        function.onCallBack(value);
                    }
                });
                fragment.show(getFragmentManager(), "inputdialog");
            } catch (JSONException e) {
                e.printStackTrace();
            }




        });
        //进入购物车
        webView.registerHandler("goodgocar", (data, function) -> {
            startActivity(new Intent(CommonH5Activity.this, BackStockActivity.class));
        });
    }

    /**
     * Installs the bridge's client, which handles the bridge's own URLs; the override only
     * delegates, so every URL is handled as the base class decides.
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

    /**
     * Turns the page's print JSON into OutDepotPrintBean rows and prints them under billType. The
     * top-level "Data" array is required; for example {"Data":[{...},{...}]} yields two rows sent
     * to printerOutDeportBill.
     */
    private void toPrinterOuntDeport(String printJson, String billType){


        if (TextUtils.isEmpty(printJson)) {
            T.showShort(getString(R.string.hint_noprintdata));
            return;
        }

        if (mPrinterFactory == null) {
            mPrinterFactory = new PrinterFactory(this);
        }
        try {
            JSONObject jsonObject = new JSONObject(printJson);
            // A missing "Data" key, malformed JSON or any exception from the printer lands in the
            // catch below and shows the same no-data toast.
            List<OutDepotPrintBean> outDepotPrintBeans = JSONUtils.fromJsonArray(jsonObject.getJSONArray("Data").toString(), new TypeToken<List<OutDepotPrintBean>>() {
            });
            // An empty array stops before the page is answered, so the page gets no "success" for
            // it.
            if (outDepotPrintBeans == null || outDepotPrintBeans.size() == 0) {
                T.showShort(getString(R.string.hint_noprintdata));
                return;
            }

            // The page is answered before printing starts, so "success" means the data parsed and
            // not that the printer finished.
            if (mBridgeFunction != null) {
                mBridgeFunction.onCallBack("success");
            }
            mPrinterFactory.printerOutDeportBill(outDepotPrintBeans, billType);
        } catch (Exception e) {
            T.showShort(getString(R.string.hint_noprintdata));
        }


    }
    /**
     * Same flow as toPrinterOuntDeport, but the "Data" array is read as ShowOutDepotPrintBean rows
     * and printed by printershowOutDeportBill with no bill type.
     */
    private void toPrinterShowOuntDeport(String printJson) {
        if (TextUtils.isEmpty(printJson)) {
            T.showShort(getString(R.string.hint_noprintdata));
            return;
        }

        if (mPrinterFactory == null) {
            mPrinterFactory = new PrinterFactory(this);
        }
        try {
            JSONObject jsonObject = new JSONObject(printJson);
            List<ShowOutDepotPrintBean> outDepotPrintBeans = JSONUtils.fromJsonArray(jsonObject.getJSONArray("Data").toString(), new TypeToken<List<ShowOutDepotPrintBean>>() {
            });
            if (outDepotPrintBeans == null || outDepotPrintBeans.size() == 0) {
                T.showShort(getString(R.string.hint_noprintdata));
                return;
            }

            if (mBridgeFunction != null) {
                mBridgeFunction.onCallBack("success");
            }
            mPrinterFactory.printershowOutDeportBill(outDepotPrintBeans);
        } catch (Exception e) {
            T.showShort(getString(R.string.hint_noprintdata));
        }

    }
    /**
     * Opens the in-app scanner for a result; its reply comes back through onActivityResult under
     * REQUEST_SCAN.
     */
    private void intentToScanAct(){
        Intent intent = new Intent(CommonH5Activity.this, QRcodeActivity.class);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    /**
     * Asks the server whether the current user may use the menu's resource id; a 200 code
     * continues to menuItemClick, and any other code or a failure only shows the server's message.
     */
    private void checkMenuId(final CustomerServiceBean customerServiceBean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getSysRoleByResourceId");
        requestInfo.addString("type", "user");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userName", sharedPreferencesUtil.getUserName());
        // Callers reach this only after checking that the menu and its id are present.
        paramsMap.put("resourceId", customerServiceBean.getMenu().getId());
        requestInfo.addString("para", paramsMap);

        HttpQpwa<String> httpQpwa = new HttpQpwa<>(this);
        httpQpwa.sendPost(requestInfo, null, false, new OnHttpResult<String>() {

            @Override
            public void onSuccess(int code, String message, String roleDetailResp) {
                if (200 == code) {
                    menuItemClick(customerServiceBean);
                } else {
                    T.showShort(message);
                }

            }

            @Override
            public void onFailed(int errorcode, String msssage) {
                T.showShort(msssage);
            }
        });
    }

    /**
     * Routes a menu click in one of three ways, chosen by the menu url and urlType: "gengduo"
     * opens the shop detail screen, urlType "N" fetches the shop detail and then opens a native
     * screen, and any other urlType opens a new web page for the menu.
     */
    void menuItemClick(final CustomerServiceBean customerServiceBean) {
        if (customerServiceBean.getMenu().getUrl().equals("gengduo")) {
            CustomerShopItem customerShopItem = customerServiceBean.getShopItem();
            Intent intent = new Intent(CommonH5Activity.this, HelpShopDetailActivity.class);
            // Passes currentMenuId as it is at this moment, which is empty if the findMenus reply
            // has not arrived.
            intent.putExtra("MAIN_MENU_ID", currentMenuId);
            intent.putExtra("shopid", "" + customerShopItem.getSHOP_CODE());

            // The distance text is compared with a fixed literal; any other text is taken to mean
            // the shop has a location.
            intent.putExtra("ISHASLOCATION", !customerShopItem.getDISTANCE().equals("暂无坐标"));

            startActivity(intent);
        } else {

            if (customerServiceBean.getMenu().getUrlType().equals("N")) {

                // The shop code is turned into a string by concatenation, so a numeric code such
                // as 105 is sent as "105".
                getShopDetail(customerServiceBean, customerServiceBean.getShopItem().getSHOP_CODE() + "");
            } else {
                String userId = sharedPreferencesUtil.getUserId();
                String userName = sharedPreferencesUtil.getUserName();
                String vendercode = sharedPreferencesUtil.getVendorUserName();
                // The vendor name and the shop name are URL-encoded because they can hold spaces
                // or non-ASCII text; the other values are inserted as they are.
                String vendername = URLEncoder.encode(sharedPreferencesUtil.getVendorName());
                String areaid = sharedPreferencesUtil.getAreaId();
                String shopname = URLEncoder.encode(customerServiceBean.getShopItem().getSHOP_NAME());
                int version = 1012;
                // Builds host plus the menu's relative url, followed by a query string with seven
                // parameters: userid, username, vandercode, vandername, areaid, custcode (filled
                // with the encoded shop name) and version, which is always 1012.
                String url = String.format(host + customerServiceBean.getMenu().getUrl() + "?userid=%s&username=%s&vandercode=%s&vandername=%s&areaid=%s&custcode=%s&version=%s", userId, userName, vendercode, vendername, areaid, shopname, version);
                // A preference value that is absent formats as the text "null", and removing every
                // "null" leaves such parameters empty.
                url = url.replaceAll("null", "");
                Log.v("myp1", "customerServe-->h5--" + url);
                // The new instance gets only KEY_URL, so it shows no title text and no search bar.
                Intent i = new Intent(CommonH5Activity.this, CommonH5Activity.class);
                i.putExtra(CommonH5Activity.KEY_URL, url);
                startActivity(i);
            }

        }
    }


    /**
     * Fetches the shop's detail record by code and user id; a non-null 200 reply is stored in
     * shopInfo and passed to jumpToNativeMenu, which opens the native screen for the menu.
     */
    public void getShopDetail(final CustomerServiceBean customerServiceBean, String shopCode) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "detail");
        requestInfo.addString("type", "shopvisit");
        Map<String, String> paramsMap = new HashMap<>();
        // The key is "shipid" as the server request expects; String.valueOf here gives the code
        // string back unchanged.
        paramsMap.put("shipid", String.valueOf(shopCode));
        paramsMap.put("userno", sharedPreferencesUtil.getUserId());
        requestInfo.addString("para", paramsMap);
        HttpQpwa<HelpShopInfo> httpQpwa = new HttpQpwa<>(this);
        httpQpwa.sendPost(requestInfo, HelpShopInfo.class, true, new OnHttpResult<HelpShopInfo>() {

            @Override
            public void onSuccess(int code, String message, HelpShopInfo shopInforesp) {
                if (200 == code) {
                    // A 200 reply with no body ends silently, with no toast and no navigation.
                    if (shopInforesp != null) {
                        shopInfo = shopInforesp;
                        jumpToNativeMenu(customerServiceBean, shopInfo);
                    }

                } else {
                    T.showShort(message);
                }

            }

            @Override
            public void onFailed(int errorcode, String msssage) {
                com.welribex.qpwalib.utils.Log.e("errorcode=" + errorcode + " msssage=" + msssage);
                // Error code 40004 is shown as a network error and every other code as a server
                // error.
                if (40004 == errorcode)
                    T.showErrorNet();
                else
                    T.showErrorServer();
            }
        });
    }


    /**
     * Opens the native screen named by the menu url; a url matching none of the five codes does
     * nothing. An OPC flag of "Y" blocks "xiadan", "chexiao" and "tuihuo" with a toast, but not
     * "baifang" or "caiji".
     */
    private void jumpToNativeMenu(CustomerServiceBean customerServiceBean, HelpShopInfo shopInfo) {
        if (customerServiceBean.getMenu().getUrl().equals("xiadan")) {
            // Comparing in the order "Y".equals(...) means a null flag counts as not "Y" and lets
            // the action go ahead.
            if ("Y".equals(sharedPreferencesUtil.getOpcFlg())) {
                T.showShort("运营中心角色不能下单");
            } else {

                Intent intent = new Intent(CommonH5Activity.this, ReMallActivity.class);
                intent.putExtra("shopid", shopInfo.shopId);
                intent.putExtra("areaid", shopInfo.addressObj.areaId);
                intent.putExtra("shopname", shopInfo.name);
                intent.putExtra("shopusername", shopInfo.userName);
                startActivity(intent);
            }

        } else if (customerServiceBean.getMenu().getUrl().equals("baifang")) {
            Intent intent = new Intent(CommonH5Activity.this, RecordVisitingActivity.class);
            // The whole shop record is put into the Intent, so HelpShopInfo has to be Serializable
            // or Parcelable for this extra.
            intent.putExtra("shopInfo", shopInfo);
            startActivity(intent);

        } else if (customerServiceBean.getMenu().getUrl().equals("chexiao")) {
            if ("Y".equals(sharedPreferencesUtil.getOpcFlg())) {
                T.showShort("运营中心角色不能车销");
            } else {
                MobclickAgent.onEvent(this, "quchexiao");
                // Records an analytics event before opening the car-sales page with the shop's id
                // as a string.
                IntentUtils.intentToCarSellPage(this, String.valueOf(shopInfo.shopId), shopInfo.name, shopInfo.userName, shopInfo.areaId);
            }

        } else if (customerServiceBean.getMenu().getUrl().equals("tuihuo")) {
            if ("Y".equals(sharedPreferencesUtil.getOpcFlg())) {
                T.showShort("运营中心角色不能退货");
            } else {

                Intent intent = new Intent(CommonH5Activity.this, ReturnBillListRedoActivity.class);
                intent.putExtra("shopMobile", shopInfo.mobile);
                intent.putExtra("shopusername", shopInfo.userName);
                intent.putExtra("shopname", shopInfo.name);
                intent.putExtra("AREA_DETAIL", shopInfo.address);
                intent.putExtra("shopAddress", shopInfo.fullAddress);
                startActivity(intent);
            }

        } else if (customerServiceBean.getMenu().getUrl().equals("caiji")) {
            Intent intent = new Intent(CommonH5Activity.this, RecordPriceActivity.class);
            intent.putExtra("shopInfo", shopInfo);
            startActivity(intent);

        }
    }

    /**
     * Loads the user's menu list so that currentMenuId holds the id of the "kehuliebiao" menu. A
     * failure is ignored and leaves the id empty.
     */
    void getCustomerServiceMenuId() {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "findMenus");
        requestInfo.addString("type", "user");

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userName", sharedPreferencesUtil.getUserName());
        requestInfo.addString("para", paramsMap);

        HttpQpwa<String> httpQpwa = new HttpQpwa<>(this);
        httpQpwa.sendPost(requestInfo, null, false, new OnHttpResult<String>() {

            @Override
            public void onSuccess(int code, String message, String respdata) {
                // respdata is expected to be a JSON array of MenuInfo; a non-null reply that is
                // not such an array makes fromJson throw inside this callback.
                if (200 == code && respdata != null) {
                    Log.v("myp2", "workmenu-->" + respdata);
                    Gson gson = new Gson();
                    Type responseType = new TypeToken<List<MenuInfo>>() {
                    }.getType();
                    List<MenuInfo> menuInfos = gson.fromJson(respdata, responseType);
                    // Every entry is scanned with no early exit, so if several menus have the url
                    // "kehuliebiao", the last one's id is kept.
                    for (MenuInfo menuInfo : menuInfos) {
                        if (menuInfo.getUrl().equals("kehuliebiao")) {
                            currentMenuId = menuInfo.getId();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errorcode, String msssage) {

            }
        });
    }

    /**
     * The hardware back key steps back through the page history before it closes the activity, the
     * same as the page's "navBack".
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack())
            webView.goBack();
        else
            finish();
    }
}
