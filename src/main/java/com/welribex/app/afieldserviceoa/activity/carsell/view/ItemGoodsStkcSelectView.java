/*
 * Shows one goods unit from a UnitInfo, with an AddSubSimpleView for its quantity. insertData
 * fills the name, price, stock and flag labels once at construction. Tapping the price opens
 * ModifyPriceDialogFragment, and tapping the quantity opens InputNumberDialogFragment, whose
 * confirmClick sets the stepper. The chosen quantity stays in the stepper and is copied into
 * mUnitInfo.num only when getUnitInfo is called; when the stepper reaches its minimum, the
 * UnitInfo is posted on the default EventBus.
 */
package com.welribex.app.afieldserviceoa.activity.carsell.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.carsell.dialog.ModifyPriceDialogFragment;
import com.welribex.app.afieldserviceoa.bean.mall.UnitInfo;
import com.welribex.app.afieldserviceoa.dialog.fragment.InputNumberDialogFragment;
import com.welribex.app.afieldserviceoa.utils.DoubleDataProUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class ItemGoodsStkcSelectView extends RelativeLayout implements InputNumberDialogFragment.OnConfirmBtnClick {
    AddSubSimpleView mAddSubSimpleView;
    TextView mTvGoodsName, mTvGoodsStkcPrice, mTvGoodsStkcStock, mTvGoodFlag, mTvGoodExtendName;
    UnitInfo mUnitInfo;
    Activity mContext;
    ModifyPriceDialogFragment modifyPriceDialogFragment;
    String mShopUserName;

    /**
     * Sets only the Activity. The other Activity constructors call this one and then set their
     * fields before init, because initView and insertData read mUnitInfo.
     */
    public ItemGoodsStkcSelectView(Activity context) {
        this(context, null, 0);
        mContext = context;
    }

    public ItemGoodsStkcSelectView(Activity context, UnitInfo unitInfo) {
        // mShopUserName stays null here and is passed as null to the price dialog.
        this(context);
        mUnitInfo = unitInfo;
        init();
    }

    public ItemGoodsStkcSelectView(Activity context, String shopUserName, UnitInfo unitInfo) {
        this(context);
        mShopUserName = shopUserName;
        mUnitInfo = unitInfo;
        init();
    }


    public UnitInfo getUnitInfo() {
        // Copies the stepper's current text into num on each call; an empty quantity field makes
        // this throw NumberFormatException.
        mUnitInfo.num = mAddSubSimpleView.getCurrentInPutNum();
        return mUnitInfo;
    }

    /**
     * These two constructors neither inflate the layout nor set mContext or mUnitInfo.
     */
    public ItemGoodsStkcSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemGoodsStkcSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void init() {
        inflate(getContext(), R.layout.item_addgoosbasegoodstkc, this);
        initView();
        insertData();
    }

    private void initView() {
        mAddSubSimpleView = (AddSubSimpleView) findViewById(R.id.qpwa_addsub_sample);
        mTvGoodsName = (TextView) findViewById(R.id.tv_item_addgoodcatecar_stkc);
        mTvGoodsStkcPrice = (TextView) findViewById(R.id.tv_item_addgoodcatecar_stkcprice);
        mTvGoodsStkcStock = (TextView) findViewById(R.id.tv_item_addgoodcatecar_stocknum);
        mTvGoodFlag = (TextView) findViewById(R.id.tv_item_addgoodcatecar_reflg);
        mTvGoodExtendName = (TextView) findViewById(R.id.tv_item_addgoodcatecar_extrndname);
        // Posts the UnitInfo instance held by this view.
        mAddSubSimpleView.setOnSubDisableListener(() -> EventBus.getDefault().post(mUnitInfo));

        mAddSubSimpleView.setOnEditOnFocusAble(new AddSubSimpleView.OnEditOnFocusAble() {
            @Override
            public void onEditFocus(String content) {
                // The dialog is seeded with the stepper's text, or "0" when it is empty, and
                // reports back through confirmClick.
                InputNumberDialogFragment inputNumberDialogFragment = new InputNumberDialogFragment(content);
                inputNumberDialogFragment.setOnConfirmBtnClick(ItemGoodsStkcSelectView.this);
                inputNumberDialogFragment.show(mContext.getFragmentManager(), "showinputdialog");
            }
        });
        mTvGoodsStkcPrice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvGoodsStkcPrice.setOnClickListener(view -> {
            // A new dialog is built on each tap; its callback updates both mUnitInfo.price and the
            // price label.
            modifyPriceDialogFragment = new ModifyPriceDialogFragment(mUnitInfo.stkC, mShopUserName, String.valueOf(mUnitInfo.price), mUnitInfo.lastPrice);
            modifyPriceDialogFragment.setOnPriceModifyCallBack(price -> {
                mUnitInfo.price = price;
                mTvGoodsStkcPrice.setText(DoubleDataProUtils.getPriceBaseDouble(mUnitInfo.price));
            });
            // When getApp8005 returns "N" the price cannot be edited: the dialog is built but
            // never shown.
            if (SharedPreferencesUtil.getInstance(mContext).getApp8005().equals("N")) {
                return;
            }
            modifyPriceDialogFragment.show(mContext.getFragmentManager(), "dialogmodify");
        });

    }

    private void insertData() {
        String uom = mUnitInfo.uom;
        String modle = mUnitInfo.modle;
        // Example: uom "box" and modle "12" are shown as "box(12)".
        mTvGoodsName.setText(uom + "(" + modle + ")");
        // Stock is shown only when the truck type setting is exactly "Y"; otherwise the label is
        // removed from the layout with GONE.
        String isStock = SharedPreferencesUtil.getInstance(LegWorkApp.getApp()).getTruckType();
        if (!TextUtils.isEmpty(isStock) && isStock.equals("Y")) {
            mTvGoodsStkcStock.setText(new StringBuilder(getContext().getString(R.string.stock)).append(":").append(mUnitInfo.stkQty));
        } else {
            mTvGoodsStkcStock.setVisibility(View.GONE);
        }

        mTvGoodsStkcPrice.setText(DoubleDataProUtils.getPriceBaseDouble(mUnitInfo.price));

        String extendName = TextUtils.isEmpty(mUnitInfo.nameExtend) ? "" : "[" + mUnitInfo.nameExtend + "]";
        // The bracketed marker is shown only when reslableFlg is exactly "N"; an empty or any
        // other value leaves the flag label blank.
        String refundIndicator = TextUtils.isEmpty(mUnitInfo.reslableFlg) ? "" : mUnitInfo.reslableFlg.equals("N") ? "[不可退货]" : "";
        mTvGoodFlag.setText(refundIndicator);
        mTvGoodExtendName.setText(extendName);
    }

    @Override
    public void confirmClick(String inPutNumber) {
        // setUpInPutNum stores the number directly, so the stepper's minimum and maximum are not
        // applied and no OnAddSubCallBack fires; a non-numeric string makes parseInt throw.
        mAddSubSimpleView.setUpInPutNum(Integer.parseInt(inPutNumber));
    }
}
