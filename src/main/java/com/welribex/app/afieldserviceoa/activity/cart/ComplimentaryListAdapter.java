/*
 * Feeds an ExpandableListView with vendors as groups and each vendor's gifts as children. setData
 * copies the given list into mData, and group rows show the vendor name. Child rows show a gift's
 * image, name, stock count, unit and model, and first label. Rows are reused through view holders
 * stored in their tags. Gift rows are not selectable and IDs are not stable, so the list tells
 * rows apart only by position.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.GiftInfo;
import com.welribex.app.afieldserviceoa.bean.mall.GiftVendorInfo;

import java.util.ArrayList;

public class ComplimentaryListAdapter extends BaseExpandableListAdapter {

    /**
     * Taken from the list's parent on the first group row; child rows inflate their layout and
     * load images with it.
     */
    private Context mContext;
    private ExpandableListView mExpandableListView;
    private ArrayList<GiftVendorInfo> mData = new ArrayList<>();

    /**
     * Null or empty input is ignored, so the previous contents stay. Otherwise the elements are
     * copied into mData, and later changes to the caller's list do not show.
     */
    public void setData(ArrayList<GiftVendorInfo> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A vendor whose gift list is null has no children.
        return mData == null || mData.get(groupPosition).getGiftInfos() == null ? 0 : mData.get(groupPosition).getGiftInfos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // getChildView uses mContext, so a group row must be drawn before any child row.
        if (mExpandableListView == null) {
            mExpandableListView = (ExpandableListView) parent;
            mContext = parent.getContext();
        }
        ViewHolderVendor viewHolder;
        // A recycled row carries its holder in the tag, so views are looked up only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_commodity_cart_vendor, parent, false);
            viewHolder = new ViewHolderVendor(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderVendor) convertView.getTag();
        }
        viewHolder.name.setText(mData.get(groupPosition).getName());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GiftInfo info = mData.get(groupPosition).getGiftInfos().get(childPosition);
        ViewHolderGoods viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_complimentary_goods, parent, false);
            viewHolder = new ViewHolderGoods(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderGoods) convertView.getTag();
        }
        viewHolder.name.setText(info.name);

        // Glide shows ic_default_place until the image at info.url has loaded into this row.
        Glide.with(mContext).load(info.url).placeholder(R.drawable.ic_default_place).into(viewHolder.image);

        viewHolder.count.setText(mContext.getString(R.string.buy_commodity_count, info.stkQty));


        // A null or empty unit or model becomes an empty string, so the formatted text never shows
        // "null".
        String uom = TextUtils.isEmpty(info.uom)?"":info.uom;
        String model = TextUtils.isEmpty(info.model)?"":info.model;

        viewHolder.goodsNumModel.setText(mContext.getString(R.string.goods_uom,uom,model));

        // Only the first label is shown. A gift without labels shows none.
        boolean hasLabel = info.giftLabelList != null && !info.giftLabelList.isEmpty();
        viewHolder.type.setText(hasLabel ? info.giftLabelList.get(0).getLabel() : "");
        return convertView;
    }

    /**
     * Returning false keeps gift rows from being selected or clicked.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    static class ViewHolderVendor {
        @Bind(R.id.name) TextView name;

        ViewHolderVendor(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderGoods {
        @Bind(R.id.item) LinearLayout item;
        @Bind(R.id.goods_image) ImageView image;
        @Bind(R.id.name) TextView name;
        @Bind(R.id.goods_num_model) TextView goodsNumModel;
        @Bind(R.id.divide) View divide;
        @Bind(R.id.count) TextView count;
        @Bind(R.id.type) TextView type;

        ViewHolderGoods(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getChildTypeCount() {
        return 12;
    }
}
