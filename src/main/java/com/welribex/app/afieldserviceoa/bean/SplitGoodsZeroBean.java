package com.welribex.app.afieldserviceoa.bean;

import java.io.Serializable;

/**
 * Function  拆分为0
 */
public class SplitGoodsZeroBean implements Serializable {
	/**
	 * No serialVersionUID is declared, so any field change alters the computed serialization
	 * version.
	 */
	public String title;
	public String unitPrice;//单价
	public String baseNum;//售卖包装数
	public String uom;//售卖单位
	public String stkC;//商品id
	public String ratio;//比例
	
}
