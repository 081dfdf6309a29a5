/*
 * Broadcast receiver with two roles. On a connectivity change it shows a network error toast when
 * no network is available and records the result in a static flag. For any other action it starts
 * or cancels the alarm, depending on the stored upload-position setting.
 */
package com.welribex.app.afieldserviceoa.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alipay.android.phone.mrpc.core.NetworkUtils;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.utils.Log;

public class LetWorkBroadCast extends BroadcastReceiver {
	/**
	 * True after the error toast for a lost network and false once a network is available again;
	 * it is static so other code can read it without this receiver instance.
	 */
	public static boolean isNotifyNetError;

	public LetWorkBroadCast() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			if (!NetworkUtils.isNetworkAvailable(LegWorkApp.getApp())) {
				T.showShort(LegWorkApp.getApp().getString(
						R.string.error_network));
				isNotifyNetError = true;
			} else {
				isNotifyNetError = false;
			}
		} else {
			Log.d("braodcast action=" + intent.getAction());
			if(SharedPreferencesUtil.getInstance(context).getUploadPos()){
				CommonRequest.startAlarm(context);
			}else {
				CommonRequest.cancelAlarm(context);
			}
		}
	}

}
