/*
 * Shows a gift-selection web page inside a JS-bridge WebView and wraps it with a native title bar
 * that can act as a drop-down of gift categories. The page URL carries the signed-in user's
 * details; each time a page finishes loading, its title decides whether the native title becomes a
 * plain label or a drop-down with an arrow. Gift categories are fetched once into mGiftsTypes,
 * which the popup reads. Choosing a category from the popup passes its type back to the page
 * through the "goodslist" bridge handler.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mr.http.util.ToastUtils;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.bean.GiftsTypes;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.view.SwitchPopMenu;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.utils.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 赠品
 */
@ContentView(R.layout.view_giftweb)
public class GiftWebActivity extends BaseActivity {
    private static final String WEB_GIF_TITLE = "赠品页面";
    @ViewInject(R.id.title)
    TextView mTitle;
    @ViewInject(R.id.back)
    ImageButton mBack;
    @ViewInject(R.id.webView)
    BridgeWebView mWebView;
    @ViewInject(R.id.proBarLoading)
    private ProgressBar proBarLoading; // 加载进度条
    private SwitchPopMenu mSwitchPop;
    /**
     * True while the loaded page's title equals WEB_GIF_TITLE; while true, tapping the title does
     * not open the category popup.
     */
    private boolean mIsGifTitle;
    /**
     * Shared by getGiftsTypeList (which fills it), onPageFinished (which marks the selected entry)
     * and the title click (which hands it to the popup); a failed or empty fetch leaves its
     * previous contents in place.
     */
    private ArrayList<GiftsTypes> mGiftsTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        mTitle.setText(R.string.title_select_complimentary);
        mBack.setOnClickListener(view -> finish());
        mTitle.setOnClickListener(view -> {
            if (!mIsGifTitle) {
                // The popup is anchored on the title's parent view and is given the live list, so
                // it shows whatever categories have arrived by the time of the tap.
                mSwitchPop.showPopWindow((View) mTitle.getParent(), mGiftsTypes, 0);
            }
        });
        initWebView();
        intPopView();
    }

    private void intPopView() {
        mSwitchPop = new SwitchPopMenu(this);
        mSwitchPop.setOnPopItemClickListener(new SwitchPopMenu.OnPopItemClickListener() {
            @Override
            public void onItemClick(GiftsTypes giftsTypes, int postion) {
                // The chosen category's name replaces the title, and its type is sent to the
                // page's "goodslist" handler; the page's reply is ignored.
                mTitle.setText(giftsTypes.getTypeName());
                mWebView.callHandler("goodslist", giftsTypes.getType(), data ->
                {
                });
            }

            @Override
            public void cancelClickListener() {

            }
        });
    }

    private void initWebView() {
        // The default handler receives bridge messages from the page that do not name one of the
        // registered handlers.
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of application cache, stored under the app's cache
        // directory set just below.
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String path = this.getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(path);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A BridgeWebViewClient subclass is required for the bridge to dispatch page messages; it
        // also carries the title logic in onPageFinished.
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // Any value below 100 shows the bar at that value, e.g. 45 shows it 45% full; 100
                // hides it.
                if (progress == 100) {
                    proBarLoading.setVisibility(View.GONE);
                } else {
                    proBarLoading.setVisibility(View.VISIBLE);
                    proBarLoading.setProgress(progress);
                }
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                Log.d("onJsBeforeUnload");
                return super.onJsBeforeUnload(view, url, message, result);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.d("fancy", "openFileChooser11111");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                Log.d("fancy", "openFileChooser22222");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.d("fancy", "openFileChooser33333");
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }


        });
        String gifUrl = HttpQpwa.BASE_URL + "/resources/gift/gift_app.html?spUserName=%s&userName=%s&areaId=%s&vendorCode=%s&timecurrent=%s&userId=%s&version=%s";
        long timeCurrent = System.currentTimeMillis() / 1000;
        // The seven %s slots are filled in order: spUserName from getUserName, userName from
        // getShopUserName, areaId, vendorCode from getVendorUserName, timecurrent in whole seconds
        // (12,345 ms becomes 12), userId from getShopId, and version 1012.
        final String loadurl = String.format(gifUrl, spUtil.getUserName(), spUtil.getShopUserName(), spUtil.getAreaId(), spUtil.getVendorUserName(), timeCurrent, spUtil.getShopId(), 1012);
        Log.d("PromotionWebActivity loadurl=" + loadurl);
        mWebView.loadUrl(loadurl);

        mWebView.registerHandler("goAppraise", (data, function) ->
        {
        });
    }

    // 获取赠品大类型
    private void getGiftsTypeList() {
        // The reply is used only when its code is 200; its "giftsTypes" JSON array is turned back
        // into text and parsed by Gson into GiftsTypes objects.
        RESTApiImpl.getGiftsTypeList(spUtil.getUserName(), spUtil.getVendorUserName(), spUtil.getAreaId(), spUtil.getShopId(), PBUtil.getPD(this))
                .subscribe(commonResult -> {
                    if (commonResult.getCode() == 200) {
                        String typeStr = null;
                        try {
                            typeStr = commonResult.getData().getJSONArray("giftsTypes").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Type type = new TypeToken<List<GiftsTypes>>() {
                        }.getType();
                        List<GiftsTypes> typesList = new Gson().fromJson(typeStr, type);
                        // Only a non-empty result replaces the list, so an empty reply keeps the
                        // categories loaded earlier.
                        if (typesList != null && !typesList.isEmpty()) {
                            mGiftsTypes.clear();
                            mGiftsTypes.addAll(typesList);
                        }
                    } else {
                        ToastUtils.show(getApplicationContext(), R.string.complimentary_type_not_data);
                    }
                }, throwable -> ToastUtils.show(getApplicationContext(), R.string.error_server));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing when the activity is destroyed would leak its window, so it is
        // closed here.
        if (mSwitchPop != null && mSwitchPop.isShowing()) {
            mSwitchPop.dismiss();
        }
    }

    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
            // 默认处理会取消加载
            super.onReceivedSslError(webView, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A page whose title matches the constant gets a plain title with no arrow; any other
            // page gets the drop-down arrow and the category list.
            if (WEB_GIF_TITLE.equals(view.getTitle())) {
                mIsGifTitle = true;
                mTitle.setText(R.string.title_select_complimentary);
                mTitle.setCompoundDrawables(null, null, null, null);
            } else {
                mIsGifTitle = false;
                // On the first such page the list is empty, so only a fetch starts; the selection
                // marking below runs on later page loads, once categories exist.
                if (mGiftsTypes.isEmpty()) {
                    getGiftsTypeList();
                } else {
                    // Each entry is marked selected only if its name equals the title string
                    // resource; e.g. with entries A and B, where B's name equals that string, B
                    // becomes selected and A does not.
                    for (int index = 0; index < mGiftsTypes.size(); index++) {
                        GiftsTypes giftsTypes = mGiftsTypes.get(index);
                        if (giftsTypes.getTypeName().equals(getString(R.string.title_select_complimentary))) {
                            giftsTypes.setSselect(true);
                        } else {
                            giftsTypes.setSselect(false);
                        }
                    }
                    mSwitchPop.setData(mGiftsTypes);
                }
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_down);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTitle.setCompoundDrawables(null, null, drawable, null);
                mTitle.setText(R.string.title_select_complimentary);
            }
        }
    }
}
