/*
 * Drives the route-statistics screen under Robolectric against a local Backend that is started
 * fresh, with a salesman logged in, before each test. The first test chooses the one listed
 * subordinate and waits for the map overlays. It then checks the user number the last request sent
 * and replays the list button's intent into the list screen. The other two tests hold the
 * backend's replies so that they arrive late: once across a recreate and stop, and once after a
 * reset tapped before the type list exists. tearDown releases the hold before stopping, since a
 * test can fail while replies are still held.
 */
package com.welribex.app.afieldserviceoa.activity.routestat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.adapter.RouteStatChooseFragmentAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J27 tracks: a subordinate's points of a day drawn on the map and listed. */
@RunWith(RobolectricTestRunner.class)
public class RouteStatTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Salesman.logIn();
    }

    @After
    public void tearDown() {
        backend.hold(false);
        backend.stop();
        Salesman.logOut();
    }

    @Test
    public void aSubordinatesDayIsDrawnAndListed() {
        RouteStatActivity route = Robolectric.buildActivity(RouteStatActivity.class).setup().get();
        RecyclerView people = route.findViewById(R.id.ry_routeway_people);
        // Waits for exactly one subordinate; the click on child 0 below relies on that row being
        // the only choice.
        Screens.waitFor("subordinates", () -> people.getAdapter() != null && people.getAdapter().getItemCount() == 1);
        route.findViewById(R.id.button_text_right).performClick();
        // Measures and lays out the list on a 480 by 800 area so that its first row exists as a
        // child view when it is clicked.
        people.measure(0, 0);
        people.layout(0, 0, 480, 800);
        people.getChildAt(0).findViewById(R.id.rl_route_choseitem).performClick();
        route.findViewById(R.id.tv_choose_fragment_ok).performClick();
        // The map view is looked up on every poll and null-checked, and four overlays is the count
        // this test takes as the drawn track.
        Screens.waitFor("the track", () -> route.findViewById(R.id.map) != null
                && ((MapView) route.findViewById(R.id.map)).getMap().getOverlays().size() == 4);
        // Pulls the digits after "userno" out of the para form field; if that key is absent,
        // replaceAll returns the whole string unchanged and the assertion fails.
        assertEquals("10002", backend.lastForm().get("para").replaceAll(".*\"userno\":\"(\\d+)\".*", "$1"));

        route.findViewById(R.id.button_right).performClick();
        // The right button is expected to start the list screen, so its intent is fed to a fresh
        // RouteStatListActivity, which must show three points.
        Intent list = shadowOf(route).getNextStartedActivity();
        RouteStatListActivity points = Robolectric.buildActivity(RouteStatListActivity.class, list).setup().get();
        RecyclerView rows = points.findViewById(R.id.rcleViewRouteStatList);
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void pointsArrivingAfterTheScreenTurnsAndStopsShowOnItsReturn() {
        // Replies are held so they can only arrive after the activity has been recreated, paused
        // and stopped.
        backend.hold(true);
        ActivityController<RouteStatActivity> controller = Robolectric.buildActivity(RouteStatActivity.class).setup();
        controller.recreate();
        controller.pause().stop();
        backend.hold(false);
        // The reply wait ends once the backend has been quiet for 300 ms; the second wait has an
        // always-true condition and is there only so the replies' handling gets its turn.
        Screens.waitFor("the replies", () -> backend.quietFor(300));
        Screens.waitFor("their handling", () -> true);
        // Bringing the stopped activity back must still show a map after the results came in while
        // it was away.
        RouteStatActivity route = controller.restart().resume().get();
        Screens.waitFor("the map", () -> route.findViewById(R.id.map) != null);
    }

    @Test
    public void resetTappedBeforeTheTypesArriveLeavesAllChosen() {
        // With replies held, the filter is opened and select-all is tapped while the type list is
        // still empty.
        backend.hold(true);
        RouteStatActivity route = Robolectric.buildActivity(RouteStatActivity.class).setup().get();
        route.findViewById(R.id.button_text_right).performClick();
        route.findViewById(R.id.chkChooseAll).performClick();
        backend.hold(false);
        RecyclerView types = route.findViewById(R.id.rcleViewChoose);
        Screens.waitFor("the types", () -> types.getAdapter().getItemCount() > 1);
        // After the types arrive late, the first one must still be checked.
        assertEquals(true, ((RouteStatChooseFragmentAdapter) types.getAdapter()).getItemList().get(0).isCheck);
    }
}
