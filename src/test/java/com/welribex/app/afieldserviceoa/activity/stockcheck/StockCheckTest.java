/*
 * Runs the stock-take screen end to end under Robolectric against a local Backend. setUp logs in,
 * picks the first supplier and the first warehouse from their lists and downloads the goods, so
 * every test starts with goods stored and the activity held in a field. count goes through scan,
 * which taps the camera button and answers the started camera intent with a SCAN_RESULT, then
 * fills the count dialog tagged selectCheckedGoods. tap idles the main looper around every click
 * so posted work settles. turn recreates the activity and must refresh the field. tearDown
 * destroys the activity and clears the shared preferences.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.activity.QRcodeActivity;
import com.welribex.app.afieldserviceoa.activity.stockcheck.fragment.GoodsSearchFragment;
import com.welribex.app.afieldserviceoa.activity.stockcheck.fragment.SelectStockFragment;
import com.welribex.app.afieldserviceoa.activity.stockcheck.fragment.SelectSupplierFragment;
import com.welribex.app.afieldserviceoa.core.db.StockCheckDitalDbManager;
import com.welribex.app.afieldserviceoa.core.db.StockCheckGoodsDbManager;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J49 stock take: supplier and warehouse, goods download, counts by scanned code, submit or give up. */
@RunWith(RobolectricTestRunner.class)
public class StockCheckTest {
    private Backend backend;
    /**
     * Kept so that turn can recreate the activity; activity must be reassigned after every
     * recreate because the old instance is dropped.
     */
    private ActivityController<StockCheckActivity> controller;
    private StockCheckActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferencesUtil prefs = Salesman.logIn();
        controller = Robolectric.buildActivity(StockCheckActivity.class).setup();
        activity = controller.get();
        // Each settle gives the backend 800 ms of wall time to answer for the screen that was just
        // opened.
        settle();
        tap(R.id.rl_selectsupply_stockcheck);
        settle();
        // The top fragment is cast to the list expected there; if a different page is on top, this
        // throws ClassCastException.
        pick((SelectSupplierFragment) top(), R.id.recycleview_stockcheck_support);
        tap(R.id.rl_selectstock_stockcheck);
        settle();
        pick((SelectStockFragment) top(), R.id.recycleview_stockcheck_support);
        tap(R.id.ll_stockcheck_downloadgoods);
        // the goods are saved off the main thread; its toast comes after them, so a later toast is the test's own
        Screens.waitFor("the goods", () -> "商品下载成功".equals(Screens.toast()));
    }

    @After
    public void tearDown() {
        controller.destroy();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
        backend.stop();
    }

    @Test
    public void twoGoodsCountedByScannedCodeAreSubmitted() {
        // Two codes are counted, each followed by back to leave its goods page; the 13-digit and
        // 14-digit codes must resolve to the goods stored as K001 and K002.
        count("6901000000017", "3");
        activity.onBackPressed();
        count("16901000000021", "2");
        activity.onBackPressed();
        tap(R.id.ll_stockcheck_commitstockresult);
        // A successful submission finishes the activity, so isFinishing marks the reply's arrival.
        Screens.waitFor("the submission", activity::isFinishing);
        assertEquals("盘库信息上传成功", Screens.toast());
        JsonArray stored = backend.table("stkTakeSubmits");
        assertEquals(1, stored.size());
        // The stored submission keeps its items as a JSON string, so that string is parsed a
        // second time into an array.
        JsonArray items = JsonParser.parseString(stored.get(0).getAsJsonObject().get("items").getAsString()).getAsJsonArray();
        assertEquals(2, items.size());
        // Maps STK_C to UOM_QTY; if both items shared a code, the map would hold one entry and one
        // of the lookups below would return null.
        java.util.Map<String, Integer> counted = new java.util.HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            counted.put(item.get("STK_C").getAsString(), item.get("UOM_QTY").getAsInt());
        }
        assertEquals(Integer.valueOf(3), counted.get("K001"));
        assertEquals(Integer.valueOf(2), counted.get("K002"));
        // After submitting, no counted lines may remain in the local table.
        assertFalse(new StockCheckDitalDbManager().isHasCheckData());
    }

    /** Back from a scanned code's goods opens the camera for the next code, as the page's back arrow does. */
    @Test
    public void backFromAScannedCodeScansTheNextOne() {
        count("6901000000017", "3");
        activity.onBackPressed();
        // The goods page is left by back, and the next camera intent must be the QR scanner.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRcodeActivity.class.getName(), camera.getComponent().getClassName());
    }

    @Test
    public void givingUpDeletesTheTake() {
        count("6901000000017", "3");
        activity.onBackPressed();
        tap(R.id.tv_layout_stockcheck_giveupcheck);
        // The confirmation is found under the empty tag on the platform fragment manager, not the
        // support one that holds the pages.
        DialogFragment sure = (DialogFragment) activity.getFragmentManager().findFragmentByTag("");
        tap(sure.getView().findViewById(R.id.tv_dialogcheck_sure));
        Screens.waitFor("the give-up", activity::isFinishing);
        assertFalse(new StockCheckDitalDbManager().isHasCheckData());
        assertFalse(new StockCheckGoodsDbManager().isDownLoadData());
        // Giving up must mark the first stored take with isUnclose 0, besides emptying both local
        // tables.
        assertEquals(0, backend.table("stkTakes").get(0).getAsJsonObject().get("isUnclose").getAsInt());
    }

    @Test
    public void codeReadByTheBluetoothScannerIsCounted() throws Exception {
        // The connect permission is granted and the shadow adapter is enabled with one bonded
        // device, so the device list can offer it at position 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        android.bluetooth.BluetoothDevice scanner = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(scanner));
        tap(R.id.ll_stockcheck_connectbluecheck);
        tap(top().getView().findViewById(R.id.bt_bluetoothdevice_oper));
        DialogFragment devices = (DialogFragment) activity.getFragmentManager().findFragmentByTag("searchDevices");
        android.widget.ListView list = devices.getView().findViewById(R.id.lv_spp_devices);
        shadowOf(list).performItemClick(0);
        android.widget.TextView hint = top().getView().findViewById(R.id.tv_bluedevices_hint);
        // The link counts as made once the hint shows the connected string resource.
        Screens.waitFor("the link", () -> hint.getText().toString().equals(activity.getString(R.string.bluetoothdeviceconnect)));
        Fragment scannerPage = top();
        // the scanner sends the code it read as a line over its serial port
        android.bluetooth.BluetoothSocket socket = scanner.createRfcommSocketToServiceRecord(java.util.UUID.randomUUID());
        // The code is written with CR LF into the shadow socket's input feeder, which the test
        // relies on being the stream the app's connection reads.
        shadowOf(socket).getInputStreamFeeder().write("6901000000017\r\n".getBytes("UTF-8"));
        Screens.waitFor("the count dialog", () -> activity.getFragmentManager().findFragmentByTag("selectCheckedGoods") != null);
        // the goods search is shown in place of the scanner page, not over it
        assertTrue(scannerPage.isHidden());
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("selectCheckedGoods");
        ((EditText) dialog.getView().findViewById(R.id.et_dialog_selectgoods_basestk)).setText("4");
        tap(dialog.getView().findViewById(R.id.dialog_selectgoods_bt_sure));
        assertEquals("已加入盘库单", Screens.toast());
        assertTrue(new StockCheckDitalDbManager().isHasCheckData());
    }

    @Test
    public void unknownCodeFindsNoGoods() {
        scan("123");
        // An unknown code still opens the goods search, which then toasts that nothing was found
        // and adds no line.
        assertTrue(top() instanceof GoodsSearchFragment);
        Screens.waitFor("no goods found", () -> activity.getString(R.string.hint_nosearchdata).equals(Screens.toast()));
        assertFalse(new StockCheckDitalDbManager().isHasCheckData());
    }

    @Test
    public void aKeywordSearchedWithEnterIsCancelledByItsButton() {
        tap(R.id.ll_stockcheck_inputsearch);
        View search = top().getView();
        EditText keyword = search.findViewById(R.id.et_searchwithscan);
        android.widget.TextView button = search.findViewById(R.id.tv_searchwithscan_search);
        RecyclerView rows = search.findViewById(R.id.rv_goodsearch);
        keyword.setText("方便");
        // Screens.enter submits the keyword as the Enter key would; the keyword narrows the list
        // to one row and turns the button into cancel.
        Screens.enter(activity, keyword);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("取消", button.getText().toString());
        tap(button);
        // Cancel clears the keyword and restores the full list, which is checked only as having
        // more than one row.
        assertEquals("", keyword.getText().toString());
        assertTrue(rows.getAdapter().getItemCount() > 1);
    }

    @Test
    public void warehousesAndTheCountDialogOutliveATurnOfThePhone() {
        // The warehouse list is opened again and the phone turned while it is on top.
        tap(R.id.rl_selectstock_stockcheck);
        settle();
        turn();
        // the supplier's warehouses are listed again
        RecyclerView rows = top().getView().findViewById(R.id.recycleview_stockcheck_support);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Back leaves the warehouse list so that the scan starts from the main page.
        activity.onBackPressed();
        scan("6901000000017");
        // A second turn with the count dialog open must restore it with the same goods name and
        // let it save a count.
        turn();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("selectCheckedGoods");
        assertEquals("矿泉水550ml", ((android.widget.TextView) dialog.getView()
                .findViewById(R.id.dialog_stockcheck_goodselect_goodname)).getText().toString());
        ((EditText) dialog.getView().findViewById(R.id.et_dialog_selectgoods_basestk)).setText("3");
        tap(dialog.getView().findViewById(R.id.dialog_selectgoods_bt_sure));
        assertEquals("已加入盘库单", Screens.toast());
        assertTrue(new StockCheckDitalDbManager().isHasCheckData());
    }

    private void turn() {
        // recreate drops the old activity, so the field is reassigned before settle lets the
        // restored pages reload.
        controller.recreate();
        activity = controller.get();
        settle();
    }

    /** The camera scan returns the code; its one match opens the count dialog. */
    private void count(String code, String quantity) {
        // Expects the code to have exactly one match; with none or several, the tag is missing,
        // dialog is null and the next line throws NullPointerException.
        scan(code);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("selectCheckedGoods");
        ((EditText) dialog.getView().findViewById(R.id.et_dialog_selectgoods_basestk)).setText(quantity);
        tap(dialog.getView().findViewById(R.id.dialog_selectgoods_bt_sure));
        assertEquals("已加入盘库单", Screens.toast());
    }

    private void scan(String code) {
        tap(R.id.ll_goodcheck_scanwithcamera);
        // The camera activity never runs: its started intent is answered at once with RESULT_OK
        // and the code, and the looper is idled to deliver the result.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pick(Fragment list, int id) {
        RecyclerView rows = list.getView().findViewById(id);
        // Fails early on an empty list, since row 0 is tapped below.
        assertTrue(rows.getAdapter().getItemCount() > 0);
        // Lays the whole window out at exactly 720 by 1280 so the list binds its rows; without a
        // layout, findViewHolderForAdapterPosition(0) returns null.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
    }

    private Fragment top() {
        // The pages swap inside stockcheck_container, so the fragment there is the page on top.
        return activity.getSupportFragmentManager().findFragmentById(R.id.stockcheck_container);
    }

    private void tap(int id) {
        tap(activity.findViewById(id));
    }

    private static void tap(View view) {
        // Idling before the click runs anything still pending, and idling after it runs what the
        // click posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() {
        // Waits on wall time, not on a condition: it returns only once 800 ms have passed since
        // the call.
        long until = System.currentTimeMillis() + 800;
        Screens.waitFor("the replies", () -> System.currentTimeMillis() > until);
    }
}
