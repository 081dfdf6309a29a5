/*
 * Shows promotions as an expandable list: each group row gives a promotion's masCode and its
 * getAllPrice after a ￥ sign. The group's children are the gifts in its freeList, each with a name
 * and a quantity. Counts come from the list and from each freeList, and a null freeList counts as
 * no children. Both row kinds reuse convertView when the list passes one and inflate their layout
 * otherwise.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.Giveaway;
import com.welribex.app.afieldserviceoa.bean.mall.PromotionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Promotions of a goods for the promotion dialog: a group a promotion (its code and kit price),
 * its gifts (freeList) as children.
 */
public class PromotionExpandAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Group positions index this list directly.
     */
    private List<PromotionInfo> list = new ArrayList<>();

    public PromotionExpandAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Giveaway> gifts = list.get(groupPosition).freeList;
        // A null freeList counts as zero children, so the group shows no gift rows.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public PromotionInfo getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Giveaway getChild(int groupPosition, int childPosition) {
        // Relies on childPosition being below getChildrenCount, which is zero for a null freeList.
        return list.get(groupPosition).freeList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which is why hasStableIds returns false: once the list changes, an id
        // no longer names the same promotion.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled group row is reused as it is; both of its texts are overwritten below, so
            // nothing from the previous promotion remains.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_promotion_group, parent, false);
        }
        // The price text is ￥ followed by whatever getAllPrice turns into when joined to a string.
        PromotionInfo info = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.item_promotion_name)).setText(info.masCode);
        ((TextView) convertView.findViewById(R.id.item_promotion_price)).setText("￥" + info.getAllPrice());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_promotion_child, parent, false);
        }
        // Example: a gift with stkQty 3 shows its stkName and "x3".
        Giveaway gift = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.item_promotion_gift_name)).setText(gift.stkName);
        ((TextView) convertView.findViewById(R.id.item_promotion_gift_qty)).setText("x" + gift.stkQty);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Gift rows can be selected, so a child click listener on the list receives them.
        return true;
    }
}
