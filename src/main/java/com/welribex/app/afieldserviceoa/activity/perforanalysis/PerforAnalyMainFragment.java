/*
 * Shows a fixed header and a web page of the vendor's analysis view, and turns that page's bridge
 * calls into navigation to a second-level page. init builds the analysis URL from the local host,
 * the base H5 path and the vendor user name from shared preferences. It then wraps the URL in a
 * bridge web fragment, registers three handlers and loads the fragment into the body frame. Each
 * handler reads a "date" from the page's JSON and pushes a PerforAnalySecondLevFragment with a
 * detail route. The title string resource passed along is what that fragment later compares to
 * choose its own bridge handlers.
 */
package com.welribex.app.afieldserviceoa.activity.perforanalysis;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class PerforAnalyMainFragment extends SupportBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.layout_webviewwithhead, null);
        // Binding fills mFlLayout and mQpwaHead, so it must come before init, which uses the
        // header.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Bind(R.id.fl_webwithhead_body)
    FrameLayout mFlLayout;
    @Bind(R.id.qpwa_headlayout)
    QpwaWqHeadLayout mQpwaHead;

    private void init() {
        mQpwaHead.setUpHeadTitle("贡献分析");

        //加载 h5
        String userName = SharedPreferencesUtil.getInstance(getActivity()).getVendorUserName();
        // The route keeps a %s placeholder that String.format fills next. For example, host plus
        // base path H and user name V01 give H#/analyse?vendorCode=V01. A null user name is
        // formatted as the text "null".
        StringBuffer sbUrl = new StringBuffer(QpwaSystemUtils.getLocalHost())
                .append(UrlUtils.getBaseH5UrlWithTime()).append("#/analyse?vendorCode=%s");
        String url = String.format(sbUrl.toString(), userName);
        WebViewFragmentWithJsbradge web = new WebViewFragmentWithJsbradge(url);
        // The handler map is set on the web fragment before it is loaded into the container.
        registerHandler(web);//注册 js 交互方法
        loadRootFragment(R.id.fl_webwithhead_body, web);
    }

    /**
     * 注册 统一的 注册方法
     */
    private void registerHandler(WebViewFragmentWithJsbradge web) {
        //设置需要的js 交互
        Map<String, BridgeHandler> mapHandler = new HashMap<>();
        //销售明细的交互方法
        mapHandler.put("fetchSupplierList", (data, function) -> {
            // Runs when the page calls "fetchSupplierList". Malformed JSON throws JSONException,
            // which is only printed, so no page opens. JSON without a "date" key is ignored.
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject != null && jsonObject.has("date")) {
                    String date = jsonObject.getString("date");
                    String userName = SharedPreferencesUtil.getInstance(getActivity()).getVendorUserName();

                    // For vendor V and date D this gives H#/saledetail?vendorCode=V&time=D. The
                    // date is inserted as received.
                    StringBuffer sb = new StringBuffer(QpwaSystemUtils.getLocalHost())
                            .append(UrlUtils.getBaseH5UrlWithTime())
                            .append("#/saledetail?vendorCode=%s&time=%s");
                    // The saledetail title must stay the same resource that the second-level
                    // fragment compares, or no handler is registered there.
                    PerforAnalySecondLevFragment fragment = new PerforAnalySecondLevFragment(
                            getString(R.string.saledetail), String.format(sb.toString(), userName, date), date);
                    // Pushes the detail fragment onto this fragment's stack; its back action pops
                    // it again.
                    start(fragment);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        //商品明细的交互方法
        mapHandler.put("fetchStkcsList", (data, function) -> {
            // Same flow as the sales handler, but it opens the proddetail route under the
            // proddetail title.
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject != null && jsonObject.has("date")) {
                    String date = jsonObject.getString("date");
                    String userName = SharedPreferencesUtil.getInstance(getActivity()).getVendorUserName();
                    StringBuffer sbUrl  = new StringBuffer(QpwaSystemUtils.getLocalHost())
                            .append(UrlUtils.getBaseH5UrlWithTime()).append("#/proddetail?vendorCode=%s&time=%s");
                    PerforAnalySecondLevFragment fragment = new PerforAnalySecondLevFragment(
                            getString(R.string.proddetail),
                            String.format(sbUrl.toString(), userName, date), date);
                    start(fragment);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        //客户的交互方法
        mapHandler.put("fetchCustomerList", (data, function) -> {
            // Same flow again for the customerdetail route and title.
            try {
                JSONObject object = new JSONObject(data);
                if (object != null && object.has("date")) {
                    String date = object.getString("date");
                    String userName = SharedPreferencesUtil.getInstance(getActivity()).getVendorUserName();
                    StringBuffer sbUrl = new StringBuffer(QpwaSystemUtils.getLocalHost())
                            .append(UrlUtils.getBaseH5UrlWithTime())
                            .append("#/customerdetail?vendorCode=%s&time=%s");
                    PerforAnalySecondLevFragment fragment = new PerforAnalySecondLevFragment(
                            getString(R.string.customerdetail), String.format(sbUrl.toString(), userName, date), date);
                    start(fragment);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // Only the three names above are answered; any other bridge call from this page has no
        // handler here.
        web.setMessageHandler(mapHandler);
    }
}
