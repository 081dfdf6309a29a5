package com.welribex.app.afieldserviceoa.adapter;

import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.PriceVarianceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Order difference types for the type dialog, one line a type description (the last one "无").
 */
public class PriceVarianceAdapter extends RecyclerView.Adapter<PriceVarianceAdapter.ViewHolder> {

    private List<PriceVarianceInfo> list = new ArrayList<>();

    public void setList(List<PriceVarianceInfo> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int index) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_price_variance, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(list.get(position).odrDesc);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.item_price_variance_name);
        }
    }
}
