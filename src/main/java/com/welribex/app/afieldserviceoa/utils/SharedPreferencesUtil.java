/*
 * Keeps the app's login, role, shop, printing, update and cached-list data in one private
 * SharedPreferences file behind a single shared instance. getInstance must run first with a
 * non-null Context. It opens the file and one Editor that nearly every other method reuses, and
 * each setter writes through that editor and calls commit(), so the value is on disk before the
 * call returns. Lists are stored as Gson JSON strings, and search history is stored as one
 * comma-joined string capped at ten entries. saveUser fills the user-related keys from a
 * LoginInfo, and clear resets a subset of them to blanks or defaults.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.bean.ActiveBean;
import com.welribex.app.afieldserviceoa.bean.LoginInfo;
import com.welribex.app.afieldserviceoa.bean.MenuInfo;
import com.welribex.app.afieldserviceoa.bean.category.CategoryGoodsListSearchBean;
import com.welribex.app.afieldserviceoa.bean.mall.MallHomeIndexBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 保存用户数据的工具类
public class SharedPreferencesUtil {

    /**
     * Name of the preferences file itself, not a key. Changing it points every method at a
     * different file that starts empty.
     */
    private static final String SETTING_INFO = "userInfo"; // 应用信息
    private static final String PLAN_SHOW = "plan_show"; // 是否显示301计划
    private static final String USER_ID = "USER_ID";// 用户id
    private static final String LOGIN_NAME = "LOGIN_NAME";
    private static final String USER_NAME = "USER_NAME";
    private static final String NIKENAME = "NIKENAME";
    private static final String PASSWORD = "PASSWORD";
    private static final String USER_IMG = "USER_IMG";// 用户头像
    private static final String BUNDING_MOBILE = "bunding_mobile";// 绑定手机号
    private static final String USER_COM_NAME = "userComName";// 总公司名称
    private static final String VENDOR_NAME = "vendor_name";// 分公司名称
    private static final String VENDOR_CODE = "vendor_code";// 分公司id
    private static final String USER_AREA_ID = "user_area_id";// 用户所在地的id
    private static final String DB_VERSION = "db_version"; // 本地数据库version
    private static final String PACKAGE_VERSION = "package_version"; // Apk
    private static final String token = "token"; // token
    private static final String shopId = "shopid";// 门店id
    private static final String AREA_ID = "areaid"; // 门店areaid
    private static final String SHOP_NAME = "shopname";// 门店名称
    private static final String SHOP_USER_NAME = "shop_user_name";// 门店联系人
    private static final String UPLOAD_POSITION = "upload_position";// 是否需要上传位置
    private static final String OPC_FLG = "opc_flg";// OPC标记
    private static final String PICK_FLG = "pick_flg";// 捡货员工标记
    private static final String APP_8004 = "app_8004"; // 打印次数
    private static final String SHOP_TEL = "shopTel";
    private static final String CRM_MOBILE = "crmMobile";
    private static final String BLUEETOOTH_ADDRESS = "bluetoothAddress";
    private static final String BLUEETOOTH_FLG = "bluetoothFlg";
    private static final String APP_8005 = "app8005"; // 打印周期
    /**
     * Used only as a prefix. The full key appends the lottery type given to setEvnetTag or
     * getEvnetTag.
     */
    private static final String EVNET_TAG = "evnet_tag"; // 是否领卡标签
    private static final String VENDOR_USER_NAME = "vendorUserName";
    private static final String LOCATION_RPKNO = "LOCATION_RPKNO";
    private static final String SALESMEN_FLG = "salesmen_flg";
    private static final String DELIVERY_FLG = "delivery_flg";//配送员标记（废弃）
    private static final String WHKEEPER_FLG = "whkeeper_flg";
    private static final String LOGISTICS_PROVIDER_FLG = "logistics_provider_flg";
    private static final String HISTORY = "history"; // 历史记录，逗号分隔
    private static final String SHOPDETAIL_LIST = "shopdetatillist"; // 显示的站点log
    private static final String ISATTEND = "isAttend"; // 是否打卡
    private static final String UPDATE_NEW_VERSION = "updatenewversion"; // 更新后的版本号
    /**
     * The only key constant declared public, so code outside this class can pass it to
     * saveUpdateVersionFlag and getUpdateVersionFlag, which take the key as a parameter.
     */
    public static final String UPDATE_NEW_VERSION_FLG = "updatenewversionflg"; // 更新版本状态标记
    private static final String UPDATE_NEW_ISFIRST_FLG = "updatenewisfirstflg"; // 是否首次更新
    private static final String CATEGROY_LIST = "categroylist"; // 分类列表
    private static final String MALLHOME_INDEX_LIST = "mallhomeindexlist"; // 首页列表
    private static final String MALLHOME_INDEX_STOCK_FLG = "mallhomeindexstockflg"; //首页Flg
    private static final String MALLHOME_COMMISSION_LIST = "mallhomecommissionlist"; //代销列表
    private static final String MALLHOME_COMMISSION_STOCK_FLG = "mallhomecommissionstockflg"; //代销列表Flg
    private static final String MALLHOME_NEW_LIST = "mallhomenewlist"; // 新品列表
    private static final String MALLHOME_NEW_STOCK_FLG = "mallhomenewstockflg"; // 新品列表Flg
    // 离线
    private static final String OFFLINE_AREA_ID = "offlineAreaId";
    private static final String OFFLINE_AREA_INFO = "offlineAreaInfo";
    //离线工作站
    private static final String OFFLINE_WORKPLATFORM = "offlineworkplatform";
    //接收零价格
    private static final String SPLIT_ZERO_FLG = "splitzeroflg";
    private static final String FLAG_DEF_DELZERO = "defFlg";
    // 门店安防
    private static final String app_8002 = "app_8002";
    private static final String isOpenERP = "isOpenERP";
    private static final String platFlg = "platFlg";//是否开通跑腿
    private static final String legworkStatus = "legworkStatus";//跑腿服务状态
    private static final String currentTime = "currentTime";//Y-m-d H:i:s格式 服务器当前时间
    private static final String locationTime = "locationTime";//开启定位时间（毫秒数）
    private static final String accessKeyId = "accessKeyId";//access-key-id
    private static final String accessKeySecret = "accessKeySecret";//access-key-secret

    /**
     * Overwritten on every getInstance call, but only read when the file is first opened.
     */
    private static Context mContext;

    /**
     * Stays null until getInstance receives a non-null Context. Every getter reads through it, so
     * any call before that throws NullPointerException.
     */
    private static SharedPreferences saveInfo;
    /**
     * Created eagerly when the class loads. Every getInstance call returns this same object, and
     * saveUser writes through it.
     */
    private static SharedPreferencesUtil spUtil = new SharedPreferencesUtil();
    /**
     * One editor shared by all setters. Only the history methods open their own editor from
     * saveInfo.edit().
     */
    private static SharedPreferences.Editor saveEditor;

    // 初始化方法
    public static SharedPreferencesUtil getInstance(Context context) {
        // The context is stored on every call, but the file and editor are created only once.
        // Later calls with another context still use the first file handle.
        mContext = context;
        if (saveInfo == null && mContext != null) {
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
            saveInfo = mContext.getSharedPreferences(SETTING_INFO, 0);
            saveEditor = saveInfo.edit();
        }
        return spUtil;
    }

    /**
     * Private, so spUtil is the only instance and all state lives in the static fields.
     */
    private SharedPreferencesUtil() {

    }

    /**
     * 保存车身类型
     *
     * @param truckType
     */
    public void saveTruckType(String truckType) {
        // The literal key "truckType" has no constant. The putString below replaces whatever value
        // the key held before.
        if (saveInfo.contains("truckType")) {
            saveEditor.remove("truckType");
        }
        saveEditor.putString("truckType", truckType);
        saveEditor.commit();
    }

    /**
     * 获取车身类型
     */
    public String getTruckType() {
        return saveInfo.getString("truckType", "");
    }

    /**
     * 保存绑定手机号
     *
     * @param mobile
     */
    public void saveBindingMobile(String mobile) {
        if (saveInfo.contains("BindMobile")) {
            saveEditor.remove("BindMobile");
        }
        saveEditor.putString("BindMobile", mobile);
        saveEditor.commit();
    }

    /**
     * 获取绑定手机号
     */
    private static final String BINDMOBILE = "BindMobile";
    /**
     * Reads the "BindMobile" key written by saveBindingMobile. This is a separate value from
     * setBundingMobile and getBundingMobile, which use the "bunding_mobile" key, so the two
     * getters can disagree.
     */
    public String getBindMobile() {
        return saveInfo.getString("BindMobile", "");
    }

    /**
     * 检查key是否存在
     *
     * @param key
     * @return
     */
    public boolean isContainKey(String key) {
        // Distinguishes a key that was never written from one that holds the getter's default
        // value.
        return saveInfo.contains(key);
    }

    /**
     * 根据key 获取存储的值
     *
     * @param key
     * @return
     */
    public String getString(String key) {
        // Returns "" when the key is missing. A key holding a non-String value, such as an int
        // written by setPlanShow, makes getString throw ClassCastException.
        return saveInfo.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return saveInfo.getString(key, defaultValue);
    }

    /**
     * 获取所有信息
     *
     * @return
     */
    public HashMap<String, String> getAll() {
        // The map holds each value as the type its setter stored (Integer for PLAN_SHOW, Boolean
        // for ISATTEND, Long for locationTime), despite the declared String value type. Read
        // entries as Object before casting them.
        return (HashMap<String, String>) saveInfo.getAll();
    }

    /**
     * Commits at once. The long is stored under a caller-chosen key, replacing any earlier value.
     */
    public void setLong(String key, long value) {
        if (saveInfo.contains(key)) {
            saveEditor.remove(key);
        }
        saveEditor.putLong(key, value);
        saveEditor.commit();
    }

    /**
     * The second argument is the fallback returned when the key is absent.
     */
    public long getLong(String key, long value) {
        return saveInfo.getLong(key, value);
    }

    /**
     * 以键值对的方式保存字符型数据
     */
    public boolean setString(String key, String value) {
        // Returns commit()'s result: true once the new value has been written to storage, false if
        // the write failed.
        if (saveInfo.contains(key)) {
            saveEditor.remove(key);
        }
        saveEditor.putString(key, value);
        return saveEditor.commit();
    }

    /**
     * 根据key来删除某一个项目
     */
    public boolean clearItem(String key) {
        // Removing a key that does not exist still commits, and returns the write's success.
        saveEditor.remove(key);
        return saveEditor.commit();
    }

    /**
     * 保存真实姓名
     */
    public boolean setUserName(String userName) {
        // Like the setters below, this commits immediately and returns commit()'s success flag.
        saveEditor.putString(USER_NAME, userName);
        return saveEditor.commit();
    }

    /**
     * 获取真实姓名
     */
    public String getUserName() {
        return saveInfo.getString(USER_NAME, "");
    }

    /**
     * 保存登入名称
     */
    public boolean setLoginName(String userName) {
        saveEditor.putString(LOGIN_NAME, userName);
        return saveEditor.commit();
    }

    /**
     * 获取登入名称
     */
    public String getLoginName() {
        return saveInfo.getString(LOGIN_NAME, "");
    }

    /**
     * 保存用户id
     */
    public boolean setUserId(String id) {
        saveEditor.putString(USER_ID, id);
        return saveEditor.commit();
    }

    /**
     * 获取用户id
     */
    public String getUserId() {
        return saveInfo.getString(USER_ID, "");
    }

    /**
     * 保存用户密码
     */
    private static final String USERINFOPWD = "userinfopwd";
    /**
     * Writes "userinfopwd", a separate key from setPassword's "PASSWORD". clear resets neither
     * one.
     */
    public boolean setUserInfopwd(String id) {
        saveEditor.putString(USERINFOPWD, id);
        return saveEditor.commit();
    }

    /**
     * 获取用户密码
     */
    public String getUserInfopwd() {
        return saveInfo.getString(USERINFOPWD, "");
    }

    /**
     * 保存登录密码
     */
    public boolean setPassword(String password) {
        saveEditor.putString(PASSWORD, password);
        return saveEditor.commit();
    }

    /**
     * 获取登录密码
     */
    public String getPassword() {
        return saveInfo.getString(PASSWORD, "");
    }

    /**
     * 保存用户昵称
     */
    public boolean setNikeName(String name) {
        saveEditor.putString(NIKENAME, name);
        return saveEditor.commit();
    }

    /**
     * 获取昵称
     */
    public String getNikeName() {
        return saveInfo.getString(NIKENAME, "");
    }

    /**
     * 存取token
     */
    public boolean setToken(String data) {
        // clear does not reset the token, so it persists until it is overwritten or removed with
        // clearItem.
        saveEditor.putString(token, data);
        return saveEditor.commit();
    }

    /**
     * 获取token
     */
    public String getToken() {
        return saveInfo.getString(token, "");
    }

    /**
     * 保存是否显示301活动
     */
    public boolean setPlanShow(int state) {
        // Stored as an int with a default of 0. Callers decide what each number means.
        saveEditor.putInt(PLAN_SHOW, state);
        return saveEditor.commit();
    }

    /**
     * 获取是否显示301活动
     */
    public int getPlanShow() {
        return saveInfo.getInt(PLAN_SHOW, 0);
    }

    /**
     * 保存数据库版本
     */
    public boolean setDbVersion(int dbVersion) {
        saveEditor.putInt(DB_VERSION, dbVersion);
        return saveEditor.commit();
    }

    /**
     * 获取数据库版本
     */
    public int getDbVersion() {
        return saveInfo.getInt(DB_VERSION, 0);
    }

    /**
     * 保存apk versionCode
     */
    public boolean setPackageVersion(int versionCode) {
        saveEditor.putInt(PACKAGE_VERSION, versionCode);
        return saveEditor.commit();
    }

    /**
     * 获取apk version
     *
     * @return
     */
    public int getPackageVersion() {
        return saveInfo.getInt(PACKAGE_VERSION, 0);
    }

	/* 系统相关数据 */

    /**
     * 获取门店id
     */
    public String getShopId() {
        // Defaults to "0" rather than "", so a missing shop id still parses as a number.
        return saveInfo.getString(shopId, "0");
    }

    /**
     * 保存门店ID
     */
    public boolean setShopId(String shoppingId) {
        saveEditor.putString(shopId, shoppingId);
        return saveEditor.commit();
    }

    /**
     * 保存门店联系电话
     */
    public boolean setShopMobile(String mobile) {
        saveEditor.putString(SHOP_TEL, mobile);
        return saveEditor.commit();
    }

    /**
     * 获取门店联系电话
     */
    public String getShopMobile() {
        return saveInfo.getString(SHOP_TEL, "");
    }

    /**
     * 获取当前登录用户所属地id
     */
    public String getAreaId() {
        // Defaults to "1" when the key has never been set.
        return saveInfo.getString(AREA_ID, "1");
    }

    /**
     * 保存区域ID
     */
    public boolean setAreaId(String areaId) {
        saveEditor.putString(AREA_ID, areaId);
        return saveEditor.commit();
    }

    /**
     * 获取门店名称
     */
    public String getShopName() {
        // Also defaults to "1", so a missing shop name reads as "1" rather than empty.
        return saveInfo.getString(SHOP_NAME, "1");
    }

    /**
     * 保存门店名称
     */
    public boolean setShopName(String shoppingName) {
        saveEditor.putString(SHOP_NAME, shoppingName);
        return saveEditor.commit();
    }

    /**
     * 获取联系人
     */
    public String getShopUserName() {
        // Returns null, not "", when no contact name has been saved, so callers must check for
        // null.
        return saveInfo.getString(SHOP_USER_NAME, null);
    }

    /**
     * 保存联系人
     */
    public boolean setShopUserName(String shoppingUserName) {
        saveEditor.putString(SHOP_USER_NAME, shoppingUserName);
        return saveEditor.commit();
    }

    /**
     * 保存是否上传位置
     */
    public boolean setUploadPos(boolean isUpload) {
        saveEditor.putBoolean(UPLOAD_POSITION, isUpload);
        return saveEditor.commit();
    }

    /**
     * 获取是否上传位置，需同时已打卡
     */
    public boolean getUploadPos() {
        // Combines two stored flags. For example, if the upload flag is true but ISATTEND is
        // false, the result is false. The result is true only when both flags are true.
        boolean isUpload = saveInfo.getBoolean(UPLOAD_POSITION, false);
        boolean attend = getIsAttend();
        return isUpload && attend;
    }

    /**
     * 保存业务员身份标记
     */
    public boolean setSalesmen(boolean isSalesmen) {
        saveEditor.putBoolean(SALESMEN_FLG, isSalesmen);
        return saveEditor.commit();
    }

    /**
     * 获取业务员身份
     */
    public boolean getSalesmen() {
        return saveInfo.getBoolean(SALESMEN_FLG, false);
    }

    /**
     * 保存配送员标记
     *
     * @param isDelivery
     * @return
     */
    @Deprecated
    public boolean setDelivery(boolean isDelivery) {
        // Still written as false by clear, so the key keeps a defined value.
        saveEditor.putBoolean(DELIVERY_FLG, isDelivery);
        return saveEditor.commit();
    }

    /**
     * 获取配送员身份员工身份
     */
    @Deprecated
    public boolean getDelivery() {
        return saveInfo.getBoolean(DELIVERY_FLG, false);
    }

    /**
     * 保存仓库管理员身份标记
     *
     * @param isWhkeeper
     * @return
     */
    public boolean setWhkeeper(boolean isWhkeeper) {
        saveEditor.putBoolean(WHKEEPER_FLG, isWhkeeper);
        return saveEditor.commit();
    }

    /**
     * 获取仓库管理员身份
     */
    public boolean getWhkeeper() {
        return saveInfo.getBoolean(WHKEEPER_FLG, false);
    }

    /**
     * 保存物流供应商身份标记
     *
     * @param flag
     * @return
     */
    public boolean setLogisticsProvider(boolean flag) {
        saveEditor.putBoolean(LOGISTICS_PROVIDER_FLG, flag);
        return saveEditor.commit();
    }

    /**
     * 获取物流供应商身份
     */
    public boolean getLogisticsProvider() {
        return saveInfo.getBoolean(LOGISTICS_PROVIDER_FLG, false);
    }

    /**
     * 保存捡货员身份标记
     */
    public boolean setPickFlg(boolean isPick) {
        saveEditor.putBoolean(PICK_FLG, isPick);
        return saveEditor.commit();
    }

    /**
     * 获取捡货员身份
     */
    public boolean getPickFlg() {
        return saveInfo.getBoolean(PICK_FLG, false);
    }

    /**
     * 保存门店安防
     *
     * @param hasAllShop
     * @return
     */
    public boolean setHasAllShop(boolean hasAllShop) {
        // Stored under the key "app_8002". The parameter and getter names differ from the key's
        // comment, but the key is the same.
        saveEditor.putBoolean(app_8002, hasAllShop);
        return saveEditor.commit();
    }

    /**
     * 获取门店安防
     */
    public boolean getHasAllShop() {
        return saveInfo.getBoolean(app_8002, false);
    }

    /**
     * 保存头像img
     */
    public boolean setUserImg(String img) {
        saveEditor.putString(USER_IMG, img);
        return saveEditor.commit();
    }

    /**
     * 获取头像img
     */
    public String getUserImg() {
        // Returns null when no image has been saved, unlike most string getters here. clear writes
        // "", so after clear this returns "".
        return saveInfo.getString(USER_IMG, null);
    }

    /**
     * 保存总公司名称
     */
    public boolean setUserComName(String comName) {
        saveEditor.putString(USER_COM_NAME, comName);
        return saveEditor.commit();
    }

    /**
     * 获取总公司名称
     */
    public String getUserComName() {
        return saveInfo.getString(USER_COM_NAME, "");
    }

    /**
     * 保存绑定手机号
     */
    public boolean setBundingMobile(String mobile) {
        // Uses the "bunding_mobile" key, separate from the "BindMobile" key used by
        // saveBindingMobile.
        saveEditor.putString(BUNDING_MOBILE, mobile);
        return saveEditor.commit();
    }

    /**
     * 获取绑定手机号
     */
    public String getBundingMobile() {
        return saveInfo.getString(BUNDING_MOBILE, "");
    }

    /**
     * 保存分公司id
     */
    public boolean setVendorCode(String vendorCode) {
        saveEditor.putString(VENDOR_CODE, vendorCode);
        return saveEditor.commit();
    }

    /**
     * 获取分公司id
     */
    public String getVendorCode() {
        return saveInfo.getString(VENDOR_CODE, "");
    }

    /**
     * 保存用户所在地的id
     */
    public boolean setUserAreaId(String usrAreaId) {
        saveEditor.putString(USER_AREA_ID, usrAreaId);
        return saveEditor.commit();
    }

    /**
     * 保存用户是否打卡
     */
    public boolean setIsAttend(boolean isAttend) {
        saveEditor.putBoolean(ISATTEND, isAttend);
        return saveEditor.commit();
    }

    /**
     * 获取用户是否打卡
     */
    public boolean getIsAttend() {
        return saveInfo.getBoolean(ISATTEND, false);
    }

    /**
     * 获取用户所在地id
     */
    public String getUserAreaId() {
        // The default "3356" is the same value clear writes, so reading after clear gives the same
        // result as reading a key that was never set.
        return saveInfo.getString(USER_AREA_ID, "3356");
    }

    /**
     * 保存OPC标记
     */
    public boolean setOpcFlg(String flg) {
        saveEditor.putString(OPC_FLG, flg);
        return saveEditor.commit();
    }

    /**
     * 获取OPC标记
     */
    public String getOpcFlg() {
        // Defaults to "N" when missing. clear writes "" instead, so after clear this returns "",
        // not "N".
        return saveInfo.getString(OPC_FLG, "N");
    }

    /**
     * 保存打印次数
     */
    public boolean setApp8004(String flg) {
        saveEditor.putString(APP_8004, flg);
        return saveEditor.commit();
    }

    /**
     * 获取打印次数
     */
    public String getApp8004() {
        // Kept as a string. Defaults to "0" when missing, and saveUser copies it from
        // LoginInfo.printCount.
        return saveInfo.getString(APP_8004, "0");
    }

    /**
     * 保存分公司名称
     */
    public boolean setVendorName(String name) {
        saveEditor.putString(VENDOR_NAME, name);
        return saveEditor.commit();
    }

    /**
     * 获取分公司名称
     */
    public String getVendorName() {
        return saveInfo.getString(VENDOR_NAME, "");
    }

    /**
     * 保存蓝牙打印机地址
     *
     * @param address
     * @return
     */
    public boolean setBluetoothAddress(String address) {
        saveEditor.putString(BLUEETOOTH_ADDRESS, address);
        return saveEditor.commit();
    }

    /**
     * 获取蓝牙打印机地址
     */
    public String getBluetoothAddress() {
        return saveInfo.getString(BLUEETOOTH_ADDRESS, "");
    }

    /**
     * 保存进销存系统，蓝牙底盒是否连接的标记
     *
     * @param flg
     * @return
     */
    public boolean setBluetoothFlg(String flg) {
        saveEditor.putString(BLUEETOOTH_FLG, flg);
        return saveEditor.commit();
    }

    /**
     * 获取进销存系统，蓝牙底盒是否连接的标记
     */
    public String getBluetoothFlg() {
        return saveInfo.getString(BLUEETOOTH_FLG, "");
    }

    /**
     * 保存打印周期
     */
    public boolean setApp8005(String flg) {
        saveEditor.putString(APP_8005, flg);
        return saveEditor.commit();
    }

    /**
     * 获取打印周期
     */
    public String getApp8005() {
        return saveInfo.getString(APP_8005, "");
    }

    /**
     * 存入是否领卡标签
     */
    public boolean setEvnetTag(boolean flag, String LotteryType) {
        // The key is the prefix plus the type. For example, type "A" gives "evnet_tagA", and a
        // null type gives "evnet_tagnull" through string concatenation.
        saveEditor.putBoolean(EVNET_TAG + LotteryType, flag);
        return saveEditor.commit();
    }

    /**
     * 获取是否领卡标签
     */
    public boolean getEvnetTag(String LotteryType) {
        return saveInfo.getBoolean(EVNET_TAG + LotteryType, false);
    }

    /**
     * 保存业务员名称
     */
    public boolean setVendorUserName(String vendorUserName) {
        saveEditor.putString(VENDOR_USER_NAME, vendorUserName);
        return saveEditor.commit();
    }

    /**
     * 获取业务员名称
     */
    public String getVendorUserName() {
        return saveInfo.getString(VENDOR_USER_NAME, "");
    }

    /**
     * 存入二维码rpkno
     *
     * @param rpkno
     * @return
     */
    public boolean seLocationRpkno(String rpkno) {
        saveEditor.putString(LOCATION_RPKNO, rpkno);
        return saveEditor.commit();
    }

    /**
     * 获取rpkno
     *
     * @return
     */
    public String getLocationRpkno() {
        return saveInfo.getString(LOCATION_RPKNO, "");
    }

    /**
     * 保存是否开通跑腿的标记
     *
     * @param flag
     * @return
     */
    public boolean setPlatFlg(boolean flag) {
        saveEditor.putBoolean(platFlg, flag);
        return saveEditor.commit();
    }

    /**
     * 获取是否开通跑腿的标记
     */
    public boolean getPlatFlg() {
        return saveInfo.getBoolean(platFlg, false);
    }

    /**
     * 保存跑腿服务状态
     *
     * @param status
     * @return
     */
    public boolean setLegworkStatus(int status) {
        saveEditor.putInt(legworkStatus, status);
        return saveEditor.commit();
    }

    /**
     * 获取跑腿服务状态
     *
     * @return
     */
    public int getLegworkStatus() {
        // Defaults to 1 rather than 0 when no status has been saved.
        return saveInfo.getInt(legworkStatus, 1);
    }

    /**
     * 保存服务器当前时间
     *
     * @param currentTime
     * @return
     */
    public boolean setCurrentTime(String currentTime) {
        // The class name is needed because the parameter shadows the constant of the same name.
        // Without it, the time value itself would become the key.
        saveEditor.putString(SharedPreferencesUtil.currentTime, currentTime);
        return saveEditor.commit();
    }

    /**
     * 获取服务器当前时间
     *
     * @return
     */
    public String getCurrentTime() {
        return saveInfo.getString(SharedPreferencesUtil.currentTime, "");
    }

    /**
     * 保存定位时间
     *
     * @param locationTime
     * @return
     */
    public boolean setLocationTime(long locationTime) {
        // Qualified for the same shadowing reason as setCurrentTime. clear resets this to 0.
        saveEditor.putLong(SharedPreferencesUtil.locationTime, locationTime);
        return saveEditor.commit();
    }

    /**
     * 获取定位时间
     *
     * @return
     */
    public long getLocationTime() {
        return saveInfo.getLong(SharedPreferencesUtil.locationTime, 0L);
    }

    /**
     * 保存crm联系方式
     *
     */
    public boolean setCrmMobile(String crmMobile) {
        saveEditor.putString(SharedPreferencesUtil.CRM_MOBILE, crmMobile);
        return saveEditor.commit();
    }

    /**
     * 获取crm联系方式
     */
    public String getCrmMobile() {
        return saveInfo.getString(SharedPreferencesUtil.CRM_MOBILE, "");
    }

    /**
     * 保存"零售业务，移除0价格商品默认值"
     *
     * @param delzerodef 零售业务，移除0价格商品默认值
     * @return
     */
    public boolean setDelZero(String delzerodef) {
        saveEditor.putString(SharedPreferencesUtil.FLAG_DEF_DELZERO, delzerodef);
        return saveEditor.commit();
    }

    /**
     * 获取"零售业务，移除0价格商品默认值"
     */
    public String getDelZero() {
        return saveInfo.getString(SharedPreferencesUtil.FLAG_DEF_DELZERO, "");
    }

	/* 离线配送 */

    /**
     * 保存离线配送AreaId
     *
     * @param areaId
     * @return
     */
    public boolean saveOfflineAreaId(int areaId) {
        // Stored as an int, unlike the string area ids above. clear resets it to 0.
        saveEditor.putInt(OFFLINE_AREA_ID, areaId);
        return saveEditor.commit();
    }

    /**
     * 获取离线配送AreaId
     */
    public int getOfflineAreaId() {
        return saveInfo.getInt(OFFLINE_AREA_ID, 0);
    }

    /**
     * 保存离线配送area List String
     *
     * @param info
     * @return
     */
    public boolean saveOfflineAreaInfo(String info) {
        saveEditor.putString(OFFLINE_AREA_INFO, info);
        return saveEditor.commit();
    }

    /**
     * 获取离线配送area List String
     *
     * @return
     */
    public String getOfflineAreaInfo() {
        return saveInfo.getString(OFFLINE_AREA_INFO, "");
    }

    /**
     * 保存离线工作站
     *
     * @param info
     * @return
     */
    public boolean saveOfflineWorkplatform(String info) {
        saveEditor.putString(OFFLINE_WORKPLATFORM, info);
        return saveEditor.commit();
    }

    /**
     * 获取离线工作站
     */
    public String getOfflineWorkplatform() {
        return saveInfo.getString(OFFLINE_WORKPLATFORM, "");
    }

    /**
     * 设置零售业务,接收0价格商品,默认不接受
     *
     * @param flg
     * @return
     */
    public boolean setSplitZeroFlg(boolean flg) {
        saveEditor.putBoolean(SPLIT_ZERO_FLG, flg);
        return saveEditor.commit();
    }

    /**
     * 获取零售业务,是否接收0价格商品
     *
     * @return
     */
    public boolean getSplitZeroFlg() {
        return saveInfo.getBoolean(SPLIT_ZERO_FLG, false);
    }

    /**
     * 保存左侧滑显示的站点log
     *
     * @param mlist
     */
    public void saveShopDetailListPosition(List<MenuInfo> mlist) {
        // A null or empty list returns without writing, so any previously saved list stays in
        // place.
        if (mlist == null || mlist.size() == 0) {
            return;
        }
        Gson gson = new Gson();
        String place = gson.toJson(mlist);
        saveEditor.putString(SHOPDETAIL_LIST, place);
        saveEditor.commit();
    }

    /**
     * 获取保存的左侧滑站点
     */
    public List<MenuInfo> getShopDetailListPosition() {
        List<MenuInfo> mlist = new ArrayList<MenuInfo>();
        // A missing key yields "". Gson's fromJson returns null for empty input, so this method
        // returns null, not an empty list, when nothing has been saved.
        String place = saveInfo.getString(SHOPDETAIL_LIST, "");
        if (place == null) {
            return mlist;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds MenuInfo
        // objects rather than generic maps.
        Type type = new TypeToken<List<MenuInfo>>() {
        }.getType();
        mlist = gson.fromJson(place, type);
        return mlist;
    }

    /**
     * 保存首页库存标记
     *
     * @param stockFlag
     * @return
     */
    public boolean saveMallHomeIndexStockFlg_USERID(String key, String stockFlag) {
        // The caller supplies the whole key. The six _USERID and _SHOPID stock-flag methods all
        // store a plain string under it, and their getters default to "N".
        saveEditor.putString(key, stockFlag);
        return saveEditor.commit();
    }

    /**
     * 获取首页库存标记，默认N
     */
    public String getMallhomeIndexStockFlg_USERID(String key) {
        return saveInfo.getString(key, "N");
    }

    /**
     * 保存首页库存标记
     *
     * @param stockFlag
     * @return
     */
    public boolean saveMallHomeIndexStockFlg_SHOPID(String key, String stockFlag) {
        saveEditor.putString(key, stockFlag);
        return saveEditor.commit();
    }

    /**
     * 获取首页库存标记，默认N
     */
    public String getMallhomeIndexStockFlg_SHOPID(String key) {
        return saveInfo.getString(key, "N");
    }

    /**
     * 保存代销库存标记
     *
     * @param stockFlag
     * @return
     */
    public boolean saveMallHomeCommissionStockFlg_USERID(String key, String stockFlag) {
        saveEditor.putString(key, stockFlag);
        return saveEditor.commit();
    }

    /**
     * 获取代销库存标记，默认N
     */
    public String getMallHomeCommissionStockFlg_USERID(String key) {
        return saveInfo.getString(key, "N");
    }

    /**
     * 保存代销库存标记
     *
     * @param stockFlag
     * @return
     */
    public boolean saveMallHomeCommissionStockFlg_SHOPID(String key, String stockFlag) {
        saveEditor.putString(key, stockFlag);
        return saveEditor.commit();
    }

    /**
     * 获取代销库存标记，默认N
     */
    public String getMallHomeCommissionStockFlg_SHOPID(String key) {
        return saveInfo.getString(key, "N");
    }

    /**
     * 保存新品上市的库存标记
     *
     * @param stockFlag
     * @return
     */
    public boolean saveMallHomeNewStockFlg_SHOPID(String key, String stockFlag) {
        saveEditor.putString(key, stockFlag);
        return saveEditor.commit();
    }

    /**
     * 获取新品的库存标记，默认N
     */
    public String getMallHomeNewStockFlg_SHOPID(String key) {
        return saveInfo.getString(key, "N");
    }

    /**
     * 保存新品上市的库存标记
     *
     * @param stockFlag
     * @return
     */
    public boolean saveMallHomeNewStockFlg_USERID(String key, String stockFlag) {
        saveEditor.putString(key, stockFlag);
        return saveEditor.commit();
    }

    /**
     * 获取新品的库存标记，默认N
     */
    public String getMallHomeNewStockFlg_USERID(String key) {
        return saveInfo.getString(key, "N");
    }

    /**
     * 保存更新后的版本号
     *
     * @param versionCode
     */
    public void saveUpdateVersionCode(int versionCode) {
        // Returns nothing and ignores commit()'s result, unlike most setters.
        saveEditor.putInt(UPDATE_NEW_VERSION, versionCode);
        saveEditor.commit();
    }

    /**
     * 获取更新后的版本号
     */
    public int getUpdateVersionCode() {
        return saveInfo.getInt(UPDATE_NEW_VERSION, 0);
    }

    /**
     * 保存更新版本状态flg
     *
     * @param flg
     */
    public void saveUpdateVersionFlag(String key, int flg) {
        // Both the key and the value come from the caller. The getter defaults to 0 for an unknown
        // key.
        saveEditor.putInt(key, flg);
        saveEditor.commit();
    }

    /**
     * 获取更新版本状态flg
     */
    public int getUpdateVersionFlag(String key) {
        return saveInfo.getInt(key, 0);
    }

    /**
     * 保存是否首次更新
     *
     * @param flg
     */
    public void saveUpdateIsFirstFlag(int flg) {
        // Stored as an int. getUpdateIsFirstFlag returns 0 until this is first written.
        saveEditor.putInt(UPDATE_NEW_ISFIRST_FLG, flg);
        saveEditor.commit();
    }

    /**
     * 获取是否首次更新
     */
    public int getUpdateIsFirstFlag() {
        return saveInfo.getInt(UPDATE_NEW_ISFIRST_FLG, 0);
    }

    /**
     * 保存分类页面的列表
     *
     * @param mlist
     */
    public void saveCateGroyList(List<CategoryGoodsListSearchBean> mlist) {
        // Null or empty input is skipped, leaving the earlier cached category list intact.
        if (mlist == null || mlist.size() == 0) {
            return;
        }
        Gson gson = new Gson();
        String categroylist = gson.toJson(mlist);
        saveEditor.putString(CATEGROY_LIST, categroylist);
        saveEditor.commit();
    }

    /**
     * 获取保存分类的列表
     */
    public List<CategoryGoodsListSearchBean> getCateGroyList() {
        List<CategoryGoodsListSearchBean> mlist = new ArrayList<CategoryGoodsListSearchBean>();
        String catelist = saveInfo.getString(CATEGROY_LIST, "");
        // The key defaults to "", never null, so this branch does not catch an unsaved list.
        // fromJson("") then yields null.
        if (catelist == null) {
            return mlist;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<CategoryGoodsListSearchBean>>() {
        }.getType();
        mlist = gson.fromJson(catelist, type);
        return mlist;
    }

    /**
     * 保存首页列表
     *
     * @param mlist
     */
    public void saveMallhomeIndexList(List<MallHomeIndexBean> mlist) {
        // Writes only a non-empty list. An empty result does not overwrite the cached home list.
        if (mlist != null && mlist.size() != 0) {
            Gson gson = new Gson();
            String categroylist = gson.toJson(mlist);
            saveEditor.putString(MALLHOME_INDEX_LIST, categroylist);
            saveEditor.commit();
        }
    }

    /**
     * 获取首页列表
     *
     */
    public List<MallHomeIndexBean> getMallhomeIndexList() {
        List<MallHomeIndexBean> mlist = new ArrayList();
        String catelist = saveInfo.getString(MALLHOME_INDEX_LIST, "");
        // When the key is missing, catelist is "" and the else branch runs, so the method returns
        // null from Gson.
        if (catelist == null) {
            return mlist;
        } else {
            Gson gson = new Gson();
            Type type = (new TypeToken<List<MallHomeIndexBean>>() {
            }).getType();
            // Raw cast of the Gson result. The element type still comes from the TypeToken, so the
            // elements are MallHomeIndexBean.
            mlist = (List) gson.fromJson(catelist, type);
            return mlist;
        }
    }

    /**
     * 保存代销商品列表
     *
     * @param mlist
     */
    public void saveMallhomeCommisionList(List<MallHomeIndexBean> mlist) {
        // Same write-only-if-non-empty rule as the home list, but under MALLHOME_COMMISSION_LIST.
        if (mlist != null && mlist.size() != 0) {
            Gson gson = new Gson();
            String categroylist = gson.toJson(mlist);
            saveEditor.putString(MALLHOME_COMMISSION_LIST, categroylist);
            saveEditor.commit();
        }
    }

    /**
     * 获取代销商品列表
     *
     */
    public List<MallHomeIndexBean> getMallhomeCommissionList() {
        List<MallHomeIndexBean> mlist = new ArrayList();
        String catelist = saveInfo.getString(MALLHOME_COMMISSION_LIST, "");
        if (catelist == null) {
            return mlist;
        } else {
            Gson gson = new Gson();
            Type type = (new TypeToken<List<MallHomeIndexBean>>() {
            }).getType();
            mlist = (List) gson.fromJson(catelist, type);
            return mlist;
        }
    }

    /**
     * 保存新品上市列表
     *
     * @param mlist
     */
    public void saveMallhomeNewList(List<MallHomeIndexBean> mlist) {
        // New-product list, stored under MALLHOME_NEW_LIST with the same skip on null or empty
        // input.
        if (mlist != null && mlist.size() != 0) {
            Gson gson = new Gson();
            String categroylist = gson.toJson(mlist);
            saveEditor.putString(MALLHOME_NEW_LIST, categroylist);
            saveEditor.commit();
        }
    }

    /**
     * 获取新品上市列表
     *
     */
    public List<MallHomeIndexBean> getMallhomeNewList() {
        List<MallHomeIndexBean> mlist = new ArrayList();
        String catelist = saveInfo.getString(MALLHOME_NEW_LIST, "");
        if (catelist == null) {
            return mlist;
        } else {
            Gson gson = new Gson();
            Type type = (new TypeToken<List<MallHomeIndexBean>>() {
            }).getType();
            mlist = (List) gson.fromJson(catelist, type);
            return mlist;
        }
    }

    /**
     * 保存活动商品列表
     *
     * @param mlist
     */
    public void saveActiveGoodsList(String mlistKey, List<ActiveBean> mlist) {
        // The key comes from the caller, so several activity lists can be cached side by side.
        // Null or empty input leaves the stored list unchanged.
        if (mlist == null || mlist.size() == 0) {
            return;
        }
        Gson gson = new Gson();
        String categroylist = gson.toJson(mlist);
        saveEditor.putString(mlistKey, categroylist);
        saveEditor.commit();
    }

    /**
     * 获取活动商品列表
     */
    public List<ActiveBean> getActiveGoodsList(String activeKey) {
        List<ActiveBean> mlist = new ArrayList<ActiveBean>();
        // Returns null when activeKey was never saved, because "" parses to null.
        String actveGoodslist = saveInfo.getString(activeKey, "");
        if (actveGoodslist == null) {
            return mlist;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<ActiveBean>>() {
        }.getType();
        mlist = gson.fromJson(actveGoodslist, type);
        return mlist;
    }

    /**
     * Each setter commits on its own, so one call performs a separate disk write per field. A null
     * info throws NullPointerException on the first line.
     */
    public void saveUser(LoginInfo info, String loginName) {
        spUtil.setNikeName(info.name);
        spUtil.setUserId(info.userNo);// 用户 ID
        spUtil.setLoginName(loginName);
        spUtil.setUserImg(info.img);// 用户头像
        spUtil.setUserComName(info.comName);// 总公司名称
        spUtil.setVendorName(info.vendorName);
        spUtil.setUserName(info.userName);
        spUtil.setBundingMobile(info.bundingMobile);// 绑定手机号
        spUtil.setVendorCode(info.vendorCode);// 分公司id
        spUtil.setUserAreaId(info.areaId);// 用户所在地id
        // Logs the area id at verbose level under the tag "myp1".
        Log.v("myp1", "areaid-->" + info.areaId);
        spUtil.setOpcFlg(info.opcFlg);// OPC标记
        spUtil.setApp8004(info.printCount);// 打印次数
        spUtil.setApp8005(info.app8005);// 打印周期
        spUtil.setVendorUserName(info.vendorUserName);// 业务员名称
        //开通跑腿
        spUtil.setPlatFlg("Y".equals(info.platFlg) ? true : false);
        // Stored as an int. getLegworkStatus returns 1 until this has run.
        spUtil.setLegworkStatus(info.status);
        spUtil.setCrmMobile(info.crmMobile);
    }

    /**
     * Resets user-related keys to blanks, false or 0. It does not touch the token, passwords,
     * login name, shop id, shop name, area id or cached lists.
     */
    public void clear() {
        // Written as "3356" rather than "", which matches getUserAreaId's default.
        setUserAreaId("3356");
        // Written as "", so getOpcFlg then returns "" rather than its "N" default.
        setOpcFlg("");
        setUserId("");
        setNikeName("");
        setUserName("");// 用户名称
        setUserImg("");// 用户头像
        setBundingMobile("");// 绑定手机号
        setUserComName("");// 总公司名称
        setVendorName("");
        setDelivery(false);
        setSalesmen(false);
        setWhkeeper(false);
        setLogisticsProvider(false);
        setApp8005("");// 打印周期
        setVendorUserName("");// 业务员名称
        setLocationTime(0);
        // Also wipes the search history, through its own editor.
        clearHistorySet();
        setCrmMobile("");
        setDelZero("");
        saveOfflineAreaId(0);
        saveOfflineAreaInfo("");
        setSplitZeroFlg(false);
    }

    // 将记录放到历史最前面，最多保留10条
    public void putStringSetToSp(String msg) {
        // Uses a fresh editor, so the write does not share the static editor.
        SharedPreferences.Editor editor = saveInfo.edit();
        String histroy = saveInfo.getString(HISTORY, "");
        // For "a,b", split gives ["a", "b"]. For an empty history it gives [""], which the blank
        // check below drops.
        String[] arr = histroy.split(",");
        List<String> list = new ArrayList();

        for (String item : arr) {
            // Only the emptiness test trims. Items are kept as stored, so " a" keeps its space. A
            // msg containing a comma is stored whole, but comes back split into several entries on
            // the next read.
            if (!TextUtils.isEmpty(item.trim())) {
                list.add(item);
            }
        }

        // A new msg is put first. At ten entries, the last one is dropped before the insert, so
        // the list stays at ten. For example, with ten items and a new "k", the tenth item goes
        // and "k" becomes the first.
        if (!list.contains(msg)) {
            if (list.size() == 10) {
                list.remove(list.size() - 1);
                list.add(0, msg);
            } else {
                list.add(0, msg);
            }
        } else {
            // A repeated msg moves to the front without duplication. For example, "a,b" plus "b"
            // becomes "b,a".
            list.remove(msg);
            list.add(0, msg);
        }

        // Stored as one comma-joined string, because the value is saved with putString.
        editor.putString(HISTORY, this.arrayToString(list));
        editor.commit();
    }

    /**
     * Joins items with commas. While the result is still empty, the next item replaces it without
     * a comma, so empty items at the front disappear. For example, ["", "a", "b"] becomes "a,b".
     */
    private String arrayToString(List<String> list) {
        String str = "";

        for (String msg : list) {
            if (TextUtils.isEmpty(str)) {
                str = msg;
            } else {
                str = str + "," + msg;
            }
        }

        return str;
    }

    public List<String> getHistoryList() {
        SharedPreferences.Editor editor = saveInfo.edit();
        String histroy = saveInfo.getString(HISTORY, "");
        List<String> list = new ArrayList();
        // An empty or missing history returns an empty list rather than [""].
        if (TextUtils.isEmpty(histroy)) {
            return list;
        } else {
            // Entries are not trimmed or filtered here. String.split drops trailing empty strings,
            // but empty strings between commas would remain.
            String[] arr = histroy.split(",");

            for (String item : arr) {
                list.add(item);
            }

            return list;
        }
    }

    /**
     * Stores "" rather than removing the key, and getHistoryList treats "" as no history.
     */
    public void clearHistorySet() {
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString(HISTORY, "");
        editor.commit();
    }


}
