/*
 * Backs an expandable list of return bills grouped by vendor. Each group is a ReturnBillListInfo,
 * and its children are the ReturnGoodsInfo entries in its list field. The fragmentPos given at
 * construction picks the mode: 0 shows a vendor check box plus delete and edit actions on each
 * item, and any other value hides these. Values other than 0 and 2 show a print tag on each item,
 * whose image reflects the print record held in the local database. User actions reach the host
 * through the Listener, and check state is written back into the bean fields isSelected and
 * isChecked.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.ReturnBillListInfo;
import com.welribex.app.afieldserviceoa.bean.ReturnGoodsInfo;
import com.welribex.app.afieldserviceoa.core.print.PrinterFactory;
import com.welribex.app.afieldserviceoa.utils.DbOrderPrintUtils;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;

import java.util.ArrayList;
import java.util.List;

public class ReturnBillListAdapter extends BaseExpandableListAdapter {
    /**
     * Used to inflate rows, and cast to Activity when a print tag is tapped, so print mode needs
     * an Activity context.
     */
    private Context context;
    /**
     * addList replaces this with the caller's own list object, so the adapter and caller share it;
     * clear and removeItem change it in place.
     */
    private List<ReturnBillListInfo> list;
    private Listener listener;

    public interface Listener {
        void onChecked(int groupPosition, int childPosition, boolean isChecked);

        void onCheckedGroup(int groupPosition, boolean isChecked);

        void onDelClick(int groupPosition, int childPosition, ReturnGoodsInfo info);

        void onEdtClick(ReturnGoodsInfo info);
    }

    /**
     * Created on the first print tap and reused for every later tap.
     */
    PrinterFactory mPrinterFactory;
    /**
     * Each flag is true only while the adapter itself calls setChecked, so the matching change
     * listener can tell that call from a user tap and ignore it.
     */
    private boolean isCheckVendor = false, isCheckGoods = false;
    private BitmapUtils mBitmapUtils;
    /**
     * Queried on each bind in print mode to choose the printed or unprinted tag image.
     */
    DbUtils mDbUils;
    private int fragmentPos;

    public ReturnBillListAdapter(Context context, int fragmentPos) {
        this.context = context;
        list = new ArrayList<>();
        mBitmapUtils = new BitmapUtils(context);
        this.fragmentPos = fragmentPos;

        mDbUils = DbQpwa.instance().db(context);
    }

    /**
     * Empties the list in place but does not notify, so the view keeps showing old rows until
     * something triggers a refresh.
     */
    public void clear() {
        list.clear();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Adopts the passed list itself rather than copying it, then refreshes.
     */
    public void addList(List<ReturnBillListInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<ReturnBillListInfo> getList() {
        return list;
    }

    /**
     * Checks only the group-level isSelected flags; a child marked through isChecked alone does
     * not count, and an empty list gives false.
     */
    public boolean hasCheckedInfo() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the group's own child list, so changes made to it affect what the adapter shows.
     */
    public List<ReturnGoodsInfo> getChildList(int groupPosition) {
        return list.get(groupPosition).list;
    }

    /**
     * Drops the group once its last child is removed, so no group is left with zero children,
     * which getGroupView relies on when it reads child 0. For example, removing the only item of
     * group 1 in a three-group list leaves two groups, and the old group 2 moves to position 1.
     */
    public void removeItem(int groupPosition, int childPosition) {
        ReturnBillListInfo info = list.get(groupPosition);
        info.list.remove(childPosition);
        if (info.list.size() == 0) {
            list.remove(groupPosition);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).list.size();
    }

    @Override
    public ReturnBillListInfo getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).list.get(childPosition);
    }

    /**
     * Ids are plain positions, unique only within their level, which matches hasStableIds
     * returning false.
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

    /**
     * Inflates item_return_wait_group and stores a ViewHolderGroup in its tag only when no
     * recycled view is given; otherwise it reuses the holder from the tag.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        ViewHolderGroup holder = null;
        View view = null;
        final ReturnBillListInfo info = list.get(groupPosition);
        if (convertView == null) {
            holder = new ViewHolderGroup();
            view = View.inflate(context, R.layout.item_return_wait_group, null);
            holder.chkVendor = (CheckBox) view.findViewById(R.id.chkVendor);
            holder.tvVendorName = (TextView) view.findViewById(R.id.tv_vendor_name);
            holder.tvVendorPrice = (TextView) view.findViewById(R.id.tv_vendor_price);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolderGroup) view.getTag();
        }
        holder.tvVendorName.setText(info.venderName);
        // Shows getAllPrice() of the group's first child with two decimals, e.g. 12.5 shows as
        // ￥12.50.
        holder.tvVendorPrice.setText(String.format("￥%1$.2f", info.list.get(0).getAllPrice()));

        if (fragmentPos == 0) {
            holder.chkVendor.setVisibility(View.VISIBLE);
            // A recycled check box still holds the listener from its previous bind, which captured
            // another group's bean. Raising the flag makes that listener return early, so
            // setChecked neither overwrites that bean nor calls onCheckedGroup.
            isCheckVendor = true;
            holder.chkVendor.setChecked(info.isSelected);
            isCheckVendor = false;
        } else if (fragmentPos == 2) {
            holder.chkVendor.setVisibility(View.GONE);
        } else {
            holder.chkVendor.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind so it captures this group's info and position.
        holder.chkVendor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isCheckVendor) {
                    return;
                }
                info.isSelected = isChecked;
                if (listener != null) {
                    listener.onCheckedGroup(groupPosition, isChecked);
                }
            }
        });

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        ViewHolderChild holder = null;
        View view;
        if (convertView == null) {
            holder = new ViewHolderChild();
            view = View.inflate(context, R.layout.item_return_wait_child, null);
            holder.chkGoods = (CheckBox) view.findViewById(R.id.chk_goods);
            holder.imgView = (ImageView) view.findViewById(R.id.imgView);
            holder.tvdel = (TextView) view.findViewById(R.id.tv_del);
            holder.tvEdt = (TextView) view.findViewById(R.id.tv_edt);
            holder.tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            holder.tvGoodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
            holder.tvReturnCause = (TextView) view.findViewById(R.id.tv_return_cause);
            holder.tvReturnModel = (TextView) view.findViewById(R.id.tv_return_modle);
            holder.ivPrintTag = (ImageView) view.findViewById(R.id.iv_item_returnorder_print);
            holder.tvNameExtends = (TextView) view.findViewById(R.id.tv_return_extendsname);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolderChild) view.getTag();
        }
        final ReturnGoodsInfo info = list.get(groupPosition).list.get(childPosition);
        // The placeholder is set for both loading and failed loads before each display call.
        mBitmapUtils.configDefaultLoadingImage(R.mipmap.item_loading_img);
        mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
        mBitmapUtils.display(holder.imgView, info.imgUrl);
        holder.tvGoodsName.setText(info.name);

        // Builds the tag line from the bracketed nameExtend, followed by the [不可退货] tag only when
        // resalAbleFlg equals "N". For example, nameExtend "500ml" with flag "N" gives
        // "[500ml][不可退货]", while an empty nameExtend with flag "Y" gives "" and the view is
        // hidden.
        String nameExtend = TextUtils.isEmpty(info.nameExtend) ? "" : "[" + info.nameExtend + "]";
        String resalAbleFlg = TextUtils.isEmpty(info.resalAbleFlg) ? "" : info.resalAbleFlg.equals("N") ? "[不可退货]" : "";
        String nameExtends = new StringBuffer().append(nameExtend).append(resalAbleFlg).toString();
        if (!TextUtils.isEmpty(nameExtends)) {
            holder.tvNameExtends.setVisibility(View.VISIBLE);
            holder.tvNameExtends.setText(nameExtends);
        } else {
            holder.tvNameExtends.setVisibility(View.GONE);
        }

        holder.tvGoodsPrice.setText(String.format("￥%1$.2f", info.getAllPrice()));
        String baseName = info.reason;
        // A reason longer than five characters is cut to its first five plus "...", so a
        // seven-character reason shows five characters and "..."; null or short reasons pass
        // through unchanged.
        if (!TextUtils.isEmpty(baseName) && baseName.length() > 5) {
            baseName = baseName.substring(0, 5) + "...";
        }
        holder.tvReturnCause.setText(baseName);
        holder.tvReturnModel.setText(info.allNum + info.allUom + "+" + info.num + info.uom);

        if (fragmentPos == 0) {
            holder.chkGoods.setVisibility(View.GONE);
            holder.tvdel.setVisibility(View.VISIBLE);
            holder.tvEdt.setVisibility(View.VISIBLE);
            // The goods check box is hidden in this mode, but its state is still set from
            // info.isChecked, with the flag raised so the listener from a previous bind stays
            // silent.
            isCheckGoods = true;
            holder.ivPrintTag.setVisibility(View.GONE);
            holder.chkGoods.setChecked(info.isChecked);
            isCheckGoods = false;
        } else if (fragmentPos == 2) {
            holder.chkGoods.setVisibility(View.GONE);
            holder.tvdel.setVisibility(View.GONE);
            holder.tvEdt.setVisibility(View.GONE);
            holder.ivPrintTag.setVisibility(View.GONE);
        } else {
            holder.chkGoods.setVisibility(View.GONE);
            holder.tvdel.setVisibility(View.GONE);
            holder.tvEdt.setVisibility(View.GONE);
            holder.ivPrintTag.setVisibility(View.VISIBLE);
            // The printed or unprinted image is chosen by looking up this item's masNo in the
            // database on every bind.
            if (DbOrderPrintUtils.isPrintOrder(info.masNo, mDbUils)) {
                holder.ivPrintTag.setImageResource(R.mipmap.printed);
            } else {
                holder.ivPrintTag.setImageResource(R.mipmap.unprinted);
            }
        }
        holder.chkGoods.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isCheckGoods) {
                return;
            }
            info.isChecked = isChecked;
            if (listener != null) {
                listener.onChecked(groupPosition, childPosition, isChecked);
            }
        });
        final ViewHolderChild finalHolder = holder;
        // A tap prints only this one item and passes the tag view to the printer factory.
        holder.ivPrintTag.setOnClickListener(v -> {
            if (mPrinterFactory == null) {
                mPrinterFactory = new PrinterFactory((Activity) context);
            }
            List<ReturnGoodsInfo> returnGoodsList = new ArrayList<>();
            returnGoodsList.add(info);
            mPrinterFactory.printerOrderReturnBill(returnGoodsList, finalHolder.ivPrintTag);

        });
        // Delete and edit call the listener directly, so setListener must have been called before
        // these views are tapped; they are visible only in mode 0.
        holder.tvdel.setOnClickListener(v -> {
            listener.onDelClick(groupPosition, childPosition, info);
        });
        holder.tvEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEdtClick(info);
            }
        });

        return view;
    }

    /**
     * Rows report as not selectable, so interaction goes through the inner views and check boxes
     * rather than child clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the child row's views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolderChild {

        TextView tvGoodsName;

        TextView tvGoodsPrice;

        ImageView imgView;

        TextView tvdel;

        TextView tvEdt;

        TextView tvReturnCause;

        CheckBox chkGoods;

        TextView tvReturnModel;

        ImageView ivPrintTag;

        TextView tvNameExtends;
    }

    /**
     * Cached views of a vendor group row.
     */
    public class ViewHolderGroup {

        CheckBox chkVendor;
        TextView tvVendorName;
        TextView tvVendorPrice;
    }

}
