/*
 * Declares the two sides of the hot activity list. The presenter fetches pages and opens a tapped
 * activity according to its type. It reports back through the view, which shows the list, switches
 * load-more on or off, and ends the refresh and load animations.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.mallhome;

import com.welribex.app.afieldserviceoa.bean.ActiveListBean;
import com.welribex.app.afieldserviceoa.fragment.base.BasePresenter;
import com.welribex.app.afieldserviceoa.fragment.base.BaseView;

import java.util.List;

public interface MallHomeActiveContract {
    interface MallHomeActiveView extends BaseView {
        /**
         * 显示每一项的数据
         *
         * @param list 活动列表
         */
        void showList(List<ActiveListBean> list);

        /**
         * 控制是否允许上拉加载
         *
         * @param b 是否允许
         */
        void enableLoadmore(boolean b);

        /**
         * 完成刷新和加载
         */
        void finishRefreshAndLoadmore();
    }

    interface MallHomeActivePresenter extends BasePresenter {

        void getData(int page);

        void refreshData(int page);

        /**
         * masCode chooses which screen opens, and PKNO is passed on to that screen.
         */
        void intentActivityWithType(String masCode, String PKNO);
    }
}
