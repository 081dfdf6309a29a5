/*
 * Hub screen for offline ordering: the user picks a region, downloads goods and vendor data, opens
 * the order list, uploads pending orders or discards them. The chosen area id and label persist in
 * SharedPreferencesUtil. A region chosen in ProvinceDialogActivity comes back as an EventBus event
 * that triggers clearing of the offline tables. The pending order count is read from the database
 * in onCreate and again on an update event. While orders are pending, region changes and downloads
 * are refused. OfflineOrderHelper performs the download, upload, table counts and clearing.
 */
package com.welribex.app.afieldserviceoa.activity.offline;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.ProvinceDialogActivity;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseActivity;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.dbbean.OfflineOrderDital;
import com.welribex.app.afieldserviceoa.core.db.OfflineOrderDbManager;
import com.welribex.app.afieldserviceoa.dialog.fragment.OldCommonDialogFragment;
import com.welribex.app.afieldserviceoa.dialog.fragment.ProgressDialogFragment;
import com.welribex.app.afieldserviceoa.utils.NetUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 离线订单功能的Activity
 */
public class OfflineOrderStepActivity extends SupportBaseActivity{

    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.tv_chosearea_offline)
    TextView tvChoseareaOffline;
    @Bind(R.id.tv_offline_down)
    TextView tvOfflineDown;
    @Bind(R.id.tv_uploadorder_nums)
    TextView tvUploadorderNums;
    @Bind(R.id.tv_cancle_order)
    TextView tvCancleOrder;
    /**
     * Province, city and area names joined without separators, for example A, B and C give ABC.
     */
    private String provinceInfo = "";
    private int provinceId;
    private int cityId;
    /**
     * 0 means no area has been chosen, and the download is refused until this is non-zero. It is
     * restored from preferences in onCreate and set by the region event.
     */
    private int areaId;
    private List<OfflineOrderDital> list = new ArrayList<>();
    /**
     * A value of 0 hides the discard label and skips the upload. Any positive value blocks region
     * changes and downloads.
     */
    private int orderNums = 0;
    private OfflineOrderHelper offlineOrderHelper;
    private ProgressDialogFragment progressDialogFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_step_chose);
        ButterKnife.bind(this);
        // Created before anything else runs, because the upload listener and setDownLoadInfo both
        // call into it.
        if (offlineOrderHelper == null) {
            offlineOrderHelper = new OfflineOrderHelper();
        }

        EventBus.getDefault().register(this);
        titleTextTv.setText("离线订单");
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(this);
        // A stored id of 0 counts as none, so areaId stays at its default of 0.
        if (preferencesUtil.getOfflineAreaId() != 0) {
            areaId = preferencesUtil.getOfflineAreaId();
        }
        if (!TextUtils.isEmpty(preferencesUtil.getOfflineAreaInfo())) {
            tvChoseareaOffline.setText(preferencesUtil.getOfflineAreaInfo());
        }
        //控制离线上传订单时按钮的点击频率
        tvUploadorderNums.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                if(NetUtils.isNetworkAvailable(OfflineOrderStepActivity.this)){
                    if(orderNums > 0){
                        offlineOrderHelper.uploadOrderInfo(OfflineOrderStepActivity.this,orderNums);
                    }
                }else{
                    T.showTextToast("网络不可用，请先连接网络");
                }

            }
        });
        //获取准备要上传的订单数量
        getOrderNums();
        //设置下载按钮的显示文字
        setDownLoadInfo();
    }

    /**
     * 获取准备要上传的订单数量
     */
    private void getOrderNums() {
        String sql = getString(R.string.select_offline_total_order_nums);
        // The label is built as HTML so the count sits inside a font tag. For example, 3 pending
        // orders wrap 3 in that tag, and 0 wraps the literal 0.
        orderNums = new OfflineOrderDbManager().getOffLineOrderDitalNims(sql);
        String uploadString = "";

        if(orderNums == 0){
            // With nothing pending there is nothing to discard, so the discard label is hidden.
            tvCancleOrder.setVisibility(View.GONE);
            uploadString = "上传订单(" + "<font color='#0096FF'>" + "0" + "</font>"+")";
        }else {
            tvCancleOrder.setVisibility(View.VISIBLE);
            uploadString = "上传订单(" + "<font color='#0096FF'>" + orderNums + "</font>"+")";
        }

        tvUploadorderNums.setText(Html.fromHtml(uploadString));
    }

    @OnClick({R.id.ll_title_back, R.id.rl_chose_area_offline, R.id.rl_download_info_offline,
                R.id.rl_makeorder_offline, R.id.tv_cancle_order,R.id.rl_uploadorder_offline})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
               finish();
                break;
            case R.id.rl_chose_area_offline:
                // Changing the region while orders are pending is refused, because a new region
                // triggers clearOfflinetableAllData in the region event.
                if(orderNums > 0){
                    T.showShort("您还有订单未上传");
                }else {
                    startActivity(new Intent(this, ProvinceDialogActivity.class));
                }
                break;
            case R.id.rl_download_info_offline:

                // Checks run in this order: network, then a chosen area, then no pending orders.
                // The download to the helper starts only when all three pass.
                if(NetUtils.isNetworkAvailable(this)){
                    //下载商品信息之前先判断选择了所在地域(areaId为0时说明没有选择地域)
                    if (areaId == 0){
                        T.showShort("请选择所在区域");
                    }else {
                        if(orderNums > 0){
                            T.showShort("您还有订单未上传");
                        }else {
                            offlineOrderHelper.downloadGoodsInfoAndUsers(this,areaId,tvOfflineDown);
                        }
                    }
                }else {
                    T.showTextToast("网络不可用，请先连接网络");
                }

                break;
            case R.id.rl_makeorder_offline: //点击下单跳转到订单列表
                startActivity(new Intent(this, OfflineOrderListActivity.class));
                break;
            case R.id.tv_cancle_order:
                // Only shows a confirmation dialog tagged giveupOrder; this method deletes nothing
                // itself.
                new OldCommonDialogFragment("放弃订单","该操作将删除所有未上传的订单数据",true,"否","是","放弃订单",null).show(getFragmentManager(),"giveupOrder");
                break;

        }
    }

    private void setDownLoadInfo() {

        int goodsSUm = offlineOrderHelper.searchGoodsTableSize();
        int vendorSUm = offlineOrderHelper.searchVendorTableSize();
        // The second label text appears only when both the goods table and the vendor table hold
        // rows. If either table is empty, the first text stays.
        if (goodsSUm > 0 && vendorSUm > 0) {
            tvOfflineDown.setText(R.string.string_dowloadinfo2_offline);
        } else {
            tvOfflineDown.setText(R.string.string_dowloadinfo_offline);
        }
    }

    @Subscribe
    public void getProvinceInfoEvent(EventBusBean bean) {

        if (bean != null && bean.getCode() == EventBusBean.EVENT_BUS_PROVINCE_INFO) {
            provinceInfo = bean.getProvinceBean().getProviceName() +
                    bean.getProvinceBean().getCityName() +
                    bean.getProvinceBean().getAreaName();
            provinceId = bean.getProvinceBean().getProvinceId();
            cityId = bean.getProvinceBean().getCityId();
            areaId = bean.getProvinceBean().getAreaId();
            // The area id and label are saved before the empty check, so an empty label is still
            // persisted.
            SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(this);
            //每次选择地区时保存区域id
            preferencesUtil.saveOfflineAreaId(areaId);
            //每次选择区域时保存区域信息到sp中
            preferencesUtil.saveOfflineAreaInfo(provinceInfo);
            // An empty label resets the text to the prompt and keeps the offline tables. A
            // non-empty label clears all offline tables and recomputes the download label from the
            // cleared tables.
            if (TextUtils.isEmpty(provinceInfo)) {
                tvChoseareaOffline.setText(R.string.string_area_chose_offline);
            } else {
                tvChoseareaOffline.setText(provinceInfo);
                offlineOrderHelper.clearOfflinetableAllData();
                setDownLoadInfo();
            }
        }
        // Posted by the order list's back control; this recounts pending orders and refreshes the
        // upload and discard labels.
        if (bean != null && bean.getCode() == EventBusBean.EVENT_BUS_UPDATE_ORDER_NUM) {
            //更新准备要上传的订单数量
            getOrderNums();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only here means events still arrive while this screen sits under the order
        // list, so count and region updates apply before it is shown again.
        EventBus.getDefault().unregister(this);
        // Unbinding after unregistering keeps the event handlers, which write to these views, from
        // running on cleared fields.
        ButterKnife.unbind(this);
    }
}
