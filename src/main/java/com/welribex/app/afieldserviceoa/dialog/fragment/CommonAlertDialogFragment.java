/*
 * Shows a dialog with a title, content text, a confirm button and an optional cancel button;
 * chained setters set the texts and the cancel button's visibility before it is shown. The setters
 * only store values; onCreateView inflates the layout, binds the views and calls initView to apply
 * them, and the view binder routes both button clicks to onViewClicked, which informs the
 * DialogCallBack and dismisses. onDestroyView unbinds the views so they are not used after the
 * view is gone.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseDialogFragment;

/**
 * 上面标题内容(标题，内容,取消,确认)下面button (取消，确认)
 * 可自定义取消，确认按钮的文字显示
 */

public class CommonAlertDialogFragment extends BaseDialogFragment{
    @Bind(R.id.tv_common_dialog_title)
    TextView tvCommonDialogTitle;
    @Bind(R.id.tv_common_dialog_content)
    TextView tvCommonDialogContent;
    @Bind(R.id.tv_common_dialog_confirm)
    TextView tvCommonDialogConfirm;
    @Bind(R.id.line_common_dialog)
    View lineCommonDialog;
    @Bind(R.id.tv_common_dialog_cancle)
    TextView tvCommonDialogCancle;
    private Activity activity;
    private String mTvContent;
    private String mTvTitle;
    private String mTvConfirm;
    private String mTvCancle;
    private boolean isShowCancle = false;


    /**
     * Stores the value as given, even null or empty; initView later skips empty values, so the
     * layout's default text shows for them. The other text setters follow the same rule.
     */
    public CommonAlertDialogFragment setDialogTitle(String s) {
        mTvTitle = s;
        return this;
    }

    public CommonAlertDialogFragment setDialogContent(String s) {
        mTvContent = s;
        return this;
    }

    public CommonAlertDialogFragment setDialogConfirmText(String s) {
        mTvConfirm = s;
        return this;
    }

    public CommonAlertDialogFragment setDialogCancleText(String s) {
        mTvCancle = s;
        return this;
    }

    /**
     * Defaults to false, so the cancel button and its divider stay hidden unless this is called
     * with true.
     */
    public CommonAlertDialogFragment setCancleIsVisible(boolean flag) {
        isShowCancle = flag;
        return this;
    }

    public CommonAlertDialogFragment setDialogCallBack(DialogCallBack dialogCallBack){
        mDialogCallBack = dialogCallBack;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the no-title style and theme are set before the dialog is
        // created.
        setStyle(STYLE_NO_TITLE, R.style.DayBreakDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_common_alert, container, false);

        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Both branches set the cancel button and the divider line together, so the line never shows
     * without the button; this must run after ButterKnife.bind because it uses the bound fields.
     */
    private void initView() {
        if (isShowCancle) {
            tvCommonDialogCancle.setVisibility(View.VISIBLE);
            lineCommonDialog.setVisibility(View.VISIBLE);
        } else {
            tvCommonDialogCancle.setVisibility(View.GONE);
            lineCommonDialog.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mTvTitle)) tvCommonDialogTitle.setText(mTvTitle);
        if (!TextUtils.isEmpty(mTvContent)) tvCommonDialogContent.setText(mTvContent);
        if (!TextUtils.isEmpty(mTvConfirm)) tvCommonDialogConfirm.setText(mTvConfirm);
        if (!TextUtils.isEmpty(mTvCancle)) tvCommonDialogCancle.setText(mTvCancle);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_common_dialog_confirm, R.id.tv_common_dialog_cancle})
    public void onViewClicked(View view) {
        // Each branch calls the callback first when one is set and then dismisses, so both buttons
        // close the dialog even without a callback.
        switch (view.getId()) {
            case R.id.tv_common_dialog_confirm:
                if(mDialogCallBack != null){
                    mDialogCallBack.onConfirm();
                }
                dismiss();
                break;
            case R.id.tv_common_dialog_cancle:
                if(mDialogCallBack != null){
                    mDialogCallBack.onCancle();
                }
                dismiss();
                break;
        }
    }

    DialogCallBack mDialogCallBack;
    public interface DialogCallBack{
        void onConfirm();
        void onCancle();
    }
}
