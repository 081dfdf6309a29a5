/*
 * Robolectric tests open the notice list for user 10001 against a fresh Backend and check what
 * tapping a row does. setUp clears the preferences, sets the user id, builds the list screen and
 * waits until its adapter holds two messages; both tests then tap a row through open. Row 1 is an
 * approval that opens a detail screen, is agreed and lists the applicant's areas; row 0 is a plain
 * notice that is only marked read. Every effect is checked in the backend's notices table as well
 * as on screen.
 */
package com.welribex.app.afieldserviceoa.activity.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J62 messages and approvals: the message list, a notice marked read, an approval with its areas. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private Backend backend;
    private NoticeMainActivity notices;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.clear();
        prefs.setUserId("10001");
        notices = Robolectric.buildActivity(NoticeMainActivity.class).setup().get();
        rows = notices.findViewById(R.id.ry_noticemain);
        // The tests index rows 0 and 1, so exactly two rows are waited for.
        Screens.waitFor("the messages", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
        backend.stop();
    }

    @Test
    public void approvalIsAgreedAndShowsTheApplicantsAreas() {
        open(1);
        Screens.waitFor("the approval", () -> shadowOf(notices).peekNextStartedActivity() != null);
        // The read mark is checked before the approval screen is built, so it comes from the tap
        // on the list.
        assertEquals("Y", notice(1).get("isRead").getAsString());
        Activity approval = start(notices);
        TextView area = approval.findViewById(R.id.tv_notice_content_area);
        Screens.waitFor("the areas", () -> area.getText().toString().equals("管辖区域:城东区"));
        approval.findViewById(R.id.ll_notice_area_list).performClick();
        Activity areas = start(approval);
        RecyclerView list = areas.findViewById(R.id.ry_arealist);
        Screens.waitFor("the area list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Idling first lets posted tasks finish so the agree tap is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        approval.findViewById(R.id.btn_notice_agree).performClick();
        TextView agree = approval.findViewById(R.id.btn_notice_agree);
        Screens.waitFor("the decision", () -> agree.getText().toString().equals("已同意"));
        // The stored content's isAccepted turns to 1, and once decided the refuse button is
        // hidden.
        assertEquals("1", notice(1).getAsJsonObject("content").get("isAccepted").getAsString());
        assertEquals(View.GONE, approval.findViewById(R.id.btn_notice_refuse).getVisibility());
    }

    @Test
    public void unreadNoticeIsMarkedReadWithoutOpeningAPage() {
        open(0);
        Screens.waitFor("the mark", () -> "Y".equals(notice(0).get("isRead").getAsString()));
        // The tap on a plain notice starts no screen; only the backend's read mark changes.
        assertNull(shadowOf(notices).getNextStartedActivity());
    }

    private void open(int position) {
        // Advances the clock two seconds so delayed tasks posted by the list run before scrolling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, hence the
        // scroll and idle above.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_item_notice_all).performClick();
    }

    private JsonObject notice(int index) {
        return backend.table("notices").get(index).getAsJsonObject();
    }

    /**
     * Builds whatever screen was started last, resolved by the class name in its intent; an
     * unknown class becomes an AssertionError.
     */
    private static Activity start(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
