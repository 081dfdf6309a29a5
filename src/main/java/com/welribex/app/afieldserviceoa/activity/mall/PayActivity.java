/*
 * Shows an order that is waiting for payment, built from the launching Intent's extras and the
 * order's list of pay channels. inItView fills the labels and calls sortPayMent, which adds one
 * single-choice checkbox row for each enabled WeChat or Handan channel. The pay button runs
 * mPayOnline: it finds the checked row, records the channel on the server and requests pay data,
 * then opens AgriculturalPayScanCodeActivity for a result. onDealPayResult sends a SUCCESS status
 * on to PaySuccessActivity. The order can also be switched to cash on delivery, and every destroy
 * posts a refresh-order event.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.activity.MainActivity;
import com.welribex.app.afieldserviceoa.bean.AgriculturalPayStatus;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.bean.mall.OrderSuccInfo;
import com.welribex.app.afieldserviceoa.dialog.fragment.CommonPrimaryColorDialogFragment;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.OrdersInfo.DataBean.OrderBean.PayTypeListBean;
import com.welribex.b2bclient.network.util.L;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.functions.Action1;

public class PayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * onCreate assigns the current instance here, so outside code can reach the activity that was
	 * created most recently.
	 */
	public static PayActivity instance;
	private String mPaymoney;
	public Button mTileLeft_ib;
	public TextView mTitle_tv;
	public TextView mPayInfo_tv;
	public TextView mPayMoney_tv;
	public TextView mPayNum_tv; // 订单编号
	public TextView mPayType_tv; // 支付方式支付成功后显示的
	public Button mPayOnline_bt; // 在线支付按钮
	public TextView mOrderInfo_tv; // 支付成功后显示信息

	private LinearLayout payLayout;
	LinearLayout payNewLayout;

	public OrderSuccInfo info;
	private String txnTime;
	/**
	 * ISSEND and UNSEND are compared with the "paysuccess" extra in showNoteMsg, which hides the
	 * note row only for ISSEND.
	 */
	public static final String ISSEND = "issend";
	public static final String UNSEND = "unsend";
	private String mPayType = "";
	private String jumpType = "";
	private static final String UMODE = "00";
	private String message = "";
	/**
	 * The UNSEND start value does not last, because inItView replaces it with the "paysuccess"
	 * extra.
	 */
	private String ISSHOWNOTEMSG = UNSEND;
	private LinearLayout llOrderSuccessNotemsg;
	private LinearLayout llOrderSuccessChangepayway;
	private TextView tvOrderSuccessChangepayway;

	/**
	 * Holds the gateway code ("WX_NATIVE" or "APP_GATEWAY") of the latest pay request, and
	 * onDealPayResult reads it to pick the pay-way label. mPayType is different: it holds the
	 * display label passed in the Intent.
	 */
	private String payType;//记录支付类型
	private static final String PLATFORM_PAY = "013";
	/**
	 * onDealPayResult only handles results that carry this request code from the scan-code screen.
	 */
	private static final int REQUEST_CODE_AGRICULTURAL = 1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before inItView looks up views, and listeners can only be
		// attached once the buttons have been found.
		setContentView(R.layout.activity_order_success);
		instance = this;
		inItView();
		setOnclickListener();
		MobclickAgent.onEvent(this, "daifukuan");
	}

	private void setOnclickListener() {
		mPayOnline_bt.setOnClickListener(this);
		mTileLeft_ib.setOnClickListener(this);
	}

	public void inItView() {
		mTitle_tv = (TextView) findViewById(R.id.ac_order_success_title_text_tv);
		// When info is null, every step that depends on the order is skipped and the labels keep
		// their layout defaults.
		info = (OrderSuccInfo) getIntent().getSerializableExtra("info");
		mTileLeft_ib = (Button) findViewById(R.id.ac_order_success_right_bt);
		mTitle_tv = (TextView) findViewById(R.id.ac_order_success_title_text_tv);
		mPayInfo_tv = (TextView) findViewById(R.id.ac_order_success_info_tv);
		mPayMoney_tv = (TextView) findViewById(R.id.ac_order_success_payable_tv);
		mPayNum_tv = (TextView) findViewById(R.id.ac_order_success_ordernum_tv);
		mPayType_tv = (TextView) findViewById(R.id.ac_order_success_paytype_tv);
		mPayOnline_bt = (Button) findViewById(R.id.ac_order_success_payonline_bt);
		mOrderInfo_tv = (TextView) findViewById(R.id.ac_order_success_infomation_tv);
		payLayout = (LinearLayout) findViewById(R.id.ac_order_success_select_paytpey_ly);
		payNewLayout = (LinearLayout) findViewById(R.id.ac_order_success_select_paytpeyNew_ly);
		llOrderSuccessNotemsg = (LinearLayout) findViewById(R.id.ll_order_success_notemsg);
		llOrderSuccessChangepayway = (LinearLayout) findViewById(R.id.ll_order_success_changepayway);
		tvOrderSuccessChangepayway = (TextView) findViewById(R.id.tv_order_success_changepayway);

		mPayType = getIntent().getStringExtra("payType");
		jumpType = getIntent().getStringExtra("jumpType");
		ISSHOWNOTEMSG = getIntent().getStringExtra("paysuccess");
		if (info != null) {
			mPayNum_tv.setText(info.orderno); // 订单号
			mPayType_tv.setText(mPayType); // 支付方式指在线支付或货到付款

			message = getIntent().getStringExtra("remark");
			mPaymoney = getIntent().getStringExtra("paymoney");
			L.ii(mPaymoney + "");
			// A remark that is empty, or that is the literal text "null", clears the info label.
			if (TextUtils.isEmpty(message)) {
				mPayInfo_tv.setText("");
			} else {
				if (message.equals("null")) {
					mPayInfo_tv.setText("");
				} else {
					mPayInfo_tv.setText(message);
				}
			}
			if (mPaymoney!= null){
				// Formats to two decimals, so "12.5" becomes "12.50". Text that is not a number
				// makes Double.valueOf throw.
				mPayMoney_tv.setText(String.format("%1$.2f",Double.valueOf(mPaymoney)));//支付金额
			}
			// 在线支付和货到付款都显示支付方式
			if (mPayType.equals("在线支付") || mPayType.equals("货到付款")) {
				// Only the labels "在线支付" and "货到付款" show the pay controls. Any other label leaves
				// the controls as the layout defines them.
				mPayOnline_bt.setVisibility(View.VISIBLE); // 在线支付
				llOrderSuccessNotemsg.setVisibility(View.VISIBLE);//对应门店收到订单信息
				showNoteMsg();
				payLayout.setVisibility(View.VISIBLE); // 显示支付方式
				payNewLayout.setVisibility(View.VISIBLE);
				// The button starts out enabled-looking, but sortPayMent, called just after, may
				// gray it out when every enabled channel is greyed.
				mPayOnline_bt.setBackgroundColor(getResources().getColor(R.color.text_color_one));
				mPayOnline_bt.setTextColor(Color.WHITE);
				sortPayMent();//根据后台返回的结果来显示支付方式
				// The check matches the exact string "0.00" only, so "0" or "0.0" still show the
				// pay controls. When it matches, the screen switches to the paid state, which
				// repeats paySuccess, after sortPayMent has already run.
				if(!TextUtils.isEmpty(mPaymoney)&&mPaymoney.equals("0.00")){
					mPayOnline_bt.setVisibility(View.GONE);
					mOrderInfo_tv.setVisibility(View.VISIBLE);// 支付成功，返回商品界面
					llOrderSuccessNotemsg.setVisibility(View.GONE);
					payLayout.setVisibility(View.GONE);
					payNewLayout.setVisibility(View.GONE);
					mTitle_tv.setText("支付成功");
					setResult(RESULT_OK);
				}
			}
			String availPayType = getIntent().getStringExtra("availPayType");
			// An empty availPayType or "0" allows changing to cash on delivery. The change link
			// then appears only when isOnLinePay is not "1"; otherwise it is hidden but still
			// takes up space.
			if (TextUtils.isEmpty(availPayType)||availPayType.equals("0")){//如果是0，则支持改成货到付款，否则不支持
				if (info==null){
					return;
				}
				if (TextUtils.isEmpty(info.isOnLinePay)||!info.isOnLinePay.equals("1")){
					llOrderSuccessChangepayway.setVisibility(View.VISIBLE);
					tvOrderSuccessChangepayway.setOnClickListener(v -> onClickChangePayWay());
				}else{
					llOrderSuccessChangepayway.setVisibility(View.INVISIBLE);
				}
			}else {
				llOrderSuccessChangepayway.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 根据后台服务返回的状态来显示/隐藏支付方式.
	 */
	private void sortPayMent() {
		ArrayList<PayTypeListBean> payTypeList = (ArrayList<PayTypeListBean>) info
				.getPayTypeList();
		// With no channels, all pay controls are hidden, and the toast appears only when no
		// jumpType extra was passed.
		if (payTypeList == null || payTypeList.size() == 0) {
			// 如果没有可用的支付方式，就提示前往网站支付
			if (TextUtils.isEmpty(jumpType)){
				T.showShort("没有可用的支付方式，请登录示例商城网站支付.");
			}
			payLayout.setVisibility(View.GONE);
			payNewLayout.setVisibility(View.GONE);
			mPayOnline_bt.setVisibility(View.GONE);
			llOrderSuccessNotemsg.setVisibility(View.GONE);//对应门店收到订单信息
			// showNoteMsg overrides the GONE set just above and shows the note row again, unless
			// the "paysuccess" extra equals ISSEND.
			showNoteMsg();
			return;
		}

		int listcount = payTypeList.size();
		// Clearing old rows first means a second call rebuilds the list instead of adding
		// duplicate rows.
		payNewLayout.removeAllViews();

		// enableCount counts every channel whose IS_ENABLE is "Y", including IDs that match
		// neither case and so get no row. grayCount counts only greyed WeChat rows. Example: a
		// single enabled WeChat channel that is greyed gives 1 == 1, so payment is blocked. An
		// empty set of enabled channels gives 0 == 0, which blocks payment too.
		int grayCount = 0, enableCount = 0;// 所有支付方式都灰度/禁用，给出提示，屏蔽支付功能
		for (int i = 0; i < listcount; i++) {
			PayTypeListBean payTypeListBean = payTypeList.get(i);
			if ("Y".equals(payTypeListBean.getIS_ENABLE())) {
				++enableCount;
				LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
						R.layout.view_paytype, payNewLayout, false);
				final ImageView iv = (ImageView) view
						.findViewById(R.id.ac_order_success_payNew_iv);
				final TextView tv = (TextView) view.findViewById(R.id.tv_payNew);
				final TextView tvGrayWarn = (TextView) view.findViewById(R.id.tv_payNew_warn);
				final CheckBox cb = (CheckBox) view
						.findViewById(R.id.ac_order_success_payNew_cb);
				final TextView tvWlWran = (TextView) view.findViewById(R.id.tv_wl_warn);
				// The CheckBox toggles itself, and this listener then unchecks the boxes in every
				// other row, so at most one channel stays selected.
				cb.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CheckBox checkBox = (CheckBox) v;
						for (int j = 0; j < payNewLayout.getChildCount(); j++) {
							LinearLayout linearLayout = (LinearLayout) payNewLayout.getChildAt(j);
							CheckBox viewById = (CheckBox) linearLayout.findViewById(R.id.ac_order_success_payNew_cb);
							if (viewById != checkBox) {
								viewById.setChecked(false);
							}
						}
					}
				});
				// A click on the row toggles its own box and clears the others, the same
				// single-choice rule. Greyed rows are disabled below, so this listener does not
				// fire for them.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LinearLayout linearLayout = (LinearLayout) v;
						CheckBox viewById = (CheckBox) linearLayout.findViewById(R.id.ac_order_success_payNew_cb);
						viewById.toggle();
						for (int i2 = 0; i2 < payNewLayout.getChildCount(); i2++) {
							LinearLayout linearLayouts = (LinearLayout) payNewLayout.getChildAt(i2);
							CheckBox viewById2 = (CheckBox) linearLayouts.findViewById(R.id.ac_order_success_payNew_cb);
							if (viewById2 != viewById) {
								viewById2.setChecked(false);
							}
						}

					}
				});

				// The tag tells mPayOnline which request to send: 2 is the Handan bank, 1 is
				// WeChat. A row for any other channel ID is inflated but never added.
				switch (payTypeListBean.getCHANNEL_ID()) {
					case "100101083":// 邯郸农行
						tv.setText(payTypeListBean.getCHANNEL_NAME());
						iv.setImageResource(R.drawable.ic_agricultural);
						payNewLayout.addView(view);
						cb.setTag(2);
						break;
					case "300102083":// 微信
						tv.setText(payTypeListBean.getCHANNEL_NAME());
						iv.setImageResource(R.mipmap.wechat);
						String grey = payTypeListBean.getIS_GREY();
						if ("Y".equals(grey)) {
							++grayCount;
							Double amount = payTypeListBean.getLIMIT_AMOUNT();
							// 有限额时显示已满额提示
							if (amount!=null&&amount != 0) {
								tvGrayWarn.setText(payTypeListBean.getWARN_TXT());
							}
							// 置灰禁用
							iv.setImageResource(R.mipmap.wechat_gray);
							view.setEnabled(false);
							cb.setEnabled(false);
						}
						payNewLayout.addView(view);
						cb.setTag(1);
						break;
					default:
						break;
				}
			}
		}
		// 所有支付方式都灰度/禁用，给出提示，屏蔽支付功能
		if (grayCount == enableCount) {
			mPayOnline_bt.setEnabled(false);
			mPayOnline_bt.setBackgroundColor(getResources().getColor(R.color.btn_gray_pressed_status));//设置背景为按钮的灰色
			mPayOnline_bt.setTextColor(getResources().getColor(R.color.btn_gray_pressed));
			// 显示支持支付方式提示
			View inflateView = LayoutInflater.from(this).inflate(R.layout.view_toast_warn, null, false);
			final TextView viewById = (TextView) inflateView.findViewById(R.id.tv_toast_warn);
			viewById.setTextColor(Color.RED);
			// The two full-width spaces indent the text of the getPayAble message shown in the
			// dialog.
			viewById.setText("　　" + info.getPayAble());
			new AlertDialog.Builder(this).setView(inflateView).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create().show();
		}
		return;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 右上角 按钮
		case R.id.ac_order_success_right_bt:
			goIndex();
			break;
		case R.id.ac_order_success_payonline_bt: // 点击支付按钮
			mPayOnline();
			break;
		default:
			break;
		}
	}

	/**
	 * 根据支付渠道名称得到渠道ID
	 * 
	 * @param payType 支付渠道名称
	 * @return 渠道ID，未找到时为null
	 */
	public String getPayChannalID(String payType) {
		// Scans the whole list and keeps the last entry whose name matches, so a repeated name
		// returns the later channel. The result is null when no entry matches.
		List<PayTypeListBean> payTypeList = info.getPayTypeList();
		String typeid =null;
		for (int i = 0; i < payTypeList.size(); i++) {
			if(payType.equals(payTypeList.get(i).getCHANNEL_NAME())){
				typeid = payTypeList.get(i).getCHANNEL_ID();
			}
		}
		return typeid;
	}

	/**
	 * 根据支付渠道名称得到对应的支付渠道号
	 * 
	 * @param payType 支付渠道名称
	 * @return 支付渠道号，未找到时为null
	 */
	public String getPayChannalNO(String payType) {

		// Uses the same last-match scan as getPayChannalID, but returns PAYCHANNEL_NO.
		List<PayTypeListBean> payTypeList = info.getPayTypeList();
		String typeid = null;
		for (int i = 0; i < payTypeList.size(); i++) {
			if (payType.equals(payTypeList.get(i).getCHANNEL_NAME())) {
				typeid = payTypeList.get(i).getPAYCHANNEL_NO();
			}
		}
		return typeid;
	}

	/**
	 * 根据支付渠道名称得到对应的ROAD_NUM
	 * 
	 * @param payType 支付渠道名称
	 * @return ROAD_NUM，未找到时为null
	 */
	public String getPayChannalName(String payType) {
		// Uses the same last-match scan, returning ROAD_NUM.
		List<PayTypeListBean> payTypeList = info.getPayTypeList();
		String typeid = null;
		for (int i = 0; i < payTypeList.size(); i++) {
			if (payType.equals(payTypeList.get(i).getCHANNEL_NAME())) {
				typeid = payTypeList.get(i).getROAD_NUM();
			}
		}
		return typeid;
	}

	/**
	 * 根据选中的支付方式发起支付
	 */
	private void mPayOnline() {
		boolean isNeedPay = false;// 是否需要支付
		// Each checked row starts its own request. The single-choice listeners normally allow only
		// one checked row at a time.
		for (int i = 0; i < payNewLayout.getChildCount(); i++) {
			LinearLayout linearLayout = (LinearLayout) payNewLayout.getChildAt(i);
			CheckBox viewById = (CheckBox) linearLayout.findViewById(R.id.ac_order_success_payNew_cb);
			if (viewById.isChecked()) {
				switch ((int) viewById.getTag()) {
					case 1:// 微信支付
						isNeedPay = true;
						// The fixed names "微信" and "邯郸农行" must equal the server's CHANNEL_NAME. If
						// they do not, savePayType gets null and sends nothing, but the pay
						// request below still goes out.
						savePayType(getPayChannalID("微信"), getPayChannalNO("微信"));
						getAgriculturalPayUrl(true);
						break;
					case 2:// 邯郸农行
						isNeedPay = true;
						savePayType(getPayChannalID("邯郸农行"), getPayChannalNO("邯郸农行"));
						getAgriculturalPayUrl(false);
						break;
					default:
						break;
		}}}
		if (!isNeedPay) {//没有选择支付方式
			T.showShort("请选择支付方式.");
		}
	}

	/**
	 * 获取支付信息并跳转到扫码支付页面
	 * @param isWeixin 是否微信支付
	 */
	private void getAgriculturalPayUrl(boolean isWeixin) {
		HashMap<String, String> map = new HashMap<>();
		// orderAmt sends the raw paymoney extra, not the two-decimal text that is shown on screen.
		map.put("orderIds",String.valueOf(info.R_PK_NO));
		map.put("orderAmt",mPaymoney);
		// Stored before the request, because the async result screen returns later and
		// onDealPayResult needs this value to label the pay way.
		this.payType = isWeixin ? "WX_NATIVE" : "APP_GATEWAY";
		map.put("payType", payType);
		RESTApiImpl.getAgriculturalPayUrl(map, PBUtil.getPD(this))
				.subscribe(result -> {
					// On code 200, the data is serialized to text and parsed with Gson into
					// AgriculturalPayStatus. The amount and the WeChat flag are added before the
					// scan screen is started for a result. Other codes show the server message in
					// a dialog, and a network error is only logged, so the user sees nothing.
					if (result.getCode() == 200) {
						Gson gson = new Gson();
						AgriculturalPayStatus agriculturalPayStatus = gson.fromJson(result.getData().toString(), AgriculturalPayStatus.class);
						Intent intent = new Intent(this, AgriculturalPayScanCodeActivity.class);
						agriculturalPayStatus.setPaymoneyay(mPaymoney);
						agriculturalPayStatus.setWeiXin(isWeixin);
						intent.putExtra("key", agriculturalPayStatus);
						startActivityForResult(intent, REQUEST_CODE_AGRICULTURAL);
					} else {
						String msg = result.getMsg().toString();
						if (msg != null) {
							showAlertDialog(msg);
						} else {
							showAlertDialog("支付失败，请稍后再试！");
						}
					}
				}, e -> L.ee(e.toString()));
	}

	/**
	 * 保存订单支付类型
	 * @param payTypeId 支付渠道ID
	 * @param payChannel 支付渠道号
     */
	public void savePayType(String payTypeId, String payChannel) {
		// This happens when the channel name was not found in the order's list, for example.
		if(payTypeId == null || payChannel == null){
			return;
		}
		HashMap<String, String> map = new HashMap<>();
		map.put("CHANNEL_ID",payTypeId);
		map.put("PAYCHANNEL_NO",payChannel);
		// The login name is read from shared preferences and is sent with the channel.
		map.put("username", SharedPreferencesUtil.getInstance(this).getLoginName());
		// The request runs alongside the pay-URL request; its response is ignored and errors are
		// only logged.
		RESTApiImpl.ordersavePayType(map,null)
				.subscribe(new Action1<JSONObject>() {
					@Override
					public void call(JSONObject bean) {

					}
				}, e -> L.ee(e.toString()));
	}

	// 支付成功
	private void paySuccess() {
		// 屏蔽支付按钮
		mPayOnline_bt.setVisibility(View.GONE);
		// showNoteMsg runs after the row is hidden, so the note row reappears unless the
		// "paysuccess" extra equals ISSEND.
		llOrderSuccessNotemsg.setVisibility(View.GONE);//对应门店收到订单信息
		showNoteMsg();
		mOrderInfo_tv.setVisibility(View.VISIBLE);// 支付成功，返回商品界面
		payLayout.setVisibility(View.GONE);
		payNewLayout.setVisibility(View.GONE);
		mTitle_tv.setText("支付成功");
		setResult(RESULT_OK);
	}

	/**
	 * 回到首页
	 */
	private void goIndex() {
		// Broadcasts the index-page action so that listening receivers can switch to the home
		// page, then closes this screen.
		sendBroadcast(new Intent("com.welribex.app.indexfragment"));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		onDealPayResult(requestCode, resultCode, data);
	}

	private void onDealPayResult(int requestCode, int resultCode, Intent data) {
		// A result that carries no Intent, such as a canceled scan screen with no extras, is
		// ignored.
		if (data == null) {
			return;
		}
		// Only results from the scan-code request that end with RESULT_OK are examined. The status
		// must be exactly "SUCCESS"; any other value shows the failure dialog.
		if (requestCode == REQUEST_CODE_AGRICULTURAL && resultCode == RESULT_OK) {
			// 分析支付结果并做处理
			String status=data.getStringExtra("key");
			if ("SUCCESS".equals(status)){
        	Intent intent = new Intent(this, PaySuccessActivity.class);
        	intent.putExtra("pay_shop_name",spUtil.getShopName());
			// The label is picked by the gateway code that was stored in getAgriculturalPayUrl.
			intent.putExtra("pay_way","WX_NATIVE".equals(payType) ?
					getString(R.string.weixin_pay) : getString(R.string.handan_agricultural_pay));
			intent.putExtra("pay_price", mPaymoney);
            // Sends R_PK_NO, the same ID that was used in the pay request.
            intent.putExtra("order_id",info.R_PK_NO);
			startActivity(intent);
			finish();
			}else{
				showAlertDialog("支付失败，请稍后再试！");
			}
        }
	}

	private void showAlertDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", (dialog, which) -> {
			// Only the exact message "支付成功" opens MainActivity. Every other message just closes
			// the dialog.
			if(msg.equals("支付成功")) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}else {
			dialog.dismiss();
		}});
		AlertDialog dialog = builder.create();
		dialog.show();
	}


	@Override
	protected void onDestroy() {
		// The refresh event is posted on every destroy, including the finish after payment or
		// after the change to cash on delivery, so subscribers can reload their order lists.
		EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHORDER, ""));
		super.onDestroy();
	}

	private void showNoteMsg() {
		// The note row is hidden only when the "paysuccess" extra equals ISSEND. Callers that set
		// it GONE beforehand are overridden by this method.
		if (ISSHOWNOTEMSG.equals(ISSEND)) {
			llOrderSuccessNotemsg.setVisibility(View.GONE);
		} else {
			llOrderSuccessNotemsg.setVisibility(View.VISIBLE);
		}
	}

	public void onClickChangePayWay() {
		// The button texts are swapped: the cancel button shows "sure" and the confirm button
		// shows "cancel". As a result, onCancel performs the change, and onConfirm only closes the
		// dialog.
		new CommonPrimaryColorDialogFragment(this)
				.setTitle("更换支付方式").setContent("确认将在线支付更换为货到付款吗?")
				.setCancelBtnVisible(true).setCancelText(getString(R.string.sure))
				.setConfirmText(getString(R.string.cancel))
				.setDialogCallBack(new CommonPrimaryColorDialogFragment.DialogCallBack() {

					@Override
					public void onCancel() {
						int orderId = info.R_PK_NO;
						// R_PK_NO is used as the order ID, and PK_NO is used instead when R_PK_NO
						// is 0. On code 200, the local order is marked as cash on delivery, handed
						// to ShoppingOrderSuccActivity, and this screen finishes. Other codes show
						// the server message.
						RESTApiImpl.updatePayMethod(info.R_PK_NO == 0 ? info.PK_NO : orderId, PBUtil.getPD(PayActivity.this)).subscribe(result->{
							if (result.getCode()==200){
								Intent intent = new Intent(PayActivity.this, ShoppingOrderSuccActivity.class);
								info.payment ="货到付款";
								intent.putExtra("info", info);
								startActivity(intent);
								finish();
							}else{
								T.showShort(result.getMsg());
							}
						},e->T.showShort(R.string.error_server));
					}

					@Override
					public void onConfirm() {
						// 留在当前界面，直接退出对话框
					}
				}).show(getFragmentManager(), "changepayway");
	}
}
