/*
 * Checks the hourly position upload from end to end. CommonRequest.startAlarm schedules a
 * repeating alarm whose pending intent starts GetLocationService, and the service posts the
 * current fix to the Backend fixture's "locations" table, which holds three rows before any post.
 * Each test starts the fixture and logs a user in first, then stops the fixture and logs out
 * afterwards, so stored preferences and backend rows never carry over. The upload-position and
 * attendance flags are set on the shared SharedPreferencesUtil before the alarm is requested, and
 * the upload flag decides whether any alarm is scheduled at all.
 */
package com.welribex.app.afieldserviceoa.service;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26 the hourly location upload: the alarm starts GetLocationService, which posts the position. */
@RunWith(RobolectricTestRunner.class)
public class HourlyLocationTest {
    private Backend backend;
    private SharedPreferencesUtil sp;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        sp = Salesman.logIn();
        Salesman.mayLocate();
    }

    @After
    public void tearDown() {
        backend.stop();
        Salesman.logOut();
    }

    @Test
    public void theAlarmsServicePostsThePosition() {
        // The fake position the service will read; its latitude comes back as the posted LATITUDE
        // text.
        Salesman.at(39.92, 116.42);
        sp.setUploadPos(true);
        sp.setIsAttend(true);
        Application app = RuntimeEnvironment.getApplication();
        CommonRequest.startAlarm(app);
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The repeat interval is one hour: 60 × 60 × 1000 = 3,600,000 ms.
        assertEquals(60 * 60 * 1000, alarm.getIntervalMs());
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(GetLocationService.class.getName(), service.getComponent().getClassName());
        // The shadow alarm manager only records the alarm, so the test starts the service itself
        // with the exact intent the alarm carries.
        Robolectric.buildService(GetLocationService.class, service).create().startCommand(0, 1);
        // Four rows means exactly one new row beyond the three the fixture starts with, so index 3
        // is the posted position.
        Screens.waitFor("the position", () -> backend.table("locations").size() == 4);
        JsonObject position = backend.table("locations").get(3).getAsJsonObject();
        assertEquals("T", position.get("CODE").getAsString());
        assertEquals("39.92", position.get("LATITUDE").getAsString());
        // The upload time is stored after the reply arrives, so it is polled for rather than read
        // at once.
        Screens.waitFor("upload time", () -> sp.getLocationTime() > 0);
    }

    @Test
    public void noAlarmWhenUploadingIsOff() {
        // With uploading off, no alarm is scheduled even though attendance is on.
        sp.setUploadPos(false);
        sp.setIsAttend(true);
        Application app = RuntimeEnvironment.getApplication();
        CommonRequest.startAlarm(app);
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void noFixIsNotPosted() throws Exception {
        GetLocationService service = Robolectric.buildService(GetLocationService.class).create().get();
        service.onStartCommand(new Intent(), 0, 1);
        // No position was set, so the service has no fix. The condition is already true, and the
        // sleep below gives any stray post time to land before the row count is checked.
        Screens.waitFor("the fix", () -> true);
        Thread.sleep(300);
        assertTrue(backend.table("locations").size() == 3);
    }
}
