/*
 * Builds CustomerServiceActivity under Robolectric against a local backend and checks how its shop
 * list and per-shop menu slots are filled. Each test first starts the backend, logs the salesman
 * in and allows location. The screen then loads its list in the background, so each test waits for
 * two rows and lays the list out before reading the first row. The second test edits the backend's
 * resources table before the activity is built, because the screen reads that table while it sets
 * up. Teardown stops the backend, then logs out.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;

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

/** J14 the customer list: the shops of the user, each with its shop menu. */
@RunWith(RobolectricTestRunner.class)
public class CustomerListTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Salesman.logIn();
        Salesman.mayLocate();
    }

    @After
    public void tearDown() {
        backend.stop();
        Salesman.logOut();
    }

    @Test
    public void shopsShowAndAShopMenuOpensItsScreen() {
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ry_home_customerlist);
        // The adapter is filled from the backend after setup returns, so the wait checks that an
        // adapter exists and that it holds exactly two rows before anything reads them.
        Screens.waitFor("shops", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(Screens.texts(activity).contains("东风便利店"));
        // A RecyclerView makes no child views until it is measured and laid out; 480 by 2000
        // pixels leaves room for the first row, so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        TextView menu02 = list.getChildAt(0).findViewById(R.id.tv_item_homepage_customer_menu02);
        assertEquals("拜访", menu02.getText().toString());
        list.getChildAt(0).findViewById(R.id.rl_item_homepage_customer_menu02).performClick();
        // The next activity may start after the click returns, so it is polled with peek, which
        // leaves it in place, and then taken with getNextStartedActivity.
        Screens.waitFor("visit screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordVisitingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aShopMenuOfOneEntryShowsThatEntryAlone() {
        com.google.gson.JsonArray resources = backend.table("resources");
        // Walks backwards so that removing row i does not shift the rows still to be visited.
        // Every resource of menu 2 except id 102 is dropped, which leaves that menu a single
        // entry.
        for (int i = resources.size() - 1; i >= 0; i--) {
            com.google.gson.JsonObject row = resources.get(i).getAsJsonObject();
            if ("2".equals(row.get("menuId").getAsString()) && !"102".equals(row.get("id").getAsString())) {
                resources.remove(i);
            }
        }
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ry_home_customerlist);
        Screens.waitFor("shops", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        TextView menu01 = list.getChildAt(0).findViewById(R.id.tv_item_homepage_customer_menu01);
        // With one entry, its label moves into the menu01 slot.
        assertEquals("拜访", menu01.getText().toString());
        // The menu02 slot is hidden, not just left empty.
        assertEquals(android.view.View.GONE, list.getChildAt(0).findViewById(R.id.rl_item_homepage_customer_menu02).getVisibility());
    }
}
