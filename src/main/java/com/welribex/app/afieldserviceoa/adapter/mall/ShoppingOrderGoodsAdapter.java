/*
 * Backs an ExpandableListView for an order's goods. Each group is an SPVendorInfo showing its
 * vendor name, and its children are the SPPromInfo entries in that vendor's cartList. getChildView
 * fills a product row and, depending on the promotion's masCode, adds a combo header, a
 * gift-threshold header, gift rows or a purchase-limit note. Consecutive children that share a
 * masPkNo form one promotion block, so isShowCombo and isShowSend check the previous child, and
 * countGiftBuyUomQty sums quantities across every group. Row widgets are found once on inflation
 * and kept in a holder stored as the view's tag.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.Giveaway;
import com.welribex.app.afieldserviceoa.bean.mall.SPGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.mall.SPPromInfo;
import com.welribex.app.afieldserviceoa.bean.mall.SPVendorInfo;
import com.welribex.app.afieldserviceoa.bean.mall.SpecValue;
import com.welribex.qpwalib.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情界面产品详情
 */
public class ShoppingOrderGoodsAdapter extends BaseExpandableListAdapter {

	/**
	 * Used in getChildView only to fetch a text colour from resources.
	 */
	private Activity activity;
	private BitmapUtils bitmapUtils;
	/**
	 * Group data; each element's cartList supplies that group's children, and every index-based
	 * getter assumes both positions are in range.
	 */
	private List<SPVendorInfo> list;
	private LayoutInflater inflater;

	public ShoppingOrderGoodsAdapter(Activity activity) {
		this.activity = activity;
		bitmapUtils = new BitmapUtils(activity);
		list = new ArrayList<SPVendorInfo>();
        inflater=LayoutInflater.from(activity);
	}

	/**
	 * 添加列表
	 */
	public void addList(List<SPVendorInfo> list) {
		// Appends the new vendors after the existing groups, then redraws.
		this.list.addAll(list);
        notifyDataSetChanged();
	}
	/**
	 * 清空列表
	 */
	public void clear() {
        // Empties the groups without notifying the list view; the view changes at the next
        // notifyDataSetChanged, such as the one addList makes.
        list.clear();
	}
	/**
	 * 获取子项
	 */
	public SPPromInfo getChildItem(int groupPosition,int position) {
		// Same lookup as getChild, exposed under another name.
		return list.get(groupPosition).cartList.get(position);
	}
	public SPVendorInfo getItem(int groupPosition) {
		return list.get(groupPosition);
	}
	/**
	 * 获取二级列表
	 */
	public List<SPPromInfo> getChildList(int position) {
		return list.get(position).cartList;
	}

	/**
	 * 获取一级列表
	 */
	public List<SPVendorInfo> getList(){
		return list;
	}

	@Override
	public SPPromInfo getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).cartList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and hasStableIds returns false, so an id identifies a row only
		// until the data changes.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		Log.d("groupPosition="+groupPosition);
		return list.get(groupPosition).cartList.size();
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild ,View convertView, ViewGroup parent) {
		// The child entry at this position; its promotionInfo picks the promotion layout below and
		// its goodsInfo fills the product fields.
		SPPromInfo vendorInfo = list.get(groupPosition).cartList.get(childPosition);
		ViewHoldler holdler = null;
		// A new view is inflated and its widgets looked up once; a recycled view gets its holder
		// back from the tag.
		if (convertView == null) {
			holdler = new ViewHoldler();
			convertView = inflater.inflate(R.layout.item_shopping_order_goods, null);
			holdler.rvCombo = (RelativeLayout) convertView.findViewById(R.id.rvCombo);
			holdler.tvComboPrice = (TextView) convertView.findViewById(R.id.tvComboPrice);
			holdler.tvComboGoodsNum = (TextView) convertView.findViewById(R.id.tvComboGoodsNum);
			holdler.tvComboNum = (TextView) convertView.findViewById(R.id.tvComboNum);
			holdler.tvFlag = (TextView) convertView.findViewById(R.id.tvFlag);
			holdler.imgViewPic = (ImageView) convertView.findViewById(R.id.imgViewPic);
			holdler.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holdler.tvTitleNameExtends = (TextView) convertView.findViewById(R.id.tvtitle_extendsname);
			holdler.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holdler.tvQty = (TextView) convertView.findViewById(R.id.tvQty);
			holdler.tvStandard = (TextView) convertView.findViewById(R.id.tvStandard);
			holdler.tvGoodsNum = (TextView) convertView.findViewById(R.id.tvGoodsNum);
			holdler.tvGiveawayAlert = (TextView) convertView.findViewById(R.id.tvGiveawayAlert);
			holdler.lvGiveaway = (LinearLayout) convertView.findViewById(R.id.lvGiveaway);
			holdler.lvLine = (LinearLayout) convertView.findViewById(R.id.lvLine);
			convertView.setTag(holdler);
		} else {
			holdler = (ViewHoldler) convertView.getTag();
		}
        // For WEBPROMC entries, every row shows its unit price and per-set quantity, and only the
        // first row of a run sharing a masPkNo shows the header with kit price and kit count.
        if(vendorInfo.promotionInfo!=null&&"WEBPROMC".equals(vendorInfo.promotionInfo.masCode)) {
        	holdler.tvFlag.setText("套餐");
			holdler.tvPrice.setVisibility(View.VISIBLE);
			holdler.tvComboGoodsNum.setVisibility(View.VISIBLE);
			holdler.tvGoodsNum.setVisibility(View.GONE);
        	// If children A and B are both under masPkNo 7 and C is under 9, A and C get the
        	// header and B does not, because isShowCombo compares only with the child just before.
        	if(isShowCombo(vendorInfo,groupPosition,childPosition)){
				holdler.rvCombo.setVisibility(View.VISIBLE);
				holdler.tvComboPrice.setText("￥" + vendorInfo.promotionInfo.kitPrice);
				holdler.tvComboNum.setText("x"+String.valueOf(vendorInfo.promotionInfo.kitUomQty));
				holdler.tvComboNum.setVisibility(View.VISIBLE);
				holdler.tvComboNum.setTag("combo");
				holdler.lvLine.setVisibility(View.VISIBLE);
			}else {
				holdler.rvCombo.setVisibility(View.GONE);
				holdler.lvLine.setVisibility(View.GONE);
			}
			// With uomQty 2, uom "box" and kitUomQty 3, this reads "2box/套 x3".
			holdler.tvComboGoodsNum.setText(vendorInfo.goodsInfo.uomQty+vendorInfo.goodsInfo.uom+"/套"+" x"+vendorInfo.promotionInfo.kitUomQty);
		}else if(vendorInfo.promotionInfo!=null&&"WEBPROME".equals(vendorInfo.promotionInfo.masCode)){
			// For WEBPROME, the header goes on the first row of each masPkNo run and reports
			// progress toward baseQty, using the quantity summed over all groups.
			if(isShowSend(vendorInfo,groupPosition,childPosition)) {
				holdler.tvFlag.setText("混搭买赠");
				holdler.rvCombo.setVisibility(View.VISIBLE);
				holdler.lvLine.setVisibility(View.VISIBLE);
				holdler.tvComboPrice.setTextColor(activity.getResources().getColor(R.color.color_font_black));
				int uomQty = countGiftBuyUomQty(vendorInfo);
				// Integer division: a summed quantity of 12 against baseQty 5 gives 2 gift sets; a
				// baseQty of 0 gives 0 so there is no division by zero.
				int times = vendorInfo.promotionInfo.baseQty == 0 ? 0 : uomQty/vendorInfo.promotionInfo.baseQty;
				// Below the threshold the text gives the remaining count, so 3 bought of 5 asks
				// for 2 more; a baseQty of 0 also takes this branch.
				if (vendorInfo.promotionInfo.baseQty == 0||uomQty<vendorInfo.promotionInfo.baseQty) {
					holdler.tvComboPrice.setText("[满" + vendorInfo.promotionInfo.baseQty + "赠] 再购" + (vendorInfo.promotionInfo.baseQty - uomQty) + "件就可以获得赠品");
				} else {
					holdler.tvComboPrice.setText("[满" + vendorInfo.promotionInfo.baseQty + "赠] 已满足,得" + times + "份赠品");
				}
				holdler.tvComboNum.setVisibility(View.GONE);
			}else {
				holdler.rvCombo.setVisibility(View.GONE);
				holdler.lvLine.setVisibility(View.GONE);
			}
		} else {
			// Entries with no promotionInfo, or with a code other than WEBPROMC or WEBPROME, show
			// a plain row with unit price and quantity and no header.
			holdler.rvCombo.setVisibility(View.GONE);
			holdler.tvComboGoodsNum.setVisibility(View.GONE);
			holdler.tvGoodsNum.setVisibility(View.VISIBLE);
			holdler.tvPrice.setVisibility(View.VISIBLE);
		}

		SPGoodsInfo goodsInfo = vendorInfo.goodsInfo;
		holdler.tvTitle.setText(goodsInfo.shopName);

		String nameExtends;
		// Builds the bracketed suffix: nameExtend "L" with resalableFlg "N" gives "[L][不可退货]", and
		// when both parts are empty the line is hidden.
		if (TextUtils.isEmpty(goodsInfo.nameExtend)) {
			nameExtends = "";
		} else {
			nameExtends = "[" + goodsInfo.nameExtend + "]";
		}
		String extendStr = "";
		if (!TextUtils.isEmpty(goodsInfo.resalableFlg) && goodsInfo.resalableFlg.equals("N")) {
			extendStr = "[不可退货]";
		}
		StringBuffer extendBuffer = new StringBuffer().append(nameExtends).append(extendStr);
		if (!TextUtils.isEmpty(extendBuffer.toString())) {
			holdler.tvTitleNameExtends.setVisibility(View.VISIBLE);
			holdler.tvTitleNameExtends.setText(extendBuffer.toString());
		} else {
			holdler.tvTitleNameExtends.setVisibility(View.GONE);
		}
		String str = "";
		// Each spec adds "name:value " with a trailing space; a null specValues leaves the text
		// empty.
		if (goodsInfo.specValues != null) {
			for (SpecValue spec : goodsInfo.specValues) {
				str += spec.getSPEC_NAME() + ":" + spec.getSPEC_VALUE() + " ";
			}
		}
		holdler.tvStandard.setText(String.format("%s", str));
		holdler.tvPrice.setText("￥" + goodsInfo.netPrice);
		holdler.tvGoodsNum.setText("x"+goodsInfo.uomQty);

        // Stock of zero or below shows the 无货 label; the else hides it again on reused rows.
        if (goodsInfo.atpQty <= 0) {
            holdler.tvQty.setVisibility(View.VISIBLE);
            holdler.tvQty.setText("无货");
        } else {
            holdler.tvQty.setVisibility(View.GONE);
        }

        // WEBPROMB gift rows appear only when freeList exists, baseQty is positive and this row's
        // own uomQty reaches it; unlike WEBPROME, the quantity is not summed across rows.
        if(vendorInfo.promotionInfo!=null&&"WEBPROMB".equals(vendorInfo.promotionInfo.masCode)&&vendorInfo.promotionInfo.freeList!=null&&vendorInfo.promotionInfo.baseQty>0&&goodsInfo.uomQty>=vendorInfo.promotionInfo.baseQty){
			// uomQty 7 with baseQty 3 gives 2, so a gift with stkQty 1 shows "x2".
			int times = goodsInfo.uomQty/vendorInfo.promotionInfo.baseQty;
			holdler.lvGiveaway.setVisibility(View.VISIBLE);
			// Removes any gift rows a reused view already holds before adding this entry's gifts.
			holdler.lvGiveaway.removeAllViews();
			for (Giveaway giveaway : vendorInfo.promotionInfo.freeList) {
				addGiveAway(giveaway,holdler,times);
			}
		}else{
			holdler.lvGiveaway.setVisibility(View.GONE);
		}
		// WEBPROMB notes the gift threshold and the singleCustQty limit in goods units, WEBPROMA
		// notes only the limit, and other codes hide the note.
		if(vendorInfo.promotionInfo!=null&&"WEBPROMB".equals(vendorInfo.promotionInfo.masCode)) {
			holdler.tvGiveawayAlert.setVisibility(View.VISIBLE);
			holdler.tvGiveawayAlert.setText("购买"+vendorInfo.promotionInfo.baseQty+vendorInfo.goodsInfo.uom+"有赠品,最多购买"+vendorInfo.promotionInfo.singleCustQty+vendorInfo.goodsInfo.uom);
		}else if(vendorInfo.promotionInfo!=null&&"WEBPROMA".equals(vendorInfo.promotionInfo.masCode)) {
			holdler.tvGiveawayAlert.setVisibility(View.VISIBLE);
			holdler.tvGiveawayAlert.setText("打折商品,最多购买"+vendorInfo.promotionInfo.singleCustQty+vendorInfo.goodsInfo.uom);
		}else {
			holdler.tvGiveawayAlert.setVisibility(View.GONE);
		}
		// The image is loaded after all text is set, through the shared BitmapUtils, with no
		// placeholder configured in this adapter.
		bitmapUtils.display(holdler.imgViewPic,goodsInfo.imageUrl);
		return convertView;
	}

	/**
	 * Returns true when this child starts a new WEBPROMC block: it is first in its group, the
	 * previous child is not WEBPROMC, or the previous child has a different masPkNo. It reads
	 * info.promotionInfo without a null check, so callers must pass only entries that already
	 * carry one.
	 */
	private boolean isShowCombo(SPPromInfo info,int groupPosition,int childPosition) {
		if(childPosition==0) return  true;
		SPPromInfo frist=list.get(groupPosition).cartList.get(childPosition-1);
		if(frist.promotionInfo!=null&&"WEBPROMC".equals(frist.promotionInfo.masCode)){
			return !frist.promotionInfo.masPkNo.equals(info.promotionInfo.masPkNo);
		}
		return true;
	}

	/**
	 * Applies the same rule as isShowCombo to WEBPROME blocks; a previous child with another
	 * promotion type always starts a new block.
	 */
	private boolean isShowSend(SPPromInfo info, int groupPosition, int childPosition) {
		if(childPosition==0) return  true;
		SPPromInfo frist=list.get(groupPosition).cartList.get(childPosition-1);
		if(frist.promotionInfo!=null&&"WEBPROME".equals(frist.promotionInfo.masCode)){
			return !frist.promotionInfo.masPkNo.equals(info.promotionInfo.masPkNo);
		}
		return true;
	}

	/**
	 * Sums the uomQty of every child in every group whose promotion has the same masPkNo, so one
	 * mixed promotion is counted across vendors; rows of 4 and 8 give 12. Every non-null
	 * promotionInfo it meets must have a non-null masPkNo.
	 */
	private int countGiftBuyUomQty(SPPromInfo spInfo) {
		int isGiftBuyUomQty=0;
		for (SPVendorInfo sp:list) {
			for (SPPromInfo goods:sp.cartList) {
				if(goods.promotionInfo!=null&&goods.promotionInfo.masPkNo.equals(spInfo.promotionInfo.masPkNo)){
					isGiftBuyUomQty+=goods.goodsInfo.uomQty;
				}
			}
		}
		return isGiftBuyUomQty;
	}

	/**
	 * Inflates one gift row into lvGiveaway; its quantity is stkQty multiplied by the number of
	 * thresholds reached.
	 */
	private void addGiveAway(Giveaway giveaway,ViewHoldler holdler,int times){
		View view = inflater.inflate(R.layout.item_shopping_order_gift, null);
		TextView tvGiftName =(TextView) view.findViewById(R.id.tvGiftName);
		TextView tvGiftNum =(TextView) view.findViewById(R.id.tvGiftNum);
		tvGiftName.setText(giveaway.stkName);
		tvGiftNum.setText("x"+String.valueOf(giveaway.stkQty*times));
		holdler.lvGiveaway.addView(view);
	}
	
	@Override
	public SPVendorInfo getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The group header shows vendor.vendorInfo.vendorName and uses the same tag-held holder
		// scheme as the child rows.
		SPVendorInfo vendor = list.get(groupPosition);
		ViewHoldlerShop holdler = null;
		if (convertView == null) {
			holdler = new ViewHoldlerShop();
			convertView = inflater.inflate(
					R.layout.item_shopping_order_vendor, null);

			holdler.imgViewVendorIcon = (ImageView) convertView.findViewById(R.id.imgViewVendorIcon);
			holdler.tvVendorName = (TextView) convertView.findViewById(R.id.tvVendorName);
			convertView.setTag(holdler);
		} else {
			holdler = (ViewHoldlerShop) convertView.getTag();
		}
		holdler.tvVendorName.setText(vendor.vendorInfo.vendorName);
		return convertView;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	private class ViewHoldlerShop{
		ImageView imgViewVendorIcon;
		TextView tvVendorName;
	}

	private class ViewHoldler {
		RelativeLayout rvCombo;
		TextView tvComboPrice;
		TextView tvComboNum;
		TextView tvComboGoodsNum;
		TextView tvFlag;
		ImageView imgViewPic;
		TextView tvTitle;
		TextView tvTitleNameExtends;
		TextView tvPrice;
		TextView tvQty;
		TextView tvStandard;
		TextView tvGoodsNum;
		TextView tvGiveawayAlert;
		LinearLayout lvGiveaway;
		LinearLayout lvLine;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child clicks reach the list's child click listener.
		return true;
	}

}
