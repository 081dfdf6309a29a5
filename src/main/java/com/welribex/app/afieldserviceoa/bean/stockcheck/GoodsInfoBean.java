/*
 * An empty public class with no fields, constructors or methods.
 */
package com.welribex.app.afieldserviceoa.bean.stockcheck;

public class GoodsInfoBean{

}
