/*
 * Drives the mall screens of one shop under Robolectric, against the Backend that setUp starts and
 * after a salesman login. Each test opens ReMallActivity through openMall, finds views by their
 * visible text with shown and item, and taps them with tap. It calls settle so pagers and
 * fragments catch up before their views are read. Screens.waitFor is given a label and a condition
 * over the views or the backend's tables, so the asynchronous loads have landed before the
 * assertions run. homePage reaches into the home's tab fragments, and web reaches the bridge of
 * the H5 pages.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.activity.cart.CartTest;
import com.welribex.app.afieldserviceoa.fragment.mall.mallhome.MallHomeActiveFragment;
import com.welribex.app.afieldserviceoa.fragment.mall.mallhome.MallHomeCommissionFragment;
import com.welribex.app.afieldserviceoa.fragment.mall.mallhome.MallHomeIndexFragment;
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

/** J30 the mall of a shop, J31 home lists, J32 categories, J33 search, J34 goods detail. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    /**
     * Started for each test and stopped in tearDown; tests read its tables (carts, goods,
     * promotions) to check what the screens sent, or add rows to them to shape what the screens
     * load.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferencesUtil sp = Salesman.logIn();
    }

    @After
    public void tearDown() {
        // Runs what the last taps posted (ButterKnife's click guard is re-armed by a posted task).
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
        // Runs after the backend stops and clears the preferences the screens write, among them
        // the shop id and the search history these tests read, so they don't carry into the next
        // test.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    /** The shop menu's 下单 opens the mall with the shop's id, area, name and account. */
    static ReMallActivity openMall() {
        // shopid and areaid go in as ints; mallOpensWithItsTabsAndTheCartCount expects the shop id
        // to come back from the preferences as the string "20001".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReMallActivity.class);
        intent.putExtra("shopid", 20001);
        intent.putExtra("areaid", 3357);
        intent.putExtra("shopname", "东风便利店");
        intent.putExtra("shopusername", "shop20001");
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are attached and its first loads have begun when openMall returns.
        return Robolectric.buildActivity(ReMallActivity.class, intent).setup().get();
    }

    static String cartCount(ReMallActivity mall) {
        // The badge counts only while it is VISIBLE; a hidden badge yields "", so a wait for "2"
        // keeps waiting until the count is both loaded and shown.
        TextView count = mall.findViewById(R.id.tv_message_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /** Taps the view as a finger would: its clickable parent, or the list item holding it. */
    static void tap(View view) {
        // Walks from the view up through its View parents, ending at the window root, whose parent
        // is not a View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // The first clickable ancestor takes the click, so a label inside a clickable row
            // clicks the whole row.
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            // A row of an AdapterView usually has no click listener of its own, so its click goes
            // through the list as an item click, with the position looked up from the row; if
            // neither case matches anywhere, the tap does nothing and the next wait or assertion
            // fails.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    /** Lets a pager's scroll run its course: it moves as the screen is drawn. */
    static void settle(View root) {
        // createBitmap rejects a zero width or height, so root must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Twenty rounds of 50 ms move the main looper on by one second in all, drawing the tree
        // each round because the pager's scroll only steps forward when it is drawn.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(new Canvas(bitmap));
        }
    }

    /** The view with this text that is on the screen, or null. */
    static View shown(View root, String text) {
        // Skips INVISIBLE and GONE views along with their whole subtree, so rows on a hidden page
        // never match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match, and getGlobalVisibleRect must report some part of the view on
        // screen, which leaves out rows scrolled away and pager pages beside the current one.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.getGlobalVisibleRect(new Rect())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth first in child order; the first match wins, so when the same text is shown
            // twice, the earlier one in the tree is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list item holding the text: its nearest parent that has a view of this id. */
    static View item(View root, String text, int id) {
        // Climbs from the text's view until a view whose subtree, the view itself included, holds
        // the id, e.g. from the name 矿泉水550ml up to the row holding tv_searchlinear_num; it
        // returns null when the text isn't shown.
        View view = shown(root, text);
        while (view != null && view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void mallOpensWithItsTabsAndTheCartCount() {
        ReMallActivity mall = openMall();
        // Waits for the badge to show 2 cart lines before checking that opening the mall stored
        // the shop id.
        Screens.waitFor("cart count", () -> cartCount(mall).equals("2"));
        assertEquals("20001", SharedPreferencesUtil.getInstance(mall).getShopId());
        // The bottom tab ac_index_mine_ly switches the main pager to page 3.
        mall.findViewById(R.id.ac_index_mine_ly).performClick();
        assertEquals(3, ((ViewPager) mall.findViewById(R.id.viewpager_mall_main)).getCurrentItem());
    }

    @Test
    public void homeListsTheUsualGoodsAndQuickAddRaisesTheCount() {
        ReMallActivity mall = openMall();
        View root = mall.getWindow().getDecorView();
        // Waits for both the row and the badge, so the quick add below starts from a count of 2.
        Screens.waitFor("usual goods", () -> shown(root, "方便面五连包") != null && cartCount(mall).equals("2"));
        assertNull(shown(root, "酱油500ml"));
        // The row's number field shows what the cart already holds of the water, 2.
        assertEquals("2", ((TextView) item(root, "矿泉水550ml", R.id.tv_searchlinear_num).findViewById(R.id.tv_searchlinear_num)).getText().toString());
        // The noodles row's add icon adds a line without opening the detail; the badge goes from 2
        // to 3, and the line read at index 3 of the carts table must carry G1002 with quantity 1.
        item(root, "方便面五连包", R.id.img_searchlinear_add).findViewById(R.id.img_searchlinear_add).performClick();
        Screens.waitFor("three lines in the cart", () -> cartCount(mall).equals("3"));
        JsonObject line = backend.table("carts").get(3).getAsJsonObject();
        assertEquals("G1002", line.get("STK_C").getAsString());
        assertEquals(1, line.get("UOM_QTY").getAsInt());
    }

    /** 常订 pulled down takes its old rows away while the new ones come, so none of them is tapped on an emptied list. */
    @Test
    public void usualGoodsPulledDownShowNoOldRowWhileTheyReload() {
        ReMallActivity mall = openMall();
        View root = mall.getWindow().getDecorView();
        Screens.waitFor("usual goods", () -> shown(root, "矿泉水550ml") != null);
        SmartRefreshLayout refresh = homePage(mall, MallHomeIndexFragment.class).getView().findViewById(R.id.mallhome_refresh);
        // With the backend held, the refresh's request is not answered, so the check below sees
        // the list between its clearing and its reload.
        backend.hold(true);
        try {
            refresh.autoRefresh();
            // Lets the refresh header and the list update run before the check.
            settle(root);
            assertNull(shown(root, "矿泉水550ml"));
        } finally {
            // Released in finally so a failed assertion doesn't leave the backend held; the wait
            // below then sees the rows come back.
            backend.hold(false);
        }
        Screens.waitFor("usual goods again", () -> shown(root, "矿泉水550ml") != null);
    }

    /** New commission goods: 佣金 pulled down shows their first page and a pull up the rest. */
    @Test
    public void commissionGoodsLoadTheirNextPageAfterARefresh() {
        ReMallActivity mall = openMall();
        View root = mall.getWindow().getDecorView();
        Screens.waitFor("the home tabs", () -> shown(root, "佣金") != null);
        // Tapping the tab label and settling scrolls the home pager to the commission page, so
        // homePage can find that fragment.
        tap(shown(root, "佣金"));
        settle(root);
        MallHomeCommissionFragment commission = homePage(mall, MallHomeCommissionFragment.class);
        RecyclerView goods = commission.getView().findViewById(R.id.ry_mallhome_list);
        // 1 + 1 is the single commission good listed at first, plus the list's footer.
        Screens.waitFor("the commission goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 1 + 1);   // the rows and the list's footer
        JsonObject water = backend.table("goods").get(0).getAsJsonObject();
        // Twenty-four copies of the first good get new stock codes and names; with the one already
        // listed, that makes 25 goods, which the waits below expect as a first page of 20 and then
        // all 25, each count plus the footer.
        for (int i = 1; i <= 24; i++) {
            JsonObject more = water.deepCopy();
            more.addProperty("STK_C", "G9" + (100 + i));
            more.addProperty("STK_NAME", "佣金商品" + i);
            more.addProperty("usual", "N");
            backend.table("goods").add(more);
        }
        SmartRefreshLayout refresh = commission.getView().findViewById(R.id.mallhome_refresh);
        refresh.autoRefresh();
        // The pull up starts only after both the count has reached 21 and refreshing has stopped.
        Screens.waitFor("the first page", () -> goods.getAdapter().getItemCount() == 20 + 1 && !refresh.isRefreshing());
        refresh.autoLoadmore();
        Screens.waitFor("the second page", () -> goods.getAdapter().getItemCount() == 25 + 1);
    }

    /** 活动 with a full first page (20) lets a pull up load the rest. */
    @Test
    public void activitiesLoadTheirNextPageAfterAFullFirstPage() {
        // Rows are added before the mall opens, so the activities page's very first load already
        // finds a full page of 20, and the pull up then brings the count to 25.
        JsonObject cola = backend.table("promotions").get(0).getAsJsonObject();
        for (int i = 1; i <= 21; i++) {
            JsonObject more = cola.deepCopy();
            more.addProperty("PK_NO", String.valueOf(400 + i));
            more.addProperty("REF_NO", "活动" + i);
            backend.table("promotions").add(more);
        }
        ReMallActivity mall = openMall();
        View root = mall.getWindow().getDecorView();
        Screens.waitFor("the home tabs", () -> shown(root, "活动") != null);
        tap(shown(root, "活动"));
        settle(root);
        MallHomeActiveFragment active = homePage(mall, MallHomeActiveFragment.class);
        RecyclerView list = active.getView().findViewById(R.id.ry_mallhome_list);
        SmartRefreshLayout refresh = active.getView().findViewById(R.id.mallhome_refresh);
        Screens.waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        refresh.autoLoadmore();
        Screens.waitFor("the second page", () -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void categoriesBrandsAndSuppliersListTheirGoods() {
        ReMallActivity mall = openMall();
        View root = mall.getWindow().getDecorView();
        // The category tab opens the category page; settle lets the pager reach it before its
        // supplier and category lists are read.
        mall.findViewById(R.id.ac_index_type_ly).performClick();
        settle(root);
        Screens.waitFor("the suppliers and the category menu", () -> shown(root, "示例分公司") != null
                && shown(root, "食品饮料") != null);
        tap(shown(root, "食品饮料"));
        settle(root);
        Screens.waitFor("the category's goods", () -> shown(root, "矿泉水550ml") != null);
        // Each category row shows its unit, its extended name and the cart's quantity, found
        // through the row that holds each field.
        assertEquals("箱(24瓶)", ((TextView) item(root, "矿泉水550ml", R.id.tv_hotrecommend_stkc)
                .findViewById(R.id.tv_hotrecommend_stkc)).getText().toString());
        // the good's extended name and what the shop's cart holds of it (矿泉水 ×2)
        assertEquals("清泉 整箱", ((TextView) item(root, "矿泉水550ml", R.id.tv_hotrecommd_model)
                .findViewById(R.id.tv_hotrecommd_model)).getText().toString());
        assertEquals("2", ((TextView) item(root, "矿泉水550ml", R.id.tv_hotrecommend_num)
                .findViewById(R.id.tv_hotrecommend_num)).getText().toString());

        // The 供应商 tab turns the menu to suppliers; tapping one records a start of the web goods
        // list with that supplier's code as oldcode, read back without launching it.
        tap(shown(root, "供应商"));
        settle(root);
        tap(shown(root, "调味品供应商"));
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(GoodslistWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v002", next.getStringExtra("oldcode"));
    }

    /** The mall home's tab page of the given class. */
    private static <T extends android.support.v4.app.Fragment> T homePage(ReMallActivity mall, Class<T> type) {
        // Searches the child fragments of the activity's first fragment, the mall home, for a page
        // of the type; the last match wins, and the result is null if the pager hasn't created
        // that page yet, which is why tests tap the tab and settle first.
        T found = null;
        for (android.support.v4.app.Fragment page : mall.getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                found = type.cast(page);
            }
        }
        return found;
    }

    /** The goods list opened again on another category asks for that category's goods. */
    @Test
    public void goodsListOpenedAgainSearchesTheNewCategory() {
        // Only catId differs in the second intent, which copies this one.
        Intent first = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
                .putExtra("typeNum", 2).putExtra("type", 3).putExtra("catId", "11").putExtra("parentId", "1");
        org.robolectric.android.controller.ActivityController<GoodsListActivity> list =
                Robolectric.buildActivity(GoodsListActivity.class, first).setup();
        // The backend's last form has a para field holding the query JSON; the first load must ask
        // for category 11.
        Screens.waitFor("the first category's goods", () -> backend.lastForm() != null
                && backend.lastForm().get("para").contains("\"catidl3list\":\"11\""));
        // newIntent delivers the copy with catId 12 to the same activity, and the next request
        // must ask for 12.
        list.newIntent(new Intent(first).putExtra("catId", "12"));
        Screens.waitFor("the second category's goods", () -> backend.lastForm().get("para").contains("\"catidl3list\":\"12\""));
    }

    @Test
    public void searchSuggestsMatchesAndKeepsTheWord() {
        ReMallActivity mall = openMall();
        // The search icon only records a started activity, so the search screen is built here from
        // that intent.
        mall.findViewById(R.id.iv_category_headtitle_search).performClick();
        Intent next = shadowOf(mall).getNextStartedActivity();
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class, next).setup().get();
        View root = search.getWindow().getDecorView();
        Screens.waitFor("the shop's past words", () -> shown(root, "酱油") != null);
        EditText box = search.findViewById(R.id.ac_goodslist_search_et);
        box.setText("方便");
        Screens.waitFor("the matching goods", () -> shown(root, "方便面五连包") != null);
        assertNull(shown(root, "矿泉水550ml"));
        // A key-down Enter starts the web goods list for a result with the typed word as keyword,
        // and puts the word first in the stored history.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent results = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(GoodslistWebActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("方便", results.getStringExtra("keyword"));
        assertEquals("方便", SharedPreferencesUtil.getInstance(search).getHistoryList().get(0));
        // the search page opened again lists the word in the shop's history
        View again = Robolectric.buildActivity(SearchGoodsActivity.class, next).setup().get().getWindow().getDecorView();
        Screens.waitFor("the word in the history", () -> shown(again, "方便") != null);
    }

    /** The page's web view, whose bridge the mall's H5 page calls. */
    static BridgeWebView web(View root) {
        // Depth first, it returns the first BridgeWebView found, or null if the tree has none.
        if (root instanceof BridgeWebView) {
            return (BridgeWebView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            BridgeWebView found = web(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void goodsDetailOpensItsCommentsAndTheCart() {
        ReMallActivity mall = openMall();
        View root = mall.getWindow().getDecorView();
        Screens.waitFor("usual goods", () -> shown(root, "矿泉水550ml") != null);
        // item returns the water row itself, not its add icon, so tap gives the click to the row
        // or its list, which opens the goods detail.
        tap(item(root, "矿泉水550ml", R.id.img_searchlinear_add));
        GoodsDetialsH5Activity detail = OrderTest.started(mall, GoodsDetialsH5Activity.class);
        assertEquals("G1001", detail.getIntent().getStringExtra(GoodsDetialsH5Activity.STKC));

        // dispatchMessage runs the handler the detail registered for goAppraise, with an empty
        // JSON object and no callback, as the page's script would.
        web(detail.getWindow().getDecorView()).dispatchMessage("goAppraise", "{}", null);
        GoodsCommentActivity comments = OrderTest.started(detail, GoodsCommentActivity.class);
        Screens.waitFor("the goods' comments", () -> shown(comments.getWindow().getDecorView(), "送货快，水很好") != null);

        // goToCart opens the shop's cart in the same way, and its total must read ¥72.0.
        web(detail.getWindow().getDecorView()).dispatchMessage("goToCart", "{}", null);
        MallShopcarActivity cart = OrderTest.started(detail, MallShopcarActivity.class);
        Screens.waitFor("the shop's cart", () -> CartTest.price(cart).equals("合计：¥72.0"));
    }
}
