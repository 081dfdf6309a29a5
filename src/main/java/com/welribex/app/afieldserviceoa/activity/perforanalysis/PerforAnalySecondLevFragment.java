/*
 * Second-level detail page that shows a header titled from its arguments, loads a URL in a bridge
 * web fragment and opens a two-tab web activity when the page asks for it. The three-argument
 * constructor stores title, URL and date in the arguments, and onCreate reads them back before
 * onCreateView runs init. registerHandler compares the title with three string resources and
 * registers one handler for the match, or none if nothing matches. Each handler reads one key from
 * the page's JSON, builds two URLs that share the vendor code and the stored date, and starts
 * WebViewWithIndicatorActivity with them. Back, whether from the header or the system, pops this
 * fragment.
 */
package com.welribex.app.afieldserviceoa.activity.perforanalysis;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseFragment;
import com.welribex.app.afieldserviceoa.utils.QpwaSystemUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.UrlUtils;
import com.welribex.app.afieldserviceoa.view.QpwaWqHeadLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级页面, 按标题注册不同的 js 交互
 */
public class PerforAnalySecondLevFragment extends SupportBaseFragment {

    String mTitle;
    String mUrl;
    /**
     * The date is reused in every URL built by the handlers below.
     */
    String date;//时间传递的参数

    /**
     * The framework needs a public no-argument constructor to re-create the fragment.
     */
    public PerforAnalySecondLevFragment() {
    }

    /**
     * The values go in the arguments, so a fragment the system recreates reads them back in onCreate.
     */
    public PerforAnalySecondLevFragment(String title, String url, String date) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        args.putString("date", date);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment has to be created through
        // the three-argument constructor.
        mTitle = getArguments().getString("title");
        mUrl = getArguments().getString("url");
        date = getArguments().getString("date");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.layout_webviewwithhead, null);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Bind(R.id.fl_webwithhead_body)
    FrameLayout mFlLayout;
    @Bind(R.id.qpwa_headlayout)
    QpwaWqHeadLayout mQpwaHead;

    private void init() {
        // mTitle was set in onCreate, which runs before onCreateView. It must be non-null, because
        // registerHandler calls equals on it.
        mQpwaHead.setUpHeadTitle(mTitle);
        mQpwaHead.setUpLeftClickListener(view -> pop());

        //加载 h5
        WebViewFragmentWithJsbradge web = new WebViewFragmentWithJsbradge(mUrl);
        registerHandler(web);
        loadRootFragment(R.id.fl_webwithhead_body, web);
    }

    /**
     * 注册不同 的  JsHandler 点击的方法,
     */
    private void registerHandler(WebViewFragmentWithJsbradge web) {
        //设置需要的js 交互
        Map<String, BridgeHandler> mapHandler = new HashMap<>();

        // The title is matched against the localized resources, so the same resource must be used
        // wherever this fragment is created. If nothing matches, the map stays empty.
        if (mTitle.equals(getString(R.string.saledetail))) {
            // getString throws JSONException when "spUserNo" is missing. That exception is only
            // printed, so no activity starts.
            mapHandler.put("fetchCustomer_Stkcs", (data, function) -> {
                try {
                    JSONObject object = new JSONObject(data);
                    String spUserNo = object.getString("spUserNo");
                    // Labels and URLs are parallel arrays: label i names the tab that loads URL i.
                    String[] pageIndArray = new String[]{"客户", "商品"};
                    String[] urlArray = new String[2];
                    SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(getActivity());
                    // TextUtils.isEmpty is true for null or "", so a missing user name becomes an
                    // empty parameter rather than "null". With vendor V, date D and spUserNo S the
                    // URL is H#/customers?vendorCode=V&time=D&stkC=&spUserNo=S.
                    urlArray[0] = String.format(new StringBuffer(QpwaSystemUtils.getLocalHost())
                                    .append(UrlUtils.getBaseH5UrlWithTime())
                                    .append("#/customers?vendorCode=%s&time=%s&stkC=%s&spUserNo=%s")
                                    .toString(), TextUtils.isEmpty(util.getVendorUserName()) ?
                                    "" : util.getVendorUserName(),
                            date, "", spUserNo);
                    // The product tab filters by the same salesperson and leaves custCode empty.
                    urlArray[1] = String.format(new StringBuffer(QpwaSystemUtils.getLocalHost())
                                    .append(UrlUtils.getBaseH5UrlWithTime())
                                    .append("#/prods?vendorCode=%s&time=%s&custCode=%s&spUserNo=%s").toString(),
                            TextUtils.isEmpty(util.getVendorUserName()) ? "" : util.getVendorUserName(), date, "", spUserNo);
                    startWebIndicatorActivity(getString(R.string.saledetail), pageIndArray, urlArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });

        } else if (mTitle.equals(getString(R.string.proddetail))) {
            mapHandler.put("fetchSupplier_Customer", (data, function) -> {
                try {
                    JSONObject object = new JSONObject(data);
                    // The stkC from the product row filters both tabs.
                    String stkC = object.getString("stkC");
                    String[] pageIndArray = new String[]{"业务员", "客户"};
                    String[] urlArray = new String[2];
                    SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(getActivity());
                    // This goes into the stkC slot of the salers route, with custCode left empty.
                    urlArray[0] = String.format(new StringBuffer(QpwaSystemUtils.getLocalHost())
                                    .append(UrlUtils.getBaseH5UrlWithTime())
                                    .append("#/salers?vendorCode=%s&time=%s&custCode=%s&stkC=%s")
                                    .toString(), TextUtils.isEmpty(util.getVendorUserName()) ? "" : util.getVendorUserName(),
                            date, "", stkC);
                    // The customers route takes stkC as its filter and leaves spUserNo empty.
                    urlArray[1] = String.format(new StringBuffer(QpwaSystemUtils.getLocalHost())
                                    .append(UrlUtils.getBaseH5UrlWithTime())
                                    .append("#/customers?vendorCode=%s&time=%s&stkC=%s&spUserNo=%s")
                                    .toString(), TextUtils.isEmpty(util.getVendorUserName()) ? "" : util.getVendorUserName(),
                            date, stkC, "");
                    startWebIndicatorActivity(getString(R.string.proddetail), pageIndArray, urlArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });

        } else if (mTitle.equals(getString(R.string.customerdetail))) {
            mapHandler.put("fetchSupplier_Stkc", (data, function) -> {
                try {
                    JSONObject object = new JSONObject(data);
                    // The custCode from the customer row fills the custCode slot of both routes,
                    // and the other filter stays empty.
                    String custCode = object.getString("custCode");
                    String[] indArray = new String[]{"业务员", "商品"};
                    String[] webArray = new String[2];
                    SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(getActivity());
                    webArray[0] = String.format(new StringBuffer(QpwaSystemUtils.getLocalHost())
                                    .append(UrlUtils.getBaseH5UrlWithTime())
                                    .append("#/salers?vendorCode=%s&time=%s&custCode=%s&stkC=%s")
                                    .toString(), TextUtils.isEmpty(util.getVendorUserName()) ? "" : util.getVendorUserName(),
                            date, custCode, "");
                    webArray[1] = String.format(new StringBuffer(QpwaSystemUtils.getLocalHost())
                                    .append(UrlUtils.getBaseH5UrlWithTime())
                                    .append("#/prods?vendorCode=%s&time=%s&custCode=%s&spUserNo=%s")
                                    .toString(), TextUtils.isEmpty(util.getVendorUserName()) ? "" : util.getVendorUserName(),
                            date, custCode, "");
                    startWebIndicatorActivity(getString(R.string.customerdetail), indArray, webArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
        //注册方法
        web.setMessageHandler(mapHandler);
    }

    /**
     * getIndicatorWeb keeps one instance. Later calls replace its labels and URLs, but the title
     * stays the one from the first call.
     */
    WebViewFragmentWithIndicator mIndicator;

    private WebViewFragmentWithIndicator getIndicatorWeb(String title, String[] indArray, String[] urlArray) {
        if (mIndicator == null)
            mIndicator = new WebViewFragmentWithIndicator(title);
        mIndicator.setUpTitleAndUrls(indArray, urlArray);
        return mIndicator;
    }

    /**
     * 转跳到 带有标签的 标题的 页面 activity
     */
    public void startWebIndicatorActivity(String title, String[] indicatorArray, String[] urlsArray) {
        // The receiving activity must read the same extra keys: "title", "urls" and "indicators".
        // Both arrays travel as String[] extras.
        Intent intent = new Intent(getActivity(), WebViewWithIndicatorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("urls", urlsArray);
        intent.putExtra("indicators", indicatorArray);
        // getActivity() must be non-null, so this works only while the fragment is attached.
        getActivity().startActivity(intent);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press after popping this fragment.
        pop();
        return true;
    }

}
