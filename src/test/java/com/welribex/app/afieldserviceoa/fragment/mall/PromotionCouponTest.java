/*
 * Hosts the promotion fragment in a bare activity for a shop user set in the preferences. The test
 * finds the coupon strip in the fragment's list, taps the first coupon and checks that the backend
 * stores it for the shop. strip measures and lays the lists out on every call, so the wait that
 * calls it keeps polling until the coupons have loaded and been drawn.
 */
package com.welribex.app.afieldserviceoa.fragment.mall;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * J67 rule: a shop's coupon is saved. PromotionFragment (the old promotion page) is started by
 * nothing in the app, so it is hosted here the way a pager would show it.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionCouponTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.clear();
        sp.setUserName("zhangsan");
        sp.setShopId("20001");
        sp.setAreaId("3357");
        sp.setShopUserName("shop20001");
    }

    @After
    public void tearDown() {
        backend.stop();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    @Test
    public void tappedCouponIsSavedForTheShop() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PromotionFragment page = PromotionFragment.newInstance();
        page.setUserVisibleHint(false);
        // commitNow attaches the page at once, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ViewGroup list = (ViewGroup) page.getView().findViewById(R.id.recyclerview);
        Screens.waitFor("coupon strip", () -> strip(list) != null && strip(list).getChildCount() > 0);

        strip(list).getChildAt(0).performClick();
        // Saving reaches the backend asynchronously, so the test waits for exactly one stored
        // coupon.
        Screens.waitFor("coupon saved", () -> backend.table("shopCoupons").size() == 1);
        JsonObject coupon = backend.table("shopCoupons").get(0).getAsJsonObject();
        assertEquals("CC701", coupon.get("code").getAsString());
        // userno holds the shop id 20001 and username holds the shop user name, both taken from
        // the preferences set up above.
        assertEquals("20001", coupon.get("userno").getAsString());
        assertEquals("shop20001", coupon.get("username").getAsString());
        Screens.waitFor("toast", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The coupon row's own horizontal list (the other rows hold an empty one), once laid out. */
    private static ViewGroup strip(ViewGroup list) {
        // Rows are created only during layout, so the outer list gets an exact 480x2000 frame on
        // every call.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View inner = list.getChildAt(i).findViewById(R.id.coupons_recycle);
            if (inner instanceof ViewGroup) {
                // Each row's inner list is laid out too, at 480x400, because it also creates its
                // coupon views only then.
                inner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
                inner.layout(0, 0, 480, 400);
                if (((ViewGroup) inner).getChildCount() > 0) {
                    return (ViewGroup) inner;
                }
            }
        }
        // null means no inner list has children yet, and the caller's wait then tries again.
        return null;
    }
}
