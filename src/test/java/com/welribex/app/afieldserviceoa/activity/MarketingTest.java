/*
 * Follows the marketing page from the customer list's banner into WebMarketingActivity. It checks
 * that the page's JavaScript bridge handlers start the app's screens with the right extras. The
 * test waits for the banner request, gives the reply time to land and runs the main looper, so the
 * banner is bound before it is tapped. Messages are dispatched straight into the BridgeWebView,
 * and each dispatch is followed at once by reading the started intent.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Looper;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.activity.mall.BalanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20 the marketing page: the customer list's banner opens it; its bridge opens the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class MarketingTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Salesman.logIn().setLoginName("zhangsan");
        Salesman.mayLocate();
    }

    @After
    public void tearDown() {
        backend.stop();
        Salesman.logOut();
    }

    @Test
    public void theBannersPageOpensShopsAndTheSubAccount() throws Exception {
        CustomerServiceActivity customers = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        // The wait ends once the latest request form the backend received is the getBanner call.
        Screens.waitFor("banner", () -> backend.lastForm() != null && "getBanner".equals(backend.lastForm().get("oper")));
        // A sent request does not mean its reply has been handled, so the test sleeps briefly and
        // then idles the main looper to run the UI work the reply posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        customers.findViewById(R.id.img_banner_ad).performClick();
        Intent page = shadowOf(customers).getNextStartedActivity();
        assertEquals(WebMarketingActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2", page.getStringExtra("kehuliebiao"));
        WebMarketingActivity marketing = Robolectric.buildActivity(WebMarketingActivity.class, page).setup().get();
        BridgeWebView web = marketing.findViewById(R.id.webView);
        // The loaded page address carries the stored login name, an area id and the user id as
        // query parameters.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.example/marketing/index.html?username=zhangsan&areaid=3356&userno=10001"));

        // toOrder passes SHOP_CODE as shopid to the shop detail screen; toDetails below also
        // passes STATUS as isSubmitFlg. The reply callbacks are empty because only the started
        // intents are checked.
        web.dispatchMessage("toOrder", "{\"SHOP_CODE\":\"20001\",\"DISTANCE\":\"0.8km\"}", reply -> { });
        Intent shop = shadowOf(marketing).getNextStartedActivity();
        assertEquals(HelpShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("20001", shop.getStringExtra("shopid"));
        assertEquals("2", shop.getStringExtra("MAIN_MENU_ID"));

        web.dispatchMessage("toDetails", "{\"SHOP_CODE\":\"20004\",\"STATUS\":\"N\"}", reply -> { });
        Intent store = shadowOf(marketing).getNextStartedActivity();
        assertEquals(HelpShopNewStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("20004", store.getStringExtra("shopid"));
        assertEquals("N", store.getStringExtra("isSubmitFlg"));

        web.dispatchMessage("toSubAccount", "{}", reply -> { });
        assertEquals(BalanceActivity.class.getName(), shadowOf(marketing).getNextStartedActivity().getComponent().getClassName());
    }
}
