/*
 * Sets the contract between the complimentary-selection screen and its presenter. The presenter
 * loads items for a promotion and submits a selection string, and the view receives the item list,
 * a success signal or an error message.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import com.welribex.app.afieldserviceoa.bean.cart.CartComplimentary;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsPromotion;
import com.welribex.app.afieldserviceoa.fragment.base.BaseView;

import java.util.List;

public interface SelectComplimentaryContract {
    interface SelectComplimentaryView extends BaseView {

        void showData(List<CartComplimentary> data);

        void addComplimentarySuccess();

        void showFailureMessage(String errorMsg);
    }

    interface SelectComplimentaryPresenter {
        void getData(CartGoodsPromotion cartGoodsPromotion);

        void addSelectComplimentary(String goodsList, CartGoodsPromotion cartGoodsPromotion);
    }
}
