/*
 * Car-sale order confirmation. It receives the chosen cart as a serialized list under "submitKey",
 * shows its lines and totals, optionally lets the seller lower the amount received, and posts the
 * order. onCreate obtains DbUtils, injects the views and sets up the list before initData fills
 * it, because setBottomView reads list and sets totalPrice, which submitOrder and the price dialog
 * both rely on. oAmount starts equal to totalPrice and is replaced only when the price dialog
 * accepts a value. On a successful response the stored cart rows for the current user and shop are
 * deleted and PaymentActivity takes over with the new bill number.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.CarSellOrderAdapter;
import com.welribex.app.afieldserviceoa.bean.CarSellGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.DbCarSell;
import com.welribex.app.afieldserviceoa.bean.mall.UnitInfo;
import com.welribex.app.afieldserviceoa.bean.requestBean.CarSellSubInfo;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.BlueToothUtils;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.view_carsell_submit)
public class CarSellSubmitActivity extends BaseActivity {
    /**
     * Sent as the paymentKey extra to PaymentActivity after a successful submit.
     */
    public static final String CARSELL_FLG = "carsellFlg";
    @ViewInject(R.id.rcleView)
    private RecyclerView rcleView;
    @ViewInject(R.id.tv_change_price)
    private TextView tvChangePrice;
    private DbUtils dbUtils;
    @ViewInject(R.id.tv_goods_num)
    private TextView tvGoodsNum;
    @ViewInject(R.id.tv_goods_price)
    private TextView tvGoodsPrice;
    @ViewInject(R.id.chkPay)
    private CheckBox chkPay;
    private BlueToothUtils blueToothUtils;
    /**
     * Two-decimal string of the cart total, set by setBottomView; it is sent as amount and used as
     * the ceiling in the price dialog.
     */
    private String totalPrice;

    private CarSellOrderAdapter mAdapter;
    private List<CarSellGoodsInfo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        dbUtils = DbQpwa.instance().db(this);
        blueToothUtils = BlueToothUtils.getDefaultService(this);
        initView();
        initData();
    }

    public void initData() {
        // The extra must hold a list, because setBottomView iterates it without a null check.
        list= (List<CarSellGoodsInfo>) getIntent().getSerializableExtra("submitKey");
        mAdapter.setList(list);
        setBottomView();
    }

    public void initView() {
        initTop();
        rcleView.setHasFixedSize(true);
        rcleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rcleView.setLayoutManager(mLayoutManager);
        mAdapter = new CarSellOrderAdapter(this);
        rcleView.setAdapter(mAdapter);
        // The pay box starts checked, so submitOrder sends paynote "1" unless the user unticks it.
        chkPay.setChecked(true);
    }

    public void initTop() {
        LayoutTop mLayoutTop = new LayoutTop(this);
        mLayoutTop.setTitle(getString(R.string.carsell_order));
        mLayoutTop.setImageleftButton(R.mipmap.icon_back_black);
        mLayoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
              finish();
            }
        });
    }

    public void setBottomView() {
        // Sums price times quantity over every unit of every goods line using BigDecimal, then
        // formats the result to two decimals. Example: units at 2.5 x 3 and 1.2 x 2 give num 5 and
        // a total of 7.5 + 2.4 = 9.90, shown as "(5)" and "￥9.90".
        BigDecimal big = new BigDecimal(0);
        int num = 0;
        for (CarSellGoodsInfo goodsInfo : list) {
            for (UnitInfo info : goodsInfo.uList) {
                num += info.num;
                BigDecimal bPrice = new BigDecimal(info.price);
                BigDecimal bNum = new BigDecimal(info.num);
                big = big.add(bPrice.multiply(bNum));
            }
        }
        totalPrice = String.format("%1$.2f", big.doubleValue());
        // Resets the received amount to the full total, so the oamount parameter is left out of
        // the request until the dialog changes it.
        oAmount=totalPrice;
        tvGoodsNum.setText(String.format("(%s)", num + ""));
        tvGoodsPrice.setText(String.format("￥%1$.2f", big.doubleValue()));
        tvChangePrice.setText(String.format("￥%1$.2f", big.doubleValue()));
    }

    /**
     * Confirmation dialog: its positive button runs submitOrder and its negative button only
     * dismisses the dialog.
     */
    public void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提交确认")
                .setIcon(R.mipmap.luncher_icon)
                .setMessage("提交订单后将不可修改，是否提交订单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitOrder();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }
    @OnClick(R.id.tv_submit_order)
    public void onSubmitClick(View v) {
        submitOrder();
    }

    @OnClick(R.id.btnChange)
    public void onChangeClick(View v) {
        // Passes the computed total as the ceiling for the amount the seller may enter.
        showPriceChangeDialog(tvChangePrice, totalPrice);
    }

    public void showPriceChangeDialog(final TextView textView, final String listPrice) {
        // textView and listPrice are final so the listeners below can use the tvChangePrice view
        // and the total captured when the dialog opens.
        final Dialog pd = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_sub_price, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final EditText edtTxtPrice = (EditText) view.findViewById(R.id.edtTxt_price);
        final TextView tvListPrice = (TextView) view.findViewById(R.id.tv_list_price);
        tvListPrice.setText(String.format("￥%s", listPrice));
        final Button button_ok = (Button) view.findViewById(R.id.button_ok);
        Button button_cancel = (Button) view.findViewById(R.id.button_cancel);
        edtTxtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int arg1, int arg2,
                                      int arg3) {
                // OK is enabled only for non-empty text that StringUtils.isPrice accepts;
                // otherwise it is disabled and greyed.
                if (TextUtils.isEmpty(sequence)) {
                    button_ok.setTextColor(getResources().getColor(R.color.color_black_tv));
                    button_ok.setEnabled(false);
                } else {
                    if (StringUtils.isPrice(sequence.toString())) {
                        button_ok.setEnabled(true);
                        button_ok.setTextColor(getResources().getColor(R.color.product_cate_white));
                    } else {
                        button_ok.setEnabled(false);
                        button_ok.setTextColor(getResources().getColor(R.color.color_black_tv));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        button_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String sPrice = edtTxtPrice.getText().toString().trim();
                double price = 0.0;
                // Empty text falls back to 0.0 instead of failing in parseDouble.
                if (sPrice != null && !TextUtils.isEmpty(sPrice)) {
                    price = Double.parseDouble(edtTxtPrice.getText().toString()
                            .trim());
                }
                // Accepts only amounts not above the list total. With a total of 9.90, entering 8
                // sets oAmount to "8.0" and shows "￥  8.00", while entering 10 keeps the dialog
                // open and shows a toast.
                if (Double.parseDouble(listPrice) >= price) {
                    oAmount = price + "";
                    textView.setText(String.format("￥  %1$.2f", price));
                    pd.cancel();
                } else {
                    T.showShort("实收超出商品总价,如有需要,请修改商品单价");
                }
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pd.cancel();
            }
        });
        pd.setContentView(view);
        pd.show();
    }

    private String oAmount;

    public void submitOrder() {
        // This local list shadows the field; this.list is the cart being read.
        List<CarSellSubInfo> list = new ArrayList<>();
        int num = 0;
        // Flattens each goods line into one CarSellSubInfo per unit entry, carrying unit price,
        // stkC and quantity as strings. Meanwhile it sums the total quantity that is sent as qty.
        for (CarSellGoodsInfo goodsInfo : this.list) {
            for (UnitInfo info : goodsInfo.uList) {
                num += info.num;
                CarSellSubInfo carSellSubInfo = new CarSellSubInfo();
                carSellSubInfo.netprice = info.price + "";
                carSellSubInfo.stkc = info.stkC;
                carSellSubInfo.uomqty = info.num + "";
                list.add(carSellSubInfo);
            }
        }
        String payNote;
        if (chkPay.isChecked()) {
            payNote = "1";
        } else {
            payNote = "0";
        }
        // The items travel as one JSON string built by JSONUtils.parser2json.
        submit(num + "", totalPrice, JSONUtils.parser2json(list), payNote,oAmount);
    }

    /**
     * Builds a submitTruck request whose para map carries user, vendor and shop identity read from
     * spUtil, plus the order totals and items, and posts it through HttpQpwa.
     */
    private void submit(String qty, String amount, String carts, String payNote,String oAmount) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "submitTruck");
        info.addString("type", "truck");
        Map<String, String> params = new HashMap<>();
        params.put("username", spUtil.getUserName());
        params.put("spname", spUtil.getNikeName());
        params.put("userno", spUtil.getUserId());
        params.put("vendorcode", spUtil.getVendorCode());
        params.put("vname", spUtil.getVendorName());
        params.put("vusername", spUtil.getVendorUserName());
        params.put("shopno", spUtil.getShopId());
        params.put("shopname", spUtil.getShopUserName());
        params.put("qty", qty);
        params.put("amount", amount);
        // oamount is sent only when the received amount differs, as a string, from totalPrice.
        if(!totalPrice.equals(oAmount)){
            params.put("oamount", oAmount);
        }
        params.put("carts", carts);
        // submitOrder always passes "1" or "0", so paynote is present for calls from there.
        if (payNote != null && !TextUtils.isEmpty(payNote)) {
            params.put("paynote", payNote);
        }
        info.addString("para", params);

        new HttpQpwa<String>(this).sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                // Only a 200 code with a body is handled as success; anything else shows the
                // server message.
                if (200 == code && null != result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        String pkno = null;
                        String amount = null;
                        // PK_NO and AMOUNT are optional in the response; a missing key leaves the
                        // value null, and that null is passed on.
                        if (obj.has("PK_NO"))
                            pkno = obj.getString("PK_NO");
                        if (obj.has("AMOUNT"))
                            amount = obj.getString("AMOUNT");

                        // The saved cart for this user and shop is cleared only after the server
                        // accepted the order, so a failed submit keeps it.
                        dbUtils.delete(DbCarSell.class,
                                WhereBuilder.b("userId", "=", spUtil.getUserId()).and("shopId", "=", spUtil.getShopId()));
                        CommonRequest.getPosAndUpload(getApplication(), "S", pkno);
                        Intent intent = new Intent(CarSellSubmitActivity.this, PaymentActivity.class);
                        intent.putExtra("paymentKey", CARSELL_FLG);
                        intent.putExtra("ids", pkno);
                        intent.putExtra("amount", amount);
                        startActivity(intent);
                        // RESULT_OK tells the caller the order went through before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    T.showShort(msg);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Log.e("errorcode=" + errorCode + " msssage=" + message);
                // Error code 40004 is reported as a network problem; every other code is reported
                // as a server problem.
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }
}
