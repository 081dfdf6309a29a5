/*
 * Shows one tab of sorting orders for a warehouse as an expandable list, loads further pages from
 * the server on scroll, and lets the user pick a route and send checked orders for picking.
 * newInstance stores a tab position and a warehouse code. The position picks the pickflg filter
 * ("N" for 0, "Y" for 3) and decides whether checkboxes and bottom buttons show. getPickingList
 * fetches a page and either replaces or appends the adapter's rows, while isRefresh, isFirst and
 * mVisibleLastIndex gate further page loads. Group children are fetched lazily by orderDetails and
 * routes lazily by getRoutes. A successful addPick refreshes this list and switches the host
 * activity's pager.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.SorterOrderListActivity;
import com.welribex.app.afieldserviceoa.adapter.RouteListAdater;
import com.welribex.app.afieldserviceoa.adapter.SorterOrderListAdapter;
import com.welribex.app.afieldserviceoa.bean.RouteInfo;
import com.welribex.app.afieldserviceoa.bean.SorterOrderInfo;
import com.welribex.app.afieldserviceoa.bean.mall.OrderDetailsInfo;
import com.welribex.app.afieldserviceoa.bean.mall.OrderItemInfo;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分拣
 */
public class SorterOrderListFragment extends BaseFragment {
    private static final String POSITION_KEY = "positon";
    private static final String WAREHOUSE_KEY = "warehouse";

    @ViewInject(R.id.sorterRv)
    private ExpandableListView vExpandableListView;
    @ViewInject(R.id.no_data)
    private LinearLayout vNoData;
    @ViewInject(R.id.sorterBottomButton)
    private LinearLayout vBottomButton;
    @ViewInject(R.id.sorterRefresh)
    private SwipeRefreshLayout vRefresh;
    @ViewInject(R.id.sl_route)
    private Button vSlRouteBtn;
    @ViewInject(R.id.sorterButton)
    private Button vSorterButton;

    private SorterOrderListAdapter mAdapter;
    /**
     * Replaced by initPage on each refresh and by the server's copy in onPageInfo; its pageNo and
     * getTolalPages drive scroll loading.
     */
    private PaginationInfo mPaginationInfo;
    private View mView;
    private String mWarehouseCode;
    /**
     * Tab index from the arguments. 0 is the to-be-sorted tab with selection controls, 3 the
     * picked or out-of-stock tab.
     */
    private int mPositon;
    /**
     * False while a next-page request is in flight. It becomes true again only when a response
     * contains an "order" key, which blocks repeated load-more triggers.
     */
    private boolean isRefresh = true;
    /**
     * Index of the last visible row, written by onScroll and compared with the list's last index
     * in onScrollStateChanged.
     */
    private int mVisibleLastIndex;
    /**
     * Cleared once the last page is reached so no more page requests fire; a swipe refresh sets it
     * again.
     */
    private boolean isFirst = true;
    private SharedPreferencesUtil spUtil;

    private Dialog dialog;
    private RouteListAdater mDialogAdapter;
    private RecyclerView dialogRouteRv;
    /**
     * Route filter sent with every list request. It is null until the user picks a route, and ""
     * after the all-routes entry is picked.
     */
    private String mRouteCode;
    /**
     * The pickflg filter sent to the server. Only positions 0 and 3 set it, so other positions
     * send null.
     */
    private String mOrderType;

    public static SorterOrderListFragment newInstance(int position, String warehouseCode) {
        SorterOrderListFragment instance = new SorterOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_KEY, position);
        bundle.putString(WAREHOUSE_KEY, warehouseCode);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Positions other than 0 and 3 leave mOrderType unchanged.
     */
    public void setOrderType(int mPositon) {
        if (mPositon == 0) {
            // 待分拣
            mOrderType = "N";
        } else if (mPositon == 3) {
            // 已拣货/缺货
            mOrderType = "Y";
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its injected widgets are built once and reused; the argument reads and the
        // init steps below rerun on each call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.view_sorterorderlist_fragment, container, false);
            ViewUtils.inject(this, mView);
        }
        Bundle args = getArguments();
        mPositon = args.getInt(POSITION_KEY);
        mWarehouseCode = args.getString(WAREHOUSE_KEY);
        spUtil = SharedPreferencesUtil.getInstance(getActivity());
        setOrderType(mPositon);
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        // initRouteDialog returns early once the dialog exists. initPage runs before initData, so
        // the first request carries a fresh PaginationInfo.
        initRouteDialog();
        initPage();
        initView();
        initData();
        return mView;
    }


    private void initView() {
        // A new adapter is made on each onCreateView, so the list stays empty until initData's
        // response arrives.
        mAdapter = new SorterOrderListAdapter(getActivity());
        mAdapter.setPositon(mPositon);
        if (mPositon == 0) {
            // 待分拣
            mAdapter.setCheckBoxVisible(View.VISIBLE);
            vSlRouteBtn.setVisibility(View.VISIBLE);
            vSorterButton.setVisibility(View.VISIBLE);
        } else {
            // 已拣货/缺货
            mAdapter.setCheckBoxVisible(View.GONE);
            vSlRouteBtn.setVisibility(View.GONE);
            vSorterButton.setVisibility(View.GONE);
        }
        vExpandableListView.setAdapter(mAdapter);
        // Adapter callback for group taps. When the group has no children loaded yet, it starts
        // orderDetails, whose result arrives later through setChildList; expansion is toggled
        // right away either way.
        mAdapter.setOnGroupClickListener(new SorterOrderListAdapter.OnGroupClickListener() { // 回调
            @Override
            public void groupClickListener(int childposition, SorterOrderInfo orderInfo) {
                if (orderInfo.list == null) {
                    // 数据为空时，进入网络请求
                    orderDetails(orderInfo, childposition);
                }
                if (vExpandableListView.isGroupExpanded(childposition)) {
                    vExpandableListView.collapseGroup(childposition);
                } else {
                    vExpandableListView.expandGroup(childposition);
                }
            }
        });
        // The list's own group click toggles expansion and returns true, marking the click as
        // handled by this listener.
        vExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView v, View parent, int groupPosition, long id) {
                if (!v.isGroupExpanded(groupPosition)) {
                    v.expandGroup(groupPosition); // expand
                } else {
                    v.collapseGroup(groupPosition); // collapse
                }
                return true;
            }

        });
        vExpandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount counts the rows the list shows, so children of expanded groups are
                // included.
                int itemsLastIndex = vExpandableListView.getCount() - 1; //数据集最后一项的索引
                //滚动到底部
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && (mVisibleLastIndex == itemsLastIndex) && isRefresh && isFirst) {
                    // Reached only when scrolling has stopped on the last row, no request is
                    // pending and the last page has not been hit; clearing the flag blocks repeat
                    // triggers. With pageNo 2 of 5 it advances to 3 and requests; with 5 of 5 it
                    // sets isFirst false and returns, leaving isRefresh false.
                    isRefresh = false;
                    if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) {
                        isFirst = false;
                        return;
                    }
                    mPaginationInfo.toNextPageNo();
                    getPickingList(mPaginationInfo, mOrderType, mWarehouseCode, mRouteCode);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // After the last page has been reached, the last visible index stops updating.
                if ((mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) && !isFirst) {
                    return;
                }
                // Index of the last visible row. For example, first 10 with 10 visible gives 19,
                // which matches the last index of a 20-row list.
                mVisibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
        vRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        vRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-enables paging before refreshData resets pagination to a fresh page.
                isFirst = true;
                refreshData();
            }
        });
    }

    private void initPage() {
        mPaginationInfo = new PaginationInfo();
    }

    public void refreshData() {
        refreshData(mWarehouseCode);
    }

    /**
     * Resets pagination, so the response replaces the adapter's rows instead of appending to them.
     */
    public void refreshData(String mWarehouseCode) {
        this.mWarehouseCode = mWarehouseCode;
        initPage();
        getPickingList(mPaginationInfo, mOrderType, this.mWarehouseCode, mRouteCode);
    }

    private void initData() {
        getPickingList(mPaginationInfo, mOrderType, mWarehouseCode, mRouteCode);
    }

    /**
     * On the to-be-sorted tab the route button stays visible, so another route can still be chosen
     * on an empty list. The sorter button turns INVISIBLE and keeps its layout space, while other
     * tabs hide the whole bottom bar.
     */
    private void showNoData() {
        vNoData.setVisibility(View.VISIBLE);
        vExpandableListView.setVisibility(View.GONE);
        if (mPositon == 0) {
            vSlRouteBtn.setVisibility(View.VISIBLE); // 显示线路选择
            vSorterButton.setVisibility(View.INVISIBLE); // 隐藏分拣按钮
        } else {
            vBottomButton.setVisibility(View.GONE);
        }
    }

    private void hideNoData() {
        vNoData.setVisibility(View.GONE);
        vExpandableListView.setVisibility(View.VISIBLE);
        // The bottom bar returns on every tab; on tabs other than 0 its buttons stay hidden from
        // initView.
        vBottomButton.setVisibility(View.VISIBLE);
        if (mPositon == 0) {
            vSorterButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.sl_route)
    public void onSlRouteClick(View view) {
        // Both are built in initRouteDialog during onCreateView; before that the click does
        // nothing.
        if (dialog == null || mDialogAdapter == null) return;
        // Routes are fetched only while the dialog list is empty. getRoutes shows the dialog after
        // a successful load, and later clicks just show it.
        if (mDialogAdapter.getItemCount() < 1) {
            getRoutes(spUtil.getVendorCode());
        } else {
            dialog.show();
        }
    }

    @OnClick(R.id.sorterButton)
    public void onButtonClick(View view) {
        // The whole checked list goes to getOrders, and the route code sent comes from its first
        // entry only.
        List<SorterOrderInfo> checkList = mAdapter.getCheckList();
        if (null != checkList && checkList.size() > 0) {
            addPick(getOrders(checkList), checkList.get(0).routeCode);
        } else {
            Toast.makeText(getActivity(), "您没有选择订单", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins the ids of entries whose isCheck is true. Ids 12 and 34 build ",12,34", and
     * substring(1) gives "12,34"; a buffer of two characters or fewer gives null.
     */
    public String getOrders(List<SorterOrderInfo> checkList) {
        StringBuffer allOrder = new StringBuffer();
        for (SorterOrderInfo sorderInfo : checkList) {
            if (sorderInfo.isCheck) {
                allOrder.append(("," + sorderInfo.orderId));
            }
        }
        return (!TextUtils.isEmpty(allOrder.toString())) && (allOrder.length() > 2) ? allOrder.substring(1) : null;
    }

    private void initRouteDialog() {
        // Built once per fragment instance; later onCreateView calls keep the existing dialog and
        // its loaded routes.
        if (null != dialog) return;
        dialog = new Dialog(getActivity(), R.style.dialog);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_selfcollects_dialog, null);
        dialogRouteRv = (RecyclerView) inflate.findViewById(R.id.self_collects);
        TextView dialog_title = (TextView) inflate.findViewById(R.id.dialog_title);
        dialog_title.setText("选择线路");
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        dialogRouteRv.setLayoutManager(layoutmanager);
        dialogRouteRv.setHasFixedSize(true);
        dialogRouteRv.setItemAnimator(new DefaultItemAnimator());
        mDialogAdapter = new RouteListAdater();
        dialogRouteRv.setAdapter(mDialogAdapter);
        dialogRouteRv.setOnItemClickListener(new RecyclerView.OnItemClickListener() { // 回调
            @Override
            public void onItemClick(View view, int position) {
                String routeCode = mDialogAdapter.getItem(position).routeCode;
                // Refreshes only when a non-null route code differs from the current one; picking
                // the same route just closes the dialog. The all-routes entry's "" differs from
                // the initial null, so it also triggers a refresh.
                if (null != routeCode && !routeCode.equals(mRouteCode)) {
                    mRouteCode = mDialogAdapter.getItem(position).routeCode;
                    refreshData();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
    }

    /**
     * The parameter shadows the field, so the pageNo checks in onSuccess read this request's
     * object, not one that onPageInfo installs.
     */
    private void getPickingList(final PaginationInfo mPaginationInfo, String pickflg, String whc, String routecode) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getpickinglist2");
        requestInfo.addString("type", "picking");
        requestInfo.addObject("pagination", mPaginationInfo);
        // Request parameters are the order flag, warehouse and route, plus the user, vendor and
        // logistic codes from preferences.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pickflg", pickflg);
        hashMap.put("userno", spUtil.getUserId());
        hashMap.put("whc", whc);
        hashMap.put("vendoruserno", spUtil.getVendorCode());
        hashMap.put("routecode", routecode);
        hashMap.put("logisticCode", spUtil.getVendorUserName());
        requestInfo.addString("para", hashMap);
        new HttpQpwa<String>(getActivity()).sendPost(requestInfo, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                // Stops the swipe spinner on every outcome, success or failure.
                vRefresh.setRefreshing(false);
                if (200 == code && null != result) {
                    List<SorterOrderInfo> sorterOrderList = null;
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        if (jsonObject.has("order")) {
                            sorterOrderList = JSONUtils.fromJsonArray(jsonObject.getJSONArray("order").toString(), new TypeToken<List<SorterOrderInfo>>() {
                            });
                            // Only a response with an "order" key re-enables scroll paging.
                            isRefresh = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty result shows the no-data view only on the first page; an empty
                    // later page leaves the loaded rows in place.
                    if (null == sorterOrderList || sorterOrderList.size() == 0) {
                        // 没有单子
                        if (mPaginationInfo.pageNo <= 1) {
                            showNoData();
                        }
                    } else {
                        // Page 1 replaces the adapter's rows and hides the no-data view, and any
                        // later page appends; pageNo 2 adds its orders below those of page 1.
                        if (mPaginationInfo.pageNo > 1) {
                            mAdapter.addList(sorterOrderList);
                        } else {
                            mAdapter.setList(sorterOrderList);
                            hideNoData();
                        }
                    }
                } else {
                    showNoData();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                vRefresh.setRefreshing(false);
                Log.e("errorcode=" + code + " msssage=" + msg);
                // 40004 is treated as a network error and any other code as a server error; both
                // show the no-data view.
                if (40004 == code) { // 网络错误
                    T.showErrorNet();
                    showNoData();
                } else {
                    T.showErrorServer();
                    showNoData();
                }
            }

            @Override
            public void onPageInfo(PaginationInfo paginationInfo) {
                // The server's pagination replaces the field, giving later scroll checks the
                // current page and the total page count.
                SorterOrderListFragment.this.mPaginationInfo = paginationInfo;
            }

            @Override
            public void onDeviceInfo(DeviceInfo deviceinfo) {

            }
        });
    }

    /**
     * mOrders is the comma-joined id list from getOrders; the pick carries the current warehouse
     * and the user's nickname from preferences.
     */
    private void addPick(String mOrders, String routecode) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "addPick");
        requestInfo.addString("type", "picking");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pickUserNo", spUtil.getUserId());
        hashMap.put("orderIds", mOrders);
        hashMap.put("pickName", spUtil.getNikeName());
        hashMap.put("whC", mWarehouseCode);
        hashMap.put("routeCode", routecode);
        hashMap.put("logisticCode", spUtil.getVendorUserName());
        requestInfo.addString("para", hashMap);
        new HttpQpwa<String>(getActivity()).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                if (200 == code) {
                    // Only the to-be-sorted tab refreshes itself, then moves the host pager to
                    // index 2 and refreshes that page's list with the same warehouse. This needs
                    // the host activity to be SorterOrderListActivity.
                    if (mPositon == 0) { // 待分拣
                        // 重新刷新当前订单页面
                        refreshData();
                        // 跳转到拣货页面。重新刷新拣货页面。
                        ((SorterOrderListActivity) getActivity()).vViewPager.setCurrentItem(2);
                        ((SorterOrderListActivity) getActivity()).pickGoodsList.refreshData(mWarehouseCode);
                    }
                } else {
                    // Non-200 codes show the server's message.
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e("errorcode=" + code + " msssage=" + msg);
                if (40004 == code) { // 网络错误
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * childposition is the group index; on success the parsed order items become that group's
     * children.
     */
    public void orderDetails(final SorterOrderInfo orderInfo, final int childposition) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getDetail2");
        requestInfo.addString("type", "order");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderid", orderInfo.orderId);
        hashMap.put("typeValue", "1"); // typeValue=1
        // The truck flag is sent only when truckFlg is exactly "Y".
        if (null != orderInfo.truckFlg && "Y".equals(orderInfo.truckFlg)) { // 只有为Y时才查
            hashMap.put("truck", "1");
        }
        requestInfo.addString("para", hashMap);
        new HttpQpwa<String>(getActivity()).sendPost(requestInfo, null, true, new OnHttpResult() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                if (200 == code && null != result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (jsonObject.has("order")) {
                            // 存在 判断是否有值
                            OrderDetailsInfo fromJson = JSONUtils.fromJson(jsonObject.getJSONObject("order").toString(), OrderDetailsInfo.class);
                            List<OrderItemInfo> orderItem = fromJson.orderItem;
                            mAdapter.setChildList(childposition, orderItem);

                        }
                    } catch (Exception e) {
                        // Any exception while parsing is only logged, leaving the group without
                        // children.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.no_order_details, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e("errorcode=" + code + " msssage=" + msg);
                if (40004 == code) { // 网络错误
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Loads the vendor's routes into the dialog adapter and shows the dialog once they arrive.
     */
    public void getRoutes(final String vendorCode) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getWhcRoute");
        requestInfo.addString("type", "picking");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("vendorcode", vendorCode);
        requestInfo.addString("para", hashMap);
        new HttpQpwa<String>(getActivity()).sendPost(requestInfo, null, true, new OnHttpResult() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                if (200 == code && null != result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (jsonObject.has("routelist")) {
                            List<RouteInfo> routeList = JSONUtils.fromJsonArray(jsonObject.getJSONArray("routelist").toString(), new TypeToken<List<RouteInfo>>() {
                            });
                            // An extra "全部线路" entry with an empty route code goes at the end of
                            // the list; picking it sends "" as the route filter.
                            RouteInfo routeInfo = new RouteInfo();
                            routeInfo.routeCode = "";
                            routeInfo.routeName = "全部线路";
                            routeList.add(routeInfo);
                            mDialogAdapter.setList(routeList);
                            // 显示
                            dialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 code or a null result shows the server's message and leaves the
                    // dialog closed.
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (40004 == code) { // 网络错误
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }
}
