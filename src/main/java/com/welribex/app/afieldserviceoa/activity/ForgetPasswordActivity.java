/*
 * First step of password recovery: the user enters a mobile number, requests an SMS code, then
 * submits the code to be checked. Sending starts a one-second Timer. Its TimerTask lowers
 * countdown on the timer thread and posts an empty message to handler. On the main thread, handler
 * shows the remaining seconds on the send button or, at zero, resets isCount and the button and
 * cancels the timer. A successful check passes the userId from the response to
 * ForgetPasswordChangeActivity under USER_ID_KEY and closes this screen.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码界面
 * 点击：发送短信验证码--------判断手机号码格式----倒计时-------调用网络去发送验证码
 * 点击：登录--------判断手机号码格式------判断验证码----------调用网络判断验证码
 * 
 * 
 * */
@ContentView(R.layout.view_forgetpassward)
public class ForgetPasswordActivity extends BaseActivity {

	/**
	 * Worked ticks: countdown starts at 61 and the first tick fires at once, so the button first
	 * reads 60秒后重发. After 61 ticks countdown reaches 0 and the reset branch runs.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (countdown > 0) {
				sendCode.setBackgroundResource(R.drawable.bg_button_unclick);
				sendCode.setText(countdown + "秒后重发");
			} else {
				isCount = false;// 标记当前计时已经结束
				// Both are cancelled because countdownCode creates a new timer and a new task for
				// every countdown.
				if (timer != null) {
					timer.cancel();
				}
				if (timerTask != null) {
					timerTask.cancel();
				}
				sendCode.setBackgroundResource(R.drawable.bg_button_send_message);
				sendCode.setText("发送验证码");
			}
		}
	};
	// 获取验证码
	@ViewInject(R.id.send_code)
	private Button sendCode;
	// 电话号码
	@ViewInject(R.id.phone)
	private EditText phone;
	// 验证码
	@ViewInject(R.id.code_edittext)
	private EditText code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		LayoutTop top = new LayoutTop(this);
		top.setTitle("找回密码");
		top.setImageleftButton(R.mipmap.icon_back);
		top.setOnLeftListener(new LayoutTop.OnLeftListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}

	// 这是登录按钮，校验成功后跳转到设置密码界面
	@OnClick(2131757008)
	public void onClickLogin(View view) {
		// 先判断电话号码合理性
		String mPhone = phone.getText().toString();
		// An empty number or one that isMobileNO rejects stops here with a toast. The code is only
		// checked for being non-empty; the server does the real validation.
		if (TextUtils.isEmpty(mPhone)) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
			return;
		} else {
			if (!StringUtils.isMobileNO(mPhone)) {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
				return;
			}
		}
		String mCode = code.getText().toString();
		if (TextUtils.isEmpty(mCode)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
			return;
		}
		checkMobileVolidateCode(mPhone, mCode);
	}

	/**
	 *
	 * 点击发送检验码，在倒计时内，不能再点击，否则请求无效
	 *
	 *
	 * */
	private boolean isCount;
	/**
	 * Seconds left. It is written on the timer thread and read in handler on the main thread.
	 */
	private int countdown;
	private Timer timer;
	private TimerTask timerTask;

	@OnClick(R.id.send_code)
	public void onClickSendCode(View view) {
		// This check comes before countdown is reset, so a click during a countdown leaves the
		// running value untouched.
		if (isCount) {
			// 倒计时内再次点击请求无效
			return;
		}
		countdown = 61;// 倒计时开始
		String mPhone = phone.getText().toString();
		if (TextUtils.isEmpty(mPhone)) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
			return;
		} else {
			if (!StringUtils.isMobileNO(mPhone)) {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
				return;
			}
		}
		// The countdown starts before the request, so it runs even when sending fails.
		countdownCode();
		sendMobileVolidateCode(mPhone);
	}

	// 发送验证码时开始倒计时，如果在倒计时内，不能再次点击发送(每次都是重新开启一个timer,因此结束的时候，
	// 就要取消之前的timer和timerTask)
	private void countdownCode() {
		// Second guard: repeated calls during a countdown never create a second timer.
		if (isCount) {
			return;
		}
		isCount = true;
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// Once handler clears isCount, ticks that still fire before the cancel takes
				// effect leave countdown alone.
				if (isCount) {
					countdown--;
					handler.sendEmptyMessage(0);
				}
			}
		};
		// A delay of 0 runs the first tick at once, then every 1000 ms.
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * 发送验证码
	 *
	 * **/
	private void sendMobileVolidateCode(String mPhone) {
		RequestInfo info = new RequestInfo();
		info.addString("oper", "sendMobileValidateCode");
		info.addString("type", "sms");
		Map<String, String> param = new HashMap<>();
		// 电话号码
		param.put("mobile", mPhone);
		info.addString("para", param);
		HttpQpwa<String> http = new HttpQpwa<String>(this);
		http.sendPost(info, null, false, new OnHttpResult<String>() {
			@Override
			public void onSuccess(int responseCode, String message,
					String result) {
				// On 200 the UI stays as it is, since the countdown is already showing. Any other
				// code shows the server's message.
				if (200 == responseCode) {

				} else {
					Toast.makeText(ForgetPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailed(int errorcode, String message) {
				Log.e("errorcode=" + errorcode + " msssage=" + message);
				// Error code 40004 goes to T.showErrorNet and every other code goes to
				// T.showErrorServer.
				if (40004 == errorcode) {
					T.showErrorNet();
				} else {
					T.showErrorServer();
				}
			}
		});
	}


	/**
	 * 检验验证码
	 *
	 *
	 * */
	private void checkMobileVolidateCode(String mPhone, String mCode) {
		RequestInfo info = new RequestInfo();
		info.addString("oper", "checkMobileValidateCode");
		info.addString("type", "sms");
		Map<String, String> param = new HashMap<>();
		// 电话号码
		param.put("mobile", mPhone);
		param.put("validCode", mCode);
		info.addString("para", param);
		HttpQpwa<String> http = new HttpQpwa<String>(this);
		http.sendPost(info, null, false, new OnHttpResult<String>() {
			@Override
			public void onSuccess(int responseCode, String message, String result) {
				if (200 == responseCode) {
					// 成功，则跳转到设置密码界面
					try {
						// A result that is not JSON or has no userId throws a JSONException. The
						// exception is only printed and the user stays on this screen.
						JSONObject jsonObject = new JSONObject(result);
						Intent intent = new Intent(ForgetPasswordActivity.this, ForgetPasswordChangeActivity.class);
						// 并在跳转的时候，需要传递一个用户id
						intent.putExtra(USER_ID_KEY, jsonObject.get("userId").toString());
						startActivity(intent);
						// finish removes this step, so going back from the next screen does not
						// return here.
						finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ForgetPasswordActivity.this, message,  Toast.LENGTH_SHORT).show();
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
	 * Extra name shared with ForgetPasswordChangeActivity, which reads the user id with this
	 * constant.
	 */
	public static final String USER_ID_KEY = "userId";
}
