/*
 * Lets the user type a new price for a goods line and returns it through OnPriceModifyCallBack.
 * When the view is created, it asks the server for the minimum price of mStkc for shopUserName,
 * stores it in minPriceModify, then brings up the keyboard after a delay. On confirm the text must
 * parse as a number, have at most two decimals, and not fall below a positive minimum; only then
 * is the callback called and the dialog closed. The minmumPrice passed to the constructor only
 * becomes the input hint.
 */
package com.welribex.app.afieldserviceoa.activity.carsell.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.core.http.xhttp.MinPriceCheXiaoGoodsApi;
import com.welribex.app.afieldserviceoa.core.widget.dialog.BaseDialogFragment;
import com.welribex.app.afieldserviceoa.utils.KeyboardUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;

import org.json.JSONObject;

public class ModifyPriceDialogFragment extends BaseDialogFragment {

	@ViewInject(R.id.et_carsellorderdialogmodify_price)
	EditText mEditPrice;

	@ViewInject(R.id.tv_modifypricedialog_histroyprice)
	TextView mTvHistoryPirce;

	MinPriceCheXiaoGoodsApi minPriceCheXiaoGoodsApi;
	/**
	 * Shown as the input hint and never used to check input.
	 */
	double mCurrentPrice = 0;
	String mStkc;
	String shopUserName;
	/**
	 * When not empty, shown in the history label with a currency suffix.
	 */
	String mLastPrice;

	public ModifyPriceDialogFragment() {

	}

	@SuppressLint("ValidFragment")
	public ModifyPriceDialogFragment(String stkc, String shopUserName,String minmumPrice) {
		super();
		this.mStkc = stkc;
		this.shopUserName = shopUserName;
		// An empty or non-numeric minmumPrice leaves 0, so the hint reads "0.0".
		if (!TextUtils.isEmpty(minmumPrice)) {
			try {
				mCurrentPrice = Double.parseDouble(minmumPrice);
			} catch (Exception e) {
			}
		}
	}

	@SuppressLint("ValidFragment")
	public ModifyPriceDialogFragment(String mStkc, String shopUserName, String minmumPrice, String historyPrice) {
			super();
		this.mStkc = mStkc;
		this.shopUserName = shopUserName;
		if (!TextUtils.isEmpty(minmumPrice)) {
			try {
				mCurrentPrice = Double.parseDouble(minmumPrice);
			} catch (Exception e) {
			}
		}
		this.mLastPrice = historyPrice;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Zero means no lower limit, because the check on confirm requires a value above 0.
	 */
	private double minPriceModify;

	public void setMinPriceModify(double minPriceModify) {
		this.minPriceModify = minPriceModify;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@OnClick(R.id.bt_carsellorderdialog_sure)
	public void actionClickSure(View v) {
		KeyboardUtils.closeSoftKeyBoard(getActivity());
		String price = mEditPrice.getText().toString().trim();
		double mPrice = 0;

		try {
			// Empty or non-numeric input shows a toast and keeps the dialog open.
			mPrice = Double.parseDouble(price);
		} catch (Exception e) {
			T.showShort(getString(R.string.hint_pleaseinput_currectnum));
			return;
		}
		// temp counts the point and the digits after it: "12.345" gives 6 - 2 = 4 and is rejected,
		// and "12.34" gives 3 and passes.
		int indexPoint = price.indexOf(".");
		int temp = price.length() - indexPoint;
		// at most two digits after the decimal point
		if (indexPoint != -1 && temp > 3) {
			T.showShort(getString(R.string.hint_justtwopointprice));
			return;
		}
		// With a minimum of 5.0, typing 4.99 is rejected and the message is formatted with "5.0".
		if (minPriceModify > 0 && mPrice < minPriceModify) {
			T
					.showShort(String.format(getString(R.string.hint_pleaseinput_num), String.valueOf(minPriceModify)));
			return;
		}
		// Without a callback the price is dropped and the dialog just closes.
		if (onPriceModifyCallBack != null) {
			onPriceModifyCallBack.onPriceModifyCallBack(mPrice);
		}
		dismiss();

	}

	@OnClick(R.id.bt_carsellorderdialog_cancle)
	public void actionClickCancle(View v) {
		KeyboardUtils.closeSoftKeyBoard(getActivity());
		dismiss();
	}

	OnPriceModifyCallBack onPriceModifyCallBack;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.dialog_carsellorder_changeprice, null);
		ViewUtils.inject(this, view);
		// The request only starts here, so a confirm before the reply checks against 0 or the last
		// value set.
		checkoutMinPrice();
		mEditPrice.setHint(String.valueOf(mCurrentPrice));
		// Puts the cursor at the end of any text already in the field.
		mEditPrice.setSelection(mEditPrice.getText().length());
		if (!TextUtils.isEmpty(mLastPrice)) {
			mTvHistoryPirce.setText(mLastPrice + "元");
		}
		return view;
	}

	public void setOnPriceModifyCallBack(OnPriceModifyCallBack callBack) {
		this.onPriceModifyCallBack = callBack;
	}

	/**
	 * A 200 reply with a non-empty minPrice sets the limit, and an empty one leaves it unchanged.
	 * A reply that cannot be parsed closes the dialog, resets the limit to 0 and shows a toast.
	 * Any other code shows the server message but keeps the dialog open.
	 */
	private void checkoutMinPrice() {
		minPriceCheXiaoGoodsApi = new MinPriceCheXiaoGoodsApi(getActivity());
		minPriceCheXiaoGoodsApi.getMinPriceCallBack(mStkc, shopUserName, new OnHttpResult() {
			@Override
			public void onSuccess(int code, String message, Object info) {

				if (200 == code) {
					try {
						JSONObject jsonObject = new JSONObject((String) info);
						String minPrice = jsonObject.getString("minPrice");
						if (!TextUtils.isEmpty(minPrice)) {
							double mMiniPrice = Double.parseDouble(minPrice);
							setMinPriceModify(mMiniPrice);
						}
					} catch (Exception e) {
						dismiss();
						setMinPriceModify(0);
						T.showShort(getString(R.string.remote_getMinGoodsPriceFail));
					}

				} else {
					if (!TextUtils.isEmpty(message)) {
						T.showShort(message);
					}
				}
				// Runs in every branch of the reply, even after the dialog was closed above.
				showKeyBoard();
			}

			@Override
			public void onFailed(int code, String message) {
				// A failed request closes the dialog, yet the keyboard is still posted below.
				dismiss();
				if (!TextUtils.isEmpty(message)) {
					T.showShort(message);
				}
				showKeyBoard();
			}
		});
	}

	private void showKeyBoard() {
		// Waits 400 ms before asking the input method manager to toggle the soft keyboard.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager) mEditPrice.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 400);
	}

	public interface OnPriceModifyCallBack {
		public void onPriceModifyCallBack(double price);
	}
}
