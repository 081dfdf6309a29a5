/*
 * Shows the items of a vehicle-sales return bill, each with an image, name, model/unit, price, a
 * return quantity and a check box. Every interaction on a row goes to a single OnClickListener:
 * check changes, add, subtract and tapping the quantity. Each call carries the row's view, its
 * product and its bound position. The listener updates the products, reachable through getList or
 * setItemInfo, and redraws the rows.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.ProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车销退货单列表adapter
 */
public class CarSellNewBackBillAdapter extends RecyclerView.Adapter<CarSellNewBackBillAdapter.ViewHolder> {

    BitmapUtils mBitmapUtils;
    private List<ProductInfo> list = new ArrayList<>();
    /**
     * Must be set before the first bind, since binding calls checkChange on it, and also before
     * any tap.
     */
    private OnClickListener clickListener;
    /**
     * Set to true only around the setChecked call in onBindViewHolder and set back to false right
     * after.
     */
    private boolean isCheckedBtn = false; //是否正在刷新勾选状态

    public CarSellNewBackBillAdapter(Context context) {
        mBitmapUtils = new BitmapUtils(context);
    }

    public void addList(List<ProductInfo> addList) {
        list.addAll(addList);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes the caller makes show up at the next refresh.
     */
    public List<ProductInfo> getList() {
        return list;
    }

    /**
     * Replaces the entry without notifying; the caller must refresh the row for the change to
     * appear.
     */
    public void setItemInfo(ProductInfo info, int position) {
        list.set(position, info);
    }

    public void setOnClickListener(OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void removeItem(int position) {
        list.remove(position);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int position) {
        View view = View.inflate(parent.getContext(), R.layout.item_carsell_new_backbill, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ProductInfo info = list.get(position);
        mBitmapUtils.configDefaultLoadingImage(R.mipmap.item_loading_img);
        mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
        mBitmapUtils.display(viewHolder.imgView, info.imgUrl);
        viewHolder.tvGoodName.setText(info.name);
        viewHolder.tvModle.setText(
                TextUtils.isEmpty(info.modle) ? "" : info.modle + (TextUtils.isEmpty(info.uom) ? "" : ("(" + info.uom + ")")));

        viewHolder.tvPrice.setText(String.format("￥%1$.2f", Double.parseDouble(info.netPrice)));
        //数量
        viewHolder.tvGoodsNum.setText(info.backNum+"");

        // A negative num hides the add and subtract buttons with INVISIBLE, so their space is kept
        // and the row layout does not shift.
        if(info.num < 0){
            //数量为负时隐藏加减按钮
            viewHolder.imgAdd.setVisibility(View.INVISIBLE);
            viewHolder.imgSub.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.imgAdd.setVisibility(View.VISIBLE);
            viewHolder.imgSub.setVisibility(View.VISIBLE);
        }

        // The listener is attached before setChecked below, so restoring the check state can
        // itself call checkChange with the current product and position.
        viewHolder.chkGoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clickListener.checkChange(viewHolder.chkGoods, info, position, isChecked);
            }

        });
        //刷新checkbox按钮
        isCheckedBtn = true;
        // Restores the check mark from the product's isCheck, because a recycled holder still
        // shows the previous item's state.
        viewHolder.chkGoods.setChecked(info.isCheck);
        isCheckedBtn = false;

        //增加
        viewHolder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity view is passed along so that the listener can update its text
                // directly, without a full refresh.
                clickListener.add(viewHolder.tvGoodsNum, info, position);
            }
        });
        //减少
        viewHolder.imgSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.sub(viewHolder.tvGoodsNum, info, position);
            }
        });
        //修改数量
        viewHolder.tvGoodsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the quantity text hands the product to the listener to change its
                // quantity.
                clickListener.changeNum(viewHolder.tvGoodsNum, info, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Implemented by the screen; the position is the one the row was bound with.
     */
    public interface OnClickListener {
        void checkChange(CheckBox chkView, ProductInfo info, int position, boolean checkStatus);
        void add(TextView tvGoodsQty,ProductInfo info, int position);
        void sub(TextView tvGoodsQty,ProductInfo info, int position);
        void changeNum(TextView tvGoodsQty, ProductInfo info, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        //图片
        @ViewInject(R.id.imgView)
        public ImageView imgView;
        //加
        @ViewInject(R.id.imgBtn_add)
        public ImageButton imgAdd;
        //减
        @ViewInject(R.id.imgBtn_sub)
        public ImageButton imgSub;
        //选择按钮
        @ViewInject(R.id.chkGoods)
        public CheckBox chkGoods;
        //名称
        @ViewInject(R.id.tv_goodsName)
        public TextView tvGoodName;
        //型号
        @ViewInject(R.id.tv_goodsModle)
        public TextView tvModle;
        //价格
        @ViewInject(R.id.tv_goodsPrice)
        public TextView tvPrice;
        //数量
        @ViewInject(R.id.tv_goodsNum)
        public TextView tvGoodsNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }
}
