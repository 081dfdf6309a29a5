package com.welribex.app.afieldserviceoa.adapter;

import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.ReturnReasonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Return reasons for the reason dialog, one line a reason text.
 */
public class ReturnEdtCauseAdapter extends RecyclerView.Adapter<ReturnEdtCauseAdapter.ViewHolder> {

    private List<ReturnReasonInfo> list = new ArrayList<>();

    public void setList(List<ReturnReasonInfo> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int index) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_return_cause, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(list.get(position).reason);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.item_return_cause_name);
        }
    }
}
