/*
 * Drives the cart screen. It loads the cart, changes quantities, check flags and unit prices,
 * removes lines, confirms the order, and totals the checked lines locally. bindActivity must run
 * before any request method, because it supplies the SharedPreferencesUtil that provides shop,
 * user and area ids. detachActivity clears the activity, and most callbacks then skip the view.
 * Requests go through RESTApiImpl observables, except editPrice, which posts through HttpQpwa.
 * Successful quantity changes and removals, and order confirmations answered with a 3xx code while
 * attached, post a REFRESHCARTNUMS event on the default EventBus.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.app.Activity;
import android.util.Log;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.mr.http.util.ToastUtils;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.bean.cart.CartCommodityStocks;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsPromotion;
import com.welribex.app.afieldserviceoa.bean.cart.CartResult;
import com.welribex.app.afieldserviceoa.bean.cart.CartVendor;
import com.welribex.app.afieldserviceoa.bean.mall.ConfirmOrderInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import rx.subscriptions.CompositeSubscription;

public class CartPresenter implements CartContract.CartPresenter {
    /**
     * Set once by the constructor and never cleared; whether the screen is still attached is
     * tracked by mActivity instead.
     */
    private CartContract.CartView mCartView;
    /**
     * Cancelled in unSubscribe. An unsubscribed CompositeSubscription stays that way, and RxJava
     * unsubscribes anything added to it afterwards straight away.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Null until bindActivity and again after detachActivity; isActivityAttached reads only this
     * field.
     */
    private Activity mActivity;
    /**
     * Source of the shop, user and area ids and the user names used in every request; it is null
     * until bindActivity runs.
     */
    private SharedPreferencesUtil mSharedPreferencesUtil;
    public static final int DELETE_LOSE_GOODS = 1;
    public static final int DELETE_ONE_GOODS = 2;
    public static final int DELETE_CHECKED_GOODS = 3;

    CartPresenter(CartContract.CartView cartView) {
        mCartView = cartView;
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // The guard keeps a repeated unSubscribe call from acting twice.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void bindActivity(Activity activity) {
        mActivity = activity;
        mSharedPreferencesUtil = SharedPreferencesUtil.getInstance(activity);
    }

    @Override
    public void detachActivity() {
        mActivity = null;
    }

    @Override
    public boolean isActivityAttached() {
        return (mActivity != null);
    }

    @Override
    public void getData(boolean isPD) {
        RESTApiImpl.getCartList(mSharedPreferencesUtil.getShopId(), mSharedPreferencesUtil.getUserId(), mSharedPreferencesUtil.getAreaId(),
                isPD ? PBUtil.getPD(mActivity) : null).subscribe(res -> {
                    if (res.getCode() == 200) {
                        CartResult cartResult = JSONUtils.fromJson(res.getData().toString(), CartResult.class);
                        // A cart counts as empty only when both the vendor list and the lost-goods
                        // list are null; showData(null) tells the view that case. Otherwise the
                        // converted result is shown.
                        if (cartResult.getCartVendors() != null || cartResult.getCartLoseGoods() != null) {
                            cartResult = cartResult.convertData();
                            if (isActivityAttached()) {
                                mCartView.showData(cartResult);
                            }
                        } else {
                            if (isActivityAttached()) {
                                mCartView.showData(null);
                            }
                        }
                    } else {
                        if (isActivityAttached()) {
                            mCartView.showFailureMessage(res.getMsg());
                        }
                    }
                }, throwable -> {
                    if (isActivityAttached()) {
                        mCartView.showFailureMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void updateCartAddNumber(final CartGoodsPromotion cartGoodsPromotion, final String number) {
        CartGoodsInfo cartGoodsInfo = cartGoodsPromotion.getGoodsInfo();
        String masPkNo = "";
        String itemPkNo = "";
        String cartId;
        if(cartGoodsPromotion.getPromotionInfo() != null) {
            masPkNo = cartGoodsPromotion.getPromotionInfo().getMasPkNo();
        }
        if(cartGoodsPromotion.getPromotionInfo() != null && "WEBPROMC".equals(cartGoodsPromotion.getPromotionInfo().getMasCode())) {
            itemPkNo = cartGoodsPromotion.getPromotionInfo().getItemPkNo();
            cartId = cartGoodsPromotion.getPromotionInfo().getCartId();
        } else {
            cartId = cartGoodsInfo.getPkNo();
        }
        RESTApiImpl.addCart(number, cartGoodsInfo.getStkC(), mSharedPreferencesUtil.getUserId(), mSharedPreferencesUtil.getShopId(),
                masPkNo, itemPkNo, cartId, PBUtil.getPD(mActivity)).subscribe(result -> {
                    // The view gets the new number only after the server answers 200; number is
                    // passed through unchanged as a string.
                    if (result.getCode() == 200) {
                        if (isActivityAttached()) {
                            mCartView.updateCartNum(cartGoodsPromotion, number);
                        }
                        // Posted whether or not the activity is still attached.
                        EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTNUMS, ""));
                    } else {
                        if (isActivityAttached()) {
                            mCartView.showFailureMessage(result.getMsg());
                        }
                    }
                }, throwable -> {
                    if (isActivityAttached()) {
                        Log.d("HomeIndexPresenter", "updateCartAddNumber");
                        mCartView.showFailureMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void updateCartsCheckFlg(final int promotionGroupIndex, final int vendorIndex, String cartId, boolean isChecked) {
        RESTApiImpl.updateCartsCheckFlg(mSharedPreferencesUtil.getShopId(), mSharedPreferencesUtil.getUserId(),
                cartId, isChecked ? "Y" : "N", PBUtil.getPD(mActivity)).subscribe(res -> {
                    if (res.getCode() == 200) {
                        if (isActivityAttached()) {
                            mCartView.updateCartsCheckFlg(promotionGroupIndex, vendorIndex);
                        }
                    } else {
                        if (isActivityAttached()) {
                            mCartView.showFailureMessage(res.getMsg());
                        }
                    }
                }, throwable -> {
                    if (isActivityAttached()) {
                        Log.d("HomeIndexPresenter", "updateCartAddNumber");
                        mCartView.showFailureMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void removeCartGoods(final List<CartGoodsPromotion> goodsList, final int position) {
        StringBuilder stringBuilder = new StringBuilder();
        int listSize = goodsList.size();
        for (int i = 0; i < listSize; i++) {
            CartGoodsInfo cartGoodsInfo = goodsList.get(i).getGoodsInfo();
            if (!goodsList.get(i).isGroupHeader()) {
                if (stringBuilder.length() == 0) {
                    stringBuilder.append(cartGoodsInfo.getPkNo());
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(cartGoodsInfo.getPkNo());
                }
            }
        }
        String cartIds = stringBuilder.toString();
        if (StringUtils.isEmpty(cartIds)) {
            return;
        }
        RESTApiImpl.removeCartGoods(cartIds, PBUtil.getPD(mActivity)).subscribe(result -> {
            if (result.getCode() == 200) {
                mCartView.removeCartGoods(goodsList, position);
                // The count event follows the view update and is posted only on code 200.
                EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTNUMS, ""));
            } else {
                // A failure code is shown as a toast on the bound activity rather than through the
                // view.
                ToastUtils.show(mActivity, result.getMsg());
            }
        }, throwable -> {
            if (isActivityAttached()) {
                mCartView.showFailureMessage(throwable.getMessage());
            }
        });
    }

    @Override
    public double countPrice(CartResult data) {
        BigDecimal toBePaidPrice = new BigDecimal(0.00);
        List<CartVendor> vendorList = data.getCartVendors();
        int vendorSize = vendorList.size();
        for (int v = 0; v < vendorSize; v++) {
            // Vendor groups of lost goods never count toward the total.
            if (vendorList.get(v).isLoseGoods()) {
                continue;
            }
            List<CartGoodsPromotion> list = vendorList.get(v).getCartGoodsPromotions();
            int size = list.size();
            for (int s = 0; s < size; s++) {
                CartGoodsPromotion cartGoodsPromotion = list.get(s);
                CartGoodsInfo cartGoodsInfo = cartGoodsPromotion.getGoodsInfo();
                if (!cartGoodsPromotion.isChecked()) {
                    continue;
                }

                if (cartGoodsPromotion.getPromotionInfo() == null) {
                    toBePaidPrice = toBePaidPrice.add(new BigDecimal(cartGoodsInfo.getNetPrice()).multiply(new BigDecimal(cartGoodsInfo.getUomQty())));
                } else {
                    if ("WEBPROMC".equals(cartGoodsPromotion.getPromotionInfo().getMasCode())) {
                        // A WEBPROMC group is priced as a whole: only its header adds getAllPrice,
                        // and its member lines add nothing.
                        if (cartGoodsPromotion.isGroupHeader()) {
                            toBePaidPrice = toBePaidPrice.add(cartGoodsPromotion.getPromotionInfo().getAllPrice());
                        }
                    } else {
                        // For every other promotion the header adds nothing, and each member adds
                        // its unit price times uomQty.
                        if (!cartGoodsPromotion.isGroupHeader()) {

                            if ("WEBPROMHA".equals(cartGoodsPromotion.getPromotionInfo().getMasCode())) {
                                String masPkNo = cartGoodsPromotion.getPromotionInfo().getMasPkNo();
                                // getCartVendorMap() must hold an entry for masPkNo; otherwise
                                // getByPromotionGroup is called on null. The whole promotion group
                                // is passed so the matched discount price can depend on the other
                                // lines in it.
                                List<CartGoodsPromotion> cartGoodsPromotionList = data.getCartVendorMap().get(masPkNo).getByPromotionGroup();
                                String netPrice = cartGoodsPromotion.getGoodsInfo().getMatchDiscountPrice(cartGoodsPromotionList, cartGoodsPromotion);

                                toBePaidPrice = toBePaidPrice.add(new BigDecimal(netPrice).multiply(new BigDecimal(cartGoodsInfo.getUomQty())));
                            } else if ("WEBPROMDA".equals(cartGoodsPromotion.getPromotionInfo().getMasCode())) {
                                // The WEBPROMDA unit price comes from the line's promotion rules
                                // rather than its net price.
                                String netPrice = cartGoodsPromotion.getGoodsInfo().getDiscountPrice(cartGoodsPromotion.getPromotionInfo().getCartPomRules());

                                toBePaidPrice = toBePaidPrice.add(new BigDecimal(netPrice).multiply(new BigDecimal(cartGoodsInfo.getUomQty())));
                            } else {
                                toBePaidPrice = toBePaidPrice.add(new BigDecimal(cartGoodsInfo.getNetPrice()).multiply(new BigDecimal(cartGoodsInfo.getUomQty())));
                            }
                        }
                    }
                }
            }
        }
        // The sum is converted to double only once, after all lines are added.
        return toBePaidPrice.doubleValue();
    }

    @Override
    public void editPrice(CartGoodsPromotion cartGoodsPromotion_, double price) {
        // Final locals are captured by the anonymous callback below.
        final CartGoodsPromotion cartGoodsPromotion = cartGoodsPromotion_;
        final double _price = price;
        RequestInfo request = new RequestInfo();
        request.addString("oper", "editPrice");
        request.addString("type", "cart");
        Map<String, String> classInfoParaMaps = new HashMap<>();
        classInfoParaMaps.put("spUserNo", mSharedPreferencesUtil.getUserId());
        classInfoParaMaps.put("cartId", cartGoodsPromotion.getGoodsInfo().getPkNo());
        classInfoParaMaps.put("price", String.valueOf(_price));
        request.addString("para", classInfoParaMaps);

        HttpQpwa httpQpwa = new HttpQpwa(mActivity);
        httpQpwa.sendPost(request, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if(200 == code) {
                    // Writing the new net price into the shared goods object means a later
                    // countPrice on the same CartResult uses it; updateChangePrice then lets the
                    // view react.
                    cartGoodsPromotion.getGoodsInfo().setNetPrice(_price);

                    // These callbacks test mCartView rather than isActivityAttached.
                    if(mCartView != null) {
                        mCartView.updateChangePrice();
                    }
                } else {
                    if(mCartView != null) {
                        mCartView.showFailureMessage(msg);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if(mCartView != null) {
                    mCartView.showFailureMessage(msg);
                }
            }
        });
    }

    @Override
    public void orderConfirm(final String cartIds, final String ignoreFreeFlg) {
        RESTApiImpl.orderConfirm(mSharedPreferencesUtil.getShopId(), mSharedPreferencesUtil.getAreaId(),
                cartIds, mSharedPreferencesUtil.getUserName(), mSharedPreferencesUtil.getShopUserName(), ignoreFreeFlg,
                PBUtil.getPD(mActivity)).subscribe((CommonResult result) -> {
                    if (result.getCode() == 200) {
                        Gson gson = new Gson();
                        // Parsing happens before the attachment check. The ignoreFreeFlg that was
                        // sent is then stored on the result, so the view receives it together with
                        // the order info.
                        ConfirmOrderInfo confirmOrderInfo = gson.fromJson(result.getData().toString(), ConfirmOrderInfo.class);
                        if (isActivityAttached()) {
                            confirmOrderInfo.ignoreFreeFlg = ignoreFreeFlg;
                            if(confirmOrderInfo.isExistMulPayWay()){
                                mCartView.existMulPayWay(confirmOrderInfo);
                            }else {
                                mCartView.confirmSuccess(confirmOrderInfo);
                            }
                        }
                    } else if (String.valueOf(result.getCode()).startsWith("3")) {
                        if (isActivityAttached()) {
                            mCartView.refreshCartList(result.getMsg());
                            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTNUMS, ""));
                        }
                    } else if (result.getCode() == 401) {
                        List<CartCommodityStocks> list = null;
                        try {
                            // If the STOCK_LOW_STK_LIST array is missing, the JSONException is
                            // caught, list stays null, and editCartGoods(null) is still called.
                            String data = result.getData().getJSONArray("STOCK_LOW_STK_LIST").toString();
                            // The anonymous TypeToken subclass keeps the generic
                            // List<CartCommodityStocks> type, so Gson can build typed elements.
                            Type foundType = new TypeToken<List<CartCommodityStocks>>() {}.getType();
                            list = new Gson().fromJson(data, foundType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (isActivityAttached()) {
                            mCartView.editCartGoods(list);
                        }

                    } else if (result.getCode() == 402) {
                        if (isActivityAttached()) {
                            mCartView.complimentaryNotEnough();
                        }
                    } else if (result.getCode() == 501) {
                        if (isActivityAttached()) {
                            mCartView.accountForbidden(result.getMsg());
                        }
                    } else if (result.getCode() == 502) {
                        if (isActivityAttached()) {
                            mCartView.payWayDisunity();
                        }
                    } else {
                        if (isActivityAttached()) {
                            mCartView.showFailureMessage(result.getMsg());
                        }
                    }
                }, throwable -> {
                    if (isActivityAttached()) {
                        mCartView.showFailureMessage(throwable.getMessage());
                    }
                });
    }
}
