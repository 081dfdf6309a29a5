/*
 * Shared string and number constants: storage folder paths, request and parameter keys, and the
 * one-letter status and flag codes exchanged with the server. Many codes share a letter: "Y" and
 * "N" serve every yes/no flag, and "I" means both sign-in and a submitted shop. A value's meaning
 * therefore comes from the field or request it travels in, not from the letter alone. AREA_ID_KEY
 * is the key HttpIntentService uses for the area id in its request parameters.
 */
package com.welribex.app.afieldserviceoa.utils;

public class AppConstant {

	/**
	 * These paths begin and end with a slash, so a root path goes before them and a file name
	 * after them without extra separators.
	 */
	public final static String IMAGE_DIRS = "/qpwaoa/img/";
	public final static String FILE_DIRS = "/qpwaoa/";
	
	public final static String MALL_INDEX_COUNT_KEY = "count";
	public final static String MALL_INDEX_COMBO_ID_KEY = "comboid";
	public final static String SHOP_ID_KEY = "shopid";
	public final static String SHOP_NAME_KEY = "shopname";
	public final static String SHOP_USERNAME_KEY = "shopusername";
	public final static String SHOP_FULLADDRESS = "shopAddress";
	public final static String SHOP_MOBILE = "shopMobile";

	public final static String PAYMENT_KEY = "paymentKey";

	public final static int PAGE_NUM = 20;

	//首页菜单
	public final static String MAIN_MENU_ID = "MAIN_MENU_ID";
	public final static String TRCKSIN = "TRCKSIN";
	public final static String TRCKSOUT = "TRCKSOUT";
	public final static String SALES = "SALES";
	public final static String BACKTTRUCK = "BACKTOTRUCK";
	public final static String AREA_DETAIL = "AREA_DETAIL";

	public final static String VALUE_SIGNIN = "I";
	public final static String VALUE_SIGNOUT = "O";
	public final static String VALUE_SIGNREMARK = "R";

	/**
	 * 店铺列表接口常量
	 */
	public final static String MY_SHOP_Y = "Y";//通过店铺营业员接口获取到的店铺
	public final static String MY_SHOP_N = "N";
	public final static String SHOP_NEW = "A";//修改或新增未提交的店铺
	public final static String SHOP_SUBMIT = "I";//已提交待审核的店铺
	public final static String SHOP_UP = "P";//已审核上架的店铺

	
	/**
	 * Visit type values; unlike most codes here they are whole words rather than single letters.
	 */
	public final static String VALUE_SHOP_VISIT = "shopVisit";
	public final static String VALUE_HELP_SHOP = "helpShop";
	public final static String VALUE_NEW_STORE = "newStore";
	
	/**
	 * Generic yes/no values; the permission and status flags below use the same letters, so these
	 * compare equal to them as strings.
	 */
	public final static String VALUE_TRUE = "Y";
	public final static String VALUE_FALSE = "N";

	public final static String VALUE_DELIVERY_SELF = "S";//自提
	public final static String VALUE_DELIVERY_DISPATCHING = "L";//门店送货

	/***
	 * 物流商权限
	 */
	public final static String LOGISTICS_PROVIDER_Y = "Y";
	public final static String LOGISTICS_PROVIDER_N = "N";

	/**
	 * 业务员权限判断
	 */
	public final static String SALESMEN_Y = "Y";
	public final static String SALESMEN_N = "N";

	public final static String PURCHASER_Y = "Y";//在进行业务员操作的单子需要选择采购员后才能继续操作
	public final static String PURCHASER_N = "N";

	/**
	 * 拣货排序常量定义
	 */
	public final static String SORTER_ORDRE = "0";//拣货排序
	public final static String SORTER_PICK = "1";//拣货

	/**
	 * Same letter as VALUE_SIGNOUT, so the two are told apart only by where they are sent.
	 */
	public final static String APP_CODE = "O";//app

	/**
	 * 快递物流权限
	 */
	public final static String IS_Y_HAVE_LEGWORK = "Y";
	public final static String IS_N_HAVE_LEGWORK = "N";
	// 订单模块 //
	public final static String COURIER_ORDER_PARAMS = "courier";
	//待发货订单参数
	public final static String COURIER_ORDER_CONSIGN = "consign";
	//送货中订单参数
	public final static String COURIER_ORDER_CONFIRM = "confirm";

	//logistics
	public final static String LOCATION_PSWC = "L";
	/**
	 * The location codes in this group are distinct single letters, but some repeat letters used
	 * elsewhere; for example, P is also SHOP_UP and S is also VALUE_DELIVERY_SELF.
	 */
	public final static String LOCATION_LQDD = "R";
	public final static String LOCATION_JHWC = "P";
	public final static String LOCATION_DPSJ = "U";
	public final static String LOCATION_JGCJ = "G";
	public final static String LOCATION_DPBF = "V";
	public final static String LOCATION_CXJHWC = "Q";
	public final static String LOCATION_XDDJ = "N";
	public final static String LOCATION_KAOQIN = "C";
	public final static String LOCATION_XIADAN = "S";

	//是否有需要揽货的物流订单，是/否
	public final static String IS_LEGWORK_Y = "Y";
	public final static String IS_LEGWORK_N = "N";
	/**
	 * Three distinct int states, 1 to 3, named HAVE, WAIT and NO, kept apart from the Y/N string
	 * flags above.
	 */
	public final static int LEGWORK_HAVE = 1;
	public final static int LEGWORK_WAIT = 2;
	public final static int LEGWORK_NO = 3;
	/**
	 * Key name and value are the same uppercase string, as with MAIN_MENU_ID.
	 */
	public final static String PARAM_ISHASLOCATION = "ISHASLOCATION";
	//录单的区域ID
	public final static String AREA_ID_KEY = "areaid";

	//shoprecord
	public final static String CARSELL_BILL_NO_SUB = "A";//新增未提交小票
	/**
	 * In this bill status group, N equals VALUE_FALSE and P equals SHOP_UP, so compare these only
	 * against bill status fields.
	 */
	public final static String CARSELL_BILL_SUB = "P"; //提交待审核
	public final static String CARSELL_BILL_REC = "N";//	待接受 NN销货未接收
	public final static String CARSELL_BILL_CLOSE = "C";//作废 AA销货邮寄已作废
	public final static String CARSELL_BILL_SEND = "D";///已邮寄 NS销货已邮寄

	// 新增小票图片标识定义
	public final static String IMAGE_TYPE_VISIT = "appshop";//小票图片新增标志
	public final static String IAMGE_NEW_VISIT = "visit.jpg";//小票图片名称定义
	
	public static final String APK_URL = "http://p.gdown.baidu.com/1bba2fd12deaabe0a647fdf30ee14b2f358a40145951aae8f016057cfd71773947c6c454a26e19f2043e3ebed20e204b884a37ccae0a8847c108ccb7ec71ad33c58f29b5df2eeb1196bee32f8bfb041cd41ab7d9d73766b9352749a5182ac7cadad47d1ecab7a6b586d3def54b1810f3a26ea8b9f394fadc5f33d72a706713ee537f678244545da98215ddacdfb677324970cf977cf96cd9b8420f96f1a4d67c";
}
