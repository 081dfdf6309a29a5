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
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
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
        return first(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first view of the tree (the view itself first, then its children in order) that passes the test, or null. */
    public static View first(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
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
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    /**
     * What a user of the phone can't use on the window: a shown control (a clickable view, a text) of no size, outside
     * the window where nothing scrolls it in, cut off by its parent, under another view that takes the touch at its
     * centre, or a text in the colour of its background; one line a fault, naming the view.
     */
    public static List<String> faults(View root) {
        List<String> out = new ArrayList<>();
        faults(root, root, false, out);
        return out;
    }

    private static void faults(View root, View view, boolean scrolls, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        // an empty list shows nothing and takes no touch until the code fills it
        boolean control = (view.isClickable() || view.hasOnClickListeners())
                && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0 && view.getBackground() == null
                && (view instanceof android.widget.AdapterView || view.getClass().getName().contains("RecyclerView")));
        if ((text || control) && (view.getWidth() == 0 || view.getHeight() == 0) && !contentHidden(view)) {
            out.add("0 px: " + name(view));
            return;
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        boolean visible = view.getGlobalVisibleRect(shown);
        if ((text || control) && !scrolls && (!visible || shown.width() * 10 < view.getWidth() * 9
                || shown.height() * 10 < view.getHeight() * 9)) {
            out.add((visible ? "cut off: " : "off the screen: ") + name(view) + " " + shown.toShortString());
            return;
        }
        // a picture the code loads into a plain image view (a banner, a photo) is no button's face
        if (control && !contentHidden(view) && blank(view) && !(view instanceof android.widget.ImageView && !(view instanceof android.widget.ImageButton))) {
            out.add("no word or picture: " + name(view));
        }
        if (control && visible && !shown.isEmpty()) {
            View target = target(root, shown.centerX(), shown.centerY());
            if (target == null || target != view && !isAncestor(view, target)) {
                out.add("covered: " + name(view) + " by " + (target == null ? "nothing" : name(target)));
            }
        }
        if (text && visible) {
            Integer background = background(view);
            int color = ((TextView) view).getCurrentTextColor();
            if (background != null && android.graphics.Color.alpha(color) > 0 && contrast(color, background) < 1.5) {
                out.add("unreadable: " + name(view) + String.format(" #%08x on #%08x", color, background));
            }
        }
        boolean inner = scrolls || view instanceof android.widget.AdapterView || view instanceof android.widget.ScrollView
                || view instanceof android.widget.HorizontalScrollView || view.canScrollVertically(1)
                || view.canScrollVertically(-1) || view.canScrollHorizontally(1) || view.canScrollHorizontally(-1)
                || view.getClass().getName().contains("RecyclerView") || view.getClass().getName().contains("ViewPager");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            faults(root, ((ViewGroup) view).getChildAt(i), inner, out);
        }
    }

    /** Whether the view is a box whose content the code has hidden (a check box the screen doesn't offer now). */
    private static boolean contentHidden(View view) {
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i).getVisibility() != View.GONE) {
                return false;
            }
        }
        return true;
    }

    /** Whether the view shows nothing of its own or of its shown children: no text, picture or background. */
    private static boolean blank(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return true;
        }
        if (view.getBackground() != null) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            return text.getText().length() == 0 && text.getHint() == null
                    && java.util.Arrays.stream(text.getCompoundDrawables()).allMatch(java.util.Objects::isNull);
        }
        if (view instanceof android.widget.ImageView) {
            return ((android.widget.ImageView) view).getDrawable() == null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!blank(((ViewGroup) view).getChildAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The view that takes a touch at the point of the window: the topmost clickable one there, as the window hands it on. */
    private static View target(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        android.graphics.Rect rect = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View inner = target(((ViewGroup) view).getChildAt(i), x, y);
            if (inner != null) {
                return inner;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean isAncestor(View ancestor, View view) {
        for (android.view.ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The colour behind the view: its own or its nearest parent's plain background, or null. */
    private static Integer background(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            android.graphics.drawable.Drawable drawable = v.getBackground();
            if (drawable instanceof android.graphics.drawable.StateListDrawable
                    || drawable instanceof android.graphics.drawable.LayerDrawable) {
                drawable = drawable.getCurrent();
            }
            if (drawable instanceof android.graphics.drawable.ColorDrawable
                    && android.graphics.Color.alpha(((android.graphics.drawable.ColorDrawable) drawable).getColor()) == 255) {
                return ((android.graphics.drawable.ColorDrawable) drawable).getColor();
            }
            if (drawable instanceof android.graphics.drawable.GradientDrawable
                    && ((android.graphics.drawable.GradientDrawable) drawable).getColor() != null) {
                return ((android.graphics.drawable.GradientDrawable) drawable).getColor().getColorForState(v.getDrawableState(), 0);
            }
            if (drawable != null && !(drawable instanceof android.graphics.drawable.ColorDrawable)) {
                return null; // a picture: its colours are not told
            }
        }
        return null;
    }

    private static double contrast(int a, int b) {
        double la = android.graphics.Color.luminance(a) + 0.05;
        double lb = android.graphics.Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    /** A finger goes down and up at the point of the window. */
    public static void touch(View window, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** The Enter key is pressed in the field, which has the focus, as the one typed in. */
    public static void enter(Activity activity, TextView field) {
        shadowOf(activity).setCurrentFocus(field);
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
    }

    /** The view's class, id, text and size, as a fault line names it. */
    static String name(View view) {
        String id = view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text + " " + view.getWidth() + "x" + view.getHeight();
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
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
