/*
 * Middle level of the category tree: an id, a name and the third-level entries beneath it.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

import java.util.List;

public class CategoryCate2 extends BaseInfo {
	@SerializedName("CAT2_ID")
	public String cat2Id;
	@SerializedName("APP2_NAME")
	public String app2Name;
	@SerializedName("CAT3LIST")
	public List<CategoryCate3> cate3List;
}
