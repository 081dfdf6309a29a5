/*
 * ButterKnife view binder for PromoteLoadingDialog: bind looks up the loading_message view in the
 * given source, casts it to the dialog's TextView field, and unbind clears that field again.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class PromoteLoadingDialog$$ViewBinder<T extends PromoteLoadingDialog>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    target.mTextView = finder.castView(finder.<View>findRequiredView(source, R.id.loading_message, "field 'mTextView'"), R.id.loading_message, "field 'mTextView'");
  }

  @Override
  public void unbind(T target) {

    target.mTextView = null;
  }

}
