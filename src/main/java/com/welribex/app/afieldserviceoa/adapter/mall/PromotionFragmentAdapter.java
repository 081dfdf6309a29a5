/*
 * Builds a mixed promotion page from PromotionSpecialViewInfo rows, where each row's type field is
 * also the RecyclerView view type: header, coupon strip, section title or sale item.
 * onCreateViewHolder inflates the layout for that type, and ViewHolder looks up only that layout's
 * views. Because of this, binding touches only the fields of the matching type. A coupon row hosts
 * a nested horizontal PromotionCouponsAdapter over the shared coupon list. Coupon taps and sale
 * item taps go to the SaleListAdapterListener given to setListener. Title and sale rows take their
 * text and background from titleId: 1 selects the buy-and-gift variant and any other value the
 * discount one.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.CouponsInfo;
import com.welribex.app.afieldserviceoa.bean.mall.PromotionSpecialViewInfo;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Vector;

public class PromotionFragmentAdapter extends RecyclerView.Adapter<PromotionFragmentAdapter.ViewHolder>{
    private Context context;
    /**
     * These values must match what PromotionSpecialViewInfo.type holds, since getItemViewType
     * returns that field unchanged.
     */
    public static final int TYPE_HEAD = 0;  //头部item类型
    public static final int TYPE_COUPON = 1;  //优惠券item类型
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_LIST = 3;
    public Vector<ImageView> mListViews;
    private BitmapUtils bitmapUtils;

    private List<PromotionSpecialViewInfo> saleProductInfoList;
    /**
     * Both lists are kept by reference, not copied.
     */
    public PromotionFragmentAdapter(List<PromotionSpecialViewInfo> saleProductInfoList, List<CouponsInfo> couponInfoList , Context context){
        this.saleProductInfoList = saleProductInfoList;
        this.context = context;
        this.couponInfoList = couponInfoList;
        bitmapUtils = new BitmapUtils(context);
    }

    /**
     * This must be set before a coupon or sale item is tapped, because the handlers call it
     * directly.
     */
    private SaleListAdapterListener listener;
    public void setListener(SaleListAdapterListener listener) {
        this.listener = listener;
    }

    private  List<CouponsInfo> couponInfoList;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int extra) {
        // Stays null for any view type other than 0 to 3.
        ViewHolder viewHolder = null;
        if(viewType == TYPE_HEAD){
            View view = LayoutInflater.from(context).inflate(R.layout.item_promotionfragment_head,parent,false);
            viewHolder = new ViewHolder(view, TYPE_HEAD);
        }
        // The header check is a separate if, and since the else-if chain below never matches
        // TYPE_HEAD, the header holder is kept.
        if(viewType == TYPE_COUPON){
            View view = LayoutInflater.from(context).inflate(R.layout.item_promotionfragment_coupons,parent,false);
            viewHolder = new ViewHolder(view, TYPE_COUPON);
        }else if(viewType == TYPE_LIST){
            View view = LayoutInflater.from(context).inflate(R.layout.item_promotionfragment_promotion,parent,false);
            viewHolder = new ViewHolder(view, TYPE_LIST);
        }else if(viewType == TYPE_TITLE){
            View view = LayoutInflater.from(context).inflate(R.layout.item_promotionfragment_flag,parent,false);
            viewHolder = new ViewHolder(view, TYPE_TITLE);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header rows match no branch below, so they bind nothing.
        final PromotionSpecialViewInfo mSaleProductInfo = saleProductInfoList.get(position);
        int type = mSaleProductInfo.type;

        if(mSaleProductInfo.type == TYPE_COUPON){
            // Each bind of the coupon row installs a new layout manager and adapter over the
            // current couponInfoList, replacing the previous ones.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(manager);
            final PromotionCouponsAdapter couponsAdapter = new PromotionCouponsAdapter(context, couponInfoList);
            holder.recyclerView.setAdapter(couponsAdapter);
            couponsAdapter.notifyDataSetChanged();
            // Scrolls the strip to the coupon index stored on the row item.
            holder.recyclerView.smoothScrollToPosition(mSaleProductInfo.couponsPosition);
            holder.recyclerView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // This position is the coupon's index in the nested strip and hides the outer
                    // row position.
                    listener.onCouponsItemClick(couponInfoList.get(position), position);
                }
            });
        }else if(mSaleProductInfo.type == TYPE_LIST){
            int background = R.drawable.sale_item_bg;
            // salePosition 1 selects sale_list_item_noconner_bg, and any other value keeps
            // sale_item_bg.
            if(mSaleProductInfo.salePosition == 1){
                background = R.drawable.sale_list_item_noconner_bg;
            }
            holder.sale_item_layout.setBackgroundResource(background);

            holder.sale_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSaleGoodsItemClick(mSaleProductInfo);
                }
            });

            String kindName = "打折";
            int resource = R.drawable.ac_red_round_background;
            // titleId 1 gives the buy-and-gift tag on an orange round background, and anything
            // else gives the discount tag on a red one.
            if(mSaleProductInfo.titleId == 1){
                kindName = "买赠";
                resource = R.drawable.bg_button_round_orange;
            }
            holder.sale_kind_txt.setBackgroundResource(resource);
            holder.sale_kind_txt.setText(kindName);
            holder.company_name.setText(mSaleProductInfo.saleInfo.name);
            // "#0.00" keeps at least one integer digit and exactly two decimals, so 3.5 becomes
            // "￥3.50" and 0.456 becomes "￥0.46".
            holder.low_price.setText("￥"+new DecimalFormat("#0.00").format(mSaleProductInfo.saleInfo.price));
            holder.sale_name.setText(mSaleProductInfo.saleInfo.refNo);

            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.sale_default_loading);
            bitmapUtils.display(holder.product_pic,mSaleProductInfo.saleInfo.imgUrl);
        }else if(mSaleProductInfo.type == TYPE_TITLE){
            // Section title rows use the same titleId rule to choose between the discount and
            // buy-and-gift zone text and background.
            int background = R.drawable.sale_zone;
            String text = "打折专区";
            if(mSaleProductInfo.titleId == 1){
                background = R.drawable.give_zone ;
                text = "买赠专区";
            }
            holder.title_txt.setText(text);
            holder.title_txt.setBackgroundResource(background);
        }


    }
    @Override
    public int getItemViewType(int position) {
        return saleProductInfoList.get(position).type;
    }
    @Override
    public int getItemCount() {
        return saleProductInfoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        //优惠券
        public RecyclerView recyclerView;
        public LinearLayout sale_item_layout;
        public TextView title_txt;
        //商品
        public ImageView product_pic;
        public TextView sale_kind_txt;
        public TextView sale_name;
        public TextView company_name;
        public TextView low_price;

        /**
         * Binds only the views of the given type, so a header holder has every field null.
         */
        public ViewHolder(View itemView,int viewType) {
            super(itemView);
            if(viewType == TYPE_COUPON){
                recyclerView = (RecyclerView) itemView.findViewById(R.id.coupons_recycle);
            }else if(viewType == TYPE_LIST){

                sale_item_layout = (LinearLayout) itemView.findViewById(R.id.sale_item_layout);
                product_pic = (ImageView) itemView.findViewById(R.id.product_pic);
                sale_kind_txt = (TextView) itemView.findViewById(R.id.sale_kind_txt);
                sale_name = (TextView) itemView.findViewById(R.id.sale_name);
                company_name = (TextView) itemView.findViewById(R.id.company_name);
                low_price = (TextView) itemView.findViewById(R.id.low_price);
            }else if(viewType == TYPE_TITLE){
                title_txt = (TextView) itemView.findViewById(R.id.title_txt);
            }
        }
    }

    public interface SaleListAdapterListener{
        void onCouponsItemClick(CouponsInfo couponsInfo, int position);
        void onSaleGoodsItemClick(PromotionSpecialViewInfo mSaleProductInfo);
    }
}
