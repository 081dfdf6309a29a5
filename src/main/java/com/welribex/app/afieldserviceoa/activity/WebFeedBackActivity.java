/*
 * Shows the report web page inside a jsbridge-backed web fragment and opens a detail screen when
 * the page asks for one of four rankings. onCreate inflates the layout, binds the views and reads
 * the saved vendor code, then passes the built address to loadRootFragment. That method creates
 * the fragment, attaches the handler map and places the fragment in the body container. Each
 * handler parses the page's JSON and passes its fields to
 * WebFeedBackDetailActivity.intentToFeedBackDetail. The back key and the left header view close
 * the screen, and the right header button opens a choice dialog.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseActivity;
import com.welribex.app.afieldserviceoa.activity.perforanalysis.WebViewFragmentWithJsbradge;
import com.welribex.app.afieldserviceoa.dialog.fragment.FeedBackChoseDialogFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFeedBackActivity extends SupportBaseActivity {

    @Bind(R.id.tv_web_title)
    TextView tvWebTitle;

    /**
     * Created by loadRootFragment; while it is still null, backStack finishes the activity instead
     * of delegating to it.
     */
    WebViewFragmentWithJsbradge mWebViewVithJsBradge;
    SharedPreferencesUtil spUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_feedback);
        ButterKnife.bind(this);
        spUtil = SharedPreferencesUtil.getInstance(this);
        // The current time in milliseconds is added so that each launch yields a different
        // address. For vendor code V01 at time 123, the hash part reads
        // baobiao?vendorUserNo=V01&timeCurrent=123.
        loadRootFragment(String.format(HttpQpwa.BASE_URL + "resources/wq360/index.html#/baobiao?vendorUserNo=%s&timeCurrent=%s", spUtil.getVendorCode(), System.currentTimeMillis()));
        tvWebTitle.setText(R.string.title_provider_data_search);
    }

    /**
     * Shares its name with the base-class overload that takes a container id. This one builds the
     * fragment from the address and then calls that overload to show it in webact_body.
     */
    private void loadRootFragment(String url) {
        mWebViewVithJsBradge = new WebViewFragmentWithJsbradge(url);
        Map<String, BridgeHandler> map = new HashMap<>();
        // Every handler needs names, sortType, endTime and beginTime in the JSON. A missing key or
        // malformed text throws JSONException, which is only printed, so no detail screen opens.
        // The reply callback is never used.
        map.put("BusinessSaleAnalyse", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // The second argument becomes the route segment of the detail page address, so it
                // has to match a page route. The first argument is shown as the detail screen's
                // title.
                WebFeedBackDetailActivity.intentToFeedBackDetail(this, "业务分析排行", "BusinessSaleAnalyse",
                        jsonObject.getString("names"), jsonObject.getString("sortType"), jsonObject.getString("endTime"), jsonObject.getString("beginTime"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        map.put("AreaSaleAnalyse", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                WebFeedBackDetailActivity.intentToFeedBackDetail(this, "客户分析排行", "AreaSaleAnalyse",
                        jsonObject.getString("names"), jsonObject.getString("sortType"), jsonObject.getString("endTime"), jsonObject.getString("beginTime"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        map.put("BrandSaleAnalyse", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                WebFeedBackDetailActivity.intentToFeedBackDetail(this, "品牌分析排行", "BrandSaleAnalyse",
                        jsonObject.getString("names"), jsonObject.getString("sortType"), jsonObject.getString("endTime"), jsonObject.getString("beginTime"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        map.put("CategorySaleAnalyse", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                WebFeedBackDetailActivity.intentToFeedBackDetail(this, "品类分析排行", "CategorySaleAnalyse",
                        jsonObject.getString("names"), jsonObject.getString("sortType"), jsonObject.getString("endTime"), jsonObject.getString("beginTime"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        mWebViewVithJsBradge.setMessageHandler(map);
        loadRootFragment(R.id.webact_body, mWebViewVithJsBradge);
    }

    private void backStack() {
        if (mWebViewVithJsBradge != null) {
            mWebViewVithJsBradge.backStack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity at once rather than stepping back through the web page
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both header views share this handler, and it tells them apart by view id.
     */
    @OnClick({R.id.button_right, R.id.layout_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_right:
                FeedBackChoseDialogFragment fragment = new FeedBackChoseDialogFragment();
                fragment.show(getFragmentManager(), "feedbackchose");
                break;
            case R.id.layout_left:
                finish();
                break;
        }
    }
}
