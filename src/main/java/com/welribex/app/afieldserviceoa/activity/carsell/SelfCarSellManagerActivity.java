/*
 * Shows the goods that can be added to one shop's car-sale order, with a category list on one side
 * and a paged goods list on the other. onCreate injects the views, registers for EventBus, binds
 * the presenter to the shop id and builds the swipe-refresh manager. It then checks a system
 * parameter, and only if that passes does it load the frequently ordered goods and the category
 * list. Every goods request goes through requestGoodsBaseCategory and reports to the shared
 * onHttpResultComplete, which uses isReflash to choose between replacing and appending the list.
 * The selected-goods count is read from the presenter on resume and on each posted
 * SelfCarSellGoods event, and it gates the confirm button.
 */
package com.welribex.app.afieldserviceoa.activity.carsell;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.CarSellCategoryAdapter;
import com.welribex.app.afieldserviceoa.adapter.selfcarsell.SelfGoodsInCarSellAdapter;
import com.welribex.app.afieldserviceoa.bean.SelfCarSellGoods;
import com.welribex.app.afieldserviceoa.bean.requestBean.CategoryCarsell;
import com.welribex.app.afieldserviceoa.core.http.xhttp.CarSellProductBaseCategoryApi;
import com.welribex.app.afieldserviceoa.core.http.xhttp.CarSellUsualOrderGoodsApi;
import com.welribex.app.afieldserviceoa.core.http.xhttp.GetSystemParamApi;
import com.welribex.app.afieldserviceoa.core.http.xhttp.RequestCarsellCategoryApi;
import com.welribex.app.afieldserviceoa.present.carsell.CarSellManagerPresenter;
import com.welribex.app.afieldserviceoa.revision.QpwaBaseActivity;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.widget.SuperSwipeRefreshLayout;
import com.welribex.app.afieldserviceoa.view.widget.SwapRecycleViewManager;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.layout_selfcallsell)
@RequiresPresenter(CarSellManagerPresenter.class)
public class SelfCarSellManagerActivity extends QpwaBaseActivity implements SelfGoodsInCarSellAdapter.CarSellManagerCallBack {

    @ViewInject(R.id.recycleview_selfcarsell)
    RecyclerView mRecycleView;
    SelfGoodsInCarSellAdapter mSelfGoodsInCarAdapter;
    @ViewInject(R.id.tv_selfcallsell_selectnum)
    TextView mTvSlectedStastic;

    @ViewInject(R.id.recycleview_selfcarsell_category)
    RecyclerView mRecycleViewCategory;
    CarSellCategoryAdapter mCategoryAdapter;

    @ViewInject(R.id.swipe_refresh)
    SuperSwipeRefreshLayout mSuperSwipRefresh;

    PaginationInfo pageInfo;
    SelectGoodDialogFragment mStkcGoodsDialog;
    RequestCarsellCategoryApi mRequestCategoryApi;
    CarSellProductBaseCategoryApi mGoodsBaseCategoryApi;
    CarSellUsualOrderGoodsApi mUsualOrderGoodApi;
    CarSellManagerPresenter mCarSellManagerOrderPresenter;
    //记录已选商品
    int numSelected = 0;

    //订单管理器主页的店铺id
    String mShopId;
    String mCurrentCatId;

    GetSystemParamApi mGetSalesTypeApi;

    SwapRecycleViewManager mRecycleSwapManager;

    /**更新购物车的已选商品**/
    public void updateCarSaleSelectGoosNum() {
        // The count is read from the presenter for this shop and not counted locally, so it stays
        // correct after changes made in the dialog or on other screens.
        setUpSelectedGoodsNum(mCarSellManagerOrderPresenter.getSellsNum(mShopId));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        afterInject();
        pageInfo = new PaginationInfo();

        // Must be paired with the unregister in onDestroy, otherwise EventBus keeps a reference to
        // the finished activity.
        EventBus.getDefault().register(this);


        setUpTitleControl();
        mShopId = getIntent().getStringExtra("shopid");
        mCarSellManagerOrderPresenter = (CarSellManagerPresenter) getPresenter();
        // Binds the presenter to the shop before onResume asks it for the count.
        mCarSellManagerOrderPresenter.setUpBasedShopId(mShopId);

        // Must run before checkTypeParam, because requestUsualCardId calls mRecycleSwapManager,
        // which is only created here.
        setSuperRefresh();

        checkTypeParam();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateCarSaleSelectGoosNum();
    }

    /**
     * Any posted SelfCarSellGoods triggers a fresh count query, and the event's own contents are
     * ignored.
     */
    @Subscribe
    public void updateInsertCarInfo(SelfCarSellGoods info) {
       updateCarSaleSelectGoosNum();
    }

    private void checkTypeParam() {
        if (null == mGetSalesTypeApi) {
            mGetSalesTypeApi = new GetSystemParamApi(this);

        }

        // Loading goes ahead only when the returned message is empty and the flag is not blocked;
        // otherwise a remote dialog is opened and this screen finishes without requesting any
        // goods.
        mGetSalesTypeApi.getSystemParam(((paramName, message, isBlocked) -> {
            if(TextUtils.isEmpty(message) && !isBlocked){
                requestUsualCardId();
                requestCategoryCarSellGoods();

            }else{
                IntentUtils.intentToDialogRemoteAct(this,message,isBlocked);
                finish();
            }


        }));
    }

    private void requestCategoryCarSellGoods() {
        if(null == mRequestCategoryApi){
            mRequestCategoryApi = new RequestCarsellCategoryApi(this);
        }
        mRequestCategoryApi.requestCarSellCategory((categoryCarsellList) -> {
            // A null result becomes an empty list so the synthetic entry can still be inserted and
            // the category column is never left blank.
            if (null == categoryCarsellList) {
                categoryCarsellList = new ArrayList<>();
            }
            // Synthetic category with id "-1" placed at index 0; the click handler maps "-1" to a
            // null mCurrentCatId, which sends requests to the frequently ordered goods instead of
            // a real category.
            CategoryCarsell usualCards = new CategoryCarsell();
            usualCards.catId = "-1";
            usualCards.catName = "常订商品";
            categoryCarsellList.add(0, usualCards);

            noticeCategoryAdapter(categoryCarsellList);
        });
    }

    private void noticeAdapter(List<SelfCarSellGoods> categoryCarsellList) {
        mRecycleView.setVisibility(View.VISIBLE);
        // The first call creates the layout manager and adapter, and later calls only swap in the
        // data, so the RecyclerView keeps a single adapter.
        if (null == mSelfGoodsInCarAdapter) {
            mRecycleView.setLayoutManager(new LinearLayoutManager(SelfCarSellManagerActivity.this));
            mSelfGoodsInCarAdapter = new SelfGoodsInCarSellAdapter(SelfCarSellManagerActivity.this,
                    categoryCarsellList, R.layout.item_carsellgood_togeterbystkc_withcategory);

            mRecycleView.setAdapter(mSelfGoodsInCarAdapter);
        } else {
            mSelfGoodsInCarAdapter.updateAdapter(categoryCarsellList);
        }

    }

    /**
     * Used for load-more pages; it expects noticeAdapter to have already created
     * mSelfGoodsInCarAdapter.
     */
    private void appendApapter(List<SelfCarSellGoods> categoryCarsellList) {
        mRecycleView.setVisibility(View.VISIBLE);
        mSelfGoodsInCarAdapter.appendApater(categoryCarsellList);
    }

    private void noticeCategoryAdapter(List<CategoryCarsell> categoryCarsellList) {
        mRecycleViewCategory.setVisibility(View.VISIBLE);
        if (null == mCategoryAdapter) {
            mRecycleViewCategory.setLayoutManager(new LinearLayoutManager(SelfCarSellManagerActivity.this));
            mCategoryAdapter = new CarSellCategoryAdapter(SelfCarSellManagerActivity.this);
            mRecycleViewCategory.setAdapter(mCategoryAdapter);

            // The listener is set only once, when the adapter is created; each click restarts from
            // page 1 in replace mode.
            mCategoryAdapter.setOnItemClickListener((categoryId) -> {
                isReflash = true;
                pageInfo.pageNo = 1;
                if(categoryId.equals("-1")){
                    mCurrentCatId = null;
                }else{
                    mCurrentCatId = categoryId;
                }
                requestGoodsBaseCategory();
            });

        }

        // Runs on every call, including the first, so the list passed in is always shown.
        mCategoryAdapter.upDateCategoryList(categoryCarsellList);
    }


    private void setUpTitleControl() {
        getHeadLayout().setUpRightText(getString(R.string.title_carsalemanager));
        getHeadLayout().setUpHeadTitle(getString(R.string.title_goodsincar));
        getHeadLayout().setUpRightTextClick(view -> {
            IntentUtils.intentToCarSalesManager(this,"",false);
        });
    }


    private void setUpSelectedGoodsNum(int num) {
        numSelected = num;
        // The count is inserted into the formatted hint string, for example 3 gives that string
        // with 3 in place of its placeholder.
        mTvSlectedStastic.setText(String.format(getString(R.string.hint_selfcarsellselectedstastic), num));

    }

    @OnClick(R.id.tv_makesure_segegoodumbers_todelete)
    private void actionMakeSureOrderSell(View view) {
        // With no selected goods the user gets a hint and no navigation happens; otherwise the
        // shop extras received by this screen are passed on to the confirm screen.
        if (numSelected == 0) {
            T.showShort(getString(R.string.hint_pleaseselectgoods));
            return;
        }

        Intent intent = new Intent(SelfCarSellManagerActivity.this, OrderCofimActivity.class);
        intent.putExtra("shopid", mShopId);
        intent.putExtra("shopname", getIntent().getStringExtra("shopname"));
        intent.putExtra("shopusername", getIntent().getStringExtra("shopusername"));
        intent.putExtra("areaid", getIntent().getStringExtra("areaid"));

        startActivity(intent);

    }


    /**
     * 弹出输入数量的弹框
     ***/
    @Override
    public void onGoodAddQequestListener(SelfCarSellGoods goods) {
        // Dismisses any earlier dialog so that only one quantity dialog is ever open; the new
        // dialog gets the presenter, so the quantity it records goes to the same store that
        // getSellsNum reads.
        if(null != mStkcGoodsDialog){
            mStkcGoodsDialog.dismiss();
        }
        this.mStkcGoodsDialog = new SelectGoodDialogFragment(goods,
                mCarSellManagerOrderPresenter, getIntent().getStringExtra("shopusername"));

        mStkcGoodsDialog.show(getFragmentManager(), "");
    }


    private void requestGoods(String categoryId) {
        if (null == mGoodsBaseCategoryApi) {
            mGoodsBaseCategoryApi = new CarSellProductBaseCategoryApi(this);
        }

        // Sends the current pageInfo, so the page number set by refresh or load-more decides which
        // page comes back.
        mGoodsBaseCategoryApi.requestCarSellGoodBaseCategory(categoryId, mShopId, pageInfo,onHttpResultComplete);
    }

    /**
     * Shared by the frequently ordered goods request and the category request, so both follow the
     * same replace and append rules.
     */
    OnHttpResultComplete onHttpResultComplete = new OnHttpResultComplete<String>() {
        @Override
        public void onPageInfo(PaginationInfo pageInfo1) {

            // The server's pagination replaces the local object, so later pageNo and total-page
            // checks use the server's values.
            pageInfo = pageInfo1;

        }

        @Override
        public void onSuccess(int subCode, String responseStr, String data) {
            // Both indicators are stopped before the result is looked at, so they end on every
            // successful response.
            mRecycleSwapManager.setLoadMoreOver();
            mRecycleSwapManager.setReflashOver();
            if (200 == subCode) {
                List<SelfCarSellGoods> categoryCarsellList =
                        JSONUtils.fromJsonArray(data,
                                new TypeToken<List<SelfCarSellGoods>>() {
                                });
                // On a refresh an empty result clears the list and shows a hint; on load-more an
                // empty page leaves the current list unchanged.
                if (isReflash) {
                    if (null != categoryCarsellList && categoryCarsellList.size() > 0) {
                        noticeAdapter(categoryCarsellList);

                    } else{
                        noticeAdapter(new ArrayList<>());
                       T.showShort(getString(R.string.hint_nosearchdata));
                    }

                } else {
                    if (null != categoryCarsellList && categoryCarsellList.size() > 0) {
                        appendApapter(categoryCarsellList);
                    }
                }


            } else {
                // A non-200 code clears the list only on a refresh, so a failed later page keeps
                // the rows already shown.
                if(isReflash){
                    noticeAdapter(new ArrayList<>());
                }
            }
        }

        @Override
        public void onFailed(int subCode, String message) {
            // A failure only stops the indicators, and the list stays as it was.
            mRecycleSwapManager.setLoadMoreOver();
            mRecycleSwapManager.setReflashOver();
        }

        @Override
        public void onDeviceInfo(DeviceInfo deviceInfo) {

        }
    };

    /***
     * 请求常订商品
     * **/
    private void requestUsualCardId() {
        // Frequently ordered goods are loaded without paging, so load-more is switched off here
        // and only switched back on at requestGoodsBaseCategory's category branch.
        mRecycleSwapManager.setLoadMoreEnable(false);
        if (null == mUsualOrderGoodApi) {
            mUsualOrderGoodApi = new CarSellUsualOrderGoodsApi(this);
        }

        mUsualOrderGoodApi.requestUsualOrderGoods(getIntent().getStringExtra("shopid"),
                getIntent().getStringExtra("areaid"), onHttpResultComplete);
    }


    @OnClick(2131756620)
    private void clearSlectOrderGoods(View view) {

        // Removes the stored selections for this shop and sets the count to 0 directly instead of
        // querying it again.
        mCarSellManagerOrderPresenter.deleteAllOrderDataBaseShopId(mShopId);
        setUpSelectedGoodsNum(0);
        T.showShort(getString(R.string.hint_clearselectgoods));
    }

    private void setSuperRefresh() {

       mRecycleSwapManager = new SwapRecycleViewManager(this);
        mRecycleSwapManager.attactView(mSuperSwipRefresh);
        mRecycleSwapManager.setRecycleListener(new SwapRecycleViewManager.OnRecycleViewListener() {
            @Override
            public void onReflash() {
                isReflash = true;
                pageInfo.pageNo = 1;
                // Clears the no-more-data state that load-more may have set on the last page.
                mRecycleSwapManager.setHasNoMoreData(false);
                requestGoodsBaseCategory();
            }

            @Override
            public void onLoadMore() {
                // For example, with pageNo 3 and 3 total pages the request stops and a no-more
                // hint appears; with pageNo 2 the page moves to 3 and isReflash becomes false, so
                // the result is appended.
                if (pageInfo.pageNo == pageInfo.getTolalPages()) {
                    mRecycleSwapManager.setLoadMoreOver();
                    mRecycleSwapManager.setHasNoMoreData(true);
                    T.showShort("无更多商品信息");
                } else {
                    mRecycleSwapManager.setHasNoMoreData(false);
                    pageInfo.toNextPageNo();
                    isReflash = false;
                    requestGoodsBaseCategory();
                }
            }
        });
    }


    /**
     * Starts as true so the first response replaces the list rather than appending to a list that
     * does not exist yet.
     */
    boolean isReflash = true;

    @OnClick(R.id.layout_caryoubuy_keyword)
    public void onClickIntentSearchCarSell(View view) {
        IntentUtils.intentToCarSellPageSearch(this, mShopId, getIntent().getStringExtra("shopname"),
                getIntent().getStringExtra("shopusername"), getIntent().getStringExtra("areaid"));
    }


    private void requestGoodsBaseCategory() {
        // A null or empty id, which includes the "-1" entry, loads the frequently ordered goods;
        // any other id loads that category's goods with paging enabled.
        if(TextUtils.isEmpty(mCurrentCatId)){
            requestUsualCardId();
        }else{
            mRecycleSwapManager.setLoadMoreEnable(true);
            requestGoods(mCurrentCatId);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
