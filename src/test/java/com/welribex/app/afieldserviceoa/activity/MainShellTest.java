/*
 * Exercises the main shell screens under Robolectric against a local Backend. Tests edit the
 * backend's tables before a screen opens to steer what it shows. Every activity is opened through
 * open(), which records its controller. After the backend has gone quiet, tearDown pauses, stops
 * and destroys each recorded screen, then resets preferences and the static fields the screens
 * set. Views are found by their visible text after a forced layout of the whole window, and
 * click() climbs to the nearest ancestor with a click listener.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.sdk.android.wlw.ImageUpload;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.bean.ProvinceResult;
import com.welribex.app.afieldserviceoa.fragment.FirstTabPageFragment;
import com.welribex.app.afieldserviceoa.fragment.dialog.ProvinceFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P02 main shell: J09 main frame, J10 work platform, J11 profile tab, J12 area picker, J13 legacy home. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    private Backend backend;
    /**
     * Controllers kept in opening order; tearDown walks this list to end each screen's lifecycle.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private SharedPreferencesUtil sp;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.clear();
        // the stored user, as the login leaves it
        sp.setUserId("10001");
        sp.setUserName("zhangsan");
        sp.setLoginName("zhangsan");
        sp.setVendorCode("V001");
        sp.setVendorName("示例分公司");
        sp.setSalesmen(true);
        // Location and phone-state permissions are granted up front, so screens that check them at
        // start do not stop to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // the screens\' last replies land before the stored user is cleared
        Screens.waitFor("the last replies", () -> backend.quietFor(300));
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        sp.clear();
        // The screens under test set these static fields, and statics outlive the activity. They
        // are reset here so later tests do not see this test's values.
        ImageUpload.accessKeyId = "";
        ProvinceFragment.AREAiD = -1;
        ProvinceDialogActivity.ClickChange = false;
    }

    // ---- J09 main frame

    @Test
    public void mainScreenStoresTheVendorsSettingsAndKeys() {
        // The seeded settings rows are edited before MainActivity starts; the screen then stores
        // 8012 as the upload flag and 8013 as the split-zero flag. setting() fails the test if
        // either row is missing.
        setting("8012").addProperty("defValue", "Y");
        setting("8013").addProperty("defValue", "N");
        sp.setIsAttend(true); // the upload flag counts only for a signed-in day
        MainActivity main = open(MainActivity.class, null).get();
        // The keys and each setting are awaited one by one, because they are not all present at
        // once after the screen starts.
        Screens.waitFor("the keys", () -> "local-key".equals(ImageUpload.accessKeyId));
        Screens.waitFor("setting 8012", () -> sp.getUploadPos());
        Screens.waitFor("setting 8013", () -> sp.getSplitZeroFlg());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页") instanceof FirstTabPageFragment);
    }

    // ---- J10 work platform

    @Test
    public void nativeMenuOpensItsScreenAfterTheRoleCheck() {
        MainActivity main = tab(1, "考勤");
        click(find(main, "考勤"));
        // The attendance menu goes through a backend role check first, so its start is awaited.
        // The achievement tile's start is read straight after its tap.
        Intent next = awaitStarted(main);
        assertEquals(AttendanceActivity.class.getName(), next.getComponent().getClassName());
        main.findViewById(R.id.rl_work_achieve).performClick();
        assertEquals(AchievementActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuWhoseRoleIsWithdrawnShowsTheServersMessage() {
        MainActivity main = tab(1, "考勤");
        // Removing the kaoqin menu row after the tab has loaded withdraws the role, so the later
        // check finds the menu missing. The break also ends the iteration over the array that was
        // just changed.
        JsonArray menus = backend.table("menus");
        for (JsonElement menu : menus) {
            if ("kaoqin".equals(menu.getAsJsonObject().get("url").getAsString())) {
                menus.remove(menu);
                break;
            }
        }
        click(find(main, "考勤"));
        // The refusal comes as a toast after a reply, so it is awaited; no screen may start.
        Screens.waitFor("the refusal", () -> AccountTest.lastToast() != null);
        assertEquals("没有该菜单的权限", AccountTest.lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void webMenuOpensItsPageWithTheUser() {
        MainActivity main = tab(1, "销售报表");
        click(find(main, "销售报表"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The report address is the base URL plus the report page, with the stored user id 10001
        // as a query parameter.
        assertTrue(next.getStringExtra("url").startsWith(HttpQpwa.BASE_URL + "resources/wq360/index.html#/report?userId=10001"));
    }

    // ---- J11 profile tab

    @Test
    public void profileShowsBalancesAndOpensItsScreens() {
        // Tab 2 is the profile. Its balance text is what the wait looks for, and the brokerage is
        // read after it.
        MainActivity main = tab(2, "￥520.50");
        assertEquals("￥36.00", ((TextView) main.findViewById(R.id.tv_minefragment_brokerage)).getText().toString());
        int[] buttons = {R.id.setting_rl, R.id.about_us, R.id.mine_password_rel, R.id.bunding_mobile_rel, R.id.rl_mine_wlw_legwork};
        Class<?>[] screens = {SettingActivity.class, SettingAboutActivity.class, ChangePasswordActivity.class,
                BundingMobileActivity.class, ApplyForLegworkActivity.class};
        // buttons and screens are parallel arrays. Each intent is read straight after its button's
        // click, so every check consumes exactly that button's intent.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // ---- J12 area picker

    @Test
    public void areaPickerHandsBackProvinceCityAndDistrict() {
        ProvinceDialogActivity picker = open(ProvinceDialogActivity.class, null).get();
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        try {
            // Each level is tapped only once its name shows, since a tap loads the next level
            // before it can be chosen.
            for (String name : new String[]{"示例省", "示例市", "城西区"}) {
                Screens.waitFor(name, () -> find(picker, name) != null);
                click(find(picker, name));
            }
        } finally {
            EventBus.getDefault().unregister(picked);
        }
        assertEquals("示例省示例市城西区", picked.result.getProviceName() + picked.result.getCityName() + picked.result.getAreaName());
        // The chosen district has id 3358 in the backend's area data, and the picker finishes once
        // a district is tapped.
        assertEquals(3358, picked.result.getAreaId());
        assertTrue(picker.isFinishing());
    }

    public static class Picked {
        ProvinceResult result;

        @Subscribe
        public void onPicked(ProvinceResult result) {
            this.result = result;
        }
    }

    // ---- J13 legacy home

    @Test
    public void legacyHomeShowsTheRankAndItsGridOpensScreens() {
        HomeAcitivity home = open(HomeAcitivity.class, null).get();
        TextView remark = (TextView) home.findViewById(R.id.seek_remark);
        // The rank remark is filled in after a reply and ends with a percentage share.
        Screens.waitFor("the rank", () -> remark.getText().toString().endsWith("75%的人"));
        // The label is read from the app's own home_menu array, so the lookup follows the resource
        // text; entry 3 must start attendance.
        String attendance = home.getResources().getStringArray(R.array.home_menu)[3];
        click(find(home, attendance));
        assertEquals(AttendanceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers

    /** Opens a screen as the app does; tearDown destroys it, so it leaves no EventBus subscriber behind. */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, as a real launch does.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /**
     * Returns the matching row of the settings table, which the test edits in place. An unknown
     * item number fails with that number as the message.
     */
    private JsonObject setting(String itemNo) {
        for (JsonElement row : backend.table("settings")) {
            if (itemNo.equals(row.getAsJsonObject().get("itemNo").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError(itemNo);
    }

    /**
     * Opens a fresh MainActivity, switches the TabHost to index and waits for the text shown,
     * which appears once the tab's data has loaded.
     */
    private MainActivity tab(int index, String shown) {
        MainActivity main = open(MainActivity.class, null).get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        Screens.waitFor(shown, () -> find(main, shown) != null);
        return main;
    }

    private static Intent awaitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent it consumed, since a lambda cannot
        // assign a local. Returning it avoids a second getNextStartedActivity call, which would
        // find nothing.
        Screens.waitFor("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static View find(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // The whole window is measured at 720 by 1280 and laid out on every call, so views from
        // later replies have sizes before Screens.find searches by text.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return Screens.find(root, text);
    }

    private static void click(View view) {
        // Text often sits inside a clickable row, so the loop climbs to the first ancestor with a
        // click listener; the view passed in must have one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
