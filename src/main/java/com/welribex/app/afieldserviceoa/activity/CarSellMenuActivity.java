/*
 * Car-sale menu screen. After xUtils injects the layout and click handlers, a top bar is built
 * whose back button closes the screen. Each of the four menu rows opens its own screen: goods
 * list, statistics, pick bills or return bills. Every one of these launches is a plain intent with
 * no extras.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.qpwalib.view.LayoutTop;

@ContentView(R.layout.view_carsell_menu)
public class CarSellMenuActivity extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ViewUtils.inject must run before any click can arrive, because it binds the @OnClick
		// methods below to their row views.
		ViewUtils.inject(this);
		initTop();
	}

	public void initTop() {
		LayoutTop mLayoutTop = new LayoutTop(this);
		mLayoutTop.setTitle(getString(R.string.carsell_manager));
		mLayoutTop.setImageleftButton(R.mipmap.icon_back_black);
		mLayoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}

	@OnClick(R.id.ln_goods)
	public void onGoodsClick(View v) {
		Intent intent = new Intent(this, CarSellGoodsListActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.ln_stat)
	public void onStatClick(View v) {
		Intent intent = new Intent(this, CarSellStatActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.ln_pick)
	public void onpickClick(View v) {
		Intent intent = new Intent(this, CarSellPickBillListActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.ln_back)
	public void onBackClick(View v) {
		Intent intent = new Intent(this, CarSellBackBillListActivity.class);
		startActivity(intent);
	}
}
