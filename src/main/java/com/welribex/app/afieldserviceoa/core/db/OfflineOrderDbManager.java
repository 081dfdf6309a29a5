/*
 * Reads and writes the offline-order SQLite tables through the xUtils DbUtils instance that DbQpwa
 * provides. The query methods run SQL built by the caller and map each returned DbModel row to a
 * bean by column name. They swallow any exception, so the caller gets the rows mapped before the
 * failure, or an empty list. The goods and customer JSON arrays are bulk-inserted with one
 * compiled statement inside a transaction. Updates and deletes run fixed SQL or SQL formatted from
 * string resources. Order rows and remarks are stored with xUtils save, which reports failure as
 * false instead of throwing.
 */
package com.welribex.app.afieldserviceoa.core.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.dbbean.OfflineOrderDital;
import com.welribex.app.afieldserviceoa.bean.dbbean.OfflineOrderGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.dbbean.OfflineOrderRemark;
import com.welribex.app.afieldserviceoa.bean.dbbean.OfflineOrderVendorCust;
import com.welribex.app.afieldserviceoa.bean.offlinebean.OfflineOrderCountBean;
import com.welribex.app.afieldserviceoa.bean.offlinebean.OfflineOrderStasticDitalBean;
import com.welribex.app.afieldserviceoa.bean.offlinebean.OfflineOrderStatisticBean;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 离线订单DbManager
 */
public class OfflineOrderDbManager extends DbQpwa {
    //============================================================================查询=============================================================================

    /**
     * 根据条件查询离线订单汇总信息（多个）
     *
     * @param sql
     * @return
     */
    public List<OfflineOrderStasticDitalBean> getOrderDitalOrderList(String sql) {
        // The list is created before the try, so a failed query still returns a non-null, possibly
        // partial, list.
        List<OfflineOrderStasticDitalBean> lists = new ArrayList<OfflineOrderStasticDitalBean>();
        try {
            // The SQL runs exactly as given, so it must return columns under the names read below,
            // such as CUST_CODE and ORDER_DETAIL_PK_NO.
            List<DbModel> dblist = getDbUtils().findDbModelAll(new SqlInfo(sql));
            for (DbModel dbModel : dblist) {
                OfflineOrderStasticDitalBean offlineOrderStasticDitalBean = new OfflineOrderStasticDitalBean();
                offlineOrderStasticDitalBean.setCustCode(dbModel.getString("CUST_CODE"));
                offlineOrderStasticDitalBean.setVendorCode(dbModel.getString("VENDOR_CODE"));
                offlineOrderStasticDitalBean.setVendorName(dbModel.getString("VENDOR_NAME"));
                offlineOrderStasticDitalBean.setStkName(dbModel.getString("STK_NAME"));
                offlineOrderStasticDitalBean.setModel(dbModel.getString("MODEL"));
                offlineOrderStasticDitalBean.setItemPrice(dbModel.getString("ITEM_PRICE"));
                offlineOrderStasticDitalBean.setItemNumber(dbModel.getString("ITEM_NUMBER"));
                offlineOrderStasticDitalBean.setCreateTime(dbModel.getDate("CREATE_TIME"));
                offlineOrderStasticDitalBean.setRemarkNo(dbModel.getString("REMARK_NO"));
                offlineOrderStasticDitalBean.setRemark(dbModel.getString("REMARK"));
                offlineOrderStasticDitalBean.setOrderNo(dbModel.getString("ORDER_NO"));
                // This key is read as an int. The quantity below comes from the STD_QTY column,
                // not from a column named QTY.
                offlineOrderStasticDitalBean.setOrderDetailPkNo(dbModel.getInt("ORDER_DETAIL_PK_NO"));
                offlineOrderStasticDitalBean.setStkc(dbModel.getString("STK_C"));
                offlineOrderStasticDitalBean.setQty(dbModel.getString("STD_QTY"));
                offlineOrderStasticDitalBean.setUom(dbModel.getString("UOM"));
                lists.add(offlineOrderStasticDitalBean);
            }
        } catch (Exception e) {
            // Any failure, in the query or in mapping a later row, is only printed; rows added
            // before it stay in the returned list.
            e.printStackTrace();
        }
        return lists;
    }

    /**
     * 根据条件查询离线订单汇总信息（单个）
     *
     * @param sql
     * @return
     */
    public List<OfflineOrderStatisticBean> getOffLineOrderStatistic(String sql) {
        List<OfflineOrderStatisticBean> offlineListRet = new ArrayList<OfflineOrderStatisticBean>();
        try {
            // Only the four customer and total columns are mapped, so a query made for this method
            // can alias SUM or GROUP BY results to CUST_CODE, CUST_NAME, CUST_TEL and TOTAL_PRICE.
            List<DbModel> dblist = getDbUtils().findDbModelAll(new SqlInfo(sql));
            for (DbModel dbModel : dblist) {
                OfflineOrderStatisticBean offlineOrderStatisticBean = new OfflineOrderStatisticBean();
                offlineOrderStatisticBean.setCustCode(dbModel.getString("CUST_CODE"));
                offlineOrderStatisticBean.setCustName(dbModel.getString("CUST_NAME"));
                offlineOrderStatisticBean.setCustTel(dbModel.getString("CUST_TEL"));
                offlineOrderStatisticBean.setTotalPrice(dbModel.getString("TOTAL_PRICE"));
                offlineListRet.add(offlineOrderStatisticBean);
            }
        } catch (Exception e) {
        }

        // Unlike most queries here, errors are dropped without even a stack trace, so a bad query
        // looks exactly like an empty result.
        return offlineListRet;
    }

    /**
     * 查询订单列表数据
     *
     * @param sql
     * @return
     */
    public List<OfflineOrderDital> getOffLineOrderDitalTable(String sql) {
        List<OfflineOrderDital> offlineListRet = new ArrayList<OfflineOrderDital>();

        try {
            List<DbModel> dblist = getDbUtils().findDbModelAll(new SqlInfo(sql));
            for (DbModel dbModel : dblist) {
                OfflineOrderDital offlineOrderDital = new OfflineOrderDital();
                // PK_NO is the int key that the update and delete methods below take as pkno.
                offlineOrderDital.setPkNo(dbModel.getInt("PK_NO"));
                offlineOrderDital.setCustCode(dbModel.getString("CUST_CODE"));
                offlineOrderDital.setOrderNo(dbModel.getString("ORDER_NO"));
                offlineOrderDital.setAreaId(dbModel.getString("AREAID"));
                // ORDER_CREATE_TIME is read with getDate, so the stored value must be in a form
                // DbModel can turn into a Date.
                offlineOrderDital.setOrderCreateTime(dbModel.getDate("ORDER_CREATE_TIME"));
                offlineListRet.add(offlineOrderDital);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return offlineListRet;
    }

    /**
     * 根据订单查询备注信息
     *
     * @param sql
     * @return
     */
    public List<OfflineOrderRemark> getOffLineRemarkTable(String sql) {
        List<OfflineOrderRemark> offlineListRet = new ArrayList<OfflineOrderRemark>();

        try {
            List<DbModel> dblist = getDbUtils().findDbModelAll(new SqlInfo(sql));
            for (DbModel dbModel : dblist) {
                OfflineOrderRemark offlineOrderRemark = new OfflineOrderRemark();
                // PK_NO and the customer and vendor codes are mapped, which is enough to match a
                // remark to one customer-vendor pair.
                offlineOrderRemark.setPkNo(dbModel.getInt("PK_NO"));
                offlineOrderRemark.setCustCode(dbModel.getString("CUST_CODE"));
                offlineOrderRemark.setVendorCode(dbModel.getString("VENDOR_CODE"));
                offlineOrderRemark.setRemark(dbModel.getString("REMARK"));
                offlineListRet.add(offlineOrderRemark);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return offlineListRet;
    }

    /**
     * 抽取订单总金额单品数量
     *
     * @param sql
     */
    public List<OfflineOrderCountBean> countOffLineOrderDital(String sql) {
        List<OfflineOrderCountBean> offlineOrderCountBeans = new ArrayList<OfflineOrderCountBean>();

        try {
            List<DbModel> dblist = getDbUtils().findDbModelAll(new SqlInfo(sql));
            for (DbModel dbModel : dblist) {
                OfflineOrderCountBean offlineOrderCountBean = new OfflineOrderCountBean();
                // The SQL must alias its aggregates as NUMBERS and PRICES. NUMBERS is read as an
                // int and PRICES as a double.
                offlineOrderCountBean.setNums(dbModel.getInt("NUMBERS"));
                offlineOrderCountBean.setPrices(dbModel.getDouble("PRICES"));
                offlineOrderCountBeans.add(offlineOrderCountBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return offlineOrderCountBeans;
    }

    /**
     * sql带有别名查询数量
     *
     * @param sql
     * @return
     */
    public int getOffLineOrderDitalNims(String sql) {
        // Stays 0 when the query returns no rows or fails.
        int orderNum = 0;
        try {
            List<DbModel> dblist = getDbUtils().findDbModelAll(new SqlInfo(sql));
            for (DbModel dbModel : dblist) {
                // Each row overwrites the previous one, so only the last row's ORDER_NUM survives.
                // A single COUNT(*) AS ORDER_NUM query returns one row, and its value is returned.
                orderNum = dbModel.getInt("ORDER_NUM");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderNum;
    }

    /**
     * 抽取CRM列表全部数据
     *
     * @return
     */
    public List<OfflineOrderVendorCust> getOffLineVendorList(String sql) {
        List<OfflineOrderVendorCust> vendorLists = new ArrayList<OfflineOrderVendorCust>();
        try {
            List<DbModel> dblist = getDbUtils().findDbModelAll(new SqlInfo(sql));
            for (DbModel dbModel : dblist) {
                OfflineOrderVendorCust offlineOrderVendorCust = new OfflineOrderVendorCust();
                // Fields are assigned directly instead of through setters. CRM_MOBILE goes into
                // crmbobile and BUNDING_MOBILE into bundingmobile.
                offlineOrderVendorCust.address = dbModel.getString("ADDRESS");
                offlineOrderVendorCust.custCode = dbModel.getString("CUST_CODE");
                offlineOrderVendorCust.custName = dbModel.getString("CUST_NAME");
                offlineOrderVendorCust.custTel = dbModel.getString("CUST_TEL");
                offlineOrderVendorCust.crmbobile = dbModel.getString("CRM_MOBILE");
                offlineOrderVendorCust.bundingmobile = dbModel.getString("BUNDING_MOBILE");
                vendorLists.add(offlineOrderVendorCust);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vendorLists;
    }

    /**
     * 从sqlite获取商品列表全部数据
     *
     * @param sql
     * @return
     */
    public List<OfflineOrderGoodsInfo> getOffLineGoodsList(String sql) {
        List<OfflineOrderGoodsInfo> goodsLists = new ArrayList<OfflineOrderGoodsInfo>();
        try {
            List<DbModel> dblist = getDbUtils().findDbModelAll(new SqlInfo(sql));
            for (DbModel dbModel : dblist) {
                OfflineOrderGoodsInfo offlineOrderGoodsInfo = new OfflineOrderGoodsInfo();
                offlineOrderGoodsInfo.vendorCode = dbModel.getString("VENDOR_CODE");
                offlineOrderGoodsInfo.vendorName = dbModel.getString("VENDOR_NAME");
                offlineOrderGoodsInfo.stkC = dbModel.getString("STK_C");
                offlineOrderGoodsInfo.pluC = dbModel.getString("PLU_C");
                offlineOrderGoodsInfo.stkName = dbModel.getString("STK_NAME");
                offlineOrderGoodsInfo.model = dbModel.getString("MODEL");
                offlineOrderGoodsInfo.uom = dbModel.getString("UOM");
                offlineOrderGoodsInfo.stdUom = dbModel.getString("STD_UOM");
                // STD_QTY and PRICE stay strings here, just as insertGoodsInfo stores them.
                offlineOrderGoodsInfo.stdQty = dbModel.getString("STD_QTY");
                offlineOrderGoodsInfo.price = dbModel.getString("PRICE");
                goodsLists.add(offlineOrderGoodsInfo);
            }
        } catch (Exception e) {

        }
        // Errors are silent here too, so an empty list can mean either no goods or a failed query.
        return goodsLists;
    }
    //============================================================================插入=============================================================================

    /**
     * 商品表插入
     *
     * @param array
     * @return
     * @throws Exception
     */
    public boolean insertGoodsInfo(JSONArray array) throws Exception {
        // Null or empty input returns false without touching the database. A true result means
        // every object was executed and committed.
        if (array == null || array.length() == 0) {
            return false;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("INSERT INTO ");
        sb.append("OFFLINEORDER_GOODS");
        sb.append("(");
        sb.append("VENDOR_CODE,");
        sb.append("VENDOR_NAME,");
        sb.append("STK_C,");
        sb.append("PLU_C,");
        sb.append("STK_NAME,");
        sb.append("MODEL,");
        sb.append("UOM,");
        sb.append("STD_UOM,");
        sb.append("STD_QTY,");
        sb.append("PRICE");
        sb.append(")");
        // Ten placeholders, bound below in the same order as the column list. Adding a column
        // means changing the list, this count and the bind indexes together.
        sb.append(" VALUES (?,?,?,?,?,?,?,?,?,?)");
        SQLiteDatabase db = getDbUtils().getDatabase();
        // The statement is compiled once and reused for every row. clearBindings after each
        // execute keeps one row's values from carrying into the next.
        SQLiteStatement statement = db.compileStatement(sb.toString());
        // The whole array runs in one transaction. If any object lacks one of the keys, getString
        // throws, setTransactionSuccessful is skipped, and every row inserted so far is rolled
        // back before the exception reaches the caller.
        db.beginTransaction();
        try {
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            // Android's JSONObject.getString turns a non-string value into text, so a numeric
            // PRICE of 12.5 is bound as "12.5".
            statement.bindString(1, object.getString("VENDOR_CODE"));
            statement.bindString(2, object.getString("VENDOR_NAME"));
            statement.bindString(3, object.getString("STK_C"));
            statement.bindString(4, object.getString("PLU_C"));
            statement.bindString(5, object.getString("STK_NAME"));
            statement.bindString(6, object.getString("MODEL"));
            statement.bindString(7, object.getString("UOM"));
            statement.bindString(8, object.getString("STD_UOM"));
            statement.bindString(9, object.getString("STD_QTY"));
            statement.bindString(10, object.getString("PRICE"));
            statement.execute();
            statement.clearBindings();
        }
        db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. The statement
            // is closed on both paths.
            db.endTransaction();
            statement.close();
        }
        return true;
    }

    /**
     * 用户表插入
     *
     * @param array
     * @return
     * @throws Exception
     */
    public boolean insertVendorInfo(JSONArray array) throws Exception {
        // Same contract as insertGoodsInfo: false for null or empty input, and an exception with
        // nothing kept if any row fails.
        if (array == null || array.length() == 0) {
            return false;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("INSERT INTO ");
        sb.append("OFFLINEORDER_VENDOR_CUST");
        sb.append("(");
        sb.append("CUST_CODE,");
        sb.append("CUST_NAME,");
        sb.append("CUST_TEL,");
        sb.append("ADDRESS,");
        sb.append("CRM_MOBILE,");
        sb.append("BUNDING_MOBILE");
        sb.append(")");
        // Six placeholders, matching the six columns above in order.
        sb.append(" VALUES (?,?,?,?,?,?)");
        SQLiteDatabase db = getDbUtils().getDatabase();
        SQLiteStatement statement = db.compileStatement(sb.toString());
        // As with goods, all customer rows commit together or none do.
        db.beginTransaction();
        try {
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            statement.bindString(1, object.getString("CUST_CODE"));
            statement.bindString(2, object.getString("CUST_NAME"));
            statement.bindString(3, object.getString("CUST_TEL"));
            statement.bindString(4, object.getString("ADDRESS"));
            statement.bindString(5, object.getString("CRM_MOBILE"));
            statement.bindString(6, object.getString("BUNDING_MOBILE"));
            statement.execute();
            statement.clearBindings();
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statement.close();
        }
        return true;
    }

    //==============================================================================更新===========================================================================

    /**
     * 清空客户与商品表
     */
    public void clearGoodsesAndUsersTables() {
        // Empties exactly the two tables that insertVendorInfo and insertGoodsInfo fill. The two
        // deletes are separate statements with no shared transaction.
        SQLiteDatabase db = getDbUtils().getDatabase();
        db.execSQL("delete from " + "OFFLINEORDER_VENDOR_CUST");
        db.execSQL("delete from " + "OFFLINEORDER_GOODS");
    }

    /**
     * 离线订单列表中标识是否已被购入订单并删除
     *
     * @param pkno
     */
    public void updateOrderDitalItem(int pkno) {
        // The SQL text comes from a string resource whose format placeholder receives pkno.
        // String.format uses the device's default locale.
        String sql = String.format(LegWorkApp.getApp().getString(R.string.update_offline_intocar_ishaved), pkno);
        getDbUtils().getDatabase().execSQL(sql);
    }

    /**
     * 离线订单列表中标识是否恢复初始
     *
     * @param pkno
     */
    public void updateOrderDitalItemDel(int pkno) {
        // Uses a separate resource from updateOrderDitalItem; it is applied to the same PK_NO
        // values.
        String sql = String.format(LegWorkApp.getApp().getString(R.string.update_offline_intocar_ishaved_del), pkno);
        getDbUtils().getDatabase().execSQL(sql);
    }

    /**
     * 离线订单抽取列表中修改单价与金额后
     *
     * @param price 修改价格
     * @param pkNo  自增键
     */
    public void updateOrderDitalItemPrice(double price, int pkNo) {
        // price is the first format argument and pkNo the second, so the resource's placeholders
        // must follow that order. How price appears in the SQL depends on that placeholder and the
        // default locale.
        String sql = String.format(LegWorkApp.getApp().getString(R.string.update_offline_order_item_price), price, pkNo);
        getDbUtils().getDatabase().execSQL(sql);
    }

    /**
     * 离线订单抽取列表中修改商品数量后
     */
    public void updateOrderDitalItemNums(int goodsNums, int pkno) {
        // goodsNums fills the first placeholder and pkno the second.
        String sql = String.format(LegWorkApp.getApp().getString(R.string.update_offline_intocar_goods_nums), goodsNums, pkno);
        getDbUtils().getDatabase().execSQL(sql);
    }

    //==============================================================================删除===========================================================================

    /**
     * 删除全部离线订单
     */
    public void clearOrderDitalTables() {
        // Removes every order row regardless of customer. Remarks in
        // OFFLINEORDER_CUSTVENDOR_REMARK are left alone; delRemarkerTables clears those.
        getDbUtils().getDatabase().execSQL("delete from " + "OFFLINEORDER_ORDERDITAL");
    }

    /**
     * 删除所有离线订单含有custCode的离线订单
     *
     * @param custCode
     */
    public void clearOrderDitalTables(String custCode) {
        // Only the table and column names are formatted in. custCode is a bound parameter, so
        // quotes in it need no escaping.
        String sql = String.format("delete from %s where %s = ?", "OFFLINEORDER_ORDERDITAL", "CUST_CODE");
        getDbUtils().getDatabase().execSQL(sql, new Object[]{custCode});
    }

    /**
     * 根据自增映射pkNo删除对应数据
     */
    public void delOrderDitalTables(int pkno) {
        // pkno is written into the SQL as a quoted literal. For example, 7 gives: delete from
        // OFFLINEORDER_ORDERDITAL where PK_NO = '7'.
        String sql = String.format("delete from %s where %s = '%s'", "OFFLINEORDER_ORDERDITAL", "PK_NO", pkno);
        getDbUtils().getDatabase().execSQL(sql);
    }

    /**
     * 根据OrderNo删除对应数据
     */
    public void delOrderDitalTablesByOrderNo(String orderno) {
        // orderno is bound as a parameter, so every row that shares the order number is deleted.
        String sql = String.format("delete from %s where %s = ?", "OFFLINEORDER_ORDERDITAL", "ORDER_NO");
        getDbUtils().getDatabase().execSQL(sql, new Object[]{orderno});
    }

    /**
     * 根据custCode对应删除备注
     *
     * @param custCode
     */
    public void delRemarkerTablesByCustCode(String custCode) {
        // Removes one customer's remarks for every vendor.
        String sql = String.format("delete from %s where %s = ?", "OFFLINEORDER_CUSTVENDOR_REMARK", "CUST_CODE");
        getDbUtils().getDatabase().execSQL(sql, new Object[]{custCode});
    }

    /**
     * 删除全部离线订单备注数据
     */
    public void delRemarkerTables() {
        // Clears every remark row; order rows are untouched.
        String sql = String.format("delete from %s", "OFFLINEORDER_CUSTVENDOR_REMARK");
        getDbUtils().getDatabase().execSQL(sql);
    }

    /**
     * Deletes only the remark for one customer-vendor pair, with both values bound. A null for
     * either value matches no rows, because = NULL is never true in SQL.
     */
    public void delRemarkerTablesByCustCodeAndVendor(String custCode, String vendor) {
        String sql = String.format("delete from %s where %s = ? AND %s = ?", "OFFLINEORDER_CUSTVENDOR_REMARK", "CUST_CODE", "VENDOR_CODE");
        getDbUtils().getDatabase().execSQL(sql, new Object[]{custCode, vendor});
    }

    //============================================================================xutilsDB===============================================================================

    /**
     * 插入离线订单
     *
     * @param offlineOrderDital
     * @return boolean
     */
    public boolean insertOrderDital(OfflineOrderDital offlineOrderDital) {
        boolean ret = false;
        try {
            // xUtils maps the bean's annotated fields to an INSERT. A DbException becomes false;
            // other runtime exceptions still reach the caller.
            getDbUtils().save(offlineOrderDital);
            ret = true;
        } catch (DbException e) {
            ret = false;
        }
        return ret;
    }

    /**
     * 插入离线订单备注
     *
     * @param remark
     * @return boolean
     */
    public boolean insertOrderRemarker(OfflineOrderRemark remark) {
        boolean ret = false;
        try {
            // Same save-and-report pattern as insertOrderDital, applied to the remark table.
            getDbUtils().save(remark);
            ret = true;
        } catch (DbException e) {
            ret = false;
        }
        return ret;
    }

    /**
     * 更新离线订单备注
     *
     * @param id
     * @param cuetomerCode
     */
    public void updateOrderRemarker(String id, String cuetomerCode) {
        // Both values have their single quotes doubled before formatting, so "a'b" becomes "a''b".
        // The customer code fills the first placeholder and id the second.
        String sql = String.format(LegWorkApp.getApp().getString(R.string.update_offline_order_remarker), escapeLiteral(cuetomerCode), escapeLiteral(id));
        getDbUtils().getDatabase().execSQL(sql);
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeLiteral(String value) {
        // Null passes through unchanged, and String.format then writes the text "null" into the
        // SQL.
        return value == null ? null : value.replace("'", "''");
    }
}
