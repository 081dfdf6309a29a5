/*
 * Keeps the CARSELLGOODS cart rows for CarSellOrderGoodsBean through the xUtils DbUtils that
 * DbQpwa provides, fulfilling IDbControl. The constructor creates the table if needed, so every
 * later call can assume it exists. Queries and deletes take SQL built by the caller and map result
 * columns by name. Failures are swallowed and reported as an empty or partial list, false, or 0.
 */
package com.welribex.app.afieldserviceoa.core.db;

import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.welribex.app.afieldserviceoa.bean.dbbean.CarSellOrderGoodsBean;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的购物车DbManager
 */

public class SelftCarSellOrderGoodDbManager extends DbQpwa implements IDbControl<CarSellOrderGoodsBean>{
    public SelftCarSellOrderGoodDbManager() {
        // CARSELLGOODS is counted and deleted from before the first pick is saved into it.
        try {
            getDbUtils().createTableIfNotExist(CarSellOrderGoodsBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearDb() {
        try {
            // Deletes every cart row without any condition. A failure is only printed.
            getDbUtils().execNonQuery("delete from " + "CARSELLGOODS");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<CarSellOrderGoodsBean> seleteDb(String sql) {
        List<CarSellOrderGoodsBean> ret = new ArrayList<>();
        // Declared outside the try so finally can clear it. Clearing empties only the library's
        // row list; the beans in ret are unaffected.
        List<DbModel> list = null;
        try {
            // The query must return columns named as read below, such as NET_PRICE, GOODSNUM and
            // PK_NO.
            list = getDbUtils().findDbModelAll(new SqlInfo(sql));
            for(DbModel dbModel : list){
                CarSellOrderGoodsBean carSellOrderGoodsBean = new CarSellOrderGoodsBean();
                carSellOrderGoodsBean.netPrice = dbModel.getString("NET_PRICE");
                carSellOrderGoodsBean.amount = dbModel.getString("AMOUNT");
                carSellOrderGoodsBean.modle = dbModel.getString("MODLE");
                carSellOrderGoodsBean.salesType = dbModel.getString("SALES_TYPE");
                carSellOrderGoodsBean.vendorName = dbModel.getString("VENDOR_NAME");
                carSellOrderGoodsBean.vendorUserNo = dbModel.getString("VENDOR_USER_NO");
                carSellOrderGoodsBean.baseStkc = dbModel.getString("BASE_STK_C");
                carSellOrderGoodsBean.shopId = dbModel.getString("SHOPID");
                carSellOrderGoodsBean.stkc = dbModel.getString("STK_C");
                carSellOrderGoodsBean.goodsName = dbModel.getString("GOODSNAME");
                carSellOrderGoodsBean.goodsPic = dbModel.getString("GOODSPIC");
                carSellOrderGoodsBean.uom = dbModel.getString("UOM");
                carSellOrderGoodsBean.goodsMinPrice = dbModel.getString("GOODSMINPRICE");
                carSellOrderGoodsBean.goodsNum = dbModel.getString("GOODSNUM"); //商品订购数量
                carSellOrderGoodsBean.cpMode = dbModel.getString("CPMODE");
                carSellOrderGoodsBean.lastSalesPrice = dbModel.getString("LAST_SALES_PRICE");
                carSellOrderGoodsBean.extendName = dbModel.getString("EXTEND_NAME");
                carSellOrderGoodsBean.returnGoosFlg = dbModel.getString("RETURN_GOODS_FLG");
                // PK_NO is kept as a string here, not an int.
                carSellOrderGoodsBean.pkNo = dbModel.getString("PK_NO");
                ret.add(carSellOrderGoodsBean);
            }
        } catch (DbException e) {
        } finally {
            if(list != null){
                list.clear();
            }
        }
        // After a DbException the beans mapped so far are returned. Other exceptions are not
        // caught and reach the caller.
        return ret;
    }

    @Override
    public void deleteDb(String sql) {
        try {
            // Runs whatever non-query SQL it is given, so it is not limited to deletes.
            getDbUtils().execNonQuery(sql);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean insertDb(CarSellOrderGoodsBean carSellOrderGoodsBean) {
        boolean ret = false;
        try {
            // A DbException gives false. A true result means xUtils inserted the bean into
            // CARSELLGOODS.
            getDbUtils().save(carSellOrderGoodsBean);
            ret = true;
        } catch (DbException e) {
            ret = false;
        }
        return ret;
    }

    /**
     * 查询已选商品数量
     * @param sql
     * @return
     */
    public int getSelectNum(String sql){
        int number = 0;
        List<DbModel> list = null;
        try {
            list = getDbUtils().findDbModelAll(new SqlInfo(sql));
            // Reads the column "num" from the first row only, so the query should alias its count
            // as num, as in COUNT(*) AS num. An empty result throws on get(0), and that exception,
            // like any other, yields 0.
            number = list.get(0).getInt("num");
        } catch (Exception e) {
        } finally {
            if (list != null){
                list.clear();
            }
        }
        return number;
    }
}
