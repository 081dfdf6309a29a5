/*
 * Copies the four views MainActivity needs out of its layout into its fields and clears them
 * again: bind looks up each id in source and casts the view to the field's type, and unbind sets
 * every field back to null.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class MainActivity$$ViewBinder<T extends com.welribex.app.afieldserviceoa.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the quoted field name when the layout lacks the id, instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.fl_main_realtabcontent, "field 'flMainRealtabcontent'");
    target.flMainRealtabcontent = finder.castView(view, R.id.fl_main_realtabcontent, "field 'flMainRealtabcontent'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'tabhost'");
    target.tabhost = finder.castView(view, android.R.id.tabhost, "field 'tabhost'");
    view = finder.findRequiredView(source, R.id.layout_title_top, "field 'layoutTitleTop'");
    target.layoutTitleTop = finder.castView(view, R.id.layout_title_top, "field 'layoutTitleTop'");
  }

  @Override
  public void unbind(T target) {
    // Runs after the views are gone, so the activity keeps no references to them.
    target.flMainRealtabcontent = null;
    target.tabcontent = null;
    target.tabhost = null;
    target.layoutTitleTop = null;
  }
}
