/*
 * Wires the views of OfflineOrderStepActivity for ButterKnife. bind finds each required view and
 * stores the five text views in the target's fields. It also routes clicks from the cancel label
 * and five other views through debounced listeners to the target's OnClick method, which
 * dispatches on the view id. unbind only nulls the fields. Every lookup is required, so the layout
 * must contain all of these ids.
 */
package com.welribex.app.afieldserviceoa.activity.offline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class OfflineOrderStepActivity$$ViewBinder<T extends OfflineOrderStepActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title view is located by a raw numeric id rather than an R.id constant.
    view = finder.findRequiredView(source, 2131755294, "field 'titleTextTv'");
    target.titleTextTv = finder.castView(view, 2131755294, "field 'titleTextTv'");
    view = finder.findRequiredView(source, R.id.tv_chosearea_offline, "field 'tvChoseareaOffline'");
    target.tvChoseareaOffline = finder.castView(view, R.id.tv_chosearea_offline, "field 'tvChoseareaOffline'");
    view = finder.findRequiredView(source, R.id.tv_offline_down, "field 'tvOfflineDown'");
    target.tvOfflineDown = finder.castView(view, R.id.tv_offline_down, "field 'tvOfflineDown'");
    view = finder.findRequiredView(source, R.id.tv_uploadorder_nums, "field 'tvUploadorderNums'");
    target.tvUploadorderNums = finder.castView(view, R.id.tv_uploadorder_nums, "field 'tvUploadorderNums'");
    // tvCancleOrder is both a stored field and a click source. The activity shows or hides it
    // depending on the pending order count.
    view = finder.findRequiredView(source, R.id.tv_cancle_order, "field 'tvCancleOrder' and method 'OnClick'");
    target.tvCancleOrder = finder.castView(view, R.id.tv_cancle_order, "field 'tvCancleOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Views bound only for clicks get no field, so unbind leaves them untouched.
    view = finder.findRequiredView(source, 2131755318, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Every region row forwards to the same OnClick method; the switch on the view id decides what
    // each tap does.
    view = finder.findRequiredView(source, R.id.rl_chose_area_offline, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_download_info_offline, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_makeorder_offline, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_uploadorder_offline, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // ButterKnife.unbind in the activity's onDestroy reaches this method. Only the five fields are
    // nulled; the listeners remain attached to the views.
    target.titleTextTv = null;
    target.tvChoseareaOffline = null;
    target.tvOfflineDown = null;
    target.tvUploadorderNums = null;
    target.tvCancleOrder = null;
  }
}
