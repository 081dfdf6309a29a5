/*
 * Collects the login account and password for a new customer, checks with the server that the
 * account name is free, then opens HelpShopAddInfoActivity with the filled SubmitHelpShopInfo. The
 * next-button click validates the account locally, and existUserName then posts the check. Only a
 * reply without a true EXIST flag moves on. The next screen is started with request code 1; when
 * it returns RESULT_OK, this screen also finishes with RESULT_OK, so the flow closes back to its
 * caller.
 */
package com.welribex.app.afieldserviceoa.activity.adduser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseFragmentActivity;
import com.welribex.app.afieldserviceoa.activity.HelpShopAddInfoActivity;
import com.welribex.app.afieldserviceoa.bean.SubmitHelpShopInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.TitleTop;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 助手开户 输入账号密码界面
 */
public class HelpShopAddAccountActivity extends BaseFragmentActivity {

    @Bind(R.id.edtAccount)
    EditText edtAccount;
    @Bind(R.id.edtPwd)
    EditText edtPwd;
    @Bind(R.id.btnNext)
    Button btnNext;
    /**
     * Built on the first click and reused, so later clicks overwrite username and password on the
     * same object that is passed onward.
     */
    private SubmitHelpShopInfo subInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_helpshopaddaccount);
        ButterKnife.bind(this);
        TitleTop titleTop = new TitleTop(this);
        titleTop.setTitle("新增客户");
        titleTop.setImageleftButton(R.mipmap.icon_back_black);
        titleTop.setOnLeftListener(new TitleTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used to open HelpShopAddInfoActivity. Any other code, or a
        // cancel, leaves this screen open so the user can edit and retry.
        if (1 == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.btnNext)
    public void onClick() {
        if (subInfo == null) {
            subInfo = new SubmitHelpShopInfo();
        }
        subInfo.username = edtAccount.getText().toString();
        subInfo.password = edtPwd.getText().toString();
        // Empty input is rejected first, then anything under 6 characters. For example "abcde"
        // stops at the second check, while "abcdef" goes on to the server check.
        if (TextUtils.isEmpty(subInfo.username)) {
            Toast.makeText(this, "登录帐号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (subInfo.username.length() < 6) {
            Toast.makeText(this, "登录帐号不能少于6位", Toast.LENGTH_SHORT).show();
            return;
        }
        existUserName();
    }

    /**
     * 校验用户名是否存在
     */
    public void existUserName() {
        // The request names the operation and the type, and nests the username inside para as a
        // map.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "existUserName");
        requestInfo.addString("type", "wqCustomer");
        HashMap<String, String> map = new HashMap<>();
        map.put("username", subInfo.username);
        requestInfo.addString("para", map);
        HttpQpwa httpQpwa = new HttpQpwa(this);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errorcode, String msssage, String jsonData) {
                // Only a 200 code with a non-null body counts as an answer. Any other code shows
                // the server's message and stays on this screen.
                if (200 == errorcode && jsonData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // A missing EXIST key is treated like false, so the flow continues to the
                        // next screen.
                        if (jsonObject.has("EXIST") && jsonObject.getBoolean("EXIST")) {
                            Toast.makeText(HelpShopAddAccountActivity.this, "该登录帐号已存在", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(HelpShopAddAccountActivity.this, HelpShopAddInfoActivity.class);
                    intent.putExtra("info", subInfo);
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(HelpShopAddAccountActivity.this, msssage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errorcode, String msssage) {
                Log.e("errorcode=" + errorcode + " msssage=" + msssage);
                // 40004 selects the network error message and any other failure code selects the
                // server error message; in both cases the code and message are logged first.
                if (40004 == errorcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }
}
