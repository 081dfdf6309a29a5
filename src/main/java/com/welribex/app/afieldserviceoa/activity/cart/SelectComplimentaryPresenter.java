/*
 * Loads the complimentary gifts available for a cart promotion and adds a chosen gift to the cart,
 * reporting each outcome to the attached view. Both operations read the shop and user ids from
 * SharedPreferencesUtil and the promotion's masPkNo and itemPkNo, call RESTApiImpl, and treat only
 * response code 200 as success. Every callback checks isViewAttached() before touching
 * mSelectComplimentaryView, so a response that arrives once the view is detached is dropped.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.activity.base.MultipleBasePresenter;
import com.welribex.app.afieldserviceoa.bean.cart.CartComplimentary;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsPromotion;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectComplimentaryPresenter extends MultipleBasePresenter<SelectComplimentaryContract.SelectComplimentaryView> implements SelectComplimentaryContract.SelectComplimentaryPresenter {

    private SelectComplimentaryContract.SelectComplimentaryView mSelectComplimentaryView;
    private Activity mContext;
    private SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * Package-private, so only code in the cart package can create it; the activity is kept for
     * PBUtil.getPD and is used once here to obtain the SharedPreferencesUtil instance.
     */
    SelectComplimentaryPresenter(SelectComplimentaryContract.SelectComplimentaryView selectComplimentaryView, Activity context) {
        this.mSelectComplimentaryView = selectComplimentaryView;
        this.mContext = context;
        this.mSharedPreferencesUtil = SharedPreferencesUtil.getInstance(mContext);
    }

    /**
     * Requests the gift list for the promotion's masPkNo and itemPkNo within the stored shop, user
     * and area. A missing "cartProms" key, or one that cannot be read as an array, ends in
     * showData(null), so the view must accept a null list; a non-200 code or a thrown error shows
     * a failure message instead.
     */
    @Override
    public void getData(CartGoodsPromotion promotion) {
        String itemPkNo = promotion.getPromotionInfo().getItemPkNo();

        RESTApiImpl.getComplimentaryList(mSharedPreferencesUtil.getShopId(), mSharedPreferencesUtil.getUserId(), promotion.getPromotionInfo().getMasPkNo(), itemPkNo, mSharedPreferencesUtil.getAreaId(), PBUtil.getPD(mContext)).subscribe(baseresult -> {
            if (baseresult.getCode() == 200) {
                JSONObject jsonObject = baseresult.getData();
                if (jsonObject.has("cartProms")) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = jsonObject.getJSONArray("cartProms");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    List<CartComplimentary> data = null;
                    if (jsonArray != null) {
                        // The anonymous TypeToken subclass keeps the List<CartComplimentary>
                        // element type, which Gson needs to build typed items rather than generic
                        // maps.
                        data = JSONUtils.fromJsonArray(jsonArray.toString(), new TypeToken<List<CartComplimentary>>() {
                        });
                    }

                    if (isViewAttached()) {
                        mSelectComplimentaryView.showData(data);
                    }
                } else {

                    if (isViewAttached()) {
                        mSelectComplimentaryView.showData(null);
                    }
                }
            } else {
                if (isViewAttached()) {
                    mSelectComplimentaryView.showFailureMessage(baseresult.getMsg());
                }
            }
        }, throwable -> {
            if (isViewAttached()) {
                mSelectComplimentaryView.showFailureMessage(throwable.getMessage());
            }
        });
    }

    /**
     * Adds the gift identified by productCode under the promotion's masPkNo and itemPkNo; unlike
     * getData it sends no area id. On success only addComplimentarySuccess is called, with no data
     * passed back.
     */
    @Override
    public void addSelectComplimentary(String productCode, CartGoodsPromotion promotion) {

        RESTApiImpl.addCartPromGift(productCode, mSharedPreferencesUtil.getShopId(), mSharedPreferencesUtil.getUserId(), promotion.getPromotionInfo().getMasPkNo(),promotion.getPromotionInfo().getItemPkNo(), PBUtil.getPD(mContext)).subscribe(baseResult -> {
            if (baseResult.getCode() == 200) {
                if (isViewAttached()) {
                    mSelectComplimentaryView.addComplimentarySuccess();
                }
            } else {
                if (isViewAttached()) {
                    mSelectComplimentaryView.showFailureMessage(baseResult.getMsg());
                }
            }
        }, throwable -> {
            if (isViewAttached()) {
                mSelectComplimentaryView.showFailureMessage(throwable.getMessage());
            }
        });
    }

}
