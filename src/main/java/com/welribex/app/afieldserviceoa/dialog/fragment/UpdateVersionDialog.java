/*
 * Prompts the user to install an app update described by an UpdateVersionBean.DataBean. onCreate
 * reads the bean and a flag from the arguments, so setArguments must come before showing.
 * onCreateView decides whether the update is forced, which hides cancel, and wires the buttons.
 * Submitting hands over to UpdateVersionProgressDialog, passing the download URL and the back-key
 * listener. A shown flag ignores repeated show calls until the dialog is dismissed, and the dialog
 * itself is not cancelable.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.UnitUtils;
import com.welribex.app.update.interfaces.OnMyDismissListener;
import com.welribex.app.update.interfaces.OnProgressBackKeyListener;
import com.welribex.b2bclient.network.bean.UpdateVersionBean;

public class UpdateVersionDialog extends DialogFragment {

    private static final String TAG = "UpdateDialog";

    TextView mUpdateVersion;
    TextView mUpdateSize;
    TextView mUpdateContent;
    TextView mUpdateCancle;
    TextView mUpdateSubmit;
    TextView mUpdateTip;


    private boolean showCancle;

    OnProgressBackKeyListener backKeyListener;

    UpdateVersionBean.DataBean mUpdateBean;

    OnMyDismissListener dismissListener;

    public void setDismissListener(OnMyDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setBackKeyListener(OnProgressBackKeyListener backKeyListener) {
        this.backKeyListener = backKeyListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With this, back presses and outside touches do not close the dialog; only the buttons
        // do.
        setCancelable(false);
        // The arguments must exist and hold "updateBean", because onCreateView dereferences
        // mUpdateBean right away.
        mUpdateBean = (UpdateVersionBean.DataBean) this.getArguments().getSerializable("updateBean");
        showCancle = this.getArguments().getBoolean("showCancle");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.layout_dialog_app_updateversion, null);
        mUpdateTip = (TextView) view.findViewById(R.id.layout_update_tip);
        mUpdateVersion = (TextView) view.findViewById(R.id.layout_update_version);
        mUpdateSize = (TextView) view.findViewById(R.id.layout_update_size);
        mUpdateContent = (TextView) view.findViewById(R.id.layout_update_content);
        mUpdateCancle = (TextView) view.findViewById(R.id.layout_update_cancle);
        mUpdateSubmit = (TextView) view.findViewById(R.id.layout_update_submit);

        // 判断是否强制更新
        if (mUpdateBean.getForceFlg().equals("Y") && mUpdateBean.getVerNum() > 1012) {// 强制更新
            // Forced when ForceFlg is exactly "Y" and VerNum is above 1012. Cancel is removed and
            // the tip stays visible.
            mUpdateCancle.setVisibility(View.GONE);
        } else if (mUpdateBean.getForceVerNum() != 0 && 1012 < mUpdateBean.getForceVerNum()) {
            // Also forced when ForceVerNum is nonzero and above 1012. For example, 1015 hides
            // cancel, while 1010 or 0 falls through to the optional case.
            mUpdateCancle.setVisibility(View.GONE);
        } else {
            // This is the optional case: the tip is hidden, and cancel notifies dismissListener,
            // if one is set, before dismissing.
            mUpdateTip.setVisibility(View.GONE);
            mUpdateCancle.setOnClickListener(v -> {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                dismiss();
            });
        }
        // Submit is wired in every case, forced or not.
        mUpdateSubmit.setOnClickListener(v -> {
            showProgressDialog();
        });
        initView(mUpdateBean);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Size and placement are reapplied on each resume: a transparent background, a width of
        // 300dp converted to pixels, content height and centered.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setLayout(UnitUtils.dip2px(getActivity(), 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Set when show passes the guard and cleared in onDismiss, so a second show before dismissal
     * does nothing.
     */
    private boolean shown = false;

    @Override
    public void show(FragmentManager manager, String tag) {
        if (shown) {
            return;
        }
        shown = true;
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        shown = false;
        super.onDismiss(dialog);
    }

    private void initView(UpdateVersionBean.DataBean dataBean) {

        if (dataBean == null) {
            return;
        }
        // Writes the version number into the label's format string, with the update log below it.
        mUpdateVersion.setText(String.format("最新版本：%s", dataBean.getVerNum()));
        mUpdateContent.setText(dataBean.getVerLog());
    }

    private void showProgressDialog() {
        // The listener is copied to a local before the fields are cleared, so the progress dialog
        // still receives it after this dialog lets go of both listeners.
        OnProgressBackKeyListener progressBackKeyListener = backKeyListener;
        dismissListener = null;
        backKeyListener = null;
        dismiss();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.addToBackStack(null);
        UpdateVersionProgressDialog progressDialog = new UpdateVersionProgressDialog();
        progressDialog.setBackKeyListener(progressBackKeyListener);
        Bundle bundle = new Bundle();
        // The progress dialog reads the download URL under the key "apkUrl".
        bundle.putString("apkUrl", mUpdateBean.getUrl());
        progressDialog.setArguments(bundle);
        progressDialog.show(getFragmentManager(), "进度条Dialog");
    }

}
