/*
 * Wires the views of the homepage contact dialog into a HomepageCallDialogFragment and clears them
 * again. bind looks up each view by id in source and stores it in the target's field. It routes
 * clicks on the mobile row, the tel row and the close image to target.onViewClicked, which tells
 * them apart by view id. unbind is meant to run after bind and nulls only the fields.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class HomepageCallDialogFragment$$ViewBinder<T extends HomepageCallDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // inflated layout; castView then checks the view against the field's declared type.
    view = finder.findRequiredView(source, R.id.dialog_tv_homepage_name, "field 'dialogTvHomepageName'");
    target.dialogTvHomepageName = finder.castView(view, R.id.dialog_tv_homepage_name, "field 'dialogTvHomepageName'");
    view = finder.findRequiredView(source, R.id.dialog_tv_homepage_mobile, "field 'dialogTvHomepageMobile'");
    target.dialogTvHomepageMobile = finder.castView(view, R.id.dialog_tv_homepage_mobile, "field 'dialogTvHomepageMobile'");
    view = finder.findRequiredView(source, R.id.dialog_tv_homepage_tel, "field 'dialogTvHomepageTel'");
    target.dialogTvHomepageTel = finder.castView(view, R.id.dialog_tv_homepage_tel, "field 'dialogTvHomepageTel'");
    view = finder.findRequiredView(source, R.id.dialog_view_homepage_line, "field 'dialogViewHomepageLine'");
    // The divider field is typed View, so no cast is needed.
    target.dialogViewHomepageLine = view;
    view = finder.findRequiredView(source, R.id.dialog_rl_homepage_mobile, "field 'dialogRlHomepageMobile' and method 'onViewClicked'");
    target.dialogRlHomepageMobile = finder.castView(view, R.id.dialog_rl_homepage_mobile, "field 'dialogRlHomepageMobile'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.dialog_rl_homepage_tel, "field 'dialogRlHomepageTel' and method 'onViewClicked'");
    target.dialogRlHomepageTel = finder.castView(view, R.id.dialog_rl_homepage_tel, "field 'dialogRlHomepageTel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    // The close image has a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.dialog_img_homepage_close, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the listeners set in bind still reference target.
    target.dialogTvHomepageName = null;
    target.dialogTvHomepageMobile = null;
    target.dialogTvHomepageTel = null;
    target.dialogViewHomepageLine = null;
    target.dialogRlHomepageMobile = null;
    target.dialogRlHomepageTel = null;
  }
}
