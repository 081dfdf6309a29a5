/*
 * Shows a list of MenuInfo entries as icon-and-title tiles in a RecyclerView and passes taps to a
 * listener given at construction. Each bind loads the entry's image URL into the icon through
 * Glide and sets its name. It also attaches a fresh click listener that carries that row's
 * MenuInfo, so a tap hands the whole entry back to the caller.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.MenuInfo;
import com.welribex.qpwalib.utils.Log;

import java.util.List;

public class WorkplateFormAdapter extends RecyclerView.Adapter<WorkplateFormAdapter.ViewHolder>{

    private Activity mContext;
    private List<MenuInfo> list;
    private WorkPlateMenuItemClickListener workPlateMenuItemClickListener;

    public interface WorkPlateMenuItemClickListener{
        public void doMenuItemClick(MenuInfo menuInfo);
    }


    /**
     * The list is kept as the caller's own instance, so the item count and the rows follow later
     * changes to it once the adapter is notified.
     */
    public WorkplateFormAdapter(Activity context, List<MenuInfo> list, WorkPlateMenuItemClickListener workPlateMenuItemClickListener){
        this.mContext = context;
        this.list = list;
        this.workPlateMenuItemClickListener = workPlateMenuItemClickListener;
    }

    @Override
    public WorkplateFormAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_workplat_recyl, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WorkplateFormAdapter.ViewHolder holder, int position) {
        // When the image URL is empty, no load is started and the icon view is not touched; an
        // empty name likewise leaves the title view as it was.
        final MenuInfo info = list.get(position);
        if (!TextUtils.isEmpty(info.getImgsrc())) {
            Log.d("info.getImgsrc()="+info.getImgsrc());
            Glide.with(mContext).load(info.getImgsrc()).into(holder.ivIcon);
        }
        if(!TextUtils.isEmpty(info.getName())) {
            holder.tvTitle.setText(info.getName());
        }
        // A new listener on each bind replaces the one from the holder's previous row, so a tap
        // reports the entry the row now shows.
        holder.rlItem.setOnClickListener(new OnItemClickListener(info));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.iv_icon) ImageView ivIcon;
        @Bind(R.id.tv_title) TextView tvTitle;
        @Bind(R.id.rl_item) RelativeLayout rlItem;
        public ViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    class OnItemClickListener implements View.OnClickListener{

        private MenuInfo info;

        public OnItemClickListener(MenuInfo info){
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            workPlateMenuItemClickListener.doMenuItemClick(info);
        }
    }
}
