/*
 * Pays an order with the card using a six-digit pay password entered on a custom numeric keyboard.
 * Amounts, order number and shop name come from intent extras. The server's answer is stored in
 * status and shown in a dialog, and that dialog's only button reads status to decide the next
 * step. A successful payment opens the pay-success screen. A missing pay password starts the
 * set-password chain, and returning from it with RESULT_OK clears the input so the user can pay
 * again.
 */
package com.welribex.app.afieldserviceoa.activity.pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qing.soft.keyboardlib.CustomKeyboardHelper;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BundingMobileActivity;
import com.welribex.app.afieldserviceoa.revision.QpwaBaseActivity;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * 网联卡实际支付
 */

public class ShopCardPayActivity extends QpwaBaseActivity {
    @Bind(R.id.et_shop_card_password)
    EditText mShopCardPassword;
    @Bind(R.id.bt_shop_card_btn)
    Button mComplete;

    /**
     * mPayMoney is sent as the amount to charge, while mOrderMoney is only passed on to the
     * success screen.
     */
    private String mPayMoney;
    private String mOrderNo;
    private String mShopName;
    private CustomKeyboardHelper customKeyboardHelper;
    private String mOrderMoney;
    String shopBalance;
    String orderCpIds;
    //status == 0000 支付成功   1006 密码未设置
    private String status;
    /**
     * Request code for the set-password chain; it matches case 0 in onActivityResult.
     */
    public static final int QUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_paywithwlcard);
        afterInject();
        ButterKnife.bind(this);
        getHeadLayout().setUpHeadTitle(getString(R.string.title_orderpay));
        initData();
    }

    private void initData() {
        mPayMoney = getIntent().getStringExtra("param_payamount");
        mOrderMoney = getIntent().getStringExtra("param_amount");
        mOrderNo = getIntent().getStringExtra("param_pkno");
        mShopName = getIntent().getStringExtra("shopname");
        orderCpIds = getIntent().getStringExtra("param_orderCpIds");
        shopBalance = getIntent().getStringExtra("param_balance");
        // Starts disabled because the TextWatcher reacts only to later edits, not to the initial
        // empty text.
        mComplete.setEnabled(false);
        customKeyboardHelper = new CustomKeyboardHelper(
                this, R.xml.keyboardnumber);
        customKeyboardHelper.registerEditText(mShopCardPassword, true);
        mShopCardPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                // Typing the first digit enables the button, and deleting the last one disables it
                // again.
                if (s.length() > 0) {
                    mComplete.setEnabled(true);
                } else {
                    mComplete.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.bt_shop_card_btn)
    public void onComplete(View view) {
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(this);
        // Length is checked on the raw text, while the trimmed text is what gets sent as
        // payPassword.
        if(TextUtils.isEmpty(mShopCardPassword.getText().toString())
                || mShopCardPassword.getText().length() != 6){
            T.showShort("请输入6位数字支付密码！");
            return;
        }
        Map<String, String> params = new HashMap();
        params.put("username", spUtil.getUserName());
        params.put("orderAmt", mPayMoney);
        // orderIds carries the single order number taken from the param_pkno extra.
        params.put("orderIds", mOrderNo);
        params.put("payPassword", mShopCardPassword.getText().toString().trim());
        params.put("platformPay", "013");
        RESTApiImpl.getWlCardPayStackFoustr(params, PBUtil.getPD(this))
                .subscribe(pass -> {
                    try {
                        if (pass.getCode() == 200) {
                            if (pass.getData().has("status")) {
                                status = pass.getData().getString("status");
                                if ("0000".equals(status)) {
                                    showAlertDialog("支付成功");
                                } else if ("1006".equals(status)) {
                                    showAlertDialog("支付密码未设置");
                                } else {
                                    // Any status other than "0000" or "1006" shows the server's
                                    // message.
                                    showAlertDialog(pass.getData().getString("message"));
                                }
                            } else {
                                showAlertDialog(pass.getData().getString("message"));
                            }

                        } else {
                            // A non-200 code also goes to the dialog, with the top-level message,
                            // rather than to a toast.
                            showAlertDialog(pass.getMsg());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }, throwable -> T.showShort(R.string.error_server));
    }

    private void showAlertDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(title);
        builder.setInverseBackgroundForced(true);
        // The dialog has only one button, and its action depends on the stored status. "0000"
        // opens the pay-success screen with the order amount, shop name and card pay way, then
        // finishes. "1006" starts the set-password chain, and anything else just closes the
        // dialog.
        builder.setNegativeButton(getString(R.string.hint_makesure)
                , (dialog1, which) -> {
                    if ("0000".equals(status)) {
                        IntentUtils.intentToPaySuccess(this, mOrderMoney,
                                mShopName, getString(R.string.payway_wlcard), true,mOrderNo);
                        finish();
                    } else if ("1006".equals(status)) {
                        dialog1.dismiss();
                        setPayPass();
                    }else{
                        dialog1.dismiss();
                    }

                });
        builder.create().show();
    }

    /*
     * 设置支付密码
     * */
    private void setPayPass() {
        Map<String, String> params = new HashMap();
        params.put("username", SharedPreferencesUtil.getInstance(this).getUserName());
        // Setting a pay password goes through SMS verification to the bound mobile, so the bound
        // mobile is fetched first to choose the next screen.
        RESTApiImpl.getAccountBindMobile(params, null)
                .subscribe(pass -> {
                    try {
                        if (pass.getCode() == 200) {
                            Intent intent;
                            // An empty mobile string is treated the same as a missing key, and the
                            // user is sent to bind a phone first.
                            if (pass.getData().has("mobile")&& !TextUtils.isEmpty(pass.getData().getString("mobile"))) {
                                SharedPreferencesUtil.getInstance(this)
                                        .saveBindingMobile(pass.getData().getString("mobile"));
                                intent = new Intent(this, ForgetPayPassActivity.class);
                                intent.putExtra("title", "设置支付密码");
                                intent.putExtra("flag", "submitOrderSetPayPass");
                            }else{
                                intent = new Intent(this, BundingMobileActivity.class);
                                intent.putExtra("flag", "submitOrderBindPhone");
                                intent.putExtra("title", "绑定手机号码");
                            }
                            // Both screens are started with QUEST_CODE, so a completed setup
                            // returns here with RESULT_OK.
                            startActivityForResult(intent, QUEST_CODE);
                        } else {
                            T.showShort(pass.getMsg());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }, throwable -> T.showShort(R.string.error_server));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // Clearing the field fires the TextWatcher, which disables the button until
                    // the new password is typed.
                    mShopCardPassword.setText("");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press hides the custom keyboard if it is showing, and only a later press
        // leaves the screen.
        if (customKeyboardHelper.isCustomKeyboardVisible())
            customKeyboardHelper.hideCustomKeyboard();
        else
            super.onBackPressed();
    }

}
