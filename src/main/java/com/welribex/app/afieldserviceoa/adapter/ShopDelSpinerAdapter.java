/*
 * Lists a mix of business areas (BussinessSreaInfo) and shop types (ShopType) as single text rows
 * and colours the row whose code matches the selected code. setList copies the given items into
 * the adapter's own list. setSelectCode stores the code and rebinds all rows so the highlight
 * moves. At bind time each item yields a display name and a code: busAreaValue and busAreaNo for
 * business areas, and typeName and typeCode for anything else.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.BussinessSreaInfo;
import com.welribex.app.afieldserviceoa.bean.ShopType;

import java.util.ArrayList;
import java.util.List;

public class ShopDelSpinerAdapter extends RecyclerView.Adapter<ShopDelSpinerAdapter.ViewHolder> {
    /**
     * Holds BussinessSreaInfo or ShopType objects. Any other type fails the cast in
     * onBindViewHolder with a ClassCastException.
     */
    private List<Object> list = new ArrayList<>();

    private Context mContext;

    /**
     * While this is null, no row is highlighted.
     */
    private String selectCode;

    public ShopDelSpinerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears before adding, so the new items replace the old ones rather than append. Later
     * changes to the caller's list do not affect the adapter.
     */
    public void setList(List<Object> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectCode(String selectCode) {
        this.selectCode = selectCode;
        notifyDataSetChanged();
    }

    /**
     * Returns the raw object; the caller must check which of the two types it is before using it.
     */
    public Object getItemInfo(int position) {
        return list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int extra) {
        View view = View.inflate(parent.getContext(), R.layout.item_shopdtl_sp, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String code = null;
        if (list.get(position) instanceof BussinessSreaInfo) {
            BussinessSreaInfo bis = (BussinessSreaInfo) list.get(position);
            holder.tvAreaName.setText(bis.busAreaValue);
            code = bis.busAreaNo;
        } else {
            ShopType shopType = (ShopType) list.get(position);
            code = shopType.typeCode;
            holder.tvAreaName.setText(shopType.typeName);
        }

        // highlight the currently selected entry
        if (selectCode != null && code != null && selectCode.equals(code)) {
            // Example: with selectCode "A1", a ShopType whose typeCode is "A1" gets
            // base_state_default and every other row gets color_item_nike. Both branches set a
            // colour, so a recycled view never keeps the previous row's colour.
            holder.tvAreaName.setTextColor(mContext.getResources().getColor(R.color.base_state_default));
        } else {
            holder.tvAreaName.setTextColor(mContext.getResources().getColor(R.color.color_item_nike));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_area_name)
        public TextView tvAreaName;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);

        }
    }
}
