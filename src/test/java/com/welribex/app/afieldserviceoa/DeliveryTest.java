package com.welribex.app.afieldserviceoa;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.activity.CourierOrderConfirmActivity;
import com.welribex.app.afieldserviceoa.activity.CourierOrderListActivity;
import com.welribex.app.afieldserviceoa.activity.SorterOrderListActivity;
import com.welribex.app.afieldserviceoa.activity.WayBillActivity;
import com.welribex.app.afieldserviceoa.activity.WayBillDetailActivity;
import com.welribex.app.afieldserviceoa.activity.WayBillMapNavActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J54, J55, J59, J60: delivery orders, confirming them, picking and waybills from the 工作台 menus. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {
    private Backend backend;
    private SharedPreferencesUtil sp;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.clear();
        sp.setUserId("10001");
        sp.setUserName("zhangsan");
        sp.setVendorCode("V001");
    }

    @After
    public void tearDown() {
        backend.stop();
        sp.setVendorCode("");
        sp.clear();
    }

    @Test
    public void courierOrdersListTheShopsAndTheOrdersInHand() {
        CourierOrderListActivity courier = openCourierOrders();
        list(courier, R.id.shop_list, 2);
        courier.findViewById(R.id.order_doing).performClick();
        list(courier, R.id.order_list, 2);
        assertTrue(Screens.texts(courier).contains("东风便利店"));
    }

    @Test
    public void confirmingADeliveryClosesTheOrder() {
        CourierOrderConfirmActivity confirm = openFirstOrder();
        confirm.findViewById(R.id.submit).performClick();
        sure(confirm, "confirmorder");
        Screens.waitFor("the confirmation", () -> confirm.isFinishing());
        JsonObject order = backend.table("deliveryOrders").get(0).getAsJsonObject();
        assertEquals("SUCCESS", order.get("STATUS_FLG").getAsString());
        assertEquals("3", order.get("type").getAsString());
        assertEquals("216.00", order.get("REC_AMOUNT").getAsString());
    }

    @Test
    public void rejectingAnOrderZeroesItsLines() {
        CourierOrderConfirmActivity confirm = openFirstOrder();
        confirm.findViewById(R.id.psdd_orderreject).performClick();
        sure(confirm, "rejectorder");
        JsonObject line = backend.table("deliveryItems").get(0).getAsJsonObject();
        Screens.waitFor("the rejection", () -> "0".equals(line.get("QTY1").getAsString()));
        assertEquals("6", backend.table("deliveryItems").get(0).getAsJsonObject().get("UOM_QTY").getAsString());
        assertEquals("5", backend.table("deliveryItems").get(1).getAsJsonObject().get("QTY1").getAsString());
    }

    @Test
    public void pickerWithOneWarehouseSeesItsPickList() {
        SorterOrderListActivity sorter = Robolectric.buildActivity(SorterOrderListActivity.class).setup().get();
        layout(sorter);
        Screens.waitFor("the warehouse", () -> Screens.texts(sorter).contains("一号仓"));
        Screens.waitFor("the pick list", () -> {
            layout(sorter);
            return groups(sorter.getWindow().getDecorView()) == 1;
        });
    }

    @Test
    public void waybillDetailLeadsToTheRouteBetweenSenderAndReceiver() {
        WayBillActivity waybills = Robolectric.buildActivity(WayBillActivity.class,
                new Intent().putExtra("MAIN_MENU_ID", "72")).setup().get();
        layout(waybills);
        list(waybills, R.id.fr_uncarry_recycleview, 1).getChildAt(0).performClick();
        Intent next = shadowOf(waybills).getNextStartedActivity();
        WayBillDetailActivity detail = Robolectric.buildActivity(WayBillDetailActivity.class, next).setup().get();
        Screens.waitFor("the waybill's goods", () -> Screens.texts(detail).contains("冰红茶"));
        detail.findViewById(R.id.imagebutton_right).performClick();
        Intent nav = shadowOf(detail).getNextStartedActivity();
        assertEquals(39.91, nav.getDoubleExtra("RECEIVER_LATITUDE", 0), 1e-9);
        WayBillMapNavActivity route = Robolectric.buildActivity(WayBillMapNavActivity.class, nav).setup().get();
        MapView map = (MapView) route.findViewById(R.id.mapViewWay);
        Screens.waitFor("the route", () -> !map.getMap().getOverlays().isEmpty());
    }

    private CourierOrderListActivity openCourierOrders() {
        CourierOrderListActivity courier = Robolectric.buildActivity(CourierOrderListActivity.class).setup().get();
        layout(courier);
        return courier;
    }

    private CourierOrderConfirmActivity openFirstOrder() {
        CourierOrderListActivity courier = openCourierOrders();
        courier.findViewById(R.id.order_doing).performClick();
        RecyclerView orders = list(courier, R.id.order_list, 2);
        orders.getChildAt(0).performClick();
        Screens.waitFor("the order's lines", () -> shadowOf(courier).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(courier).getNextStartedActivityForResult().intent;
        CourierOrderConfirmActivity confirm = Robolectric.buildActivity(CourierOrderConfirmActivity.class, intent).setup().get();
        layout(confirm);
        return confirm;
    }

    private static void sure(Activity activity, String tag) {
        Screens.waitFor("the dialog", () -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.dialog_common_tv_sure).performClick();
    }

    /** The shown list with that id (the pager's pages reuse ids) once it holds that many rows. */
    private static RecyclerView list(Activity activity, int id, int count) {
        RecyclerView[] found = new RecyclerView[1];
        Screens.waitFor("a list of " + count, () -> {
            layout(activity);
            found[0] = find(activity.getWindow().getDecorView(), id, count);
            return found[0] != null;
        });
        return found[0];
    }

    private static RecyclerView find(View view, int id, int count) {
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
            return ((android.widget.ExpandableListView) view).getExpandableListAdapter().getGroupCount();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                int count = groups(((android.view.ViewGroup) view).getChildAt(i));
                if (count > 0) {
                    return count;
                }
            }
        }
        return 0;
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }
}
