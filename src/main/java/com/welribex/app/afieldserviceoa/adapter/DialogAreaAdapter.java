/*
 * Lists areas by name in a RecyclerView. A tap on a row posts an EventProvinceBean on the default
 * EventBus, carrying the adapter's code and the tapped AreaInfo. addList appends items and clear
 * removes them; both refresh the view.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.AreaInfo;
import com.welribex.app.afieldserviceoa.bean.EventProvinceBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogAreaAdapter extends RecyclerView.Adapter<DialogAreaAdapter.ViewHolder> {
    private ArrayList<AreaInfo> list = new ArrayList<>();
    Activity context;
    /**
     * Passed unchanged into every posted event, so each event carries the value given to the
     * constructor.
     */
    int code;

    public DialogAreaAdapter(Activity context,int code) {
        this.context = context;
        this.code = code;
    }

    public AreaInfo getItem(int position) {
        return list.get(position);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so callers clear() first when loading a new set; an entry
     * passed again appears twice.
     */
    public void addList(List<AreaInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_frprovince_area, null);
        ViewHolder blankHolder_All = new ViewHolder(view);
        return blankHolder_All;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AreaInfo areaInfo = list.get(position);
        holder.area.setText(areaInfo.areaName);
        // A new listener per bind captures the area at this position, so a tap reports the area
        // currently shown even on a recycled row.
        holder.linArea.setOnClickListener(new ItemClickListener(areaInfo));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView area;
        public RelativeLayout linArea;

        public ViewHolder(View view) {
            super(view);
            area = (TextView) view.findViewById(R.id.area);
            linArea = (RelativeLayout) view.findViewById(R.id.lin_area);
        }

    }
    /**
     * Returns the live list, so changes made through it reach the adapter without a refresh call.
     */
    public  ArrayList<AreaInfo> getItemList(){
        return list;
    }

    class ItemClickListener implements View.OnClickListener {
        AreaInfo info;

        ItemClickListener(AreaInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View view) {
            EventBus.getDefault().post(new EventProvinceBean(code, info));
        }
    }
}
