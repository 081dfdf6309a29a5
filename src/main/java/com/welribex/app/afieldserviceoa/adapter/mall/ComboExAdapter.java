/*
 * Backs an expandable list of promotion kits. Each group is one PromotionInfo and its children are
 * the items in that kit's freeList. A collapsed group shows up to three item thumbnails and the
 * kit price; an expanded group shows its items instead. Only the last child of a group shows the
 * price block and the add-to-cart button. Taps are passed to the two listeners the caller
 * registers, which must be set before the user can tap. Every row view is inflated fresh, so
 * nothing carries over between rows.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.Giveaway;
import com.welribex.app.afieldserviceoa.bean.mall.PromotionInfo;
import com.welribex.app.afieldserviceoa.utils.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class ComboExAdapter extends BaseExpandableListAdapter {
	// 存套装数据
	private List<PromotionInfo> list;

	private Context context;
	private int expandablePosition = 0;

	public ComboExAdapter(Context context) {
		this.context = context;
		list = new ArrayList<>();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends rather than replaces; call clear first to load a new set of kits.
	 */
	public void addList(List<PromotionInfo> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	public void setPosition(int position) {
		expandablePosition = position;
	}

	// 套装父视图
	public class GroupViewHolder {

		@ViewInject(R.id.item_combo_name)
		public TextView comboName;
		@ViewInject(R.id.item_combo_relprice)
		public TextView comboRelPrice;
		@ViewInject(R.id.item_combo_iv)
		public ImageView comboIv;
		@ViewInject(R.id.combo_line)
		public View comboView;
		@ViewInject(R.id.item_combo_iv1)
		public ImageView comboIv1;
		@ViewInject(R.id.item_combo_iv2)
		public ImageView comboIv2;
		@ViewInject(R.id.item_combo_iv3)
		public ImageView comboIv3;
		@ViewInject(R.id.combo_more)
		public TextView comboMore;
		
		public GroupViewHolder(View view1) {
			ViewUtils.inject(this, view1);
		}
	}

	// 套装子视图
	public class ChildViewHolder {
		@ViewInject(R.id.item_combo_iv)
		public ImageView comboGoodsIv;
		@ViewInject(R.id.item_combo_goods_name)
		public TextView comboGoodsName;
		@ViewInject(R.id.item_combo_goods_num)
		public TextView comboGoodsNum;
		@ViewInject(R.id.item_combo_goods_stock)
		public TextView comboGoodsStock;
		@ViewInject(R.id.lvPrice)
		public LinearLayout lvPrice;
		@ViewInject(R.id.item_combo_price)
		public TextView comboPrice;
		@ViewInject(R.id.item_combo_listprice_tv)
		public TextView comboListPrice;
		@ViewInject(R.id.item_combo_subprice)
		public TextView comboSubPrice;
		@ViewInject(R.id.item_combo_addcart)
		public TextView comboAddCart;
		@ViewInject(R.id.item_combo_price_rl)
		public RelativeLayout comboPriceRl;
		@ViewInject(R.id.item_combo_goods)
		public RelativeLayout comboGoodsRl;
		public ChildViewHolder(View view) {
			com.lidroid.xutils.ViewUtils.inject(this, view);
		}
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null freeList counts as no children, matching how getGroupView tolerates it.
		List<Giveaway> freeList = list.get(groupPosition).freeList;
		return freeList == null ? 0 : freeList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Expects a non-null freeList; this is only reached for groups where getChildrenCount
		// reported children.
		return list.get(groupPosition).freeList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ids are plain positions (group index, child index), so they stay stable only while the list
	 * is not reordered.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// convertView is ignored and a new view and holder are built on every call, so no
		// visibility or listener state carries over from another group.
		View view =View.inflate(context, R.layout.item_combo_group, null);
		GroupViewHolder holder = new GroupViewHolder(view);
		PromotionInfo distorSingle = list.get(groupPosition);
		holder.comboName.setText(distorSingle.refNo);
		// Hides the separator line above the first group only.
		if (groupPosition==0) {
			holder.comboView.setVisibility(View.GONE);
		}else {
			holder.comboView.setVisibility(View.VISIBLE);
		}
		// An empty kitPrice counts as "0" and is shown as "￥0.00"; "12.5" becomes "￥12.50". A
		// non-numeric value makes parseDouble throw NumberFormatException.
		holder.comboRelPrice.setText(String.format("￥%1$.2f", Double.parseDouble(TextUtils.isEmpty(distorSingle.kitPrice)?"0":distorSingle.kitPrice)));
		// When expanded, the children list the items, so the summary price and thumbnails are
		// hidden; the price stays INVISIBLE so it keeps its space.
		if (isExpanded) {
			holder.comboIv.setImageResource(R.mipmap.icon_arrow_up);
			holder.comboRelPrice.setVisibility(View.INVISIBLE);
			holder.comboIv1.setVisibility(View.GONE);
			holder.comboIv2.setVisibility(View.GONE);
			holder.comboIv3.setVisibility(View.GONE);
			holder.comboMore.setVisibility(View.GONE);
		}else {
			holder.comboIv.setImageResource(R.mipmap.icon_arrow_down);
			holder.comboIv1.setVisibility(View.GONE);
			holder.comboIv2.setVisibility(View.GONE);
			holder.comboIv3.setVisibility(View.GONE);
			if (distorSingle.freeList == null|| distorSingle.freeList.size() <= 0) {
				return view;
			}
			// Thumbnails by item count: 1 shows one image, 2 shows two, 3 shows all three, and 4
			// or more shows the first two plus the "more" label, never the third.
			if (distorSingle.freeList.size()>0) {
				holder.comboIv1.setVisibility(View.VISIBLE);
				setImage(holder.comboIv1, distorSingle.freeList.get(0));
			}
			if (distorSingle.freeList.size()>1) {
				holder.comboIv2.setVisibility(View.VISIBLE);
				setImage(holder.comboIv2, distorSingle.freeList.get(1));
			}
			if (distorSingle.freeList.size()==3) {
				holder.comboIv3.setVisibility(View.VISIBLE);
				setImage(holder.comboIv3, distorSingle.freeList.get(2));
			}
			if (distorSingle.freeList.size()>3) {
				holder.comboMore.setVisibility(View.VISIBLE);
			}else {
				holder.comboMore.setVisibility(View.GONE);
			}
			holder.comboRelPrice.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// 子视图
		View view = View.inflate(context, R.layout.item_combo_child, null);
		ChildViewHolder holder = new ChildViewHolder(view);
		final PromotionInfo row = list.get(groupPosition);
		
		// The child is the item at childPosition in this kit's freeList.
		final Giveaway goods = list.get(groupPosition).freeList.get(childPosition);
		holder.comboGoodsName.setText(goods.stkName);
		setImage(holder.comboGoodsIv, goods);
		// Quantity and unit are joined with no space, e.g. baseQty 2 and uom "箱" give "X  2箱".
		holder.comboGoodsNum.setText("X  " + goods.baseQty + goods.uom);
		holder.comboGoodsStock.setText("库存:" + goods.stkQty);
		// Only the last child shows the price block; with three items, children 0 and 1 hide it
		// and child 2 (size - 1) shows it.
		if (childPosition < row.freeList.size()-1) {
			holder.lvPrice.setVisibility(View.GONE);
		}else {
			holder.lvPrice.setVisibility(View.VISIBLE);
			holder.comboPrice.setText(String.format("￥%1$.2f",Double.parseDouble(TextUtils.isEmpty(row.kitPrice)?"0":row.kitPrice)));
			holder.comboListPrice.setText("原价:  "+String.format("￥%1$.2f",Double.parseDouble(TextUtils.isEmpty(row.kitListPrice)?"0":row.kitListPrice)));
			// Draws the original price with a strike-through line.
			holder.comboListPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.comboSubPrice.setText(String.format("立省￥%1$.2f", row.prPrice));
			// The button only gets a click listener when the kit has available stock; otherwise it
			// only gets the disabled background.
			if (row.atpQty>0) {
				holder.comboAddCart.setBackgroundResource(R.drawable.bg_button_login_click);
				holder.comboAddCart.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Reads the group from the list at tap time, using the final groupPosition
						// captured when the view was built.
						addCartListener.addCartClickListener(list.get(groupPosition));
					}
					
				});
			}else {
				holder.comboAddCart.setBackgroundResource(R.drawable.bg_button_login_unclick);
			}
			holder.comboPriceRl.setVisibility(View.VISIBLE);
		}
		
		// Tapping the item area hands that item to the goods listener; setOnGoodsClickListener
		// must have been called first.
		holder.comboGoodsRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goodsClickListener.goodsClickListener(goods);
			}
		});
		return view;
	}

	private ComboExAdapter.OnGoodsClickListener goodsClickListener;
	private ComboExAdapter.OnAddCartClickListener addCartListener;
	public void setOnGoodsClickListener(ComboExAdapter.OnGoodsClickListener listener) {
		goodsClickListener=listener;
	}
	public interface OnGoodsClickListener {
		void goodsClickListener(Giveaway goods);
	}

	public void setOnAddCartClickListener(ComboExAdapter.OnAddCartClickListener listener) {
		addCartListener=listener;
	}
	public interface OnAddCartClickListener {
		void addCartClickListener(PromotionInfo distorSingle);
	}

	/**
	 * Items with an empty urlAddr are skipped, so the image view keeps whatever the layout sets.
	 */
	private void setImage(ImageView view, Giveaway goods) {
		if (!TextUtils.isEmpty(goods.urlAddr)) {
			GlideHelper.load(context, goods.urlAddr).into(view);
		}
	}

	/**
	 * Children report that they cannot be selected, so taps are handled only by the click
	 * listeners set on views inside the child row.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
