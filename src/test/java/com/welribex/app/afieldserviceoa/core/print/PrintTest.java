/*
 * Prints a car-sell order through its confirm dialog onto a printer paired in the test and checks
 * what reaches the paper. setUp clears the preferences, sets a user, drops the app's Bluetooth
 * singleton and pairs the printer. The first test chooses that printer from the app's list and
 * prints two copies at one width and then one copy at the other. It also checks that the order is
 * marked printed in the local database. The second test prints without choosing a printer and
 * expects only the message toast. tearDown stops the link, then clears the singleton and the
 * preferences again.
 */
package com.welribex.app.afieldserviceoa.core.print;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.TicketPrinter;
import com.welribex.app.afieldserviceoa.activity.carsell.dialog.MakeSureIsCarSellPrinterDialog;
import com.welribex.app.afieldserviceoa.utils.BlueToothUtils;
import com.welribex.app.afieldserviceoa.utils.DbOrderPrintUtils;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J47 print the car-sell order and J68 print on the Bluetooth printer (57/80 mm, copies, print marks). */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    private Backend backend;
    private SharedPreferencesUtil sp;
    private FragmentActivity activity;
    /** What reached the paired printer. */
    private TicketPrinter paper;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.clear();
        sp.setUserId("10001");
        sp.setNikeName("张三");
        forgetBluetooth();
        paper = TicketPrinter.pair();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // getDefaultService is called before the singleton is cleared, so the link this test
        // opened is the one that gets stopped.
        BlueToothUtils.getDefaultService(activity).mService.stop();
        forgetBluetooth();
        sp.clear();
        backend.stop();
    }

    @Test
    public void carSellOrderIsPrintedOnTheChosenPrinterAndMarked() {
        // The copy count and paper width are read from the preferences, so they are set before
        // printing.
        sp.setApp8004("2");
        sp.setBluetoothFlg("57mm");
        choosePrinter();

        MakeSureIsCarSellPrinterDialog dialog = new MakeSureIsCarSellPrinterDialog("9001", null, true, activity);
        dialog.show(activity.getFragmentManager(), "print");
        Screens.waitFor("print dialog", () -> dialog.getView() != null);
        android.view.View print = dialog.getView().findViewById(R.id.tv_carsellprintdialog_makesure);
        print.performClick();
        // Printing runs asynchronously, so the test waits until this text has reached the paper.
        Screens.waitFor("ticket", () -> paper.text().contains("客户签字"));

        String ticket = paper.text();
        // Counts headings by splitting: text holding the heading twice splits into three pieces,
        // giving 2, and the -1 limit keeps trailing empty pieces so a heading at the very end
        // still counts.
        assertEquals("two copies (app_8004)", 2, ticket.split("结账单", -1).length - 1);
        assertTrue(ticket.contains("单号:CX20261214001"));
        assertTrue(ticket.contains("客户:示例便利店"));
        assertTrue(ticket.contains("1、矿泉水") && ticket.contains("2、方便面"));
        assertTrue(ticket.contains("48.00") && ticket.contains("10.00"));
        assertTrue(ticket.contains("订单金额:58.00"));
        assertTrue(ticket.contains("实收金额:55.00"));
        // The printed order is recorded under its order number in the local database.
        assertTrue(DbOrderPrintUtils.isPrintOrder("CX20261214001", DbQpwa.instance().db(activity)));

        // The 80 mm printer, one copy: a second tap prints the order already fetched.
        paper.clear();
        sp.setApp8004("1");
        sp.setBluetoothFlg("80mm");
        print.performClick();
        Screens.waitFor("wide ticket", () -> paper.text().contains("*表示不可退货商品"));
        ticket = paper.text();
        assertEquals(1, ticket.split("结账单", -1).length - 1);
        assertTrue(ticket.contains("1、矿泉水") && ticket.contains("2、方便面"));
        assertTrue(ticket.contains("订单金额:58.00") && ticket.contains("优惠金额:3.00"));
    }

    @Test
    public void withoutAPrinterTheCodesMessageShowsAndNothingIsPrinted() {
        MakeSureIsCarSellPrinterDialog dialog = new MakeSureIsCarSellPrinterDialog("9001", null, false, activity);
        dialog.show(activity.getFragmentManager(), "print");
        Screens.waitFor("print dialog", () -> dialog.getView() != null);
        dialog.getView().findViewById(R.id.tv_carsellprintdialog_makesure).performClick();
        // The toast appears asynchronously after the click, so the test waits for it before
        // reading its message view.
        Screens.waitFor("message", () -> ShadowToast.getLatestToast() != null);

        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("没有连接打印机，请到待付款订单打印。", message.getText().toString());
        assertEquals("", paper.text());
    }

    /** The app keeps one Bluetooth link for the process; each test starts with none. */
    private static void forgetBluetooth() throws Exception {
        // sInstance is private and static, so it is reached by reflection and set to null with a
        // null receiver, as a static field allows.
        Field instance = BlueToothUtils.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The user picks the paired printer from the app's printer list. */
    private void choosePrinter() {
        BlueToothUtils bluetooth = BlueToothUtils.getDefaultService(activity);
        // The dialog built by initDialog is handed to openBluetooth, which shows the device list
        // checked below.
        bluetooth.openBluetooth(activity, 12, bluetooth.initDialog(activity));
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(list);
        ListView items = list.getListView();
        assertEquals(TicketPrinter.NAME, items.getAdapter().getItem(0));
        shadowOf(items).performItemClick(0);
        // Connecting is asynchronous, so the test polls the service state before checking the
        // saved address.
        Screens.waitFor("printer connected", () -> bluetooth.mService.getState() == 3);
        assertEquals(TicketPrinter.ADDRESS, sp.getBluetoothAddress());
    }
}
