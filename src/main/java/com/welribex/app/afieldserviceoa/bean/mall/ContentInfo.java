/*
 * Pairs a combo head with a chosen product count, which starts at 1.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.welribex.app.afieldserviceoa.bean.BaseInfo;

public class ContentInfo extends BaseInfo {
	public ComboMasInfo comboMas;
	public int productNum = 1;
}
