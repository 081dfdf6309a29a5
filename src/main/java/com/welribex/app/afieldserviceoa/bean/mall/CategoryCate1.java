/*
 * Top level of a three-level category tree: each entry carries its id, a display name and its
 * nested second-level categories.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

import java.util.List;

/** 第一层 */
public class CategoryCate1 extends BaseInfo {
	@SerializedName("CAT_ID")
	public String catId;
	@SerializedName("B2BAPP_NAME")
	public String b2bappName;
	@SerializedName("CAT2LIST")
	public List<CategoryCate2> cate2List;
}
