/*
 * Shows the car-sales category list, highlights one selected row in grey and gives a listener the
 * catId of each clicked category. The selection is kept as a position. It goes back to the first
 * row whenever upDateCategoryList swaps in a new list, and a click moves it and redraws every row.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.requestBean.CategoryCarsell;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 车销商品分类列表adapter
 */

public class CarSellCategoryAdapter extends RecyclerView.Adapter<CarSellCategoryAdapter.CarCellCateGoryHolder> {
    List<CategoryCarsell> mList = new ArrayList<>();
    Context mContext;
    private int mSelectedPosition = 0;
    OnItemClickListener mListener;

    public CarSellCategoryAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 更新左侧categoryList数据
     */
    public void upDateCategoryList(List<CategoryCarsell> categoryList) {
        // Keeps the caller's list itself, not a copy. The selection resets to 0 even for an empty
        // list, in which case no row is highlighted.
        this.mList = categoryList;
        this.mSelectedPosition = 0;
        this.notifyDataSetChanged();
    }

    @Override
    public CarCellCateGoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_carsellcategory, null);
        return new CarCellCateGoryHolder(view);
    }

    @Override
    public void onBindViewHolder(CarCellCateGoryHolder holder, final int position) {
        final CategoryCarsell categoryCarsell = mList.get(position);
        holder.mTvName.setText(categoryCarsell.catName);
        //设置选择颜色
        if (mSelectedPosition == position) {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffd7d7d7"));
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
        // The position is captured at bind time. notifyDataSetChanged redraws all rows, so the old
        // highlight is cleared as the new one is drawn. The listener is optional.
        holder.itemView.setOnClickListener(view -> {
            mSelectedPosition = position;
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onItemClickListener(categoryCarsell.catId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(String catId);
    }

    class CarCellCateGoryHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_carsellcategory_tvname)
        TextView mTvName;

        public CarCellCateGoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
