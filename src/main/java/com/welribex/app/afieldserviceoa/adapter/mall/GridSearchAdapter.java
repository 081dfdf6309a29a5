/*
 * Shows search-result products in a RecyclerView with name, model, a price to two decimals, cart
 * quantity and image, and passes every cart action to a SearchClieckLister. addList appends, so
 * results accumulate until clear is called. On each bind, setNumView chooses between the single
 * add icon, shown for a zero quantity, and the quantity row with its plus and minus buttons. Five
 * click listeners are then attached, each passing the item, and except for addOneToCart its
 * position, together with the holder's count text, add icon and quantity row. The listener is
 * expected to update those views itself, and mSearchClieckListener must be set before any button
 * is tapped.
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

public class GridSearchAdapter extends RecyclerView.Adapter<GridSearchAdapter.ViewHolder> {

    private BitmapUtils bitmapUtils;

    /**
     * Stored and read back through setIsGird and getIsGird; setting it forces a rebind.
     */
    private boolean isGird = false;
    private ArrayList<ProductInfo> list = new ArrayList<ProductInfo>();
    /**
     * Public and also settable through setmSearchClieckListener. It is read at click time, so
     * replacing it affects rows that are already bound.
     */
    public SearchClieckLister mSearchClieckListener;
    private Context context;

    public GridSearchAdapter(Context context) {
        bitmapUtils = new BitmapUtils(context);
        this.context = context;
    }

    public void setmSearchClieckListener(SearchClieckLister listener) {
        this.mSearchClieckListener = listener;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing rows, so 10 rows plus a page of 10 gives 20; call clear first to
     * replace them.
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
     * A negative index is ignored, while an index at or past the list size throws from
     * ArrayList.set.
     */
    public void resetItem(ProductInfo productInfo, int index) {
        if (index < 0)
            return;
        list.set(index, productInfo);
        notifyDataSetChanged();
    }

    public void setIsGird(boolean is) {
        isGird = is;
        notifyDataSetChanged();
    }

    public boolean getIsGird() {
        return isGird;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageButton mAdd_bt;
        private TextView mBuyCount_tv;
        private ImageView mImageView;
        private TextView mName_tv;
        private TextView mPrice_tv;
        private TextView mOldPrice_tv;
        private ImageButton mSub_bt;
        private TextView mNoeffect_tv;
        private TextView mDescribe;
        private ImageButton mAddShopCar_ib;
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
            mDescribe = (TextView) view.findViewById(R.id.item_search_result_describe_tv);
            mAddOnlyIv = (ImageView) view.findViewById(R.id.item_search_result_only_add_iv);
            mNumLl = (LinearLayout) view.findViewById(R.id.item_search_result_num_ll);
            mAddShopCar_ib = (ImageButton) view.findViewById(R.id.item_searchresult_addshopcar_ib);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, int i1) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_search_grid_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ProductInfo info = list.get(position);
        holder.mName_tv.setText(info.name);
        holder.mDescribe.setText(info.modle);
        // netPrice is converted with Double.valueOf and formatted to two decimals, so 12.5
        // displays as "￥12.50".
        holder.mPrice_tv.setText(String.format("￥%1$.2f", Double.valueOf(info.netPrice)));
        // The count is concatenated with "" to make text, because setText with an int would be
        // read as a string resource id.
        holder.mBuyCount_tv.setText(info.buyCount + "");
        setNumView(info, holder);

        // Both placeholders are configured on the shared BitmapUtils before each display request.
        bitmapUtils.configDefaultLoadingImage(R.mipmap.item_loading_img);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
        bitmapUtils.display(holder.mImageView, info.imgUrl);

        // The unavailable label shows when goodsNum is non-empty and parses below 1, as with "0"
        // or "0.5". A null or empty goodsNum keeps the label hidden, because isEmpty
        // short-circuits before parsing.
        if (!TextUtils.isEmpty(info.goodsNum) && Double.valueOf(info.goodsNum) < 1) {
            holder.mNoeffect_tv.setVisibility(View.VISIBLE);
        } else {
            holder.mNoeffect_tv.setVisibility(View.GONE);
        }

        // Listeners are recreated on every bind so they capture this bind's info and position,
        // replacing the ones left from the holder's previous item.
        holder.mAddShopCar_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchClieckListener.addToShopCar(position, info, holder.mBuyCount_tv, holder.mAddOnlyIv, holder.mNumLl);
            }
        });
        // Unlike the other four callbacks, addOneToCart receives no position.
        holder.mAddOnlyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchClieckListener.addOneToCart(info, holder.mBuyCount_tv, holder.mAddOnlyIv, holder.mNumLl);
            }
        });
        holder.mAdd_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchClieckListener.addBuyNum(position, info, holder.mBuyCount_tv, holder.mAddOnlyIv, holder.mNumLl);
            }
        });
        holder.mSub_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchClieckListener.deleteBuyNum(position, info, holder.mBuyCount_tv, holder.mAddOnlyIv, holder.mNumLl);
            }
        });
        // Tapping the count text itself routes to updateBuyNum.
        holder.mBuyCount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchClieckListener.updateBuyNum(position, info, holder.mBuyCount_tv, holder.mAddOnlyIv, holder.mNumLl);
            }
        });
    }

    /**
     * A count of exactly 0 shows only the add icon, and any other count shows the quantity row.
     * INVISIBLE rather than GONE keeps the hidden view's space, so the row does not reflow when it
     * toggles.
     */
    private void setNumView(ProductInfo info, ViewHolder holder) {
        if (info.buyCount == 0) {
            holder.mAddOnlyIv.setVisibility(View.VISIBLE);
            holder.mNumLl.setVisibility(View.INVISIBLE);
        } else {
            holder.mAddOnlyIv.setVisibility(View.INVISIBLE);
            holder.mNumLl.setVisibility(View.VISIBLE);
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
     * Returns the live backing list, so edits made through it are not shown until a notify call.
     */
    public ArrayList<ProductInfo> getItemList() {
        return list;
    }

    /**
     * Callbacks receive the row's views so the handler can change the count text and swap between
     * the add icon and quantity row without a rebind. Parameter names differ between methods, but
     * the views always arrive in the same order: count text, add icon, quantity row.
     */
    public interface SearchClieckLister {
        public void addBuyNum(int position, ProductInfo info, TextView buycount, ImageView only, LinearLayout add);

        public void addOneToCart(ProductInfo info, TextView count, ImageView onlyIv, LinearLayout ll);

        public void addToShopCar(int position, ProductInfo info, TextView buyCount, ImageView add, LinearLayout reduce);

        public void deleteBuyNum(int position, ProductInfo info, TextView buycount, ImageView only, LinearLayout add);

        public void updateBuyNum(int position, ProductInfo info, TextView buycount, ImageView only, LinearLayout add);
    }
}
