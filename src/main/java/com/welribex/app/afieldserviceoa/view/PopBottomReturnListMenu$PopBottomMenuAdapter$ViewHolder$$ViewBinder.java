/*
 * Binds the row holder of the PopBottomReturnListMenu list: bind finds the required tvItem view in
 * the source and casts it to TextView, and unbind sets the field back to null.
 */
package com.welribex.app.afieldserviceoa.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class PopBottomReturnListMenu$PopBottomMenuAdapter$ViewHolder$$ViewBinder<T extends  PopBottomReturnListMenu.PopBottomMenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A missing tvItem view makes findRequiredView fail with "field 'tvItem'" in its message,
        // and castView checks the view type.
        target.tvItem = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvItem, "field 'tvItem'"), R.id.tvItem, "field 'tvItem'"));
    }

    @Override
    public void unbind(T target) {
        target.tvItem = null;
    }
}
