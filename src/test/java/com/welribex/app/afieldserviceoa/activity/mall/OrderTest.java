/*
 * Robolectric tests drive the mall's order screens against a Backend started fresh for each test,
 * with a salesman logged in through the shared preferences. confirmedOrder opens the cart, waits
 * for its total and builds the order screen from the intent the cart's submit starts; the submit,
 * refusal and payment tests all begin there. Screens are chained by taking the next started intent
 * from a shadow and building that activity, and answer replays a finished screen's result into its
 * starter. After each action the tests poll with Screens.waitFor, then check both the screen text
 * and the rows the backend stored.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.activity.cart.CartTest;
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

/** J35 submit an order from the cart, J36 pay it, J37 the order history. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Fresh for each test; table(name) returns its rows as JSON arrays, which the tests read and,
     * in two tests, edit in place to change what the server answers next.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferencesUtil sp = Salesman.logIn();
    }

    @After
    public void tearDown() {
        // Runs what the last taps posted (ButterKnife's click guard is re-armed by a posted task).
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped before the preferences are cleared, so the login stored by setUp does not carry
        // into the next test.
        backend.stop();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    /** The cart's 结算 with its two checked lines opens the order screen. */
    static ShoppingOrderActivity confirmedOrder() {
        // The sum is polled because it only appears once the backend answers; the 72.00 checks in
        // later tests rest on this same 72.0 total.
        ReMallActivity mall = CartTest.openCart();
        Screens.waitFor("the cart's sum", () -> CartTest.price(mall).equals("合计：¥72.0"));
        mall.findViewById(R.id.submit).performClick();
        // Peeking leaves the intent queued, so getNextStartedActivity on the next line can still
        // take it.
        Screens.waitFor("the order screen", () -> shadowOf(mall).peekNextStartedActivity() != null);
        Intent next = shadowOf(mall).getNextStartedActivity();
        // setup runs the lifecycle through create, start, resume and visible, so the returned
        // screen is live.
        return Robolectric.buildActivity(ShoppingOrderActivity.class, next).setup().get();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the activity has no such view.
     */
    static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks the screen's total, then the newest orders row: amount 72.00 matches the cart's 72.0,
     * the two checked lines become two order items, the status is WAITDELIVER, and the carts table
     * is left holding exactly one row.
     */
    @Test
    public void submittedOrderHoldsTheCartLines() {
        ShoppingOrderActivity order = confirmedOrder();
        // Waiting for the receiver name means the address has loaded before submit; the next test
        // shows that a submit without an address is refused.
        Screens.waitFor("the shop's address", () -> text(order, R.id.name).equals("李四"));
        assertEquals("实付款:￥72.00", text(order, R.id.price_all));
        order.findViewById(R.id.submit).performClick();
        Screens.waitFor("the success screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals(ShoppingOrderSuccActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        JsonArray orders = backend.table("orders");
        // The newest order is read as the array's last element; an empty table would throw
        // IndexOutOfBoundsException here.
        JsonObject stored = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("72.00", stored.get("AMOUNT").getAsString());
        assertEquals("李四", stored.get("RECEIVER_NAME").getAsString());
        assertEquals("WAITDELIVER", stored.get("STATUS_FLG").getAsString());
        assertEquals(2, stored.getAsJsonArray("orderItem").size());
        assertEquals(1, backend.table("carts").size());
    }

    @Test
    public void orderWithoutAddressIsRefused() {
        // The address rows are removed in place before the order screen opens, so the screen finds
        // no address; removing index 0 until the array is empty avoids skipping rows as indexes
        // shift.
        JsonArray addresses = backend.table("addresses");
        while (addresses.size() > 0) {
            addresses.remove(0);
        }
        // Counted beforehand so the last assertion proves the refused submit stored no order.
        int orders = backend.table("orders").size();
        ShoppingOrderActivity order = confirmedOrder();
        order.findViewById(R.id.submit).performClick();
        // The toast is read right after the click without polling, and assertNull confirms no next
        // screen was started.
        assertEquals(order.getString(R.string.ads_toast_name), Screens.toast());
        assertNull(shadowOf(order).getNextStartedActivity());
        assertEquals(orders, backend.table("orders").size());
    }

    /**
     * Re-reads the orders table on each pass and returns null when no PK_NO matches, so callers
     * that chain get(...) fail with NullPointerException on an unknown id.
     */
    private JsonObject order(String pkNo) {
        for (int i = 0; i < backend.table("orders").size(); i++) {
            JsonObject row = backend.table("orders").get(i).getAsJsonObject();
            if (pkNo.equals(row.get("PK_NO").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Cancels the open order 802 through its confirm dialog, then re-buys the finished order 801
     * into the cart and opens its detail.
     */
    @Test
    public void orderHistoryCancelsRebuysAndShowsDetail() {
        ReMallActivity mall = MallTest.openMall();
        mall.findViewById(R.id.ac_index_mine_ly).performClick();
        View root = mall.getWindow().getDecorView();
        Screens.waitFor("the open order", () -> MallTest.shown(root, "订单编号：802") != null);
        MallTest.item(root, "订单编号：802", R.id.cancel_order).findViewById(R.id.cancel_order).performClick();
        // Idling lets the dialog fragment's transaction commit; before that findFragmentByTag
        // would return null and the cast and click would fail.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) mall.getFragmentManager().findFragmentByTag("makesurecancleorder");
        confirm.getDialog().findViewById(R.id.tv_ordercancledialog_makesure).performClick();
        // Success is judged on the backend row turning CLOSE and then on the list showing its
        // empty text, so 802 must be the only open order.
        Screens.waitFor("the order closed", () -> "CLOSE".equals(order("802").get("STATUS_FLG").getAsString()));
        Screens.waitFor("no open order left", () -> MallTest.shown(root, "暂无订单") != null);

        // Switches to the all-orders tab; settle lets the list reload before 801 is looked for.
        MallTest.shown(root, "全部").performClick();
        MallTest.settle(root);
        Screens.waitFor("the done order", () -> MallTest.shown(root, "订单编号：801") != null);
        MallTest.item(root, "订单编号：801", R.id.itemorderlist_readdtoshopcart)
                .findViewById(R.id.itemorderlist_readdtoshopcart).performClick();
        Screens.waitFor("the re-buy", () -> mall.getString(R.string.rebuysuccess).equals(Screens.toast()));
        // Index 3 is read as the row the re-buy appended, and its stock code must be G1002.
        assertEquals("G1002", backend.table("carts").get(3).getAsJsonObject().get("STK_C").getAsString());

        // Here the item view found through the re-buy button's id is clicked, not the button
        // inside it, which starts the detail screen.
        MallTest.item(root, "订单编号：801", R.id.itemorderlist_readdtoshopcart).performClick();
        Intent next = shadowOf(mall).getNextStartedActivity();
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, next).setup().get();
        // The detail fills in asynchronously, so the price is polled before the product name is
        // asserted.
        Screens.waitFor("the order's detail", () -> Screens.texts(detail).contains("￥62.50"));
        assertTrue(Screens.texts(detail).contains("方便面五连包"));
    }

    @Test
    public void orderDetailShowsALinesSpecWithAPercentSign() {
        JsonObject spec = new JsonObject();
        spec.addProperty("SPEC_NAME", "含量");
        spec.addProperty("SPEC_VALUE", "100%");
        JsonArray specs = new JsonArray();
        specs.add(spec);
        order("801").getAsJsonArray("orderItem").get(0).getAsJsonObject().add("SPEC_VALUE", specs);
        // Set by hand because no mall screen runs before the detail in this test.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setShopId("20001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderid", 801);
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        Screens.waitFor("the order's line", () -> Screens.texts(detail).contains("方便面五连包"));
        assertTrue(Screens.texts(detail).contains("含量:100%    x5"));
    }

    /** The activity started last, built from its intent as the system would. */
    static <T extends android.app.Activity> T started(android.app.Activity from, Class<T> type) {
        // An empty queue makes next null and fails with NullPointerException; a wrong screen fails
        // the class-name assertion before anything is built.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The started activity's result handed back to the one that started it. */
    static void answer(android.app.Activity from, android.app.Activity started) {
        // Passes the original intent, result code and result data back to the starter, so its
        // onActivityResult runs as after a real finish.
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    /**
     * Picks online payment, submits, picks the first channel and pays; the QR screen's check must
     * first refuse while the payment row is unpaid, and only after the test marks that row SUCCESS
     * does it finish and lead to the success screen with 72.00.
     */
    @Test
    public void paySuccessShowsOnlyOnceThePaymentIsMade() {
        ShoppingOrderActivity order = confirmedOrder();
        Screens.waitFor("the shop's address", () -> text(order, R.id.name).equals("李四"));
        order.findViewById(R.id.tv_orderSubmitChangePayWay).performClick();
        SelectPayWayActivity payWay = started(order, SelectPayWayActivity.class);
        payWay.findViewById(R.id.radio_pay_online).performClick();
        answer(order, payWay);
        assertEquals("在线支付", text(order, R.id.pay_ment));
        order.findViewById(R.id.submit).performClick();
        Screens.waitFor("the pay screen", () -> shadowOf(order).peekNextStartedActivity() != null
                && !shadowOf(order).peekNextStartedActivity().getComponent().getClassName().endsWith("SelectPayWayActivity"));
        PayActivity pay = started(order, PayActivity.class);
        assertEquals("72.00", text(pay, R.id.ac_order_success_payable_tv));

        android.view.ViewGroup channels = pay.findViewById(R.id.ac_order_success_select_paytpeyNew_ly);
        channels.getChildAt(0).performClick();
        pay.findViewById(R.id.ac_order_success_payonline_bt).performClick();
        Screens.waitFor("the bank's QR code", () -> shadowOf(pay).peekNextStartedActivity() != null);
        AgriculturalPayScanCodeActivity scan = started(pay, AgriculturalPayScanCodeActivity.class);
        scan.findViewById(R.id.right_text_tv).performClick();
        // An alert dialog, not a finish, signals the payment is still unpaid; the next line
        // confirms the screen stayed open.
        Screens.waitFor("still unpaid", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(!scan.isFinishing());

        // Marking the first payments row SUCCESS in place changes what the second check on the QR
        // screen receives.
        JsonObject payment = backend.table("payments").get(0).getAsJsonObject();
        payment.addProperty("status", "SUCCESS");
        scan.findViewById(R.id.right_text_tv).performClick();
        Screens.waitFor("paid", scan::isFinishing);
        // The QR screen's result goes back to the pay screen, which then starts the success
        // screen.
        answer(pay, scan);
        PaySuccessActivity success = started(pay, PaySuccessActivity.class);
        assertEquals("72.00", text(success, R.id.bt_payforcustrom_payprice));
    }
}
