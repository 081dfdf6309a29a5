/*
 * Shows a reusable confirm/cancel alert whose confirm action is chosen by the type string given to
 * the constructor. The "放弃订单" type calls clearOrderDitalTables with no customer code and posts an
 * order-count update. The "logout" type calls logOutApp on the given SettingActivity.
 * "makeorderwaring" and any other type only close the dialog. onCreateView inflates the shared
 * alert layout and writes the constructor's texts into it, and both buttons dismiss.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.SettingActivity;
import com.welribex.app.afieldserviceoa.activity.base.BaseDialogFragment;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.core.db.OfflineOrderDbManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 旧版可复用的fragment
 */
@SuppressLint("ValidFragment")
public class OldCommonDialogFragment extends BaseDialogFragment {
    @Bind(R.id.tv_commondialog_title)
    TextView tvCommondialogTitle;
    @Bind(R.id.tv_commondialog_content)
    TextView tvCommondialogContent;
    @Bind(R.id.tv_commondialog_confirm)
    TextView tvCommondialogConfirm;
    @Bind(R.id.tv_commondialog_cancle)
    TextView tvCommondialogCancle;

    /**
     * These texts are copied into the views by resetDialogContext; with the no-arg constructor
     * they stay empty.
     */
    private String dialogTitle = "";
    private String contentDetail = "";
    private boolean isShowCancle = true;
    private String cancleText = "";
    private String confirmText = "";
    /**
     * Matched by exact string in onViewClicked; the empty default matches no case, so confirm only
     * dismisses.
     */
    private String type = "";
    /**
     * Used only by the "logout" branch, which needs it to be non-null; the no-arg constructor
     * leaves it null.
     */
    private SettingActivity activity;

    public OldCommonDialogFragment() {
    }

    public OldCommonDialogFragment(String dialogTitle, String contentDetail, boolean isShowCancle, String cancleText, String confirmText, String type,SettingActivity activity) {
        this.dialogTitle = dialogTitle;
        this.contentDetail = contentDetail;
        this.isShowCancle = isShowCancle;
        this.cancleText = cancleText;
        this.confirmText = confirmText;
        this.type = type;
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_commonalert, null);
        ButterKnife.bind(this, view);
        // A zero ARGB color is fully transparent, leaving only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // This runs after bind because the view fields are null before it.
        resetDialogContext();
        return view;
    }

    private void resetDialogContext() {
        tvCommondialogTitle.setText(dialogTitle);
        tvCommondialogContent.setText(contentDetail);
        tvCommondialogConfirm.setText(confirmText);
        tvCommondialogCancle.setText(cancleText);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the view fields, so nothing should touch them after the view is destroyed.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.tv_commondialog_confirm, R.id.tv_commondialog_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commondialog_confirm://点击事件
                // A switch on a String compares with equals after a hash lookup, so type must not
                // be null here.
                switch (type) {
                    case "makeorderwaring":
                        break;
                    case "放弃订单"://放弃订单按钮
                        OfflineOrderDbManager offlineOrderDbManager = new OfflineOrderDbManager();
                        // This call passes no customer code, unlike the per-customer deletion in
                        // OfflineDelWarnDialogFragment.
                        offlineOrderDbManager.clearOrderDitalTables();
                        EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_UPDATE_ORDER_NUM, ""));
                        break;
                    case "logout"://退出账号
                        activity.logOutApp();
                        break;
                }
                // This is reached after every type, including unmatched ones, so confirm always
                // closes the dialog.
                dismiss();
                break;
            case R.id.tv_commondialog_cancle://取消事件
                dismiss();
                break;
        }
    }
}
