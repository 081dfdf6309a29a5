/*
 * Binds a list of searched goods to shopping rows showing name, a split price, unit and model,
 * image, stock and the count already in the cart. The add, remove and count controls on each row
 * only report that row's position to listeners set by the host; the adapter changes no counts
 * itself. UpdateItemData is the way to write a new count back: it edits the shared list in place
 * and redraws that row. The enabled state of add and remove is recomputed on every bind from the
 * cart count and the stock.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseRVAdapter;
import com.welribex.app.afieldserviceoa.activity.base.BaseViewHolder;
import com.welribex.app.afieldserviceoa.bean.category.CategoryGoodsListSearchBean;
import com.welribex.app.afieldserviceoa.utils.GlideHelper;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.NoDoubleClickListener;

import java.util.List;

public class SearchGoodsAdapter extends BaseRVAdapter<CategoryGoodsListSearchBean> {
    /**
     * The same list object that was given to the base class. onBind and UpdateItemData read and
     * write rows through it, and getList returns it without copying.
     */
    List<CategoryGoodsListSearchBean> mlistData;

    public void setOnItemCarNumsAdd(OnItemCarNumsAdd onItemCarNumsAdd) {
        this.mOnItemCarNumsAdd = onItemCarNumsAdd;
    }

    public void setOnItemCarNumsDel(OnItemCarNumsDel onItemCarNumsDel) {
        this.mOnItemCarNumsDel = onItemCarNumsDel;
    }

    public void setOnShowInputDialogFragment(OnShowInputDialogFragment onShowInputDialogFragment) {
        this.mOnShowInputDialogFragment = onShowInputDialogFragment;
    }

    public SearchGoodsAdapter(Context context, @NonNull List<CategoryGoodsListSearchBean> datas) {
        super(context, datas);
        mlistData = datas;
    }
    /**
     * position must index mlistData, otherwise get throws IndexOutOfBoundsException. Only that row
     * is rebound, which also recomputes its button states.
     */
    public void UpdateItemData(int position, int num) {
        mlistData.get(position).inCartNum = num;
        notifyItemChanged(position);
    }
    public List<CategoryGoodsListSearchBean> getList() {
        return mlistData;
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's own width and height params, so the
        // LayoutManager's defaults apply. Returning Holder is what makes the cast in onBind valid.
        View itemView = View.inflate(parent.getContext(),getLayoutId(viewType),null);
        Holder holder = new Holder(itemView);
        return holder;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_category_hotrecommend;
    }

    @Override
    public void onBind(BaseViewHolder holder, final int position) {
        final Holder sholder = (Holder)holder;
        final CategoryGoodsListSearchBean bean = mlistData.get(position);
        final int isConcernedNum = bean.inCartNum;  //购物车商品数量
        int actualQty = bean.actualQty;    //库存数量
        sholder.mTvGoodsName.setText(bean.name);
        // The price is split at the first dot into a whole part and a decimal part. "12.5" gives
        // ￥12 and ".50", "12.345" gives ￥12 and ".345", and "12" gives ￥12 and ".00". netPrice
        // must not be null.
        if (bean.netPrice.contains(".")) {
            int index = bean.netPrice.indexOf(".");
            String s1 = bean.netPrice.substring(0, index);
            sholder.mTvGoodsPrice.setText("￥"+s1);
            String s2 = bean.netPrice.substring(index, bean.netPrice.length());
            if (s2.length() == 2) {
                sholder.mTvGoodsPricePoint.setText(new StringBuffer(s2).append("0"));
            }else {
                sholder.mTvGoodsPricePoint.setText(s2);
            }
        }else {
            sholder.mTvGoodsPrice.setText("￥"+bean.netPrice);
            sholder.mTvGoodsPricePoint.setText(".00");
        }
        String uom;
        if (TextUtils.isEmpty(bean.uom)) {
            uom = "";
        }else {
            uom = bean.uom;
        }

        // With an empty unit and model A1, this shows "(A1)".
        sholder.mTvStkc.setText(uom+"("+bean.model+")");
        GlideHelper.load(mContext, bean.urlAddr).into(sholder.mImgGoodsPic);
        if (actualQty>0){
            sholder.mIvShopCart.setImageResource(R.mipmap.icon_shopcart);
        }else {
            sholder.mIvShopCart.setImageResource(R.mipmap.icon_gouwuchedisable);
        }

        // The flag image is hidden for every row in this list.
        sholder.imgHotrecommdBackflg.setVisibility(View.GONE);
        sholder.tvHotrecommdModel.setText(TextUtils.isEmpty(bean.goodsNameExtend) ? "[空]" : bean.goodsNameExtend);
        sholder.tvHotrecommendNum.setText(String.valueOf(isConcernedNum));
        sholder.tvSearchlinearStock.setText("库存"+String.valueOf(actualQty));
        // Rows are recycled, so both buttons are re-enabled first. Without this, a row disabled
        // for earlier data would stay disabled.
        sholder.imgHotrecommendDel.setClickable(true);
        sholder.imgHotrecommendDel.setEnabled(true);
        sholder.imgHotrecommendAdd.setClickable(true);
        sholder.imgHotrecommendAdd.setEnabled(true);
        // Example: count 0 and stock 5 disables only remove; count 5 and stock 5 disables only
        // add; stock 0 with count 0 disables both.
        if (isConcernedNum <= 0){
            sholder.imgHotrecommendDel.setClickable(false);
            sholder.imgHotrecommendDel.setEnabled(false);
        }
        if (isConcernedNum>=actualQty){
            sholder.imgHotrecommendAdd.setClickable(false);
            sholder.imgHotrecommendAdd.setEnabled(false);
        }

        sholder.mIvShopCart.setOnClickListener(v -> {
            if (bean.actualQty > 0) {
                String id = bean.id;
            } else {
                T.showShort(mContext.getString(R.string.stockisnotenough));
            }
        });
        sholder.imgHotrecommendAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured here is the one from this bind. A listener that has not
                // been set is skipped, so the tap does nothing.
                if (mOnItemCarNumsAdd != null){
                    mOnItemCarNumsAdd.itemCarNumsAdd(position);
                }
            }
        });
        sholder.imgHotrecommendDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (mOnItemCarNumsDel != null){
                        mOnItemCarNumsDel.itemCarNumsDel(position);
                    }
            }
        });
        // Tapping the count goes through NoDoubleClickListener's onNoDoubleClick and hands the row
        // position to the input-dialog listener.
        sholder.tvHotrecommendNum.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnShowInputDialogFragment != null) {
                    mOnShowInputDialogFragment.showInputDialog(position);
                }
            }
        });

    }

    /**
     * Callback for the add button; it receives the row's position in mlistData.
     */
    public interface OnItemCarNumsAdd {
        void itemCarNumsAdd(int position);
    }

    public interface OnItemCarNumsDel {
        void itemCarNumsDel(int position);
    }

    public interface OnShowInputDialogFragment {
        void showInputDialog(int position);
    }

    /**
     * All three stay null until their setters run; onBind's click handlers check for that.
     */
    private OnItemCarNumsAdd mOnItemCarNumsAdd;
    private OnItemCarNumsDel mOnItemCarNumsDel;
    private OnShowInputDialogFragment mOnShowInputDialogFragment;

    /**
     * The fields are not private because the ViewBinder in this package assigns them directly.
     * ButterKnife.bind in the constructor fills them before onBind can use them.
     */
    static class Holder extends BaseViewHolder {
        @Bind(R.id.iv_hotrecommd_goodpic)
        ImageView mImgGoodsPic;//商品图片
        @Bind(R.id.tv_hotrecommend_goodname)
        TextView mTvGoodsName; //商品名
        @Bind(R.id.tv_hotrecommend_goodpricebold)
        TextView mTvGoodsPrice; //商品价格
        @Bind(R.id.tv_hotrecommend_goodpricepoint)
        TextView mTvGoodsPricePoint; //商品价格下标
        @Bind(R.id.tv_hotrecommend_shopcart)
        ImageView mIvShopCart; //购物车按钮
        @Bind(R.id.tv_hotrecommend_stkc)
        TextView mTvStkc; //单位和规格
        @Bind(R.id.tv_hotrecommend_num)
        TextView tvHotrecommendNum;     //购物车数量
        @Bind(R.id.tv_searchlinear_stock)
        TextView tvSearchlinearStock;   //库存

        @Bind(R.id.tv_hotrecommd_model)
        TextView tvHotrecommdModel;
        @Bind(R.id.img_hotrecommend_del)
        ImageView imgHotrecommendDel;
        @Bind(R.id.img_hotrecommend_add)
        ImageView imgHotrecommendAdd;

        @Bind(R.id.img_hotrecommd_backflg)
        ImageView imgHotrecommdBackflg;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
