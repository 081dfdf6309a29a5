/*
 * Shows vehicle-sales order lines grouped by product, with one row per CarSellGoodsInfo. Each row
 * has an image and a name, then one sub-view per entry in uList showing the model/unit, "X"
 * quantity and price. Last comes a total piece count and amount that setTotalPrice adds up from
 * the same uList. setList replaces the data and redraws everything.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.CarSellGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.DbCarSell;
import com.welribex.app.afieldserviceoa.bean.mall.UnitInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 车销订单adapter
 */
public class CarSellOrderAdapter extends RecyclerView.Adapter<CarSellOrderAdapter.ViewHolder> {

    private BitmapUtils mBitmapUtils;

    /**
     * Starts empty, so getItemCount returns 0 until setList is called.
     */
    private List<CarSellGoodsInfo> list = new ArrayList<>();
    private Context mContext;

    public CarSellOrderAdapter(Context context) {
        mBitmapUtils = new BitmapUtils(context);
        mContext = context;
    }

    /**
     * Keeps the caller's list object itself, so later changes to it show up after the next
     * refresh.
     */
    public void setList(List<CarSellGoodsInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public CarSellOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int position) {
        View view = View.inflate(parent.getContext(), R.layout.item_carsell_order, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarSellOrderAdapter.ViewHolder holder, final int position) {
        mBitmapUtils.configDefaultLoadingImage(R.mipmap.item_loading_img);
        mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
        // Placeholders are set before each load, so an image that is loading or has failed shows
        // item_loading_img.
        mBitmapUtils.display(holder.imgView, list.get(position).imgUrl);
        holder.tvName.setText(list.get(position).stkName);
        //将子项加入总布局中
        holder.lvCenter.removeAllViews();
        // One layout_carsell_order view is inflated for each unit; an empty uList leaves the
        // middle area blank, and the totals come out as 0 pieces and 0.00.
        for (UnitInfo unitInfo : list.get(position).uList) {
            View view = View.inflate(mContext, R.layout.layout_carsell_order, null);
            TextView modle = (TextView) view.findViewById(R.id.tv_modle);
            TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
            // Same model text rule as the other adapters: "A1" with uom "box" gives "A1(box)".
            String modelStr = TextUtils.isEmpty(unitInfo.modle) ? "" : unitInfo.modle + (TextUtils.isEmpty(unitInfo.uom) ? "" : ("(" + unitInfo.uom + ")"));
            //型号
            modle.setText(modelStr);
            //数量
            tvNum.setText("X" + unitInfo.num);
            //价格
            tvPrice.setText(String.format("%1$.2f", unitInfo.price));

            holder.lvCenter.addView(view);
        }
        //总价格计算
        setTotalPrice(list.get(position), holder.tvNum, holder.tvPrice);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        //图片
        @ViewInject(R.id.imgView)
        public ImageView imgView;
        //名称
        @ViewInject(R.id.tv_goodsName)
        public TextView tvName;
        //商品数量
        @ViewInject(R.id.tv_goodsNum)
        public TextView tvNum;
        //商品价格
        @ViewInject(R.id.tv_goodsPrice)
        public TextView tvPrice;

        //中间商品布局
        @ViewInject(R.id.lv_center)
        public LinearLayout lvCenter;


        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }

    /**
     * Adds up the counts and price×count with BigDecimal, so the sum is not rounded along the way.
     * For example, units of 2.5×3 and 1.2×2 give "共5件商品" and 9.90. Only the final doubleValue is
     * formatted to two decimals.
     */
    public void setTotalPrice(CarSellGoodsInfo goodsInfo, TextView tvNum, TextView tvPrice) {
        BigDecimal priceBig = new BigDecimal(0);
        int num = 0;
        for (UnitInfo info : goodsInfo.uList) {
            num = num + info.num;
            priceBig = priceBig.add(new BigDecimal(info.price).multiply(new BigDecimal(info.num)));
        }
        tvNum.setText(String.format("共%s件商品", num + ""));
        tvPrice.setText(String.format("%1$.2f", priceBig.doubleValue()));
    }

    public List<List<DbCarSell>> setSecondGoodsInfo(List<DbCarSell> goodsList) {
        List<List<DbCarSell>> sortList = new ArrayList<>();
        return sortList;
    }

}
