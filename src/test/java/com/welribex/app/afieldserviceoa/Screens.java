/*
 * Drives and reads screens in Robolectric tests. waitFor runs the main looper and sleeps by turns,
 * so callbacks that background threads post to it get run; it fails the test after 15 seconds.
 * texts, find and first walk the view tree depth-first, a parent before its children. texts leaves
 * out any subtree that is not visible. toast reads the message view of the latest toast.
 */
package com.welribex.app.afieldserviceoa;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: wait for the app's background replies, and read what a screen shows. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the condition holds, while replies arrive on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline uses the wall clock, because the replies come from real threads and not
        // from the paused looper clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked right after each idle, so one that already holds returns
            // without any sleep.
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so the final idle still gets its
            // chance to satisfy it.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The 20 ms pause gives other threads time to post their work before the next
                // idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews (buttons and inputs included), in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown TextViews under a window's root view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The first TextView under the view whose text is the given one, or null. */
    public static View find(View view, String text) {
        // The match is on the whole text. A partial text never matches.
        return first(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first view of the tree (the view itself first, then its children in order) that passes the test, or null. */
    public static View first(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        // The loop re-checks that the view is a ViewGroup, so a plain view has only itself tested.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the latest toast (the app's toasts show it in their message view), or null. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Reads R.id.message from the toast's custom view, so it expects toasts built with the
        // app's own layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    private static void collect(View view, List<String> out) {
        // An INVISIBLE or GONE view hides its whole subtree, even children that are themselves
        // VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts, such as inputs that show only a hint, add no entry.
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
