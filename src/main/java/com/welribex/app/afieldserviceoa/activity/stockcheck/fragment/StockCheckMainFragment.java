/*
 * Drives a stock-taking screen: the user picks a supplier, then one of its warehouses, downloads
 * goods, enters barcodes by camera, Bluetooth scanner or manual search, then reviews, uploads or
 * abandons the count. Each click handler first asks StockCheckPresenter about local data and
 * returns with a toast if a step is out of order; the presenter then reports results back through
 * this fragment's callback methods. The chosen supplier code and warehouse code live in two fields
 * and are mirrored into ACache under four keys, so init's existence check can restore them. All
 * barcode paths feed one reused GoodsSearchFragment.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.QRcodeActivity;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseFragment;
import com.welribex.app.afieldserviceoa.activity.stockcheck.dialog.RemoteCheckStockDialog;
import com.welribex.app.afieldserviceoa.present.stockcheck.StockCheckPresenter;
import com.welribex.app.afieldserviceoa.utils.ACache;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.QpwaWqHeadLayout;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;

import nucleus.factory.RequiresPresenter;

/**
 * Desc：库存盘点页主界面
 */

@RequiresPresenter(StockCheckPresenter.class)
public class StockCheckMainFragment extends SupportBaseFragment implements StockCheckPresenter.OnDownLoadGoodsCallBack, StockCheckPresenter.OnStockCheckCallBack {
    /**
     * Bundle keys that the selection fragments put into their results; onFragmentResult reads them
     * back.
     */
    public static final String EXTRA_STOCKNAME="extra_stockname";
    public static final String EXTRA_VENDORNAME="extra_vendorname";
    /**
     * The string read under this key is stored in mCurrentSelectVendUserName and passed to the
     * presenter as the supplier code.
     */
    public static final String EXTRA_VENDORUSERNAME="extra_vendorcode";
    public static final String EXTRA_WHC="extra_whc";
    /**
     * Codes 1, 2 and 5 come back through onFragmentResult, and code 4 through onActivityResult
     * from the camera activity.
     */
    private static final int SELECT_STOCK_REQEUST=1;
    private static final int SELECT_STOCKSUPPLY_REQEUST=2;
    private static final int SELECT_SCANDEVICES_REQEUST=3;
    private static final int SELECT_SCANWITHSCAN_REQEUST=4;
    private static final int SELECT_SCANCONTINUE_REQEUST=5;
    @Bind(R.id.tv_stockname)
    TextView mTvStockName;
    @Bind(R.id.tv_stocksuppirename)
    TextView mTvSuppliName;
    @Bind(R.id.tv_stockcheck_hintgoodsdownload)
    TextView mTvDownLoadHint;
    @Bind(R.id.qpwa_headlayout)
    QpwaWqHeadLayout mQpwaHeadLayout;
    //数据加载对话框，当本地存储数据
    @Bind(R.id.progress_bar)
    View mProgressBar;
    /**
     * A fresh supplier picker is created on every click, so it never keeps an earlier selection.
     */
    SelectSupplierFragment mSelectSupplerFragment;
    //选择供应商中的仓库
    SelectStockFragment mSelectStockFragment;
    //选择蓝牙设备对话框
    ScanDevicesConnectFragment mScanDevicesConnectFragment;
    /**
     * A single instance is reused for manual search, camera scans and Bluetooth scans; its scan
     * mode and barcode are reset before every start.
     */
    GoodsSearchFragment mInputGoodsSearchFragment;
    /**
     * Created on the first click only; its callback is replaced on every click.
     */
    RemoteCheckStockDialog mRemoteGiveUpCheckDialog;
    //当前选择的供应商
    String mCurrentSelectVendUserName;
    //当前选择的仓库
    String mCurrentSelectWhc;
    //用于显示正在进行盘点的商品信息
    StockCheckDitalFragment mStockCheckDitalFragment;
    //表示当前是否是手机连接设备
    boolean isScanUserPhoneDeivce=false;

    //盘点控制器
    StockCheckPresenter mStockCheckPresenter;
    /**
     * Set when a Bluetooth scan pushes the search fragment, and reset each time this fragment
     * resumes.
     */
    boolean isCurrentGoodsSearch=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, then bound before init, because init writes to the bound head
        // layout.
        View view = View.inflate(getActivity(), R.layout.fragment_layout_stockcheck_main,null);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init(){
        mQpwaHeadLayout.setUpHeadTitle("库存盘点");
        // The presenter is created from the @RequiresPresenter annotation on the class.
        mStockCheckPresenter = (StockCheckPresenter) getPresenter();
        // The callback is registered before the existence check so that the check's results can
        // reach this fragment.
        mStockCheckPresenter.setStockCallBack(this);
        mStockCheckPresenter.setCheckGoodsDbManager();
        mStockCheckPresenter.checkIsExistUnCheckStock(getActivity());
    }

    @OnClick(R.id.rl_selectstock_stockcheck)
    public void onClickSelectStock(){
        // Once checked data exists, the supplier and warehouse are locked until the count is
        // uploaded or abandoned.
        if(mStockCheckPresenter.isHasCheckedData()){
            T.showShort(getString(R.string.stockcheck_notover));
            return;
        }
        // The warehouse list is built from the supplier code, so a supplier must be chosen first.
        if(TextUtils.isEmpty(mCurrentSelectVendUserName)) {
            T.showShort(getString(R.string.stockcheck_selectsupplierfirst));
            return;
        }
        mSelectStockFragment = new SelectStockFragment(mCurrentSelectVendUserName);
        startForResult(mSelectStockFragment,SELECT_STOCK_REQEUST);
    }


    @OnClick(R.id.rl_selectsupply_stockcheck)
    public void onClickSelectSupply(){
        if(mStockCheckPresenter.isHasCheckedData()){
            T.showShort(getString(R.string.stockcheck_notover));
            return;
        }
        mSelectSupplerFragment = new SelectSupplierFragment();
        startForResult(mSelectSupplerFragment,SELECT_STOCKSUPPLY_REQEUST);
    }

    @OnClick(R.id.ll_stockcheck_downloadgoods)
    public void onClickDownLoadGoods(){
        if(mStockCheckPresenter.isNotNeedDownLoadData()){
            //先判断商品是否已经下载完成，如果没有下载完成，则表示还不能下载
            T.showShort(getString(R.string.stockcheck_notover));
            return;
        }
        // A download needs both codes; choosing a new supplier empties the warehouse code, so it
        // forces a new warehouse choice.
        if (TextUtils.isEmpty(mCurrentSelectVendUserName)||TextUtils.isEmpty(mCurrentSelectWhc)) {
            T.showShort(getString(R.string.stockcheck_selectsupplierorstockfirst));
            return;
        }
        //开始下载商品信息
        mStockCheckPresenter.downLoadGoods(getActivity(), mCurrentSelectVendUserName,mCurrentSelectWhc,false,this);
    }

    @OnClick(R.id.ll_stockcheck_connectbluecheck)
    public void onClickBlueDevices(){
       //switch scan resouse
        if(mStockCheckPresenter.isNoGoodsData()){
            T.showShort(getString(R.string.stockcheck_downloadgoodsfirst));
            return;
        }
        // Clearing the flag stops a later result under code 5 from reopening the camera.
        isScanUserPhoneDeivce = false;
        // The device fragment is kept between clicks and is handed this fragment at construction.
        if(mScanDevicesConnectFragment ==null){
            mScanDevicesConnectFragment = new ScanDevicesConnectFragment(this);
        }
        startForResult(mScanDevicesConnectFragment, SELECT_SCANDEVICES_REQEUST);
    }

    @OnClick(R.id.ll_stockcheck_inputsearch)
    public void onClickInputSearchGoods(){
        if(mStockCheckPresenter.isNoGoodsData()){
            T.showShort(getString(R.string.stockcheck_downloadgoodsfirst));
            return;
        }
        if(mInputGoodsSearchFragment ==null){
            mInputGoodsSearchFragment = new GoodsSearchFragment();
        }
        // Manual mode with an empty barcode, so a barcode from an earlier scan is not carried over
        // into the search.
        mInputGoodsSearchFragment.isBlueToothScan(false);
        mInputGoodsSearchFragment.setBarCode("");
        isScanUserPhoneDeivce = false;
        start(mInputGoodsSearchFragment);
    }

    @OnClick(R.id.tv_layout_stockcheck_giveupcheck)
    public void onClickGiveUpCheckStock(){
        //提示是否放弃盘点
        if(mRemoteGiveUpCheckDialog==null)
            mRemoteGiveUpCheckDialog = new RemoteCheckStockDialog("","");
        // On confirm the presenter deletes the session; cancel does nothing and just closes the
        // dialog.
        mRemoteGiveUpCheckDialog.setCallBack(new RemoteCheckStockDialog.DialogCallBack() {
            @Override
            public void onSureClick() {
                //需要服务器和本地删数据
               mStockCheckPresenter.deleteSessionStockCheck(getActivity());
            }

            @Override
            public void onCancleClick() {

            }
        });
        mRemoteGiveUpCheckDialog.show(getActivity().getFragmentManager(), "");
    }

    @OnClick(R.id.ll_goodcheck_scanwithcamera)
    public void onClickScanWithCamera(){
        if(mStockCheckPresenter.isNoGoodsData()){
            T.showShort(getString(R.string.stockcheck_downloadgoodsfirst));
            return;
        }
        // Set before the camera is launched so that onFragmentResult can keep the scan loop going.
        isScanUserPhoneDeivce= true;
        Intent intent = new Intent(getActivity(),QRcodeActivity.class);
        startActivityForResult(intent,SELECT_SCANWITHSCAN_REQEUST);
    }

    @OnClick(R.id.bt_stockcheck_display)
    public void onClickShowCheckDital(){
        if(mStockCheckPresenter.isNoCheckData()){
            T.showShort(getString(R.string.stockcheck_nocheckresut));
            return;
        }
        // A new detail fragment is built each time with the current codes and the shared
        // presenter, so it always shows the current selection.
        mStockCheckDitalFragment = new StockCheckDitalFragment(mCurrentSelectVendUserName, mCurrentSelectWhc, mStockCheckPresenter);
        isScanUserPhoneDeivce = false;
        start(mStockCheckDitalFragment);
    }

    @OnClick(R.id.ll_stockcheck_commitstockresult)
    public void onClickUploadStock(){
        // Uploading requires at least some checked data.
        if(mStockCheckPresenter.isNoCheckData()){
            T.showShort(getString(R.string.stockcheck_nouploadcheck));
            return;
        }
        mStockCheckPresenter.uploadCheckStockApi(getActivity());
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The title is set again on every return from a child fragment.
        mQpwaHeadLayout.setUpHeadTitle("库存盘点");
        //加载上一个Fragment中返回的值
        if(requestCode == SELECT_STOCK_REQEUST) {//选择仓库后
            if(data!=null){
                String whc = data.getString(EXTRA_WHC);
                String stockName = data.getString(EXTRA_STOCKNAME);
                // An empty warehouse code keeps the previous code, but the label and the cache
                // still take the returned name and code.
                if(!TextUtils.isEmpty(whc))
                mCurrentSelectWhc = whc;
                mTvStockName.setText(stockName);
                saveSuppliStockInfo(mTvSuppliName.getText().toString(), mCurrentSelectVendUserName, stockName, whc);
                //{ whc：xxx，stockName:xxx}
            }
        }else if(requestCode == SELECT_STOCKSUPPLY_REQEUST){//选择供应商

            if(data!=null){
                String vendorCode = data.getString(EXTRA_VENDORUSERNAME);
                String vendorName = data.getString(EXTRA_VENDORNAME);
                mTvSuppliName.setText(vendorName);
                // A new supplier clears the warehouse, because the old warehouse belongs to the
                // previous supplier; the cache is rewritten with empty warehouse values.
                if(!TextUtils.isEmpty(vendorCode)){
                    mCurrentSelectVendUserName = vendorCode;
                    mCurrentSelectWhc = "";
                    mTvStockName.setText("请选择仓库");
                    saveSuppliStockInfo(vendorName,mCurrentSelectVendUserName,"","");
                }
            }
        }else if(requestCode == SELECT_SCANCONTINUE_REQEUST){//选择连续扫描

            // Continuous loop: camera, then the search fragment started under code 5, then the
            // camera again on return, as long as no other path has cleared the flag.
            if(isScanUserPhoneDeivce) {
                Intent intent = new Intent(getActivity(),QRcodeActivity.class);
                startActivityForResult(intent, SELECT_SCANWITHSCAN_REQEUST);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       if(requestCode == SELECT_SCANWITHSCAN_REQEUST){
           if(resultCode== Activity.RESULT_OK){
               if (data != null) {
                   // The ZXing parser returns null unless it receives its own REQUEST_CODE, so
                   // that constant is passed in place of code 4 to read the scan extras.
                   IntentResult result =IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, resultCode, data);
                   if (result != null) {
                       if (TextUtils.isEmpty(result.getContents())) {
                           T.showShort(getString(R.string.hint_noscandataresult));
                       }else{
                           //在事件接收中处理逻辑
                           String barCode = result.getContents();

                           // The scanned barcode goes into the shared search fragment in
                           // non-Bluetooth mode, and the fragment is started under code 5 so that
                           // returning continues the loop.
                           if(mInputGoodsSearchFragment==null){
                               mInputGoodsSearchFragment = new GoodsSearchFragment();
                           }
                           mInputGoodsSearchFragment.isBlueToothScan(false);
                           mInputGoodsSearchFragment.setBarCode(barCode);
                           startForResult(mInputGoodsSearchFragment,SELECT_SCANCONTINUE_REQEUST);
                       }
                   }
               }
           }
       }
    }

    @Override
    public void onUpLoadStockSuccess() {
        //跳回上一个界面，把本地数据库全部删除(商品信息也删除)
        T.showLong("盘库信息上传成功");
        // After a successful upload, the cache, the goods data and the check details are all
        // cleared before the activity closes.
        clearLocalInfo();
        mStockCheckPresenter.deleteGoodsInfoDital();
        mStockCheckPresenter.deleteStockCheckDital();
        getActivity().finish();
    }

    @Override
    public void onUpLoadStockFailed() {
        T.showShort("盘库信息上传失败");
    }

    @Override
    public void onHasUnCompletedCheck() {
       showNotCheckComplete();
    }

    @Override
    public void onHasUnCompleteCheckWhenDownGoods() {
        showNotCompleteCheckWhenDown();
    }

    @Override
    public void onDeleteStockCheckSuccess() {
        T.showShort("放弃盘点信息成功");
        clearLocalInfo();
        mStockCheckPresenter.deleteGoodsInfoDital();
        mStockCheckPresenter.deleteStockCheckDital();
        getActivity().finish();
    }

    @Override
    public void onDeleteStockCheckFailed() {
        T.showShort("放弃盘点信息失败");
    }

    @Override
    public void onCheckIsExistSuccess(String vendorName,String vendorCode,String whcName,String whc) {
        // Server values replace the selection only when all four are non-empty; in any case the
        // restore step then reads the cache. For example, if the server returns an empty whc, the
        // values cached by an earlier selection are shown instead.
        if(!TextUtils.isEmpty(vendorName)&&!TextUtils.isEmpty(vendorCode)&&
                !TextUtils.isEmpty(whcName)&&!TextUtils.isEmpty(whc)) {
            mCurrentSelectVendUserName = vendorCode;
            mCurrentSelectWhc = whc;
            saveSuppliStockInfo(vendorName,vendorCode,whcName,whc);
        }
        restoreSuppliStockInfo();
    }

    @Override
    public void onCheckIsExistFailed() {
        //返回到界面,库存盘点返回界面
        T.showShort("同步盘库信息失败");
        // Without a successful sync the screen cannot continue, so the activity closes.
        getActivity().finish();
    }

    @Override
    public void onBlueToothScaned(String barCode) {
        // Bluetooth scans set Bluetooth mode on the same shared search fragment used by the other
        // input paths.
        if(mInputGoodsSearchFragment==null){
            mInputGoodsSearchFragment = new GoodsSearchFragment();
        }
        mInputGoodsSearchFragment.isBlueToothScan(true);
        mInputGoodsSearchFragment.setBarCode(barCode);
        // If the search fragment is already on top, the search is rerun in place instead of
        // pushing a second copy.
        if(getTopFragment() == mInputGoodsSearchFragment){
            mInputGoodsSearchFragment.setUpSearch();
        }else{
            start(mInputGoodsSearchFragment);
            isCurrentGoodsSearch = true;
        }
    }

    @Override
    public void onSaveDataStart() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveDataOver() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public ISupportFragment getTopFragment() {
        // Looks up the top fragment of the activity's support fragment stack; onBlueToothScaned
        // uses it.
        return SupportHelper.getTopFragment(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onResume() {
        super.onResume();
        isCurrentGoodsSearch = false;
    }

    @Override
    public void onDownLoadSuccess() {
        T.showShort("商品下载成功");
        mTvDownLoadHint.setText("商品信息已下载");
    }

    @Override
    public void onDownLoadFailed() {
        T.showShort("商品下载失败");
    }

    private  void saveSuppliStockInfo(String vendName,String vendCode,String whcName,String whc){
        // These four fixed keys are read back by restoreSuppliStockInfo.
        ACache.get(getActivity()).put("vendorName",vendName);
        ACache.get(getActivity()).put("vendorCode",vendCode);
        ACache.get(getActivity()).put("whcName",whcName);
        ACache.get(getActivity()).put("whc",whc);
    }

    private  void restoreSuppliStockInfo(){
        String vendName = ACache.get(getActivity()).getAsString("vendorName");
        String vendCode = ACache.get(getActivity()).getAsString("vendorCode");
        String whcName = ACache.get(getActivity()).getAsString("whcName");
        String whc = ACache.get(getActivity()).getAsString("whc");
        // Both labels are filled when all four values are present; otherwise a supplier pair alone
        // restores only the supplier, and the warehouse must be picked again.
        if(!TextUtils.isEmpty(vendName)&&!TextUtils.isEmpty(vendCode)&&!TextUtils.isEmpty(whcName)&&!TextUtils.isEmpty(whc)){
            mCurrentSelectWhc = whc;
            mCurrentSelectVendUserName = vendCode;
            mTvSuppliName.setText(vendName);
            mTvStockName.setText(whcName);
        }else if(!TextUtils.isEmpty(vendName)&&!TextUtils.isEmpty(vendCode)){
            mCurrentSelectVendUserName = vendCode;
            mTvSuppliName.setText(vendName);
        }

        // The download hint reflects the presenter's local goods data rather than any cached flag.
        if(!mStockCheckPresenter.isNoGoodsData()){
            mTvDownLoadHint.setText("商品信息已下载");
        }
    }

    private void showNotCheckComplete(){
        // Sure asks the presenter to update the count's status with this fragment as callback;
        // cancel closes the activity.
        RemoteCheckStockDialog dialog = new RemoteCheckStockDialog("未完成盘点","您有未完成额盘点,请继续盘点");
        dialog.setCallBack(new RemoteCheckStockDialog.DialogCallBack() {
            @Override
            public void onSureClick() {
                mStockCheckPresenter.uploadStkTakesMasStatus(getActivity(),StockCheckMainFragment.this);
            }

            @Override
            public void onCancleClick() {
                getActivity().finish();
            }
        });
        dialog.show(getActivity().getFragmentManager(),"remoteNotCheckComplete");
    }

    private void showNotCompleteCheckWhenDown(){
        RemoteCheckStockDialog dialog = new RemoteCheckStockDialog("提示","有未完成的盘点单,无法继续下载商品");
        dialog.setCallBack(new RemoteCheckStockDialog.DialogCallBack() {
            @Override
            public void onSureClick() {
                getActivity().finish();
            }

            @Override
            public void onCancleClick() {

            }
        });
        // Only the sure button is shown, and it closes the activity, so a download cannot proceed
        // while an earlier count is open.
        dialog.setJustSureBtn(true);
        dialog.show(getActivity().getFragmentManager(),"remoteNotCheckCompleteWhenDownLoadGoods");
    }

    private void clearLocalInfo(){
        mStockCheckPresenter.clearLocalInfo(getActivity());
    }
}
