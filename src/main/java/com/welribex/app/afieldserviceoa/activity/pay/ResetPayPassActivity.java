/*
 * Lets the user enter a new pay password twice and submits it for the stored username. The confirm
 * button is enabled only while both inputs are non-empty, and taps are throttled before validation
 * and the request. On server success it either returns RESULT_OK to its caller, so a payment flow
 * can resume, or jumps back to MainActivity.
 */
package com.welribex.app.afieldserviceoa.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.MainActivity;
import com.welribex.app.afieldserviceoa.revision.QpwaBaseActivity;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class ResetPayPassActivity extends QpwaBaseActivity {

    @Bind(R.id.et_reset_pay_new_pass)
    EditText mRestNewPass;
    @Bind(R.id.et_reset_pay_new_pass_again)
    EditText mResetAgainNewPass;
    @Bind(R.id.btn_reset_pay_pass)
    Button mResetPayPass;
    private String title;
    /**
     * flag decides where a successful reset goes: back to the caller with RESULT_OK, or to
     * MainActivity.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_resetpaypassword);
        ButterKnife.bind(this);
        initViews();
        initEvents();
    }

    private void initViews() {
        title = getIntent().getStringExtra("title");
        flag = getIntent().getStringExtra("flag");
    }

    private void initEvents() {
        // combineLatest reruns the check with both fields' latest text whenever either one
        // changes. Because textChanges emits the current text on subscribe, the button starts
        // disabled while both fields are empty.
        Observable.combineLatest(
                RxTextView.textChanges(mRestNewPass),
                RxTextView.textChanges(mResetAgainNewPass),
                (newPass, againPass) -> 
                        (!TextUtils.isEmpty(againPass))
                                && (!TextUtils.isEmpty(newPass))
        ).subscribe(aBoolean -> {
            if (aBoolean) {
                mResetPayPass.setEnabled(true);
            } else {
                mResetPayPass.setEnabled(false);
            }
        },throwable -> {

        });
        // Only the first tap in any 5-second window triggers a reset request.
        RxView.clicks(mResetPayPass).throttleFirst(5, TimeUnit.SECONDS).subscribe(aVoid -> resetPayPassword());
    }

    private void resetPayPassword() {
        // The rule is exactly six characters: "12345" is rejected and "123456" passes.
        if (TextUtils.isEmpty(mRestNewPass.getText().toString()) || mRestNewPass.getText().toString().length() != 6) {
            T.showShort("请输入新密码且密码为6位数字！");
            return;
        }
        if (TextUtils.isEmpty(mResetAgainNewPass.getText().toString()) || mResetAgainNewPass.getText().toString().length() != 6) {
            T.showShort("请再次输入新密码且密码为6位数字！");
            return;
        }
        // The equality check runs only after both length checks pass, so a mismatch message
        // appears only when both entries are six long.
        if (!mResetAgainNewPass.getText().toString().equals(mRestNewPass.getText().toString())) {
            T.showShort("两次密码输入不一致！");
            return;
        }
        Map<String, String> params = new HashMap();
        params.put("action", "setPassword");
        params.put("password", mRestNewPass.getText().toString());
        params.put("username", SharedPreferencesUtil.getInstance(this).getUserName());
        RESTApiImpl.modifyPayPassword(params, PBUtil.getPD(this))
                .subscribe(entity -> {
                    try {
                        if (entity.getCode() == 200) {
                            // Success needs both code 200 and status "0000" in the data; any other
                            // status shows the server's message instead.
                            if (entity.getData().has("status")
                                    && "0000".equals(entity.getData().getString("status"))) {
                                if("submitOrderSetPayPass".equals(flag)){
                                    // RESULT_OK reaches ForgetPayPassActivity, which relays it on
                                    // to the payment screen.
                                    setResult(RESULT_OK);
                                    finish();
                                }else{
                                    Intent intent = new Intent(this, MainActivity.class);
                                    // With CLEAR_TOP, if MainActivity is already in the task, the
                                    // activities above it are closed and it is brought to the
                                    // front.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                T.showShort(entity.getData().getString("message"));
                            }
                        } else {
                            T.showShort(entity.getMsg());
                        }
                    }catch (Exception e){
                        // A JSON error here, such as a missing message key, is only printed, and
                        // the user sees no message.
                        e.printStackTrace();
                    }
                }, throwable -> T.showShort(R.string.error_server));
    }

}
