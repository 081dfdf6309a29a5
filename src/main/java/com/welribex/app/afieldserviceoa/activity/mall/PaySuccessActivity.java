/*
 * Shows a payment confirmation screen filled from intent extras and offers two ways onward.
 * onCreate reads the pay way, shop name, price, order id and push flag, fills the text views,
 * takes the time label from DateUtils, and wires two buttons. One button returns to ReMallActivity
 * on its first tab and closes this screen; the other opens the order's details and keeps this
 * screen open. Each path posts a REFRESHORDER event on the default EventBus so subscribers can
 * reload orders. When the screen was opened with the push flag set, the back key instead returns
 * to ReMallActivity on tab index 2 and also posts REFRESHCARTNUMS.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseActivity {
    /**
     * Extra keys that callers use to fill the screen; the price is read as a string and shown as
     * is, while the order id is read as an int.
     */
    public static final String KEY_PAY_WAY="pay_way";
    public static final String KEY_PAY_SHOP_NAME="pay_shop_name";
    public static final String KEY_PAY_PRICE="pay_price";
    public static final String KEY_ORDER_ID="order_id";
    public static final String KEY_IS_PUSH="isPush";
    @ViewInject(R.id.bt_payforcustrom_payway)
    TextView mTvPayWay;

    @ViewInject(R.id.bt_payforcustrom_shopname)
    TextView mTvPayShopName;
    @ViewInject(R.id.bt_payforcustrom_time)
    TextView mTvPayTime;
    @ViewInject(R.id.bt_payforcustrom_payprice)
    TextView mTvPayPrice;

    @ViewInject(R.id.bt_payforcustrom_backtomain)
    Button mBackToMain;
    @ViewInject(R.id.bt_payforcustrom_print)
    Button mOrderDetail;
    /**
     * Set once in onCreate from KEY_IS_PUSH, and false when that extra is missing; onKeyDown reads
     * it to decide whether the back key reroutes to the mall.
     */
    private Boolean isPush;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ViewUtils.inject(this);
        String payWay = getIntent().getStringExtra(KEY_PAY_WAY);
        String shopName = getIntent().getStringExtra(KEY_PAY_SHOP_NAME);
        String price = getIntent().getStringExtra(KEY_PAY_PRICE);
        // Defaults to 0 when no order id was passed; the detail button forwards it under the key
        // "orderid".
        final int orderId = getIntent().getIntExtra(KEY_ORDER_ID,0);
        isPush=getIntent().getBooleanExtra(KEY_IS_PUSH,false);
        mTvPayWay.setText(payWay);
        mTvPayShopName.setText(shopName);

        mTvPayTime.setText(DateUtils.getDateSampleFormat());
        mTvPayPrice.setText(price);
        mBackToMain.setOnClickListener(v -> {
            Intent i=new Intent(PaySuccessActivity.this,ReMallActivity.class);
            // 设置如果要跳转的页面已存在，则不创建新的，直接拿出
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Tab 0 is requested here, while the push back-key path requests tab 2.
            i.putExtra("tabIndex",0);
            startActivity(i);
            finish();
            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHORDER,""));
        });
        mOrderDetail.setOnClickListener(v -> {
            Intent i=new Intent(PaySuccessActivity.this,OrderDetailsActivity.class);
            i.putExtra("orderid",orderId);
            startActivity(i);
            // This button does not call finish, so pressing back on the detail screen returns
            // here.
            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHORDER,""));
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK&&isPush) {
            Intent i=new Intent(PaySuccessActivity.this,ReMallActivity.class);
            // 设置如果要跳转的页面已存在，则不创建新的，直接拿出
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("tabIndex",2);
            startActivity(i);
            finish();
            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHORDER,""));
            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTNUMS,""));
        }
        // super is still called after the reroute, so the key event is passed on in both cases.
        return super.onKeyDown(keyCode, event);
    }
}
