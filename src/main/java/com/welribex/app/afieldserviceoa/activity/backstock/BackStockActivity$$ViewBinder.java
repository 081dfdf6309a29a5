/*
 * Binds the activity's title text, list and select-all checkbox to their views in the given
 * source, and attaches debounced click handlers to the back area and the confirm button. Unbind
 * clears the three view fields. The assignments reach the target's fields directly, so those
 * fields must not be private.
 */
package com.welribex.app.afieldserviceoa.activity.backstock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class BackStockActivity$$ViewBinder<T extends BackStockActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the binding when an id is absent, so the layout has to contain
        // every id used here.
        view = finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'");
        //noinspection unchecked
        target.titleTextTv = finder.castView(view, R.id.title_text_tv, "field 'titleTextTv'");
        view = finder.findRequiredView(source, R.id.ry_backstock, "field 'ryBackstock'");
        //noinspection unchecked
        target.ryBackstock = finder.castView(view, R.id.ry_backstock, "field 'ryBackstock'");
        view = finder.findRequiredView(source, R.id.cb_backstock_selectall, "field 'cbBackstockSelectall'");
        //noinspection unchecked
        target.cbBackstockSelectall = finder.castView(view, R.id.cb_backstock_selectall, "field 'cbBackstockSelectall'");
        view = finder.findRequiredView(source, R.id.layout_top_left, "method 'onViewClicked'");
        // The debouncing listener ignores repeat clicks that come within a short window after one
        // it handled, so a quick double tap on confirm runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_backstock_confirm, "method 'onConfirmBtnClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmBtnClicked();
            }
        });
    }

    /**
     * Only the view fields are cleared; the listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.titleTextTv = null;
        target.ryBackstock = null;
        target.cbBackstockSelectall = null;
    }
}
