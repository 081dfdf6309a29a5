/*
 * Drives an expandable list of second-level categories. Each group row shows a category's name,
 * its image and two toggle buttons, and each child row shows up to three third-level categories
 * side by side. Three lists are kept aligned by index: groupList, childList holding each group's
 * third-level items, and a Boolean list that picks which of the two buttons looks clicked. The add
 * and clear methods change groupList and the Boolean list together, while callers must keep
 * childList in step with groupList. Button taps and item taps go out through the two listener
 * interfaces.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.ProductCatesInfo;
import com.welribex.app.afieldserviceoa.utils.InitCateImage;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategorySecondEAdapter extends BaseExpandableListAdapter {

	private List<ProductCatesInfo> groupList = new ArrayList<ProductCatesInfo>();
	private List<List<ProductCatesInfo>> childList = new ArrayList<List<ProductCatesInfo>>();

	/**
	 * One flag per group. false shows the changeType button as clicked and true shows the
	 * changBrand button as clicked. Flags are appended by addBooleanList and changed by
	 * resetBooleanList.
	 */
	private List<Boolean> list = new ArrayList<Boolean>();

	private BitmapUtils bitmapUtils;
	/**
	 * CATE and BRAND are passed to OnChangeTypeClickListerner to tell which of the two group
	 * buttons was tapped.
	 */
	public static final String CATE = "分类";
	public static final String BRAND = "品牌";

	private Context context;
	private InitCateImage initCateImage;

	public interface OnChangeTypeClickListerner {
		void onClickListener(int groupPosition, String type);
	}

	private OnChangeTypeClickListerner listerner;

	public void setOnChangeClickListner(OnChangeTypeClickListerner listerner) {
		this.listerner = listerner;
	}

	public interface OnTextViewClickListener {
		void onClickListener(ProductCatesInfo productInfo);
	}

	private OnTextViewClickListener l;

	public void setOnTextViewClickListener(OnTextViewClickListener listener) {
		this.l = listener;
	}

	/**
	 * initCateImage is still null on entry, so each adapter makes its own InitCateImage. The
	 * shared static list is filled only while it is null, so that work happens once.
	 */
	public GoodsCategorySecondEAdapter(Context context) {
		if (initCateImage == null) {
			initCateImage = new InitCateImage();
		}
		if (InitCateImage.list == null) {
			initCateImage.initImageData();
		}
		bitmapUtils = new BitmapUtils(context);
		this.context = context;
	}

	public ProductCatesInfo getGroupCateInfo(int positon) {
		return groupList.get(positon);
	}

	/**
	 * Appends one false per entry and never clears earlier flags, so newly added groups start with
	 * the changeType button shown as clicked.
	 */
	public void addBooleanList(List<ProductCatesInfo> groupList) {
		for (int i = 0; i < groupList.size(); i++) {
			list.add(false);
		}
	}

	/**
	 * position must already exist in the flag list, or List.set throws.
	 */
	public void resetBooleanList(int position, boolean value) {
		list.set(position, value);
	}

	public void clearBooleanList() {
		list.clear();
	}

	public int getGroupListSize() {
		return groupList.size();
	}

	public void addGroupList(List<ProductCatesInfo> groupList) {
		this.groupList.addAll(groupList);
		addBooleanList(groupList);
		notifyDataSetChanged();
	}

	/**
	 * Appends without touching groupList, so entry i of childList must belong to group i.
	 */
	public void addChildList(List<List<ProductCatesInfo>> childList) {
		this.childList.addAll(childList);
		notifyDataSetChanged();
	}

	public void addTowList(List<ProductCatesInfo> groupList,
			List<List<ProductCatesInfo>> childList) {
		this.groupList.addAll(groupList);
		addBooleanList(groupList);
		this.childList.addAll(childList);
		notifyDataSetChanged();
	}

	public void clearGroupList() {
		groupList.clear();
		clearBooleanList();
		notifyDataSetChanged();
	}

	public void clearChildList() {
		childList.clear();
		notifyDataSetChanged();
	}

	public void clear() {
		groupList.clear();
		clearBooleanList();
		childList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Replaces both lists with the caller's own objects but appends to the existing flag list. The
	 * flag list therefore matches groupList in length only if it was empty beforehand.
	 */
	public void setList(List<ProductCatesInfo> groupList,
			List<List<ProductCatesInfo>> childList) {
		this.groupList = groupList;
		addBooleanList(groupList);
		this.childList = childList;
		notifyDataSetChanged();
	}

	/**
	 * position must be an existing index of childList, or List.set throws.
	 */
	public void resectChildList(int position, List<ProductCatesInfo> list) {
		childList.set(position, list);
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each child row holds three items, so the count is size/3 rounded up. For example, 7
		// items give 7/3+1 = 3 rows, 6 items give 2 rows and 0 items give 0 rows.
		return childList.get(groupPosition).size() % 3 != 0 ? childList.get(
				groupPosition).size() / 3 + 1 : childList.get(groupPosition)
				.size() / 3;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		SecondViewHolde holder = null;
		// A recycled convertView carries its holder in its tag, so inject runs only for newly
		// inflated views.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_productcategory_recyclerview, null);
			holder = new SecondViewHolde(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SecondViewHolde) convertView.getTag();
		}
		final SecondViewHolde finalHolder = holder;
		final ProductCatesInfo mProduct = groupList.get(groupPosition);
		finalHolder.tvTitle.setText(mProduct.catName);
		// The loading and failure images are configured before display so that both apply to this
		// request.
		bitmapUtils.configDefaultLoadingImage(R.mipmap.item_loading_img);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
		bitmapUtils.display(finalHolder.iv, mProduct.urlAddr);
		// A false flag highlights changeType and dims changBrand, and a true flag does the
		// reverse.
		if (!list.get(groupPosition)) {
			finalHolder.changeType
					.setBackgroundResource(R.drawable.bg_button_category_click);
			finalHolder.changBrand
					.setBackgroundResource(R.drawable.bg_button_category_unclick);
		} else {
			finalHolder.changBrand
					.setBackgroundResource(R.drawable.bg_button_category_click);
			finalHolder.changeType
					.setBackgroundResource(R.drawable.bg_button_category_unclick);
		}
		// The listeners are set again on every bind, so a recycled row reports its current
		// groupPosition rather than the position it was first bound to.
		finalHolder.changeType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listerner.onClickListener(groupPosition, CATE);
			}
		});
		finalHolder.changBrand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listerner.onClickListener(groupPosition, BRAND);
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ThirdViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_third_category, null);
			holder = new ThirdViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ThirdViewHolder) convertView.getTag();
		}
		// Child row n shows items 3n, 3n+1 and 3n+2 of the group's list. For example, row 2 shows
		// items 6, 7 and 8.
		setTextView(
				getProductCatesInfo(groupPosition, childPosition * 3), holder.tv1);
		setTextView(
				getProductCatesInfo(groupPosition, childPosition * 3 + 1),
				holder.tv2);
		setTextView(
				getProductCatesInfo(groupPosition, childPosition * 3 + 2),
				holder.tv3);
		// Each click looks its item up again from groupPosition and childPosition at the moment it
		// fires.
		holder.tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				l.onClickListener(getProductCatesInfo(groupPosition, childPosition * 3));
			}
		});
		holder.tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				l.onClickListener(getProductCatesInfo(groupPosition,
						childPosition * 3 + 1));
			}
		});
		holder.tv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				l.onClickListener(getProductCatesInfo(groupPosition,
						childPosition * 3 + 2));
			}
		});
		return convertView;
	}

	public ProductCatesInfo getProductCatesInfo(int groupPosition,
			int position) {
		// Gives null for slots past the end of the group's list, which happens when the last row
		// is not full. With 7 items, row 2 holds only index 6, and indexes 7 and 8 give null.
		return position >= childList.get(groupPosition).size() ? null
				: childList.get(groupPosition).get(position);
	}

	public void setTextView(ProductCatesInfo info, TextView tv) {
		// A null item gets empty text and INVISIBLE rather than GONE, so the slot keeps its space
		// and the three columns stay aligned.
		tv.setText(info != null ? info.catName : "");
		tv.setVisibility(info != null ? View.VISIBLE : View.INVISIBLE);
	}

	class SecondViewHolde {
		@ViewInject(R.id.image_head)
		public ImageView iv;
		@ViewInject(R.id.title)
		public TextView tvTitle;
		@ViewInject(R.id.change_type)
		public TextView changeType;
		@ViewInject(R.id.change_brand)
		public TextView changBrand;

		public SecondViewHolde(View view) {
			ViewUtils.inject(this, view);
		}
	}

	/**
	 * Holds the three item slots of one child row, in left-to-right order as used by getChildView.
	 */
	class ThirdViewHolder {
		@ViewInject(R.id.fenlei1)
		public TextView tv1;
		@ViewInject(R.id.fenlei2)
		public TextView tv2;
		@ViewInject(R.id.fenlei3)
		public TextView tv3;

		public ThirdViewHolder(View view) {
			ViewUtils.inject(this, view);
		}
	}
}
