/*
 * Shows the items of a vehicle-sales pick bill, each with an image, name, model/unit text,
 * quantity and buttons for add, subtract and delete. Every tap goes to a single OnClickListener
 * along with the product and its bound position. The listener changes the products through getList
 * or setItemInfo and removes rows with removeItem.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
 * 车销领货单列表adapter
 */
public class CarSellNewPickBillAdapter extends RecyclerView.Adapter<CarSellNewPickBillAdapter.ViewHolder> {

    BitmapUtils mBitmapUtils;
    private List<ProductInfo> list = new ArrayList<>();
    /**
     * Must be set before any tap; the click handlers call it without a null check.
     */
    private OnClickListener clickListener;

    public CarSellNewPickBillAdapter(Context context) {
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
     * Returns the live backing list, not a copy.
     */
    public List<ProductInfo> getList() {
        return list;
    }

    /**
     * Does not notify; follow it with a refresh of that row or of the whole list.
     */
    public void setItemInfo(ProductInfo info, int position) {
        list.set(position, info);
    }

    public void setOnClickListener(OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Refreshes all rows so each button's captured position matches the list again.
     */
    public void removeItem(int position) {
        list.remove(position);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int position) {
        View view = View.inflate(parent.getContext(), R.layout.item_carsell_new_pickbill, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ProductInfo info = list.get(position);
        mBitmapUtils.configDefaultLoadingImage(R.mipmap.item_loading_img);
        mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
        mBitmapUtils.display(viewHolder.imgView, info.imgUrl);
        viewHolder.tvGoodName.setText(info.name);

        // stkModel takes priority when it is not empty; otherwise the text is modle plus "(uom)",
        // e.g. "A1(box)", or "" if modle is empty.
        String modle = TextUtils.isEmpty(info.stkModel) ? (TextUtils.isEmpty(info.modle) ? "" : info.modle + (TextUtils.isEmpty(info.uom) ? "" : ("(" + info.uom + ")"))) : info.stkModel;

        viewHolder.tvModle.setText(modle);
        //数量
        viewHolder.tvGoodsNum.setText(info.num+"");
        //修改数量
        viewHolder.tvGoodsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the quantity view so the listener can write the new value into it.
                clickListener.changeNum(viewHolder.tvGoodsNum, info, position);
            }
        });
        //删除
        viewHolder.imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting is left to the listener, which gets the product and the position it was
                // bound with.
                clickListener.delete(info, position);
            }
        });
        //增加
        viewHolder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Handles all row actions for the pick bill.
     */
    public interface OnClickListener {
        void delete(ProductInfo info, int position);
        void add(TextView tvGoodsQty,ProductInfo info, int position);
        void sub(TextView tvGoodsQty,ProductInfo info, int position);
        void changeNum(TextView tvGoodsQty, ProductInfo info, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        //图片
        @ViewInject(R.id.imgView)
        public ImageView imgView;
        //删除按钮
        @ViewInject(R.id.imgBtn_delete)
        public ImageButton imgBtn;
        //加
        @ViewInject(R.id.imgBtn_add)
        public ImageButton imgAdd;
        //减
        @ViewInject(R.id.imgBtn_sub)
        public ImageButton imgSub;
        //名称
        @ViewInject(R.id.tv_goodsName)
        public TextView tvGoodName;
        //型号
        @ViewInject(R.id.tv_goodsModle)
        public TextView tvModle;

        //数量
        @ViewInject(R.id.tv_goodsNum)
        public TextView tvGoodsNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }
}
