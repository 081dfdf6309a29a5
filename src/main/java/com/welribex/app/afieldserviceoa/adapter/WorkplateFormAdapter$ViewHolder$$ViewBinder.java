/*
 * Fills the three view fields of a WorkplateFormAdapter.ViewHolder from its item view, and clears
 * them again later. For each field, bind asks the Finder for the view with that id, which reports
 * a missing view using the quoted field name, and then casts the view to the field's type.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class WorkplateFormAdapter$ViewHolder$$ViewBinder<T extends WorkplateFormAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_item, "field 'rlItem'");
    target.rlItem = finder.castView(view, R.id.rl_item, "field 'rlItem'");
  }

  /**
   * Setting the fields to null drops the holder's references to its views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.rlItem = null;
  }
}
