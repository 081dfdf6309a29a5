/*
 * Search screen for goods that can be sold to one shop, using the same presenter, adapter callback
 * and quantity dialog as the category screen. Each onResume refreshes the selected count and loads
 * all goods with an empty keyword and barcode. The one exception is a return from the scanner:
 * onActivityResult runs before onResume and sets isOnActResult, so the scan-driven search is not
 * overwritten by the full reload. Searches come from the search component's callbacks, from the
 * Enter key and from scan results, and all of them go through requestGoods.
 */
package com.welribex.app.afieldserviceoa.activity.carsell;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.QRcodeActivity;
import com.welribex.app.afieldserviceoa.activity.carsell.view.CarsellGoodSearchCommponent;
import com.welribex.app.afieldserviceoa.adapter.selfcarsell.SelfGoodsInCarSellAdapter;
import com.welribex.app.afieldserviceoa.bean.SelfCarSellGoods;
import com.welribex.app.afieldserviceoa.core.http.xhttp.RequestCarSellGoodsApi;
import com.welribex.app.afieldserviceoa.present.carsell.CarSellManagerPresenter;
import com.welribex.app.afieldserviceoa.revision.QpwaBaseActivity;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.utils.JSONUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@ContentView(R.layout.layout_selfcallsellsearch)
@RequiresPresenter(CarSellManagerPresenter.class)
public class SelfCarSellSearchManagerActivity extends QpwaBaseActivity
        implements SelfGoodsInCarSellAdapter.CarSellManagerCallBack {

    @ViewInject(R.id.swiprecycle_selfcarsell)
    SwipeMenuRecyclerView mRecycleView;
    SelfGoodsInCarSellAdapter mSelfGoodsInCarAdapter;

    @ViewInject(R.id.ic_selfcarsell_serach)
    CarsellGoodSearchCommponent mSearchView;

    SelectGoodDialogFragment mStkcGoodsDialog;
    RequestCarSellGoodsApi mRequestCarGoodsApi;

    CarSellManagerPresenter mCarSellManagerOrderPresenter;

    @ViewInject(R.id.selfcarsell_no_data)
    View mNoDataView;
    //记录已选商品
    int numSelected = 0;

    //订单管理器主页的店铺id
    String mShopId;
    /**
     * Request code for the scanner activity, checked in onActivityResult.
     */
    private final int CODE = 100;

    /**更新已选商品的数目**/
    public void updateCarSaleSelectGoosNum(Object o) {
        // The parameter is not read; the count always comes from the presenter for mShopId.
        setUpSelectedGoodsNum(mCarSellManagerOrderPresenter.getSellsNum(mShopId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        afterInject();

        setUpTitleControl();
        mShopId = getIntent().getStringExtra("shopid");
        mCarSellManagerOrderPresenter = (CarSellManagerPresenter) getPresenter();
        mCarSellManagerOrderPresenter.setUpBasedShopId(mShopId);

        initComponent();
    }

    /**
     * Set only when a scan result arrives and cleared at the end of each onResume, so it skips
     * exactly one automatic reload.
     */
    boolean isOnActResult = false;

    @Override
    protected void onResume() {
        super.onResume();
        updateCarSaleSelectGoosNum(null);

        // Two empty arguments ask for all goods, the same as onSearchAll.
        if(!isOnActResult) {
            requestGoods("","");
        }
        isOnActResult = false;
    }

    private void noticeAdapter(List<SelfCarSellGoods> categoryCarsellList) {
        mRecycleView.setVisibility(View.VISIBLE);
        if (null == mSelfGoodsInCarAdapter) {
            mRecycleView.setLayoutManager(new LinearLayoutManager(SelfCarSellSearchManagerActivity.this));
            mSelfGoodsInCarAdapter = new SelfGoodsInCarSellAdapter(SelfCarSellSearchManagerActivity.this, categoryCarsellList);
            mRecycleView.setAdapter(mSelfGoodsInCarAdapter);
        } else {
            mSelfGoodsInCarAdapter.updateAdapter(categoryCarsellList);
        }

    }


    private void setUpTitleControl() {
        getHeadLayout().setUpHeadTitle(getString(R.string.title_goodsincar));
    }


    /**
     * Only stores the count; this screen has no counter view, and the value is used only by the
     * confirm guard.
     */
    private void setUpSelectedGoodsNum(int num) {
        numSelected = num;

    }

    @OnClick(R.id.tv_makesure_segegoodumbers_todelete)
    private void actionMakeSureOrderSell(View view) {
        if (numSelected == 0) {
            T.showShort(getString(R.string.hint_pleaseselectgoods));
            return;
        }

        Intent intent = new Intent(SelfCarSellSearchManagerActivity.this, OrderCofimActivity.class);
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
        if(null != mStkcGoodsDialog){
            mStkcGoodsDialog.dismiss();
        }
        this.mStkcGoodsDialog = new SelectGoodDialogFragment(goods,
                mCarSellManagerOrderPresenter, getIntent().getStringExtra("shopusername"));

        mStkcGoodsDialog.show(getFragmentManager(), "");
    }

    private void requestGoods( String keyword,String barcode) {
        if (null == mRequestCarGoodsApi) {
            mRequestCarGoodsApi = new RequestCarSellGoodsApi(this);
        }
        // The shop id is taken from the intent on every call, which is the same extra that mShopId
        // was set from in onCreate.
        String shopId = getIntent().getStringExtra("shopid");
        mRequestCarGoodsApi.getCarSellGoods(keyword,barcode,shopId, new OnHttpResult() {
            @Override
            public void onSuccess(int subCode, String responseStr, Object data) {
                if (200 == subCode) {
                    List<SelfCarSellGoods> categoryCarsellList =
                            JSONUtils.fromJsonArray((String) data,
                                    new TypeToken<List<SelfCarSellGoods>>() {
                                    });

                    // When results are found, the no-data placeholder is hidden. When there are
                    // none and no adapter exists yet, the list is hidden and the placeholder
                    // shown; otherwise the existing list is emptied. The hint shows the server's
                    // response text when there is one, and a default string when there is not.
                    if (null != categoryCarsellList && categoryCarsellList.size() > 0) {
                        mNoDataView.setVisibility(View.GONE);
                        noticeAdapter(categoryCarsellList);
                    } else {
                        if(null == mSelfGoodsInCarAdapter){
                            mRecycleView.setVisibility(View.GONE);
                            mNoDataView.setVisibility(View.VISIBLE);
                        }else{
                            noticeAdapter(new ArrayList<>());
                        }

                        T.showShort(TextUtils.isEmpty(responseStr)? getString(R.string.hint_nosearchdata):
                                responseStr);
                    }


                } else {
                    // A non-200 code always empties the list, creating the adapter if none exists
                    // yet.
                    noticeAdapter(new ArrayList<>());
                    T.showShort(getString(R.string.hint_nosearchdata));
                }
            }

            @Override
            public void onFailed(int subCode, String message) {
                // On failure the list is left unchanged, and a toast appears only when a message
                // is present.
                if(!TextUtils.isEmpty(message)){
                    T.showShort(message);
                }
            }
        });
    }

    private final int CODE_SCANORDER = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful scanner return that carries data is handled, and only then is the
        // reload in onResume skipped. The result is parsed with the zxing helper's own request
        // code, so parsing does not depend on CODE.
        if (requestCode == CODE && resultCode == RESULT_OK && data != null) {
            isOnActResult = true;
            IntentResult result = IntentIntegrator.parseActivityResult(
                    IntentIntegrator.REQUEST_CODE, resultCode, data);
            if (result != null) {
                if (TextUtils.isEmpty(result.getContents())) {
                    T.showShort(getString(R.string.hint_noscandataresult));
                } else {
                    String data1 = result.getContents();
                    if (TextUtils.isEmpty(data1)) {
                        return;
                    }
                    // The scanned text is sent as the keyword, with an empty barcode.
                    requestGoods(data1, "");

                }
            }

        }

        // The superclass is always called, whether or not the result was handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initComponent() {
        mSearchView.setOnSearchCallBack(new CarsellGoodSearchCommponent.OnSearchCallBack() {
            @Override
            public void onSearchListener(String keyword) {
                // An empty keyword from the component is ignored without a hint, unlike the Enter
                // key path.
                if (!TextUtils.isEmpty(keyword)) {
                    requestGoods(keyword,"");
                }
            }

            @Override
            public void onScanListener() {
                Intent startIntent = new Intent(SelfCarSellSearchManagerActivity.this, QRcodeActivity.class);
                startActivityForResult(startIntent, CODE);
            }

            @Override
            public void onSearchAll() {
                requestGoods("","");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The text is trimmed, so input made only of spaces counts as empty and shows the input
        // hint. The superclass handler still runs afterwards for every key.
        if (keyCode == 66) {//点击软键盘搜索键
            String keyword = mSearchView.getSearchText().trim();
            if (!TextUtils.isEmpty(keyword)) {
                requestGoods(keyword,"");

            } else {
                T.showShort(getString(R.string.hint_inputsearchcontent));
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
