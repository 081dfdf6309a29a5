/*
 * Hosts a data-center web page, built from the url and title extras, in a JS-bridge WebView
 * fragment and registers two native handlers the page can call. statisticsList reads a date range
 * and type from the page's JSON and opens WebActivity on a ranking URL. statisticsChart reads
 * optional key, queryWay and type and opens DatacenterChatCheckActivity on a chart URL. Both URLs
 * also carry the user id from spUtil and a fixed version of 1012. The top bar's back button and
 * the hardware back key share backStack.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseActivity;
import com.welribex.app.afieldserviceoa.activity.perforanalysis.WebViewFragmentWithJsbradge;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据中心WebView浏览界面
 *
 */
@ContentView(R.layout.view_web)
public class DateCenterWebActivity extends SupportBaseActivity {

    // 里面用来加载WebView，Fragment中包含了WebView
    WebViewFragmentWithJsbradge mWebViewVithJsBradge;

    // 顶部Title条
    LayoutTop top;

    // 用来获取用户id
    SharedPreferencesUtil spUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // spUtil must be set here, before any bridge call can arrive, because both handlers read
        // the user id from it.
        spUtil = SharedPreferencesUtil.getInstance(this);

        top = new LayoutTop(this);
        // 得到传递进来的title和url
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // A null or empty title becomes the empty string for the bar, while loadRootFragment still
        // receives the raw value.
        top.setTitle(TextUtils.isEmpty(title) ? "" : title);
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setOnLeftListener(() -> {
            backStack();
        });
        loadRootFragment(url,title);
    }

    /**
     * All handlers go into the map before setMessageHandler, and the fragment is loaded only after
     * that, so the page sees both handlers from the start.
     */
    private void loadRootFragment(String url,String title) {
        mWebViewVithJsBradge = new WebViewFragmentWithJsbradge(url);

        Map<String, BridgeHandler> messageHandlers = new HashMap<>();

        //查看统计信息
        messageHandlers.put("statisticsList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // If beginDate, endDate or type is missing, getString throws a JSONException.
                    // The exception is only printed, so no screen opens.
                    JSONObject object = new JSONObject(data);
                    String startMonth = object.getString("beginDate");
                    String endMonth = object.getString("endDate");
                    // 类型
                    String profitType = object.getString("type");
                    // Values are inserted as they are. For example, type "sale", begin "B" and end
                    // "E" give ...#/statisticsList?type=sale&userNo=<user
                    // id>&beginDate=B&endDate=E&version=1012.
                    String url = String.format(HttpQpwa.BASE_URL + "resources/wq360/index.html#/statisticsList" +
                            "?type=%s&userNo=%s&beginDate=%s&endDate=%s" + "&version=%s", profitType, spUtil.getUserId(),startMonth,endMonth,Integer.valueOf(1012));
                    // 将url和title传递到webview中展示
                    Intent intent = new Intent(DateCenterWebActivity.this, WebActivity.class);

                    intent.putExtra("title", "数据排行");
                    intent.putExtra("url", url);
                    // 跳转
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // 查看图表信息，点击图表
        messageHandlers.put("statisticsChart", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject object = new JSONObject(data);
                    String key = "";
                    String queryWay = "";
                    String type = "";
                    // Here every field is optional: has guards each lookup, so an absent field
                    // stays the empty string instead of throwing.
                    if (object.has("key")) {
                        key = object.getString("key");
                    }

                    if (object.has("queryWay")) {
                        queryWay = object.getString("queryWay");
                    }
                    if (object.has("type")) {
                        type = object.getString("type");
                    }
                    // getString returns the text "null" for a JSON null value, so that text is
                    // also mapped to the empty string and the URL never carries the word null.
                    if (TextUtils.isEmpty(key)) {
                        key = "";
                    }else if (key.equals("null")){
                        key = "";
                    }

                    if (TextUtils.isEmpty(queryWay)) {
                        queryWay = "";
                    }else if (queryWay.equals("null")){
                        queryWay = "";
                    }
                    if (TextUtils.isEmpty(type)) {
                        type = "";
                    }else if (type.equals("null")){
                        type = "";
                    }

                    // Example: type "t", key "k" and queryWay "2" give
                    // ...#/statisticsChart?type=t&key=k&userNo=<user id>&queryWay=2&version=1012.
                    // With all three absent, each parameter is left empty, as in type=&key=.
                    String url = String.format(HttpQpwa.BASE_URL + "resources/wq360/index.html#/statisticsChart" +
                            "?type=%s&key=%s&userNo=%s&queryWay=%s" + "&version=%s", type, key,spUtil.getUserId(),queryWay,Integer.valueOf(1012));
                    // url加载到图表界面中
                    Intent intent = new Intent(DateCenterWebActivity.this, DatacenterChatCheckActivity.class);
                    // Only the url is passed; DatacenterChatCheckActivity reads it under the same
                    // "url" key.
                    intent.putExtra("url", url);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mWebViewVithJsBradge.setMessageHandler(messageHandlers);
        loadRootFragment(R.id.webact_body, mWebViewVithJsBradge);
    }

    @OnClick(2131756573)
    public void onClickClose(View view) {
    }

    /**
     * Goes back inside the fragment while it exists and finishes the activity only when it is
     * null.
     */
    private void backStack(){
        if (mWebViewVithJsBradge != null) {
            mWebViewVithJsBradge.backStack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed by returning true, so it never closes the activity directly.
            backStack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
