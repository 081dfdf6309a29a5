package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.MenuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Home menu grid. Items are appended by addList and never removed.
 */
public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.ViewHolder>{
	private Context mContext;
    private ArrayList<MenuInfo> list;

	public HomeRecyclerAdapter(Context context) {
		this.mContext = context;
        this.list = new ArrayList<>();
	}

    /**
     * Appends to the items already shown. list must not be null.
     */
    public void addList(List<MenuInfo> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int index) {
		// Inflated without a parent, so the layout_ attributes on the root of the item layout are
		// not applied.
		View view = View.inflate(parent.getContext(), R.layout.item_home_recyclerview,null);
		ViewHolder vh = new ViewHolder(view);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		MenuInfo info = list.get(position);
		// Rows with an empty image URL or empty name skip that field.
		if (!TextUtils.isEmpty(info.getImgsrc())) {
			Glide.with(mContext).load(info.getImgsrc()).centerCrop().into(holder.img);
		}
		if (!TextUtils.isEmpty(info.getName())) {
			holder.title.setText(info.getName());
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
			ViewUtils.inject(this, v);
		}

	}
}
