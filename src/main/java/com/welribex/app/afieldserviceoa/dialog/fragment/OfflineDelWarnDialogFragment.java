/*
 * Shows a confirm/cancel alert that, on confirm, deletes the locally stored order data of one
 * customer and tells the rest of the app to refresh. The customer is picked by position in the
 * list handed to the constructor. currentCustCode reads that customer's code, and
 * onSaveInstanceState stores it, so a fragment rebuilt through the empty constructor, whose list
 * is empty, falls back to the code that onCreate restores. onCreateView inflates the shared alert
 * layout, binds the views and fills in the texts. onViewClicked handles both buttons, and each of
 * them dismisses the dialog.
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
import com.welribex.app.afieldserviceoa.activity.base.BaseDialogFragment;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.offlinebean.OfflineOrderStatisticBean;
import com.welribex.app.afieldserviceoa.core.db.OfflineOrderDbManager;
import com.welribex.app.afieldserviceoa.utils.T;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 删除订单警示
 */
@SuppressLint("ValidFragment")
public class OfflineDelWarnDialogFragment extends BaseDialogFragment {
    @Bind(R.id.tv_commondialog_title)
    TextView tvCommondialogTitle;
    @Bind(R.id.tv_commondialog_content)
    TextView tvCommondialogContent;
    @Bind(R.id.tv_commondialog_confirm)
    TextView tvCommondialogConfirm;
    @Bind(R.id.tv_commondialog_cancle)
    TextView tvCommondialogCancle;

    /**
     * resetDialogContext writes these texts into the views; the empty defaults leave a dialog
     * built with the no-arg constructor blank.
     */
    private String dialogTitle = "";
    private String contentDetail = "";
    private boolean isShowCancle = true;
    private String cancleText = "";
    private String confirmText = "";
    private String type = "";
    /**
     * With the empty default list, currentCustCode always falls back to savedCustCode.
     */
    private List<OfflineOrderStatisticBean> list = new ArrayList<>();
    private int position = 0;
    /**
     * Set only in onCreate from restored state, so it stays null on a first creation.
     */
    private String savedCustCode;

    public OfflineDelWarnDialogFragment() {
    }

    /**
     * The list is stored as the same reference, not copied; position is the index of the customer
     * whose orders the confirm button deletes.
     */
    public OfflineDelWarnDialogFragment(String dialogTitle, String contentDetail, boolean isShowCancle, String cancleText, String confirmText, String type, List<OfflineOrderStatisticBean> list, int position) {
        this.dialogTitle = dialogTitle;
        this.contentDetail = contentDetail;
        this.isShowCancle = isShowCancle;
        this.cancleText = cancleText;
        this.confirmText = confirmText;
        this.type = type;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only when the fragment is being recreated, which is exactly when
        // the constructor's list is gone.
        if (savedInstanceState != null) {
            savedCustCode = savedInstanceState.getString("custCode");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The code is saved rather than the list, so the deletion target survives recreation.
        outState.putString("custCode", currentCustCode());
    }

    private String currentCustCode() {
        // Example: with 3 entries and position 1, this returns entry 1's code; after recreation
        // the list is empty, 0 < 0 is false, and the saved code is returned (null if none was
        // saved).
        return position < list.size() ? list.get(position).getCustCode() : savedCustCode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container argument is not used.
        View view = View.inflate(getActivity(), R.layout.dialog_commonalert, null);
        ButterKnife.bind(this, view);
        // An ARGB value of zero is fully transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // This must run after bind, because the view fields are null until then.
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
        // After unbind the view fields are null, so nothing may touch them once the view is
        // destroyed.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.tv_commondialog_confirm, R.id.tv_commondialog_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commondialog_confirm://点击事件
                OfflineOrderDbManager dbManager = new OfflineOrderDbManager();
                // The code is resolved at click time, so a restored dialog still deletes the same
                // customer's data.
                String custCode = currentCustCode();
                // Both the order-detail tables and the remark tables are cleared for this code
                // before the success toast is shown.
                dbManager.clearOrderDitalTables(custCode);
                dbManager.delRemarkerTablesByCustCode(custCode);
                T.showShort("订单删除成功");
                // Two events follow the deletion, one to update the order count and one to refresh
                // the whole offline order list; both carry an empty payload.
                EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_UPDATE_ORDER_NUM, ""));
                EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_REFRESH_OFFLINE_ORDERLIST_ALL,""));
                dismiss();
                break;
            case R.id.tv_commondialog_cancle://取消事件
                dismiss();
                break;
        }
    }
}
