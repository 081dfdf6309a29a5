/*
 * Connects the views of the mix-discount screen to the activity's fields and click handler. bind
 * looks up each view by resource id on the given source, casts it and stores it on the target. It
 * then gives the back and go-to-cart buttons debounced click listeners that both call
 * onViewClicked. unbind clears the field references, so the fields are only usable between the two
 * calls.
 */
package com.welribex.app.afieldserviceoa.activity.active.mixdiscount;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.view.MarqueeTextView;
import com.welribex.app.afieldserviceoa.view.widget.GoodsSelectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type bound ties the binder to MixDiscountAcitivity or a subclass, which lets it write the
 * package-private annotated fields directly.
 */
public class MixDiscountAcitivity$$ViewBinder<T extends MixDiscountAcitivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception naming the field when the id is missing from the
        // source, so every id used here must exist in the activity's content layout.
        View view;
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleTextTv'");
        target.titleTextTv = (TextView) finder.castView(view, R.id.title_text, "field 'titleTextTv'");
        view = finder.findRequiredView(source, R.id.selectview_active, "field 'selectviewActive'");
        target.selectviewActive = (GoodsSelectView) finder.castView(view, R.id.selectview_active, "field 'selectviewActive'");
        view = finder.findRequiredView(source, R.id.marquee_tv, "field 'marqueeTv'");
        target.marqueeTv = (MarqueeTextView) finder.castView(view, R.id.marquee_tv, "field 'marqueeTv'");
        view = finder.findRequiredView(source, R.id.tv_active_nodata, "field 'tvActiveNodata'");
        target.tvActiveNodata = (TextView) finder.castView(view, R.id.tv_active_nodata, "field 'tvActiveNodata'");
        view = finder.findRequiredView(source, R.id.ry_active_list, "field 'ryActiveList'");
        target.ryActiveList = (RecyclerView) finder.castView(view, R.id.ry_active_list, "field 'ryActiveList'");
        view = finder.findRequiredView(source, R.id.ry_active_refresh, "field 'ryActiveRefresh'");
        target.ryActiveRefresh = (SmartRefreshLayout) finder.castView(view, R.id.ry_active_refresh, "field 'ryActiveRefresh'");
        view = finder.findRequiredView(source, R.id.tv_active_bottom_notice, "field 'tvActiveBottomNotice'");
        target.tvActiveBottomNotice = (TextView) finder.castView(view, R.id.tv_active_bottom_notice, "field 'tvActiveBottomNotice'");
        view = finder.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
        // viewTopLine stays a plain View, so no cast is needed; the activity reads its screen
        // position to place its popups.
        target.viewTopLine = view;
        // Both buttons call the same handler, which tells them apart by view id.
        // DebouncingOnClickListener drops a click that arrives too soon after another.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_active_gotocart, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.titleTextTv = null;
        target.selectviewActive = null;
        target.marqueeTv = null;
        target.tvActiveNodata = null;
        target.ryActiveList = null;
        target.ryActiveRefresh = null;
        target.tvActiveBottomNotice = null;
        target.viewTopLine = null;
    }
}
