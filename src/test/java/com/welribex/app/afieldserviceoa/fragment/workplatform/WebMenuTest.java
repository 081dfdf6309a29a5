/*
 * Checks web menu pages and their JS bridge handlers under Robolectric against a local Backend
 * with a logged-in salesman. The first test reads menu 61 from the backend's menus table and
 * clicks it through WorkPlatFormPresent. It then replays the started intent into WebActivity and
 * dispatches bridge messages on its BridgeWebView, checking the intent each one starts. The second
 * test drives PerforAnalysisActivity's bridge to its second-level fragment and checks that the
 * fragment survives a recreate. page and find locate the web view with a depth-first walk of the
 * view tree.
 */
package com.welribex.app.afieldserviceoa.fragment.workplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.activity.DatacenterChatCheckActivity;
import com.welribex.app.afieldserviceoa.activity.DateCenterWebActivity;
import com.welribex.app.afieldserviceoa.activity.WebActivity;
import com.welribex.app.afieldserviceoa.activity.perforanalysis.PerforAnalySecondLevFragment;
import com.welribex.app.afieldserviceoa.activity.perforanalysis.PerforAnalysisActivity;
import com.welribex.app.afieldserviceoa.bean.MenuInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J63 web menus and data centre: a non-native menu opens its page, whose bridge calls open native screens. */
@RunWith(RobolectricTestRunner.class)
public class WebMenuTest {
    private Backend backend;
    private SharedPreferencesUtil prefs;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        prefs = Salesman.logIn();
    }

    @After
    public void tearDown() {
        prefs.clear();
        backend.stop();
    }

    @Test
    public void dataCentreMenuOpensItsPageAndItsBridgesOpenTheAnalyses() {
        // Scans every row and keeps the last one with id 61; if none matches, menu stays null and
        // is passed on as null.
        MenuInfo menu = null;
        for (com.google.gson.JsonElement row : backend.table("menus")) {
            if ("61".equals(row.getAsJsonObject().get("id").getAsString())) {
                menu = new Gson().fromJson(row, MenuInfo.class);
            }
        }
        // A bare Activity is enough as host, since only the intent it is asked to start is read.
        Activity platform = Robolectric.buildActivity(Activity.class).setup().get();
        new WorkPlatFormPresent(null, prefs, null, platform).MenuItemClick(menu);
        Intent open = shadowOf(platform).getNextStartedActivity();
        assertEquals("数据中心", open.getStringExtra("title"));
        // The URL must begin with the base URL, the data-centre page and the logged-in user's id
        // and name as query parameters.
        assertTrue(open.getStringExtra("url").startsWith(HttpQpwa.BASE_URL
                + "resources/wq360/datacenter.html?userId=10001&username=zhangsan&"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        BridgeWebView page = page(web);
        assertEquals(open.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());

        // Each dispatchMessage runs the handler registered under that name with the given JSON and
        // no callback.
        page.dispatchMessage("devoteAnalyse", "{}", null);
        assertEquals(PerforAnalysisActivity.class.getName(), next(web).getComponent().getClassName());
        page.dispatchMessage("operationChat", "{}", null);
        Intent chat = next(web);
        assertEquals(DateCenterWebActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("运营分析", chat.getStringExtra("title"));
        page.dispatchMessage("statisticsChart", "{\"key\":\"sales\",\"queryWay\":null,\"type\":\"1\"}", null);
        Intent chart = next(web);
        assertEquals(DatacenterChatCheckActivity.class.getName(), chart.getComponent().getClassName());
        // The chart URL is built from the message: type 1 and key sales come from its data, a null
        // queryWay becomes empty, and the user number and a version are appended.
        assertTrue(chart.getStringExtra("url").endsWith("#/statisticsChart?type=1&key=sales&userNo=10001&queryWay=&version=1012"));
    }

    @Test
    public void contributionAnalysisOpensItsSalesDetailForTheChosenMonth() {
        org.robolectric.android.controller.ActivityController<PerforAnalysisActivity> controller =
                Robolectric.buildActivity(PerforAnalysisActivity.class).setup();
        Activity analysis = controller.get();
        // Idles so the activity's page exists before a message is sent to it.
        shadowOf(Looper.getMainLooper()).idle();
        // A month in the date field opens the supplier's sales-detail fragment in the container.
        page(analysis).dispatchMessage("fetchSupplierList", "{\"date\":\"2026-11\"}", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.support.v4.app.FragmentActivity) analysis).getSupportFragmentManager()
                .findFragmentById(R.id.perforanalysis_container) instanceof PerforAnalySecondLevFragment);
        // the phone turns: the sales detail comes back with its title and the month's page
        controller.recreate();
        analysis = controller.get();
        // The title is checked before idling, so it must already be restored during recreation
        // itself.
        assertTrue(com.welribex.app.afieldserviceoa.Screens.texts(analysis).contains(analysis.getString(R.string.saledetail)));
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment detail = ((android.support.v4.app.FragmentActivity) analysis)
                .getSupportFragmentManager().findFragmentById(R.id.perforanalysis_container);
        // The restored fragment's web view must have loaded the sale-detail route with the vendor
        // user name from prefs and the chosen month.
        assertTrue(shadowOf(find(detail.getView())).getLastLoadedUrl().endsWith("#/saledetail?vendorCode=" + prefs.getVendorUserName() + "&time=2026-11"));
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static BridgeWebView page(Activity activity) {
        // Idles first so views added by posted work are in the tree; when none is found, it throws
        // AssertionError naming the activity.
        shadowOf(Looper.getMainLooper()).idle();
        BridgeWebView found = find(activity.getWindow().getDecorView());
        if (found == null) {
            throw new AssertionError("no page on " + activity);
        }
        return found;
    }

    /**
     * Walks depth-first and returns the first BridgeWebView in child order, or null when the
     * subtree holds none.
     */
    private static BridgeWebView find(View view) {
        if (view instanceof BridgeWebView) {
            return (BridgeWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BridgeWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
