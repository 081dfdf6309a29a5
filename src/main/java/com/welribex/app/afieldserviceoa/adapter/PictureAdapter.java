/*
 * Shows up to four pictures as square, center-cropped thumbnails that Glide loads from path or URL
 * strings. The side length is computed once in the constructor from the given item width. One
 * LayoutParams object carrying that size and the margins is applied to every item view. setData
 * replaces the shown pictures and refreshes the list.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.update.util.UnitUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mPicture;
        public ViewHolder(ImageView itemView) {
            super(itemView);
            mPicture = itemView;
            mPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    private ArrayList<String> mData = new ArrayList<>();
    private Context mContext;
    private RelativeLayout.LayoutParams mLp;
    private int mItemSize;
    private OnItemClickLister mOnItemClickLister;

    public PictureAdapter(Context context, int itemWidth) {
        mContext = context;
        mItemSize = itemWidth;
        int margin = UnitUtils.dip2px(mContext, 10);
        // The width is reduced by the margin from UnitUtils.dip2px(mContext, 10). If that returns
        // 20, a 300 px width gives 280 px squares with 20 px above and below.
        mItemSize = itemWidth - margin;
        mLp = new RelativeLayout.LayoutParams(mItemSize, mItemSize);
        mLp.bottomMargin = margin;
        mLp.topMargin = margin;
    }

    public void setData(List<String> data){
        mData.clear();
        if (data != null && data.size() > 0) {
            // Entries past the first four are dropped; null or empty input leaves the list empty.
            if (data.size() > 4) {
                data = data.subList(0, 4);
            }
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(mContext);
        iv.setLayoutParams(mLp);
        return new ViewHolder(iv);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Skipping the memory cache and sizing the decode to mItemSize keeps each image at
        // thumbnail size. ic_default_place shows while the image loads and default_placeholder
        // shows if loading fails.
        Glide.with(mContext)
                .load(mData.get(position))
                .skipMemoryCache(true)
                .centerCrop()
                .override(mItemSize, mItemSize)
                .centerCrop()
                .error(R.drawable.default_placeholder)
                .placeholder(R.drawable.ic_default_place)
                .into(holder.mPicture);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickLister(OnItemClickLister onItemClickLister) {
        mOnItemClickLister = onItemClickLister;
    }

    public interface OnItemClickLister {
        void onAddClick();
        void onItemClick(int position);
        void delete(int position);
    }
}
