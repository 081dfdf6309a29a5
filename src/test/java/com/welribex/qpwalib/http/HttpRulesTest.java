/*
 * Checks the app's HTTP layers against the Backend fixture. HttpRequestQpwa posts to a given URL
 * and hands the reply to an OnHttpResult. HttpQpwa adds the common fields and intercepts code-0
 * replies. LoadingDialog shows the request's loading and times it out. RESTApiImpl's observables
 * pass through RxResponTransform. Callback results are captured in Result and observable results
 * in a TestSubscriber, and both are polled with Screens.waitFor because replies arrive
 * asynchronously. Each test starts a fresh fixture and a bare activity to serve as the requests'
 * context, and the fixture is stopped afterwards.
 */
package com.welribex.qpwalib.http;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.bean.LoginInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.transform.RxResponTransform;
import com.welribex.qpwalib.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's HTTP rules: HttpRequestQpwa's reply handling and its loading's timeout, HttpQpwa's
 * common fields and forced update (code 0), and RxResponTransform's unwrapping and error path.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {
    private Backend backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    // ---- HttpRequestQpwa: reply handling

    @Test
    public void code200GivesDataAsJsonText() throws Exception {
        // With no class given, the data comes back as the JSON text of the reply's data, here the
        // login's user record.
        Result result = post(new HttpRequestQpwa<Object>(activity), backend.baseUrl(), login(), null);
        assertEquals(200, result.code);
        assertEquals("10001", new JSONObject((String) result.data).getString("USER_NO"));
    }

    @Test
    public void code200GivesDataParsedIntoClass() {
        // Given LoginInfo.class, the same data is parsed into a LoginInfo.
        Result result = post(new HttpRequestQpwa<LoginInfo>(activity), backend.baseUrl(), login(), LoginInfo.class);
        assertEquals(200, result.code);
        assertEquals("张三", ((LoginInfo) result.data).name);
    }

    @Test
    public void replyWithoutArgKeepsItsCodeAndData() throws Exception {
        // Port 0 lets the system pick a free port. The server's reply has a result but no arg key.
        HttpServer fixture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixture.createContext("/", exchange -> {
            byte[] body = "{\"result\":{\"code\":200,\"msg\":\"success\",\"data\":{}}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        fixture.start();
        try {
            Result result = post(new HttpRequestQpwa<Object>(activity),
                    "http://127.0.0.1:" + fixture.getAddress().getPort() + "/", login(), null);
            assertEquals(200, result.code);
            // The empty data object comes back as its JSON text.
            assertEquals("{}", result.data);
        } finally {
            // Stopping in finally releases the port even when an assertion fails; the 0 means no
            // grace delay.
            fixture.stop(0);
        }
    }

    @Test
    public void noNetworkFailsWithoutSending() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network is reported as the active network, so the request must see
        // no connection.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Result result = new Result();
        new HttpRequestQpwa<Object>(activity).sendPost(backend.baseUrl(), login(), null, false, result);
        // This is checked right after sendPost with no wait: the failure is reported before
        // sendPost returns, and nothing is sent.
        assertTrue(result.failed);
        assertEquals(HttpConstant.CLIENT_NO_CONNECT, result.code);
    }

    // ---- LoadingDialog: the request's loading and its timeout

    @Test
    public void aLoadingClosedByBackDoesNotTimeOutALaterOne() throws Exception {
        LoadingDialog loading = new LoadingDialog(activity, null);
        // The loading is shown with a 200 ms timeout and then closed by back (cancel) before the
        // timeout fires.
        loading.show(200L);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        loading.show();
        // Sleeping 500 ms lets the first show's 200 ms timeout pass. The second show had no
        // timeout, so the loading must still be up.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loading.isShow());
    }

    @Test
    public void aLoadingShownAgainRightAfterItsDismissStaysUp() {
        LoadingDialog loading = new LoadingDialog(activity, null);
        loading.show(30000L);
        loading.dismiss();
        // The dismiss and the second show both happen before the looper runs, so pending work from
        // the first show or the dismiss must not hide the second show.
        loading.show(30000L);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loading.isShow());
    }

    // ---- HttpQpwa: common fields and forced update

    @Test
    public void everyRequestCarriesTheCommonFields() throws Exception {
        Result result = new Result();
        new HttpQpwa<Object>(activity).sendPost(login(), null, false, result);
        // HttpQpwa takes no URL. The reply is awaited before the fixture's last form is read.
        Screens.waitFor("reply", () -> result.done);
        assertEquals(200, result.code);
        Map<String, String> form = backend.lastForm();
        assertEquals("loginoffice", form.get("oper"));
        assertEquals("account", form.get("type"));
        // The request's para map travels as JSON text.
        assertEquals("zhangsan", new JSONObject(form.get("para")).getString("username"));
        assertEquals("O", form.get("source"));
        // version and app_version carry the app's own values, 1012 and 4.10.1 here.
        assertEquals("1012", form.get("version"));
        assertEquals("4.10.1", form.get("app_version"));
        assertEquals("Android", form.get("deviceOs"));
        // The url field carries the fixture's base URL followed by api/execute.
        assertEquals(backend.baseUrl() + "api/execute", form.get("url"));
    }

    @Test
    public void code0SkipsTheCallbackAndChecksForUpdate() {
        // With a minimum version of 1013, the fixture answers with code 0.
        backend.setMinVersion(1013);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        Result result = new Result();
        new HttpQpwa<Object>(activity).sendPost(login(), null, false, result);
        // The update check is a separate request, recognised by its appCode field.
        Screens.waitFor("update check", () -> backend.lastForm() != null && backend.lastForm().containsKey("appCode"));
        assertEquals("com.welribex.app.afieldserviceoa", backend.lastForm().get("appCode"));
        // The code-0 reply never reached the caller's callback.
        assertTrue(!result.done);
    }

    // ---- RxResponTransform: unwrapping and error path

    @Test
    public void resultIsUnwrappedIntoCommonResult() throws Exception {
        Map<String, String> para = new HashMap<>();
        para.put("areaid", "3356");
        // The fixture answers areaid 3356 with an area list.
        TestSubscriber<CommonResult> subscriber = run(RESTApiImpl.commonGetarea(para, null));
        subscriber.assertNoErrors();
        CommonResult result = subscriber.getOnNextEvents().get(0);
        assertEquals(200, result.getCode());
        assertEquals("success", result.getMsg());
        // The reply's result is unwrapped, so its code, msg and data land in the CommonResult.
        assertEquals("城东区", result.getData().getJSONArray("areas").getJSONObject(0).getString("areaName"));
    }

    @Test
    public void serverRefusalIsAResultNotAnError() {
        // User 99999 is refused. The refusal arrives as an onNext value carrying CODE_NULL, not as
        // an error.
        TestSubscriber<CommonResult> subscriber = run(RESTApiImpl.upLoadJPushId("99999", "device-1", null));
        subscriber.assertNoErrors();
        assertEquals(HttpConstant.CODE_NULL, subscriber.getOnNextEvents().get(0).getCode());
    }

    @Test
    public void replyWithoutResultCompletesEmpty() {
        // A reply without a result emits nothing and still completes normally.
        TestSubscriber<JSONObject> subscriber = run(Observable.just("{\"arg\":\"\"}").compose(new RxResponTransform(null)));
        subscriber.assertNoErrors();
        subscriber.assertNoValues();
        subscriber.assertCompleted();
    }

    @Test
    public void replyThatIsNotJsonIsAnError() {
        TestSubscriber<JSONObject> subscriber = run(Observable.just("<html>502</html>").compose(new RxResponTransform(null)));
        subscriber.assertError(JSONException.class);
        // The error message includes the raw body, so a non-JSON reply can be identified from the
        // failure alone.
        assertTrue(subscriber.getOnErrorEvents().get(0).getMessage().contains("<html>502</html>"));
    }

    @Test
    public void unreachableServerIsAnError() {
        // With the fixture stopped, the connection fails and the observable errors with an
        // IOException.
        backend.stop();
        TestSubscriber<CommonResult> subscriber = run(RESTApiImpl.upLoadJPushId("10001", "device-1", null));
        subscriber.assertError(IOException.class);
    }

    /**
     * Builds the login request shared by the tests: oper, type, and a para map holding username
     * and password.
     */
    private static RequestInfo login() {
        Map<String, String> para = new HashMap<>();
        para.put("username", "zhangsan");
        para.put("password", "123456");
        RequestInfo info = new RequestInfo();
        info.addString("oper", "loginoffice");
        info.addString("type", "account");
        info.addString("para", para);
        return info;
    }

    private static <T> Result post(HttpRequestQpwa<T> request, String url, RequestInfo info, Class<T> cls) {
        Result result = new Result();
        // The waitFor below returns once either callback has set done.
        request.sendPost(url, info, cls, false, result);
        Screens.waitFor("reply", () -> result.done);
        return result;
    }

    private static <T> TestSubscriber<T> run(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        // Waits until the stream either completes or errors. TestSubscriber records every event,
        // so the test can inspect them afterwards.
        Screens.waitFor("end of stream", () -> subscriber.getCompletions() > 0 || !subscriber.getOnErrorEvents().isEmpty());
        return subscriber;
    }

    /** What reached the caller's callback. */
    private static class Result implements OnHttpResult<Object> {
        boolean done;
        /**
         * Only onFailed sets this, so a test can tell a failure apart from a success, which also
         * sets done.
         */
        boolean failed;
        int code;
        /**
         * Only onSuccess sets data; after a failure it stays null.
         */
        Object data;

        @Override
        public void onSuccess(int code, String msg, Object data) {
            this.done = true;
            this.code = code;
            this.data = data;
        }

        @Override
        public void onFailed(int code, String msg) {
            this.done = true;
            this.failed = true;
            this.code = code;
        }
    }
}
