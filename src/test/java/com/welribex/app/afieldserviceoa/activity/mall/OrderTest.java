package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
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
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.clear();
        sp.setUserId("10001");
        sp.setUserName("zhangsan");
    }

    @After
    public void tearDown() {
        backend.stop();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    /** The cart's 结算 with its two checked lines opens the order screen. */
    static ShoppingOrderActivity confirmedOrder() {
        ReMallActivity mall = CartTest.openCart();
        Screens.waitFor("the cart's sum", () -> CartTest.price(mall).equals("合计：¥72.0"));
        mall.findViewById(R.id.submit).performClick();
        Screens.waitFor("the order screen", () -> shadowOf(mall).peekNextStartedActivity() != null);
        Intent next = shadowOf(mall).getNextStartedActivity();
        return Robolectric.buildActivity(ShoppingOrderActivity.class, next).setup().get();
    }

    static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void submittedOrderHoldsTheCartLines() {
        ShoppingOrderActivity order = confirmedOrder();
        Screens.waitFor("the shop's address", () -> text(order, R.id.name).equals("李四"));
        assertEquals("实付款:￥72.00", text(order, R.id.price_all));
        order.findViewById(R.id.submit).performClick();
        Screens.waitFor("the success screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals(ShoppingOrderSuccActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        JsonObject stored = backend.table("orders").get(2).getAsJsonObject();
        assertEquals("72.00", stored.get("AMOUNT").getAsString());
        assertEquals("李四", stored.get("RECEIVER_NAME").getAsString());
        assertEquals(2, stored.getAsJsonArray("orderItem").size());
        assertEquals(0, backend.table("carts").size());
    }

    @Test
    public void orderWithoutAddressIsRefused() {
        JsonArray addresses = backend.table("addresses");
        while (addresses.size() > 0) {
            addresses.remove(0);
        }
        ShoppingOrderActivity order = confirmedOrder();
        order.findViewById(R.id.submit).performClick();
        assertEquals(order.getString(R.string.ads_toast_name), CartTest.toast());
        assertNull(shadowOf(order).getNextStartedActivity());
        assertEquals(2, backend.table("orders").size());
    }
}
