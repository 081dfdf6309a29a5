/*
 * Drives the mall's cart tab in Robolectric against a Backend that is started before each test and
 * stopped after it, and checks both the screen and the backend's tables. openCart builds the mall
 * for one shop and switches it to the cart tab. price reads the cart's total from the bottom bar.
 * line builds a cart row straight from the list's adapter so that its buttons can be tapped.
 * cartLine looks up a row of the backend's carts table by PK_NO. Each test first waits on the
 * total, since the cart loads asynchronously, and then changes lines and asserts the new total and
 * the stored rows.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.activity.mall.ReMallActivity;
import com.welribex.app.afieldserviceoa.activity.mall.ShoppingOrderActivity;
import com.welribex.app.afieldserviceoa.bean.mall.ConfirmOrderInfo;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.b2bclient.network.RESTApiImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J28 the cart of a shop: lines, sums, quantity, check, price, remove, confirm. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Started anew for each test, since every test expects the same starting total of 72.0
        // whatever the test before it changed; the log-in follows it.
        backend = Backend.start();
        SharedPreferencesUtil sp = Salesman.logIn();
    }

    @After
    public void tearDown() {
        // Runs what the last taps posted (ButterKnife's click guard is re-armed by a posted task).
        shadowOf(Looper.getMainLooper()).idle();
        // The backend is stopped only after the looper has idled, so tasks posted by the last taps
        // still run while it answers; the preferences cleared next hold the log-in and the shop id
        // the mall saved.
        backend.stop();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    /** The shop 东风便利店 (20001) as its 下单 menu opens the mall, on the cart tab. */
    public static ReMallActivity openCart() {
        // Shop 20001's cart holds 矿泉水 (PK_NO 501) and 酱油 (PK_NO 502), which the tests below change
        // and assert on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReMallActivity.class);
        intent.putExtra("shopid", 20001);
        intent.putExtra("areaid", 3357);
        intent.putExtra("shopname", "东风便利店");
        intent.putExtra("shopusername", "shop20001");
        // setup() takes the activity through create, start and resume, so its views exist before
        // the cart tab is tapped.
        ReMallActivity mall = Robolectric.buildActivity(ReMallActivity.class, intent).setup().get();
        mall.findViewById(R.id.ac_index_shop_car_ly).performClick();
        return mall;
    }

    public static String price(android.app.Activity mall) {
        // Looked up inside submit_layout because each cart line has its own view with the id
        // price, and a search of the whole activity could find a line's price first. Takes any
        // Activity so that MallTest can read the same total from MallShopcarActivity.
        return ((TextView) mall.findViewById(R.id.submit_layout).findViewById(R.id.price)).getText().toString();
    }

    /** The view of a cart line, as the list shows it. */
    static View line(ReMallActivity mall, int group, int child) {
        ExpandableListView list = mall.findViewById(R.id.list_goods);
        // The group view is built before its child, and the child is built with no view to reuse,
        // so the returned row is a fresh view bound by the adapter; in shop 20001's cart group 0
        // holds 矿泉水 and group 1 holds 酱油.
        list.getExpandableListAdapter().getGroupView(group, true, null, list);
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    private JsonObject cartLine(String pkNo) {
        // Linear scan of the carts table that returns the first row with this PK_NO, or null once
        // the row is gone, which the removal test waits for.
        for (int i = 0; i < backend.table("carts").size(); i++) {
            JsonObject row = backend.table("carts").get(i).getAsJsonObject();
            if (pkNo.equals(row.get("PK_NO").getAsString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void cartLinesChangeAndCheckedOnesGoToTheOrder() {
        ReMallActivity mall = openCart();
        // 72.0 is 2 × 24.0 of 矿泉水 plus 24.0 of 酱油. The ＋ below makes it 3 × 24.0 + 24.0 = 96.0,
        // and unchecking 酱油 takes its 24.0 off again, leaving 72.0.
        Screens.waitFor("the cart's sum", () -> price(mall).equals("合计：¥72.0"));
        line(mall, 0, 0).findViewById(R.id.add).performClick();
        Screens.waitFor("one more 矿泉水", () -> price(mall).equals("合计：¥96.0"));
        assertEquals(3, cartLine("501").get("UOM_QTY").getAsInt());
        line(mall, 1, 0).findViewById(R.id.check).performClick();
        Screens.waitFor("酱油 unchecked", () -> price(mall).equals("合计：¥72.0"));
        assertEquals("N", cartLine("502").get("CHECKED").getAsString());

        // Only checked lines travel to the order: the started intent carries a ConfirmOrderInfo
        // under the extra "key", and its first goods is 矿泉水 (G1001).
        mall.findViewById(R.id.submit).performClick();
        Screens.waitFor("the order screen", () -> shadowOf(mall).peekNextStartedActivity() != null);
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(ShoppingOrderActivity.class.getName(), next.getComponent().getClassName());
        ConfirmOrderInfo confirm = (ConfirmOrderInfo) next.getSerializableExtra("key");
        assertEquals(1, confirm.vendorList.size());
        assertEquals("G1001", confirm.vendorList.get(0).getCartGoodsPromotions().get(0).getGoodsInfo().getStkC());
    }

    @Test
    public void emptySelectionIsRefused() {
        ReMallActivity mall = openCart();
        Screens.waitFor("the cart's sum", () -> price(mall).equals("合计：¥72.0"));
        // With every line checked, select_all unchecks them all, so the total falls to 0.0.
        mall.findViewById(R.id.select_all).performClick();
        Screens.waitFor("all unchecked", () -> price(mall).equals("合计：¥0.0"));
        // With nothing checked, submit is refused with a toast and no activity is started.
        mall.findViewById(R.id.submit).performClick();
        assertEquals("请选择要结算的商品", Screens.toast());
        assertNull(shadowOf(mall).getNextStartedActivity());
    }

    @Test
    public void priceEditKeepsToTheFloor() {
        ReMallActivity mall = openCart();
        Screens.waitFor("the cart's sum", () -> price(mall).equals("合计：¥72.0"));
        // The price tap opens a dialog for the line's unit price. 19 is refused with the
        // floor-price message and the dialog stays open, so its edit text is reused; 22 is
        // accepted, giving 2 × 22.0 + 24.0 = 68.0.
        line(mall, 0, 0).findViewById(R.id.price).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtTxtInput)).setText("19");
        dialog.findViewById(R.id.btnSure).performClick();
        assertEquals(mall.getString(R.string.alert_bottom_price), Screens.toast());
        ((EditText) dialog.findViewById(R.id.edtTxtInput)).setText("22");
        dialog.findViewById(R.id.btnSure).performClick();
        Screens.waitFor("the new price", () -> price(mall).equals("合计：¥68.0"));
        assertEquals(22.0, cartLine("501").get("NET_PRICE").getAsDouble(), 0.001);
    }

    @Test
    public void removedLineLeavesTheCart() {
        ReMallActivity mall = openCart();
        Screens.waitFor("the cart's sum", () -> price(mall).equals("合计：¥72.0"));
        // Once the title bar's right text is tapped, submit no longer starts the order: it asks
        // for confirmation and then deletes the ticked line, 502.
        mall.findViewById(R.id.right_text_tv).performClick();
        line(mall, 1, 0).findViewById(R.id.check).performClick();
        mall.findViewById(R.id.submit).performClick();
        // Idling lets the posted DialogFragment transaction commit, so findFragmentByTag can find
        // the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) mall.getFragmentManager().findFragmentByTag("");
        confirm.getDialog().findViewById(R.id.common_dialog_confirm).performClick();
        // The backend row and the list's group must both go, leaving only 矿泉水's group.
        Screens.waitFor("the line removed", () -> cartLine("502") == null);
        ExpandableListView list = mall.findViewById(R.id.list_goods);
        Screens.waitFor("one shop group left", () -> list.getExpandableListAdapter().getGroupCount() == 1);
    }

    @Test
    public void chosenGiftIsKeptWithTheCartLine() {
        // Shop 20002's cart holds 酱油 (PK_NO 601, quantity 10) under promotion P9001, for a total
        // of 80.0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReMallActivity.class);
        intent.putExtra("shopid", 20002);
        intent.putExtra("areaid", 3358);
        intent.putExtra("shopname", "西城副食店");
        intent.putExtra("shopusername", "shop20002");
        ReMallActivity mall = Robolectric.buildActivity(ReMallActivity.class, intent).setup().get();
        mall.findViewById(R.id.ac_index_shop_car_ly).performClick();
        Screens.waitFor("the cart's sum", () -> price(mall).equals("合计：¥80.0"));
        // The line's gift prompt starts SelectComplimentaryActivity for a result. Robolectric only
        // records that start, so the test builds the picker from the same intent itself.
        line(mall, 0, 0).findViewById(R.id.select_complimentary_alert).performClick();
        Intent next = shadowOf(mall).getNextStartedActivityForResult().intent;
        SelectComplimentaryActivity select = Robolectric.buildActivity(SelectComplimentaryActivity.class, next).setup().get();
        android.support.v7.widget.RecyclerView gifts = select.findViewById(R.id.list);
        Screens.waitFor("the promotion's gifts", () -> gifts.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its item views only when laid out, so it is measured and laid out
        // by hand before its first child is read; the two ＋ taps set the gift's count to 2.
        gifts.measure(0, 0);
        gifts.layout(0, 0, 480, 800);
        gifts.getChildAt(0).findViewById(R.id.add).performClick();
        gifts.getChildAt(0).findViewById(R.id.add).performClick();
        select.findViewById(R.id.confirm).performClick();
        Screens.waitFor("the gift kept", select::isFinishing);
        // Confirming stores the choice in cartGifts under promotion P900, with the goods as a JSON
        // string, and then finishes the picker.
        JsonObject kept = backend.table("cartGifts").get(0).getAsJsonObject();
        assertEquals("P900", kept.get("promPkNo").getAsString());
        assertEquals("[{\"goodsId\":\"G9001\",\"stkQty\":\"2\"}]", kept.get("goods").getAsString());
        // one more 酱油 as the category's ＋ sends it (no promotion named) keeps the line's promotion
        RESTApiImpl.addCart("1", "G2001", "10001", "20002", "", "", "", null).subscribe(r -> { }, e -> { });
        Screens.waitFor("one more 酱油", () -> cartLine("601").get("UOM_QTY").getAsInt() == 11);
        assertEquals("P9001", cartLine("601").get("ITEM_PK_NO").getAsString());

        // the order takes the chosen gifts along
        shadowOf(mall).clearNextStartedActivities();
        mall.findViewById(R.id.submit).performClick();
        Screens.waitFor("the order screen", () -> shadowOf(mall).peekNextStartedActivity() != null);
        ShoppingOrderActivity order = Robolectric.buildActivity(ShoppingOrderActivity.class,
                shadowOf(mall).getNextStartedActivity()).setup().get();
        // The order screen is submitted only after the shop's address has loaded into it.
        Screens.waitFor("the shop's address", () -> ((TextView) order.findViewById(R.id.name)).getText().toString().equals("王五"));
        order.findViewById(R.id.submit).performClick();
        // Storing the order empties cartGifts and records the gift on the newest order as G9001 ×
        // 2.
        Screens.waitFor("the order stored", () -> backend.table("cartGifts").size() == 0);
        JsonArray orders = backend.table("orders");
        JsonObject gift = orders.get(orders.size() - 1).getAsJsonObject().getAsJsonArray("gifts").get(0).getAsJsonObject();
        assertEquals("G9001", gift.get("STK_C").getAsString());
        assertEquals(2, gift.get("UOM_QTY").getAsInt());
    }
}
