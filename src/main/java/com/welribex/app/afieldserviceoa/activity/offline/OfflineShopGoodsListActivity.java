/*
 * Shows the goods of the offline database for one shop, 20 rows per page, filtered by typed text
 * or a scanned code. Every edit to the search box clears the list, resets the offset and queries
 * again. Load-more advances the offset and queries with the stored condition. initSearchResult
 * formats a SQL string resource with a LIKE pattern and that offset, appends the rows to the
 * shared list and hands the whole list to OfflineOrderHelper for display. A scan fills the search
 * box, which runs the same edit path.
 */
package com.welribex.app.afieldserviceoa.activity.offline;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.QRcodeActivity;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseActivity;
import com.welribex.app.afieldserviceoa.bean.dbbean.OfflineOrderGoodsInfo;
import com.welribex.app.afieldserviceoa.core.db.OfflineOrderDbManager;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 脱机模式为商户选择商品界面
 *
 */
public class OfflineShopGoodsListActivity extends SupportBaseActivity {
    @Bind(R.id.img_offline_clear_edit)
    ImageView imgOfflineClearEdit;
    @Bind(R.id.edit_offline_shopgoods_search)
    EditText editOfflineShopgoodsSearch;
    @Bind(R.id.ry_offline_shopgoods)
    RecyclerView ryOfflineShopgoods;
    @Bind(R.id.float_btn_shopcar)
    FloatingActionButton floatBtnShopcar;
    @Bind(R.id.smartrefresh_offlinegoodslist_layout)
    SmartRefreshLayout smartrefreshOfflinegoodslistLayout;
    @Bind(R.id.btn_offline_shopgoods_scan)
    ImageView btnOfflineShopgoodsScan;
    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    /**
     * Created once in onCreate; it renders the list and links scrolling to the cart button.
     */
    private OfflineOrderHelper offlineOrderHelper;
    /**
     * Read from the launching intent and passed both to the helper and to the cart screen.
     */
    private String shopCustCode = "";
    /**
     * Holds every page loaded so far for the current search; only a new search or a scan clears
     * it.
     */
    private List<OfflineOrderGoodsInfo> list = new ArrayList<>();
    /**
     * Row offset for the next query, stepping by 20; for example, after two load-more events it is
     * 40.
     */
    private int position = 0;             //从数据库中分批获取数据的起始标记
    /**
     * Request code for the camera permission prompt, matched again in onRequestPermissionsResult.
     */
    private int REQUEST_CAMEAR_PERMISSION = 0;
    /**
     * Keeps the unescaped text; quoting and wildcards are applied only to a local copy inside
     * initSearchResult.
     */
    private String searchCondition = "";     //列表搜索的条件
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_shop_good_list);
        ButterKnife.bind(this);
        shopCustCode = getIntent().getStringExtra("SHOP_CUST_CODE");
        if (offlineOrderHelper == null) {
            offlineOrderHelper = new OfflineOrderHelper();
        }
        initView();
    }

    private void initView() {
        // The first load runs with an empty condition, so it lists the first 20 goods with no
        // filter.
        initSearchResult(searchCondition);
        editOfflineShopgoodsSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText from the clear icon or a scan, so
                // each of those triggers a fresh search.
                if (s.toString().length() > 0) {
                    imgOfflineClearEdit.setVisibility(View.VISIBLE);
                } else {
                    imgOfflineClearEdit.setVisibility(View.GONE);
                }
                //清空原来的数据
                list.clear();
                //初始化分批加载起始位置
                position = 0;
                // A previous search may have marked the end of data; this re-enables load-more for
                // the new one.
                smartrefreshOfflinegoodslistLayout.resetNoMoreData();
                //执行搜索，获取到搜索条件，携带到下拉加载事件中
                searchCondition = s.toString();
                //按名称或PLUC搜索
                initSearchResult(searchCondition);
            }
        });
        // Pull-to-refresh is off; paging happens only through load-more at the bottom.
        smartrefreshOfflinegoodslistLayout.setEnableRefresh(false);
        smartrefreshOfflinegoodslistLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                position = position + 20;                           //每次分批查询20条数据
                initSearchResult(searchCondition);                           //从数据库中执行批量查询
            }
        });
    }

    /**
     * 根据获取到搜索框中的值，进行数据库模糊查询，初始化商品列表
     */
    private void initSearchResult(String searchCondition) {
        // The format string takes the LIKE pattern first and the row offset second.
        String sql = getString(R.string.select_offlineorder_goods_basenameor_pluc);
        OfflineOrderDbManager dbManager = new OfflineOrderDbManager();
        if (TextUtils.isEmpty(searchCondition)) {
            // "%%" is inserted as an argument, not parsed as a format flag, so the pattern matches
            // any non-null value. This query is run only to count the page: fewer than 20 rows
            // means it is the last, so load-more is closed with no more data. The rows added come
            // from the second run below.
            if (dbManager.getOffLineGoodsList(String.format(sql, "%%", position)).size() < 20) {
                //设置加载结束
                smartrefreshOfflinegoodslistLayout.finishLoadmore(0, true, true);
            }
            list.addAll(dbManager.getOffLineGoodsList(String.format(sql, "%%", position)));
        } else {
            //将搜索条件中的空格替换为通配符
            if (searchCondition.contains(" ")) {
                // Spaces in the condition become the % wildcard before the pattern is built.
                searchCondition = StringUtils.replaceSpace(searchCondition, "%");
            }
            //转义单引号
            searchCondition = searchCondition.replace("'", "''");
            // For example, "milk" at offset 20 builds the pattern %milk% and reads rows 20 to 39,
            // if that many match.
            if (dbManager.getOffLineGoodsList(String.format(sql, "%" + searchCondition + "%", position)).size() < 20) {
                smartrefreshOfflinegoodslistLayout.finishLoadmore(0, true, true);
            }
            list.addAll(dbManager.getOffLineGoodsList(String.format(sql, "%" + searchCondition + "%", position)));
        }
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        // The whole accumulated list is passed on each call, not only the new page, together with
        // the area id stored in preferences.
        offlineOrderHelper.initOfflineShopGoodsList(this, ryOfflineShopgoods, list, sharedPreferencesUtil.getOfflineAreaId(), shopCustCode);
        offlineOrderHelper.addRecyleViewScrollListener(ryOfflineShopgoods, floatBtnShopcar);
        // Ends the loading indicator for this page in every case.
        smartrefreshOfflinegoodslistLayout.finishLoadmore();
    }

    @OnClick({R.id.title_left_bt, R.id.img_offline_clear_edit, R.id.float_btn_shopcar, R.id.btn_offline_shopgoods_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left_bt:
                finish();
                break;
            case R.id.img_offline_clear_edit:
                // Emptying the box fires the text watcher, which reloads the unfiltered list.
                editOfflineShopgoodsSearch.setText("");
                break;
            case R.id.float_btn_shopcar:
                // Opens the cart for the same shop code.
                Intent intent = new Intent(OfflineShopGoodsListActivity.this, OfflineShopCarListActivity.class);
                intent.putExtra("SHOP_CUST_CODE", shopCustCode);
                startActivity(intent);
                break;
            case R.id.btn_offline_shopgoods_scan:
                // Without camera permission the scan is deferred: the prompt's result arrives in
                // onRequestPermissionsResult, which starts the same scanner.
                if (ContextCompat.checkSelfPermission(OfflineShopGoodsListActivity.this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent2 = new Intent(OfflineShopGoodsListActivity.this, QRcodeActivity.class);
                    // Request code 1 is the one onActivityResult checks.
                    startActivityForResult(intent2, 1);
                } else {
                    ActivityCompat.requestPermissions(OfflineShopGoodsListActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMEAR_PERMISSION);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 1) && (resultCode == RESULT_OK)) {
            if (data != null) {
                // ZXing's parseActivityResult returns null unless the request code equals
                // IntentIntegrator.REQUEST_CODE, so that constant is passed in place of the
                // received 1.
                IntentResult result = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, resultCode, data);
                if (result != null) {
                    // A scan with empty contents shows a toast and leaves the list unchanged.
                    if (TextUtils.isEmpty(result.getContents())) {
                        T.showShort("没有扫描到条码/二维码");
                    } else {
                        //清空原来的数据
                        list.clear();
                        //初始化分批加载起始位置
                        position = 0;
                        //执行搜索，获取到搜索条件，携带到下拉加载事件中
                        searchCondition = result.getContents();
                        // Setting the text fires afterTextChanged, which clears, resets and
                        // searches again with the scanned contents, so this text alone drives the
                        // query.
                        editOfflineShopgoodsSearch.setText(result.getContents());
                    }
                }
            }
        }
        // Forwarded to the base class after handling, including for other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMEAR_PERMISSION) {
            // grantResults can be empty when the prompt is interrupted, so the length is checked
            // before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent2 = new Intent(OfflineShopGoodsListActivity.this, QRcodeActivity.class);
                startActivityForResult(intent2, 1);
            } else {
                T.showShort("拒绝了权限");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
