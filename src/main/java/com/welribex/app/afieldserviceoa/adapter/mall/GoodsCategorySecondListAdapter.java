/*
 * Shows second-level categories in a RecyclerView, each row with its catName as the title and an
 * icon that InitCateImage looks up by catId. setList swaps in the second-level list, which sets
 * the row count, and the third-level list. During binding, getNextList filters the third-level
 * list down to the entries whose parentId equals the row's catId. SendCart is the callback handed
 * in through the constructor, and cateListener attaches it to a TextView's clicks.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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

public class GoodsCategorySecondListAdapter extends
		RecyclerView.Adapter<GoodsCategorySecondListAdapter.ViewHolder> {

	private List<ProductCatesInfo> secondList;
	private List<ProductCatesInfo> thirdList;

	private Context context;

	public interface SendCart {
		void sendCart(ProductCatesInfo productCatesInfo);
	}

	private SendCart sendCart;
	/**
	 * Overwritten on every bind, so it holds the item bound most recently, not the item of any
	 * particular row.
	 */
	private ProductCatesInfo mProduct;
	private InitCateImage initCateImage;
	private BitmapUtils bitmapUtils;

	public GoodsCategorySecondListAdapter(Context context, SendCart sendCart) {
		this.context = context;
		this.sendCart = sendCart;
		thirdList = new ArrayList<ProductCatesInfo>();
		secondList = new ArrayList<ProductCatesInfo>();
		bitmapUtils = new BitmapUtils(context);

		// Each adapter gets its own InitCateImage, and the shared static list is built only while
		// it is still null.
		if (initCateImage == null) {
			initCateImage = new InitCateImage();
		}
		if (InitCateImage.list == null) {
			initCateImage.initImageData();
		}
	}

	public void setList(List<ProductCatesInfo> secondList,
			List<ProductCatesInfo> thirdList) {
		this.thirdList = thirdList;
		this.secondList = secondList;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType,
			int pos) {
		View view = View.inflate(viewGroup.getContext(),
				R.layout.item_productcategory_recyclerview, null);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder,
			final int position) {
		mProduct = secondList.get(position);
		String catName = mProduct.catName;
		// The icon comes from a resource id set with setImageResource, not from an image loaded
		// from a URL.
		viewHolder.iv.setImageResource(initCateImage.getImageRes(mProduct.catId));
		viewHolder.tvTitle.setText(catName);
		getNextList(mProduct.catId, thirdList);

	}

	@Override
	public int getItemCount() {
		return secondList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.image_head)
		public ImageView iv;
		@ViewInject(R.id.title)
		public TextView tvTitle;

		public ViewHolder(View itemView) {
			super(itemView);
			ViewUtils.inject(this, itemView);
		}
	}

	/**
	 * Each call replaces the view's click listener with one that hands productCatesInfo to
	 * sendCart.
	 */
	private void cateListener(TextView fenlei,
			final ProductCatesInfo productCatesInfo) {
		fenlei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCart.sendCart(productCatesInfo);
			}
		});
	}

	/**
	 * Scans the list in order and returns a new list of the entries whose parentId equals id. An
	 * empty list or no match gives an empty result. For example, with id 5 and entries whose
	 * parents are 5, 2 and 5, the first and third entries are kept.
	 */
	public List getNextList(int id, List<ProductCatesInfo> list) {
		List<ProductCatesInfo> mList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			ProductCatesInfo mProduct = list.get(i);
			if (mProduct.parentId == id) {
				mList.add(mProduct);
			}
		}
		return mList;
	}
}
