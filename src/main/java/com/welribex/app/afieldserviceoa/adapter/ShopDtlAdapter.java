/*
 * Backs a reorderable list of MenuInfo entries, each shown as a Glide-loaded image plus its name.
 * It implements the ItemTouchAdapter callbacks from MyItemTouchCallback. onMove reorders the
 * backing list to follow a drag, and onSwiped removes a swiped entry, each followed by the
 * matching fine-grained notify call so RecyclerView can animate the change. setList keeps the
 * caller's list object itself, so moves and removals change that same list.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.MenuInfo;
import com.welribex.app.afieldserviceoa.view.draghelper.MyItemTouchCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopDtlAdapter extends RecyclerView.Adapter<ShopDtlAdapter.ViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {
    List<MenuInfo> list;
    boolean isMoved = false;
    Context mContext;

    public ShopDtlAdapter(Context context) {
        mContext = context;
        this.list = new ArrayList<>();
    }

    /**
     * The list is stored by reference, not copied, and replaces any previous list.
     */
    public void setList(List<MenuInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public MenuInfo getMenuInfo(int position) {
        return list.get(position);
    }

    /**
     * Adjacent swaps move the item one slot at a time, which keeps every element between the two
     * positions in order. Example: fromPosition 1 and toPosition 3 on [a,b,c,d] swaps (1,2) then
     * (2,3), giving [a,c,d,b].
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        // shift the dragged item step by step to its new position
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(list, i, i + 1);

            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        // The list already holds the new order when this runs, so a later rebind reads the moved
        // item at toPosition.
        notifyItemMoved(fromPosition, toPosition);

    }

    @Override
    public void onSwiped(int position) {
        // The item is removed before notifying, so getItemCount already reflects the removal when
        // RecyclerView runs its animation.
        list.remove(position);
        notifyItemRemoved(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.iv)
        ImageView iv;
        @ViewInject(R.id.tv)
        TextView tv;


        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.shop_dtl_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuInfo info = list.get(position);
        // Both disk and memory caching are off, so every bind fetches the image from its source
        // again. The placeholder shows until the image arrives.
        Glide.with(mContext).load(info.getImgsrc())
                .placeholder(R.mipmap.icon_host_visit_0)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.iv);
        holder.tv.setText(info.getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
