/*
 * ButterKnife binder for RemoteCheckStockDialog: bind fills the title, body and cancel-button
 * fields from the source view and wires the cancel and confirm views to the dialog's click
 * methods; unbind clears the three fields.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class RemoteCheckStockDialog$$ViewBinder<T extends RemoteCheckStockDialog>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mTvHeadTitle = finder.castView(finder.<View>findRequiredView(source, R.id.dialog_checkstack_headtitle, "field 'mTvHeadTitle'"), R.id.dialog_checkstack_headtitle, "field 'mTvHeadTitle'");
    target.mTvRemoteBody = finder.castView(finder.<View>findRequiredView(source, R.id.tv_dialogcheck_body, "field 'mTvRemoteBody'"), R.id.tv_dialogcheck_body, "field 'mTvRemoteBody'");
    View view;
    // The cancel view serves twice, as the mBtCancle field and as the click target for
    // onClickCancle.
    view = finder.findRequiredView(source, R.id.tv_dialogcheck_cancle, "field 'mBtCancle' and method 'onClickCancle'");
    target.mBtCancle = finder.castView(view, R.id.tv_dialogcheck_cancle, "field 'mBtCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancle();
      }
    });
    // The confirm view is looked up only for its listener and is never stored on the target, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_dialogcheck_sure, "method 'onClickSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSure();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvHeadTitle = null;
    target.mTvRemoteBody = null;
    target.mBtCancle = null;
  }

}
