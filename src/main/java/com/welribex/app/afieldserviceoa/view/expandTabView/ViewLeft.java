/*
 * Builds two lists side by side in code: a narrow group list on the left and a wider item list on
 * the right. A tap on the left refills the right list from either the fixed distance options or
 * the area list, and mShowNearby records which one it shows. A tap on the right reads the object
 * at the same position in the matching backing list and passes its name and value to the listener.
 * The view opens on the area list.
 */
package com.welribex.app.afieldserviceoa.view.expandTabView;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.welribex.app.afieldserviceoa.bean.AreaInfo;
import com.welribex.app.afieldserviceoa.bean.ShopRangeInfo;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;

import java.util.ArrayList;
import java.util.List;

/**
 * Location filter in two columns. The left column picks the kind: nearby (a distance around the
 * user) or area. The right column lists the distances, reported with onNearbyClick and the range
 * in metres ("" for no limit), or "all areas" (id -9999) and the user's areas, reported with
 * onClick and the area id. Without a given area list the areas saved by the area sync are used.
 */
public class ViewLeft extends LinearLayout {

    private static final String GROUP_NEARBY = "附近";
    private static final String GROUP_AREA = "区域";
    private static final String ALL_AREA = "全部区域";
    /**
     * Marks the entry placed first in the area list, so listeners can tell "all areas" apart from
     * a real area id.
     */
    private static final int ALL_AREA_ID = -9999;

    private final List<ShopRangeInfo> mRanges = new ArrayList<>();
    private final List<AreaInfo> mAreas = new ArrayList<>();
    /**
     * Backs the right-hand adapter; showGroup refills this same list in place, so the adapter sees
     * the new items without being replaced.
     */
    private final List<String> mRightItems = new ArrayList<>();
    private final ArrayAdapter<String> mRightAdapter;
    /**
     * Decides which backing list a right-hand tap is read from; it must always match what
     * showGroup last put into mRightItems.
     */
    private boolean mShowNearby = true;
    private OnItemSeclectListener mOnSelectListener;

    public ViewLeft(Context context, List<AreaInfo> areas) {
        super(context);
        setOrientation(HORIZONTAL);
        // The order here is the display order, and the click handler relies on it: position 2
        // reads mRanges.get(2), the 3KM entry with range "3000".
        addRange("不限", "");
        addRange("1KM", "1000");
        addRange("3KM", "3000");
        addRange("5KM", "5000");
        addRange("10KM", "10000");

        AreaInfo all = new AreaInfo();
        all.areaId = ALL_AREA_ID;
        all.areaName = ALL_AREA;
        mAreas.add(all);
        // A null list means none was given; an empty list is kept as it is, which leaves only the
        // all-areas entry.
        if (areas == null) {
            areas = loadSavedAreas(context);
        }
        mAreas.addAll(areas);

        List<String> groups = new ArrayList<>();
        groups.add(GROUP_NEARBY);
        groups.add(GROUP_AREA);
        ListView groupList = new ListView(context);
        groupList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, groups));
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showGroup(position == 0);
            }
        });
        // Weights 1 and 2 give the group list a third of the width and the item list the other two
        // thirds.
        addView(groupList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ListView itemList = new ListView(context);
        mRightAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mRightItems);
        itemList.setAdapter(mRightAdapter);
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSelectListener == null) {
                    return;
                }
                if (mShowNearby) {
                    ShopRangeInfo range = mRanges.get(position);
                    mOnSelectListener.onNearbyClick(range.rangeName, range.range, true);
                } else {
                    AreaInfo area = mAreas.get(position);
                    mOnSelectListener.onClick(area.areaName, area.areaId, true);
                }
            }
        });
        addView(itemList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        // Runs last because it fills mRightAdapter, which is only assigned above; it also
        // overrides the field's initial true, so the view starts on areas.
        showGroup(false);
    }

    private void addRange(String name, String range) {
        ShopRangeInfo info = new ShopRangeInfo();
        info.rangeName = name;
        info.range = range;
        mRanges.add(info);
    }

    /**
     * Reads every saved AreaInfo row; a database error is printed and, like a null result, becomes
     * an empty list, so the constructor can add the result without a check.
     */
    private static List<AreaInfo> loadSavedAreas(Context context) {
        List<AreaInfo> saved = null;
        try {
            saved = DbQpwa.instance().db(context).findAll(Selector.from(AreaInfo.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return saved == null ? new ArrayList<AreaInfo>() : saved;
    }

    private void showGroup(boolean nearby) {
        mShowNearby = nearby;
        mRightItems.clear();
        if (nearby) {
            for (ShopRangeInfo range : mRanges) {
                mRightItems.add(range.rangeName);
            }
        } else {
            for (AreaInfo area : mAreas) {
                mRightItems.add(area.areaName);
            }
        }
        mRightAdapter.notifyDataSetChanged();
    }

    public void setOnItemSeclectListener(OnItemSeclectListener listener) {
        mOnSelectListener = listener;
    }

    public interface OnItemSeclectListener {
        /**
         * An area was picked; areaId -9999 means all areas.
         */
        void onClick(String value, int areaId, boolean isShowBtn);

        /**
         * A distance was picked; areaId carries the range in metres, "" for no limit.
         */
        void onNearbyClick(String value, String areaId, boolean isShowBtn);
    }
}
