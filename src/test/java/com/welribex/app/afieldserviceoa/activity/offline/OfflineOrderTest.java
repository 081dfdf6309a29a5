/*
 * Walks offline ordering through its screens under Robolectric. setUp starts the Backend, logs in
 * and empties the offline order and remark tables, then opens the step screen, sets the area
 * through an EventBus event and downloads shops and goods, waiting until the goods table holds 2
 * rows. order() goes from the order list to the shop list, the shop's goods and the cart, setting
 * a remark if one is given; start() builds each next screen from its recorded intent. Tests order
 * with network(false), then upload, give up or edit the cart, and check the local tables through
 * OfflineOrderDbManager and the backend's offlineOrders table.
 */
package com.welribex.app.afieldserviceoa.activity.offline;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.ProvinceResult;
import com.welribex.app.afieldserviceoa.core.db.OfflineOrderDbManager;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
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
import static org.robolectric.Shadows.shadowOf;

/** J48 offline ordering: download shops and goods, order with the network off, upload or give up. */
@RunWith(RobolectricTestRunner.class)
public class OfflineOrderTest {
    private Backend backend;
    /**
     * Lives for the whole test: setUp downloads through it, tests upload or give up on it, and
     * tearDown destroys it.
     */
    private ActivityController<OfflineOrderStepActivity> step;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferencesUtil prefs = Salesman.logIn();
        // Both tables are emptied before the step screen opens, so orders and remarks from an
        // earlier test don't change the counts.
        new OfflineOrderDbManager().clearOrderDitalTables();
        new OfflineOrderDbManager().delRemarkerTables();
        step = Robolectric.buildActivity(OfflineOrderStepActivity.class).setup();
        // the area picker (ProvinceDialogActivity) answers with the chosen area
        EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_PROVINCE_INFO,
                new ProvinceResult(1, 3356, 3357, "示例省", "示例市", "城东区")));
        tap(step.get().findViewById(R.id.rl_download_info_offline));
        // The 2 goods rows downloaded here are also what
        // aFailedDownloadKeepsTheDownloadedShopsAndGoods expects to survive.
        Screens.waitFor("the download", () -> new OfflineOrderHelper().searchGoodsTableSize() == 2);
    }

    @After
    public void tearDown() {
        step.destroy();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
        backend.stop();
    }

    @Test
    public void ordersTakenOfflineForTwoShopsAreListedThenUploaded() {
        // With no active network, the orders are stored only locally, and the first upload tap
        // only shows the no-network toast.
        network(false);
        order(0, 0, "下午送货");
        order(1, 1, "放门口");
        Activity list = Robolectric.buildActivity(OfflineOrderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.ry_offline_order_list);
        // One order per shop: shop 0 and shop 1, each with one good.
        assertEquals(2, rows.getAdapter().getItemCount());
        step.get().findViewById(R.id.tv_uploadorder_nums).performClick();
        assertEquals("网络不可用，请先连接网络", ShadowToast.getTextOfLatestToast());

        network(true);
        // the upload button lets one tap a second through
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        step.get().findViewById(R.id.tv_uploadorder_nums).performClick();
        // A successful upload empties the local order table, so a count of 0 marks its end.
        Screens.waitFor("the upload", () -> orderCount() == 0);
        JsonArray stored = backend.table("offlineOrders");
        assertEquals(2, stored.size());
        // Each stored order holds remark and orderItemList as JSON strings; remark maps vendor
        // code V001 to the text typed in order(), and the first item is good G001.
        JsonObject first = byCust(stored, "C001");
        assertEquals("zhangsan", first.get("createdBy").getAsString());
        assertEquals("下午送货", JsonParser.parseString(first.get("remark").getAsString())
                .getAsJsonObject().get("V001").getAsString());
        JsonObject item = JsonParser.parseString(first.get("orderItemList").getAsString())
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("G001", item.get("stkC").getAsString());
        assertEquals("放门口", JsonParser.parseString(byCust(stored, "C002").get("remark").getAsString())
                .getAsJsonObject().get("V001").getAsString());
    }

    @Test
    public void givingUpClearsTheOrders() {
        order(0, 0, "下午送货");
        assertEquals(1, orderCount());
        // The cancel tap shows a DialogFragment tagged giveupOrder; its confirm clears the local
        // orders, and nothing reaches the backend.
        tap(step.get().findViewById(R.id.tv_cancle_order));
        DialogFragment giveUp = (DialogFragment) step.get().getFragmentManager().findFragmentByTag("giveupOrder");
        tap(giveUp.getView().findViewById(R.id.tv_commondialog_confirm));
        assertEquals(0, orderCount());
        assertEquals(0, backend.table("offlineOrders").size());
    }

    @Test
    public void quantityTooLargeIsRefusedAndNotStored() {
        OfflineShopCarListActivity cart = order(0, 0, "");
        EditText number = goodsField(cart, R.id.edit_offline_goods_num);
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so it is refused with the toast; 2
        // is then accepted, and the total reads 2 × 24.0 = 48.0.
        number.setText("3000000000");
        assertEquals("您输入的数字过大", ShadowToast.getTextOfLatestToast());
        number.setText("2");
        assertEquals("总计:  2件  48.0元", ((android.widget.TextView) cart.findViewById(R.id.tv_offline_shopcar_allnums))
                .getText().toString());
    }

    @Test
    public void aLonePointTypedAsPriceKeepsTheStoredPrice() {
        OfflineShopCarListActivity cart = order(0, 0, "");
        EditText price = goodsField(cart, R.id.edit_offline_goods_price);
        // A lone "." parses to no number, so the stored price of 24.0 stays and the total is 1 ×
        // 24.0.
        price.setText(".");
        assertEquals("总计:  1件  24.0元", ((android.widget.TextView) cart.findViewById(R.id.tv_offline_shopcar_allnums))
                .getText().toString());
    }

    @Test
    public void aFailedDownloadKeepsTheDownloadedShopsAndGoods() {
        // With the backend stopped, this second download fails with the error_net toast, and the 2
        // goods and 2 vendors from setUp's download must stay.
        backend.stop();   // the server can't be reached
        tap(step.get().findViewById(R.id.rl_download_info_offline));
        String failed = RuntimeEnvironment.getApplication().getString(R.string.error_net);
        Screens.waitFor("the failure", () -> failed.equals(Screens.toast()));
        assertEquals(2, new OfflineOrderHelper().searchGoodsTableSize());
        assertEquals(2, new OfflineOrderHelper().searchVendorTableSize());
    }

    @Test
    public void theRemarkDialogOutlivesATurnOfThePhone() {
        ActivityController<OfflineShopCarListActivity> cart = Robolectric.buildActivity(
                OfflineShopCarListActivity.class, order(0, 0, "").getIntent()).setup();
        // The remark dialog is opened on row 0, then recreate() destroys and rebuilds the activity
        // as a rotation would; the dialog must be found by its tag in the new activity's
        // FragmentManager and still save.
        click(cart.get().findViewById(R.id.recycle_offline_shopcar_list), 0, R.id.image_offline_remarke);
        shadowOf(Looper.getMainLooper()).idle();
        cart.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) cart.get().getFragmentManager().findFragmentByTag("changeremarker");
        ((EditText) dialog.getView().findViewById(R.id.edit_commondialog_edit_content)).setText("下午送货");
        tap(dialog.getView().findViewById(R.id.tv_commondialog_edit_confirm));
        // The query's format string takes customer code C001 and vendor code V001.
        java.util.List<com.welribex.app.afieldserviceoa.bean.dbbean.OfflineOrderRemark> remarks = new OfflineOrderDbManager()
                .getOffLineRemarkTable(String.format(RuntimeEnvironment.getApplication()
                        .getString(R.string.select_offline_remarkerinfo_by_pkno), "C001", "V001"));
        assertEquals("下午送货", remarks.get(0).getRemark());
    }

    /** Shop list → the shop's goods → add one → cart → remark; returns the cart screen. */
    private OfflineShopCarListActivity order(int shop, int goods, String remark) {
        // Each call builds a new order list screen, so the cart returned belongs to the latest
        // order.
        Activity orders = Robolectric.buildActivity(OfflineOrderListActivity.class).setup().get();
        tap(orders.findViewById(R.id.img_title_more));
        Activity shops = start(orders);
        // An id of 0 clicks the shop row itself; the goods row below is clicked on its add icon.
        click(shops.findViewById(R.id.ry_offline_shoplist), shop, 0);
        Activity goodsList = start(shops);
        click(goodsList.findViewById(R.id.ry_offline_shopgoods), goods, R.id.img_offline_shopgoods_item_add);
        tap(goodsList.findViewById(R.id.float_btn_shopcar));
        OfflineShopCarListActivity cart = (OfflineShopCarListActivity) start(goodsList);
        // An empty remark skips the dialog, which is how the quantity and price tests get a plain
        // cart.
        if (!remark.isEmpty()) {
            click(cart.findViewById(R.id.recycle_offline_shopcar_list), 0, R.id.image_offline_remarke);
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) cart.getFragmentManager().findFragmentByTag("changeremarker");
            ((EditText) dialog.getView().findViewById(R.id.edit_commondialog_edit_content)).setText(remark);
            tap(dialog.getView().findViewById(R.id.tv_commondialog_edit_confirm));
        }
        return cart;
    }

    /** A click as a user makes it: ButterKnife lets one click through until the looper has run. */
    /** The given field of the cart's second goods row, scrolled to and focused as a finger would. */
    private static EditText goodsField(OfflineShopCarListActivity cart, int id) {
        // Scrolling and idling lay out row 1; findViewHolderForAdapterPosition returns null for a
        // row that isn't laid out.
        RecyclerView rows = cart.findViewById(R.id.recycle_offline_shopcar_list);
        rows.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(id);
        field.requestFocus();
        return field;
    }

    private static void tap(android.view.View view) {
        // Idling first runs the task that re-arms the click guard after the previous click; idling
        // after runs what this click posted, such as a screen start or a dialog.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity start(Activity from) {
        // Takes the most recently recorded start, or null when nothing was started, which then
        // fails here; the class is loaded by name and built with that intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * An id of 0 clicks the row's own view, any other id clicks that child; unlike tap, it doesn't
     * idle after the click.
     */
    private static void click(android.view.View list, int position, int id) {
        RecyclerView rows = (RecyclerView) list;
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View item = rows.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
    }

    private static int orderCount() {
        // Counts the stored offline orders with the query kept as a string resource.
        return new OfflineOrderDbManager().getOffLineOrderDitalNims(
                RuntimeEnvironment.getApplication().getString(R.string.select_offline_total_order_nums));
    }

    /**
     * Returns the first row whose custCode matches, and fails the test when no order was uploaded
     * for that shop.
     */
    private static JsonObject byCust(JsonArray rows, String custCode) {
        for (int i = 0; i < rows.size(); i++) {
            if (custCode.equals(rows.get(i).getAsJsonObject().get("custCode").getAsString())) {
                return rows.get(i).getAsJsonObject();
            }
        }
        throw new AssertionError("no order for " + custCode);
    }

    private static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as no connection; otherwise a connected Wi-Fi network is
        // set.
        shadowOf(manager).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }
}
