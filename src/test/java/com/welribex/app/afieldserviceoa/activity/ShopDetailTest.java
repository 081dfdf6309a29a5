/*
 * Checks HelpShopDetailActivity for shop 20001: its fields, its grid of eight shop menus, saving a
 * new map position and uploading a new head photo. open() builds the screen with the extras the
 * customer list passes and waits for the grid to fill, so every test starts from a loaded screen.
 * Results land in the Backend's first shopDetails row and, for the photo, in its stored objects.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 shop detail: its fields, its grid of shop menus, a new position and a new head photo. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Salesman.logIn();
    }

    @After
    public void tearDown() {
        backend.stop();
        Salesman.logOut();
    }

    /** Opened as the customer list's 详情 opens it. */
    private HelpShopDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpShopDetailActivity.class)
                .putExtra("MAIN_MENU_ID", "2").putExtra("ISHASLOCATION", true).putExtra("shopid", "20001");
        HelpShopDetailActivity activity = Robolectric.buildActivity(HelpShopDetailActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rcleView_handle);
        Screens.waitFor("shop menus", () -> grid.getAdapter().getItemCount() == 8);
        return activity;
    }

    @Test
    public void detailShowsTheShopAndItsGridOpensAShopMenu() {
        HelpShopDetailActivity activity = open();
        assertTrue(Screens.texts(activity).contains("客户名称：东风便利店"));
        assertTrue(Screens.texts(activity).contains("39.91,116.41"));
        RecyclerView grid = activity.findViewById(R.id.rcleView_handle);
        // Position 2 is the third menu. Its label is read after the touch to confirm which menu
        // was hit.
        Salesman.touch(grid, 2);
        assertEquals("采集", ((TextView) grid.getChildAt(2).findViewById(R.id.tv)).getText().toString());
        Screens.waitFor("price screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(RecordPriceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewPositionIsSavedForTheShop() {
        HelpShopDetailActivity activity = open();
        // Tapping the position field starts MapStoreActivity, and the test builds it from that
        // intent so it knows which shop it is for.
        activity.findViewById(R.id.shop_position).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapStoreActivity.class.getName(), map.getComponent().getClassName());
        MapStoreActivity store = Robolectric.buildActivity(MapStoreActivity.class, map).setup().get();
        // The map's select button submits the current point. The screen finishes after the Backend
        // accepts it, and the latitude is compared within 0.0001.
        store.findViewById(R.id.select_map_bt).performClick();
        Screens.waitFor("saved", () -> store.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject shop = backend.table("shopDetails").get(0).getAsJsonObject();
        assertEquals(39.91, shop.get("LATITUDE").getAsDouble(), 0.0001);
    }

    @Test
    public void aNewHeadPhotoIsUploadedAndKeptForTheShop() throws Exception {
        Salesman.withImageStorage();
        HelpShopDetailActivity activity = open();
        // The screen's photo callback is called directly with a local file path, skipping the
        // camera and the picker.
        activity.pictureResult(Salesman.photo("head.jpg").getPath());
        JsonObject shop = backend.table("shopDetails").get(0).getAsJsonObject();
        // The upload and save happen after the call returns, so the test waits on the same row
        // object until HEAD_IMG is filled.
        Screens.waitFor("head saved", () -> !shop.get("HEAD_IMG").getAsString().isEmpty());
        String head = shop.get("HEAD_IMG").getAsString();
        assertTrue(head.contains("app/head/b2b/10001"));
        // Cutting at "/app/" turns the stored URL into the object key, e.g.
        // ".../app/head/b2b/10001..." becomes "/app/head/b2b/10001...", which must exist in the
        // Backend's storage.
        assertTrue(backend.object(head.substring(head.indexOf("/app/"))) != null);
    }
}
