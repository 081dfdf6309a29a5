/*
 * Binds a list of UnitInfo rows to a RecyclerView: each holder inflates item_units_list once, and
 * binding writes the packing unit and the price, prefixed with the ￥ sign, into the holder's two
 * text views. The row count and getItem both read the same list, so any position passed to getItem
 * must be below getItemCount.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.UnitInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Units (packings) of one goods for the unit dialog: each row shows the packing unit and price.
 */
public class UnitsListAdapter extends RecyclerView.Adapter<UnitsListAdapter.ViewHolder> {

    /**
     * Starts as an empty list, so with no rows the adapter shows nothing and getItem throws
     * IndexOutOfBoundsException for any position.
     */
    private List<UnitInfo> list = new ArrayList<>();

    public UnitInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int index) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_units_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UnitInfo unit = list.get(position);
        holder.packUom.setText(unit.packUom);
        holder.price.setText("￥" + unit.price);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView packUom;
        TextView price;

        public ViewHolder(View v) {
            super(v);
            packUom = (TextView) v.findViewById(R.id.item_units_pack_uom);
            price = (TextView) v.findViewById(R.id.item_units_price);
        }
    }
}
