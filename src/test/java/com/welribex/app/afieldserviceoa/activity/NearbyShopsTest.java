/*
 * Checks the shop-visit list of nearby shops. It loads the user's shops, switches a filter to the
 * shops around the faked location, ticks one and adds it, then checks that the backend row is
 * flagged as the user's shop. setUp logs in and fixes the salesman's location; tearDown stops the
 * backend and logs out.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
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
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J16 the shops near by (店铺拜访): my shops, the shops around, and adding one to my shops. */
@RunWith(RobolectricTestRunner.class)
public class NearbyShopsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Salesman.logIn();
        Salesman.at(39.91, 116.41);
    }

    @After
    public void tearDown() {
        backend.stop();
        Salesman.logOut();
    }

    @Test
    public void aShopAroundIsAddedToMyShops() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpShopListActivity.class)
                .putExtra("module", "shopVisit").putExtra("MAIN_MENU_ID", "20");
        HelpShopListActivity activity = Robolectric.buildActivity(HelpShopListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.helpshop);
        // The user's shops and the shops around both number three, so these waits only show that a
        // reply has been bound.
        Screens.waitFor("my shops", () -> list.getAdapter().getItemCount() == 3);

        ViewGroup tabs = activity.findViewById(R.id.expandtab_view);
        // The third child of the filter bar opens a popup whose content holds a list; its first
        // item brings up the shops around.
        tabs.getChildAt(2).performClick();
        ListView kinds = (ListView) ((ViewGroup) latestPopup().getContentView()).getChildAt(0);
        shadowOf(kinds).performItemClick(0);
        Screens.waitFor("shops around", () -> list.getAdapter().getItemCount() == 3);

        activity.findViewById(R.id.imagebutton_right).performClick();
        // The header popup's add entry is tapped before ticking. The list is then laid out so
        // child 1 exists and its checkbox can be set.
        latestPopup().getContentView().findViewById(R.id.lv_add_shop).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.chkShop)).setChecked(true);
        activity.findViewById(R.id.btn_ok).performClick();
        // A dialog appears only after the save, so the test waits for it. The third nearbyShops
        // row, index 2, must then have IS_MY_SHOP Y.
        Screens.waitFor("added", () -> ShadowDialog.getLatestDialog() != null);
        JsonElement added = backend.table("nearbyShops").get(2);
        assertEquals("Y", added.getAsJsonObject().get("IS_MY_SHOP").getAsString());
    }

    /**
     * Robolectric tracks the most recently shown popup, so each call returns the one the previous
     * tap opened.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
