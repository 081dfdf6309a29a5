/*
 * Lists shops from the offline database, 20 rows per page, filtered by a search that runs only
 * when the search button is pressed. initList loads the SQL template and formats it with the
 * stored condition and offset. getSearchResultList appends the rows to the shared list, sets the
 * load-more state and hands the whole list to OfflineOrderHelper. Load-more advances the offset
 * through initList. The search button clears the list and resets the offset first.
 */
package com.welribex.app.afieldserviceoa.activity.offline;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseActivity;
import com.welribex.app.afieldserviceoa.bean.dbbean.OfflineOrderVendorCust;
import com.welribex.app.afieldserviceoa.core.db.OfflineOrderDbManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 脱机模式商户列表界面
 *
 */
public class OfflineShopListActivity extends SupportBaseActivity {
    @Bind(R.id.img_offline_clear_edit)
    ImageView imgOfflineClearEdit;
    @Bind(R.id.edit_offline_orderlist_search)
    EditText editOfflineOrderlistSearch;
    @Bind(R.id.btn_offline_orderlist_search)
    Button btnOfflineOrderlistSearch;
    @Bind(R.id.ry_offline_shoplist)
    RecyclerView ryOfflineShoplist;
    @Bind(R.id.smartrefresh_offlineshoplist_layout)
    SmartRefreshLayout smartrefreshOfflineshoplistLayout;
    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    /**
     * Accumulates every page for the current search; cleared only by the search button.
     */
    private List<OfflineOrderVendorCust> list = new ArrayList<>();
    private OfflineOrderHelper offlineOrderHelper;
    private String sqlFormat = "";                  //要传递进数据库执行的sql
    /**
     * Loaded by initList, which onCreate calls before any click, so the search button can format
     * it directly.
     */
    private String sql = "";                        //原始sql
    /**
     * Offset of the next page, stepping by 20.
     */
    private int position = 0;                       //从数据库中分批获取数据的起始标记
    /**
     * Stored already quote-escaped, so load-more reuses it without escaping again.
     */
    private String searchCondition = "";            //列表搜索的条件

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_shop_list);
        ButterKnife.bind(this);
        if (offlineOrderHelper == null) {
            offlineOrderHelper = new OfflineOrderHelper();
        }
        // Pull-to-refresh is off; only load-more pages the list.
        smartrefreshOfflineshoplistLayout.setEnableRefresh(false);
        smartrefreshOfflineshoplistLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                position = position + 20;                           //每次分批查询20条数据
                initList();                           //从数据库中执行批量查询
            }
        });
        editOfflineOrderlistSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only toggles the clear icon; typing does not search, unlike the goods screen.
                if (s.toString().length() > 0) {
                    imgOfflineClearEdit.setVisibility(View.VISIBLE);
                } else {
                    imgOfflineClearEdit.setVisibility(View.GONE);
                }

            }
        });
        // Runs after the listeners are set, loading the first 20 shops with no filter.
        initList();
    }

    private void initList() {
        //获取要执行的sql
        sql = getString(R.string.select_offlineorder_vendor_basecustcodeor_pluc);
        //拼接要执行的sql（第一个占位符为模糊搜索条件，第二个占位符为分批查询的起始位置）
        if (TextUtils.isEmpty(searchCondition)) {
            // "%%" is a format argument, not a flag, so the LIKE pattern matches any non-null
            // value.
            sqlFormat = String.format(sql, "%%", position);
        } else {
            sqlFormat = String.format(sql, "%" + searchCondition + "%", position);
        }
        getSearchResultList(sqlFormat);

    }

    private void getSearchResultList(String sqlFormat2) {
        OfflineOrderDbManager dbManager = new OfflineOrderDbManager();
        // New rows are appended; the same query is run again below only to count the page.
        list.addAll(dbManager.getOffLineVendorList(sqlFormat2));
        // Fewer than 20 rows marks the last page and closes load-more with no more data; a full
        // page only ends the indicator.
        if (dbManager.getOffLineVendorList(sqlFormat2).size() < 20) {
            smartrefreshOfflineshoplistLayout.finishLoadmore(0, true, true);
        } else {
            smartrefreshOfflineshoplistLayout.finishLoadmore();
        }
        // The whole accumulated list is passed on each call, not only the new page.
        offlineOrderHelper.initOfflineShopList(this, ryOfflineShoplist, list);
    }

    @OnClick({R.id.title_left_bt, R.id.img_offline_clear_edit, R.id.btn_offline_orderlist_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left_bt:
                finish();
                break;
            case R.id.img_offline_clear_edit:
                // Emptying the text does not reload the list; the user must press search again.
                editOfflineOrderlistSearch.setText("");
                break;
            case R.id.btn_offline_orderlist_search:
                //清空原来的数据
                list.clear();
                //初始化分批加载起始位置
                position = 0;
                // Re-enables load-more that an earlier search may have ended.
                smartrefreshOfflineshoplistLayout.resetNoMoreData();
                //转义单引号，并保存搜索条件供加载更多使用
                searchCondition = editOfflineOrderlistSearch.getText().toString().replace("'", "''");
                if (TextUtils.isEmpty(searchCondition)) {
                    // With position just reset to 0, this reads the first page of the new search.
                    sqlFormat = String.format(sql, "%%", position);
                } else {
                    sqlFormat = String.format(sql, "%" + searchCondition + "%", position);
                }
                getSearchResultList(sqlFormat);
                break;
        }
    }
}
