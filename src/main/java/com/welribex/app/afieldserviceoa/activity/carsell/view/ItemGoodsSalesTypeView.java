/*
 * Shows one sales type as a name with a checkbox, bound to a SalesTypeBean whose isChecked follows
 * the box. User changes are reported to GoodsSalesTypeCallBack as select or unselect.
 * isCheckByProgram mutes that report while init checks the normal sales type, which init then
 * reports once directly.
 */
package com.welribex.app.afieldserviceoa.activity.carsell.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.SalesTypeBean;

public class ItemGoodsSalesTypeView extends RelativeLayout {
    TextView mTvSalesTypeName;
    CheckBox mCbSlected;
    SalesTypeBean mSalesTypeBean;
    GoodsSalesTypeCallBack mGoodsSalesCallBack;
    /**
     * True only during init's own setChecked call; the listener still writes isChecked to the bean
     * but skips the callback.
     */
    boolean isCheckByProgram = false;

    public ItemGoodsSalesTypeView(Context context) {
        // No bean is set here, so init only inflates the layout and finds the views.
        this(context, null, 0);
        init();
    }

    public ItemGoodsSalesTypeView(Context context, SalesTypeBean salesTypeBean, GoodsSalesTypeCallBack goodsSalesTypeCallBack) {
        // Both fields are set before init, since init reads the bean and the callback.
        this(context, null, 0);
        this.mGoodsSalesCallBack = goodsSalesTypeCallBack;
        this.mSalesTypeBean = salesTypeBean;
        init();
    }

    public SalesTypeBean getSalesTypeBean() {
        return mSalesTypeBean;
    }

    /**
     * These two constructors never call init, so the layout is not inflated and mCbSlected stays
     * null.
     */
    public ItemGoodsSalesTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ItemGoodsSalesTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheckedByProgram(boolean isCheckedByProgram) {
        // isCheckByProgram is not raised here, so the listener passes this change to the callback
        // just as it would for a tap.
        mCbSlected.setChecked(isCheckedByProgram);
    }

    /**
     * mSalesTypeBean should be set before this runs, since its typeName is read here. Without it
     * only the layout is inflated.
     */
    private void init() {
        inflate(getContext(), R.layout.item_goodsaletype, this);
        mTvSalesTypeName = (TextView) findViewById(R.id.tv_goodsalestype_name);
        mCbSlected = (CheckBox) findViewById(R.id.ch_goodsalestype_select);
        if (mSalesTypeBean == null) return;
        mTvSalesTypeName.setText(mSalesTypeBean.typeName);
        mCbSlected.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            mSalesTypeBean.isChecked = isCheck;
            if (mGoodsSalesCallBack != null && !isCheckByProgram) {
                if (isCheck) {
                    mGoodsSalesCallBack.onGoodsSalesSelectd(mSalesTypeBean);
                } else {
                    mGoodsSalesCallBack.onGoodsSalesUnSelected(mSalesTypeBean);
                }
            }
        });
        // A bean whose typeName equals the salestypenormal string starts checked and is reported
        // as selected exactly once.
        if (mSalesTypeBean.typeName.equals(getContext().getString(R.string.salestypenormal))) {
            isCheckByProgram = true;
            mCbSlected.setChecked(true);
            isCheckByProgram = false;
            if (mGoodsSalesCallBack != null)
                mGoodsSalesCallBack.onGoodsSalesSelectd(mSalesTypeBean);
        }
    }

    public interface GoodsSalesTypeCallBack {
        void onGoodsSalesSelectd(SalesTypeBean unitInfo);

        void onGoodsSalesUnSelected(SalesTypeBean unitInfo);

    }
}
