/*
 * Loads and submits the return-to-truck list for the screen and its adapter. getDadalist fetches
 * rows through RESTApiImpl, parses them with Gson and passes them through reloadData, which
 * inserts a title row before each run of rows that share an order number. backToTruckFour posts
 * the keys of the selected title rows, then calls getDadalist again. The list last loaded is kept
 * in a static field. After setData that same list is also the adapter's list, so clearing it here
 * empties the adapter too.
 */
package com.welribex.app.afieldserviceoa.activity.backstock;

import android.app.Activity;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.bean.BackStockBean;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 退货回车的处理
 * 主要就是做一些数据的排序，回车、获取数据列表
 */

public class BackStockHelper {
    /**
     * Shared by every caller and instance; null until the first successful load.
     */
    private static List<BackStockBean> dataList;

    public BackStockHelper() {

    }

    /**
     * desc: 重新排序
     *
     * @param list
     * @return dataList
     */
    public static List<BackStockBean> reloadData(List<BackStockBean> list) {
        // Builds a new list of copies. Every run of consecutive equal MAS_NO values gets a type
        // "0" title copy of its first element, followed by type "1" content copies of each
        // element. Example: MAS_NO A, A, B gives title A, content A, content A, title B, content
        // B. Only neighbours are grouped, so A, B, A yields three titles. An empty input gives an
        // empty list.
        List<BackStockBean> dataList = new ArrayList<BackStockBean>();
        Map<Integer, BackStockBean> map = new HashMap<Integer, BackStockBean>();
        int i_map = 0;
        for (int i = 0; i < list.size(); i++) {

            //新添item
            BackStockBean contentInfo = new BackStockBean();
            contentInfo.setCUST_NAME(list.get(i).getCUST_NAME());
            contentInfo.setMAS_DATE(list.get(i).getMAS_DATE());
            contentInfo.setMAS_NO(list.get(i).getMAS_NO());
            contentInfo.setNAME_EXTEND(list.get(i).getNAME_EXTEND());
            contentInfo.setPK_NO(list.get(i).getPK_NO());
            contentInfo.setPRODUCT_THUMBNAIL(list.get(i).getPRODUCT_THUMBNAIL());
            contentInfo.setRESALABLE_FLG(list.get(i).getRESALABLE_FLG());
            contentInfo.setSTK_C(list.get(i).getSTK_C());
            contentInfo.setSTK_NAME(list.get(i).getSTK_NAME());
            contentInfo.setUOM_QTY(list.get(i).getUOM_QTY());

            if (i > 0) {
                // 如果相同的状态的款号组加1
                int orderNo = i - 1;
                // Needs a non-null MAS_NO on every row after the first.
                if (list.get(i).getMAS_NO().equals(list.get(orderNo).getMAS_NO())) {
                    contentInfo.setType("1");
                    i_map = i_map + 1;
                    dataList.add(contentInfo);
                    map.put(i_map, contentInfo);
                    // Skipping to the next row bypasses the shared steps at the bottom, which
                    // would otherwise add this content row a second time.
                    continue;//如果和上一个item是一样的 则直接加到当前的款号组里了
                } else {

                    //不同的声明一个新的组
                    BackStockBean titleInfo = new BackStockBean();
                    titleInfo.setCUST_NAME(list.get(i).getCUST_NAME());
                    titleInfo.setMAS_DATE(list.get(i).getMAS_DATE());
                    titleInfo.setMAS_NO(list.get(i).getMAS_NO());
                    titleInfo.setNAME_EXTEND(list.get(i).getNAME_EXTEND());
                    titleInfo.setPK_NO(list.get(i).getPK_NO());
                    titleInfo.setPRODUCT_THUMBNAIL(list.get(i).getPRODUCT_THUMBNAIL());
                    titleInfo.setRESALABLE_FLG(list.get(i).getRESALABLE_FLG());
                    titleInfo.setSTK_C(list.get(i).getSTK_C());
                    titleInfo.setSTK_NAME(list.get(i).getSTK_NAME());
                    titleInfo.setUOM_QTY(list.get(i).getUOM_QTY());
                    i_map = i_map + 1;
                    titleInfo.setType("0");
                    dataList.add(titleInfo);
                    map.put(i_map, titleInfo);
                }
            } else {
                // 第一个，当然要动态生成一个Title
                BackStockBean titleInfo = new BackStockBean();
                titleInfo.setCUST_NAME(list.get(i).getCUST_NAME());
                titleInfo.setMAS_DATE(list.get(i).getMAS_DATE());
                titleInfo.setMAS_NO(list.get(i).getMAS_NO());
                titleInfo.setNAME_EXTEND(list.get(i).getNAME_EXTEND());
                titleInfo.setPK_NO(list.get(i).getPK_NO());
                titleInfo.setPRODUCT_THUMBNAIL(list.get(i).getPRODUCT_THUMBNAIL());
                titleInfo.setRESALABLE_FLG(list.get(i).getRESALABLE_FLG());
                titleInfo.setSTK_C(list.get(i).getSTK_C());
                titleInfo.setSTK_NAME(list.get(i).getSTK_NAME());
                titleInfo.setUOM_QTY(list.get(i).getUOM_QTY());
                i_map = i_map + 1;
                titleInfo.setType("0");
                dataList.add(titleInfo);
                map.put(i_map, titleInfo);
            }
            //新组的Title之后添加当前的内容item
            i_map = i_map + 1;
            contentInfo.setType("1");
            map.put(i_map, contentInfo);
            dataList.add(contentInfo);

        }


        return dataList;
    }


    public static List<BackStockBean> getDadalist(String reloadName, String reloadId, Activity context, BackStoreBaseAdapter backStoreBaseAdapter, CheckBox cbBackstockSelectall) {
        RESTApiImpl.getReturnListForTruckFour(reloadName, reloadId, PBUtil.getPD(context)).subscribe(commonResultArray -> {
            // On any code other than 200, or on an error, a list already shown is cleared in place
            // and select-all is unticked. If nothing has been shown yet, nothing changes.
            if (commonResultArray.code == 200) {
                List<BackStockBean> mList = new Gson().fromJson(commonResultArray.jsonArray.toString(), new TypeToken<List<BackStockBean>>() {
                }.getType());
                dataList = reloadData(mList);
                backStoreBaseAdapter.setData(dataList);
                // Select-all is ticked only for a non-empty result. Through the activity's
                // listener this also marks every row selected.
                if (dataList.size() > 0) {
                    cbBackstockSelectall.setChecked(true);
                }
            } else {
                if (dataList != null && dataList.size() > 0) {
                    dataList.clear();
                    cbBackstockSelectall.setChecked(false);
                    backStoreBaseAdapter.setData(dataList);
                }
            }
        }, throwable -> {
            if (dataList != null && dataList.size() > 0) {
                dataList.clear();
                cbBackstockSelectall.setChecked(false);
                backStoreBaseAdapter.setData(dataList);
            }
        });
        // Returns the static field as it stands once subscribe returns. It reflects this response
        // only if the callback has already run by then.
        return dataList;
    }

    public static List<BackStockBean> backToTruckFour(List<BackStockBean> mList, String userName, String userId, Activity context, String reloadName, String reloadId, BackStoreBaseAdapter backStoreBaseAdapter, CheckBox cbBackstockSelectall) {
        // A title row's PK_NO is copied from the first item of its group, so one key per selected
        // group is submitted.
        RESTApiImpl.backToTruckFour(userName, userId, getPkNos(mList), PBUtil.getPD(context)).subscribe(result -> {
            if (result.getCode() == 200) {
                T.showShort("退货回车成功");
                // getDadalist updates the adapter itself. Setting the returned list again here
                // passes whatever the static field held at that moment.
                dataList = getDadalist(reloadName, reloadId, context, backStoreBaseAdapter, cbBackstockSelectall);
                backStoreBaseAdapter.setData(dataList);
            } else {
                T.showShort("退货回车失败");
            }

        }, throwable -> {
            T.showErrorNet();
        });

        return dataList;
    }

    /**
     * Joins the PK_NO of each title row whose selected flag is set, separated by commas, with the
     * trailing comma cut off. Example: selected titles with keys 7 and 9 give "7,9", and no
     * selection gives an empty string.
     */
    private static String getPkNos(List<BackStockBean> mSelectList) {
        StringBuffer pkNos = new StringBuffer();
        for (int i = 0; i < mSelectList.size(); i++) {
            if (mSelectList.get(i).getType().equals("0") && mSelectList.get(i).isSelected()) {
                pkNos.append(mSelectList.get(i).getPK_NO() + ",");
            }
        }
        if (pkNos.length() == 0) {
            return "";
        }
        return pkNos.toString().substring(0, pkNos.toString().length() - 1);
    }
}
