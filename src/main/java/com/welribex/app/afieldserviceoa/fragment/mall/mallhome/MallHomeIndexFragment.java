/*
 * Shows a paged goods list with brand and category filter popups and per-row cart plus, minus and
 * typed-quantity controls. The first visible load runs resetParam then loadData, which appends
 * each page to indexBeanList, saves that list to SharedPreferences, fills the filter lists once
 * and rebuilds the adapter. Confirming a popup turns the selected positions in activeTypeMap and
 * cateGroyTypeMap into comma-joined id strings and reloads from page 1. Cart changes go through
 * addToCart and post EventBus events. Incoming EventBus messages either switch the stock flag and
 * reload, or rewrite cart counts in the saved list.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.mallhome;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.GoodsDetialsH5Activity;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.bean.HotActiveTypeBean;
import com.welribex.app.afieldserviceoa.bean.mall.GetUserCartNumsBean;
import com.welribex.app.afieldserviceoa.bean.mall.MallHomeIndexBean;
import com.welribex.app.afieldserviceoa.dialog.fragment.SearchResultDialogFragment;
import com.welribex.app.afieldserviceoa.fragment.base.BaseLazyFragment;
import com.welribex.app.afieldserviceoa.utils.GoodsPurchaseQtyUtil;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.ScreenUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.widget.AutoFlowLayout;
import com.welribex.app.afieldserviceoa.view.widget.CommonPopupWindow;
import com.welribex.app.afieldserviceoa.view.widget.FlowAdapter;
import com.welribex.app.afieldserviceoa.view.widget.GoodsSelectView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.utils.JSONUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the popup view callback, which is left empty, and as the listener that receives
 * quantities typed into SearchResultDialogFragment.
 */
public class MallHomeIndexFragment extends BaseLazyFragment implements CommonPopupWindow.ViewInterface, SearchResultDialogFragment.MyDialogFragment_Listener {
    private View view;
    private boolean isPrepared;
    /**
     * Read from the fragment arguments in onCreateView; it is set through newInstance.
     */
    private String isCheckHasQtyOnly;
    @Bind(R.id.ry_mallhome_list)
    RecyclerView ryMallhomeList;
    private MallHomeIndexAdapter indexAdapter;
    /**
     * 1-based page index. Load more raises it by one, and a failed request lowers it again so the
     * next load more asks for the same page.
     */
    private int pageNo = 1;
    private static final int pageSize = 20;
    @Bind(R.id.mallhome_refresh)
    SmartRefreshLayout mallhomeRefresh;

    /**
     * Every page loaded since the last resetParam is kept here. The adapter receives this list in
     * initList, and a copy is saved to SharedPreferences after each load; the cart-sync events
     * edit that saved copy.
     */
    private List<MallHomeIndexBean> indexBeanList = new ArrayList<>();
    @Bind(R.id.img_mallhome_totop)
    ImageView imgMallhomeTotop;

    /**
     * lastOffset and lastPosition hold the scroll position captured when the scroll state changes.
     * initList restores them, so rebuilding the adapter after a load keeps the place in the list.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;
    private boolean mIsRefreshing = false;//是否处于刷新状态
    private boolean isFirstLoad = false;//是否已首次加载
    @Bind(R.id.selectview_active)
    GoodsSelectView selectviewActive;
    private CommonPopupWindow mBrandPopupWindow, mCatePopupWindow;
    private LayoutInflater mLayoutInflater;
    /**
     * Maps positions in brandsBeans to brand ids. The popup's item binding and clicks fill it, and
     * getBrandParamStrings reads it. The keys are list positions, so they only line up with the
     * same brandsBeans list.
     */
    private Map<Integer, String> activeTypeMap = new HashMap<>();
    /**
     * The category counterpart of activeTypeMap, mapping positions in cateGroysBeans to category
     * ids.
     */
    private Map<Integer, String> cateGroyTypeMap = new HashMap<>();
    private List<HotActiveTypeBean> brandsBeans, cateGroysBeans;
    @Bind(R.id.view_top_line)
    View viewTopLine;
    /**
     * Filter lists from the first response that carries them. ProcessData marks them from the
     * maps, and they then become brandsBeans and cateGroysBeans.
     */
    private List<HotActiveTypeBean> brandsBeansCache = new ArrayList<>();//缓存品牌绑定数据
    private List<HotActiveTypeBean> categroyBeansCache = new ArrayList<>();//缓存分类绑定数据
    /**
     * Comma-joined selected ids sent with every list request; each is empty when nothing is
     * selected.
     */
    private String brandIds = "", categroyIds = "";
    private SharedPreferencesUtil sPUtils;

    public static MallHomeIndexFragment newInstance(String isCheckHasQtyOnly) {
        MallHomeIndexFragment fragment = new MallHomeIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("isCheckHasQtyOnly", isCheckHasQtyOnly);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_constant_goods_list, container, false);
        ButterKnife.bind(this, view);
        isPrepared = true;
        isCheckHasQtyOnly = getArguments().getString("isCheckHasQtyOnly");
        sPUtils = SharedPreferencesUtil.getInstance(getActivity());
        // isPrepared is set just above so this call can pass its guard. The load still waits until
        // the fragment is also visible.
        lazyLoad();
        // The view can be created more than once, but unregistering happens only in onDestroy, so
        // registration is guarded against a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initFilterView();
        return view;
    }

    private void initFilterView() {
        mLayoutInflater = LayoutInflater.from(getContext());
        selectviewActive.setStockVisibile(false);
        selectviewActive.setVisibility(View.VISIBLE);
        selectviewActive.setOnGoodsSelectViewClickListener(new GoodsSelectView.OnGoodsSelectViewClickListener() {
            @Override
            public void onStockClick(boolean isSelect) {
            }

            @Override
            public void onBrandClick(boolean isSelect) {
                // Opening one popup closes the other first, so only one filter panel is open at a
                // time.
                if (isSelect) {//打开
                    catePopDismiss();
                    showBrandPoP();
                } else {
                    brandPopDismiss();
                }
            }

            @Override
            public void onCateGroyClick(boolean isSelect) {
                if (isSelect) {//打开
                    brandPopDismiss();
                    showCatePoP();
                } else {
                    catePopDismiss();
                }
            }
        });
    }

    private void showBrandPoP() {
        // A second open request on a showing popup closes it instead of creating another.
        if (mBrandPopupWindow != null && mBrandPopupWindow.isShowing()) {
            mBrandPopupWindow.dismiss();
            return;
        }
        // The popup height runs from the top line's screen Y to the bottom of the screen. For
        // example, 1920 − 300 = 1620 px when the line sits at y 300.
        int[] out = new int[2];
        viewTopLine.getLocationOnScreen(out);
        int startY = out[1];
        int popupHeight = ScreenUtil.getInstance(getContext()).getScreenHeight() - startY;
        mBrandPopupWindow = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.popupwindow_list_brand)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, popupHeight)
                .setViewOnclickListener(this)
                .setOutsideTouchable(false)
                .create();
        // Above API 23 the popup is placed at an explicit screen position just under viewTopLine.
        // Lower levels anchor it as a drop-down under the same view.
        if (Build.VERSION.SDK_INT > 23) {
            mBrandPopupWindow.showAtLocation(viewTopLine, Gravity.NO_GRAVITY, 0, startY + viewTopLine.getHeight());
        } else {
            mBrandPopupWindow.showAsDropDown(viewTopLine);
        }
        AutoFlowLayout autoFlowLayout = (AutoFlowLayout) mBrandPopupWindow.getContentView().findViewById(R.id.flowlayout_pop_list);
        View viewBlank = mBrandPopupWindow.getContentView().findViewById(R.id.view_pop_blank);
        TextView txtConfirm = (TextView) mBrandPopupWindow.getContentView().findViewById(R.id.tv_active_pop_confirm);
        TextView txtDel = (TextView) mBrandPopupWindow.getContentView().findViewById(R.id.tv_del);
        // Binding each label rebuilds activeTypeMap from the beans' activeCheck flags, so
        // reopening the popup shows the last confirmed selection.
        autoFlowLayout.setAdapter(new FlowAdapter(brandsBeans) {
            @Override
            public View getView(int position) {
                View inflate = mLayoutInflater.inflate(R.layout.item_pop_item_active_name, null);
                TextView txtName = (TextView) inflate.findViewById(R.id.tv_item_popseclect_item_name);
                txtName.setText(brandsBeans.get(position).getName());
                if (brandsBeans.get(position).isActiveCheck()) {
                    activeTypeMap.put(position, brandsBeans.get(position).getId());
                    txtName.setSelected(true);
                } else {
                    activeTypeMap.remove(position);
                    txtName.setSelected(false);
                }
                return inflate;
            }
        });
        // Copies the clicked label's current selected state into activeTypeMap under that item's
        // position.
        autoFlowLayout.setOnItemClickListener((position, view) -> {
            TextView txtName = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
            if (txtName.isSelected()) {
                activeTypeMap.put(position, brandsBeans.get(position).getId());
                txtName.setSelected(true);
            } else {
                activeTypeMap.remove(position);
                txtName.setSelected(false);
            }
        });
        // Confirm builds id strings from both maps and reloads page 1. It then resets the beans'
        // check flags from the brand map and shows the chosen names on the filter bar.
        txtConfirm.setOnClickListener(v -> {
            getBrandParamStrings(activeTypeMap, cateGroyTypeMap);
            reBuildDatas(brandsBeans, R.layout.popupwindow_list_brand, activeTypeMap);
            selectviewActive.setBrandText(getBrandSelectString(brandsBeans));
            popupWindowDissmiss();
        });
        // Clear empties the map and rebinds plain, unselected labels. The beans keep their flags
        // until confirm, when reBuildDatas resets them from the now-empty map.
        txtDel.setOnClickListener(v -> {
            autoFlowLayout.clearViews();
            activeTypeMap.clear();
            autoFlowLayout.setAdapter(new FlowAdapter(brandsBeans) {
                @Override
                public View getView(int position) {
                    View inflate = mLayoutInflater.inflate(R.layout.item_pop_item_active_name, null);
                    TextView txtName = (TextView) inflate.findViewById(R.id.tv_item_popseclect_item_name);
                    txtName.setText(brandsBeans.get(position).getName());
                    return inflate;
                }
            });
        });
        viewBlank.setOnClickListener(v -> popupWindowDissmiss());
        // However the popup closes, the brand tab on the filter bar is reset to unselected.
        mBrandPopupWindow.setOnDismissListener(
                () -> {
                    selectviewActive.setBrandSelect(false);
                }
        );
    }

    /**
     * Joins the checked names with "、", drops the trailing separator and caps the result at five
     * characters. For example, "AB" and "CDE" give "AB、CDE" (6 chars), which becomes "AB、CD...".
     * With nothing checked it returns the default label "品牌".
     */
    private String getBrandSelectString(List<HotActiveTypeBean> brandsBeans) {
        StringBuilder sb = new StringBuilder();
        boolean isDefaultName = true;
        for (int i = 0; i < brandsBeans.size(); i++) {
            if (brandsBeans.get(i).isActiveCheck()) {
                sb.append(brandsBeans.get(i).getName());
                sb.append("、");
                isDefaultName = false;
            }
        }
        if (isDefaultName) {
            return "品牌";
        } else {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb = new StringBuilder(sb.substring(0, sb.length() - 1));
            }
            String substring = sb.toString();
            if (substring.length() > 5) {
                return substring.subSequence(0, 5).toString() + "...";
            } else {
                return sb.toString();
            }
        }
    }

    /**
     * Uses the same joining and five-character cap as getBrandSelectString, returning "分类" when
     * nothing is checked.
     */
    private String getCategroySelectString(List<HotActiveTypeBean> cateGroysBeans) {
        StringBuilder sb = new StringBuilder();
        boolean isDefaultName = true;
        for (int i = 0; i < cateGroysBeans.size(); i++) {
            if (cateGroysBeans.get(i).isActiveCheck()) {
                sb.append(cateGroysBeans.get(i).getName());
                sb.append("、");
                isDefaultName = false;
            }
        }
        if (isDefaultName) {
            return "分类";
        } else {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb = new StringBuilder(sb.substring(0, sb.length() - 1));
            }
            String substring = sb.toString();
            if (substring.length() > 5) {
                return substring.subSequence(0, 5).toString() + "...";
            } else {
                return sb.toString();
            }
        }
    }

    /**
     * Joins each map's values with commas and strips the last comma, so values "12" and "40" give
     * "12,40" and an empty map gives "". Order follows HashMap iteration. It stores both strings,
     * resets paging and loads page 1, so confirming either popup applies both filters.
     */
    private void getBrandParamStrings(Map<Integer, String> activeTypeMap, Map<Integer, String> cateGroyTypeMap) {
        //封装请求参数
        String brandIds = "";
        Iterator iterator = activeTypeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String value = (String) entry.getValue();
            brandIds += value + ",";
        }
        if (activeTypeMap.size() == 0) {
            brandIds = "";
        }
        if (!TextUtils.isEmpty(brandIds)) {
            brandIds = brandIds.substring(0, brandIds.length() - 1);
        }
        //封装请求参数
        String categroyIds = "";
        Iterator iterator2 = cateGroyTypeMap.entrySet().iterator();
        while (iterator2.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator2.next();
            String value = (String) entry.getValue();
            categroyIds += value + ",";
        }
        if (cateGroyTypeMap.size() == 0) {
            categroyIds = "";
        }
        if (!TextUtils.isEmpty(categroyIds)) {
            categroyIds = categroyIds.substring(0, categroyIds.length() - 1);
        }
        this.brandIds = brandIds;
        this.categroyIds = categroyIds;
        resetParam();
        loadData();
    }

    /**
     * Clears every bean's flag, then sets it for each position key in maps, so the flags match the
     * map exactly; every key must be a valid index. The layout id picks whether the list is stored
     * as the brand or the category list.
     */
    private void reBuildDatas(List<HotActiveTypeBean> brandsBeans, int itemId, Map<Integer, String> maps) {
        if (brandsBeans == null) {
            return;
        }
        if (brandsBeans.size() <= 0) {
            return;
        }
        for (int i = 0; i < brandsBeans.size(); i++) {
            brandsBeans.get(i).setActiveCheck(false);
        }
        for (Map.Entry entry : maps.entrySet()) {
            brandsBeans.get((int) entry.getKey()).setActiveCheck(true);
        }
        switch (itemId) {
            case R.layout.popupwindow_list_brand:
                this.brandsBeans = brandsBeans;
                break;
            case R.layout.popupwindow_list_categroy:
                this.cateGroysBeans = brandsBeans;
                break;
        }
    }

    /**
     * The category counterpart of showBrandPoP, working on cateGroysBeans and cateGroyTypeMap.
     */
    private void showCatePoP() {
        if (mCatePopupWindow != null && mCatePopupWindow.isShowing()) {
            mCatePopupWindow.dismiss();
            return;
        }
        int[] out = new int[2];
        viewTopLine.getLocationOnScreen(out);
        int startY = out[1];
        int popupHeight = ScreenUtil.getInstance(getContext()).getScreenHeight() - startY;
        mCatePopupWindow = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.popupwindow_list_categroy)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, popupHeight)
                .setViewOnclickListener(this)
                .setOutsideTouchable(false)
                .create();
        if (Build.VERSION.SDK_INT > 23) {
            mCatePopupWindow.showAtLocation(viewTopLine, Gravity.NO_GRAVITY, 0, startY + viewTopLine.getHeight());
        } else {
            mCatePopupWindow.showAsDropDown(viewTopLine);
        }
        AutoFlowLayout autoFlowLayout = (AutoFlowLayout) mCatePopupWindow.getContentView().findViewById(R.id.flowlayout_pop_list);
        TextView txtConfirm = (TextView) mCatePopupWindow.getContentView().findViewById(R.id.tv_active_pop_confirm);
        TextView txtDel = (TextView) mCatePopupWindow.getContentView().findViewById(R.id.tv_del);
        View viewBlank = mCatePopupWindow.getContentView().findViewById(R.id.view_pop_blank);

        autoFlowLayout.setAdapter(new FlowAdapter(cateGroysBeans) {
            @Override
            public View getView(int position) {
                View inflate = mLayoutInflater.inflate(R.layout.item_pop_item_active_name, null);
                TextView txtName = (TextView) inflate.findViewById(R.id.tv_item_popseclect_item_name);
                txtName.setText(cateGroysBeans.get(position).getName());
                if (cateGroysBeans.get(position).isActiveCheck()) {
                    cateGroyTypeMap.put(position, cateGroysBeans.get(position).getId());
                    txtName.setSelected(true);
                } else {
                    cateGroyTypeMap.remove(position);
                    txtName.setSelected(false);
                }
                return inflate;
            }
        });
        autoFlowLayout.setOnItemClickListener((position, view) -> {
            TextView txtName = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
            if (txtName.isSelected()) {
                cateGroyTypeMap.put(position, cateGroysBeans.get(position).getId());
                txtName.setSelected(true);
            } else {
                cateGroyTypeMap.remove(position);
                txtName.setSelected(false);
            }
        });
        // Like the brand confirm, it rebuilds both id strings, so the current brand selection
        // stays in the request.
        txtConfirm.setOnClickListener(v -> {
            getBrandParamStrings(activeTypeMap, cateGroyTypeMap);
            reBuildDatas(cateGroysBeans, R.layout.popupwindow_list_categroy, cateGroyTypeMap);
            selectviewActive.setCategroyText(getCategroySelectString(cateGroysBeans));
            popupWindowDissmiss();
        });
        txtDel.setOnClickListener(v -> {
            autoFlowLayout.clearViews();
            cateGroyTypeMap.clear();
            autoFlowLayout.setAdapter(new FlowAdapter(cateGroysBeans) {
                @Override
                public View getView(int position) {
                    View inflate = mLayoutInflater.inflate(R.layout.item_pop_item_active_name, null);
                    TextView txtName = (TextView) inflate.findViewById(R.id.tv_item_popseclect_item_name);
                    txtName.setText(cateGroysBeans.get(position).getName());
                    return inflate;
                }
            });
        });
        viewBlank.setOnClickListener(v -> popupWindowDissmiss());
        mCatePopupWindow.setOnDismissListener(
                () -> {
                    selectviewActive.setCateGroySelect(false);
                }
        );
    }

    /**
     * Left empty; the popup views are wired directly after each popup is created.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
    }

    public void brandPopDismiss() {
        if (mBrandPopupWindow != null && mBrandPopupWindow.isShowing()) {
            mBrandPopupWindow.dismiss();
        }
    }

    public void catePopDismiss() {
        if (mCatePopupWindow != null && mCatePopupWindow.isShowing()) {
            mCatePopupWindow.dismiss();
        }
    }

    /**
     * Closes both popups and resets both filter tabs. The null check covers calls made after
     * unbind has cleared the bound view.
     */
    public void popupWindowDissmiss() {
        brandPopDismiss();
        catePopDismiss();
        if (selectviewActive != null) {
            selectviewActive.setBrandSelect(false);
            selectviewActive.setCateGroySelect(false);
        }
    }

    @Override
    protected void onInvisible() {
        popupWindowDissmiss();
        super.onInvisible();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Refresh listeners are attached here, after onCreateView has bound mallhomeRefresh.
        initRefreshAndLoadMoreListener();
    }

    /**
     * Runs after every successful page load. It sets a new layout manager, restores the saved
     * scroll position, and builds a new adapter over indexBeanList with the cart and detail
     * handlers.
     */
    private void initList() {
        if (ryMallhomeList == null) return;
        ryMallhomeList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        scrollToPosition(ryMallhomeList);
        indexAdapter = new MallHomeIndexAdapter(getActivity(), indexBeanList);
        ryMallhomeList.setAdapter(indexAdapter);
        ryMallhomeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() == null) return;
                getPositionAndOffset(recyclerView);
            }
        });

        // Plus does nothing once the cart count reaches the available quantity atp_qty. Otherwise
        // the amount from GoodsPurchaseQtyUtil.add is sent, and addToCart adds it to inCartNum on
        // success.
        indexAdapter.setOnClickAddListener(position -> {
            MallHomeIndexBean entity = indexAdapter.getData(position);
            int inCartNum = entity.inCartNum;
            if (inCartNum >= entity.atp_qty) {
                return;
            }
            int count = GoodsPurchaseQtyUtil.add(entity.purchaseQty, inCartNum);
            addToCart(indexAdapter.getData(position).stk_c, String.valueOf(count), position, entity);
        });
        // Minus sends the amount from GoodsPurchaseQtyUtil.del as a change. The request is skipped
        // when applying it would take the cart count below zero.
        indexAdapter.setOnClickDelListener(position -> {
            MallHomeIndexBean entity = indexAdapter.getData(position);
            int inCartNum = entity.inCartNum;
            int count = GoodsPurchaseQtyUtil.del(entity.purchaseQty, inCartNum);
            if (inCartNum + count < 0) {
                return;
            }
            addToCart(indexAdapter.getData(position).stk_c, String.valueOf(count), position, entity);
        });
        // The dialog receives the stock limit, the row position and the current cart count, and
        // returns the typed value through getDataFrom_DialogFragment.
        indexAdapter.setOnClickShowDialogListener(position -> {
            SearchResultDialogFragment myDialog = new SearchResultDialogFragment(indexAdapter.getData(position).atp_qty, position, indexAdapter.getData(position).inCartNum);
            myDialog.setOnDialogListener(this);
            myDialog.show(getActivity().getFragmentManager(), "showinputdialog");
        });
        indexAdapter.addItemClickListener(position -> startGoodsDetail(indexAdapter.getData(position).stk_c));

    }

    private void startGoodsDetail(String stkC) {
        Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
        intent.putExtra("stkC", stkC);
        startActivity(intent);
    }

    private void initRefreshAndLoadMoreListener() {
        mallhomeRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load more asks for the next page; loadData appends it to indexBeanList.
                pageNo += 1;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull to refresh empties the list and starts again from page 1.
                resetParam();
                loadData();
            }
        });
    }

    /**
     * The request carries paging, shop, user and area from preferences, the filter id strings and
     * a stock flag. Code 200 appends and caches the products, builds the filter lists only while
     * empty, and rebuilds the list. Any other code or an error undoes the page step.
     */
    private void loadData() {
        mIsRefreshing = true;
        String stockFlag = "N";
        // The stock flag is "Y" only when both the shop-level and the user-level stored flags are
        // "Y"; any other case sends "N".
        if (sPUtils.getMallhomeIndexStockFlg_SHOPID(sPUtils.getShopId()).equals("Y") && sPUtils.getMallhomeIndexStockFlg_USERID(sPUtils.getUserId()).equals("Y")) {
            stockFlag = "Y";
        }
        RESTApiImpl.getMallHomeGoodslist(pageNo, pageSize, sPUtils.getShopId(), sPUtils.getUserName(), sPUtils.getAreaId(), brandIds, categroyIds, stockFlag, PBUtil.getPD(getActivity()))
                .subscribe(commonResult -> {
                    mIsRefreshing = false;
                    if (commonResult.getCode() == 200) {
                        JSONObject datas = commonResult.getData();
                        if (datas == null) {
                            T.showShort(R.string.error_data);
                            return;
                        }
                        try {
                            List<MallHomeIndexBean> indexBeans = JSONUtils.fromJsonArray(datas.getJSONArray("product").toString(), new TypeToken<List<MallHomeIndexBean>>() {
                            });
                            indexBeanList.addAll(indexBeans);
                            sPUtils.saveMallhomeIndexList(indexBeanList);


                            JSONArray brandsJson = datas.getJSONArray("brand");
                            JSONArray categorysJson = datas.getJSONArray("category");
                            List<HotActiveTypeBean> brandsBeansCaches = JSONUtils.fromJsonArray(brandsJson.toString(), new TypeToken<List<HotActiveTypeBean>>() {
                            });
                            List<HotActiveTypeBean> categroyBeansCaches = JSONUtils.fromJsonArray(categorysJson.toString(), new TypeToken<List<HotActiveTypeBean>>() {
                            });
                            // Filter lists are copied only while both caches are still empty. Once
                            // a response fills either cache, later pages and filtered reloads
                            // leave the popup lists unchanged.
                            if (brandsBeansCache.isEmpty() && categroyBeansCache.isEmpty()) {
                                brandsBeansCache.clear();
                                categroyBeansCache.clear();
                                brandsBeansCache.addAll(brandsBeansCaches);
                                categroyBeansCache.addAll(categroyBeansCaches);
                                ProcessData(brandsBeansCache, categroyBeansCache);
                            }
                            initList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finshRefreshAndLoad();
                        //是否还有分页
                        if (indexBeanList.size() < pageNo * pageSize && null != mallhomeRefresh) {
                            mallhomeRefresh.setEnableLoadmore(false);  //禁止加载更多数据
                            mallhomeRefresh.finishLoadmoreWithNoMoreData();
                        }
                    } else {
                        // A failed load more steps pageNo back so the next attempt requests the
                        // same page. Page 1 is never decremented.
                        if (pageNo > 1) pageNo -= 1;
                        if (indexAdapter != null) {
                            indexAdapter.updateAdapterList(indexBeanList);
                        }
                        finshRefreshAndLoad();
                    }
                }, throwable -> {
                    if (pageNo > 1) pageNo -= 1;
                    finshRefreshAndLoad();
                });

    }

    /**
     * Marks freshly parsed lists with the current selections by matching the stored ids against
     * each bean's id, then makes them the lists the popups show.
     */
    private void ProcessData(List<HotActiveTypeBean> brandsBeansCaches, List<HotActiveTypeBean> categroyBeansCaches) {
        Iterator iterator = activeTypeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String value = (String) entry.getValue();
            for (int i = 0; i < brandsBeansCaches.size(); i++) {
                if (value.equals(brandsBeansCaches.get(i).id)) {
                    brandsBeansCaches.get(i).setActiveCheck(true);
                }
            }
        }
        this.brandsBeans = brandsBeansCaches;

        Iterator iterator2 = cateGroyTypeMap.entrySet().iterator();
        while (iterator2.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator2.next();
            String value = (String) entry.getValue();
            for (int i = 0; i < categroyBeansCaches.size(); i++) {
                if (value.equals(categroyBeansCaches.get(i).id)) {
                    categroyBeansCaches.get(i).setActiveCheck(true);
                }
            }
        }
        this.cateGroysBeans = categroyBeansCaches;
    }

    /**
     * Ends both the refresh indicator and the load-more indicator once a request has finished.
     */
    private void finshRefreshAndLoad() {
        if (null != mallhomeRefresh) {
            mallhomeRefresh.finishRefresh();
            mallhomeRefresh.finishLoadmore();
        } else {
            mallhomeRefresh = new SmartRefreshLayout(getActivity());
            mallhomeRefresh.finishRefresh();
            mallhomeRefresh.finishLoadmore();
        }
    }

    /**
     * Returns to page 1 and empties the shared list, telling the adapter. It also re-enables load
     * more after an earlier no-more-data state.
     */
    private void resetParam() {
        pageNo = 1;
        indexBeanList.clear();
        if (null != indexAdapter) {
            indexAdapter.notifyDataSetChanged();
        }
        if (null != mallhomeRefresh) {
            mallhomeRefresh.setEnableLoadmore(true);
            mallhomeRefresh.resetNoMoreData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The root view kept in the field is detached from its parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the guarded register in onCreateView. Events still reach the
        // fragment between view teardown and destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //获取第一个显示的item的位置
    private void getPositionAndOffset(RecyclerView recyclerView) {
        // Records the first attached child's adapter position and top offset. The to-top button is
        // shown only when that position is past the first item.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View topView = layoutManager.getChildAt(0);              //获取可视的第一个view
        if (topView != null) {
            lastOffset = topView.getTop();                       //获取该view的顶部的偏移量
            lastPosition = layoutManager.getPosition(topView);  //得到该View的数组位置
        }
        if (lastPosition > 0) {
            imgMallhomeTotop.setVisibility(View.VISIBLE);
        } else {
            imgMallhomeTotop.setVisibility(View.GONE);
        }
    }

    //滑到指定的offset
    private void scrollToPosition(RecyclerView recyclerView) {
        // Restores the position and pixel offset captured by getPositionAndOffset; both are 0
        // before any scrolling.
        if (recyclerView.getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    @Override
    public void getDataFrom_DialogFragment(String data, int position) {
        // Empty input counts as 0. With a minimum above 1, an entry between 1 and purchaseQty − 1
        // is rejected. Only the difference from the current cart count is sent: 3 in cart and 10
        // entered sends 7, and a difference of 0 sends nothing.
        MallHomeIndexBean entity = indexAdapter.getData(position);
        int quantity = 0;
        if (TextUtils.isEmpty(data)) {
            quantity = 0;
        } else {
            quantity = Integer.valueOf(data);
        }
        if (entity.purchaseQty > 1 && quantity < entity.purchaseQty && quantity != 0) {
            T.showShort(getString(R.string.goods_must_buy_count, entity.purchaseQty));
            return;
        }
        int differentCount = quantity - indexAdapter.getData(position).inCartNum;
        if (differentCount == 0) return;
        addToCart(indexAdapter.getData(position).stk_c, String.valueOf(differentCount), position, entity);
    }

    /**
     * Sends a change in quantity, which is negative from the minus button. On success it adds that
     * change to inCartNum, updates the row and the saved list, and posts events to refresh the
     * goods list and cart count. A null data payload counts as failure, and its message is shown.
     */
    private void addToCart(String goodsId, String canMultiPurchaseAmout, int position, MallHomeIndexBean entity) {
        SharedPreferencesUtil preferenceUtil = SharedPreferencesUtil.getInstance(getActivity());
        RESTApiImpl.addCart(canMultiPurchaseAmout, goodsId, preferenceUtil.getUserId(), preferenceUtil.getShopId(), "", "", "", PBUtil.getPD(getActivity()))
                .subscribe(result -> {
                    if (result.getData() == null) {
                        T.showShort(result.getMsg());
                        return;
                    }
                    if (result.getCode() == 200) {
                        if (!TextUtils.isEmpty(canMultiPurchaseAmout)) {
                            entity.inCartNum = indexAdapter.getData(position).inCartNum + Integer.parseInt(canMultiPurchaseAmout);
                        } else {
                            entity.inCartNum = 0;
                        }
                        indexAdapter.updateData(position, entity);
                        sPUtils.saveMallhomeIndexList(indexAdapter.getList());
                        EventBus.getDefault().post(new EventBusInfo(EventBusType.CHANGEGOODSLIST, ""));
                        EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTNUMS, ""));
                    } else {
                        T.showShort(result.getMsg());
                    }
                }, throwable -> T.showShort(R.string.error_server));
    }

    /**
     * 将有库存的商品显示列表反馈到列表上
     *
     * @param message
     */
    @Subscribe
    public void getHaveStockList(EventBusBean message) {
        // Handles two event codes. A stock-filter change stores the flag for both user and shop,
        // then reloads page 1 with it. A cart list message syncs cart counts, and an empty string
        // or "[]" means the cart is empty.
        if (message == null) return;
        if (message.getCode() == EventBusBean.EVENT_BUS_REFRESH_OFTEN_STOCK_NUMS) {
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(getActivity());
            sp.saveMallHomeIndexStockFlg_USERID(sp.getUserId(), message.getMsg());
            sp.saveMallHomeIndexStockFlg_SHOPID(sp.getShopId(), message.getMsg());
            indexBeanList.clear();
            resetParam();
            reLoadList(message.getMsg());
        } else if (message.getCode() == EventBusBean.EVENT_BUS_CATEGROYLIST) {
            if (message.getMsg() == null) {
                return;
            }
            if (TextUtils.isEmpty(message.getMsg()) || message.getMsg().equals("[]")) {
                resetList();
                return;
            }
            getUserCartGoodsQty(message.getMsg());
        }
    }

    private void reLoadList(String stockFlag) {
        // Loads one page with the passed stock flag instead of the stored ones. Unlike loadData it
        // leaves paging, the filter lists and the refresh indicators untouched.
        RESTApiImpl.getMallHomeGoodslist(pageNo, pageSize, sPUtils.getShopId(), sPUtils.getUserName(), sPUtils.getAreaId(), brandIds, categroyIds, stockFlag, PBUtil.getPD(getActivity()))
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        JSONObject datas = result.getData();
                        try {
                            List<MallHomeIndexBean> indexBeans = JSONUtils.fromJsonArray(datas.getJSONArray("product").toString(), new TypeToken<List<MallHomeIndexBean>>() {
                            });
                            indexBeanList.addAll(indexBeans);
                            sPUtils.saveMallhomeIndexList(indexBeanList);
                            indexAdapter.updateAdapterList(indexBeanList);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        indexAdapter.updateAdapterList(indexBeanList);
                    }
                }, throwable -> {
                });

    }

    private void resetList() {
        // When the cart is empty, every saved row's cart count is set to zero. The list is then
        // saved and the adapter refreshed if the list is shown.
        List<MallHomeIndexBean> temp = sPUtils.getMallhomeIndexList();
        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).inCartNum = 0;
        }
        sPUtils.saveMallhomeIndexList(temp);
        if (ryMallhomeList == null || indexAdapter == null) return;
        indexAdapter.updateAdapter(temp);
    }

    /**
     * 获取购物车商品数量
     *
     * @param json
     */
    private void getUserCartGoodsQty(String json) {
        // Each cart entry sets inCartNum on saved rows with the same goods id, and rows whose id
        // has not yet appeared are zeroed. For cart [A:2, B:5], pass A sets A=2 and zeroes B and
        // C. Pass B sets B=5, leaves A alone and zeroes C again.
        List<GetUserCartNumsBean> temp = JSONUtils.fromJsonArray(json, new TypeToken<List<GetUserCartNumsBean>>() {
        });
        List<MallHomeIndexBean> list = sPUtils.getMallhomeIndexList();
        List<String> idList = new ArrayList<>();
        for (GetUserCartNumsBean getCartGoodsIdsBean : temp) {
            String goodsId = getCartGoodsIdsBean.goodsId;
            idList.add(goodsId);
            int inCartNum = getCartGoodsIdsBean.qty;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).stk_c.equals(goodsId)) {
                    list.get(i).inCartNum = inCartNum;
                } else {
                    if (!idList.contains(list.get(i).stk_c)) {
                        list.get(i).inCartNum = 0;
                    }
                }
            }
        }
        sPUtils.saveMallhomeIndexList(list);
        if (ryMallhomeList == null || indexAdapter == null) return;
        indexAdapter.updateAdapter(list);
    }

    @OnClick(R.id.img_mallhome_totop)
    public void onViewClicked() {
        // Jumps to the top and hides the button until scrolling past the first item shows it
        // again.
        ryMallhomeList.scrollToPosition(0);
        imgMallhomeTotop.setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the view exists and the fragment is visible. isFirstLoad limits this to
        // one first load; after it, refresh and load more drive the requests.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isFirstLoad) {
            isFirstLoad = true;
            resetParam();
            loadData();
            return;
        }
    }

}
