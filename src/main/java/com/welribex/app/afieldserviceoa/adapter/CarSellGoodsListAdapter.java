/*
 * Shows the vehicle-sales product list with an image, name, model/unit, price and optional stock
 * text on each row, plus a delete button. addList, clear and removeItem change the backing list
 * and refresh the whole view. getItemInfo reads one entry by position. A delete tap does not
 * remove anything itself: it hands the product and its bound position to the
 * OnDeleteClickListener, which can then call removeItem.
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
 * 车销商品列表adapter
 */
public class CarSellGoodsListAdapter extends RecyclerView.Adapter<CarSellGoodsListAdapter.ViewHolder> {

    /**
     * One loader shared by all rows, created from the constructor's context.
     */
    BitmapUtils mBitmapUtils;
    private List<ProductInfo> list = new ArrayList<>();
    private OnDeleteClickListener deleteClickListener;

    public CarSellGoodsListAdapter(Context context) {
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
     * Throws IndexOutOfBoundsException for a position outside 0..size-1, as List.get does.
     */
    public ProductInfo getItemInfo(int position) {
        return list.get(position);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    /**
     * Refreshes every row, so the positions captured by the other rows' delete listeners are
     * rebound to their new indexes.
     */
    public void removeItem(int position) {
        list.remove(position);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int position) {
        View view = View.inflate(parent.getContext(), R.layout.item_carsell_goods, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final ProductInfo info = list.get(position);
        // The placeholder images are set again on every bind, before display starts loading imgUrl
        // into the row's image.
        mBitmapUtils.configDefaultLoadingImage(R.mipmap.item_loading_img);
        mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
        mBitmapUtils.display(viewHolder.imgView, info.imgUrl);
        viewHolder.tvGoodName.setText(info.name);
        // The unit is only shown together with a model: modle "A1" with uom "box" gives "A1(box)",
        // "A1" with no uom gives "A1", and no modle gives "" even if there is a uom.
        viewHolder.tvModle.setText(
                TextUtils.isEmpty(info.modle) ? "" : info.modle + (TextUtils.isEmpty(info.uom) ? "" : ("(" + info.uom + ")")));

        // netPrice must parse as a number, e.g. "12.5" shows "￥12.50"; a null or non-numeric value
        // makes parseDouble throw while binding.
        viewHolder.tvPrice.setText(String.format("￥%1$.2f", Double.parseDouble(info.netPrice)));

        // Stock text appears only for source "S"; every other source hides it with GONE, so it
        // takes no room.
        if ("S".equals(info.source)) {
            viewHolder.tvGoodsQty.setVisibility(View.VISIBLE);
            viewHolder.tvGoodsQty.setText(String.format("库存剩余：%s", info.num));
        } else {
            viewHolder.tvGoodsQty.setVisibility(View.GONE);
        }

        // The click passes the position this row was bound with; deleteClickListener must be set
        // before any tap, because it is called without a null check.
        viewHolder.imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteClickListener.delete(info, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Implemented by the screen to decide what a delete tap does, usually by calling removeItem
     * with the given position.
     */
    public interface OnDeleteClickListener {
        void delete(ProductInfo info, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        //图片
        @ViewInject(R.id.imgView)
        public ImageView imgView;
        //删除按钮
        @ViewInject(R.id.imgBtn_delete)
        public ImageButton imgBtn;
        //名称
        @ViewInject(R.id.tv_goodsName)
        public TextView tvGoodName;
        //型号
        @ViewInject(R.id.tv_goodsModle)
        public TextView tvModle;
        //价格
        @ViewInject(R.id.tv_goodsPrice)
        public TextView tvPrice;
        //库存信息
        @ViewInject(R.id.tv_goodsQyt)
        public TextView tvGoodsQty;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }
}
