package com.welribex.app.afieldserviceoa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.welribex.app.afieldserviceoa.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): opens the app from its launcher with
 * the backend stand-in, logs in with -Duser and -Dpassword, and for each screen prints the
 * activity and its texts and saves a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(screen, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen = next(screen);
        ((EditText) screen.findViewById(R.id.text_username)).setText(System.getProperty("user", ""));
        ((EditText) screen.findViewById(R.id.text_password)).setText(System.getProperty("password", ""));
        show(screen, "");
        screen.findViewById(R.id.submit).performClick();
        final Activity login = screen;
        Screens.waitFor("the login reply", () -> login.isFinishing()
                || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        if (!login.isFinishing()) {
            System.out.println("Login refused: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            backend.stop();
            return;
        }
        screen = next(screen);
        long until = System.currentTimeMillis() + 2000;
        Screens.waitFor("the main screen's replies", () -> System.currentTimeMillis() > until);
        show(screen, "");
        // the main screen's other two tabs: 工作台 and 我的
        TabHost tabs = (TabHost) screen.findViewById(android.R.id.tabhost);
        for (int tab = 1; tab < 3; tab++) {
            tabs.setCurrentTab(tab);
            long shown = System.currentTimeMillis() + 1000;
            Screens.waitFor("the tab's replies", () -> System.currentTimeMillis() > shown);
            show(screen, "-tab" + tab);
        }
        backend.stop();
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void show(Activity activity, String part) throws Exception {
        System.out.println("== " + activity.getClass().getName() + part);
        for (String text : Screens.texts(activity)) {
            System.out.println("   " + text);
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + part + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + png.getPath() + ")");
    }
}
