/*
 * Base class for the app's screens. It loads the shared-preferences helper into spUtil for
 * subclasses, notifies the push agent, and registers itself with the application through a weak
 * reference. Resume and pause are reported to analytics, and destroy dismisses the host dialog,
 * stops shake detection and vibration, and unregisters. When a shake is heard while the home or
 * login screen is on top, it vibrates and shows a single-choice list of hosts from resources.
 * Confirming stores the chosen host in the cache, clears app state, sends the user to the launcher
 * and exits the process.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.ACache;
import com.welribex.app.afieldserviceoa.utils.ActivityUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.squareup.seismic.ShakeDetector;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

import nucleus.view.NucleusFragmentActivity;

public class BaseActivity extends NucleusFragmentActivity implements
		ShakeDetector.Listener {

	/**存放用户信息的工具类*/
	public SharedPreferencesUtil spUtil;
	private ShakeDetector mSd;
	Vibrator mVibrator;
	/**
	 * Built on the first qualifying shake and reused afterwards, so the checked host survives
	 * between showings.
	 */
	private AlertDialog mSelectHost;
	/**
	 * mContainer and mStringArray are filled by getView and read by getHost and the checkbox
	 * listeners, so getHost must not run before getView.
	 */
	private LinearLayout mContainer;
	private String[] mStringArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		spUtil = SharedPreferencesUtil.getInstance(this);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		((LegWorkApp)getApplicationContext()).addActivity(new WeakReference<>(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 统计时长
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mSelectHost!=null){
			mSelectHost.dismiss();
			mSelectHost=null;
		}
		if(mSd!=null){
			mSd.stop();
		}
		if(mVibrator!=null){
			mVibrator.cancel();
		}
		((LegWorkApp)getApplicationContext()).removeActivity(new WeakReference<>(this));
	}

	@Override
	public void hearShake() {
		// Matches the top activity by simple class name, so shakes on any other screen are
		// ignored.
		if (ActivityUtil.isTopActivity(
				BaseActivity.this,
				BaseActivity.this.getPackageName(),
				HomeAcitivity.class.getSimpleName())
				||ActivityUtil.isTopActivity(
				BaseActivity.this,
				BaseActivity.this.getPackageName(),
				LoginActivity.class.getSimpleName())) {
			mVibrator.vibrate(200);        //开始震动
			if(mSelectHost==null){
				LinearLayout linear = getView();
				mSelectHost = new AlertDialog.Builder(this)
						.setView(linear)
						.setPositiveButton("确定并重启", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								final String host = getHost();
								// A box that is clicked again is left unchecked, so all boxes can
								// end up cleared and getHost returns null; confirming then does
								// nothing.
								if (host == null) {
									return;
								}
								// A trimmed host containing any of these three names goes through
								// the warning dialog instead of being applied at once.
								if (host.trim().contains("apiios.company.example")
										|| host.trim().contains("wireless.company.example")
										|| host.trim().contains("//wire.company.example")) {
									showWarnDialog(host.trim());
								} else {
									// The host is cached as displayed, app state is cleared, the
									// launcher is brought up and the process exits, so the cached
									// host is in effect on the next launch.
									ACache.get(LegWorkApp.getApp()).put("host", host);
									LegWorkApp.clear();
									Intent intent = new Intent(Intent.ACTION_MAIN);
									intent.addCategory(Intent.CATEGORY_HOME);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
									System.exit(0);
									dialog.dismiss();
								}
							}
						}).create();
				mSelectHost.show();
			}else{
				mSelectHost.show();
			}
		}
	}

	/**
	 * Confirm applies the host exactly as the direct path does. Any dismissal, including the
	 * cancel button, shows the host dialog again so the user can pick again.
	 */
	private void showWarnDialog(final String host){
		AlertDialog show = new AlertDialog.Builder(this)
				.setTitle("提示:")
				.setMessage("你选择的" + host + "是正式域名 ! ! !")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ACache.get(LegWorkApp.getApp()).put("host", host);
						LegWorkApp.clear();
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						System.exit(0);
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(mSelectHost!=null){
							mSelectHost.show();
						}
					}
				})
				.create();
		show.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialog.dismiss();
				if(mSelectHost!=null){
					mSelectHost.show();
				}
			}
		});
		show.show();
	}

	/**
	 * One row is inflated for each entry of the hosts array, in order, so child i of mContainer
	 * matches mStringArray[i]. The second row is preselected, which needs at least two entries.
	 */
	public LinearLayout getView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout linear_host = (LinearLayout)inflater.inflate(R.layout.view_host_select, null, false);
		mContainer = (LinearLayout)linear_host.findViewById(R.id.linear_host_item);
		mStringArray = getResources().getStringArray(R.array.hosts);
		for(int i=0;i<mStringArray.length;i++){
			LinearLayout host_item = (LinearLayout)inflater.inflate(R.layout.item_hosts_select, null, false);
			((TextView)host_item.findViewById(R.id.tv_host_item)).setText(mStringArray[i]);
			CheckBox cb_host_item = ((CheckBox) host_item.findViewById(R.id.cb_host_item));
			cb_host_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox clickBox = (CheckBox) v;
					// Clearing every other box makes the checkboxes act as a single choice.
					for(int i = 0;i<mStringArray.length;i++){
						LinearLayout item = (LinearLayout)mContainer.getChildAt(i);
						CheckBox cb_item = (CheckBox)item.findViewById(R.id.cb_host_item);
						if(cb_item!=clickBox){
							cb_item.setChecked(false);
						}
					}
				}
			});
			mContainer.addView(host_item);
		}
		((CheckBox) ((LinearLayout) mContainer.getChildAt(1)).findViewById(R.id.cb_host_item)).setChecked(true);
		return linear_host;
	}

	public String getHost(){
		for(int i = 0;i<mStringArray.length;i++){
			LinearLayout item = (LinearLayout)mContainer.getChildAt(i);
			if(((CheckBox)item.findViewById(R.id.cb_host_item)).isChecked()){
				return ((TextView)item.findViewById(R.id.tv_host_item)).getText().toString();
			}
		}
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the host dialog if it is showing, then still falls through to the default
		// key handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(mSelectHost!=null && mSelectHost.isShowing()){
				mSelectHost.dismiss();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
