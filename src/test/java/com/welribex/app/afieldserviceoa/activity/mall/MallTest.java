package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;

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

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** J30 the mall of a shop, J31 home lists, J32 categories, J33 search, J34 goods detail. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.clear();
        sp.setUserId("10001");
        sp.setUserName("zhangsan");
    }

    @After
    public void tearDown() {
        backend.stop();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    /** The shop menu's 下单 opens the mall with the shop's id, area, name and account. */
    static ReMallActivity openMall() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReMallActivity.class);
        intent.putExtra("shopid", 2001);
        intent.putExtra("areaid", 3357);
        intent.putExtra("shopname", "东门小卖部");
        intent.putExtra("shopusername", "shop2001");
        return Robolectric.buildActivity(ReMallActivity.class, intent).setup().get();
    }

    @Test
    public void mallOpensWithTabsAndCartCount() {
        ReMallActivity mall = openMall();
        Screens.waitFor("cart count", () -> "2".equals(
                ((android.widget.TextView) mall.findViewById(R.id.tv_message_count)).getText().toString()));
        System.out.println("TEXTS " + Screens.texts(mall));
    }
}
