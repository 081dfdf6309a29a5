/*
 * Keeps an ArrayList of SelfcollectInfo for a RecyclerView, and each row shows only its scName.
 * clear, addList, addItem and resetItem change that one list in place and then call
 * notifyDataSetChanged, so the whole list redraws. getItem and getItemList let callers read
 * entries back by position or take the whole list.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.SelfcollectInfo;

import java.util.ArrayList;
import java.util.List;

public class SelfCollectsDialogAdapter extends RecyclerView.Adapter<SelfCollectsDialogAdapter.ViewHolder> {

	private boolean isGird = false;
	private ArrayList<SelfcollectInfo> list = new ArrayList<>();
	private BitmapUtils bitmapUtils;

	public SelfCollectsDialogAdapter(Context context) {
		bitmapUtils = new BitmapUtils(context);
	}

	public void clear(){
		list.clear();
		notifyDataSetChanged();
	}

	public void addList(List<SelfcollectInfo> list) {
		// Appends after the existing rows instead of replacing them, so call clear first to get a
		// fresh list.
		this.list.addAll(list);
		notifyDataSetChanged();
	}


	public void addItem(SelfcollectInfo info){
		list.add(info);
		notifyDataSetChanged();
	}

	public void resetItem(SelfcollectInfo info, int position) {
		// A negative position is ignored silently; a position at or beyond the size makes
		// ArrayList.set throw IndexOutOfBoundsException.
		if (position < 0) return;
		list.set(position, info);
		notifyDataSetChanged();
	}

	public void setIsGird(boolean isGird){
		this.isGird = isGird;
		notifyDataSetChanged();
	}

	public boolean getIsGird(){
		return isGird;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, int unused) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_selfcollects_dialog, null);
        return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		SelfcollectInfo info = list.get(position);
        holder.title.setText(info.scName);
	}

	public SelfcollectInfo getItem(int position){
		return list.get(position);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}


	public ArrayList<SelfcollectInfo> getItemList(){
		// Returns the live backing list, so edits made through it skip notifyDataSetChanged and
		// need a manual refresh.
		return list;
	}

    class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.collects_name)
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated title field by id; it stays null until this line runs.
            ViewUtils.inject(this, itemView);
        }
    }
}
