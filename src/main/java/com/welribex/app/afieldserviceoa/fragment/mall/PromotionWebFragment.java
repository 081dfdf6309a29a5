/*
 * Hosts an H5 promotion page in a BridgeWebView and turns calls from that page into native
 * screens, toasts and a loading dialog. On the first onCreateView the fragment configures the
 * WebView and loads the page with the user's area and names in the query. It then registers bridge
 * handlers by name, and each handler parses a JSON string sent by the page and acts on it. The
 * view is cached across onCreateView calls, but the network check and its warning dialog run on
 * every call.
 */
package com.welribex.app.afieldserviceoa.fragment.mall;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.GoodsDetialsH5Activity;
import com.welribex.app.afieldserviceoa.activity.mall.PromotionWebActivity;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.update.util.SystemUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionWebFragment extends BaseFragment {

    @ViewInject(R.id.webView)
    BridgeWebView mWebView;
    private SharedPreferencesUtil spUtil;

    private View mView;
    private LoadingDialog loadingDialog;

    public static PromotionWebFragment newInstance() {
        PromotionWebFragment fragment = new PromotionWebFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The WebView is configured and the page is loaded only on the first call. Later calls
        // reuse the loaded page without reloading it.
        if (mView == null) {
            mView = inflater.inflate(R.layout.view_promotionweb, container, false);
            ViewUtils.inject(this,mView);
            spUtil = SharedPreferencesUtil.getInstance(getActivity());
            loadingDialog = new LoadingDialog(getActivity(),"");
            initView();
        }

        // 缓存的rootView需要判断是否已经被加入到parent中，如果有则需要移除，不然再次被add至fragmentmanager会发生异常
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }

        // Only the WebView's visibility changes here; the page is not reloaded. The next
        // onCreateView that finds a connection shows the WebView again.
        if(!SystemUtils.isNetConnecting(getActivity())){
            mWebView.setVisibility(View.GONE);
            new AlertDialog.Builder(getActivity())
                    .setTitle("网络异常")
                    .setMessage("当前网络异常，请检查网络是否连接")
                    .setPositiveButton("确定",(dialog, which) -> {dialog.dismiss();})
                    .create()
                    .show();
        } else {
            mWebView.setVisibility(View.VISIBLE);
        }

        return mView;
    }

    private void initView() {
        // Receives bridge messages that name no registered handler.
        mWebView.setDefaultHandler(new DefaultHandler());

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 is 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCacheDir = getActivity().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        // setMixedContentMode exists only from API 21. Compatibility mode lets a secure page load
        // some insecure content, such as images.
        if(Build.VERSION.SDK_INT>=21){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                openFileChooser(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                openFileChooser(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {

            }
        });
        // A WebView keeps one client, so this replaces the anonymous client set above.
        // BridgeWebViewClient is what carries the page's bridge traffic to the handlers registered
        // in initWebJs.
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));

        String username = spUtil.getShopUserName();
        String spuserName = spUtil.getUserName();
        Log.d("username ="+username+"   spusername="+spuserName);

        // Encoding keeps spaces, & and non-ASCII characters in the names from breaking the query
        // string; for example, a b becomes a+b. If encoding throws, the raw names are used.
        try {
            username = URLEncoder.encode(username,"utf-8");
            spuserName =URLEncoder.encode(spuserName,"utf-8");
        }  catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }

        // areaid is inserted without encoding. The time value makes every load request a different
        // URL.
        String url=HttpQpwa.BASE_URL+"/resources/saleGive/index.html?"+ "areaid=" + spUtil.getAreaId() +  "&username=" +username + "&spusername=" + spuserName +"&time="+System.currentTimeMillis();
        Log.d("PromotionWebFragment loadurl="+url);
        mWebView.loadUrl(url);
        // Handler names must match the names the page calls.
        initWebJs();
    }

    private void initWebJs() {
        // Each handler receives the page's data as a JSON string. getString throws JSONException
        // for a missing key, which is logged. No screen opens then, because startActivity comes
        // after every read.
        mWebView.registerHandler("goDiscountController", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);

                Intent intent = new Intent(getActivity(), PromotionWebActivity.class);
                intent.putExtra("REF_NO", jsonObject.getString("REF_NO"));
                intent.putExtra("pk_no", jsonObject.getString("PK_NO"));
                intent.putExtra("vendorCode", jsonObject.getString("VENDOR_CODE"));
                intent.putExtra("url", jsonObject.getString("url"));
                // Only this handler forwards userName. goSingleController and goDbleController
                // send the same four other extras without it.
                intent.putExtra("userName", jsonObject.getString("userName"));
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });


        mWebView.registerHandler("goSingleController", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                Intent intent = new Intent(getActivity(), PromotionWebActivity.class);
                intent.putExtra("REF_NO", jsonObject.getString("REF_NO"));
                intent.putExtra("pk_no", jsonObject.getString("PK_NO"));
                intent.putExtra("vendorCode", jsonObject.getString("VENDOR_CODE"));
                intent.putExtra("url", jsonObject.getString("url"));
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });


        mWebView.registerHandler("goDbleController", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);

                Intent intent = new Intent(getActivity(), PromotionWebActivity.class);
                intent.putExtra("REF_NO", jsonObject.getString("REF_NO"));
                intent.putExtra("pk_no", jsonObject.getString("PK_NO"));
                intent.putExtra("vendorCode", jsonObject.getString("VENDOR_CODE"));
                intent.putExtra("url", jsonObject.getString("url"));
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // 页面加载是否提示
        mWebView.registerHandler("loadingTip", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // A load of 1 shows the dialog, with 30000 passed to show, and any other value
                // dismisses it. A missing load key leaves the dialog as it is.
                if (jsonObject.getString("load").equals("1")) {
                    loadingDialog.show(30000);
                } else {
                    loadingDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // 跳转详情 直接需要 这几个必要数据
        mWebView.registerHandler("goGoodsDetailController", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String strStkC = jsonObject.getString("STK_C");
                String item_pk_no = jsonObject.getString("ITEM_PK_NO");
                String mas_pk_no = jsonObject.getString("MAS_PK_NO");
                Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
                // STK_C is stored under the literal key stkC, and the other two values under
                // GoodsDetialsH5Activity's own key constants.
                intent.putExtra("stkC", strStkC);
                intent.putExtra(GoodsDetialsH5Activity.ITEM_PK_NO, item_pk_no);
                intent.putExtra(GoodsDetialsH5Activity.MAS_PK_NO, mas_pk_no);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // 跳转特殊商品详情
        mWebView.registerHandler("goNetPriceGoodsDetailController", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Only STK_C is read, so GoodsDetialsH5Activity gets no ITEM_PK_NO or MAS_PK_NO
                // extras on this path.
                String strStkC = jsonObject.getString("STK_C");
                Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
                intent.putExtra("stkC", strStkC);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // 跳转购物车
        mWebView.registerHandler("goToCart", (data, function) -> {

        });

        mWebView.registerHandler("toastMsg", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Shows the page's msg text as a short native toast; a missing msg key shows
                // nothing.
                String msg = jsonObject.getString("msg");
                Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Adds no behaviour of its own, because its override defers every URL to BridgeWebViewClient.
     */
    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
