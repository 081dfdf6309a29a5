/*
 * Second step of password recovery: takes the userId extra set by ForgetPasswordActivity, reads
 * the new password twice, validates it and sends modifyPasswordByUserNo for that user. On a 200
 * response it clears spUtil, sets RESULT_OK and starts LoginActivity with the clear-top and
 * clear-task flags before finishing. Any other response code shows the server message, and request
 * failures show a network or server error.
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
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 忘记密码，发送短信验证成功后，跳转到该界面，重新设置密码
 * 
 * **/
@ContentView(R.layout.view_changepassword)
public class ForgetPasswordChangeActivity extends BaseActivity {

	/**
	 * getStringExtra gives null when the extra is missing, and the value is sent as it is.
	 */
	private String userId;
	// 再次输入的新密码
	@ViewInject(R.id.new_password_agin)
	private EditText newPwdAgain;
	@ViewInject(R.id.new_password)
	private EditText newPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		userId = getIntent().getStringExtra(ForgetPasswordActivity.USER_ID_KEY);
		LayoutTop top = new LayoutTop(this);
		top.setTitle("修改密码");
		top.setImageleftButton(R.mipmap.icon_back);
		top.setOnLeftListener(new LayoutTop.OnLeftListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}

	@OnClick(2131756928)
	public void onClickChange(View view) {
		// 先判断密码的合理性
		String pwd = newPwd.getText().toString();
		String pwdAgain = newPwdAgain.getText().toString();
		// Checks run in order: empty, then mismatch, then the pattern. The first failure shows one
		// message and stops.
		if (TextUtils.isEmpty(pwd)) {
			T.showShort("密码不能为空");
			return;
		} else {
			if (!pwd.equals(pwdAgain)) {
				T.showShort("两次密码输入不一致");
				return;
			}
		}
		if (!validate(pwd)) {
			T.showShort("密码为6-16的数字、字母、特殊符号或者他们的组合");
			return;
		}
		modifyPasswordByUserNo(userId, pwd);
	}

	/**
	 *
	 * 修改密码
	 * 
	 * ***/
	private void modifyPasswordByUserNo(String userId, String password) {
		RequestInfo info = new RequestInfo();
		info.addString("oper", "modifyPasswordByUserNo");
		info.addString("type", "account");
		Map<String, String> param = new HashMap<>();
		// 用户id
		param.put("userId", userId);
		// 修改密码
		param.put("password", password);
		info.addString("para", param);
		HttpQpwa<String> http = new HttpQpwa<String>(this);
		http.sendPost(info, null, false, new OnHttpResult<String>() {
			@Override
			public void onSuccess(int responseCode, String message, String result) {
				if (200 == responseCode) {
					// 如果成功，则要进行退出操作
					spUtil.clear();
					Intent intent = new Intent();
					intent.setClass(ForgetPasswordChangeActivity.this, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					setResult(RESULT_OK);
					startActivity(intent);
					finish();
				} else {
					T.showShort(message);
				}
			}

			@Override
			public void onFailed(int errorcode, String message) {
				Log.e("errorcode=" + errorcode + " msssage=" + message);
				if (40004 == errorcode) {
					T.showErrorNet();
				} else {
					T.showErrorServer();
				}
			}
		});
	}

	/**
	 * Accepts 6 to 16 characters from letters, digits and @ ! # $ % ^ & * . ~. For example,
	 * "abc12" fails on length 5, "abc 123" fails on the space, and "Ab#12345" passes.
	 */
	private boolean validate(String password) {
		String regex = "^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,16}$";
		boolean isValid = Pattern.compile(regex).matcher(password).matches();
		return isValid;
	}

}
