/*
 * Offers two feedback choices in a dialog sized to three quarters of the screen width. The first
 * button submits feedback at once with the value 1 and empty text. The second closes this dialog
 * and opens FeedBackInputDialogfragment so the user can write a complaint. onCreateView has to run
 * before any click, because it fetches the preferences helper that supplies the user id.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseDialogFragment;
import com.welribex.app.afieldserviceoa.utils.FeedBackUtil;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;

public class FeedBackChoseDialogFragment extends BaseDialogFragment {



    /**
     * Filled in onCreateView and read on each click for the user id sent with the feedback.
     */
    private SharedPreferencesUtil spUtil;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: a 720-pixel-wide screen gives a 540-pixel-wide window, and the height wraps
            // the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_feedback, container, false);
        ButterKnife.bind(this, view);
        spUtil=SharedPreferencesUtil.getInstance(getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_feedback_greeting,R.id.btn_feedback_comlaints})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_feedback_greeting://表扬

                // The value 1 is passed with an empty message, so this choice submits without any
                // typed text.
                FeedBackUtil.goFeedBack(spUtil.getUserId(),1,"", PBUtil.getPD(getActivity()));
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
                break;
            case R.id.btn_feedback_comlaints://抱怨
                // This dialog is dismissed first, so only the input dialog remains. The input
                // dialog is shown through the activity's fragment manager rather than through this
                // fragment.
                dismiss();
                FeedBackInputDialogfragment feedBackDialogFragment=new FeedBackInputDialogfragment();
                feedBackDialogFragment.show(getActivity().getFragmentManager(),"feedbackinput");
                break;
        }
    }
}
