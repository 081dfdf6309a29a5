/*
 * Fragment for the truck-sales trend that adds only a factory with empty arguments and otherwise
 * relies on the base class.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.os.Bundle;

/**
 * 车销日报走势的列表
 */
public class CarSellTrendFragment extends BaseFragment {

    public static CarSellTrendFragment newInstance() {
        CarSellTrendFragment fragment = new CarSellTrendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
