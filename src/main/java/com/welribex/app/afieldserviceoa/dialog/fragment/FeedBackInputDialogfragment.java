/*
 * Collects a written complaint of up to 200 characters in a dialog that the back key and outside
 * taps cannot close, so only its own buttons end it. onCreateView makes the dialog non-cancelable,
 * binds the views, caps the text length and keeps a live character counter. onStart widens the
 * window to three quarters of the screen. Confirm refuses empty text; otherwise it submits the
 * text with the value 2 and the user id from the preferences helper.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.core.widget.dialog.BaseDialogFragment;
import com.welribex.app.afieldserviceoa.utils.FeedBackUtil;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;

public class FeedBackInputDialogfragment extends BaseDialogFragment {


    @Bind(R.id.ed_feedback_input)
    EditText edFeedbackInput;
    @Bind(R.id.tv_feedback_nums)
    TextView tvFeedbackNums;


    /**
     * Set in onCreateView, so it is ready before any confirm tap.
     */
    private SharedPreferencesUtil sputil;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // These two settings stop the dialog from closing through cancel or through taps outside
        // it while the user types.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialogfragment_feedback_input, container, false);
        ButterKnife.bind(this, view);
        sputil=SharedPreferencesUtil.getInstance(getActivity());
        // Consuming KEYCODE_BACK here blocks the back key as well, while every other key returns
        // false and keeps its normal handling.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
        );

        // The LengthFilter caps the text at 200 characters, which matches the total shown by the
        // counter.
        edFeedbackInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        edFeedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter reads the new text on every change. For example, after 12 characters
                // it shows "12/200", and the length filter keeps it from passing 200.
                tvFeedbackNums.setText(s.toString().length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({  R.id.btn_feedback_cancle, R.id.btn_feedback_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_feedback_cancle:
                dismiss();
                break;
            case R.id.btn_feedback_confirm:
                // Empty input stops the submit and leaves the dialog open so the user can keep
                // typing.
                if(TextUtils.isEmpty(edFeedbackInput.getText().toString())){
                    T.showShort("您还没有填写反馈意见...");
                }else{
                    // The value 2 is passed with the typed text, unlike the empty-text choice in
                    // FeedBackChoseDialogFragment.
                    FeedBackUtil.goFeedBack(sputil.getUserId(), 2,edFeedbackInput.getText().toString(), PBUtil.getPD(getActivity()));
                    new FeedBackUtil().setFeedbackReportListener(new FeedBackUtil.feedbackReportListener() {
                        @Override
                        public void feedBackSuccess() {
                            T.showShort("提交成功");
                            dismiss();
                        }

                        @Override
                        public void feedBackFailed() {
                            T.showShort("提交失败");
                            dismiss();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
