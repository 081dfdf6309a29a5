package com.welribex.app.afieldserviceoa.p13;

import android.app.Activity;
import android.content.Intent;

import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.activity.*;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class P13SmokeTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    private void open(Class<? extends Activity> c, Intent i) {
        System.out.println("=== " + c.getSimpleName());
        try {
            i.setClass(RuntimeEnvironment.getApplication(), c);
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            long until = System.currentTimeMillis() + 1500;
            Screens.waitFor("replies", () -> System.currentTimeMillis() > until);
            System.out.println("  texts " + Screens.texts(a));
            System.out.println("  last " + backend.lastForm());
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void smoke() {
        Intent r = new Intent();
        r.putExtra("shopusername", "shop01");
        r.putExtra("shopname", "示例小店");
        r.putExtra("shopMobile", "13900000000");
        open(ReturnBillListRedoActivity.class, r);
        open(ReturnGoodsListActivity.class, new Intent().putExtra("intentWHC", "W01"));
        open(CourierOrderListActivity.class, new Intent());
        open(SorterOrderListActivity.class, new Intent());
        open(WayBillActivity.class, new Intent().putExtra("MAIN_MENU_ID", "72"));
        open(WlCardBenefitActivity.class, new Intent());
    }
}
