/*
 * Lets the user pick quantities and a sales type for one goods item in a dialog, then hands the
 * choice to the car-sell presenter. onCreateView fills in the picture, name and optional stock and
 * adds one quantity row per unit of the item. It also asks the server for sales types, each shown
 * as a selectable row that reports back through the callback interface. The chosen type's name and
 * number are kept in fields until the add button collects every unit with a positive quantity and
 * totals the price. It then passes everything to the presenter, posts the goods on the EventBus
 * and closes the dialog.
 */
package com.welribex.app.afieldserviceoa.activity.carsell;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.carsell.view.ItemGoodsSalesTypeView;
import com.welribex.app.afieldserviceoa.activity.carsell.view.ItemGoodsStkcSelectView;
import com.welribex.app.afieldserviceoa.bean.SalesTypeBean;
import com.welribex.app.afieldserviceoa.bean.SelfCarSellGoods;
import com.welribex.app.afieldserviceoa.bean.mall.UnitInfo;
import com.welribex.app.afieldserviceoa.core.http.xhttp.GetSalesTypeApi;
import com.welribex.app.afieldserviceoa.present.carsell.CarSellManagerPresenter;
import com.welribex.app.afieldserviceoa.utils.DoubleDataProUtils;
import com.welribex.app.afieldserviceoa.utils.GlideHelper;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class SelectGoodDialogFragment extends DialogFragment implements ItemGoodsSalesTypeView.GoodsSalesTypeCallBack {
    @ViewInject(R.id.ll_addgoostosale_stkc)
    LinearLayout mllBaseStkcGoodsInfo;
    @ViewInject(R.id.tv_dialog_addgoodsincarsell_stock)
    TextView mTvGoodStock;

    @ViewInject(R.id.tv_dialog_addgoodsincarsell_name)
    TextView mTvGoodName;

    @ViewInject(R.id.ll_addgoodcategory_type)
    LinearLayout mllGoodsAvailSalesType;

    @ViewInject(R.id.iv_addgoodsincarsell_pic)
    ImageView mImgAddGoodsToPanel;

    @ViewInject(R.id.add_goodscategory_hinttyle)
    TextView mTvSaleTypeDisplay;
    @ViewInject(R.id.scrollview_goodsitem)
    ScrollView mScrollView;
    /**
     * Sales type name and number chosen by the user. The name stays null and the number empty
     * until a type row is selected, and both are passed to the presenter as they are.
     */
    String mSalesType;
    String mSaleTypeNo = "";
    /**
     * Holds what the presenter returned for the last add; it stays false until an add reaches the
     * presenter.
     */
    public boolean isAddSuccess = false;

    SelfCarSellGoods mCarSellGoods;
    CarSellManagerPresenter mCarSellManagerPresenter;

    GetSalesTypeApi mGetSalesTypeApi;
    String mShopUserName;

    public SelectGoodDialogFragment() {
    }

    public SelectGoodDialogFragment(SelfCarSellGoods carSellGoods, CarSellManagerPresenter presenter) {
        mCarSellGoods = carSellGoods;
        mCarSellManagerPresenter = presenter;
    }

    /**
     * The shop user name is handed to every unit row built in initBaseStkcLayout; the two-argument
     * constructor leaves it null.
     */
    public SelectGoodDialogFragment(SelfCarSellGoods carSellGoods, CarSellManagerPresenter presenter, String shopUserName) {
        mCarSellGoods = carSellGoods;
        mCarSellManagerPresenter = presenter;
        mShopUserName = shopUserName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is the normal dialog style, here paired with a theme without a title bar.
        setStyle(0, android.R.style.Theme_NoTitleBar_OverlayActionModes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_addgoodsincarsell, null);
        // Views and click handlers are injected before initData and the layout builders, which all
        // read the injected fields.
        ViewUtils.inject(this, view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e0000000")));
        initData();
        initBaseStkcLayout();
        getSalesTypeApis();
        return view;
    }

    private void initData() {
        GlideHelper.loadFitXy(getActivity(), mCarSellGoods.imgUrl).into(mImgAddGoodsToPanel);
        mTvGoodName.setText(mCarSellGoods.stkName);
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        String truckType = spUtil.getTruckType();
        // Stock is shown only when the stored truck type is exactly "Y"; an empty or other value
        // hides the text but keeps its space.
        if (TextUtils.isEmpty(truckType) || !truckType.equals("Y")) {
            mTvGoodStock.setVisibility(View.INVISIBLE);
        } else {
            // The text is the stock string resource, a colon and the item's stock value.
            mTvGoodStock.setText(new StringBuilder(LegWorkApp.getApp().getString(R.string.stock)).append(":").append(mCarSellGoods.stock).toString());
        }
    }

    @OnClick(R.id.b_dialog_cancel)
    private void dismissDialog(View v) {
        this.dismiss();
    }

    private void initBaseStkcLayout() {
        // An empty unit list adds no rows, and the add button then only shows the not-selected
        // hint.
        for (UnitInfo unitInfo : mCarSellGoods.uList) {
            ItemGoodsStkcSelectView itemGoodsSelectView = new ItemGoodsStkcSelectView(getActivity(), mShopUserName, unitInfo);
            mllBaseStkcGoodsInfo.addView(itemGoodsSelectView);
        }
    }

    private void getSalesTypeApis() {
        mGetSalesTypeApi = new GetSalesTypeApi(getActivity());
        mGetSalesTypeApi.getCarSellType(new OnHttpResult() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                List<SalesTypeBean> beanList = JSONUtils.fromJsonArray((String) result, new TypeToken<List<SalesTypeBean>>() {
                });
                if (null == beanList || beanList.size() == 0 || !isAdded()) {
                    return;
                }
                for (SalesTypeBean typeBean : beanList) {
                    ItemGoodsSalesTypeView itemSalesTypeView = new ItemGoodsSalesTypeView(getActivity(), typeBean, SelectGoodDialogFragment.this);
                    mllGoodsAvailSalesType.addView(itemSalesTypeView);
                }
                // Sales types start collapsed and the hint arrow toggles them. An empty or missing
                // list, or a reply after the dialog is closed, adds nothing, and a failed request is
                // ignored.
                mllGoodsAvailSalesType.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code, String msg) {
            }

        });

    }

    @OnClick(R.id.ll_dailog_addgoodsincarsell_addcart)
    private void actionAddGoods(View v) {
        ArrayList<UnitInfo> unitInfoArrayList = null;
        // Every child of the unit container is cast to a unit row, so nothing else may be added to
        // that container.
        int childCount = mllBaseStkcGoodsInfo.getChildCount();
        if (childCount > 0) {
            unitInfoArrayList = new ArrayList<>();
            for (int i = 0; i < childCount; i++) {
                ItemGoodsStkcSelectView childView = (ItemGoodsStkcSelectView) mllBaseStkcGoodsInfo.getChildAt(i);
                UnitInfo unitInfo = childView.getUnitInfo();
                // Units left at zero are skipped; for example, with rows of 2, 0 and 1, only the
                // first and third are sent.
                if (unitInfo.num > 0) {
                    unitInfoArrayList.add(unitInfo);
                }
            }
        }
        // With nothing selected, the dialog stays open and nothing reaches the presenter or the
        // EventBus.
        if (null == unitInfoArrayList || unitInfoArrayList.size() == 0) {
            T.showShort(getString(R.string.hint_notselectcount));
            return;
        }
        double price = getStkcPrice(unitInfoArrayList);
       isAddSuccess=  mCarSellManagerPresenter.insertCarGoodsSelected(unitInfoArrayList, mCarSellGoods, mSalesType, mSaleTypeNo, String.valueOf(price));
        // The goods object is posted whatever the presenter returned, and the dialog closes in
        // both cases.
        EventBus.getDefault().post(mCarSellGoods);
        this.dismiss();
    }

    @OnClick(R.id.iv_addgoodscategory_hint)
    public void onClickAllowDown(View v) {
        // The arrow toggles the sales type list. When the list opens, the scroll is posted so it
        // runs after the list is laid out and its rows can be reached at the bottom.
        if (mllGoodsAvailSalesType.getVisibility() == View.VISIBLE) {
            mllGoodsAvailSalesType.setVisibility(View.GONE);
        } else {
            mllGoodsAvailSalesType.setVisibility(View.VISIBLE);
            mScrollView.getHandler().post(() -> mScrollView.fullScroll(ScrollView.FOCUS_DOWN));
        }
    }

    @Override
    public void onGoodsSalesSelectd(SalesTypeBean typeBean) {
        // Mimics single choice: every row whose type name differs from the picked one is unchecked
        // by code, so rows sharing the picked name stay checked.
        int childCount = mllGoodsAvailSalesType.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                ItemGoodsSalesTypeView childAt = (ItemGoodsSalesTypeView) mllGoodsAvailSalesType.getChildAt(i);
                if (!typeBean.typeName.equals(childAt.getSalesTypeBean().typeName)) {
                    childAt.setCheckedByProgram(false);
                }
            }
        }
        // The last selected type wins; its name is shown as the hint text and stored, with its
        // number, for the add button.
        mTvSaleTypeDisplay.setText(typeBean.typeName);
        mSalesType = typeBean.typeName;
        mSaleTypeNo = typeBean.pkno;
    }

    /**
     * Sums price times quantity over the selected units through the helper; for example, 2.5 times
     * 4 gives 10 and 1.2 times 3 gives 3.6, for 13.6 in total. The first amount is assigned and
     * the rest are added, and an empty list returns 0.
     */
    private double getStkcPrice(ArrayList<UnitInfo> unitInfoArrayList) {
        double price = 0;
        if (null == unitInfoArrayList || unitInfoArrayList.size() == 0) {
            return price;
        }
        UnitInfo unitInfo;
        double unitAmount;
        for (int i = 0; i < unitInfoArrayList.size(); i++) {
            unitInfo = unitInfoArrayList.get(i);
            unitAmount = DoubleDataProUtils.mul(unitInfo.price, unitInfo.num);
            if (i == 0) {
                price = unitAmount;
            } else {
                price = DoubleDataProUtils.add(price, unitAmount);

            }
        }
        return price;
    }

    /**
     * Unselecting a row keeps the stored type, so an add still sends the last one picked.
     */
    @Override
    public void onGoodsSalesUnSelected(SalesTypeBean typeBean) {

    }

}
