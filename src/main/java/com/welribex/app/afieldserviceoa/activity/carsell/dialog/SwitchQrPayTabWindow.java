/*
 * Shows a popup listing the switch tabs of an AgriculturalPayStatus so the user can pick a QR
 * payment method. The constructor builds the window and its empty list once. setUpList must be
 * called before showPopWindow, because the adapter created on each show reads the stored status
 * object for both the row count and each row. Tapping a row passes that tab's label and type to
 * the registered listener, if there is one, and closes the popup. The cancel view also closes it.
 */
package com.welribex.app.afieldserviceoa.activity.carsell.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.AgriculturalPayStatus;
import com.welribex.app.afieldserviceoa.utils.DeminUtils;

public class SwitchQrPayTabWindow {
    /**
     * Held for inflating rows and reading resources after construction.
     */
    private Activity activity;
    /**
     * Stays null until setUpList runs; the adapter dereferences it with no null check.
     */
    private AgriculturalPayStatus agriculturalPayStatus;
    public PopupWindow popupWindow;
    RecyclerView mRecyclePayWay;
    TextView mTvTitle;
    public SwitchQrPayTabWindow(Activity cxt) {
        this.activity = cxt;
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popu_cashpayway, null);
        int status = DeminUtils.getStatusBarHeight(activity);
        // Fills the screen below the status bar, e.g. 1920 px tall minus a 72 px status bar gives
        // a 1848 px popup.
        int h = outMetrics.heightPixels-status;
        popupWindow = new PopupWindow(contentView, outMetrics.widthPixels, h);
        // The alpha byte 0x90 makes the black backdrop partly see-through, so the screen behind
        // stays dimly visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOutsideTouchable(true);
        mTvTitle = contentView.findViewById(R.id.popu_title);
        mRecyclePayWay = contentView.findViewById(R.id.popuwindow_cashpayway_select);
        mRecyclePayWay.setLayoutManager(new LinearLayoutManager(activity));
        mTvTitle.setText("请选择扫码支付方式");
        contentView.findViewById(R.id.popu_cashpayway_cancel).setOnClickListener(v -> dissmiss());
    }

    /**
     * Only stores the reference; rows are read when showPopWindow builds the adapter, so changes
     * to the same object before a show are picked up.
     */
    public void setUpList(AgriculturalPayStatus agriculturalPayStatus) {
        this.agriculturalPayStatus = agriculturalPayStatus;
    }

    public void showPopWindow(View view) {
        // An early return keeps a second call from re-anchoring the window or replacing the
        // adapter while it is visible.
        if (popupWindow.isShowing()) {
            return;
        }
        // The negative y offset moves the popup up by the title height, e.g. a title_height of 144
        // px gives an offset of -144.
        popupWindow.showAsDropDown(view, 0, (int)(0-activity.getResources().getDimension(R.dimen.title_height)));
        // A fresh adapter on every show makes the list reflect the status set most recently
        // through setUpList.
        PayWayAdapter adapter = new PayWayAdapter();
        mRecyclePayWay.setAdapter(adapter);
    }

    class PayWayAdapter extends RecyclerView.Adapter<PayWayAdapter.Holder> {

        @Override
        public PayWayAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(activity, R.layout.item_popucashpayway, null);
            return new Holder(itemView);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            AgriculturalPayStatus.SwitchTab payWay = agriculturalPayStatus.getSwitchTabs().get(position);
            holder.mTvPayType.setText(payWay.label);
            holder.itemView.setOnClickListener(v -> {
                if(mOnItemSelectListener != null) {
                    // The tab is looked up again at click time by the bound position, so the
                    // callback gets whatever the list holds at that index at that moment.
                    AgriculturalPayStatus.SwitchTab paySelect = agriculturalPayStatus.getSwitchTabs().get(position);
                    mOnItemSelectListener.onItemSelect(paySelect.label, paySelect.type);
                }
                // Closes whether or not a listener is set, so with no listener a tap only
                // dismisses.
                dissmiss();
            });
        }

        @Override
        public int getItemCount() {
            return agriculturalPayStatus.getSwitchTabs().size();
        }

        class Holder extends RecyclerView.ViewHolder{
            TextView mTvPayType;
            public Holder(View itemView) {
                super(itemView);
                mTvPayType = itemView.findViewById(R.id.tv_item_cashwayvalue);
            }
        }
    }

    /**
     * Calling this while hidden does nothing because of the isShowing check.
     */
    public void dissmiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Null until setOnItemSelectListener is called; row clicks test for null before calling it.
     */
    OnItemSelectListener mOnItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.mOnItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener{
        void onItemSelect(String tabName, String tabType);
    }
}
