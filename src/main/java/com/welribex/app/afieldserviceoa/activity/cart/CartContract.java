/*
 * Defines how the cart screen and its presenter talk to each other. The presenter side sends cart
 * requests and computes the payable total of checked lines. The view side receives the loaded cart
 * and one callback per request outcome. CartPresenter implements the presenter side and reports
 * most outcomes back through CartView, passing along the same goods list, indexes or price it was
 * given so the view can find the row to change.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import com.welribex.app.afieldserviceoa.bean.cart.CartCommodityStocks;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsPromotion;
import com.welribex.app.afieldserviceoa.bean.cart.CartResult;
import com.welribex.app.afieldserviceoa.bean.mall.ConfirmOrderInfo;
import com.welribex.app.afieldserviceoa.fragment.base.BasePresenter;
import com.welribex.app.afieldserviceoa.fragment.base.BaseView;

import java.util.List;

public interface CartContract {
    /**
     * Implemented by the cart screen. Order confirmation maps each server result code to its own
     * callback here; for example, 401 leads to editCartGoods and 502 leads to payWayDisunity.
     */
    interface CartView extends BaseView {
        void showData(CartResult data);

        void showFailureMessage(String message);

        void showErrorMessage();

        void updateCartNum(CartGoodsPromotion cartGoodsPromotion, String number);

        void updateCartsCheckFlg(int promotionGroupIndex, int vendorIndex);

        void refreshCartList(String message);

        void editCartGoods(List<CartCommodityStocks> data);

        void complimentaryNotEnough();

        void accountForbidden(String message);

        void payWayDisunity();

        void removeCartGoods(List<CartGoodsPromotion> goodsList, int position);

        void confirmSuccess(ConfirmOrderInfo confirmOrderInfo);

        void existMulPayWay(ConfirmOrderInfo confirmOrderInfo);

        void updateChangePrice();

    }

    interface CartPresenter extends BasePresenter {

        void getData(boolean isPD);

        void updateCartAddNumber(CartGoodsPromotion cartGoodsPromotion, String number);

        void updateCartsCheckFlg(int promotionGroupIndex, int vendorIndex, String value, boolean isChecked);

        void removeCartGoods(List<CartGoodsPromotion> goodsList, int position);

        /**
         * Computed locally from the given cart without a request; returns the sum of the checked
         * lines as a double.
         */
        double countPrice(CartResult data);

        void editPrice(CartGoodsPromotion cartGoodsPromotion, double price);

        void orderConfirm(String stkQtyList, String ignoreFreeFlg);

    }
}
