/*
 * Wraps the AndPermission runtime request flow and reports the outcome through the
 * onPermisssionConfirm callback. setOnPermisssionConfirm stores the callback before starting the
 * request, so it is in place when a result arrives. Granted requests call onConfirm. Denied ones
 * call onCancle, unless a permission was denied permanently; then a dialog offers the system
 * settings screen. Cancelling that dialog calls onCancle, and returning from settings calls
 * onBackToActivity, where the caller must check the permissions again.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welribex.app.afieldserviceoa.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.util.List;

public class AndPermissionUtils {

	public onPermisssionConfirm onPermisssionConfirm;
	private static boolean isConfirmed;
	
	public interface onPermisssionConfirm {
		void onConfirm();
		void onCancle();
		void onBackToActivity();
	}

	public void setOnPermisssionConfirm(
			onPermisssionConfirm onPermisssionConfirm, Activity activity, String... params) {
		this.onPermisssionConfirm = onPermisssionConfirm;
		applyAppPermission(activity, params);
	}

	/**
	 * Can be called directly; with no stored callback the result is dropped, though the settings
	 * dialog still appears for permanent denials.
	 */
	public void applyAppPermission(final Activity activity,String... permissions) {
		AndPermission.with(activity)
				.runtime()
				.permission(permissions)
				.rationale(new RuntimeRationale())
				.onGranted(new Action<List<String>>() {
					@Override
					public void onAction(List<String> permissions) {
						if(onPermisssionConfirm != null){
							onPermisssionConfirm.onConfirm();
						}
					}
				})
				.onDenied(new Action<List<String>>() {
					@Override
					public void onAction(@NonNull List<String> permissions) {
						// Permanently denied permissions can be granted only in system settings,
						// so the dialog replaces the cancel callback in that case.
						if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
							showSettingDialog(activity, permissions);
						}else{
							if(onPermisssionConfirm != null){
								onPermisssionConfirm.onCancle();
							}
						}
					}
				}).start();
	}
	
	public void showSettingDialog(final Context context, final List<String> permissions) {
		// The message lists the readable names of the denied permissions, one per line.
		String title = context.getString(R.string.message_permission_always_failed,
				TextUtils.join("\n", Permission.transformText(context, permissions)));
		// The dialog cannot be dismissed by back or outside taps, so the user must choose settings
		// or cancel.
		new AlertDialog.Builder(context)
				.setCancelable(false)
				.setTitle("注意")
				.setMessage(title)
				.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setPermission(context);
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(onPermisssionConfirm != null){
							onPermisssionConfirm.onCancle();
						}
					}
				})
				.show();
	}

	private void setPermission(Context context) {
		AndPermission.with(context)
				.runtime()
				.setting()
				.onComeback(new Setting.Action() {
					@Override
					public void onAction() {
						if(onPermisssionConfirm != null){
							onPermisssionConfirm.onBackToActivity();
						}
					}
				})
				.start();
	}
}
