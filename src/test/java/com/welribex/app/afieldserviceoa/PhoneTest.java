package com.welribex.app.afieldserviceoa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.welribex.app.afieldserviceoa.activity.LoginActivity;
import com.welribex.app.afieldserviceoa.activity.MainActivity;
import com.welribex.app.afieldserviceoa.activity.WelcomeActivity;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J01, J02, J09 on a phone of 360 × 740 dp: from the launcher through the login to the main screen's tabs and a screen
 * each opens, every shown control and text is of some size, on the screen, readable and takes the touch at its centre;
 * the login and the screens are reached by touches there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneTest {
    private Backend backend;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        Screens.waitFor("the last replies", () -> backend.quietFor(300));
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    @Test
    public void theStartIsUsedByTouchOnAPhone() {
        Activity welcome = open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity login = open(shadowOf(welcome).getNextStartedActivity());
        assertEquals(LoginActivity.class, login.getClass());
        usable(login);
        ((EditText) login.findViewById(R.id.text_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.text_password)).setText("123456");
        touch(login, login.findViewById(R.id.submit));
        Screens.waitFor("the main screen", login::isFinishing);
        Activity main = open(shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class, main.getClass());
        // the tab bar's indicators sit in Robolectric's TabHost, not its TabWidget: a tab is chosen as a touch on it does
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        String[] firstItems = {"待处理", "客户列表", "设置"};
        for (int tab = 0; tab < 3; tab++) {
            tabs.setCurrentTab(tab);
            String item = firstItems[tab];
            Screens.waitFor(item, () -> Screens.find(main.getWindow().getDecorView(), item) != null
                    && backend.quietFor(300));
            usable(main);
        }
        // a screen of each tab's menu, opened by a touch on its item
        tabs.setCurrentTab(1);
        Screens.waitFor("the work platform", () -> backend.quietFor(300));
        touch(main, Screens.find(main.getWindow().getDecorView(), "客户列表"));
        usable(open(shadowOf(main).getNextStartedActivity()));
        tabs.setCurrentTab(2);
        Screens.waitFor("the profile", () -> backend.quietFor(300));
        touch(main, Screens.find(main.getWindow().getDecorView(), "设置"));
        usable(open(shadowOf(main).getNextStartedActivity()));
    }

    private Activity open(Intent intent) {
        assertNotNull("no screen was opened", intent);
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        opened.add(controller);
        Screens.waitFor("its replies", () -> backend.quietFor(300));
        return controller.get();
    }

    /** The screen, as the phone lays it out, shows no control or text that a user can't see or touch. */
    private static void usable(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        assertEquals(720, window.getWidth());
        assertEquals(activity.getClass().getSimpleName(), Collections.emptyList(), Screens.faults(window));
    }

    /** A finger goes down and up at the centre of the shown part of the view. */
    private static void touch(Activity activity, View view) {
        assertNotNull("no such view on " + activity.getClass().getSimpleName(), view);
        android.graphics.Rect shown = new android.graphics.Rect();
        view.getGlobalVisibleRect(shown);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        activity.getWindow().getDecorView().dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        down.recycle();
        up.recycle();
    }
}
