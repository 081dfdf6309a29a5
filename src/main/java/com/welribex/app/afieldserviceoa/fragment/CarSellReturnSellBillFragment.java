/*
 * Shows a paged, pull-to-refresh list of truck return bills and opens a detail screen for a tapped
 * row. newInstance stores the tab position, and onCreateView reads it once, builds the list in
 * initView and sends the first request through initData. getReturnListForTruck sends every
 * request. The tab position picks its "returntype" ("N" or "Y") through setDateType, and its
 * callbacks replace the rows on page 1 and append them on later pages. mPaginationInfo and
 * isRefresh are shared between the scroll listener and the callbacks: scrolling advances the page
 * and blocks further page requests until a reply or failure arrives.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.CarSellReturnSellBillDetailActivity;
import com.welribex.app.afieldserviceoa.adapter.CarselReturnSellBillAdapter;
import com.welribex.app.afieldserviceoa.bean.CarSellReturnSellBillInfo;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.HashMap;
import java.util.List;

/**
 * @类名称: CarSellReturnSellBillFragment
 * @包名: com.welribex.app.afieldserviceoa.fragment
 * @类描述: 退货单列表的fragment
 */
public class CarSellReturnSellBillFragment extends BaseFragment{

    public static final String BILL_KEY = "bill";
    /**
     * Passed to getActivity().startActivityForResult, so the detail screen's result goes to the
     * host activity, not to this fragment.
     */
    public static final int REQUEST_CODE = 1 ;
    private static final String FRAGMENT_POSITION_KEY = "position";

    private View mView;
    private CarselReturnSellBillAdapter mAdapter;
    /**
     * Overwritten on every scroll event and read only inside onScrolled.
     */
    private int firstVisibleItem, lastVisibleItem;
    private PaginationInfo mPaginationInfo;
    @ViewInject(R.id.rcleView)
    private RecyclerView rcleView;//退货红框内列表Rcle
    @ViewInject(R.id.no_data)
    private SwipeRefreshLayout lvNoData;//没有数据状态的刷新控件
    @ViewInject(R.id.swipeRefresh)
    private SwipeRefreshLayout vRefresh;//有数据刷新控件
    private SharedPreferencesUtil spUtil;//存储数据Prf
    /**
     * Cleared when a scroll request is sent and set back in every reply branch and in onFailed, so
     * only one scroll-triggered request waits at a time.
     */
    private boolean isRefresh = true;
    private int mPosition = -1;

    private boolean isFirstVisible = true;//标识是否是第一次可视状态：配合fragment加载时机实现懒加载

    /**
     * 对外声明初始化界面提供方法
     */
    public static CarSellReturnSellBillFragment newInstance(int position) {
        CarSellReturnSellBillFragment pickBillFragment = new CarSellReturnSellBillFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_POSITION_KEY, position);
        pickBillFragment.setArguments(bundle);
        return pickBillFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and the first request is sent once per instance; a later
        // onCreateView reuses the cached view.
        if (this.mView == null) {
            this.mView = inflater.inflate(R.layout.view_carsell_pickbill_fragment, container, false);

            ViewUtils.inject(this, this.mView);
            spUtil = SharedPreferencesUtil.getInstance(getActivity());
            Bundle bundle = getArguments();
            mPosition = bundle.getInt(FRAGMENT_POSITION_KEY);
            initView();
            initData();
        }

        // The cached view may still be attached to its previous container, and a View can have
        // only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    public void initView() {
        rcleView.setHasFixedSize(true);
        rcleView.setItemAnimator(new DefaultItemAnimator());
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rcleView.setLayoutManager(mLayoutManager);
        // Every row uses the same adapter flag; this fragment has no type argument.
        mAdapter = new CarselReturnSellBillAdapter("pick");
        rcleView.setAdapter(mAdapter);

        rcleView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CarSellReturnSellBillInfo entity = mAdapter.getItemInfo(position);
                startReturnSellBillDetail(entity);
            }
        });

        rcleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mAdapter != null) {
                    // Pull-to-refresh works only while the first row is visible, so a downward
                    // swipe in the middle of the list scrolls instead of reloading.
                    firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem == 0) {
                        vRefresh.setEnabled(true);
                    } else {
                        vRefresh.setEnabled(false);
                    }
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    int count = mAdapter.getItemCount();
                    if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) {
                        return;
                    }
                    int lastChi = 4;
                    // Example: with 20 rows, scrolling down until row 16 is visible meets 16 >= 20
                    // - 4. If isRefresh is true, the page number is advanced and the next page is
                    // requested.
                    if (lastVisibleItem >= (count - lastChi) && dy > 0 && isRefresh) {
                        isRefresh = false;
                        mPaginationInfo.toNextPageNo();
                        getReturnListForTruck(mPaginationInfo, setDateType());
                    }
                }
            }
        });

        // 设定下拉刷新监听
        vRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The list view and the no-data view both reload from the first page.
        vRefresh.setOnRefreshListener(() -> refresh());

        // 设定下拉刷新监听
        lvNoData.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        lvNoData.setOnRefreshListener(() -> refresh());
    }

    public void refresh() {
        // A new PaginationInfo restarts paging from its initial page.
        mPaginationInfo = new PaginationInfo();
        getReturnListForTruck(mPaginationInfo, setDateType());
    }

    /**
     * Shows exactly one of the two SwipeRefreshLayouts: true shows the list, false shows the
     * no-data view.
     */
    public void setNoDataView(boolean hasDataView) {
        if (hasDataView) {
            vRefresh.setVisibility(View.VISIBLE);
            lvNoData.setVisibility(View.GONE);
        } else {
            vRefresh.setVisibility(View.GONE);
            lvNoData.setVisibility(View.VISIBLE);
        }
    }

    public void initData() {
        // isFirstVisible makes the first-page request happen once per instance.
        if (isFirstVisible) {
            mPaginationInfo = new PaginationInfo();
            getReturnListForTruck(mPaginationInfo, setDateType());
            isFirstVisible = false;
        }
    }

    /**
     * Position 0 gives "N" and position 1 gives "Y"; any other value, including the initial -1,
     * gives "N".
     */
    public String setDateType(){
        if(mPosition==0){
            return "N";
        }else if(mPosition==1){
            return "Y";
        }else {
            return "N";
        }
    }




    /**
     * Sends operation "getReturnListForTruck" with the pagination object and a "para" map holding
     * the user name and the return type.
     */
    private void getReturnListForTruck(PaginationInfo pageInfo, String returnType) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getReturnListForTruck");
        requestInfo.addString("type", "return");
        requestInfo.addObject("pagination", pageInfo);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("username", spUtil.getUserName());
        map.put("returntype",returnType);

        requestInfo.addString("para", map);

        HttpQpwa<String> httpQpwa = new HttpQpwa<>(
                getActivity());
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResultComplete<String>() {


            @Override
            public void onSuccess(int code, String msg, String result) {
                if (vRefresh.isRefreshing()) {
                    vRefresh.setRefreshing(false);
                }
                if (lvNoData.isRefreshing()) {
                    lvNoData.setRefreshing(false);
                }
                if (code == 200 && result != null) {
                    // Unlike the pick-bill list, the whole reply body is parsed as the array of
                    // bills, with no wrapping object.
                    List<CarSellReturnSellBillInfo> entitys = JSONUtils.fromJsonArray(result,
                            new TypeToken<List<CarSellReturnSellBillInfo>>(){});
                    if (entitys != null && entitys.size() > 0) {
                        // Page 1 replaces the rows and later pages append. An empty list on page 1
                        // clears the rows and shows the no-data view; later it changes nothing.
                        if (mPaginationInfo.pageNo == 1) {
                            setNoDataView(true);
                            mAdapter.clear();
                        }
                        mAdapter.addList(entitys);
                    } else if (mPaginationInfo.pageNo == 1) {
                        mAdapter.clear();
                        setNoDataView(false);
                    }
                    // isRefresh is reset on every reply, even an empty or failed one, so
                    // scrolling can request again.
                    isRefresh = true;
                } else {
                    // A non-200 code or a null body on page 1 shows the no-data view but leaves
                    // the adapter rows in place.
                    isRefresh = true;
                    if (mPaginationInfo.pageNo == 1) {
                        setNoDataView(false);
                    }
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                isRefresh = true;
                if (vRefresh.isRefreshing()) {
                    vRefresh.setRefreshing(false);
                }
                if (lvNoData.isRefreshing()) {
                    lvNoData.setRefreshing(false);
                }

                if (mPaginationInfo.pageNo == 1) {
                    setNoDataView(false);
                }
                // Code 40004 shows the network-error toast, and every other code shows the
                // server-error toast.
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

            @Override
            public void onPageInfo(PaginationInfo pageInfo) {
                // Replaces the shared pagination object, so the page checks in onSuccess and
                // onScrolled read the server's values.
                mPaginationInfo = pageInfo;
            }

            @Override
            public void onDeviceInfo(DeviceInfo deviceInfo) {
            }
        });
    }

    /**
     * Sends the tapped bill under BILL_KEY and starts the detail screen from the host activity
     * with REQUEST_CODE.
     */
    public void startReturnSellBillDetail(CarSellReturnSellBillInfo bill) {
        Intent intent = new Intent(getActivity(),
                CarSellReturnSellBillDetailActivity.class);
        intent.putExtra(BILL_KEY, bill);
        getActivity().startActivityForResult(intent, REQUEST_CODE);
    }

}
