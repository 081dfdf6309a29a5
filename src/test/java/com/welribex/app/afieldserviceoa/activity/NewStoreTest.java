/*
 * Drives a store that has not yet been upgraded from its edit screen to the upgrade screen, then
 * checks the rows the Backend holds. The edit screen gets its shop photo through a gallery pick
 * and then a crop. The test answers both requests by hand through the activity shadow, types a
 * remark, and uses the right button to reach StoreUpgradeActivity. The second test checks that the
 * left button refuses a store whose photo was never set. setUp must run before open(), because the
 * screen loads store 20004 from the running Backend.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 a registered store edited and upgraded to a shop account. */
@RunWith(RobolectricTestRunner.class)
public class NewStoreTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Each test runs against its own started Backend, and every assertion reads that Backend's
        // tables through backend.table.
        backend = Backend.start();
        Salesman.logIn().setOpcFlg("N");
    }

    @After
    public void tearDown() {
        backend.stop();
        Salesman.logOut();
    }

    /** Opened as a not-upgraded row of the 新店登记 list opens it. */
    private HelpShopNewStoreActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpShopNewStoreActivity.class)
                .putExtra("isSubmitFlg", "N").putExtra("shopid", "20004");
        HelpShopNewStoreActivity store = Robolectric.buildActivity(HelpShopNewStoreActivity.class, intent).setup().get();
        Screens.waitFor("the store", () -> "北湖新店".equals(((TextView) store.findViewById(R.id.newstore_name)).getText().toString()));
        return store;
    }

    @Test
    public void aStoreIsEditedAndUpgraded() throws Exception {
        Salesman.withImageStorage();
        HelpShopNewStoreActivity store = open();
        // Tapping the image opens a popup window, and its photo_to_photo item asks for a gallery
        // pick.
        store.findViewById(R.id.newstore_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.photo_to_photo).performClick();
        Intent gallery = shadowOf(store).getNextStartedActivityForResult().intent;
        // Answering the gallery request with a file URI makes the screen start a second request,
        // the crop. That crop request exists only after this result arrives, so the two steps
        // cannot be swapped.
        shadowOf(store).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Salesman.photo("store.jpg"))));
        Intent crop = shadowOf(store).getNextStartedActivityForResult().intent;
        // The crop answers with a 150×150 bitmap in the "data" extra, which the screen keeps as
        // the shop photo.
        shadowOf(store).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        Thread.sleep(1000); // the shop photo goes up to the image storage
        Screens.waitFor("the upload", () -> true);
        ((EditText) store.findViewById(R.id.newstore_remark)).setText("已沟通升级");
        store.findViewById(R.id.newstore_rightbutton).performClick();
        // The right button saves the edit first and only then starts the upgrade screen, so
        // waiting for a started activity also waits for the save.
        Screens.waitFor("upgrade screen", () -> shadowOf(store).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(store).getNextStartedActivityForResult().intent;
        assertEquals(StoreUpgradeActivity.class.getName(), next.getComponent().getClassName());
        // Row index 3, the fourth row of nearbyShops, is store 20004. Its REMARK and SHOP_IMAGE
        // show that the typed remark and the uploaded photo's path reached the Backend.
        JsonObject row = backend.table("nearbyShops").get(3).getAsJsonObject();
        assertEquals("已沟通升级", row.get("REMARK").getAsString());
        assertTrue(row.get("SHOP_IMAGE").getAsString().contains("app/head/b2b/"));

        // Built from the exact intent the edit screen started, so the upgrade screen gets whatever
        // extras the edit screen put on it.
        StoreUpgradeActivity upgrade = Robolectric.buildActivity(StoreUpgradeActivity.class, next).setup().get();
        ((EditText) upgrade.findViewById(R.id.edt_user_name)).setText("beihu01");
        ((EditText) upgrade.findViewById(R.id.edt_password)).setText("abc123");
        ((EditText) upgrade.findViewById(R.id.edt_second_password)).setText("abc123");
        upgrade.findViewById(R.id.upgrade).performClick();
        // The upgrade screen finishing is the signal that its request completed.
        Screens.waitFor("upgraded", () -> upgrade.isFinishing());
        // The same row object fetched before the upgrade is checked again here, without a new
        // lookup.
        assertEquals("Y", row.get("UPGRADE_FLG").getAsString());
        assertEquals("beihu01", row.get("USER_NAME").getAsString());
        assertEquals("Y", row.get("SHOP_TYPE").getAsString());
        JsonArray accounts = backend.table("shopAccounts");
        // The last row of shopAccounts is the account the upgrade just added.
        assertEquals("beihu01", accounts.get(accounts.size() - 1).getAsJsonObject().get("USER_NAME").getAsString());
    }

    @Test
    public void aStoreWithoutItsPhotoIsRefused() {
        HelpShopNewStoreActivity store = open();
        // With no photo picked, the left button must stop at a toast; the null check below proves
        // no next screen was started.
        store.findViewById(R.id.newstore_leftbutton).performClick();
        assertEquals("请上传店铺图标", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(store).peekNextStartedActivityForResult());
    }
}
