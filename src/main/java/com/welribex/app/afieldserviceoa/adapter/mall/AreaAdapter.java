/*
 * Displays a list of AreaInfo entries by their area name, one text view per row. The adapter owns
 * the list. clear and addList change it and then redraw every row, and getItem returns the entry
 * at a given position.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.AreaInfo;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.ViewHolder>{
    private ArrayList<AreaInfo> list = new ArrayList<>();

    public AreaAdapter(Context context){

    }

    public AreaInfo getItem(int position){
        return list.get(position);
    }

    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces; call clear first to show a fresh set.
     */
    public void addList(List<AreaInfo> datalist){
        list.addAll(datalist);
        notifyDataSetChanged();
    }

    @Override
    public AreaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType,int position) {
        View view = View.inflate(parent.getContext(), R.layout.item_area, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final  AreaInfo info = list.get(position);
        holder.area.setText(info.areaName);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The returned list is the adapter's own, so edits made through it are not drawn until the
     * next notify.
     */
    public ArrayList<AreaInfo> getItemList(){
        return list;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView area;
        public ViewHolder(View view){
            super(view);
           area = (TextView)view.findViewById(R.id.area);
        }
    }
}
