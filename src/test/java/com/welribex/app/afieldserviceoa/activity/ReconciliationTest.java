/*
 * Checks two reconciliation paths for the shop whose account is shop20001. ChargeAccountActivity
 * lists that shop's orders to settle, and tapping one starts the order's detail with its pkNo.
 * From HelpShopDetailActivity, the eighth shop menu opens StatementAccountActivity, whose
 * BridgeWebView loads the URL passed in the "url" extra. The vendor code set at login is in place
 * before either screen opens.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.activity.account.ChargeAccountActivity;
import com.welribex.app.afieldserviceoa.activity.mall.StatementAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 reconciliation: a shop's orders to settle and an order's detail; the statement page. */
@RunWith(RobolectricTestRunner.class)
public class ReconciliationTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Salesman.logIn().setVendorCode("V001");
    }

    @After
    public void tearDown() {
        backend.stop();
        Salesman.logOut();
    }

    @Test
    public void aShopsOrdersToSettleOpenTheirDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeAccountActivity.class)
                .putExtra("shop_name", "东风便利店").putExtra("place_order_user_account", "shop20001");
        ChargeAccountActivity account = Robolectric.buildActivity(ChargeAccountActivity.class, intent).setup().get();
        RecyclerView list = account.findViewById(R.id.list);
        // Wait for the one order to arrive before laying out the list; layout before then would
        // create no rows to tap.
        Screens.waitFor("orders", () -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertTrue(Screens.texts(account).contains("D202612140001"));
        assertTrue(Screens.texts(account).contains("应收：¥216.0"));
        // A bare "6" only matches a view whose whole text is that value, presumably the order's
        // item count as listed.
        assertTrue(Screens.texts(account).contains("6"));
        list.getChildAt(0).performClick();
        Screens.waitFor("detail", () -> shadowOf(account).peekNextStartedActivity() != null);
        Intent detail = shadowOf(account).getNextStartedActivity();
        // The greedy ".*\\." strips everything through the last dot, so
        // ".activity.CourierOrderConfirmActivity" and a fully qualified name both become
        // "CourierOrderConfirmActivity".
        assertEquals("CourierOrderConfirmActivity", detail.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // pkNo 5001 is the order key the detail screen loads.
        assertEquals("5001", detail.getStringExtra("pkNo"));
    }

    @Test
    public void theShopsStatementOpensAsAPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpShopDetailActivity.class)
                .putExtra("MAIN_MENU_ID", "2").putExtra("shopid", "20001");
        HelpShopDetailActivity detail = Robolectric.buildActivity(HelpShopDetailActivity.class, intent).setup().get();
        android.support.v7.widget.RecyclerView grid = detail.findViewById(R.id.rcleView_handle);
        // The grid is filled asynchronously, and touching it before all 8 menus exist would hit a
        // missing position.
        Screens.waitFor("shop menus", () -> grid.getAdapter().getItemCount() == 8);
        // Position 7 is the eighth and last menu, the statement entry.
        Salesman.touch(grid, 7);
        Screens.waitFor("statement page", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(StatementAccountActivity.class.getName(), page.getComponent().getClassName());
        // The URL carries both the user id and the shop's account code as query parameters, so the
        // page needs no further login.
        assertTrue(page.getStringExtra("url").contains("h5/statement/index.html?userid=10001"));
        assertTrue(page.getStringExtra("url").contains("custcode=shop20001"));
        StatementAccountActivity web = Robolectric.buildActivity(StatementAccountActivity.class, page).setup().get();
        // The web screen must load the exact URL it was given, unchanged.
        assertEquals(page.getStringExtra("url"), shadowOf((BridgeWebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
