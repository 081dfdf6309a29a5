/*
 * Lets the user pick a payment method and a delivery method for an order and returns the choice to
 * the caller. The candidate PaymentInfo list arrives in the "pay" extra. Switching the payment
 * radio buttons swaps the field info for the matching entry and shows only the delivery options
 * that method allows; switching delivery writes the delivery label and code into that same entry.
 * For self pickup, choosing an area through AreaActivity triggers a server request for that area's
 * pickup points; the first point is preselected and all of them are offered in a dialog built on
 * first use. OK returns info as "payInfo" with RESULT_OK, but refuses self pickup while no pickup
 * point is set.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.SelfCollectsDialogAdapter;
import com.welribex.app.afieldserviceoa.bean.AreaInfo;
import com.welribex.app.afieldserviceoa.bean.mall.PaymentInfo;
import com.welribex.app.afieldserviceoa.bean.mall.SelfcollectInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单，配送，支付方式
 */
@ContentView(R.layout.view_paymentmodel)
public class PaymentModelactivity extends BaseActivity {
    @ViewInject(R.id.group_paytype)
    private RadioGroup payGroup;//支付方式
    @ViewInject(R.id.group_dispatchtype)
    private RadioGroup dispatchGroup;//配送方式
    @ViewInject(R.id.dispatch_def)
    private RadioButton dispatchDef;//默认配送，配送方式
    @ViewInject(R.id.dispatch_self)
    private RadioButton dispatchSelf;//上门自提，配送方式

    @ViewInject(R.id.remark)
    private TextView remark;//备注，选中的支付方式描述信息

    @ViewInject(R.id.selected_area)
    private TextView selectedArea;//所在地区

    @ViewInject(R.id.selected_self_address)
    private TextView selfAddress;//自提点地址
    @ViewInject(R.id.self_layout)
    private LinearLayout selfLayout;//自提点地址

    /**
     * Entries are matched by stmCode in getPayment; the list itself is not modified, but its
     * entries are, since info points into it.
     */
    private ArrayList<PaymentInfo> payment;//备选支付方式
    /**
     * Assigned only from getPayment, so it is either an entry of payment or null when no entry
     * matched the chosen code; its dispatch, delivery and selfcollect fields are filled in here,
     * and the whole object is returned to the caller.
     */
    private PaymentInfo info;//选中的支付方式

    /**
     * Created together with adapter in initSelfcollectsDialog the first time pickup points arrive,
     * so a non-null adapter means a dialog exists.
     */
    private Dialog dialog;
    private RecyclerView dialogSelfCollects;
    private SelfCollectsDialogAdapter adapter;
    private HttpQpwa httpQpwa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        httpQpwa = new HttpQpwa(this);
        LayoutTop topView = new LayoutTop(this);
        topView.setImageleftButton(R.mipmap.icon_back_black);
        topView.setTitle(R.string.paymodel_title);
        topView.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        initData();
    }

    /**
     * Payment is selected before dispatch because switchDispatch writes into info, which must
     * already point at the offline entry. switchDispatch is also called directly, so the default
     * delivery fields are written even if checking the button raises no checked-change callback.
     */
    private void initData() {
        payment = (ArrayList<PaymentInfo>) getIntent().getSerializableExtra("pay");
        switchPayment(R.id.radio_pay_offline);
        switchDispatch(R.id.dispatch_def);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one onClickArea uses when it starts AreaActivity.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            AreaInfo areaInfo = (AreaInfo) data.getSerializableExtra("area");
            if (areaInfo != null) {
                selectedArea.setText(areaInfo.address);
                if (adapter != null) {
                    // The old area's points are cleared so that the new request's list is not
                    // appended to them.
                    adapter.clear();
                }
                // Dropping the previous pickup point means OK is refused for self pickup until the
                // new area's request preselects one.
                info.selfcollect = null;
                requestPayMment(String.valueOf(areaInfo.areaId));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.bt_ok)
    public void onClickOk(View view) {
        // Only the self pickup method requires a pickup point; the online and cash-on-delivery
        // methods return without one.
        if (PaymentInfo.STMCODE_SELF.equals(info.stmCode)) {
            if (TextUtils.isEmpty(info.selfcollect)) {
                //自提
                Toast.makeText(this, "请选择自提点信息", Toast.LENGTH_LONG).show();
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("payInfo", info);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.selected_area)
    public void onClickArea(View view) {
        startActivityForResult(new Intent(this, AreaActivity.class), 1);
    }

    @OnClick(R.id.selected_self_address)
    public void onClickSelfAddress(View view) {
        // The dialog opens only after a request has returned at least one pickup point; before
        // that, tapping the address does nothing.
        if (adapter != null && adapter.getItemCount() > 0) {
            dialog.show();
        }
    }

    @OnRadioGroupCheckedChange(R.id.group_paytype)
    public void onCheckChangePay(RadioGroup group, int checkedId) {
        switchPayment(checkedId);
    }

    @OnRadioGroupCheckedChange(R.id.group_dispatchtype)
    public void onCheckChange(RadioGroup group, int checkedId) {
        switchDispatch(checkedId);
    }

    /**
     * L means seller delivery (the default) and S means buyer pickup; these codes and their labels
     * are written into the currently selected info. Ids other than the two buttons change nothing.
     */
    private void switchDispatch(int checkedId) {
        //L：卖家配送（默认）
        //S：买家自提（门）
        switch (checkedId) {
            case R.id.dispatch_def:
                info.dispatch = "默认配送";
                info.delivery = "L";
                break;
            case R.id.dispatch_self:
                info.dispatch = "上门自提";
                info.delivery = "S";
                break;
        }
    }

    /**
     * Each branch first replaces info and then adjusts the delivery buttons; checking a button may
     * raise onCheckChange, which then writes the delivery fields into the newly chosen entry.
     * Online and offline payment both allow only default delivery and hide the pickup area, while
     * self pickup allows only pickup and shows that area. Example: choosing radio_pay_self selects
     * the entry with STMCODE_SELF and checks dispatch_self, so its delivery becomes "S".
     */
    private void switchPayment(int checkedId) {
        switch (checkedId) {
            case R.id.radio_pay_online:
                info = getPayment(PaymentInfo.STMCODE_ONLINE);
                //在线支付
                dispatchDef.setVisibility(View.VISIBLE);
                dispatchDef.setChecked(true);
                dispatchSelf.setVisibility(View.GONE);
                dispatchSelf.setChecked(false);
                selfLayout.setVisibility(View.GONE);
                break;
            case R.id.radio_pay_offline:
                //货到付款
                info = getPayment(PaymentInfo.STMCODE_OFFLINE);
                dispatchDef.setVisibility(View.VISIBLE);
                dispatchDef.setChecked(true);
                dispatchSelf.setVisibility(View.GONE);
                dispatchSelf.setChecked(false);
                selfLayout.setVisibility(View.GONE);
                break;
            case R.id.radio_pay_self:
                //自提
                info = getPayment(PaymentInfo.STMCODE_SELF);
                dispatchDef.setVisibility(View.GONE);
                dispatchDef.setChecked(false);
                dispatchSelf.setVisibility(View.VISIBLE);
                dispatchSelf.setChecked(true);
                selfLayout.setVisibility(View.VISIBLE);

                break;
        }
        // The remark shows the description of whichever entry is now selected.
        remark.setText(info.description);
    }

    /**
     * Linear scan that returns the first entry with the given code, or null when none matches.
     */
    private PaymentInfo getPayment(String stmCode) {
        for (PaymentInfo p : payment) {
            if (stmCode.equals(p.stmCode)) {
                return p;
            }
        }
        return null;
    }

    /**
     * 设置自提点信息
     */
    private void setSelfcollectInfo(SelfcollectInfo collect) {
        Log.d("setSelfcollectInfo=" + collect.scName + "\n地址:" + collect.scAddress);
        selfAddress.setText(collect.scName + "\n地址:" + collect.scAddress);
        // pkNo is the value that onClickOk checks and the caller receives; the name and address
        // text is only for display.
        info.selfcollect = collect.pkNo;
    }

    /**
     * Builds the pickup point picker once; tapping an item makes it the selection and closes the
     * dialog.
     */
    private void initSelfcollectsDialog() {
        dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_selfcollects_dialog, null);
        dialogSelfCollects = (RecyclerView) view.findViewById(R.id.self_collects);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        dialogSelfCollects.setLayoutManager(manager);
        dialogSelfCollects.setHasFixedSize(true);
        dialogSelfCollects.setItemAnimator(new DefaultItemAnimator());
        adapter = new SelfCollectsDialogAdapter(this);
        dialogSelfCollects.setAdapter(adapter);
        dialogSelfCollects.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setSelfcollectInfo(adapter.getItem(position));
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
    }

    private void requestPayMment(String areaId) {
        // This local RequestInfo shadows the field info inside this method; the callbacks still
        // update the selected PaymentInfo through setSelfcollectInfo. The request carries oper
        // getSelfcollect, type common, and para holding the area id.
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getSelfcollect");
        info.addString("type", "common");
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("areaid", areaId);
        info.addString("para", paramMap);
        httpQpwa.sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String message, String arg) {
                // Only a 200 code with a body is parsed; any other reply, a JSON parse error or a
                // failed request shows the no-pickup-point message. A body without a selfcollects
                // key leaves the screen unchanged.
                if (200 == code && arg != null) {
                    try {
                        JSONObject data = new JSONObject(arg);
                        if (data.has("selfcollects")) {
                            List<SelfcollectInfo> sc = JSONUtils.fromJsonArray(data.getString("selfcollects"), new TypeToken<List<SelfcollectInfo>>() {
                            });
                            if (sc != null && sc.size() > 0) {
                                // The first point is preselected so OK can proceed without opening
                                // the dialog; for example, a list of three points sets the first
                                // point's pkNo and offers all three in the dialog.
                                setSelfcollectInfo(sc.get(0));
                                // The dialog and adapter are built only once and are reused for
                                // later areas.
                                if (dialog == null) {
                                    initSelfcollectsDialog();
                                }
                                adapter.addList(sc);
                            } else {
                                //没有自提点
                                selfAddress.setText("该地区没有自提点");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        //没有自提点
                        selfAddress.setText("该地区没有自提点");
                    }
                } else {
                    //没有自提点
                    selfAddress.setText("该地区没有自提点");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                //没有自提点
                selfAddress.setText("该地区没有自提点");
            }
        });
    }
}
