/*
 * Drives the door-to-door car-sale flow under Robolectric against a local backend: the 车销 menu,
 * selling truck goods to a shop through the goods, confirm, discount and pay screens, price
 * minimums, gift orders, cancelling, searching, returns to the truck and loading orders. Views are
 * found by their text, then walked up to the nearest clickable parent and clicked. Work that ends
 * in the background is awaited on the backend's tables or on the screen text. Screens built
 * through open are kept so that tearDown can destroy them before clearing preferences and stopping
 * the backend.
 */
package com.welribex.app.afieldserviceoa.activity.carsell;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.activity.CarSellNewBackBillActivity;
import com.welribex.app.afieldserviceoa.activity.CommonH5Activity;
import com.welribex.app.afieldserviceoa.activity.SampleHolderActivity;
import com.welribex.app.afieldserviceoa.activity.backstock.BackStockActivity;
import com.welribex.app.afieldserviceoa.fragment.workplatform.WorkPlatFormFragment;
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

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Door-to-door car sell: J43 car-sale home, J45 returns back to the truck, J46 loading order. */
@RunWith(RobolectricTestRunner.class)
public class CarSellDoorTest {
    private Backend backend;
    private SharedPreferencesUtil sp;
    /**
     * Controllers of the screens built through open, in opening order. Screens built directly with
     * Robolectric.buildActivity are not in it and are destroyed by their own test or not at all.
     */
    private final java.util.List<ActivityController<? extends Activity>> opened = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.clear();
        // The user name, user id and vendor user name set here come back in the car-sale URL
        // checked by the first test.
        sp.setUserName("zhangsan");
        sp.setLoginName("zhangsan");
        sp.setUserId("10001");
        sp.setNikeName("张三");
        sp.setVendorUserName("zhangsan");
        // No picks left in qpwa.db from an earlier test.
        new com.welribex.app.afieldserviceoa.core.db.SelftCarSellOrderGoodDbManager().clearDb();
    }

    @After
    public void tearDown() {
        // The car-sell screens listen on the app-wide event bus until they are destroyed.
        for (ActivityController<? extends Activity> screen : opened) {
            screen.pause().stop().destroy();
        }
        sp.clear();
        backend.stop();
    }

    @Test
    public void chexiaoMenuOpensTheCarSalePageForAThirdPartyTruck() {
        // A bare host activity with the work platform fragment stands in for the main screen;
        // tapping 车销 starts the next screen.
        FragmentActivity main = tapChexiao();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("key_url");
        // The URL is passed as the message of each assertion, so a failure prints the whole
        // address.
        assertTrue(url, url.startsWith("https://h5.example/"));
        assertTrue(url, url.contains("#/carsale?userId=10001&userName=zhangsan&vendorUserName=zhangsan"));
        // The tap also stores truck type Y in preferences.
        assertEquals("Y", sp.getTruckType());
    }

    @Test
    public void leftoverTruckGoodsAskForABackBillFirst() {
        // The first truck user row gets a message and isOldData Y before the menu is tapped. The
        // tap then opens a dialog holder with that message instead of the car-sale page.
        JsonObject truck = backend.table("truckUsers").get(0).getAsJsonObject();
        truck.addProperty("msgTruck", "车上还有商品未回库");
        truck.addProperty("isOldData", "Y");
        FragmentActivity main = tapChexiao();
        Intent dialog = shadowOf(main).getNextStartedActivity();
        assertEquals(SampleHolderActivity.class.getName(), dialog.getComponent().getClassName());

        Activity holder = open(SampleHolderActivity.class, dialog);
        Screens.waitFor("message", () -> Screens.texts(holder).contains("车上还有商品未回库"));
        // The cancel button of the dialog starts a new back bill and finishes the holder.
        holder.findViewById(R.id.tv_modifypricedialog_cancel).performClick();
        assertEquals(CarSellNewBackBillActivity.class.getName(),
                shadowOf(holder).getNextStartedActivity().getComponent().getClassName());
        assertTrue(holder.isFinishing());
    }

    @Test
    public void truckGoodsAreSoldToAShopWithADiscount() {
        // shop() gives the manager screen shop 20001 and its user and area.
        Activity manager = open(SelfCarSellManagerActivity.class, shop());
        addWater(manager, 2, null);
        Screens.waitFor("selected", () -> Screens.texts(manager).contains("已选2件"));

        manager.findViewById(R.id.tv_makesure_segegoodumbers_todelete).performClick();
        Intent confirm = shadowOf(manager).getNextStartedActivity();
        assertEquals(OrderCofimActivity.class.getName(), confirm.getComponent().getClassName());
        Activity order = open(OrderCofimActivity.class, confirm);
        // Two boxes make ￥48.00, so one box costs 24.00; the discount of 4 below brings it to
        // ￥44.00. The text is searched after laying the screen out, because the goods list makes
        // its rows only then.
        Screens.waitFor("order total", () -> Screens.find(laidOut(order.getWindow().getDecorView()), "￥48.00") != null);

        discountBy4(order);
        assertTrue(Screens.texts(order).contains("￥44.00"));

        // The head title acts as the submit control on this screen. The saved order keeps AMOUNT
        // at the price before the discount and oamount after it.
        order.findViewById(R.id.tv_head_title).performClick();
        Screens.waitFor("pay screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(SampleHolderActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getExtras().toString().contains("44.00"));
        JsonObject saved = last(backend.table("orders"));
        assertEquals("48.00", saved.get("AMOUNT").getAsString());
        assertEquals("44.00", saved.get("oamount").getAsString());
        // carts is one JSON string, so the quantity is matched as text.
        assertTrue(saved.get("carts").getAsString().contains("\"uomqty\":\"2\""));
        assertEquals("6900000000011", saved.getAsJsonArray("orderItem").get(0).getAsJsonObject().get("PLU_C").getAsString());
        assertTrue(saved.get("MAS_NO").getAsString().startsWith("CX"));
        // Selling the two boxes leaves 28 both in the sale goods row and in the truck stock row.
        assertEquals("28", backend.table("truckSaleGoods").get(0).getAsJsonObject().get("STOCK").getAsString());
        assertEquals(28, backend.table("truckStock").get(0).getAsJsonObject().get("STK_QTY").getAsInt());
    }

    @Test
    public void aGoodsRowDeletedFromTheOrderIsNotCharged() {
        Activity manager = open(SelfCarSellManagerActivity.class, shop());
        addWater(manager, 2, null);
        Screens.waitFor("selected", () -> Screens.texts(manager).contains("已选2件"));
        // The category text itself has no listener, so the loop climbs parents until one has a
        // click listener; 食品 then shows the goods that include 方便面.
        View food = Screens.find(manager.getWindow().getDecorView(), "食品");
        while (!food.hasOnClickListeners()) {
            food = (View) food.getParent();
        }
        food.performClick();
        addGoods(manager, "方便面", 1, null);
        Screens.waitFor("selected", () -> Screens.texts(manager).contains("已选3件"));
        manager.findViewById(R.id.tv_makesure_segegoodumbers_todelete).performClick();
        Activity order = open(OrderCofimActivity.class, shadowOf(manager).getNextStartedActivity());
        // Three items make ￥50.00, so one 方便面 adds 2.00 to the 48.00 of the two boxes.
        Screens.waitFor("order total", () -> Screens.find(laidOut(order.getWindow().getDecorView()), "￥50.00") != null);
        discountBy4(order);

        // The deleted row's price and the discount on the old total both leave the order.
        View row = Screens.find(laidOut(order.getWindow().getDecorView()), "方便面");
        // Climbs from the row's text to the SwipeMenuLayout that wraps the row and holds its
        // hidden menu.
        while (!(row instanceof com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout)) {
            row = (View) row.getParent();
        }
        com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout swipe = (com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout) row;
        // Opening with a duration of 0, then computeScroll, settles the swipe at once, so the 删除
        // button is in place to be found and clicked.
        swipe.smoothOpenRightMenu(0);
        swipe.computeScroll();
        View delete = Screens.find(swipe, "删除");
        while (!delete.hasOnClickListeners()) {
            delete = (View) delete.getParent();
        }
        delete.performClick();
        Screens.waitFor("one row left", () -> Screens.find(laidOut(order.getWindow().getDecorView()), "方便面") == null);

        order.findViewById(R.id.tv_head_title).performClick();
        Screens.waitFor("pay screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        JsonObject saved = last(backend.table("orders"));
        // 50.00 less the deleted row's 2.00 gives 48.00, and S_AMOUNT matches it.
        assertEquals("48.00", saved.get("AMOUNT").getAsString());
        assertEquals("48.00", saved.get("S_AMOUNT").getAsString());
    }

    @Test
    public void aUnitPriceBelowTheMinimumIsRefused() {
        Activity manager = open(SelfCarSellManagerActivity.class, shop());
        com.welribex.app.afieldserviceoa.activity.carsell.dialog.ModifyPriceDialogFragment price =
                new com.welribex.app.afieldserviceoa.activity.carsell.dialog.ModifyPriceDialogFragment("S001", "shop20001", "24", "24");
        double[] taken = {0};
        // taken stays 0 while a price is refused, since only an accepted price reaches the
        // callback.
        price.setOnPriceModifyCallBack(p -> taken[0] = p);
        price.show(manager.getFragmentManager(), "price");
        Screens.waitFor("price dialog", () -> price.getView() != null);
        // The dialog asks the backend for the minimum with oper getTruckMinPrice. The test waits
        // for that form, then until backend.quietFor(100) holds, so the reply is handled before
        // any price is typed.
        Screens.waitFor("minimum", () -> backend.lastForm() != null && "getTruckMinPrice".equals(backend.lastForm().get("oper")));
        Screens.waitFor("minimum", () -> backend.quietFor(100));
        android.widget.EditText input = price.getView().findViewById(R.id.et_carsellorderdialogmodify_price);

        input.setText("18");
        price.getView().findViewById(R.id.bt_carsellorderdialog_sure).performClick();
        // The minimum is 20.0: 18 is refused with a toast and no callback, while 22 passes and
        // reaches the callback.
        assertEquals("售价不能低于20.0", Screens.toast());
        assertEquals(0, taken[0], 0);
        input.setText("22");
        price.getView().findViewById(R.id.bt_carsellorderdialog_sure).performClick();
        assertEquals(22, taken[0], 0);
    }

    @Test
    public void aGiftOrderOfNoAmountIsSettledAtOnce() {
        Activity manager = open(SelfCarSellManagerActivity.class, shop());
        // Checking the 赠品 sales type makes the single box cost nothing, so the total is ￥0.00.
        addWater(manager, 1, "赠品");
        Screens.waitFor("selected", () -> Screens.texts(manager).contains("已选1件"));
        manager.findViewById(R.id.tv_makesure_segegoodumbers_todelete).performClick();
        Activity order = open(OrderCofimActivity.class, shadowOf(manager).getNextStartedActivity());
        Screens.waitFor("order total", () -> Screens.find(laidOut(order.getWindow().getDecorView()), "￥0.00") != null);

        // A zero total is settled on submit without a pay screen: the confirm screen finishes, and
        // the saved order has PAY_FLG Y.
        order.findViewById(R.id.tv_head_title).performClick();
        Screens.waitFor("settled", order::isFinishing);
        JsonObject saved = last(backend.table("orders"));
        assertEquals("0.00", saved.get("AMOUNT").getAsString());
        assertEquals("Y", saved.get("PAY_FLG").getAsString());
    }

    @Test
    public void aSaleCancelledOnItsPayScreenLeavesItThoughTheDialogWasClosedFirst() {
        Activity manager = open(SelfCarSellManagerActivity.class, shop());
        addWater(manager, 2, null);
        Screens.waitFor("selected", () -> Screens.texts(manager).contains("已选2件"));
        manager.findViewById(R.id.tv_makesure_segegoodumbers_todelete).performClick();
        Activity order = open(OrderCofimActivity.class, shadowOf(manager).getNextStartedActivity());
        Screens.waitFor("order total", () -> Screens.find(laidOut(order.getWindow().getDecorView()), "￥48.00") != null);
        order.findViewById(R.id.tv_head_title).performClick();
        Screens.waitFor("pay screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        Activity pay = open(SampleHolderActivity.class, shadowOf(order).getNextStartedActivity());
        // The pay screen has to show 取消订单 and the backend has to go quiet before the cancel is
        // tapped, so no earlier request is still answering.
        Screens.waitFor("pay screen", () -> Screens.find(pay.getWindow().getDecorView(), "取消订单") != null && backend.quietFor(100));
        View cancel = Screens.find(pay.getWindow().getDecorView(), "取消订单");
        while (!cancel.hasOnClickListeners()) {
            cancel = (View) cancel.getParent();
        }
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cancel tap shows a confirm dialog with this tag; the looper was idled above so the
        // dialog is attached.
        DialogFragment sure = (DialogFragment) pay.getFragmentManager().findFragmentByTag("makeSureCancleDialog");
        // hold(true) keeps the backend from answering, so the cancel request is still pending when
        // the dialog's own cancel button closes it. The finally block releases the backend even if
        // a click throws.
        backend.hold(true);   // the cancel is still on its way when the dialog is closed
        try {
            sure.getView().findViewById(R.id.tv_ordercancledialog_makesure).performClick();
            sure.getView().findViewById(R.id.tv_ordercancledialog_cancle).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            backend.hold(false);
        }
        // After release, the held reply still finishes the pay screen and shows its toast, and the
        // two boxes go back, so truck stock is 30 again.
        Screens.waitFor("cancelled", pay::isFinishing);
        assertEquals("取消成功", Screens.toast());
        assertEquals(30, backend.table("truckStock").get(0).getAsJsonObject().get("STK_QTY").getAsInt());
    }

    @Test
    public void aSearchEnteredWithTheKeyIsCancelledByItsButton() {
        Activity search = open(SelfCarSellSearchManagerActivity.class, shop());
        View screen = search.getWindow().getDecorView();
        // The list has to show 矿泉水 before the search, so its disappearance afterwards shows the
        // filter worked.
        Screens.waitFor("goods", () -> Screens.find(laidOut(screen), "矿泉水") != null);
        android.widget.EditText words = search.findViewById(R.id.et_searchwithscan);
        TextView button = search.findViewById(R.id.tv_searchwithscan_search);
        words.setText("方便");
        Screens.enter(search, words);
        // Searching 方便 leaves 矿泉水 out. The button turns into 取消, and tapping it empties the words
        // and brings the full list back.
        Screens.waitFor("found", () -> Screens.find(laidOut(screen), "矿泉水") == null);
        assertEquals("取消", button.getText().toString());
        button.performClick();
        Screens.waitFor("all goods", () -> Screens.find(laidOut(screen), "矿泉水") != null);
        assertEquals("", words.getText().toString());
    }

    /** Taps 加入 on 矿泉水, takes count boxes (of the given sales type, if any) and adds them to the order. */
    private static void addWater(Activity manager, int count, String salesType) {
        addGoods(manager, "矿泉水", count, salesType);
    }

    /** Taps 加入 on the named goods, takes count of its first unit (of the given sales type, if any) and adds them to the order. */
    private static void addGoods(Activity manager, String name, int count, String salesType) {
        // Waits for both the goods name and the 饮料 category, so the categories have loaded too.
        // The first lookup lays the screen out so list rows exist.
        Screens.waitFor("goods and categories", () -> Screens.find(laidOut(manager.getWindow().getDecorView()), name) != null
                && Screens.find(manager.getWindow().getDecorView(), "饮料") != null);
        View row = Screens.find(manager.getWindow().getDecorView(), name);
        // Climbs from the goods name to the row that holds the add icon.
        while (row.findViewById(R.id.iv_addcarsellsgoodstoorder) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_addcarsellsgoodstoorder).performClick();
        // The add dialog is looked up by the tag it is shown with, and the test waits until its
        // view exists, since the click only schedules it.
        Screens.waitFor("add dialog", () -> manager.getFragmentManager().findFragmentByTag("") != null
                && manager.getFragmentManager().findFragmentByTag("").getView() != null);
        View add = manager.getFragmentManager().findFragmentByTag("").getView();
        if (salesType != null) {
            Screens.waitFor("sales types", () -> Screens.find(add, salesType) != null);
            View type = Screens.find(add, salesType);
            // Climbs from the sales type text to the row that holds its checkbox.
            while (type.findViewById(R.id.ch_goodsalestype_select) == null) {
                type = (View) type.getParent();
            }
            ((android.widget.CheckBox) type.findViewById(R.id.ch_goodsalestype_select)).setChecked(true);
        }
        // The first child of the unit container is the first unit's counter; each click on its
        // right-hand control adds one, so count clicks give count.
        View box = ((android.view.ViewGroup) add.findViewById(R.id.ll_addgoostosale_stkc)).getChildAt(0);
        for (int i = 0; i < count; i++) {
            box.findViewById(R.id.iv_addsubview_right).performClick();
        }
        add.findViewById(R.id.ll_dailog_addgoodsincarsell_addcart).performClick();
    }

    /** Gives the order on the confirm screen a discount of 4 through its discount screen. */
    private void discountBy4(Activity order) {
        // This control opens the discount screen in a dialog holder. 4 is typed there and
        // confirmed, and the wait ends once the order shows 优惠金额：4.00.
        order.findViewById(R.id.tv_orderCofim_6).performClick();
        Activity discount = open(SampleHolderActivity.class, shadowOf(order).getNextStartedActivity());
        Screens.waitFor("discount screen", () -> discount.findViewById(R.id.et_subsalesprice) != null);
        ((android.widget.EditText) discount.findViewById(R.id.et_subsalesprice)).setText("4");
        discount.findViewById(R.id.tv_confirm).performClick();
        Screens.waitFor("discounted", () -> Screens.texts(order).contains("优惠金额：4.00"));
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume, so its views exist when get
        // returns.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static Intent shop() {
        // The same shop is used by every sale and search test here.
        return new Intent().putExtra("shopid", "20001").putExtra("shopname", "东风便利店")
                .putExtra("shopusername", "shop20001").putExtra("areaid", "3357");
    }

    @Test
    public void returnedGoodsGoBackToTheTruck() {
        // The goodgocar bridge message from the car-sale page starts the back stock screen.
        ActivityController<CommonH5Activity> page = Robolectric.buildActivity(CommonH5Activity.class,
                new Intent().putExtra("key_url", "https://h5.example/#/carsale")).setup();
        ((com.github.lzyzsd.jsbridge.BridgeWebView) page.get().findViewById(R.id.webView))
                .dispatchMessage("goodgocar", "", null);
        Intent next = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(BackStockActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<BackStockActivity> back = Robolectric.buildActivity(BackStockActivity.class, next).setup();
        BackStockActivity stock = back.get();
        // Both return bills have to be listed. Confirming them adds one returnsToTruck row and
        // brings truck stock to 32.
        Screens.waitFor("returns", () -> Screens.find(laidOut(stock.getWindow().getDecorView()), "TH20261211001") != null);
        assertTrue(Screens.texts(stock).contains("TH20261210001"));
        stock.findViewById(R.id.btn_backstock_confirm).performClick();
        Screens.waitFor("back on the truck", () -> backend.table("returnsToTruck").size() == 1);
        assertEquals(32, backend.table("truckStock").get(0).getAsJsonObject().get("STK_QTY").getAsInt());
        Screens.waitFor("message", () -> Screens.toast() != null && Screens.toast().equals("退货回车成功"));
        // These controllers are not in opened, so they are destroyed here by hand.
        back.destroy();
        page.destroy();
    }

    @Test
    public void scannedLoadingOrderIsShownAndMovedOn() {
        // The screen loads loading order ZC20261214001. Its button then steps from 接收 to 装车 to
        // 已装车, ending disabled and with status E saved.
        Activity order = Robolectric.buildActivity(ScanForOrderDitalActivity.class,
                new Intent().putExtra("seqId", "ZC20261214001")).setup().get();
        Screens.waitFor("order", () -> Screens.texts(order).contains("CC20261214001"));
        assertTrue(Screens.texts(order).contains("京A12345"));
        TextView submit = order.findViewById(R.id.act_bt_scanfororder_submit);
        assertEquals("接收", submit.getText().toString());

        submit.performClick();
        Screens.waitFor("received", () -> "装车".equals(submit.getText().toString()));
        submit.performClick();
        Screens.waitFor("loaded", () -> "已装车".equals(submit.getText().toString()));
        assertTrue(!submit.isEnabled());
        assertEquals("E", backend.table("transportSeqs").get(0).getAsJsonObject().get("statusFlg").getAsString());
    }

    @Test
    public void unknownLoadingOrderClosesWithItsId() {
        // An id the backend does not know makes the screen finish with result code 404 and the id
        // under the extra key.
        Activity order = Robolectric.buildActivity(ScanForOrderDitalActivity.class,
                new Intent().putExtra("seqId", "ZC0")).setup().get();
        Screens.waitFor("closed", order::isFinishing);
        assertEquals(404, shadowOf(order).getResultCode());
        assertEquals("ZC0", shadowOf(order).getResultIntent().getStringExtra("key"));
    }

    /** The work platform's menus, as the main screen's 工作台 tab shows them; taps 车销. */
    private FragmentActivity tapChexiao() {
        // commitNow attaches the fragment at once, so its view exists for the lookups that follow.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WorkPlatFormFragment platform = new WorkPlatFormFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, platform).commitNow();
        Screens.waitFor("menus", () -> Screens.find(laidOut(platform.getView()), "车销") != null);
        View item = Screens.find(platform.getView(), "车销");
        // Climbs from the 车销 text to the nearest view with a click listener.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Screens.waitFor("car-sale page", () -> shadowOf(main).peekNextStartedActivity() != null);
        return main;
    }

    /** The view, measured and laid out on a phone-sized screen (lists make their rows then). */
    private static View laidOut(View view) {
        // Exact specs force a 480 by 2400 size whatever the view asks for, so every list row up to
        // that height gets made.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2400);
        return view;
    }

    private static JsonObject last(com.google.gson.JsonArray rows) {
        // Returns the last row, which is the one added most recently; an empty table makes get(-1)
        // throw.
        return rows.get(rows.size() - 1).getAsJsonObject();
    }
}
