/*
 * Robolectric tests that drive the courier, sorter and waybill screens against a Backend whose
 * tables the tests seed before a screen opens and read back after an action. Each screen is built
 * with Robolectric, laid out at a fixed size so its lists create rows, and polled with
 * Screens.waitFor because replies arrive on other threads. A screen's started intent is taken from
 * its shadow and used to build the next screen, so one test walks list, order, and detail in turn.
 * Helpers find a list by id and row count, click a shown text, confirm a tagged dialog and read a
 * pager page.
 */
package com.welribex.app.afieldserviceoa;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.activity.CourierOrderConfirmActivity;
import com.welribex.app.afieldserviceoa.activity.CourierOrderListActivity;
import com.welribex.app.afieldserviceoa.activity.CourierShopOrderActivity;
import com.welribex.app.afieldserviceoa.activity.PriceVarianceActivity;
import com.welribex.app.afieldserviceoa.activity.SorterOrderListActivity;
import com.welribex.app.afieldserviceoa.activity.WayBillActivity;
import com.welribex.app.afieldserviceoa.activity.WayBillDetailActivity;
import com.welribex.app.afieldserviceoa.activity.WayBillMapNavActivity;
import com.welribex.app.afieldserviceoa.activity.psdd.PsddBackGoodsSuccessActivity;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsItemInfo;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J54-J60: delivery orders, confirming them, price differences and splits, returns, picking and waybills. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {
    private Backend backend;
    private SharedPreferencesUtil sp;

    @Before
    public void setUp() throws Exception {
        // The backend is started before the login so that Salesman.logIn can reach it; the
        // preferences it returns are kept to be reset in tearDown.
        backend = Backend.start();
        sp = Salesman.logIn();
        sp.setVendorCode("V001");
    }

    @After
    public void tearDown() {
        // Stops the backend, then empties the vendor code and clears the preferences, so the next
        // test's setUp starts again from V001.
        backend.stop();
        sp.setVendorCode("");
        sp.clear();
    }

    @Test
    public void courierOrdersListTheShopsAndTheOrdersInHand() {
        CourierOrderListActivity courier = openCourierOrders();
        // Two shops on the shop tab; after the order_doing tab is clicked the same activity shows
        // a four-row order list, found by its own id.
        list(courier, R.id.shop_list, 2);
        courier.findViewById(R.id.order_doing).performClick();
        list(courier, R.id.order_list, 4);
        assertTrue(Screens.texts(courier).contains("东风便利店"));
    }

    @Test
    public void shopTabSumsEachShopsOpenOrders() {
        // Type "3" is the value a confirmed delivery is given (see
        // confirmingADeliveryClosesTheOrder), so marking the fourth order this way leaves one shop
        // on the tab, and its open total is expected as ￥228.00.
        backend.table("deliveryOrders").get(3).getAsJsonObject().addProperty("type", "3");
        CourierOrderListActivity courier = openCourierOrders();
        list(courier, R.id.shop_list, 1);
        assertTrue(Screens.texts(courier).contains("￥228.00"));
    }

    @Test
    public void confirmingAShopsOrdersAsksOnlyForWhatTheCourierCollects() {
        CourierOrderListActivity courier = openCourierOrders();
        list(courier, R.id.shop_list, 2).getChildAt(0).performClick();
        // The shop row starts its screen for a result; its intent builds CourierShopOrderActivity
        // as the app would.
        Intent intent = shadowOf(courier).getNextStartedActivityForResult().intent;
        CourierShopOrderActivity shop = Robolectric.buildActivity(CourierShopOrderActivity.class, intent).setup().get();
        Screens.waitFor("the shop's orders", () -> Screens.texts(shop).contains("应收金额 ￥228.00"));
        // Drops anything the shop screen started while loading, so the next started activity after
        // the confirm is the pay screen.
        shadowOf(shop).clearNextStartedActivities();
        shop.findViewById(R.id.btn_order).performClick();
        sure(shop, "confirmorder");
        Screens.waitFor("the pay screen", () -> shadowOf(shop).peekNextStartedActivity() != null);
        // The screen shows 228.00 receivable, yet the pay screen is handed only 12.0 as
        // param_amount.
        assertEquals("12.0", shadowOf(shop).getNextStartedActivity().getStringExtra("param_amount"));
    }

    @Test
    public void confirmingADeliveryClosesTheOrder() {
        CourierOrderConfirmActivity confirm = openFirstOrder();
        confirm.findViewById(R.id.submit).performClick();
        sure(confirm, "confirmorder");
        // isFinishing turns true once the confirm reply is handled; only then are the backend rows
        // read.
        Screens.waitFor("the confirmation", () -> confirm.isFinishing());
        JsonObject order = backend.table("deliveryOrders").get(0).getAsJsonObject();
        assertEquals("SUCCESS", order.get("STATUS_FLG").getAsString());
        assertEquals("3", order.get("type").getAsString());
        // The order's whole 216.00 is recorded as received once the delivery is confirmed.
        assertEquals("216.00", order.get("REC_AMOUNT").getAsString());
    }

    @Test
    public void rejectingAnOrderZeroesItsLines() {
        CourierOrderConfirmActivity confirm = openFirstOrder();
        confirm.findViewById(R.id.psdd_orderreject).performClick();
        sure(confirm, "rejectorder");
        JsonObject line = backend.table("deliveryItems").get(0).getAsJsonObject();
        // The line row is read again on each poll, so the wait ends when the backend has written
        // QTY1 0.
        Screens.waitFor("the rejection", () -> "0".equals(line.get("QTY1").getAsString()));
        assertEquals("6", backend.table("deliveryItems").get(0).getAsJsonObject().get("UOM_QTY").getAsString());
        assertEquals("5", backend.table("deliveryItems").get(1).getAsJsonObject().get("QTY1").getAsString());
        assertEquals("0.00", backend.table("deliveryOrders").get(0).getAsJsonObject().get("S_AMOUNT").getAsString());
        assertEquals("216.00", backend.table("deliveryOrders").get(0).getAsJsonObject().get("DIFF_MISC_AMT").getAsString());
    }

    @Test
    public void pickerWithOneWarehouseSeesItsPickList() {
        SorterOrderListActivity sorter = Robolectric.buildActivity(SorterOrderListActivity.class).setup().get();
        // Without this layout pass the pager's pages and lists have no rows to read.
        layout(sorter);
        Screens.waitFor("the warehouse", () -> Screens.texts(sorter).contains("一号仓"));
        // The list is laid out again on each poll, because its groups come only after the
        // backend's reply.
        Screens.waitFor("the pick list", () -> {
            layout(sorter);
            return groups(sorter.getWindow().getDecorView()) == 1;
        });
    }

    @Test
    public void tickedOrdersBecomeThePickersPick() {
        SorterOrderListActivity sorter = Robolectric.buildActivity(SorterOrderListActivity.class).setup().get();
        // page answers an empty list while the fragment or its view is not made yet, so the wait
        // can poll from the start.
        Screens.waitFor("the pick list", () -> page(sorter, sorter.waitOrderList).contains("D202612140003"));
        clickText(sorter.waitOrderList.getView(), "D202612140003");
        Screens.waitFor("the order's lines", () -> page(sorter, sorter.waitOrderList).contains("应拣数量：2"));
        // Ticks the order, then the button hands the ticked order to the picker; the pick tab then
        // counts one order.
        sorter.waitOrderList.getView().findViewById(R.id.sorterCheckBox).performClick();
        sorter.waitOrderList.getView().findViewById(R.id.sorterButton).performClick();
        Screens.waitFor("the pick in hand", () -> page(sorter, sorter.pickGoodsList).contains("订单数量：1"));
        JsonObject bill = backend.table("pickBills").get(1).getAsJsonObject();
        // Three fields joined into one string, so a single assert reports all of them when one
        // differs.
        assertEquals("A 10001 W01", bill.get("STATUS_FLG").getAsString() + " " + bill.get("PICK_USER_NO").getAsString()
                + " " + bill.get("WH_C").getAsString());
        assertTrue(page(sorter, sorter.pickGoodsList).contains("矿泉水"));
    }

    @Test
    public void aDeliveredWaybillLeavesTheOpenList() {
        WayBillActivity waybills = Robolectric.buildActivity(WayBillActivity.class,
                new Intent().putExtra("MAIN_MENU_ID", "72")).setup().get();
        layout(waybills);
        // Three open waybills; after a click on the 配送完成 text in a row, the list is awaited with
        // two rows.
        clickText(list(waybills, R.id.fr_uncarry_recycleview, 3), "配送完成");
        list(waybills, R.id.fr_uncarry_recycleview, 2);
        assertEquals("DELIVERED", backend.table("wayBills").get(0).getAsJsonObject().get("TRANS_STATUS").getAsString());
    }

    @Test
    public void waybillTabsKeepTheirListsWhenThePhoneTurns() {
        org.robolectric.android.controller.ActivityController<WayBillActivity> turned = Robolectric.buildActivity(
                WayBillActivity.class, new Intent().putExtra("MAIN_MENU_ID", "72")).setup();
        list(turned.get(), R.id.fr_uncarry_recycleview, 3);
        // recreate runs the activity through a configuration change; the open list must come back
        // with its three rows.
        turned.recreate();
        list(turned.get(), R.id.fr_uncarry_recycleview, 3);
        // Waits until the backend reports itself quiet for 300, then idles the looper once more so
        // that the replies it sent are handled.
        Screens.waitFor("both tabs' replies", () -> backend.quietFor(300));
        Screens.waitFor("their handling", () -> true);
        // the finished tab (no finished waybill) lists none of the open ones
        java.util.List<RecyclerView> lists = new ArrayList<>();
        // every match is collected (add answers true, so the walk goes on)
        Screens.first(turned.get().getWindow().getDecorView(), v -> v.getId() == R.id.fr_uncarry_recycleview
                && v instanceof RecyclerView && !lists.add((RecyclerView) v));
        // Two lists share the id after recreate, one per tab; their rows add up to the three open
        // waybills, so neither tab holds a duplicate.
        assertEquals(2, lists.size());
        assertEquals(3, lists.get(0).getAdapter().getItemCount() + lists.get(1).getAdapter().getItemCount());
    }

    @Test
    public void waybillDetailLeadsToTheRouteBetweenSenderAndReceiver() {
        WayBillActivity waybills = Robolectric.buildActivity(WayBillActivity.class,
                new Intent().putExtra("MAIN_MENU_ID", "72")).setup().get();
        layout(waybills);
        // The layout above makes the first row exist for getChildAt(0).
        list(waybills, R.id.fr_uncarry_recycleview, 3).getChildAt(0).performClick();
        Intent next = shadowOf(waybills).getNextStartedActivity();
        WayBillDetailActivity detail = Robolectric.buildActivity(WayBillDetailActivity.class, next).setup().get();
        Screens.waitFor("the waybill's goods", () -> Screens.texts(detail).contains("冰红茶"));
        detail.findViewById(R.id.imagebutton_right).performClick();
        Intent nav = shadowOf(detail).getNextStartedActivity();
        // A tolerance of 1e-9 compares the double extra exactly enough; 0 is the default if the
        // extra is missing.
        assertEquals(39.91, nav.getDoubleExtra("RECEIVER_LATITUDE", 0), 1e-9);
        WayBillMapNavActivity route = Robolectric.buildActivity(WayBillMapNavActivity.class, nav).setup().get();
        MapView map = (MapView) route.findViewById(R.id.mapViewWay);
        // The map has overlays only once a route is drawn between the two points.
        Screens.waitFor("the route", () -> !map.getMap().getOverlays().isEmpty());
    }

    @Test
    public void splittingALineIntoBottlesScalesItAndStoresItsDifference() {
        CourierOrderConfirmActivity confirm = openFirstOrder();
        // The line's remark view appears only after the lines load and a layout pass creates their
        // rows.
        Screens.waitFor("the lines", () -> {
            layout(confirm);
            return confirm.findViewById(R.id.item_courier_goods_remark) != null;
        });
        confirm.findViewById(R.id.item_courier_goods_remark).performClick();
        Intent intent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        PriceVarianceActivity variance = Robolectric.buildActivity(PriceVarianceActivity.class, intent).setup().get();
        variance.findViewById(R.id.tv_changeoffline_diff).performClick();
        // popup answers only a showing popup window, so the wait ends when the unit chooser opens.
        Screens.waitFor("the units", () -> popup() != null);
        clickText(popup().getContentView(), "冰红茶 瓶(1箱=12瓶)");
        TextView count = (TextView) variance.findViewById(R.id.num_con);
        // Choosing bottles with 1 case = 12 bottles turns the line's count into bottles: 72
        // bottles, which is 6 cases × 12, as the UOM_QTY of 6 in the rejection test.
        Screens.waitFor("the split", () -> "72".equals(count.getText().toString()));
        assertTrue(Screens.texts(variance).contains("不足一件或者其他原因请直接输入扣减金额(单价:3.00元)"));
        // 70 of the 72 bottles delivered and 2 deducted: the shortage is (72 − 70) × 3.00 = 6.00,
        // plus 2.00 gives DIFF_AMOUNT 8.00; the order's S_AMOUNT goes from 216.00 to 70 × 3.00 −
        // 2.00 = 208.00.
        count.setText("70");
        ((TextView) variance.findViewById(R.id.price)).setText("2");
        variance.findViewById(R.id.button_ok).performClick();
        Screens.waitFor("the difference", variance::isFinishing);
        CourierGoodsItemInfo line = ((ArrayList<CourierGoodsItemInfo>) shadowOf(variance).getResultIntent()
                .getSerializableExtra("CourierGoodsItemInfo")).get(0);
        // The net price handed back is per bottle, 3.000000, the same 3.00 the hint shows as unit
        // price.
        assertEquals("3.000000", line.netPrice);
        JsonObject row = backend.table("deliveryItems").get(0).getAsJsonObject();
        // MODEL_NUM 1 and STK_C S1001P are the bottle unit's values chosen in the popup.
        assertEquals("S1001P 72 3 1 70 2.0", row.get("STK_C").getAsString() + " " + row.get("UOM_QTY").getAsString() + " "
                + row.get("NET_PRICE").getAsString() + " " + row.get("MODEL_NUM").getAsString() + " "
                + row.get("QTY1").getAsString() + " " + row.get("DIFF_MISC_AMT").getAsString());
        JsonObject order = backend.table("deliveryOrders").get(0).getAsJsonObject();
        assertEquals("8.00 208.00 8.00", row.get("DIFF_AMOUNT").getAsString() + " "
                + order.get("S_AMOUNT").getAsString() + " " + order.get("DIFF_MISC_AMT").getAsString());
    }

    @Test
    public void aDeductionAboveOneUnitsPriceIsRefused() {
        CourierOrderConfirmActivity confirm = openFirstOrder();
        Screens.waitFor("the lines", () -> {
            layout(confirm);
            return confirm.findViewById(R.id.item_courier_goods_remark) != null;
        });
        confirm.findViewById(R.id.item_courier_goods_remark).performClick();
        Intent intent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        PriceVarianceActivity variance = Robolectric.buildActivity(PriceVarianceActivity.class, intent).setup().get();
        ((TextView) variance.findViewById(R.id.price)).setText("40");
        variance.findViewById(R.id.button_ok).performClick();
        java.util.List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        assertTrue(Screens.texts(toasts.get(toasts.size() - 1).getView()).contains("扣减金额不能大于单件金额"));
        // No DIFF_MISC_AMT on the row shows that nothing reached the backend.
        assertTrue(!variance.isFinishing() && !backend.table("deliveryItems").get(0).getAsJsonObject().has("DIFF_MISC_AMT"));
    }

    @Test
    public void aReturnLineWithAnEmptySplitIsPricedByItsWholeCount() {
        for (com.google.gson.JsonElement item : backend.table("deliveryItems")) {
            if ("50041".equals(item.getAsJsonObject().get("PK_NO").getAsString())) {
                item.getAsJsonObject().addProperty("LC_RATE", "");   // as a return line saved with its split left empty
            }
        }
        CourierOrderListActivity courier = openCourierOrders();
        courier.findViewById(R.id.order_doing).performClick();
        RecyclerView orders = list(courier, R.id.order_list, 4);
        // Scrolls the fourth order into view and lays it out, so its row exists for clickText to
        // find.
        orders.scrollToPosition(3);
        layout(courier);
        clickText(orders, "R202612140001");
        Screens.waitFor("the order's lines", () -> shadowOf(courier).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(courier).getNextStartedActivityForResult().intent;
        CourierOrderConfirmActivity confirm = Robolectric.buildActivity(CourierOrderConfirmActivity.class, intent).setup().get();
        Screens.waitFor("the return line", () -> {
            layout(confirm);
            return Screens.texts(confirm).contains("冰红茶");
        });
        // The line with an empty split must still be priced; ￥36.00 is the amount expected on the
        // confirm screen.
        assertTrue(Screens.texts(confirm).contains("￥36.00"));
    }

    @Test
    public void returnedGoodsPageSetsTheOrdersSettlementWay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PsddBackGoodsSuccessActivity.class)
                .putExtra(PsddBackGoodsSuccessActivity.BACKGOODS_MONEYNUM, "-36")
                .putExtra(PsddBackGoodsSuccessActivity.BACKGOODS_PKNOS, "5001");
        PsddBackGoodsSuccessActivity page = Robolectric.buildActivity(PsddBackGoodsSuccessActivity.class, intent).setup().get();
        assertTrue(Screens.texts(page).contains("应收金额：-36.00元"));
        page.findViewById(R.id.psdd_returngoods_jiesuan).performClick();
        Screens.waitFor("the settlement ways", () -> popup() != null);
        clickText(popup().getContentView(), "欠款");
        JsonObject order = backend.table("deliveryOrders").get(0).getAsJsonObject();
        // The order row is read on each poll until the chosen way is written to PAY_NOTE1.
        Screens.waitFor("the new way", () -> "欠款".equals(order.get("PAY_NOTE1").getAsString()));
        assertEquals("Y", order.get("PAY_FLG").getAsString());
        Screens.waitFor("the label", () -> Screens.texts(page).contains("欠款"));
    }

    @Test
    public void aRefusedSettlementWayIsNotToldAsChanged() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PsddBackGoodsSuccessActivity.class)
                .putExtra(PsddBackGoodsSuccessActivity.BACKGOODS_MONEYNUM, "-36")
                .putExtra(PsddBackGoodsSuccessActivity.BACKGOODS_PKNOS, "9999");
        PsddBackGoodsSuccessActivity page = Robolectric.buildActivity(PsddBackGoodsSuccessActivity.class, intent).setup().get();
        page.findViewById(R.id.psdd_returngoods_jiesuan).performClick();
        Screens.waitFor("the settlement ways", () -> popup() != null);
        clickText(popup().getContentView(), "欠款");
        // Waits until the backend has been quiet for 300, then idles once more so that the refusal
        // is handled before the asserts.
        Screens.waitFor("the reply", () -> backend.quietFor(300));
        Screens.waitFor("its handling", () -> true);
        assertEquals("没有该订单", Screens.toast());
        assertFalse(Screens.texts(page).contains("欠款"));
    }

    @Test
    public void pickerClaimsASortingBillAndFinishesItsGoods() {
        SorterOrderListActivity sorter = Robolectric.buildActivity(SorterOrderListActivity.class).setup().get();
        // The sorting tab's bill FJ001 is ticked, then 去拣货 claims it for the signed-in picker
        // 10001 with status A.
        Screens.waitFor("the sorting bill", () -> page(sorter, sorter.sortingOrderList).contains("FJ001"));
        sorter.sortingOrderList.getView().findViewById(R.id.sorterCheckBox).performClick();
        clickText(sorter.sortingOrderList.getView(), "去拣货");
        JsonObject bill = backend.table("pickBills").get(0).getAsJsonObject();
        Screens.waitFor("the claim", () -> "A".equals(bill.get("STATUS_FLG").getAsString()));
        assertEquals("10001", bill.get("PICK_USER_NO").getAsString());
        Screens.waitFor("the goods", () -> page(sorter, sorter.pickGoodsList).contains("冰红茶"));
        clickText(sorter.pickGoodsList.getView(), "提交");
        // 提交 moves the bill from A to F, and both its orders move to the done tab.
        Screens.waitFor("the finish", () -> "F".equals(bill.get("STATUS_FLG").getAsString()));
        Screens.waitFor("its orders done", () -> page(sorter, sorter.successOrderList)
                .containsAll(java.util.Arrays.asList("D202612140001", "D202612140002")));
        clickText(sorter.successOrderList.getView(), "D202612140001");
        Screens.waitFor("its line", () -> page(sorter, sorter.successOrderList).contains("冰红茶"));
        // Once finished, no line of the order may show a picked count of 0.
        assertTrue(!page(sorter, sorter.successOrderList).contains("实拣数量：0"));
    }

    @Test
    public void aPickedCountIsKeptOnTheGoodsOrdersInTurn() {
        // With STK_QTY 11 on the goods row and the second goods order given the same stock code
        // S1001, both orders share the goods.
        backend.table("pickGoods").get(0).getAsJsonObject().addProperty("STK_QTY", "11");
        JsonObject second = backend.table("pickGoodsOrders").get(1).getAsJsonObject();
        second.addProperty("STK_C", "S1001");
        SorterOrderListActivity sorter = pickingPage(backend.table("pickBills").get(0).getAsJsonObject());
        Screens.waitFor("the goods", () -> page(sorter, sorter.pickGoodsList).contains("冰红茶"));
        sorter.pickGoodsList.getView().findViewById(R.id.real_num_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.num_con)).setText("8");
        dialog.findViewById(R.id.button_ok).performClick();
        Screens.waitFor("the count kept", () -> "2".equals(second.get("QTY1").getAsString()));
        assertEquals("6", backend.table("pickGoodsOrders").get(0).getAsJsonObject().get("QTY1").getAsString());
    }

    @Test
    public void cancellingAPickReturnsTheBillToSorting() {
        JsonObject bill = backend.table("pickBills").get(0).getAsJsonObject();
        SorterOrderListActivity sorter = pickingPage(bill);
        Screens.waitFor("the bill in hand", () -> page(sorter, sorter.pickGoodsList).contains("FJ001"));
        clickText(sorter.pickGoodsList.getView(), "取消");
        Screens.waitFor("the cancel", () -> "W".equals(bill.get("STATUS_FLG").getAsString()));
        assertEquals("", bill.get("PICK_USER_NO").getAsString());
    }

    /** The sorting bill claimed by the signed-in picker, and the sorter opened on its 拣货中 tab. */
    private static SorterOrderListActivity pickingPage(JsonObject bill) {
        // The same status A and picker 10001 that a claim writes, set on the bill before the
        // screen loads.
        bill.addProperty("STATUS_FLG", "A");
        bill.addProperty("PICK_USER_NO", "10001");
        SorterOrderListActivity sorter = Robolectric.buildActivity(SorterOrderListActivity.class).setup().get();
        // The pick fragment's field is set only once the pager makes it; the tab is clicked after
        // that.
        Screens.waitFor("the pages", () -> sorter.pickGoodsList != null);
        sorter.findViewById(R.id.sorterPicking).performClick();
        return sorter;
    }

    /** The texts of a pager page once its fragment is made and shown. */
    private static java.util.List<String> page(Activity activity, android.support.v4.app.Fragment fragment) {
        layout(activity);
        // An empty list, rather than null, while the fragment or its view is missing, so callers
        // can call contains at once.
        return fragment == null || fragment.getView() == null ? new ArrayList<>() : Screens.texts(fragment.getView());
    }

    private static PopupWindow popup() {
        // Only a popup still showing counts; a dismissed earlier one gives null.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** Clicks the view showing that text, or its nearest clickable parent. */
    private static void clickText(View root, String text) {
        // The text must be shown; find gives null otherwise and the loop fails at once.
        View view = Screens.find(root, text);
        // Climbs while the view is not clickable, stopping at the root, whose parent is not a
        // View.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private CourierOrderListActivity openCourierOrders() {
        CourierOrderListActivity courier = Robolectric.buildActivity(CourierOrderListActivity.class).setup().get();
        // Laid out once so its lists are measured before a test looks for rows.
        layout(courier);
        return courier;
    }

    private CourierOrderConfirmActivity openFirstOrder() {
        CourierOrderListActivity courier = openCourierOrders();
        courier.findViewById(R.id.order_doing).performClick();
        RecyclerView orders = list(courier, R.id.order_list, 4);
        // The fourth order opens its lines for a result; the wait polls until that start is
        // recorded.
        orders.getChildAt(0).performClick();
        Screens.waitFor("the order's lines", () -> shadowOf(courier).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(courier).getNextStartedActivityForResult().intent;
        CourierOrderConfirmActivity confirm = Robolectric.buildActivity(CourierOrderConfirmActivity.class, intent).setup().get();
        layout(confirm);
        return confirm;
    }

    private static void sure(Activity activity, String tag) {
        // Confirm dialogs are DialogFragments in the framework fragment manager, found by tag once
        // shown.
        Screens.waitFor("the dialog", () -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // dialog_common_tv_sure is the dialog's confirm button.
        dialog.getDialog().findViewById(R.id.dialog_common_tv_sure).performClick();
    }

    /** The shown list with that id (the pager's pages reuse ids) once it holds that many rows. */
    private static RecyclerView list(Activity activity, int id, int count) {
        // A one-slot array, because the lambda may only capture effectively final locals.
        RecyclerView[] found = new RecyclerView[1];
        Screens.waitFor("a list of " + count, () -> {
            layout(activity);
            // The window is laid out again on each poll, so rows arriving from a reply get made.
            found[0] = find(activity.getWindow().getDecorView(), id, count);
            return found[0] != null;
        });
        return found[0];
    }

    private static RecyclerView find(View view, int id, int count) {
        // Both the id and the adapter's count must match, so a page with the same id but another
        // row count is passed over.
        if (view.getId() == id && view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() == count) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((android.view.ViewGroup) view).getChildAt(i), id, count);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The pick orders shown in the wait tab's list. */
    private static int groups(View view) {
        if (view.getId() == R.id.sorterRv && view instanceof android.widget.ExpandableListView
                && ((android.widget.ExpandableListView) view).getExpandableListAdapter() != null) {
            // Only a list with an adapter is counted; its group count is the number of orders.
            return ((android.widget.ExpandableListView) view).getExpandableListAdapter().getGroupCount();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                int count = groups(((android.view.ViewGroup) view).getChildAt(i));
                // A list with no groups is passed over and the search goes on; 0 when none is
                // found.
                if (count > 0) {
                    return count;
                }
            }
        }
        return 0;
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force a 720×1280 window whatever the views ask for, and the layout pass
        // then places every view and lets the lists create their rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }
}
