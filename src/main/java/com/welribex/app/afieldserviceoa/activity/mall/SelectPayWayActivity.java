/*
 * Pay-way picker. Tapping either radio button returns RESULT_OK with that way's type string in the
 * "data" extra and closes the screen. The "choose" image closes it with no result. An "info" extra
 * passed in preselects one button.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;

public class SelectPayWayActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mOk_bt;
	private RadioButton mSended_rbt, mOnline_rbt;
	/**
	 * Stays "" when no "info" extra is given.
	 */
	private String type = "";
	private String info = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paymentmodel);

		inItView();
		setListener();
	}

	private void setListener() {
		mSended_rbt.setOnClickListener(this);
		mOnline_rbt.setOnClickListener(this);
		mOk_bt.setOnClickListener(this);
	}

	private void inItView() {
		mSended_rbt =  (RadioButton) findViewById(R.id.radio_pay_offline);
		mOnline_rbt = (RadioButton) findViewById(R.id.radio_pay_online);
		mOk_bt = (ImageView)findViewById(R.id.choose);
		info = getIntent().getStringExtra("info");
		if (!TextUtils.isEmpty(info)) {
			// Only the exact text "货到付款" selects the offline button. Any other non-empty info
			// selects online.
			if ("货到付款".equals(info)) {
				mOnline_rbt.setChecked(false);
				mSended_rbt.setChecked(true);
				type = "4028b8814617694e0146176978250000";
			}else{
				mOnline_rbt.setChecked(true);
				mSended_rbt.setChecked(false);
				type = "4028b88146176a290146176a8ebc0000";
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.radio_pay_offline:
			type = "4028b8814617694e0146176978250000";
			// The other button is cleared by hand before the result is returned.
			mOnline_rbt.setChecked(false);
			intent.putExtra("data",type);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.radio_pay_online:
			type = "4028b88146176a290146176a8ebc0000";
			mSended_rbt.setChecked(false);
			intent.putExtra("data",type);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.choose:
			// setResult is not called on this path, so the caller gets the default
			// RESULT_CANCELED.
			finish();
			break;
		}
		
	}
}
