/*
 * A ViewPager that ignores swipes by refusing to intercept or handle touches itself. Pages change
 * only through setCurrentItem, and the one-argument form jumps without animation. Child views
 * still receive their own touches.
 */
package com.welribex.app.afieldserviceoa.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * @des：禁止滑动的ViewPager
 */

public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Forces an instant page change; the two-argument form below keeps whatever the caller chose.
	 */
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item, false);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/** 防止百度地图滑动时被viewpager拦截 */
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Matching by class name needs no map library class at compile time. Reporting the map as
		// scrollable leaves its drags to the map itself.
		if (v.getClass().getName().equals("com.baidu.mapapi.map.MapView")) {return true;}
		return super.canScroll(v, checkV, dx, x, y);
	}

	/** 禁止滑动，并返回false */
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return false;
	}

	/** 禁止滑动，并返回false */
	public boolean onTouchEvent(MotionEvent arg0) {
		return false;
	}

}
