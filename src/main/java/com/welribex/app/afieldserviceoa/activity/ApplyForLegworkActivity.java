/*
 * Shows the user's field-work membership: avatar, name, company, area, bound phone and superior's
 * contact, with actions to apply, pick an area, change the phone or leave. The server returns a
 * status as a string ("1" may apply, "2" under review, "3" joined), and each click handler and
 * view setter branches on it. getWlfieldMsg fetches a LegworkInfo and fills the views. The area
 * picker returns under request code 0 and phone binding under BUNDING_MOBILE_REQUEST, and
 * onActivityResult updates the shown area or phone from these. applyWlfield and exitWlfield post
 * the selected area id and, on success, set the local status to "2" without fetching again.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.StatementAccountActivity;
import com.welribex.app.afieldserviceoa.bean.LegworkInfo;
import com.welribex.app.afieldserviceoa.bean.VendorAreaInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.view_apply_for_legwork)
public class ApplyForLegworkActivity extends BaseActivity {

	@ViewInject(R.id.img)
	private ImageView img;
	@ViewInject(R.id.tv_name)
	private TextView tvName;
	@ViewInject(R.id.tv_company)
	private TextView tvCompany;
	@ViewInject(R.id.tv_superuser)
	private TextView tvSupserUser;
	@ViewInject(R.id.tv_area)
	private TextView tvArea;
	@ViewInject(R.id.tv_apply_for)
	private TextView tvApplyFor;
	@ViewInject(R.id.tv_phone)
	private TextView tvPhone;
	@ViewInject(R.id.tv_change_phone)
	private TextView tvChangePhone;

	/**
	 * Compared as strings against legworkInfo.status.
	 */
	private int apply = 1, appling = 2, appled = 3;
	private LegworkInfo legworkInfo;
	private BitmapUtils bitmapUtils;
	/**
	 * Request code for phone binding; the area picker uses 0, so onActivityResult can tell the two
	 * results apart.
	 */
	private static final int BUNDING_MOBILE_REQUEST = 4;
	/**
	 * The chosen area; it comes from server data when the status is not "1", or from the picker
	 * result. applyWlfield and exitWlfield read its areaId.
	 */
	private VendorAreaInfo vendorAreaInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		bitmapUtils = new BitmapUtils(this);
		setLayoutTop();
		initView();
		// false means the area picker is not opened after this first load.
		getWlfieldMsg(false);
		// Set up front so the caller receives RESULT_OK however this screen is closed.
		setResult(RESULT_OK);
	}

	public void setLayoutTop() {
		LayoutTop layoutTop = new LayoutTop(this);
		layoutTop.setTitle(getString(R.string.wlw_legwork));
		layoutTop.setImageleftButton(R.mipmap.icon_back_black);
		layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
			@Override
			public void onClick() {
				ApplyForLegworkActivity.this.finish();
			}
		});
	}

	public void initView() {
		tvName.setText(spUtil.getNikeName());
		tvCompany.setText(spUtil.getVendorName());
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.user_defult);
		bitmapUtils.display(img, spUtil.getUserImg());
	}

	public void setPhoneView() {
		// legworkInfo is null until the first fetch succeeds.
		if (legworkInfo == null) {
			return;
		}
		// While under review, the number is shown and the change link is hidden. Otherwise the
		// link reads "change" if a number exists and "bind" if not.
		if (String.valueOf(appling).equals(legworkInfo.status)) {
			tvPhone.setText(legworkInfo.mobile);
			tvChangePhone.setVisibility(View.GONE);
		} else {
			if (!TextUtils.isEmpty(legworkInfo.mobile)) {
				tvPhone.setText(legworkInfo.mobile);
				tvChangePhone.setText(Html.fromHtml("<u>更改</u>"));
			} else {
				tvChangePhone.setText(Html.fromHtml("<u>绑定</u>"));
			}
		}
	}

	public void setApplyView() {
		// Callers must only call this after legworkInfo is parsed; an unknown status leaves the
		// text unchanged.
		if (String.valueOf(apply).equals(legworkInfo.status)) {
			tvApplyFor.setText(R.string.applylegwork_apply);
		} else if (String.valueOf(appling).equals(legworkInfo.status)) {
			tvApplyFor.setText(R.string.applylegwork_appling);
		} else if (String.valueOf(appled).equals(legworkInfo.status)) {
			tvApplyFor.setText(R.string.applylegwork_exit);
		}
	}

	/**
	 * Finds the entry whose areaId equals selected, prepends its name, then recurses on its
	 * parent, so names come out root first. Example: list {3 "Haidian" parent 2, 2 "Beijing"
	 * parent 0}, selected 3: inserts "Haidian", recurses on 2, inserts "Beijing" at 0, giving
	 * "BeijingHaidian". Recursion ends when an id or parent is not in the list, so parent links
	 * must not form a loop.
	 */
	public StringBuffer forAllAddress(StringBuffer sbAddress, int selected, List<VendorAreaInfo> list) {

		if (list == null || list.size() == 0) {

			return sbAddress;
		}
		VendorAreaInfo vendorAreaInfo = null;
		for (VendorAreaInfo item : list) {
			if (item.areaId == selected) {
				vendorAreaInfo = item;
				sbAddress.insert(0, item.areaName);
				break;
			}
		}
		if (vendorAreaInfo == null) {
			return sbAddress;
		} else {
			for (VendorAreaInfo item : list) {
				if (vendorAreaInfo.parentId == item.areaId) {
					forAllAddress(sbAddress, item.areaId, list);
					break;
				}
			}
		}
		return sbAddress;
	}

	public void showDialog() {
		new AlertDialog.Builder(this).setMessage("您确定要解除示例外勤吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						exitWlfield();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).show();
	}

	// 点击更改手机号
	@OnClick(R.id.tv_change_phone)
	public void onPhoneClick(View v) {
		if (legworkInfo == null) {
			return;
		}
		// The phone can only be changed when not under review; activityKey tells
		// BundingMobileActivity whether to bind a new number or change an existing one.
		if (!String.valueOf(appling).equals(legworkInfo.status)) {
			MobclickAgent.onEvent(this, "wodewlwqsjhm");	
			Intent intent = new Intent(ApplyForLegworkActivity.this, BundingMobileActivity.class);
			if (!TextUtils.isEmpty(legworkInfo.mobile)) {
				intent.putExtra("activityKey", "changeMobile");
				tvChangePhone.setText(Html.fromHtml("<u>更改</u>"));
			} else {
				intent.putExtra("activityKey", "bundingMobile");
				tvChangePhone.setText(Html.fromHtml("<u>绑定</u>"));
			}
			startActivityForResult(intent, BUNDING_MOBILE_REQUEST);
		}
	}

	// 选择区域
	@OnClick(R.id.tv_area)
	public void onAreaClick(View v) {
		// Areas can only be picked in status "1". If the area list has not been loaded, fetching
		// again with isStart true opens the picker once the data arrives.
		if (legworkInfo == null || !String.valueOf(apply).equals(legworkInfo.status)) {

			return;
		}
		if (legworkInfo.list != null && legworkInfo.list.size() > 0) {
			startAreaActivity(legworkInfo.list);
		} else {
			getWlfieldMsg(true);
		}
	}

	// 申请、解除
	@OnClick(R.id.tv_apply_for)
	public void onApplyClick(View v) {
		if (legworkInfo == null) {
			return;
		}
		if (String.valueOf(apply).equals(legworkInfo.status)) {

			// The picked area must carry an address, and the phone checked is the one bound in
			// preferences, not legworkInfo.mobile.
			if (vendorAreaInfo == null || TextUtils.isEmpty(vendorAreaInfo.address)) {
				T.showShort("请先选择区域");
				return;
			}
			String phone = spUtil.getBundingMobile();
			if (TextUtils.isEmpty(phone)) {
				T.showShort("手机号码不能为空");
				return;
			}
			applyWlfield();

		} else if (String.valueOf(appling).equals(legworkInfo.status)) {

			T.showShort("正在审核中，请您耐心等待。");

		} else if (String.valueOf(appled).equals(legworkInfo.status)) {

			showDialog();
		}
	}

	public void getWlfieldMsg(final boolean isStart) {

		RequestInfo requestInfo = new RequestInfo();
		requestInfo.addString("oper", "getwlfieldmsg");
		requestInfo.addString("type", "user");
		Map<String, String> map = new HashMap<String, String>();
		map.put("vendorcode", spUtil.getVendorUserName());
		map.put("userno", spUtil.getUserId());
		requestInfo.addString("para", map);
		new HttpQpwa<String>(this).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
			@Override
			public void onSuccess(int code, String msg, String data) {
				if (200 == code && data != null) {
					try {

						legworkInfo = JSONUtils.fromJson(data, LegworkInfo.class);
						setApplyView();
						setPhoneView();
						// An areaid of 0 means no area is set. The server's area is only adopted
						// when the status is not "1", so in the apply state the user must pick one
						// in the picker.
						if (legworkInfo.areaid != 0) {
							StringBuffer sb = forAllAddress(new StringBuffer(), legworkInfo.areaid, legworkInfo.list);
							String areas = sb.toString();
							if (!String.valueOf(apply).equals(legworkInfo.status)) {
								tvArea.setText(areas);
								vendorAreaInfo = new VendorAreaInfo();
								vendorAreaInfo.areaId = legworkInfo.areaid;
								vendorAreaInfo.address = areas;
							}
						}

						if (String.valueOf(apply).equals(legworkInfo.status) && isStart) {
							if (legworkInfo.list != null && legworkInfo.list.size() > 0) {
								startAreaActivity(legworkInfo.list);
							}
						}

						// Superior contact falls back from bound mobile to CRM mobile to CRM
						// phone, skipping empty values and the literal string "null"; if all are
						// empty, the text view is left unchanged.
						String superMobile = "";

						String bundingMobile = legworkInfo.superiorMobile.getBundingMobile();
						String crmMobile = legworkInfo.superiorMobile.getCrmMobile();
						String crmTel = legworkInfo.superiorMobile.getCrmTel();

						if (!TextUtils.isEmpty(bundingMobile) && !bundingMobile.equals("null")) {
							superMobile = bundingMobile;
						} else if (!TextUtils.isEmpty(crmMobile) && !crmMobile.equals("null")) {
							superMobile = crmMobile;
						} else if (!TextUtils.isEmpty(crmTel) && !crmTel.equals("null")) {
							superMobile = crmTel;
						}

						if (!TextUtils.isEmpty(superMobile) && !superMobile.equals("null")) {
							tvSupserUser.setText(superMobile);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailed(int code, String msg) {
				Log.e("errorcode=" + code + " msssage=" + msg);
				// Code 40004 is reported as a network error; every other failure code is reported
				// as a server error.
				if (40004 == code) {
					T.showErrorNet();
				} else {
					T.showErrorServer();
				}
			}
		});
	}

	public void applyWlfield() {

		RequestInfo requestInfo = new RequestInfo();
		requestInfo.addString("oper", "applywlfield");
		requestInfo.addString("type", "user");
		Map<String, String> map = new HashMap<String, String>();
		map.put("userno", spUtil.getUserId());
		// onApplyClick has already checked that vendorAreaInfo is set before calling this.
		map.put("areaid", "" + vendorAreaInfo.areaId);
		requestInfo.addString("para", map);

		new HttpQpwa<String>(this).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
			@Override
			public void onSuccess(int code, String msg, String data) {
				// Success needs code 200 and a non-null msg. The local status becomes "2", which
				// also hides the phone change link through setPhoneView.
				if (200 == code && msg != null) {
					MobclickAgent.onEvent(ApplyForLegworkActivity.this, "wodewlwqtjsq");
					legworkInfo.status = String.valueOf(appling);
					tvApplyFor.setText(R.string.applylegwork_appling);
					setPhoneView();
				}
			}

			@Override
			public void onFailed(int code, String msg) {
				Log.e("errorcode=" + code + " msssage=" + msg);
				if (40004 == code) {
					T.showErrorNet();
				} else {
					T.showErrorServer();
				}
			}
		});
	}

	public void exitWlfield() {

		RequestInfo requestInfo = new RequestInfo();
		requestInfo.addString("oper", "exitwlfield");
		requestInfo.addString("type", "user");
		Map<String, String> map = new HashMap<String, String>();
		map.put("userno", spUtil.getUserId());
		// Relies on vendorAreaInfo having been set from server data, which happens when the status
		// is not "1" and areaid is non-zero.
		map.put("areaid", "" + vendorAreaInfo.areaId);
		requestInfo.addString("para", map);

		new HttpQpwa<String>(this).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
			@Override
			public void onSuccess(int code, String msg, String data) {
				if (200 == code && msg != null) {
					// After leaving, the local status and button text are set to the same
					// under-review values that applying uses.
					legworkInfo.status = String.valueOf(appling);
					tvApplyFor.setText(R.string.applylegwork_appling);
					setPhoneView();

				}
			}

			@Override
			public void onFailed(int code, String msg) {
				Log.e("errorcode=" + code + " msssage=" + msg);
				if (40004 == code) {
					T.showErrorNet();
				} else {
					T.showErrorServer();
				}
			}
		});
	}

	public void startAreaActivity(List<VendorAreaInfo> list) {
		MobclickAgent.onEvent(this, "wodewlwqqy");
		Intent intent = new Intent(ApplyForLegworkActivity.this, ApplyLegworkAreaActivity.class);
		// The cast requires the list to be an ArrayList, because the extra is passed as a
		// Serializable.
		intent.putExtra("areaList", (ArrayList<VendorAreaInfo>) list);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == RESULT_OK && data != null) {

			// The picker's area replaces any area loaded from the server, and its address is
			// shown.
			vendorAreaInfo = (VendorAreaInfo) data.getSerializableExtra("area");
			tvArea.setText(vendorAreaInfo.address);
		} else if (requestCode == BUNDING_MOBILE_REQUEST && resultCode == RESULT_OK) {

			// The new number is read back from preferences rather than from the result intent.
			legworkInfo.mobile = spUtil.getBundingMobile();
			setPhoneView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@OnClick({R.id.tv_superuser})
	private void intentToBindSuperUser(View v){
		Intent intent = new Intent(this,StatementAccountActivity.class);
		intent.putExtra("title", "绑定上级");
		SharedPreferencesUtil userUtil = SharedPreferencesUtil.getInstance(this);
		// Unix time in seconds, sent with the user id in the page URL's query.
		long timecurrent = System.currentTimeMillis() / 1000;
		intent.putExtra("url", String.format(HttpQpwa.BASE_URL+"resources/wq360/index.html#/relation?userNo=%s&timecurrent=%s",userUtil.getUserId(),String.valueOf(timecurrent)));
		startActivity(intent);
	}
	

}
