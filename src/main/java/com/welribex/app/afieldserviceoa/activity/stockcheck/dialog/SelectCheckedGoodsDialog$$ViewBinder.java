/*
 * ButterKnife binder for SelectCheckedGoodsDialog. bind looks up each required view by id in the
 * source, casts it to the type of the matching field, and assigns it: the picture, unit labels,
 * goods name and two quantity inputs. It then attaches a debouncing click listener to the confirm
 * view that calls onClickSure. unbind nulls every field bind set, so the dialog holds no views
 * after its layout is gone.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class SelectCheckedGoodsDialog$$ViewBinder<T extends SelectCheckedGoodsDialog>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mImgGoodsPic = finder.castView(finder.<View>findRequiredView(source, R.id.dialog_stockcheck_goodselect_goodpic, "field 'mImgGoodsPic'"), R.id.dialog_stockcheck_goodselect_goodpic, "field 'mImgGoodsPic'");
    target.mStdUom = finder.castView(finder.<View>findRequiredView(source, R.id.dialog_stockcheck_goodselect_stduom, "field 'mStdUom'"), R.id.dialog_stockcheck_goodselect_stduom, "field 'mStdUom'");
    target.mTvStkc = finder.castView(finder.<View>findRequiredView(source, R.id.dialog_stockcheck_goodselect_stkc, "field 'mTvStkc'"), R.id.dialog_stockcheck_goodselect_stkc, "field 'mTvStkc'");
    target.mTvGoodsName = finder.castView(finder.<View>findRequiredView(source, R.id.dialog_stockcheck_goodselect_goodname, "field 'mTvGoodsName'"), R.id.dialog_stockcheck_goodselect_goodname, "field 'mTvGoodsName'");
    // These two EditText fields are the inputs whose text onClickSure later parses as the base and
    // side quantities.
    target.mEdTextStd = finder.castView(finder.<View>findRequiredView(source, R.id.et_dialog_selectgoods_basestk, "field 'mEdTextStd'"), R.id.et_dialog_selectgoods_basestk, "field 'mEdTextStd'");
    target.mEdTextSideMinStd = finder.castView(finder.<View>findRequiredView(source, R.id.et_dialog_selectgoods_stkcnum, "field 'mEdTextSideMinStd'"), R.id.et_dialog_selectgoods_stkcnum, "field 'mEdTextSideMinStd'");
    target.mTvUom = finder.castView(finder.<View>findRequiredView(source, R.id.dialog_tv_goodsbasestkc, "field 'mTvUom'"), R.id.dialog_tv_goodsbasestkc, "field 'mTvUom'");
    target.mTvStdUom = finder.castView(finder.<View>findRequiredView(source, R.id.dialog_tv_goodsstkc, "field 'mTvStdUom'"), R.id.dialog_tv_goodsstkc, "field 'mTvStdUom'");
    View view;
    // The confirm view has no field; it is found only to receive the listener, and
    // findRequiredView fails the bind if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.dialog_selectgoods_bt_sure, "method 'onClickSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSure();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mImgGoodsPic = null;
    target.mStdUom = null;
    target.mTvStkc = null;
    target.mTvGoodsName = null;
    target.mEdTextStd = null;
    target.mEdTextSideMinStd = null;
    target.mTvUom = null;
    target.mTvStdUom = null;
  }

}
