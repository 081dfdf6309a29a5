/*
 * Drives an ExpandableListView cart for car sales. Each group is a CarSellGoodsInfo shown with its
 * name and image, and its children are that product's units from uList, each showing price,
 * quantity and, for some, stock. The adapter only draws rows. Every user action (expanding a
 * group, raising, lowering or typing a quantity, editing a price) goes to the OnChangeListener
 * with the row's views and positions. setChildItem replaces a unit in place without notifying.
 * While drawing a group, the adapter also expands it through the stored list view if any unit has
 * a positive quantity.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.CarSellGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.mall.UnitInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车销购物车数据适配器
 */

public class CarSellCarListAdapter extends BaseExpandableListAdapter {
    /**
     * Groups in display order. A group's index also serves as its id.
     */
    private List<CarSellGoodsInfo> list;
    private Context mContext;
    private BitmapUtils mBitmapUtils;
    /**
     * Must be set with setOnChangeListener before any row button is clicked, since every click
     * handler calls it directly.
     */
    private OnChangeListener onChangeListener;
    /**
     * The list view this adapter feeds, kept so getGroupView can expand groups that already hold
     * quantities.
     */
    private ExpandableListView epdLtGoodsList;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public CarSellCarListAdapter(Context context, ExpandableListView epdLtGoodsList) {
        this.mContext = context;
        mBitmapUtils = new BitmapUtils(context);
        list = new ArrayList<>();
        this.epdLtGoodsList = epdLtGoodsList;
    }

    public List<CarSellGoodsInfo> getList() {
        return list;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addList(List<CarSellGoodsInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Swaps one unit in place but does not call notifyDataSetChanged, so the caller must refresh.
     * Out-of-range positions throw, as List.get and List.set do.
     */
    public void setChildItem(UnitInfo bean, int groupPosition, int childPosition) {
        CarSellGoodsInfo carSellGoodsInfo = list.get(groupPosition);
        carSellGoodsInfo.uList.set(childPosition, bean);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).uList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).uList.get(childPosition);
    }

    /**
     * Ids are plain positions and change whenever the list changes, which is why hasStableIds
     * returns false.
     */
    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Holder pattern: views are looked up once per inflated row and kept in its tag, so
        // recycled rows skip findViewById.
        GroupHolder g_holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_carsell_car_top, null);
            g_holder = new GroupHolder();
            g_holder.iv = (ImageView) convertView.findViewById(R.id.imgView);
            g_holder.tvName = (TextView) convertView.findViewById(R.id.tv_goodsName);
            g_holder.imgBtn = (ImageButton) convertView.findViewById(R.id.imgBtn);
            convertView.setTag(g_holder);
        } else {
            g_holder = (GroupHolder) convertView.getTag();
        }

        CarSellGoodsInfo bean = list.get(groupPosition);
        g_holder.tvName.setText(bean.stkName);
        // Defaults are set again on every call; the loading and failed states both use the same
        // placeholder.
        mBitmapUtils.configDefaultLoadingImage(R.mipmap.item_loading_img);
        mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
        mBitmapUtils.display(g_holder.iv, bean.imgUrl);

        // The expand button shows only while the group is collapsed.
        if (isExpanded) {
            g_holder.imgBtn.setVisibility(View.GONE);
        } else {
            g_holder.imgBtn.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind so it captures this groupPosition, not the one from
        // the view's earlier use.
        g_holder.imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeListener.expandGroup(groupPosition);
            }
        });

        //默认加载有数量商品
        List<UnitInfo> uList = list.get(groupPosition).uList;
        // Expands the group if any unit has num above 0 and the group is still collapsed. The
        // expanded check stops the next redraw from expanding it again. As a result, a group
        // holding any quantity is expanded again whenever it is drawn collapsed.
        for (UnitInfo info : uList) {
            if (info.num > 0 && !epdLtGoodsList.isGroupExpanded(groupPosition)) {
                epdLtGoodsList.expandGroup(groupPosition);
                g_holder.imgBtn.setVisibility(View.GONE);
                break;
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder c_holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_carsell_car_bot, null);
            c_holder = new ChildHolder();
            c_holder.tvModle = (TextView) convertView.findViewById(R.id.tv_goodsModle);
            c_holder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_goods_num);
            c_holder.edtTxtPrice = (TextView) convertView.findViewById(R.id.edtTxt_goodsPrice);
            c_holder.edtTxtNum = (TextView) convertView.findViewById(R.id.tv_goodsNum);
            c_holder.imgBtnAdd = (ImageButton) convertView.findViewById(R.id.imgBtn_add);
            c_holder.imgBtnSub = (ImageButton) convertView.findViewById(R.id.imgBtn_sub);
            convertView.setTag(c_holder);
        } else {
            c_holder = (ChildHolder) convertView.getTag();
        }

        // A final reference so the click listeners below can pass this row's views.
        CarSellCarListAdapter.ChildHolder finalHolder = c_holder;
        UnitInfo bean = (UnitInfo) getChild(groupPosition, childPosition);
        // Empty model gives an empty label. Otherwise the model is followed by the unit in
        // brackets when uom is set: model "X" with uom "box" shows "X(box)".
        c_holder.tvModle.setText(TextUtils.isEmpty(bean.modle) ? "" : ("" +
                bean.modle + (TextUtils.isEmpty(bean.uom) ? "" : "(" + bean.uom + ")")));
        // Two decimals, so a price of 3.5 shows as "3.50".
        c_holder.edtTxtPrice.setText(String.format("%1$.2f", bean.price));
        c_holder.edtTxtNum.setText(bean.num + "");
        // Stock is shown only for units whose source is "S". With the literal first, a null source
        // simply hides it.
        if ("S".equals(bean.source)) {
            c_holder.tvGoodsNum.setVisibility(View.VISIBLE);
            c_holder.tvGoodsNum.setText("库存：" + bean.stkQty);
        } else {
            c_holder.tvGoodsNum.setVisibility(View.GONE);
        }

        // At quantity 0 or below, the number and the minus button are hidden so only the add
        // button is left. The else branch brings them back for recycled rows.
        if (bean.num < 1) {
            c_holder.edtTxtNum.setVisibility(View.GONE);
            c_holder.imgBtnSub.setVisibility(View.GONE);
        } else {
            c_holder.edtTxtNum.setVisibility(View.VISIBLE);
            c_holder.imgBtnSub.setVisibility(View.VISIBLE);
        }

        // Each handler passes the live number view and minus button, so the listener can update
        // this row directly without a full redraw.
        c_holder.imgBtnSub.setOnClickListener(new View.OnClickListener() {//减少数量
            @Override
            public void onClick(View v) {
                onChangeListener.subNum(finalHolder.edtTxtNum, finalHolder.imgBtnSub, groupPosition, childPosition);
            }
        });

        c_holder.imgBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//添加数量
                onChangeListener.addNum(finalHolder.edtTxtNum, finalHolder.imgBtnSub, groupPosition, childPosition);
            }
        });

        c_holder.edtTxtNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//手动填写数量
                onChangeListener.changeNum(finalHolder.edtTxtNum, finalHolder.imgBtnSub, groupPosition, childPosition);
            }
        });

        c_holder.edtTxtPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//修改价格
                onChangeListener.changePrice(finalHolder.edtTxtPrice, groupPosition, childPosition);
            }
        });
        return convertView;
    }

    /**
     * Children are not selectable; all interaction goes through the row's buttons and text views.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public class GroupHolder {
        public ImageView iv;
        public TextView tvName;
        public ImageButton imgBtn;
    }

    /**
     * Price and quantity are plain TextViews; changing them goes through the listener's
     * changePrice and changeNum on click.
     */
    public class ChildHolder {
        public TextView tvModle;
        public TextView tvGoodsNum;
        public TextView edtTxtPrice;
        public TextView edtTxtNum;
        public ImageButton imgBtnAdd;
        public ImageButton imgBtnSub;
    }

    /**
     * Positions index list and each group's uList in the same way setChildItem does, so a callback
     * can write its result back through it.
     */
    public interface OnChangeListener {
        void expandGroup(int groupPosition);
        void subNum(TextView tv, ImageButton imgBtn, int groupPosition, int childPosition);
        void addNum(TextView tv, ImageButton imgBtn, int groupPosition, int childPosition);
        void changeNum(TextView tv, ImageButton imgBtn, int groupPosition, int childPosition);
        void changePrice(TextView tv, int groupPosition, int childPosition);
    }
}
