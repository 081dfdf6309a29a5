/*
 * Tests the app's first screens against a local Backend that is started fresh for each test. Every
 * test begins with cleared preferences and with location and phone-state permissions already
 * granted. The welcome tests check the timed move to the login screen and the area-prefetch
 * service intent; the test runs that intent by hand and then reads the result through ViewLeft.
 * The login tests fill in the fields through submit and wait for the background reply.
 */
package com.welribex.app.afieldserviceoa;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.welribex.app.afieldserviceoa.activity.LoginActivity;
import com.welribex.app.afieldserviceoa.activity.MainActivity;
import com.welribex.app.afieldserviceoa.activity.WelcomeActivity;
import com.welribex.app.afieldserviceoa.service.HttpIntentService;
import com.welribex.app.afieldserviceoa.service.IntentActions;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.view.expandTabView.ViewLeft;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01 open the app, J02 log in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // One backend per test. tearDown stops it, so tests share no server state.
        backend = Backend.start();
        // Clears any user stored by an earlier test, so the app starts as if freshly installed.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
        // Granted up front so no runtime permission request interrupts the screens under test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void appOpensOnWelcomeAndMovesToLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Moves the paused main-looper clock forward 3 s, so posts delayed by up to that much run,
        // including the welcome screen's move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void welcomePrefetchesTheUsersAreas() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Robolectric only records started services. getNextStartedService takes the intent off
        // that list without running it.
        Intent prefetch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(IntentActions.ACTION_AREA, prefetch.getAction());
        // Handles the intent on this thread, so the area reply is stored before ViewLeft is built
        // and reads it.
        Robolectric.buildIntentService(HttpIntentService.class, prefetch).create().handleIntent();
        // Child 1 of ViewLeft is taken as its area list. Only items 1 and 2 are checked against
        // the backend's seeded area names.
        ListView areas = (ListView) new ViewLeft(RuntimeEnvironment.getApplication(), null).getChildAt(1);
        assertEquals("城东区", areas.getAdapter().getItem(1));
        assertEquals("城西区", areas.getAdapter().getItem(2));
    }

    @Test
    public void knownUserLandsOnMainAndKeepsUserId() {
        LoginActivity login = submit("zhangsan", "123456");
        // The login reply arrives on another thread. Finishing is the sign that the screen has
        // moved on.
        Screens.waitFor("main screen", () -> login.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The id comes from the backend's reply for this account and is read back through
        // LegWorkApp.
        assertEquals("10001", LegWorkApp.getUid());
    }

    @Test
    public void wrongPasswordStaysWithServerMessage() {
        LoginActivity login = submit("zhangsan", "wrong");
        Screens.waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // The screen stays open and the submit button stays enabled, so the user can try again.
        assertTrue(!login.isFinishing() && login.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void emptyUserNameIsRefused() {
        LoginActivity login = submit("", "123456");
        // No wait is needed here: an empty user name is refused on the click itself, before any
        // request is made.
        assertEquals(login.getString(R.string.login_null_user), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static LoginActivity submit(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.text_username)).setText(user);
        ((EditText) login.findViewById(R.id.text_password)).setText(password);
        // performClick runs the handler at once. Any network reply comes later, on another thread.
        login.findViewById(R.id.submit).performClick();
        return login;
    }
}
