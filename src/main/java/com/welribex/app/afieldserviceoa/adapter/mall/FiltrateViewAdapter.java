/*
 * Lists filter options in a RecyclerView and reports taps on them to a listener. Each row shows
 * either the option's name or its cat3_name, chosen by the status value, and marks selected
 * options with an icon and a selected label. The adapter listens for clicks on every row itself;
 * it stores each row's bean as the view tag and passes that tag to the registered listener.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.FiltrateInfo;

import java.util.ArrayList;

public class FiltrateViewAdapter extends RecyclerView.Adapter<FiltrateViewAdapter.ViewHolder> 
        implements View.OnClickListener
{
    private ArrayList<FiltrateInfo> list;

    /**
     * Returns the live backing list, so callers can change an option's bSelected and then notify
     * the adapter to redraw it.
     */
    public ArrayList<FiltrateInfo> getList() {
        return list;
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context mContext;

    /**
     * 0 shows each option's name; any other value shows its cat3_name.
     */
    private int mStatus = 0; //0 name

    public FiltrateViewAdapter(Context context){
        this.mContext = context;
        list = new ArrayList<>();
    }

    public void addList(ArrayList<FiltrateInfo> items){
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, int position) {
        ViewGroup itemLayout = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filtrate_view_layout, viewGroup, false);
        final ViewHolder holder = new ViewHolder(itemLayout);
        // Every row shares this adapter as its click listener; onClick tells rows apart through
        // the tag set in onBindViewHolder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public interface OnRecyclerViewItemClickListener<T> {
        void onItemClick(View view, T data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener l){
        this.mOnItemClickListener = l;
    }

    /**
     * Does not refresh the list; the new label field only shows after the next notify or rebind.
     */
    public void setStatus(int status){
        this.mStatus = status;
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        FiltrateInfo bean = list.get(i);
        if (mStatus == 0){
            viewHolder.mName.setText(bean.name);
            setView(bean,viewHolder);
        }else{
            viewHolder.mName.setText(bean.cat3_name);
            setView(bean,viewHolder);
        }
        // The bean kept here is what onClick hands to the listener, so it must be set on every
        // bind for recycled rows to report the right option.
        viewHolder.itemView.setTag(bean);
    }

    /**
     * Sets both the icon and the label's selected state on every bind, so a recycled row never
     * shows the previous option's state.
     */
    private void setView(FiltrateInfo bean, ViewHolder viewHolder) {
        if (bean.bSelected){
            viewHolder.mChoosenIc.setVisibility(View.VISIBLE);
            viewHolder.mName.setSelected(true);
        }else{
            viewHolder.mChoosenIc.setVisibility(View.GONE);
            viewHolder.mName.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Taps are ignored until a listener has been registered.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(v, v.getTag());
    }

    /** item */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView mName;
        public ImageView mChoosenIc;
        public ViewHolder(View itemView)
        {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.item_filtrate_name_tv);
            mChoosenIc = (ImageView) itemView.findViewById(R.id.item_filtrate_choose_ic);
        }
    }
}
