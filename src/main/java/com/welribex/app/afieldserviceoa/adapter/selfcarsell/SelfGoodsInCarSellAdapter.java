/*
 * Lists truck-sale goods with a name, an optional stock count, an image and an add button. A tap
 * on the add button passes that row's goods to the hosting context, which must implement
 * CarSellManagerCallBack. updateAdapter swaps in a new list, while appendApater adds to the
 * current one. Rows come from a layout given to the constructor, or from a default layout when
 * none is given.
 */
package com.welribex.app.afieldserviceoa.adapter.selfcarsell;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.SelfCarSellGoods;
import com.welribex.app.afieldserviceoa.utils.GlideHelper;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import java.util.List;

public class SelfGoodsInCarSellAdapter extends RecyclerView.Adapter {

    List<SelfCarSellGoods> mListData;
    Context mContext;
    CarSellManagerCallBack mCarSellManaerCallBack;
    /**
     * -1 means no layout was given, so onCreateViewHolder uses the default row layout.
     */
    int mLayoutBodyId = -1;


    public SelfGoodsInCarSellAdapter(Context context, List<SelfCarSellGoods> goodsOfCarSell) {
        mListData = goodsOfCarSell;
        mContext = context;
        // The context must implement CarSellManagerCallBack, otherwise this cast throws.
        mCarSellManaerCallBack = (CarSellManagerCallBack) context;
    }

    public SelfGoodsInCarSellAdapter(Context context, List<SelfCarSellGoods> goodsOfCarSell, int layoutId) {
        mListData = goodsOfCarSell;
        mContext = context;
        // Same cast rule as the other constructor. Any layout passed here must contain the ids the
        // holder looks up.
        mCarSellManaerCallBack = (CarSellManagerCallBack) context;
        mLayoutBodyId = layoutId;
    }

    public void updateAdapter(List<SelfCarSellGoods> goodsOfCarSell) {
        mListData = goodsOfCarSell;
        this.notifyDataSetChanged();
    }

    public void appendApater(List<SelfCarSellGoods> goodsOfCarSell) {
        // Adds into the list the adapter already holds, which is also the caller's list, and that
        // list must not be null.
        mListData.addAll(goodsOfCarSell);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        MySelefGoodInCarHolder mLocalHolder = (MySelefGoodInCarHolder) holder;
        final SelfCarSellGoods goods = mListData.get(i);
        mLocalHolder.mTvGoodsName.setText(goods.stkName);

        // Read on every bind. The stock shows only when the truck type flag is exactly "Y", as the
        // stock label, a colon and the count, such as ":12" after the label.
        String truckTypeFlag = SharedPreferencesUtil.getInstance(LegWorkApp.getApp()).getTruckType();

        if (!TextUtils.isEmpty(truckTypeFlag)
                && truckTypeFlag.equals("Y")) {
            mLocalHolder.mTvStock.setText(new StringBuilder(mContext.getString(R.string.stock)).append(":").append(goods.stock));
        } else {
            //隐藏  默认不隐藏
            mLocalHolder.mTvStock.setVisibility(View.INVISIBLE);
        }

        GlideHelper.loadFitXy(mContext, goods.imgUrl).into(mLocalHolder.mImgGoodPic);

        // For example, in a list of 5 rows only position 4 uses GONE, which removes the divider's
        // space as well.
        if (i == mListData.size() - 1) { //若为最后一条数据，则隐藏分割线
            mLocalHolder.mViewDivideLine.setVisibility(View.GONE);
        } else {
            mLocalHolder.mViewDivideLine.setVisibility(View.VISIBLE);
        }

        // Set again on every bind so a recycled holder reports the goods it now shows.
        mLocalHolder.mViewAddInOrder.setOnClickListener(view -> {
            if (mCarSellManaerCallBack != null) {
                mCarSellManaerCallBack.onGoodAddQequestListener(goods);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any layout used here must hold every id looked up in MySelefGoodInCarHolder.
        View view = View.inflate(mContext, mLayoutBodyId != -1 ? mLayoutBodyId : R.layout.item_carsellgoodtogeterbystkc, null);
        MySelefGoodInCarHolder holder = new MySelefGoodInCarHolder(view);
        return holder;
    }

    class MySelefGoodInCarHolder extends RecyclerView.ViewHolder {

        ImageView mImgGoodPic;

        TextView mTvGoodsName;

        TextView mTvStock;

        View mViewAddInOrder;

        View mViewDivideLine;

        public MySelefGoodInCarHolder(View itemView) {
            super(itemView);
            mTvGoodsName = (TextView) itemView.findViewById(R.id.iv_selfcarsellgoodsname);
            mTvStock = (TextView) itemView.findViewById(R.id.tv_selfcarsell_stock);
            mImgGoodPic = (ImageView) itemView.findViewById(R.id.iv_selfcarsellgoods);
            mViewDivideLine = itemView.findViewById(R.id.dividerline_carsellgood_togetbystkc);
            mViewAddInOrder = itemView.findViewById(R.id.iv_addcarsellsgoodstoorder);
        }
    }

    /**
     * Implemented by the hosting context and called when the user asks to add a goods row to the
     * order.
     */
    public interface CarSellManagerCallBack {
        void onGoodAddQequestListener(SelfCarSellGoods goods);
    }
}
