/*
 * Shows offline order statistics from the local database in a RecyclerView and lets the user
 * filter them with a text search. Each query is built by formatting a query string resource with a
 * %-wrapped search term. OfflineOrderDbManager runs the query and OfflineOrderHelper renders the
 * result. The list reloads in full on every onResume and whenever an EventBus refresh event
 * arrives. Leaving through the back control posts an order-count update event before finishing.
 */
package com.welribex.app.afieldserviceoa.activity.offline;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseActivity;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.offlinebean.OfflineOrderStatisticBean;
import com.welribex.app.afieldserviceoa.core.db.OfflineOrderDbManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 离线订单列表Activity
 */
public class OfflineOrderListActivity extends SupportBaseActivity {


    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.edit_offline_orderlist_search)
    EditText editOfflineOrderlistSearch;
    @Bind(R.id.btn_offline_orderlist_search)
    Button btnOfflineOrderlistSearch;
    @Bind(R.id.ry_offline_order_list)
    RecyclerView ryOfflineOrderList;
    @Bind(R.id.img_title_more)
    ImageView imgTitleMore;
    @Bind(R.id.img_offline_clear_edit)
    ImageView imgOfflineClearEdit;
    /**
     * Created once in onCreate. getSearchResult depends on it, so it must exist before the first
     * onResume.
     */
    private OfflineOrderHelper offlineOrderHelper;
    /**
     * Each query result replaces this list wholesale.
     */
    private List<OfflineOrderStatisticBean> list = new ArrayList<>();
    /**
     * Holds the last formatted query; initList and the search button both overwrite it.
     */
    private String sqlFormat = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_order_list);
        ButterKnife.bind(this);
        // Registered here and unregistered only in onDestroy, so refresh events still arrive while
        // the activity is stopped under another screen.
        EventBus.getDefault().register(this);
        titleTextTv.setText("订单列表");
        imgTitleMore.setVisibility(View.VISIBLE);
        if (offlineOrderHelper == null) {
            offlineOrderHelper = new OfflineOrderHelper();
        }
        //输入框有内容时显示清除按钮
        editOfflineOrderlistSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even a single space, shows the clear icon. Clearing the text
                // hides the icon again through this same callback.
                if (s.toString().length() > 0) {
                    imgOfflineClearEdit.setVisibility(View.VISIBLE);
                } else {
                    imgOfflineClearEdit.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume shows fresh data after returning from another screen. It also
        // drops any active search filter, because initList always uses the match-all term.
        initList();
    }

    private void initList() {
        // Format arguments are substituted as-is and not parsed again, so the query receives the
        // literal text %%. This is the same match-all value used for an empty search.
        sqlFormat = String.format(LegWorkApp.getApp().getString(R.string.select_offlineorder_orderlist), "%%");
        getSearchResult(sqlFormat);
    }

    @OnClick({R.id.ll_title_back, R.id.btn_offline_orderlist_search, R.id.img_title_more, R.id.img_offline_clear_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                // Posts the order-count update before finishing, so OfflineOrderStepActivity,
                // which subscribes to this code, recounts its pending orders.
                EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_UPDATE_ORDER_NUM, ""));
                finish();
                break;
            case R.id.btn_offline_orderlist_search:
                // Empties the list object the helper is currently rendering before the query
                // result replaces the field.
                list.clear();
                String searchText = editOfflineOrderlistSearch.getText().toString();
                String searchUserSql = LegWorkApp.getApp().getString(R.string.select_offlineorder_orderlist);
                if(TextUtils.isEmpty(searchText)){
                    sqlFormat = String.format(searchUserSql, "%%");
                }else {
                    // Doubling single quotes keeps the search text inside the SQL quotes. For
                    // example, O'Neil becomes %O''Neil%. Percent signs typed by the user pass
                    // through unchanged.
                    sqlFormat = String.format(searchUserSql, "%" + searchText.replace("'", "''") + "%");
                }
                getSearchResult(sqlFormat);

                break;
            case R.id.img_title_more:
                startActivity(new Intent(this, OfflineShopListActivity.class));
                break;
            case R.id.img_offline_clear_edit:
                // Setting empty text fires afterTextChanged, which hides this icon. The list is
                // not queried again until search is pressed.
                editOfflineOrderlistSearch.setText("");
                break;
        }
    }

    private void getSearchResult(String sqlFormat) {
        // Each call makes a new OfflineOrderDbManager, and the returned list replaces the field
        // before being handed to the helper together with the RecyclerView.
        list = new OfflineOrderDbManager().getOffLineOrderStatistic(sqlFormat);
        offlineOrderHelper.initOfflineOrderList(this, ryOfflineOrderList, list);
    }


    @Subscribe
    public void getOrderListEvent(EventBusBean orderListBean) {
        // Only the full-refresh code triggers a reload; other codes on the default bus are
        // ignored. The reload uses the match-all query and discards any active search.
        if (orderListBean != null && orderListBean.getCode() == EventBusBean.EVENT_BUS_REFRESH_OFFLINE_ORDERLIST_ALL) {
            initList();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
