/*
 * Lets the user enter an amount to subtract from an order total and shows the resulting price
 * live. The total comes from the host activity's intent, and a text watcher on the input re-checks
 * every edit and keeps the last accepted amount and remaining price in two fields. Confirming
 * posts those two values on the EventBus and closes the activity. If the amount is zero or was
 * rejected, confirming closes the activity without posting.
 */
package com.welribex.app.afieldserviceoa.activity.carsell;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.UnitInfo;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.utils.DoubleDataProUtils;
import com.welribex.app.afieldserviceoa.utils.KeyboardUtils;
import com.welribex.app.afieldserviceoa.utils.T;

import org.greenrobot.eventbus.EventBus;

public class SettingForSellPriceFragment extends BaseFragment {
	@ViewInject(R.id.et_subsalesprice)
	EditText mEditModifyPrice;
	@ViewInject(R.id.tv_allorderprice)
	TextView mTvAllPrice;
	@ViewInject(R.id.tv_priceaftersales)
	TextView mTvAfterSalesPrice;
	/**
	 * Last accepted subtracted amount; set back to 0 by any rejected or unparseable input, which
	 * is what tells the confirm handler to skip posting.
	 */
	double mSalesPrice;
	/**
	 * Total minus the accepted amount. It is only meaningful while mSalesPrice is non-zero,
	 * because rejections do not reset it.
	 */
	double mAfterSalesPrice;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_priceforsell_modify, container, false);
		ViewUtils.inject(this, view);
		initData();
		return view;
	}

	private void initData() {
		// The "PARAM_PRICE" extra must hold a parseable number. It is parsed again on every edit
		// inside the watcher.
		String totalprice = getActivity().getIntent().getStringExtra("PARAM_PRICE");
		mTvAllPrice.setText(DoubleDataProUtils.getPriceBaseDouble(Double.parseDouble(totalprice)));

		final String finalTotalprice = totalprice;
		mEditModifyPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String inputNumber = mEditModifyPrice.getText().toString();
				double totalPrice = Double.parseDouble(finalTotalprice);
				double inputSalesPrice = 0;
				// Empty or non-numeric input lands in the catch, clears the accepted amount and
				// shows the untouched total.
				try{
					inputSalesPrice = Double.parseDouble(inputNumber);
				}catch (Exception e){
					mSalesPrice = 0;
					mTvAfterSalesPrice.setText(DoubleDataProUtils.getPriceBaseDouble(totalPrice));
					return;
				}

				// Rejects more than two decimals. For example, "12.345" gives contain=2 and
				// lengthafter=6-2-1=3, so it is refused. Without a dot, contain is -1, so the
				// length check is skipped.
				int contain = inputNumber.indexOf(".");
				int lengthafter = inputNumber.length() - contain -1;
				if (contain != -1 && lengthafter > 2){
					mSalesPrice = 0;
					T.showShort(getString(R.string.hint_justtwopointprice));
					mTvAfterSalesPrice.setText(DoubleDataProUtils.getPriceBaseDouble(totalPrice));
				}else {
					// The amount is capped at 10% of the total. With a total of 500, the cap is
					// 50: an input of 60 is refused, while 30 leaves 470.
					if (inputSalesPrice > DoubleDataProUtils.mul(totalPrice,0.1)){
						mSalesPrice = 0;
						mTvAfterSalesPrice.setText(DoubleDataProUtils.getPriceBaseDouble(totalPrice));
						T.showShort(getString(R.string.hint_inputsalespriceerror));
						return;
					}
					mAfterSalesPrice = DoubleDataProUtils.sub(totalPrice,inputSalesPrice);
					mSalesPrice = inputSalesPrice;
					mTvAfterSalesPrice.setText(DoubleDataProUtils.getPriceBaseDouble(mAfterSalesPrice));
				}
			}
		});
	}

	@OnClick(R.id.tv_confirm)
	public void actionMakeSure(View view){
		// Uses 0 to mean no valid amount, so an explicit input of 0 is treated the same as nothing
		// entered.
		if (mSalesPrice != 0){
			UnitInfo info = new UnitInfo();
			info.price = mSalesPrice;
			info.minPrice = mAfterSalesPrice;
			EventBus.getDefault().post(info);
			getActivity().finish();
		}else {
			getActivity().finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		KeyboardUtils.openSoftKeyBoard(getActivity());
	}

}
