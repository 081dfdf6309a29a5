/*
 * Checks the price screens against the test Backend. The first test shows a user's price records.
 * The second follows a scanned barcode to its goods, then to the price collection form, and then
 * to a saved row. The third edits an existing price record. RecordOfVisitPriceActivity opened with
 * "type" 1 lists prices; VisitTest opens the same activity without that extra and gets visits.
 * Screens chain through started-activity intents: each next activity is built from the intent the
 * previous one started, so its extras pass along unchanged.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.activity.mall.SelectGoodsActivity;
import com.welribex.app.afieldserviceoa.bean.HelpShopInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23 price records and a scanned code's goods, J24 a price collected and edited. */
@RunWith(RobolectricTestRunner.class)
public class PriceTest {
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

    @Test
    public void priceRecordsShowTheUsersPrices() {
        // "type" 1 switches the shared record list to prices; without it the list shows visits.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordOfVisitPriceActivity.class).putExtra("type", 1);
        RecordOfVisitPriceActivity records = Robolectric.buildActivity(RecordOfVisitPriceActivity.class, intent).setup().get();
        Screens.waitFor("prices", () -> Screens.texts(records).contains("饮料价格"));
        // The padded label text must match exactly, spaces included, as the screen renders it.
        assertTrue(Screens.texts(records).contains("现        价：3.50"));
    }

    @Test
    public void aScannedCodesGoodsGetANewPrice() {
        // The shop comes from the first shopDetails row through Gson, so CUST_USER_NO "20001"
        // asserted at the end traces back to this row.
        HelpShopInfo shop = new Gson().fromJson(backend.table("shopDetails").get(0), HelpShopInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordPriceActivity.class).putExtra("shopInfo", shop);
        RecordPriceActivity prices = Robolectric.buildActivity(RecordPriceActivity.class, intent).setup().get();
        // The right image button starts the scanner for a result, and the test answers it below
        // instead of running a scanner.
        prices.findViewById(R.id.imagebutton_right).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(prices).getNextStartedActivityForResult();
        // The code travels in the "SCAN_RESULT" extra. The screen then looks up that code's goods
        // and starts SelectGoodsActivity, which the wait below detects.
        shadowOf(prices).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "6909876543210"));
        Screens.waitFor("goods of the code", () -> shadowOf(prices).peekNextStartedActivityForResult() != null);
        Intent goods = shadowOf(prices).getNextStartedActivityForResult().intent;
        assertEquals(SelectGoodsActivity.class.getName(), goods.getComponent().getClassName());

        SelectGoodsActivity select = Robolectric.buildActivity(SelectGoodsActivity.class, goods).setup().get();
        android.support.v7.widget.RecyclerView list = select.findViewById(R.id.recycler_view);
        // A RecyclerView creates no child views until measured and laid out, so without these two
        // calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // Tapping the goods row starts PriceCollectionActivity for a result, and the test builds
        // it from that intent so the chosen goods comes along.
        Intent collect = shadowOf(select).getNextStartedActivityForResult().intent;
        PriceCollectionActivity price = Robolectric.buildActivity(PriceCollectionActivity.class, collect).setup().get();
        assertEquals("方便面五连包", text(price, R.id.goods_name));
        ((EditText) price.findViewById(R.id.theme)).setText("面类价格");
        ((EditText) price.findViewById(R.id.now_price)).setText("14.00");
        ((EditText) price.findViewById(R.id.remark)).setText("促销前");
        // The left button saves the form, and the screen finishes once the Backend accepted it.
        price.findViewById(R.id.price_collection_leftbutton).performClick();
        Screens.waitFor("saved", () -> price.isFinishing());
        JsonArray rows = backend.table("prices");
        // The newly saved price is the last row of prices; STK_C identifies the goods picked from
        // the list.
        JsonObject saved = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals("14.00", saved.get("SHOP_PRICE").getAsString());
        assertEquals("S1002", saved.get("STK_C").getAsString());
        assertEquals("20001", saved.get("CUST_USER_NO").getAsString());
    }

    @Test
    public void aRecordedPriceIsEdited() {
        // "pkno" 40001 opens an existing record, so the form loads its stored price, 3.50, before
        // the edit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceCollectionActivity.class).putExtra("pkno", "40001");
        PriceCollectionActivity price = Robolectric.buildActivity(PriceCollectionActivity.class, intent).setup().get();
        Screens.waitFor("the price", () -> "3.50".equals(text(price, R.id.now_price)));
        ((EditText) price.findViewById(R.id.now_price)).setText("3.80");
        price.findViewById(R.id.price_collection_leftbutton).performClick();
        Screens.waitFor("saved", () -> price.isFinishing());
        // The count staying at 1 shows the edit replaced the record in place rather than appending
        // a second row.
        assertEquals(1, backend.table("prices").size());
        assertEquals("3.80", backend.table("prices").get(0).getAsJsonObject().get("SHOP_PRICE").getAsString());
    }

    /**
     * Reads the shown text of a TextView, or of an EditText since it extends TextView.
     */
    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
