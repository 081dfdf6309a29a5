/*
 * Persists, through the xUtils table shopcartcheck, whether a user has ticked the cart item
 * identified by pkNo. check starts at 1, so a new row counts as selected.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.welribex.app.afieldserviceoa.bean.EntityBase;

@Table(name = "shopcartcheck")
public class ShopCartCheck extends EntityBase {

	@Column(column = "userid")
	public String userid;
	/**
	 * 1-选中，0-未选中，默认为选中
	 */
	@Column(column = "checkvalue")
	public int check = 1;
	@Column(column = "pkno")
	public String pkNo;
}
