/*
 * Shows an update offer built from the UpdateInfo.UpdateBean and the "showCancle" flag in the
 * fragment arguments: version name, size and change log, a submit button, and an optional cancel
 * button. Submitting closes this dialog and opens UpdateProgressDialog, passing on the back-key
 * listener. Cancelling depends on the bean's force flag: for "Y" the app is sent home and the
 * process ends; otherwise the dismiss listener is told and the dialog closes. Listeners are read
 * from the fields at click time, so they can be set any time before a click.
 */
package com.welribex.app.update.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.welribex.app.update.R;
import com.welribex.app.update.bean.UpdateInfo;
import com.welribex.app.update.interfaces.OnMyDismissListener;
import com.welribex.app.update.interfaces.OnProgressBackKeyListener;
import com.welribex.app.update.util.SizeUtils;
import com.welribex.app.update.util.UnitUtils;

public class UpdateDialog extends DialogFragment {

    private static final String TAG = "UpdateDialog";
    TextView mUpdateTip;
    TextView mUpdateVersion;
    TextView mUpdateSize;
    TextView mUpdateContent;
    TextView mUpdateCancle;
    TextView mUpdateSubmit;
    UpdateInfo.UpdateBean mUpdateBean;
    /**
     * Read from the "showCancle" argument. A missing key reads as false, which hides the cancel
     * button in both branches.
     */
    private boolean showCancle;

    private boolean shown = false;

    OnMyDismissListener dismissListener;
    OnProgressBackKeyListener backKeyListener;


    public UpdateDialog() {
        // Required empty public constructor
    }


    public void setDismissListener(OnMyDismissListener dismissListener){
        this.dismissListener = dismissListener;
    }

    public void setBackKeyListener(OnProgressBackKeyListener backKeyListener){
        this.backKeyListener = backKeyListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and outside touches cannot close the dialog, so only the buttons end it.
        setCancelable(false);
        // Arguments must be set before the fragment is created. onCreateView calls getForce_flg on
        // this bean before anything else, so "updateBean" must hold a non-null bean.
        mUpdateBean = (UpdateInfo.UpdateBean) getArguments().getSerializable("updateBean");
        showCancle = getArguments().getBoolean("showCancle");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog content is set, which DialogFragment does after this method
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.layout_dialog_app_update, null);
        mUpdateTip = (TextView) rootView.findViewById(R.id.layout_update_tip);
        mUpdateVersion = (TextView) rootView.findViewById(R.id.layout_update_version);
        mUpdateSize = (TextView) rootView.findViewById(R.id.layout_update_size);
        mUpdateContent = (TextView) rootView.findViewById(R.id.layout_update_content);
        mUpdateCancle = (TextView) rootView.findViewById(R.id.layout_update_cancle);
        mUpdateSubmit = (TextView) rootView.findViewById(R.id.layout_update_submit);

        //forceflg 强制更新标记  'Y' 点击取消app退出   ‘N'点击取消app不退出
        if (mUpdateBean.getForce_flg().equals("Y")){
            //取消按钮根据showCancle 来决定显示
            if(showCancle){
                mUpdateCancle.setOnClickListener(view -> {
                    // The home screen is launched before System.exit(0) ends the process. The
                    // dismiss listener is dropped and never notified on this route.
                    dismissListener = null;
                    backKeyListener = null;
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    System.exit(0);
                });
            } else {
                mUpdateCancle.setVisibility(View.GONE);
            }
        } else {
            // The tip view is shown only in the forced branch.
            mUpdateTip.setVisibility(View.GONE);
            if(showCancle){
                mUpdateCancle.setOnClickListener(view -> {
                    // The listener is told before dismiss() runs, and only if one was set.
                    if(dismissListener!=null){
                        dismissListener.onDismiss();
                    }
                    UpdateDialog.this.dismiss();
                });
            } else {
                mUpdateCancle.setVisibility(View.GONE);
            }
        }
        mUpdateSubmit.setOnClickListener(view -> showProgressDialog());
        initView(mUpdateBean);
        return rootView;
    }

    /**
     * 设置弹出框宽度
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, once the window exists. It reapplies the transparent background,
        // the 300 dp width converted by UnitUtils.dip2px, and centred gravity each time.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(UnitUtils.dip2px(getActivity(), 300f), ViewGroup.LayoutParams
                .WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A repeated show() while the flag is true does nothing, so a double call does not add a
        // second copy of this fragment.
        if (shown) {
            return;
        }
        shown = true;
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the flag lets the same instance be shown again later.
        shown = false;
        super.onDismiss(dialog);
    }

    private void initView(UpdateInfo.UpdateBean updateBean){
        if (updateBean==null){
            return;
        }
        // For example, a version name of "2.1.0" is shown as "最新版本：2.1.0". The size text comes
        // from SizeUtils.getSize_MB applied to the file size.
        mUpdateVersion.setText(String.format("最新版本：%s", updateBean.getVersion_name()));
        mUpdateSize.setText(String.format("新版本大小：%s", SizeUtils.getSize_MB(updateBean.getFile_size())));
        mUpdateContent.setText(updateBean.getVer_log());
    }

    /**
     * Closes this dialog and removes it on the back stack, then shows UpdateProgressDialog with an
     * "apkUrl" argument: the setting afieldserviceoa.apk.url, else the given URL.
     */
    private void showProgressDialog() {
        // Kept in a local before the fields are cleared, so the progress dialog still receives it.
        // This dialog's dismiss listener is dropped without being called.
        OnProgressBackKeyListener progressBackKeyListener = backKeyListener;
        dismissListener = null;
        backKeyListener = null;
        UpdateDialog.this.dismiss();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(UpdateDialog.this);
        transaction.addToBackStack(null);
        UpdateProgressDialog progressDialog = new UpdateProgressDialog();
        progressDialog.setBackKeyListener(progressBackKeyListener);
        Bundle bundle = new Bundle();
        bundle.putString("apkUrl", System.getProperty("afieldserviceoa.apk.url",
                "https://pro-bd.fir.im/55cd8fb202bb3902e2c7578da62c972b920222ee.apk?auth_key=YOUR_AUTH_KEY"));
        progressDialog.setArguments(bundle);
        progressDialog.show(UpdateDialog.this.getFragmentManager(), "进度条Dialog");
    }
}
