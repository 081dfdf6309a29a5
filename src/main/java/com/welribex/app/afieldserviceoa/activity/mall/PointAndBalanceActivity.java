/*
 * Shows the user's balance or points total and a paged list of its history, depending on whether
 * the "balancePointKey" extra is BALANCE or POINT. onCreate sets the layout, binds the views, sets
 * up the header and list, then loads the first page through getdate. getdate builds the paging and
 * query maps and hands them to setBalance or setPoint, which call the matching RESTApiImpl
 * endpoint. On success they take the server's pagination as the new state and either fill the
 * header and list (first page) or append to the list (later pages). The scroll listener requests
 * later pages, while isRefresh and onPageRequestFailed keep to one request at a time and undo a
 * page advance whose request failed.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.os.Bundle;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.mall.PointBalanceListAdapter;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.AmountPointInfo;
import com.welribex.b2bclient.network.model.BalanceListInfo;
import com.welribex.b2bclient.network.model.PaginationInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 用户积分、余额
 */
public class PointAndBalanceActivity extends BaseB2BActivity {


    @Bind(R.id.ac_point_can_use)//显示可用积分
            TextView vCanUse;

    @Bind(R.id.ac_point_can_use_name)//显示可用积分
            TextView vCanUseName;


    @Bind(R.id.tvNodata)//显示没有数据
            TextView tvNodata;

    @Bind(R.id.ac_point_rv)
    RecyclerView vRecycle;
    private PointBalanceListAdapter adapter;

    /**
     * Replaced by the server's pagination after each successful reply; the scroll listener
     * advances its pageNo before a request, and onPageRequestFailed steps it back on failure.
     */
    private PaginationInfo mPaginationInfo;//分页实体
    /**
     * False while a page request is in flight, so scrolling does not request the same page twice.
     * It is set back to true when a 200 reply arrives or the request fails.
     */
    private boolean isRefresh = true;//可分页请求标志位
    /**
     * 当前屏幕中可以看到的第一个item position
     */
    private int firstVisibleItem;
    /**
     * 当前屏幕中可以看到的最后一个item position
     */
    private int lastVisibleItem;
    private LinearLayoutManager mLayoutManager;

    public final static String BALANCE = "balance";
    public final static String POINT = "point";
    /**
     * Either BALANCE or POINT from the intent; any other value loads nothing, since getdate then
     * calls neither request method.
     */
    private String type;

    @Bind(R.id.ac_point_balance_type_tv)
    TextView tvType;

    @Bind(R.id.ac_balance_unit)
    TextView ac_balance_unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_point_balance);
        ButterKnife.bind(this);

        mPaginationInfo = new PaginationInfo();
        type = getIntent().getStringExtra("balancePointKey");
        //初始化头部title
        initView();
        //请求明细数据
        getdate(mPaginationInfo, type);

    }

    /**
     * 设置头部样式
     */
    private void setTopView(String type) {
        // The header title, the detail caption, the unit label's visibility and tvNodata's
        // selected state all follow type; with any other type, the title passed to setTitle stays
        // null.
        String title = null;
        if (BALANCE.equals(type)) {
            title = "我的余额";

            tvType.setText("余额明细");
            ac_balance_unit.setVisibility(View.VISIBLE);
            tvNodata.setSelected(true);
        } else if (POINT.equals(type)) {
            title = "我的积分";

            tvType.setText("积分明细");
            ac_balance_unit.setVisibility(View.INVISIBLE);
            tvNodata.setSelected(false);
        }
        setTitle(true, title, false);
        // mLeft_bt comes from the base class; here it only closes the screen.
        mLeft_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Only canUse is displayed; the label's selected state is set to true for balance and false
     * for points.
     */
    private void setBalanceOrPointView(String type, String canUse, String have) {
        if (BALANCE.equals(type)) {
            vCanUseName.setText("我的可用余额  ");
            vCanUseName.setSelected(true);
            vCanUse.setText(canUse);
        } else if (POINT.equals(type)) {
            vCanUseName.setText("我的可用积分  ");
            vCanUse.setText(canUse);
            vCanUseName.setSelected(false);
        }


    }


    private void initView() {
        setTopView(type);
        mLayoutManager = new LinearLayoutManager(this);
        vRecycle.setLayoutManager(mLayoutManager);
        vRecycle.setHasFixedSize(true);
        adapter = new PointBalanceListAdapter();
        adapter.setType(type);
        vRecycle.setAdapter(adapter);

        // Pages load as the user scrolls down near the end of the list, not only on reaching the
        // last item.
        vRecycle.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        /// 停止滚动
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 手指触摸
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (adapter == null)
                    return;
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = adapter.getItemCount();

                // No further page is requested once the current page equals the server's page
                // count.
                if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) {
                    return;
                }

                // Fires when the last visible position is within four of the end while scrolling
                // down and no request is pending. Example: with 20 items loaded, reaching position
                // 16 or later requests the next page.
                if (lastVisibleItem >= totalItemCount - 4
                        && dy > 0 && isRefresh) {
                    //设置正在刷新标志
                    isRefresh = false;
                    mPaginationInfo.toNextPageNo();
                    getdate(mPaginationInfo, type);
                }
            }
        });

    }

    public void getdate(PaginationInfo paginationInfo, String type) {
        // Server type code: "1" for balance, "2" for points, and null for any other type.
        String balanceOrPoint = BALANCE.equals(type) ? "1" : POINT.equals(type) ? "2" : null;

        Map<String, String> paraMap1 = new HashMap<>();
        paraMap1.put("pageno", String.valueOf(paginationInfo.pageNo));
        paraMap1.put("pagesize", String.valueOf(paginationInfo.pageSize));
        // totalcount is always sent as 0; pageno and pagesize come from the current pagination.
        paraMap1.put("totalcount", "0");


        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("username", spUtil.getLoginName());
        paraMap.put("type", balanceOrPoint);

        if (BALANCE.equals(type)) {
            setBalance(paraMap1, paraMap);
        } else if (POINT.equals(type)) {
            setPoint(paraMap1, paraMap);

        }

    }

    public void setBalance(Map<String, String> pageParaMap, Map<String, String> paraMap) {


        RESTApiImpl.userGetAmountPoints_b(pageParaMap, paraMap, PBUtil.getPD(this)).subscribe(info -> {

                    if (200 == info.getCode()) {
                        // The server's pagination replaces the local one, so pageNo here is the
                        // page the reply belongs to, and it decides between appending and
                        // resetting.
                        mPaginationInfo = info.pagination;

                        BalanceListInfo.DataBean data = info.getData();
                        List<BalanceListInfo.DataBean.BalanceBean> list = data.list;

                        // Later pages are appended; only the first page updates the header and
                        // chooses between the list and the no-data text.
                        if (mPaginationInfo.pageNo > 1) {
                            adapter.addList(list);

                        } else {
                            setBalanceOrPointView(BALANCE, data.allAmount + "", data.consumptionAmoint + "");

                            if (list != null && list.size() > 0) {
                                tvNodata.setVisibility(View.GONE);
                                vRecycle.setVisibility(View.VISIBLE);

                                adapter.resetList(list);
                            } else {
                                tvNodata.setVisibility(View.VISIBLE);
                                vRecycle.setVisibility(View.GONE);//显示字
                            }
                        }

                        // Re-arms the scroll trigger after a successful reply.
                        isRefresh = true;

                    } else {
                        T.showShort(info.getMsg());
                        onPageRequestFailed();
                    }
                },
                throwable -> {
                    T.showShort(R.string.error_server);
                    onPageRequestFailed();
                });
    }

    /**
     * @param pageParaMap 分页实体
     * @param paraMap     查询参数（username、type）
     */
    public void setPoint(Map<String, String> pageParaMap, Map<String, String> paraMap) {
        RESTApiImpl.userGetAmountPoints_p(pageParaMap, paraMap, PBUtil.getPD(this)).subscribe(info -> {
                    if (200 == info.getCode()) {
                        // Same flow as setBalance, except that the header is set after the list
                        // and its values come from points and consumptionPoint.
                        mPaginationInfo = info.getPagination();
                        AmountPointInfo.DataBean data = info.getData();
                        List<AmountPointInfo.DataBean.PointBean> list = data.getPointBeans();
                        if (mPaginationInfo.pageNo > 1) {
                            adapter.addList(list);

                        } else {

                            if (list != null && list.size() > 0) {
                                tvNodata.setVisibility(View.GONE);
                                vRecycle.setVisibility(View.VISIBLE);
                                adapter.resetList(list);
                            } else {
                                tvNodata.setVisibility(View.VISIBLE);
                                vRecycle.setVisibility(View.GONE);//显示字
                            }

                            //总积分,消费积分
                            setBalanceOrPointView(POINT, data.points + "", data.consumptionPoint + "");

                        }
                        isRefresh = true;

                    } else {
                        T.showShort(info.getMsg());
                        onPageRequestFailed();
                    }

                },
                throwable -> {
                    T.showShort(R.string.error_server);
                    onPageRequestFailed();
                });
    }

    /**
     * Undoes the scroll listener's page advance only when a scroll-triggered request was pending
     * (isRefresh is false), so the next scroll retries the same page. Example: if toNextPageNo
     * moved pageNo from 2 to 3 and that request fails, pageNo returns to 2. A failed first load
     * leaves isRefresh true, so pageNo stays unchanged.
     */
    private void onPageRequestFailed() {
        if (!isRefresh) {
            mPaginationInfo.pageNo--;
            isRefresh = true;
        }
    }
}
