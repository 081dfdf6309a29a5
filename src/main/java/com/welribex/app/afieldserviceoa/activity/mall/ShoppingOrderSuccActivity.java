/*
 * Order confirmation screen. It reads an OrderSuccInfo from the "info" extra and builds a message
 * with the order number in red. The pay controls appear only when the payment is not cash on
 * delivery. Each creation posts a REFRESHORDER event so order lists can reload. The pay button
 * only shows a notice.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.bean.mall.OrderSuccInfo;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.view.LayoutTop;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.view_ordersucc)
public class ShoppingOrderSuccActivity extends BaseActivity {

    @ViewInject(R.id.order_id)
    private TextView oderId;
    @ViewInject(R.id.group_paytype)
    private RadioGroup payGroup;
    @ViewInject(R.id.pay_text)
    private TextView payText;
    @ViewInject(R.id.submit_pay)
    private Button subPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        LayoutTop top = new LayoutTop(this);
        top.setTitle(R.string.order_succ);
        top.setRightButton(R.string.close);
        top.setOnRightListener(new LayoutTop.OnRightListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        // The extra must be present with a non-null orderno, since both are dereferenced below. A
        // null payment simply takes the online branch.
        OrderSuccInfo info = (OrderSuccInfo) getIntent().getSerializableExtra("info");
        String txt = "";
        // Cash on delivery hides the pay-way group and the pay button. Any other value shows them.
        if ("货到付款".equals(info.payment)) {
            payGroup.setVisibility(View.GONE);
            subPay.setVisibility(View.GONE);
            txt = "提交成功。我们将尽快为您安排发货。";
        } else {
            subPay.setVisibility(View.VISIBLE);
            payGroup.setVisibility(View.VISIBLE);
            payText.setText("选择支付方式");
            txt = "提交成功。支付成功后，我们会尽快为您安排发货";
        }

        SpannableStringBuilder textcontent = new SpannableStringBuilder("您的订单" + info.orderno + txt);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // The red span covers just the order number: after the four-character prefix, an orderno
        // "A123" is red from index 4 to 8. With EXCLUSIVE_EXCLUSIVE, text inserted at either edge
        // does not become red.
        textcontent.setSpan(redSpan, "您的订单".length(), "您的订单".length() + info.orderno.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        oderId.setText(textcontent);
        // Any SearchGoodsActivity still registered for EventBusInfo also finishes when this is
        // posted.
        EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHORDER, ""));// 提交成功，通知刷新订单列表
    }

    @OnClick(R.id.submit_pay)
    public void onClickPay(View view) {
        // No payment is made here: the button only asks the user to choose cash on delivery.
        T.showShort("支付开通中,请选择货到付款,给您带来的不便请谅解。");
    }


}
