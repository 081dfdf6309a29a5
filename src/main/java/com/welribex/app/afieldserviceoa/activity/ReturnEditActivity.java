/*
 * Edits one product line of a goods return: it reads the product and its context from the
 * launching Intent, lets the user set a whole-package count and a split-unit count, choose a
 * reason and override the refund amount, then posts a ReturnSubmit to the server. Quantity edits
 * from the text watchers and the +/- buttons update mNum and mAllNum, and setAllPrice turns them
 * into the amount kept in submit and shown in tvReturnPrice. Three server calls support this:
 * getReturnStkMaxPrice fetches the caps the price dialog enforces, getCause loads the reason list,
 * and submitReturn sends the request and closes the screen with RESULT_OK on code 200. onCreate
 * must create submit before initView, because initView already writes amounts into it.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.welribex.app.afieldserviceoa.adapter.ReturnEdtCauseAdapter;
import com.welribex.app.afieldserviceoa.bean.ReturnEditBuyGoodsInfoBean;
import com.welribex.app.afieldserviceoa.bean.ReturnGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.ReturnReasonInfo;
import com.welribex.app.afieldserviceoa.bean.requestBean.ReturnSubmit;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.DateUtils;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.view_return_new)
public class ReturnEditActivity extends BaseActivity {

    /**
     * Divider shown together with ll_splitzero: visible when the split-zero flag is on, hidden
     * when it is off or when modelNum is 1.
     */
    @ViewInject(R.id.view_splitzero)
    private View view_splitzero;
    /**
     * Last-purchase block: shown at once when the passed info has a nonzero orderNum, and shown
     * and overwritten whenever getBuyInfo gets code 200.
     */
    @ViewInject(R.id.returnedit_ll_lastbuy)
    private View mViewLastBuyInfo;
    @ViewInject(R.id.tv_date)
    private TextView tvDate; //购买日期

    @ViewInject(R.id.tv_order_pkno)
    private TextView tvOrderPkno; //订单号

    @ViewInject(R.id.tv_buy_num)
    private TextView tvBugNum; //购买数量

    @ViewInject(R.id.tv_net_price)
    private TextView tvNetPrice; //商品单价

    @ViewInject(R.id.tv_total_price)
    private TextView tvTotalPrice; //合计金额

    /**
     * Split-unit count. Its watcher clamps the value to modelNum - 1, so a split count never
     * reaches a full package.
     */
    @ViewInject(R.id.tv_num)
    private EditText tvNum;

    /**
     * Whole-package count; unlike tvNum it has no upper bound.
     */
    @ViewInject(R.id.tv_all_num)
    private EditText tvAllNum;
    @ViewInject(R.id.tv_all_uom)
    private TextView tvAllUom;

    @ViewInject(R.id.tv_uom)
    private TextView tvUom;

    @ViewInject(R.id.tv_return_suggestprice)
    private TextView tv_return_suggestprice;//建议退货金额

    /**
     * Refund amount. It is written by setAllPrice (total minus diffmisc) or by the price dialog,
     * and submit() sends its text as the amount.
     */
    @ViewInject(R.id.tv_return_price)
    private TextView tvReturnPrice;

    @ViewInject(R.id.tv_return_cause)
    private TextView tvReturnCause;

    @ViewInject(R.id.tv_price)
    private TextView tvPrice;

    @ViewInject(R.id.tv_price_all)
    private TextView tvPriceAll;

    @ViewInject(R.id.edit_remark)
    private EditText editRemark;
    @ViewInject(R.id.ll_splitzero)
    private LinearLayout ll_splitzero;

    /**
     * Must be present in the Intent under INFO_KEY; onCreate and initView read its fields directly
     * with no null check.
     */
    private ReturnGoodsInfo mReturnGoodsInfo;
    /**
     * Reason list from getCause; it stays null until that call succeeds, and onReturnClick reuses
     * it once it has entries.
     */
    private List<ReturnReasonInfo> infos;

    /**
     * Request object filled in over the screen's life: reason in onCreate, getCause or the reason
     * dialog, amount in setAllPrice, and every other field in submit().
     */
    private ReturnSubmit submit;

    /**
     * Read with acFlg.equals in onCreate, so the extra is required. "gooodsList" starts a new line
     * at zero; "returnBillFra" restores an existing line and sends its masNo.
     */
    private String acFlg;
    public static final String AC_FLG = "acFlg";
    /**
     * Passed through unchanged to submit.whc.
     */
    private String WHC;
    /**
     * Amount subtracted from the computed total before it is shown in tvReturnPrice; it defaults
     * to 0 when the extra is absent.
     */
    private double diffmisc;
    public static final String DIFF_MISC_AMT = "diffmiscamt";
    public static final String INFO_KEY = "productKey";
    public static final String INFO_WHC = "whcKey";
    /**
     * Values of the IS_FROM extra; initView compares isFrom against IS_EDIT to choose how
     * listAllPrice is computed for an existing line.
     */
    public static final String IS_ADD = "fromReturnGoodsListActivity";
    public static final String IS_FROM = "isaddoredit";
    public static final String IS_EDIT = "fromReturnBillFragment";
    private String isFrom;

    /**
     * Parsed mirrors of tvNum and tvAllNum, set to 0 when a field is empty; the price methods and
     * submit() read these instead of the text.
     */
    private int mNum, mAllNum;
    /**
     * Per-package cap from getReturnStkMaxPrice. While it is 0, onPriceClick fetches it again
     * instead of opening the dialog.
     */
    private double mMaxPrice;
    /**
     * Per-split-unit cap from the same response as mMaxPrice.
     */
    private double mStdPrice;
    /**
     * Two-decimal total shown as the original price in the price dialog and used as the cap when
     * the server cap is unusable. It is parsed with Double.parseDouble, so it must already be set
     * by setAllPrice or initView when those paths run.
     */
    private String listAllPrice;

    /**
     * When true, onPriceClick caps the refund at listAllPrice instead of at the server caps.
     */
    private boolean isCodFalse = false;

    /**
     * Reads the extras, starts a silent fetch of the caps, fills the views, then sets the reason
     * by mode. The listeners are added last, so the setText calls inside initView do not fire the
     * watchers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        Intent i = getIntent();
        acFlg = i.getStringExtra(AC_FLG);
        WHC = i.getStringExtra(INFO_WHC);
        diffmisc = i.getDoubleExtra(DIFF_MISC_AMT, 0);
        mReturnGoodsInfo = (ReturnGoodsInfo) i.getSerializableExtra(INFO_KEY);

        isFrom = i.getStringExtra(IS_FROM);

        submit = new ReturnSubmit();
        getReturnStkMaxPrice(mReturnGoodsInfo.stkC, false);

        initView();

        // A new line loads the reason list and preselects its first entry; an existing line keeps
        // its stored reason in submit.
        if (acFlg.equals("gooodsList")) {
            getCause(mReturnGoodsInfo.stkC, false);
        } else if (acFlg.equals("returnBillFra")) {
            submit.reason = mReturnGoodsInfo.reason;
        }
        addEdittextListener();
    }

    /**
     * Registers the two quantity watchers. tvAllNum reacts in afterTextChanged; tvNum reacts in
     * onTextChanged, so that it can rewrite its own text.
     */
    private void addEdittextListener() {
        tvAllNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String allnum = s.toString().trim();
                try {
                    if (!TextUtils.isEmpty(allnum)) {
                        // A value too large for int throws, is caught, and leaves mAllNum at its
                        // previous value.
                        mAllNum = Integer.parseInt(allnum);
                        setAllPrice(mAllNum, mNum);
                    } else {
                        mAllNum = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setAllPriceView();
            }

        });
        tvNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String num = s.toString().trim();
                try {
                    if (!TextUtils.isEmpty(num)) {
                        mNum = Integer.parseInt(num);
                        // Example with modelNum 12: typing 15 sets the text to "11". That setText
                        // re-enters this watcher with "11", which passes the check and sets mNum
                        // to 11, so the setAllPrice that follows already uses 11.
                        if (mNum > (mReturnGoodsInfo.modelNum - 1)) {
                            tvNum.setText("" + (mReturnGoodsInfo.modelNum - 1));
                            setAllPrice(mAllNum, mNum);
                        } else {
                            setAllPrice(mAllNum, mNum);
                        }
                    } else {
                        mNum = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setPriceView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fills the header, the last-purchase block, the unit labels and the quantities, computes
     * listAllPrice for an existing line, sets which views are visible, and finally starts
     * getBuyInfo.
     */
    public void initView() {
        initTop();

        if (mReturnGoodsInfo.orderNum != 0) {
            mViewLastBuyInfo.setVisibility(View.VISIBLE);
            tvDate.setText(String.format("购买日期：%s", mReturnGoodsInfo.masDate));
            tvOrderPkno.setText(String.format("订 单 号：%s", mReturnGoodsInfo.firstMasNo));
            tvBugNum.setText(String.format("购买数量：%s%s", mReturnGoodsInfo.orderNum, mReturnGoodsInfo.allUom));
            tvNetPrice.setText(String.format("商品单价：%s", mReturnGoodsInfo.allPrice));
            // Total of the last purchase, e.g. allPrice 12.5 × orderNum 4 gives "50.00".
            tvTotalPrice.setText(String.format("合计金额：%1$.2f", mReturnGoodsInfo.allPrice * mReturnGoodsInfo.orderNum));

        } else {
            mViewLastBuyInfo.setVisibility(View.GONE);
        }

        tv_return_suggestprice.setText("" + new java.text.DecimalFormat("#0.00").format(mReturnGoodsInfo.allPrice));

        tvAllUom.setText(mReturnGoodsInfo.allUom);
        tvUom.setText(mReturnGoodsInfo.uom);
        // A new line starts with both counts at 0, so submit.amount and tvReturnPrice begin at 0
        // minus diffmisc.
        if ("gooodsList".equals(acFlg)) {
            tvNum.setText("0");
            mNum = 0;
            tvAllNum.setText("0");
            mAllNum = 0;
            setAllPrice(mAllNum, mNum);
        } else {
            tvReturnCause.setText(mReturnGoodsInfo.reason);
            tvNum.setText("" + mReturnGoodsInfo.num);
            mNum = mReturnGoodsInfo.num;
            tvAllNum.setText("" + mReturnGoodsInfo.allNum);
            mAllNum = mReturnGoodsInfo.allNum;
            // The counts are parsed back from the text just written, then setAllPrice runs on the
            // restored values.
            String allnum = tvAllNum.getText().toString().trim();
            if (!TextUtils.isEmpty(allnum)) {
                mAllNum = Integer.parseInt(allnum);
                setAllPrice(mAllNum, mNum);
            } else {
                mAllNum = 0;
            }
            String num = tvNum.getText().toString().trim();
            if (!TextUtils.isEmpty(num)) {
                mNum = Integer.parseInt(num);
                setAllPrice(mAllNum, mNum);
            } else {
                mNum = 0;
            }
            setAllPrice(mAllNum, mNum);
            BigDecimal b_allnum1 = new BigDecimal(mReturnGoodsInfo.allNum);
            BigDecimal b_num1 = new BigDecimal(mReturnGoodsInfo.num);
            BigDecimal b_allprice1 = new BigDecimal(mReturnGoodsInfo.allPrice);
            BigDecimal b_price1 = new BigDecimal(mReturnGoodsInfo.price);
            BigDecimal b_listprice1 = new BigDecimal(mReturnGoodsInfo.listPrice);
            BigDecimal b_baseratio1 = new BigDecimal(mReturnGoodsInfo.baseRatio);
            //输入的退货大单位数量
            BigDecimal b_allprice2 = new BigDecimal(tvAllNum.getText().toString());
            //输入的退货拆零数量
            BigDecimal b_price2 = new BigDecimal(tvNum.getText().toString());

            // listPrice / baseRatio is the list price of one split unit. The int argument of
            // divide is a rounding mode (6 is ROUND_HALF_EVEN), and the quotient keeps the
            // dividend's scale. Example: whole count 2, listPrice 30, baseRatio 6, split count 3
            // gives 60 + 15 = 75. totalprice_saved uses the stored split count and totalprice uses
            // the entered one.
            BigDecimal totalprice_saved = b_allprice2.multiply(b_listprice1).add(b_num1.multiply(b_listprice1.divide(b_baseratio1, 6)));
            BigDecimal totalprice = b_allprice2.multiply(b_listprice1).add(b_price2.multiply(b_listprice1.divide(b_baseratio1, 6)));
            BigDecimal total_allprice = b_allnum1.multiply(b_allprice1).add(b_num1.multiply(b_price1));
            // This replaces the listAllPrice that setAllPrice just wrote. In edit mode the
            // list-price total is used, with the entered split count only when split-zero is on;
            // otherwise the bill total allNum × allPrice + num × price is used.
            if (isFrom.equals(IS_EDIT)) {
                if (spUtil.getSplitZeroFlg()) {
                    listAllPrice = String.format("%1$.2f", totalprice.doubleValue());
                } else {
                    listAllPrice = String.format("%1$.2f", totalprice_saved.doubleValue());
                }
            } else {
                listAllPrice = String.format("%1$.2f", total_allprice.doubleValue());
            }
        }
        // Refreshes both subtotal views from the text, since the watchers were not yet attached
        // when the text was set.
        setPriceView();
        setAllPriceView();
        editRemark.setText(mReturnGoodsInfo.remark);
        //隐藏软键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        editRemark.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if (spUtil.getSplitZeroFlg()) {
            ll_splitzero.setVisibility(View.VISIBLE);
            view_splitzero.setVisibility(View.VISIBLE);
        } else {
            ll_splitzero.setVisibility(View.GONE);
            view_splitzero.setVisibility(View.GONE);
        }
        // With modelNum 1 the split cap is modelNum - 1 = 0, so the split row is hidden even when
        // the split-zero flag is on.
        if (mReturnGoodsInfo.modelNum == 1) {
            ll_splitzero.setVisibility(View.GONE);
            view_splitzero.setVisibility(View.GONE);
        }

        getBuyInfo();
    }

    /**
     * Queries the user's last purchase of this item. On code 200 it parses data into
     * ReturnEditBuyGoodsInfoBean and replaces whatever initView put into the block; errors go to
     * T.showErrorNet.
     */
    private void getBuyInfo() {
        RESTApiImpl.getBuyInfo(spUtil.getUserId(), mReturnGoodsInfo.stkC, mReturnGoodsInfo.item_Pk_No, null).subscribe(commonResult -> {
            if (commonResult.getCode() == 200) {
                ReturnEditBuyGoodsInfoBean bean = JSONUtils.fromJson2DateBean(commonResult.getData().toString(), ReturnEditBuyGoodsInfoBean.class);
                mViewLastBuyInfo.setVisibility(View.VISIBLE);
                // The date is converted from the bean's mas_date.time field by
                // DateUtils.getStrTime.
                String date = DateUtils.getStrTime(bean.mas_date.time);
                tvDate.setText(String.format("购买日期：%s", date));
                tvOrderPkno.setText(String.format("订 单 号：%s", bean.mas_no));
                tvBugNum.setText(String.format("购买数量：%s%s", bean.uom_qty, bean.uom));
                tvNetPrice.setText("商品单价：" + new java.text.DecimalFormat("#0.00").format(bean.net_price));
                tvTotalPrice.setText(String.format("合计金额：%1$.2f", bean.net_price * bean.uom_qty));
            }
        }, throwable -> T.showErrorNet());

    }

    /**
     * Builds the title bar; its left button closes the screen without setting a result.
     */
    public void initTop() {
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setTitle(getString(R.string.return_change_dtl));
        layoutTop.setImageleftButton(R.mipmap.icon_back_black);
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * Split-unit subtotal from the text of tvNum, not from mNum. Example: "3" × price 2.50 gives
     * "7.50"; empty text gives "0.00".
     */
    public void setPriceView() {
        String num = tvNum.getText().toString().trim();

        if (TextUtils.isEmpty(num)) {
            tvPrice.setText("0.00");

        } else {
            BigDecimal b_num = new BigDecimal(num);
            BigDecimal b_price = new BigDecimal(mReturnGoodsInfo.price);
            tvPrice.setText(String.format("%1$.2f", b_num.multiply(b_price).doubleValue()));

        }
    }

    /**
     * Whole-package subtotal computed the same way, e.g. "2" × allPrice 30 gives "60.00".
     */
    public void setAllPriceView() {
        if (TextUtils.isEmpty(tvAllNum.getText().toString().trim())) {
            tvPriceAll.setText("0.00");

        } else {
            BigDecimal b_allnum = new BigDecimal(tvAllNum.getText().toString().trim());
            BigDecimal b_allprice = new BigDecimal(mReturnGoodsInfo.allPrice);
            tvPriceAll.setText(String.format("%1$.2f", b_allnum.multiply(b_allprice).doubleValue()));
        }
    }

    /**
     * Lists infos in a dialog, so callers first make sure it is non-empty. A tap writes the chosen
     * reason both to the label and to submit.reason, then closes the dialog.
     */
    public void showReasonDialog() {
        final Dialog pd = new Dialog(this, R.style.dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.shop_type_dialog, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText("请选择退货原因");
        RecyclerView rvType = (RecyclerView) v.findViewById(R.id.shop_type);
        rvType.setHasFixedSize(true);
        rvType.setLayoutManager(new LinearLayoutManager(this));
        ReturnEdtCauseAdapter adapter = new ReturnEdtCauseAdapter();
        adapter.setList(infos);
        rvType.setAdapter(adapter);
        rvType.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tvReturnCause.setText(infos.get(position).reason);
                submit.reason = infos.get(position).reason;
                pd.cancel();
            }
        });
        pd.setContentView(v);
        pd.show();
    }

    /**
     * Lets the user type a refund amount no higher than maxPrice. oldPrice is shown only as a
     * reference. The accepted value is written only to textView; submit() reads it from there
     * later.
     */
    public void showPriceChangeDialog(final TextView textView, String oldPrice, final double maxPrice) {
        final Dialog pd = new Dialog(this, R.style.dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_change_return_price, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final EditText edtTxtPrice = (EditText) v.findViewById(R.id.edtTxt_price);
        TextView tv_list_price = (TextView) v.findViewById(R.id.tv_list_price);
        TextView tv_max_price = (TextView) v.findViewById(R.id.tv_max_price);
        tv_list_price.setText(String.format("原价： ￥%s", oldPrice));
        tv_max_price.setText(String.format("最高价： ￥%1$.2f", maxPrice));
        Button ok = (Button) v.findViewById(R.id.button_ok);
        Button cancel = (Button) v.findViewById(R.id.button_cancel);

        StringUtils.setPricePoint(edtTxtPrice);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String get = edtTxtPrice.getText().toString().trim();
                // Empty input counts as 0, which is at or below any non-negative cap and is
                // accepted.
                double price = 0;
                if (get != null && !TextUtils.isEmpty(get)) {
                    price = Double.parseDouble(edtTxtPrice.getText().toString().trim());
                }
                BigDecimal b1 = new BigDecimal(price);
                // Rounded half-up to two decimals before the comparison. Example: cap 75.00, entry
                // 80 is rejected with a message and the dialog stays open; entry 70 writes "70.00"
                // and closes it.
                double newPrice = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                if (newPrice <= maxPrice) {
                    textView.setText(String.format("%1$.2f", newPrice));
                    pd.cancel();
                } else {
                    T.showShort("退货金额超出最大可退货金额，请您重新输入。");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd.cancel();
                // Cancel also toggles the soft keyboard so the one opened for the price field does
                // not stay up.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        pd.setContentView(v);
        pd.show();
    }

    /**
     * Increments the split count while it is below modelNum - 1; e.g. with modelNum 12, 10 becomes
     * 11 and 11 stays. Empty or non-numeric text resets to 1. The setText also fires the tvNum
     * watcher.
     */
    @OnClick(R.id.add)
    public void onAddClick(View view) {
        String num = tvNum.getText().toString().trim();
        if (!TextUtils.isEmpty(num) && StringUtils.isNum(num)) {
            mNum = Integer.parseInt(num);
            if (mNum < (mReturnGoodsInfo.modelNum - 1)) {
                mNum++;
                tvNum.setText("" + mNum);
            }
        } else {
            mNum = 1;
            tvNum.setText("" + mNum);
        }
        setPriceView();
        setAllPrice(mAllNum, mNum);
    }

    /**
     * Decrements the split count but not below 0; empty or non-numeric text resets to 0.
     */
    @OnClick(R.id.sub)
    public void onSubClick(View view) {
        String num = tvNum.getText().toString().trim();
        if (!TextUtils.isEmpty(num) && StringUtils.isNum(num)) {
            mNum = Integer.parseInt(num);
            if (mNum > 0) {
                mNum--;
                tvNum.setText("" + mNum);
            }
        } else {
            mNum = 0;
            tvNum.setText("" + mNum);
        }
        setPriceView();
        setAllPrice(mAllNum, mNum);
    }

    /**
     * Increments the package count with no upper limit; empty or non-numeric text resets to 1.
     */
    @OnClick(R.id.add_all)
    public void onAddAllClick(View view) {
        String num = tvAllNum.getText().toString().trim();
        if (!TextUtils.isEmpty(num) && StringUtils.isNum(num)) {
            mAllNum = Integer.parseInt(num);
            mAllNum++;
            tvAllNum.setText("" + mAllNum);
        } else {
            mAllNum = 1;
            tvAllNum.setText("" + mAllNum);
        }

        setAllPriceView();
        setAllPrice(mAllNum, mNum);

    }

    /**
     * Decrements the package count but not below 0; empty or non-numeric text resets to 0.
     */
    @OnClick(R.id.sub_all)
    public void onSubAllClick(View view) {
        String num = tvAllNum.getText().toString().trim();
        if (!TextUtils.isEmpty(num) && StringUtils.isNum(num)) {
            mAllNum = Integer.parseInt(num);
            if (mAllNum > 0) {
                mAllNum--;
                tvAllNum.setText("" + mAllNum);
            }
        } else {
            mAllNum = 0;
            tvAllNum.setText("" + mAllNum);
        }
        setAllPriceView();
        setAllPrice(mAllNum, mNum);

    }

    @OnClick(R.id.ok)
    public void onOkClick(View view) {

        submit();

    }

    /**
     * Closes without a result, so nothing is submitted.
     */
    @OnClick(R.id.cancle)
    public void onCancleClick(View view) {
        finish();
    }

    /**
     * Opens the reason dialog from the cached list, or fetches the list and opens the dialog when
     * the request returns.
     */
    @OnClick(R.id.commodity_return)
    public void onReturnClick(View view) {
        if (infos != null && infos.size() > 0) {
            showReasonDialog();
        } else {
            getCause(mReturnGoodsInfo.stkC, true);
        }
    }

    /**
     * With the caps known, the limit is mMaxPrice per package plus mStdPrice per split unit, e.g.
     * 2 × 30 + 3 × 4 = 72.00, rounded half-up to two decimals. With mMaxPrice still 0, the caps
     * are fetched first and the dialog opens from the callback.
     */
    @OnClick(R.id.price_return)
    public void onPriceClick(View view) {
        if (mMaxPrice > 0) {
            BigDecimal b_max = new BigDecimal(mMaxPrice);
            BigDecimal b_allnum = new BigDecimal(mAllNum);
            BigDecimal b_stdPrice = new BigDecimal(mStdPrice);
            BigDecimal b_num = new BigDecimal(mNum);
            BigDecimal b_MaxPrice = b_max.multiply(b_allnum).add(b_stdPrice.multiply(b_num));
            //最大可退货金额依赖cod退货标志
            if (isCodFalse) {
                BigDecimal b_listallprice = new BigDecimal(Double.parseDouble(listAllPrice));
                double price = b_listallprice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                showPriceChangeDialog(tvReturnPrice, listAllPrice, price);
            } else {
                double newprice = b_MaxPrice.doubleValue();
                BigDecimal b1 = new BigDecimal(newprice);
                double price = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                showPriceChangeDialog(tvReturnPrice, listAllPrice, price);
            }
        } else {
            getReturnStkMaxPrice(mReturnGoodsInfo.stkC, true);
        }
    }

    /**
     * Total at bill prices, stored unadjusted in submit.amount and listAllPrice and shown minus
     * diffmisc. Example: 2 × 30 + 3 × 5 = 75 with diffmisc 5 stores "75.00" and shows "70.00".
     * Because submit() replaces amount with the shown text, the adjusted figure is what gets sent
     * unless the dialog changed it.
     */
    public void setAllPrice(int allnum, int num) {
        BigDecimal b_allnum = new BigDecimal(allnum);
        BigDecimal b_num = new BigDecimal(num);
        BigDecimal b_allprice = new BigDecimal(mReturnGoodsInfo.allPrice);
        BigDecimal b_price = new BigDecimal(mReturnGoodsInfo.price);
        BigDecimal totalprice = b_allnum.multiply(b_allprice).add(b_num.multiply(b_price));
        submit.amount = String.format("%1$.2f", totalprice.doubleValue());
        listAllPrice = submit.amount;
        BigDecimal diffmisc_B = new BigDecimal(diffmisc);
        String s = String.format("%1$.2f", totalprice.subtract(diffmisc_B).doubleValue());
        tvReturnPrice.setText(s);
    }

    /**
     * Checks that at least one count is above 0 and that the split count is below modelNum, then
     * copies the counts, the price text, the remark, the user fields and WHC into submit and sends
     * it.
     */
    public void submit() {
        if (mAllNum < 1 && mNum < 1) {
            T.showShort("请添加退货数量");
            return;
        }
        if (mNum >= mReturnGoodsInfo.modelNum) {
            T.showShort("拆零数量不能大于包装数量" + mReturnGoodsInfo.modelNum);
            return;
        }
        String price = tvReturnPrice.getText().toString().trim();
        String remark = editRemark.getText().toString().trim();
        submit.stkc = mReturnGoodsInfo.stkC;
        submit.qty1 = "" + mAllNum;
        submit.netprice = "" + mReturnGoodsInfo.allPrice;
        submit.qty2 = "" + mNum;
        submit.amount = price;
        submit.remark = remark;
        submit.custcode = spUtil.getShopUserName();
        submit.username = spUtil.getUserName();
        submit.whc = WHC;

        // Only an existing bill line carries masNo, which identifies the bill being edited.
        if ("returnBillFra".equals(acFlg)) {
            submit.masno = mReturnGoodsInfo.masNo;
        }

        submitReturn(submit);
    }

    /**
     * Requests the return reasons for one stock code. The "reasons" array in the response replaces
     * infos. isShow opens the dialog; otherwise the first reason is preselected. A response
     * without "reasons", or with an empty list, changes nothing on screen.
     */
    private void getCause(String stkc, final boolean isShow) {
        RequestInfo r = new RequestInfo();
        r.addString("oper", "getReturnReason");
        r.addString("type", "return");
        Map<String, String> map = new HashMap<>();
        map.put("stkc", stkc);
        r.addString("para", map);

        new HttpQpwa<>(this).sendPost(r, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int resultCode, String message, String obj) {
                if (200 == resultCode) {
                    if (obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(obj);
                            if (jsonObject.has("reasons")) {
                                String reason = jsonObject.get("reasons").toString();
                                infos = JSONUtils.fromJsonArray(reason, new TypeToken<List<ReturnReasonInfo>>() {
                                });

                                if (infos != null && infos.size() > 0) {
                                    if (isShow) {
                                        showReasonDialog();
                                    } else {
                                        tvReturnCause.setText(infos.get(0).reason);
                                        submit.reason = infos.get(0).reason;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Log.e("errorcode=" + errorCode + " msssage=" + message);
                // Error code 40004 gets the network message; every other failure gets the server
                // message.
                if (40004 == errorCode) {
                    T.showShort(R.string.error_net);
                } else {
                    T.showShort(R.string.error_server);
                }
            }
        });
    }


    /**
     * Fetches the per-package and per-split-unit caps for the shop, the user and the stock code.
     * isShowDialog makes a successful response open the price dialog at once; onCreate calls it
     * silently just to fill the caps.
     */
    private void getReturnStkMaxPrice(String stkc, final boolean isShowDialog) {
        RequestInfo r = new RequestInfo();
        r.addString("oper", "getReturnStkMaxPrice");
        r.addString("type", "return");
        Map<String, String> map = new HashMap<>();

        map.put("custcode", spUtil.getShopUserName());
        map.put("username", spUtil.getUserName());
        map.put("stkc", stkc);
        r.addString("para", map);

        new HttpQpwa<>(this).sendPost(r, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int resultCode, String message, String obj) {
                if (200 == resultCode) {
                    if (obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(obj);
                            if (jsonObject.has("price")) {
                                String price = jsonObject.getString("price");
                                // getString throws JSONException when STD_PRICE is missing; that
                                // is caught below, so neither cap is stored.
                                String stdPrice = jsonObject.getString("STD_PRICE");
                                // Both values must be non-empty and pass StringUtils.isPrice; if
                                // either fails, neither cap is stored and a data-error message is
                                // shown.
                                boolean valid = true;
                                if (TextUtils.isEmpty(price) || !StringUtils.isPrice(price)) {
                                    valid = false;
                                }
                                if (TextUtils.isEmpty(stdPrice) || !StringUtils.isPrice(stdPrice)) {
                                    valid = false;
                                }
                                if (valid) {
                                    mMaxPrice = Double.parseDouble(price);
                                    mStdPrice = Double.parseDouble(stdPrice);
                                    if (isShowDialog) {
                                        BigDecimal b_max = new BigDecimal(mMaxPrice);
                                        BigDecimal b_allnum = new BigDecimal(mAllNum);
                                        BigDecimal b_stdPrice = new BigDecimal(mStdPrice);
                                        BigDecimal b_num = new BigDecimal(mNum);
                                        BigDecimal b2 = b_max.multiply(b_allnum).add(b_stdPrice.multiply(b_num));
                                        // A cap of 0 or less, e.g. both counts 0, falls back to
                                        // listAllPrice as the limit.
                                        if (b2.doubleValue() <= 0) { //小于等于零则用建议金额作为最大金额
                                            BigDecimal b_listallprice = new BigDecimal(Double.parseDouble(listAllPrice));
                                            double newprice = b_listallprice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                            showPriceChangeDialog(tvReturnPrice, listAllPrice, newprice);
                                        } else {
                                            double newprice = b2.doubleValue();
                                            BigDecimal b1 = new BigDecimal(newprice);
                                            double price2 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                            showPriceChangeDialog(tvReturnPrice, listAllPrice, price2);
                                        }
                                    }
                                } else {
                                    T.showShort("接口数据异常");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (4 == resultCode) {
                    //设置价格为账单金额
                    BigDecimal b_listallprice = new BigDecimal(Double.parseDouble(listAllPrice));
                    double price = b_listallprice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (isShowDialog) {
                        showPriceChangeDialog(tvReturnPrice, listAllPrice, price);
                    }

                } else if (resultCode == 4) {
                    isCodFalse = true;
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Log.e("errorcode=" + errorCode + " msssage=" + message);
                if (40004 == errorCode) {
                    T.showShort(R.string.error_net);
                } else {
                    T.showShort(R.string.error_server);
                }
            }
        });
    }

    /**
     * Sends submit as the para object of a submitYun request. Code 200 returns RESULT_OK to the
     * caller and closes the screen; any other code shows the server's message and keeps the screen
     * open for another try.
     */
    private void submitReturn(ReturnSubmit submit) {
        RequestInfo r = new RequestInfo();
        r.addString("oper", "submitYun");
        r.addString("type", "return");
        r.addObject("para", submit);

        new HttpQpwa<>(this).sendPost(r, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int resultCode, String message, String obj) {
                if (200 == resultCode) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    T.showShort(message);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Log.e("errorcode=" + errorCode + " msssage=" + message);
                if (40004 == errorCode) {
                    T.showShort(R.string.error_net);
                } else {
                    T.showShort(R.string.error_server);
                }
            }

        });
    }
}
