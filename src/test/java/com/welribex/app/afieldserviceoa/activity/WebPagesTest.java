/*
 * Drives the achievement page, the generic H5 page with its JS-bridge handlers, and the feedback
 * page under Robolectric against a local backend. setUp resets shared preferences to hold only
 * user id 10001, which the screens put into URLs and posted forms; tearDown clears them again.
 * Bridge handlers are called through BridgeWebView.dispatchMessage, and any reply is collected
 * through a callback. The helpers chose and tap idle the main looper around each click, so dialog
 * fragments are attached and their views exist when they are looked up.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J64 achievement, J65 generic H5 bridges, J66 feedback. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        // Clearing first drops values left by an earlier test, so the user id set next is the only
        // user state.
        prefs.clear();
        prefs.setUserId("10001");
    }

    @After
    public void tearDown() {
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
        backend.stop();
    }

    @Test
    public void achievementShowsTheUsersPageAndOffersToShareIt() {
        AchievementActivity achievement = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        WebView page = achievement.findViewById(R.id.webView_achievement_h5);
        // The id from preferences ends the URL as userno, so 10001 here has to match setUp.
        assertEquals(HttpQpwa.BASE_URL + "resources/myperformance/achievement.html?userno=10001",
                shadowOf(page).getLastLoadedUrl());
        achievement.findViewById(R.id.imagebutton_right).performClick();
        // The share popup only shows once the main looper has run, so the looper is idled before
        // the latest popup window is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertTrue(share.getContentView().findViewById(R.id.share_weixin).isShown());
    }

    @Test
    public void commissionPageOpensItsDetailAndGetsTheScannedCode() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommonH5Activity.class)
                .putExtra("key_url", HttpQpwa.BASE_URL + "resources/wq360/index.html#/myCommission?userId=10001")
                .putExtra("key_title", "我的佣金");
        CommonH5Activity h5 = Robolectric.buildActivity(CommonH5Activity.class, open).setup().get();
        BridgeWebView page = h5.findViewById(R.id.webView);
        assertEquals(open.getStringExtra("key_url"), shadowOf(page).getLastLoadedUrl());
        // Calls the handler registered under that name as if the page had sent the message; a null
        // callback means no reply is collected.
        page.dispatchMessage("jumpToCommissionDetail", "{}", null);
        assertEquals(ComissonDetailActivity.class.getName(),
                shadowOf(h5).getNextStartedActivity().getComponent().getClassName());

        List<String> replies = new ArrayList<>();
        // replies::add is the reply callback, so whatever the scan handler answers ends up in the
        // list.
        page.dispatchMessage("scan", "{}", replies::add);
        Intent scanner = shadowOf(h5).getNextStartedActivity();
        assertEquals(QRcodeActivity.class.getName(), scanner.getComponent().getClassName());
        // Feeding the scanner's result back through receiveResult makes the activity answer the
        // pending scan message with the SCAN_RESULT value, which the list then holds as its first
        // entry.
        shadowOf(h5).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "6901000000017"));
        assertEquals("6901000000017", replies.get(0));
    }

    @Test
    public void pagesBackGoesThroughItsHistoryBeforeClosing() {
        CommonH5Activity h5 = Robolectric.buildActivity(CommonH5Activity.class,
                new Intent().putExtra("key_url", HttpQpwa.BASE_URL + "resources/wq360/index.html#/a")).setup().get();
        BridgeWebView page = h5.findViewById(R.id.webView);
        // Two history entries let the first navBack go back once while the screen stays open. One
        // entry is left after that, so the second navBack finishes the activity instead.
        shadowOf(page).pushEntryToHistory(HttpQpwa.BASE_URL + "resources/wq360/index.html#/a");
        shadowOf(page).pushEntryToHistory(HttpQpwa.BASE_URL + "resources/wq360/index.html#/b");
        page.dispatchMessage("navBack", "{}", null);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(h5.isFinishing());
        page.dispatchMessage("navBack", "{}", null);
        assertTrue(h5.isFinishing());
    }

    @Test
    public void aSearchEnteredWithTheKeyIsCancelledByItsButton() {
        CommonH5Activity h5 = Robolectric.buildActivity(CommonH5Activity.class,
                new Intent().putExtra("key_url", HttpQpwa.BASE_URL + "resources/wq360/index.html#/shops")
                        .putExtra(CommonH5Activity.KEY_ISNEEDSEARCHBAR, true)).setup().get();
        EditText words = h5.findViewById(R.id.et_commonsearch);
        TextView button = h5.findViewById(R.id.tv_commonsearch_search);
        words.setText("东风");
        // The search is started from the field, not from the button. Afterwards the button reads
        // 取消, and one tap on it empties the words and restores 搜索.
        Screens.enter(h5, words);
        assertEquals("取消", button.getText().toString());
        button.performClick();
        assertEquals("", words.getText().toString());
        assertEquals("搜索", button.getText().toString());
    }

    @Test
    public void feedbackIsSentAsPraiseOrAsAComplaintWithItsText() {
        WebFeedBackActivity feedback = Robolectric.buildActivity(WebFeedBackActivity.class).setup().get();
        DialogFragment chose = chose(feedback);
        tap(chose.getView().findViewById(R.id.btn_feedback_greeting));
        // The praise is posted in the background, so the backend's feedbacks table is polled until
        // one row arrives. Type 1 is the praise and type 2 the complaint below.
        Screens.waitFor("the praise", () -> backend.table("feedbacks").size() == 1);
        assertEquals(1, backend.table("feedbacks").get(0).getAsJsonObject().get("type").getAsInt());

        // chose is called again, which taps the right button and returns the chooser attached at
        // that point.
        tap(chose(feedback).getView().findViewById(R.id.btn_feedback_comlaints));
        DialogFragment input = (DialogFragment) feedback.getFragmentManager().findFragmentByTag("feedbackinput");
        // Confirming with an empty input only shows a toast and posts nothing, as the unchanged
        // count of one row shows.
        tap(input.getView().findViewById(R.id.btn_feedback_confirm));
        assertEquals("您还没有填写反馈意见...", Screens.toast());
        assertEquals(1, backend.table("feedbacks").size());
        ((EditText) input.getView().findViewById(R.id.ed_feedback_input)).setText("配送太慢");
        tap(input.getView().findViewById(R.id.btn_feedback_confirm));
        Screens.waitFor("the complaint", () -> backend.table("feedbacks").size() == 2);
        JsonObject complaint = backend.table("feedbacks").get(1).getAsJsonObject();
        assertEquals(2, complaint.get("type").getAsInt());
        assertEquals("配送太慢", complaint.get("content").getAsString());
        // spUserNo is the user id set in setUp.
        assertEquals("10001", complaint.get("spUserNo").getAsString());
    }

    /**
     * Taps the right button and returns the chooser fragment found by its tag; the cast gives null
     * if no fragment has that tag.
     */
    private static DialogFragment chose(WebFeedBackActivity feedback) {
        tap(feedback.findViewById(R.id.button_right));
        return (DialogFragment) feedback.getFragmentManager().findFragmentByTag("feedbackchose");
    }

    /**
     * Idling before the click lets pending fragment transactions attach their views. Idling after
     * it runs the work the click posted, such as showing the next dialog.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
