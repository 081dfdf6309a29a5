/*
 * Describes one node of the category page's left menu. childNavigationObjects holds nodes of the
 * same type, so a menu forms a tree of any depth that ends wherever that list is null or empty.
 */
package com.welribex.app.afieldserviceoa.bean.category;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 品类页面左侧菜单Bean
 **/

public class CategoryLeftMenuBean {

    public String parentId;
    public String id;
    public String name;
    public String vendorId;
    public String grade;
    public String sortNo;
    public String b2bAppName;
    public String urlAddr;
    public String href;
    @Expose
    public String type;  //自定义扩展字段  -1 全部, 1钻石, 2猎豹, 3飞马 ， ""其他
    public List<CategoryLeftMenuBean> childNavigationObjects;
}
