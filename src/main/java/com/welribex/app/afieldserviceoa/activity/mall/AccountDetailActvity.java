/*
 * Shows a paged list of account balance records together with the available and frozen amounts.
 * onCreate binds the views, sets up the RecyclerView and its scroll listener, and loads page one.
 * Scrolling near the end calls getdate for the next page; getdate builds the paging and filter
 * maps and hands them to setBalance. setBalance replaces mPaginationInfo with the server's
 * pagination, and the isRefresh flag, shared between the listener and the response callbacks,
 * allows only one next-page request at a time.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.os.Bundle;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.mall.PointBalanceListAdapter;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.BalanceListInfo;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.b2bclient.network.util.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户明细
 */
public class AccountDetailActvity extends BaseB2BActivity {

    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    private PointBalanceListAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;

    private PaginationInfo mPaginationInfo;
    /**
     * True when no next-page request is pending; it starts true so the first qualifying scroll can
     * trigger a load.
     */
    private boolean isRefresh = true;
    @Bind(R.id.ac_balance_rv)
    RecyclerView mBalanceRv;
    @Bind(R.id.tvNodata)
    TextView tvNodata;
    @Bind(R.id.tvLeftMoney)
    TextView tvLeftMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail_actvity);
        ButterKnife.bind(this);
        // initView only registers the scroll listener that reads mPaginationInfo; the field is
        // assigned on the next line, before any scroll can occur.
        initView();
        mPaginationInfo = new PaginationInfo();
        getdate(mPaginationInfo, "balance");
        setTitle(true, "账户明细", false);
    }

    /**
     * Sends the current pageNo and pageSize with totalcount fixed at "0", filtered by the login
     * name and type "1". The subaccount type is 9001 only when the MY_BALANCE_WL_CARD extra equals
     * "1", and 8001 for any other value or a missing extra.
     */
    public void getdate(PaginationInfo mPaginationInfo, String type) {
        Map<String, String> page = new HashMap<>();
        page.put("pageno", String.valueOf(mPaginationInfo.pageNo));
        page.put("pagesize", String.valueOf(mPaginationInfo.pageSize));
        page.put("totalcount", "0");

        Map<String, String> filter = new HashMap<>();
        filter.put("username", spUtil.getLoginName());
        filter.put("type", "1");
        if ("1".equals(getIntent().getStringExtra("MY_BALANCE_WL_CARD"))) {//我的余额 专属卡余额
            filter.put("subaccountType", "9001");
        } else {
            filter.put("subaccountType", "8001");//我的余额 账户余额
        }

        setBalance(page, filter);
    }


    private void initView() {
        mLayoutManager = new LinearLayoutManager(this);
        mBalanceRv.setLayoutManager(mLayoutManager);
        mBalanceRv.setHasFixedSize(true);
        adapter = new PointBalanceListAdapter();
        adapter.setType("balance");
        mBalanceRv.setAdapter(adapter);
        mBalanceRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //停止
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //滚动
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 惯性滚动
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter != null) {
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount = adapter.getItemCount();

                    // Stops once the page number equals the total page count from the last
                    // response, so no request goes past the last page.
                    if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) {
                        return;
                    } else {
                        //剩余4个条目时加载下一页
                        if (lastVisibleItem >= totalItemCount - 4) {
                            // With 20 rows loaded, 20 - 4 = 16, so a load starts once row index 16
                            // or later is visible; it also requires downward scrolling (dy > 0),
                            // so upward scrolls never load.
                            if (dy > 0) {
                                // isRefresh blocks overlapping requests. It is cleared here and
                                // set back to true when setBalance's request completes.
                                if (isRefresh) {
                                    isRefresh = false;
                                    // toNextPageNo runs before getdate so that the request carries
                                    // the updated pageNo; the failure paths in setBalance
                                    // decrement it again.
                                    mPaginationInfo.toNextPageNo();

                                    getdate(mPaginationInfo, "balance");

                                }
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * On code 200 the amounts text is rewritten from each response. Pages after the first are
     * appended to the list. Page one resets the list, or, when the list is null or empty, hides
     * the list and shows the no-data text.
     */
    public void setBalance(Map<String, String> page, Map<String, String> filter) {


        RESTApiImpl.getAmountPoints(page, filter, PBUtil.getPD(this)).subscribe(baseResult -> {
            if (baseResult.getCode() == 200) {

                // The server's pagination replaces the local one, so its pageNo decides below
                // between appending and resetting.
                mPaginationInfo = baseResult.pagination;
                BalanceListInfo.DataBean data = baseResult.getData();
                List<BalanceListInfo.DataBean.BalanceBean> balanceList = data.list;
                tvLeftMoney.setText("可用余额：  ￥" + StringUtils.getMondeyDouble(data.consumptionAmoint + "")
                        + "\n冻结金额：  ￥" + StringUtils.getMondeyDouble(data.freezeCashAmount + ""));

                if (mPaginationInfo.pageNo > 1) {
                    adapter.addList(balanceList);
                } else {
                    if (balanceList == null || balanceList.size() <= 0) {
                        tvNodata.setSelected(true);
                        tvNodata.setVisibility(View.VISIBLE);
                        mBalanceRv.setVisibility(View.GONE);
                    } else {
                        tvNodata.setVisibility(View.GONE);
                        mBalanceRv.setVisibility(View.VISIBLE);
                        adapter.resetList(balanceList);

                    }
                }

                isRefresh = true;

            } else {
                // isRefresh is false only while a next-page request is pending, so pageNo is
                // decremented, e.g. from 3 back to 2, and the next qualifying scroll asks for page
                // 3 again; a failed first load leaves pageNo unchanged.
                if (!isRefresh) {
                    mPaginationInfo.pageNo--;
                    isRefresh = true;
                }
                T.showShort(baseResult.getMsg());
            }
        }, throwable -> {
            L.e(throwable.getMessage());
            // Errors thrown by the request take the same rollback as a non-200 response.
            if (!isRefresh) {
                mPaginationInfo.pageNo--;
                isRefresh = true;
            }
            T.showShort(R.string.error_server);
        });
    }

    /**
     * Bound to the title bar's back button; closing the activity is its only action.
     */
    @OnClick(R.id.title_left_bt)
    public void onClick() {
        finish();
    }

}
