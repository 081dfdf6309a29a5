/*
 * Lists shop and customer visit records in a RecyclerView, grouping entries under a date header.
 * Items arrive through setList, addList or addItem, which all append to one internal list and
 * redraw everything. onBindViewHolder reads the item at a position and, to decide on the header,
 * also compares it with the item just before it. Because of that, only neighbouring entries with
 * equal dates share a header.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.ShopVisitInfo;

import java.util.ArrayList;

public class RecordVisitingFragmentAdapter extends RecyclerView.Adapter<RecordVisitingFragmentAdapter.ViewHolder> {

    private BitmapUtils bitmapUtils;
    /**
     * Status codes matched against statusFlg: VISITTING selects the in-progress label and FINISH
     * selects the completed label.
     */
    private static final String VISITTING = "A";
    private static final String FINISH = "P";

    private ArrayList<ShopVisitInfo> list = new ArrayList<>();
    public RecordVisitingFragmentAdapter(Context context) {
        bitmapUtils = new BitmapUtils(context);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, the same as addList, so call clear first to load a fresh set.
     */
    public void setList(ArrayList<ShopVisitInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(ArrayList<ShopVisitInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(ShopVisitInfo item) {
        list.add(item);
        notifyDataSetChanged();
    }

    /**
     * Negative positions are ignored; an index at or past the end is left to ArrayList.set, which
     * throws.
     */
    public void resetItem(ShopVisitInfo item, int pos) {
        if (pos < 0) {
            return;
        }
        list.set(pos, item);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position, int p2) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_recordvisitingfragment, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShopVisitInfo shopVisitInfo = list.get(position);
        // A non-empty custUserNo picks the shop label, otherwise the customer label is used; both
        // labels show custName.
        if(!TextUtils.isEmpty(shopVisitInfo.custUserNo)) {
            holder.shopName.setText("拜访店铺："+ shopVisitInfo.custName);
        }else {
            holder.shopName.setText("拜访客户："+ shopVisitInfo.custName);
        }

        holder.shopRemark.setText("详细内容："+shopVisitInfo.description);
        holder.visitTheme.setText("拜访主题："+ shopVisitInfo.title);
        if(VISITTING.equals(shopVisitInfo.statusFlg) ) {
            holder.visitState.setText("拜访中");
        }else if(FINISH.equals(shopVisitInfo.statusFlg) ) {
            holder.visitState.setText("已完成");
        }
        // A null or empty visitDate is normalized to an empty string and written back into the
        // item itself, so later neighbour comparisons see "" rather than null.
        if(TextUtils.isEmpty(shopVisitInfo.visitDate)) {
            shopVisitInfo.visitDate = "";
        }
        holder.dateVisiting.setText(shopVisitInfo.visitDate);
        // The date header appears only when this date differs from the previous item's date. For
        // example, with dates d1, d1, d2 at positions 0 to 2, headers show at 0 and 2 and are
        // hidden at 1. Position 0 always shows the header, and every branch sets visibility
        // explicitly because holders are recycled.
        if(position > 0) {
            if(shopVisitInfo.visitDate != null && shopVisitInfo.visitDate.equals(list.get(position-1).visitDate) ) {
                holder.dateLayout.setVisibility(View.GONE);
            }
            else {
                holder.dateLayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            holder.dateLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.date_visiting)
        public TextView dateVisiting;
        @ViewInject(R.id.shop_name)
        public TextView shopName;
        @ViewInject(R.id.visit_state)
        public TextView visitState;
        @ViewInject(R.id.shop_theme)
        public TextView visitTheme;
        @ViewInject(R.id.shop_remark)
        public TextView shopRemark;
        @ViewInject(R.id.date_layout)
        public LinearLayout dateLayout;

        public ViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }}

    public ArrayList<ShopVisitInfo> getItemList() {
        return list;
    }

    public ShopVisitInfo getItem(int pos) {
        return list.get(pos);
    }
}
