/*
 * Shows a shopping cart as a two-level expandable list: each group is a vendor and each child is a
 * cart line that pairs goods data with optional promotion data. Child binding first picks a layout
 * branch from the promotion code: combo ("WEBPROMC"), buy-more-get-gift ("WEBPROME"), or plain. It
 * then fills the price, the stock and the availability state, and refreshes any gift or discount
 * notes. Only the first row of a run of lines sharing a promotion key shows the combo or buy-more
 * header. Bound views report taps, checks and quantity changes to a single OnItemChildListener,
 * which owns the actual cart changes. Three boolean guard fields mute checkbox callbacks while the
 * adapter sets a checked state itself.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.Giveaway;
import com.welribex.app.afieldserviceoa.bean.mall.PromotionDisPrice;
import com.welribex.app.afieldserviceoa.bean.mall.SPGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.mall.SPPromInfo;
import com.welribex.app.afieldserviceoa.bean.mall.SPVendorInfo;
import com.welribex.app.afieldserviceoa.bean.mall.SpecValue;
import com.welribex.qpwalib.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs an ExpandableListView. Group positions index the vendor list, and child positions index
 * that vendor's cartList.
 */
public class ShoppingCartAdapter extends BaseExpandableListAdapter {

	/**
	 * The live vendor list. getList and getChildList hand out this same list and its inner lists,
	 * so callers that change them must call notifyDataSetChanged themselves.
	 */
	private List<SPVendorInfo> list;
	private LayoutInflater inflater;
	private Activity activity;
	public static final String TAG_COMBO = "combo";
	public static final String TAG_PRESENTATION = "presentation";
	/**
	 * Guard flags, one per checkbox kind. Each is set true just before a programmatic setChecked
	 * and false right after, so the matching listener returns early and does not report a change
	 * the user did not make.
	 */
	private boolean isCheckVendor = false;
	private boolean isCheckCombo = false;
	private boolean isCheckGoods = false;
	/**
	 * Receives every user action from the bound rows. Each callback site checks it for null, so
	 * the adapter still works with no listener set.
	 */
	private OnItemChildListener childListener;
	/**
	 * Edit mode turns off the out-of-stock and invalid checks that would otherwise uncheck and
	 * disable rows. It is read by getNoneGoods and bComboSelect.
	 */
	private boolean isEdit = false;

	/**
	 * Starts with an empty list. Data arrives later through addList or addListWithNotify.
	 */
	public ShoppingCartAdapter(Activity context) {
		this.activity = context;
		this.list = new ArrayList<SPVendorInfo>();
		inflater = LayoutInflater.from(context);
	}

	/** 添加数据 **/
	public void addListWithNotify(List<SPVendorInfo> lists) {
		// Only appends and does not call notifyDataSetChanged, despite the method's name. addList
		// is the variant that refreshes the view.
		this.list.addAll(lists);
	}

	/** 添加数据并且刷新 **/
	public void addList(List<SPVendorInfo> lists) {
		// Appends and then refreshes the list view.
		addListWithNotify(lists);
		notifyDataSetChanged();
	}

	/** 清除数据 **/
	public void clear() {
		// Empties the vendor list and refreshes, so the list view shows no groups.
		clearWithOutNotify();
		notifyDataSetChanged();
	}
	/** 清除数据不刷新**/
	public void clearWithOutNotify(){
		this.list.clear();
	}

	/** 删除数据 **/
	public void removeItems(List<SPVendorInfo> lists) {
		// For each vendor passed in, finds the vendor with the same vendorUserNo and removes the
		// given cart lines from it. A vendor left with no lines is dropped. Example: with our
		// vendor holding lines [a, b], passing [a] leaves [b] and keeps the vendor, while passing
		// [a, b] removes the vendor entirely.
		for (SPVendorInfo spVendorInfoOld : lists) {
			int index = -1;
			int i = 0;
			for (SPVendorInfo spVendorInfoNew : list) {
				// Matches on vendorUserNo rather than object identity, so the passed-in objects
				// can be separate copies.
				if (spVendorInfoOld.vendorInfo.vendorUserNo.equals(spVendorInfoNew.vendorInfo.vendorUserNo)) {
					index = i;
					// removeAll matches lines through SPPromInfo equality. If that equality finds
					// nothing, the vendor keeps all of its lines.
					spVendorInfoNew.cartList.removeAll(spVendorInfoOld.cartList);
					// Resetting index to -1 keeps a vendor that still has lines. Only a vendor
					// emptied here is marked for removal.
					if (spVendorInfoNew.cartList.size() > 0) {
						index = -1;
					}
					break;
				}
				i++;
			}
			// The removal happens after the inner loop breaks, so the vendor list is never changed
			// while it is being iterated.
			if (index >= 0) {
				list.remove(index);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the same item as getChild. It is offered for callers outside the adapter API.
	 */
	public SPPromInfo getChildItem(int groupPosition, int childPosition) {
		return list.get(groupPosition).cartList.get(childPosition);

	}

	public SPVendorInfo getItem(int groupPosition) {
		return list.get(groupPosition);
	}
	
	/**
	 * Hands back the vendor's live cartList, not a copy.
	 */
	public List<SPPromInfo> getChildList(int groupPosition) {
		return list.get(groupPosition).cartList;
	}

	public List<SPVendorInfo> getList() {
		return list;
	}

	public void setOnItemChildListener(OnItemChildListener childListener) {
		this.childListener = childListener;
	}

	@Override
	public SPPromInfo getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).cartList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are just positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).cartList.size();
	}

	public void setStatus(boolean isEdit) {
		// Only stores the flag. Callers must refresh the list so that the enabled and checked
		// states are recomputed under the new mode.
		this.isEdit = isEdit;
	}

	/**
	 * 
	 * @param spPromInfos
	 * @param childPosition
	 * @return 是否不可选择
	 */
	private boolean bComboSelect(List<SPPromInfo> spPromInfos, int childPosition) {
		// Returns true ("cannot be selected") when, outside edit mode, any line in this vendor
		// shares this line's combo key (masPkNo, combo code "WEBPROMC") and has atpQty <= 0 or a
		// non-empty promotion type other than "E". Example: a combo of lines X (atpQty 5, type
		// "E") and Y (atpQty 0) gives true for both X and Y. In edit mode the result is false.
		SPPromInfo spPromInfo = spPromInfos.get(childPosition);
		List<SPPromInfo> spPromInfos_select_done = new ArrayList<SPPromInfo>();
		// Gathers every line of the same combo, the current line included, so that one bad member
		// blocks the whole combo.
		for (int i = 0; i < spPromInfos.size(); i++) {
			if (spPromInfos.get(i).promotionInfo != null) {
				if ("WEBPROMC".equals(spPromInfos.get(i).promotionInfo.masCode)) {
					if (!TextUtils.isEmpty(spPromInfos.get(i).promotionInfo.masPkNo)) {
						if (spPromInfo.promotionInfo.masPkNo.equals(spPromInfos.get(i).promotionInfo.masPkNo)) {// 组合主键相同
							spPromInfos_select_done.add(spPromInfos.get(i));
						}
					}
				}
			}
		}
		for (SPPromInfo spPromInfo2 : spPromInfos_select_done) {
			if (!isEdit) {// 非编辑模式 组合内有商品无货或状态异常则不可选
				if (spPromInfo2.goodsInfo.atpQty > 0 && (TextUtils.isEmpty(spPromInfo2.promotionInfo.type) || spPromInfo2.promotionInfo.type.equals("E"))) {
				} else {
					return true;
				}
			}
		}
		// Reached when no combo member is bad, or in edit mode.
		return false;
	}


	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Binds one cart line. The order is: pick the layout branch by promotion code, then the
		// price-edit affordance, then the text fields, then the availability state, then the
		// promotion notes, and only then the checkbox state and click handlers.
		final SPPromInfo info   = list.get(groupPosition).cartList.get(childPosition);
		ViewHoldler holder = null;
		// Inflates and caches every sub-view once per recycled row. Because rows are reused across
		// all three branches, each branch must set the visibility of every view it relies on.
		if (convertView == null) {
			holder = new ViewHoldler();
			convertView = inflater.inflate(R.layout.item_shoppingcart_goods, null);
			holder.rvCombo = (RelativeLayout) convertView.findViewById(R.id.rvCombo);
			holder.chkCombo = (CheckBox) convertView.findViewById(R.id.chkCombo);
			holder.tvComboPrice = (TextView) convertView.findViewById(R.id.tvComboPrice);
			holder.imgBtnComboMinus = (TextView) convertView.findViewById(R.id.imgBtnComboMinus);
			holder.imgComboBtnAdd = (TextView) convertView.findViewById(R.id.imgComboBtnAdd);
			holder.tvComboGoodsNum = (TextView) convertView.findViewById(R.id.tvComboGoodsNum);
			holder.tvComboNum = (TextView) convertView.findViewById(R.id.tvComboNum);
			holder.rvBuyMore = (LinearLayout) convertView.findViewById(R.id.rvBuyMore);
			holder.rvBuyGiftsList = (LinearLayout) convertView.findViewById(R.id.rvBuyGiftsList);
			holder.tvBuyMore = (TextView) convertView.findViewById(R.id.tvBuyMore);
			holder.tvBuyMoreAlert = (TextView) convertView.findViewById(R.id.tvBuyMoreAlert);
			holder.chkGoods = (CheckBox) convertView.findViewById(R.id.chkGoods);
			holder.imgViewPic = (ImageView) convertView.findViewById(R.id.imgViewPic);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvPriceOld = (TextView) convertView.findViewById(R.id.tvPriceOld);
			holder.tvPriceOldFlag = (TextView) convertView.findViewById(R.id.tvPriceOldFlag);
			holder.tvQty = (TextView) convertView.findViewById(R.id.tvQty);
			holder.lvPriceChange = (LinearLayout) convertView.findViewById(R.id.lvPriceChange);
			holder.lvGoodsTopline = (LinearLayout) convertView.findViewById(R.id.lvGoodsTopline);
			holder.lvGoodsToplineS = (LinearLayout) convertView.findViewById(R.id.lvGoodsToplineS);

			holder.imgBtnMinus = (TextView) convertView.findViewById(R.id.imgBtnMinus);
			holder.imgBtnAdd = (TextView) convertView.findViewById(R.id.imgBtnAdd);
			holder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tvGoodsNum);
			holder.tvStandard = (TextView) convertView.findViewById(R.id.tvStandard);
			holder.tvGiveawayAlert = (TextView) convertView.findViewById(R.id.tvGiveawayAlert);
			holder.lvGiveaway = (LinearLayout) convertView.findViewById(R.id.lvGiveaway);
			holder.lvGoods = (LinearLayout) convertView.findViewById(R.id.lvGoods);
			holder.tvFlagPro = (TextView) convertView.findViewById(R.id.tvFlagPro);
			holder.mTvExtendsName = (TextView) convertView.findViewById(R.id.tvTitle_extendName);
			holder.mTvStockNum = (TextView) convertView.findViewById(R.id.tv_shopcart_stocknum);
			convertView.setTag(holder);
		}
		// Reads the holder from the tag in both cases. A freshly inflated row has just stored it
		// there.
		holder = (ViewHoldler) convertView.getTag();
		// In the combo branch the per-item checkbox is hidden (INVISIBLE) because selection goes
		// through the combo checkbox in getComboView. Price editing and buy-more are turned off
		// here.
		if (info.promotionInfo != null && "WEBPROMC".equals(info.promotionInfo.masCode)) {//是否是组合促销
			holder.chkGoods.setVisibility(View.INVISIBLE);
			holder.tvPrice.setVisibility(View.VISIBLE);
			holder.tvComboGoodsNum.setVisibility(View.VISIBLE);
			holder.lvPriceChange.setVisibility(View.GONE);
			holder.rvBuyMore.setVisibility(View.GONE);
			holder.tvFlagPro.setVisibility(View.GONE);
			getComboView(holder, info, groupPosition, childPosition);
		} else if (info.promotionInfo != null && "WEBPROME".equals(info.promotionInfo.masCode)) {//是否是买赠
			holder.rvCombo.setVisibility(View.GONE);
			holder.tvComboGoodsNum.setVisibility(View.GONE);
			holder.rvBuyMore.setVisibility(View.VISIBLE);
			holder.chkGoods.setVisibility(View.VISIBLE);
			holder.lvPriceChange.setVisibility(View.VISIBLE);
			holder.tvPrice.setVisibility(View.VISIBLE);//显示商品价格
			holder.tvFlagPro.setVisibility(View.GONE);
			getBuyMore(holder, info, groupPosition, childPosition);
		} else {
			// A plain line or another promotion type: all combo and buy-more parts are hidden, and
			// the plain top line is shown.
			holder.rvCombo.setVisibility(View.GONE);
			holder.tvComboGoodsNum.setVisibility(View.GONE);
			holder.rvBuyMore.setVisibility(View.GONE);
			holder.chkGoods.setVisibility(View.VISIBLE);
			holder.lvPriceChange.setVisibility(View.VISIBLE);
			holder.tvPrice.setVisibility(View.VISIBLE);
			holder.lvGoodsTopline.setVisibility(View.VISIBLE);
			holder.lvGoodsToplineS.setVisibility(View.GONE);
			holder.tvFlagPro.setVisibility(View.GONE);
		}

		// Runs for every branch. It hides price editing whenever a promotion is attached.
		changePrice(holder, groupPosition, childPosition);

		final SPGoodsInfo goodsInfo = info.goodsInfo;
		holder.tvTitle.setText(goodsInfo.shopName);
		// Joins the spec pairs into one string with a trailing space. Example: two specs, colour
		// red and size L, give "colour:red size:L ".
		String temp = "";
		if (goodsInfo.specValues != null) {
			for (SpecValue info2 : goodsInfo.specValues) {
				temp += info2.getSPEC_NAME() + ":" + info2.getSPEC_VALUE() +" ";
			}
		}
		holder.tvStandard.setText(String.format("%s", temp));
		// Shows netPrice with two decimals after a yuan sign. For example, 12.5 becomes "¥12.50".
		holder.tvPrice.setText(String.format("¥%1$.2f", goodsInfo.netPrice));
		holder.tvGoodsNum.setText(goodsInfo.uomQty + "");
		//显示商品扩展名和是否允许退货
		String mStrExtendName = TextUtils.isEmpty(info.goodsInfo.nameExtend) ? "" : "["+info.goodsInfo.nameExtend+"]";
		// The "not returnable" tag appears only when resalableFlg is exactly "N". An empty flag or
		// any other value shows nothing.
		String mStrCanRefound = TextUtils.isEmpty(info.goodsInfo.resalableFlg) || !info.goodsInfo.resalableFlg.equals("N") ? "" : "[不可退货]";
		holder.mTvExtendsName.setText(new StringBuffer(mStrExtendName).append(mStrCanRefound).toString());
		//显示库存
		if (info.promotionInfo != null && !"WEBPROMC".equals(info.promotionInfo.masCode)) {
			// For non-combo promotions the shown stock is the smaller of leftMaxQty and atpQty.
			// Example: leftMaxQty 3 and atpQty 10 show 3. Plain and combo lines show atpQty
			// directly.
			int limitMaxQty = info.promotionInfo.leftMaxQty/*最大可购买*/;
			holder.mTvStockNum.setText(new StringBuffer("库存数量:").append(limitMaxQty>=info.goodsInfo.atpQty?info.goodsInfo.atpQty:limitMaxQty));
		} else {
			holder.mTvStockNum.setText(new StringBuffer("库存数量:").append(info.goodsInfo.atpQty));
		}
		// Must run before chkGoods.setChecked below, because it can clear goodsInfo.isChecked and
		// disable the box. It also sets holder.errorMsg, which the add and quantity handlers pass
		// on.
		getNoneGoods(holder, info, groupPosition, childPosition);//设置没有库存提示
		getPromotionGoods(holder, info, groupPosition, childPosition);
		final ViewHoldler holderRef = holder;
		// The listener writes the user's choice into goodsInfo.isChecked and then reports it. A
		// new listener is set on each bind, so a recycled row reports for its current positions.
		holder.chkGoods.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isCheckGoods) {
					return;
				}
				goodsInfo.isChecked = isChecked;
				if (childListener != null) {
					childListener.onChecked(groupPosition, childPosition, isChecked);
				}
			}
		});
		// Mutes the listener above while the stored state is pushed into the reused checkbox.
		// Without the guard, binding a recycled row would fire onChecked for the row's old state.
		isCheckGoods = true;
		holder.chkGoods.setChecked(goodsInfo.isChecked);
		isCheckGoods = false;
		holder.imgBtnMinus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (childListener != null) {
					// holderRef.errorMsg is read at click time, so the listener gets the state set
					// by the latest bind of this row.
					childListener.onMinus(holderRef.tvGoodsNum, groupPosition, childPosition);
				}
			}
		});
		holder.imgBtnAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (childListener != null) {
					childListener.onAdd(holderRef.tvGoodsNum, groupPosition, childPosition, holderRef.errorMsg);
				}
			}
		});
		holder.lvGoods.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (childListener != null) {
					childListener.onClickGoods(info);
				}
			}
		});

		// 增加点击商品数量
		holder.tvGoodsNum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (childListener != null) {
					childListener.onNumClick(holderRef.tvGoodsNum, groupPosition, childPosition, holderRef.errorMsg);
				}
			}
		});

		// Creates an image loader on each bind and loads the goods image asynchronously into the
		// row.
		BitmapUtils bitmapUtils = new BitmapUtils(activity);
		bitmapUtils.display(holder.imgViewPic, goodsInfo.imageUrl);
		// Called at the end of every child bind, so the listener receives one call per visible
		// child each time the list redraws.
		if (childListener != null) {
			childListener.onNotifyFinshed();
		}

		return convertView;
	}

	/**
	 * 修改价格
	 */
	private void changePrice(ViewHoldler holder, final int groupPosition, final int childPosition) {
		// Price editing applies only to lines without a promotion. Promoted lines clear the
		// editable background and click handler and hide the previous price, then return early.
		final SPPromInfo info = list.get(groupPosition).cartList.get(childPosition);
		if (info.promotionInfo != null) {
			holder.tvPrice.setBackgroundColor(Color.TRANSPARENT);
			holder.tvPrice.setOnClickListener(null);
			holder.tvPriceOldFlag.setVisibility(View.GONE);
			holder.tvPriceOld.setVisibility(View.GONE);
			return;
		}
		// The previous price is shown and becomes tappable only when lastPrice is non-empty and
		// allowModPrice is "Y".
		if (!TextUtils.isEmpty(info.goodsInfo.lastPrice)&& "Y".equals(info.goodsInfo.allowModPrice)) {
			holder.tvPriceOldFlag.setVisibility(View.VISIBLE);
			holder.tvPriceOld.setVisibility(View.VISIBLE);
			// lastPrice is a string parsed as a double. For example, "8" is shown as "¥8.00".
			holder.tvPriceOld.setText(""+String.format("¥%1$.2f", Double.parseDouble(info.goodsInfo.lastPrice)));
			holder.tvPriceOld.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (childListener != null) {
						childListener.onClickOldPrice(holder.tvPrice, groupPosition, childPosition);
					}
				}
			});
		}else {
			holder.tvPriceOldFlag.setVisibility(View.GONE);
			holder.tvPriceOld.setVisibility(View.GONE);
		}
		// The price becomes editable only when allowModPrice is "Y" and a minPrice exists.
		// Otherwise the background and click handler are reset, because the row may be recycled
		// from an editable one.
		if ("Y".equals(info.goodsInfo.allowModPrice)&&!TextUtils.isEmpty(info.goodsInfo.minPrice)) {
			holder.tvPrice.setBackgroundResource(R.drawable.bg_edittext_num);
			holder.tvPrice.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(childListener!=null){
						childListener.onClickChangePrice(holder.tvPrice, groupPosition, childPosition);
					}
				}
			});
		} else {
			holder.tvPrice.setBackgroundColor(Color.TRANSPARENT);
			holder.tvPrice.setOnClickListener(null);
		}
	}

	/**
	 * 买赠布局
	 */
	private void getBuyMore(ViewHoldler holders, final SPPromInfo info, int groupPosition, int childPosition) {
		// Shows the gift header only on the first row of a run of lines with the same buy-more
		// key. The header text depends, in order, on: purchase limit reached, gift stock too low,
		// a threshold met, or still short of the threshold.
		if (isShowBuyMore(info, groupPosition, childPosition)) {// 是展示买赠布局
			holders.rvBuyMore.setVisibility(View.VISIBLE);
			holders.lvGoodsTopline.setVisibility(View.VISIBLE);
			holders.lvGoodsToplineS.setVisibility(View.GONE);
			holders.tvBuyMore.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (childListener != null) {
						childListener.onClickGiftAddMore(info);
					}
				}
			});
			// Counts checked quantity across every vendor with the same promotion key, not just
			// this row's quantity.
			int giftUomQty = countGiftBuyUomQty(info);
			/**  限购 */
			if( info.promotionInfo.limitNum>0&&info.promotionInfo.orderQty>=info.promotionInfo.limitNum){//描述：orderQty订单该商品促销计数上数量
				String paramString = "[限购"+info.promotionInfo.limitNum+"份]已得"+info.promotionInfo.limitNum+"份，不能参加了哦";
				holders.tvBuyMoreAlert.setText(paramString);
				holders.lvGoodsTopline.setVisibility(View.VISIBLE);
				holders.rvBuyGiftsList.setVisibility(View.GONE);
				holders.rvBuyGiftsList.removeAllViews();
				return;
			}
			// Any gift whose stock is below its per-gift quantity blocks the whole offer.
			boolean isEnough = hasbuyMoreGift(info.promotionInfo.freeList);
			if (!isEnough) {// 赠品库存不足 => 无法下单
				String paramString ="";
				if( info.promotionInfo.limitNum>0){
				 paramString ="[限购"+info.promotionInfo.limitNum+"份]赠品不足，无法下单";
				}else{
					 paramString ="赠品不足，无法下单";
				}
				holders.tvBuyMoreAlert.setText(paramString);
				holders.lvGoodsTopline.setVisibility(View.VISIBLE);
				holders.rvBuyGiftsList.setVisibility(View.GONE);
				holders.rvBuyGiftsList.removeAllViews();
			}else {
					// With quantity at or above baseQty, the gift count is quantity / baseQty, and
					// the remainder says how many more items reach the next gift. A zero baseQty
					// falls to the else branch and avoids a division by zero.
					if(info.promotionInfo.baseQty!=0&&giftUomQty>=info.promotionInfo.baseQty ){//计算赠品倍数
						//赠品倍数=商品数量/当前活动组合最少购买数量
						int giftNum = giftUomQty / info.promotionInfo.baseQty;
						//超出整倍数的余数
						int giftNumAvailable = giftUomQty % info.promotionInfo.baseQty;
						// Example with no limit: baseQty 3 and 7 checked items give giftNum 2 and
						// remainder 1, so the text reads "buy 2 more, get 3 gifts". With 6 items
						// the remainder is 0, so it reads "met, get 2 gifts".
						Log.d("giveawayCount="+giftNum+"  giveawayLeft="+giftNumAvailable+"  info.promotionInfo.limitNum="+info.promotionInfo.limitNum);
						String paramString = "";
						if(info.promotionInfo.limitNum>0){
							// limitCount is how many more gift sets the limit still allows.
							// Example: limitNum 5, orderQty 4, giftNum 2 gives limitCount 1, so
							// giftNum is capped to 1 and the text says the limit is met.
							int limitCount = info.promotionInfo.limitNum-info.promotionInfo.orderQty;//desc:orderQty订单该商品促销计数上数量
							String limit = "[限购"+info.promotionInfo.limitNum+"份]";
							if(giftNum>=limitCount||giftNumAvailable==0){
								giftNum = giftNum>=limitCount?limitCount:giftNum;
								paramString = limit+"已满足,得"+giftNum+"份赠品";
							}else{
								paramString = limit+"再购"+(info.promotionInfo.baseQty - giftNumAvailable) + "件,得"+(giftNum+1)+"份赠品";
							}
						}else{
							paramString = giftNumAvailable==0?"已满足,得"+giftNum+"份赠品":"再购" + (info.promotionInfo.baseQty - giftNumAvailable) + "件,得"+(giftNum+1)+"份赠品";
						}
						holders.tvBuyMoreAlert.setText(paramString);
						holders.rvBuyGiftsList.setVisibility(View.GONE);
						holders.rvBuyGiftsList.removeAllViews();
						// Adds one view per gift, with quantity stkQty × giftNum, into
						// rvBuyGiftsList, which was set to GONE just above.
						for (Giveaway giveaway : info.promotionInfo.freeList) {
							addGiveAway(giveaway, holders.rvBuyGiftsList, giftNum);
						}
						holders.lvGoodsTopline.setVisibility(View.GONE);
					}else {
						// Below the threshold. Example: baseQty 3 with 1 checked item reads "buy 2
						// more, get 1 gift".
						String paramString ="";
						if( info.promotionInfo.limitNum>0){
						 paramString ="[限购"+info.promotionInfo.limitNum+"份]再购"+(info.promotionInfo.baseQty - giftUomQty) + "件,得1份赠品";
						}else{
							 paramString ="再购" + (info.promotionInfo.baseQty - giftUomQty) + "件,得1份赠品";
						}
						holders.tvBuyMoreAlert.setText(paramString);
						holders.lvGoodsTopline.setVisibility(View.VISIBLE);
						holders.rvBuyGiftsList.setVisibility(View.GONE);
						holders.rvBuyGiftsList.removeAllViews();
					}
			}
		} else {
			// Later rows of the same buy-more run hide the header and use the short top line.
			holders.rvBuyMore.setVisibility(View.GONE);
			holders.lvGoodsTopline.setVisibility(View.GONE);
			holders.lvGoodsToplineS.setVisibility(View.VISIBLE);
		}
	}
	/** 赠品是否充足*/
	private boolean hasbuyMoreGift(List<Giveaway> freeList) {
		// Each gift needs a non-empty atpQty string that parses to at least stkQty. An empty
		// freeList yields true. A non-numeric atpQty makes Integer.parseInt throw.
		for (Giveaway giveaway : freeList) {//判断赠品在可用库存满足起赠数量
			if (!TextUtils.isEmpty(giveaway.atpQty)&&Integer.parseInt(giveaway.atpQty)>=giveaway.stkQty) {
				continue;
			}else {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 计算 当前活动组合选中的商品件数
	 */
	private int countGiftBuyUomQty(SPPromInfo spPromInfo) {
		// Sums uomQty over every checked line in all vendors whose promotion key equals this
		// line's. The promotion code is not compared. Unchecked lines add nothing.
		int count = 0;
		for (SPVendorInfo spVendorInfo : list) {
			for (SPPromInfo spPromInfo2 : spVendorInfo.cartList) {
				if (spPromInfo2.promotionInfo != null) {
					if(spPromInfo2.promotionInfo.masPkNo.equals(spPromInfo.promotionInfo.masPkNo)
							&&spPromInfo2.goodsInfo.isChecked){//判断是同一个活动商品且在选中状态
						count +=spPromInfo2.goodsInfo.uomQty;
						Log.d("countGiftBuyUomQty  count="+count+"  promInfo.goodsInfo.uomQty="+spPromInfo2.goodsInfo.uomQty);
					}
				}
			}
		}
		return count;
	}
	/**
	 * 当前是不是买赠组合下面的第一件商品
	 * 
	 */
	private boolean isShowBuyMore(SPPromInfo info, int groupPosition, int childPosition) {
		// True when this line starts a new group: it is the vendor's first line, or the line
		// before has no promotion, a promotion other than "WEBPROME", or a different masPkNo.
		// Example: keys [P, P, Q] give true, false, true.
		if (childPosition == 0) {// 列表中第一件商品
			return true;
		}
		SPPromInfo childInfo = list.get(groupPosition).cartList.get(childPosition - 1);
		if (childInfo.promotionInfo != null) {
			if ("WEBPROME".equals(childInfo.promotionInfo.masCode)) {//上一件是买赠，且不是同一组
				if (!childInfo.promotionInfo.masPkNo.equals(info.promotionInfo.masPkNo)) {
					return true;
				}
			} else {
				return true;
			}
		} else {
			return true;
		}

		return false;
	}

	/*
	 * 组合购布局
	 */
	private void getComboView(ViewHoldler holder, final SPPromInfo info, final int groupPosition, final int childPosition) {
		// Only the first row of a combo run shows the combo header with kit price, kit count and
		// the combo checkbox. Every row still refreshes the combo checkbox state, because recycled
		// rows keep their old state.
		if (isShowCombo(info, groupPosition, childPosition)) {
			holder.rvCombo.setVisibility(View.VISIBLE);
			holder.lvGoodsTopline.setVisibility(View.VISIBLE);
			holder.lvGoodsToplineS.setVisibility(View.GONE);

			holder.tvComboPrice.setText(String.format("¥%1$.2f", info.promotionInfo.kitPrice));
			holder.tvComboNum.setText(String.valueOf(info.promotionInfo.kitUomQty));
			// Marks the count view as a combo count, apparently for callers that read the tag.
			holder.tvComboNum.setTag(TAG_COMBO);
			// If any member of the combo is blocked, the user's check is overridden and isSelected
			// is forced to false. The listener is still told the raw isChecked value.
			holder.chkCombo.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isCheckCombo) {
						return;
					}
					List<SPPromInfo> spPromInfos = list.get(groupPosition).cartList;
					// 同组合内有商品无货或状态异常时不可选择
					boolean bSelect = bComboSelect(spPromInfos, childPosition);
					if (bSelect) {
						info.promotionInfo.isSelected = false;
					} else {
						info.promotionInfo.isSelected = isChecked;
					}
					if (childListener != null) {
						childListener.onCheckedCombo(groupPosition, childPosition, isChecked);
					}
				}
			});
			// Mutes the listener above while the stored state is pushed into the box. A blocked
			// combo is shown unchecked and disabled.
			isCheckCombo = true;
			// 同组合内有商品无货或状态异常时不可选择
			List<SPPromInfo> spPromInfos = list.get(groupPosition).cartList;
			boolean bSelect = bComboSelect(spPromInfos, childPosition);
			if (bSelect) {
				holder.chkCombo.setChecked(false);
				holder.chkCombo.setEnabled(false);
				info.promotionInfo.isSelected = false;
			} else {
				holder.chkCombo.setChecked(info.promotionInfo.isSelected);
				holder.chkCombo.setEnabled(true);
			}
			isCheckCombo = false;

			holder.imgBtnComboMinus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (childListener != null) {
						// The count view and errorMsg are read from the holder at click time,
						// matching the current bind.
						childListener.onMinusCombo(holder.tvComboNum, groupPosition, childPosition);
					}
				}
			});
			holder.imgComboBtnAdd.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (childListener != null) {
						childListener.onAddCombo(holder.tvComboNum, groupPosition, childPosition, holder.errorMsg);
					}
				}
			});

			// 增加点击组合数量
			holder.tvComboNum.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d("ShoppingCartAdapter click comboNum");
					if (childListener != null) {
						childListener.onNumClickCombo(holder.tvComboNum, groupPosition, childPosition, holder.errorMsg);
					}
				}
			});
		} else {
			// Non-first rows hide the header, but the state of the hidden chkCombo is still
			// brought in line with the combo's isSelected.
			holder.rvCombo.setVisibility(View.GONE);
			holder.lvGoodsTopline.setVisibility(View.GONE);
			holder.lvGoodsToplineS.setVisibility(View.VISIBLE);

			// 同组合内有商品无货或状态异常时不可选择
			isCheckCombo = true;
			List<SPPromInfo> spPromInfos = list.get(groupPosition).cartList;
			boolean bSelect = bComboSelect(spPromInfos, childPosition);
			if (bSelect) {
				holder.chkCombo.setChecked(false);
				holder.chkCombo.setEnabled(false);
			} else {
				holder.chkCombo.setChecked(info.promotionInfo.isSelected);
				holder.chkCombo.setEnabled(true);
			}
			isCheckCombo = false;
		}
		// Shows per-set quantity, unit and the number of sets. For example, uomQty 2, uom "pcs"
		// and kitUomQty 3 show "2pcs/套 x3".
		holder.tvComboGoodsNum.setText(info.goodsInfo.uomQty + info.goodsInfo.uom + "/套" + " x" + info.promotionInfo.kitUomQty);
	}

	/**
	 * 组合购布局,当前是否展示
	 * @param info
	 *            组合购信息
	 * @return 是否展示组合购布局
	 */
	private boolean isShowCombo(SPPromInfo info, int groupPosition, int childPosition) {
		// Same run detection as isShowBuyMore, but keyed on the combo code "WEBPROMC". Example:
		// combo keys [K, K, M] show the header on the first and third rows.
		if (childPosition == 0) {// 列表中第一件商品
			return true;
		}
		SPPromInfo childInfo = list.get(groupPosition).cartList.get(childPosition - 1);
		if (childInfo.promotionInfo != null) {
			if ("WEBPROMC".equals(childInfo.promotionInfo.masCode)) {//是否是组合购，且不是同一组
				if (!childInfo.promotionInfo.masPkNo.equals(info.promotionInfo.masPkNo)) {
					return true;
				}
			} else {
				return true;
			}
		} else {
			return true;
		}

		return false;
	}

	/**
	* 设置无货状态
	*/
	private void getNoneGoods(ViewHoldler holder, SPPromInfo spPromInfo, int groupPosition, int childPosition) {
		SPGoodsInfo goodsInfo = spPromInfo.goodsInfo;
		// Picks one availability state in priority order: soldOut "N", then atpQty -1, then
		// in-stock sub-checks, and otherwise "no goods". Each state except the last in-stock case
		// writes holder.errorMsg and, outside edit mode, unchecks the line, clears promotion
		// selection and disables the checkbox.
		if (!TextUtils.isEmpty(goodsInfo.soldOut) && goodsInfo.soldOut != null && goodsInfo.soldOut.equals("N")) {
			// N：下架
			holder.tvQty.setVisibility(View.VISIBLE);
			holder.tvQty.setText("已下架");
			holder.errorMsg = "已下架";
			if (!isEdit) {
				goodsInfo.isChecked = false;
				holder.chkGoods.setEnabled(false);
				if (spPromInfo.promotionInfo != null) {
					spPromInfo.promotionInfo.isSelected = false;
				}
			} else {
				holder.chkGoods.setEnabled(true);
			}
		} else if (goodsInfo.atpQty == -1) {
			// -1：商品已失效
			holder.tvQty.setVisibility(View.VISIBLE);
			holder.tvQty.setText("已失效");
			holder.errorMsg = "已失效";

			if (!isEdit) {
				goodsInfo.isChecked = false;
				holder.chkGoods.setEnabled(false);
				if (spPromInfo.promotionInfo != null) {
					spPromInfo.promotionInfo.isSelected = false;
				}
			} else {
				holder.chkGoods.setEnabled(true);
			}
		} else if (goodsInfo.atpQty > 0 && (spPromInfo.promotionInfo == null || spPromInfo.promotionInfo.masCode.equals("WEBPROMC") || spPromInfo.promotionInfo.leftMaxQty > 0)) {
			if (spPromInfo.promotionInfo != null && spPromInfo.promotionInfo.type != null
					&& (spPromInfo.promotionInfo.type.equals("A") || spPromInfo.promotionInfo.type.equals("W") || spPromInfo.promotionInfo.type.equals("F"))) {
				// A/W/F：已失效
				holder.tvQty.setVisibility(View.VISIBLE);
				holder.tvQty.setText("已失效");
				holder.errorMsg = "已失效";
				if (!isEdit) {
					goodsInfo.isChecked = false;
					holder.chkGoods.setEnabled(false);
					if (spPromInfo.promotionInfo != null) {
						spPromInfo.promotionInfo.isSelected = false;
					}
				}else {
					holder.chkGoods.setEnabled(true);
				}
			} else if (spPromInfo.promotionInfo != null && spPromInfo.promotionInfo.type != null
					&& (spPromInfo.promotionInfo.type.equals("B") || spPromInfo.promotionInfo.type.equals("C") || spPromInfo.promotionInfo.type.equals("D"))) {
				// B/C/D：库存不足
				holder.tvQty.setVisibility(View.VISIBLE);
				holder.tvQty.setText("库存不足");
				holder.errorMsg = "库存不足";
				if (!isEdit) {
					goodsInfo.isChecked = false;
					holder.chkGoods.setEnabled(false);
					if (spPromInfo.promotionInfo != null) {
						spPromInfo.promotionInfo.isSelected = false;
					}
				}else {
					holder.chkGoods.setEnabled(true);
				}
			} else if (spPromInfo.promotionInfo == null && spPromInfo.goodsInfo.atpQty < spPromInfo.goodsInfo.uomQty) {
				// 库存不足
				holder.tvQty.setVisibility(View.VISIBLE);
				holder.tvQty.setText("库存不足");
				holder.errorMsg = "库存不足";
				if (!isEdit) {
					goodsInfo.isChecked = false;
					holder.chkGoods.setEnabled(false);
					if (spPromInfo.promotionInfo != null) {
						spPromInfo.promotionInfo.isSelected = false;
					}
				}else {
					holder.chkGoods.setEnabled(true);
				}
			} else if ("Z".equals(spPromInfo.goodsInfo.type)) {
				// Z：价格失效
				holder.tvQty.setVisibility(View.VISIBLE);
				holder.tvQty.setText("价格失效");
				holder.errorMsg = "价格失效";
				if (!isEdit) {
					goodsInfo.isChecked = false;
					holder.chkGoods.setEnabled(false);
					if (spPromInfo.promotionInfo != null) {
						spPromInfo.promotionInfo.isSelected = false;
					}
				}else {
					holder.chkGoods.setEnabled(true);
				}
			} else {
				holder.tvQty.setVisibility(View.GONE);
				holder.chkGoods.setEnabled(true);
				holder.errorMsg = "";
			}
		} else {
			// 不正常情况统一按照无货算
			holder.tvQty.setVisibility(View.VISIBLE);
			holder.tvQty.setText("无货");
			holder.errorMsg = "无货";
			if (!isEdit) {
				goodsInfo.isChecked = false;
				holder.chkGoods.setEnabled(false);
				if (spPromInfo.promotionInfo != null) {
					spPromInfo.promotionInfo.isSelected = false;
				}
			}else {
				holder.chkGoods.setEnabled(true);
			}
		}

		// Outside edit mode, a combo line is also deselected when any fellow member is blocked,
		// even if this line itself is in stock.
		if (!isEdit && isComboGoods(spPromInfo) && bComboSelect(list.get(groupPosition).cartList, childPosition)) {
			spPromInfo.goodsInfo.isChecked = false;
			spPromInfo.promotionInfo.isSelected = false;
		}
	}

	/**
	 * 获取促销相关
	 */
	private void getPromotionGoods(ViewHoldler holder, SPPromInfo spPromInfo, int groupPosition, int childPosition) {
		// Handles two things: gift rows for "WEBPROMB" lines, and a single notice line for
		// "WEBPROMB", "WEBPROMA" and "WEBPROMD". Other codes hide the notice.
		SPGoodsInfo goodsInfo = spPromInfo.goodsInfo;
		// 赠品
		if (spPromInfo.promotionInfo != null&&"WEBPROMB".equals(spPromInfo.promotionInfo.masCode) ) {
			if (spPromInfo.promotionInfo.freeList != null&&spPromInfo.promotionInfo.baseQty!=0) {
				if (goodsInfo.uomQty >= spPromInfo.promotionInfo.baseQty) {
					// Example: uomQty 5 and baseQty 2 give 2 gift sets, so a gift with stkQty 1
					// shows "x2". Views are cleared first so that rebinding does not duplicate
					// them.
					int tempGiveaway = goodsInfo.uomQty / spPromInfo.promotionInfo.baseQty;
					holder.lvGiveaway.setVisibility(View.VISIBLE);
					holder.lvGiveaway.removeAllViews();
					for (Giveaway giveaway : spPromInfo.promotionInfo.freeList) {
						addGiveAway(giveaway, holder.lvGiveaway, tempGiveaway);
					}
				} else {
					holder.lvGiveaway.setVisibility(View.GONE);
				}
			} else {
				holder.lvGiveaway.setVisibility(View.GONE);
			}
		} else {
			holder.lvGiveaway.setVisibility(View.GONE);
		}

		// 赠品信息提示
		if (spPromInfo.promotionInfo != null&&"WEBPROMB".equals(spPromInfo.promotionInfo.masCode)&&spPromInfo.promotionInfo.baseQty!=0) {
			holder.tvGiveawayAlert.setVisibility(View.VISIBLE);
			holder.tvGiveawayAlert.setText("购买" + spPromInfo.promotionInfo.baseQty + spPromInfo.goodsInfo.uom + "有赠品,最多购买" + spPromInfo.promotionInfo.singleCustQty + spPromInfo.goodsInfo.uom);
			// Tags the quantity view so callers can tell a gift-promotion count from a plain one.
			holder.tvGoodsNum.setTag(TAG_PRESENTATION);
		} else if (spPromInfo.promotionInfo != null && "WEBPROMA".equals(spPromInfo.promotionInfo.masCode)) {// 展示折扣优惠信息
			holder.tvFlagPro.setVisibility(View.VISIBLE);
			holder.tvFlagPro.setText("打折促销");
			holder.tvGiveawayAlert.setVisibility(View.VISIBLE);
			holder.tvGiveawayAlert.setText(setDiscountPrice(spPromInfo));
		} else if (spPromInfo.promotionInfo != null && "WEBPROMD".equals(spPromInfo.promotionInfo.masCode)) {
			holder.tvGiveawayAlert.setVisibility(View.VISIBLE);
			holder.tvGiveawayAlert.setText("订单金额满足" + String.format("%1$.2f", spPromInfo.promotionInfo.minAmtNeed) + "元即可抢购此商品," + "每人限购" + spPromInfo.promotionInfo.singleCustQty + spPromInfo.goodsInfo.uom);
		}
		else {
			holder.tvGiveawayAlert.setVisibility(View.GONE);
		}
	}

	private String setDiscountPrice(SPPromInfo spPromInfo) {
		// Builds ",desc1,desc2 (limit…)" and drops the first character with substring(1). Example:
		// descriptions "9折" and "8折" give "9折,8折 (限购5件)". With an empty or null list the leading
		// space is dropped instead.
		String s = "";
		if (spPromInfo.goodsInfo.promotionDisPriceList != null && spPromInfo.goodsInfo.promotionDisPriceList.size() > 0) {
			for (PromotionDisPrice promotionDisPrice : spPromInfo.goodsInfo.promotionDisPriceList) {
				s += "," + promotionDisPrice.description;
			}
		}
		s += " (限购" + spPromInfo.promotionInfo.singleCustQty + spPromInfo.goodsInfo.uom + ")";
		return s.substring(1);
	}

	/**
	 * 当前商品是否是组合购商品
	 */
	private boolean isComboGoods(SPPromInfo spPromInfo) {
		// True only for a non-null promotion whose code is "WEBPROMC".
		if (spPromInfo.promotionInfo == null) {
			return false;
		}
		if ("WEBPROMC".equals(spPromInfo.promotionInfo.masCode)) {
			return true;
		} else {
			return false;
		}
	}

	private void addGiveAway(final Giveaway giveaway, LinearLayout tempLay, int giftNum) {
		// Inflates one gift row into tempLay. The shown count is stkQty × giftNum, so a gift with
		// stkQty 2 and giftNum 3 shows "x6". A tap reports the gift to the listener.
		View giftView = inflater.inflate(R.layout.item_shoppingcart_gift, null);
		TextView tvGiftName = (TextView) giftView.findViewById(R.id.tvGiftName);
		TextView tvGiftNum = (TextView) giftView.findViewById(R.id.tvGiftNum);
		tvGiftName.setText(giveaway.stkName);
		tvGiftNum.setText("x" + giveaway.stkQty * giftNum);
		giftView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (childListener != null) {
					childListener.onClickGiveAway(giveaway);
				}
			}
		});
		tempLay.addView(giftView);
	}

	/**
	 * Caches every sub-view of a cart-line row, plus the availability message from the last bind.
	 */
	private class ViewHoldler {
		RelativeLayout rvCombo;
		CheckBox chkCombo;
		TextView tvComboPrice, imgBtnComboMinus, imgComboBtnAdd, tvComboGoodsNum, tvComboNum;

		LinearLayout rvBuyMore;
		LinearLayout rvBuyGiftsList;
		TextView tvBuyMore;
		TextView tvBuyMoreAlert;

		CheckBox chkGoods;
		ImageView imgViewPic;
		TextView tvTitle, tvPrice, tvPriceOld, tvPriceOldFlag, tvQty ;
		LinearLayout lvPriceChange;//价格修改layout
		LinearLayout lvGoodsTopline;
		LinearLayout lvGoodsToplineS;
		TextView imgBtnMinus, imgBtnAdd, tvGoodsNum, tvStandard, tvGiveawayAlert;
		LinearLayout lvGiveaway, lvGoods;
		/**
		 * Set by getNoneGoods on each bind and passed to the add and quantity callbacks. It is
		 * empty when the line is valid.
		 */
		String errorMsg;// 商品异常状态
		TextView tvFlagPro;//促销标识
		private TextView mTvExtendsName, mTvStockNum;
	}
	
	/**
	 * Caches the vendor row's name, checkbox and icon.
	 */
	private class ViewHoldlerShop {
		TextView tvVendorName;
		CheckBox chkVendor;
		ImageView imgViewVendorIcon;

	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are positions, consistent with hasStableIds returning false.
		return groupPosition;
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
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		// Binds a vendor row: its name and a checkbox tied to the vendor's isSelected flag.
		final SPVendorInfo info = list.get(groupPosition);
		ViewHoldlerShop holder = null;
		if (convertView == null) {
			holder = new ViewHoldlerShop();
			convertView = inflater.inflate(R.layout.item_shoppingcart_vendor, null);
			holder.chkVendor = (CheckBox) convertView.findViewById(R.id.chkVendor);
			holder.imgViewVendorIcon = (ImageView) convertView.findViewById(R.id.imgViewVendorIcon);
			holder.tvVendorName = (TextView) convertView.findViewById(R.id.tvVendorName);
			convertView.setTag(holder);
		}else{
			holder = (ViewHoldlerShop) convertView.getTag();
		}
		holder.tvVendorName.setText(info.vendorInfo.vendorName);
		// A user toggle writes info.isSelected and reports onCheckedGroup. Applying the change to
		// child lines is left to the listener.
		holder.chkVendor.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isCheckVendor) {
					return;
				}
				info.isSelected = isChecked;
				if (childListener != null) {
					childListener.onCheckedGroup(groupPosition, isChecked);
				}
			}
		});
		// Mutes the listener above while the stored selection is pushed into a possibly recycled
		// checkbox.
		isCheckVendor = true;
		holder.chkVendor.setChecked(info.isSelected);
		isCheckVendor = false;
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they change when items are removed. The list must not rely on them
		// across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}
	/**
	 * Callbacks for every user action in the list. The TextView arguments are the tapped row's
	 * count or price view, and errorMsg is the row's current availability message, or empty when
	 * valid.
	 */
	public interface OnItemChildListener {
		void onChecked(int groupPosition, int childPosition, boolean isChecked);

		void onMinus(TextView tvNum, int groupPosition, int childPosition);

		void onAdd(TextView tvNum, int groupPosition, int childPosition, String errorMsg);

		void onCheckedCombo(int groupPosition, int childPosition, boolean isChecked);

		void onMinusCombo(TextView tvNum, int groupPosition, int childPosition);

		void onAddCombo(TextView tvNum, int groupPosition, int childPosition, String errorMsg);

		/**
		 * Called after each child row bind, not once per whole refresh.
		 */
		void onNotifyFinshed();

		void onClickGoods(SPPromInfo spPromInfo);

		void onNumClick(TextView tvNum, int groupPosition, int childPosition, String errorMsg);

		void onNumClickCombo(TextView tvNum, int groupPosition, int childPosition, String errorMsg);

		void onClickGiveAway(Giveaway giveaway);

		void onClickGiftAddMore(SPPromInfo spPromInfo);
		
		void onClickChangePrice(TextView tvNum, int groupPosition, int childPosition);
		
		void onCheckedGroup(int groupPosition, boolean isChecked);
		
		void onClickOldPrice(TextView tvNum, int groupPosition, int childPosition);
		
	}
}
