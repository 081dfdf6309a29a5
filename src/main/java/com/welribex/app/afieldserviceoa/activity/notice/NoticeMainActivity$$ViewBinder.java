/*
 * Wires the notice list screen's views into the activity's fields by resource id and attaches
 * click handlers. bind looks each view up with findRequiredView and casts it into the target. Two
 * views get DebouncingOnClickListener handlers that call the activity's onTitleClicked and
 * onViewClicked. unbind nulls the five fields again.
 */
package com.welribex.app.afieldserviceoa.activity.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoticeMainActivity$$ViewBinder<T extends NoticeMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title view is both a field and a click target, so it is looked up once and the same view
    // gets the listener.
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv' and method 'onTitleClicked'");
    target.titleTextTv = finder.castView(view, R.id.title_text_tv, "field 'titleTextTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleClicked();
      }
    });
    target.ryNoticemain = finder.castView((View) finder.findRequiredView(source, R.id.ry_noticemain, "field 'ryNoticemain'"), R.id.ry_noticemain, "field 'ryNoticemain'");
    target.smartrefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.smartrefresh_layout, "field 'smartrefreshLayout'"), R.id.smartrefresh_layout, "field 'smartrefreshLayout'");
    // layoutNoticeTitle is declared as a plain View, so no cast is needed; it is only used as the
    // popup anchor.
    target.layoutNoticeTitle = finder.findRequiredView(source, R.id.layout_notice_title, "field 'layoutNoticeTitle'");
    target.noDataView = finder.castView((View) finder.findRequiredView(source, R.id.no_data, "field 'noDataView'"), R.id.no_data, "field 'noDataView'");
    // The back image has no field and is looked up only to attach its click handler.
    view = finder.findRequiredView(source, R.id.img_iteminfo_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.titleTextTv = null;
    target.ryNoticemain = null;
    target.smartrefreshLayout = null;
    target.layoutNoticeTitle = null;
    target.noDataView = null;
  }
}
