/*
 * Lets the user edit the remark of an offline order and saves it to the local order database. The
 * constructor packs the title, button labels, a type flag and the remark object into the
 * arguments, and onCreate reads them back. onCreateView inflates, binds and fills the layout. A
 * confirm tap writes the typed text into the remark, updates or inserts it, and posts a refresh
 * event for the offline order list.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.dbbean.OfflineOrderRemark;
import com.welribex.app.afieldserviceoa.core.db.OfflineOrderDbManager;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class EditDialogFragment extends DialogFragment {


    @Bind(R.id.tv_commondialog_edit_title)
    TextView tvCommondialogEditTitle;
    @Bind(R.id.edit_commondialog_edit_content)
    EditText editCommondialogEditContent;
    @Bind(R.id.tv_commondialog_edit_confirm)
    TextView tvCommondialogEditConfirm;
    @Bind(R.id.tv_commondialog_edit_cancle)
    TextView tvCommondialogEditCancle;
    /**
     * These empty defaults are replaced in onCreate by the argument values, which are null when a
     * key is missing from the arguments.
     */
    private String dialogTitle="";
    private String cancleText="";
    private String confirmText="";
    /**
     * Chooses the save path on confirm: "haveremaker" updates an existing remark, and any other
     * value inserts a new row.
     */
    private String type="";
    private OfflineOrderRemark orderRemark;

    public EditDialogFragment() {
    }


    /**
     * orderRemark must be non-null, because it is read when the view is built and again on
     * confirm. type must be non-null for the equals check on confirm. The values go in the
     * arguments, so a dialog the system recreates reads them back in onCreate.
     */
    public EditDialogFragment(String dialogTitle, String cancleText, String confirmText, String type, OfflineOrderRemark orderRemark) {
        Bundle args = new Bundle();
        args.putString("dialogTitle", dialogTitle);
        args.putString("cancleText", cancleText);
        args.putString("confirmText", confirmText);
        args.putString("type", type);
        args.putSerializable("orderRemark", orderRemark);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the no-argument constructor is used, so this fragment has to
        // be created through the five-argument constructor.
        dialogTitle = getArguments().getString("dialogTitle");
        cancleText = getArguments().getString("cancleText");
        confirmText = getArguments().getString("confirmText");
        type = getArguments().getString("type");
        orderRemark = (OfflineOrderRemark) getArguments().getSerializable("orderRemark");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container's layout params are not
        // applied to its root.
        View view=View.inflate(getActivity(), R.layout.dialog_common_edit,null);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setDialogShowView();
        return view;
    }

    private void setDialogShowView() {
        tvCommondialogEditTitle.setText(dialogTitle);
        tvCommondialogEditConfirm.setText(confirmText);
        tvCommondialogEditCancle.setText(cancleText);

        // An empty remark and the literal text "null" both show an empty field instead of that
        // text.
        if(TextUtils.isEmpty(orderRemark.getRemark())){
            editCommondialogEditContent.setText("");
        }else {
            if (orderRemark.getRemark().equals("null")) {
                editCommondialogEditContent.setText("");
            } else {
                editCommondialogEditContent.setText(orderRemark.getRemark());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.tv_commondialog_edit_confirm, R.id.tv_commondialog_edit_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commondialog_edit_confirm:
                // The typed text is stored in the remark object first, so both the update and the
                // insert save what the user typed.
                orderRemark.setRemark(editCommondialogEditContent.getText().toString());

                OfflineOrderDbManager dbOrder=new OfflineOrderDbManager();
                if(type.equals("haveremaker")){
                    // The update is keyed by the order's vendor code.
                    dbOrder.updateOrderRemarker(orderRemark.getVendorCode(),orderRemark.getRemark());
                }else {
                    dbOrder.insertOrderRemarker(orderRemark);
                }
                // The refresh event is posted after the save call returns, and only then does the
                // dialog close.
                EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_REFRESH_OFFLINE_ORDERLIST,""));
                dismiss();
                break;
            case R.id.tv_commondialog_edit_cancle:
                // Cancel closes the dialog without touching the remark or the database.
                dismiss();
                break;
            default:
                break;
        }
    }

}
