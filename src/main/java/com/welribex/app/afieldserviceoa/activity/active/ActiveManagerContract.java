/*
 * Defines the view/presenter contract for the single-gift promotion screen. SingleGiftPresenter
 * takes user actions such as loading by promotion id, refreshing, filtering and cart changes. It
 * pushes results back through SingleGiftView callbacks that set or refresh the goods list, filter
 * data, tier data and pop-up state. Cart add and delete pass the SingleGiftAdapter itself with a
 * row index, so the presenter works on the adapter's rows directly.
 */
package com.welribex.app.afieldserviceoa.activity.active;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.welribex.app.afieldserviceoa.bean.ActiveBean;
import com.welribex.app.afieldserviceoa.bean.ActivePromsubsBean;
import com.welribex.app.afieldserviceoa.bean.HotActiveTypeBean;
import com.welribex.app.afieldserviceoa.fragment.base.BaseView;

import java.util.List;

public interface ActiveManagerContract {
    /**
     * Callbacks the presenter drives. The list setters take beans directly, while catePopDismiss,
     * brandPopDismiss and popupWindowDissmiss let the presenter close the category, brand and
     * other pop-ups.
     */
    interface SingleGiftView extends BaseView {

        void setRecyclerView(List<ActiveBean> list);

        void refreshRecyclerView(List<ActiveBean> list);

        void finishRefreshLoadmore();

        void setTopView(int conditionType, String actType);

        void setCategroyData(List<HotActiveTypeBean> list);

        void catePopDismiss();

        void setBrandsData(List<HotActiveTypeBean> list);

        void brandPopDismiss();

        void noDataView(boolean empty);

        void setActivePromsubs(List<ActivePromsubsBean> listPromotionTier);

        void setActiveConditonTv(String hintMessages);

        void popupWindowDissmiss();

        /**
         * Same argument shape as SingleGiftAdapter.synCartCount: a row index plus the bean to put
         * at that row.
         */
        void updateRecycleItem(int position, ActiveBean activeBean);

    }

    /**
     * Besides loading, it owns the cart actions. onCartAdd and onCartDel take the adapter and a
     * row index, while onCartEdit takes the bean itself along with the new count, the active type
     * and a total.
     */
    interface SingleGiftPresenter {

        void initFlg(Activity context, String flgFrom);

        void getData(String promotionId);

        void resetList();

        void refreshList(String actType);

        void clearMaps();

        void clearList();

        void clearCache();

        void setFlowLayout(View iconLayout, List<HotActiveTypeBean> iconLabelList, LayoutInflater layoutXml, int rows, String activeType);

        void updateCartNumsWithCart(String type);

        void countActiveCondition(List<ActivePromsubsBean> activepromsubsList, List<ActiveBean> activeGoodsList);

        /****************************************************************************************************
         * 加入购物车
         * @param adapter
         * @param position
         */
        void onCartAdd(SingleGiftAdapter adapter, int position);

        /**
         * 从购物车删除
         * @param adapter
         * @param position
         */
        void onCartDel(SingleGiftAdapter adapter, int position);

        /**
         * 从购物车编辑数量
         * @param cartBean
         * @param position
         * @param num
         * @param activeType
         * @param allSum
         */

        void onCartEdit(ActiveBean cartBean, int position, int num, String activeType, int allSum);
    }
}
