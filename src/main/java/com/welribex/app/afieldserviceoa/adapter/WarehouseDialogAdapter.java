/*
 * Lists warehouses for a selection dialog and marks with a tick image the row whose name equals
 * the whName given at construction. The adapter owns its list, which setList and addList fill.
 * getList returns that same list, and getItemInfo returns one entry by position. whName is set
 * only in the constructor, so the marked name stays the same for the adapter's life.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.WarehouseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *  仓库选择弹窗列表
 */
public class WarehouseDialogAdapter extends RecyclerView.Adapter<WarehouseDialogAdapter.ViewHolder> {
    private List<WarehouseInfo> list = new ArrayList<>();
    /**
     * The name of the warehouse currently chosen; it may be null, in which case no row is marked.
     */
    private String whName;

    public WarehouseDialogAdapter(String whName){
        this.whName = whName;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addList(List<WarehouseInfo> infos) {
        list.addAll(infos);
        notifyDataSetChanged();
    }

    public void setList(List<WarehouseInfo> infoList) {
        this.clear();
        addList(infoList);
    }

    public List<WarehouseInfo> getList(){
        // Returns the adapter's own list, not a copy.
        return list;
    }

    public WarehouseInfo getItemInfo(int position){
        return list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int i1) {
        View view = View.inflate(parent.getContext(), R.layout.item_warehouse_dialog, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WarehouseInfo info = list.get(position);
        // Matching is by name, so every row whose name equals whName is marked. For example, with
        // whName A, rows named A show the tick and rows named B hide it. Both branches set
        // visibility because holders are reused.
        if(whName!=null && whName.equals(info.name)){ //当前选择的仓库
            holder.imgView.setVisibility(View.VISIBLE);
        }else{
            holder.imgView.setVisibility(View.GONE);
        }
        holder.warehouse.setText(info.name);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView warehouse;
        public ImageView imgView;

        public ViewHolder(View itemView) {
            super(itemView);
            warehouse = (TextView) itemView.findViewById(R.id.warehouse);
            // Both views are looked up once when the holder is created.
            imgView = (ImageView) itemView.findViewById(R.id.imgView_select);
        }
    }
}
