/*
 * Callbacks through which the presenter hands the sorted menu list and the salesman's performance
 * figures to the screen.
 */
package com.welribex.app.afieldserviceoa.fragment.workplatform;

import com.welribex.app.afieldserviceoa.bean.MenuInfo;
import com.welribex.app.afieldserviceoa.bean.WorkSalePerformanceInfo;

import java.util.List;

public interface WorkplatFormView {

    void ShowMenu(List<MenuInfo> menuInfos);

    void showSaleData(WorkSalePerformanceInfo data);

}
