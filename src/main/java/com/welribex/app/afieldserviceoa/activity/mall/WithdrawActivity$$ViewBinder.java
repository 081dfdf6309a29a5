/*
 * Wires WithdrawActivity's view fields and click handlers to the inflated layout, and clears those
 * field references on unbind. bind() finds each view by resource id, casts it to the field's
 * declared type and stores it on the target. Three of the views also get a debounced click
 * listener that forwards to an activity method: card choice, code send and submit. unbind() nulls
 * all sixteen fields but leaves the listeners attached to the views.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView throws if the id is absent from the layout, and the quoted description
     * names the field or method in that error. castView casts to the field's type, so a layout
     * view of another class fails here at bind time rather than at first use.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ac_withdraw_bank_logo, "field 'mLogo'");
        target.mLogo = finder.castView(view, R.id.ac_withdraw_bank_logo, "field 'mLogo'");
        view = finder.findRequiredView(source, R.id.ac_withdraw_bank_choose_rl, "field 'mBankChooseRl' and method 'onStartCardChooseActivity'");
        target.mBankChooseRl = finder.castView(view, R.id.ac_withdraw_bank_choose_rl, "field 'mBankChooseRl'");
        // DebouncingOnClickListener drops clicks that arrive before the frame after a previous
        // debounced click, so a fast double tap on the card row opens the chooser once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartCardChooseActivity();
            }
        });
        view = finder.findRequiredView(source, R.id.valid_code_tv, "field 'mCode'");
        target.mCode = finder.castView(view, R.id.valid_code_tv, "field 'mCode'");
        // This listener is replaced when onCreate subscribes RxView.clicks to the same view, so
        // code sends end up going through that throttled subscription instead.
        view = finder.findRequiredView(source, R.id.ac_withdraw_valid_send, "field 'mValidSend' and method 'onSend'");
        target.mValidSend = finder.castView(view, R.id.ac_withdraw_valid_send, "field 'mValidSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSend();
            }
        });
        view = finder.findRequiredView(source, R.id.ac_withdraw_bank_name, "field 'mBankName'");
        target.mBankName = finder.castView(view, R.id.ac_withdraw_bank_name, "field 'mBankName'");
        view = finder.findRequiredView(source, R.id.ac_withdraw_bank_info, "field 'mBankInfo'");
        target.mBankInfo = finder.castView(view, R.id.ac_withdraw_bank_info, "field 'mBankInfo'");
        view = finder.findRequiredView(source, R.id.ac_withdraw_attached_et, "field 'mAttached'");
        target.mAttached = finder.castView(view, R.id.ac_withdraw_attached_et, "field 'mAttached'");
        view = finder.findRequiredView(source, R.id.ac_withdraw_amount_tv, "field 'mAmount'");
        target.mAmount = finder.castView(view, R.id.ac_withdraw_amount_tv, "field 'mAmount'");
        view = finder.findRequiredView(source, R.id.ac_withdraw_valid_et, "field 'mValid'");
        target.mValid = finder.castView(view, R.id.ac_withdraw_valid_et, "field 'mValid'");
        // Forwards submit taps to onSure, which validates the amount against the balance before
        // sending the request.
        view = finder.findRequiredView(source, R.id.ac_withdraw_sure_btn, "field 'mCommitBtn' and method 'onSure'");
        target.mCommitBtn = finder.castView(view, R.id.ac_withdraw_sure_btn, "field 'mCommitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSure();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_withdraw_phone, "field 'mWithDrawPhone'");
        target.mWithDrawPhone = finder.castView(view, R.id.tv_withdraw_phone, "field 'mWithDrawPhone'");
        view = finder.findRequiredView(source, R.id.layout_description_fees, "field 'mLayoutDescriptionFees'");
        target.mLayoutDescriptionFees = finder.castView(view, R.id.layout_description_fees, "field 'mLayoutDescriptionFees'");
        view = finder.findRequiredView(source, R.id.tv_description_fees_detail, "field 'mDescriptionFeesDetail'");
        target.mDescriptionFeesDetail = finder.castView(view, R.id.tv_description_fees_detail, "field 'mDescriptionFeesDetail'");
        view = finder.findRequiredView(source, R.id.tv_description_fees, "field 'mDescriptionFees'");
        target.mDescriptionFees = finder.castView(view, R.id.tv_description_fees, "field 'mDescriptionFees'");
        view = finder.findRequiredView(source, R.id.tv_all_withdraw, "field 'mAllWithdraw'");
        target.mAllWithdraw = finder.castView(view, R.id.tv_all_withdraw, "field 'mAllWithdraw'");
        view = finder.findRequiredView(source, R.id.tv_withdraw_actual_account, "field 'mWithdrawActualAccount'");
        target.mWithdrawActualAccount = finder.castView(view, R.id.tv_withdraw_actual_account, "field 'mWithdrawActualAccount'");
    }

    /**
     * Only the field references are cleared, so the activity stops holding its views; the click
     * listeners set in bind() stay on the views, and any later read of these fields in the
     * activity sees null.
     */
    @Override
    public void unbind(T target) {
        target.mLogo = null;
        target.mBankChooseRl = null;
        target.mCode = null;
        target.mValidSend = null;
        target.mBankName = null;
        target.mBankInfo = null;
        target.mAttached = null;
        target.mAmount = null;
        target.mValid = null;
        target.mCommitBtn = null;
        target.mWithDrawPhone = null;
        target.mLayoutDescriptionFees = null;
        target.mDescriptionFeesDetail = null;
        target.mDescriptionFees = null;
        target.mAllWithdraw = null;
        target.mWithdrawActualAccount = null;
    }
}
