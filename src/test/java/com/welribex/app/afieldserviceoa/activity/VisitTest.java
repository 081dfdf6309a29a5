/*
 * Checks the visit log and recording a new visit for shop 20001 against the test Backend. setUp
 * places the salesman at a fixed position and grants the camera, because a saved visit also
 * records where it was made. newVisit opens the shop's visit list and starts NewVisitActivity from
 * its right button. The tests then fill the theme, pick a photo and save. The Backend's visits and
 * locations tables hold the results, and their seeded sizes (2 and 3) are what the counts below
 * rely on.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.bean.HelpShopInfo;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21 the visit log, J22 recording a visit with a photo. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Salesman.logIn();
        // These coordinates are the position recorded with a saved visit.
        Salesman.at(39.91, 116.41);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        backend.stop();
        Salesman.logOut();
    }

    @Test
    public void visitLogShowsTheUsersVisits() {
        // Without a "type" extra the shared record list shows visits; PriceTest passes type 1 for
        // prices.
        RecordOfVisitPriceActivity log = Robolectric.buildActivity(RecordOfVisitPriceActivity.class).setup().get();
        Screens.waitFor("visits", () -> Screens.texts(log).contains("拜访主题：新品推荐"));
        assertTrue(Screens.texts(log).contains("拜访店铺：东风便利店"));
    }

    @Test
    public void aVisitWithAPhotoIsSavedForTheShop() throws Exception {
        Salesman.withImageStorage();
        NewVisitActivity visit = newVisit();
        ((EditText) visit.findViewById(R.id.visit_theme)).setText("补货拜访");
        visit.findViewById(R.id.up_load_img_view).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.photo_to_photo).performClick();
        // Unlike the store photo, a visit photo takes the gallery result directly, with no crop
        // step after it.
        Intent gallery = shadowOf(visit).getNextStartedActivityForResult().intent;
        shadowOf(visit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Salesman.photo("visit.jpg"))));
        visit.findViewById(R.id.new_visit_leftbutton).performClick();
        // Save, upload and finish happen in that order, so finishing means the visit row exists.
        Screens.waitFor("saved", () -> visit.isFinishing());
        JsonArray visits = backend.table("visits");
        // The new visit is the last row. CUST_USER_NO ties it to the shop passed as "shopInfo".
        JsonObject saved = visits.get(visits.size() - 1).getAsJsonObject();
        assertEquals("补货拜访", saved.get("TITLE").getAsString());
        assertEquals("20001", saved.get("CUST_USER_NO").getAsString());
        String pic = saved.get("PIC_URL").getAsString();
        // The photo is stored under a path that includes the salesman's number 10001.
        assertTrue(pic.contains("app/visit/10001"));
        // The position arrives after the visit is saved, so the test waits until the three seeded
        // rows become four. Row index 3 is the new one, and its RPKNO points back to the visit's
        // PK_NO.
        Screens.waitFor("visit position", () -> backend.table("locations").size() == 4);
        assertEquals(saved.get("PK_NO").getAsString(), backend.table("locations").get(3).getAsJsonObject().get("RPKNO").getAsString());
    }

    @Test
    public void aVisitWithoutItsThemeIsRefused() {
        NewVisitActivity visit = newVisit();
        ((EditText) visit.findViewById(R.id.visit_theme)).setText("");
        visit.findViewById(R.id.new_visit_leftbutton).performClick();
        assertEquals("拜访主题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(visit.isFinishing());
        // The count stays at the two seeded visits, proving the refusal sent nothing to the
        // Backend.
        assertEquals(2, backend.table("visits").size());
    }

    /** A shop's 拜访 opens its visits; the top right button opens a new visit. */
    private NewVisitActivity newVisit() {
        // The first shopDetails row becomes the HelpShopInfo that the visit list and the new visit
        // take as their shop.
        HelpShopInfo shop = new Gson().fromJson(backend.table("shopDetails").get(0), HelpShopInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordVisitingActivity.class).putExtra("shopInfo", shop);
        RecordVisitingActivity visits = Robolectric.buildActivity(RecordVisitingActivity.class, intent).setup().get();
        // Waits for the shop's existing visits so the list is loaded before the right button is
        // used.
        Screens.waitFor("shop visits", () -> Screens.texts(visits).contains("拜访主题：日常拜访"));
        visits.findViewById(R.id.imagebutton_right).performClick();
        Intent next = shadowOf(visits).getNextStartedActivity();
        return Robolectric.buildActivity(NewVisitActivity.class, next).setup().get();
    }

}
