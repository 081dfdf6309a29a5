/*
 * Shows one tab of a mall home screen as a paged product list, where the tab index (0, 1 or 2)
 * picks the request sent, the layout and the JSON parsing. Showing the tab resets that tab's
 * pagination to page 1 and requests it; scrolling near the end requests the next page. Each
 * request goes through HttpQpwa. Its callback replaces the tab's PaginationInfo field with the
 * server's copy, fills the shared adapter, and re-opens paging through a boolean flag. Pages after
 * the first are requested only after an earlier response has set that flag.
 */
package com.welribex.app.afieldserviceoa.fragment.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.GridLayoutManager;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.GoodsDetialsH5Activity;
import com.welribex.app.afieldserviceoa.adapter.mall.MallIndexFragmentAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.ContentInfo;
import com.welribex.app.afieldserviceoa.bean.mall.DailySpecialInfo;
import com.welribex.app.afieldserviceoa.bean.mall.NewProductInfo;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for one mall tab; all of its state is keyed by mPosition, which is read once from the
 * arguments.
 */
public class MallIndexDataFragment extends BaseFragment {


    /**
     * Injected by ViewUtils.inject in onCreateView, so it is null until the view has been created.
     */
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;


    /**
     * Sends every page request; it is recreated each time the tab becomes visible.
     */
    private HttpQpwa httpQpwa;
    /**
     * Supplies the shop, user and area values that the request builders put into the "para" map.
     */
    private SharedPreferencesUtil spUtil;

    private static final String FRAGMENT_DATA_KEY = "data";
    public static final String FRAGMENT_POSITION_KEY = "position";

    private MallIndexFragmentAdapter adapter;
    /**
     * Tab index: 0 for new products, 1 for everyday products, 2 for product combos; the default of
     * 1 holds only when there are no arguments.
     */
    private int mPosition = 1;

    /**
     * One pagination record per tab. Only the one matching mPosition is used, and onPageInfo
     * replaces it with the object returned by the server.
     */
    private PaginationInfo firstPageInfo;  //新品
    private PaginationInfo secondPageInfo;//日常特价/常用商品
    private PaginationInfo thirdPageInfo; //商品搭配

    View mView;

    /**
     * Gate for getData; it is set only through setUserVisibleHint, so requests go out only while
     * the tab is reported visible.
     */
    protected boolean isVisible;

    private boolean mHasLoadedOnce;
    private boolean isPrepared;
    /**
     * Adapter index of the last visible row, updated on every scroll and also used to pick the
     * scroll position after a page-1 reload.
     */
    private int lastVisibleItem;
    /**
     * Empty-state view, swapped with mRecyclerView by showNoData and hideNoData.
     */
    @ViewInject(R.id.no_data)
    private LinearLayout noData;

    /**
     * Starts false, so the scroll listener cannot ask for page 2 until a first response (success
     * or failure) sets it true.
     */
    private boolean isFirstRefresh = false; //请求回调结束后才允许加载下一页

    private boolean isSecondRefresh = false;

    private boolean isThirdRefresh = false;


    /**
     * Stores only the position in the arguments bundle; the framework keeps that bundle when it
     * recreates the fragment.
     */
    public static MallIndexDataFragment newInstance(int position, List<? extends Serializable> datas) {
        MallIndexDataFragment fragment = new MallIndexDataFragment();
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_POSITION_KEY, position);
        fragment.setArguments(args);
        return fragment;
    }

    public static MallIndexDataFragment newInstance(int position) {
        MallIndexDataFragment fragment = new MallIndexDataFragment();
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_POSITION_KEY, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before onCreateView, so the tab's PaginationInfo exists (page 1, size 20) before any
     * request reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpQpwa = new HttpQpwa(getActivity());
        spUtil = SharedPreferencesUtil.getInstance(getActivity());
        if (getArguments() != null) {
            mPosition = (Integer) getArguments().get(FRAGMENT_POSITION_KEY);
        }
        initPageInfo(mPosition);
    }


    /**
     * Inflates and wires the view only on the first call; later calls return the cached mView so
     * list contents and scroll state survive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mView == null) {
            spUtil = SharedPreferencesUtil.getInstance(getActivity());
            mView = inflater.inflate(R.layout.view_mall_index_fragment, container, false);
            ViewUtils.inject(this, mView);
            initRecyclerView();
            isPrepared = true;
            // Does nothing unless setUserVisibleHint(true) already ran; otherwise the first load
            // comes from setUserVisibleHint.
            getData(mPosition);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }


    //初始化recyclerview
    public void initRecyclerView() {
        //新品和促销
        if (mPosition == 0 || mPosition == 1) {
            // Tabs 0 and 1 use a two-column grid; the scroll listener casts to the matching
            // manager type.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(manager);
        }
        //商品搭配
        else if (mPosition == 2) {
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(manager);
        }
        mRecyclerView.setHasFixedSize(true);
        // The adapter receives the tab index so it keeps and renders the list type for that tab.
        adapter = new MallIndexFragmentAdapter(getActivity(), mPosition);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Only tabs 0 and 1 open a detail page; a click on a tab 2 row does nothing.
        mRecyclerView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mPosition == 0 || mPosition == 1) {
                    // The clicked adapter position indexes the same list the adapter shows, so its
                    // element type follows the tab: NewProductInfo for 0, DailySpecialInfo for 1.
                    List list = adapter.getList(mPosition);
                    String stkC = null;
                    switch (mPosition) {
                        case 0:
                            stkC = ((NewProductInfo) list.get(position)).stkC;
                            break;
                        case 1:
                            stkC = ((DailySpecialInfo) list.get(position)).stkC;
                            break;
                    }
                    Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
                    intent.putExtra("stkC", stkC);
                    // Tab 1 rows also pass two identifiers to the detail activity, under keys that
                    // activity defines.
                    if (mPosition == 1) {
                        intent.putExtra(GoodsDetialsH5Activity.MAS_PK_NO, ((DailySpecialInfo) list.get(position)).masPkNo);
                        intent.putExtra(GoodsDetialsH5Activity.ITEM_PK_NO, ((DailySpecialInfo) list.get(position)).itemPkNo);
                    }
                    startActivity(intent);
                }

            }
        });
        // Implements load-more. Each downward scroll checks whether the end is close and, if
        // paging is open, advances the page and requests it.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter != null) {
                    if (mPosition == 0 || mPosition == 1) {
                        // Both managers report the last visible index as an adapter position,
                        // which the threshold test below compares with the item count.
                        lastVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    } else if (mPosition == 2) {
                        lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    }
                    // Count taken from the adapter, so it covers every page appended so far.
                    int totalItemCount = adapter.getItemCount();

                    Log.d("getPageInfo(mPosition).pageNo=" + getPageInfo(mPosition).pageNo + "   getPageInfo(mPosition).getTolalPages()=" + getPageInfo(mPosition).getTolalPages());

                    // Stops once the current page equals the total page count from the server's
                    // PaginationInfo; on the last page no further request is made.
                    if (getPageInfo(mPosition).pageNo == getPageInfo(mPosition).getTolalPages()) {
                        return;
                    }
                    //上拉加载更多
                    if (lastVisibleItem >= totalItemCount - 4 && dy > 0 && getIsRefresh(mPosition)) {
                            // Closing the flag first keeps later scroll events from firing
                            // duplicate requests. The trigger needs the last visible index to be
                            // at least count minus 4 while scrolling down. Example: with 20 rows,
                            // reaching index 16 triggers; the page number goes from 1 to 2 before
                            // getData sends it.
                            setIsRefresh(mPosition, false);
                            getPageInfo(mPosition).toNextPageNo();
                            getData(mPosition);
                    }
                }

            }
        });
    }

    //fragment切换页面的生命周期
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The framework calls this when the tab is shown or hidden, which can be before onCreate.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isVisible = true;

            //每次切换页面都需要重新请求
            switch (mPosition) {
                // Dropping the record makes initPageInfo build a fresh one, so a revisit starts
                // again from page 1 and does not continue from a page number left by the server's
                // copy.
                case 0:
                    firstPageInfo = null;
                    break;
                case 1:
                    secondPageInfo = null;
                    break;
                case 2:
                    thirdPageInfo = null;
                    break;
            }
            // Rebuilt here because this can run before onCreate has set them.
            spUtil = SharedPreferencesUtil.getInstance(getActivity());
            httpQpwa = new HttpQpwa(getActivity());
            // Page 1 is requested again, and the page-1 branch of the response handler clears the
            // adapter list, so each visit reloads the list.
            initPageInfo(mPosition);
            getData(mPosition);

        } else {
            isVisible = false;
        }
    }

    //获取pageInfo
    public PaginationInfo getPageInfo(int mPosition) {
        // Returns null for any index other than 0, 1 or 2, and callers dereference the result
        // without checking.
        switch (mPosition) {
            case 0:
                return firstPageInfo;
            case 1:
                return secondPageInfo;
            case 2:
                return thirdPageInfo;
        }
        return null;
    }

    /**
     * Dispatches by tab: tab 0 gets new products, tab 1 everyday products, tab 2 combos, each with
     * that tab's pagination record.
     */
    public void getData(int mPosition) {
        // Hidden tabs send nothing; the visible-hint callback triggers the load when the tab
        // appears.
        if (!isVisible) {
            return;
        }
        switch (mPosition) {
            case 0:
                getNewGoods(mPosition, firstPageInfo);
                break;
            case 1:
                getNormalGoods(mPosition, secondPageInfo);
                break;
            case 2:
                getCombo(mPosition, thirdPageInfo);
                break;
        }

    }

    //加载pageinfo默认数据
    private void initPageInfo(int position) {
        // Reuses the existing record when there is one and resets it to page 1 with 20 rows per
        // page.
        switch (position) {
            case 0:
                if (firstPageInfo == null) {
                    firstPageInfo = new PaginationInfo();
                }
                firstPageInfo.pageNo = 1;
                firstPageInfo.pageSize = 20;
                // A total count of 1 is only the starting value until onPageInfo installs the
                // server's numbers.
                firstPageInfo.totalCount = 1;
                break;
            case 1:
                if (secondPageInfo == null) {
                    secondPageInfo = new PaginationInfo();
                }
                secondPageInfo.pageNo = 1;
                secondPageInfo.pageSize = 20;
                secondPageInfo.totalCount = 1;
                break;
            case 2:
                if (thirdPageInfo == null) {
                    thirdPageInfo = new PaginationInfo();
                }
                thirdPageInfo.pageNo = 1;
                thirdPageInfo.pageSize = 20;
                thirdPageInfo.totalCount = 1;
                break;
        }
    }

    /**
     * The empty state replaces the list only for page 1. An empty or failed later page leaves the
     * rows already loaded on screen.
     */
    private void showNoData() {
        if (getPageInfo(mPosition).pageNo == 1) {
            noData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Called after any non-empty page, so a successful load always brings the list back after an
     * empty state.
     */
    private void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }

    /**
     * 处理刷新请求标记位
     *
     * @param position 页面位置
     * @param mark     判断是否请求刷新
     */
    private void setIsRefresh(int position, boolean mark) {
        // Sets the flag that the scroll listener reads through getIsRefresh before it requests
        // another page.
        switch (position) {
            case 0:
                isFirstRefresh = mark;
                break;
            case 1:
                isSecondRefresh = mark;
                break;
            case 2:
                isSecondRefresh = mark;
                break;
        }
    }

    /**
     * Returns false for an unknown index, so the scroll listener never pages for it.
     */
    private boolean getIsRefresh(int position) {
        switch (position) {
            case 0:
                return isFirstRefresh;
            case 1:
                return isSecondRefresh;
            case 2:
                return isSecondRefresh;
        }
        return false;
    }


    /**
     * Builds a findStkNewsApp request with the shop and user identity and area from shared
     * preferences plus the page record. The response's "npv" array fills tab 0.
     */
    public void getNewGoods(final int positon, final PaginationInfo page) {
        Log.d("MALLINDEX  getNewGoods pageNo=" + page.pageNo);
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "findStkNewsApp");
        requestInfo.addString("type", "product");
        HashMap map = new HashMap();
        map.put("userno", spUtil.getShopId());
        map.put("username", spUtil.getShopUserName());
        map.put("spusername", spUtil.getUserName());
        map.put("spuserno", spUtil.getUserId());
        map.put("areaid", spUtil.getAreaId());
        // The map is sent as the "para" value next to the pagination object, and the server reads
        // the page number and size from it.
        requestInfo.addString("para", map);
        requestInfo.addObject("pagination", page);
        // The callback methods below run on the response; onPageInfo hands over the server's
        // pagination, and onSuccess or onFailed re-opens paging.
        httpQpwa.sendPost(requestInfo,
                null, true, new OnHttpResultComplete<String>() {

                    @Override
                    public void onPageInfo(PaginationInfo info) {
                        // Replaces the field the scroll listener reads; the callbacks below keep
                        // using the captured page object.
                        firstPageInfo = info;
                        Log.d("MALLINDEX  getNewGoods " + info.pageNo);
                    }

                    @Override
                    public void onSuccess(int statusCoe, String msg, String body) {
                        // Re-opened before parsing, so a malformed body does not block later
                        // scrolling.
                        setIsRefresh(positon, true);
                        if (200 == statusCoe && body != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                //得到新品的list
                                if (jsonObject != null && jsonObject.has("npv")) {
                                    List<NewProductInfo> newProductInfos =
                                            JSONUtils.fromJsonArray(jsonObject.getString("npv"),
                                                    new TypeToken<List<NewProductInfo>>() {
                                                    });
                                    if (newProductInfos != null && newProductInfos.size() > 0) {
                                        // Page 1 replaces the tab's rows; any later page is
                                        // appended to them.
                                        if (page.pageNo == 1) {
                                            adapter.clear(positon);
                                        }
                                        adapter.addList(positon, newProductInfos);
                                        if (page.pageNo == 1) {
                                            adapter.notifyDataSetChanged();
                                            // After a reload, jumps back toward the earlier
                                            // position, 8 rows before the last visible index; for
                                            // example, if index 30 was visible, the list goes to
                                            // row 22.
                                            mRecyclerView.scrollToPosition(lastVisibleItem - 8);
                                        }
                                        hideNoData();
                                    } else {
                                        // A body without "npv" changes nothing on screen, while an
                                        // empty or null list goes through showNoData.
                                        showNoData();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showNoData();
                            }
                        } else {
                            showNoData();
                        }
                    }

                    @Override
                    public void onFailed(int statusCoe, String message) {
                        setIsRefresh(mPosition, true);
                        // Undoes the page advance made by the scroll listener so the next attempt
                        // asks for the same page again. Example: page 3 fails, pageNo returns to
                        // 2, and the next scroll requests page 3 again.
                        if (page.pageNo > 1) {
                            page.pageNo--;
                        }
                        // Status 40004 shows a network error message; every other failure code
                        // shows a server error message.
                        if (40004 == statusCoe) {
                            T.showErrorNet();
                        } else {
                            T.showErrorServer();
                        }
                    }

                    @Override
                    public void onDeviceInfo(DeviceInfo deviceInfo) {

                    }
                });
    }

    //日常特价
    public void getSpeacialGoods(final int positon, final PaginationInfo page) {
        // Requests findWebPromItem with only the area id and reads the "dpv" array as
        // DailySpecialInfo rows.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "findWebPromItem");
        requestInfo.addString("type", "product");
        HashMap map = new HashMap();
        map.put("areaid", spUtil.getAreaId());
        requestInfo.addString("para", map);
        requestInfo.addObject("pagination", page);
        // On failure this handler keeps the page number as it was.
        httpQpwa.sendPost(requestInfo,
                null, true, new OnHttpResultComplete<String>() {

                    @Override
                    public void onPageInfo(PaginationInfo info) {
                        secondPageInfo = info;
                    }

                    @Override
                    public void onSuccess(int statusCoe, String msg, String body) {
                        // Paging re-opens first, as in the other handlers.
                        setIsRefresh(positon, true);
                        if (200 == statusCoe && body != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                if (jsonObject != null && jsonObject.has("dpv")) {
                                    List<DailySpecialInfo> dailySpecialInfos =
                                            JSONUtils.fromJsonArray(jsonObject.getString("dpv"),
                                                    new TypeToken<List<DailySpecialInfo>>() {

                                                    });
                                    if (dailySpecialInfos != null && dailySpecialInfos.size() > 0) {
                                        // Page 1 clears the tab's rows before the new ones are
                                        // added, as in the other handlers.
                                        if (page.pageNo == 1) {
                                            adapter.clear(positon);
                                        }
                                        adapter.addList(positon, dailySpecialInfos);
                                        hideNoData();
                                    } else {
                                        showNoData();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showNoData();
                            }
                        } else {
                            showNoData();
                        }

                    }

                    @Override
                    public void onFailed(int statusCoe, String message) {
                        setIsRefresh(mPosition, true);
                        if (40004 == statusCoe) {
                            T.showErrorNet();
                        } else {
                            T.showErrorServer();
                        }
                    }

                    @Override
                    public void onDeviceInfo(DeviceInfo deviceInfo) {

                    }
                });
    }

    //商品搭配
    public void getCombo(final int positon, final PaginationInfo page) {
        // Requests findCombo with the area id; the rows sit one level deeper than in the other
        // responses.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "findCombo");
        requestInfo.addString("type", "product");
        HashMap map = new HashMap();
        map.put("areaid", spUtil.getAreaId());
        requestInfo.addString("para", map);
        requestInfo.addObject("pagination", page);
        httpQpwa.sendPost(requestInfo,
                null, true, new OnHttpResultComplete<String>() {

                    @Override
                    public void onPageInfo(PaginationInfo info) {
                        thirdPageInfo = info;
                    }

                    @Override
                    public void onSuccess(int statusCoe, String msg, String body) {
                        setIsRefresh(positon, true);
                        if (200 == statusCoe && body != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                // Path in the body: recmendCombo object, then its content array,
                                // then ContentInfo items. If a key is missing, nothing on screen
                                // changes.
                                if (jsonObject != null && jsonObject.has("recmendCombo")) {
                                    JSONObject recmendCombos = jsonObject.getJSONObject("recmendCombo");
                                    // The array is converted back to a string because
                                    // JSONUtils.fromJsonArray takes JSON text.
                                    if (recmendCombos != null && recmendCombos.has("content")) {
                                        JSONArray recmendComboArray =
                                                recmendCombos.getJSONArray("content");
                                        if (recmendComboArray != null) {
                                            List<ContentInfo> contentInfos =
                                                    JSONUtils.fromJsonArray(recmendComboArray.toString(),
                                                            new TypeToken<List<ContentInfo>>() {

                                                            });
                                            if (contentInfos != null && contentInfos.size() > 0) {
                                                // Page 1 clears the tab's rows; later pages are
                                                // appended.
                                                if (page.pageNo == 1) {
                                                    adapter.clear(positon);
                                                }
                                                adapter.addList(positon, contentInfos);
                                                hideNoData();
                                            } else {
                                                showNoData();
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showNoData();
                            }
                        } else {
                            showNoData();
                        }


                    }

                    @Override
                    public void onFailed(int statusCoe, String message) {
                        setIsRefresh(mPosition, true);
                        // Steps the page back so the next scroll retries the page that failed.
                        if (page.pageNo > 1) {
                            page.pageNo--;
                        }
                        if (40004 == statusCoe) {
                            T.showErrorNet();
                        } else {
                            T.showErrorServer();
                        }
                    }

                    @Override
                    public void onDeviceInfo(DeviceInfo deviceInfo) {

                    }
                });
    }


    //常用商品
    public void getNormalGoods(final int positon, final PaginationInfo page) {
        // Requests getStkUsualApp with the shop id and user name. The "product" array is parsed
        // into the same DailySpecialInfo type that tab 1 clicks read.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getStkUsualApp");
        requestInfo.addString("type", "product");
        HashMap map = new HashMap();
        map.put("userno", spUtil.getShopId());
        map.put("spusername", spUtil.getUserName());
        requestInfo.addString("para", map);
        requestInfo.addObject("pagination", page);
        httpQpwa.sendPost(requestInfo,
                null, true, new OnHttpResultComplete<String>() {

                    @Override
                    public void onPageInfo(PaginationInfo info) {
                        // Gives the scroll listener the server's page number and total for tab 1.
                        secondPageInfo = info;
                    }

                    @Override
                    public void onSuccess(int statusCoe, String msg, String body) {
                        setIsRefresh(positon, true);
                        if (200 == statusCoe && body != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                // Only a body containing "product" changes the list or the empty
                                // state.
                                if (jsonObject != null && jsonObject.has("product")) {
                                    List<DailySpecialInfo> dailySpecialInfos =
                                            JSONUtils.fromJsonArray(jsonObject.getString("product"),
                                                    new TypeToken<List<DailySpecialInfo>>() {

                                                    });
                                    if (dailySpecialInfos != null && dailySpecialInfos.size() > 0) {
                                        if (page.pageNo == 1) {
                                            adapter.clear(positon);
                                        }
                                        adapter.addList(positon, dailySpecialInfos);
                                        // Refreshes the whole list and restores the rough scroll
                                        // position, but only for page 1.
                                        if (page.pageNo == 1) {
                                            adapter.notifyDataSetChanged();
                                            mRecyclerView.scrollToPosition(lastVisibleItem - 8); //用于刷新之后的页面呈现
                                        }
                                        hideNoData();
                                    } else {
                                        showNoData();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showNoData();
                            }
                        } else {
                            showNoData();
                        }
                    }

                    @Override
                    public void onFailed(int statusCoe, String message) {
                        setIsRefresh(mPosition, true);
                        // Undoes the page advance from the scroll listener so the next scroll
                        // requests the same page.
                        if (page.pageNo > 1) {
                            page.pageNo--;
                        }
                        // Status 40004 means a network error message; any other failure shows a
                        // server error message.
                        if (40004 == statusCoe) {
                            T.showErrorNet();
                        } else {
                            T.showErrorServer();
                        }
                    }

                    @Override
                    public void onDeviceInfo(DeviceInfo deviceInfo) {

                    }
                });
    }

}
