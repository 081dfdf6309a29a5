/*
 * Sets up the Robolectric application the way a field-work test needs it: a stored signed-in user,
 * location permissions with a last GPS fix, image-storage keys, tappable grid items and picture
 * files. logIn and logOut go in pairs around a test. Both work on the application's single
 * SharedPreferencesUtil instance, so what logIn stores is what the screens under test read back.
 * at calls mayLocate itself, so a test calls only one of the two.
 */
package com.welribex.app.afieldserviceoa;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.sdk.android.wlw.ImageUpload;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the customer and field-work tests: the seeded salesman zhangsan and his phone. */
public final class Salesman {
    /**
     * Only static helpers, so the class is never instantiated.
     */
    private Salesman() {
    }

    /** zhangsan as the login leaves him in the preferences (user 10001). */
    public static SharedPreferencesUtil logIn() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        // Clearing first means no key left by an earlier test sits beside the new user id and
        // name.
        sp.clear();
        sp.setUserId("10001");
        sp.setUserName("zhangsan");
        return sp;
    }

    /** Leaves no signed-in flags, upload keys or user behind for the next test. */
    public static void logOut() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        // Both flags are set to false and then the whole store is cleared, so the next test starts
        // from empty preferences.
        sp.setUploadPos(false);
        sp.setIsAttend(false);
        sp.clear();
        // ImageUpload's keys are static fields, so they would otherwise carry over into the next
        // test in the same JVM.
        ImageUpload.accessKeyId = "";
        ImageUpload.accessKeySecret = "";
    }

    /** The app may ask the phone where it is. */
    public static void mayLocate() {
        // Both fine and coarse location are granted, so the app's location checks pass whichever
        // one it asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The phone may locate, and its last GPS fix is at the point. */
    public static void at(double latitude, double longitude) {
        mayLocate();
        // The fix is stored under the GPS provider only.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The image storage keys MainActivity fetches at start. */
    public static void withImageStorage() {
        // Initialises the shared ImageUpload instance with the application and fixed key, secret,
        // endpoint, bucket and folder arguments, so screens that upload find it ready.
        ImageUpload.instance().init(RuntimeEnvironment.getApplication(), "key", "secret", "http://img.mallimg.example", "bucket", "O");
    }

    /** A finger taps the item of a grid whose items answer touches (an item touch listener). */
    public static void touch(RecyclerView grid, int position) {
        // Robolectric does not lay views out by itself. The grid is measured at an exact 480 px
        // width with an unspecified height, then laid out, so its children get real bounds.
        // getChildAt counts attached children, which equals the adapter position only while the
        // grid shows its first item at the top.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        View item = grid.getChildAt(position);
        // The point sits 5 px inside the item's top-left corner, so it falls inside the item and
        // not on its edge.
        float x = item.getLeft() + 5, y = item.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP at the same point, 50 ms apart, reads as a tap to a touch listener
        // on the items.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A small JPEG, as the camera or gallery gives one. */
    public static File photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64×64 bitmap compressed at quality 90. The try-with-resources closes the
            // stream, so the file is complete before it is returned.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
