/*
 * Hosts an H5 page in a JsBridge WebView fragment. It reads the "title" and "url" extras, sets up
 * the title bar, and builds the fragment with named handlers that the page calls to open native
 * screens. The fragment is loaded into webact_body. A URL interceptor swaps in a different title
 * for the operation page. The title-bar back button steps back within the fragment, while the
 * hardware back key closes the activity.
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
import com.welribex.app.afieldserviceoa.activity.perforanalysis.PerforAnalysisActivity;
import com.welribex.app.afieldserviceoa.activity.perforanalysis.WebViewFragmentWithJsbradge;
import com.welribex.app.afieldserviceoa.activity.sellachieve.SellAchieveActivity;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.view_web)
public class WebActivity extends SupportBaseActivity {
    /**
     * Created in loadRootFragment, which has to run before the intercept listener is set on it.
     */
    WebViewFragmentWithJsbradge mWebViewVithJsBradge;
    SharedPreferencesUtil spUtil;
    LayoutTop top;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        spUtil = SharedPreferencesUtil.getInstance(this);
        top = new LayoutTop(this);
        title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // A missing title becomes an empty string, so later setTitle calls never receive null.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        top.setTitle(title);
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setOnLeftListener(() -> backStack());
        //加载H5
        loadRootFragment(url);
        mWebViewVithJsBradge.setOnInterceptUrListener(new WebViewFragmentWithJsbradge.InterceptUrListener() {
            @Override
            public void interceptUrl(String url) {
                // URLs ending in operation.html get the operation title; any other URL restores
                // the title from the intent.
                if (url.endsWith("operation.html")) {
                    top.setTitle(R.string.title_operation);
                } else {
                    top.setTitle(title);
                }
            }
        });
    }

    /**
     * Handler keys are the names the page invokes through the bridge. None of these handlers calls
     * back to the page, and only statisticsChart reads its data.
     */
    private void loadRootFragment(String url) {
        mWebViewVithJsBradge = new WebViewFragmentWithJsbradge(url);
        Map<String, BridgeHandler> handerMap = new HashMap<>();
        //贡献度分析
        handerMap.put("devoteAnalyse", (data, callBackFunction) -> {
            startActivity(new Intent(WebActivity.this, PerforAnalysisActivity.class));
        });
        //销售达成
        handerMap.put("InvoicingCount", (data, callBackFunction) -> {
            startActivity(new Intent(WebActivity.this, SellAchieveActivity.class));
        });
        handerMap.put("vendorDataQuery", (data, callBackFunction) -> {
            //产品反馈
            startActivity(new Intent(WebActivity.this, WebFeedBackActivity.class));
        });
        // Builds the statistics URL from the user id, the current time in seconds and version
        // 1012.
        handerMap.put("operationChat", (data, callBackFunction) -> {
            //运营分析 图表
            String urlPromotionByTown = HttpQpwa.BASE_URL + "resources/wq360/index.html#/statistics?userNo=%s&timecurrent=%s&version=%s";
            // Integer division drops milliseconds: 12,345,678 ms gives timecurrent=12345.
            long currentTimeMilles = System.currentTimeMillis() / 1000;
            urlPromotionByTown = String.format(urlPromotionByTown, spUtil.getUserId(), currentTimeMilles, 1012);

            Intent intent = new Intent(WebActivity.this, DateCenterWebActivity.class);
            intent.putExtra("title", "运营分析");
            intent.putExtra("url", urlPromotionByTown);
            startActivity(intent);

        });
        handerMap.put("statisticsChart", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Each of key, queryWay and type is optional. A missing, empty or literal
                    // "null" value becomes an empty string, because getString returns the text
                    // "null" for a JSON null.
                    JSONObject obj = new JSONObject(data);
                    String key = "";
                    String queryWay = "";
                    String type = "";
                    if (obj.has("key")) {
                        key = obj.getString("key");
                    }
                    if (obj.has("queryWay")) {
                        queryWay = obj.getString("queryWay");
                    }
                    if (obj.has("type")) {
                        type = obj.getString("type");
                    }
                    if (TextUtils.isEmpty(key)) {
                        key = "";
                    } else if (key.equals("null")) {
                        key = "";
                    }
                    if (TextUtils.isEmpty(queryWay)) {
                        queryWay = "";
                    } else if (queryWay.equals("null")) {
                        queryWay = "";
                    }
                    if (TextUtils.isEmpty(type)) {
                        type = "";
                    } else if (type.equals("null")) {
                        type = "";
                    }
                    // Example: type "a" with no key gives
                    // type=a&key=&userNo=<id>&queryWay=&version=1012 after the hash.
                    String promoteChartUrl = String.format(HttpQpwa.BASE_URL + "resources/wq360/index.html#/statisticsChart?type=%s&key=%s&userNo=%s&queryWay=%s&version=%s", type, key, spUtil.getUserId(), queryWay, 1012);

                    Intent intentPromoteChart = new Intent(WebActivity.this, DatacenterChatCheckActivity.class);
                    intentPromoteChart.putExtra("url", promoteChartUrl);
                    startActivity(intentPromoteChart);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
        mWebViewVithJsBradge.setMessageHandler(handerMap);

        // Passes the fragment to the base class's overload, which places it in webact_body.
        loadRootFragment(R.id.webact_body, mWebViewVithJsBradge);
    }

    /**
     * Finishes the activity only when no fragment exists; otherwise back navigation is left to the
     * fragment.
     */
    private void backStack() {
        if (mWebViewVithJsBradge != null) {
            mWebViewVithJsBradge.backStack();
        } else {
            finish();
        }
    }

    @OnClick(2131756573)
    public void onClickClose(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the hardware back key and closes the whole activity, unlike the title-bar
        // button, which goes back inside the fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
