/*
 * Shows category names as text rows, drawing one selected row orange on a selected background and
 * the others grey. The host calls setUpSelectPosition to move the highlight. onBind records the
 * row it last drew as selected in oldSelectPosition, so a later change redraws only the old and
 * new rows. updateAdapter clears both positions before swapping data, so a new list starts with
 * nothing highlighted.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.common;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseRVAdapter;
import com.welribex.app.afieldserviceoa.activity.base.BaseViewHolder;
import com.welribex.app.afieldserviceoa.bean.category.CategoryLeftMenuBean;

import java.util.List;

public class CategoryBrandAdapter extends BaseRVAdapter<CategoryLeftMenuBean> {

    private int selectPosition = -1;
    private int oldSelectPosition = -1;

    public CategoryBrandAdapter(Context context, @NonNull List<CategoryLeftMenuBean> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_category_comon_child;
    }

    @Override
    public void onBind(BaseViewHolder holder, int position) {
        CategoryLeftMenuBean data = getData(position);
        TextView itemView = (TextView) holder.itemView;
        itemView.setText(data.name);
        if (position == selectPosition) {
            oldSelectPosition = selectPosition;
            itemView.setBackgroundResource(R.drawable.bg_category_kinditem_selected);
            itemView.setTextColor(Color.parseColor("#fb9806"));
        } else {
            itemView.setBackgroundResource(R.drawable.bg_category_kinditem_unselect);
            itemView.setTextColor(Color.parseColor("#858484"));
        }
    }

    @Override
    public void updateAdapter(@NonNull List<CategoryLeftMenuBean> data) {
        // Reset before the base swaps data, so an index from the old list is never highlighted or
        // notified.
        selectPosition = -1;
        oldSelectPosition = -1;
        super.updateAdapter(data);
    }

    /**
     * Example: row 5 is highlighted and the user picks 2; row 5 is redrawn unselected, then row 2
     * is redrawn selected, which sets oldSelectPosition to 2. If oldSelectPosition is -1, only the
     * new row is redrawn.
     */
    public void setUpSelectPosition(int position){
        this.selectPosition = position;
        if (oldSelectPosition != -1) {
            notifyItemChanged(oldSelectPosition);
        }
        notifyItemChanged(position);
    }

}
