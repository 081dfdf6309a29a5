/*
 * A confirm/cancel dialog with an optional title and body that reports the user's choice to a
 * DialogCallBack. Text and the sure-only flag come from the constructor and setJustSureBtn,
 * survive recreation through the saved-state bundle, and are applied to the bound views in
 * initView. Each button dismisses the dialog first, then notifies the callback if one is set.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.dialog;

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
import com.welribex.app.afieldserviceoa.core.widget.dialog.BaseDialogFragment;

public class RemoteCheckStockDialog extends BaseDialogFragment {

    @Bind(R.id.dialog_checkstack_headtitle)
    TextView mTvHeadTitle;
    @Bind(R.id.tv_dialogcheck_body)
    TextView mTvRemoteBody;
    @Bind(R.id.tv_dialogcheck_cancle)
    TextView mBtCancle;

    String mRemoteTitle;
    String mRemoteBody;
    boolean isJustSureBtn;
    DialogCallBack mCallBack;

    public void setJustSureBtn(boolean justSureBtn) {
        isJustSureBtn = justSureBtn;
    }

    public RemoteCheckStockDialog() {
    }

    public RemoteCheckStockDialog(String remoteTitle, String remoteBody) {
        mRemoteTitle = remoteTitle;
        mRemoteBody = remoteBody;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle is present only on recreation; its keys match those written in
        // onSaveInstanceState. The callback is not saved, so after recreation it stays null until
        // setCallBack is called again.
        if (savedInstanceState != null) {
            mRemoteTitle = savedInstanceState.getString("remote_title");
            mRemoteBody = savedInstanceState.getString("remote_body");
            isJustSureBtn = savedInstanceState.getBoolean("just_sure_btn");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("remote_title", mRemoteTitle);
        outState.putString("remote_body", mRemoteBody);
        outState.putBoolean("just_sure_btn", isJustSureBtn);
    }

    @OnClick(R.id.tv_dialogcheck_sure)
    public void onClickSure() {
        // The dialog is dismissed even when no callback is set.
        dismiss();
        if (mCallBack!=null){
            mCallBack.onSureClick();
        }
    }

    @OnClick(R.id.tv_dialogcheck_cancle)
    public void onClickCancle() {
        dismiss();
        if (mCallBack!=null){
            mCallBack.onCancleClick();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = View.inflate(getActivity(), R.layout.dialog_remote_giveupstockcheck, null);
        // Removes whatever background the inflated root view had.
        inflate.setBackground(null);
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    private void initView() {
        // An empty or null title or body keeps the text defined in the layout.
        if (!TextUtils.isEmpty(mRemoteTitle)){
            mTvHeadTitle.setText(mRemoteTitle);
        }

        if (!TextUtils.isEmpty(mRemoteBody)){
            mTvRemoteBody.setText(mRemoteBody);
        }

        // With isJustSureBtn true the cancel view is removed from layout with GONE, leaving only
        // the confirm button; setJustSureBtn must be called before the view is created to take
        // effect.
        if (isJustSureBtn){
            mBtCancle.setVisibility(View.GONE);
        }
    }

    public void setCallBack(DialogCallBack callBack) {
        mCallBack = callBack;
    }

    public interface DialogCallBack{
        void onSureClick();
        void onCancleClick();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
