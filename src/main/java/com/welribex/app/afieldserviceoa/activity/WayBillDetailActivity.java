/*
 * Shows one transport order (waybill): it fetches the order's header and goods lines from the
 * server, then fills the sender, receiver, goods and title bar views, and moves the order through
 * its pickup and delivery states with a single button. The status button posts the current status,
 * and on success the detail is fetched again, so initView, initGoodsList and initTop re-run on
 * each refresh. One dialog serves both phone labels and dials, texts or copies whichever number
 * was tapped last. Repeat taps on the status button are throttled for 15 seconds per order through
 * the app-wide LegWorkApp.opers map.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.requestBean.WayBillDetailInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 运单详情
 */
@ContentView(R.layout.activity_waybill_detail_layout)
public class WayBillDetailActivity extends BaseActivity {

    /** 发货人姓名 */
    @ViewInject(R.id.ac_waybill_detail_line_man_name)
    private TextView mFromName;

    /** 发货人电话 */
    @ViewInject(R.id.ac_waybill_detail_tel)
    private TextView mFromTel;

    /** 发货人地址 */
    @ViewInject(R.id.ac_waybill_detail_from_ad_content)
    private TextView mFromAd;

    /** 收货人姓名 */
    @ViewInject(R.id.ac_waybill_detail_line_man_name_to)
    private TextView mToName;

    /** 收货人电话 */
    @ViewInject(R.id.ac_waybill_detail_tel_to)
    private TextView mToTel;

    /** 收货人地址 */
    @ViewInject(R.id.ac_waybill_detail_to_ad_content)
    private TextView mToAd;

    /** 状态按钮 */
    @ViewInject(R.id.ac_waybill_detail_btn)
    private TextView mBtn;

    /** 状态按钮布局 */
    @ViewInject(R.id.ac_waybill_detail_btn_rl)
    private RelativeLayout mBtnRl;

    /** 物品总数 */
    @ViewInject(R.id.ac_waybill_detail_goods_number)
    private TextView mGoodsNumber;

    /** 物品布局 */
    @ViewInject(R.id.ac_waybill_detail_goods_container)
    private LinearLayout mGoodsContainer;

    /**
     * 拨打和发送信息对话框
     */
    private Dialog mDialog;

    /**
     * 拨打电话号码
     */
    private String mCallMoblie;
    /**
     * Read from the "pkno" extra in onCreate and sent unchanged with every status update; the
     * detail request does not include it.
     */
    private String pkno;


    private boolean isCanClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // This order number is the key for the first fetch; after a status update, the transNo is
        // passed back into getDetail instead.
        String orderNo = getIntent().getStringExtra("ORDER_NO");
        pkno = getIntent().getStringExtra("pkno");
        getDetail(orderNo);
        // The dialog is built once and reused; the phone listeners below only set mCallMoblie and
        // show it, so initDialog must run before any tap.
        initDialog();
        mFromTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the label text exactly as displayed, including the parentheses initView
                // wraps around it; the dialog actions read this field when they are tapped, not
                // when the dialog opens.
                mCallMoblie = mFromTel.getText().toString();
                mDialog.show();
                // Runs after show() on every open and reads the display size again each time.
                setDialogLayout();
            }
        });
        mToTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallMoblie = mToTel.getText().toString();
                mDialog.show();
                setDialogLayout();
            }
        });
    }


    private void setDialogLayout() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // For example, a display 1080 px wide gives a dialog 980 px wide; the gravity pins it to
        // the bottom edge.
        lp.width = display.getWidth() - 100; //设置宽度
        lp.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(lp);
    }


    /**
     * 初始化dialog
     */
    private void initDialog() {
        mDialog = new Dialog(this, R.style.WayBillDialogTheme);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        // Inflated with no parent, so the dialog's content is this standalone layout.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_way_bill_dialog, null);
        TextView mCallPhone = (TextView) view.findViewById(R.id.dialog_call_phone_tv);
        TextView mCallMsg = (TextView) view.findViewById(R.id.dialog_call_msg_tv);
        TextView mCopy = (TextView) view.findViewById(R.id.dialog_copy_tv);
        TextView mCancel = (TextView) view.findViewById(R.id.dialog_cancel_tv);

        mDialog.setContentView(view);

        mCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转系统拨打电话界面
                Uri uri = Uri.parse("tel:" + mCallMoblie);
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        });
        mCallMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("smsto:" + mCallMoblie);
                // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number.
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);
            }
        });
        mCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Only leading and trailing whitespace is trimmed; otherwise the copied text is
                // the label text as shown.
                cmb.setText(mCallMoblie.trim());
                T.showShort("复制成功");
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * 初始化VIEW数据
     */
    private void initView(final WayBillDetailInfo info) {
        // A null or empty name or phone number clears its label, so text from a previous refresh
        // does not remain; addresses are set directly.
        if (TextUtils.isEmpty(info.fromName)) {
            mFromName.setText("");
        } else {
            mFromName.setText(info.fromName);
        }
        mFromAd.setText(info.fromAd);
        if (TextUtils.isEmpty(info.fromTel)) {
            mFromTel.setText("");
        } else {
            // A non-empty number is wrapped in parentheses, e.g. a value 12345 is shown as
            // "(12345)".
            mFromTel.setText("(" + info.fromTel + ")");
        }
        if (TextUtils.isEmpty(info.toName)) {
            mToName.setText("");
        } else {
            mToName.setText(info.toName);
        }
        mToAd.setText(info.toAd);
        if (TextUtils.isEmpty(info.toTel)) {
            mToTel.setText("");
        } else {
            mToTel.setText("(" + info.toTel + ")");
        }


        // 状态显示
        if (info.transStatus.equals("WAITPICK")) {
            mBtnRl.setVisibility(View.VISIBLE);
            mBtn.setText("开始取货");
        } else if (info.transStatus.equals("PICKING")) {
            mBtnRl.setVisibility(View.VISIBLE);
            mBtn.setText("取货完成");
        } else if (info.transStatus.equals("WAITDELIVER")) {
            mBtnRl.setVisibility(View.VISIBLE);
            mBtn.setText("开始配送");
        } else if (info.transStatus.equals("DELIVERING")) {
            mBtnRl.setVisibility(View.VISIBLE);
            mBtn.setText("配送完成");
        } else {
            mBtnRl.setVisibility(View.GONE);
        }

        // 防误触
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!info.transStatus.equals("DELIVERED")) {
                    // opers holds per-order state keyed by transNo: no entry means never tapped,
                    // true means a request went out less than 15 s ago, false means that lock has
                    // expired. A first tap, or a tap after expiry, sends the update and locks
                    // again; a tap while locked only shows a toast. For example, taps at 0 s and 5
                    // s send one request, and a tap at 16 s sends another.
                    if (LegWorkApp.opers.get(info.transNo) == null) {
                        onUpdateStatus(info.transStatus, info.transNo);
                        LegWorkApp.opers.put(info.transNo, true);
                        // The timer fires on an io thread and only sets the flag back to false; it
                        // touches no views.
                        Observable
                                .timer(15, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io()).
                                subscribe(aLong -> {
                                    Boolean isBtnClick = LegWorkApp.opers.put(info.transNo, false);
                                });
                    } else {
                        if (LegWorkApp.opers.get(info.transNo).booleanValue()) {
                            T.showShort("太快啦，请稍后再进行操作");
                        } else {
                            onUpdateStatus(info.transStatus, info.transNo);
                            LegWorkApp.opers.put(info.transNo, true);
                            Observable
                                    .timer(15, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io()).
                                    subscribe(aLong -> {
                                        Boolean isBtnClick = LegWorkApp.opers.put(info.transNo, false);
                                    });
                        }
                    }
                }

            }
        });
        // A new title bar is built on each refresh, so its title and navigation button use the
        // latest order data.
        initTop(info);
    }

    /**
     * 修改状态
     */
    private void onUpdateStatus(String status, final String no) {
        // The status sent is the one last loaded, not the next one; the button label only names
        // the next step. The parameter map adds the user id, order number and pkno.
        RequestInfo info = new RequestInfo();
        info.addString("oper", "updateStatus");
        info.addString("type", "transOrder");
        Map<String, String> param = new HashMap<>();
        param.put("userid", spUtil.getUserId());
        param.put("status", status);
        param.put("transNo", no);
        param.put("pkno", pkno);
        info.addString("para", param);

        new HttpQpwa<String>(this).sendPost(info, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onSuccess(int errorcode, String msssage, String data) {
                if (errorcode == 200) {
                    // On success the detail is reloaded, which redraws the status button and goods
                    // list; on an error the server message is only shown as a toast and the screen
                    // stays as it was.
                    getDetail(no);
                } else {
                    T.showShort(msssage);
                }
            }

            @Override
            public void onFailed(int errorcode, String msssage) {
                T.showShort(msssage);
            }

            @Override
            public void onDeviceInfo(DeviceInfo info) {

            }

            @Override
            public void onPageInfo(PaginationInfo info) {

            }
        });
    }

    /**
     * 获取运单详情
     */
    private void getDetail(String num) {
        // Only transNo is sent. In the response, the transOrderMas object becomes the header and
        // the transOrderItem array becomes the goods list, and each is handled only if present.
        final RequestInfo info = new RequestInfo();
        info.addString("oper", "getTransOrderDetail");
        info.addString("type", "transOrder");
        Map<String, String> param = new HashMap<>();
        param.put("transNo", num);
        info.addString("para", param);

        new HttpQpwa<String>(this).sendPost(info, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onSuccess(int errorcode, String msssage, String data) {
                // A non-200 code or null data is dropped silently here; only onFailed shows a
                // toast.
                if (errorcode == 200 && data != null) {
                    try {
                        JSONObject object = new JSONObject(data);
                        if (object.has("transOrderMas")) {
                            WayBillDetailInfo wayBillDetailInfo = new WayBillDetailInfo();
                            wayBillDetailInfo = JSONUtils.fromJson(object.getJSONObject("transOrderMas").toString(), WayBillDetailInfo.class);
                            initView(wayBillDetailInfo);
                        }
                        if (object.has("transOrderItem")) {
                            List<WayBillDetailInfo> list = JSONUtils.fromJsonArray(object.getJSONArray("transOrderItem").toString(), new TypeToken<List<WayBillDetailInfo>>() {
                            });
                            initGoodsList(list);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed, so the views keep whatever the previous
                        // load put there.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int errorcode, String msssage) {
                Log.e("errorcode=" + errorcode + " msssage=" + msssage);
                // Code 40004 shows the network error toast; every other failure code shows the
                // server error toast.
                if (40004 == errorcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

            @Override
            public void onDeviceInfo(DeviceInfo info) {

            }

            @Override
            public void onPageInfo(PaginationInfo info) {

            }
        });
    }

    /**
     * 初始化物品详情
     *
     * @param wayBillDetailInfoList 物品列表
     */
    private void initGoodsList(List<WayBillDetailInfo> wayBillDetailInfoList) {
        // For example, three items give the header "货品数 (3)".
        mGoodsNumber.setText("货品数" + " (" + wayBillDetailInfoList.size() + ")");
        // Cleared first so that a reload after a status update replaces the rows instead of
        // appending to them.
        mGoodsContainer.removeAllViews();
        for (WayBillDetailInfo goods : wayBillDetailInfoList) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_way_bill_goods_item_layout, null);
            TextView mGoodsNum = (TextView) view.findViewById(R.id.view_way_bill_goods_item_name_tv);
            TextView mCount = (TextView) view.findViewById(R.id.view_way_bill_goods_item_count_tv);
            mGoodsNum.setText(goods.stkName);
            // Quantity and unit are joined with no separator between them.
            mCount.setText(goods.qty + goods.uom);
            mGoodsContainer.addView(view);
        }
    }

    private void initTop(WayBillDetailInfo wayBillDetailInfo) {
        LayoutTop mLayoutTop = new LayoutTop(this);
        mLayoutTop.setTitle("运单号：" + wayBillDetailInfo.transNo);

        mLayoutTop.setImageleftButton(R.mipmap.icon_back);
        mLayoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // 导航按钮
        mLayoutTop.setImagerightButton(R.mipmap.bg_way_bill_detail_top_right_btn);
        mLayoutTop.setOnRightListener(new LayoutTop.OnRightListener() {
            @Override
            public void onClick() {
                // If any of the four coordinates is empty, the tap does nothing; otherwise each
                // string is parsed with Double.valueOf and passed in the extras that
                // WayBillMapNavActivity reads.
                if (TextUtils.isEmpty(wayBillDetailInfo.sendLogitude)
                        || TextUtils.isEmpty(wayBillDetailInfo.sendLatitude)
                        || TextUtils.isEmpty(wayBillDetailInfo.toLatitude)
                        || TextUtils.isEmpty(wayBillDetailInfo.toLongitude)) {
                } else {
                    Intent intent = new Intent(WayBillDetailActivity.this, WayBillMapNavActivity.class);
                    intent.putExtra("SENDER_LONGITUDE", Double.valueOf(wayBillDetailInfo.sendLogitude));
                    intent.putExtra("SENDER_LATITUDE", Double.valueOf(wayBillDetailInfo.sendLatitude));
                    intent.putExtra("RECEIVER_LATITUDE", Double.valueOf(wayBillDetailInfo.toLatitude));
                    intent.putExtra("RECEIVER_LONGITUDE", Double.valueOf(wayBillDetailInfo.toLongitude));
                    startActivity(intent);
                }
            }
        });
    }
}
