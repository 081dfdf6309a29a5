/*
 * Shows the items of an order, each in an item_order_orderitem row with a thumbnail and an
 * add-to-cart button. The row also shows name, extra tags, price, spec and quantity text. setList
 * swaps in the caller's list and rebinds. onBindViewHolder passes each item to setView, which
 * fills the row and wires the button to the registered ClickListener. setListener must be called
 * before any button is pressed.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.OrderItemInfo;
import com.welribex.app.afieldserviceoa.bean.mall.SpecValue;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsListAdapter extends RecyclerView.Adapter<OrderGoodsListAdapter.ViewHolder> {

    private List<OrderItemInfo> list = new ArrayList<>();
    private BitmapUtils bitmapUtils;
    private ClickListener mClickListener;

    public OrderGoodsListAdapter(Context context) {
        bitmapUtils = new BitmapUtils(context);
    }

    public void setList(List<OrderItemInfo> list) {
        // The caller's list is kept by reference, not copied, so a null list would fail in
        // getItemCount.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_order_orderitem, null);
        OrderGoodsListAdapter.ViewHolder vh = new OrderGoodsListAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setView(holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setView(ViewHolder v, final OrderItemInfo info) {
        v.goodsName.setText(info.stkName);

        String temp = TextUtils.isEmpty(info.nameExtend) ? "" : "[" + info.nameExtend + "]";
        // Only a reslableFlg of exactly "N" adds the non-returnable tag. For example, nameExtend
        // "A" with flag "N" gives [A] followed by that tag, while flag "Y" or an empty flag gives
        // just [A].
        String temp2 = TextUtils.isEmpty(info.reslableFlg) ? "" : info.reslableFlg.equals("N") ? "[不可退货]" : "";
        v.mTvGoodNameExtends.setText(new StringBuffer(temp).append(temp2));

        // netPrice is parsed as a number, so "12.5" shows as ￥12.50, and a null or non-numeric
        // value throws.
        v.goodsPrice.setText(String.format("￥%1$.2f", Double.parseDouble(info.netPrice)));
        String s = "";
        if (info.specValues != null) {
            // Each spec adds NAME:VALUE and a space. With specs color:red and size:L and uomQty 2,
            // the text is color:red size:L followed by four spaces and x2.
            for (SpecValue specValue : info.specValues) {
                s = s + specValue.getSPEC_NAME() + ":" + specValue.getSPEC_VALUE() + " ";
            }
        }
        v.goodsNum.setText(s + String.format("   x%s", info.uomQty));
        // The failure image is configured on the shared BitmapUtils before each display call, so
        // it applies to this load.
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
        bitmapUtils.display(v.goodsImg, info.productThumbnail);

        // The listener is replaced on every bind and captures this row's info, so a recycled
        // button always reports the item currently shown.
        v.addCart.setOnClickListener((view) -> {
            mClickListener.addCart(info);
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.goods_img)
        public ImageView goodsImg;
        @ViewInject(R.id.goods_name)
        public TextView goodsName;
        @ViewInject(R.id.itemorder_goodname_extend)
        public TextView mTvGoodNameExtends;
        @ViewInject(R.id.goods_price)
        public TextView goodsPrice;
        @ViewInject(R.id.goods_num)
        public TextView goodsNum;
        @ViewInject(R.id.is_hava)
        public TextView isHava;
        @ViewInject(R.id.add_cart)
        public Button addCart;

        public ViewHolder(View view) {
            super(view);
            // xUtils fills every @ViewInject field from the row view here, before setView uses
            // them.
            ViewUtils.inject(this, view);
        }
    }

    /**
     * Receives the OrderItemInfo of the row whose add-to-cart button was tapped.
     */
    public interface ClickListener {
        void addCart(OrderItemInfo info);
    }

}
