/*
 * Shows the upload progress of local orders as a count, a bar and a percentage. The constructor
 * fixes the total and the starting count, and onCreateView builds a titleless dialog that ignores
 * outside touches, sizes the bar to the total and writes the count label. The caller then calls
 * updateProgress as items finish, which is valid only while the views are bound, between
 * onCreateView and onDestroyView.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

/**
 * a dialog for show the upload of local db order
 */
@SuppressLint("ValidFragment")
public class ProgressDialogFragment extends DialogFragment {
    @Bind(R.id.tv_progress_upload_nums)
    TextView tvProgressUploadNums;
    @Bind(R.id.dialog_progress_upload)
    ProgressBar dialogProgressUpload;
    @Bind(R.id.tv_progress_upload_percent)
    TextView tvProgressUploadPercent;
    private int allSize = 0;
    private int progress = 0;

    public ProgressDialogFragment() {
    }

    public ProgressDialogFragment(int allSize, int progress) {
        this.allSize = allSize;
        this.progress = progress;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature has to be called before the dialog's content is set, which is why
        // it comes before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_common_dialog);
        getDialog().setCanceledOnTouchOutside(false);
        View view = View.inflate(getActivity(), R.layout.dialog_common_progress, null);
        ButterKnife.bind(this, view);
        // With the maximum equal to allSize, each progress unit stands for one item.
        dialogProgressUpload.setMax(this.allSize);
        view.setClickable(true);
        // Only the count label starts filled; the bar position and the percent label are first set
        // by updateProgress.
        tvProgressUploadNums.setText("已上传" + progress + "/" + allSize);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * update the progress
     *
     * @param progress number of items uploaded so far
     */
    public void updateProgress(int progress) {
        dialogProgressUpload.setProgress(progress);
        tvProgressUploadNums.setText("已上传" + progress + "/" + allSize);
        // ProgressBar clamps setProgress to its range, so the percent uses the clamped value: for
        // max 8 and progress 3 it shows 37.5%, but for progress 10 the count reads 10/8 while the
        // percent reads 100.0%.
        tvProgressUploadPercent.setText(dialogProgressUpload.getProgress() * 100.0 / dialogProgressUpload.getMax() + "%");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
