/*
 * Connects AddCardInfoActivity's fields and click handlers to its inflated views. bind looks up
 * each required view by id in the source and casts it into the matching target field. It also
 * wires the bind button and the back button to the target's handlers. unbind clears the same six
 * fields, so the target no longer holds its views.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class AddCardInfoActivity$$ViewBinder<T extends AddCardInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is missing from the source, so
        // every one of these views must exist in the layout.
        view = finder.findRequiredView(source, R.id.ac_add_card_info_search_et, "field 'mSearchEt'");
        target.mSearchEt = finder.castView(view, R.id.ac_add_card_info_search_et, "field 'mSearchEt'");
        view = finder.findRequiredView(source, R.id.ac_add_card_bank_info_search_btn, "field 'mSearchBtn'");
        target.mSearchBtn = finder.castView(view, R.id.ac_add_card_bank_info_search_btn, "field 'mSearchBtn'");
        view = finder.findRequiredView(source, R.id.ac_add_card_bank_info_bind_btn, "field 'mBind' and method 'onBindCard'");
        target.mBind = finder.castView(view, R.id.ac_add_card_bank_info_bind_btn, "field 'mBind'");
        // The debouncing listener drops repeat taps that arrive before the current click has been
        // handled, so a quick double tap calls onBindCard once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBindCard();
            }
        });
        view = finder.findRequiredView(source, R.id.ac_pop_id, "field 'mPopId'");
        target.mPopId = finder.castView(view, R.id.ac_pop_id, "field 'mPopId'");
        view = finder.findRequiredView(source, R.id.tv_commit_bank_card_info, "field 'mCommitBankInfo'");
        target.mCommitBankInfo = finder.castView(view, R.id.tv_commit_bank_card_info, "field 'mCommitBankInfo'");
        view = finder.findRequiredView(source, R.id.et_select_card_category, "field 'mSelectBankCategory'");
        target.mSelectBankCategory = finder.castView(view, R.id.et_select_card_category, "field 'mSelectBankCategory'");
        // The back button only gets a click handler; no field receives it.
        view = finder.findRequiredView(source, R.id.btn_backward, "method 'onFinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onFinish();
            }
        });
    }

    /**
     * Only the fields assigned in bind are cleared; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.mSearchEt = null;
        target.mSearchBtn = null;
        target.mBind = null;
        target.mPopId = null;
        target.mCommitBankInfo = null;
        target.mSelectBankCategory = null;
    }
}
