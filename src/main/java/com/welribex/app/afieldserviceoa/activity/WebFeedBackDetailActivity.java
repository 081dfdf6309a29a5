/*
 * Shows one ranking report in a jsbridge-backed web fragment, using the same layout as the report
 * overview with its right button hidden. intentToFeedBackDetail packs the title, route name and
 * filter values into extras. onCreate binds the views and calls getIntentData, which reads the
 * extras back, sets the title and builds the page address for loadRootFragment. The back key and
 * the left header view close the screen.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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

public class WebFeedBackDetailActivity extends SupportBaseActivity {

    @Bind(R.id.tv_web_title)
    TextView tvWebTitle;
    @Bind(R.id.button_right)
    Button buttonRight;

    WebViewFragmentWithJsbradge mWebViewVithJsBradge;
    SharedPreferencesUtil spUtil;

    /**
     * The extra keys written here have to match the ones getIntentData reads; a mismatch turns
     * that value into null in the page address.
     */
    public static void intentToFeedBackDetail(Activity context, String title, String urlName, String names, String sortType, String endTime, String beginTime) {
        Intent intent = new Intent(context, WebFeedBackDetailActivity.class);
        intent.putExtra("feedbackurlname", urlName);
        intent.putExtra("feedbackurltitle", title);
        intent.putExtra("feedbacknames", names);
        intent.putExtra("feedbacksortby", sortType);
        intent.putExtra("feedbackendtime", endTime);
        intent.putExtra("feedbackbegintime", beginTime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_feedback);
        ButterKnife.bind(this);
        // The shared layout includes the right button, and hiding it keeps the choice dialog off
        // this screen.
        buttonRight.setVisibility(View.GONE);
        spUtil = SharedPreferencesUtil.getInstance(this);
        getIntentData();
    }

    /**
     * Missing extras come back as null, and String.format writes them as the text null. For
     * example, route BrandSaleAnalyse with names A, sortType 1, beginTime b and endTime e gives
     * the hash part BrandSaleAnalyse?names=A&sortType=1&beginTime=b&endTime=e, followed by the
     * vendor code and the current milliseconds.
     */
    private void getIntentData() {
        String title = getIntent().getStringExtra("feedbackurltitle");
        String name = getIntent().getStringExtra("feedbackurlname");
        String names = getIntent().getStringExtra("feedbacknames");
        String sortType = getIntent().getStringExtra("feedbacksortby");
        String endTime = getIntent().getStringExtra("feedbackendtime");
        String beginTime = getIntent().getStringExtra("feedbackbegintime");
        tvWebTitle.setText(title);
        loadRootFragment(String.format(HttpQpwa.BASE_URL + "resources/wq360/index.html#/%s?names=%s&sortType=%s&beginTime=%s&endTime=%s&vendorUserNo=%s&timeCurrent=%s",
                name, names, sortType, beginTime, endTime, spUtil.getVendorCode(), System.currentTimeMillis()));
    }

    /**
     * Builds the fragment for the address, attaches the handler map and shows the fragment in
     * webact_body through the base-class overload.
     */
    private void loadRootFragment(String url) {
        mWebViewVithJsBradge = new WebViewFragmentWithJsbradge(url);
        Map<String, BridgeHandler> map = new HashMap<>();
        map.put("", (data, function) -> {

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
        // The back key closes the activity without stepping back through the page history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * As long as buttonRight stays GONE, as onCreate leaves it, the button receives no clicks and
     * only the left-layout branch runs.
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
