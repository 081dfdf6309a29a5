/*
 * Shows RouteStat records as rows with title, date and description text in a RecyclerView. The
 * adapter owns the backing list, which changes only through clear, addList, addItem and resetItem,
 * each followed by a full notifyDataSetChanged. Binding reads the record at the position and
 * copies its three strings into the holder's views. ViewUtils injects those views from the item
 * layout using their ViewInject ids.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.RouteStat;

import java.util.ArrayList;
import java.util.List;

public class RouteStatListFragmentAdapter extends RecyclerView.Adapter<RouteStatListFragmentAdapter.ViewHolder> {


    private BitmapUtils bitmapUtils;
    private ArrayList<RouteStat> list = new ArrayList<>();

    public RouteStatListFragmentAdapter(Context context) {
        this.bitmapUtils = new BitmapUtils(context);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addList(List<RouteStat> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(RouteStat type) {
        this.list.add(type);
        notifyDataSetChanged();
    }

    /**
     * A negative position is skipped. Unlike the choose adapter, a replacement here redraws every
     * row, not just the changed one.
     */
    public void resetItem(RouteStat list, int position) {
        if (position < 0) {
            return;
        }
        this.list.set(position, list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_routestatlist, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind sets all three texts, so a recycled row never shows text left over from its
        // previous record.
        RouteStat routeStat  = list.get(position);

        holder.tvTitle.setText(routeStat.title);
        holder.tvDate.setText(routeStat.dateTime);
        holder.tvDesc.setText(routeStat.desc);
    }

    public RouteStat getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the live list, not a copy; edits made through it need a notify call from the caller
     * before they appear.
     */
    public ArrayList<RouteStat> getItemList() {
        return list;
    }

    /**
     * The view fields are filled by ViewUtils.inject, which matches each ViewInject id against the
     * inflated item layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.imgViewPos)
        public ImageView imgViewPos;
        @ViewInject(R.id.tvTitle)
        public TextView tvTitle;
        @ViewInject(R.id.tvDesc)
        public TextView tvDesc;
        @ViewInject(R.id.tvDate)
        public TextView tvDate;


        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }

}
