/*
 * Confirmation dialog shown before a refusal is sent. The caller passes the texts, a type tag, the
 * request bean, an activity and a status code through the constructor. onCreateView inflates the
 * layout, binds the views and copies the texts into them. Confirm with type "noticedialog" sends
 * the status through NoticeHelper.checkApply with isAgree false, and both buttons then dismiss the
 * dialog.
 */
package com.welribex.app.afieldserviceoa.activity.notice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseDialogFragment;
import com.welribex.app.afieldserviceoa.bean.notice.NoticeListBean;

/**
 * The argument constructor keeps state only in fields. If the system recreates the fragment
 * through the no-argument constructor, type is "" and the bean, activity and status are null, so
 * confirm just dismisses.
 */
@SuppressLint("ValidFragment")
public class NoticeDialogFragment extends BaseDialogFragment {
    @Bind(R.id.tv_commondialog_title)
    TextView tvCommondialogTitle;
    @Bind(R.id.tv_commondialog_content)
    TextView tvCommondialogContent;
    @Bind(R.id.tv_commondialog_confirm)
    TextView tvCommondialogConfirm;
    @Bind(R.id.tv_commondialog_cancle)
    TextView tvCommondialogCancle;
    private NoticeListBean noticeListBean;
    private String dialogTitle = "";
    private String contentDetail = "";
    private String cancleText = "";
    private String confirmText = "";
    private String type = "";
    private Activity activity;
    private String status;


    public NoticeDialogFragment() {
    }

    public NoticeDialogFragment(String dialogTitle, String contentDetail, String cancleText, String confirmText,
                                String type, NoticeListBean noticeListBean, Activity activity, String status) {
        this.dialogTitle = dialogTitle;
        this.contentDetail = contentDetail;
        this.cancleText = cancleText;
        this.confirmText = confirmText;
        this.type = type;
        this.noticeListBean = noticeListBean;
        this.activity = activity;
        this.status = status;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The window background is made transparent so only the layout's own shape shows. The
        // texts are filled after binding because resetDialogContext writes to the bound fields.
        View view = View.inflate(getActivity(), R.layout.dialog_commonalert, null);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        resetDialogContext();
        return view;
    }

    /**
     * 刷新view内容
     */
    private void resetDialogContext() {
        tvCommondialogTitle.setText(dialogTitle);
        tvCommondialogContent.setText(contentDetail);
        tvCommondialogConfirm.setText(confirmText);
        tvCommondialogCancle.setText(cancleText);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so the destroyed view is no longer reachable from the fragment.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_commondialog_confirm, R.id.tv_commondialog_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commondialog_confirm:
                // Only the "noticedialog" type sends anything. isAgree false makes NoticeHelper
                // post "N" on success, and dismiss runs at once without waiting for the response.
                switch (type) {
                    case "noticedialog":
                        new NoticeHelper().checkApply(noticeListBean.content.applicantId, noticeListBean.content.reciverId,
                                status, String.valueOf(noticeListBean.id), activity, false);
                        break;
                }
                dismiss();
                break;
            case R.id.tv_commondialog_cancle:
                dismiss();
                break;
        }
    }
}
