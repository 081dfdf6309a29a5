/*
 * Shows vendors as rows in a RecyclerView, with name, phone, address and a picture, and opens a
 * goods page for the tapped vendor. Callers fill the list through update, which replaces it, or
 * append, which extends it; both refresh the whole list. The context must be an Activity, because
 * the row click starts a new activity from it.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.GoodslistWebActivity;
import com.welribex.app.afieldserviceoa.bean.PageListCategoryBean;
import com.welribex.app.afieldserviceoa.utils.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryVendorAdpater extends RecyclerView.Adapter<CategoryVendorAdpater.VendorHolder> {

    /**
     * Backing list for every row; after update it is the caller's own list object, not a copy.
     */
    List<PageListCategoryBean> mListVendor = new ArrayList<>();

    Context mContext;

    public CategoryVendorAdpater(Context context){
        mContext = context;
    }

    public void update(List<PageListCategoryBean> listGoods){
        mListVendor = listGoods;
        notifyDataSetChanged();
    }

    /**
     * Adds to whichever list update last installed, so appended vendors also appear in the
     * caller's list.
     */
    public void append(List<PageListCategoryBean> listGoods){
        mListVendor.addAll(listGoods);
        notifyDataSetChanged();
    }

    @Override
    public VendorHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the root layout's layout params are not applied to the row.
        View view = View.inflate(mContext, R.layout.item_layoutvendor,null);
        return new VendorHolder(view);
    }

    @Override
    public void onBindViewHolder( VendorHolder holder, int i) {
        final PageListCategoryBean bean = mListVendor.get(i);
        holder.mTvVendorAddress.setText(bean.crm_address);
        holder.mTvVendorName.setText(bean.name);
        holder.mTvVendorPhone.setText(bean.crm_mobile);
        // Throws ClassCastException if the adapter was built with a context that is not an
        // Activity.
        final Activity mContext = (Activity) this.mContext;
        // Opens the goods web page for this vendor, passing its code as "oldcode" with search
        // enabled and the "suppliersGoodNew" area.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, GoodslistWebActivity.class);
            intent.putExtra("oldcode", bean.code);
            intent.putExtra("isNeedSearch", true);
            intent.putExtra("URL_AREA", "suppliersGoodNew");
            mContext.startActivity(intent);
        });
        // Loads the vendor's head image scaled to fill the image view.
        GlideHelper.loadFitXy(mContext, bean.headimg).into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        return mListVendor.size();
    }

    /**
     * Gets its four views through ButterKnife's binding of the annotated fields in the
     * constructor.
     */
    class VendorHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.iv_item_vendor_name)
        TextView mTvVendorName;
        @Bind(R.id.iv_item_vendor_phone)
        TextView mTvVendorPhone;
        @Bind(R.id.iv_item_vendor_address)
        TextView mTvVendorAddress;
        @Bind(R.id.iv_item_vendor_goodpic)
        ImageView mImageView;
        public VendorHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
