/*
 * Fills a RecyclerView in a popup with one row per promotion kit, each with the kit's reference
 * number and thumbnails of up to three of its items. Flag icons are shown between the thumbnails
 * and a "more" label when a kit has more than three items. Each bind first hides all optional
 * views and then shows only those the item count calls for, so recycled rows do not keep the
 * previous kit's icons.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.Giveaway;
import com.welribex.app.afieldserviceoa.bean.mall.PromotionInfo;

import java.util.ArrayList;
import java.util.List;

public class ComboPopupWindowAdapter extends RecyclerView.Adapter<ComboPopupWindowAdapter.Holder> {
	
	private Context mContext;
	private List<PromotionInfo> mPromotionInfos;

	public ComboPopupWindowAdapter(Context context) {
		this(context, new ArrayList<PromotionInfo>());
	}

	/**
	 * Keeps the given list itself, not a copy, so later clear calls empty the caller's list too.
	 */
	public ComboPopupWindowAdapter(Context context, List<PromotionInfo> promotionInfos) {
		mPromotionInfos = promotionInfos;
		mContext = context;
	}

	public void clear() {
		mPromotionInfos.clear();
		notifyDataSetChanged();
	}

	/**
	 * Replaces the whole list with the caller's list rather than appending to it.
	 */
	public void addList(List<PromotionInfo> list) {
		mPromotionInfos = list;
		notifyDataSetChanged();
	}
	
	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType, int position) {
		View view = View.inflate(parent.getContext(), R.layout.item_combo_popwin, null);
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		PromotionInfo promotionInfo = mPromotionInfos.get(position);
		holder.tvComboName.setText(promotionInfo.refNo);
		// Must run before the visibility checks below, which only switch views on and never back
		// off.
		hideList(holder);
		if (promotionInfo.freeList == null || promotionInfo.freeList.size() <= 0) {
			return;
		}
		// By item count: 1 shows image 1; 2 adds flag 1 and image 2; exactly 3 adds flag 2 and
		// image 3; 4 or more shows images 1 and 2, both flags and the "more" label, but not image
		// 3.
		if (promotionInfo.freeList.size()>0) {
			holder.imgView1.setVisibility(View.VISIBLE);
			setImage(holder.imgView1,promotionInfo.freeList.get(0));
		}
		if (promotionInfo.freeList.size()>1) {
			holder.imageViewFlag1.setVisibility(View.VISIBLE);
			holder.imgView2.setVisibility(View.VISIBLE);
			setImage(holder.imgView2,promotionInfo.freeList.get(1));
		}
		if (promotionInfo.freeList.size()==3) {
			holder.imageViewFlag2.setVisibility(View.VISIBLE);
			holder.imgView3.setVisibility(View.VISIBLE);
			setImage(holder.imgView3,promotionInfo.freeList.get(2));
		}
		if (promotionInfo.freeList.size()>3) {
			holder.imageViewFlag2.setVisibility(View.VISIBLE);
			holder.goodsMore.setVisibility(View.VISIBLE);
		}
			
	}

	private void hideList(Holder holder) {
		holder.imgView1.setVisibility(View.GONE);
		holder.imgView2.setVisibility(View.GONE);
		holder.imgView3.setVisibility(View.GONE);
		holder.imageViewFlag1.setVisibility(View.GONE);
		holder.imageViewFlag2.setVisibility(View.GONE);
		holder.goodsMore.setVisibility(View.GONE);
	}

	/**
	 * Loads the item's image URL into the drawee view; an empty urlAddr leaves the view unchanged.
	 */
	private void setImage(SimpleDraweeView view, Giveaway freeInfo) {
		if (!TextUtils.isEmpty(freeInfo.urlAddr)) {
			view.setImageURI(Uri.parse(freeInfo.urlAddr));
		}
	}

	@Override
	public int getItemCount() {
		return mPromotionInfos.size();
	}

	/**
	 * Its fields are filled by xUtils injection from the annotated ids when the holder is built.
	 */
	class Holder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.tvComboName)
		TextView tvComboName;
		@ViewInject(R.id.imgView1)
		SimpleDraweeView imgView1;
		@ViewInject(R.id.imageViewFlag1)
		ImageView imageViewFlag1;
		@ViewInject(R.id.imgView2)
		SimpleDraweeView imgView2;
		@ViewInject(R.id.imageViewFlag2)
		ImageView imageViewFlag2;
		@ViewInject(R.id.imgView3)
		SimpleDraweeView imgView3;
		@ViewInject(R.id.goods_more)
		TextView goodsMore;
		
		public Holder(View itemView) {
			super(itemView);
			ViewUtils.inject(this, itemView);
		}
	}
}
