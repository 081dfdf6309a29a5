/*
 * Shows a list of coupons in a RecyclerView, one item_user_couponlist row each, and reports taps
 * on a row to a registered listener. The adapter owns an ArrayList that clear, addList, addItem
 * and resetItem change, each followed by a full notifyDataSetChanged. Each bound row carries its
 * CouponsInfo as the view tag. The adapter is installed as the click listener on every row and
 * hands that tag to the item click listener.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.CouponsInfo;
import com.welribex.qpwalib.utils.StringUtils;

import java.util.ArrayList;

public class OrderCouponsAdapter extends RecyclerView.Adapter<OrderCouponsAdapter.ViewHolder> implements View.OnClickListener{
    private Context mContext;
    private ArrayList<CouponsInfo> list = new ArrayList<>();
    private OnRecyclerViewItemClickListener itemClickListener;
    /**
     * Setting isGird only triggers a full rebind; nothing in this class's binding reads it.
     */
    private boolean isGird = false;
    /**
     * 设置单击事件
     */
    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface OnRecyclerViewItemClickListener<T> {
        void onItemClick(View view, T data);
    }
    public OrderCouponsAdapter(Context context) {
        mContext = context;
    }

    /**
     * 清空数据并更新界面
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 在数据末尾添加数据并更新界面
     */
    public void addList(ArrayList<CouponsInfo> list) {
        // The items are appended to the adapter's own list, so later changes to the caller's list
        // do not show here.
        this.list.addAll(list);
        notifyDataSetChanged();
    }



    /**
     * 在数据末尾添加数据并更新界面
     */
    public void addItem(CouponsInfo item) {
        this.list.add(item);
        notifyDataSetChanged();
    }

    /**
     * 替换某个数据
     */
    public void resetItem(CouponsInfo item, int position) {
        // Negative positions are ignored. A position at or past the list size still reaches
        // ArrayList.set, which throws IndexOutOfBoundsException.
        if(position <0) return;
        this.list.set(position,item);
        notifyDataSetChanged();
    }



    public void setIsGird(boolean isGird) {
        this.isGird = isGird;
        notifyDataSetChanged();
    }

    public boolean getIsGird() {
        return isGird;
    }

    @Override
    public OrderCouponsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i, int type) {
        ViewGroup localView = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.item_user_couponlist, parent, false);
        OrderCouponsAdapter.ViewHolder holder = new OrderCouponsAdapter.ViewHolder(localView);
        // There is one listener per holder, the adapter itself. Which coupon was tapped comes from
        // the tag set at bind time, so recycled rows need no new listener.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CouponsInfo couponsInfo = list.get(position);
        // The tag must be set on every bind, because onClick passes it to the listener as the data
        // argument.
        holder.itemView.setTag(couponsInfo);
        holder.tvCouponlistType.setText(StringUtils.NotNULLString(couponsInfo.name,""));
        holder.tvCouponlistUsetime.setText("使用时间: "+String.format("%s-%s",StringUtils.NotNULLString(couponsInfo.dateFrom,""),StringUtils.NotNULLString(couponsInfo.dateTo,""))
        );
        holder.tvCouponlistUsearea.setText("使用范围: "+StringUtils.NotNULLString(couponsInfo.cp_prop_var,""));
        // An empty or null minimum is shown as 0. Otherwise the string is parsed, so "100" shows
        // as 100.00 in the condition text, and a non-numeric value throws NumberFormatException.
        holder.tvCouponlistUsercondition.setText("使用条件: "+String.format("订单满 %1$.2f 元可用",Double.parseDouble(TextUtils.isEmpty(couponsInfo.minAmtNeed) ? "0" : couponsInfo.minAmtNeed)));
        // The coupon value is always shown with two decimals, so 5 appears as 5.00.
        holder.tvCouponPrice.setText(String.format("%1$.2f",couponsInfo.value));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public CouponsInfo getItem(int position) {
        return list.get(position);
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it are not followed by
     * notifyDataSetChanged unless the caller does so.
     */
    public ArrayList<CouponsInfo> getItemList() {
        return list;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, taps are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }


    /**
     * itemView holds the same row view passed to the constructor, and ButterKnife.bind fills the
     * annotated text views from that view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        @Bind(R.id.tv_couponlist_type)
        TextView tvCouponlistType;
        @Bind(R.id.tv_couponlist_usetime) TextView tvCouponlistUsetime;
        @Bind(R.id.tv_couponlist_usearea) TextView tvCouponlistUsearea;
        @Bind(R.id.tv_couponlist_usercondition) TextView tvCouponlistUsercondition;
        @Bind(R.id.tv_coupon_price) TextView tvCouponPrice;


        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            itemView = convertView;
        }
    }
}
