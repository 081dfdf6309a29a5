/*
 * Shows a share panel as a popup sized to the screen minus the status bar, with a translucent
 * black background. The caller first stores either an image path or web page details, and the last
 * setter called decides what is shared. The two WeChat buttons then pass that content to
 * WeixinShare, one with scene value 0 and one with 1. Every button closes the popup after its
 * click.
 */
package com.welribex.app.afieldserviceoa.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.wxapi.WeixinShare;
import com.welribex.app.afieldserviceoa.utils.DeminUtils;

public class SharePopwindow {
	private Activity activity;
	private PopupWindow popupWindow;
	
	/**
	 * Holds type_img or type_webpage once a setter has run; until then it stays 0, so the WeChat
	 * buttons share nothing and only dismiss.
	 */
	private int type;
	private final int type_img = 1;
	private final int type_webpage = 2;

	//图片所需参数
	private String filePath;
	
	//网页所需参数
	private String url;
	private String title;
	private String desc;
	private Bitmap bitmap;
	
	
	public SharePopwindow(Activity activity) {
		this.activity = activity;
		
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		View view = LayoutInflater.from(activity).inflate(R.layout.view_sharepopwindow, null);
		// Leaves room for the status bar so the popup does not run off the bottom of the screen,
		// e.g. 1920 px tall minus a 60 px bar gives 1860.
		int popHeight = dm.heightPixels - DeminUtils.getStatusBarHeight(activity);
		popupWindow = new PopupWindow(view, dm.widthPixels, popHeight);
		// A background drawable is set so touches outside the content and the back key can close
		// the popup; 0x90 is the alpha of an ARGB black.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		
		initListener(view);
	}
	/**
	 * Clears nothing from an earlier image call; switching type alone makes the WeChat buttons
	 * ignore the stored filePath.
	 */
	public void setWebPageInfo(String url, String title,String descrition,Bitmap bitmap) {
		this.type = type_webpage;
		this.url = url;
		this.title = title;
		this.desc = descrition;
		this.bitmap = bitmap;
		
	}
	public void setImageInfo(String filePath) {
		this.type = type_img;
		this.filePath = filePath;
	}
	
	private void initListener(View view) {
		// A tap on the panel's own background view closes it, like the cancel button.
		view.findViewById(R.id.share_pop_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dissmiss();
			}
		});
		view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dissmiss();
			}
		});
		view.findViewById(R.id.share_weixin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Two separate checks rather than else-if; type holds one value, so at most one
				// share call runs.
				if (type_img == type) {
					WeixinShare.getInsatance(activity).sharePictrue(filePath, 0);
				}
				if (type_webpage == type) {
					WeixinShare.getInsatance(activity).shareWebPage(url, title, desc, bitmap, 0);
				}
				dissmiss();
			}
		});
		view.findViewById(R.id.share_weixin_chat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type_img == type) {
					WeixinShare.getInsatance(activity).sharePictrue(filePath, 1);
				}
				if (type_webpage == type) {
					WeixinShare.getInsatance(activity).shareWebPage(url, title, desc, bitmap, 1);
				}
				dissmiss();
			}
		});
		view.findViewById(R.id.share_weibo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dissmiss();
			}
		});
		view.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dissmiss();
			}
		});
	}

	public void showPopWindow(View drawView) {
		if (!popupWindow.isShowing()) {
			// Shows the popup below the anchor view, shifted up by the title height so it starts
			// level with the title bar instead of under it.
			popupWindow.showAsDropDown(drawView, 0, (int) (0f-activity.getResources().getDimension(R.dimen.title_height)));//设置一个缺省的偏移
		}
	}

	/**
	 * Only dismisses when showing, so calling it twice or before showing does nothing.
	 */
	public void dissmiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	
}
