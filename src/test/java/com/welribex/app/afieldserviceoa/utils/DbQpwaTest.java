/*
 * Exercises the app's local database through the helpers that use it: AreaUtils feeding ViewLeft's
 * area list, DbOrderPrintUtils' printed-bill marks, OfflineOrderHelper with the offline goods and
 * cart screens, and CarSellManagerPresenter's selected goods, including a database left at version
 * 7. The tests share no fields. Each builds its rows with the static helpers at the end and reads
 * them back through the same classes the screens use. The offline test drives real activities:
 * goods are added by clicking each RecyclerView row's add button, and the cart screen is built
 * from the intent the goods list starts.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.offline.OfflineOrderHelper;
import com.welribex.app.afieldserviceoa.activity.offline.OfflineShopCarListActivity;
import com.welribex.app.afieldserviceoa.activity.offline.OfflineShopGoodsListActivity;
import com.welribex.app.afieldserviceoa.bean.AreaInfo;
import com.welribex.app.afieldserviceoa.bean.SelfCarSellGoods;
import com.welribex.app.afieldserviceoa.bean.dbbean.CarSellOrderGoodsBean;
import com.welribex.app.afieldserviceoa.bean.mall.UnitInfo;
import com.welribex.app.afieldserviceoa.bean.offlinebean.OfflineOrderStatisticBean;
import com.welribex.app.afieldserviceoa.core.db.OfflineOrderDbManager;
import com.welribex.app.afieldserviceoa.present.carsell.CarSellManagerPresenter;
import com.welribex.app.afieldserviceoa.view.expandTabView.ViewLeft;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's database qpwa.db: tables of the @Table beans and the SQL of res/values/sql.xml. */
@RunWith(RobolectricTestRunner.class)
public class DbQpwaTest {

    @Test
    public void syncedAreasFillTheAreaFilter() {
        Application app = RuntimeEnvironment.getApplication();
        AreaUtils areas = AreaUtils.instance(app);
        // Clearing first keeps areas from earlier saves out of the list. The second clear shows
        // that a new save replaces the old areas rather than appending to them, leaving only the
        // one new area after the fixed first entry.
        areas.clearAreas();
        areas.saveAreas(Arrays.asList(area(11, "东城区"), area(12, "西城区")));
        assertEquals(Arrays.asList("全部区域", "东城区", "西城区"), areaItems(new ViewLeft(app, null)));

        areas.clearAreas();
        areas.saveAreas(Arrays.asList(area(13, "朝阳区")));
        assertEquals(Arrays.asList("全部区域", "朝阳区"), areaItems(new ViewLeft(app, null)));
    }

    @Test
    public void printedBillIsRemembered() {
        DbUtils db = DbQpwa.instance().db(RuntimeEnvironment.getApplication());
        // Saving M001 twice must still read back as printed, and marking one bill leaves other
        // bill numbers unmarked.
        assertFalse(DbOrderPrintUtils.isPrintOrder("M001", db));
        DbOrderPrintUtils.savePrintOrder("M001", db);
        DbOrderPrintUtils.savePrintOrder("M001", db);
        assertTrue(DbOrderPrintUtils.isPrintOrder("M001", db));
        assertFalse(DbOrderPrintUtils.isPrintOrder("M002", db));
    }

    @Test
    public void offlineGoodsAddedToCartShowInTheCartTotal() throws Exception {
        JSONArray goods = new JSONArray()
                .put(goods("S1", "可乐", "2.5"))
                .put(goods("S2", "雪碧", "4"));
        JSONArray users = new JSONArray().put(new JSONObject().put("CUST_CODE", "C001").put("CUST_NAME", "小卖部")
                .put("CUST_TEL", "13800000000").put("ADDRESS", "东城").put("CRM_MOBILE", "").put("BUNDING_MOBILE", ""));
        OfflineOrderHelper helper = new OfflineOrderHelper();
        // Two goods rows and one customer row go in, and the size checks below confirm this before
        // any screen opens.
        helper.InsertGoodsInfoAndCustsDB(goods, users);
        assertEquals(2, helper.searchGoodsTableSize());
        assertEquals(1, helper.searchVendorTableSize());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), OfflineShopGoodsListActivity.class)
                .putExtra("SHOP_CUST_CODE", "C001");
        OfflineShopGoodsListActivity list = Robolectric.buildActivity(OfflineShopGoodsListActivity.class, open)
                .setup().get();
        RecyclerView rows = list.findViewById(R.id.ry_offline_shopgoods);
        // Row 0 is added twice and row 1 once: 2 × 2.5 + 1 × 4 = 9.0 over 3 items, in 2 distinct
        // detail lines for customer C001 and vendor V1.
        addToCart(rows, 0);
        addToCart(rows, 0);
        addToCart(rows, 1);
        assertEquals(2, helper.searchOrderDitalSize("C001", "V1"));
        OfflineOrderDbManager orders = new OfflineOrderDbManager();
        // Only one order exists, because all three adds went to the same customer.
        assertEquals(1, orders.getOffLineOrderDitalNims(list.getString(R.string.select_offline_total_order_nums)));
        List<OfflineOrderStatisticBean> listed = orders.getOffLineOrderStatistic(
                String.format(list.getString(R.string.select_offlineorder_orderlist), "%%"));
        assertEquals(1, listed.size());
        assertEquals("小卖部", listed.get(0).getCustName());
        assertEquals("9.0", listed.get(0).getTotalPrice());

        // Robolectric records started activities instead of launching them, so the cart screen is
        // built from the recorded intent.
        list.findViewById(R.id.float_btn_shopcar).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        OfflineShopCarListActivity cart = Robolectric.buildActivity(OfflineShopCarListActivity.class, next)
                .setup().get();
        assertEquals("总计:  3件  9.0元",
                ((TextView) cart.findViewById(R.id.tv_offline_shopcar_allnums)).getText().toString());
    }

    @Test
    public void carSellSelectionIsCountedAndReplacedPerGoods() {
        CarSellManagerPresenter presenter = new CarSellManagerPresenter();
        presenter.setUpBasedShopId("SHOP1");
        // K1 with 3 and K2 with 2 give 3 + 2 = 5 selected for SHOP1.
        presenter.insertCarGoodsSelected(units(unit("K1", 3), unit("K2", 2)), sellGoods(), null, "P9", "10");
        assertEquals(5, presenter.getSellsNum("SHOP1"));

        // Inserting K1 again with 1 replaces its count instead of adding to it: 1 + 2 = 3, with
        // still two goods rows, each carrying the pkNo passed in.
        presenter.insertCarGoodsSelected(units(unit("K1", 1)), sellGoods(), null, "P9", "10");
        assertEquals(3, presenter.getSellsNum("SHOP1"));
        List<CarSellOrderGoodsBean> chosen = presenter.getCarSellOrderGoods("SHOP1");
        assertEquals(2, chosen.size());
        assertEquals("P9", chosen.get(0).pkNo);
        // Counts are kept per shop id, so another shop sees none.
        assertEquals(0, presenter.getSellsNum("SHOP2"));
    }

    @Test
    public void version7DatabaseIsUpgradedForCarSellGoods() {
        Application app = RuntimeEnvironment.getApplication();
        // The car-sell table as version 7 had it: no PK_NO column yet.
        SQLiteDatabase old = app.openOrCreateDatabase("qpwa.db", 0, null);
        old.execSQL("CREATE TABLE CARSELLGOODS (id INTEGER PRIMARY KEY AUTOINCREMENT, GOODSNAME TEXT, MODLE TEXT,"
                + " SHOPID TEXT, GOODSPIC TEXT, EXTEND_NAME TEXT, GOODSNUM TEXT, GOODSMINPRICE TEXT, UOM TEXT,"
                + " STK_C TEXT, CPMODE TEXT, AMOUNT TEXT, BASE_STK_C TEXT, NET_PRICE TEXT, SALES_TYPE TEXT,"
                + " LAST_SALES_PRICE TEXT, RETURN_GOODS_FLG INTEGER, VENDOR_USER_NO TEXT, VENDOR_NAME TEXT)");
        // Marking the file as version 7 makes the next open see an older schema version than the
        // app's.
        old.setVersion(7);
        // Closing releases the file before the presenter opens it through the app's own database
        // access.
        old.close();

        CarSellManagerPresenter presenter = new CarSellManagerPresenter();
        presenter.setUpBasedShopId("SHOP1");
        presenter.insertCarGoodsSelected(units(unit("K1", 4)), sellGoods(), null, "P7", "10");
        List<CarSellOrderGoodsBean> chosen = presenter.getCarSellOrderGoods("SHOP1");
        assertEquals(1, chosen.size());
        // PK_NO is read back, so the existing version-7 table must have gained that column.
        assertEquals("P7", chosen.get(0).pkNo);
        assertEquals(4, presenter.getSellsNum("SHOP1"));
    }

    private static AreaInfo area(int id, String name) {
        AreaInfo area = new AreaInfo();
        area.areaId = id;
        area.areaName = name;
        return area;
    }

    private static List<String> areaItems(ViewLeft view) {
        // The area list is the ViewLeft's second child, and its adapter's items are the displayed
        // names.
        ListView items = (ListView) view.getChildAt(1);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            out.add((String) items.getAdapter().getItem(i));
        }
        return out;
    }

    private static JSONObject goods(String stkC, String name, String price) throws Exception {
        // Every goods row shares vendor V1, so all adds land in one vendor's order. PLU_C is "69"
        // followed by the stock code, e.g. "69S1".
        return new JSONObject().put("VENDOR_CODE", "V1").put("VENDOR_NAME", "饮料厂").put("STK_C", stkC)
                .put("PLU_C", "69" + stkC).put("STK_NAME", name).put("MODEL", "500ml").put("UOM", "瓶")
                .put("STD_UOM", "箱").put("STD_QTY", "24").put("PRICE", price);
    }

    private static void addToCart(RecyclerView rows, int position) {
        // Scrolling and then draining the main looper lets the RecyclerView lay the row out.
        // Without that, the view holder lookup can return null for a row not yet bound.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.img_offline_shopgoods_item_add).performClick();
    }

    private static UnitInfo unit(String stkC, int num) {
        UnitInfo unit = new UnitInfo();
        unit.stkC = stkC;
        unit.num = num;
        unit.uom = "瓶";
        // Every unit has price 2.5, so only num varies between selections.
        unit.price = 2.5;
        return unit;
    }

    private static ArrayList<UnitInfo> units(UnitInfo... units) {
        return new ArrayList<>(Arrays.asList(units));
    }

    private static SelfCarSellGoods sellGoods() {
        SelfCarSellGoods goods = new SelfCarSellGoods();
        // Only the base stock code and name are set; the per-unit stock codes come from the
        // UnitInfo list.
        goods.baseStkC = "K";
        goods.stkName = "可乐";
        return goods;
    }
}
