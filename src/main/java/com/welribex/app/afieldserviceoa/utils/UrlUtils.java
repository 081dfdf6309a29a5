/*
 * Builds a relative H5 page path whose query carries the current time in whole seconds, so calls
 * in different seconds yield different URLs.
 */
package com.welribex.app.afieldserviceoa.utils;

public class UrlUtils {

	/**
	 * 加时间得H5 接口
	 * @return
	 */
	public static String getBaseH5UrlWithTime() {
		return String.format("resources/wq360/index.html?timecurrent=%s", String.valueOf(System.currentTimeMillis() / 1000l));
	}
}
