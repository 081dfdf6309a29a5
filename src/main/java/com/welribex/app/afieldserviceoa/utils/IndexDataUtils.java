/*
 * Caches home-page mall data through the shared qpwa.db handle: combo packages with their items,
 * daily specials and new products. instance(context) builds one object and keeps the first context
 * it gets. Each data type has save, clear and get methods that catch DbException and print it, so
 * callers get empty or null results instead of errors. Combos are stored as separate master and
 * item rows and rebuilt into ContentInfo wrappers when read.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.welribex.app.afieldserviceoa.bean.mall.ComboItemInfo;
import com.welribex.app.afieldserviceoa.bean.mall.ComboMasInfo;
import com.welribex.app.afieldserviceoa.bean.mall.ContentInfo;
import com.welribex.app.afieldserviceoa.bean.mall.DailySpecialInfo;
import com.welribex.app.afieldserviceoa.bean.mall.NewProductInfo;

import java.util.ArrayList;
import java.util.List;

public class IndexDataUtils {

    private static Context mContext;
    private static DbUtils dbUtils;

    /**
     * Only the first call's context is used; the static fields it sets are shared by every method.
     */
    public static IndexDataUtils instance(Context context) {
        if (instance == null) {
            instance = new IndexDataUtils();
            mContext = context;
            dbUtils = DbQpwa.instance().db(mContext);
        }
        return instance;
    }


    public void saveContent(List<ContentInfo> contentInfos){
        if(null == contentInfos){
            return;
        }
        try {
            List<ComboMasInfo> comboMasList = new ArrayList<>();
            // Items are saved as each combo is reached, but masters only after the loop, so an
            // exception partway through leaves earlier items stored without their masters.
            // ContentInfo rows are never written here.
            for (ContentInfo contentInfo : contentInfos) {
                if(null != contentInfo.comboMas){
                    comboMasList.add(contentInfo.comboMas);
                    dbUtils.saveAll(contentInfo.comboMas.comboItem);
                }
            }
            dbUtils.saveAll(comboMasList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void clearContent(){
        try {
            dbUtils.deleteAll(ContentInfo.class);
            dbUtils.deleteAll(ComboMasInfo.class);
            dbUtils.deleteAll(ComboItemInfo.class);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<ContentInfo> getContents(String areaId){
        List<ContentInfo> contentInfos = new ArrayList<>();
        try {
            // Masters are filtered on area_id; then each master's items are loaded by matching
            // combo_code, so a master with comboCode X gets every item row whose combo_code is X.
            List<ComboMasInfo> comboMasInfos = dbUtils.findAll(Selector.from(ComboMasInfo.class).where("area_id","=",areaId));
            // A null query result yields an empty list. On DbException the list holds only the
            // wrappers built before the failure.
            if(null == comboMasInfos){
                return contentInfos;
            }
            for (ComboMasInfo comboMasInfo : comboMasInfos) {
                comboMasInfo.comboItem = dbUtils.findAll(Selector.from(ComboItemInfo.class).where("combo_code","=",comboMasInfo.comboCode));
                ContentInfo contentInfo = new ContentInfo();
                contentInfo.comboMas = comboMasInfo;
                contentInfos.add(contentInfo);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return contentInfos;
    }

    public void clearDailySpecials(){
        try {
            dbUtils.deleteAll(DailySpecialInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveDailySpecials(List<DailySpecialInfo> dailySpecialInfos){
        try {
            dbUtils.saveAll(dailySpecialInfos);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public List<DailySpecialInfo> getDailySpecials(){
        List<DailySpecialInfo> dailySpecialInfos = null;
        try {
             // Unlike getContents, this returns null when the query throws.
             dailySpecialInfos = dbUtils.findAll(DailySpecialInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return dailySpecialInfos;
    }

    public List<NewProductInfo> getNewProducts(){
        List<NewProductInfo> newProductInfos = null;
        try {
            newProductInfos = dbUtils.findAll(NewProductInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return newProductInfos;
    }

    public void saveNewProducts(List<NewProductInfo> newProductInfos){
        try {
            dbUtils.saveAll(newProductInfos);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void clearNewProducts(){
        try {
            dbUtils.deleteAll(NewProductInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static IndexDataUtils instance = null;
}
