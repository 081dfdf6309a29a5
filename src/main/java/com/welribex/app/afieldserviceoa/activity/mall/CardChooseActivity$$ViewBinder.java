/*
 * Connects CardChooseActivity to its layout: bind finds the required recycler view for
 * mRecycleview and sends debounced clicks on the title's left button to onClick. unbind clears
 * mRecycleview so the activity no longer refers to the view.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class CardChooseActivity$$ViewBinder<T extends CardChooseActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_card_choose_recycleview, "field 'mRecycleview'");
    // castView converts the found view to the RecyclerView type declared for mRecycleview.
    target.mRecycleview = finder.castView(view, R.id.ac_card_choose_recycleview, "field 'mRecycleview'");
    view = finder.findRequiredView(source, R.id.title_left_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecycleview = null;
  }
}
