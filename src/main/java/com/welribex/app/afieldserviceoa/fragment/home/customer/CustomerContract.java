/*
 * Declares the two sides of the customer list screen. The view receives shop lists, four banner
 * picture strings and loading state. The presenter is asked to load, page, refresh and reload the
 * list, and to fetch a menu for a given shop and position.
 */
package com.welribex.app.afieldserviceoa.fragment.home.customer;

import com.welribex.app.afieldserviceoa.bean.HomeShopInfoBean;
import com.welribex.app.afieldserviceoa.fragment.base.BasePresenter;
import com.welribex.app.afieldserviceoa.fragment.base.BaseView;

import java.util.List;

public interface CustomerContract {

    interface CustomerView extends BaseView {
        void setRecycleview(List<HomeShopInfoBean> menuData);

        void setBanner(String pic1, String pic2, String pic3, String pic4);

        void notifyList(List<HomeShopInfoBean> menuData);

        void finishLoadmoreAndRefresh(String pageFlg);

        void showLoadDataProgress();

        void hideLoadDataProgress();
    }
    interface CustomerPretener extends BasePresenter {
        void refreshData();

        void initBanner();

        /**
         * Longitude and latitude are passed as strings along with the sort key, the page number
         * and a shop name filter.
         */
        void initList(String orderBy, int pageNo, String lon, String lat,String shopNameSearch);

        void initRecycle();

        void loadmoreData();

        void requestMenuId(HomeShopInfoBean bean, int position);

        void reLoadList(String orderBy, String shopNameSearch,String phone);
    }
}
