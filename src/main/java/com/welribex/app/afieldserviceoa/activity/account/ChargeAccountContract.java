/*
 * Contract between the reconciliation screen and its presenter. The view receives a parsed list, a
 * failure message or a bare server-error signal. The presenter loads records for a vendor code and
 * an ordering account.
 */
package com.welribex.app.afieldserviceoa.activity.account;

import com.welribex.app.afieldserviceoa.bean.account.ChargeAccount;
import com.welribex.app.afieldserviceoa.fragment.base.BasePresenter;
import com.welribex.app.afieldserviceoa.fragment.base.BaseView;

import java.util.List;

public interface ChargeAccountContract {
    interface ChargeAccountView extends BaseView{
        void showData(List<ChargeAccount> list);
        void showFailureMessage(String errorMsg);
        void showErrorMessage();
    }

    interface ChargeAccountPresenter extends BasePresenter {
        void getData(String vendorCode, String placeOrderUserAccount);
    }
}
