/*
 * Robolectric tests of the app's start: the welcome screen passing on to login, the area prefetch
 * it starts, three login outcomes, and one phone-sized layout test driven by touches. Each test
 * starts a fresh Backend and stops it afterwards, clears the stored preferences and grants the
 * location and phone-state permissions first. In the layout test, open builds each screen from the
 * intent the previous screen started and waits until the backend has been quiet for 300 ms. usable
 * then checks the laid-out window with Screens.faults.
 */
package com.welribex.app.afieldserviceoa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01 open the app, J02 log in, and the start on a phone. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A fresh backend per test. The waits poll it with quietFor(300).
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Cleared before each test so none begins with values stored by an earlier one.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so no backend outlives its test.
        backend.stop();
    }

    @Test
    public void appOpensOnWelcomeAndMovesToLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Moves the paused main-looper clock 3 s ahead so the welcome screen's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void welcomePrefetchesTheUsersAreas() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Takes the service intent that setup started, so the test can run that service itself.
        Intent prefetch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(IntentActions.ACTION_AREA, prefetch.getAction());
        // handleIntent runs the request on this thread, so the areas are there with no wait.
        Robolectric.buildIntentService(HttpIntentService.class, prefetch).create().handleIntent();
        // Built with null attributes. Its second child is the list, whose items 1 and 2 are the
        // expected areas.
        ListView areas = (ListView) new ViewLeft(RuntimeEnvironment.getApplication(), null).getChildAt(1);
        assertEquals("城东区", areas.getAdapter().getItem(1));
        assertEquals("城西区", areas.getAdapter().getItem(2));
    }

    @Test
    public void knownUserLandsOnMainAndKeepsUserId() {
        LoginActivity login = submit("zhangsan", "123456");
        // The login only finishes after the backend replies, so the test polls for it instead of
        // asserting at once.
        Screens.waitFor("main screen", () -> login.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The id the backend gives this user must be kept in LegWorkApp.
        assertEquals("10001", LegWorkApp.getUid());
    }

    @Test
    public void wrongPasswordStaysWithServerMessage() {
        LoginActivity login = submit("zhangsan", "wrong");
        Screens.waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // After a refusal the screen stays open and the submit button is usable again.
        assertTrue(!login.isFinishing() && login.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void emptyUserNameIsRefused() {
        LoginActivity login = submit("", "123456");
        // Checked straight after the click with no wait: the refusal toast must already be shown
        // and no screen started.
        assertEquals(login.getString(R.string.login_null_user), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * J01, J02, J09 on a phone of 360 × 740 dp: from the launcher through the login to the main screen's tabs and a
     * screen two of them open, every shown control and text is of some size, on the screen, readable and takes the touch
     * at its centre; the login and the screens are reached by touches there.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void theStartIsUsedByTouchOnAPhone() {
        Activity welcome = open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity login = open(shadowOf(welcome).getNextStartedActivity());
        assertEquals(LoginActivity.class, login.getClass());
        // The login is checked before any touch, as the phone first shows it.
        usable(login);
        ((EditText) login.findViewById(R.id.text_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.text_password)).setText("123456");
        // Logs in by a touch at the button's centre, not by performClick, so a covered or clipped
        // button would fail here.
        touch(login, login.findViewById(R.id.submit));
        Screens.waitFor("the main screen", login::isFinishing);
        Activity main = open(shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class, main.getClass());
        // the tab bar's indicators sit in Robolectric's TabHost, not its TabWidget: a tab is chosen as a touch on it does
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The text each tab's content shows once loaded.
        String[] firstItems = {"待处理", "客户列表", "设置"};
        for (int tab = 0; tab < 3; tab++) {
            tabs.setCurrentTab(tab);
            String item = firstItems[tab];
            // Waits for both the item and a quiet backend so the check sees the tab after its
            // replies.
            Screens.waitFor(item, () -> Screens.find(main.getWindow().getDecorView(), item) != null
                    && backend.quietFor(300));
            usable(main);
        }
        // a screen of the work platform's and of the profile's, opened by a touch on its item
        tabs.setCurrentTab(1);
        Screens.waitFor("the work platform", () -> backend.quietFor(300));
        // A touch on the work platform's item opens its screen, which open then builds.
        touch(main, Screens.find(main.getWindow().getDecorView(), "客户列表"));
        usable(open(shadowOf(main).getNextStartedActivity()));
        tabs.setCurrentTab(2);
        Screens.waitFor("the profile", () -> backend.quietFor(300));
        touch(main, Screens.find(main.getWindow().getDecorView(), "设置"));
        usable(open(shadowOf(main).getNextStartedActivity()));
        // The test ends only once the last requests are answered, before tearDown stops the
        // backend.
        Screens.waitFor("the last replies", () -> backend.quietFor(300));
    }

    private Activity open(Intent intent) {
        // Fails with a plain message when the previous screen started nothing.
        assertNotNull("no screen was opened", intent);
        Activity activity;
        try {
            // asSubclass throws ClassCastException when the named class is not an Activity. setup
            // takes the screen through create, start, resume and visible.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Screens.waitFor("its replies", () -> backend.quietFor(300));
        return activity;
    }

    /** The screen, as the phone lays it out, shows no control or text that a user can't see or touch. */
    private static void usable(Activity activity) {
        // Runs pending layout passes so sizes and positions are final.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        // 360 dp at xhdpi's factor of 2 is 720 px, which confirms the phone qualifiers took
        // effect.
        assertEquals(720, window.getWidth());
        // Compared with an empty list so a failure prints every fault at once, under the screen's
        // name.
        assertEquals(activity.getClass().getSimpleName(), Collections.emptyList(), Screens.faults(window));
    }

    /** A finger goes down and up at the centre of the shown part of the view. */
    private static void touch(Activity activity, View view) {
        assertNotNull("no such view on " + activity.getClass().getSimpleName(), view);
        android.graphics.Rect shown = new android.graphics.Rect();
        // The visible part is in window coordinates, which the decor view's dispatch expects.
        view.getGlobalVisibleRect(shown);
        Screens.touch(activity.getWindow().getDecorView(), shown.exactCenterX(), shown.exactCenterY());
        // Lets the click handler and the work it posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static LoginActivity submit(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.text_username)).setText(user);
        ((EditText) login.findViewById(R.id.text_password)).setText(password);
        // performClick goes straight to the click handler, skipping touch dispatch and layout.
        login.findViewById(R.id.submit).performClick();
        return login;
    }
}
