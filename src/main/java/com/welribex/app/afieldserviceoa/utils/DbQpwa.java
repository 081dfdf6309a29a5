/*
 * Opens the app's SQLite database through xUtils DbUtils and keeps its schema current. instance()
 * hands out one shared object. db(context) builds the DbUtils handle on its first call, registers
 * this object as the upgrade listener, then runs onCreate. onCreate issues CREATE TABLE IF NOT
 * EXISTS for the stock-check and offline-order tables, so repeating it does no harm. onUpgrade
 * applies cumulative steps keyed on the old version, adding columns with ALTER TABLE and creating
 * tables. Every SQL failure is caught and printed, so it never reaches the caller.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.qpwalib.utils.Log;

/**
* @description 数据库
*/
public class DbQpwa implements DbUtils.DbUpgradeListener {
    private static DbQpwa dbQpwa;
    /**
     * The single DbUtils handle. It is null until db(...) first assigns it, and the create methods
     * below write through this field, so it must be set before they run.
     */
    private DbUtils db;
    private static final String DB_NAME = "qpwa.db";// 数据库名字
    /**
     * DbUtils compares this with the version stored in the file and calls onUpgrade when they
     * differ. Any new migration step therefore needs its own guard on oldVersion.
     */
    private static final int DB_VERSION = 10;// 数据库版本号


    public static DbQpwa instance() {
        if (dbQpwa == null) {
            dbQpwa = new DbQpwa();
        }
        return dbQpwa;
    }

    /**
     * Uses the application context from LegWorkApp, so callers without a Context get the same
     * handle that db(context) returns.
     */
    public DbUtils getDbUtils(){
        return db(LegWorkApp.getApp());
    }

    /**
     * Only the first call's context is used; later calls return the cached handle whatever
     * argument they pass. onCreate runs after each new handle, once per process, which is why its
     * statements all use IF NOT EXISTS.
     */
    public DbUtils db(Context context) {
        if (db == null) {
            Log.i("DbQpwa:new dbUtils");
            db = DbUtils.create(context, DB_NAME, DB_VERSION, this);
            onCreate();
        }
        return db;
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        Log.d("DbQpwa onUpgrade oldversion=" + oldVersion + "   newVersion" + newVersion);
        if (oldVersion == newVersion) {
            return;
        }
        // The steps are independent ifs, not an else chain. A database at version 5 runs the <6,
        // <7, <8, <=9 and <=10 blocks in that order, and one at version 1 also gets the depotid
        // columns first.
        if (oldVersion <= 1) {
            updateDbSortGoods(db);
            updateDbSortOrder(db);
        }

        if (oldVersion < 6) {
            updateDbSortOrdertruckFlg(db);
        }

        if (oldVersion < 7) {
            updateCarSellDb(db);
        }

        if (oldVersion < 8) {
            updateCarSellDbAddPkNo(db);
        }
        if (oldVersion <= 9) {
            cretaGoodsCheckDb(db);
        }
        // The create methods use the field rather than a parameter, so the field is pointed at the
        // upgrading handle first. If onUpgrade runs while DbUtils.create has not yet returned to
        // db(...), the field would otherwise still be null.
        if (oldVersion <= 10) {
            this.db = db;
            createOfflineGoodsInfoDb();
            createOfflineOrderCustDb();
            createOfflineOrderDb();
            createOfflineRemark();
        }
    }


    /**
     * Builds the same tables that the last two upgrade blocks create, so fresh and upgraded
     * databases end up with the same set of tables.
     */
    void onCreate() {
        cretaGoodsCheckDb(db);
        createOfflineGoodsInfoDb();
        createOfflineOrderCustDb();
        createOfflineOrderDb();
        createOfflineRemark();
    }

    /**
     * Each CREATE has its own try, so a failure on STOCKCHECKGOODS still lets STOCKCHECKDITAL be
     * attempted.
     */
    private void cretaGoodsCheckDb(DbUtils db) {
        try {
            db.execNonQuery("CREATE TABLE IF NOT EXISTS STOCKCHECKGOODS " +
                    "(USER_NO TEXT,VENDOR_CODE TEXT,WH_C TEXT,STK_C TEXT,STK_NAME TEXT,THUMBNAIL TEXT," +
                    "PLU_C TEXT,PACK_PLU_C TEXT,STD_QTY INTEGER,UOM TEXT," +
                    "STD_UOM TEXT,STK_QTY INTEGER)"
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            db.execNonQuery("CREATE TABLE IF NOT EXISTS\n " +
                    "       STOCKCHECKDITAL (PK_NO INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n " +
                    "             USER_NO INTEGER,STK_C TEXT,PLU_C TEXT,PACK_PLU_C TEXT,\n" +
                    "              STK_NAME TEXT,STD_QTY INTEGER,UOM_QTY INTEGER,UOM TEXT,\n" +
                    "              STD_UOM_QTY INTEGER, STD_UOM TEXT,STK_QTY INTEGER,CREATE_TIME INTEGER," +
                    "PICURL TEXT,id INTEGER" +
                    ")"
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 表升级后添加 一列  类型  一次
     *
     * @param db 数据库
     */
    public void updateDbSortGoods(DbUtils db) {
        try {
            // SQLite rejects ADD for a column that already exists; the error is only printed, so
            // running this step again has no effect.
            db.execNonQuery("alter table dbsortgoods add depotid CHAR(32) ");
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 表升级后添加 一列  类型  一次
     *
     * @param db 数据库
     */
    public void updateDbSortOrder(DbUtils db) {
        try {
            db.execNonQuery("alter table dbsortorder add depotid CHAR(32) ");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 表升级后添加 一列  类型  一次
     *
     * @param db 数据库
     */
    public void updateDbSortOrdertruckFlg(DbUtils db) {
        try {
            db.execNonQuery("alter table dbsortorder add truckFlg CHAR(32) ");
        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    /**
     * 添加三列
     *
     * @param db 数据库
     */
    public void updateCarSellDb(DbUtils db) {
        try {
            // All three ALTERs share one try, so if the first one fails, the other two columns are
            // not added.
            db.execNonQuery("alter table CARSELLGOODS add LAST_SALES_PRICE TEXT ");
            db.execNonQuery("alter table CARSELLGOODS add EXTEND_NAME TEXT ");
            db.execNonQuery("alter table CARSELLGOODS add RETURN_GOODS_FLG INTEGER ");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一列
     *
     * @param db 数据库
     */
    public void updateCarSellDbAddPkNo(DbUtils db) {
        try {
            db.execNonQuery("alter table CARSELLGOODS add PK_NO TEXT ");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建离线订单的客户表
     *
     */
    public void createOfflineOrderCustDb() {
        try {
            db.execNonQuery("CREATE TABLE IF NOT EXISTS OFFLINEORDER_VENDOR_CUST " +
                    "(PK_NO INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "CUST_CODE TEXT, CUST_NAME TEXT, CUST_TEL TEXT, ADDRESS TEXT," +
                    "CRM_MOBILE TEXT,BUNDING_MOBILE TEXT)"
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建离线订单的商品栏
     *
     */
    public void createOfflineGoodsInfoDb() {
        try {
            db.execNonQuery("CREATE TABLE IF NOT EXISTS OFFLINEORDER_GOODS " +
                    "(PK_NO INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "VENDOR_CODE TEXT, VENDOR_NAME TEXT, STK_C TEXT, PLU_C TEXT, STK_NAME TEXT, MODEL TEXT, UOM TEXT," +
                    "STD_UOM TEXT,STD_QTY INTEGER, PRICE FLOAT)"
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建离线订单的订单详情
     */
    public void createOfflineOrderDb() {
        try {
            // Apart from the key, only ITEM_NUMBER, CREATE_TIME and ORDER_CREATE_TIME may be null;
            // an insert leaving any other column null is rejected.
            db.execNonQuery("CREATE TABLE IF NOT EXISTS OFFLINEORDER_ORDERDITAL " +
                    "(PK_NO INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "AREAID INTEGER NOT NULL, CUST_CODE TEXT NOT NULL, STK_C TEXT NOT NULL, ITEM_NUMBER INTEGER, " +
                    "CREATE_TIME DATETIME, ITEM_PRICE FLOAT NOT NULL,ORDER_CREATE_TIME DATETIME ,ORDER_NO TEXT NOT NULL" +
                    ")"
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建离线订单的客户评论表
     */
    public void createOfflineRemark() {
        try {
            // CUST_CODE and VENDOR_CODE are required, so a remark row lacking either one fails to
            // insert.
            db.execNonQuery("CREATE TABLE IF NOT EXISTS OFFLINEORDER_CUSTVENDOR_REMARK " +
                    "(PK_NO INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, CUST_CODE TEXT NOT NULL, VENDOR_CODE TEXT NOT NULL, " +
                    "REMARK TEXT" +
                    ")"
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
