/*
 * Shows one warehouse's picking bills as a paged, expandable list and lets the user claim a
 * checked bill. onCreateView reads the warehouse and position arguments, builds a fresh adapter
 * and listeners, then loads page one through getPickingList. Scrolling to the last group loads the
 * next page, and the isRefresh and isFirst flags decide whether that is allowed. Expanding a group
 * whose bill has no child list calls getPickDetail for its goods. The sorter button sends
 * goToPick, and on success at position 1 the host SorterOrderListActivity is told to switch tabs
 * and reload.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.SorterOrderListActivity;
import com.welribex.app.afieldserviceoa.adapter.SorterSortingOrderListAdapter;
import com.welribex.app.afieldserviceoa.bean.SorterSortingBillInfo;
import com.welribex.app.afieldserviceoa.bean.SorterSortingGoodsInfo;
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

/**
 * Paged, expandable list of picking bills for one warehouse. The sorter button is always shown; the
 * position argument decides what a successful goToPick does next.
 */
public class SorterSortingListFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreateView; both sides must use the
     * same constants or the warehouse and position arrive as null and 0.
     */
    private static final String WAREHOUSE_KEY = "warehouse";
    private static final String POSITION_KEY = "positon";
    /**
     * Inflated once and reused by later onCreateView calls, so the injected views stay the same
     * objects for the fragment's lifetime.
     */
    private View mView;
    @ViewInject(R.id.sorterRv)
    private ExpandableListView vExpandableListView;
    @ViewInject(R.id.no_data)
    private LinearLayout vNoData;
    private SorterSortingOrderListAdapter mAdapter;
    @ViewInject(R.id.sorterButton)
    private Button vSorterButton;
    @ViewInject(R.id.sorterBottomButton)
    private LinearLayout vBottomButton;
    @ViewInject(R.id.sorterRefresh)
    private SwipeRefreshLayout vRefresh;
    /**
     * Replaced by a new object in initPage and by the server's page info in onPageInfo, so the
     * scroll listener always compares against the latest response.
     */
    private PaginationInfo mPaginationInfo;
    /**
     * Paging gate: cleared when a next-page load starts, set again only by a list response with
     * code 200 and non-null data, so at most one scroll-triggered load is pending.
     */
    private boolean isRefresh = true;
    private int mVisibleLastIndex;
    private String mWarehouseCode;
    private SharedPreferencesUtil spUtil;
    /**
     * Cleared when a scroll reaches the last page, which stops further page loads until the swipe
     * handler sets it again.
     */
    private boolean isFirst = true;
    /**
     * Position from newInstance; 0 shows the sorter button in hideNoData, and 1 makes a successful
     * goToPick refresh and switch the host's tab.
     */
    private int mPositon;

    public SorterSortingListFragment() {
    }

    /**
     * Arguments are used instead of constructor fields because Android keeps them when it
     * recreates the fragment, and onCreateView reads nothing else.
     */
    public static SorterSortingListFragment newInstance(int positon, String warehouseCode) {

        SorterSortingListFragment sorterSortingListFragment = new SorterSortingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_KEY, positon);
        bundle.putString(WAREHOUSE_KEY, warehouseCode);
        sorterSortingListFragment.setArguments(bundle);
        return sorterSortingListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused mView is not inflated or injected again, but the steps below still run on each
        // call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.view_sortersortinglist_fragment, container, false);
            ViewUtils.inject(this, mView);
        }
        Bundle bundle = getArguments();
        mPositon = bundle.getInt(POSITION_KEY);
        mWarehouseCode = bundle.getString(WAREHOUSE_KEY);
        spUtil = SharedPreferencesUtil.getInstance(getActivity());
        // A view can have only one parent, so the cached view is detached from its previous
        // container before it is returned again.
        ViewGroup p = (ViewGroup) mView.getParent();
        if (p != null) {
            p.removeView(mView);
        }
        // initPage must run before initData, because getPickingList reads mPaginationInfo;
        // initView runs every time, so each call installs a fresh, empty adapter.
        initPage();
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mAdapter = new SorterSortingOrderListAdapter(getActivity());
        vSorterButton.setVisibility(View.VISIBLE);
        vExpandableListView.setAdapter(mAdapter);

        mAdapter.setOnGroupClickListener(new SorterSortingOrderListAdapter.OnGroupClickListener() {
            @Override
            public void groupClickListener(int groupPosition, SorterSortingBillInfo billInfo) {
                // Goods are fetched only while the bill has no child list; the group is toggled at
                // once and the children appear when setChildList fills them.
                if (billInfo.list == null) {
                    getPickDetail(billInfo.pkNo, billInfo.typeValue, groupPosition);
                }
                if (vExpandableListView.isGroupExpanded(groupPosition)) {
                    vExpandableListView.collapseGroup(groupPosition);
                } else {
                    vExpandableListView.expandGroup(groupPosition);
                }
            }
        });
        // Returning true marks the click handled, so the list does not apply its own expand or
        // collapse on top of this toggle.
        vExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (!parent.isGroupExpanded(groupPosition)) {
                    parent.expandGroup(groupPosition);
                } else {
                    parent.collapseGroup(groupPosition);
                }
                return true;
            }
        });

        vExpandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int lastIndex = mAdapter.getGroupCount() - 1;
                // Example: group count 10 gives lastIndex 9, so a load starts only when scrolling
                // stops with row 9 as the last visible one, no load is pending, and the end has
                // not been reached.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && mVisibleLastIndex == lastIndex && isRefresh && isFirst) {
                    isRefresh = false;
                    // On the last page no request is sent, and isRefresh stays false until a later
                    // list response sets it.
                    if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) {
                        isFirst = false;
                        return;
                    }
                    mPaginationInfo.toNextPageNo();
                    getPickingList(mPaginationInfo, mWarehouseCode);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the end is reached, the last visible index stops updating, so the idle
                // check above cannot match again.
                if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages() && !isFirst) {
                    return;
                }
                // Example: first visible 5 and 6 visible rows give index 10.
                mVisibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
        vRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        vRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-enables paging that an earlier scroll to the last page turned off.
                isFirst = true;
                refreshData();
            }
        });
    }

    private void initPage() {
        mPaginationInfo = new PaginationInfo();
    }

    /**
     * Reloads page one for the current warehouse; unlike the swipe handler it leaves isFirst as it
     * is.
     */
    public void refreshData() {
        refreshData(mWarehouseCode);
    }

    /**
     * Public entry point: replaces the warehouse code and restarts at page one, so the next
     * response replaces the list instead of extending it.
     */
    public void refreshData(String warehourse) {
        this.mWarehouseCode = warehourse;
        initPage();
        getPickingList(mPaginationInfo, mWarehouseCode);
    }

    private void initData() {
        getPickingList(mPaginationInfo, mWarehouseCode);
    }

    private void showNoData() {
        vNoData.setVisibility(View.VISIBLE);
        vExpandableListView.setVisibility(View.GONE);
        vBottomButton.setVisibility(View.GONE);
    }

    private void hideNoData() {
        vNoData.setVisibility(View.GONE);
        vExpandableListView.setVisibility(View.VISIBLE);
        vBottomButton.setVisibility(View.VISIBLE);
        if (mPositon==0){
            vSorterButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.sorterButton)
    public void onButtonClick(View v) {
        // getCheckInfo returns null when nothing is selected, and then only a short toast is shown
        // and no request is sent.
        SorterSortingBillInfo sortingBillInfo = mAdapter.getCheckInfo();
        if (sortingBillInfo != null) {
            goToPick(sortingBillInfo.typeValue, sortingBillInfo.pkNo);
        }else {
            Toast.makeText(getActivity(),"请您先选择订单在拣货",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests one page of picking bills; statusFlg is fixed, while the warehouse, vendor user
     * name and user id come from arguments and stored preferences.
     */
    private void getPickingList(final PaginationInfo paginationInfo, String warehourseCode) {
        RequestInfo request = new RequestInfo();
        request.addString("oper", "getPickList");
        request.addString("type", "picking");
        request.addObject("pagination", paginationInfo);
        HashMap<String, String> para = new HashMap<>();
        para.put("statusFlg", "W");
        para.put("whC", warehourseCode);
        para.put("logisticCode", spUtil.getVendorUserName());
        para.put("pickUserNo", spUtil.getUserId());
        request.addString("para", para);

        new HttpQpwa<String>(getActivity()).sendPost(request, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onSuccess(int errcode, String desc, String data) {
                vRefresh.setRefreshing(false);
                // Any code other than 200, or null data, hides the list even when earlier pages
                // are already shown.
                if (errcode == 200 && (data != null)) {
                    List<SorterSortingBillInfo> billInfos = JSONUtils.fromJsonArray(data, new TypeToken<List<SorterSortingBillInfo>>() {
                    });
                    isRefresh = true;
                    // An empty later page keeps the rows already loaded; only an empty first page
                    // switches to the no-data view.
                    if (billInfos == null || billInfos.size() == 0) {
                        if (paginationInfo.pageNo <= 1) {
                            showNoData();
                        }
                    } else {
                        // Pages after the first append; page one replaces the adapter's rows and
                        // brings back the list and the bottom buttons.
                        if (paginationInfo.pageNo > 1) {
                            mAdapter.addList(billInfos);
                        } else {
                            mAdapter.setList(billInfos);
                            hideNoData();
                        }
                    }
                } else {
                    showNoData();
                }
            }

            @Override
            public void onDeviceInfo(DeviceInfo deviceInfo) {

            }

            @Override
            public void onFailed(int errcode, String msg) {
                vRefresh.setRefreshing(false);
                Log.e("errorcode=" + errcode + " msssage=" + msg);
                // Both branches show the no-data view; error code 40004 picks the network message
                // and every other code the server message.
                if (40004 == errcode) {
                    T.showErrorNet();
                    showNoData();
                } else {
                    T.showErrorServer();
                    showNoData();
                }
            }

            // Keeps the server's pagination, so later checks against the total page count use its
            // numbers.
            @Override
            public void onPageInfo(PaginationInfo pageInfo) {
                mPaginationInfo = pageInfo;
            }
        });
    }

    /**
     * Loads the goods of one bill; the final group index tells setChildList which group receives
     * the children.
     */
    private void getPickDetail(String masPkNo, String typeValue, final int position) {
        RequestInfo request = new RequestInfo();
        request.addString("oper", "getPickDetail");
        request.addString("type", "picking");
        HashMap<String, String> para = new HashMap<>();
        para.put("masPkNo", masPkNo);
        para.put("typeValue", typeValue);
        request.addString("para", para);

        new HttpQpwa<String>(getActivity()).sendPost(request, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errcode, String desc, String data) {
                if (errcode == 200 && (data != null)) {
                    List<SorterSortingGoodsInfo> goodsInfos = JSONUtils.fromJsonArray(data, new TypeToken<List<SorterSortingGoodsInfo>>() {
                    });
                    // Nothing is stored when the code is not 200 or the data is null, so the
                    // bill's list stays null and the next click on the group asks again.
                    mAdapter.setChildList(position, goodsInfos);
                }
            }

            @Override
            public void onFailed(int errcode, String msg) {
                Log.e("errorcode=" + errcode + " msssage=" + msg);
                if (40004 == errcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Claims one bill for the current user and vendor; any result other than 200 shows the
     * server's description as a toast.
     */
    private void goToPick(String typeValue, String pkNo) {
        RequestInfo request = new RequestInfo();
        request.addString("oper", "goToPick");
        request.addString("type", "picking");
        HashMap<String, String> para = new HashMap<>();
        para.put("pickUserNo", spUtil.getUserId());
        para.put("pkNo", pkNo);
        para.put("typeValue", typeValue);
        para.put("logisticCode", spUtil.getVendorUserName());
        request.addString("para", para);

        new HttpQpwa<String>(getActivity()).sendPost(request, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errcode, String desc, String data) {
                if (errcode == 200) {
                    // Only position 1 reacts to success; this cast requires the host activity to
                    // be a SorterOrderListActivity, and its tab 2 and pickGoodsList are then
                    // refreshed for the same warehouse.
                    if (mPositon==1) {
                        refreshData();
                        ((SorterOrderListActivity) getActivity()).setFragmentItem(2);
                        ((SorterOrderListActivity) getActivity()).pickGoodsList.refreshData(mWarehouseCode);
                    }
                } else {
                    Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errcode, String msg) {
                Log.e("errorcode=" + errcode + " msssage=" + msg);
                if (40004 == errcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }
}
