/*
 * Stores per-user stock check detail rows in the STOCKCHECKDITAL table through the xUtils DbUtils
 * handle that DbQpwa provides. Downloaded JSON records go in through insertDb(JSONArray), which
 * stamps each row with the logged-in user id and stores CREATE_DATE as epoch milliseconds.
 * seleteDb maps the rows of any caller-supplied query back into StockCheckDital beans by column
 * name. isHasCheckData builds on seleteDb to report whether the current user has rows. Most
 * methods print a DbException and carry on, so a failure usually shows up as an empty list or a
 * false result.
 */
package com.welribex.app.afieldserviceoa.core.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.dbbean.StockCheckDital;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockCheckDitalDbManager extends DbQpwa implements IDbControl<StockCheckDital>{

    @Override
    public void deleteDb(String sql) {
        try {
            getDbUtils().execNonQuery(sql);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same kind of statement as deleteDb but reports the outcome: true when it ran, and
     * false on a DbException, which is not logged.
     */
    public boolean execUpdate(String sql) {
        try {
            getDbUtils().execNonQuery(sql);
            return true;
        } catch (DbException e) {
            return false;
        }
    }

    @Override
    public List<StockCheckDital> seleteDb(String sql) {
        List<StockCheckDital> datas = new ArrayList<>();
        List<DbModel> dbModels = null;
        try {
            dbModels = getDbUtils().findDbModelAll(new SqlInfo(sql));
            for (DbModel model : dbModels) {
                StockCheckDital stockCheckDital = new StockCheckDital();
                // Values are read by column name, so the caller's SELECT must expose these exact
                // names or aliases.
                stockCheckDital.pkNo = model.getInt("PK_NO");
                stockCheckDital.userNo = model.getString("USER_NO");
                stockCheckDital.stkc = model.getString("STK_C");
                stockCheckDital.stkName = model.getString("STK_NAME");
                stockCheckDital.picUrl = model.getString("PICURL");
                stockCheckDital.pluc = model.getString("PLU_C");
                stockCheckDital.packPluc = model.getString("PACK_PLU_C");
                stockCheckDital.stdQty = model.getInt("STD_QTY");
                stockCheckDital.uom = model.getString("UOM");
                stockCheckDital.stdUom = model.getString("STD_UOM");
                stockCheckDital.stkQty = model.getInt("STK_QTY");
                stockCheckDital.uomQty = model.getInt("UOM_QTY");
                stockCheckDital.stdUomQty = model.getInt("STD_UOM_QTY");
                // Holds epoch milliseconds, which is what insertDb(JSONArray) writes for
                // CREATE_TIME.
                stockCheckDital.createTime = model.getLong("CREATE_TIME");
                datas.add(stockCheckDital);
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (dbModels != null) {
                // Only the DbModel list is emptied. The beans were already copied into datas, so
                // the result is unaffected.
                dbModels.clear();
            }
        }
        return datas;
    }

    @Override
    public void clearDb() {
        try {
            // Deletes every user's rows, not just the current user's.
            getDbUtils().execNonQuery("delete from STOCKCHECKDITAL");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean insertDb(StockCheckDital data) {
        try {
            // Returns false when xUtils raises a DbException while saving the bean, and true
            // otherwise.
            getDbUtils().save(data);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean insertDb(JSONArray data) throws JSONException {
        // Null or empty input returns false without touching the database.
        if (data == null || data.length() == 0) {
            return false;
        }

        // The user id is read once and written into USER_NO on every inserted row.
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        SQLiteStatement statement;
        SQLiteDatabase database;
        database = getDbUtils().getDatabase();
        String replace = "INSERT INTO STOCKCHECKDITAL(USER_NO,STK_C,PLU_C,PACK_PLU_C,STK_NAME,STD_QTY,UOM_QTY,UOM,STD_UOM_QTY,STD_UOM,STK_QTY,CREATE_TIME,PICURL) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // The statement is compiled once and reused for each row.
        statement = database.compileStatement(replace);
        // All rows go in as one transaction. If getString throws a JSONException for a missing
        // key, setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
        database.beginTransaction();
        try {
            JSONObject jsonObject;
            for (int i = 0; i < data.length(); i++) {
                jsonObject = data.getJSONObject(i);
                statement.bindString(1,String.valueOf(instance.getUserId()));
                statement.bindString(2,jsonObject.getString("STK_C"));
                statement.bindString(3,jsonObject.getString("PLU_C"));
                statement.bindString(4,jsonObject.getString("PACK_PLU_C"));
                statement.bindString(5,jsonObject.getString("STK_NAME"));
                // Quantities are bound as the text read from JSON, not as numbers.
                statement.bindString(6,jsonObject.getString("STD_QTY"));
                statement.bindString(7,jsonObject.getString("UOM_QTY"));
                statement.bindString(8,jsonObject.getString("UOM"));
                statement.bindString(9,jsonObject.getString("STD_UOM_QTY"));
                statement.bindString(10,jsonObject.getString("STD_UOM"));
                statement.bindString(11,jsonObject.getString("STK_QTY"));
                // CREATE_DATE such as "2020-01-02 03:04:05" is parsed with stringToDate and stored
                // as milliseconds. Unparseable text falls back to the current time.
                statement.bindString(12,String.valueOf(stringToDate(jsonObject.getString("CREATE_DATE")).getTime()));
                // The THUMBNAIL value is stored in the PICURL column.
                statement.bindString(13,jsonObject.getString("THUMBNAIL"));
                statement.execute();
                // Clears the bindings so each row starts unbound before the next iteration binds
                // all 13 slots.
                statement.clearBindings();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return true;
    }

    /**
     * Creates a new formatter on every call, so no formatter is shared between threads. On a
     * ParseException it returns the current time instead of null.
     */
    public static Date stringToDate(String strTime) {
        SimpleDateFormat formatter;
        Date date = null;
        try {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date(System.currentTimeMillis());
        }
        return date;
    }

    public boolean isHasCheckData() {
        // The SQL template comes from a string resource and takes the user id as its one format
        // argument.
        String sql = String.format(LegWorkApp.getApp().getString(R.string.select_stockcheckdital_iscreatstockcheck),
                SharedPreferencesUtil.getInstance(LegWorkApp.getApp()).getUserId());
        List<StockCheckDital> stockCheckDitals = seleteDb(sql);
        // A failed query also yields an empty list here, so a database error reads as "no check
        // data".
        if (stockCheckDitals == null || stockCheckDitals.size() <= 0) {
            return false;
        }
        return true;
    }
}
