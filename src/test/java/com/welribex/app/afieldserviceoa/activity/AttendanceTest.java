/*
 * Tests the attendance screens against a local Backend. setUp stores the signed-in user with
 * position upload switched on and puts the phone at a fixed GPS fix; tearDown stops the backend
 * and logs the user out. Signing in and out goes through confirm, which taps the button and then
 * the sure button of the dialog fragment with the given tag. Results are read from the backend's
 * attendance and locations tables and from the screen's texts.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.AlarmManager;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25 attendance: signing in and out with the location, a day's detail. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Position upload is switched on so that signing records locations in the backend.
        Salesman.logIn().setUploadPos(true);
        // The latitude set here is what the sign-in row is expected to store, as the string
        // "39.91".
        Salesman.at(39.91, 116.41);
    }

    @After
    public void tearDown() {
        backend.stop();
        Salesman.logOut();
    }

    @Test
    public void signInAndOutKeepTheLocation() {
        AttendanceActivity attendance = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        // Runs 200 ms of delayed main-looper work before waiting for the work time to load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Screens.waitFor("work time", () -> "09:00".equals(text(attendance, R.id.time_onwork)));
        confirm(attendance, R.id.sign_onwork, "signin");
        Screens.waitFor("signed in", () -> "已签到".equals(text(attendance, R.id.atten_time_onwork)));
        JsonArray days = backend.table("attendance");
        // Today's row is the last in the attendance table. The backend holds one seeded row plus
        // today's, hence the size of 2 checked below.
        JsonObject today = days.get(days.size() - 1).getAsJsonObject();
        assertEquals("Y", today.get("SIGN_IN").getAsString());
        assertEquals("39.91", today.get("LATITUDE").getAsString());
        // Signing in leaves an alarm scheduled with the AlarmManager.
        assertNotNull(shadowOf((AlarmManager) attendance.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        confirm(attendance, R.id.sign_offwork, "signout");
        Screens.waitFor("signed out", () -> "已签退".equals(text(attendance, R.id.atten_time_offwork)));
        assertEquals("Y", today.get("SIGN_OUT").getAsString());
        assertEquals(days.size(), 2);
        // Position uploads keep arriving after the sign-out, so the test waits until 5 rows exist
        // before reading row 3.
        Screens.waitFor("positions", () -> backend.table("locations").size() == 5);
        assertEquals("C", backend.table("locations").get(3).getAsJsonObject().get("CODE").getAsString());
    }

    @Test
    public void signOutBeforeSignInIsRefused() {
        AttendanceActivity attendance = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        attendance.findViewById(R.id.sign_offwork).performClick();
        // Checked at once: the screen refuses locally, before any request, and the table keeps
        // only its seeded row.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("只有签到以后才可以签退，请您先签到", toast.getText().toString());
        assertEquals(1, backend.table("attendance").size());
    }

    @Test
    public void aDaysDetailShowsWhereTheUserSigned() {
        Calendar day = Calendar.getInstance();
        // The day goes in the "date" extra as epoch milliseconds. set leaves the current seconds
        // and milliseconds in place.
        day.set(2026, Calendar.DECEMBER, 1, 10, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceDetailActivity.class)
                .putExtra("date", day.getTimeInMillis());
        AttendanceDetailActivity detail = Robolectric.buildActivity(AttendanceDetailActivity.class, intent).setup().get();
        Screens.waitFor("the day", () -> "城东区建设路1号".equals(text(detail, R.id.onwork_address)));
        assertEquals("17:35", text(detail, R.id.offwork_time));
        assertTrue(Screens.texts(detail).contains("拜访客户"));
    }

    @Test
    public void aRemarkOnADayNotSignedInIsNotSaved() {
        // Opened with no date extra.
        AttendanceDetailActivity detail = Robolectric.buildActivity(AttendanceDetailActivity.class).setup().get();
        Screens.waitFor("the day", () -> "无备注".equals(text(detail, R.id.remark)));
        ((TextView) detail.findViewById(R.id.remark)).setText("路上堵车");
        detail.findViewById(R.id.submit).performClick();
        assertEquals("备注保存失败", Screens.toast());
        // The attendance table still has only its seeded row after the refusal.
        assertEquals(1, backend.table("attendance").size());
    }

    /** Taps the button and confirms its dialog. */
    private static void confirm(AttendanceActivity attendance, int button, String tag) {
        attendance.findViewById(button).performClick();
        // The dialog is a fragment found by its tag, so the test waits until the fragment
        // transaction has been committed.
        Screens.waitFor("the dialog", () -> attendance.getFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) attendance.getFragmentManager().findFragmentByTag(tag);
        // The sure button lives in the dialog's content view, not in the activity's.
        dialog.getDialog().findViewById(R.id.dialog_common_tv_sure).performClick();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
