/*
 * Coordinates a stock-check session between the server, two local database tables (goods and check
 * details) and the screen that receives results through OnStockCheckCallBack or
 * OnDownLoadGoodsCallBack. Each network action lazily builds its API object, often shows one
 * shared loading dialog, and routes a result code of 200 to a success path and anything else to a
 * toast or a failure callback. Goods payloads from three endpoints all go through saveGoodsInfo,
 * which clears the user's goods rows and re-inserts them on an IO thread before reporting back on
 * the main thread. checkIsExistUnCheckStock either wipes local data and cache or restores an open
 * check from the server. setCheckGoodsDbManager must run before the query and delete helpers,
 * because those use the managers without creating them.
 */
package com.welribex.app.afieldserviceoa.present.stockcheck;

import android.app.Activity;
import android.text.TextUtils;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.dbbean.StockCheckDital;
import com.welribex.app.afieldserviceoa.core.db.StockCheckDitalDbManager;
import com.welribex.app.afieldserviceoa.core.db.StockCheckGoodsDbManager;
import com.welribex.app.afieldserviceoa.core.http.xhttp.stockcheck.DeleteStockCheckApi;
import com.welribex.app.afieldserviceoa.core.http.xhttp.stockcheck.DownLoadGoodsApi;
import com.welribex.app.afieldserviceoa.core.http.xhttp.stockcheck.DownLoadStockCheckApi;
import com.welribex.app.afieldserviceoa.core.http.xhttp.stockcheck.ReflashStackApi;
import com.welribex.app.afieldserviceoa.core.http.xhttp.stockcheck.UpLoadCheckStockApi;
import com.welribex.app.afieldserviceoa.core.http.xhttp.stockcheck.UploadStkTakesMasStatusApi;
import com.welribex.app.afieldserviceoa.present.mall.BasePresenter;
import com.welribex.app.afieldserviceoa.utils.ACache;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.view.LoadingDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StockCheckPresenter extends BasePresenter{
    /**
     * Receives session-level events. Several paths call it without a null check, so it must be set
     * before downLoadGoods or checkIsExistUnCheckStock get a response.
     */
    OnStockCheckCallBack mStockCheckCallBack;
    StockCheckGoodsDbManager mStockCheckGoodsDbManager;
    StockCheckDitalDbManager mStockCheckDitalDbManager;
    DownLoadGoodsApi mDownLoadGoodsApi;
    DeleteStockCheckApi mDeleteStockCheckApi;
    UpLoadCheckStockApi mUploadCheckStockApi;
    UploadStkTakesMasStatusApi mStockStkTakesMasStatusApi;
    DownLoadStockCheckApi mDownLoadStockCheckAPi;
    ReflashStackApi mReflashStackApi;
    /**
     * One dialog is shared by every request. It is built with the first Activity passed in and
     * reused after that.
     */
    LoadingDialog mLoadingDialog;
    public void setStockCallBack(OnStockCheckCallBack callBack){
        mStockCheckCallBack = callBack;
    }

    /**
     * Creates each database manager only if it is still null, so repeated calls keep the existing
     * instances. This must run before isHasCheckedData, isNotNeedDownLoadData,
     * deleteGoodsInfoDital, deleteStockCheckDital or uploadCheckStockApi.
     */
    public void setCheckGoodsDbManager(){
        if(mStockCheckGoodsDbManager==null){
            mStockCheckGoodsDbManager = new StockCheckGoodsDbManager();
        }
        if(mStockCheckDitalDbManager==null){
            mStockCheckDitalDbManager = new StockCheckDitalDbManager();
        }
    }

    /**
     * 从公司服务器获取商品清单
     * @param mAct
     * @param mVendorCode
     * @param mWhc
     */
    public void downLoadGoods(final Activity mAct,final String mVendorCode,
                              final String mWhc,final boolean isNeedUpdateStock,
                              final OnDownLoadGoodsCallBack mDownLoadGoodsCallBack){
        if(mDownLoadGoodsApi==null){
            mDownLoadGoodsApi = new DownLoadGoodsApi(mAct);
        }
        showLoadingData(mAct);
        mDownLoadGoodsApi.downLoadGood(mVendorCode, mWhc, new OnHttpResult() {
            @Override
            public void onSuccess(int resultCode, String message, Object data) {
                // Result code 4 means the server still holds an unfinished check. That case is
                // sent to the session callback, not the download callback.
                if(200!=resultCode){
                    dismissLoading();
                    if(4 ==resultCode){
                        mStockCheckCallBack.onHasUnCompleteCheckWhenDownGoods();
                    }else{
                        // A server message is only shown as a toast, and the failure callback
                        // fires only when there is no message.
                        if(!TextUtils.isEmpty(message)){
                            T.showShort(message);
                        }else{
                            if (mDownLoadGoodsCallBack != null) {
                                mDownLoadGoodsCallBack.onDownLoadFailed();
                            }
                        }
                    }
                }else{
                    String goodsJsonData = (String) data;
                    // An empty body or a literal "[]" stops here with a toast and no callback.
                    // saveGoodsInfo then dismisses the dialog itself once the save finishes.
                    if(!TextUtils.isEmpty(goodsJsonData)&&!goodsJsonData.equals("[]")){
                        saveGoodsInfo(mAct,goodsJsonData,mDownLoadGoodsCallBack,isNeedUpdateStock);
                    }else{
                        T.showShort("商品信息为空");
                        dismissLoading();
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (mDownLoadGoodsCallBack != null) {
                    dismissLoading();
                    mDownLoadGoodsCallBack.onDownLoadFailed();
                }
            }
        });
    }

    /**
     * 添加含库存商品和不含库存的商品到数据库
     * @param data jason格式
     * @return 添加数据库是否成功
     */
    private boolean insertGoodsInfoDb(String data) throws JSONException {
        if(mStockCheckGoodsDbManager==null){
            mStockCheckGoodsDbManager = new StockCheckGoodsDbManager();
        }
        boolean isAddSuccess = false;
        JSONArray goodsArray = new JSONArray(data);
        if(goodsArray!=null&&goodsArray.length()!=0){
            isAddSuccess = mStockCheckGoodsDbManager.insertDb(goodsArray);
        }
        return isAddSuccess;
    }

    /**
     * 判断是否有已经校验过的商品
     */
    public boolean isHasCheckedData() {
        return mStockCheckDitalDbManager.isHasCheckData();
    }
    /**
     * True when check details already exist or goods were already downloaded. Either condition
     * means a fresh goods download can be skipped.
     */
    public boolean isNotNeedDownLoadData() {
        return mStockCheckDitalDbManager.isHasCheckData()||mStockCheckGoodsDbManager.isDownLoadData();
    }

    public boolean isNoGoodsData() {
        return !mStockCheckGoodsDbManager.isDownLoadData();
    }
    public boolean isNoCheckData() {
        return !mStockCheckDitalDbManager.isHasCheckData();
    }

    /**
     * 删除指定用户和指定仓库的数据
     * @param act 启动调用该API的Activity
     */
    public void deleteSessionStockCheck(Activity act){
        if(mDeleteStockCheckApi==null){
            mDeleteStockCheckApi = new DeleteStockCheckApi(act);
        }
        mDeleteStockCheckApi.requestDeleteStockCheck(new OnHttpResult() {
            @Override
            public void onSuccess(int resultCode, String message, Object data) {
                if(200 == resultCode){
                    if(mStockCheckCallBack!=null){
                        mStockCheckCallBack.onDeleteStockCheckSuccess();
                    }
                }else{
                    if(!TextUtils.isEmpty(message)){
                        T.showShort(message);
                    }else{
                        if(mStockCheckCallBack!=null){
                            mStockCheckCallBack.onDeleteStockCheckFailed();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if(mStockCheckCallBack!=null){
                    mStockCheckCallBack.onDeleteStockCheckFailed();
                }
            }
        });
    }

    /**
     * Reads this user's check-detail rows with a query built from a string resource formatted with
     * the stored user id, then uploads those rows.
     */
    public void uploadCheckStockApi(Activity act){
        if(mUploadCheckStockApi==null){
            mUploadCheckStockApi = new UpLoadCheckStockApi(act);
        }
        String selectSql = String.format(LegWorkApp.getApp()
                        .getString(R.string.select_stockcheckdital_byuserno_cretetime)
                ,SharedPreferencesUtil.getInstance(act).getUserId());
        List<StockCheckDital> uploadDatas = mStockCheckDitalDbManager.seleteDb(selectSql);
        mUploadCheckStockApi.uplaodCheckStockApi(uploadDatas, new OnHttpResult() {
            @Override
            public void onSuccess(int resultCode, String message, Object data) {
                if(200 == resultCode){
                    if(mStockCheckCallBack!=null){
                        mStockCheckCallBack.onUpLoadStockSuccess();
                    }
                }else{
                    if(!TextUtils.isEmpty(message)){
                        T.showShort(message);
                    }else{
                        if(mStockCheckCallBack!=null){
                            mStockCheckCallBack.onUpLoadStockFailed();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if(mStockCheckCallBack!=null){
                    mStockCheckCallBack.onUpLoadStockFailed();
                }
            }
        });
    }

    /**
     * 检测是否有未完成的库存校验
     * @param act
     */
    public void checkIsExistUnCheckStock(final Activity act){
        if(mDownLoadStockCheckAPi==null){
            mDownLoadStockCheckAPi = new DownLoadStockCheckApi(act);
        }
        showLoadingData(act);
        mDownLoadStockCheckAPi.downLoadStockCheckApi(new OnHttpResult() {
            @Override
            public void onSuccess(int resultCode, String message, Object data) {
                if(200 != resultCode){
                    if(mStockCheckCallBack!=null){
                        mStockCheckCallBack.onCheckIsExistFailed();
                        dismissLoading();
                    }
                }else{
                    String mData =(String) data;
                    JSONArray itemsArray = null;
                    JSONObject itemsNode = null ;
                    try{
                        // A body that is not a JSON object reports failure and stops before
                        // anything local is changed.
                        itemsNode= new JSONObject(mData);
                    } catch (JSONException e){
                        dismissLoading();
                        mStockCheckCallBack.onCheckIsExistFailed();
                        return;
                    }

                    int isUnClose = 0;
                    try {
                        // getInt throws when "isUnclose" is missing, which leads to the failure
                        // path. Any value other than 1 is handled as "no open check".
                        isUnClose = itemsNode.getInt("isUnclose");
                       /* 0 代表 该仓库没哟未完成的检验盘点数据*/
                       if(isUnClose != 1){
                           // The order is details rows, then goods rows, then cached header
                           // values. After that, success is reported with four empty strings,
                           // which signals that no check is in progress.
                           deleteStockCheckDital();
                           deleteGoodsInfoDital();
                           //在删除服务器所有数据的时候,也必须同时删除本地的盘点数据
                           clearLocalInfo(act);
                           dismissLoading();
                           mStockCheckCallBack.onCheckIsExistSuccess("","","","");
                           return;
                       }
                       // "items" is optional, so itemsArray stays null when the key is absent. The
                       // four header keys and TAKE_FLG are required: a missing one throws and
                       // reports failure.
                       if(itemsNode.has("items")){
                           itemsArray = itemsNode.getJSONArray("items");
                       }
                       mVendName = itemsNode.getString("VENDOR_NAME");
                       mVendCode = itemsNode.getString("VENDOR_CODE");
                       mWhcName = itemsNode.getString("WH_NAME");
                       mWhc = itemsNode.getString("WH_C");
                       isCheckOver = itemsNode.getString("TAKE_FLG");
                       // This fires for every open check, before the flag is examined. A flag
                       // other than "E" or "O" therefore produces only this event.
                       mStockCheckCallBack.onHasUnCompletedCheck();
                       dismissLoading();
                    } catch (JSONException e) {
                        dismissLoading();
                        mStockCheckCallBack.onCheckIsExistFailed();
                        return;
                    }
                    // For flag "E", the server's item list replaces the local details before
                    // success is reported. For "O", success is reported straight away with no
                    // local change.
                    if(!TextUtils.isEmpty(isCheckOver)&&isCheckOver.equals("E")){
                        updateLocalCheckList(act,itemsArray,mVendName,mVendCode,mWhcName,mWhc);
                    } else if(!TextUtils.isEmpty(isCheckOver)&&isCheckOver.equals("O")){
                        dismissLoading();
                        mStockCheckCallBack.onCheckIsExistSuccess(mVendName,mVendCode,mWhcName,mWhc);
                        return;
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if(mStockCheckCallBack!=null){
                    dismissLoading();
                    mStockCheckCallBack.onCheckIsExistFailed();
                }
            }

            // Holds the values parsed in onSuccess so they can be passed on after the try block
            // ends.
            private String mVendName;
            private String mVendCode;
            private String mWhcName;
            private String mWhc;
            private String isCheckOver;
        });
    }
    /**
     * Deletes this user's check details and inserts itemsArray. The work is subscribed on an IO
     * thread and observed on the main thread, so the callbacks and the dialog are handled on the
     * UI thread.
     */
    private void updateLocalCheckList(final Activity act,final JSONArray itemsArray,
                                      final String mVendName,final String mVendCode,
                                      final String mWhcName,final String mWhc) {
        Observable<Boolean> updateCheckList = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                try{
                    deleteStockCheckDital();
                    insertStockCheckDital(itemsArray);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }catch (JSONException e){
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                }
            }

        });
        updateCheckList.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                if(mStockCheckCallBack!=null){
                    mStockCheckCallBack.onCheckIsExistFailed();
                }
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if(aBoolean){
                    if(mStockCheckCallBack!=null){
                        mStockCheckCallBack.onCheckIsExistSuccess(mVendName,mVendCode,mWhcName,mWhc);
                    }
                }else{
                    if(mStockCheckCallBack!=null){
                        mStockCheckCallBack.onCheckIsExistFailed();
                    }
                }
            }

        });
    }

    private void insertStockCheckDital(JSONArray itemsArray) throws JSONException {
        // Builds the manager if needed, so this works even when setCheckGoodsDbManager was not
        // called.
        if(mStockCheckDitalDbManager==null){
            mStockCheckDitalDbManager = new StockCheckDitalDbManager();
        }
        mStockCheckDitalDbManager.insertDb(itemsArray);
    }
    private void showLoadingData(Activity act){
        if(mLoadingDialog==null){
            mLoadingDialog = new LoadingDialog(act,"数据加载中...");
        }
        // Checking isShow keeps a second request from showing the dialog again while it is already
        // visible.
        if(!mLoadingDialog.isShow()){
            mLoadingDialog.show();
        }

    }
    /**
     * Safe to call repeatedly or before any dialog exists. Several paths call it both in onNext or
     * onSuccess and again in onCompleted.
     */
    private void dismissLoading(){
        if(mLoadingDialog!=null&&mLoadingDialog.isShow()){
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The delete statement comes from a string resource formatted with the user id, so only the
     * current user's goods rows are removed.
     */
    public void deleteGoodsInfoDital(){
        String goodsDelSql = LegWorkApp.getApp().getString(R.string.delete_stockcheckgoods_byuserno);
        String userId = SharedPreferencesUtil.getInstance(LegWorkApp.getApp()).getUserId();
        mStockCheckGoodsDbManager.deleteDb(String.format(goodsDelSql,userId));
    }
    public void deleteStockCheckDital(){
        String stockDelSql = LegWorkApp.getApp().getString(R.string.delete_stockcheckdital_byuserno);
        String userId = SharedPreferencesUtil.getInstance(LegWorkApp.getApp()).getUserId();
        mStockCheckDitalDbManager.deleteDb(String.format(stockDelSql,userId));
    }

    /**
     * Asks the goods manager to copy stock quantity into the stock-take quantity column. This only
     * runs when a caller passes isNeedUpdateStock as true.
     */
    private void updateStockCheckStkQty() {
        mStockCheckGoodsDbManager.updateGoodsStkQtyFromStockQty();
    }

    /**
     * 上传盘点单状态,并保存接口返回的商品信息
     * @param act
     * @param mDownLoadGoodsCallBack
     */
    public void uploadStkTakesMasStatus(final Activity act,
                                        final OnDownLoadGoodsCallBack mDownLoadGoodsCallBack) {
        if(mStockStkTakesMasStatusApi==null){
            mStockStkTakesMasStatusApi = new UploadStkTakesMasStatusApi(act);
        }
        showLoadingData(act);
        // Unlike downLoadGoods, this does not pre-check the body. A "[]" body parses to an empty
        // array, insertGoodsInfoDb returns false, and onDownLoadFailed fires.
        mStockStkTakesMasStatusApi.sendStkTakeMasStatusApi(new OnHttpResult() {
            @Override
            public void onSuccess(int resultCode, String message, Object data) {
                if(200 != resultCode){
                    dismissLoading();
                    if(!TextUtils.isEmpty(message)){
                        T.showShort(message);
                    }else{
                        if (mDownLoadGoodsCallBack != null) {
                            mDownLoadGoodsCallBack.onDownLoadFailed();
                        }
                    }
                }else{
                    String goodsJsonData = (String) data;
                    // Passes false for isNeedUpdateStock, so stock-take quantities are left as the
                    // server sent them.
                    saveGoodsInfo(act,goodsJsonData,mDownLoadGoodsCallBack,false);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                dismissLoading();
                if (mDownLoadGoodsCallBack != null) {
                    mDownLoadGoodsCallBack.onDownLoadFailed();
                }
            }
        });
    }
    /**
     * Shared save path for downLoadGoods, uploadStkTakesMasStatus and reflashLocalStash. The
     * delete runs before the insert, so a failed parse or an empty array leaves this user's goods
     * table empty.
     */
    private void saveGoodsInfo(final Activity act,final String goodsJsonData,
                               final OnDownLoadGoodsCallBack mDownLoadGoodsCallBack,
                               final boolean isNeedUpdateStock) {
        Observable<Boolean> saveDataObservable = Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    deleteGoodsInfoDital();
                    // The stock-quantity update is skipped whenever the insert reports no rows
                    // added, so it never runs on an empty table.
                    if(!insertGoodsInfoDb(goodsJsonData)){
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                        return;
                    }
                    if(isNeedUpdateStock){
                        updateStockCheckStkQty();
                    }
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (JSONException e) {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                }
            }
        });
        saveDataObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        if (mDownLoadGoodsCallBack != null) {
                            mDownLoadGoodsCallBack.onDownLoadFailed();
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Success needs three things: the insert worked, a callback was given, and
                        // the goods table now reports downloaded data. Without a callback, nothing
                        // is reported.
                        if(!aBoolean||mDownLoadGoodsCallBack==null||isNoGoodsData()){
                            if (mDownLoadGoodsCallBack != null) {
                                mDownLoadGoodsCallBack.onDownLoadFailed();
                            }
                        }else{
                            mDownLoadGoodsCallBack.onDownLoadSuccess();
                        }
                    }
                });
    }
    /**
     * Events the screen receives for session-level actions. The presenter calls the delete,
     * upload, check-existence and unfinished-check methods.
     */
    public interface OnStockCheckCallBack{
        void onSaveDataStart();
        void onSaveDataOver();
        void onDeleteStockCheckSuccess();
        void onDeleteStockCheckFailed();
        void onUpLoadStockSuccess();
        void onUpLoadStockFailed();
        void onHasUnCompletedCheck();
        void onCheckIsExistFailed();
        void onCheckIsExistSuccess(String vendorName, String vendorCode, String whcName, String whc);
        void onHasUnCompleteCheckWhenDownGoods();
        //蓝牙扫描条码的数据接收
        void onBlueToothScaned(String blueToothData);
    }

    /**
     * Outcome of any path that saves goods locally. Only one of the two methods fires per request.
     */
    public interface OnDownLoadGoodsCallBack{
        void onDownLoadSuccess();
        void onDownLoadFailed();
    }

    /**
     * Fetches current stock from the server and saves it through saveGoodsInfo with
     * isNeedUpdateStock true. The refreshed quantities are also copied into the stock-take column.
     */
    public void reflashLocalStash(final Activity act, final OnDownLoadGoodsCallBack callBack) {
        if(mReflashStackApi==null){
            mReflashStackApi = new ReflashStackApi(act);
        }
        showLoadingData(act);
        mReflashStackApi.reflashStack(new OnHttpResult() {
            @Override
            public void onSuccess(int resultCode, String message, Object data) {
                if(200 != resultCode){
                    dismissLoading();
                    if(!TextUtils.isEmpty(message)){
                        T.showShort(message);
                    }else{
                        if (callBack != null) {
                            callBack.onDownLoadFailed();
                        }
                    }
                }else{
                    String goodsJsonData = (String) data;
                    saveGoodsInfo(act,goodsJsonData,callBack,true);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // The network-error toast always shows. The dialog is dismissed and failure
                // reported only when a callback is given.
                T.showShort("网络异常，刷新库存失败");
                if (callBack != null) {
                    dismissLoading();
                    callBack.onDownLoadFailed();
                }
            }
        });
    }

    /**
     * Removes the four cached keys for vendor name, vendor code, warehouse name and warehouse
     * code. These match the four values passed to onCheckIsExistSuccess, and they are cleared when
     * the server reports no open check.
     */
    public void clearLocalInfo(Activity act) {
        ACache.get(act).remove("vendorName");
        ACache.get(act).remove("vendorCode");
        ACache.get(act).remove("whcName");
        ACache.get(act).remove("whc");
    }
}
