/*
 * Backs a RecyclerView of products whose rows come from an internal list that callers fill through
 * clear, addList, addItem and resetItem, and each of these redraws everything with
 * notifyDataSetChanged. Each bound row shows the name, model, price, buy count and image. It shows
 * either a single add icon or a plus/minus group, depending on the buy count. Every tap in a row
 * goes to the SearchClieckLister set through setmSearchClieckListener, along with the row's count
 * text, add icon and number layout. The listener can then change the count and swap the icon and
 * group in place.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

    private Context context;
    private boolean isGird=false;
    /**
     * The adapter owns this list, but getItemList hands out this same instance, so outside changes
     * only show after a notify call.
     */
    private ArrayList<ProductInfo> list = new ArrayList<>();
    /**
     * One loader is shared by all rows, and its default images are set again on every bind.
     */
    private BitmapUtils bitmapUtils;

    /**
     * This must be set before any row button is tapped, because the click handlers call it
     * directly.
     */
    public SearchClieckLister mSearchClieckListener;

    public void setmSearchClieckListener(SearchClieckLister listener) {
        mSearchClieckListener = listener;
    }

    public ProductListAdapter(Context context) {
        bitmapUtils = new BitmapUtils(context);
        this.context=context;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so a fresh result set needs clear first.
     */
    public void addList(List<ProductInfo> productInfos) {
        list.addAll(productInfos);
        notifyDataSetChanged();
    }

    public void addItem(ProductInfo productInfo) {
        list.add(productInfo);
        notifyDataSetChanged();
    }

    /**
     * Negative positions are ignored, while a position at or past the size throws
     * IndexOutOfBoundsException from ArrayList.set.
     */
    public void resetItem(ProductInfo mItem, int position) {

        if(position<0) return;
        list.set(position, mItem);
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows so they can pick up the new flag.
     */
    public void setIsGird(boolean isGird){
        this.isGird=isGird;
        notifyDataSetChanged();
    }

    public boolean getIsGird(){
        return isGird;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int extra) {
        View view = View.inflate(parent.getContext(), R.layout.item_searchresult, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ProductInfo info = list.get(position);
        holder.mName_tv.setText(info.name);
        holder.mDescribe.setText(info.modle);
        // Always shows two decimals, for example netPrice 12.5 becomes "￥12.50".
        holder.mPrice_tv.setText(String.format("￥%1$.2f", info.netPrice));
        // Concatenating with "" turns the count into text, because setText with a bare int would
        // be read as a string resource id.
        holder.mBuyCount_tv.setText(info.buyCount + "");
        setNumView(info, holder);
        // The placeholders are configured before display so that one shows while the image loads
        // and also if loading fails.
        bitmapUtils.configDefaultLoadingImage(R.mipmap.item_loading_img);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
        bitmapUtils.display(holder.mImageView, info.imgUrl);

        // goodsNum is text parsed as a double, so "0" or "0.5" shows the label while "3" hides it.
        // Empty or null text skips the parse and hides it.
        if(!TextUtils.isEmpty(info.goodsNum)&&Double.valueOf(info.goodsNum)<1){
            holder.mNoeffect_tv.setVisibility(View.VISIBLE);
        }else {
            holder.mNoeffect_tv.setVisibility(View.GONE);
        }

        // A recycled holder gets new listeners on each bind, and these capture this bind's
        // position and info.
        holder.mAddShopCar_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchClieckListener.addToShopCar(position, info, holder.mBuyCount_tv, holder.mAddOnlyIv, holder.mNumLl);
            }
        });

        holder.mAddOnlyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other callbacks, this one is not given the row position.
                mSearchClieckListener.addOneToCart(info, holder.mBuyCount_tv, holder.mAddOnlyIv, holder.mNumLl);
            }
        });

        holder.mAdd_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchClieckListener.addBuyNum(position, info, holder.mBuyCount_tv, holder.mAddOnlyIv, holder.mNumLl);
            }
        });

        holder.mSub_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchClieckListener.deleteBuyNum(position, info, holder.mBuyCount_tv, holder.mAddOnlyIv, holder.mNumLl);
            }
        });

        holder.mBuyCount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchClieckListener.updateBuyNum(position, info, holder.mBuyCount_tv, holder.mAddOnlyIv, holder.mNumLl);
            }
        });

    }

    /**
     * A buy count of 0 shows only the add icon, and any other count shows the plus/minus group.
     * INVISIBLE keeps the hidden view's space so the row does not shift.
     */
    private void setNumView(ProductInfo productInfo, ViewHolder viewHolder) {
        if (productInfo.buyCount == 0) {
            viewHolder.mAddOnlyIv.setVisibility(View.VISIBLE);
            viewHolder.mNumLl.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mAddOnlyIv.setVisibility(View.INVISIBLE);
            viewHolder.mNumLl.setVisibility(View.VISIBLE);
        }
    }

    public ProductInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Returns the live backing list, not a copy.
     */
    public ArrayList<ProductInfo> getItemList() {
        return list;
    }

    /**
     * Every callback receives the row's count TextView, add icon and number layout, so the handler
     * can update the row without a rebind.
     */
    public interface SearchClieckLister {

        void addToShopCar(int position, ProductInfo productInfo, TextView buyNumTv, ImageView addOnlyIv, LinearLayout numLayout);

        void addBuyNum(int position, ProductInfo productInfo, TextView buyNumTv, ImageView addOnlyIv, LinearLayout numLayout);

        void deleteBuyNum(int position, ProductInfo productInfo, TextView buyNumTv, ImageView addOnlyIv, LinearLayout numLayout);

        void updateBuyNum(int position, ProductInfo productInfo, TextView buyNumTv, ImageView addOnlyIv, LinearLayout numLayout);

        /**
         * 添加商品到购物车
         *
         * @param productInfo
         * @param buyNumTv    显示购买数量
         * @param addOnlyIv   图标
         * @param numLl       加减按钮
         */
        void addOneToCart(ProductInfo productInfo, TextView buyNumTv, ImageView addOnlyIv, LinearLayout numLl);
    }

    /**
     * Looks up each child view once per inflated row, so binds do no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mName_tv;
        private ImageButton mAdd_bt;
        private TextView mPrice_tv;
        private ImageButton mSub_bt;
        private TextView mBuyCount_tv;
        private TextView mOldPrice_tv;
        private ImageView mImageView;
        private ImageButton mAddShopCar_ib;
        private TextView mNoeffect_tv;
        private TextView mDescribe;
        ImageView mAddOnlyIv;
        LinearLayout mNumLl;

        public ViewHolder(View view) {
            super(view);
            mAdd_bt = (ImageButton) view.findViewById(R.id.item_searchresult_addshop_ib);
            mBuyCount_tv = (TextView) view.findViewById(R.id.item_searchresult_buycount);
            mImageView = (ImageView) view.findViewById(R.id.item_search_result_shopimage_iv);
            mName_tv = (TextView) view.findViewById(R.id.item_search_result_shopname_tv);
            mPrice_tv = (TextView) view.findViewById(R.id.item_searchresult_price_tv);
            mSub_bt = (ImageButton) view.findViewById(R.id.item_searchresult_subshop_ib);
            mNoeffect_tv = (TextView) view.findViewById(R.id.item_search_result_noeffects_tv);
            mDescribe= (TextView) view.findViewById(R.id.item_search_result_describe_tv);
            mAddOnlyIv = (ImageView) view.findViewById(R.id.item_search_result_only_add_iv);
            mNumLl = (LinearLayout) view.findViewById(R.id.item_search_result_num_ll);
            //购物车按钮
            mAddShopCar_ib = (ImageButton) view.findViewById(R.id.item_searchresult_addshopcar_ib);
        }
    }
}
