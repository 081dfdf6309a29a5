/*
 * Binds shop types to RecyclerView rows inflated from item_shop_type and writes each type's
 * typeName into the row's name view. The list is held privately and starts empty, and getItemCount
 * follows its size.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.ShopType;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop types for the shop-type dialog, one line a type name.
 */
public class ShopTypeAdapter extends RecyclerView.Adapter<ShopTypeAdapter.ViewHolder> {

    private List<ShopType> list = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int index) {
        // Inflated against the parent without attaching it, so the parent's layout params apply to
        // the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(list.get(position).typeName);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View v) {
            super(v);
            // Found once per holder and reused on every bind.
            name = (TextView) v.findViewById(R.id.item_shop_type_name);
        }
    }
}
