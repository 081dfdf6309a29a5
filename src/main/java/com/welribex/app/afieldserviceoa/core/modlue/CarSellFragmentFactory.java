/*
 * Builds the payment and door-to-door sales fragments for one module, picking the class by
 * comparing the requested name with the IMoudleFramentMade constants. The module name given at
 * construction is passed only to the cash payment fragment.
 */
package com.welribex.app.afieldserviceoa.core.modlue;

import android.text.TextUtils;

import com.welribex.app.afieldserviceoa.activity.carsell.RemoteEnterBackStockFragment;
import com.welribex.app.afieldserviceoa.activity.carsell.SettingForSellPriceFragment;
import com.welribex.app.afieldserviceoa.activity.carsell.pay.CustromPayUseWXFragment;
import com.welribex.app.afieldserviceoa.activity.carsell.pay.PaySuccessFragment;
import com.welribex.app.afieldserviceoa.activity.carsell.pay.PayWithCaseFragment;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;

public class CarSellFragmentFactory extends BaseFragmentFactory {
    /**
     * Stays null when the no-argument constructor is used, and is then passed as null to
     * PayWithCaseFragment.
     */
    private String moudlename;

    public CarSellFragmentFactory() {

    }

    public CarSellFragmentFactory(String name) {
        this.moudlename = name;
    }

    @Override
    BaseFragment getFragmentByName(String name) {
        // Null or empty names return null, as do names matching none of the constants below, so
        // callers must handle a null fragment.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        //支付成功
        if (name.equals(IMoudleFramentMade.FRAGMENT_PAYSUCCESS)) {
            return new PaySuccessFragment();
        }
        //现金支付
        if (name.equals(IMoudleFramentMade.FRAGMENT_PAYSUCCESSWITHCASH)) {
            return new PayWithCaseFragment(moudlename);
        }
        //微信支付
        if (name.equals(IMoudleFramentMade.FRAGMENT_PAYSUCCESSWITHWX)) {
            return new CustromPayUseWXFragment();
        }
        //上门销售修改总价
        if (name.equals(IMoudleFramentMade.FRAGMENT_MODIFORDERYPRICE)) {
            return new SettingForSellPriceFragment();
        }
        //遥控点货对话框
        if (name.equals(IMoudleFramentMade.FRAGMENT_DIALOGFRAGMENT)) {
            return new RemoteEnterBackStockFragment();
        }

        return null;
    }
}
