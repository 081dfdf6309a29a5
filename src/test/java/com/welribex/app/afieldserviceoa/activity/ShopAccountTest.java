/*
 * Walks the steps that open a shop account against the test Backend. accountStep enters a user
 * name and password, and the Backend decides whether the name is free. A free name leads to the
 * shop facts step, started for a result. The test does not run that screen; it fills in the
 * SubmitHelpShopInfo itself and starts the logistics step with it. The logistics step picks a
 * route line through HelpShopAddRouteLineActivity, and its result is handed back by hand. The
 * final rows are then checked in shopAccounts and shops.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.activity.adduser.HelpShopAddAccountActivity;
import com.welribex.app.afieldserviceoa.activity.adduser.HelpShopAddLogisticsActivity;
import com.welribex.app.afieldserviceoa.activity.adduser.HelpShopAddRouteLineActivity;
import com.welribex.app.afieldserviceoa.bean.SubmitHelpShopInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J18 opening a shop account: user name, shop facts, logistics and route line, success. */
@RunWith(RobolectricTestRunner.class)
public class ShopAccountTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Salesman.logIn();
    }

    @After
    public void tearDown() {
        backend.stop();
        Salesman.logOut();
    }

    @Test
    public void aNewShopAccountIsOpened() {
        HelpShopAddAccountActivity account = accountStep("newshop01");
        // The facts step is started only after the Backend confirms the name is free, so this wait
        // also covers that check.
        Screens.waitFor("shop facts step", () -> shadowOf(account).peekNextStartedActivityForResult() != null);
        Intent facts = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(HelpShopAddInfoActivity.class.getName(), facts.getComponent().getClassName());
        // the facts step hands on the account with the shop's facts filled in
        SubmitHelpShopInfo info = (SubmitHelpShopInfo) facts.getSerializableExtra("info");
        info.shopname = "新开便利店";
        info.pic = "孙八";
        info.mobile = "13900000009";
        info.areaid = "3357";
        info.shopaddress = "城东区新街9号";
        info.shoptype = "C01";
        info.shoparea = "B01";
        // The image URL is built on the Backend's storage endpoint from the system property, under
        // the same app/head/b2b/ path an uploaded shop photo gets.
        info.shopimage = System.getProperty(Backend.OSS_ENDPOINT_PROPERTY) + "/app/head/b2b/shop.jpg";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpShopAddLogisticsActivity.class).putExtra("info", info);
        HelpShopAddLogisticsActivity logistics = Robolectric.buildActivity(HelpShopAddLogisticsActivity.class, intent).setup().get();
        // The logistics step looks up a dispatch station for the shop; its logistics name is shown
        // by the time the station arrives.
        Screens.waitFor("station", () -> "城东配送站".equals(text(logistics, R.id.tvDispatch)));
        assertEquals("城区物流", text(logistics, R.id.tvLogistics));

        logistics.findViewById(R.id.tv_chose_routeline).performClick();
        // Keep the exact request so its result can be routed back to the logistics step below.
        ShadowActivity.IntentForResult routeAsked = shadowOf(logistics).getNextStartedActivityForResult();
        HelpShopAddRouteLineActivity routes = Robolectric.buildActivity(HelpShopAddRouteLineActivity.class, routeAsked.intent).setup().get();
        RecyclerView list = routes.findViewById(R.id.ry_help_addrouteline);
        // The adapter is null until the routes load, so it is checked before getItemCount.
        Screens.waitFor("routes", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Index 1 picks the second of the two routes; the confirm button then sets the route
        // screen's result.
        list.getChildAt(1).performClick();
        routes.findViewById(R.id.btn_offline_orderlist_search).performClick();
        // Activities built separately are not linked, so the route screen's result code and intent
        // are passed to the logistics step by hand.
        shadowOf(logistics).receiveResult(routeAsked.intent, shadowOf(routes).getResultCode(), shadowOf(routes).getResultIntent());
        // The shown name belongs to the picked route, whose key "R02" is asserted in the saved
        // account below.
        assertEquals("城西二线", text(logistics, R.id.tv_chose_routeline));

        // Runs any work still posted on the main looper from the route result before Next reads
        // the form.
        shadowOf(Looper.getMainLooper()).idle();
        logistics.findViewById(R.id.btnNext).performClick();
        Screens.waitFor("success", () -> shadowOf(logistics).peekNextStartedActivityForResult() != null);
        assertEquals(HelpShopAddSuccessActivity.class.getName(),
                shadowOf(logistics).getNextStartedActivityForResult().intent.getComponent().getClassName());
        JsonArray accounts = backend.table("shopAccounts");
        JsonObject saved = accounts.get(accounts.size() - 1).getAsJsonObject();
        assertEquals("newshop01", saved.get("USER_NAME").getAsString());
        // ROUTE_NAME holds the route key and DS_C the dispatch station key, not their display
        // names.
        assertEquals("R02", saved.get("ROUTE_NAME").getAsString());
        assertEquals("DS01", saved.get("DS_C").getAsString());
        JsonArray shops = backend.table("shops");
        JsonObject shop = shops.get(shops.size() - 1).getAsJsonObject();
        assertEquals("10001", shop.get("userno").getAsString());
        // The new shop row is tied to the new account: SHOP_CODE equals the account's USER_NO, and
        // userno is the logged-in salesman's number.
        assertEquals(saved.get("USER_NO").getAsString(), shop.get("SHOP_CODE").getAsString());
    }

    @Test
    public void aUserNameThatExistsIsRefused() {
        HelpShopAddAccountActivity account = accountStep("shop20001");
        // shop20001 is an account the Backend already holds, so the name check fails and a toast
        // says so.
        Screens.waitFor("refusal", () -> "该登录帐号已存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused name starts no facts step, so nothing is queued.
        assertNull(shadowOf(account).getNextStartedActivityForResult());
    }

    /** The customer list's 添加客户 opens the account step; the user name and password go in. */
    private static HelpShopAddAccountActivity accountStep(String userName) {
        // Built without an intent, since the account step needs no extras.
        HelpShopAddAccountActivity account = Robolectric.buildActivity(HelpShopAddAccountActivity.class).setup().get();
        ((EditText) account.findViewById(R.id.edtAccount)).setText(userName);
        ((EditText) account.findViewById(R.id.edtPwd)).setText("abc12345");
        account.findViewById(R.id.btnNext).performClick();
        return account;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
