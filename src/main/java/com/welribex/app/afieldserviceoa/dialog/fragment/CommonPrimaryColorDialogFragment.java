/*
 * Shows a two-button message dialog whose title, content and button labels are set by chained
 * setters before it is shown and copied into the views when onCreateView runs. onCreate picks a
 * no-title style. onCreateView then inflates the layout, binds the views and applies the stored
 * text and the cancel-button visibility. onStart sizes the window to three quarters of the screen
 * width. Taps on confirm or cancel go to onClick, which reports them through the DialogCallBack
 * and closes the dialog.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.core.widget.dialog.BaseDialogFragment;

/**
 * @description 公共的dialog  顶部染成primarycolor
 *
 */

public class CommonPrimaryColorDialogFragment extends BaseDialogFragment {


    @Bind(R.id.common_dialog_title)
    TextView mCommonDialogTitle;
    @Bind(R.id.common_dialog_content)
    TextView mCommonDialogContent;
    @Bind(R.id.common_dialog_confirm)
    TextView mCommonDialogConfirm;
    @Bind(R.id.common_dialog_cancel)
    TextView mCommonDialogCancel;
    @Bind(R.id.common_dialog_line)
    View mCommonDialogLine;

    Activity mActivity;
    private String mTitleText;
    private String mContentText;
    private String mConfirmText;
    private String mCancelText;
    /**
     * Defaults to false, so the cancel button and its divider stay hidden unless
     * setCancelBtnVisible(true) is called.
     */
    private boolean isShowBtn;
    public DialogCallBack mDialogCallBack;

    public CommonPrimaryColorDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public CommonPrimaryColorDialogFragment(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Empty or null text is ignored, so the earlier value, or the layout's own text, stays in
     * place; the other three text setters follow the same rule.
     */
    public CommonPrimaryColorDialogFragment setTitle(String titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            this.mTitleText = titleText;
        }
        return this;
    }

    public CommonPrimaryColorDialogFragment setContent(String contentText) {
        if (!TextUtils.isEmpty(contentText)) {
            this.mContentText = contentText;
        }
        return this;
    }

    public CommonPrimaryColorDialogFragment setConfirmText(String confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            this.mConfirmText = confirmText;
        }
        return this;
    }

    public CommonPrimaryColorDialogFragment setCancelText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            this.mCancelText = cancelText;
        }
        return this;
    }

    public CommonPrimaryColorDialogFragment setCancelBtnVisible(boolean isShowBtn) {
        this.isShowBtn = isShowBtn;
        return this;
    }

    /**
     * The callback lives only in this field and not in the arguments, so a dialog the system
     * recreates through the empty constructor has none.
     */
    public CommonPrimaryColorDialogFragment setDialogCallBack(DialogCallBack callback) {
        this.mDialogCallBack = callback;
        return this;
    }

    @Override
    public void onStart() {

        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Example: on a 1080-pixel-wide screen the window becomes 810 pixels wide, while its
            // height follows the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DayBreakDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // The window background is made transparent so only the inflated layout's own drawing
        // shows around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_common_primarycolor_fragment, container, false);
        ButterKnife.bind(this, view);

        // The cancel view and the divider line are shown or hidden together, so a lone confirm
        // button has no stray divider beside it.
        if (isShowBtn) {
            mCommonDialogCancel.setVisibility(View.VISIBLE);
            mCommonDialogLine.setVisibility(View.VISIBLE);
        } else {
            mCommonDialogCancel.setVisibility(View.GONE);
            mCommonDialogLine.setVisibility(View.GONE);
        }

        // Only non-empty stored text replaces the text already in the layout.
        if (!TextUtils.isEmpty(mTitleText)) {
            mCommonDialogTitle.setText(mTitleText);
        }
        if (!TextUtils.isEmpty(mContentText)) {
            mCommonDialogContent.setText(mContentText);
        }
        if (!TextUtils.isEmpty(mConfirmText)) {
            mCommonDialogConfirm.setText(mConfirmText);
        }
        if (!TextUtils.isEmpty(mCancelText)) {
            mCommonDialogCancel.setText(mCancelText);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.common_dialog_cancel, R.id.common_dialog_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_dialog_cancel:
                // Without a callback the tap neither reports nor dismisses, and the dialog stays
                // open; with one, the callback runs before dismiss.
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
            default:
                break;
        }
    }

    /**
     * Implemented by the caller to learn which of the two buttons closed the dialog.
     */
    public interface DialogCallBack {
        void onConfirm();

        void onCancel();
    }
}
