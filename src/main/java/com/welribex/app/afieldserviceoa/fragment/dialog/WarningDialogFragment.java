/*
 * Untitled dialog with cancel and confirm buttons that closes on an outside touch. Cancel
 * dismisses it. Confirm calls the listener given to setFragmentListener and leaves the dialog
 * open, so the listener must dismiss it if needed. With no listener set, confirm does nothing.
 */
package com.welribex.app.afieldserviceoa.fragment.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;

/**
 * 自定义dailogfragment
 */
public class WarningDialogFragment extends DialogFragment{
    @Bind(R.id.btn_dialogfrag_cancle)
    Button mBtnDialogfragCancle;
    @Bind(R.id.btn_dialogfrag_confirm)
    Button mBtnDialogfragConfirm;
    private String userno;
    private String pknos;

    private WarningDialogFragmentListener mListener; //确认按钮的回调
    private View mView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.btn_dialogfrag_cancle, R.id.btn_dialogfrag_confirm})
    public void onClick(View view) {
        // Both buttons are routed here by their id.
        switch (view.getId()) {
            case R.id.btn_dialogfrag_cancle:
                dismiss();
                break;
            case R.id.btn_dialogfrag_confirm:
                if (mListener != null) {
                    mListener.getDataFrom_DialogFragment();
                }
                break;

        }
    }

    /**
     * Set this before the user can press confirm; a later call replaces the earlier listener.
     */
    public void setFragmentListener(WarningDialogFragmentListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog gets its content, which happens after onCreateView returns;
        // requesting a window feature after content is set is rejected.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);  //无标题
        getDialog().setCanceledOnTouchOutside(true);  //外部点击取消
        // Inflated with no parent, so the layout root's own size settings are dropped and the
        // dialog window sizes the content.
        mView = inflater.inflate(R.layout.dialog_fragment_warning, null);
        ButterKnife.bind(this, mView);
        return mView;
    }


    //接口中的方法 通知 activity数据传值
    public interface WarningDialogFragmentListener {
         void getDataFrom_DialogFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
