/*
 * Shows a chart page from the url extra inside a JS-bridge WebView fragment, with a two-button
 * radio group above it that switches the query mode. onCreate binds the views, reads the url,
 * installs the checked-change listener and only then creates the fragment. The listener relies on
 * mWebViewVithJsBradge, which loadRootFragment sets. Back, from either the header button or the
 * hardware key, goes to the fragment's backStack, and the activity finishes itself only when no
 * fragment exists.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseActivity;
import com.welribex.app.afieldserviceoa.activity.perforanalysis.WebViewFragmentWithJsbradge;
import com.welribex.b2bclient.network.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 图表查看界面
 */
public class DatacenterChatCheckActivity extends SupportBaseActivity {


    // 业绩分析的fragment
    private WebViewFragmentWithJsbradge mWebViewVithJsBradge;
    /**
     * Url from the launching intent; getStringExtra gives null when the extra is absent.
     */
    private String mUrl;

    @Bind(R.id.radio_btn_left)
    RadioButton radioBtnLeft;
    @Bind(R.id.radio_btn_right)
    RadioButton radioBtnRight;
    @Bind(R.id.radiogroup_title)
    RadioGroup radiogroupTitle;
    @Bind(R.id.proBarLoading)
    ProgressBar proBarLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datacenter_chat);
        ButterKnife.bind(this);
        mUrl = getIntent().getStringExtra("url");

        /**
         * 设置切换按键监听
         */
        radiogroupTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button gets white text and the other gets colorPrimary. The page
                // learns the new mode through its changeQueryWay handler, which gets JSON such as
                // {"queryWay":"1"} for the left button and "2" for the right.
                switch (checkedId) {
                    case R.id.radio_btn_left:
                        radioBtnLeft.setTextColor(getResources().getColor(R.color.white));
                        radioBtnRight.setTextColor(getResources().getColor(R.color.colorPrimary));
                        Map<String, String> map1 = new HashMap();
                        map1.put("queryWay", "1");
                        mWebViewVithJsBradge.setCallHandler("changeQueryWay", GsonUtil.map2Json(map1));
                        break;
                    case R.id.radio_btn_right:
                        radioBtnLeft.setTextColor(getResources().getColor(R.color.colorPrimary));
                        radioBtnRight.setTextColor(getResources().getColor(R.color.white));
                        Map<String, String> map2 = new HashMap();
                        map2.put("queryWay", "2");
                        mWebViewVithJsBradge.setCallHandler("changeQueryWay", GsonUtil.map2Json(map2));
                        break;
                }
            }
        });

        loadRootFragment(mUrl);
    }

    /**
     * Builds the fragment for url with an empty handler map, so no native handlers are registered
     * for this page. It then passes the fragment to the two-argument loadRootFragment with the
     * webact_body container.
     */
    private void loadRootFragment(String url) {
        mWebViewVithJsBradge = new WebViewFragmentWithJsbradge(url);
        HashMap<String, BridgeHandler> messageHandlers = new HashMap<>();
        mWebViewVithJsBradge.setMessageHandler(messageHandlers);
        loadRootFragment(R.id.webact_body, mWebViewVithJsBradge);
    }

    @OnClick(R.id.imgbt_headview_left)
    public void onViewClicked() {
        // Same branch as the back key in onKeyDown: whenever the fragment exists, going back is
        // left to its backStack.
        if (mWebViewVithJsBradge != null) {
            mWebViewVithJsBradge.backStack();
        } else {
            finish();
        }
    }

    /**
     * 重写返回按钮的行为
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed by returning true, so the default back handling never runs.
        // Other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebViewVithJsBradge != null) {
                mWebViewVithJsBradge.backStack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
