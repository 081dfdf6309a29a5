/*
 * Drives the app inside Robolectric as a scripted session. start() prepares the simulated phone
 * (backend, permissions, paired devices, GPS fix, an exit trap and an Rx io hook), and walk() runs
 * the login and the steps. A list of Screen records mirrors the activity stack: follow() takes in
 * activities the app started and turns finished ones into results for the screen below. settle()
 * advances the main looper until follow() and busy() report nothing more. Steps act on the window
 * chosen by front(), and every lookup first lays the window out at the phone's size.
 */
package com.welribex.app.afieldserviceoa;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.welribex.app.afieldserviceoa.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): opens the app from its launcher with
 * the backend stand-in, logs in with -Duser and -Dpassword, shows the main screen's tabs, then
 * runs the steps of -Dwalk ("tap TEXT; tap #id; type #id TEXT; back; scan TEXT; photo FILE;
 * js NAME DATA; push JSON; alarm; scanner CODE") on the screen in front. For each screen it prints the activity (or dialog, or
 * popup), its texts and the toasts that appeared, and saves a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi") // a phone of 360 × 740 dp: pictures of 720 × 1480 px
public class AppStart {
    /** An activity of the walk, or an outside screen (camera, gallery, ...) that the app opened. */
    private static final class Screen {
        /**
         * Null for an outside screen, which has only the intent that asked for it.
         */
        ActivityController<? extends Activity> controller;
        Intent outside;
        /**
         * Stays -1 when the screen was started without asking for a result; close delivers a
         * result to the screen below only when this is 0 or more.
         */
        int requestCode = -1;
        /**
         * Tracks the controller's state so pause and resume are each called once per change: open
         * pauses the top screen and close resumes the one below.
         */
        boolean resumed = true;

        Activity activity() {
            return controller == null ? null : controller.get();
        }
    }

    /** System.exit, thrown where the app calls it. */
    private static final class Exit extends SecurityException {
    }

    /** The phone's screen in pixels. */
    private static final int WIDTH = 720;
    /**
     * Used as the exact height of every window layout and as the size of the bitmap drawn in show.
     */
    private static final int HEIGHT = 1480;

    /**
     * Bottom first; top() is the last element. The list is emptied when the app calls System.exit,
     * which ends the walk.
     */
    private final List<Screen> stack = new ArrayList<>();
    private Backend backend;
    /**
     * Index into the shadow's toast list up to which toasts are already printed, so show prints
     * each toast once.
     */
    private int toastsSeen;
    /** The paired Bluetooth ticket printer; what reaches it is printed after each step. */
    private TicketPrinter printer;
    /** The paired Bluetooth barcode scanner 扫描枪. */
    private BarcodeScanner scanner;
    /**
     * Counts pictures so the PNG names sort in the order the screens were shown.
     */
    private int pictures;
    /** The app's work sent to the background at once (Rx's io scheduler): running until unsubscribed. */
    private final java.util.Queue<rx.Subscription> sent = new java.util.concurrent.ConcurrentLinkedQueue<>();

    /**
     * The single test: set up the simulated phone, run walk, and undo the global hooks in the
     * finally block.
     */
    @Test
    public void start() throws Exception {
        backend = Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        printer = TicketPrinter.pair();
        scanner = BarcodeScanner.pair();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // a backend that wants a newer app (code 0 to older ones) offers that version: -DminVersion=VERSION
        if (System.getProperty("minVersion") != null) {
            // Rows whose verNum is already at or above the given version are left unchanged.
            int version = Integer.parseInt(System.getProperty("minVersion").trim());
            backend.setMinVersion(version);
            for (com.google.gson.JsonElement row : backend.table("updates")) {
                // a newer code names a newer version: 4.10.1 of 1012 becomes 4.10.2 for 1013
                com.google.gson.JsonObject update = row.getAsJsonObject();
                int newer = version - update.get("verNum").getAsInt();
                String name = update.get("version_name").getAsString();
                // dot is the index after the last dot, or 0 when the name has none, in which case
                // the whole name is read as the number.
                int dot = name.lastIndexOf('.') + 1;
                if (newer > 0) {
                    update.addProperty("verNum", version);
                    update.addProperty("version_name", name.substring(0, dot) + (Integer.parseInt(name.substring(dot)) + newer));
                }
            }
        }
        // the phone's last GPS fix, as a device in the field has one: -Dlocation=LATITUDE,LONGITUDE
        String[] at = System.getProperty("location", "39.91,116.41").split(",");
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(at[0].trim()));
        fix.setLongitude(Double.parseDouble(at[1].trim()));
        // Stamped with the current time so the fix's age is near zero when the app reads it.
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        // System.exit closes the app, not the run
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit();
            }
        });
        // the app's requests sent through Rx's io scheduler are counted until they end (a delayed timer is no request)
        rx.plugins.RxJavaHooks.setOnIOScheduler(io -> new rx.Scheduler() {
            @Override
            public Worker createWorker() {
                // Each worker wraps the real io worker, so the work still runs on Rx's io threads.
                Worker worker = io.createWorker();
                return new Worker() {
                    @Override
                    public rx.Subscription schedule(rx.functions.Action0 action) {
                        rx.Subscription work = worker.schedule(action);
                        sent.add(work);
                        return work;
                    }

                    @Override
                    public rx.Subscription schedule(rx.functions.Action0 action, long delay, java.util.concurrent.TimeUnit unit) {
                        return worker.schedule(action, delay, unit);
                    }

                    @Override
                    public void unsubscribe() {
                        worker.unsubscribe();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return worker.isUnsubscribed();
                    }
                };
            }
        });
        try {
            walk();
        } finally {
            // Reset here so the hook and the SecurityManager don't remain for other tests in the
            // same JVM.
            rx.plugins.RxJavaHooks.reset();
            System.setSecurityManager(null);
            backend.stop();
        }
    }

    private void walk() throws Exception {
        Screen welcome = new Screen();
        // setup() takes the activity through create, start and resume.
        welcome.controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        stack.add(welcome);
        show("");
        // Three seconds of main-looper time let delayed work posted by the welcome screen run;
        // follow then takes in any activity it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        follow();
        // The top activity must hold text_username, text_password and submit; on another screen
        // findViewById returns null and the cast and setText fail.
        Activity screen = top().activity();
        ((EditText) screen.findViewById(R.id.text_username)).setText(System.getProperty("user", ""));
        ((EditText) screen.findViewById(R.id.text_password)).setText(System.getProperty("password", ""));
        show("");
        screen.findViewById(R.id.submit).performClick();
        final Activity login = screen;
        // Screens.waitFor polls this condition. A toast alone also ends the wait, and the check
        // below then reports a refusal if the login screen stays open.
        Screens.waitFor("the login reply", () -> login.isFinishing()
                || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null
                || shownDialog() != null && busy() == null); // a dialog after the reply (not its loading one)
        // Only a finished login screen or a shown dialog count as success; otherwise the latest
        // toast is printed and the walk ends.
        if (!login.isFinishing() && shownDialog() == null) {
            System.out.println("Login refused: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            return;
        }
        settle();
        show("");
        // the main screen's other two tabs: 工作台 and 我的
        TabHost tabs = login.isFinishing() ? (TabHost) top().activity().findViewById(android.R.id.tabhost) : null;
        // Indices 1 and 2 are the remaining tabs; the loop does nothing without a tab host.
        for (int tab = 1; tabs != null && tab < 3; tab++) {
            tabs.setCurrentTab(tab);
            settle();
            show("-tab" + tab);
        }
        String walk = System.getProperty("walk", "").trim();
        if (walk.isEmpty()) {
            return;
        }
        int number = 0;
        // Steps are separated by semicolons; empty ones are skipped and not numbered.
        for (String step : walk.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            number++;
            System.out.println();
            System.out.println("## step " + number + ": " + step);
            try {
                run(step);
                settle();
            } catch (Exit e) {
                stack.clear();
            }
            // The stack also empties when follow, during settle, closes the last activity that
            // finished.
            if (stack.isEmpty()) {
                System.out.println("== the app has closed");
                return;
            }
            show("");
        }
    }

    private void run(String step) throws Exception {
        // Only the first word is split off, so the rest keeps its spaces: "type #name a b" types
        // "a b".
        String[] words = step.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap":
                tap(rest);
                break;
            case "type": {
                String[] parts = rest.split("\\s+", 2);
                View input = findById(front(), parts[0]);
                input.requestFocus();
                // Focus is set on the shadow only when the input belongs to the top activity and
                // no dialog is in front; an input in a dialog just gets requestFocus.
                if (activityOf(input.getContext()) == top().activity() && shownDialog() == null) {
                    shadowOf(top().activity()).setCurrentFocus(input);
                }
                ((TextView) input).setText(parts.length > 1 ? parts[1] : "");
                break;
            }
            case "back":
                back();
                break;
            case "scan":
                scan(rest);
                break;
            case "photo":
                photo(new File(rest));
                break;
            case "js": {
                String[] parts = rest.split("\\s+", 2);
                js(parts[0], parts.length > 1 ? parts[1] : "");
                break;
            }
            case "push":
                push(rest);
                break;
            case "alarm":
                alarm();
                break;
            case "scanner":
                scanner.send(rest);
                break;
            default:
                throw new AssertionError("unknown step: " + step + " (steps: tap TEXT, tap #id, type #id TEXT, back, scan TEXT,"
                        + " photo FILE, js NAME DATA, push JSON, alarm, scanner CODE)");
        }
    }

    // ---- the steps ----

    private void tap(String what) {
        View root = front();
        // "#name" is looked up by resource id; anything else is looked up by its exact shown text.
        View view = what.startsWith("#") ? findById(root, what) : findByText(root, what);
        // A link inside a text is clicked on its span directly, because clicking the whole text
        // view would not pick out which span was meant.
        ClickableSpan link = what.startsWith("#") ? null : link((TextView) view, what);
        if (link != null) {
            link.onClick(view);
            return;
        }
        // Walks up from the found view to the first ancestor that reacts: a clickable view, a row
        // of an AdapterView, or a tab indicator.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.hasOnClickListeners()) {
                // A disabled view fails the step rather than letting the tap do nothing.
                if (!v.isEnabled()) {
                    throw new AssertionError("\"" + what + "\" is disabled: the tap does nothing");
                }
                v.performClick();
                return;
            }
            // A row reaches its list through performItemClick with its own position and id, so the
            // list's item listener runs as it would for a real tap.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.getParent() instanceof TabHost) {
                TabHost tabs = (TabHost) v.getParent();
                // Tab specs are read from the shadow's private list. A tab host without a
                // ShadowTabHost gives no specs, and the walk continues upwards.
                List<TabHost.TabSpec> specs = Shadow.extract(tabs) instanceof ShadowTabHost
                        ? specs((ShadowTabHost) Shadow.extract(tabs)) : new ArrayList<>();
                for (int i = 0; i < specs.size(); i++) {
                    if (((ShadowTabHost.ShadowTabSpec) Shadow.extract(specs.get(i))).getIndicatorAsView() == v) {
                        tabs.setCurrentTab(i);
                        return;
                    }
                }
            }
        }
        // nothing clickable holds it: a finger goes down and up at its centre, as on a touch screen
        View window = view.getRootView();
        // Laid out first so the location and size are current: for example, a view at 100,200 of
        // 80 × 40 px is touched at 140,220.
        layout(window);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        Screens.touch(window, x, y);
    }

    private void back() {
        // An outside screen has no window to take a key, so back answers it with RESULT_CANCELED
        // and no data.
        if (top().outside != null) {
            answer(Activity.RESULT_CANCELED, null);
            return;
        }
        // the key goes down and up in the window in front, as the phone's back key
        View window = front();
        // Both events share one down time, and the up event is stamped 50 ms later.
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        window.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /**
     * The alarm the app has set goes off: its service starts (the app's alarms start services). A repeating alarm stays
     * set, a one-time alarm is gone.
     */
    private void alarm() throws Exception {
        android.app.AlarmManager alarms = (android.app.AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE);
        // peek leaves the alarm in the shadow's list; only a one-time alarm (interval 0) is then
        // removed with getNextScheduledAlarm.
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        if (alarm == null) {
            System.out.println("   (no alarm is set)");
            return;
        }
        if (alarm.interval == 0) {
            shadowOf(alarms).getNextScheduledAlarm();
        }
        // The PendingIntent's saved intent names the service class. Class.forName loads it, and
        // asSubclass throws if the class is not a Service.
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        System.out.println("   (alarm: " + service.getComponent().getClassName() + ")");
        // startCommand passes flags 0 and start id 1.
        Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
    }

    /**
     * A push message arrives as the push services deliver it: "push JSON" to JPush's receiver as a
     * custom message with that extra, "push umeng JSON" to Umeng's service with that "extra".
     */
    private void push(String rest) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The JSON is inserted as it stands, without checking: "push umeng {\"a\":1}" gives the
        // body {"extra":{"a":1}}.
        if (rest.startsWith("umeng ")) {
            new com.welribex.app.afieldserviceoa.core.push.MyPushIntentService().onMessage(app,
                    new Intent().putExtra("body", "{\"extra\":" + rest.substring(6).trim() + "}"));
            return;
        }
        android.os.Bundle bundle = new android.os.Bundle();
        // The other form passes the text unchanged under this key in a MESSAGE_RECEIVED intent.
        bundle.putString("cn.jpush.android.EXTRA", rest);
        new com.welribex.app.afieldserviceoa.core.push.WlwBClientPushReciver().onReceive(app,
                new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtras(bundle));
    }

    /** The scanner screen in front returns the text, through its CaptureManager as after a decode. */
    private void scan(String text) throws Exception {
        Activity scanner = top().activity();
        // The scanner screen is recognised by any field, declared in its class or a superclass,
        // whose type is CaptureManager.
        Field field = scanner == null ? null : fieldOf(scanner.getClass(), CaptureManager.class);
        if (field == null) {
            throw new AssertionError("no scanner screen in front: " + describe(top()));
        }
        field.setAccessible(true);
        // returnResult is reached by reflection. The result has no raw bytes or points and is
        // marked QR_CODE.
        Method returnResult = CaptureManager.class.getDeclaredMethod("returnResult", BarcodeResult.class);
        returnResult.setAccessible(true);
        returnResult.invoke(field.get(scanner),
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    /**
     * The camera or gallery in front returns the image file, as after a shot or a pick; the crop
     * screen returns its picture scaled to the asked size (extra "data").
     */
    private void photo(File file) throws Exception {
        Intent asked = top().outside;
        // Fails unless an outside screen is on top and the file exists.
        if (asked == null || !file.isFile()) {
            throw new AssertionError(asked == null ? "no camera or gallery in front: " + describe(top())
                    : "no such image file: " + file.getAbsolutePath());
        }
        // A crop request is answered with a Bitmap extra sized by outputX and outputY, each
        // defaulting to the image's own. A 1000 × 800 image with both set to 300 comes back as 300
        // × 300.
        if ("com.android.camera.action.CROP".equals(asked.getAction())) {
            Bitmap picture = android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath());
            answer(Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createScaledBitmap(picture,
                    asked.getIntExtra("outputX", picture.getWidth()), asked.getIntExtra("outputY", picture.getHeight()), true)));
            return;
        }
        // Only a capture that carries EXTRA_OUTPUT gets the file copied into that Uri and a result
        // with no data. A gallery pick, or a capture without an output, gets the file's Uri as the
        // result data.
        Uri output = MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())
                ? (Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : null;
        if (output != null) {
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                         : RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the file; the > 0 test also stops on a read of
                // zero bytes.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            answer(Activity.RESULT_OK, null);
        } else {
            answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
        }
    }

    /** The page in the shown web view calls the app's bridge handler (or JavaScript interface method). */
    private void js(String name, String data) throws Exception {
        // The first WebView under the front window, so a page inside a dialog counts too.
        WebView web = (WebView) Screens.first(front(), WebView.class::isInstance);
        if (web == null) {
            throw new AssertionError("no web view on " + describe(top()));
        }
        // the page has the focus, as on a phone (Robolectric's activity reports the focus it is given)
        web.requestFocus();
        shadowOf(top().activity()).setCurrentFocus(web);
        // A BridgeWebView gets the message as if the page had sent it, and its reply is printed.
        if (web instanceof BridgeWebView) {
            ((BridgeWebView) web).dispatchMessage(name, data, new CallBackFunction() {
                @Override
                public void onCallBack(String reply) {
                    System.out.println("   (bridge reply to the page: " + reply + ")");
                }
            });
            return;
        }
        // Otherwise the interfaces added with addJavascriptInterface are read from the shadow's
        // private map. The first public method with that name and @JavascriptInterface is called,
        // with no argument or with data as its single argument.
        Field field = ShadowWebView.class.getDeclaredField("javascriptInterfaces");
        field.setAccessible(true);
        for (Object bridge : ((Map<?, ?>) field.get(Shadow.extract(web))).values()) {
            for (Method method : bridge.getClass().getMethods()) {
                if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)) {
                    method.invoke(bridge, method.getParameterTypes().length == 0 ? new Object[0] : new Object[]{data});
                    return;
                }
            }
        }
        throw new AssertionError("the page's bridge has no handler " + name);
    }

    // ---- following the app ----

    /**
     * Runs the app, following its screens, until the requests it sent are answered and handled and then two
     * seconds of the phone's time pass with nothing sent or opened; while the app waits, its frames go on.
     */
    private void settle() {
        // Twelve seconds of real time bound the loop. Twenty idle rounds of 16 + 100 ms each add
        // up to 2320 ms of looper time with nothing happening.
        long end = System.currentTimeMillis() + 12000;
        String busy = null;
        for (int idle = 0; idle < 20 && System.currentTimeMillis() < end; ) {
            // One 16 ms frame of looper time in each round, so posted work and animations advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // A screen change or pending work resets the idle count and sleeps 10 ms of real time
            // so background threads can reply.
            if (follow() || (busy = busy()) != null) {
                idle = 0;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } else {
                idle++;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        // Prints the last reason busy() gave; it may be null if the time ran out during idle
        // rounds.
        if (System.currentTimeMillis() >= end) {
            System.out.println("   (still at work after 12 s: " + busy + ")");
        }
    }

    /**
     * What the app is still doing in the background, or null: a request the backend is answering, work queued for
     * the app's HTTP threads or Rx's io scheduler, or a thread that runs (one idle in a poll or a pool does not).
     */
    private String busy() {
        // The backend is asked first; a false quietFor(0) is taken to mean a request is being
        // answered now.
        if (!backend.quietFor(0)) {
            return "the backend answers a request";
        }
        // Finished Rx work leaves sent only here, so the queue shrinks only when busy() runs.
        sent.removeIf(rx.Subscription::isUnsubscribed);
        if (!sent.isEmpty()) {
            return "a request sent through Rx";
        }
        try {
            // xUtils keeps its pool in the static EXECUTOR field; a non-empty queue means requests
            // are waiting for a thread. A missing class or field fails the run.
            Field http = Class.forName("com.lidroid.xutils.HttpUtils").getDeclaredField("EXECUTOR");
            http.setAccessible(true);
            if (!((java.util.concurrent.ThreadPoolExecutor) http.get(null)).getQueue().isEmpty()) {
                return "a request queued for xUtils";
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Any other thread that is running or blocked counts, except one whose top frame is a
        // listed wait (selector poll, file watch, reference handler, blocking file read, socket
        // accept). Those show RUNNABLE while doing nothing.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = thread.getValue();
            Thread.State state = thread.getKey().getState();
            String top = stack.length == 0 ? "" : stack[0].getClassName() + "." + stack[0].getMethodName();
            if (thread.getKey() != Thread.currentThread() && stack.length > 0
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)
                    && !java.util.Arrays.asList("sun.nio.ch.EPoll.wait", "sun.nio.fs.LinuxWatchService.poll",
                    "java.lang.ref.Reference.waitForReferencePendingList", "java.io.FileInputStream.readBytes",
                    "sun.nio.ch.Net.accept").contains(top)) {
                return "thread " + thread.getKey().getName() + " at " + stack[0];
            }
        }
        return null;
    }

    /** The activity in front is the top of the running task, as the system tells the app. */
    private void task() {
        // Called after each follow. With an outside screen on top, nothing is set, and the
        // previous task list stays.
        Activity front = stack.isEmpty() ? null : top().activity();
        if (front != null) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = front.getComponentName();
            shadowOf((ActivityManager) front.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        }
    }

    /** Takes in the activities the app started and lets go of those that finished. */
    private boolean follow() {
        boolean moved = false;
        ShadowActivity.IntentForResult started;
        // Each started intent is opened in order, and the loop stops once the stack is empty.
        while (!stack.isEmpty() && (started = shadowOf(anyActivity()).getNextStartedActivityForResult()) != null) {
            moved = true;
            open(started.intent, started.requestCode);
        }
        // Walked from the top down, so removing index i does not shift the screens still to be
        // checked.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (screen.activity() != null && screen.activity().isFinishing()) {
                moved = true;
                ShadowActivity finished = shadowOf(screen.activity());
                // The finishing activity's result code and intent, as set with setResult, are
                // passed to close.
                close(i, finished.getResultCode(), finished.getResultIntent());
            }
        }
        task();
        return moved;
    }

    private void open(Intent intent, int requestCode) {
        Screen screen = new Screen();
        screen.requestCode = requestCode;
        // An Activity is built only when its class loads here; an implicit intent or a component
        // of another app becomes an outside screen.
        Class<? extends Activity> type = intent.getComponent() == null ? null : classOf(intent.getComponent().getClassName());
        if (type == null) {
            System.out.println("   -> outside screen: " + intent);
            // An outside screen started without a request for a result is only printed and not
            // stacked, since nothing would answer it.
            if (requestCode < 0) {
                return;
            }
            screen.outside = intent;
        } else {
            // The screen below is paused once here; close resumes it later.
            if (!stack.isEmpty() && top().controller != null && top().resumed) {
                top().controller.pause();
                top().resumed = false;
            }
            // as on a phone, the new screen is laid out (its first frame) before any reply to its requests is handled
            backend.hold(true);
            try {
                screen.controller = Robolectric.buildActivity(type, intent).setup();
                layout(screen.activity().getWindow().getDecorView());
            } finally {
                backend.hold(false);
            }
        }
        stack.add(screen);
    }

    /** Lets go of the screen at the index; the one below gets its result when it asked for one. */
    private void close(int index, int resultCode, Intent data) {
        Screen screen = stack.remove(index);
        if (screen.controller != null) {
            if (screen.resumed) {
                screen.controller.pause();
            }
            screen.controller.stop().destroy();
        }
        // A result and a resume go to the screen below only when the closed screen was on top;
        // closing one further down leaves the top as it is.
        if (index == stack.size() && !stack.isEmpty()) {
            Screen below = top();
            if (below.controller != null) {
                // A request code of 0 or more means the closed screen was started for a result.
                if (screen.requestCode >= 0) {
                    shadowOf(below.activity()).callOnActivityResult(screen.requestCode, resultCode, data);
                }
                if (!below.resumed) {
                    below.controller.resume();
                    below.resumed = true;
                }
            }
        }
    }

    /** An outside screen in front answers the app with a result. */
    private void answer(int resultCode, Intent data) {
        // Always closes the top, so the result goes to the screen under it.
        close(stack.size() - 1, resultCode, data);
    }

    private Screen top() {
        return stack.get(stack.size() - 1);
    }

    private Activity anyActivity() {
        // Skips outside screens, which have no activity; a stack holding no activity fails.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity() != null) {
                return stack.get(i).activity();
            }
        }
        throw new AssertionError("no activity left");
    }

    /** A dialog of the activity in front that is showing, the newest first. */
    private Dialog shownDialog() {
        // The newest dialog is last in the list, hence the backward walk; dialogs of other
        // activities are ignored.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        Activity front = top().activity();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && activityOf(dialog.getContext()) == front) {
                return dialog;
            }
        }
        return null;
    }

    private PopupWindow shownPopup() {
        // Only the most recent popup is considered. It counts when it is showing and was built on
        // the top activity's context.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView() != null
                && activityOf(popup.getContentView().getContext()) == top().activity() ? popup : null;
    }

    /** The window that takes the taps: a showing dialog or popup, else the activity in front. */
    private View front() {
        // This order decides which window steps act on: a dialog comes before a popup, and an
        // outside screen with neither fails.
        Dialog dialog = shownDialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shownPopup();
        if (popup != null) {
            return popup.getContentView().getRootView();
        }
        if (top().outside != null) {
            throw new AssertionError("an outside screen is in front: " + top().outside + " (answer it with photo or back)");
        }
        return top().activity().getWindow().getDecorView();
    }

    private String describe(Screen screen) {
        Dialog dialog = shownDialog();
        PopupWindow popup = shownPopup();
        // Uses the same order as front, so the label names the window steps would act on. The
        // outside check comes before the activity because an outside screen's activity is null.
        return dialog != null ? "dialog " + dialog.getClass().getName()
                : popup != null ? "popup " + popup.getClass().getName()
                : screen.outside != null ? "outside screen " + screen.outside
                : screen.activity().getClass().getName();
    }

    // ---- finding views ----

    private static View findByText(View root, String text) {
        layout(root);
        View shown = shownWith(root, text);
        if (shown != null) {
            return shown;
        }
        // a row below (or above) the shown part: a finger scrolls the list, grid or scroll view to it, inner ones first
        List<View> lists = new ArrayList<>();
        scrollables(root, lists);
        // Lists are tried from the last one found, which are the inner ones, because scrollables
        // adds outer ones first.
        for (int i = lists.size() - 1; i >= 0; i--) {
            View list = lists.get(i);
            // Each list is scrolled down (1) and then up (-1), half its height per move, at most
            // 100 moves each way; a 1000 px list moves 500 px per move.
            for (int direction = 1; direction >= -1; direction -= 2) {
                for (int n = 0; n < 100 && list.canScrollVertically(direction); n++) {
                    if (list instanceof android.widget.AbsListView) {
                        ((android.widget.AbsListView) list).scrollListBy(direction * list.getHeight() / 2);
                    } else {
                        list.scrollBy(0, direction * list.getHeight() / 2);
                    }
                    layout(root);
                    shown = shownWith(root, text);
                    if (shown != null) {
                        return shown;
                    }
                }
            }
        }
        // Matching views that are all off the shown part give "off the screen"; no match at all
        // gives "no view shows".
        List<View> matches = new ArrayList<>();
        collect(root, text, matches);
        throw new AssertionError((matches.isEmpty() ? "no view shows \"" : "off the screen: \"") + text
                + "\"; the screen shows: " + Screens.texts(root));
    }

    /** The first view showing the text that is in the shown part of its window, or null. */
    private static View shownWith(View root, String text) {
        List<View> matches = new ArrayList<>();
        collect(root, text, matches);
        for (View view : matches) {
            if (onScreen(view)) {
                return view;
            }
        }
        return null;
    }

    /** The shown views that scroll up or down (lists, grids, scroll views), outer ones first. */
    private static void scrollables(View view, List<View> out) {
        // Invisible subtrees are skipped, and so are laid-out views outside the shown part; a view
        // of width 0 is still searched.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() > 0 && !onScreen(view)) {
            return;
        }
        if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrollables(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Whether the view is in the shown part of its window (a view of no size: where its parent is). */
    private static boolean onScreen(View view) {
        // A view of zero width or height has no visible rect, so its parent decides; a window root
        // of no size counts as shown.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return !(view.getParent() instanceof View) || onScreen((View) view.getParent());
        }
        return view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** The link (a ClickableSpan) of the text view that shows exactly the given word, or null. */
    private static ClickableSpan link(TextView view, String word) {
        CharSequence text = view.getText();
        if (!(text instanceof Spanned)) {
            return null;
        }
        for (ClickableSpan span : ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class)) {
            // Only a span whose covered text equals the word exactly matches.
            if (word.equals(text.subSequence(((Spanned) text).getSpanStart(span), ((Spanned) text).getSpanEnd(span)).toString())) {
                return span;
            }
        }
        return null;
    }

    private static void collect(View view, String text, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // a text of several lines is named by its lines joined with spaces
        if (view instanceof TextView && (text.equals(String.valueOf(((TextView) view).getText()).trim().replaceAll("\\s*\n\\s*", " "))
                || link((TextView) view, text) != null)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, out);
            }
        }
    }

    private static View findById(View root, String name) {
        String id = name.startsWith("#") ? name.substring(1) : name;
        // getIdentifier returns 0 for an unknown name, which leads to the failure below.
        int value = root.getResources().getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
        layout(root);
        // the first view of the id that is shown in the shown part of its window (a pager's other pages hold the id too)
        View view = value == 0 ? null : Screens.first(root, v -> v.getId() == value && v.isShown() && onScreen(v));
        if (view == null) {
            throw new AssertionError("no view #" + id + " is on the screen; the screen shows: " + Screens.texts(root));
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    private static List<TabHost.TabSpec> specs(ShadowTabHost tabs) {
        try {
            // The shadow's private tabSpecs list is in the order tabs were added, so a spec's
            // index is its tab index.
            Field field = ShadowTabHost.class.getDeclaredField("tabSpecs");
            field.setAccessible(true);
            return (List<TabHost.TabSpec>) field.get(tabs);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field fieldOf(Class<?> type, Class<?> fieldType) {
        // Searches the class and then its superclasses, and returns the first field whose type is
        // fieldType or a subtype, or null.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (fieldType.isAssignableFrom(field.getType())) {
                    return field;
                }
            }
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        // Unwraps ContextWrappers, such as a dialog's themed context, until it reaches an
        // Activity; the application context ends in null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(String name) {
        try {
            Class<?> type = Class.forName(name);
            // Null for names that don't load here or aren't activities; open treats these as
            // outside screens.
            return Activity.class.isAssignableFrom(type) ? (Class<? extends Activity>) type : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    // ---- showing ----

    private void show(String part) throws Exception {
        Screen screen = top();
        System.out.println("== " + describe(screen) + part);
        // An outside screen has no views, so only its name, the toasts and the printer lines are
        // printed.
        if (screen.outside == null) {
            // laid out at the screen's size first, as the phone shows it
            layout(screen.activity().getWindow().getDecorView());
            // front may be a dialog or popup window, which is laid out separately at its own
            // width.
            layout(front());
            for (String text : Screens.texts(front())) {
                System.out.println("   " + text);
            }
            if (System.getProperty("places") != null) {
                places(front(), "   ");
            }
            for (String fault : Screens.faults(front())) {
                System.out.println("   fault: " + fault);
            }
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // toastsSeen carries over from the last show, so only new toasts are printed.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // The text is read from the shadow's private field. A toast with a custom view and no
            // text prints the view's texts instead.
            Field text = Class.forName("org.robolectric.shadows.ShadowToast").getDeclaredField("text");
            text.setAccessible(true);
            Object said = text.get(Shadow.extract(toasts.get(toastsSeen)));
            View view = toasts.get(toastsSeen).getView();
            System.out.println("   toast: " + (said != null || view == null ? said : String.join(" ", Screens.texts(view))));
        }
        // Blank lines of the printer output are dropped.
        for (String line : printer.news().split("\n")) {
            if (!line.trim().isEmpty()) {
                System.out.println("   printer: " + line);
            }
        }
        if (screen.outside != null) {
            return;
        }
        Activity activity = screen.activity();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        View root = activity.getWindow().getDecorView();
        root.draw(canvas);
        View window = front();
        // A dialog or popup is drawn over the dimmed activity, at most its width and the screen's
        // height, and centred: a 600 × 400 window is placed at 60,540.
        if (window != root) {
            window.measure(View.MeasureSpec.makeMeasureSpec(widthOf(window), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            canvas.drawARGB(96, 0, 0, 0);
            canvas.translate((WIDTH - window.getWidth()) / 2f, (HEIGHT - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Named by a two-digit count, the activity class and part, such as 01-WelcomeActivity.png;
        // the tab pictures end in -tab1 and -tab2.
        File png = new File(dir, String.format("%02d-%s%s.png", ++pictures, activity.getClass().getSimpleName(), part));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + png.getPath() + ")");
    }

    /** Each shown view with its place in the window and its size, in pixels (-Dplaces). */
    private static void places(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Each level of the tree is indented two more spaces; invisible views and their children
        // are left out.
        System.out.println(indent + Screens.name(view) + " at " + at[0] + "," + at[1]);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            places(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    private static void layout(View root) {
        // Only window roots are laid out; a view inside another is left to its window's layout.
        if (root.getParent() instanceof View) {
            return;
        }
        // Exact width and the full screen height, so every window fills 720 × 1480 unless its own
        // width is set.
        int width = widthOf(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, HEIGHT);
    }

    /** The width of a window: its own where it is set (a dialog narrower than the screen), else the screen's. */
    private static int widthOf(View root) {
        // MATCH_PARENT and WRAP_CONTENT are negative, so they give the screen's width.
        return root.getLayoutParams() != null && root.getLayoutParams().width > 0 ? root.getLayoutParams().width : WIDTH;
    }
}
