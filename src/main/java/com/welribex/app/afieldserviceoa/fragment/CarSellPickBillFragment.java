/*
 * Shows a paged, pull-to-refresh list of car-sale bills of one kind, picked by the "type" argument
 * ("I" or "O"), and opens an edit or detail screen when a row is tapped. newInstance stores
 * position and type in the arguments, and onCreateView reads them once, builds the list through
 * initView and sends the first request through initData. Every request goes through
 * getPickBillList, whose callbacks replace the rows on page 1, append them on later pages, and
 * switch between the list view and the no-data view. mPaginationInfo is shared state: scrolling
 * advances it, refresh replaces it, and onPageInfo overwrites it with the server's copy. isRefresh
 * keeps scrolling from sending a second page request while one is still waiting for its reply.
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
import com.welribex.app.afieldserviceoa.activity.CarSellBillDetailActivity;
import com.welribex.app.afieldserviceoa.activity.CarsellNewPickBillActivity;
import com.welribex.app.afieldserviceoa.adapter.CarsellPickBillAdapter;
import com.welribex.app.afieldserviceoa.bean.CarSellBillInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名称: CarSellPickBillFragment
 * @包名: com.welribex.app.afieldserviceoa.fragment
 * @类描述: 车销提货单、退货单列表的fragment
 */
public class CarSellPickBillFragment extends BaseFragment {

    /**
     * Handed to CarsellPickBillAdapter when the type is "I"; BACK_FLG is handed over when the type
     * is "O".
     */
    public static final String PICK_FLG = "pick";//由于该fragment展示的是提货单和退货单，且相关功能基本相同，所以需要配置
    public static final String BACK_FLG = "back";
    /**
     * Extra key under which the tapped CarSellBillInfo goes to both the edit screen and the detail
     * screen.
     */
    public static final String BILL_KEY = "bill";//bill的key
    public static final String DATA_FLG_KEY = "dataFlgKey";//提货单的还是提货结算单的key，可能值是I或者O

    /**
     * Both request codes go to getActivity().startActivityForResult, so the result comes back to
     * the host activity's onActivityResult, not to this fragment.
     */
    public static final int NEW_REQUEST_CODE = 10;//打开新建提货单界面的请求code
    public static final int DETAIL_REQUEST_CODE = 11;//打开单据详情界面的请求code
    private static final String FRAGMENT_POSITION_KEY = "position";//参数key：位置
    private static final String FRAGMENT_TYPE_KEY = "type";//参数key：单据类型
    private View mView;
    /**
     * Besides choosing the adapter flag, "I" lets rows with status "A" or "P" open the edit
     * screen, and it is sent to the server as "mascode".
     */
    public static final String PICK_BILL_KEY = "I";//pickbill对应的状态码
    public static final String BACK_BILL_KEY = "O";

    private CarsellPickBillAdapter mAdapter;//本frandment特有的Adapter，用于刷新数据
    /**
     * Both are overwritten on every scroll event and are read only inside onScrolled.
     */
    private int firstVisibleItem, lastVisibleItem;//可视区域第一个和最后一个item的位置
    private PaginationInfo mPaginationInfo;//页面状态，数据请求，页码等存储
    @ViewInject(R.id.rcleView)
    private RecyclerView rcleView;//提货红框内列表Rcle
    @ViewInject(R.id.no_data)
    private SwipeRefreshLayout lvNoData;//没有数据状态的刷新控件
    @ViewInject(R.id.swipeRefresh)
    private SwipeRefreshLayout vRefresh;//有数据刷新控件
    private SharedPreferencesUtil spUtil;//存储数据Prf
    /**
     * Set to false when a scroll request is sent, and set back to true in both onSuccess and
     * onFailed.
     */
    private boolean isRefresh = true;//是否可以加载下一页
    /**
     * Stays -1 until onCreateView reads the argument; setDateType turns it into the request's
     * "type" value.
     */
    private int mPosition = -1;//位置，决定请求的type
    private boolean isFirst = true;//标识是否是第一次加载，未使用
    private String mFragmentType;//单据类型，I或者O

    /**
     * Cleared by initData after its first request, so later calls to initData send nothing.
     */
    private boolean isFirstVisible = true;//标识是否是第一次可视状态：配合fragment加载时机实现懒加载

    /**
     * 对外声明初始化界面提供方法
     */
    public static CarSellPickBillFragment newInstance(int position, String type) {
        CarSellPickBillFragment pickBillFragment = new CarSellPickBillFragment();
        Bundle bundle = new Bundle();
        // Values in the arguments Bundle are kept when the system recreates the fragment, and
        // onCreateView reads them back from there.
        bundle.putInt(FRAGMENT_POSITION_KEY, position);
        bundle.putString(FRAGMENT_TYPE_KEY, type);
        pickBillFragment.setArguments(bundle);
        return pickBillFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated and set up once per instance; when the view is created again, the
        // cached view is reused and no new first-page request is sent.
        if (this.mView == null) {
            this.mView = inflater.inflate(R.layout.view_carsell_pickbill_fragment,
                    container, false);

            ViewUtils.inject(this, this.mView);
            spUtil = SharedPreferencesUtil.getInstance(getActivity());
            Bundle bundle = getArguments();
            mPosition = bundle.getInt(FRAGMENT_POSITION_KEY);
            mFragmentType = bundle.getString(FRAGMENT_TYPE_KEY);
            initView();
            initData();
        }
        // A View can have only one parent, so the cached view is removed from its old container
        // before the framework attaches it again; otherwise adding it would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    /**
     * 初始化列表、滚动加载及下拉刷新
     */
    public void initView() {
        rcleView.setHasFixedSize(true);
        rcleView.setItemAnimator(new DefaultItemAnimator());
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rcleView.setLayoutManager(mLayoutManager);

        if (mFragmentType.equals(PICK_BILL_KEY)) {
            mAdapter = new CarsellPickBillAdapter(PICK_FLG);
        } else if (mFragmentType.equals(BACK_BILL_KEY)) {
            mAdapter = new CarsellPickBillAdapter(BACK_FLG);
        }


        rcleView.setAdapter(mAdapter);
        rcleView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CarSellBillInfo entity = mAdapter.getItemInfo(position);
                // Only pick bills ("I") with statusFlg "A" or "P" open the edit screen. Every
                // other row, including all "O" rows, opens the read-only detail screen, which also
                // gets the type under DATA_FLG_KEY.
                if (mFragmentType.equals(PICK_BILL_KEY) && ("A".equals(entity.statusFlg) || "P".equals(entity.statusFlg))) {
                    Intent intent = new Intent(getActivity(), CarsellNewPickBillActivity.class);
                    intent.putExtra(BILL_KEY, entity);
                    getActivity().startActivityForResult(intent, NEW_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(getActivity(), CarSellBillDetailActivity.class);
                    intent.putExtra(BILL_KEY, entity);
                    intent.putExtra(DATA_FLG_KEY, mFragmentType);
                    getActivity().startActivityForResult(intent, DETAIL_REQUEST_CODE);
                }
            }
        });

        rcleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            /**
             * 滚动到接近列表底部且有下一页时加载下一页
             * @param recyclerView
             * @param dx
             * @param dy
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mAdapter != null) {
                    // Pull-to-refresh is enabled only while the first row is visible, so a
                    // downward swipe in the middle of the list scrolls the list instead of
                    // starting a refresh.
                    firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem == 0) {
                        vRefresh.setEnabled(true);
                    } else {
                        vRefresh.setEnabled(false);
                    }
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();//获取可视区域的最后一个view的
                    int count = mAdapter.getItemCount();//获取recycleview的总数量
                    //已经是最后一页
                    if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) {
                        return;
                    }
                    int lastChi = 4;//距离底部多少个item时开始加载
                    // Example: with 20 rows, a downward scroll (dy > 0) that shows row 16 or later
                    // meets 16 >= 20 - 4 and requests the next page, but only if isRefresh shows
                    // no request is waiting.
                    if (lastVisibleItem >= (count - lastChi) && dy > 0 && isRefresh) {//当接近页面底部，向下滑动，且未在加载中，启动获取下一页
                        isRefresh = false;
                        // The page number is advanced before the request, because getPickBillList
                        // sends this same object as the "pagination" field.
                        mPaginationInfo.toNextPageNo();//刷新页码
                        getPickBillList(mPaginationInfo, mFragmentType, setDateType());
                    }
                }
            }
        });

        //这里的设置是设定可刷新控件swipleRefresh
        vRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Both layouts call refresh, so the user can reload from the list view and from the
        // no-data view.
        vRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        //这里的设置是设定可刷新控件swipleRefresh
        lvNoData.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        lvNoData.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * 从第一页重新加载数据
     */
    public void refresh() {
        // spUtil is assigned in onCreateView. A refresh before that returns without a request,
        // because getPickBillList needs the user name from spUtil.
        if (spUtil == null) {
            return;
        }
        // A new PaginationInfo restarts paging from its initial page instead of continuing from
        // the current page.
        mPaginationInfo = new PaginationInfo();
        getPickBillList(mPaginationInfo, mFragmentType, setDateType());
    }

    /**
     * 展示无数据Rcle
     *
     * @param hasData
     */
    public void setNoDataView(boolean hasData) {
        // Both views are SwipeRefreshLayouts and exactly one of them is shown: true shows the
        // list, false shows the no-data view.
        if (hasData) {
            vRefresh.setVisibility(View.VISIBLE);
            lvNoData.setVisibility(View.GONE);
        } else {
            vRefresh.setVisibility(View.GONE);
            lvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 首次加载数据
     */
    public void initData() {
        if (isFirstVisible) {
            mPaginationInfo = new PaginationInfo();
            getPickBillList(mPaginationInfo, mFragmentType, setDateType());
            isFirstVisible = false;
        }
    }

    /**
     * Turns the tab position into the request's "type": for "I", positions 0, 1 and 2 give "1",
     * "2" and "3"; for "O", positions 0 and 1 give "1" and "2". Any other case, such as "O" at
     * position 2 or the initial -1, falls back to "1".
     */
    public String setDateType() {
        if (PICK_BILL_KEY.equals(mFragmentType)) {
            if (mPosition == 0) {
                return "1";
            } else if (mPosition == 1) {
                return "2";
            } else if (mPosition == 2) {
                return "3";
            }
        } else if (BACK_BILL_KEY.equals(mFragmentType)) {
            if (mPosition == 0) {
                return "1";
            } else if (mPosition == 1) {
                return "2";
            }
        }
        return "1";
    }

    /**
     * 请求单据列表数据
     *
     * @param pageInfo
     * @param masCode
     * @param dateType
     */
    private void getPickBillList(PaginationInfo pageInfo, String masCode, String dateType) {
        // Sends operation "getTruck_IO_List" with the pagination object and a "para" map of user
        // name, mascode (the I/O type) and the date type from setDateType.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getTruck_IO_List");
        requestInfo.addString("type", "truck");
        requestInfo.addObject("pagination", pageInfo);
        HashMap<String, String> map = new HashMap<>();
        map.put("username", spUtil.getUserName());
        map.put("mascode", masCode);
        map.put("type", dateType);
        requestInfo.addString("para", map);

        HttpQpwa<String> httpQpwa = new HttpQpwa<>(
                getActivity());
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                // Either layout may be the one spinning, depending on which view was pulled, so
                // both are stopped.
                if (vRefresh.isRefreshing()) {
                    vRefresh.setRefreshing(false);
                }
                if (lvNoData.isRefreshing()) {
                    lvNoData.setRefreshing(false);
                }
                // isRefresh is reset on every reply, so scrolling can request again.
                isRefresh = true;
                if (code == 200 && result != null) {
                    try {
                        // The rows are read from the reply's "order" array. If that key is
                        // missing, the list and views are left unchanged, and a JSONException is
                        // only printed.
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("order")) {
                            List<CarSellBillInfo> entityList = JSONUtils.fromJsonArray(jsonObject.getJSONArray("order").toString(), new TypeToken<List<CarSellBillInfo>>() {
                            });
                            if (entityList != null && entityList.size() > 0) {
                                // On page 1 the list is cleared first, so a refresh replaces the
                                // rows. Later pages are appended. An empty or missing list on page
                                // 1 clears the rows and shows the no-data view; later it changes nothing.
                                if (mPaginationInfo.pageNo == 1) {
                                    setNoDataView(true);
                                    mAdapter.clear();
                                }
                                mAdapter.addList(entityList);//添加数据
                            } else if (mPaginationInfo.pageNo == 1) {
                                mAdapter.clear();
                                setNoDataView(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A non-200 code or a null body on page 1 shows the no-data view but does not
                    // clear the adapter rows.
                    if (mPaginationInfo.pageNo == 1) {
                        setNoDataView(false);
                    }
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                // Reset here as in onSuccess, so a later scroll can send a new request.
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
                // Code 40004 shows the network-error toast, and every other failure code shows the
                // server-error toast.
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

            @Override
            public void onPageInfo(PaginationInfo pageInfo) {
                // Replaces the shared pagination object, so the pageNo == 1 checks and the
                // last-page check in onScrolled read the server's values.
                mPaginationInfo = pageInfo;
            }

            @Override
            public void onDeviceInfo(DeviceInfo deviceInfo) {

            }
        });


    }

}
