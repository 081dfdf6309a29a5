/*
 * A full-screen popup for confirming a courier scan, with three buttons. One only closes it, and
 * the other two report an order choice to the listener and then close. Create it with an activity,
 * optionally set the listener, and show it under an anchor view. isShow and dissmiss both check
 * the current state first. With no listener set, every button just closes the popup.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.welribex.app.afieldserviceoa.R;

/**
 *
 *	快递扫描确认弹出框
 *
 */
public class CourierScaningPopup {

	private PopupWindow popupWindow;
	private OnCourierScaningListener listener;

	@SuppressWarnings("deprecation")
	public CourierScaningPopup(final Activity activity) {

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_courierscaning, null);
		// Sized to the display's full width and height in pixels, so it covers the screen.
		popupWindow = new PopupWindow(contentView, metrics.widthPixels,  metrics.heightPixels);
		// A translucent black background dims the screen behind the popup's content.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
		// Marks the popup as needing the soft keyboard, so input fields in its layout can take
		// typing.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		contentView.findViewById(R.id.bank).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dissmiss();
			}
		});
		contentView.findViewById(R.id.access_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onAccessOrder();
				}
				dissmiss();
			}
		});
		contentView.findViewById(R.id.finish_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onFinishedOrder();
				}
				dissmiss();
			}
		});
	}

	public boolean isShow() {
		return popupWindow != null && popupWindow.isShowing();
	}

	public void showPopWindow(View parent) {
		// Returns early if already showing, so a repeated call does not try to show the same
		// window again.
		if (popupWindow.isShowing()) {
			return;
		}
		// Anchored directly below the parent view with no offset.
		popupWindow.showAsDropDown(parent, 0, 0);
	}

	public void dissmiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void setOnCourierScaningListener(OnCourierScaningListener listener){
		this.listener = listener;
	}

	/**
	 *
	 * 交互接口
	 *
	 */
	public interface OnCourierScaningListener{
		public void onAccessOrder();
		public void onFinishedOrder();
	}
}
