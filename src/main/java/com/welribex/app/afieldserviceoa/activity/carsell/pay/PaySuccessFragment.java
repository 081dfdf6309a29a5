/*
 * Shows the result of a completed payment, using only values from the hosting activity's intent:
 * order ids, amount, shop name, pay way and pay time. The pay-way row appears only when a pay way
 * is given and the amount parses to a positive number. The time is the formatted given time, or
 * the current date when none is given. The return button and system back act the same way: when
 * the screen was opened from a push message they first go to the main screen or the courier order
 * list, and then they finish the activity. Printing opens a confirmation dialog for the stored
 * order ids.
 */
package com.welribex.app.afieldserviceoa.activity.carsell.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.carsell.dialog.MakeSureIsCarSellPrinterDialog;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.revision.QpwaBaseActivity;
import com.welribex.app.afieldserviceoa.utils.DateUtils;
import com.welribex.app.afieldserviceoa.utils.DoubleDataProUtils;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.T;

public class PaySuccessFragment extends BaseFragment {

    @ViewInject(R.id.bt_payforcustrom_payprice)
    TextView mTvPayPrice;
    @ViewInject(R.id.bt_payforcustrom_shopname)
    TextView mTvPayShopName;
    @ViewInject(R.id.bt_payforcustrom_payway)
    TextView mTvPayWay;
    @ViewInject(R.id.bt_payforcustrom_time)
    TextView mTvPayTime;
    @ViewInject(R.id.ll_paysuccess_payway)
    LinearLayout mLayouPayWay;
    @ViewInject(R.id.bt_payforcustrom_print)
    TextView mTvPrintOrder;


    MakeSureIsCarSellPrinterDialog mPrinterDialog;

    /**
     * Comes from "param_isNeedBackMain". It is read only when isPushMsg is true and picks the main
     * screen over the courier order list.
     */
    boolean isNeedBackToMain = false;
    boolean isPushMsg = false;
    /**
     * Read in setUpView and later given to the print dialog; an empty value blocks printing.
     */
    String orderIds;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_paysuccess, container, false);
        ViewUtils.inject(this, view);
        setUpView();
        return view;
    }

    private void setUpView() {
        ((QpwaBaseActivity)getActivity()).getHeadLayout().setLeftVisiable(View.INVISIBLE);
        orderIds = getActivity().getIntent().getStringExtra("param_pkno");
        String price = getActivity().getIntent().getStringExtra("param_amount");
        String shopName = getActivity().getIntent().getStringExtra("shopname");
        String payWay = getActivity().getIntent().getStringExtra("param_payway");
        String payTime = getActivity().getIntent().getStringExtra("param_paytime");
        isNeedBackToMain = getActivity().getIntent().getBooleanExtra("param_isNeedBackMain", false);
        isPushMsg = getActivity().getIntent().getBooleanExtra("param_isPushmsg", false);
        // "param_amount" should be present and numeric. A null or non-numeric value is treated
        // as zero here.
        double amount;
        try {
            amount = Double.parseDouble(price);
        } catch (Exception e) {
            amount = 0;
        }
        // A pay way is hidden for zero or unparsable amounts, e.g. "0.00" with pay way "cash"
        // still gives a GONE row.
        if(!TextUtils.isEmpty(payWay) && amount > 0) {
            mLayouPayWay.setVisibility(View.VISIBLE);
            mTvPayWay.setText(payWay);
        } else {
            mLayouPayWay.setVisibility(View.GONE);
        }

        mTvPayShopName.setText(shopName);
        // Parsed again for display; when parsing fails the raw extra is shown as is, including
        // null.
        try {
            mTvPayPrice.setText(DoubleDataProUtils.getPriceBaseDouble(Double.parseDouble(price)));
        }catch (Exception e) {
            mTvPayPrice.setText(price);
        }
        // With no "param_paytime" the shown time falls back to DateUtils.getDateSampleFormat().
        if(TextUtils.isEmpty(payTime)) {
            mTvPayTime.setText(DateUtils.getDateSampleFormat());
        } else {
            // A non-empty time string is passed through DateUtils.timedate before display.
            String str = DateUtils.timedate(payTime);
            mTvPayTime.setText(str);
        }
    }

    @OnClick(R.id.tv_add_product)
    public void actionBackToMain(View view) {
        // Without the push-message flag no new screen is started, and finishing returns to
        // whatever screen is below in the task.
        if(isPushMsg) {
            if (isNeedBackToMain) {
                IntentUtils.intentToMain(getActivity());
            } else {
                IntentUtils.intentToCourierOrderList(getActivity());
            }
        }
        getActivity().finish();
    }

    /**
     * Does the same as actionBackToMain, so the back key and the return button lead to the same
     * place.
     */
    @Override
    public void onBackPressed() {
        if(isPushMsg) {
            if (isNeedBackToMain) {
                IntentUtils.intentToMain(getActivity());
            } else {
                IntentUtils.intentToCourierOrderList(getActivity());
            }
        }
        getActivity().finish();
    }

    @OnClick(R.id.bt_payforcustrom_print)
    public void onClickPrint(View view){
        showPrintOrderDialog();
    }

    private void showPrintOrderDialog(){
        // Stops with a toast instead of opening a dialog with no order ids.
        if (TextUtils.isEmpty(orderIds)){
            T.showShort("未获取到订单编号");
            return;
        }
        // The dialog is created once and reused, keeping the order ids it was first given.
        if (mPrinterDialog == null) {
            mPrinterDialog = new MakeSureIsCarSellPrinterDialog(orderIds, new MakeSureIsCarSellPrinterDialog.OnCarSellPrinterSelectedListener() {
                @Override
                public void onCancleAction() {
                }

                @Override
                public void onPrinterAction() {

                }
            }, true, getActivity());
        }
        // Shown through the activity's platform FragmentManager under a fixed tag.
        mPrinterDialog.show(getActivity().getFragmentManager(), "makeSureprintDialog");
    }
}
