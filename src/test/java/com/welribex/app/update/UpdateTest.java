/*
 * Drives the app's version check from the main screen, from the settings screen and from a code-0
 * reply. The Backend fixture serves the version rows and serves SERVED as the downloadable
 * package. A newer version is faked by raising verNum in a fixture row to 1013, one above the 1012
 * the app reports. Accepting the offer downloads SERVED, which then either shows an error toast or
 * starts the package installer. Every screen opened through open is tracked so tearDown can
 * destroy it. tearDown also resets the UpdateUtils singleton and FileProvider's cached roots,
 * because both are static and would otherwise leak into the next test.
 */
package com.welribex.app.update;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.activity.AccountTest;
import com.welribex.app.afieldserviceoa.activity.MainActivity;
import com.welribex.app.afieldserviceoa.activity.SettingActivity;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.FileUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.update.util.UpdateUtils;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P20 J72: the version check of the main and settings screens, and the check a code-0 reply runs. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The text the fixture serves as the package; a download is complete when the file reaches
     * this many bytes and holds this exact text.
     */
    private static final String SERVED = "placeholder package of version 4.10.2";
    private Backend backend;
    /**
     * Controllers of every screen opened during a test, destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferencesUtil sp = Salesman.logIn();
        // External-storage write permission is granted up front so the download can write its file
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This also runs before each test, in case an earlier test class left roots pointing at
        // its own temporary folders.
        clearFileProviderRoots();
    }

    @After
    public void tearDown() throws Exception {
        // the screens\' last replies land before the stored user is cleared
        Screens.waitFor("the last replies", () -> backend.quietFor(300));
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy walks each screen through the lifecycle order Android
            // requires.
            controller.pause().stop().destroy();
        }
        backend.stop();
        // Removes the login stored in setUp, so the next test starts without a user.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
        Field instance = UpdateUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static instance to null makes the next test build a fresh UpdateUtils rather
        // than reuse this test's.
        instance.set(null, null);
        clearFileProviderRoots();
    }

    /** FileProvider keeps the roots it found (the run's temporary app folders) in a static map. */
    private static void clearFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void newerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
        // 1013 is newer than the version the app reports, so the check offers an update.
        row("appVersions").addProperty("verNum", 1013);
        File apk = new File(FileUtil.getDiskCacheDir(RuntimeEnvironment.getApplication(), "download/"), "new_version.apk");
        open(MainActivity.class, null);
        Screens.waitFor("the offer", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        // Waiting for the full length, not just for the file to exist, avoids reading a partial
        // download.
        Screens.waitFor("the download", () -> apk.isFile() && apk.length() == SERVED.length());
        assertEquals(SERVED, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // the placeholder is not a package signed as this app: the main screen refuses to install it
        Screens.waitFor("the refusal", () -> AccountTest.lastToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.apk_download_failed), AccountTest.lastToast());
    }

    @Test
    public void settingsCheckOffersTheNewerVersionAndStartsTheInstaller() {
        row("appVersions").addProperty("verNum", 1013);
        // The check is triggered by clicking the settings item, the same way a user would.
        SettingActivity setting = open(SettingActivity.class, null).get();
        setting.findViewById(R.id.tv_setting_checkUpdate).performClick();
        Screens.waitFor("the offer", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // The lambda stores the started intent in the one-element array, since a captured local
        // variable must be effectively final.
        Screens.waitFor("the installer", () -> (install[0] = shadowOf(setting).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // This is the APK MIME type, so the view intent opens the package installer.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void sameVersionOffersNothing() {
        // verNum is left unchanged, so the served version is not newer and the check only shows a
        // toast and opens no dialog.
        SettingActivity setting = open(SettingActivity.class, null).get();
        setting.findViewById(R.id.tv_setting_checkUpdate).performClick();
        Screens.waitFor("the answer", () -> AccountTest.lastToast() != null);
        assertEquals(setting.getString(R.string.current_is_latest_version), AccountTest.lastToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void codeZeroReplyShowsTheUpdateAndDownloadsIt() {
        // setMinVersion(1013) makes the fixture answer with the code-0 reply this test needs.
        backend.setMinVersion(1013);
        row("updates").addProperty("verNum", 1013);
        Activity activity = open(Activity.class, null).get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = activity.getComponentName();
        // ActivityManager now lists this activity as the top of the only running task. The update
        // dialog is then looked up in this activity's fragment manager.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        RequestInfo info = new RequestInfo();
        info.addString("oper", "isWlfs");
        info.addString("type", "user");
        // Both callbacks fail the test, because a code-0 reply must reach neither of them.
        new HttpQpwa<String>(activity).sendPost(info, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                throw new AssertionError("the code-0 reply reached the caller");
            }

            @Override
            public void onFailed(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        Screens.waitFor("the update dialog", () -> activity.getFragmentManager().findFragmentByTag("升级对话框") != null);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("升级对话框");
        // Clicking the dialog's submit view starts the download.
        dialog.getDialog().findViewById(R.id.layout_update_submit).performClick();
        // Unlike the main-screen download, this one is written to a fixed path on external
        // storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "wlwb2b/wlwoaadr.apk");
        Screens.waitFor("the download", () -> apk.isFile() && apk.length() == SERVED.length());
        Intent[] install = new Intent[1];
        Screens.waitFor("the installer", () -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    /** Opens a screen as the app does; tearDown destroys it, so it leaves no EventBus subscriber behind. */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    private JsonObject row(String table) {
        // Returns the first row of a fixture table as a mutable JsonObject, so a test can change a
        // field before the screen asks for it.
        return backend.table(table).get(0).getAsJsonObject();
    }
}
