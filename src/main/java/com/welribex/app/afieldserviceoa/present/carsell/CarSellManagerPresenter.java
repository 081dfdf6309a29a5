/*
 * Keeps a local database of goods picked for a car-sale order, keyed by shop id, stock code and
 * sales type. Each query is a SQL template from the app's string resources, filled in with
 * String.format and passed to the db manager. Inserts and per-item deletes use the shop id held in
 * mShopIdBased, so getSellsNum or setUpBasedShopId must run first, or the format fills in "null".
 * Each insert first clears any row with the same stock code and sales type, so each such key holds
 * at most one row.
 */
package com.welribex.app.afieldserviceoa.present.carsell;

import android.text.TextUtils;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.SelfCarSellGoods;
import com.welribex.app.afieldserviceoa.bean.dbbean.CarSellOrderGoodsBean;
import com.welribex.app.afieldserviceoa.bean.mall.UnitInfo;
import com.welribex.app.afieldserviceoa.core.db.SelftCarSellOrderGoodDbManager;
import com.welribex.app.afieldserviceoa.present.mall.BasePresenter;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class CarSellManagerPresenter extends BasePresenter {


    SelftCarSellOrderGoodDbManager mDbManager = new SelftCarSellOrderGoodDbManager();
    /**
     * Shop id shared by the count, the insert and the per-item delete; it is set only through
     * setUpBasedShopId.
     */
    String  mShopIdBased;
    public static final int REQUSET_SELECT_GOODSNUM = 1;
    /**
     * Also records basedShopId as the current shop, so later inserts and deletes target it.
     */
    public int getSellsNum(String basedShopId)
    {
        setUpBasedShopId(basedShopId);
        String selectNumSql = LegWorkApp.getApp()
                .getString(R.string.select_numcarsellbaseshopid);
        String sql = String.format(selectNumSql, mShopIdBased);
        int num = mDbManager.getSelectNum(sql);
        return num;

    }
    public void setUpBasedShopId(String basedShopId)
    {
        mShopIdBased = basedShopId;
    }
    /**
     * Uses the argument directly and leaves mShopIdBased unchanged.
     */
    public List<CarSellOrderGoodsBean> getCarSellOrderGoods(String basedShopId)
    {
        String selectOrderGoods = LegWorkApp.getApp()
                .getString(R.string.select_allgoodorderselected);
        String sql =   String.format(selectOrderGoods, basedShopId);
        List<CarSellOrderGoodsBean> goodList = mDbManager.seleteDb(sql);
        return goodList;

    }
    /**
     * Returns false only for a null list; an empty list writes nothing and returns true. Every row
     * gets consumerPrice as its amount and takes its goods-level fields from originalGoods.
     */
    public boolean insertCarGoodsSelected(ArrayList<UnitInfo> cartSelectedUnits,SelfCarSellGoods originalGoods, String salesType, String pkNo, String consumerPrice)
    {
        if(cartSelectedUnits == null)
        {
            return  false;
        }
        String saleTypeNormal = LegWorkApp.getApp()
                .getString(R.string.salestypenormal);
        // A null or empty sales type falls back to the normal-sales resource string.
        if(TextUtils.isEmpty(salesType))
        {
            salesType = saleTypeNormal;
        }
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        for(UnitInfo unit : cartSelectedUnits)
        {
            CarSellOrderGoodsBean goodsBean =new CarSellOrderGoodsBean();
            goodsBean.salesType = salesType;
            goodsBean.modle = unit.modle;
            goodsBean.stkc = unit.stkC;
            goodsBean.uom  = unit.uom;
            goodsBean.baseStkc  =originalGoods.baseStkC;
            goodsBean.shopId  = mShopIdBased;
            goodsBean.amount = consumerPrice;
            goodsBean.cpMode = unit.cpMode;
            goodsBean.returnGoosFlg = unit.reslableFlg;
            goodsBean.lastSalesPrice = unit.lastPrice;
            goodsBean.extendName = unit.nameExtend;
            // only normal sales carry a price; other sales types are recorded at zero
            if(!goodsBean.salesType.equals(saleTypeNormal))
            {
                goodsBean.netPrice = "0";
            }else
            {
                goodsBean.netPrice = String.valueOf(unit.price);
            }

            goodsBean.vendorUserNo = sp.getVendorCode();
            goodsBean.vendorName = sp.getVendorName();
            goodsBean.goodsPic = originalGoods.imgUrl;
            goodsBean.goodsMinPrice = String.valueOf(unit.minPrice);
            goodsBean.goodsName= originalGoods.stkName;
            goodsBean.goodsNum= String.valueOf(unit.num);
            goodsBean.pkNo = pkNo;
            // Deleting the stored row for this stock code, shop and sales type first turns the
            // insert into a replace, so if two units share a stkC only the last one stays.
            onReciveClearBaseStkc(unit,goodsBean.salesType);
            mDbManager.insertDb(goodsBean);
        }
        return true;
    }

    public void initResaveModifyOrderInfo(List<CarSellOrderGoodsBean> soduList) {

        if(soduList==null||soduList.size()==0)
        {
            return;
        }
        for(CarSellOrderGoodsBean bean :soduList)
        {
            // A count such as "3" replaces the stored row, while "0", a negative or an empty count
            // only removes it. A non-numeric count throws NumberFormatException and stops the
            // loop.
            if(!TextUtils.isEmpty(bean.goodsNum)&&Integer.parseInt(bean.goodsNum) > 0)
           {
               deleteGoodsBaseShopIdAndStkc(bean.stkc,bean.salesType);
               mDbManager.insertDb(bean);
           }else
           {
               deleteGoodsBaseShopIdAndStkc(bean.stkc,bean.salesType);
           }


        }
    }

    public void deleteGoodsBaseShopIdAndStkc(String stcode, String carsellType)
    {
        String deleteOrderGoods = LegWorkApp.getApp()
                .getString(R.string.delete_carsellordergoods_bystkcandshopid);
        String sql = String.format(deleteOrderGoods, stcode, mShopIdBased, carsellType);
        mDbManager.deleteDb(sql);
    }
    public void deleteAllOrderDataBaseShopId(String basedIdstring)
    {
        String deleteOrderGoods = LegWorkApp.getApp()
                .getString(R.string.delete_carsellordergoods_baseshopid);
        String sql = String.format(deleteOrderGoods, basedIdstring);
        mDbManager.deleteDb(sql);
    }
    /**
     * Runs the same delete as deleteGoodsBaseShopIdAndStkc but takes the stock code from the unit.
     */
    public void onReciveClearBaseStkc(UnitInfo unit, String carSellType)
    {
        String deleteOrderGoods = LegWorkApp.getApp()
                .getString(R.string.delete_carsellordergoods_bystkcandshopid);
        String sql = String.format(deleteOrderGoods, unit.stkC, mShopIdBased, carSellType);
        mDbManager.deleteDb(sql);
    }
}
