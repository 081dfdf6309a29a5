/*
 * Builds RxJava 1 request streams for the app's remote operations, as static methods of one class
 * that has no fields. Most methods turn their inputs into a JSON string, usually with
 * GsonUtil.map2Json and sometimes taking a string the caller already built. They pass that string,
 * together with two string literals, to the API object returned by RetrofitHelp.getApi(); two
 * search methods use getApiJson() and a URL instead. The result then goes through an
 * RxResponTransform built with the caller's ProgressDialog, which yields org.json JSONObject
 * items. Each method then does one of four things: applies RxCommonResultTransform or
 * RxCommonResultArrayTransform, parses the JSONObject into a bean with Gson, applies
 * Json2BeanFunc, or returns the JSONObject as it is. With no shared state, methods can be called
 * in any order, but the mapping steps run only when the caller subscribes to the returned
 * Observable.
 */
package com.welribex.b2bclient.network;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welribex.b2bclient.network.bean.CommonDataResponse;
import com.welribex.b2bclient.network.bean.IndexInfo;
import com.welribex.b2bclient.network.bean.SearchHotWordsBean;
import com.welribex.b2bclient.network.bean.UpdateVersionBean;
import com.welribex.b2bclient.network.func.Json2BeanFunc;
import com.welribex.b2bclient.network.model.AddrAreaChgReqListInfo;
import com.welribex.b2bclient.network.model.AddressListInfo;
import com.welribex.b2bclient.network.model.AmountPointInfo;
import com.welribex.app.afieldserviceoa.bean.AreaInfo;
import com.welribex.b2bclient.network.model.BalanceListInfo;
import com.welribex.b2bclient.network.model.BankCardInfo;
import com.welribex.b2bclient.network.model.BankCardValidInfo;
import com.welribex.b2bclient.network.model.BankTypeListInfo;
import com.welribex.b2bclient.network.model.BrandInfo;
import com.welribex.b2bclient.network.model.CartListInfo;
import com.welribex.b2bclient.network.model.CategoriesChildInfo;
import com.welribex.b2bclient.network.model.CategoriesInfo;
import com.welribex.b2bclient.network.model.CityIdInfo;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.b2bclient.network.model.CouponsInfo;
import com.welribex.b2bclient.network.model.CustomService;
import com.welribex.b2bclient.network.model.GiftInfo;
import com.welribex.app.afieldserviceoa.bean.mall.HotInfo;
import com.welribex.b2bclient.network.model.IndexContentInfo;
import com.welribex.app.afieldserviceoa.bean.LoginInfo;
import com.welribex.b2bclient.network.model.NewCouponInfo;
import com.welribex.b2bclient.network.model.OpenBankInfo;
import com.welribex.b2bclient.network.model.OrderDetailInfo;
import com.welribex.b2bclient.network.model.OrdersInfo;
import com.welribex.b2bclient.network.model.ProductDetailInfo;
import com.welribex.b2bclient.network.model.ProductsInfo;
import com.welribex.b2bclient.network.model.PurseInfo;
import com.welribex.b2bclient.network.model.ShopInfo;
import com.welribex.b2bclient.network.model.ShopListInfo;
import com.welribex.b2bclient.network.model.ShoppingSpreeInfo;
import com.welribex.b2bclient.network.model.TaskPriorityInfo;
import com.welribex.b2bclient.network.model.UserInfo;
import com.welribex.b2bclient.network.model.WxPayInfo;
import com.welribex.b2bclient.network.transform.RxCommonResultArrayTransform;
import com.welribex.b2bclient.network.transform.RxCommonResultTransform;
import com.welribex.b2bclient.network.transform.RxResponTransform;
import com.welribex.b2bclient.network.util.GsonUtil;
import com.welribex.b2bclient.network.util.L;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 调用retrofit接口类，对外提供接口调用
 */

public class RESTApiImpl {

    /**
     * 提交用户当前的地理位置和区域
     *
     * @param map
     * @param dialog
     * @return CommonResult
     */
    public static Observable<CommonResult> commonGetarea(Map<String, String> map, ProgressDialog dialog) {
        // The map becomes one JSON string and is sent with the literals "getarea" and "common".
        // The dialog is handed to the response transform. The common-result transform then
        // converts each JSONObject into a CommonResult, so subscribers get the wrapped result and
        // not the raw JSON.
        Observable<CommonResult> observalbe = RetrofitHelp.getApi().commonGetarea("getarea", "common", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        // Nothing has been emitted yet. The transforms and any map lambdas act on items only after
        // a subscriber attaches to this Observable.
        return observalbe;
    }

    /**
     * 提交用户当前的地理位置
     *
     * @param map
     * @param dialog
     * @return CommonResult
     */
    private static Observable<CommonResult> commonGetlocation(Map<String, String> map, ProgressDialog dialog) {
        // This has the same request shape and result pipeline as commonGetarea, but the operation
        // literal is "getlocation". Because the method is private, only code inside this class can
        // call it.
        Observable<CommonResult> observalbe = RetrofitHelp.getApi().commonGetlocation("getlocation", "common", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observalbe;
    }

    /**
     * 获取所有自提点
     *
     * @param map
     * @param dialog
     * @return CommonResult
     */
    public static Observable<CommonResult> commonGetSettlement(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "getSettlement" in the "common" group. The result is wrapped as
        // a CommonResult, so callers read the payload from that object and not from a typed bean.
        Observable<CommonResult> observalbe = RetrofitHelp.getApi().commonGetSettlement("getSettlement", "common", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observalbe;
    }

    /**
     * 获得省，直辖市，自治区
     *
     * @param map
     * @param dialog
     *
     * @return provinceInfo
     */
    public static Observable<AreaInfo> commonGetprovince(Map<String, String> map, ProgressDialog dialog) {
        // Instead of using the common-result transform, this reads the JSONObject straight into an
        // AreaInfo. The bean's field names must therefore match the keys of the whole response
        // body.
        Observable<AreaInfo> observable = RetrofitHelp.getApi().commonGetprovince("getprovince", "common", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // RxJava 1 allows map to emit null. If the response transform passes a null
                    // JSONObject, subscribers receive a null AreaInfo in onNext rather than an
                    // error, and must check for it.
                    if (jsonObject != null) {
                        // A new Gson is created for every item. Gson instances are immutable, so
                        // this costs only an allocation and carries nothing over between
                        // responses.
                        Gson gson = new Gson();
                        // The JSONObject is turned back into text and parsed again. If fromJson
                        // throws a syntax error, map sends it to onError, which ends the stream.
                        // The balance-detail methods further down catch it instead.
                        AreaInfo provinceInfo = gson.fromJson(jsonObject.toString(), AreaInfo.class);
                        return provinceInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 获得某个省份下辖的所有城市
     *
     * @param map
     * @param dialog
     *
     * @return cityInfo
     */
    public static Observable<AreaInfo> commonGetcity(Map<String, String> map, ProgressDialog dialog) {
        // This is the city-level request, with the operation literal "getcity". It parses into the
        // same AreaInfo type as the province and county calls, so only the literal decides which
        // level of the hierarchy comes back.
        Observable<AreaInfo> observable = RetrofitHelp.getApi().commonGetcity("getcity", "common", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response becomes a null AreaInfo for the subscriber, the same as in
                    // the province call.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // The whole response text is mapped onto AreaInfo. A key the bean does not
                        // declare is ignored by Gson, and a declared field missing from the JSON
                        // keeps its default value.
                        AreaInfo cityInfo = gson.fromJson(jsonObject.toString(), AreaInfo.class);
                        return cityInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 获得某个城市下辖的所有区县
     *
     * @param map
     * @param dialog
     *
     * @return countyInfo
     */
    public static Observable<AreaInfo> commonGetcounty(Map<String, String> map, ProgressDialog dialog) {
        // This is the county-level request, with the operation literal "getcounty". Its parsing is
        // the same as for the province and city calls, so all three levels share the AreaInfo
        // type.
        Observable<AreaInfo> observable = RetrofitHelp.getApi().commonGetcounty("getcounty", "common", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject becomes a null emission and not an error.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // Parse failures from fromJson are not caught here, so they reach the
                        // subscriber's onError.
                        AreaInfo countyInfo = gson.fromJson(jsonObject.toString(), AreaInfo.class);
                        return countyInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 获取APP最新版本信息
     *
     * @param map
     * @param dialog
     * @return CommonResult
     */
    private static Observable<CommonResult> commonGetappversion(Map<String, String> map, ProgressDialog dialog) {
        // This is a private request with the operation literal "getappversion", wrapped as a
        // CommonResult. The public version check further down, upDataVersion, sends
        // "getAppVersionByCodeType" instead.
        Observable<CommonResult> observalbe = RetrofitHelp.getApi().commonGetappversion("getappversion", "common", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observalbe;
    }

    /**
     * 获取APP的区域信息
     *
     * @param map
     * @param dialog
     * @return CommonResult
     */
    public static Observable<CommonResult> commonGetappareaid(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "getappareaid" in the "common" group. The response is wrapped
        // by the common-result transform, not parsed into a bean.
        Observable<CommonResult> observalbe = RetrofitHelp.getApi().commonGetappareaid("getappareaid", "common", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observalbe;
    }

    /**
     * 清空APP高速缓存
     *
     * @param map
     * @param dialog
     * @return CommonResult
     */
    private static Observable<CommonResult> commonClearcache(Map<String, String> map, ProgressDialog dialog) {
        // This is a private call with the operation literal "clearcache". Its CommonResult carries
        // the server's answer; nothing is cleared on the device by this method itself.
        Observable<CommonResult> observalbe = RetrofitHelp.getApi().commonClearcache("clearcache", "common", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observalbe;
    }

    /**
     * 根据城市名获取改城市的id
     *
     * @param map
     * @param dialog
     * @return CityIdinfo
     */
    public static Observable<CityIdInfo> commonName2areaid(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "name2areaid". The JSONObject is parsed directly into
        // CityIdInfo, so a null response comes through as a null CityIdInfo.
        Observable<CityIdInfo> observalbe = RetrofitHelp.getApi().commonName2areaid("name2areaid", "common", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // RxJava 1 lets this null pass through to onNext instead of failing the
                    // stream.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // Gson maps the whole response text onto CityIdInfo. A malformed body
                        // raises an exception inside map, which ends up in onError.
                        CityIdInfo cityIdInfo = gson.fromJson(jsonObject.toString(), CityIdInfo.class);
                        return cityIdInfo;
                    } else {
                        return null;
                    }
                });
        return observalbe;
    }

    /**
     * 获取所有自取点
     *
     * @param map
     * @param dialog
     * @return CommonResult
     */
    private static Observable<CommonResult> commonGetSelfcollect(Map<String, String> map, ProgressDialog dialog) {
        // This is a private request with the operation literal "getSelfcollect" in the "common"
        // group, and its result is wrapped as a CommonResult.
        Observable<CommonResult> observalbe = RetrofitHelp.getApi().commonGetSelfcollect("getSelfcollect", "common", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observalbe;
    }

    /**
     * 客户端申请开通网上商店
     *
     * @param map
     * @param dialog
     */
    public static Observable<CommonResult> commonIniteopennetshop(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "initeopennetshop". The map is serialized as it is, so the
        // caller decides which keys the request carries.
        Observable<CommonResult> observalbe = RetrofitHelp.getApi().commonIniteopennetshop("initeopennetshop", "common", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observalbe;
    }

    /**
     * 进入商城调用首页接口
     *
     * @param map
     * @param dialog
     */
    public static Observable<IndexContentInfo> commonIndex(Map<String, String> map, ProgressDialog dialog) {
        // This sends the same "index"/"common" request as commonIndexNew. This variant parses the
        // whole response into IndexContentInfo with Gson and does not use the common wrapper.
        Observable<IndexContentInfo> observable = RetrofitHelp.getApi().commonIndex("index", "common", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject yields a null IndexContentInfo in onNext.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // Every key of the response is matched against IndexContentInfo's fields.
                        // Keys that are absent leave the bean's defaults unchanged.
                        IndexContentInfo indexContentInfo = gson.fromJson(jsonObject.toString(), IndexContentInfo.class);
                        return indexContentInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 进入商城调用首页接口
     *
     * @param map
     * @param dialog
     */
    public static Observable<CommonDataResponse<IndexInfo>> commonIndexNew(Map<String, String> map, ProgressDialog dialog) {
        // This sends exactly the request that commonIndex sends. Each JSONObject is handed to a
        // Json2BeanFunc built with IndexInfo.class, which produces a CommonDataResponse whose
        // payload type is IndexInfo. The diamond operator takes Json2BeanFunc's type argument from
        // the assignment target.
        Observable<CommonDataResponse<IndexInfo>> observable = RetrofitHelp.getApi().commonIndex("index", "common", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .map(new Json2BeanFunc<>( IndexInfo.class));
        return observable;
    }

    /**
     * 首页疯狂抢购
     *
     * @param map
     * @param dialog
     */
    public static Observable<ShoppingSpreeInfo> snappingIndex(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "snappingindex" and the group is "webprom", unlike the other
        // index calls, which use "common". The response is parsed into ShoppingSpreeInfo.
        Observable<ShoppingSpreeInfo> observable = RetrofitHelp.getApi().snappingIndex("snappingindex", "webprom", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject becomes a null ShoppingSpreeInfo, not an error.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // A Gson parse failure is thrown inside map and is delivered to onError.
                        ShoppingSpreeInfo shoppingSpreeInfo = gson.fromJson(jsonObject.toString(), ShoppingSpreeInfo.class);
                        return shoppingSpreeInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 获取赠品数据
     *
     * @param map
     * @param dialog
     */
    public static Observable<GiftInfo> getDonationTask(Map<String, String> map, ProgressDialog dialog) {
        // The group literal here is "user". The response is read into GiftInfo, even though the
        // local variable is named donationTaskInfo.
        Observable<GiftInfo> observable = RetrofitHelp.getApi().getDonationTask("getDonationTask", "user", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response is passed on as a null GiftInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // The full response text is deserialized into GiftInfo. An exception from
                        // this step ends the stream through onError.
                        GiftInfo donationTaskInfo = gson.fromJson(jsonObject.toString(), GiftInfo.class);
                        return donationTaskInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 获取用户登录信息
     *
     * @param map
     * @param dialog
     *
     * @return LoginInfo
     */
    public static Observable<LoginInfo> userLogin(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "login" in the "account" group. The result is parsed into a
        // LoginInfo bean from another package, not wrapped as a CommonResult.
        Observable<LoginInfo> observable = RetrofitHelp.getApi().userLogin("login", "account", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject emits a null LoginInfo, so subscribers need a null check
                    // before reading it.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // fromJson fills LoginInfo from every matching key in the response body.
                        // Unmatched keys are dropped.
                        LoginInfo loginInfo = gson.fromJson(jsonObject.toString(), LoginInfo.class);
                        return loginInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 获取用户信息
     *
     * @param map
     * @param dialog
     *
     * @return UserInfo
     */
    public static Observable<UserInfo> userUserInfo(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "userInfo" in the "account" group. The response is deserialized
        // into UserInfo.
        Observable<UserInfo> observable = RetrofitHelp.getApi().userUserInfo("userInfo", "account", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response becomes a null emission.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // A parse exception here reaches the subscriber's onError and ends the
                        // stream.
                        UserInfo userInfo = gson.fromJson(jsonObject.toString(), UserInfo.class);
                        return userInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 开店
     *
     * @param map
     * @param dialog
     * @return CommonResult
     */
    public static Observable<CommonResult> userOpenshop(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "openshop" in the "account" group. The reply is wrapped in
        // CommonResult by the common-result transform.
        Observable<CommonResult> observalbe = RetrofitHelp.getApi().userOpenshop("openshop", "account", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observalbe;
    }

    /**
     * 改网上商店
     *
     * @param map
     * @param dialog
     * @return CommonResult
     */
    public static Observable<CommonResult> userShopdetail(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "shopdetail". As with other CommonResult calls, the map is sent
        // as it is and no keys are added here.
        Observable<CommonResult> observalbe = RetrofitHelp.getApi().userShopdetail("shopdetail", "account", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observalbe;
    }

    /**
     * 忘记密码时将修改后的密码发到用户注册手机上
     *
     * @param map
     * @param dialog
     *
     * @return CommonResult
     */
    private static Observable<CommonResult> userFindpassword(Map<String, String> map, ProgressDialog dialog) {
        // This is a private method with the operation literal "findpassword" in the "account"
        // group, and its output is a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().userFindpassword("findpassword", "account", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 根据客户编号获取该客户所有的网上商店
     *
     * @param map
     * @param dialog
     *
     * @return ShopList
     */
    public static Observable<ShopListInfo> userShoplist(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "shoplist". The response is parsed into ShopListInfo and not
        // wrapped.
        Observable<ShopListInfo> observable = RetrofitHelp.getApi().userShoplist("shoplist", "account", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject gives a null ShopListInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // The whole body is mapped onto ShopListInfo. Malformed JSON fails inside
                        // map and reaches onError.
                        ShopListInfo shopListInfo = gson.fromJson(jsonObject.toString(), ShopListInfo.class);
                        return shopListInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 获取网上商店
     *
     * @param map
     * @param dialog
     *
     * @return ShopInfo
     */
    public static Observable<ShopInfo> userShopinfo(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "shopinfo". The response is deserialized into ShopInfo.
        Observable<ShopInfo> observable = RetrofitHelp.getApi().userShopinfo("shopinfo", "account", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response is passed on as null and not turned into an error.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // A Gson exception at this point is delivered to onError.
                        ShopInfo shopInfo = gson.fromJson(jsonObject.toString(), ShopInfo.class);
                        return shopInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 用户首次登录时将旧系统的用户名对应到新业务系统的用户名
     *
     * @param map
     * @param dialog
     * @return CommonResult
     */
    private static Observable<CommonResult> userLoginByB2C(Map<String, String> map, ProgressDialog dialog) {
        // This is a private call with the operation literal "loginByB2C" in the "account" group,
        // and its reply is wrapped as a CommonResult.
        Observable<CommonResult> observalbe = RetrofitHelp.getApi().userLoginByB2C("loginByB2C", "account", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observalbe;
    }

    /**
     * 获取任务分类列表
     *
     * @param map
     * @param dialog
     * @return CommonResult
     */
    private static Observable<TaskPriorityInfo> userGettaskpriority(Map<String, String> map, ProgressDialog dialog) {
        // Unlike most private calls, this one parses the response into a TaskPriorityInfo bean
        // with Gson rather than producing a CommonResult.
        Observable<TaskPriorityInfo> observage = RetrofitHelp.getApi().userGettaskpriority("gettaskpriority", "account", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject yields a null TaskPriorityInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // The entire response text is read into TaskPriorityInfo. A syntax error
                        // goes to onError.
                        TaskPriorityInfo taskPriorityInfo = gson.fromJson(jsonObject.toString(), TaskPriorityInfo.class);
                        return taskPriorityInfo;
                    } else {
                        return null;
                    }
                });
        return observage;
    }

    /**
     * 账户变动明细（包括现金支付，信贷，验证码类展示）
     *
     * @param params
     * @param encryptParams
     * @param dialog
     *
     * @return BalanceListInfo
     */
    public static Observable<BalanceListInfo> wlOrBalanceAccountDetail(Map<String, String> params, Map<String, String> encryptParams, ProgressDialog dialog) {
        // Two JSON strings travel with this request: params first and encryptParams second, both
        // serialized by map2Json. It uses the same API method as the getAmountPoints variants,
        // with the literals "queryAccountSeq" and "subaccountCard".
        Observable<BalanceListInfo> observable = RetrofitHelp.getApi().userGetAmountPoints("queryAccountSeq", "subaccountCard", GsonUtil.map2Json(params), GsonUtil.map2Json(encryptParams))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response returns null early, before the try block, so no parse is
                    // attempted.
                    if (jsonObject == null) {
                        return null;
                    }
                    // Unlike the plain bean mappers, a Gson failure here is caught. The message
                    // goes to L.ee, the stack trace is printed, and null is emitted. The
                    // subscriber therefore sees onNext(null) rather than onError, and the stream
                    // is not ended by a malformed body.
                    try {
                        Gson gson = new Gson();
                        BalanceListInfo balanceListInfo = gson.fromJson(jsonObject.toString(), BalanceListInfo.class);
                        return balanceListInfo;
                    } catch (Exception e) {
                        // getMessage() can be null for some exception types, and it is passed to
                        // L.ee as it is.
                        L.ee(e.getMessage());
                        e.printStackTrace();
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 账户变动明细（包括现金支付、信贷、验证码、推广费类的展示(对内))
     *
     * @param map
     * @param dialog
     *
     * @return BalanceListInfo
     */
    public static Observable<BalanceListInfo> getAmountPoints(Map<String, String> map, Map<String, String> encryptParams, ProgressDialog dialog) {
        // This uses the same API method as wlOrBalanceAccountDetail, but with the literals
        // "getAmountPoints" and "account". The map and encryptParams are serialized separately and
        // passed in that order.
        Observable<BalanceListInfo> observable = RetrofitHelp.getApi().userGetAmountPoints("getAmountPoints", "account", GsonUtil.map2Json(map), GsonUtil.map2Json(encryptParams))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject emits null without entering the try.
                    if (jsonObject == null) {
                        return null;
                    }
                    // Parse errors are swallowed: they are logged and printed, then null is
                    // emitted, so onError is never reached for a bad body.
                    try {
                        Gson gson = new Gson();
                        BalanceListInfo balanceListInfo = gson.fromJson(jsonObject.toString(), BalanceListInfo.class);
                        return balanceListInfo;
                    } catch (Exception e) {
                        L.ee(e.getMessage());
                        e.printStackTrace();
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 账户变动明细（现金支付，信贷展示(对外)）
     *
     * @param map
     * @param dialog
     *
     * @return BalanceListInfo
     */
    public static Observable<BalanceListInfo> userGetAmountPoints_b(Map<String, String> map, Map<String, String> encryptParams, ProgressDialog dialog) {
        // The request and parsing here are identical to getAmountPoints: same literals, same
        // argument order, same catch-to-null handling. Any difference between the two lies only in
        // the map contents callers supply.
        Observable<BalanceListInfo> observable = RetrofitHelp.getApi().userGetAmountPoints("getAmountPoints", "account", GsonUtil.map2Json(map), GsonUtil.map2Json(encryptParams))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response short-circuits to a null emission.
                    if (jsonObject == null) {
                        return null;
                    }
                    // A failure in fromJson is logged and turned into a null BalanceListInfo
                    // instead of an error.
                    try {
                        Gson gson = new Gson();
                        BalanceListInfo balanceListInfo = gson.fromJson(jsonObject.toString(), BalanceListInfo.class);
                        return balanceListInfo;
                    } catch (Exception e) {
                        L.ee(e.getMessage());
                        e.printStackTrace();
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 获取 验证码 信息
     *
     * @param map
     * @param dialog
     *
     * @return AmountPointInfo
     */
    public static Observable<AmountPointInfo> userGetAmountPoints_p(Map<String, String> map, Map<String, String> encryptParams, ProgressDialog dialog) {
        // This sends the same "getAmountPoints"/"account" request as the two methods above. It
        // reads the reply as AmountPointInfo and has no try/catch, so a parse failure here reaches
        // onError rather than becoming null.
        Observable<AmountPointInfo> observable = RetrofitHelp.getApi().userGetAmountPoints("getAmountPoints", "account", GsonUtil.map2Json(map), GsonUtil.map2Json(encryptParams))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject still maps to a null AmountPointInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // Exceptions from this fromJson call are not caught and end the stream.
                        AmountPointInfo amountPointInfo = gson.fromJson(jsonObject.toString(), AmountPointInfo.class);
                        return amountPointInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * APP登录状态下修改原始登录密码
     *
     * @param map
     * @param dialog
     * @return CommonResult
     */
    public static Observable<CommonResult> userModifyPasswordByUserNo(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "modifyPasswordByUserNo" in the "account" group. The password
        // values travel inside the serialized map exactly as the caller supplied them.
        Observable<CommonResult> observable = RetrofitHelp.getApi().userModifyPasswordByUserNo("modifyPasswordByUserNo", "account", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 用户注册
     *
     * @param map
     * @param dialog
     *
     * @return CommonResult
     */
    public static Observable<CommonResult> userRegister(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "register". The map is serialized whole, and the common-result
        // transform wraps the reply.
        Observable<CommonResult> observable = RetrofitHelp.getApi().userRegister("register", "account", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 修改原始登录密码
     *
     * @param map
     * @param dialog
     * @return CommonResult
     */
    public static Observable<CommonResult> userModifypassword(Map<String, String> map, ProgressDialog dialog) {
        // This uses the operation literal "modifypassword", all lowercase, which is separate from
        // "modifyPasswordByUserNo". The result is a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().userModifypassword("modifypassword", "account", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 保存或更新一个地址
     *
     * @param map
     * @param dialog
     * @return CommonResult
     */
    public static Observable<CommonResult> addressSaveOrUpdate(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "saveOrUpdate" in the "address" group. Whether a save or an
        // update happens depends only on what the map contains.
        Observable<CommonResult> observable = RetrofitHelp.getApi().addressSaveOrUpdate("saveOrUpdate", "address", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 设置地址状态
     *
     * @param map
     * @param dialog
     * @return CommonResult
     */
    public static Observable<CommonResult> addressSetStates(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "setStates" in the "address" group. The order-side method
        // orderSetStates sends the same operation string under the "order" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().addressSetStates("setStates", "address", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 修改快递地址片区信息
     *
     * @param map
     * @param dialog
     *
     * @return CommonResult
     */
    public static Observable<CommonResult> addressUpdateflg(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "updateflg" in the "address" group, and the reply is wrapped as
        // a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().addressUpdateflg("updateflg", "address", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 保存异地配送温时请求
     *
     * @param dialog
     *
     * @return CommonResult
     */
    public static Observable<CommonResult> addressSaveAddrAreaChgReq(String paramData, ProgressDialog dialog) {
        // paramData is forwarded as the request body exactly as given, with no map2Json step, so
        // the caller must pass an already-serialized JSON string.
        Observable<CommonResult> observable = RetrofitHelp.getApi().addressSaveAddrAreaChgReq("saveAddrAreaChgReq", "address", paramData)
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;


    }

    /**
     * 异地配送提货申请列表
     *
     * @param params
     * @param dialog
     *
     * @return
     */
    public static Observable<AddrAreaChgReqListInfo> addressGetAddrAreaChgReqList(Map<String, String> params, ProgressDialog dialog) {
        // The operation literal is "getAddrAreaChgReqList". The response is parsed into
        // AddrAreaChgReqListInfo rather than wrapped.
        Observable<AddrAreaChgReqListInfo> observable = RetrofitHelp.getApi().addressGetAddrAreaChgReqList("getAddrAreaChgReqList", "address", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject becomes a null AddrAreaChgReqListInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // A Gson failure here ends the stream through onError.
                        AddrAreaChgReqListInfo addrAreaChgReqListInfo = gson.fromJson(jsonObject.toString(), AddrAreaChgReqListInfo.class);
                        return addrAreaChgReqListInfo;
                    } else {
                        return null;
                    }
                });
        return observable;

    }

    /**
     * 删除一个地址
     *
     * @param map
     * @param dialog
     * @return CommonResult
     */
    public static Observable<CommonResult> addressRemove(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "remove" in the "address" group; cartRemove uses the same
        // literal under the "cart" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().addressRemove("remove", "address", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     *
     * @param dialog
     *
     * @return CommonResult
     */
    public static Observable<CommonResult> addressSave(String paramData, ProgressDialog dialog) {
        // The caller's string is sent as the body unchanged with the operation literal "save".
        // Unlike addressSaveOrUpdate, this method takes no map.
        Observable<CommonResult> observable = RetrofitHelp.getApi().addressSave("save", "address", paramData)
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取某个用户地址簿
     *
     * @param map
     * @param dialog
     *
     * @return
     */
    public static Observable<AddressListInfo> addressGetList(Map<String, String> map, ProgressDialog dialog) {
        // The operation literal is "getList" in the "address" group. The response is parsed into
        // AddressListInfo.
        Observable<AddressListInfo> observable = RetrofitHelp.getApi().addressGetList("getList", "address", GsonUtil.map2Json(map))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response is emitted as a null AddressListInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // Malformed JSON makes fromJson throw inside map, and the subscriber's
                        // onError receives it.
                        AddressListInfo addressList = gson.fromJson(jsonObject.toString(), AddressListInfo.class);
                        return addressList;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 购物车列表
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> cartGetlist(Map<String, String> paramData, ProgressDialog dialog) {
        // This uses the cartGetlist API method with the operation literal "getlist". The
        // four-argument getCartList sends "getCartList" through this same API method.
        Observable<CommonResult> observable = RetrofitHelp.getApi().cartGetlist("getlist", "cart", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取购物车列表B
     *
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> getCartList(String userNo, String spUserNo, String areaId, ProgressDialog dialog) {
        // This builds its own parameter map instead of taking one from the caller.
        HashMap<String, String> params = new HashMap<>();
        params.put("userNo", userNo);
        // spUserNo is left out entirely when it is null or empty, as judged by TextUtils.isEmpty,
        // so the server then sees no such key. userNo and areaId are always put, even when null.
        if (!TextUtils.isEmpty(spUserNo)) {
            params.put("spUserNo", spUserNo);
        }
        params.put("areaId", areaId);
        // This reuses the cartGetlist API method with the operation literal "getCartList". The
        // five-argument getCartList overload further down calls a different API method with
        // "getlist" and lowercase keys.
        Observable<CommonResult> observable = RetrofitHelp.getApi().cartGetlist("getCartList", "cart", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取购物车列表B
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> cartgetListB(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getListB" in the "cart" group; couponGetListB sends the same
        // literal under "coupon".
        Observable<CommonResult> observable = RetrofitHelp.getApi().cartgetListB("getListB", "cart", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 购物车列表(New购物车的api)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CartListInfo> cartGetlistNew(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getlistNew". Unlike cartGetlist, the reply is parsed into
        // CartListInfo rather than wrapped as a CommonResult.
        Observable<CartListInfo> observable = RetrofitHelp.getApi().cartGetlistNew("getlistNew", "cart", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject yields a null CartListInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // The full response body is read into CartListInfo, and a parse failure
                        // goes to onError.
                        CartListInfo listInfo = gson.fromJson(jsonObject.toString(), CartListInfo.class);
                        return listInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 购物车项删除
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> cartRemove(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "remove" in the "cart" group. removeCartGoods further down
        // calls the same API method but builds the map itself from a single cartids string.
        Observable<CommonResult> observable = RetrofitHelp.getApi().cartRemove("remove", "cart", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 购物车保存
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> cartSave(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "save" in the "cart" group, and the map is serialized as the
        // caller built it.
        Observable<CommonResult> observable = RetrofitHelp.getApi().cartSave("save", "cart", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 保存或更新购物车
     *
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> addCart(String buyNum, String stkC, String spUserNo, String userNo, String masPkNo, String itemPkNo, String cartPkNo, ProgressDialog dialog) {
        // buyNum through itemPkNo are put unconditionally. HashMap accepts null values, so a null
        // argument becomes a null-valued entry that map2Json receives.
        HashMap<String, String> params = new HashMap<>();
        params.put("buyNum", buyNum);
        params.put("stkC", stkC);
        params.put("spUserNo", spUserNo);
        params.put("userNo", userNo);
        params.put("masPkNo", masPkNo);
        params.put("itemPkNo", itemPkNo);
        // cartPkNo is the only optional key: the request includes it only for a non-empty value,
        // and both null and "" leave it out.
        if (!TextUtils.isEmpty(cartPkNo)) {
            params.put("cartPkNo", cartPkNo);
        }
        // The operation literal is "addCart" in the "cart" group. The reply comes back as a
        // CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().addCart("addCart", "cart", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取赠品列表
     *
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> getComplimentaryList(String userNo, String spUserNo, String promPkNo, String promItemPkNo, String areaId, ProgressDialog dialog) {
        // userNo, promPkNo, promItemPkNo and areaId are always present in the map; only spUserNo
        // is conditional.
        HashMap<String, String> params = new HashMap<>();
        params.put("userNo", userNo);
        // An empty or null spUserNo is omitted rather than sent as an empty string.
        if (!TextUtils.isEmpty(spUserNo)) {
            params.put("spUserNo", spUserNo);
        }
        params.put("promPkNo", promPkNo);
        params.put("promItemPkNo", promItemPkNo);
        params.put("areaId", areaId);
        // This goes through the getComplimentaryList API method, but the operation literal is
        // "getCartPromSelectedGift".
        Observable<CommonResult> observable = RetrofitHelp.getApi().getComplimentaryList("getCartPromSelectedGift", "cart", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 保存赠品
     *
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> addCartPromGift(String goods, String userNo, String spUserNo, String promPkNo, String promItemPkNo, ProgressDialog dialog) {
        // goods is sent as a single string value, so any list of gifts must already be encoded in
        // it by the caller.
        HashMap<String, String> params = new HashMap<>();
        params.put("goods", goods);
        params.put("userNo", userNo);
        // spUserNo is added only when TextUtils.isEmpty reports it as non-empty.
        if (!TextUtils.isEmpty(spUserNo)) {
            params.put("spUserNo", spUserNo);
        }
        params.put("promPkNo", promPkNo);
        params.put("promItemPkNo", promItemPkNo);
        // The API method is addCartPromGift, with the operation literal "saveCartPromGift" in the
        // "cart" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().addCartPromGift("saveCartPromGift", "cart", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 确认订单页面
     *
     * @param userid
     * @param areaid
     * @return
     */
    public static Observable<CommonResult> orderConfirm(String userid, String areaid, String amount, String spUserName, String userName, String ignoreFreeFlg, ProgressDialog dialog) {
        // The keys here are lowercase "userid" and "areaid", unlike the camel-case userNo/areaId
        // keys that other calls use. The server receives exactly these spellings.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("areaid", areaid);
        params.put("amount", amount);
        params.put("spUserName", spUserName);
        params.put("userName", userName);
        // ignoreFreeFlg is always put, even when null, so the caller controls its value
        // completely.
        params.put("ignoreFreeFlg", ignoreFreeFlg);
        // The operation literal is "confirmOrder". The map-taking orderConfirm overload calls the
        // same API method with "confirm".
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderConfirm("confirmOrder", "order", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }
    /**
     * 获取优惠券列表B
     *
     * @param dialog
     *
     * @return
     */
    public static Observable<CouponsInfo> couponGetListB(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getListB" in the "coupon" group. The response is parsed into
        // CouponsInfo.
        Observable<CouponsInfo> observable = RetrofitHelp.getApi().couponGetListB("getListB", "coupon", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject is emitted as a null CouponsInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // A Gson failure on this body reaches onError.
                        CouponsInfo couponsInfo = gson.fromJson(jsonObject.toString(), CouponsInfo.class);
                        return couponsInfo;
                    } else {
                        return null;
                    }
                });
        return observable;

    }

    /**
     * 获取优惠券列表A
     *
     * @param dialog
     *
     * @return
     */
    public static Observable<CouponsInfo> couponGetListA(String paramData, Map<String, String> encryptParams, ProgressDialog dialog) {
        // paramData arrives already serialized while encryptParams is a map serialized here, so
        // the two arguments reach the API through different paths but in this fixed order.
        Observable<CouponsInfo> observable = RetrofitHelp.getApi().couponGetListA("getListA", "coupon", paramData, GsonUtil.map2Json(encryptParams))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response becomes a null CouponsInfo, the same as in list B.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // Both coupon lists parse into the same CouponsInfo type, and this step
                        // throws to onError on bad JSON.
                        CouponsInfo couponsInfo = gson.fromJson(jsonObject.toString(), CouponsInfo.class);
                        return couponsInfo;
                    } else {
                        return null;
                    }
                });
        return observable;

    }

    /**
     * 获取某个货品信息
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<ProductDetailInfo> productGetdetail(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getdetail" in the "product" group. The whole body is parsed
        // into ProductDetailInfo.
        Observable<ProductDetailInfo> observable = RetrofitHelp.getApi().productGetdetail("getdetail", "product", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject leads to a null ProductDetailInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // An exception from fromJson is not caught, so the stream ends with
                        // onError.
                        ProductDetailInfo productDetailInfo = gson.fromJson(jsonObject.toString(), ProductDetailInfo.class);
                        return productDetailInfo;
                    } else {
                        return null;

                    }
                });
        return observable;
    }

    /**
     * 获取二级商品分类列表
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CategoriesInfo> productGetCates(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getCates". Three category calls share the CategoriesInfo type,
        // and only their operation literals differ.
        Observable<CategoriesInfo> observable = RetrofitHelp.getApi().productGetCates("getCates", "product", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response is forwarded as a null CategoriesInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // The full response text is mapped onto CategoriesInfo.
                        CategoriesInfo categoriesInfo = gson.fromJson(jsonObject.toString(), CategoriesInfo.class);
                        return categoriesInfo;
                    } else {
                        return null;
                    }

                });
        return observable;
    }

    /**
     * 获取根分类(请使用"一级目录"接口)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CategoriesInfo> productGetRootCates(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getRootCates". It parses into the same CategoriesInfo as
        // getCates and getSubCates.
        Observable<CategoriesInfo> observable = RetrofitHelp.getApi().productGetRootCates("getRootCates", "product", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response gives a null emission.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // Parse errors go to onError, the same as in the other category calls.
                        CategoriesInfo categoriesInfo = gson.fromJson(jsonObject.toString(), CategoriesInfo.class);
                        return categoriesInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 获取商品的一级目录
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CategoriesInfo> productGetSubCates(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getSubCates", and the response is again read into
        // CategoriesInfo.
        Observable<CategoriesInfo> observable = RetrofitHelp.getApi().productGetSubCates("getSubCates", "product", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject yields a null CategoriesInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // A malformed body makes this line throw inside map, which reaches
                        // onError.
                        CategoriesInfo categoriesInfo = gson.fromJson(jsonObject.toString(), CategoriesInfo.class);
                        return categoriesInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 一级目录下获取品牌
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<BrandInfo> productGetBrand(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getBrand" in the "product" group. The response is parsed into
        // BrandInfo.
        Observable<BrandInfo> observable = RetrofitHelp.getApi().productGetBrand("getBrand", "product", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response gives a null BrandInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // Any fromJson exception ends the stream through onError.
                        BrandInfo brandInfo = gson.fromJson(jsonObject.toString(), BrandInfo.class);
                        return brandInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 根据查询条件获取货品列表(搜索)
     *
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> productGetSearch(String paramData, Map<String, String> encryptParams, ProgressDialog dialog) {
        // paramData is a prebuilt string and encryptParams is serialized here. They are passed in
        // that order with the operation literal "getSearch".
        Observable<CommonResult> observable = RetrofitHelp.getApi().productGetSearch("getSearch", "product", paramData, GsonUtil.map2Json(encryptParams))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取常用商品列表
     *
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> productGetStkUsual(String paramData, Map<String, String> encryptParams, ProgressDialog dialog) {
        // This has the same two-part argument shape as productGetSearch, with the operation
        // literal "getStkUsual", and the result is wrapped as a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().productGetStkUsual("getStkUsual", "product", paramData, GsonUtil.map2Json(encryptParams))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取相关商品列表
     *
     * @param paramData
     *
     * @return
     */
    public static Observable<ProductsInfo> productRelateds(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "relateds". The response is parsed into ProductsInfo.
        Observable<ProductsInfo> observable = RetrofitHelp.getApi().productRelateds("relateds", "product", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject becomes a null ProductsInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // Parse failures here reach onError.
                        ProductsInfo productsInfo = gson.fromJson(jsonObject.toString(), ProductsInfo.class);
                        return productsInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 根据客户端编号STKC获取货品详细信息
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> productGetdetailpluc(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getdetailpluc". Unlike productGetdetail, the reply stays
        // wrapped in CommonResult rather than being parsed into ProductDetailInfo.
        Observable<CommonResult> observable = RetrofitHelp.getApi().productGetdetailpluc("getdetailpluc", "product", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 货品收藏
     *
     * @param paramData
     *
     * @return
     */
    public static Observable<CommonResult> productSaveProduct(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "saveProduct" in the "product" group, and the reply is a
        // CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().productSaveProduct("saveProduct", "product", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 查询当前代理商的上架商品
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> productFindStkNews(String paramData, Map<String, String> encryptParams, ProgressDialog dialog) {
        // The caller supplies paramData already serialized, while encryptParams is serialized
        // here. The operation literal is "findStkNews".
        Observable<CommonResult> observable = RetrofitHelp.getApi().productFindStkNews("findStkNews", "product", paramData, GsonUtil.map2Json(encryptParams))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 根据普通套装编码查询可购买的套装商品
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> productFindCombo(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "findCombo" in the "product" group,
        // and its result is wrapped as a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().productFindCombo("findCombo", "product", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 查询分类商品
     *
     * @param paramData
     * @param dialog
     * @param
     *
     * @return
     */
    public static Observable<CategoriesChildInfo> productGetCateByCatId(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getCateByCatId". The response is parsed into
        // CategoriesChildInfo, a different type from the other category calls.
        Observable<CategoriesChildInfo> observable = RetrofitHelp.getApi().productGetCateByCatId("getCateByCatId", "product", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response is emitted as a null CategoriesChildInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // A Gson exception on this body goes to onError.
                        CategoriesChildInfo categoriesChildInfo = gson.fromJson(jsonObject.toString(), CategoriesChildInfo.class);
                        return categoriesChildInfo;
                    } else {
                        return null;
                    }

                });
        return observable;
    }

    /**
     * 进行中促销方案列表
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> productFindWebPromItem(String paramData, Map<String, String> encryptParams, ProgressDialog dialog) {
        // This uses the two-part argument shape, with paramData as a string and encryptParams as a
        // map, and the operation literal "findWebPromItem".
        Observable<CommonResult> observable = RetrofitHelp.getApi().productFindWebPromItem("findWebPromItem", "product", paramData, GsonUtil.map2Json(encryptParams))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 新的商品soap接口
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> productGetList(String paramData, Map<String, String> encryptParams, ProgressDialog dialog) {
        // The operation literal is "getList" in the "product" group, with paramData passed through
        // unchanged and encryptParams serialized here.
        Observable<CommonResult> observable = RetrofitHelp.getApi().productGetList("getList", "product", paramData, GsonUtil.map2Json(encryptParams))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }
    /**
     * 根据订单编号获取订单详细信息
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<OrderDetailInfo> orderGetDetail(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getDetail" in the "order" group. The reply is parsed into
        // OrderDetailInfo.
        Observable<OrderDetailInfo> observable = RetrofitHelp.getApi().orderGetDetail("getDetail", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject yields a null OrderDetailInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // A parse failure here ends the stream with onError.
                        OrderDetailInfo orderDetailInfo = gson.fromJson(jsonObject.toString(), OrderDetailInfo.class);
                        return orderDetailInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 保存订单物流评论
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> orderSavelogisticsreview(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "savelogisticsreview" in the "order" group, and the reply is a
        // CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderSavelogisticsreview("savelogisticsreview", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 更新订单状态
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> orderSetStates(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "setStates" in the "order" group. orderUpdateDisasmStatus
        // reuses this same API method with a different literal.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderSetStates("setStates", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 更新订单分拣状态(提醒发货,同步物流)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> orderUpdateDisasmStatus(Map<String, String> paramData, ProgressDialog dialog) {
        // This calls the orderSetStates API method, but the operation literal is
        // "updateDisasmStatus", so only the literal separates it from orderSetStates.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderSetStates("updateDisasmStatus", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 申请退单退货
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> orderOrderaction(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private call with the operation literal "orderaction" in the "order" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderOrderaction("orderaction", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 确认订单完成
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> orderConfirm(Map<String, String> paramData, ProgressDialog dialog) {
        // This is the map-taking overload of orderConfirm. It uses the operation literal
        // "confirm", whereas the seven-argument overload sends "confirmOrder" through the same API
        // method.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderConfirm("confirm", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取普通套装详细(socket接口)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> orderGetcombo(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getcombo", and the reply is
        // wrapped as a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderGetcombo("getcombo", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 快递使用(socket接口)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> orderSetcourieruse(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "setcourieruse" in the "order"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderSetcourieruse("setcourieruse", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 变更订单的配送方式和支付方式(socket接口)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> orderSetorderstate(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "setorderstate". batchorderstate
        // further down is a separate operation.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderSetorderstate("setorderstate", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 确认收货时填写确认原因(socket接口)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> orderSetdiffremark(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "setdiffremark". The caller's map
        // is sent unchanged.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderSetdiffremark("setdiffremark", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取订单列表(可以筛选状态)(socket接口)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> orderGetlist2(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getlist2" in the "order" group,
        // and its reply is a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderGetlist2("getlist2", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取质量异常(socket接口)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> orderGetdiffreason(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getdiffreason", with output
        // through the common-result transform.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderGetdiffreason("getdiffreason", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 支付前信息
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> orderPaymentsubmit(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "paymentsubmit" in the "order" group. The payment details come
        // back inside a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderPaymentsubmit("paymentsubmit", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 银联订单政策支付
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> getUnionPaystr(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getunionpaystr". getWlCardPayStackFoustr and
        // getUnionPayStackFoustr reuse this same API method with other literals.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getUnionPaystr("getunionpaystr", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 验证APP银联微信支付完成
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> verifyPaymentsuccess(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "verifyPaymentsuccess", which is separate from the
        // "paymentsuccess" operation that orderPaymentsuccess sends.
        Observable<CommonResult> observable = RetrofitHelp.getApi().verifyPaymentsuccess("verifyPaymentsuccess", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     *
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> orderGetalipaystr(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getalipaystr" in the "order" group. orderPaymaxGetalipaystr
        // calls the same API method with another literal pair.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderGetalipaystr("getalipaystr", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 支付宝app 支付
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> orderPaymaxGetalipaystr(Map<String, String> paramData, ProgressDialog dialog) {
        // This reuses the orderGetalipaystr API method but switches both literals: the operation
        // becomes "batchPayByAlipay" and the group becomes "orderpay" instead of "order".
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderGetalipaystr("batchPayByAlipay", "orderpay", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 微信app支付
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<WxPayInfo> orderGetwxpaystr(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getwxpaystr". Here the reply is parsed into WxPayInfo with
        // Gson, not wrapped as a CommonResult.
        Observable<WxPayInfo> observable = RetrofitHelp.getApi().orderGetwxpaystr("getwxpaystr", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject results in a null WxPayInfo for the subscriber.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // A Gson failure on this body ends the stream through onError.
                        WxPayInfo wxPayInfo = gson.fromJson(jsonObject.toString(), WxPayInfo.class);
                        return wxPayInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 批量支付获取银联支付串
     *
     */
    public static Observable<CommonResult> getWlCardPayStackFoustr(Map<String, String> paramData, ProgressDialog dialog) {
        // This reuses the getUnionPaystr API method with the operation literal
        // "getwlCardBathpaystr" and the group "subaccountCard" instead of "order".
        Observable<CommonResult> observable = RetrofitHelp.getApi().getUnionPaystr("getwlCardBathpaystr", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }
    /**
     * 批量支付获取银联支付串
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> getUnionPayStackFoustr(Map<String, String> paramData, ProgressDialog dialog) {
        // This also goes through the getUnionPaystr API method, with the operation literal
        // "getunionBathpaystr" in the "order" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getUnionPaystr("getunionBathpaystr", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 批量支付获取微信支付串
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> orderGetwxpaystuckforstr(Map<String, String> paramData, ProgressDialog dialog) {
        // This calls the orderGetwxpaystr API method with the literals "getwxCheXiaopayqrstr" and
        // "orderpay". It applies the common-result transform, so the same API method yields a
        // CommonResult here but a WxPayInfo in orderGetwxpaystr.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderGetwxpaystr("getwxCheXiaopayqrstr", "orderpay", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * APP虚账户支付
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> orderGetwlCardparstr(Map<String, String> paramData, ProgressDialog dialog) {
        // This uses the API method orderGetwlCardpaystr with the operation literal
        // "dlmdetrnOperate" in the "subaccountCard" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderGetwlCardpaystr("dlmdetrnOperate", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取用户的钱包
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<PurseInfo> orderGetsubaccount(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getSubamount" in the "subaccountCard" group, and the reply is
        // parsed into PurseInfo. getSubamount further down sends the same literals but returns a
        // CommonResult.
        Observable<PurseInfo> observable = RetrofitHelp.getApi().orderGetsubaccount("getSubamount", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject yields a null PurseInfo.
                    if (jsonObject != null) {
                        // A throwaway Gson parses the response inline, and exceptions reach
                        // onError.
                        PurseInfo purseInfo = new Gson().fromJson(jsonObject.toString(), PurseInfo.class);
                        return purseInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 获取用户虚账户余额信息
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<PurseInfo> refreshWLAccountBalanceInfo(Map<String, String> paramData, ProgressDialog dialog) {
        // This uses the same orderGetsubaccount API method as the wallet call, with the operation
        // literal "refreshBalance", and parses into the same PurseInfo type.
        Observable<PurseInfo> observable = RetrofitHelp.getApi().orderGetsubaccount("refreshBalance", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response is emitted as null.
                    if (jsonObject != null) {
                        // Any fromJson failure here is not caught and ends the stream.
                        PurseInfo purseInfo = new Gson().fromJson(jsonObject.toString(), PurseInfo.class);
                        return purseInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 获取用户的钱包(对内)
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<PurseInfo> getPurse(Map<String, String> paramData, ProgressDialog dialog) {
        // This uses the lowercase operation literal "getsubaccount" in the "order" group, where
        // orderGetsubaccount uses "getSubamount" in "subaccountCard". Both parse into PurseInfo.
        Observable<PurseInfo> observable = RetrofitHelp.getApi().orderGetsubaccount("getsubaccount", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject gives a null PurseInfo.
                    if (jsonObject != null) {
                        // Parsing errors reach onError.
                        PurseInfo purseInfo = new Gson().fromJson(jsonObject.toString(), PurseInfo.class);
                        return purseInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }
    /**
     * 热门搜索
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<HotInfo> findHotSearch(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "findHotSearch" in the "product" group. The reply is parsed
        // into HotInfo.
        Observable<HotInfo> observable = RetrofitHelp.getApi().findHotSearch("findHotSearch", "product", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response becomes a null HotInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // A syntax error in the body ends the stream through onError.
                        HotInfo hotInfo = gson.fromJson(jsonObject.toString(), HotInfo.class);
                        return hotInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 推荐搜索
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> getCorrelative(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getCorrelative", and the reply is wrapped as a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getCorrelative("getCorrelative", "product", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 银行卡列表
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<BankCardInfo> findBankCardLists(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "findBankCardLists" in the "subaccountCard" group. The reply is
        // deserialized into BankCardInfo.
        Observable<BankCardInfo> observable = RetrofitHelp.getApi().findBankCardLists("findBankCardLists", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject yields a null BankCardInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // A Gson failure is passed to onError.
                        BankCardInfo bankInfo = gson.fromJson(jsonObject.toString(), BankCardInfo.class);
                        return bankInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 设置默认银行卡
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> updateDefFlg(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "updateDefFlg" in the "subaccountCard" group. The caller's map
        // determines which card is affected.
        Observable<CommonResult> observable = RetrofitHelp.getApi().updateDefFlg("updateDefFlg", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    
    /**
     * This sends the same "getSubamount"/"subaccountCard" literals as orderGetsubaccount, but
     * through the getSubamount API method and the common-result transform, so it yields a
     * CommonResult rather than a PurseInfo.
     */
    public static Observable<CommonResult> getSubamount(Map<String, String> paramData, ProgressDialog dialog) {
        Observable<CommonResult> observable = RetrofitHelp.getApi().getSubamount("getSubamount", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }
    

    /**
     * 删除银行卡
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> unbindCard(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "unbindCard" in the "subaccountCard" group, and the reply is a
        // CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().unbindCard("unbindCard", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }
    
    /**
     * 开户行列表
     * 
     * @param paramData
     * @param encryptParams
     * @param dialog
     * @return
     */
    public static Observable<OpenBankInfo> findBankCodes(Map<String, String> paramData, Map<String, String> encryptParams, ProgressDialog dialog) {
        // paramData and encryptParams are both maps here, each serialized by map2Json and passed
        // in that order. The reply is parsed into OpenBankInfo.
        Observable<OpenBankInfo> observable = RetrofitHelp.getApi().findBankCodes("findBankCodes", "subaccountCard", GsonUtil.map2Json(paramData), GsonUtil.map2Json(encryptParams))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response is emitted as a null OpenBankInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // Exceptions from fromJson reach onError.
                        OpenBankInfo bankInfo = gson.fromJson(jsonObject.toString(), OpenBankInfo.class);
                        return bankInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }
    

    /**
     * 校验银行卡
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<BankCardValidInfo> validBankCard(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "validBankCard". The reply is parsed into BankCardValidInfo
        // rather than wrapped.
        Observable<BankCardValidInfo> observable = RetrofitHelp.getApi().validBankCard("validBankCard", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject becomes a null BankCardValidInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // A malformed body ends the stream through onError.
                        BankCardValidInfo bankInfo = gson.fromJson(jsonObject.toString(), BankCardValidInfo.class);
                        return bankInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }
    

    /**
     * 获取银行的分类及银行的支持
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<BankTypeListInfo> getBankCategory(Map<String, String> paramData, ProgressDialog dialog) {
        // The API method is getBankCategory, but the operation literal is "getBankTypeList". The
        // reply is parsed into BankTypeListInfo.
        Observable<BankTypeListInfo> observable = RetrofitHelp.getApi().getBankCategory("getBankTypeList", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response gives a null BankTypeListInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // Parse failures are not caught here and reach onError.
                        BankTypeListInfo bankTypeListInfo = gson.fromJson(jsonObject.toString(), BankTypeListInfo.class);
                        return bankTypeListInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 保存订单评论(客户端版本增加订单物流评论后,评论接口改为调用新接口)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> orderSavereview(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "savereview" in the "order" group, which is separate from
        // "savelogisticsreview".
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderSavereview("savereview", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 查询当前代理商普通套餐与虚套装的上架商品
     *
     * @param encryptparamData
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> orderGetreviewstkc(Map<String, String> paramData, Map<String, String> encryptparamData, ProgressDialog dialog) {
        // Both maps are serialized here, with paramData passed before encryptparamData, and the
        // operation literal is "getreviewstkc".
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderGetreviewstkc("getreviewstkc", "order", GsonUtil.map2Json(paramData), GsonUtil.map2Json(encryptparamData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 订单评论
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> orderGetreview(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getreview" in the "order" group, and the result is a
        // CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderGetreview("getreview", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 根据订单编号获取订单详细信息
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> orderGetdetailslist(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private call with the operation literal "getdetailslist". getDetailsListNew
        // further down sends "getdetailslistNew".
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderGetdetailslist("getdetailslist", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 验证支付是否成功
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> orderPaymentsuccess(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "paymentsuccess" in the "order" group, and the reply is wrapped
        // as a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderPaymentsuccess("paymentsuccess", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取物流公司(根据代理商编号)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> orderGetlogisticorder(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getlogisticorder" in the "order"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderGetlogisticorder("getlogisticorder", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取物流公司电话
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> orderGetlogisticitem(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getlogisticitem".
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderGetlogisticitem("getlogisticitem", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 批量变更订单状态
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> orderBatchorderstate(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "batchorderstate". The map carries
        // whatever batch the caller assembled.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderBatchorderstate("batchorderstate", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 条件查询订单状态
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> orderQuery(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "query" in the "order" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderQuery("query", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 订单提交
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> orderSubmit(String paramData, ProgressDialog dialog) {
        // paramData is the caller's prebuilt JSON string and is forwarded unchanged with the
        // operation literal "submitOrder".
        Observable<CommonResult> observable = RetrofitHelp.getApi().orderSubmit("submitOrder", "order", paramData)
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 订单列表
     * 
     * @param params
     * @param encryptParams
     * @param dialog
     * @return
     */
    public static Observable<OrdersInfo> orderGetList(Map<String, String> params, Map<String, String> encryptParams, ProgressDialog dialog) {
        // The params map and encryptParams are serialized separately and passed in that order. The
        // reply is parsed into OrdersInfo.
        Observable<OrdersInfo> observable = RetrofitHelp.getApi().orderGetList("getList", "order", GsonUtil.map2Json(params), GsonUtil.map2Json(encryptParams))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject yields a null OrdersInfo.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // A Gson exception on this body ends the stream with onError.
                        OrdersInfo ordersInfo = gson.fromJson(jsonObject.toString(), OrdersInfo.class);
                        return ordersInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 选择支付方式
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<JSONObject> ordersavePayType(Map<String, String> paramData, ProgressDialog dialog) {
        // The chain stops after the response transform, so subscribers get the raw JSONObject from
        // the "savePayType" operation. No bean parsing or common-result wrapping is applied.
        Observable<JSONObject> observable = RetrofitHelp.getApi().ordersavePayType("savePayType", "order", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog));
        return observable;
    }
    
    /**
     * 签到
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> attendanceChecksign(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "checksign" in the "attendance"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().attendanceChecksign("checksign", "attendance", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取员工签到列表
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> attendanceGetlist(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getlist" in the "attendance"
        // group. The same literal appears under "cart", "bulletin" and "price", so the group
        // literal tells them apart.
        Observable<CommonResult> observable = RetrofitHelp.getApi().attendanceGetlist("getlist", "attendance", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取签到详情
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> attendanceGetdetail(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getdetail" in the "attendance"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().attendanceGetdetail("getdetail", "attendance", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取员工位置列表
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> attendanceGetlocate(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getlocate", and its reply is a
        // CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().attendanceGetlocate("getlocate", "attendance", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取用户最新位置
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> attendanceLocatecode(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "locatecode" in the "attendance"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().attendanceLocatecode("locatecode", "attendance", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 员工定位(提交员工当前位置)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> attendanceLocate(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "locate". The position values are
        // whatever the caller placed in the map.
        Observable<CommonResult> observable = RetrofitHelp.getApi().attendanceLocate("locate", "attendance", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 员工签到
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> attendanceSign(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "sign" in the "attendance" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().attendanceSign("sign", "attendance", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取供应商公告列表
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> bulletinGetlist(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getlist" in the "bulletin" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().bulletinGetlist("getlist", "bulletin", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取单个供应商公告详细内容
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> bulletinGetdetail(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getdetail" in the "bulletin"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().bulletinGetdetail("getdetail", "bulletin", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 根据供应商编号获取此供应商下的所有物流
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> logisticsGetList(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getList" in the "logistics" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().logisticsGetList("getList", "logistics", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 根据供应商代码编号查询待拣货订单数量
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> pickOrderCount(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "pickOrderCount" in the "picking"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().pickOrderCount("pickOrderCount", "picking", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 根据供应商代码或者仓库编号信息查询待拣货订单数量
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> pickStkMas(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "pickStkMas" in the "picking"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().pickStkMas("pickStkMas", "picking", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 根据供应商代码或者仓库编号查询待拣货订单信息
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> pickOrder(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "pickOrder", and its reply is a
        // CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().pickOrder("pickOrder", "picking", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 根据供应商代码或者仓库编号批量更新订单信息数据
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> pickingUpdatepicking(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "updatepicking" in the "picking"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().pickingUpdatepicking("updatepicking", "picking", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取订单分拣复核已配送的仓码仓库信息
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> pickingGetwhclist(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getwhclist" in the "picking"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().pickingGetwhclist("getwhclist", "picking", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 根据城市id查询供应商可用配送方式
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> pickingGetWhcRoute(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getWhcRoute" in the "picking"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().pickingGetWhcRoute("getWhcRoute", "picking", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * APP与WEB分拣对接接口
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> pickingGetpickinglist(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getpickinglist".
        Observable<CommonResult> observable = RetrofitHelp.getApi().pickingGetpickinglist("getpickinglist", "picking", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * APP与WEB分拣对接订单标识修改
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> pickingUpOrderMasPickFlg(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "upOrderMasPickFlg" in the
        // "picking" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().pickingUpOrderMasPickFlg("upOrderMasPickFlg", "picking", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取供应商价格列表
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> priceGetlist(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getlist" in the "price" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().priceGetlist("getlist", "price", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 根据供应商代码获取供应商价格详细信息
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> priceGetdetail(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getdetail" in the "price" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().priceGetdetail("getdetail", "price", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 更新供应商价格
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> priceSaveprice(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "saveprice", and its reply is a
        // CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().priceSaveprice("saveprice", "price", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 删除供应商价格
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> priceDelprice(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "delprice" in the "price" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().priceDelprice("delprice", "price", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取货品促销信息接口
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> webpromGetstkcprom(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getstkcprom" in the "webprom" group. The reply stays wrapped
        // as a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().webpromGetstkcprom("getstkcprom", "webprom", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 促销方案列表
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> webpromPrommasindex(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "prommasindex" in the "webprom" group. prommasindexApp sends
        // the same literals through another API method, adding paging and an array result.
        Observable<CommonResult> observable = RetrofitHelp.getApi().webpromPrommasindex("prommasindex", "webprom", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 领取优惠券
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<NewCouponInfo> webpromSavecouponcam(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "savecouponcam". The reply is parsed into NewCouponInfo with an
        // inline Gson.
        Observable<NewCouponInfo> observable = RetrofitHelp.getApi().webpromSavecouponcam("savecouponcam", "webprom", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject yields a null NewCouponInfo.
                    if (jsonObject != null) {
                        // Exceptions from parsing are not caught and reach onError.
                        NewCouponInfo add = new Gson().fromJson(jsonObject.toString(), NewCouponInfo.class);
                        return add;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 查询用户是否为O2O用户
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> legworkGetUserO2OFlg(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getUserO2OFlg" in the "user" group. legworkGetwldetail reuses
        // this API method.
        Observable<CommonResult> observable = RetrofitHelp.getApi().legworkGetUserO2OFlg("getUserO2OFlg", "user", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 根据城市责任人及商店编号查询用户详细资料
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> legworkGetwldetail(Map<String, String> paramData, ProgressDialog dialog) {
        // This calls the legworkGetUserO2OFlg API method with the operation literal "getwldetail",
        // so only that literal sets it apart from legworkGetUserO2OFlg.
        Observable<CommonResult> observable = RetrofitHelp.getApi().legworkGetUserO2OFlg("getwldetail", "user", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 更新用户服务态度评分
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> legworkServiceRank(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "serviceRank" in the "user" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().legworkServiceRank("serviceRank", "user", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 更新用户物流服务评分
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> legworkLogisticsRank(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "logisticsRank" in the "user"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().legworkLogisticsRank("logisticsRank", "user", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 根据客户编号查询用户基本信息
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> legworkSaveUserInfo(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "saveUserInfo", and its reply is a
        // CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().legworkSaveUserInfo("saveUserInfo", "user", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 根据客户编号查询获取点评信息
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> legworkFindUserRank(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "findUserRank" in the "user" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().legworkFindUserRank("findUserRank", "user", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取商圈商铺名称
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> shopregGetShopCatList(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getShopCatList" in the "shopreg"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopregGetShopCatList("getShopCatList", "shopreg", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * app删除更换区域申请
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> shopregDelB2cappLmReq(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "delB2cappLmReq" in the "shopreg" group, and the reply is
        // wrapped as a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopregDelB2cappLmReq("delB2cappLmReq", "shopreg", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 升级百万英雄申请
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> shopregShopupgrade(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "shopupgrade".
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopregShopupgrade("shopupgrade", "shopreg", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取历史审核设置信息
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> shopregQuerySetting(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "querySetting" in the "shopreg"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopregQuerySetting("querySetting", "shopreg", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取满足更换区域要求的商店
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> shopregSearchLmMas(String paramData, Map<String, String> encryptParams, ProgressDialog dialog) {
        // paramData is passed through as a string and encryptParams is serialized here, with the
        // operation literal "searchLmMas".
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopregSearchLmMas("searchLmMas", "shopreg", paramData, GsonUtil.map2Json(encryptParams))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取商圈下所有商铺
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> shopregSearchLmShop(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "searchLmShop" in the "shopreg"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopregSearchLmShop("searchLmShop", "shopreg", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 更新现有商铺所属商圈
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> shopregUpdateLmShop(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "updateLmShop", and the caller's map is serialized unchanged.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopregUpdateLmShop("updateLmShop", "shopreg", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取附近门店
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> shopregGetnearbystores(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getnearbystores" in the "shopreg"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopregGetnearbystores("getnearbystores", "shopreg", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * app发起更换区域申请
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> shopregAddB2cappLmReq(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "addB2cappLmReq", paired with shopregDelB2cappLmReq and
        // shopregGetB2cappLmReqList in the same group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopregAddB2cappLmReq("addB2cappLmReq", "shopreg", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * app获取用户修改区域申请列表
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> shopregGetB2cappLmReqList(Map<String, String> paramData, Map<String, String> encryptParams, ProgressDialog dialog) {
        // Both maps are serialized here, with paramData before encryptParams, and the operation
        // literal is "getB2cappLmReqList".
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopregGetB2cappLmReqList("getB2cappLmReqList", "shopreg", GsonUtil.map2Json(paramData), GsonUtil.map2Json(encryptParams))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 提交用户最新的位置信息
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> shopregUpUserPosition(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "upUserPosition" in the "shopreg" group. Position values come
        // only from the caller's map.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopregUpUserPosition("upUserPosition", "shopreg", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 扫描海报,会自动创建一个主题码和一个二维码
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> shopregSave(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "save" in the "shopreg" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopregSave("save", "shopreg", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 供应商APP,根据供应商编号获取商店拜访列表
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> shopvisitGetlist(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getlist" in the "shopvisit" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopvisitGetlist("getlist", "shopvisit", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取单个商店拜访详细信息
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> shopvisitDetail(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "detail" in the "shopvisit" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopvisitDetail("detail", "shopvisit", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }
    /**
     * 商店经纬度事件
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> shopvisitSavelocation(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "savelocation" in the "shopvisit"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopvisitSavelocation("savelocation", "shopvisit", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 保存一次标准店访流程
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> shopvisitSavevisit(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "savevisit", and its reply is a
        // CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopvisitSavevisit("savevisit", "shopvisit", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取拜访详细信息
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> shopvisitVisitdetail(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "visitdetail" in the "shopvisit"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopvisitVisitdetail("visitdetail", "shopvisit", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 供应商APP,根据供应商编号获取商店拜访列表
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> shopvisitVisitlist(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "visitlist", which is separate from
        // "getlist" in the same group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopvisitVisitlist("visitlist", "shopvisit", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取拜访详细信息
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> shopvisitGetnearbyshop(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getnearbyshop" in the "shopvisit"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopvisitGetnearbyshop("getnearbyshop", "shopvisit", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取最新商店
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> shopvisitGetnewshop(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getnewshop" in the "shopvisit"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopvisitGetnewshop("getnewshop", "shopvisit", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取个人最近获得该标签的markno
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> shopvisitGetnearbyshoplist(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getnearbyshoplist" in the
        // "shopvisit" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().shopvisitGetnearbyshoplist("getnearbyshoplist", "shopvisit", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 验证代理商 根据 手机号和验证码验证此用户是否可以登录APP
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> smsValidUser(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "validUser" in the "sms" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().smsValidUser("validUser", "sms", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 发送app 手机验证码信息(对内)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> smsSendMobileValidCode(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "sendMobileValidCode" in the "sms"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().smsSendMobileValidCode("sendMobileValidCode", "sms", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 通过app 绑定手机号
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> smsBundingMobileByAPP(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "bundingMobileByAPP" in the "sms" group, and the reply is
        // wrapped as a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().smsBundingMobileByAPP("bundingMobileByAPP", "sms", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 绑定手机号
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> bundingMobile(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "bundingMobile". The bindOrChangeMobile method further down
        // uses the "subaccountCard" group instead.
        Observable<CommonResult> observable = RetrofitHelp.getApi().bundingMobile("bundingMobile", "sms", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * App校验手机验证码是否有效
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> smsValidAppMobileValidCode(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "validAppMobileValidCode" in the "sms" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().smsValidAppMobileValidCode("validAppMobileValidCode", "sms", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 发送app 手机验证码信息(对外)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> smsSendAppMobileValidCode(Map<String, String> paramData, ProgressDialog dialog) {
        // This goes through the sendAppMobileValidCodeByType API method, but the operation literal
        // is "smsSendAppMobileValidCode", so the literal alone separates it from the ByType call.
        Observable<CommonResult> observable = RetrofitHelp.getApi().sendAppMobileValidCodeByType("smsSendAppMobileValidCode", "sms", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 发送app 手机验证码信息(新)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> sendAppMobileValidCodeByType(Map<String, String> paramData, ProgressDialog dialog) {
        // This uses the same API method as smsSendAppMobileValidCode, with the operation literal
        // "sendAppMobileValidCodeByType".
        Observable<CommonResult> observable = RetrofitHelp.getApi().sendAppMobileValidCodeByType("sendAppMobileValidCodeByType", "sms", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 发送app 手机验证码信息(旧)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> sendAppMobileValidCode(Map<String, String> paramData, ProgressDialog dialog) {
        // This uses its own sendAppMobileValidCode API method with the operation literal
        // "sendAppMobileValidCode".
        Observable<CommonResult> observable = RetrofitHelp.getApi().sendAppMobileValidCode("sendAppMobileValidCode", "sms", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }
    
    /**
     * 现金提现
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> takeCash(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "takeCash" in the "subaccountCard" group. The amount and
        // account come only from the caller's map.
        Observable<CommonResult> observable = RetrofitHelp.getApi().takeCash("takeCash", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 新增银行卡
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> bindBankCard(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "bindBankCard" in the "subaccountCard" group, and the reply is
        // a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().bindBankCard("bindBankCard", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }
    
    /**
     * 更新银行卡
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> updateBankCard(Map<String, String> paramData, ProgressDialog dialog) {
        // The API method is updateBankCard, but the operation literal is "updateBankByCustId".
        Observable<CommonResult> observable = RetrofitHelp.getApi().updateBankCard("updateBankByCustId", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }
    

    /**
     * 发送app 手机验证码信息(对外)
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> smsSendMobileValidateCode(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "sendMobileValidateCode" in the
        // "sms" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().smsSendMobileValidateCode("sendMobileValidateCode", "sms", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 校验短信验证码（新的校验码接口）
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> smsCheckMobileValidateCode(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "checkMobileValidateCode", and the reply is wrapped as a
        // CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().smsCheckMobileValidateCode("checkMobileValidateCode", "sms", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 校验短信验证码（新的校验码接口）
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> smsValidB2CMobileValidateCode(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "validB2CMobileValidateCode" in the
        // "sms" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().smsValidB2CMobileValidateCode("validB2CMobileValidateCode", "sms", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取单个任务详细内容
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> taskDetail(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "detail" in the "task" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().taskDetail("detail", "task", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取任务分类列表
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> taskGettaskcat(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "gettaskcat" in the "task" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().taskGettaskcat("gettaskcat", "task", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 微供应链公告优先级
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> taskGettaskprioritys(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "gettaskprioritys".
        // userGettaskpriority sends "gettaskpriority" under "account".
        Observable<CommonResult> observable = RetrofitHelp.getApi().taskGettaskprioritys("gettaskprioritys", "task", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;

    }

    /**
     * 获取任务列表
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> taskList(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "list" in the "task" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().taskList("list", "task", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 保存任务数据
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> taskSave(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "save" in the "task" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().taskSave("save", "task", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 拜访计划
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> visitplanGetvisitall(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getvisitall" in the "visitplan"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().visitplanGetvisitall("getvisitall", "visitplan", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;

    }

    /**
     * 拜访详细
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> visitplanGetvisitbyid(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "getvisitbyid" in the "visitplan"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().visitplanGetvisitbyid("getvisitbyid", "visitplan", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 拜访保存
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> visitplanUpdatevpt(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "updatevpt", and its reply is a
        // CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().visitplanUpdatevpt("updatevpt", "visitplan", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 设置拜访的开始时间结束时间
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    private static Observable<CommonResult> visitplanUpdatevisitstartorend(Map<String, String> paramData, ProgressDialog dialog) {
        // This is a private request with the operation literal "updatevisitstartorend". getUpToken
        // further down reuses this same API method.
        Observable<CommonResult> observable = RetrofitHelp.getApi().visitplanUpdatevisitstartorend("updatevisitstartorend", "visitplan", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取APP活动数据
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> getActivityDet(Map<String, String> paramData, ProgressDialog dialog) {
        // The API method is getActivityDet, but the literals are "getBanner" and "specialevents".
        Observable<CommonResult> observable = RetrofitHelp.getApi().getActivityDet("getBanner", "specialevents", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取上传文件的token
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> getUpToken(Map<String, String> paramData, ProgressDialog dialog) {
        // This reuses the visitplanUpdatevisitstartorend API method with the operation literal
        // "getUpToken" and the group "account", so its request differs from the visit-plan call
        // only in those literals.
        Observable<CommonResult> observable = RetrofitHelp.getApi().visitplanUpdatevisitstartorend("getUpToken", "account", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 判断用户是否已经注册即时通讯
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> checkIsRegisteredIm(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "checkIsRegisteredIm" in the "account" group, and the reply is
        // wrapped as a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().checkIsRegisteredIm("checkIsRegisteredIm", "account", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 上传图片地址
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CommonResult> saveHeadImg(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "saveHeadImg". getHXInfoById reuses this API method with
        // another literal.
        Observable<CommonResult> observable = RetrofitHelp.getApi().saveHeadImg("saveHeadImg", "account", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取环信用户的登录信息
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<JSONObject> getHXInfoById(Map<String, String> paramData, ProgressDialog dialog) {
        // This reuses the saveHeadImg API method with the operation literal "getHXInfoById".
        // Because only the response transform is applied, subscribers get the raw JSONObject with
        // no wrapping or null handling.
        Observable<JSONObject> observable = RetrofitHelp.getApi().saveHeadImg("getHXInfoById", "account", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog));
        return observable;
    }

    /**
     * 查找业务代表
     *
     * @param paramData
     * @param dialog
     *
     * @return
     */
    public static Observable<CustomService> findsalesmen(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "findsalesmen" in the "account" group. The reply is parsed into
        // CustomService.
        Observable<CustomService> observable = RetrofitHelp.getApi().findsalesmen("findsalesmen", "account", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject yields a null CustomService.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // A parse failure ends the stream with onError.
                        CustomService customService = gson.fromJson(jsonObject.toString(), CustomService.class);
                        return customService;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 获取账户绑定手机信息
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getAccountBindMobile(Map<String, String> paramData, ProgressDialog dialog) {
        // The API method is getAccountBindMobile, and the operation literal is "getBundingMobile".
        Observable<CommonResult> observable = RetrofitHelp.getApi().getAccountBindMobile("getBundingMobile", "account", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 用户虚账户信息注册
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> wLAccountRegister(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "wLAccountRegister" in the "subaccountCard" group, and the
        // reply is a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().wLAccountRegister("wLAccountRegister", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 重置支付密码
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> modifyPayPassword(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "modifyPayPassword". The new password travels in the caller's
        // map exactly as given.
        Observable<CommonResult> observable = RetrofitHelp.getApi().modifyPayPassword("modifyPayPassword", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取用户虚账户信息
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getWlCardSubaccountInfo(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getWlCardSubaccountInfo". Unlike the PurseInfo calls, the
        // reply stays wrapped as a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getWlCardSubaccountInfo("getWlCardSubaccountInfo", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 校验支付密码
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> validPayPassword(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "validPayPassword" in the "subaccountCard" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().validPayPassword("validPayPassword", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 绑定新手机号
     * 
     * @param paramData
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> bindOrChangeMobile(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "bindOrChangeMobile" in the "subaccountCard" group, not "sms".
        Observable<CommonResult> observable = RetrofitHelp.getApi().bindOrChangeMobile("bindOrChangeMobile", "subaccountCard", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }
    /**
     * 获取货车种类列表
     * @param params
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getStoreList(Map<String, String> params, ProgressDialog dialog) {
        // The API method is getStoreList, but the literals are "getVendorwhc" and "truck".
        Observable<CommonResult> observable = RetrofitHelp.getApi().getStoreList("getVendorwhc", "truck", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 判断退单的申请方式是零钱账户退款还是线下退款
     * @param params
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getPsddInfo(Map<String, String> params, ProgressDialog dialog){
        // The API method is getPsddInfo, but the literals are "isCountSmallChange" and "order".
        // The CommonResult carries the answer.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getPsddInfo("isCountSmallChange", "order", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 申请退单
     * @param params
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getBackApply(Map<String, String> params, ProgressDialog dialog) {
        // The operation literal is "rtNoteOrderApply" in the "return" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getBackApply("rtNoteOrderApply", "return", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 退单状态的撤销退单
     * @param params
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getBackStatusClick(Map<String, String> params, ProgressDialog dialog){
        // The operation literal is "cancelReturnOrderMas" in the "return" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getBackStatusClick("cancelReturnOrderMas", "return", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 再次申请退单
     */

    public static Observable<CommonResult> againReturn(Map<String, String> params, ProgressDialog dialog){
        // This goes through the shared commonalityRequest API method. againReturn, getRecordDetail
        // and deleteReturnOrder each reach it with their own "return" operation literal; this one
        // sends "reReturnOrderMas".
        Observable<CommonResult> observable = RetrofitHelp.getApi().commonalityRequest("reReturnOrderMas", "return", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取详细的退单信息列表
     * @param params
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getRecordDetail(Map<String, String> params, ProgressDialog dialog){
        // This uses the same commonalityRequest API method as againReturn, with the operation
        // literal "getReturnOrderMas".
        Observable<CommonResult> observable = RetrofitHelp.getApi().commonalityRequest("getReturnOrderMas", "return", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 1.三级类列表的 接口。添加品牌
     * @param custId
     * @param custCode
     * @param areaId
     * @param categoryId
     * @param categoryGrade
     * @param vendorCode
     * @param wqVendorCode
     * @param spUserName
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getCommonBrandCategory(String custId, String custCode, String areaId,String categoryId,String categoryGrade,String vendorCode,String wqVendorCode,String spUserName, ProgressDialog dialog){
        // Each argument becomes one key of the same name. Nothing is skipped when empty, unlike
        // the optional spUserNo in the cart helpers.
        Map<String, String> params = new HashMap<>();

        params.put("custId",custId);
        params.put("custCode",custCode);
        params.put("areaId",areaId);
        params.put("categoryId",categoryId);
        params.put("categoryGrade",categoryGrade);
        params.put("vendorCode", vendorCode);
        params.put("wqVendorCode", wqVendorCode);
        params.put("spUserName", spUserName);


        // The group literal "Category" is capitalized, unlike most groups here, and the operation
        // literal is "categoriesLevel3AndBrands".
        Observable<CommonResult> observable = RetrofitHelp.getApi().getCateGoryCommon("categoriesLevel3AndBrands", "Category", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 10.获取商品分类品牌下的商品
     * @param custId
     * @param custCode
     * @param areaId
     * @param pageno
     * @param pagesize
     * @param categoryId
     * @param categoryGrade
     * @param brandId
     * @param type
     * @param vendorCode
     * @param wqVendorCode
     * @param spUserName
     * @param dialog
     * @return
     */
    public static Observable<CommonResultArray> getCommonCategoryKindsGoods(String custId, String custCode, String areaId,String pageno, String pagesize,String categoryId,String categoryGrade,String brandId,String type,String vendorCode,String wqVendorCode,String spUserName,ProgressDialog dialog){
        // pageno and pagesize appear twice: once as string entries in params, and again in a
        // separate paging JSONObject sent as the fourth argument.
        Map<String, String> params = new HashMap<>();

        params.put("custId",custId);
        params.put("custCode",custCode);
        params.put("areaId",areaId);
        params.put("vendorCode", vendorCode);
        params.put("pageno", pageno);
        params.put("pagesize", pagesize);
        params.put("categoryId",categoryId);
        params.put("categoryGrade",categoryGrade);
        params.put("brandId",brandId);
        params.put("type",type);
        params.put("wqVendorCode", wqVendorCode);
        params.put("spUserName", spUserName);
        // The paging object is built apart from the params map and passed to the API as its own
        // JSON string.
        JSONObject object = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null pageno
            // leaves the paging object without that key rather than storing null.
            object.put("pageno", pageno);
            object.put("pagesize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The operation literal is "getGoodses". The array variant of the common-result transform
        // is applied, so this emits CommonResultArray, not CommonResult.
        Observable<CommonResultArray> observable = RetrofitHelp.getApi().getSearchKindOrCategoryGoods("getGoodses", "Category", GsonUtil.map2Json(params), object.toString())
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultArrayTransform());
        return observable;
    }

    /**
     * 18.获取左侧菜单集合
     * @param custId
     * @param custCode
     * @param areaId
     * @param vendorCode
     * @param wqVendorCode
     * @param spUserName
     * @param dialog
     * @return
     */
    public static Observable<CommonResultArray> getCategoryLeftMenu(String custId, String custCode, String areaId, String vendorCode,String wqVendorCode,String spUserName, ProgressDialog dialog){
        // All six arguments are put unconditionally. A null argument becomes a null map value
        // handed to map2Json.
        Map<String, String> params = new HashMap<>();

        params.put("custId",custId);
        params.put("custCode",custCode);
        params.put("areaId",areaId);
        params.put("vendorCode", vendorCode);
        params.put("wqVendorCode", wqVendorCode);
        params.put("spUserName", spUserName);

        // The operation literal is "categoriesLevle12", spelled as the code has it, and the array
        // transform yields CommonResultArray.
        Observable<CommonResultArray> observable = RetrofitHelp.getApi().getCategoryLeftMenu("categoriesLevle12", "Category", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultArrayTransform());
        return observable;
    }

    /**
     * 17.品牌分类（包含了热门品牌）
     * @param custId
     * @param custCode
     * @param areaId
     * @param wqVendorCode
     * @param spUserName
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getCategorysAllBrand(String custId, String custCode, String areaId,String wqVendorCode,String spUserName, ProgressDialog dialog){
        // Five keys are sent. Unlike the level-3 and vendor calls, this one takes no vendorCode.
        Map<String, String> params = new HashMap<>();

        params.put("custId",custId);
        params.put("custCode",custCode);
        params.put("areaId",areaId);
        params.put("wqVendorCode", wqVendorCode);
        params.put("spUserName", spUserName);

        // The operation literal is "brands" in the "Category" group. The single-result transform
        // is used here, unlike the vendors call.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getCategorysBrands("brands", "Category", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 4.获取商品供应商列表
     * @param custId
     * @param custCode
     * @param areaId
     * @param spUserName
     * @param dialog
     * @return
     */
    public static Observable<CommonResultArray> getCategorysVendors(String custId, String custCode, String areaId,String wqVendorCode,String spUserName, ProgressDialog dialog){
        // The same five keys as getCategorysAllBrand are sent, but the result goes through the
        // array transform.
        Map<String, String> params = new HashMap<>();

        params.put("custId",custId);
        params.put("custCode",custCode);
        params.put("areaId",areaId);
        params.put("wqVendorCode", wqVendorCode);
        params.put("spUserName", spUserName);

        // The operation literal is "vendors", and the array transform emits CommonResultArray.
        Observable<CommonResultArray> observable = RetrofitHelp.getApi().getCategorysVendors("vendors", "Category", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultArrayTransform());
        return observable;
    }

    /**
     * 5.获取商品详情
     * @param goodsId
     * @param custCode
     * @param custId
     * @param areaId
     * @param spUserName
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getGoodsDitalInfo(String goodsId, String custCode, String custId, String areaId, String wqVendorCode, String spUserName,ProgressDialog dialog){
        // goodsId is added on top of the customer and area keys. All six are always present, even
        // when null.
        Map<String, String> params = new HashMap<>();

        params.put("goodsId", goodsId);
        params.put("custId",custId);
        params.put("areaId",areaId);
        params.put("custCode",custCode);
        params.put("wqVendorCode", wqVendorCode);
        params.put("spUserName", spUserName);

        // The operation literal is "goodsGroup" in the "Category" group, with the reply wrapped as
        // a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getGoodsDitalInfo("goodsGroup", "Category", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 售后购买记录
     */
    public static Observable<CommonResultArray> getRecommondGoods(String url, String page, String lastCount, ProgressDialog dialog) {
        // The endpoint comes from url rather than from literals. page and lastCount are passed as
        // strings exactly as given, and the array transform yields CommonResultArray.
        Observable<CommonResultArray> observable = RetrofitHelp.getApi().getRecommondGoods(url, page, lastCount)
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultArrayTransform());
        return observable;
    }

    /**
     * 搜索历史记录接口
     *
     * @param url
     * @param spUserNo
     * @param areaid
     * @param wqVentorCode
     * @param dialog
     * @return
     */
    public static Observable<SearchHotWordsBean> getSearchHistory(String url, String spUserNo, String areaid, String wqVentorCode, ProgressDialog dialog) {
        // This uses getApiJson() rather than getApi(), with a caller-supplied url, and sends the
        // three values as separate arguments instead of one JSON string.
        Observable<SearchHotWordsBean> observable = RetrofitHelp.getApiJson().getSearchHistory(url, spUserNo, areaid, wqVentorCode)
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject yields a null SearchHotWordsBean.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // The response text is parsed into SearchHotWordsBean, and errors reach
                        // onError.
                        SearchHotWordsBean itemBean = gson.fromJson(jsonObject.toString(), SearchHotWordsBean.class);
                        return itemBean;
                    } else {
                        return null;
                    }
                });
        return observable;
    }


    /**
     * 搜索联想接口
     *
     * @param url
     * @param spUserNo
     * @param keyword
     * @param areaid
     * @param wqVentorCode
     * @param dialog
     * @return
     */
    public static Observable<SearchHotWordsBean> getLenovoHistory(String url, String spUserNo, String keyword, String areaid, String wqVentorCode, ProgressDialog dialog) {
        // This also uses getApiJson() and a caller-supplied url. keyword is passed between
        // spUserNo and areaid, so the argument order must match the API method's parameters.
        Observable<SearchHotWordsBean> observable = RetrofitHelp.getApiJson().getLenovoHistory(url, spUserNo, keyword, areaid, wqVentorCode)
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response becomes a null bean.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // Parse failures here end the stream with onError.
                        SearchHotWordsBean itemBean = gson.fromJson(jsonObject.toString(), SearchHotWordsBean.class);
                        return itemBean;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 请求热门搜索词语
     *
     * @param paramData
     * @param dialog
     */
    public static Observable<SearchHotWordsBean> searchHistory(Map<String, String> paramData, ProgressDialog dialog) {
        // This sends the map-based request through getApi() with the literals
        // "getHistoryWordsForWQ" and "HotWords", and parses into the same SearchHotWordsBean as
        // the URL-based getSearchHistory.
        Observable<SearchHotWordsBean> observable = RetrofitHelp.getApi().searchHistory("getHistoryWordsForWQ", "HotWords", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject yields a null SearchHotWordsBean.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // Gson reads the whole response body, and exceptions are not caught.
                        SearchHotWordsBean indexContentInfo = gson.fromJson(jsonObject.toString(), SearchHotWordsBean.class);
                        return indexContentInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     * 搜索联想分级列表接口数据请求
     *
     * @param paramData
     * @param dialog
     */
    public static Observable<SearchHotWordsBean> lenovoHistory(Map<String, String> paramData, ProgressDialog dialog) {
        // The operation literal is "getSuggestsForWQ" in the "HotWords" group. The output type is
        // SearchHotWordsBean.
        Observable<SearchHotWordsBean> observable = RetrofitHelp.getApi().lenovoHistory("getSuggestsForWQ", "HotWords", GsonUtil.map2Json(paramData))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null response is emitted as null.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // Any fromJson failure reaches onError.
                        SearchHotWordsBean indexContentInfo = gson.fromJson(jsonObject.toString(), SearchHotWordsBean.class);
                        return indexContentInfo;
                    } else {
                        return null;
                    }
                });
        return observable;
    }
    /**
     * 请求离线下载数据的接口
     * @param spUserNo
     * @param spUserName
     * @param areaid
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> downloadOfflineInfo(String spUserNo,String spUserName,String areaid,ProgressDialog dialog){
        // The areaid parameter is stored under the camel-case key "areaId".
        Map<String, String> params = new HashMap<>();

        params.put("spUserNo", spUserNo);
        params.put("spUserName", spUserName);
        params.put("areaId", areaid);
        // The operation literal is "getCustsAndGoodses" in the "OfflineOrderDownload" group, and
        // the reply is wrapped as a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().downloadOfflineInfo("getCustsAndGoodses","OfflineOrderDownload", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }
    /**
     * 提交销售订单的数据的接口
     * @param srcMasNo
     * @param custCode
     * @param createdBy
     * @param masCode
     * @param remark
     * @param orderItemList
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> uploadOfflineInfo(String srcMasNo, String custCode, String createdBy, String masCode,String remark, String orderItemList, ProgressDialog dialog){
        // Every argument, orderItemList included, is a String. Any item structure must therefore
        // already be encoded in orderItemList by the caller.
        Map<String, String> params = new HashMap<>();

        params.put("srcMasNo", srcMasNo);
        params.put("custCode", custCode);
        params.put("createdBy", createdBy);
        params.put("masCode", masCode);
        params.put("remark", remark);
        params.put("orderItemList", orderItemList);
        // The body sent is an array holding a single order object, not the bare object that other
        // calls send.
        JSONArray array = new JSONArray();
        try {
            // map2Json's string output is parsed back into a JSONObject so that it can be placed
            // inside the JSONArray.
            array.put(new JSONObject(GsonUtil.map2Json(params)));
        } catch (JSONException e) {
            // If that parse throws, the exception is only printed and the array stays empty. The
            // request still goes out with "[]" as its body.
            e.printStackTrace();
        }
        // The operation literal is "offlineOrderUpload" and the group literal is
        // "OfflineOrderUpload"; they differ only in the case of the first letter.
        Observable<CommonResult> observable = RetrofitHelp.getApi().uploadOfflineInfo("offlineOrderUpload","OfflineOrderUpload", array.toString())
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 根据商品的stkC 查询是否可以拆零
     * @param stkC
     * @param dialog
     * @return
     */
    public static Observable<CommonResultArray> getSplitGoodsZero(String stkC,ProgressDialog dialog){
        Map<String, String> params = new HashMap<>();

        // Only stkC is sent, under the key "stkC".
        params.put("stkC", stkC);
        // The operation literal is "getConvertCoefficient" in the "product" group, and the array
        // transform emits CommonResultArray.
        Observable<CommonResultArray> observable = RetrofitHelp.getApi().getSplitGoodsZero("getConvertCoefficient","product", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultArrayTransform());
        return observable;
    }

    /**
     * 商品拆零
     * @param origStkC
     * @param targetStkc
     * @param orderNo
     * @param itemN
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> goodsSplit(String origStkC,String targetStkc,String orderNo,String itemN,ProgressDialog dialog){
        Map<String, String> params = new HashMap<>();

        // Parameter names are mapped to different keys: origStkC is sent as "currentStkC",
        // targetStkc as "targetStkC", orderNo as "orderMasNo" and itemN as "orderItemNo".
        params.put("currentStkC", origStkC);
        params.put("targetStkC", targetStkc);
        params.put("orderMasNo", orderNo);
        params.put("orderItemNo", itemN);
        // The operation literal is "productDismantling" in the "order" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().goodsSplit("productDismantling","order", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取消息列表接口数据
     * @param pageno
     * @param pagesize
     * @param userno
     * @param msgtype
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getNoticeInfoList(String pageno, String pagesize, String userno, String msgtype,  ProgressDialog dialog){
        Map<String, String> params = new HashMap<>();

        // userno and msgtype go under camel-case keys, "userNo" and "msgType".
        params.put("userNo", userno);
        params.put("msgType", msgtype);
        // pageno and pagesize are Strings, so they appear in the paging JSON as string values, for
        // example {"pageno":"1","pagesize":"10"}.
        JSONObject object = new JSONObject();
        try {
            object.put("pageno", pageno);
            object.put("pagesize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Here the paging JSON is passed before the params JSON. getNoticeAreaList passes them in
        // the opposite order, so the API method's parameter order decides which is which.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getNoticeInfoList("getMsgList","msg", object.toString(), GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取消息列表未读消息数量接口数据
     * @param userno
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getMsgNums(String userno, ProgressDialog dialog){
        Map<String, String> params = new HashMap<>();

        // The map holds a single key, "userNo".
        params.put("userNo", userno);
        // The API method is getNoticeInfoNums, with the operation literal "getUnReadMsgCount".
        Observable<CommonResult> observable = RetrofitHelp.getApi().getNoticeInfoNums("getUnReadMsgCount","msg",GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 消息中心修改消息已读
     * @param pkNO
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> chageMsgIsRead(String pkNO, ProgressDialog dialog){
        Map<String, String> params = new HashMap<>();

        // pkNO is sent under the key "pkNo".
        params.put("pkNo", pkNO);
        // The API method is ChageMsgIsRead, spelled and capitalized as the code has it, with the
        // operation literal "updateMsgReadStatus".
        Observable<CommonResult> observable = RetrofitHelp.getApi().ChageMsgIsRead("updateMsgReadStatus","msg", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 订单审核与赠品申请同意拒绝的请求接口
     * @param userNO
     * @param superiorid
     * @param status
     * @param masNO
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> checkApplyStatus(String userNO, String superiorid, String status, String masNO, ProgressDialog dialog){
        Map<String, String> params = new HashMap<>();

        // The keys differ from the parameter names: superiorid becomes "superiorId" and masNO
        // becomes "msgId".
        params.put("userNo", userNO);
        params.put("superiorId", superiorid);
        params.put("status", status);
        params.put("msgId", masNO);
        // The operation literal is "superiorExamine" in the "superior" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().CheckApplyStatus("superiorExamine","superior",GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取下级列表数据
     * @param pageno
     * @param pagesize
     * @param userNo
     * @param keyWord
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getNextList(String pageno, String pagesize, String userNo, String keyWord, ProgressDialog dialog){
        Map<String, String> params = new HashMap<>();

        params.put("userNo", userNo);
        params.put("keyWord", keyWord);
        // The paging values are strings, so they serialize as JSON strings.
        JSONObject object = new JSONObject();
        try {
            object.put("pageno", pageno);
            object.put("pagesize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This reuses the getNoticeInfoList API method, paging first and params second, with the
        // literals "getSubordinate" and "user".
        Observable<CommonResult> observable = RetrofitHelp.getApi().getNoticeInfoList("getSubordinate","user", object.toString(),GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取更新的版本信息
     * @param devicetype
     * @param appcode
     * @param dialog
     * @return
     */
    public static Observable<UpdateVersionBean> upDataVersion(String devicetype, String appcode, ProgressDialog dialog) {
        Map<String, String> params = new HashMap<>();
        params.put("devicetype", devicetype);
        params.put("appcode", appcode);
        // The operation literal is "getAppVersionByCodeType" in the "common" group. The reply is
        // parsed into UpdateVersionBean.
        Observable<UpdateVersionBean> observable = RetrofitHelp.getApi().getNewUpdateVersion("getAppVersionByCodeType", "common", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .map(jsonObject -> {
                    // A null JSONObject yields a null UpdateVersionBean.
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        // A malformed body makes fromJson throw, and the throw reaches onError.
                        UpdateVersionBean updateVersionBean = gson.fromJson(jsonObject.toString(), UpdateVersionBean.class);
                        return updateVersionBean;
                    } else {
                        return null;
                    }
                });
        return observable;
    }

    /**
     *根据三级分类id和品牌的id获取对应的商品列表
     * @param pageno
     * @param pagesize
     * @param spusername
     * @param areaid
     * @param brandids
     * @param categoryidslevel3
     * @param isCheckHasQtyOnly
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getMallHomeGoodslist(int pageno, int pagesize, String userno, String spusername, String areaid, String brandids, String categoryidslevel3, String isCheckHasQtyOnly, ProgressDialog dialog) {
        Map<String, String> params = new HashMap<>();
        // The keys are all lowercase, such as "userno", "spusername" and "areaid", unlike the
        // camel-case keys that cart calls use.
        params.put("userno", userno);
        params.put("spusername", spusername);
        params.put("areaid", areaid);
        params.put("brandids", brandids);
        params.put("categoryidslevel3", categoryidslevel3);
        params.put("isCheckHasQtyOnly", isCheckHasQtyOnly);
        // pageno and pagesize are ints here, so they become JSON numbers, for example pageno 2 and
        // pagesize 20 give {"pageno":2,"pagesize":20}. The String-based list calls send strings
        // instead.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageno", pageno);
            jsonObject.put("pagesize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The operation literal is "getStkUsualAppNew" in the "wqProduct" group. The params JSON
        // comes before the paging JSON.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getMallHomeGoodslist("getStkUsualAppNew", "wqProduct", GsonUtil.map2Json(params),jsonObject.toString())
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取扶持市场线查询(最新)的数据
     * @param pageno
     * @param pagesize
     * @param userno
     * @param spusername
     * @param areaid
     * @param isCheckHasQtyOnly
     * @param dialog
     * @return
     */
    public static Observable<CommonResultArray> getMallHomeCommissionlist(int pageno, int pagesize, String userno, String spusername, String areaid, String isCheckHasQtyOnly, ProgressDialog dialog) {
        Map<String, String> params = new HashMap<>();
        // This uses the same lowercase key scheme as getMallHomeGoodslist, but without brandids or
        // categoryidslevel3.
        params.put("userno", userno);
        params.put("spusername", spusername);
        params.put("areaid", areaid);
        params.put("isCheckHasQtyOnly", isCheckHasQtyOnly);
        // The int paging values serialize as JSON numbers.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageno", pageno);
            jsonObject.put("pagesize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This uses the same getMallHomeGoodslist API method with the operation literal
        // "findCommissionStkCNew". It applies the array transform, so it emits CommonResultArray
        // while its siblings emit CommonResult.
        Observable<CommonResultArray> observable = RetrofitHelp.getApi().getMallHomeGoodslist("findCommissionStkCNew", "wqProduct", GsonUtil.map2Json(params),jsonObject.toString())
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultArrayTransform());
        return observable;
    }

    /**
     * 获取新品的列表
     * @param pageno
     * @param pagesize
     * @param userno
     * @param spusername
     * @param areaid
     * @param isCheckHasQtyOnly
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getMallHomeNewlist(int pageno, int pagesize, String userno, String spusername, String areaid, String isCheckHasQtyOnly, ProgressDialog dialog) {
        Map<String, String> params = new HashMap<>();
        // The four keys here match those of getMallHomeCommissionlist.
        params.put("userno", userno);
        params.put("spusername", spusername);
        params.put("areaid", areaid);
        params.put("isCheckHasQtyOnly", isCheckHasQtyOnly);
        // The paging values are numeric, as in the other mall-home list calls.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageno", pageno);
            jsonObject.put("pagesize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The operation literal is "findStkNewsAppNew" in the "wqProduct" group, with the
        // single-result transform.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getMallHomeGoodslist("findStkNewsAppNew", "wqProduct", GsonUtil.map2Json(params),jsonObject.toString())
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取关联的区域
     * @param pageno
     * @param pagesize
     * @param userNo
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getNoticeAreaList(int pageno, int pagesize, String userNo, ProgressDialog dialog){
        Map<String, String> params = new HashMap<>();
        // The map holds a single key, "userNo".
        params.put("userNo", userNo);
        // pageno and pagesize are ints, so they are stored as JSON numbers.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageno", pageno);
            jsonObject.put("pagesize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The params JSON comes before the paging JSON here, the reverse of getNoticeInfoList. The
        // operation literal is "getUserArea" in the "msg" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getNoticeAreaList("getUserArea","msg",GsonUtil.map2Json(params), jsonObject.toString())
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取购物车数量
     * @param areaId
     * @param userNo
     * @param spUserNo
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getCartNum(String areaId, String userNo, String spUserNo, ProgressDialog dialog){
        Map<String, String> params = new HashMap<>();
        params.put("areaId",areaId);
        params.put("userNo", userNo);
        // spUserNo is always put here, even when empty, unlike the four-argument getCartList,
        // which leaves it out.
        params.put("spUserNo", spUserNo);
        // The operation literal is "getCartGoodsCount" in the "cart" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getCartNum("getCartGoodsCount","cart",GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取零钱和信贷的信息接口
     * @param userid
     * @param username
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getOverageInfo(String userid,String username,ProgressDialog dialog){
        Map<String, String> params = new HashMap<>();
        params.put("userid",userid);
        params.put("username", username);
        // balanceType is fixed to "1", so callers cannot choose another type through this method.
        params.put("balanceType","1");
        // The operation literal is "getMyOwnMoeny", spelled as the code has it, in the "user"
        // group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getOverageInfo("getMyOwnMoeny","user",GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 绑定jPushid
     * @param userno
     * @param uuid
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> upLoadJPushId(String userno, String uuid, ProgressDialog dialog){
        Map<String, String> params = new HashMap<>();
        // Both values are sent under lowercase keys, "userno" and "uuid".
        params.put("userno",userno);
        params.put("uuid",uuid);
        // The operation literal is "upUserUUID" in the "user" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().upLoadJPushId("upUserUUID", "user", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取再次购买的货品详细信息
     * @param userno
     * @param stkc
     * @param itemPkNo
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getBuyInfo(String userno, String stkc, String itemPkNo, ProgressDialog dialog){
        Map<String, String> params = new HashMap<>();
        // The keys are "userNo", lowercase "stkc" and "itemPkNo". The capitalization has to match
        // what the server reads.
        params.put("userNo",userno);
        params.put("stkc",stkc);
        params.put("itemPkNo",itemPkNo);
        // The operation literal is "getReturnPriceInfo" in the "return" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getBuyInfo("getReturnPriceInfo", "return", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取购物车的数量
     * @param userNo
     * @param spUserNo
     * @param areaId
     * @param dialog
     * @return
     */
    public static Observable<CommonResultArray> getUserCartGoodsQty(String userNo, String spUserNo, String areaId, ProgressDialog dialog){
        Map<String, String> params = new HashMap<>();
        params.put("userNo",userNo);
        // spUserNo is always included, even when empty or null.
        params.put("spUserNo",spUserNo);
        params.put("areaId",areaId);
        // The operation literal is "getUserCartGoodsQty", and the array transform emits
        // CommonResultArray.
        Observable<CommonResultArray> observable = RetrofitHelp.getApi().getUserCartGoodsQty("getUserCartGoodsQty","cart", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultArrayTransform());
        return observable;
    }

    /**
     * 获取品牌，三级分类的数据
     * @param userno
     * @param stkc
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getDetailsListNew(String userno, String stkc, ProgressDialog dialog){
        Map<String, String> params = new HashMap<>();
        // The values go under keys that do not match the parameter names: userno is sent as "pkno"
        // and stkc as "cno".
        params.put("pkno",userno);
        params.put("cno",stkc);
        // The operation literal is "getdetailslistNew" in the "order" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getDetailsListNew("getdetailslistNew", "order", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * Sends one timing sample to "getResponseTime" in the "wqCustomer" group. All seven values are
     * Strings, so timestamps and the difference must be formatted by the caller; nothing is
     * computed or validated here.
     */
    public static Observable<CommonResult> getResponseTime(String areaid, String apiName, String startTime, String endTime, String timeDifference, String phoneModel, String networkEnvironment, ProgressDialog dialog) {
        Map<String, String> params = new HashMap<>();
        params.put("areaid", areaid);
        params.put("apiName", apiName);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("timeDifference", timeDifference);
        params.put("phoneModel", phoneModel);
        params.put("networkEnvironment", networkEnvironment);
        Observable<CommonResult> observable = RetrofitHelp.getApi().getResponseTime("getResponseTime", "wqCustomer", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取一级菜单
     * @param userName
     * @param dialog
     * @return
     */
    public static Observable<CommonResultArray> findMenus(String userName, ProgressDialog dialog) {
        // The map holds a single key, "userName".
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        // The operation literal is "findMenus" in the "user" group, and the array transform yields
        // CommonResultArray.
        Observable<CommonResultArray> observable = RetrofitHelp.getApi().findMenus("findMenus", "user", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultArrayTransform());
        return observable;
    }

    /**
     * 获取二级、三级、四级菜单
     * @param userName
     * @param menuId
     * @param dialog
     * @return
     */
    public static Observable<CommonResultArray> findResources(String userName, String menuId, ProgressDialog dialog) {
        Map<String, String> params = new HashMap<>();
        // menuId selects which submenu set is requested alongside userName.
        params.put("userName", userName);
        params.put("menuId", menuId);
        // The operation literal is "findResources", and the output is a CommonResultArray.
        Observable<CommonResultArray> observable = RetrofitHelp.getApi().findResources("findResources", "user", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultArrayTransform());
        return observable;
    }

    /**
     * 自提点
     * @param latitude
     * @param longitude
     * @param keywords
     * @param picno
     * @param type
     * @param areaid
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getShopList(String latitude, String longitude, String keywords, String picno, String type, String areaid, int pageNo, ProgressDialog dialog) {
        // The map holds Objects rather than Strings, so values keep their Java types when
        // map2JsonObject serializes them.
        Map<String, Object> params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("keywords", keywords);
        params.put("picno", picno);
        // Integer.valueOf runs at call time. A null or non-numeric type throws
        // NumberFormatException to the caller before any Observable exists, while "3" is stored as
        // the number 3.
        params.put("type", Integer.valueOf(type));
        params.put("areaid", areaid);
        // This paging object is passed as a separate JSON string after the params JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            // pageNo is stored as an int but pagesize as the string "20", so the paging JSON mixes
            // a number and a string, for example {"pageno":1,"pagesize":"20"}.
            jsonObject.put("pageno", pageNo);
            jsonObject.put("pagesize", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This uses map2JsonObject rather than map2Json. The literals are "getShopList" and
        // "wqCustomer".
        Observable<CommonResult> observable = RetrofitHelp.getApi().getShopList("getShopList", "wqCustomer", GsonUtil.map2JsonObject(params), jsonObject.toString())
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取货车信息
     * @param username
     * @param userno
     * @param dialog
     * @return
     */
    public static Observable<CommonResultArray> getReturnListForTruckFour(String username, String userno, ProgressDialog dialog) {
        // The keys are lowercase "username" and "userno", held in an Object-valued map.
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("userno", userno);
        // The operation literal is "getReturnListForTruckFour" in the "return" group, and the
        // array transform emits CommonResultArray.
        Observable<CommonResultArray> observable = RetrofitHelp.getApi().getReturnListForTruckFour("getReturnListForTruckFour", "return", GsonUtil.map2JsonObject(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultArrayTransform());
        return observable;
    }

    /**
     * 返货到货车
     * @param spUserName
     * @param spUserNo
     * @param pkNos
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> backToTruckFour(String spUserName, String spUserNo, String pkNos, ProgressDialog dialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("spUserName", spUserName);
        params.put("spUserNo", spUserNo);
        // pkNos is a single string, so several numbers must already be joined by the caller.
        params.put("pkNos", pkNos);
        // The operation literal is "backToTruckFour" in the "truck" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().backToTruckFour("backToTruckFour", "truck", GsonUtil.map2JsonObject(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取购物车列表
     * @param userid
     * @param spUserNo
     * @param cartkey
     * @param areaid
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getCartList(String userid, String spUserNo, String cartkey, String areaid, ProgressDialog dialog) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the four-argument overload, every key here is put unconditionally, spUserNo
        // included, and the keys are lowercase "userid" and "areaid" plus "cartkey".
        params.put("userid", userid);
        params.put("spUserNo", spUserNo);
        params.put("cartkey", cartkey);
        params.put("areaid", areaid);
        // This uses the getCartList API method with the operation literal "getlist" and
        // map2JsonObject serialization.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getCartList("getlist", "cart", GsonUtil.map2JsonObject(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取供应商的路线
     * @param vendorName
     * @param routeName
     * @param pageNo
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getRouteByVendorName(String vendorName, String routeName, int pageNo, ProgressDialog dialog) {
        Map<String, Object> params = new HashMap<>();
        // routeName is sent even when null, as a null value in the Object map.
        params.put("vendorName", vendorName);
        params.put("routeName", routeName);
        JSONObject jsonObject = new JSONObject();
        try {
            // pageNo is stored as an int and pagesize as the string "20", the same fixed page size
            // as getShopList.
            jsonObject.put("pageno", pageNo);
            jsonObject.put("pagesize", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The params JSON comes before the paging JSON, with the operation literal
        // "getRouteByVendorName" in the "wqCustomer" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getRouteByVendorName("getRouteByVendorName", "wqCustomer", GsonUtil.map2JsonObject(params), jsonObject.toString())
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 新零售app登陆
     * @param username
     * @param password
     * @param umtoken
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> loginoffice(String username, String password, String umtoken, ProgressDialog dialog) {
        // The three values go into an Object-valued map exactly as given; nothing is hashed or
        // checked before serialization.
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("umtoken", umtoken);
        // The operation literal is "loginoffice" in the "account" group, and the reply is wrapped
        // as a CommonResult.
        Observable<CommonResult> observable = RetrofitHelp.getApi().loginoffice("loginoffice", "account", GsonUtil.map2JsonObject(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 新零售意见反馈
     * @param spUserNo
     * @param type
     * @param content
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> feedbackFeedback(String spUserNo, int type, String content, ProgressDialog dialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("spUserNo", spUserNo);
        // type stays an int in the Object map, so it serializes as a JSON number, not a string.
        params.put("type", type);
        params.put("content", content);
        // source is a fixed string literal, so every feedback sent through this method carries the
        // same source value.
        params.put("source", "APP-供应商首页");
        // The operation literal is "feedbackFeedback" in the "feedback" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().feedbackFeedback("feedbackFeedback", "feedback", GsonUtil.map2JsonObject(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 首页营销
     * @param username
     * @param areaid
     * @param spusername
     * @param pageNo
     * @param dialog
     * @return
     */
    public static Observable<CommonResultArray> prommasindexApp(String username, String areaid, String spusername, int pageNo, ProgressDialog dialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("areaid", areaid);
        params.put("spusername", spusername);
        // pageNo is numeric and pagesize is the string "20" in the paging JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageno", pageNo);
            jsonObject.put("pagesize", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sends the same "prommasindex"/"webprom" literals as webpromPrommasindex, but
        // through the prommasindexApp API method with paging added, and it emits a
        // CommonResultArray.
        Observable<CommonResultArray> observable = RetrofitHelp.getApi().prommasindexApp("prommasindex", "webprom", GsonUtil.map2JsonObject(params), jsonObject.toString())
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultArrayTransform());
        return observable;
    }

    /**
     * 推广明细
     * @param promotionId
     * @param brandC
     * @param catC
     * @param spUserNo
     * @param userNo
     * @param apiName
     * @param areaId
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getActiveDetail(String promotionId, String brandC, String catC, String spUserNo, String userNo, String apiName, String areaId, ProgressDialog dialog) {
        Map<String, Object> params = new HashMap<>();
        // apiName is not placed in the map. It is used only as the operation literal in the call
        // below.
        params.put("promotionId", promotionId);
        params.put("brandC", brandC);
        params.put("catC", catC);
        params.put("spUserNo", spUserNo);
        params.put("userNo", userNo);
        params.put("areaId", areaId);
        // The caller's apiName picks the operation within the "marketingPromotion" group, so one
        // method serves several operations.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getActiveDetail(apiName, "marketingPromotion", GsonUtil.map2JsonObject(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 删除购物车信息
     * @param cartids
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> removeCartGoods(String cartids, ProgressDialog dialog) {
        HashMap<String, String> params = new HashMap<>();
        // cartids is a single string, so several ids must already be joined by the caller.
        params.put("cartids",cartids);
        // This calls the same cartRemove API method and "remove"/"cart" literals as cartRemove,
        // but builds the map here from one value.
        Observable<CommonResult> observable = RetrofitHelp.getApi().cartRemove("remove","cart", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 根据选择改变勾选框
     * @param userNo
     * @param spUserNo
     * @param cartIds
     * @param checkFlg
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> updateCartsCheckFlg(String userNo, String spUserNo, String cartIds, String checkFlg, ProgressDialog dialog) {
        Map<String, Object> params = new HashMap<>();
        // Four keys are sent in an Object map; checkFlg is a String, so it serializes as a JSON
        // string.
        params.put("userNo", userNo);
        params.put("spUserNo", spUserNo);
        params.put("cartIds", cartIds);
        params.put("checkFlg", checkFlg);
        // The operation literal is "updateWebCartsCheckFlg" in the "cart" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().updateCartsCheckFlg("updateWebCartsCheckFlg", "cart", GsonUtil.map2JsonObject(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 获取账期明细账户
     * @param vendorCode
     * @param custcode
     * @param dialog
     * @return
     */
    public static Observable<CommonResultArray> getChargeAccountList(String vendorCode, String custcode, ProgressDialog dialog) {
        Map<String, Object> params = new HashMap<>();
        // The key is lowercase "custcode" here, while the category calls use "custCode".
        params.put("vendorCode", vendorCode);
        params.put("custcode", custcode);
        // The operation literal is "getToSettleAccountsList" in the "toSettleAccounts" group, and
        // the array transform emits CommonResultArray.
        Observable<CommonResultArray> observable = RetrofitHelp.getApi().getChargeAccountList("getToSettleAccountsList", "toSettleAccounts", GsonUtil.map2JsonObject(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultArrayTransform());
        return observable;
    }

    /**
     * 有些城市只支持快递送货和到店自取，默认是判断城市，地址传空
     * @param spUserName
     * @param vendorUserName
     * @param areaId
     * @param userId
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> getGiftsTypeList(String spUserName,String vendorUserName,String areaId,String userId, ProgressDialog dialog){
        HashMap<String, String> params = new HashMap<>();
        // All four values are put unconditionally into a String-valued map.
        params.put("spUserName",spUserName);
        params.put("vendorUserName",vendorUserName);
        params.put("areaId",areaId);
        params.put("userId",userId);
        // The operation literal is "getGiftsTypeList" in the "cart" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getGiftsTypeList("getGiftsTypeList", "cart", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 前置机支付方式
     */
    public static Observable<CommonResult> getAgriculturalPayUrl(Map<String, String> params,ProgressDialog dialog) {

        // The caller's map is serialized unchanged, with the operation literal "abcPay" in the
        // "order" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getAgriculturalPayUrl("abcPay", "order", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }
    //农行接口
    public static Observable<CommonResult> getAgriculturalPayStatus(Map<String, String> params,ProgressDialog dialog) {

        // This reuses the getAgriculturalPayUrl API method; only the operation literal
        // "abcPayRefresh" sets it apart from getAgriculturalPayUrl.
        Observable<CommonResult> observable = RetrofitHelp.getApi().getAgriculturalPayUrl("abcPayRefresh", "order", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }
    //校验多渠道支付
    public static Observable<CommonResult> verfiyMuliChannelPay(Map<String, String> params,ProgressDialog dialog) {

        // The API method is verfiyMuliChannelPay, with the operation literal
        // "verifyPayChannelArea".
        Observable<CommonResult> observable = RetrofitHelp.getApi().verfiyMuliChannelPay("verifyPayChannelArea", "order", GsonUtil.map2Json(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }

    /**
     * 农行取消更新订单支付方式接口
     *
     * @param orderId
     * @param dialog
     * @return
     */
    public static Observable<CommonResult> updatePayMethod(int orderId, ProgressDialog dialog) {
        Map<String, Object> params = new HashMap<>();
        // orderId is an int in an Object map, so it is sent as a JSON number.
        params.put("orderId",orderId);
        // The operation literal is "updatePayMethod" in the "order" group.
        Observable<CommonResult> observable = RetrofitHelp.getApi().updatePayMethod("updatePayMethod", "order", GsonUtil.map2JsonObject(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }
    /**
     * Deletes return orders through the shared commonalityRequest API method with the literal
     * "batchDelReturnOrderMas". masPkNos is one string carrying every key to delete, and it is
     * serialized with map2JsonObject, while againReturn and getRecordDetail use map2Json.
     */
    public static Observable<CommonResult> deleteReturnOrder(String masPkNos, ProgressDialog dialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("masPkNos",masPkNos);
        Observable<CommonResult> observable = RetrofitHelp.getApi().commonalityRequest("batchDelReturnOrderMas", "return", GsonUtil.map2JsonObject(params))
                .compose(new RxResponTransform(dialog))
                .compose(new RxCommonResultTransform());
        return observable;
    }


}
