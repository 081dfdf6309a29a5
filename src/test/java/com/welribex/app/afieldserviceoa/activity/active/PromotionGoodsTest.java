/*
 * Drives the four promotion pages under Robolectric against a local Backend, checking what their
 * goods rows and banners show and what a cart add sends. setUp starts the backend and seeds
 * SharedPreferencesUtil with the user, shop and area ids the pages read. tearDown stops the
 * backend and clears those keys, so every test starts from the same state. Each test opens a page
 * through open(), which puts the promotion id in the intent and waits for the first goods row.
 * Views are then read through list(), row() and rowText(), which lay the list out first.
 */
package com.welribex.app.afieldserviceoa.activity.active;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.activity.active.mixdiscount.MixDiscountAcitivity;
import com.welribex.app.afieldserviceoa.activity.active.mixgift.MixGiftActivity;
import com.welribex.app.afieldserviceoa.activity.active.singlediscount.SingleDiscountActivity;
import com.welribex.app.afieldserviceoa.activity.active.singlegift.SingleGiftActivity;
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

/** J67 promotion goods: the four kinds of promotion pages, as the mall's 活动 list opens them. */
@RunWith(RobolectricTestRunner.class)
public class PromotionGoodsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        // clear() runs before the setters so no keys left by another test remain; only the five
        // values below are present when a page opens.
        sp.clear();
        // What the login and ReMallActivity (the shop 东风便利店) leave behind.
        sp.setUserId("10001");
        sp.setShopId("20001");
        sp.setAreaId("3357");
        sp.setShopName("东风便利店");
        sp.setShopUserName("shop20001");
    }

    @After
    public void tearDown() {
        backend.stop();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    @Test
    public void mixDiscountGoodsGoToTheCartAndTheNextTierIsShown() {
        Activity page = open(MixDiscountAcitivity.class, "304");
        assertEquals("买3件打8折,买5件打7折", text(page, R.id.marquee_tv));
        assertEquals("满3件打8折", text(page, R.id.tv_active_bottom_notice));
        assertEquals("¥3.50", rowText(page, R.id.tv_flashsale_price));

        // The first row's add button sends the cart line. The count label turning to 1 means the
        // reply has been applied, so the carts table is read only after that wait.
        row(page).findViewById(R.id.img_flashsale_add).performClick();
        Screens.waitFor("cart add", () -> "1".equals(rowText(page, R.id.tv_flashsale_num)));
        // The notice moves from the first tier's threshold to what is still missing: 3 needed less
        // 1 in the cart gives 再买2件.
        assertEquals("再买2件打8折", text(page, R.id.tv_active_bottom_notice));
        // The row just added is the newest, so it is taken from the end of the carts table.
        JsonObject added = backend.table("carts").get(backend.table("carts").size() - 1).getAsJsonObject();
        assertEquals("6905", added.get("stkC").getAsString());
        assertEquals("304", added.get("masPkNo").getAsString());
        assertEquals("30401", added.get("itemPkNo").getAsString());
        assertEquals("1", added.get("buyNum").getAsString());
        assertEquals("20001", added.get("userNo").getAsString());
        // a line of that promotion, with its rules; the page opened again shows it in the cart
        assertEquals("WEBPROMHA", added.getAsJsonObject("PROM_MAP").get("MAS_CODE").getAsString());
        assertEquals(2, added.getAsJsonObject("PROM_MAP").getAsJsonArray("WEBPROM_RULE").size());
        assertEquals("1", rowText(open(MixDiscountAcitivity.class, "304"), R.id.tv_flashsale_num));
    }

    @Test
    public void giftKindsShowThePromotionPriceAndTheGiftRule() {
        Activity single = open(SingleGiftActivity.class, "301");
        assertEquals("¥2.50", rowText(single, R.id.tv_flashsale_price));

        Activity mix = open(MixGiftActivity.class, "303");
        assertEquals("¥4.50", rowText(mix, R.id.tv_flashsale_price));
        assertEquals("每买3赠1", text(mix, R.id.marquee_tv));
        assertEquals("每满3赠1", text(mix, R.id.tv_active_bottom_notice));
    }

    @Test
    public void singleDiscountShowsTheListPrice() {
        Activity page = open(SingleDiscountActivity.class, "302");
        assertEquals("¥3.00", rowText(page, R.id.tv_flashsale_price));
        assertEquals("雪碧", rowText(page, R.id.tv_flashsale_name));
    }

    @Test
    public void aRefreshWithoutNetworkEndsTheSpinner() {
        Activity page = open(SingleGiftActivity.class, "301");
        // The backend is stopped after the goods have loaded, so the refresh below cannot get a
        // reply. The test passes only once the layout leaves its refreshing state anyway.
        backend.stop();
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = page.findViewById(R.id.ry_active_refresh);
        refresh.autoRefresh();
        Screens.waitFor("refresh ended", () -> !refresh.isRefreshing());
    }

    @Test
    public void unknownPromotionShowsNoData() {
        Activity page = open(SingleGiftActivity.class, "999");
        Screens.waitFor("no data", () -> page.findViewById(R.id.tv_active_nodata).isShown());
    }

    private static Activity open(Class<? extends Activity> kind, String promotionId) {
        // As MallHomeAvtivePresenter.intentActivityWithType starts it, through ActiveCommons.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), kind);
        intent.putExtra(ActiveCommons.promotionIdFLG, promotionId);
        // setup() takes the activity through create, start and resume and makes it visible before
        // the wait below.
        Activity page = Robolectric.buildActivity(kind, intent).setup().get();
        // 999 is the id with no goods, so its list would stay empty and the row wait would never
        // succeed. unknownPromotionShowsNoData waits on the no-data view instead.
        if (!"999".equals(promotionId)) {
            Screens.waitFor("goods", () -> list(page).getChildCount() > 0);
        }
        return page;
    }

    private static RecyclerView list(Activity page) {
        RecyclerView list = page.findViewById(R.id.ry_active_list);
        // A RecyclerView adds its rows only during layout, so the list is measured with
        // unspecified specs and laid out into a 480 by 2000 box every time it is read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static android.view.View row(Activity page) {
        // Because list() lays out again on each call, this is the current first row even after an
        // adapter update.
        return list(page).getChildAt(0);
    }

    private static String rowText(Activity page, int id) {
        return ((TextView) row(page).findViewById(id)).getText().toString();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
