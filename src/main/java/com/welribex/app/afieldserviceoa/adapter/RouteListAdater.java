package com.welribex.app.afieldserviceoa.adapter;

import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.RouteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery routes for the route dialog of the picking list, one line a route name (the last one "全部线路").
 */
public class RouteListAdater extends RecyclerView.Adapter<RouteListAdater.ViewHolder> {

    private List<RouteInfo> list = new ArrayList<>();

    public void setList(List<RouteInfo> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    public RouteInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int index) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_route_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(list.get(position).routeName);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.item_route_name);
        }
    }
}
