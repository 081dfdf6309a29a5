/*
 * Shows a category's goods as a paged list under a header with a title, kind and brand tabs and a
 * three-column grid, and lets the user change cart quantities from each row. Loading starts in
 * onCreateView or updateData through onResumeData, which fetches the first goods page and the menu
 * lists; tapping a grid item stores it in mCurrentUsetMenuBean and refetches goods filtered by it.
 * Fetched goods accumulate in listDatas and are saved as the SharedPreferencesUtil category list,
 * which the cart callbacks and the EventBus handler read back to rewrite the inCartNum counts.
 * Cart changes go through addToCart, which updates the row and posts REFRESHCARTNUMS.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseFragment;
import com.welribex.app.afieldserviceoa.activity.mall.GoodsDetialsH5Activity;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.bean.category.CategoryGoodsListSearchBean;
import com.welribex.app.afieldserviceoa.bean.category.CategoryLeftMenuBean;
import com.welribex.app.afieldserviceoa.bean.mall.GetUserCartNumsBean;
import com.welribex.app.afieldserviceoa.dialog.fragment.SearchResultDialogFragment;
import com.welribex.app.afieldserviceoa.fragment.mall.category.NestScrollRecycleView;
import com.welribex.app.afieldserviceoa.fragment.mall.category.NormalPushAndLoadMoreLayout;
import com.welribex.app.afieldserviceoa.utils.GoodsPurchaseQtyUtil;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.utils.JSONUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives typed quantities from SearchResultDialogFragment through getDataFrom_DialogFragment, as
 * that dialog's listener.
 */
public class CommonExpandMenuFragment extends SupportBaseFragment implements SearchResultDialogFragment.MyDialogFragment_Listener {

    @Bind(R.id.recycle_category_singlebrandorkind)
    NormalPushAndLoadMoreLayout mNormalPushAndLoadMoreLayout;

    CommonExpandMenuHead mCommonExpandMenuHead;

    SwipeMenuRecyclerView mRecycleView;

    SearchGoodsAdapter mSearchGoodsAdapter;

    /**
     * When true, the next goods response replaces listDatas and the adapter contents; when false,
     * it is appended. Load-more sets it to false, and any grid selection or updateData sets it
     * back to true.
     */
    boolean isRefresh = true;

    /**
     * Page number sent as pageNumber, starting at 1; onLoadMore increments it before requesting,
     * so the first load-more asks for page 2 with 20 items per page.
     */
    int mCurrentPageSize = 1;

    /**
     * Every goods item loaded so far across pages for the current selection; each successful
     * response saves this whole list to the shared-preferences category cache.
     */
    private List<CategoryGoodsListSearchBean> listDatas = new ArrayList<>();

    /**
     * Parent category filter used while no grid item is selected; an empty vendorId is sent as
     * null in both requests.
     */
    String categoryId;
    String vendorId;
    String categoryGrade;
    String mCategoryName;
    String mCustCode;

    /**
     * Leaves every category field null until updateData supplies values.
     */
    public CommonExpandMenuFragment() {
    }

    @SuppressLint("ValidFragment")
    public CommonExpandMenuFragment(String categoryId, String vendorId, String categoryGrade, String categoryName, String custCode) {
        this.categoryId = categoryId;
        this.vendorId = vendorId;
        this.categoryGrade = categoryGrade;
        this.mCategoryName = categoryName;
        this.mCustCode = custCode;
    }

    /**
     * The values are kept only in fields set by the constructor, not in fragment arguments.
     */
    public static CommonExpandMenuFragment getInstance(String categoryId, String vendorId, String categoryGrade, String categoryName, String custCode) {
        CommonExpandMenuFragment categorySingleMenuBrand = new CommonExpandMenuFragment(categoryId, vendorId, categoryGrade, categoryName, custCode);
        return categorySingleMenuBrand;
    }

    /**
     * Replaces the category context, then reloads goods, header title and menu lists; the selected
     * grid item is cleared and paging restarts at page 1 in replace mode.
     */
    public void updateData(String categoryId, String vendorId, String categoryGrade, String categoryName) {
        // With no selection, getFirstBrandGoods falls back to the parent categoryId with type C.
        mCurrentUsetMenuBean = null;
        mCurrentPageSize = 1;
        isRefresh = true;
        this.categoryId = categoryId;
        this.vendorId = vendorId;
        this.categoryGrade = categoryGrade;
        this.mCategoryName = categoryName;
        // Dereferences mCommonExpandMenuHead, so this is only usable after onCreateView has
        // created the header.
        onResumeData();
    }

    /**
     * Starts two separate requests, one for the goods page under the current selection and one for
     * the kind and brand lists; the title shows mCategoryName until a grid item is picked.
     */
    private void onResumeData() {
        getFirstBrandGoods();
        mCommonExpandMenuHead.setMenuName(mCategoryName);
        getCommonData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bind must run before initSearchLoadManager, which reads
        // mNormalPushAndLoadMoreLayout.
        View view = View.inflate(getActivity(), R.layout.fragment_category_common, null);
        ButterKnife.bind(this, view);
        // The isRegistered check prevents a second registration when the view is recreated;
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The header inflates its own layout on construction, so each new fragment view gets a
        // fresh header.
        mCommonExpandMenuHead = new CommonExpandMenuHead();
        initSearchLoadManager();
        onResumeData();
        return view;
    }

    /**
     * Fetches the kind list (childNavigationObjects) and brand list (brandObjects) for the current
     * category in one request. It then resets the header to the kind tab and shows the kind grid.
     */
    private void getCommonData() {
        SharedPreferencesUtil scu = SharedPreferencesUtil.getInstance(getActivity());
        String shopId = scu.getShopId();
        String shopUser = scu.getShopUserName();
        String areaId = scu.getAreaId();
        String categoryId = this.categoryId;
        String categoryGrade = this.categoryGrade;
        String vendorId = TextUtils.isEmpty(this.vendorId) ? null : this.vendorId;
        String custCode = scu.getVendorUserName();
        String loginname = scu.getLoginName();
        android.app.ProgressDialog pd = PBUtil.getPD(getActivity());
        RESTApiImpl.getCommonBrandCategory(shopId, shopUser, areaId, categoryId, categoryGrade, vendorId, custCode, loginname, pd)
                .subscribe(result -> {
                    try {
                        mListKind = JSONUtils.fromJsonArray(result.getData().getJSONArray("childNavigationObjects").toString(), new TypeToken<List<CategoryLeftMenuBean>>() {
                        });
                        List<CategoryLeftMenuBean> brands = JSONUtils.fromJsonArray(result.getData().getJSONArray("brandObjects").toString(), new TypeToken<List<CategoryLeftMenuBean>>() {
                        });
                        this.mListKindBrand = brands;
                        mCommonExpandMenuHead.initDefault();
                        isBrandSelected = false;
                        // With no kinds, the grid keeps its previous adapter, while the brand list
                        // is still stored for the brand tab.
                        if (mListKind == null || mListKind.size() == 0) {
                            return;
                        }
                        mCommonExpandMenuHead.updateFragment(mListKind);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, e -> {
                    T.showShort(R.string.error_net);
                });
    }


    /**
     * Requests one page of goods. With no selection it filters by the parent categoryId and
     * categoryGrade with type C. A selected kind (type C) replaces categoryId with its own id and
     * sets the grade to 3. A selected brand keeps the parent category and sends its id as
     * brandOrCategoryId, so brand 17 sends brandOrCategoryId 17 with type B.
     */
    private void getFirstBrandGoods() {
        String categoryId = this.categoryId; // 大类 父类的别名
        String categoryGrade = this.categoryGrade; // 等级
        SharedPreferencesUtil scu = SharedPreferencesUtil.getInstance(getActivity());
        String custCode = scu.getVendorUserName();

        CategoryLeftMenuBean clmb = mCurrentUsetMenuBean; // 当前选中的 ---- 最新

        String brandOrCategoryId = null; // 品牌id

        if (clmb != null) {
            if (!clmb.type.equals("C")) { // 如果是品牌
                brandOrCategoryId = clmb.id;
            } else {
                categoryId = clmb.id; // 子类的别名
                categoryGrade = "3";
            }
        }
        String shopId = scu.getShopId();
        String shopUserName = scu.getShopUserName();
        String areaId = scu.getAreaId();
        String pageNumber = String.valueOf(mCurrentPageSize);
        LegWorkApp.getApp();
        // Fixed page size of 20 items.
        String pageSize = String.valueOf(20);
        String brandOrCategory = mCurrentUsetMenuBean == null ? "C" : mCurrentUsetMenuBean.type;
        String vendorId = TextUtils.isEmpty(this.vendorId) ? null : this.vendorId;
        String vendorUserName = scu.getVendorUserName();
        String loginName = scu.getLoginName();
        android.app.ProgressDialog pd = PBUtil.getPD(getActivity());
        RESTApiImpl.getCommonCategoryKindsGoods(shopId, shopUserName, areaId, pageNumber, pageSize, categoryId, categoryGrade, brandOrCategoryId, brandOrCategory, vendorId, vendorUserName, loginName, pd)
                .subscribe(result -> {
                    // Any non-200 response that has a message shows a toast before the cases
                    // below; code 204 or a null array shows the empty hint.
                    if (result != null && result.code != 200) {
                        if (!TextUtils.isEmpty(result.msg)) {
                            T.showShort(result.msg);
                        }
                    }
                    if (result.code == 204 || result == null || result.jsonArray == null) {
                        mNormalPushAndLoadMoreLayout.showEmptyHint();
                        return;
                    }
                    // Other non-200 codes stop after the toast and leave the list untouched.
                    if (result.code == 200) {
                        try {
                            List<CategoryGoodsListSearchBean> data = JSONUtils.fromJsonArray(result.jsonArray.toString(), new TypeToken<List<CategoryGoodsListSearchBean>>() {
                            });
                            // An empty page on refresh clears the list, cache and adapter; on
                            // load-more it only reports 0 new items to the layout.
                            if (data == null || data.size() == 0) {
                                if (isRefresh) {
                                    listDatas.clear();
                                    SharedPreferencesUtil.getInstance(getActivity()).saveCateGroyList(listDatas);
                                    mSearchGoodsAdapter.updateAdapter(new ArrayList<CategoryGoodsListSearchBean>());
                                }
                                mNormalPushAndLoadMoreLayout.wlwLoadMoreDispatch(isRefresh, 0);
                                return;
                            }
                            if (isRefresh) {
                                listDatas.clear();
                            }
                            listDatas.addAll(data);
                            // The layout is told how many items arrived, for example 20 on a full
                            // page and fewer on the last one.
                            mNormalPushAndLoadMoreLayout.wlwLoadMoreDispatch(isRefresh, data.size());
                            //将分类数据传入缓存
                            SharedPreferencesUtil scu2 = SharedPreferencesUtil.getInstance(getActivity());
                            // The cache holds the accumulated list, not just this page, so later
                            // cart events rebuild every loaded row from it.
                            scu2.saveCateGroyList(listDatas);
                            // Appends only when the adapter already has rows; otherwise this page
                            // replaces the adapter contents.
                            if (isRefresh || mSearchGoodsAdapter.getItemCount() == 0) {
                                mSearchGoodsAdapter.updateAdapter(data);
                            } else {
                                mSearchGoodsAdapter.addDataLs(data);
                            }
                        } catch (Exception e) {
                            // When parsing fails, listDatas and the adapter are unchanged, because
                            // parsing comes before the clear and the append.
                            mNormalPushAndLoadMoreLayout.onLoadErrorTempDispatch();
                            T.showShort(R.string.error_data);
                        }
                    }
                }, e -> {
                    mNormalPushAndLoadMoreLayout.onLoadErrorTempDispatch();
                    T.showShort(R.string.error_net);
                });
    }

    /**
     * Opens the H5 goods detail screen, passing the stock code under the extra key stkC.
     */
    private void startGoodsDetail(String stockC) {
        Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
        intent.putExtra("stkC", stockC);
        startActivity(intent);
    }

    /**
     * Grid item chosen last, tagged B or C by the tab that was active at click time; null means
     * the parent category.
     */
    CategoryLeftMenuBean mCurrentUsetMenuBean;
    /**
     * True while the brand tab is active; decides the type tag given to a clicked grid item.
     */
    boolean isBrandSelected = false;
    /**
     * Sources for the kind and brand grids, filled by getCommonData and null until its first
     * response.
     */
    List<CategoryLeftMenuBean> mListKind;
    List<CategoryLeftMenuBean> mListKindBrand;

    /**
     * Puts the header above the goods rows and gives the nested grid the outer list as its parent.
     * Pull-to-refresh is turned off and load-more is turned on.
     */
    private void initSearchLoadManager() {
        mRecycleView = mNormalPushAndLoadMoreLayout.getRecycleView();
        mRecycleView.addHeaderView(mCommonExpandMenuHead.getView());
        mCommonExpandMenuHead.mNestRecycleView.setParentRecycleView(mRecycleView);
        mNormalPushAndLoadMoreLayout.setEnableRefresh(false);
        mNormalPushAndLoadMoreLayout.setEnableLoadMore(true);
        // The adapter and its listeners are created once per fragment instance, then attached to
        // each new list view.
        if (mSearchGoodsAdapter == null) {
            mSearchGoodsAdapter = new SearchGoodsAdapter(getActivity(), new ArrayList<>());
            mSearchGoodsAdapter.addItemClickListener((position) -> {
                String stockCode = mSearchGoodsAdapter.getData(position - 1).id;
                startGoodsDetail(stockCode);
            });
            /**

             点击输入框弹出
             **/
            mSearchGoodsAdapter.setOnShowInputDialogFragment(new SearchGoodsAdapter.OnShowInputDialogFragment() {
                @Override
                public void showInputDialog(int position) {
                    SearchResultDialogFragment searchResultDialogFragment = new SearchResultDialogFragment(mSearchGoodsAdapter.getData(position).actualQty, position, mSearchGoodsAdapter.getData(position).inCartNum);
                    searchResultDialogFragment.setOnDialogListener(CommonExpandMenuFragment.this);
                    searchResultDialogFragment.show(getActivity().getFragmentManager(), "showinputdialog");
                }
            });
            //点击增加到购物车
            mSearchGoodsAdapter.setOnItemCarNumsAdd((position -> {
                // Adding is refused once the cart count reaches actualQty. Otherwise
                // GoodsPurchaseQtyUtil.add turns the purchase multiple and the current count into
                // the change that addToCart sends.
                CategoryGoodsListSearchBean entity = mSearchGoodsAdapter.getData(position);
                int qty = entity.inCartNum;
                if (qty >= entity.actualQty) {
                    return;
                }
                int moq = entity.purchaseQty;
                //点击单数加的逻辑
                int changeNums = GoodsPurchaseQtyUtil.add(moq, qty);
                addToCart(mSearchGoodsAdapter.getData(position).id, String.valueOf(changeNums), position, qty, entity);
            }));
            //点击减少到购物车
            mSearchGoodsAdapter.setOnItemCarNumsDel((position -> {
                // GoodsPurchaseQtyUtil.del gives a change that is added to the current count. If
                // the result is below zero the request is dropped; otherwise the change is sent as
                // it is.
                CategoryGoodsListSearchBean entity = mSearchGoodsAdapter.getData(position);
                int qty = entity.inCartNum;
                int moq = entity.purchaseQty;
                int changeNums = GoodsPurchaseQtyUtil.del(moq, qty);
                qty += changeNums;
                if (qty < 0) {
                    return;
                }
                addToCart(mSearchGoodsAdapter.getData(position).id, String.valueOf(changeNums), position, qty, entity);
            }));
        }
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.setAdapter(mSearchGoodsAdapter);
        // Load-more advances the page and appends. Refresh replaces the list but keeps the current
        // page number.
        mNormalPushAndLoadMoreLayout.setRefreAndLoadListener(new NormalPushAndLoadMoreLayout.ILoadOrRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                getFirstBrandGoods();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                mCurrentPageSize++;
                getFirstBrandGoods();
            }
        });

    }

    /**
     * 加减加入购物车
     *
     * @param goodId
     * @param goodNums
     */
    private void addToCart(String goodId, String goodNums, int position, int onCartQty, CategoryGoodsListSearchBean entity) {
        // goodNums is a signed change, not a total. On code 200 the row's count becomes the
        // adapter's current count plus that change, so 6 in the cart with a change of -3 leaves 3.
        // The row and the cached list are then updated, and REFRESHCARTNUMS is posted. A null data
        // payload only shows the message.
        SharedPreferencesUtil su = SharedPreferencesUtil.getInstance(getActivity());
        RESTApiImpl.addCart(goodNums, goodId, su.getUserId(), su.getShopId(), "", "", "", PBUtil.getPD(getActivity())).subscribe((result) -> {
            if (result.getData() == null) {
                T.showShort(result.getMsg());
                return;
            }
            if (result.getCode() == 200) {
                if (!TextUtils.isEmpty(goodNums)) {
                    entity.inCartNum = mSearchGoodsAdapter.getData(position).inCartNum + Integer.parseInt(goodNums);
                } else {
                    entity.inCartNum = 0;
                }
                mSearchGoodsAdapter.UpdateItemData(position, entity.inCartNum);
                su.saveCateGroyList(mSearchGoodsAdapter.getList());
                EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTNUMS, ""));
            } else {
                T.showShort(result.getMsg());
            }
        }, (e) -> {
            T.showShort(R.string.error_server);
        });
    }

    /**
     * 弹窗回调 加入购物车
     *
     * @param value
     * @param position
     */
    @Override
    public void getDataFrom_DialogFragment(String value, int position) {
        CategoryGoodsListSearchBean entity = mSearchGoodsAdapter.getData(position);
        // An empty entry counts as 0, which brings the cart count to zero through a negative
        // change.
        int qty = TextUtils.isEmpty(value) ? 0 : Integer.valueOf(value);
        // When the purchase multiple is above 1, any nonzero entry below it is rejected. With
        // purchaseQty 6, an entry of 4 is refused, while 0 and 8 pass.
        if (entity.purchaseQty > 1) {
            if (qty < entity.purchaseQty && qty != 0) {
                T.showShort(getString(R.string.goods_must_buy_count, entity.purchaseQty));
                return;
            }
        }
        // The dialog gives a target total, turned here into a change: with 2 in the cart, entering
        // 10 sends 8, and entering the current count sends nothing.
        int addnums = qty - mSearchGoodsAdapter.getData(position).inCartNum;
        mSearchGoodsAdapter.updateData(position, entity);
        if (addnums != 0) {
            addToCart(mSearchGoodsAdapter.getData(position).id, String.valueOf(addnums), position, entity.inCartNum, entity);
        }
    }


    /**
     * As an inner class, the header reads and writes the fragment's selection and menu fields
     * directly.
     */
    public class CommonExpandMenuHead {

        public View getView() {
            return mView;
        }

        /**
         * Inflated as a field initializer, so the view exists before the constructor binds the
         * fields below.
         */
        View mView = View.inflate(getActivity(), R.layout.layout_category_goodsinfohead, null);

        @Bind(R.id.tv_category_common_brandhint)
        public TextView mTvHintBrand;

        @Bind(R.id.tv_category_common_kind)
        public TextView mTvkind;

        @Bind(R.id.tv_category_common_brand)
        public TextView mTvCategory;

        @Bind(R.id.ry_category_goodshead)
        public NestScrollRecycleView mNestRecycleView;

        CategoryBrandAdapter mAdapter;

        public CommonExpandMenuHead() {
            ButterKnife.bind(this, mView);
        }

        public void setMenuName(String menuName) {
            mTvHintBrand.setText(menuName);
        }

        /**
         * Styles the kind tab as selected without rebuilding the grid; getCommonData pairs this
         * with setting isBrandSelected to false.
         */
        public void initDefault() {
            mTvkind.setBackgroundResource(R.drawable.bg_category_common_kindorbrand_selected);
            mTvkind.setTextColor(Color.WHITE);
            mTvCategory.setBackground(null);
            mTvCategory.setTextColor(Color.parseColor("#424242"));
        }

        /**
         * Selects the kind tab and shows mListKind; with no kinds, the grid keeps its previous
         * items.
         */
        @OnClick(value = R.id.tv_category_common_kind)
        public void onClickTvKind() {
            mTvkind.setBackgroundResource(R.drawable.bg_category_common_kindorbrand_selected);
            mTvkind.setTextColor(Color.WHITE);
            mTvCategory.setBackground(null);
            mTvCategory.setTextColor(Color.parseColor("#424242"));
            isBrandSelected = false;
            if (mListKind == null || mListKind.size() == 0) {
                return;
            }
            mCommonExpandMenuHead.updateFragment(mListKind);
        }

        /**
         * Selects the brand tab and shows mListKindBrand; with no brands, the grid keeps its
         * previous items but later taps are tagged B.
         */
        @OnClick(value = R.id.tv_category_common_brand)
        public void onClickTvBrand() {
            mTvCategory.setBackgroundResource(R.drawable.bg_category_common_kindorbrand_selected);
            mTvCategory.setTextColor(Color.WHITE);
            mTvkind.setBackground(null);
            mTvkind.setTextColor(Color.parseColor("#424242"));
            isBrandSelected = true;
            if (mListKindBrand == null || mListKindBrand.size() == 0) {
                return;
            }
            updateFragment(mListKindBrand);
        }

        /**
         * Sizes the grid to at most four rows of three before filling it. For example, 7 items
         * give ceil(7/3) = 3 rows, and 20 items are capped at 12 for the height, giving 4 rows,
         * each DIMEN_68_0PX tall. Items past 12 are still handed to the adapter.
         */
        public void updateFragment(List<CategoryLeftMenuBean> listLeft) {
            int actualSize = listLeft.size();
            int SizeFloat = actualSize >= 12 ? 12 : actualSize;
            int line = (int) Math.ceil(SizeFloat / 3f);
            int recycleHeight = getResources().getDimensionPixelOffset(R.dimen.DIMEN_68_0PX) * line;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNestRecycleView.getLayoutParams();
            layoutParams.height = recycleHeight;
            mNestRecycleView.setLayoutParams(layoutParams);
            setUpRecycleView(listLeft);
        }

        /**
         * Each call creates a new layout manager and adapter, so any earlier highlight is dropped.
         */
        private void setUpRecycleView(List<CategoryLeftMenuBean> allLeftGoodDataResult) {
            mNestRecycleView.setLayoutManager(new GridLayoutManager(CommonExpandMenuFragment.this.getActivity(), 3));
            mAdapter = new CategoryBrandAdapter(CommonExpandMenuFragment.this.getActivity(), allLeftGoodDataResult);
            mNestRecycleView.setAdapter(mAdapter);

            // Tapping an item restarts paging at page 1 in replace mode and tags the item B or C
            // by the active tab. It then shows the item's name as the title, loads goods and
            // highlights the item.
            mAdapter.addItemClickListener((position) -> {
                mCurrentPageSize = 1;
                isRefresh = true;
                mCurrentUsetMenuBean = mCommonExpandMenuHead.getItemData(position);
                if (isBrandSelected) {
                    // The tag is written into the menu bean held in the list, so it persists until
                    // that item is tapped again.
                    mCurrentUsetMenuBean.type = "B";
                } else {
                    mCurrentUsetMenuBean.type = "C";
                }
                mCommonExpandMenuHead.setMenuName(mCurrentUsetMenuBean.name);
                getFirstBrandGoods();
                setItemUpdate(position);
            });

        }

        public CategoryLeftMenuBean getItemData(int position) {
            return mAdapter.getData(position);
        }

        public void setItemUpdate(int position) {
            mAdapter.setUpSelectPosition(position);
            mAdapter.notifyItemChanged(position);
        }
    }

    @Subscribe
    public void onChangeFragmentEvent(EventBusBean event) {
        // Cart-sync events carry the cart as JSON. An empty or [] message zeroes every count;
        // otherwise the counts are copied from the JSON.
        if (event.getCode() == EventBusBean.EVENT_BUS_CATEGROYLIST) {
            String json = event.getMsg();
            if (TextUtils.isEmpty(event.getMsg()) || event.getMsg() == null || event.getMsg().equals("[]")) {
                resetList();
            } else {
                getUserCartGoodsQty(json);
            }
        }
    }

    /**
     * 清空分类中修改过的购物车数量
     */
    private void resetList() {
        // Works on the cached list rather than listDatas, and pushes it into the adapter only
        // while the list view and adapter exist.
        SharedPreferencesUtil scu2 = SharedPreferencesUtil.getInstance(getActivity());
        List<CategoryGoodsListSearchBean> list = scu2.getCateGroyList();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).inCartNum = 0;
        }
        scu2.saveCateGroyList(list);
        if (mRecycleView != null && mSearchGoodsAdapter != null) {
            mSearchGoodsAdapter.updateAdapter(list);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Unregisters to match the registration in onCreateView, so events stop reaching the
        // fragment once its views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * 从购物车修改商品数量时  修改分类中的购物车数量
     *
     * @param json
     */
    private void getUserCartGoodsQty(String json) {
        SharedPreferencesUtil scu2 = SharedPreferencesUtil.getInstance(getActivity());
        List<GetUserCartNumsBean> getUserQtyBeans = JSONUtils.fromJsonArray(json, new TypeToken<List<GetUserCartNumsBean>>() {
        });

        List<CategoryGoodsListSearchBean> list = scu2.getCateGroyList();
        List<String> goodsId = new ArrayList<>();
        // After the loops, each cached item whose id appears in the JSON holds that qty and every
        // other item holds 0. An item is zeroed while earlier entries are scanned, set when its
        // own entry is reached, and left alone afterwards because its id is then in goodsId. With
        // duplicate ids, the last qty wins.
        for (GetUserCartNumsBean bean : getUserQtyBeans) {
            String id = bean.goodsId;
            goodsId.add(id);
            int inCartNum = bean.qty;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id.equals(id)) {
                    list.get(i).inCartNum = inCartNum;
                } else {
                    if (!goodsId.contains(list.get(i).id)) {
                        list.get(i).inCartNum = 0;
                    }
                }
            }
        }
        scu2.saveCateGroyList(list);
        // The adapter receives the whole cached list, so its rows cover every loaded page.
        if (mRecycleView != null && mSearchGoodsAdapter != null) {
            mSearchGoodsAdapter.updateAdapter(list);
        }
    }
}
