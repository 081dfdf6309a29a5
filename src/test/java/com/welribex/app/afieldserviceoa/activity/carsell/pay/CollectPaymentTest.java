/*
 * Checks how a courier or car-sell order is paid under Robolectric. It covers a WeChat QR batch,
 * an IOU settled with balance and a coupon after an SMS code, the channel list, a card that needs
 * a pay password, and cash. Each test enters through an IntentUtils helper or a built intent and
 * opens the started screen with start(). It then drives the views and reads the Backend tables the
 * screens write. start() puts every controller at the front of opened, so tearDown destroys the
 * newest screens first after idling the main looper. payResult reads card replies from whichever
 * new alert appears.
 */
package com.welribex.app.afieldserviceoa.activity.carsell.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.activity.SampleHolderActivity;
import com.welribex.app.afieldserviceoa.activity.carsell.SmsValidateActivity;
import com.welribex.app.afieldserviceoa.bean.requestBean.BanlanceAndIOUInfo;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J69 collect a payment for a delivery or car-sell order: WeChat QR, IOU with its SMS code, cash. */
@RunWith(RobolectricTestRunner.class)
public class CollectPaymentTest {
    private Backend backend;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferencesUtil sp = Salesman.logIn();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife's click guard open again
        // opened holds the newest screen first, so a screen is destroyed before the one that
        // started it.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        backend.stop();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    @Test
    public void weChatPaymentShowsPaidOnlyOnceTheBackendHasIt() {
        // A plain Activity is enough for IntentUtils to start from, and its shadow hands back the
        // started intent.
        Activity courier = start(null, Activity.class);
        IntentUtils.intentToPayWithWxForOrder(courier, "90001", "35.00", "东风便利店");
        SampleHolderActivity pay = start(shadowOf(courier).getNextStartedActivity(), SampleHolderActivity.class);
        // One row in payBatches means the pay screen has asked for its QR batch.
        Screens.waitFor("QR code", () -> backend.table("payBatches").size() == 1);
        JsonObject batch = backend.table("payBatches").get(0).getAsJsonObject();
        assertEquals("90001", batch.get("pknos").getAsString());
        // The batch holds 35.0, while the screen shows the 35.00 text that was passed in.
        assertEquals("35.0", batch.get("amount").getAsString());
        assertEquals("35.00", text(pay, R.id.tvOderAmount));

        // The paid control is found by the text of scan_paycomplete rather than by an id.
        View paid = byText(pay.getWindow().getDecorView(), pay.getString(R.string.scan_paycomplete));
        Screens.waitFor("QR shown", () -> ((android.widget.ImageView) pay.findViewById(R.id.imgViewQrCode)).getDrawable() != null);
        paid.performClick();
        // While the batch is unpaid, the tap only shows the confirmpay dialog and starts no
        // screen.
        Screens.waitFor("status reply", () -> pay.getFragmentManager().findFragmentByTag("confirmpay") != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        batch.addProperty("status", "Y");   // the pay service told the backend
        batch.addProperty("payTime", "1797229200000");
        paid.performClick();
        // Once status is Y, the same tap starts the success page through the application context,
        // so the application's shadow is queried instead of the pay screen's.
        Screens.waitFor("paid", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent success = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("fragment_paysuccess", success.getStringExtra(SampleHolderActivity.PARAM_FRAGMENTNAME));
        assertEquals("1797229200000", success.getStringExtra(SampleHolderActivity.PARAM_TIME));
        SampleHolderActivity done = start(success, SampleHolderActivity.class);
        // The message argument prints every text on the page if the assertion fails.
        org.junit.Assert.assertTrue(Screens.texts(done).toString(), Screens.texts(done).contains("微信扫码支付"));
    }

    @Test
    public void iouIsPaidAfterTheShopConfirmsItsSmsCode() {
        Activity car = start(null, Activity.class);
        IntentUtils.intentToPayWithWx(car, "90002", "30.00", "西城副食店", "20002", "shop20002");
        SampleHolderActivity pay = start(shadowOf(car).getNextStartedActivity(), SampleHolderActivity.class);
        // The pay screen asks for getBalCoupon before it shows the IOU popup.
        Screens.waitFor("balance reply", () -> "getBalCoupon".equals(backend.lastForm().get("oper")));
        Screens.waitFor("IOU window", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View iou = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View balance = iou.findViewById(R.id.view_iou_balance_check_rl);
        assertEquals("[余额, ￥20.00]", Screens.texts(balance).toString());   // 30.00 less the coupon's 10.00
        balance.performClick();   // unticked: the balance is due again
        assertEquals("￥20.00", text(iou, R.id.view_iou_left_pay_tv));
        // The IOU window's confirm: the coupon 801 (10.00) and 20.00 of the balance cover the whole order.
        BanlanceAndIOUInfo.OrderCpIds coupon = new BanlanceAndIOUInfo.OrderCpIds();
        coupon.orderId = "90002";
        coupon.cpIds = java.util.Collections.singletonList("801");
        // The last three strings are amounts, here 0.0, 20.0 and 10.0, matching the 20.00 balance
        // and 10.00 coupon shown in the window.
        SmsValidateActivity.startMe(pay, "示例分公司", "13900000002", "90002", new ArrayList<>(java.util.Collections.singletonList(coupon)), "0.0", "20.0", "10.0");
        SmsValidateActivity sms = start(shadowOf(pay).getNextStartedActivity(), SmsValidateActivity.class);

        sms.findViewById(R.id.btn_smsValidate_send).performClick();
        Screens.waitFor("code sent", () -> backend.table("payCodes").size() == 1);
        // The test reads back the code the backend stored so it can type it in.
        String code = backend.table("payCodes").get(0).getAsJsonObject().get("validcode").getAsString();

        // A wrong code brings a refusal toast and writes no payment.
        confirm(sms, "000000");
        Screens.waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.table("orderPays").size());

        confirm(sms, code);
        Screens.waitFor("IOU paid", () -> backend.table("orderPays").size() == 1);
        JsonObject paid = backend.table("orderPays").get(0).getAsJsonObject();
        assertEquals("IOU", paid.get("payWay").getAsString());
        assertEquals("90002", paid.get("pknos").getAsString());
        assertEquals("20.0", paid.get("balance").getAsString());
        // After payment the shop purse reads 30.0, the used coupon is gone and the third order row
        // is marked paid.
        assertEquals(30.0, backend.table("shopPurses").get(0).getAsJsonObject().get("balance").getAsDouble(), 0);
        assertEquals(0, backend.table("custCoupons").size());
        assertEquals("Y", backend.table("orders").get(2).getAsJsonObject().get("PAY_FLG").getAsString());
        Screens.waitFor("success page", () -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("fragment_paysuccess", shadowOf(pay).getNextStartedActivity().getStringExtra(SampleHolderActivity.PARAM_FRAGMENTNAME));

        SmsValidateActivity.startMe(pay, "示例分公司", "13900000002", "90002", new ArrayList<>(), "0.0", "30.0", "0.0");
        SmsValidateActivity again = start(shadowOf(pay).getNextStartedActivity(), SmsValidateActivity.class);
        // Clearing the earlier refusal means the wait below can pass only on a new toast.
        ShadowToast.reset();
        confirm(again, code);   // a used code
        Screens.waitFor("used code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A code that was already used pays nothing: orderPays still holds one row.
        assertEquals(1, backend.table("orderPays").size());
    }

    @Test
    public void unionPayForTheShopStaysUnpaidWhileTheServiceSaysSo() {
        Activity courier = start(null, Activity.class);
        IntentUtils.intentToPayWithWxForOrder(courier, "90001", "35.00", "东风便利店");
        SampleHolderActivity pay = start(shadowOf(courier).getNextStartedActivity(), SampleHolderActivity.class);
        Screens.waitFor("QR code", () -> backend.table("payBatches").size() == 1);
        // This button opens the channel list for the shop.
        pay.findViewById(R.id.llPayforCustromBtn).performClick();
        PayForCustromerActivity channels = start(shadowOf(pay).getNextStartedActivity(), PayForCustromerActivity.class);
        ViewGroup rows = (ViewGroup) channels.findViewById(R.id.ac_order_success_select_paytpeyNew_ly);
        // The rows come from the backend, so the test waits for all five before reading the first
        // and the last.
        Screens.waitFor("channels", () -> rows.getChildCount() == 5);
        assertEquals(channels.getString(R.string.payway_bankway), text(rows.getChildAt(0), R.id.tv_payNew));
        assertEquals("邯郸农行", text(rows.getChildAt(4), R.id.tv_payNew));

        // The first row is the bank channel. Paying with it asks the backend for one UnionPay
        // order for 90001.
        rows.getChildAt(0).performClick();
        channels.findViewById(R.id.ac_order_success_pay).performClick();
        Screens.waitFor("UnionPay order", () -> backend.table("unionPayOrders").size() == 1);
        assertEquals("90001", backend.table("unionPayOrders").get(0).getAsJsonObject().get("orderIds").getAsString());
        // After the plugin's dialog appears, no screen has started on either shadow, so no success
        // page is shown.
        Screens.waitFor("plugin answer", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertNull(shadowOf(channels).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wlCardPaysOnlyWithItsPayPassword() {
        Activity courier = start(null, Activity.class);
        IntentUtils.intentToPayWithWxForOrder(courier, "90001", "35.00", "东风便利店");
        SampleHolderActivity pay = start(shadowOf(courier).getNextStartedActivity(), SampleHolderActivity.class);
        pay.findViewById(R.id.llPayforCustromBtn).performClick();
        PayForCustromerActivity channels = start(shadowOf(pay).getNextStartedActivity(), PayForCustromerActivity.class);
        ViewGroup rows = (ViewGroup) channels.findViewById(R.id.ac_order_success_select_paytpeyNew_ly);
        Screens.waitFor("channels", () -> rows.getChildCount() == 5);
        // The fourth row leads to the card screen, ShopCardPayActivity.
        rows.getChildAt(3).performClick();
        channels.findViewById(R.id.ac_order_success_pay).performClick();
        com.welribex.app.afieldserviceoa.activity.pay.ShopCardPayActivity card =
                start(shadowOf(channels).getNextStartedActivity(), com.welribex.app.afieldserviceoa.activity.pay.ShopCardPayActivity.class);

        // A wrong password is refused and the right one pays.
        assertEquals("支付密码错误", payResult(card, "111111"));
        assertEquals("支付成功", payResult(card, "246810"));
        pay.onBackPressed();   // leaving the pay screen: the order is paid
        Screens.waitFor("pay screen closed", pay::isFinishing);
        // The second subaccount reads 53.0 after the first card payment.
        assertEquals(53.0, backend.table("subaccounts").get(1).getAsJsonObject().get("amount").getAsDouble(), 0);
        assertEquals("支付成功", payResult(card, "246810"));
        // The second payment takes 53.00 less 35.00, leaving 18.00, which cannot cover a third
        // 35.00.
        assertEquals("余额不足", payResult(card, "246810"));   // 18.00 left
        assertEquals(2, backend.table("orderPays").size());
    }

    @Test
    public void wlCardWithoutPayPasswordLeadsToSettingOne() {
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setUserName("lisi");   // his card has none
        // The card screen is opened directly with an amount and an order key as extras.
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), com.welribex.app.afieldserviceoa.activity.pay.ShopCardPayActivity.class);
        pay.putExtra("param_payamount", "10.00");
        pay.putExtra("param_pkno", "9102");
        Activity card = start(pay, com.welribex.app.afieldserviceoa.activity.pay.ShopCardPayActivity.class);
        assertEquals("支付密码未设置", payResult(card, "123456"));
        // The alert's negative button leads to the set-password screen.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.waitFor("set-password screen", () -> shadowOf(card).peekNextStartedActivity() != null);
        assertEquals(com.welribex.app.afieldserviceoa.activity.pay.ForgetPayPassActivity.class.getName(),
                shadowOf(card).getNextStartedActivity().getComponent().getClassName());

        // As ForgetPayPassActivity opens it once the SMS code is accepted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.welribex.app.afieldserviceoa.activity.pay.ResetPayPassActivity.class);
        intent.putExtra("flag", "submitOrderSetPayPass");
        intent.putExtra("title", "设置支付密码");
        Activity reset = start(intent, com.welribex.app.afieldserviceoa.activity.pay.ResetPayPassActivity.class);
        ((EditText) reset.findViewById(R.id.et_reset_pay_new_pass)).setText("135790");
        ((EditText) reset.findViewById(R.id.et_reset_pay_new_pass_again)).setText("135790");
        reset.findViewById(R.id.btn_reset_pay_pass).performClick();
        Screens.waitFor("password set", reset::isFinishing);
        // RESULT_OK reports the new password to the caller, and the same card screen then pays
        // with it.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertEquals("支付成功", payResult(card, "135790"));
    }

    private String payResult(Activity card, String password) {
        ((EditText) card.findViewById(R.id.et_shop_card_password)).setText(password);
        // The alert shown before the click is kept so the wait can tell a new one. A
        // ProgressDialog is an AlertDialog too, so it is skipped while the request runs.
        android.app.AlertDialog before = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        card.findViewById(R.id.bt_shop_card_btn).performClick();
        Screens.waitFor("pay result", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != before
                && !(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        // Posted main-thread work runs before the message is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void cashPaymentIsRecorded() {
        Activity car = start(null, Activity.class);
        // The last argument names the way, 现金, and the payment row records it as payWay.
        IntentUtils.intentToPayWithCash(car, "东风便利店", "58.00", "9001", "现金");
        SampleHolderActivity cash = start(shadowOf(car).getNextStartedActivity(), SampleHolderActivity.class);
        // The cash screen writes the payment as soon as it opens, with no tap needed.
        Screens.waitFor("cash recorded", () -> backend.table("orderPays").size() == 1);
        JsonObject paid = backend.table("orderPays").get(0).getAsJsonObject();
        assertEquals("现金", paid.get("payWay").getAsString());   // the way chosen, as the order's PAY_NOTE1 holds it
        assertEquals("58.00", paid.get("amount").getAsString());
        assertEquals("10001", paid.get("userno").getAsString());
        assertEquals("现金欠款(现金)", text(cash, R.id.tv_payway));
    }

    private void confirm(SmsValidateActivity sms, String code) {
        ((EditText) sms.findViewById(R.id.edtTxt_smsValidate_num)).setText(code);
        // The vendor confirm control sends the typed code to the backend.
        sms.findViewById(R.id.tv_smsValidate_vendorConfirm).performClick();
    }

    private <T extends Activity> T start(Intent intent, Class<T> kind) {
        ActivityController<T> c = Robolectric.buildActivity(kind, intent).setup();
        // Index 0 keeps the newest controller first for tearDown.
        opened.add(0, c);
        return c.get();
    }

    private static String text(Activity a, int id) {
        // The search starts at the decor view, so views outside the content layout are found too.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals the string, returning null if
     * none does. contentEquals compares against any CharSequence, so styled text matches too.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
