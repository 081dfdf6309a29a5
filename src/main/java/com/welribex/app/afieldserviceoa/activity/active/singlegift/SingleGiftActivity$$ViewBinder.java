/*
 * Connects the single-gift screen's layout to its fields and click handler using ButterKnife. bind
 * looks up each required view by id, casts it to the field's declared type, stores it on the
 * target, and routes clicks on the back and cart buttons to target.onViewClicked. unbind clears
 * the stored view fields so the activity stops holding its views.
 */
package com.welribex.app.afieldserviceoa.activity.active.singlegift;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class SingleGiftActivity$$ViewBinder<T extends SingleGiftActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. findRequiredView throws if the id is
        // missing from the source, so a layout without any of these ids fails at bind time rather
        // than later.
        View view;
        view = finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'");
        target.titleTextTv = finder.castView(view, R.id.title_text_tv, "field 'titleTextTv'");
        view = finder.findRequiredView(source, R.id.selectview_active, "field 'selectviewActive'");
        target.selectviewActive = finder.castView(view, R.id.selectview_active, "field 'selectviewActive'");
        view = finder.findRequiredView(source, R.id.tv_active_nodata, "field 'tvActiveNodata'");
        target.tvActiveNodata = finder.castView(view, R.id.tv_active_nodata, "field 'tvActiveNodata'");
        view = finder.findRequiredView(source, R.id.ry_active_list, "field 'ryActiveList'");
        target.ryActiveList = finder.castView(view, R.id.ry_active_list, "field 'ryActiveList'");
        view = finder.findRequiredView(source, R.id.ry_active_refresh, "field 'ryActiveRefresh'");
        target.ryActiveRefresh = finder.castView(view, R.id.ry_active_refresh, "field 'ryActiveRefresh'");
        view = finder.findRequiredView(source, R.id.tv_active_bottom_notice, "field 'tvActiveBottomNotice'");
        target.tvActiveBottomNotice = finder.castView(view, R.id.tv_active_bottom_notice, "field 'tvActiveBottomNotice'");
        view = finder.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
        // The field is typed as a plain View, so no cast is needed.
        target.viewTopLine = view;
        // Both buttons share one handler, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.back_rt, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores rapid repeat clicks before forwarding a click to
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_active_gotocart, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The click listeners set in bind stay attached to their
        // views.
        target.titleTextTv = null;
        target.selectviewActive = null;
        target.tvActiveNodata = null;
        target.ryActiveList = null;
        target.ryActiveRefresh = null;
        target.tvActiveBottomNotice = null;
        target.viewTopLine = null;
    }
}
