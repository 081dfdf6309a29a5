/*
 * Caches downloaded goods records for the current user in STOCKCHECKGOODS and reads them back
 * through the xUtils DbUtils handle from DbQpwa. insertDb(JSONArray) bulk-inserts JSON rows in one
 * transaction, tagging each row with the logged-in user id. seleteDb maps the rows of any
 * caller-supplied query into StockCheckGoods beans. isDownLoadData and
 * updateGoodsStkQtyFromStockQty run SQL kept in string resources. Most DbExceptions are printed or
 * ignored rather than thrown.
 */
package com.welribex.app.afieldserviceoa.core.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.dbbean.StockCheckGoods;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockCheckGoodsDbManager extends DbQpwa implements IDbControl<StockCheckGoods>{

    @Override
    public void deleteDb(String sql) {
        try {
            getDbUtils().execNonQuery(sql);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<StockCheckGoods> seleteDb(String sql) {
        List<StockCheckGoods> datas = new ArrayList<>();
        List<DbModel> dbModels = null;
        try {
            dbModels = getDbUtils().findDbModelAll(new SqlInfo(sql));
            for (DbModel model : dbModels) {
                StockCheckGoods stockCheckGoods = new StockCheckGoods();
                stockCheckGoods.userNo = model.getString("USER_NO");
                stockCheckGoods.vendorCode = model.getString("VENDOR_CODE");
                stockCheckGoods.whc = model.getString("WH_C");
                stockCheckGoods.stkC = model.getString("STK_C");
                stockCheckGoods.stkName = model.getString("STK_NAME");
                stockCheckGoods.thumbNail = model.getString("THUMBNAIL");
                // The PLU_C column goes into the field named plus.
                stockCheckGoods.plus = model.getString("PLU_C");
                stockCheckGoods.packPluc = model.getString("PACK_PLU_C");
                stockCheckGoods.stdQty = model.getInt("STD_QTY");
                stockCheckGoods.uom = model.getString("UOM");
                stockCheckGoods.stdUom = model.getString("STD_UOM");
                try {
                    stockCheckGoods.stkQty = model.getInt("STK_QTY");
                } catch (NumberFormatException e) {
                    // a non-numeric stock quantity leaves the default value
                }
                datas.add(stockCheckGoods);
            }
        } catch (DbException e) {
            // a failed query yields the rows read so far
        } finally {
            if (dbModels != null) {
                // Only the DbModel list is emptied. The mapped beans are already held in datas.
                dbModels.clear();
            }
        }
        return datas;
    }

    @Override
    public void clearDb() {
        try {
            // Removes goods for every user, not only the current one.
            getDbUtils().execNonQuery("delete from STOCKCHECKGOODS");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean insertDb(StockCheckGoods goods) {
        return false;
    }

    public boolean insertDb(JSONArray data) throws JSONException {
        // Null or empty input returns false and leaves the table untouched.
        if (data == null || data.length() == 0) return false;
        // The user id is fetched once and stamped into USER_NO on every row.
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        SQLiteStatement statement;
        SQLiteDatabase database;
        database = getDbUtils().getDatabase();
        String replace = "INSERT INTO STOCKCHECKGOODS(USER_NO,VENDOR_CODE,WH_C,STK_C,STK_NAME,THUMBNAIL,PLU_C,PACK_PLU_C,STD_QTY,UOM,STD_UOM,STK_QTY) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
        // The statement is compiled once and rebound for each of the 12 columns on every row.
        statement = database.compileStatement(replace);
        // One transaction covers the batch. A JSONException from a missing key skips
        // setTransactionSuccessful, so endTransaction rolls back every row.
        database.beginTransaction();
        try {
            JSONObject jsonObject;
            for (int i = 0; i < data.length(); i++) {
                jsonObject = data.getJSONObject(i);
                statement.bindString(1,String.valueOf(instance.getUserId()));
                statement.bindString(2,jsonObject.getString("VENDOR_CODE"));
                statement.bindString(3,jsonObject.getString("WH_C"));
                statement.bindString(4,jsonObject.getString("STK_C"));
                statement.bindString(5,jsonObject.getString("STK_NAME"));
                statement.bindString(6,jsonObject.getString("THUMBNAIL"));
                statement.bindString(7,jsonObject.getString("PLU_C"));
                statement.bindString(8,jsonObject.getString("PACK_PLU_C"));
                // Quantities are bound as the text taken from JSON.
                statement.bindString(9,jsonObject.getString("STD_QTY"));
                statement.bindString(10,jsonObject.getString("UOM"));
                statement.bindString(11,jsonObject.getString("STD_UOM"));
                statement.bindString(12,jsonObject.getString("STK_QTY"));
                statement.execute();
                // Resets the bindings before the next row binds all 12 parameters again.
                statement.clearBindings();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return true;
    }

    /**
     *
     * 判断是否有货物信息
     */
    public boolean isDownLoadData() {
        // The resource SQL is formatted with the user id. It returns true when any row comes back,
        // and a failed query counts as false.
        String sql = String.format(LegWorkApp.getApp().getString(R.string.select_stockcheckgoods_isdownloaddata),
                SharedPreferencesUtil.getInstance(LegWorkApp.getApp()).getUserId());
        List<StockCheckGoods> stockCheckGoodses = seleteDb(sql);
        if (stockCheckGoodses == null || stockCheckGoodses.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 更新盘点单库存数量
     */
    public void updateGoodsStkQtyFromStockQty() {
        // The SQL is taken from a string resource and run with no format arguments. A DbException
        // is printed and not reported to the caller.
        String sql = LegWorkApp.getApp().getString(R.string.update_stockcheck_stkcfromgoodsinfo);
        try {
            getDbUtils().execNonQuery(sql);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
