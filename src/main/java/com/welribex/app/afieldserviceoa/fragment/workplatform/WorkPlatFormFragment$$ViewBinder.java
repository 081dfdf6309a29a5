/*
 * Binds the fragment's view fields to views found by id and wires a click handler, for the Butter
 * Knife library. bind() looks up each required view in the source, casts it to the field's type
 * and stores it on the target. For the achievement row it also attaches a listener that calls the
 * target's onClick(). unbind() clears every field that bind() set.
 */
package com.welribex.app.afieldserviceoa.fragment.workplatform;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class WorkPlatFormFragment$$ViewBinder<T extends WorkPlatFormFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field from the description string, when the id is absent,
    // so a layout missing any of these ids stops binding here.
    view = finder.findRequiredView(source, R.id.tv_monthsale_z, "field 'tvMonthsaleZ'");
    target.tvMonthsaleZ = finder.castView(view, R.id.tv_monthsale_z, "field 'tvMonthsaleZ'");
    view = finder.findRequiredView(source, R.id.tv_monthsale_x, "field 'tvMonthsaleX'");
    target.tvMonthsaleX = finder.castView(view, R.id.tv_monthsale_x, "field 'tvMonthsaleX'");
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.tv_rank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.tv_seven_sale_z, "field 'tvSevenSaleZ'");
    target.tvSevenSaleZ = finder.castView(view, R.id.tv_seven_sale_z, "field 'tvSevenSaleZ'");
    view = finder.findRequiredView(source, R.id.tv_seven_sale_x, "field 'tvSevenSaleX'");
    target.tvSevenSaleX = finder.castView(view, R.id.tv_seven_sale_x, "field 'tvSevenSaleX'");
    view = finder.findRequiredView(source, R.id.tv_tody_sale_z, "field 'tvTodySaleZ'");
    target.tvTodySaleZ = finder.castView(view, R.id.tv_tody_sale_z, "field 'tvTodySaleZ'");
    view = finder.findRequiredView(source, R.id.tv_tody_sale_x, "field 'tvTodySaleX'");
    target.tvTodySaleX = finder.castView(view, R.id.tv_tody_sale_x, "field 'tvTodySaleX'");
    view = finder.findRequiredView(source, R.id.rcleView_menu, "field 'rcleViewMenu'");
    target.rcleViewMenu = finder.castView(view, R.id.rcleView_menu, "field 'rcleViewMenu'");
    // This view serves both a field and a click method, so the description names both for the
    // failure message.
    view = finder.findRequiredView(source, R.id.rl_work_achieve, "field 'rlWorkAchieve' and method 'onClick'");
    target.rlWorkAchieve = finder.castView(view, R.id.rl_work_achieve, "field 'rlWorkAchieve'");
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Nulls every field set in bind(), but leaves the click listener on the view.
   */
  @Override public void unbind(T target) {
    target.tvMonthsaleZ = null;
    target.tvMonthsaleX = null;
    target.tvRank = null;
    target.textView3 = null;
    target.tvSevenSaleZ = null;
    target.tvSevenSaleX = null;
    target.tvTodySaleZ = null;
    target.tvTodySaleX = null;
    target.rcleViewMenu = null;
    target.rlWorkAchieve = null;
  }
}
