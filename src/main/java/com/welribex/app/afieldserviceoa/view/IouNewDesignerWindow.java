/*
 * Full-screen popup where the user applies an account balance and a rebate (CP) total against an
 * amount due, and sees what is left to pay. showPop stores the phone, vendor and order numbers,
 * shows the window, then setView loads the amounts and sets each selector row's tag. Tag 0 means
 * the deduction is off, 1 means on, and 2 means the row does not toggle. The two click handlers
 * move the shared leftPay by the balance or the rebate total according to that tag. Confirm either
 * opens SmsValidateActivity with the chosen deductions or posts a PayMentBean on EventBus and
 * dismisses.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.carsell.SmsValidateActivity;
import com.welribex.app.afieldserviceoa.adapter.IOUAdapter;
import com.welribex.app.afieldserviceoa.bean.PayMentBean;
import com.welribex.app.afieldserviceoa.bean.requestBean.BanlanceAndIOUInfo;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IouNewDesignerWindow extends PopupWindow {

    @ViewInject(R.id.view_iou_balance_tv)
    private TextView mBalanceTv;
    @ViewInject(R.id.view_iou_left_pay_tv)
    private TextView mLeftPayTv;
    @ViewInject(R.id.view_iou_total_iou_tv)
    private TextView mTtotalIouTv;
    @ViewInject(R.id.view_iou_recyclew)
    private RecyclerView mRecycleview;
    @ViewInject(R.id.view_iou_check_iv)
    private ImageView mCheckIv;
    @ViewInject(R.id.view_iou_balance_check_rl)
    private RelativeLayout mRelativeLayoutAcount;
    public PopupWindow popupWindow;
    /**
     * Balance loaded by setView. While the balance row's tag is 1 it counts as deducted from
     * leftPay.
     */
    private double balancce;
    /**
     * Amount still due after the active deductions. It may go below zero internally; the display
     * and the outgoing values pass through payableLeft.
     */
    private double leftPay;
    /**
     * Rebate total from setView. It is deducted from leftPay while mIouLayout's tag is 1.
     */
    public double mTotalCpValue;
    private Activity activity;
    private LayoutInflater mInflater;
    private IOUAdapter adapter;
    private SharedPreferencesUtil spUtils;
    /**
     * Checkbox icon of the rebate row, looked up directly in the constructor rather than injected.
     */
    private final ImageView mIouSelect;
    /**
     * Rebate row. Its Integer tag holds the 0/1/2 selection state read by the click listener and
     * by onSureClick.
     */
    private final RelativeLayout mIouLayout;
    @ViewInject(R.id.tv_iou_payWarn)
    public TextView mIouWarn;
    @ViewInject(R.id.view_iou_line)
    public View mLine;
    public String mPhone;
    public String mVendorName;
    private String mPkNos;
    private List<BanlanceAndIOUInfo.OrderCpItem> mOrderCpList;
    /**
     * Rebuilt by resetOrderList with one entry per order: the order's pkNo and the cp ids of its
     * items. It is sent to SmsValidateActivity when the rebate is selected.
     */
    private List<BanlanceAndIOUInfo.OrderCpIds> orderCpIdses;
    /**
     * Optional listener, notified only from onCancel.
     */
    InterfaceAction mInterfaceActionl;


    public interface ActionCallBack {
        void onCallBack(String s);
    }

    public IouNewDesignerWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        mInflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        RelativeLayout root = (RelativeLayout) mInflater.inflate(
                R.layout.view_iou_layout, null);
        // Fills the @ViewInject fields and binds the @OnClick methods to views under root. initIou
        // uses mRecycleview, so this must run before it.
        ViewUtils.inject(this, root);
        mIouSelect = (ImageView) root.findViewById(R.id.view_iou_default_check_iv);
        mIouLayout = (RelativeLayout) root.findViewById(R.id.view_iou_item);
        spUtils = SharedPreferencesUtil.getInstance(activity);

        setContentView(root);
        // 设置PopupWindow的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopWindow点击外部可退出
        this.setFocusable(true);
        // 设置PopWindow外部背景半透明
        this.setBackgroundDrawable(new ColorDrawable(0x99000000));
        initIou();
    }

    /**
     * Gives the rebate list a linear layout manager and an IOUAdapter, and makes the rebate row a
     * toggle that adjusts leftPay.
     */
    private void initIou() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRecycleview.setLayoutManager(linearLayoutManager);
        adapter = new IOUAdapter(activity);
        mRecycleview.setAdapter(adapter);
        mIouLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is an Integer written by setView, which showPop runs right after the
                // window is shown.
                int isCheck = (int) view.getTag();
                switch (isCheck) {
                    // Turning the rebate on: leftPay 100 with a rebate of 30 becomes 70. Case 1
                    // reverses this exactly, back to 100.
                    case 0:
                        view.setTag(1);
                        leftPay = leftPay - mTotalCpValue;
                        mIouSelect.setImageResource(R.mipmap.ic_iou_check);
                        break;
                    case 1:
                        view.setTag(0);
                        leftPay = leftPay + mTotalCpValue;
                        mIouSelect.setImageResource(R.mipmap.ic_iou_uncheck);
                        break;
                    // An unavailable row keeps tag 2 and the default icon, and leftPay is
                    // unchanged.
                    case 2:
                        view.setTag(2);
                        mIouSelect.setImageResource(R.mipmap.ic_iou_default_check);
                        break;
                    default:
                        break;
                }
                // Values at or below 0.001 are shown as 0. This hides float residue and stops a
                // deduction larger than the amount due from showing as negative.
                // Full-width yen sign and two decimals, e.g. 12.5 shows as "￥12.50".
                mLeftPayTv.setText(String.format("\uffe5%1$.2f", payableLeft()));
            }
        });
    }

    /**
     * Only the displayed and outgoing values are clamped. leftPay keeps its raw sum, so unchecking
     * restores it exactly. Example: 50 due with a balance of 80 gives -30, shown as 0; unchecking
     * adds 80 and returns to 50.
     */
    private double payableLeft() {
        return leftPay <= 0.001 ? 0 : leftPay;
    }

    public void setInterfaceAction(InterfaceAction interfaceActionl) {
        this.mInterfaceActionl = interfaceActionl;

    }

    public interface InterfaceAction {
        void onCancle();

    }

    /**
     * Routes on the two row tags, where only 1 counts as selected. Both selected:
     * SmsValidateActivity gets the cp ids, the clamped remainder, the balance and the rebate
     * total. Balance only: an empty id list and "0.0" for the rebate. Rebate only: "0.0" for the
     * balance. Neither: a PayMentBean with no ids and the remainder is posted, and the window
     * closes. The SMS paths do not dismiss here.
     */
    @OnClick(R.id.view_iou_sure_btn)
    public void onSureClick(View view) {

        int accountSelect = (int) mRelativeLayoutAcount.getTag();
        int iouSelect = (int) mIouLayout.getTag();
        if (accountSelect == 1 || iouSelect == 1) {
            if (accountSelect == 1 && iouSelect == 1) {
                SmsValidateActivity.startMe(activity, mVendorName, mPhone, mPkNos, orderCpIdses, payableLeft() + "", balancce + "", mTotalCpValue + "");
            } else if (accountSelect == 1 && iouSelect != 1) {
                SmsValidateActivity.startMe(activity, mVendorName, mPhone, mPkNos, new ArrayList<>(), payableLeft() + "", balancce + "", String.valueOf(0.0));
            } else if (accountSelect != 1 && iouSelect == 1) {
                SmsValidateActivity.startMe(activity, mVendorName, mPhone, mPkNos, orderCpIdses, payableLeft() + "", String.valueOf(0.0), mTotalCpValue + "");
            }
        } else {
            PayMentBean payMentBean = new PayMentBean();
            payMentBean.mListIds = new ArrayList<>();
            payMentBean.leftPay = String.valueOf(payableLeft());
            EventBus.getDefault().post(payMentBean);
            dismiss();
        }
    }

    /**
     * Mirror of the rebate toggle for the balance row. A tag outside 0 to 2 changes nothing except
     * refreshing the remainder text.
     */
    @OnClick(R.id.view_iou_balance_check_rl)
    public void onBalanceCheckClick(View view) {
        switch ((int) view.getTag()) {
            case 0:
                leftPay = leftPay - balancce;
                mCheckIv.setImageResource(R.mipmap.ic_iou_check);
                view.setTag(1);
                break;
            case 1:
                leftPay = leftPay + balancce;
                mCheckIv.setImageResource(R.mipmap.ic_iou_uncheck);
                view.setTag(0);
                break;
            case 2:
                view.setTag(2);
                mCheckIv.setImageResource(R.mipmap.ic_iou_default_check);
                break;
        }
        mLeftPayTv.setText(String.format("\uffe5%1$.2f", payableLeft()));
    }


    /**
     * Closes the window and zeroes the amounts before telling the listener. The next showPop
     * reloads them through setView.
     */
    @OnClick(R.id.view_iou_cancel_tv)
    public void onCancel(View view) {
        dismiss();
        balancce = 0;
        leftPay = 0;
        if (mInterfaceActionl!=null) {
            mInterfaceActionl.onCancle();
        }
    }

    /**
     * Flattens the cp items of all orders into one list and rebuilds orderCpIdses at the same
     * time. An order with no items still adds an entry with an empty id list. The flat list is
     * returned grouped by vendor.
     */
    private List<BanlanceAndIOUInfo.OrderCpItem.CpItem> resetOrderList(List<BanlanceAndIOUInfo.OrderCpItem> orderCpList) {
        List<BanlanceAndIOUInfo.OrderCpItem.CpItem> cpItemList = new ArrayList<>();
        orderCpIdses = new ArrayList<>();
        List<String> cpIds = null;
        for (BanlanceAndIOUInfo.OrderCpItem orderCpItem : orderCpList) {
            cpIds = new ArrayList<>();
            for (BanlanceAndIOUInfo.OrderCpItem.CpItem cpItem : orderCpItem.cpItems) {
                cpIds.add(cpItem.cpId);
                cpItemList.add(cpItem);
            }
            BanlanceAndIOUInfo.OrderCpIds orderCpIds = new BanlanceAndIOUInfo.OrderCpIds();
            orderCpIds.cpIds = cpIds;
            orderCpIds.orderId = orderCpItem.pkNo;
            orderCpIdses.add(orderCpIds);
        }
        List<BanlanceAndIOUInfo.OrderCpItem.CpItem> resultList = sortIouOrder(cpItemList);
        return resultList;
    }

    /**
     * Groups items by vendorName in order of first appearance, keeping their relative order. For
     * example, vendors A, B, A come out as A, A, B.
     */
    private List<BanlanceAndIOUInfo.OrderCpItem.CpItem> sortIouOrder(List<BanlanceAndIOUInfo.OrderCpItem.CpItem> cpItemList) {
        List<BanlanceAndIOUInfo.OrderCpItem.CpItem> result = new ArrayList<>();
        List<String> vendorNames = new ArrayList<>();
        for (BanlanceAndIOUInfo.OrderCpItem.CpItem cpItem : cpItemList) {
            if (!vendorNames.contains(cpItem.vendorName)) {
                vendorNames.add(cpItem.vendorName);
            }
        }
        for (String vendorName : vendorNames) {
            for (BanlanceAndIOUInfo.OrderCpItem.CpItem cpItem : cpItemList) {
                if (vendorName.toString().equals(cpItem.vendorName)) {
                    result.add(cpItem);
                }
            }
        }
        return result;
    }

    /**
     * Resets the warning and line colour, loads the amount due, balance and rebate, and puts each
     * row at tag 1 or, for a zero amount, at tag 2. It then handles a missing phone and fills the
     * rebate list.
     */
    private void setView(BanlanceAndIOUInfo banlanceAndIOUInfo) {
        mIouWarn.setVisibility(View.GONE);
        mLine.setBackgroundColor(Color.parseColor("#ffd7d7d7"));
        // 设置剩余待付总金额
        if (Double.valueOf(banlanceAndIOUInfo.amountCn) != null) {
            leftPay = Double.valueOf(banlanceAndIOUInfo.amountCn);
        } else {
            leftPay = 0;
        }
        // 设置余额
        if (Double.valueOf(banlanceAndIOUInfo.balanceAmount) != null) {
            balancce = Double.valueOf(banlanceAndIOUInfo.balanceAmount);
            mRelativeLayoutAcount.setTag(1);
            mCheckIv.setImageResource(R.mipmap.ic_iou_check);
            // A zero balance has nothing to deduct, so the row becomes unavailable (tag 2).
            if ((double) 0 == Double.valueOf(banlanceAndIOUInfo.balanceAmount)) {
                mRelativeLayoutAcount.setTag(2);
                mCheckIv.setImageResource(R.mipmap.ic_iou_default_check);
            }
        } else {
            balancce = 0;
            mRelativeLayoutAcount.setTag(2);
            mCheckIv.setImageResource(R.mipmap.ic_iou_default_check);
        }
        mBalanceTv.setText(String.format("\uffe5%1$.2f", balancce));
        // 设置剩余待付款
        mLeftPayTv.setText(String.format("\uffe5%1$.2f", leftPay));
        // 设置返利总额
        if (Double.valueOf(banlanceAndIOUInfo.totalCpValue) != null) {
            mTtotalIouTv.setText(String.format("\uffe5%1$.2f", banlanceAndIOUInfo.totalCpValue));
            mTotalCpValue = banlanceAndIOUInfo.totalCpValue;
            // A zero rebate likewise disables the rebate row.
            if (banlanceAndIOUInfo.totalCpValue == 0) {
                mIouSelect.setImageResource(R.mipmap.ic_iou_default_check);
                mIouLayout.setTag(2);
            } else {
                mIouSelect.setImageResource(R.mipmap.ic_iou_check);
                mIouLayout.setTag(1);
            }
        } else {
            mTtotalIouTv.setText("\u00a50.00");
            mTotalCpValue = 0;
            mIouSelect.setImageResource(R.mipmap.ic_iou_default_check);
            mIouLayout.setTag(2);
        }
        // 如果没有手机号，不能使用余额和返利
        if (TextUtils.isEmpty(banlanceAndIOUInfo.mobile)) {
            mCheckIv.setImageResource(R.mipmap.ic_iou_default_check);
            mIouSelect.setImageResource(R.mipmap.ic_iou_default_check);
            mIouWarn.setVisibility(View.VISIBLE);
            mLine.setBackgroundColor(Color.parseColor("#ff9d00"));
            mRelativeLayoutAcount.setTag(2);
            mIouLayout.setTag(2);
            // Without a phone both rows are disabled, so their amounts are added to leftPay.
            // Example: 70 due with a balance of 20 and a rebate of 10 shows 100.
            leftPay = leftPay + balancce + mTotalCpValue;
            mLeftPayTv.setText(String.format("\uffe5%1$.2f", leftPay));
        }
        // 重置cp返利item列表
        mOrderCpList = banlanceAndIOUInfo.orderCpList;
        // With no orders the list is cleared and orderCpIdses is left as it was.
        if (mOrderCpList == null || mOrderCpList.size() == 0) {
            adapter.cleanList();
            return;
        }
        List<BanlanceAndIOUInfo.OrderCpItem.CpItem> cpItemList = resetOrderList(mOrderCpList);
        if (cpItemList == null || cpItemList.size() == 0) {
            return;
        }
        // Each item's isSelect mirrors the rebate row: 2 when there is no phone, otherwise 1.
        if (TextUtils.isEmpty(banlanceAndIOUInfo.mobile)) {
            for (int i = 0; i < cpItemList.size(); i++) {
                (cpItemList.get(i)).isSelect = 2;
            }
        } else {
            for (int i = 0; i < cpItemList.size(); i++) {
                (cpItemList.get(i)).isSelect = 1;
            }
        }
        adapter.addList(cpItemList);
    }


    /**
     * Stores the phone, vendor and order numbers that onSureClick forwards, shows the window
     * anchored at the bottom centre, then loads its contents through setView.
     */
    public void showPop(View view, BanlanceAndIOUInfo banlanceAndIOUInfo, String vendorName, String pkNos) {
        mPhone = banlanceAndIOUInfo.mobile;
        mVendorName = vendorName;
        mPkNos = pkNos;
        Log.e("IOUWindow", "IOUWindow: " + mPkNos);
        showAtLocation(view,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mCheckIv.setSelected(true);
        setView(banlanceAndIOUInfo);
    }


}
