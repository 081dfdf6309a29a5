/*
 * A full-screen popup that lets the user split an order payment between an account balance and an
 * IOU credit total, and shows what is still left to pay. showPop stores the phone, vendor and
 * order numbers, shows the window, then calls setView, which reads amounts from the info object,
 * sets each option's tag (0 unselected, 1 selected, 2 disabled) and fills the adapter with credit
 * items grouped by vendor. The two option click handlers flip those tags and subtract or add their
 * amount to leftPay. The confirm handler reads both tags to choose between SMS validation and
 * direct WeChat payment. Because the handlers cast the tags that setView writes, showPop must run
 * before any click.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;
import android.content.Context;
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
import com.welribex.app.afieldserviceoa.activity.SmsValidateActivity;
import com.welribex.app.afieldserviceoa.adapter.IOUAdapter;
import com.welribex.app.afieldserviceoa.bean.requestBean.BanlanceAndIOUInfo;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class IOUWindow extends PopupWindow{
    private LayoutInflater mInflater;
    private Activity activity;

    public PopupWindow popupWindow;
   @ViewInject(R.id.view_iou_check_iv)
    private ImageView mCheckIv;//查看图片
    private String mPkNos;
    private IOUAdapter adapter;
    public String mPhone;
    public  String mVendorName;


    /**
     * IOU total taken from info.totalCpValue; it is subtracted from or added back to leftPay
     * whenever the IOU option is toggled.
     */
    public  double mTotalCpValue;//总金额

    @ViewInject(R.id.view_iou_balance_check_rl)//余额
    private RelativeLayout mRelativeLayoutAcount;

    /**
     * Its tag holds the IOU option state (0, 1 or 2), which the confirm handler reads; mIouSelect
     * shows the matching image.
     */
    private final RelativeLayout mIouLayout;
    private final ImageView mIouSelect;

    private List<BanlanceAndIOUInfo.OrderCpItem> mOrderCpList;
    /**
     * Amount still to pay. It starts from info.amountCn and moves by balancce or mTotalCpValue on
     * each toggle. It can drop below zero, so it is shown through payableLeft.
     */
    private double leftPay;

    @ViewInject(R.id.view_iou_recyclew)
    private RecyclerView mRecycleview;

    @ViewInject(R.id.view_iou_left_pay_tv)
    private TextView mLeftPayTv;//还需支付

    @ViewInject(R.id.view_iou_balance_tv)
    private TextView mBalanceTv;//余额

    @ViewInject(R.id.view_iou_total_iou_tv)
    private TextView mTtotalIouTv;//白条总金额

    @ViewInject(R.id.tv_iou_payWarn)
    public TextView mIouWarn;//提示用户前往设置手机号

    @ViewInject(R.id.view_iou_line)
    public View mLine;//余额上面那条Line

    private SharedPreferencesUtil spUtils;
    private double balancce;//余额的金额

    /**
     * Per-order lists of credit item ids, rebuilt by resetOrderList on each setView; they are
     * passed on to SMS validation only when the IOU option is selected.
     */
    private List<BanlanceAndIOUInfo.OrderCpIds> orderCpIdses;//明细单商品id

    boolean isPayUseBalance = false;


    public IOUWindow(Activity context) {
        super(context);
        activity = context;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // ViewUtils.inject fills the @ViewInject fields from this layout and binds the @OnClick
        // methods, so it must run before initIou touches mRecycleview.
        RelativeLayout bannerLayout = (RelativeLayout) mInflater.inflate(R.layout.view_iou_layout, null);
        ViewUtils.inject(this,bannerLayout);
        mIouSelect = (ImageView) bannerLayout.findViewById(R.id.view_iou_default_check_iv);
        mIouLayout = (RelativeLayout) bannerLayout.findViewById(R.id.view_iou_item);
        spUtils = SharedPreferencesUtil.getInstance(context);


        //设置内容
        this.setContentView(bannerLayout);
        //设置宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        //设置背景色
        setBackgroundDrawable(new ColorDrawable(0x99000000));

        initIou();
    }

    private void initIou() {
        mRecycleview.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new IOUAdapter(activity);

        mRecycleview.setAdapter(adapter);

        mIouLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: leftPay 100 and mTotalCpValue 30 with tag 0; a click sets tag 1 and
                // leftPay 70, and a second click restores tag 0 and 100.
                int tag = (int) v.getTag();
                switch (tag) {

                    case 0:
                        v.setTag(1);
                        leftPay -= mTotalCpValue;
                        mIouSelect.setImageResource(R.mipmap.ic_iou_check);
                        break;
                    case 1:
                        //被选中，点击设置成0，下次点击将选中1
                        v.setTag(0);
                        leftPay += mTotalCpValue;
                        mIouSelect.setImageResource(R.mipmap.ic_iou_uncheck);
                        break;
                    // A disabled option keeps tag 2 and its image, so clicks on it change no
                    // amounts.
                    case 2://设置默认选中

                        v.setTag(2);
                        mIouSelect.setImageResource(R.mipmap.ic_iou_default_check);
                        break;
                }

                mLeftPayTv.setText(String.format("￥%1$.2f", payableLeft()));
            }
        });
    }

    private double payableLeft() {
        // Values at or below 0.001 show as zero. This absorbs tiny double leftovers and cases
        // where the options exceed the amount: 100 - 80 - 30 = -10 is displayed and paid as 0.
        return leftPay <= 0.001 ? 0 : leftPay;
    }

    @OnClick(value = {R.id.finish_venDetail_tv})
    public void onSureClick(View view) {
        int tag = (int) mRelativeLayoutAcount.getTag();//1是被选择,0没有被选择，2余额禁用了
        int iouTag = (int) mIouLayout.getTag();//1是被选择,0没有被选择
        // Any selected option goes through SMS validation. An unselected option's amount is sent
        // as "0.0", and the IOU id list is empty when only the balance is used.
        if (tag == 1 || iouTag == 1) {
            if (tag == 1 && iouTag == 1) {//都选了
                SmsValidateActivity.startMe(activity, mVendorName, mPhone,mPkNos, orderCpIdses,"" + payableLeft(), "" + balancce, "" + mTotalCpValue);

            } else if (tag == 1 && iouTag != 1) {//只选了余额
                SmsValidateActivity.startMe(activity, mVendorName, mPhone, mPkNos, new ArrayList<BanlanceAndIOUInfo.OrderCpIds>(), "" + payableLeft(),"" + balancce, String.valueOf(0.0));
            } else if (tag != 1 && iouTag == 1) {//只选了白条

                SmsValidateActivity.startMe(activity, mVendorName, mPhone, mPkNos, orderCpIdses, "" + payableLeft(), String.valueOf(0.0), "" + mTotalCpValue);
            }
        } else {//直接微信支付
            // With neither option selected, the whole remaining amount goes to WeChat payment.
            IntentUtils.intentToPayWithWxForOrder(activity, mPkNos, String.valueOf(payableLeft()), mVendorName);
        }
    }

    @OnClick(value = {R.id.view_iou_balance_check_rl})
    public void onBalanceCheckClick(View view) {
        // Same tag cycle as the IOU listener but moving leftPay by the balance. Example: leftPay
        // 100 and balance 40 with tag 0 gives tag 1 and 60.
        int tag = (int) view.getTag();
        switch (tag) {
            case 0:
                leftPay -= balancce;
                mCheckIv.setImageResource(R.mipmap.ic_iou_check);
                view.setTag(1);
                break;
            case 1:
                //被选中，点击设置成0，下次点击将选中1
                leftPay += balancce;
                mCheckIv.setImageResource(R.mipmap.ic_iou_uncheck);
                view.setTag(0);
                break;
            case 2://设置默认选中

                view.setTag(2);
                mCheckIv.setImageResource(R.mipmap.ic_iou_default_check);
                break;
        }

        mLeftPayTv.setText(String.format("￥%1$.2f", payableLeft()));
    }

    @OnClick(value = {R.id.finish_iou_tv})
    public void onCancel(View view) {
        dismiss();
        // Clears the shared amounts after closing; setView reassigns both on the next show.
        balancce = 0;
        leftPay = 0;
    }


    /**
     * Flattens the items of every order into one list and, alongside, builds one OrderCpIds per
     * order with its pkNo and item ids. It returns the flat list grouped by vendor.
     */
    private List<BanlanceAndIOUInfo.OrderCpItem.CpItem> resetOrderList(List<BanlanceAndIOUInfo.OrderCpItem> list) {
        List<BanlanceAndIOUInfo.OrderCpItem.CpItem> cpItems = new ArrayList<>();
        orderCpIdses = new ArrayList<>();
        List<String> cpitem;
        BanlanceAndIOUInfo.OrderCpIds orderCpIds;
        for (BanlanceAndIOUInfo.OrderCpItem orderCpItem : list) {
            cpitem = new ArrayList<>();
            for (BanlanceAndIOUInfo.OrderCpItem.CpItem cpItem : orderCpItem.cpItems) {
                cpitem.add(cpItem.cpId);
                cpItems.add(cpItem);
            }
            orderCpIds = new BanlanceAndIOUInfo.OrderCpIds();
            orderCpIds.cpIds = cpitem;
            orderCpIds.orderId = orderCpItem.pkNo;
            orderCpIdses.add(orderCpIds);
        }

        return sortIouOrder(cpItems);
    }

    /**
     * 将属于同一供应商的产品排到一起
     */
    private List<BanlanceAndIOUInfo.OrderCpItem.CpItem> sortIouOrder(List<BanlanceAndIOUInfo.OrderCpItem.CpItem> cpItems) {

        // Collects the distinct vendor names in order of first appearance, then for each vendor
        // appends its items in their original order. Example: A1, B1, A2 becomes A1, A2, B1.
        List<BanlanceAndIOUInfo.OrderCpItem.CpItem> sortCpItems = new ArrayList<>();//加入展示的列表
        List<String> vendors = new ArrayList<>();//提供走展示列表的供应商
        int vendorSize = cpItems.size();
        for (int i = 0; i < vendorSize; i++) {
            if (!vendors.contains(cpItems.get(i).vendorName)) {
                vendors.add(cpItems.get(i).vendorName);
            }
        }
        for (String cpItem : vendors) {
            for (BanlanceAndIOUInfo.OrderCpItem.CpItem item : cpItems) {
                if (cpItem.toString().equals(item.vendorName)) {
                    sortCpItems.add(item);
                }
            }

        }

        return sortCpItems;
    }


    /**
     * 根据用户输入的金额是否取余额和白条的金额来控制余额和白条的CheckBox使用
     */
    private void setView(BanlanceAndIOUInfo info) {
        mIouWarn.setVisibility(View.GONE);
        mLine.setBackgroundColor(Color.parseColor("#ffd7d7d7"));
        if (Double.valueOf(info.amountCn) != null) {
            leftPay = Double.valueOf(info.amountCn);
        } else {
            leftPay = 0;
        }
        if (Double.valueOf(info.balanceAmount) != null) {//不为空
            balancce = Double.valueOf(info.balanceAmount);
            // A present balance starts out selected (tag 1); the check just below switches a zero
            // balance to disabled.
            mRelativeLayoutAcount.setTag(1);
            mCheckIv.setImageResource(R.mipmap.ic_iou_check);
            if (0.00 == Double.valueOf(info.balanceAmount)) {
                mRelativeLayoutAcount.setTag(2);
                mCheckIv.setImageResource(R.mipmap.ic_iou_default_check);
            }
        } else {
            balancce = 0;
            mRelativeLayoutAcount.setTag(2);
            mCheckIv.setImageResource(R.mipmap.ic_iou_default_check);
        }
        // Shows the balance and the starting leftPay before the phone check below may change them.
        mBalanceTv.setText(String.format("￥%1$.2f", balancce));//余额的金额
        mLeftPayTv.setText(String.format("￥%1$.2f", leftPay));//还需要支付
        if (Double.valueOf(info.totalCpValue) != null) {
            mTtotalIouTv.setText(String.format("￥%1$.2f", info.totalCpValue));
            mTotalCpValue = info.totalCpValue;
            // A zero IOU total disables the option; any other total starts it selected.
            if (info.totalCpValue == 0) {
                mIouSelect.setImageResource(R.mipmap.ic_iou_default_check);
                mIouLayout.setTag(2);
            } else {
                mIouSelect.setImageResource(R.mipmap.ic_iou_check);
                mIouLayout.setTag(1);
            }
        } else {
            mTtotalIouTv.setText("¥0.00");
            mTotalCpValue = 0;
            mIouSelect.setImageResource(R.mipmap.ic_iou_default_check);
            mIouLayout.setTag(2);
        }
        // With no phone number, both options are disabled, the warning is shown and the line turns
        // orange. leftPay then grows by both amounts. Example: 50 + 20 + 30 = 100, all of it for
        // WeChat.
        if (TextUtils.isEmpty(info.mobile)) {//手机号为空的时候
            mCheckIv.setImageResource(R.mipmap.ic_iou_default_check);
            mIouSelect.setImageResource(R.mipmap.ic_iou_default_check);
            mIouWarn.setVisibility(View.VISIBLE);
            mLine.setBackgroundColor(Color.parseColor("#ff9d00"));
            mRelativeLayoutAcount.setTag(2);
            mIouLayout.setTag(2);
            leftPay = leftPay + balancce + mTotalCpValue;
            mLeftPayTv.setText(String.format("￥%1$.2f", leftPay));
        }

        mOrderCpList = info.orderCpList;
        // Item selection marks follow the phone check: 2 (disabled) without a phone, 1 otherwise.
        // A null or empty order list clears the adapter instead.
        if (mOrderCpList != null && mOrderCpList.size() != 0) {
            List<BanlanceAndIOUInfo.OrderCpItem.CpItem> list = resetOrderList(mOrderCpList);
            if (list != null && list.size() != 0) {
                if (TextUtils.isEmpty(info.mobile)) {//手机号为空的时候
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isSelect = 2;
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isSelect = 1;
                    }
                }
                adapter.addList(list);
            }
        } else {
            adapter.cleanList();
        }
    }

    /**
     * Stores the phone, vendor name and order numbers read by onSureClick, then shows the window
     * and fills it.
     */
    public void showPop(View v, BanlanceAndIOUInfo info, String vendornName, String pkNos) {
        mPhone = info.mobile;
        mVendorName = vendornName;
        mPkNos = pkNos;
        Log.e("IOUWindow", "IOUWindow: " + mPkNos);

        // Anchored bottom-centre with no offset; since the window is full-screen, it covers the
        // screen.
        this.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mCheckIv.setSelected(true);
        // setView runs after showing and writes the tags and amounts that every click handler
        // relies on.
        setView(info);
    }
}
