/*
 * Runs the SMS confirmation step before a payment. It shows the vendor name and a masked phone
 * number from the launching intent. It can request a verification code for that phone and then
 * check the code the user types. startMe packs the order ids, the serializable list and three
 * amount strings into extras, and initData copies them into fields. After the server accepts the
 * code, those fields and the code go out on the EventBus as a PayMentBean and the activity
 * finishes. A one-second RxJava interval disables the send button for 60 seconds after each
 * request.
 */
package com.welribex.app.afieldserviceoa.activity.carsell;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.bean.PayMentBean;
import com.welribex.app.afieldserviceoa.bean.requestBean.BanlanceAndIOUInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.view.LayoutTop;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

@ContentView(R.layout.activity_sms_validate)
public class SmsValidateActivity extends BaseActivity {
	
	@ViewInject(R.id.tv_smsValidate_vendorName)
	TextView mVendorName;//供应商名称
	@ViewInject(R.id.tv_smsValidate_vendorNumber)
	TextView mVendorPhone;//供应商电话
	@ViewInject(R.id.edtTxt_smsValidate_num)
	EditText mValidateNumber;//验证码
	@ViewInject(R.id.tv_smsValidate_vendorConfirm)
	TextView mConfirm;//确认
	@ViewInject(R.id.btn_smsValidate_send)
	Button mSendBtn;//发送

	/**
	 * Holds the running countdown so onDestroy can cancel it; it is replaced on each send.
	 */
	private Subscription mSubscribe;
	public static final String VENDOR_NAME = "vendor_name";
	public static final String VENDOR_PHONE = "vendor_phone";
	public static final String SMS_VALID_CODE = "sms_valid_code";
	private SharedPreferencesUtil spUtils;
	

	private String mPhone;
	private String mOrderIds;
	List<BanlanceAndIOUInfo.OrderCpIds> mIOUList;
	private String mRealPay;
	private String mAcountPay;
	private String mIouPay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		spUtils = SharedPreferencesUtil.getInstance(this);
		initTop();
		initView();
		initData();
	}

	private void initData() {

		String vendorname = getIntent().getStringExtra(VENDOR_NAME);
		if (vendorname != null){
			mVendorName.setText(vendorname);
		}
		mPhone = getIntent().getStringExtra(VENDOR_PHONE);
		if (mPhone != null){
			// Keeps the first three characters and everything from index 7 on. For example,
			// "12345678901" is shown as "123****8901".
			String sub = mPhone.trim().substring(0, 3)+"****"+mPhone.substring(7,mPhone.length());
			mVendorPhone.setText(sub);
		}

		mOrderIds = getIntent().getStringExtra("ids");
		// An unchecked cast of whatever startMe stored under "iouOrder". It is passed through
		// untouched to the posted bean.
		mIOUList = (List<BanlanceAndIOUInfo.OrderCpIds>) getIntent().getSerializableExtra("iouOrder");
		mRealPay = getIntent().getStringExtra("leftPay");
		mAcountPay = getIntent().getStringExtra("amountPay");
		mIouPay = getIntent().getStringExtra("iouPay");
	}

	/**
	 * Callers must pass the list as a Serializable implementation, since it is cast before being
	 * stored as an extra.
	 */
	public static void startMe(Activity activity, String name, String phone,String orderIds,List iouIds,String leftPay,String amountPay,String iouPay) {
		Intent intent = new Intent(activity, SmsValidateActivity.class);
		intent.putExtra(VENDOR_NAME,name);
		intent.putExtra(VENDOR_PHONE,phone);
		intent.putExtra("ids",orderIds);
		intent.putExtra("iouOrder",(Serializable) iouIds);
		intent.putExtra("leftPay",leftPay);
		intent.putExtra("amountPay",amountPay);
		intent.putExtra("iouPay",iouPay);
		activity.startActivity(intent);
	}

	private void initTop() {
		LayoutTop top = new LayoutTop(this);
		top.setImageleftButton(R.mipmap.icon_back_black);
		top.setTitle("客户确认中");
		top.setOnLeftListener(new LayoutTop.OnLeftListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}

	/**
	 * The countdown length in seconds; it also sets how many ticks the timer takes.
	 */
	int countTime = 60;
	/**
	 * 初始化view,并设定事件
	 */
	private void initView() {
		// Disables the button before the request goes out, so repeated taps cannot fire
		// overlapping sends or timers. The countdown re-enables it when it finishes or fails.
		mSendBtn.setOnClickListener(view -> {
			mSendBtn.setEnabled(false);
			mSendBtn.setTextColor(Color.parseColor("#f2f2f2"));
			send();
			countDown();
		});

		mConfirm.setOnClickListener(view -> {
			String sNum = mValidateNumber.getText().toString().trim();
			// Only blank input is stopped locally; the code's format and correctness are left to
			// the server's payValidate check.
			if (TextUtils.isEmpty(sNum)){
				Toast.makeText(this, "请输入验证码.", Toast.LENGTH_SHORT).show();
			}else {
				confirm(sNum);
			}
		});
	}

	/**
	 * 倒计时
	 */
	private void countDown(){
		// interval(0, 1) emits 0 at once and then once a second. The map turns tick n into 60 - n,
		// so the label runs 60, 59, …, 0. take(61) then completes the sequence, which restores the
		// button.
		mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new Func1<Long, Integer>() {
					@Override
					public Integer call(Long aLong) {
						return countTime - aLong.intValue();
					}
				}).take(countTime + 1)
				.subscribe(new Subscriber<Integer>() {
					@Override
					public void onCompleted() {
						mSendBtn.setEnabled(true);
						mSendBtn.setText("发送动态密码");
						mSendBtn.setTextColor(Color.parseColor("#ffffff"));
					}

					@Override
					public void onError(Throwable e) {
						mSendBtn.setEnabled(true);
						mSendBtn.setText("发送动态密码");
						mSendBtn.setTextColor(Color.parseColor("#ffffff"));
					}

					@Override
					public void onNext(Integer integer) {
						mSendBtn.setText(integer + "秒后重新发送");
					}
				});
	}

	/**
	 * 发送验证码
	 */
	private void send() {
		//调用接口
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.addString("oper","sendPayValidate");
		requestInfo.addString("type","sms");
		Map<String,String> map = new HashMap<>();
		map.put("mobile",mPhone);
		// The balance and coupon amounts sent here are the raw strings received from the intent
		// extras.
		map.put("balance",mAcountPay);
		map.put("coupon",mIouPay);
		map.put("name",spUtil.getNikeName());
		requestInfo.addString("para",map);
		// Success only shows a toast when the code is 200; other codes reported through onSuccess
		// are ignored silently.
		new HttpQpwa<String>(this).sendPost(requestInfo, null,false, new OnHttpResult<String>() {
			@Override
			public void onSuccess(int code, String message, String Pager) {
				if (200 == code){
					Toast.makeText(SmsValidateActivity.this, "验证码发送成功,请输入验证码.", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailed(int code, String message) {
				if (40004 == code){//网络异常
					T.showErrorNet();
				}else {//服务端异常
					T.showErrorServer();
				}
			}
		});
	}

	/**
	 * 验证验证码
	 */
	private void confirm(String sNum) {
		//调用接口
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.addString("oper","payValidate");
		requestInfo.addString("type","sms");
		Map<String,String> map = new HashMap<>();
		map.put("mobile",mPhone);
		map.put("validcode",sNum);
		requestInfo.addString("para",map);
		// Unlike send, this passes true as the third argument to sendPost.
		new HttpQpwa<String>(this).sendPost(requestInfo, null,true, new OnHttpResult<String>() {
			@Override
			public void onSuccess(int code, String message, String Pager) {
				// Only a 200 result hands the payment data onward. Any other code shows the
				// server's message, or a default text when the message is empty, and keeps the
				// screen open so the user can retry.
				if (200 == code){
                    PayMentBean bean = new PayMentBean();
                    // flag is set to an empty string, while every other field carries the values
                    // received in the intent plus the code just accepted.
                    bean.flag = "";
                    bean.orderIds = mOrderIds;
                    bean.mListIds = mIOUList;
                    bean.leftPay = mRealPay;
                    bean.amountPay = mAcountPay;
                    bean.iouPay = mIouPay;
                    bean.phone = mPhone;
                    bean.smsValidCode = sNum;
                    EventBus.getDefault().post(bean);
					finish();
				}else {
					if (!TextUtils.isEmpty(message)){
						Toast.makeText(SmsValidateActivity.this, message, Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(SmsValidateActivity.this, "验证失败,请重新验证.", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailed(int code, String message) {
				if (40004 == code){//网络异常
					T.showErrorNet();
				}else {//服务端异常
					T.showErrorServer();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so it no longer updates the button once the activity is destroyed.
		if (mSubscribe != null) {
			mSubscribe.unsubscribe();
		}
	}
}
