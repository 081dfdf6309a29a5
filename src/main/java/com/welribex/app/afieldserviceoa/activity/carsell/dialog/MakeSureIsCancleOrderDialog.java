/*
 * Confirms whether to cancel a car-sell order, with two outcomes on confirm. If a listener is set,
 * the tap goes to it and no request is sent. Otherwise a cancel request is sent with the order
 * values from the four-argument constructor, and on code 200 the app goes to the main screen.
 * Optional label texts from setUpMessage replace the layout's texts when the view is created.
 * ViewUtils.inject binds the annotated fields and click methods.
 */
package com.welribex.app.afieldserviceoa.activity.carsell.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.core.http.xhttp.CancleCarSellApi;
import com.welribex.app.afieldserviceoa.core.widget.dialog.BaseDialogFragment;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;

public class MakeSureIsCancleOrderDialog extends BaseDialogFragment {
	@ViewInject(R.id.tv_ordercancledialog_makesure)
	TextView mTvSureCanale;

	@ViewInject(R.id.tv_ordercancledialog_title)
	TextView mTvContent;

	@ViewInject(R.id.tv_ordercancledialog_cancle)
	TextView mTvDismiss;
	CancleCarSellApi mCancleOrderApi;
	
	/**
	 * When set, this takes over the confirm button, and the network request is skipped.
	 */
	ICancleOrNotListener mICancleOrNotListener;
	String orderId;
	String orderCpIds;
	String balance;
	String shopUserName;
	String msgContent;
	String messageDismiss;
	String msgSureCancle;
	
	public interface ICancleOrNotListener{
		void onMakeSureCancled();
	}

	/**
	 * Leaves the order fields null, so it fits only the listener path of cancleOrder.
	 */
	public MakeSureIsCancleOrderDialog() {
	}
	public void setListener(ICancleOrNotListener mICancleOrNotListener){
		this.mICancleOrNotListener=mICancleOrNotListener;
	}
	/**
	 * These texts are read only in onCreateView, so they must be set before the dialog's view is
	 * created, and null or empty values keep the layout's own text.
	 */
	public void setUpMessage(String msgContent,String messageDismiss,String msgSureCancle){
		this.msgContent=msgContent;
		this.messageDismiss=messageDismiss;
		this.msgSureCancle=msgSureCancle;
	}
	@SuppressLint("ValidFragment")
	public MakeSureIsCancleOrderDialog(String orderId, String orderCpIds, String balance, String shopUserName) {
		this.orderId = orderId;
		this.orderCpIds = orderCpIds;
		this.balance = balance;
		this.shopUserName = shopUserName;
	}

	@OnClick(R.id.tv_ordercancledialog_makesure)
	public void cancleOrder(View v) {
		// On this path the dialog is not dismissed here.
		if(mICancleOrNotListener!=null){
			mICancleOrNotListener.onMakeSureCancled();
			return;
		}
		final Activity activity = getActivity();
		mCancleOrderApi = new CancleCarSellApi(activity);
		mCancleOrderApi.cancleCarSellOrder(orderId, balance, orderCpIds, shopUserName, new OnHttpResult() {
			@Override
			public void onSuccess(int code, String message, Object data) {
				// Only code 200 counts as success. It navigates to the main screen, shows the
				// success toast and finishes the hosting activity, taken at the tap, as the dialog
				// may be closed before the reply.
				if (200 == code) {
					dismiss();
					IntentUtils.intentToMain(activity);
					T.showShort(activity.getString(R.string.canclesuccess));
					dismiss();
					activity.finish();
				} else {
					// Any other code closes the dialog and shows the server's message only if it
					// is not empty.
					dismiss();
					if (!TextUtils.isEmpty(message)) {
						T.showShort(message);
					}
				}
			}

			@Override
			public void onFailed(int code, String message) {
				// A failed request is handled the same way as a non-200 reply.
				dismiss();
				if (!TextUtils.isEmpty(message)) {
					T.showShort(message);
				}
			}
		});
	}

	@OnClick(R.id.tv_ordercancledialog_cancle)
	public void cancleDialog(View v) {
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.dialog_isordercancleornot, null);
		// Injection has to run before the label checks, and those checks still guard against
		// fields left null.
		ViewUtils.inject(this, view);
		if(!TextUtils.isEmpty(msgContent)&&mTvContent!=null){
			mTvContent.setText(msgContent);
		}
		if(!TextUtils.isEmpty(messageDismiss)&&mTvDismiss!=null){
			mTvDismiss.setText(messageDismiss);
		}
		if(!TextUtils.isEmpty(msgSureCancle)&&mTvSureCanale!=null){
			mTvSureCanale.setText(msgSureCancle);
		}
		return view;
	}
}
