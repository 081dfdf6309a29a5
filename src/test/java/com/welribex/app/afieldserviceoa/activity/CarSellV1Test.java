/*
 * Drives the car-sell screens end to end under Robolectric against a local Backend, and reads the
 * backend's JSON tables to check what each screen saved. Every test starts from the car-sell menu,
 * taps an entry and follows the intents each screen starts. next() builds each following activity
 * from the intent the previous one started, so the screens form one chain. Lists must be measured
 * and laid out in row() before a row view can be fetched, and Screens.waitFor polls until the
 * asynchronous replies fill them. setUp stores a signed-in user in shared preferences, and
 * tearDown clears it and stops the backend, so tests share no state.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car sell v1 from the legacy home's car-sell menu: J39 truck stock, J40 pick bills, J41 back bills, J42 stats. */
@RunWith(RobolectricTestRunner.class)
public class CarSellV1Test {
    /**
     * A fresh backend is started for each test. Its tables are what the screens read and write, so
     * assertions compare table sizes and rows before and after an action.
     */
    private Backend backend;
    /**
     * Preference store holding the signed-in user that the screens read. It is cleared both before
     * and after each test so one test's user never leaks into the next.
     */
    private SharedPreferencesUtil sp;

    @Before
    public void setUp() throws Exception {
        // The backend must be running before any activity is built, because the screens request
        // data as soon as they are set up.
        backend = Backend.start();
        sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        // Clearing first removes anything a previous test left, so only the user fields set below
        // are present.
        sp.clear();
        sp.setUserName("zhangsan");
        sp.setLoginName("zhangsan");
        sp.setUserId("10001");
        sp.setNikeName("张三");
        sp.setVendorUserName("zhangsan");
    }

    @After
    public void tearDown() {
        sp.clear();
        backend.stop();
    }

    @Test
    public void truckStockShowsGoodsTheirMovesAndTakesNewGoods() {
        Activity goods = open(menu(), R.id.ln_goods, CarSellGoodsListActivity.class);
        RecyclerView list = goods.findViewById(R.id.rcleView_caSell);
        // The first wait checks that the backend's two truck goods are bound. The second checks
        // that rows have rendered their stock text before any text is asserted.
        Screens.waitFor("truck goods", () -> list.getAdapter().getItemCount() == 2);
        Screens.waitFor("rows", () -> Screens.texts(goods).contains("库存剩余：30"));
        assertTrue(Screens.texts(goods).contains("矿泉水"));

        // Tapping the first row opens that good's in and out movement screen, which must list both
        // an outbound and a return bill number.
        Activity moves = next(goods, row(list, 0), CarSellGoodsIODetailActivity.class);
        Screens.waitFor("moves", () -> Screens.texts(moves).contains("CX20261202001"));
        assertTrue(Screens.texts(moves).contains("TH20261125001"));

        // The row count is captured before adding, so the later assertion is relative to whatever
        // the backend was seeded with.
        int stock = backend.table("truckStock").size();
        // The first vendor good is ticked and saved twice, yet the table must grow by exactly one,
        // so adding a good already on the truck makes no second row.
        for (int time = 0; time < 2; time++) {
            Activity select = tickFirstOffered(goods);
            select.findViewById(R.id.button_right).performClick();
            Screens.waitFor("saved", select::isFinishing);
        }

        assertEquals(stock + 1, backend.table("truckStock").size());
        // The new row is good S003, carrying the current user name and a SOURCE of M.
        JsonObject added = find(backend.table("truckStock"), "STK_C", "S003");
        assertEquals("zhangsan", added.get("username").getAsString());
        assertEquals("M", added.get("SOURCE").getAsString());
    }

    @Test
    public void goodsTickedBeforeASearchThatFindsNoneAreNotAdded() {
        Activity goods = open(menu(), R.id.ln_goods, CarSellGoodsListActivity.class);
        RecyclerView list = goods.findViewById(R.id.rcleView_caSell);
        Screens.waitFor("truck goods", () -> list.getAdapter().getItemCount() == 2);
        int stock = backend.table("truckStock").size();
        Activity select = tickFirstOffered(goods);
        RecyclerView offered = select.findViewById(R.id.rcleView);

        ((android.widget.EditText) select.findViewById(R.id.edtTxt_search)).setText("面包");
        select.findViewById(R.id.btn_search).performClick();
        Screens.waitFor("nothing found", () -> offered.getVisibility() != View.VISIBLE);
        select.findViewById(R.id.button_right).performClick();
        assertEquals("请您先选择商品", Screens.toast());
        assertEquals(stock, backend.table("truckStock").size());
    }

    @Test
    public void onlyHandAddedGoodsCanBeRemovedFromTheTruck() {
        Activity goods = open(menu(), R.id.ln_goods, CarSellGoodsListActivity.class);
        RecyclerView list = goods.findViewById(R.id.rcleView_caSell);
        Screens.waitFor("truck goods", () -> list.getAdapter().getItemCount() == 2);

        int stock = backend.table("truckStock").size();
        // Deleting row 0 changes nothing, checked straight after the tap. Deleting row 1 removes a
        // row once the backend replies, which is why that removal is awaited.
        row(list, 0).findViewById(R.id.imgBtn_delete).performClick();
        assertEquals(stock, backend.table("truckStock").size());
        row(list, 1).findViewById(R.id.imgBtn_delete).performClick();
        Screens.waitFor("removed", () -> backend.table("truckStock").size() == stock - 1);
        // Besides the count, no row may still pair good S002 with the current user, which
        // identifies the removed entry.
        for (com.google.gson.JsonElement row : backend.table("truckStock")) {
            JsonObject line = row.getAsJsonObject();
            assertTrue(!("S002".equals(line.get("STK_C").getAsString())
                    && "zhangsan".equals(line.get("username").getAsString())));
        }
    }

    @Test
    public void pickBillIsConfirmedAndANewOneSaved() {
        Activity bills = open(menu(), R.id.ln_pick, CarSellPickBillListActivity.class);
        Screens.waitFor("unsubmitted bills", () -> Screens.texts(bills).contains("TH20261203001"));
        // This tab switches the list to shipped bills. visibleList then reads the RecyclerView of
        // the pager page now showing.
        bills.findViewById(R.id.lv_wait_truck).performClick();
        Screens.waitFor("shipped bills", () -> Screens.texts(bills).contains("已发货"));

        RecyclerView shipped = visibleList(bills);
        Activity detail = next(bills, row(shipped, 0), CarSellBillDetailActivity.class);
        Screens.waitFor("bill lines", () -> Screens.texts(detail).contains("出库总量：40"));
        // Confirming the shipped bill finishes the detail screen. Afterwards bill 7001 has
        // STATUS_FLG N, truck good S001 has a quantity of 70, and a TRCKSIN movement row exists
        // for the bill.
        detail.findViewById(R.id.btn_copyBill).performClick();
        Screens.waitFor("confirmed", detail::isFinishing);
        assertEquals("N", find(backend.table("truckBills"), "PK_NO", "7001").get("STATUS_FLG").getAsString());
        assertEquals(70, find(backend.table("truckStock"), "STK_C", "S001").get("STK_QTY").getAsInt());
        assertEquals("TRCKSIN", find(backend.table("truckStockIO"), "MAS_NO", "TH20261201001").get("SOURCE_CODE").getAsString());

        // The right header button starts a new pick bill by itself, so next is called with a null
        // view and just reads that intent.
        bills.findViewById(R.id.imagebutton_right).performClick();
        CarsellNewPickBillActivity fresh = (CarsellNewPickBillActivity) next(bills, null, CarsellNewPickBillActivity.class);
        Screens.waitFor("default warehouse", () -> Screens.texts(fresh).contains("城东仓"));
        // Adding goods starts the select screen. Activities built separately by Robolectric are
        // not linked, so the select screen's result intent is handed back to the new bill with
        // receiveResult.
        fresh.findViewById(R.id.button_add).performClick();
        Intent pick = shadowOf(fresh).getNextStartedActivity();
        assertEquals(CarSellSelectListActivity.class.getName(), pick.getComponent().getClassName());
        Activity select = Robolectric.buildActivity(CarSellSelectListActivity.class, pick).setup().get();
        RecyclerView offered = select.findViewById(R.id.rcleView);
        Screens.waitFor("vendor goods", () -> offered.getAdapter().getItemCount() == 2);
        // Ticking row 1 of the vendor goods picks S004, which the saved bill line must carry.
        row(offered, 1).findViewById(R.id.lv_check).performClick();
        select.findViewById(R.id.button_right).performClick();
        shadowOf(fresh).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        fresh.findViewById(R.id.button_right).performClick();
        Screens.waitFor("saved", fresh::isFinishing);

        // The newest bill is the last row. Pick bills are saved with MAS_CODE I (back bills with
        // O, in the test below), under warehouse W01, with a number starting TH.
        JsonObject saved = last(backend.table("truckBills"));
        assertEquals("I", saved.get("MAS_CODE").getAsString());
        assertEquals("W01", saved.get("WH_C").getAsString());
        assertTrue(saved.get("MAS_NO").getAsString().startsWith("TH"));
        assertEquals("S004", find(backend.table("truckBillItems"), "MAS_PK_NO", saved.get("PK_NO").getAsString()).get("STK_C").getAsString());
    }

    @Test
    public void anUnsubmittedPickBillLosesALineAndIsDeleted() {
        Activity bills = open(menu(), R.id.ln_pick, CarSellPickBillListActivity.class);
        Screens.waitFor("unsubmitted bills", () -> Screens.texts(bills).contains("TH20261203001"));
        // Tapping an unsubmitted bill opens it in the editable new-bill screen rather than in the
        // detail screen.
        Activity bill = next(bills, row(visibleList(bills), 0), CarsellNewPickBillActivity.class);
        RecyclerView lines = bill.findViewById(R.id.rcleView);
        Screens.waitFor("bill lines", () -> lines.getAdapter().getItemCount() == 2);

        // Deleting a line removes its item row (PK_NO 2) from the backend. Cancelling then deletes
        // the whole bill: the screen returns RESULT_CANCLE_OK and bill 7002 gets STATUS_FLG C.
        row(lines, 0).findViewById(R.id.imgBtn_delete).performClick();
        Screens.waitFor("line gone", () -> lines.getAdapter().getItemCount() == 1);
        assertNull(find(backend.table("truckBillItems"), "PK_NO", "2"));
        bill.findViewById(R.id.button_cancel).performClick();
        Screens.waitFor("deleted", bill::isFinishing);
        assertEquals(CarsellNewPickBillActivity.RESULT_CANCLE_OK, shadowOf(bill).getResultCode());
        assertEquals("C", find(backend.table("truckBills"), "PK_NO", "7002").get("STATUS_FLG").getAsString());
    }

    @Test
    public void backBillIsListedAndANewOneSentFromTheTruck() {
        Activity bills = open(menu(), R.id.ln_back, CarSellBackBillListActivity.class);
        // tv_finish switches the list to received back bills before the wait, which looks for the
        // received status text.
        bills.findViewById(R.id.tv_finish).performClick();
        Screens.waitFor("received back bills", () -> Screens.texts(bills).contains("HK20261205001"));
        assertTrue(Screens.texts(bills).contains("已收货"));

        bills.findViewById(R.id.imagebutton_right).performClick();
        Activity fresh = next(bills, null, CarSellNewBackBillActivity.class);
        RecyclerView goods = fresh.findViewById(R.id.rcleView);
        Screens.waitFor("truck goods", () -> goods.getAdapter().getItemCount() == 2);
        assertTrue(Screens.texts(fresh).contains("城东仓"));
        ((android.widget.CheckBox) fresh.findViewById(R.id.chkAll)).setChecked(true);
        fresh.findViewById(R.id.validateButton).performClick();
        Screens.waitFor("sent", fresh::isFinishing);

        JsonObject saved = last(backend.table("truckBills"));
        assertEquals("O", saved.get("MAS_CODE").getAsString());
        assertEquals("W01", saved.get("WH_C").getAsString());
        assertEquals("S001", find(backend.table("truckBillItems"), "MAS_PK_NO", saved.get("PK_NO").getAsString()).get("STK_C").getAsString());
    }

    @Test
    public void backBillSendsNoTruckGoodsUnderAWarehouseThatHasNone() {
        Activity bills = open(menu(), R.id.ln_back, CarSellBackBillListActivity.class);
        bills.findViewById(R.id.imagebutton_right).performClick();
        Activity fresh = next(bills, null, CarSellNewBackBillActivity.class);
        RecyclerView goods = fresh.findViewById(R.id.rcleView);
        Screens.waitFor("truck goods", () -> goods.getAdapter().getItemCount() == 2);
        ((android.widget.CheckBox) fresh.findViewById(R.id.chkAll)).setChecked(true);
        int sent = backend.table("truckBills").size();

        // Picking the second warehouse in the dialog reloads the goods for it. That warehouse has
        // none, so the list hides and the earlier select-all no longer counts. Validation then
        // shows the no-goods toast and adds no bill.
        fresh.findViewById(R.id.tv_warehouse).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.shop_type), 1).performClick();
        Screens.waitFor("城西仓's goods", () -> goods.getVisibility() != View.VISIBLE);
        fresh.findViewById(R.id.validateButton).performClick();
        assertEquals("未选择商品", Screens.toast());
        assertEquals(sent, backend.table("truckBills").size());
    }

    @Test
    public void statsShowEachDaysTotals() {
        Activity stat = open(menu(), R.id.ln_stat, CarSellStatActivity.class);
        // Each day's totals are shown with two decimals. The seeded data gives one order of 55.00,
        // all of it paid and 0.00 unpaid.
        Screens.waitFor("daily totals", () -> Screens.texts(stat).contains("订单数：1"));
        assertTrue(Screens.texts(stat).contains("销售金额：55.00"));
        assertTrue(Screens.texts(stat).contains("已付金额：55.00"));
        assertTrue(Screens.texts(stat).contains("未付金额：0.00"));
    }

    /**
     * Builds a fresh car-sell menu on every call; every test enters its screens from here.
     */
    private Activity menu() {
        return Robolectric.buildActivity(CarSellMenuActivity.class).setup().get();
    }

    /** Taps the view with id on from and opens the screen it starts. */
    private static Activity open(Activity from, int id, Class<? extends Activity> screen) {
        // Taps the view, then leaves it to next to check that the started intent targets screen.
        return next(from, from.findViewById(id), screen);
    }

    /** Taps view (if any) on from and opens the screen it starts, which must be screen. */
    /** Taps 添加 on the truck goods, waits for the vendor's two goods and ticks the first; the select screen. */
    private static Activity tickFirstOffered(Activity goods) {
        goods.findViewById(R.id.btn_add).performClick();
        // The add tap may start the select screen asynchronously. peekNextStartedActivity polls
        // without consuming the intent, leaving it for next() to take.
        Screens.waitFor("select screen", () -> shadowOf(goods).peekNextStartedActivity() != null);
        Activity select = next(goods, null, CarSellSelectListActivity.class);
        RecyclerView offered = select.findViewById(R.id.rcleView);
        Screens.waitFor("vendor goods", () -> offered.getAdapter().getItemCount() == 2);
        // Only the first of the two offered goods is ticked, and the screen is returned unsaved,
        // so the caller chooses whether to save or to search first.
        row(offered, 0).findViewById(R.id.lv_check).performClick();
        return select;
    }

    /**
     * getNextStartedActivity consumes the latest started intent, so each intent is read once. A
     * null view means the caller has already caused the start. The new screen is built from that
     * same intent, so it sees the extras the app put there.
     */
    private static Activity next(Activity from, View view, Class<? extends Activity> screen) {
        if (view != null) {
            view.performClick();
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * RecyclerView creates row views only during layout, so every call measures the list at
     * exactly 480 by 2000 pixels and lays it out. findViewByPosition gives null for a row that was
     * not laid out, and the assertion turns that into a test failure.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull(row);
        return row;
    }

    /**
     * Reads rcleView from the fragment the pager adapter returns for the current page, so it
     * reaches whichever tab the last tap selected.
     */
    private static RecyclerView visibleList(Activity activity) {
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.viewPager);
        Object page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return ((android.support.v4.app.Fragment) page).getView().findViewById(R.id.rcleView);
    }

    /**
     * Linear scan that returns the first row whose field, read as a string, equals value. Rows
     * lacking the field are skipped. Null means no match, which the line-delete test uses to
     * assert that a row is gone.
     */
    private static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement row : rows) {
            JsonElement have = row.getAsJsonObject().get(field);
            if (have != null && value.equals(have.getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Takes the newest row by position. An empty array would throw, so call it only after a save
     * has added a row.
     */
    private static JsonObject last(com.google.gson.JsonArray rows) {
        return rows.get(rows.size() - 1).getAsJsonObject();
    }
}
