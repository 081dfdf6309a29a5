/*
 * Lets the user change the password. onChangePasswordClick checks the three fields in order and
 * stops at the first problem with a hint; then modifyPassword sends the old and new password for
 * the stored user name. On success the stored user data is cleared, the login screen starts and
 * this screen finishes, so the user must sign in again.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.view.LayoutTop;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 密码管理中的修改密码
 * part1 : 验证旧密码：接口，填写信息用户名、旧密码、新密码（再次输入密码无需在接口中提交）
 * part2 : 页面提示、清除用户信息、重新登录
 */

@ContentView(R.layout.view_changepassword_old)
public class ChangePasswordActivity extends BaseActivity {
    /**
     * Old password, new password and its confirmation. Only the first two are sent.
     */
    @ViewInject(R.id.change_old) private EditText vOld;
    @ViewInject(R.id.change_new) private EditText vNew;
    @ViewInject(R.id.change_agin) private EditText vAgin;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        setLayoutTop();

    }

    public void setLayoutTop() {
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setTitle(getString(R.string.change_password)); // 设置title
        layoutTop.setImageleftButton(R.mipmap.icon_back_black); // 设置左边按钮
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @OnClick(R.id.change_confirm) public void onChangePasswordClick(View view){
        // oldWord takes the new-password field, and sOldWord takes the old-password field.
        String oldWord = vNew.getText().toString();
        String sOldWord = vOld.getText().toString();
        String nAGin = vAgin.getText().toString();

        if (TextUtils.isEmpty(sOldWord)){
            T.showShort("请输入旧密码");
            return;
        }

        if (TextUtils.isEmpty(oldWord)){
            T.showShort("请输入新密码");
            return;
        }

        //密码为6-16的数字、字母、特殊符或者他们的组合
        if (!validate(oldWord)) {
            T.showShort("密码为6-16的数字、字母、特殊符号或者他们的组合");
            return;
        }

        if (TextUtils.isEmpty(nAGin)){
            T.showShort("请确认新密码");
            return;
        }

        // The confirmation must equal the new password exactly. It is compared here only and never
        // sent.
        if (!oldWord.equals(nAGin)) {
            T.showShort("两次密码输入不一致");
            return;
        }

        modifyPassword(sOldWord, spUtil.getUserName(), oldWord);
    }

    /**
     * Accepts 6 to 16 characters drawn from letters, digits and @ ! # $ % ^ & * . ~. For example,
     * "abc123" passes, while "abc12" (too short) and "abc_123" (underscore) fail.
     */
    private boolean validate(String str) {
        String phonePattern = "^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,16}$";
        Pattern p = Pattern.compile(phonePattern);
        Matcher m = p.matcher(str);

        return m.matches();
    }

    /**
     * Sends username, oldpassword and password as the para map of a modifypassword request. A
     * non-200 reply shows the server's message and keeps the user on this screen.
     */
    private void modifyPassword(String oldPass,String vendName, String newPass) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper","modifypassword");
        requestInfo.addString("type","account");
        //param参数
        Map<String, String> map = new HashMap<>();
        map.put("username",vendName);
        map.put("oldpassword",oldPass);
        map.put("password",newPass);
        requestInfo.addString("para", map);

        new HttpQpwa<String>(this).sendPost(requestInfo, null, false,new OnHttpResult<String>() {
            @Override public void onSuccess(int code,String msg,String info) {
                if (200 == code) {
                    //清除用户信息
                    MobclickAgent.onEvent(ChangePasswordActivity.this, "wodexgmm");
                    // Clears the stored user data before the login screen starts.
                    spUtil.clear();

                    startLoginActivity();
                    setResult(RESULT_OK);
                    T.showShort("密码修改成功，请重新登录");
                    finish();
                } else {
                    T.showShort(msg);
                }
            }
            @Override public void onFailed(int code, String msg) {
                if(40004==code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }


    // 启动登录页
    public void startLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(ChangePasswordActivity.this, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing login screen in the
        // task and brings that screen back.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
