/*
 * Lets the user choose a goods search keyword and opens GoodsListActivity with it. The screen
 * switches between two panels. With an empty field it shows hot-search tags, fetched once in
 * onCreate, and history tags read from spUtil. With text it shows a list of related keywords
 * requested from the server after each edit. The text watcher from initListener drives that
 * switch, so any change to the field, typed or set in code, also changes the panel. Every way of
 * choosing a keyword stores it in the search history and passes it on with typeNum 0: Enter, a
 * suggestion row, a history tag or a hot tag.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.FuzzySearchAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.HotInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面
 */
@ContentView(R.layout.activity_goodslist_layout)
public class SearchActivity extends BaseActivity {
    @ViewInject(R.id.ac_goodslist_recyclew)
    private RecyclerView mRecyclew;
    @ViewInject(R.id.ac_goodslist_cancel_btn)
    private TextView mCancelBtn;
    @ViewInject(R.id.ac_goodslist_hot_ll)
    private FlexboxLayout mHotLl;
    @ViewInject(R.id.ac_goodslist_history_ll)
    private FlexboxLayout mHistoryLl;
    @ViewInject(R.id.ac_goodslist_history_title_layout)
    private RelativeLayout mHistoryHead;
    @ViewInject(R.id.ac_goodslist_search_et)
    private EditText mSearch;
    @ViewInject(R.id.ac_search_tip_scrollview)
    private ScrollView mTipLayout;
    /**
     * Instance obtained in onCreate from SharedPreferencesUtil. It supplies the area id sent with
     * each request and holds the search history set.
     */
    private SharedPreferencesUtil spUtil;
    private LinearLayoutManager mLayoutManager;
    private FuzzySearchAdapter adapter;
    /**
     * Keywords currently shown in the suggestion list. The item click handler indexes into this
     * list, so it must be refilled in step with the adapter.
     */
    private List<String> correlatives = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        spUtil = SharedPreferencesUtil.getInstance(this);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclew.setLayoutManager(mLayoutManager);
        adapter = new FuzzySearchAdapter(this);
        mRecyclew.setAdapter(adapter);
        // Listeners are attached before the keyword extra is applied. Setting the text below
        // therefore fires afterTextChanged and loads suggestions for that keyword at once.
        initListener();
        getHotData();
        String keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            mSearch.setText(keyword);
            // Puts the cursor after the pre-filled keyword so that further typing appends to it.
            mSearch.setSelection(mSearch.getText().length());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History tags are rebuilt when the screen comes back to the front with an empty search
        // field. Otherwise the suggestions stay, and clearing the field rebuilds the tags.
        if (TextUtils.isEmpty(mSearch.getText().toString())) {
            setRecommendView();
        }
    }

    /**
     * Asks the server for hot search terms of type product in the stored area, then renders them
     * through setHotData. This runs only from onCreate, so the hot tags are not refreshed when the
     * screen resumes.
     */
    private void getHotData() {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "findHotSearch");
        info.addString("type", "product");
        HashMap<String, String> map = new HashMap<>();
        map.put("areaid", spUtil.getAreaId());
        info.addString("para", map);
        // The typed call parses the response into HotInfo. The tags are updated only for a 200
        // code with a non-null result; on any other outcome the previous tags stay, which means
        // none on first load.
        new HttpQpwa<HotInfo>(this).sendPost(info, HotInfo.class, true, new OnHttpResultComplete<HotInfo>() {
            @Override
            public void onPageInfo(PaginationInfo paginationInfo) {

            }

            @Override
            public void onDeviceInfo(DeviceInfo deviceInfo) {
                Log.d("deviceInfo.imei=" + deviceInfo.imei);

            }

            @Override
            public void onSuccess(int code, String msg, HotInfo result) {

                if (200 == code) {
                    if (result != null) {
                        List<HotInfo.CorrelativeBean> hots = result.correlative;
                        setHotData(hots);

                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Log.e("errorcode=" + errorCode + " msssage=" + message);
                // Error code 40004 is reported as a network error and any other code as a server
                // error.
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    private void initListener() {

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including setText from onCreate. Non-empty text sends a new
                // suggestion request each time, while clearing the field swaps back to the hot and
                // history panel.
                if (!TextUtils.isEmpty(s.toString())) {
                    setRecyclew();
                } else {
                    setRecommendView();
                }
            }
        });
        mSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down half of Enter acts, so the matching key-up event does not
                // start a second search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {  //修改回车键功能
                    // 先隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // 做自己的搜索事件
                    if (!TextUtils.isEmpty(mSearch.getText().toString().trim())) {
                        spUtil.putStringSetToSp(mSearch.getText().toString());

                        Intent in = new Intent(SearchActivity.this, GoodsListActivity.class);
                        in.putExtra("keyword", mSearch.getText().toString());
                        in.putExtra("typeNum", 0);
                        startActivity(in);
                    } else {
                        Toast.makeText(SearchActivity.this, "关键字不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still gets its
                // default Enter handling.
                return false;

            }
        });
    }

    /**
     * Switches to the suggestion panel and loads keywords related to the current text. The click
     * listener is set again on each call and replaces the previous one. It reads from
     * correlatives, so a click uses whatever list the latest successful response left there.
     */
    private void setRecyclew() {

        mTipLayout.setVisibility(View.GONE);
        mRecyclew.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", mSearch.getText().toString());
        params.put("areaid", spUtil.getAreaId());
        mRecyclew.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                spUtil.putStringSetToSp(correlatives.get(i));

                Intent in = new Intent(SearchActivity.this, GoodsListActivity.class);
                in.putExtra("keyword", correlatives.get(i));
                in.putExtra("typeNum", 0);
                startActivity(in);
            }
        });

        RequestInfo info = new RequestInfo();
        info.addString("oper", "getCorrelative");
        info.addString("type", "product");
        HashMap<String, String> map = new HashMap<>();
        map.put("areaid", spUtil.getAreaId());
        map.put("keyword", mSearch.getText().toString());
        info.addString("para", map);
        // Passing null as the result class makes the callback receive the raw response string,
        // which is parsed by hand below.
        new HttpQpwa<String>(this).sendPost(info, null, false, new OnHttpResultComplete<String>() {
            @Override
            public void onPageInfo(PaginationInfo paginationInfo) {

            }

            @Override
            public void onDeviceInfo(DeviceInfo deviceInfo) {
                Log.d("deviceInfo.imei=" + deviceInfo.imei);
            }

            @Override
            public void onSuccess(int code, String msg, String result) {

                try {
                    // An empty body leaves the previous suggestions untouched. A body that is not
                    // JSON, or that has no "correlative" array, throws JSONException, which is
                    // only printed, so the list again stays as it was.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject o = new JSONObject(result);
                        JSONArray a = o.getJSONArray("correlative");
                        // correlatives and the adapter are cleared and refilled from the same
                        // list, so a clicked position points at the keyword shown in that row. For
                        // example, with a response of ["a","b"], row 1 shows "b" and clicking it
                        // saves and searches "b".
                        correlatives.clear();
                        correlatives.addAll((List<String>) JSONUtils.fromJsonArray(a.toString(), new TypeToken<List<String>>() {
                        }));
                        adapter.clear();
                        adapter.addList(correlatives);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Log.e("errorcode=" + errorCode + " msssage=" + message);
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });


    }

    @OnClick(R.id.ac_goodslist_cancel_btn)
    public void onFinish(View view) {
        finish();
    }

    /**
     * 清空搜索历史记录
     */
    @OnClick(R.id.ac_goodslist_history_del_btn)
    public void onDeleteHistory(View view) {
        clearHistoryData();
    }

    /**
     * 清除搜索历史数据
     */
    private void clearHistoryData() {
        // Clears the stored history, then hides the header and drops the tag views, so the panel
        // matches the now-empty store without a rebuild.
        spUtil.clearHistorySet();
        mHistoryHead.setVisibility(View.GONE);
        if (mHistoryLl.getChildCount() != 0) {
            mHistoryLl.removeAllViews();
        }

    }

    /**
     * 设置推荐视图
     */
    private void setRecommendView() {
        // Shows the hot/history panel and rebuilds the history tags from spUtil. Old tags are
        // removed only when the history is non-empty; with an empty history the header is hidden
        // and no tags are added.
        mTipLayout.setVisibility(View.VISIBLE);
        mRecyclew.setVisibility(View.GONE);
        if (spUtil.getHistoryList().size() != 0) {
            mHistoryLl.removeAllViews();
            mHistoryHead.setVisibility(View.VISIBLE);
        } else {
            mHistoryHead.setVisibility(View.GONE);
        }
        // Each tag stores its keyword in history again before opening the goods list, so picking
        // an old entry is recorded like a new search.
        for (String s : spUtil.getHistoryList()) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_search_recommend_textview, null);
            TextView itemView = (TextView) view.findViewById(R.id.view_search_recommend_tv);
            itemView.setText(s);
            view.setOnClickListener(v -> {
                spUtil.putStringSetToSp(s);
                Intent in = new Intent(this, GoodsListActivity.class);
                in.putExtra("keyword", s);
                in.putExtra("typeNum", 0);
                startActivity(in);
            });
            mHistoryLl.addView(view);
        }

    }

    /**
     * 填充热搜数据
     */
    private void setHotData(List<HotInfo.CorrelativeBean> list) {
        // A null list leaves the current hot tags as they are. Otherwise all old tag views are
        // dropped first, so repeated calls do not stack duplicates.
        if (list != null) {
            if (mHotLl.getChildCount() != 0) { //先清除上次绘制的view，再重新绘制
                mHotLl.removeAllViews();
            }
            for (HotInfo.CorrelativeBean info : list) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_search_recommend_textview, null);
                TextView itemView = (TextView) view.findViewById(R.id.view_search_recommend_tv);
                itemView.setText(info.boxDesc);
                view.setOnClickListener(v -> {
                    Intent i = new Intent(this, GoodsListActivity.class);
                    i.putExtra("keyword", info.boxDesc);
                    i.putExtra("typeNum", 0);

                    startActivity(i);
                    // Here the keyword is stored after startActivity rather than before. Both
                    // calls run in the same click handler, so the history entry is still saved.
                    spUtil.putStringSetToSp(info.boxDesc);
                });
                mHotLl.addView(view);
            }
        }
    }
}
