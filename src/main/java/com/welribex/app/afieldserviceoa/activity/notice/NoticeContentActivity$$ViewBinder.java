/*
 * Connects NoticeContentActivity's layout to its fields and click handler. bind looks up each view
 * by resource id in source, casts it to the field's type and stores it on target. It also attaches
 * debounced listeners that forward clicks to onViewClicked. unbind clears only the fields, so it
 * must follow bind on the same target, and the click listeners stay on the views.
 */
package com.welribex.app.afieldserviceoa.activity.notice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class NoticeContentActivity$$ViewBinder<T extends NoticeContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'");
    target.titleTextTv = finder.castView(view, R.id.title_text_tv, "field 'titleTextTv'");
    view = finder.findRequiredView(source, R.id.tv_notice_content_detail, "field 'tvNoticeContentDetail'");
    target.tvNoticeContentDetail = finder.castView(view, R.id.tv_notice_content_detail, "field 'tvNoticeContentDetail'");
    view = finder.findRequiredView(source, R.id.tv_notice_content_applytime, "field 'tvNoticeContentApplytime'");
    target.tvNoticeContentApplytime = finder.castView(view, R.id.tv_notice_content_applytime, "field 'tvNoticeContentApplytime'");
    view = finder.findRequiredView(source, R.id.tv_notice_content_area, "field 'tvNoticeContentArea'");
    target.tvNoticeContentArea = finder.castView(view, R.id.tv_notice_content_area, "field 'tvNoticeContentArea'");
    view = finder.findRequiredView(source, R.id.tv_notice_content_phone, "field 'tvNoticeContentPhone' and method 'onViewClicked'");
    target.tvNoticeContentPhone = finder.castView(view, R.id.tv_notice_content_phone, "field 'tvNoticeContentPhone'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // released. It then hands the view to onViewClicked(View), which chooses its action by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_notice_agree, "field 'btnNoticeAgree' and method 'onViewClicked'");
    target.btnNoticeAgree = finder.castView(view, R.id.btn_notice_agree, "field 'btnNoticeAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_notice_refuse, "field 'btnNoticeRefuse' and method 'onViewClicked'");
    target.btnNoticeRefuse = finder.castView(view, R.id.btn_notice_refuse, "field 'btnNoticeRefuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_notice_area_list, "field 'llNoticeAreaList' and method 'onViewClicked'");
    target.llNoticeAreaList = finder.castView(view, R.id.ll_notice_area_list, "field 'llNoticeAreaList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_notie_content_right, "field 'imgNotieContentRight'");
    target.imgNotieContentRight = finder.castView(view, R.id.img_notie_content_right, "field 'imgNotieContentRight'");
    // The back button has no field. Its listener calls the no-argument handler and then
    // onViewClicked(View), and both of those end in finish().
    view = finder.findRequiredView(source, R.id.btn_notice_back, "method 'onViewClicked' and method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls each field assigned in bind; the back button is absent because it never had a field.
    // Activity state such as isEnableToNext and the request bean is left untouched.
    target.titleTextTv = null;
    target.tvNoticeContentDetail = null;
    target.tvNoticeContentApplytime = null;
    target.tvNoticeContentArea = null;
    target.tvNoticeContentPhone = null;
    target.btnNoticeAgree = null;
    target.btnNoticeRefuse = null;
    target.llNoticeAreaList = null;
    target.imgNotieContentRight = null;
  }
}
