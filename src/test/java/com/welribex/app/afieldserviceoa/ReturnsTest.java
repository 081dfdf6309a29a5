/*
 * Drives a shop's return screens under Robolectric against a local Backend, reading and editing
 * its returnBills and returnStock tables as Gson rows. pending() adds pending bills straight into
 * returnBills. The returns list is opened with the shop's extras and switched to its pending tab,
 * and each test polls with Screens.waitFor until the screen or a row changes. Screens the app
 * starts are built from the intents recorded on the shadow. Bill 900 comes first in returnBills,
 * so bills added or saved here follow it from index 1.
 */
package com.welribex.app.afieldserviceoa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welribex.app.afieldserviceoa.activity.ReturnBillListRedoActivity;
import com.welribex.app.afieldserviceoa.activity.ReturnEditActivity;
import com.welribex.app.afieldserviceoa.activity.ReturnGoodsListActivity;
import com.welribex.app.afieldserviceoa.activity.ReturnRecordDetailActivity;
import com.welribex.app.afieldserviceoa.activity.ReturnSucActivity;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import android.support.v7.widget.fancy.RecyclerView;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J50-J53: a shop's returns, from its 退货 menu (started with the extras the shop menu passes). */
@RunWith(RobolectricTestRunner.class)
public class ReturnsTest {
    private Backend backend;
    private SharedPreferencesUtil sp;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        sp = Salesman.logIn();
        // The vendor user name and salesman flag are set on top of the sign-in; tearDown resets
        // both before clearing the rest.
        sp.setVendorUserName("zhangsan");
        sp.setSalesmen(true);
    }

    @After
    public void tearDown() {
        backend.stop();
        sp.setSalesmen(false);
        sp.setVendorUserName("");
        sp.clear();
    }

    @Test
    public void shopReturnsListPendingAndRecordedBillsAndDeletePending() {
        // Adds pending bill 901 beside the backend's bill 900.
        pending("901", "S1001");
        ReturnBillListRedoActivity returns = openShopReturns();
        ExpandableListView pending = waitForPending(returns, 1);
        // The car warehouse name loads apart from the list, so it is polled on its own.
        Screens.waitFor("the car warehouse", () -> Screens.texts(returns).contains("城东仓"));
        returns.findViewById(R.id.tv_finish).performClick();
        // The finished tab's recorded bills sit in a plain support RecyclerView, not the fancy one
        // the other lists use.
        android.support.v7.widget.RecyclerView recorded = (android.support.v7.widget.RecyclerView) returns.findViewById(R.id.list);
        Screens.waitFor("recorded bills", () -> recorded.getAdapter().getItemCount() == 1);

        // The pending line's row view is made straight from the adapter (group 0, child 0) rather
        // than found on screen, and its delete button pressed.
        View line = pending.getExpandableListAdapter().getChildView(0, 0, false, null, pending);
        line.findViewById(R.id.tv_del).performClick();
        Screens.waitFor("the deletion", () -> backend.table("returnBills").size() == 1);
        // Deleting leaves one bill, the recorded 900.
        assertEquals("900", backend.table("returnBills").get(0).getAsJsonObject().get("MAS_NO").getAsString());
    }

    @Test
    public void returnLineFromTheShopsGoodsIsSavedAsPendingBill() {
        sp.setShopUserName("shop20001");
        ReturnGoodsListActivity goods = Robolectric.buildActivity(ReturnGoodsListActivity.class,
                new Intent().putExtra("intentWHC", "W01")).setup().get();
        RecyclerView list = (RecyclerView) goods.findViewById(R.id.rcleView);
        Screens.waitFor("the shop's goods", () -> list.getAdapter().getItemCount() == 2);
        // Laid out so that getChildAt(0) has a row to click.
        layout(goods);
        list.getChildAt(0).performClick();
        Intent edit = shadowOf(goods).getNextStartedActivity();
        ReturnEditActivity editor = Robolectric.buildActivity(ReturnEditActivity.class, edit).setup().get();
        Screens.waitFor("the reasons", () -> Screens.texts(editor).contains("临期"));
        // Two whole-case adds and one single add give UOM_QTY 2, DETACH_QTY 1 and GOODS_COUNT 3.
        // At 36.00 for a case of 12, and so 3.00 a bottle, that is 2 × 36 + 3 = 75.00.
        editor.findViewById(R.id.add_all).performClick();
        editor.findViewById(R.id.add_all).performClick();
        editor.findViewById(R.id.add).performClick();
        editor.findViewById(R.id.ok).performClick();
        Screens.waitFor("the saved line", () -> editor.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The saved line is the second bill, after 900, and is pending (type D).
        JsonObject bill = backend.table("returnBills").get(1).getAsJsonObject();
        assertEquals("S1001", bill.get("STK_C").getAsString());
        assertEquals("2", bill.get("UOM_QTY").getAsString());
        assertEquals("1", bill.get("DETACH_QTY").getAsString());
        assertEquals("3", bill.get("GOODS_COUNT").getAsString());
        assertEquals("东风便利店", bill.get("CUST_NAME").getAsString());
        assertTrue(bill.has("CREATE_DATE"));
        assertEquals("75.00", bill.get("AMOUNT").getAsString());
        assertEquals("D", bill.get("type").getAsString());
        assertEquals("W01", bill.get("whc").getAsString());
    }

    @Test
    public void returnPriceAboveTheMaximumIsRefused() {
        sp.setShopUserName("shop20001");
        JsonObject line = backend.table("returnStock").get(0).getAsJsonObject();
        // The editor is started directly with the goods-list extras, the product made from the
        // first returnStock row.
        Intent intent = new Intent().putExtra("acFlg", "gooodsList").putExtra("isaddoredit", "fromReturnGoodsListActivity")
                .putExtra("productKey", new com.google.gson.Gson().fromJson(line, com.welribex.app.afieldserviceoa.bean.ReturnGoodsInfo.class));
        ReturnEditActivity editor = Robolectric.buildActivity(ReturnEditActivity.class, intent).setup().get();
        editor.findViewById(R.id.add_all).performClick();
        editor.findViewById(R.id.price_return).performClick();
        Screens.waitFor("the price dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.edtTxt_price) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtTxt_price)).setText("36.01");
        dialog.findViewById(R.id.button_ok).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(dialog.isShowing() && !Screens.texts(editor).contains("36.01"));
        ((EditText) dialog.findViewById(R.id.edtTxt_price)).setText("30");
        dialog.findViewById(R.id.button_ok).performClick();
        assertTrue(!dialog.isShowing() && Screens.texts(editor).contains("30.00"));
    }

    @Test
    public void submittingPendingBillsAppliesThemAndShowsTheCoupons() {
        pending("901", "S1001");
        ReturnBillListRedoActivity returns = openShopReturns();
        waitForPending(returns, 1);
        // Submitting starts the success screen for a result and turns bill 901 from D to F.
        returns.findViewById(R.id.btn_carsell_submit).performClick();
        Screens.waitFor("the success screen", () -> shadowOf(returns).peekNextStartedActivityForResult() != null);
        Intent done = shadowOf(returns).getNextStartedActivityForResult().intent;
        assertEquals(ReturnSucActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("F", backend.table("returnBills").get(1).getAsJsonObject().get("type").getAsString());

        ReturnSucActivity success = Robolectric.buildActivity(ReturnSucActivity.class, done).setup().get();
        RecyclerView coupons = (RecyclerView) success.findViewById(R.id.rcleView);
        // The success screen lists one coupon of ￥36.00, the pending bill's CP_VALUE.
        Screens.waitFor("the coupons", () -> coupons.getAdapter().getItemCount() == 1);
        assertTrue(Screens.texts(success).contains("￥36.00"));
    }

    @Test
    public void recordDetailShowsTheLinesAndReturnsAgain() {
        // Record 900 is opened by its key; it shows 已完成 with reason 破损 and one line.
        ReturnRecordDetailActivity detail = Robolectric.buildActivity(ReturnRecordDetailActivity.class,
                new Intent().putExtra("key", "900")).setup().get();
        Screens.waitFor("the record", () -> Screens.texts(detail).contains("已完成"));
        assertTrue(Screens.texts(detail).contains("破损"));
        android.support.v7.widget.RecyclerView lines = (android.support.v7.widget.RecyclerView) detail.findViewById(R.id.list);
        assertEquals(1, lines.getAdapter().getItemCount());

        // Returning again finishes with RESULT_OK and leaves the first bill with type D, as
        // pending bills have.
        detail.findViewById(R.id.againReturn).performClick();
        Screens.waitFor("the new application", () -> detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        JsonObject bill = backend.table("returnBills").get(0).getAsJsonObject();
        assertEquals("D", bill.get("type").getAsString());
    }

    private void pending(String no, String stkc) {
        // Builds the bill as JSON text with PK_NO and MAS_NO both set to no, so no and stkc must
        // hold no quote characters; NET_PRICE and MODEL_NUM are numbers, the rest strings. The
        // bill goes at the end of the table.
        JsonObject bill = JsonParser.parseString("{\"PK_NO\":\"" + no + "\",\"MAS_NO\":\"" + no + "\",\"custcode\":\"shop20001\","
                + "\"type\":\"D\",\"STATUS_FLG\":\"INPROCESS\",\"STK_C\":\"" + stkc + "\",\"STK_NAME_EXT\":\"冰红茶 500ml\",\"UOM_QTY\":\"1\","
                + "\"DETACH_QTY\":\"0\",\"NET_PRICE\":36.0,\"AMOUNT\":\"36.00\",\"TOTAL_AMOUNT\":\"36.00\",\"CP_VALUE\":\"36.00\","
                + "\"VENDOR_NAME\":\"示例分公司\",\"MODEL_NUM\":12}").getAsJsonObject();
        backend.table("returnBills").add(bill);
    }

    private ReturnBillListRedoActivity openShopReturns() {
        // Starts the returns list with the shop extras the shop menu passes, lays it out and
        // switches to the pending tab; its bills may still be loading when this returns.
        Intent intent = new Intent().putExtra("shopusername", "shop20001").putExtra("shopname", "东风便利店")
                .putExtra("shopMobile", "13900000001").putExtra("AREA_DETAIL", "建设路1号").putExtra("shopAddress", "城东区建设路1号");
        ReturnBillListRedoActivity returns = Robolectric.buildActivity(ReturnBillListRedoActivity.class, intent).setup().get();
        layout(returns);
        returns.findViewById(R.id.tv_wait_handle).performClick();
        return returns;
    }

    private static ExpandableListView waitForPending(Activity returns, int count) {
        // Polls until the pending list holds exactly count groups, then returns it for further
        // use.
        ExpandableListView pending = (ExpandableListView) returns.findViewById(R.id.exListView);
        Screens.waitFor("pending bills", () -> pending.getExpandableListAdapter().getGroupCount() == count);
        return pending;
    }

    private static void layout(Activity activity) {
        // Lays the window out at exactly 720×1280 so lists create the row views that clicks and
        // text searches reach.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }
}
