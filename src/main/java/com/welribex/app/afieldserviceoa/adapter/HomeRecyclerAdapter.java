/*
 * Shows home entries, each with an icon resource and a title, and appends new data through
 * addList. When binding, a resId of -1 means no icon and an empty title means no text.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.HomeRecylerInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.ViewHolder>{
	private Context mContext;
    private ArrayList<HomeRecylerInfo> list;

	public HomeRecyclerAdapter(Context context) {
		this.mContext = context;
        this.list = new ArrayList<>();
	}

    /**
     * Adds to the existing items and refreshes everything, so repeated calls accumulate entries.
     */
    public void addList(List<HomeRecylerInfo> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int index) {
		// Inflates without a parent, so the view is created unattached and RecyclerView attaches
		// it later.
		View view = View.inflate(parent.getContext(), R.layout.item_home_recyclerview,null);
		ViewHolder vh = new ViewHolder(view);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		HomeRecylerInfo info = list.get(position);
		// Blank padding rows (no icon, no title) clear that field.
		if (info.resId != -1) {
			holder.img.setImageResource(info.resId);
		} else {
			holder.img.setImageDrawable(null);
		}
		if (!TextUtils.isEmpty(info.title)) {
			holder.title.setText(info.title);
		} else {
			holder.title.setText(null);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.image_home)
		public ImageView img;
		@ViewInject(R.id.title)
		public TextView title;

		public ViewHolder(View v) {
			super(v);
			// Fills the @ViewInject fields by looking up their ids in the item view.
			ViewUtils.inject(this, v);
		}

	}
}
