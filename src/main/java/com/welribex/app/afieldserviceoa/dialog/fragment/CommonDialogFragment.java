/*
 * Shows a dialog with a title, content, a confirm button and an optional cancel button; chained
 * setters store these values for later use. onCreate sets the style, and onCreateView makes the
 * window background transparent, inflates and binds the layout and copies the stored values onto
 * the views; onStart then sizes the window to three quarters of the screen width. Button clicks
 * reach onClick through the view binder and are passed on to the public DialogCallBack.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.core.widget.dialog.BaseDialogFragment;

/**
 * 上面标题内容(标题，内容)下面按钮(取消，确认)
 * 可自定义取消，确认按钮的文字显示
 */

public class CommonDialogFragment extends BaseDialogFragment {
    @Bind(R.id.common_dialog_title)
    TextView mCommonDialogTitle;
    @Bind(R.id.common_dialog_content)
    TextView mCommonDialogContent;
    @Bind(R.id.common_dialog_confirm)
    TextView mCommonDialogConfirm;
    @Bind(R.id.common_dialog_line)
    View mCommonDialogLine;
    @Bind(R.id.common_dialog_cancel)
    TextView mCommonDialogCancel;
    private String mTitleText;
    private String mContentText;
    private String mConfirmText;
    private String mCancelText;
    /**
     * 取消按钮是否显示
     */
    private boolean isShowBtn;
    public DialogCallBack mDialogCallBack;


    public CommonDialogFragment setTitle(String text) {

        // Null or empty text is ignored, keeping any earlier value; if nothing was set, the
        // layout's own text stays. The other text setters use the same rule.
        if (!TextUtils.isEmpty(text)) mTitleText = text;

        return this;
    }

    public CommonDialogFragment setContent(String text) {
        if (!TextUtils.isEmpty(text)) mContentText = text;

        return this;
    }


    public CommonDialogFragment setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) mConfirmText = text;
        return this;
    }

    public CommonDialogFragment setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) mCancelText = text;
        return this;
    }

    public CommonDialogFragment setCancelBtnVisible(boolean flag) {

        // Read only in onCreateView, so it has to be set before the view is created; it defaults
        // to false, which hides the cancel button.
        isShowBtn = flag;
        return this;
    }

    public CommonDialogFragment setDialogCallBack(DialogCallBack dialogCallBack) {
        this.mDialogCallBack = dialogCallBack;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and then there is no
        // window to size.
        if (dialog != null) {
            
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            
            Window window = dialog.getWindow();
            // The width is 75% of the screen width, truncated: a display 1080 pixels wide gives
            // 810, and one 720 pixels wide gives 540. The height follows the content. This runs in
            // onStart, after the dialog window exists.
            window.setLayout((int) (width * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DayBreakDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows; this relies on DialogFragment creating the dialog before onCreateView runs.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View v = inflater.inflate(R.layout.dialog_common_primarycolor_fragment, container, false);

        ButterKnife.bind(this, v);
        // The cancel button and its divider are shown or hidden together.
        if (isShowBtn) {
            mCommonDialogCancel.setVisibility(View.VISIBLE);
            mCommonDialogLine.setVisibility(View.VISIBLE);
        } else {
            mCommonDialogCancel.setVisibility(View.GONE);
            mCommonDialogLine.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(mTitleText)) mCommonDialogTitle.setText(mTitleText);
        if (!TextUtils.isEmpty(mContentText)) mCommonDialogContent.setText(mContentText);
        if (!TextUtils.isEmpty(mConfirmText)) mCommonDialogConfirm.setText(mConfirmText);
        if (!TextUtils.isEmpty(mCancelText)) mCommonDialogCancel.setText(mCancelText);

        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.common_dialog_cancel, R.id.common_dialog_confirm})
    public void onClick(View view) {
        // Both branches call the callback and dismiss only when a callback is set.
        switch (view.getId()) {
            case R.id.common_dialog_cancel:
                if (mDialogCallBack != null) {
                    mDialogCallBack.onCancel();
                    dismiss();
                }
                break;
            case R.id.common_dialog_confirm:
                if (mDialogCallBack != null) {
                    mDialogCallBack.onConfirm();
                    dismiss();
                }
                break;
        }
    }


    public interface DialogCallBack {
        void onCancel();

        void onConfirm();
    }

}
