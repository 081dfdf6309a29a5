/*
 * Wires the five TextView fields of PointBalanceListAdapter.ViewHolder to views in the row by id,
 * and sets them back to null on unbind.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class PointBalanceListAdapter$ViewHolder$$ViewBinder<T extends PointBalanceListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description if the id is absent. The holder
    // binds all five fields for either row type, so item_point_balance and item_balance must both
    // contain every id.
    target.vName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_point_name, "field 'vName'"), R.id.item_point_name, "field 'vName'");
    target.vTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_point_time, "field 'vTime'"), R.id.item_point_time, "field 'vTime'");
    target.vNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_point_num, "field 'vNum'"), R.id.item_point_num, "field 'vNum'");
    target.tvLeftMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvLeftMoney, "field 'tvLeftMoney'"), R.id.tvLeftMoney, "field 'tvLeftMoney'");
    target.tvStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'"), R.id.tvStatus, "field 'tvStatus'");
  }

  @Override
  public void unbind(T target) {
    target.vName = null;
    target.vTime = null;
    target.vNum = null;
    target.tvLeftMoney = null;
    target.tvStatus = null;
  }
}
