/*
 * Tests the account screens against a local Backend. Each test stores user 10001 the way the login
 * would, opens screens through open so that tearDown can destroy them, and drives them by typing
 * and clicking. Results are checked in the backend's users and smsCodes tables and in the
 * preferences. SMS codes are read from the smsCodes rows the backend wrote, never guessed. Replies
 * arrive on other threads, so every check that depends on one goes through Screens.waitFor.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.wlw.ImageUpload;
import com.google.gson.JsonArray;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P01 account: J03 forgot password, J04 change password, J05 bind mobile, J06 logout, J07 field role, J08 user info. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Backend backend;
    /**
     * Every opened screen's controller, destroyed in tearDown in the order the screens were
     * opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The application's single preference instance, the same one the screens under test read and
     * write.
     */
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
        sp.setVendorName("示例分公司");
    }

    @After
    public void tearDown() {
        // the screens\' last replies land before the stored user is cleared
        Screens.waitFor("the last replies", () -> backend.quietFor(300));
        // Each screen goes through pause, stop and destroy in the order Android's lifecycle
        // requires.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        sp.clear();
        ImageUpload.accessKeyId = "";
    }

    // ---- J03 forgot password

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        // A null intent opens the screen as a plain launch with no extras.
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null).get();
        type(forget, R.id.phone, "13800000001");
        forget.findViewById(R.id.send_code).performClick();
        // Row 0 is this test's code, because each test starts a new backend whose smsCodes table
        // begins empty (unknownMobileGetsNoCode checks that it stays at 0).
        Screens.waitFor("the SMS", () -> backend.table("smsCodes").size() > 0);
        type(forget, R.id.code_edittext, row("smsCodes", 0).get("validCode").getAsString());
        forget.findViewById(R.id.on_click_login).performClick();
        // The code is checked by a backend reply, so the next screen starts only after that reply
        // has arrived.
        Intent next = awaitStarted(forget);
        assertEquals("10001", next.getStringExtra(ForgetPasswordActivity.USER_ID_KEY));

        // The reset screen is opened with the very intent the first screen started, carrying the
        // user id extra just checked.
        Activity change = open(ForgetPasswordChangeActivity.class, next).get();
        type(change, R.id.new_password, "abc123");
        type(change, R.id.new_password_agin, "abc123");
        change.findViewById(R.id.on_click_change).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted(change).getComponent().getClassName());
        // Row 0 of users is the account these tests sign in as.
        assertEquals("abc123", row("users", 0).get("password").getAsString());
    }

    @Test
    public void wrongCodeIsRefused() {
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null).get();
        type(forget, R.id.phone, "13800000001");
        forget.findViewById(R.id.send_code).performClick();
        Screens.waitFor("the SMS", () -> backend.table("smsCodes").size() > 0);
        String sent = row("smsCodes", 0).get("validCode").getAsString();
        // Any code but the sent one will do. If the sent code happens to be 000000, 111111 is
        // typed instead, so the typed code is always wrong.
        type(forget, R.id.code_edittext, sent.equals("000000") ? "111111" : "000000");
        forget.findViewById(R.id.on_click_login).performClick();
        assertEquals("验证码错误", awaitToast());
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void unknownMobileGetsNoCode() {
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null).get();
        type(forget, R.id.phone, "13700000000");
        forget.findViewById(R.id.send_code).performClick();
        assertEquals("该手机号未绑定账号", awaitToast());
        // No row means the backend refused the mobile before creating any code.
        assertEquals(0, backend.table("smsCodes").size());
    }

    // ---- J04 change password

    @Test
    public void changedPasswordIsStoredAndTheUserSignsInAgain() {
        Activity change = changePassword("123456");
        assertEquals(LoginActivity.class.getName(), awaitStarted(change).getComponent().getClassName());
        assertEquals("abc123", row("users", 0).get("password").getAsString());
        // An empty user id shows the stored user was cleared, so the login asks again.
        assertEquals("", sp.getUserId());
    }

    @Test
    public void wrongOldPasswordIsRefusedWithTheServersMessage() {
        Activity change = changePassword("654321");
        assertEquals("原密码错误", awaitToast());
        assertEquals("123456", row("users", 0).get("password").getAsString());
        // The screen stays open so the user can correct the old password.
        assertTrue(!change.isFinishing());
    }

    // ---- J05 bind mobile

    @Test
    public void mobileIsBoundWithTheTextedCode() {
        Activity bind = open(BundingMobileActivity.class, null).get();
        type(bind, R.id.bunding_mobile, "13900000002");
        bind.findViewById(R.id.bunding_sendmessage).performClick();
        Screens.waitFor("the SMS", () -> backend.table("smsCodes").size() > 0);
        type(bind, R.id.bunding_scan_code, row("smsCodes", 0).get("validCode").getAsString());
        bind.findViewById(R.id.bunding_sure).performClick();
        Screens.waitFor("the binding", bind::isFinishing);
        // The backend column BUNDING_MOBILE and the preferences must both hold the new number.
        assertEquals("13900000002", row("users", 0).get("BUNDING_MOBILE").getAsString());
        assertEquals("13900000002", sp.getBundingMobile());
    }

    // ---- J06 settings

    @Test
    public void logoutClearsTheStoredUserAndOpensTheLogin() {
        SettingActivity setting = open(SettingActivity.class, null).get();
        setting.findViewById(R.id.tv_setting_logoutBtn).performClick();
        // Checked without waiting: the logout clears the user and starts the login on the click
        // itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", sp.getUserId());
        assertTrue(setting.isFinishing());
    }

    // ---- J07 field-service role

    @Test
    public void fieldRoleIsAppliedForWithAPickedArea() {
        sp.setBundingMobile("13800000001");
        Activity apply = open(ApplyForLegworkActivity.class, null).get();
        TextView button = (TextView) apply.findViewById(R.id.tv_apply_for);
        // The label shows the role status fetched from the backend. Waiting for it ensures the
        // fetch has finished before anything is clicked.
        Screens.waitFor("the role state", () -> "申请外勤".equals(button.getText().toString()));
        apply.findViewById(R.id.tv_area).performClick();
        // The area picker is started for a result. Robolectric does not run it, so the test opens
        // it from the recorded intent.
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        Activity area = open(ApplyLegworkAreaActivity.class, pick).get();
        // Province, city and district are picked one level at a time. Each list loads from the
        // backend before its name can be found.
        for (String name : new String[]{"示例省", "示例市", "城东区"}) {
            Screens.waitFor(name, () -> Screens.find(area.findViewById(R.id.arealist), name) != null);
            click(Screens.find(area.findViewById(R.id.arealist), name));
        }
        // Picking the last level finishes the picker.
        assertTrue(area.isFinishing());
        // The picker's result intent is handed back to the apply screen by hand, as Android would
        // do when the picker returns.
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        assertEquals("示例省示例市城东区", ((TextView) apply.findViewById(R.id.tv_area)).getText().toString());

        button.performClick();
        Screens.waitFor("the application", () -> "申请中".equals(button.getText().toString()));
        // The status and areaId values are the ones the backend stored for the picked district.
        assertEquals("2", row("users", 0).get("status").getAsString());
        assertEquals("3357", row("users", 0).get("areaId").getAsString());
    }

    @Test
    public void fieldStaffLeavesTheRoleAfterConfirming() {
        // The account is seeded as status 3, so the screen starts in the leave state.
        row("users", 0).addProperty("status", "3");
        row("users", 0).addProperty("areaId", "3357");
        Activity apply = open(ApplyForLegworkActivity.class, null).get();
        TextView button = (TextView) apply.findViewById(R.id.tv_apply_for);
        Screens.waitFor("the role state", () -> "退出外勤".equals(button.getText().toString()));
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor("the leave", () -> "申请中".equals(button.getText().toString()));
        assertEquals("2", row("users", 0).get("status").getAsString());
    }

    @Test
    public void applyingWithoutAnAreaIsRefused() {
        sp.setBundingMobile("13800000001");
        Activity apply = open(ApplyForLegworkActivity.class, null).get();
        TextView button = (TextView) apply.findViewById(R.id.tv_apply_for);
        Screens.waitFor("the role state", () -> "申请外勤".equals(button.getText().toString()));
        button.performClick();
        assertEquals("请先选择区域", lastToast());
        // The status is still 1, so no application reached the backend.
        assertEquals("1", row("users", 0).get("status").getAsString());
    }

    // ---- J08 legacy user info

    @Test
    public void croppedPhotoIsUploadedAndSavedAsTheUsersImage() {
        UserInfoActivity info = open(UserInfoActivity.class, null).get();
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
        // Calls onActivityResult directly, with request code 3 and a 150×150 bitmap under "data",
        // as a cropped result would arrive.
        info.onActivityResult(3, Activity.RESULT_OK, cropped);
        Screens.waitFor("the saved image", () -> row("users", 0).get("IMG").getAsString().length() > 0);
        String img = row("users", 0).get("IMG").getAsString();
        // The image URL must be the backend's OSS endpoint, read from a system property, followed
        // by the user's head path. The object must also exist in the backend's store under that
        // path.
        String endpoint = System.getProperty(Backend.OSS_ENDPOINT_PROPERTY);
        assertTrue(img, img.startsWith(endpoint + "/app/head/360/10001"));
        assertTrue(backend.object(img.substring(endpoint.length())) != null);
        // The preferences are written only after the upload and the save, hence a second wait.
        Screens.waitFor("the stored image", () -> img.equals(sp.getUserImg()));
    }

    // ---- helpers

    /** Opens a screen as the app does; tearDown destroys it, so it leaves no EventBus subscriber behind. */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, and also visible, so the views can be clicked at
        // once.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    private Activity changePassword(String old) {
        Activity change = open(ChangePasswordActivity.class, null).get();
        type(change, R.id.change_old, old);
        type(change, R.id.change_new, "abc123");
        type(change, R.id.change_agin, "abc123");
        change.findViewById(R.id.change_confirm).performClick();
        return change;
    }

    /**
     * Rows are live objects of the backend's table, so changes made with addProperty are seen by
     * the backend.
     */
    private JsonObject row(String table, int index) {
        JsonArray rows = backend.table(table);
        return rows.get(index).getAsJsonObject();
    }

    /**
     * Sets the text directly, with no key events, so text watchers run but no IME steps do.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Intent awaitStarted(Activity activity) {
        // A one-element array lets the lambda keep the intent. getNextStartedActivity removes the
        // intent from the queue, so it must be kept the first time it is seen.
        Intent[] next = new Intent[1];
        Screens.waitFor("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the last toast, plain or on the app's own toast view (T.showShort). */
    public static String lastToast() {
        // Toasts the application has shown, in the order they were shown. null if there are none
        // yet.
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (toasts.isEmpty()) {
            return null;
        }
        Toast toast = toasts.get(toasts.size() - 1);
        String text = ShadowToast.getTextOfLatestToast();
        // A toast made with plain text gives that text. A toast built on the app's own view gives
        // the visible texts of that view, joined with spaces.
        return text != null ? text : String.join(" ", Screens.texts(toast.getView()));
    }

    private static String awaitToast() {
        Screens.waitFor("a toast", () -> lastToast() != null);
        return lastToast();
    }

    private static void click(View view) {
        // Climbs from the matched text to the nearest ancestor with a click listener, since a list
        // row's text usually sits inside the clickable row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
