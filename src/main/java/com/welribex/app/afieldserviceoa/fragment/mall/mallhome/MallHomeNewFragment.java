/*
 * Shows the mall home goods as a paged vertical list with pull-to-refresh and load-more, and lets
 * the user change cart quantities per row. Pages from RESTApiImpl.getMallHomeNewlist are appended
 * to indexBeanList, which is mirrored into SharedPreferencesUtil so the EventBus handler can
 * rewrite cart counts on that cached copy and push it into the adapter. Cart changes go through
 * addToCart as signed deltas; on success the row and the cache are updated and two EventBus events
 * are posted. The first page loads once, from whichever of lazyLoad or onActivityCreated runs
 * first; refresh resets paging, and load-more advances pageNo.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.mallhome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.GoodsDetialsH5Activity;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.bean.mall.GetUserCartNumsBean;
import com.welribex.app.afieldserviceoa.bean.mall.MallHomeIndexBean;
import com.welribex.app.afieldserviceoa.dialog.fragment.SearchResultDialogFragment;
import com.welribex.app.afieldserviceoa.fragment.base.BaseLazyFragment;
import com.welribex.app.afieldserviceoa.utils.GoodsPurchaseQtyUtil;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.utils.JSONUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城首页商品列表Fragment，支持下拉刷新和加载更多
 */
public class MallHomeNewFragment extends BaseLazyFragment implements SearchResultDialogFragment.MyDialogFragment_Listener {
    @Bind(R.id.ry_mallhome_list)
    RecyclerView ryMallhomeList;
    @Bind(R.id.mallhome_refresh)
    SmartRefreshLayout mallhomeRefresh;
    @Bind(R.id.img_mallhome_totop)
    ImageView imgMallhomeTotop;

    /**
     * Sent with each request and also used to judge whether the last page was full.
     */
    private static final int pageSize = 20;
    //当前页
    private int pageNo = 1;
    //列表
    private List<MallHomeIndexBean> indexBeanList = new ArrayList<>();
    //适配器
    private MallHomeIndexAdapter indexAdapter;
    //recycleview的位置
    private int lastOffset = 0;
    /**
     * lastPosition and lastOffset are written by the scroll listener and read by scrollToPosition,
     * so a rebuilt adapter reopens at the same row and pixel offset.
     */
    private int lastPosition = 0;
    //是否处于刷新状态
    private boolean mIsRefreshing = false;
    //根布局
    private View view;
    /**
     * Read back from the fragment arguments in onCreateView.
     */
    private String isCheckHasQtyOnly;
    /**
     * Set once the views are bound; lazyLoad does nothing before that.
     */
    private boolean isPrepared;
    private SharedPreferencesUtil sPUtils;
    /**
     * Shared guard between lazyLoad and onActivityCreated, so only the first of them to pass
     * starts the initial page load.
     */
    private boolean isFirstLoad = false;


    /**
     * Create the fragment here, because onCreateView reads the flag back from getArguments().
     */
    public static MallHomeNewFragment newInstance(String isCheckHasQtyOnly) {
        MallHomeNewFragment fragment = new MallHomeNewFragment();
        Bundle args = new Bundle();
        args.putString("isCheckHasQtyOnly", isCheckHasQtyOnly);
        fragment.setArguments(args);//1.通过bundle在Activity、Fragment、Service之间传递数据，2.保存数据的状态
        return fragment;
    }

    //---------------------以下方法为生命周期方法和初始化方法--------------------------------


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mallhome_goodslist, container, false);
        ButterKnife.bind(this, view);
        // The check prevents a second registration when the view is recreated for the same
        // instance; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isCheckHasQtyOnly = getArguments().getString("isCheckHasQtyOnly");
        sPUtils = SharedPreferencesUtil.getInstance(getActivity());
        //设置布局的样式，默认为垂直布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ryMallhomeList.setLayoutManager(mLayoutManager);
        initRefreshAndLoadMoreListener();
        // Marking the views ready before lazyLoad lets the first load start at once if the
        // fragment is already visible.
        isPrepared = true; //为了实现联网请求--初始化变量
        lazyLoad();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This path does not check visibility; if lazyLoad already loaded, isFirstLoad skips a
        // second request.
        if (!isFirstLoad) {
            isFirstLoad = true;
            resetParam();
            //加载第一页
            loadData();
        }
    }

    //加载下拉刷新
    private void initRefreshAndLoadMoreListener() {
        mallhomeRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //加载更多
                pageNo++;
                // The page is advanced before the request, and loadData's failure paths step it
                // back.
                loadData();
            }

            // A refresh clears the accumulated list and starts again from page 1.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //重置参数
                resetParam();
                //刷新加载第一页
                loadData();
            }
        });
    }

    //--------------以下方法为加载数据和处理数据方法-----------------------

    private void loadData() {
        mIsRefreshing = true;
        String shopId = sPUtils.getShopId();
        String userName = sPUtils.getUserName();
        String areaId = sPUtils.getAreaId();
        // stockFlg is Y only when both the per-user and the per-shop cached flags are Y;
        // getHaveStockList writes both from the same event message.
        String stockFlg = "N";
        //从缓存中获得是否需要显示常买的key-MALLHOME_INDEX_STOCKFLG_USERID
        if (sPUtils.getMallhomeIndexStockFlg_USERID(sPUtils.getUserId()).equals("Y") && sPUtils.getMallhomeIndexStockFlg_SHOPID(sPUtils.getShopId()).equals("Y")) {
            stockFlg = "Y";
        }

        // Each successful page is appended rather than replacing the list, so indexBeanList holds
        // pages 1 to pageNo in order.
        RESTApiImpl.getMallHomeNewlist(pageNo, pageSize, shopId, userName, areaId, stockFlg, PBUtil.getPD(getActivity())).subscribe(commonResult -> {
            mIsRefreshing = false;
            if (commonResult.getCode() == 200) {
                JSONObject entity = commonResult.getData();
                try {
                    JSONArray goodsJSONArray = entity.getJSONArray("npv");
                    List<MallHomeIndexBean> goodsList = JSONUtils.fromJsonArray(goodsJSONArray.toString(), new TypeToken<List<MallHomeIndexBean>>() {
                    });
                    // Caching the whole list after each append keeps the preferences copy equal to
                    // what the adapter shows, which the EventBus handlers rely on.
                    indexBeanList.addAll(goodsList);
                    sPUtils.saveMallhomeNewList(indexBeanList);
                    initList();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the page steps back, so the next load-more asks for the
                    // same page again; page 1 stays at 1.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
                finshRefreshAndLoad();
                // Compares the total number of loaded goods with what full pages would hold, then
                // shows the no-more-data footer and turns off load-more.
                if (indexBeanList.size()<pageNo * pageSize && mallhomeRefresh!=null) {//最后一页没有数据时显示footView
                    mallhomeRefresh.setEnableLoadmore(false);
                    mallhomeRefresh.finishLoadmoreWithNoMoreData();
                } else if (mallhomeRefresh != null) {
                    mallhomeRefresh.setEnableLoadmore(true);
                    mallhomeRefresh.resetNoMoreData();
                }
            } else {
                //  no data
                if (pageNo > 1) {
                    pageNo--;
                }
                // On a non-200 code an existing adapter is handed the unchanged list.
                if (indexAdapter != null) {
                    indexAdapter.updateAdapterList(indexBeanList);
                }
                finshRefreshAndLoad();
            }

        }, throwable -> {
            // Network or other errors step the page back the same way and stop both spinners.
            if (pageNo > 1) {
                pageNo--;
            }
            finshRefreshAndLoad();
        });
    }

    private void finshRefreshAndLoad() {
        // The null check covers callbacks that arrive after unbind has cleared the view fields.
        if (mallhomeRefresh != null) {
            mallhomeRefresh.finishRefresh();
            mallhomeRefresh.finishLoadmore();
        }
    }

    //显示适配器
    private void initList() {
        // The saved row is restored before the new adapter goes in, so appending a page does not
        // throw the list back to the top.
        scrollToPosition(ryMallhomeList);
        indexAdapter = new MallHomeIndexAdapter(getActivity(), indexBeanList);
        ryMallhomeList.setAdapter(indexAdapter);
        // Saves the position on every scroll state change; that position drives both the restore
        // above and the back-to-top button.
        ryMallhomeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset(recyclerView);
                }
            }
        });
        indexAdapter.setOnClickAddListener(postion -> {
            MallHomeIndexBean goodsBean = indexAdapter.getData(postion);
            int cartNums = goodsBean.inCartNum;
            int atpQty = goodsBean.atp_qty;
            // Nothing is added once the cart already holds the available quantity.
            if (cartNums >= atpQty) {
                //              购物车库存不足
                return;
            }
            int minPurchaseQty = goodsBean.purchaseQty;
            // The result is passed to addToCart as a change to the current cart count, not as a
            // new total.
            int resultqtys = GoodsPurchaseQtyUtil.add(minPurchaseQty, cartNums);
            addToCart(indexAdapter.getData(postion).stk_c, String.valueOf(resultqtys), postion, goodsBean);
        });
        indexAdapter.setOnClickDelListener(postion -> {
            MallHomeIndexBean goodsBean = indexAdapter.getData(postion);
            int cartNums = goodsBean.inCartNum;
            int minPurchaseQty = goodsBean.purchaseQty;
            int resultqtys = GoodsPurchaseQtyUtil.del(minPurchaseQty, cartNums);
            // addToCart adds resultqtys to cartNums, so a change that would make the count
            // negative is dropped.
            if (cartNums + resultqtys < 0) {
//                购物车数量不能小于0
                return;
            }
            addToCart(indexAdapter.getData(postion).stk_c, String.valueOf(resultqtys), postion, goodsBean);
        });
        indexAdapter.setOnClickShowDialogListener(postion -> {
            // The dialog gets the stock, the row position and the cart count; its answer comes
            // back through getDataFrom_DialogFragment.
            SearchResultDialogFragment purchaseDialog = new SearchResultDialogFragment(indexAdapter.getData(postion).atp_qty, postion, indexAdapter.getData(postion).inCartNum);
            purchaseDialog.setOnDialogListener(MallHomeNewFragment.this);
            purchaseDialog.show(getActivity().getFragmentManager(), "showinputdialog");
        });
        indexAdapter.addItemClickListener(position -> {
            String stkC = indexAdapter.getData(position).stk_c;
            startGoodsDetail(stkC);
        });
    }

    /**
     * 打开商品详情页
     *
     * @param stkC 商品id
     */
    private void startGoodsDetail(String stkC) {
        Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
        intent.putExtra("stkC", stkC);
        startActivity(intent);
    }

    //  重置参数
    private void resetParam() {
        // Clearing matters because loadData appends; without it a refresh would show page 1 twice.
        pageNo = 1;
        indexBeanList.clear();
    }

    //视图销毁的时候讲Fragment和Activity解除绑定
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the guarded register in onCreateView and the ButterKnife binding made there.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    private void getPositionAndOffset(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        //获取列表的位置
        View topView = layoutManager.getChildAt(0);//获取列表可视首行的视图
        // getChildAt(0) is the topmost attached row; with no children the previous position and
        // offset are kept.
        if (topView != null) {
            lastOffset = topView.getTop();//获取列表可视首行顶部的偏移
            lastPosition = layoutManager.getPosition(topView);//获取列表首行的位置
        }
        //控制返回顶部按钮是否可视
        if (lastPosition > 0) {
            // The button shows once the first visible row is past item 0.
            imgMallhomeTotop.setVisibility(View.VISIBLE);
        } else {
            imgMallhomeTotop.setVisibility(View.GONE);
        }
    }

    //滚动到对应的位置
    private void scrollToPosition(RecyclerView recyclerView) {
        // lastPosition starts at 0, so before any scroll this restores the top of the list.
        if (recyclerView.getLayoutManager() != null && lastPosition >= 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    /**
     * 接收dialogFragment传回的数据
     *
     * @param buyCounts 输入的购买数量
     * @param pos       商品在列表中的位置
     */
    @Override
    public void getDataFrom_DialogFragment(String buyCounts, int pos) {

        MallHomeIndexBean goodsBean = indexAdapter.getData(pos);
        int inputCounts = 0;//取出inputDialog中的数值
        // An empty input counts as 0, which leads to removing the item's whole cart quantity
        // below.
        if (!TextUtils.isEmpty(buyCounts)) {
            inputCounts = Integer.valueOf(buyCounts);
        }
        if (goodsBean.purchaseQty > 1) {
            // Example: with purchaseQty 5, an input of 3 shows the warning and stops, while 0, or
            // 5 and above, passes.
            if (inputCounts < goodsBean.purchaseQty && inputCounts != 0) {
                T.showShort(getString(R.string.goods_must_buy_count, goodsBean.purchaseQty));
                return;
            }
        }

        // The dialog gives a target total and the difference from the current cart count is sent.
        // Example: 10 entered with 4 in the cart sends 6; 0 entered sends -4.
        int getQty = inputCounts - indexAdapter.getData(pos).inCartNum;

        // If the target equals the current count, no request is sent.
        if (getQty != 0) {
            addToCart(indexAdapter.getData(pos).stk_c, String.valueOf(getQty), pos, goodsBean);
        }
    }

    /**
     * 添加商品到购物车
     *
     * @param goodsId 商品id
     * @param qty     商品的数量
     */
    private void addToCart(String goodsId, String qty, int position, MallHomeIndexBean bean) {
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(getActivity());
        String userId = instance.getUserId();
        String shopId = instance.getShopId();
        String invoiceType = "";
        String isBook = "";
        String bookDeliveryTime = "";
        // isBook, delivery time and invoice type are sent as empty strings.
        RESTApiImpl.addCart(qty, goodsId, userId, shopId, isBook, bookDeliveryTime, invoiceType, PBUtil.getPD(getActivity()))
                .subscribe(commonResult -> { // 加入可见数据中、显示数量、头部数量
                            // A response without data only shows its message, whatever its code.
                            if (commonResult.getData() == null) {
                                T.showShort(commonResult.getMsg());
                                return;
                            }
                            if (commonResult.getCode() == 200) {
                                if (!TextUtils.isEmpty(qty)) {
                                    // The new count is the delta plus the row's current count,
                                    // e.g. "-4" with 4 in the cart gives 0.
                                    int resultqty = Integer.parseInt(qty) + indexAdapter.getData(position).inCartNum;
                                    bean.inCartNum = resultqty;
                                } else {
                                    bean.inCartNum = 0;
                                }
                                indexAdapter.updateData(position, bean);
                                // The adapter's list replaces the cached copy, then two events
                                // tell other screens to refresh the goods list and the cart count.
                                sPUtils.saveMallhomeNewList(indexAdapter.getList());
                                EventBus.getDefault().post(new EventBusInfo(EventBusType.CHANGEGOODSLIST, ""));
                                EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTNUMS, ""));
                            } else {
                                T.showShort(commonResult.getMsg());
                            }
                        }, throwable -> {
                            T.showShort(R.string.error_server);
                        }
                );

    }


    /**
     * 是否显示仅仅常买的商品,仅由展示类型选择触发,Eventbus事件，在分组列表页面
     *
     * @param eventbusBean
     */
    @Subscribe
    public void getHaveStockList(EventBusBean eventbusBean) {
        // The message is saved as the shop flag and the user flag that loadData combines into
        // stockFlg, then the list reloads from page 1.
        if (eventbusBean != null && eventbusBean.getCode() == EventBusBean.EVENT_BUS_REFRESH_OFTEN_STOCK_NUMS) {
            SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(getActivity());
            instance.saveMallHomeIndexStockFlg_SHOPID(instance.getShopId(), eventbusBean.getMsg());
            instance.saveMallHomeIndexStockFlg_USERID(instance.getUserId(), eventbusBean.getMsg());
            resetParam();
            loadData();
        } else if (eventbusBean != null && eventbusBean.getCode() == EventBusBean.EVENT_BUS_CATEGROYLIST) {
            if (eventbusBean.getMsg() == null) {
                return;
            }
            // An empty string or "[]" means the cart holds nothing, so every row is reset.
            if (TextUtils.isEmpty(eventbusBean.getMsg()) || eventbusBean.getMsg().equals("[]")) {
                resetList();
            } else {
                getUserCartGoodsQty(eventbusBean.getMsg());
            }
        }
    }

    //    如果购物车为空，则重置所有购物车的数量为0
    private void resetList() {
        // Works on the cached list from preferences, so the counts of every page loaded so far are
        // reset.
        List<MallHomeIndexBean> goodsLit = sPUtils.getMallhomeNewList();
        for (int i = 0; i < goodsLit.size(); i++) {
            goodsLit.get(i).inCartNum = 0;
        }
        sPUtils.saveMallhomeNewList(goodsLit);
        if (ryMallhomeList != null && indexAdapter != null) {
            indexAdapter.updateAdapter(goodsLit);
        }
    }

    //eventbus收到的信息是购物车中商品的id和数量列表
    private void getUserCartGoodsQty(String goodsIds) {
        List<GetUserCartNumsBean> objs = JSONUtils.fromJsonArray(goodsIds, new TypeToken<List<GetUserCartNumsBean>>() {
        });
        List<MallHomeIndexBean> goodsLit = sPUtils.getMallhomeNewList();
        List<String> goodsLists = new ArrayList<>();
        // Each entry sets the matching row's count. Rows whose id has not yet appeared among the
        // entries are zeroed, so rows missing from the cart end at 0. Example: for cart [X:2,
        // Y:3], row Y goes to 0 on X and then to 3 on Y.
        for (GetUserCartNumsBean goodsBeanCount : objs) {
            String goodsIdc = goodsBeanCount.goodsId;
            goodsLists.add(goodsIdc);//加入list,是为了确定cartQty没有的为0
            int numscart = goodsBeanCount.qty;
            //遍历列表中的所有商品，对比id，如果找到了，就赋值购物车数量
            for (int j = 0; j < goodsLit.size(); j++) {
                if (goodsLit.get(j).stk_c.equals(goodsIdc)) {//id和购物车中的id相等
                    goodsLit.get(j).inCartNum = numscart;
                } else {
                    if (!goodsLists.contains(goodsLit.get(j).stk_c)) {
                        goodsLit.get(j).inCartNum = 0;
                    }
                }
            }
        }
        sPUtils.saveMallhomeNewList(goodsLit);
        if (ryMallhomeList != null && indexAdapter != null) {
            indexAdapter.updateAdapter(goodsLit);
        }
    }


    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseLazyFragment; loading waits until the views are bound and the
        // fragment is visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isFirstLoad) {
            isFirstLoad = true;
            resetParam();
            //加载第一页
            loadData();
        }
    }

    /**
     * 点击返回顶部按钮的响应
     */
    @OnClick(R.id.img_mallhome_totop)
    public void onViewClicked() {
        // The button is hidden at once rather than left for the scroll listener to hide.
        ryMallhomeList.scrollToPosition(0);
        imgMallhomeTotop.setVisibility(View.GONE);
    }
}
