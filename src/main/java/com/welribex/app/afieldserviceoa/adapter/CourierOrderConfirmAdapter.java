/*
 * Shows the goods of an order to be confirmed, one row per item with quantities, a computed amount
 * and a difference amount. The return-goods flag changes the labels, which difference field is
 * shown and how the amount is worked out. Return rows add whole units at net price to split units
 * priced per pack; other rows multiply goodsNum by net price. Amounts use BigDecimal and are shown
 * with two decimals. A tap on a row's remark view passes the row position to
 * OnOrderConfirmListener.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsItemInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 快销订单确认adapter
 *
 */
public class CourierOrderConfirmAdapter extends RecyclerView.Adapter<CourierOrderConfirmAdapter.ViewHolder> {

	private ArrayList<CourierGoodsItemInfo> list=new ArrayList<>();
		/**
		 * Stays null until setOnOrderConfirmListener is called; remark taps are ignored while it
		 * is null.
		 */
		private OnOrderConfirmListener l;
	/**
	 * When true the remark view is shown. When false it is INVISIBLE, so it still takes up space
	 * in the row.
	 */
	boolean isNeedModify;

	boolean isReturnGoodOrder;

	/**
	 * True only for the exact code RTNOTE; null or empty gives false. It does not refresh the
	 * view, so rows already bound keep their old mode until they are bound again.
	 */
	public void setIsReturnGoodsOrder(String returnGoodOrder) {
		this.isReturnGoodOrder = (!TextUtils.isEmpty(returnGoodOrder) && returnGoodOrder.equals("RTNOTE"));
	}

	public CourierOrderConfirmAdapter(boolean isNeedModify){
		this.isNeedModify = isNeedModify;
	}

	public CourierOrderConfirmAdapter(){
	}

	public void addList(List<CourierGoodsItemInfo> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}
	public CourierGoodsItemInfo getItem(int position) {
		return list.get(position);
	}

	@Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int extra) {
		View view = View.inflate(parent.getContext(), R.layout.item_courierorderconfirm, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		holder.title.setText(list.get(position).goodsName);
		holder.order_num.setText(list.get(position).goodsNum+"");
		if(!TextUtils.isEmpty(list.get(position).qyt1)) {
			holder.qty.setText(list.get(position).qyt1);
		} else {
			holder.qty.setText("0");
		}
		// sjQty is parsed for every row, but it is only written to the received field in the
		// normal branch.
		int num=setNum(list.get(position));

		final double countPrice;
		if(isReturnGoodOrder) {
			holder.item_tv_courier_diff.setText("抹零金额：");
			// An empty difference amount shows as ￥0.00; a non-numeric one makes BigDecimal throw
			// NumberFormatException.
			holder.reducePrice.setText(String.format("￥%1$.2f", new BigDecimal(TextUtils.isEmpty(list.get(position).getDiffMiscAmt())?"0":list.get(position).getDiffMiscAmt()).doubleValue()));
			// A non-empty lc_rate is taken as the split quantity. Otherwise detach_qty is used.
			// Both paths price it against model_num units per pack.
			if(!TextUtils.isEmpty(list.get(position).lc_rate)) {
				// For example, qyt1 2, netPrice 10, lc_rate 3 and model_num 12 give 2 × 10 + 3 ×
				// 10 / 12 = 20 + 2.50 = 22.50.
				countPrice = setDelZeroPrice(list.get(position).qyt1, list.get(position).netPrice, list.get(position).lc_rate, list.get(position).model_num).doubleValue();
			} else {
				countPrice = setPrice(list.get(position).qyt1, list.get(position).netPrice, list.get(position).detach_qty, list.get(position).model_num).doubleValue();
			}
		} else {
			holder.reducePrice.setText(String.format("￥%1$.2f", new BigDecimal(TextUtils.isEmpty(list.get(position).getDiffAmount())?"0":list.get(position).getDiffAmount()).doubleValue()));
			holder.item_tv_courier_diff.setText("差异金额：");
			// For example, goodsNum 5 at netPrice 3.20 gives 16.00, with no rounding.
			countPrice = setNormalPrice(list.get(position).getGoodsNum(), list.get(position).getNetPrice()).doubleValue();
		}

		holder.comPrice.setText(String.format("￥%1$.2f", countPrice));

		if(isReturnGoodOrder) {
			holder.tv_courier_goods_send.setText("实收整数：");
			holder.tv_courier_goods_get.setText("实收拆零：");
			// Uses the same lc_rate-or-detach_qty choice as the price above, so the split quantity
			// shown is the one that was priced.
			holder.editNum.setText(TextUtils.isEmpty(list.get(position).getLc_rate()) ? list.get(position).getDetach_qty() + "" : list.get(position).getLc_rate());
		} else {
			holder.tv_courier_goods_send.setText("出库：");
			holder.tv_courier_goods_get.setText("实收：");
			holder.editNum.setText(num+"");
		}
		if(isNeedModify){
			holder.mRemarkView.setVisibility(View.VISIBLE);
		}else{
			holder.mRemarkView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
	//商品	金额(原价)=总数量*单价
		// 金额（促销后）=【整数数量*单价】如果有拆零每个拆零的量除包装数量再乘于单价
	public int setNum(CourierGoodsItemInfo info){
		int num=0;
		if(!TextUtils.isEmpty(info.sjQty)) {
			num = Integer.parseInt(info.sjQty);
		}
		return num;
	}
	/**
	 * intQty is the whole-unit count and deNum the split units out of packNum per pack. netPrice
	 * and deNum must be numeric strings, since the BigDecimal constructor throws on null or on
	 * non-numeric text.
	 */
	public BigDecimal setDelZeroPrice(String intQty, String netPrice, String deNum, int packNum){
		BigDecimal bdQty = new BigDecimal(TextUtils.isEmpty(intQty) ? "0" : intQty);
		BigDecimal bdNetPrice = new BigDecimal(netPrice);
		BigDecimal bdDeNum = new BigDecimal(deNum);
		BigDecimal bdPackNum = new BigDecimal(packNum);
		BigDecimal bdIntQtyAmt = bdQty.multiply(bdNetPrice);
		// This check must come before the division, which throws ArithmeticException on a zero
		// divisor. In that case the whole row costs 0.00, whole units included.
		if(bdPackNum.doubleValue() == 0){
			return new BigDecimal("0.00");
		}
		// Only the split part is rounded, to two places half-up. The sum can carry more decimals
		// when netPrice has more than two.
		BigDecimal bdDeNumAmt = bdDeNum.multiply(bdNetPrice).divide(bdPackNum,2,RoundingMode.HALF_UP);
		return bdIntQtyAmt.add(bdDeNumAmt);
	}

	public BigDecimal setNormalPrice(int num, String netPrice) {
		BigDecimal bdNum = new BigDecimal(num);
		BigDecimal bdNetPrice = new BigDecimal(netPrice);
		return bdNum.multiply(bdNetPrice);
	}

	/**
	 * Same rule as setDelZeroPrice but with an int split count. For example, intQty 1, netPrice 7,
	 * detachQty 5 and packNum 6 give 7 + 35 / 6 = 7 + 5.83 = 12.83.
	 */
	public BigDecimal setPrice(String intQty, String netPrice, int detachQty, int packNum){
		BigDecimal bdQty = new BigDecimal(TextUtils.isEmpty(intQty) ? "0" : intQty);
		BigDecimal bdNetPrice = new BigDecimal(netPrice);
		BigDecimal bdDetachQty = new BigDecimal(detachQty);
		BigDecimal bdPackNum = new BigDecimal(packNum);
		BigDecimal bdIntQtyAmt = bdQty.multiply(bdNetPrice);
		if(bdPackNum.doubleValue() == 0){
			return new BigDecimal("0.00");
		}
		BigDecimal bdDetachQtyAmt = bdDetachQty.multiply(bdNetPrice).divide(bdPackNum,2,RoundingMode.HALF_UP);
		return bdIntQtyAmt.add(bdDetachQtyAmt);
	}

	public void setOnOrderConfirmListener(OnOrderConfirmListener l){
		this.l = l;
	}

	class ViewHolder extends RecyclerView.ViewHolder{
		@ViewInject(R.id.item_courier_goods_name)
		public TextView title;
		@ViewInject(R.id.item_courier_goods_order)
		public TextView order_num;
		@ViewInject(R.id.item_courier_goods_send)
		public TextView qty;
		@ViewInject(R.id.item_tv_courier_diff)
		public TextView item_tv_courier_diff;
		@ViewInject(R.id.item_courier_goods_get)
		public EditText editNum;
		@ViewInject(R.id.item_courier_goods_price)
		public TextView comPrice;
		@ViewInject(R.id.item_courier_goods_sub_price)
		public TextView reducePrice;
		@ViewInject(R.id.item_courier_goods_remark)
		public View mRemarkView;
		@ViewInject(R.id.tv_courier_goods_send)
		public TextView tv_courier_goods_send;
		@ViewInject(R.id.tv_courier_goods_get)
		public TextView tv_courier_goods_get;


		public ViewHolder(View view) {
            super(view);
			ViewUtils.inject(this, view);
		}

		@OnClick(R.id.item_courier_goods_remark)
		public void remarkClick(View v){
			if(l != null){
				// Gives this holder's position at the moment of the tap, so the listener can look
				// up the row with getItem.
				int position = getPosition();
				l.onRemark(position);
			}
		}

    }

	public interface OnOrderConfirmListener{
		void onRemark(int position);
	}
}
