/*
 * Lets the user record a receiving difference for one goods line of a courier order: the received
 * quantity, a deduction amount, a difference type and a remark, which are posted to the server.
 * onCreate injects the views, then initData reads the goods list and parameters from the launching
 * Intent and starts loading the difference types, and initView fills the inputs and attaches the
 * text watchers. The mascode value "RTNOTE" and the delete-zero preference decide which inputs are
 * shown and which checks the OK button applies. An optional split converts the line to a smaller
 * unit and rescales the shared item, the ratio and the displayed quantities. On success, the
 * possibly modified list is returned to the caller as the result.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.PriceVarianceAdapter;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsItemInfo;
import com.welribex.app.afieldserviceoa.bean.PriceVarianceInfo;
import com.welribex.app.afieldserviceoa.bean.SplitGoodsZeroBean;
import com.welribex.app.afieldserviceoa.bean.requestBean.CourierGoodsSubmit;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.BigDecimalUtils;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.NoDoubleClickListener;
import com.welribex.app.afieldserviceoa.view.PopBottomMenu;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.view_courierorderconfirm)
public class PriceVarianceActivity extends BaseActivity {

    @ViewInject(R.id.button_ok)
    private Button button_ok;
    @ViewInject(R.id.button_cancel)
    private Button button_cancel;
    @ViewInject(R.id.type)
    private TextView type;
    @ViewInject(R.id.price)
    private EditText price;
    /**
     * Request holder shared by the type dialog, the OK handler and sendValidCode; its
     * rejectTypeCode starts as the item's stored diffTypeCode and changes when the user picks a
     * type.
     */
    private CourierGoodsSubmit submit;
    @ViewInject(R.id.num_minus)
    private TextView num_minus;
    @ViewInject(R.id.num_add)
    private TextView num_add;
    @ViewInject(R.id.num_con)
    private EditText num_con;
    @ViewInject(R.id.remark)
    private EditText remark;
    @ViewInject(R.id.tv_realget_uom)
    private TextView tv_realget_uom;
    @ViewInject(R.id.tv_alone_unit)
    private TextView tv_alone_unit;
    @ViewInject(R.id.num_alone_con)
    private EditText num_alone_con;
    @ViewInject(R.id.netprice_text)
    private TextView netprice_text;
    @ViewInject(R.id.ll_netprice_text)
    private LinearLayout ll_netprice_text;

    /**
     * Unit label for the loose (sub-unit) quantity, shown next to num_alone_con.
     */
    private String aloneUnit;
    private String masNo;
    /**
     * The whole goods list from the caller; only the element at position is edited, and the list
     * itself is sent back as the result.
     */
    private List<CourierGoodsItemInfo> list;
    private int position;
    private String realUnit;
    private CourierGoodsItemInfo itemGoodsInfo;
    /**
     * When equal to "RTNOTE" the loose-quantity inputs appear, the upper clamps in the watchers
     * are skipped, and the OK handler uses the total-quantity checks instead of the unit-price
     * check.
     */
    String mascode;
    private String lc_rate;
    private PriceVarianceAdapter varianceAdapter;
    private RecyclerView types;
    private List<PriceVarianceInfo> priceVarianceInfos;
    private SharedPreferencesUtil spUtil;
    /**
     * Loose units per whole unit; used for the loose-quantity cap and the total-quantity check,
     * and replaced with the split unit's base number after a successful split.
     */
    private int changeRatio;
    private int uom_qty;
    /**
     * Loose quantity on the order, added to goodsNum × changeRatio to give the ordered total.
     */
    private int aloneNum;
    /**
     * Stock code queried for split options; it is overwritten with the chosen option's code as
     * soon as the user taps it.
     */
    private String stkc;
    private PopBottomMenu popBottomMenu;
    @ViewInject(R.id.line_bottom)
    private View line_bottom;
    @ViewInject(R.id.tv_changeoffline_diff)
    private TextView tvChangeOfflineDiff;
    /**
     * Split options from the last successful lookup; initPopWindow shows this list, so it must be
     * filled first.
     */
    private List<SplitGoodsZeroBean> splitGoodsZeroBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before initData, which writes straight into the injected views.
        ViewUtils.inject(this);
        spUtil = SharedPreferencesUtil.getInstance(this);
        // initData has to run first because initView reads list and position, which initData
        // assigns from the Intent.
        initData();
        initView();
    }

    public void initView() {
        LayoutTop top = new LayoutTop(this);
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        top.setTitle("修改订单差异");
        // An empty or "N" delete-zero setting hides the deduction-amount row; that row's
        // visibility later decides which RTNOTE branch onButtonOkClick takes.
        if (spUtil.getDelZero().equals("N") || spUtil.getDelZero().equals("")) {
            ll_price_diff.setVisibility(View.GONE);
            ll_netprice_text.setVisibility(View.GONE);
        } else {
            ll_price_diff.setVisibility(View.VISIBLE);
            ll_netprice_text.setVisibility(View.VISIBLE);
        }
        // This shared element is edited in place by the split flow, so those changes reach the
        // caller through the returned list.
        itemGoodsInfo = list.get(position);
        if (!TextUtils.isEmpty(itemGoodsInfo.diffMiscAmt)) {
            price.setText(itemGoodsInfo.diffMiscAmt);
        }
        // The received quantity comes from sjQty if present, otherwise from the ordered qyt1,
        // otherwise 0. The watchers are added only after this text is set, so the prefilled value
        // is not clamped.
        if (TextUtils.isEmpty(itemGoodsInfo.sjQty)) {
            if (TextUtils.isEmpty(itemGoodsInfo.qyt1)) {
                num_con.setText("" + (0));
            } else {
                num_con.setText(itemGoodsInfo.qyt1);
            }
        } else {
            num_con.setText(itemGoodsInfo.sjQty);
        }
        remark.setText(TextUtils.isEmpty(itemGoodsInfo.diffRemark) ? "" : itemGoodsInfo.diffRemark);
        // Keeps the received whole quantity between 0 and qyt1. Calling setText inside the watcher
        // fires it again with the corrected value, which then passes.
        num_con.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    int num = Integer.parseInt(num_con.getText().toString());
                    if (num < 0) {
                        num_con.setText("0");
                    }
                    if (!mascode.equals("RTNOTE")) {
                        // The upper bound applies only outside RTNOTE; for example, with qyt1 "5",
                        // typing 7 resets the field to 5.
                        if (!TextUtils.isEmpty(itemGoodsInfo.qyt1) && num > Integer.parseInt(itemGoodsInfo.qyt1)) {
                            num_con.setText(itemGoodsInfo.qyt1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        num_alone_con.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    int num_alone = Integer.parseInt(num_alone_con.getText().toString());
                    // The loose quantity must stay below one whole unit; with changeRatio 12 the
                    // cap is 11, and a ratio of 0 gives a cap of 0.
                    int num_alone_bt = changeRatio - 1;
                    if (num_alone_bt < 0) {
                        num_alone_bt = 0;
                    }
                    if (num_alone < 0) {
                        num_alone_con.setText("0");
                    }
                    // As with the whole quantity, RTNOTE documents skip the upper clamp, but a
                    // negative value is still reset to 0.
                    if (!mascode.equals("RTNOTE") && num_alone > num_alone_bt) {
                        num_alone_con.setText("" + num_alone_bt);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Looks up split options for the current stock code; a non-empty result opens the bottom
        // menu.
        tvChangeOfflineDiff.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getSplitZeroModles(stkc);
            }
        });
    }


    @ViewInject(R.id.ll_alone_edit)
    private LinearLayout ll_alone_edit;
    @ViewInject(R.id.ll_alone_tv)
    private LinearLayout ll_alone_tv;
    @ViewInject(R.id.ll_price_diff)
    private LinearLayout ll_price_diff;

    /**
     * Shows the description whose odrCode matches. Every entry is checked, so with duplicate codes
     * the last match wins, and with no match the label keeps its current text.
     */
    public void setTypeView(List<PriceVarianceInfo> priceVarianceInfos, String odrCode) {
        for (PriceVarianceInfo info : priceVarianceInfos) {
            if (!TextUtils.isEmpty(info.odrCode) && info.odrCode.equals(odrCode)) {
                type.setText(info.odrDesc);
            }
        }
    }

    public void initData() {

        Intent intent = getIntent();
        // The goods list arrives as a Serializable extra; position defaults to -1 when that extra
        // is absent.
        list = (List<CourierGoodsItemInfo>) intent.getSerializableExtra("CourierGoodsItemInfo");
        position = intent.getIntExtra("position", -1);
        lc_rate = intent.getStringExtra("keylctate");
        mascode = intent.getStringExtra("mascode");
        masNo = intent.getStringExtra("masno");
        aloneNum = intent.getIntExtra("aloneNum", 0);
        aloneUnit = intent.getStringExtra("aloneUnit");
        realUnit = intent.getStringExtra("realUnit");
        changeRatio = intent.getIntExtra("changeRatio", 0);
        uom_qty = intent.getIntExtra("keyuomkty", 0);
        stkc = intent.getStringExtra("stkc");

        tv_alone_unit.setText(aloneUnit);
        tv_realget_uom.setText(realUnit);
        submit = new CourierGoodsSubmit();
        // Starts with the item's existing type code, so pressing OK without opening the type
        // dialog keeps the previous type.
        submit.rejectTypeCode = list.get(position).diffTypeCode;
        varianceAdapter = new PriceVarianceAdapter();
        // The request is asynchronous; its callback reads itemGoodsInfo, which is assigned later
        // in initView.
        getVarianceTypes();
        String x = "不足一件或者其他原因请直接输入扣减金额(单价:" + list.get(position).netPrice + "元)";
        SpannableStringBuilder style = new SpannableStringBuilder(x);
        // Only the trailing "(单价:…元)" part is coloured red: the span starts at the length of the
        // fixed prefix and runs to the end of the string.
        style.setSpan(new ForegroundColorSpan(Color.RED), "不足一件或者其他原因请直接输入扣减金额".length(), x.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        netprice_text.setText(style);

        // For RTNOTE the loose field is prefilled from lc_rate when given, otherwise from
        // aloneNum, and it is shown only if the split-zero preference is on.
        if (mascode.equals("RTNOTE")) {
            if (lc_rate != null) {
                num_alone_con.setText("" + lc_rate);
            } else {
                num_alone_con.setText("" + aloneNum);
            }
            if (spUtil.getSplitZeroFlg()) {
                ll_alone_edit.setVisibility(View.VISIBLE);
                ll_alone_tv.setVisibility(View.VISIBLE);
            } else {
                ll_alone_edit.setVisibility(View.GONE);
                ll_alone_tv.setVisibility(View.GONE);
            }
        } else {
            ll_alone_edit.setVisibility(View.GONE);
            ll_alone_tv.setVisibility(View.GONE);
        }
    }

    public void showPriceVarianceTypeDialog() {
        final Dialog pd = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.shop_type_dialog, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("请选择订单差异类型");
        types = (RecyclerView) view.findViewById(R.id.shop_type);
        types.setHasFixedSize(true);
        types.setLayoutManager(new LinearLayoutManager(this));
        types.setAdapter(varianceAdapter);
        // Clicks index into priceVarianceInfos, which matches the adapter's list because both are
        // set from the same object in getVarianceTypes.
        types.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                PriceVarianceInfo info = priceVarianceInfos.get(position);
                type.setText(info.odrDesc);
                // Picking the appended "无" entry sets an empty type code, so the difference type
                // is cleared on submit.
                submit.rejectTypeCode = info.odrCode;
                pd.cancel();
            }
        });
        pd.setContentView(view);
        pd.show();
    }

    @OnClick(R.id.num_minus)
    public void onNumMinusClick(View view) {
        // The plus and minus buttons do no bounds checks; the text watchers clamp the new value,
        // so pressing minus at 0 writes "-1", which the watcher immediately resets to "0".
        if (!TextUtils.isEmpty(num_con.getText().toString())) {
            int i = Integer.parseInt(num_con.getText().toString());
            num_con.setText(String.valueOf(i - 1));
        }
    }

    @OnClick(R.id.num_add)
    public void onNumAddClick(View view) {
        if (!TextUtils.isEmpty(num_con.getText().toString())) {
            int i = Integer.parseInt(num_con.getText().toString());
            num_con.setText(String.valueOf(i + 1));
        }
    }

    @OnClick(R.id.num_alone_minus)
    public void onNumAloneMinusClick(View view) {
        if (!TextUtils.isEmpty(num_alone_con.getText().toString())) {
            int i = Integer.parseInt(num_alone_con.getText().toString());
            num_alone_con.setText(String.valueOf(i - 1));
        }
    }

    @OnClick(R.id.num_alone_add)
    public void onNumAloneAddClick(View view) {
        if (!TextUtils.isEmpty(num_alone_con.getText().toString())) {
            int ip = Integer.parseInt(num_alone_con.getText().toString());
            num_alone_con.setText(String.valueOf(ip + 1));
        }
    }

    //确定按钮
    @OnClick(R.id.button_ok)
    public void onButtonOkClick(View v) {
        // An empty amount counts as 0. rejectPrice is set from the double's string form (for
        // example "2.0"), and only the hidden-row RTNOTE branch replaces it.
        double money = 0d;
        if (!TextUtils.isEmpty(price.getText().toString())) {
            money = Double.parseDouble(price.getText().toString());
        }

        submit.pkNo = itemGoodsInfo.pkNo;
        submit.rejectPrice = money + "";
        submit.rejectType = type.getText().toString().trim();
        if (TextUtils.isEmpty(num_con.getText().toString())) {
            submit.confirmNum = "" + 0;
        } else {
            submit.confirmNum = num_con.getText().toString();
        }
        BigDecimal netPrice = new BigDecimal(itemGoodsInfo.netPrice);
        String str1 = num_con.getText().toString().trim();
        // Received total in loose units is whole × changeRatio + loose, computed with
        // BigDecimalUtils at scale 2. For example, 3 whole at ratio 12 plus 6 loose gives 42.
        double sj_Number = Double.valueOf(BigDecimalUtils.add(BigDecimalUtils.mul(str1, changeRatio + "", 2), num_alone_con.getText().toString().trim(), 2));
        BigDecimal qyt1 = new BigDecimal(itemGoodsInfo.goodsNum);
        BigDecimal qyt_1 = new BigDecimal(changeRatio);
        BigDecimal detach_qty = new BigDecimal(aloneNum);
        // Ordered total in loose units is goodsNum × changeRatio + aloneNum; for goodsNum 3, ratio
        // 12 and aloneNum 5 that is 41, so the 42 received above is rejected.
        double qyt1_total = qyt1.multiply(qyt_1).add(detach_qty).doubleValue();
        submit.rejectRemark = remark.getText().toString();
        if (!mascode.equals("RTNOTE")) {
            // Outside RTNOTE, a zero received quantity cannot carry a deduction, and the deduction
            // may not exceed one unit's netPrice.
            if ("0".equals(submit.confirmNum) && Double.parseDouble(submit.rejectPrice) > 0) {
                T.showShort("该商品实收数量为0不需要扣减金额");
                return;
            }
            if (money > netPrice.doubleValue()) {
                T.showShort("扣减金额不能大于单件金额");
                return;
            }
            sendValidCode(submit);
        } else {
            // The RTNOTE condition is always true here; this branch applies when the deduction row
            // is hidden by the delete-zero setting.
            if (mascode.equals("RTNOTE") && ll_price_diff.getVisibility() == View.GONE) {
                if (sj_Number > qyt1_total) {
                    T.showShort("实收数量超出下单数量");
                    return;
                }
                // With the amount input hidden, any nonzero received quantity re-sends the item's
                // stored diffMiscAmt, and receiving nothing sends "0".
                if (!num_con.getText().toString().trim().equals("0") || !num_alone_con.getText().toString().trim().equals("0")) {
                    submit.rejectPrice = itemGoodsInfo.diffMiscAmt;
                    sendValidCode(submit);
                } else {
                    submit.rejectPrice = "0";
                    sendValidCode(submit);
                }

            } else {
                if (sj_Number > qyt1_total) {
                    T.showShort("实收数量超出下单数量");
                    return;
                }

                // This branch uses model_num as the per-unit loose count, while the total check
                // above uses changeRatio; a split sets both to the same value.
                double qyt_2 = itemGoodsInfo.goodsNum;
                double netPrice_2 = Double.valueOf(itemGoodsInfo.netPrice);
                double detach_qty_2 = itemGoodsInfo.detach_qty;
                double model_num_2 = itemGoodsInfo.model_num;
                String sjNumberText = num_con.getText().toString().trim();
                String aloneSjNumText = num_alone_con.getText().toString().trim();
                double sjNumber2 = TextUtils.isEmpty(sjNumberText) ? 0d : Double.valueOf(sjNumberText); //实际收取件数
                double aloneSjNum2 = TextUtils.isEmpty(aloneSjNumText) ? 0d : Double.valueOf(aloneSjNumText); //实际收取散数
                // The cap expands to ordered value minus non-received value, which simplifies to
                // received whole × netPrice + received loose × villagePrice. For example, netPrice
                // 24 and model_num 12 give 2 per loose unit, so 2 whole and 3 loose allow at most
                // 54.
                double villagePrice = netPrice_2 / model_num_2; //散价
                double pCenterMax = qyt_2 * netPrice_2 + detach_qty_2 * villagePrice - ((qyt_2 - sjNumber2) * netPrice_2 + (detach_qty_2 - aloneSjNum2) * villagePrice);
                String rejectAmtText = price.getText().toString().trim();
                double rejectAmt = TextUtils.isEmpty(rejectAmtText) ? 0d : Double.valueOf(rejectAmtText);
                // An empty amount skips the cap; the message shows the cap rounded to two
                // decimals.
                if (!TextUtils.isEmpty(rejectAmtText) && (rejectAmt) > (pCenterMax)) {
                    T.showShort("补差金额不能大于" + String.format("%.2f", (pCenterMax)));
                    return;
                }
                sendValidCode(submit);
            }
        }
    }

    //取消按钮
    @OnClick(R.id.button_cancel)
    public void onButtonCancelClick(View v) {
        finish();
    }

    //订单类型
    @OnClick(R.id.type)
    public void onTypeClick(View v) {
        showPriceVarianceTypeDialog();
    }

    /**
     * The submit parameter hides the field of the same name, and callers pass that field.
     * detachqty is sent as the raw loose-field text, even when that row is hidden.
     */
    public void sendValidCode(CourierGoodsSubmit submit) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "setdiffremark");
        requestInfo.addString("type", "order");

        Map<String, String> para = new HashMap<>();
        para.put("pkno", submit.pkNo);
        para.put("qty", submit.confirmNum);
        para.put("diffmiscamt", submit.rejectPrice);
        para.put("odrcode", submit.rejectTypeCode);
        para.put("detachqty", num_alone_con.getText().toString());
        para.put("diffremark", submit.rejectRemark);
        // A null mascode is sent as an empty flag.
        para.put("flag", mascode == null ? "" : mascode);

        requestInfo.addString("para", para);

        final HttpQpwa<String> http = new HttpQpwa<String>(this);
        http.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errorId, String msg, String result) {
                // Only errorId 200 closes the screen. The same list, including any in-place split
                // edits to the item, is returned with RESULT_OK, and the server message is toasted
                // either way.
                if (errorId == 200) {
                    MobclickAgent.onEvent(PriceVarianceActivity.this,"xiugaichayi");
                    Intent mOIntent = new Intent();
                    mOIntent.putExtra("CourierGoodsItemInfo", (ArrayList<CourierGoodsItemInfo>) list);
                    setResult(Activity.RESULT_OK, mOIntent);
                    finish();
                    T.showShort(msg);
                } else {
                    T.showShort(msg);
                }
            }

            @Override
            public void onFailed(int errorId, String msg) {
                Log.e("errorcode=" + errorId + " msssage=" + msg);
                // Error 40004 shows the network error, and any other failure shows the server
                // error.
                if (40004 == errorId) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    public void getVarianceTypes() {

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getdiffreason");
        requestInfo.addString("type", "order");

        Map<String, String> para = new HashMap<>();

        requestInfo.addString("para", para);

        final HttpQpwa<String> http = new HttpQpwa<String>(this);
        http.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errorId, String msg, String result) {
                // The reasons are read from the "orderdiff" array; a response without that key
                // leaves the adapter and the label unchanged.
                if (errorId == 200 && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.has("orderdiff")) {
                            String array = object.getJSONArray("orderdiff").toString();
                            priceVarianceInfos = JSONUtils.fromJsonArray(array, new TypeToken<List<PriceVarianceInfo>>() {
                            });
                            if (priceVarianceInfos.size() == 0) {
                                type.setText("");
                            } else {
                                // A "无" entry with an empty code is appended as the last option so
                                // the user can clear the type; when the server list is empty no
                                // options are shown at all.
                                PriceVarianceInfo info = new PriceVarianceInfo();
                                info.odrDesc = "无";
                                info.odrCode = "";
                                priceVarianceInfos.add(info);

                                varianceAdapter.setList(priceVarianceInfos);
                                // The stored type code selects its label; without one the label is
                                // blanked, although submit.rejectTypeCode keeps whatever initData
                                // set.
                                if (!TextUtils.isEmpty(itemGoodsInfo.diffTypeCode)) {
                                    setTypeView(priceVarianceInfos, itemGoodsInfo.diffTypeCode);
                                } else {
                                    type.setText("");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    T.showShort(msg);
                }
            }

            @Override
            public void onFailed(int errorId, String msg) {
                Log.e("errorcode=" + errorId + " msssage=" + msg);
                if (40004 == errorId) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    private void getSplitZeroModles(final String stkCode) {
        RESTApiImpl.getSplitGoodsZero(stkCode, null).subscribe(
                array -> {
                    // A non-200 code, a null parse result and an empty list all show the same
                    // "cannot convert" toast; only a non-empty list opens the menu.
                    if (array.code == 200) {
                        try {
                            splitGoodsZeroBeanList = JSONUtils.fromJsonArray(array.jsonArray.toString(), new TypeToken<List<SplitGoodsZeroBean>>() {
                            });
                            if (splitGoodsZeroBeanList == null) {
                                T.showTextToast("此商品不可转换");
                                return;
                            }
                            if (splitGoodsZeroBeanList.size() == 0) {
                                T.showTextToast("此商品不可转换");
                                return;
                            }
                            initPopWindow();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        T.showTextToast("此商品不可转换");
                    }
                }, e -> T.showShort(R.string.error_net));
    }

    private void initPopWindow() {
        popBottomMenu = new PopBottomMenu(this);
        popBottomMenu.setOnPopItemClickListener(new PopBottomMenu.OnPopItemClickListener() {

            @Override
            public void cancleClickListener() {
                popBottomMenu.dissmiss();
            }

            @Override
            public void onItemClick(Object bean, int type) {
                // Only menu type 6 is handled, which matches the type passed to showPopWindow
                // below.
                if (type == 6) {
                    final SplitGoodsZeroBean splitGoodsZeroBean = (SplitGoodsZeroBean) bean;
                    // stkc is updated before the split request returns, so the next lookup uses
                    // the chosen code even if the split fails.
                    stkc = splitGoodsZeroBean.stkC;
                    RESTApiImpl.goodsSplit(itemGoodsInfo.goodsId, splitGoodsZeroBean.stkC, masNo, itemGoodsInfo.pkNo, PBUtil.getPD(PriceVarianceActivity.this)).subscribe(result -> {
                        if (result.getCode() == 200) {
                            // On success the item is rescaled by the option's ratio. For example,
                            // with ratio "12", goodsNum 3 becomes 36, netPrice "24" becomes
                            // "2.000000", and model_num and changeRatio both take baseNum.
                            itemGoodsInfo.goodsNum = Integer.parseInt(BigDecimalUtils.mul(String.valueOf(itemGoodsInfo.goodsNum), splitGoodsZeroBean.ratio, 0));
                            itemGoodsInfo.model_num = Integer.parseInt(splitGoodsZeroBean.baseNum);
                            changeRatio = itemGoodsInfo.model_num;
                            itemGoodsInfo.goodsId = splitGoodsZeroBean.stkC;
                            itemGoodsInfo.netPrice = BigDecimalUtils.div(itemGoodsInfo.netPrice, splitGoodsZeroBean.ratio, 6);
                            // qyt1 is scaled before num_con on purpose: setting num_con fires its
                            // watcher, which clamps to qyt1. For example, 2 received with qyt1 3
                            // becomes 24 against 36, but it would be cut to 3 if the order were
                            // reversed.
                            itemGoodsInfo.qyt1 = BigDecimalUtils.mul(itemGoodsInfo.qyt1, splitGoodsZeroBean.ratio, 0);
                            num_con.setText(BigDecimalUtils.mul(num_con.getText().toString(), splitGoodsZeroBean.ratio, 0));
                            tv_realget_uom.setText(splitGoodsZeroBean.uom);
                            double netPrice = Double.parseDouble(itemGoodsInfo.netPrice);
                            // The divided price keeps six decimals; the hint rounds it half-up to
                            // two, so "2.000000" shows as 2.00.
                            DecimalFormat format = new java.text.DecimalFormat("#0.00");
                            format.setRoundingMode(java.math.RoundingMode.HALF_UP);
                            String x = "不足一件或者其他原因请直接输入扣减金额(单价:" + format.format(netPrice) + "元)";
                            SpannableStringBuilder style = new SpannableStringBuilder(x);
                            style.setSpan(new ForegroundColorSpan(Color.RED), "不足一件或者其他原因请直接输入扣减金额".length(), x.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            netprice_text.setText(style);
                        }

                    }, e -> T.showShort(R.string.error_net));
                }
            }
        });
        // The menu is anchored to line_bottom and lists the options loaded by getSplitZeroModles.
        popBottomMenu.showPopWindow(line_bottom,
                splitGoodsZeroBeanList, 6);
    }
}
