/*
 * Search screen for goods. When the box is empty it shows hot words in a flex panel, and while the
 * user types it fetches suggested words into a list. Pressing enter, tapping a suggestion or
 * tapping a hot word opens GoodslistWebActivity with that keyword under request code 1. The text
 * watcher moves the screen between the two states: it calls getHotData when the box is cleared and
 * setRecyclew when the box has text. A RESULT_OK coming back from the result screen is passed up,
 * and this screen then finishes. Any EventBusInfo posted while the screen is registered also
 * closes it.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.FuzzySearchAdapter;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.utils.KeyboardUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.bean.SearchHotWordsBean;
import com.welribex.qpwalib.utils.Log;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Description 搜索页面
 */
@ContentView(R.layout.categroy_searchgoods_activity)
public class SearchGoodsActivity extends BaseActivity {
    @ViewInject(R.id.ac_goodslist_search_et)
    private EditText mSearch;

    @ViewInject(R.id.ac_goodslist_recyclew)
    private RecyclerView mRecyclew;

    @ViewInject(R.id.ac_search_tip_scrollview)
    private ScrollView mTipLayout;

    @ViewInject(R.id.ac_goodslist_hot_ll)
    private FlexboxLayout mHotLl;

    @ViewInject(R.id.ac_search_delect_searchcontent_iv)
    ImageView mDeleteIv;

    private Subscription subscription;

    private LinearLayoutManager mLayoutManager;
    private FuzzySearchAdapter adapter;
    private SharedPreferencesUtil spUtil;
    /**
     * Suggested words for the current text. The item click handler reads this list by position, so
     * it must hold the same entries as the adapter; setRecyclew updates both together.
     */
    private List<String> correlatives = new ArrayList<>();//联想词汇

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Registered here and unregistered in onDestroy. Until then, every EventBusInfo closes
        // this screen.
        EventBus.getDefault().register(this);
        ((LegWorkApp) getApplicationContext()).addActivity(new WeakReference<Activity>(this));
        spUtil = SharedPreferencesUtil.getInstance(this);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclew.setLayoutManager(mLayoutManager);
        adapter = new FuzzySearchAdapter(this);
        mRecyclew.setAdapter(adapter);
        KeyboardUtils.openSoftKeyBoard(this);
        initListener();
        // Loads the hot words into mTipLayout, which is the panel shown while the box is empty.
        getHotData();
        // initListener must run before this point: setText below fires the watcher, so a keyword
        // passed in starts a suggestion request straight away.
        String keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            mSearch.setText(keyword);
            // Moves the cursor to the end of the prefilled keyword.
            mSearch.setSelection(mSearch.getText().length());
        }
    }

    /**
     * The event's type is never checked, so the REFRESHORDER event posted by
     * ShoppingOrderSuccActivity also closes this screen if it is still registered.
     */
    @Subscribe
    public void onChangeFragmentEvent(EventBusInfo event) {
        finish();
    }

    /**
     * Sends the user, shop and area values from preferences with source "O". A response with code
     * 200 rebuilds the hot word panel. Other codes are ignored without notice, and a failure shows
     * the network error toast.
     */
    private void getHotData() {
        Map map = new HashMap<>();
        map.put("spUserNo", spUtil.getUserId());
        map.put("custId", spUtil.getShopId());
        map.put("custCode", spUtil.getShopUserName());
        map.put("areaId", spUtil.getAreaId());
        map.put("source", "O");
        RESTApiImpl.searchHistory(map, null).subscribe(new Action1<SearchHotWordsBean>() {
            @Override
            public void call(SearchHotWordsBean bean) {
                if (200 == bean.getCode()) {
                    setHotData(bean.getData());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                T.showShort(R.string.error_net);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听事件
     */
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
                // Every edit that leaves text triggers a new suggestion request through
                // setRecyclew. Clearing the box hides the list and fetches the hot words again.
                if (!TextUtils.isEmpty(s)) {
                    setRecyclew();
                    mDeleteIv.setVisibility(View.VISIBLE);
                    mRecyclew.setVisibility(View.VISIBLE);
                    mTipLayout.setVisibility(View.GONE);
                } else {
                    mRecyclew.setVisibility(View.GONE);
                    mDeleteIv.setVisibility(View.INVISIBLE);
                    mTipLayout.setVisibility(View.VISIBLE);
                    getHotData();
                }
            }
        });

        mSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The check on ACTION_DOWN means one key press starts one search, not a second one
                // on key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String keyWord = mSearch.getText().toString().trim();
                    Log.d("search keyword=" + keyWord);
                    if (!TextUtils.isEmpty(keyWord)) {
                        MobclickAgent.onEvent(SearchGoodsActivity.this, "sousuolist");

                        // Saves the keyword through spUtil before leaving this screen.
                        spUtil.putStringSetToSp(keyWord);
                        Intent intent = new Intent(SearchGoodsActivity.this, GoodslistWebActivity.class);
                        intent.putExtra("keyword", keyWord);
                        // Request code 1 must match the check in onActivityResult.
                        startActivityForResult(intent, 1);
                    } else {
                        Toast.makeText(SearchGoodsActivity.this, "关键字不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false lets the EditText still handle the key in its default way.
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from a launch with code 1 closes this screen. A cancelled result
        // screen leaves the user here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.top_tv_left)
    public void onFinish(View view) {
        finish();
    }

    @OnClick(R.id.ac_search_delect_searchcontent_iv)
    public void onDeleteContent(View view) {
        // The empty text fires the watcher's empty branch, which hides the icon too and reloads
        // the hot words.
        mSearch.setText("");
        mDeleteIv.setVisibility(View.INVISIBLE);
    }


    /**
     * Sets the item listener again on each call, then asks for suggestions matching the full
     * current text.
     */
    private void setRecyclew() {
        mTipLayout.setVisibility(View.GONE);
        mRecyclew.setVisibility(View.VISIBLE);
        mRecyclew.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {//跳转到结果页
                // position indexes correlatives, which matches the adapter's contents.
                spUtil.putStringSetToSp(correlatives.get(position));

                Intent intent = new Intent(SearchGoodsActivity.this, GoodslistWebActivity.class);
                intent.putExtra("keyword", correlatives.get(position));
                intent.putExtra("typeNum", 0);
                startActivityForResult(intent, 1);
            }
        });


        Map<String, String> map = new HashMap<>();
        map.put("custId", spUtil.getShopId());
        map.put("spUserNo", spUtil.getUserId());
        map.put("custCode", spUtil.getShopUserName());
        map.put("keyword", mSearch.getText().toString());
        map.put("areaId", spUtil.getAreaId());
        map.put("source", "O");

        // On code 200, the old suggestions are replaced in both correlatives and the adapter.
        // Otherwise the previous list stays on screen.
        RESTApiImpl.lenovoHistory(map, null).subscribe(bean -> {
            if (bean.getCode() == 200) {
                correlatives.clear();
                correlatives.addAll(bean.getData());
                adapter.clear();
                adapter.addList(correlatives);
            }
        }, throwable -> T.showShort(R.string.error_net));
    }


    /**
     * A null list leaves the panel unchanged. Any other list replaces every hot word view.
     */
    private void setHotData(List<String> data) {
        if (data == null) return;

        if (mHotLl.getChildCount() != 0) {
            mHotLl.removeAllViews();
        }
        for (String hotWord : data) {
            View item = LayoutInflater.from(this).inflate(R.layout.view_search_recommend_textview, null);
            TextView hotTv = (TextView) item.findViewById(R.id.view_search_recommend_tv);
            // For an empty word or the literal "null", only the text view is hidden. The item is
            // still added with its click listener.
            if (TextUtils.isEmpty(hotWord) || hotWord.equals("null")) {
                hotTv.setVisibility(View.GONE);
            } else {
                hotTv.setVisibility(View.VISIBLE);
            }
            hotTv.setText(hotWord);
            // The final copy lets the click lambda open the result screen with this item's word.
            final String word = hotWord;
            item.setOnClickListener(v -> {
                Intent intent = new Intent(SearchGoodsActivity.this, GoodslistWebActivity.class);
                intent.putExtra("keyword", word);
                startActivityForResult(intent, 1);
            });
            mHotLl.addView(item);
        }
    }

}
