/*
 * Renders coupon cards from a list given at construction and kept by reference. Each card shows
 * the value and the minimum spend. It then picks a background, text colour and vertical claim
 * label from two things: the coupon's scope, where "P" is platform-wide and anything else is
 * limited to userName, and whether it can still be claimed. A coupon can be claimed while stock
 * remains and the user's claimed count is below the per-customer cap. Otherwise the card shows
 * either the sold-out or the already-claimed label.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.CouponsInfo;

import java.util.List;

public class PromotionCouponsAdapter extends RecyclerView.Adapter<PromotionCouponsAdapter.ViewHolder> {
    private Context context;
    private List<CouponsInfo> couponInfos;
    /**
     * The list is not copied, so the caller's later changes show after a notify.
     */
    public PromotionCouponsAdapter( Context context, List<CouponsInfo> couponInfos){
        this.context = context;
        this.couponInfos = couponInfos;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int extra) {
        // Inflating against the parent without attaching lets the card's XML layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_promotioncoupons, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CouponsInfo couponInfo = couponInfos.get(position);
        // Turned into text so setText does not treat the number as a resource id.
        holder.value_txt.setText(couponInfo.value+"");
        holder.use_limit_txt.setText("满"+couponInfo.minAmtNeed+"元使用");
        // Gray is the default and stays in place whenever the coupon cannot be claimed.
        int color = R.drawable.gray_coupons_bg;
        //平台券
        if(couponInfo.cpProp.equals("P")){
            holder.platform_txt.setText("全场通用");
            // Example: leftQty 5, cpQty 1, singleCustMaxQty 2 gives an orange claimable card. With
            // cpQty 2 it falls to the already-claimed label.
            if(couponInfo.leftQty>0 && couponInfo.cpQty<couponInfo.singleCustMaxQty) {
                holder.coupon_txt.setTextColor(context.getResources().getColor(R.color.coupon_text_bg_color));
                color = R.drawable.orange_coupons_bg;
                holder.get_txt.setText("点\n击\n领\n取");
            }else {
                holder.coupon_txt.setTextColor(context.getResources().getColor(R.color.base_state_disabled));
                // Sold out is checked first, so leftQty 0 shows the sold-out label even when the
                // user also reached the cap.
                if(couponInfo.leftQty<=0){
                    holder.get_txt.setText("已\n领\n完");
                }else if(couponInfo.cpQty >= couponInfo.singleCustMaxQty){
                    holder.get_txt.setText("已\n领\n取");
                }
            }
        }else {
            holder.platform_txt.setText("仅限"+couponInfo.userName+"使用");
            // The claim rule is the same as for platform coupons, but claimable cards use red
            // instead of orange.
            if(couponInfo.leftQty>0 && couponInfo.cpQty<couponInfo.singleCustMaxQty) {
                color = R.drawable.red_coupons_bg;
                holder.coupon_txt.setTextColor(context.getResources().getColor(R.color.coupon_text_bg_red_color));
                holder.get_txt.setText("点\n击\n领\n取");
            }else {
                holder.coupon_txt.setTextColor(context.getResources().getColor(R.color.base_state_disabled));
                if(couponInfo.leftQty<=0){
                    holder.get_txt.setText("已\n领\n完");
                }else if(couponInfo.cpQty >= couponInfo.singleCustMaxQty){
                    holder.get_txt.setText("已\n领\n取");
                }
            }
        }
        // The background is applied once after the branches, using gray unless a claimable branch
        // changed it.
        holder.coupons_layout.setBackgroundResource(color);
    }

    @Override
    public int getItemCount() {
        return couponInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView value_txt;
        private TextView coupon_txt;
        public TextView get_txt;
        public TextView use_limit_txt;
        public TextView platform_txt;
        public RelativeLayout coupons_layout;
        public ViewHolder(View itemView) {
            super(itemView);
            value_txt = (TextView) itemView.findViewById(R.id.value_txt);
            use_limit_txt = (TextView) itemView.findViewById(R.id.use_limit_txt);
            platform_txt = (TextView) itemView.findViewById(R.id.platform_txt);
            get_txt = (TextView) itemView.findViewById(R.id.get_txt);
            coupons_layout = (RelativeLayout) itemView.findViewById(R.id.coupons_layout);
            coupon_txt = (TextView) itemView.findViewById(R.id.coupon_txt);
        }
    }
}
