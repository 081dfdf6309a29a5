/*
 * Feeds payment push messages straight to the app's JPush receiver and Umeng service, then checks
 * which pay-success page they start from the application context. A full payment over the QR pay
 * screen leads to PaySuccessActivity. Over the car-sell WeChat pay screen, the Umeng message leads
 * to the holder activity showing the pay-success fragment. A payment lacking its fields, or a
 * JPush payment over the car-sell screen, starts nothing. The last test checks that the main
 * screen uploads the user's push id, and the preferences are cleared before and after each test.
 */
package com.welribex.app.afieldserviceoa.core.push;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.activity.MainActivity;
import com.welribex.app.afieldserviceoa.activity.SampleHolderActivity;
import com.welribex.app.afieldserviceoa.activity.mall.AgriculturalPayScanCodeActivity;
import com.welribex.app.afieldserviceoa.activity.mall.PaySuccessActivity;
import com.welribex.app.afieldserviceoa.bean.AgriculturalPayStatus;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J61 payment push: JPush and Umeng messages open the pay-success page; the push id is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The payment payload both push paths carry; its amount, payer and pknos are what the opened
     * pages receive.
     */
    private static final String PAYMENT = "{\"amount\":\"58.00\",\"payType\":\"微信支付\",\"payUser\":\"东门便利店\","
            + "\"custUserType\":\"shop\",\"pknos\":\"1024\"}";
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.getInstance(app).clear();
    }

    @After
    public void tearDown() {
        SharedPreferencesUtil.getInstance(app).clear();
        backend.stop();
    }

    @Test
    public void jpushPaymentOverThePayCodeOpensPaySuccessWithItsAmount() {
        AgriculturalPayStatus status = new AgriculturalPayStatus();
        status.setPaymoneyay("58");
        status.setQrCode("pay-1024");
        status.setBatchId("B1024");
        Robolectric.buildActivity(AgriculturalPayScanCodeActivity.class,
                new Intent(app, AgriculturalPayScanCodeActivity.class).putExtra("key", status)).setup();
        deliver(jpush(PAYMENT));
        // Pages are started from the application context, so the started intent is read from the
        // application's shadow.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        // The price is the payload's 58.00, not the status's 58, so the page takes its amount from
        // the push.
        assertEquals("58.00", next.getStringExtra("pay_price"));
        assertEquals("东门便利店", next.getStringExtra("pay_shop_name"));
        // pknos arrives as the string 1024 and is passed on as an int extra; the default 0 would
        // show the extra was missing.
        assertEquals(1024, next.getIntExtra("order_id", 0));
    }

    @Test
    public void umengPaymentOverTheCarSellPayScreenOpensItsPaySuccessPage() throws Exception {
        carSellPayScreen();
        // Umeng delivers the message as a body whose extra object holds the same payload.
        new MyPushIntentService().onMessage(app, new Intent().putExtra("body", "{\"extra\":" + PAYMENT + "}"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SampleHolderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fragment_paysuccess", next.getStringExtra("param_fragmentname"));
        assertEquals("58.00", next.getStringExtra("param_amount"));
    }

    @Test
    public void paymentWithoutItsFieldsOrOverAnotherScreenOpensNothing() {
        AgriculturalPayStatus status = new AgriculturalPayStatus();
        status.setPaymoneyay("58");
        status.setQrCode("pay-1024");
        Robolectric.buildActivity(AgriculturalPayScanCodeActivity.class,
                new Intent(app, AgriculturalPayScanCodeActivity.class).putExtra("key", status)).setup();
        // This status has no batch id and the payload has only a pay type, and the receiver starts
        // nothing.
        deliver(jpush("{\"payType\":\"微信支付\"}"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The same full payment, arriving through JPush over the car-sell pay screen, also starts
        // nothing.
        carSellPayScreen();
        deliver(jpush(PAYMENT));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mainScreenUploadsThePushIdOfTheUser() {
        SharedPreferencesUtil.getInstance(app).setUserId("10001");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The upload runs in the background, so the test waits for the uuid field to appear on the
        // user row.
        Screens.waitFor("the push id", () -> backend.table("users").get(0).getAsJsonObject().has("uuid"));
        assertTrue(backend.table("users").get(0).getAsJsonObject().get("uuid").getAsString().isEmpty());
    }

    /** The car-sell screen where the customer pays by WeChat code. */
    private void carSellPayScreen() {
        Robolectric.buildActivity(SampleHolderActivity.class, new Intent(app, SampleHolderActivity.class)
                .putExtra("param_modulename", "carSell").putExtra("param_fragmentname", "fragment_paysuccesswithwx")
                .putExtra("param_titlename", "订单支付").putExtra("param_amount", "58.00")
                .putExtra("param_pkno", "1024").putExtra("shopname", "东门便利店")).setup();
    }

    /** A custom message as JPush broadcasts it to the app's receiver. */
    private Intent jpush(String extra) {
        Bundle bundle = new Bundle();
        bundle.putString("cn.jpush.android.MESSAGE", "收款通知");
        bundle.putString("cn.jpush.android.EXTRA", extra);
        // The category is the app's package name, and the message and its extra go under the JPush
        // extra keys the receiver reads.
        return new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName()).putExtras(bundle);
    }

    /** The receiver the manifest declares for that broadcast gets it. */
    private void deliver(Intent broadcast) {
        // Calling onReceive directly skips the system's broadcast delivery.
        new WlwBClientPushReciver().onReceive(app, broadcast);
    }
}
