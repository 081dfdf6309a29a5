/*
 * Shows the line items of a stock check in a RecyclerView and can narrow them to the items whose
 * counted quantity differs from the stock quantity. The adapter holds three lists: mListAll is the
 * full data, mListDiff is rebuilt from it by notifyApater, and mList is whichever of the two is
 * shown. getItemCount, onBindViewHolder and the edit methods all work on mList. isShowDiff
 * switches the mode and reruns notifyApater on the full list. Each row computes the counted total
 * in standard units and shows an icon for more than, equal to or less than stock. Taps on the row
 * or on the modify icon go to the registered listener.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.dbbean.StockCheckDital;
import com.welribex.app.afieldserviceoa.utils.GlideHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StockCheckDitalAdapter extends RecyclerView.Adapter<StockCheckDitalAdapter.CheckGoodsHolder> {

    List<StockCheckDital> mList;
    /**
     * Held weakly so the adapter does not keep a finished activity alive; image loading is skipped
     * once the activity is gone.
     */
    WeakReference<Activity> mAct;
    OnItemClickListener mItemClickListener;
    List<StockCheckDital> mListAll;

    public StockCheckDitalAdapter(Activity act, List<StockCheckDital> dataList){
        mAct = new WeakReference<Activity>(act);
        mList = dataList;
        // Both fields start as the same list object, so until notifyApater runs, an edit made
        // through mList also changes the full list.
        mListAll = mList;
    }
    private boolean isShowDiffType = false;
    public void isShowDiff(boolean isDiff){
        this.isShowDiffType = isDiff;
        notifyApater(mListAll);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public CheckGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_stockcheck_dital, null);
        CheckGoodsHolder checkGoodsHolder = new CheckGoodsHolder(view);
        return checkGoodsHolder;
    }

    public List<StockCheckDital> getDataSource(){
        return  mList;
    }

    @Override
    public void onBindViewHolder(CheckGoodsHolder checkGoodsHolder, int i) {
        final StockCheckDital goodsCheckDital = mList.get(i);
        if (mAct.get() != null){
            GlideHelper.loadFitXy(mAct.get(), goodsCheckDital.picUrl).into(checkGoodsHolder.mImgioodsPic);
        }

        checkGoodsHolder.mTvGoodsName.setText(goodsCheckDital.stkName);
        StringBuffer sb = new StringBuffer();
        int cjNum = goodsCheckDital.stdQty;
        // With stdQty 12 the text reads "1x12" followed by stdUom.
        sb.append("1x").append(cjNum).append(goodsCheckDital.stdUom);
        checkGoodsHolder.mTvGoodsStockStkc.setText(sb);
        // The counted amount is shown as uomQty, uom, stdUomQty and stdUom joined with no
        // separators.
        checkGoodsHolder.mTvGoodsUom.setText(new StringBuffer().append(goodsCheckDital.uomQty).append(goodsCheckDital.uom)
                .append(goodsCheckDital.stdUomQty).append(goodsCheckDital.stdUom));
        checkGoodsHolder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClickListener(goodsCheckDital);
            }
        });

        // Compare the counted quantity (in standard units) with the stock quantity
        int checkWholeNum = goodsCheckDital.stdQty*goodsCheckDital.uomQty + goodsCheckDital.stdUomQty;
        // Example: stdQty 12, uomQty 2 and stdUomQty 3 give 12*2+3 = 27. With stkQty 30 this
        // reaches the last branch and shows the less-than-stock icon; with stkQty 27 it shows the
        // equal icon.
        if (checkWholeNum > goodsCheckDital.stkQty){
            checkGoodsHolder.mImgIndicator.setBackgroundResource(R.mipmap.icon_checkresultdital_morethanstock);
        }else if (goodsCheckDital.stkQty == checkWholeNum){
            checkGoodsHolder.mImgIndicator.setBackgroundResource(R.mipmap.icon_viewresult_equalstock);
        }else {
            checkGoodsHolder.mImgIndicator.setBackgroundResource(R.mipmap.icon_checkresult_lessthanstock);
        }

        checkGoodsHolder.mTvWholeCheckNum.setText(new StringBuffer().append(goodsCheckDital.stkQty).append(goodsCheckDital.stdUom).toString());

        // The modify icon fires the same callback, with the same item, as a tap on the whole row.
        checkGoodsHolder.mImgModify.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClickListener(goodsCheckDital);
            }
        });
    }

    List<StockCheckDital> mListDiff;

    /**
     * Rebuilds the diff list from scratch on each call while reusing the same ArrayList object. It
     * then points mList at that list or at the full list, according to isShowDiffType, and redraws
     * every row.
     */
    public void notifyApater(List<StockCheckDital> dataList){
        mListAll = dataList;
        if (mListDiff == null) {
            mListDiff = new ArrayList<>();
        }else {
            mListDiff.clear();
        }
        int setQty;
        for (int i = 0; i < mListAll.size(); i++) {
            StockCheckDital ccd = mListAll.get(i);
            // The two comparisons together keep each item whose counted total differs from stkQty
            // in either direction, using the same formula as onBindViewHolder. In the example
            // above, 27 against 30 is kept and 27 against 27 is not.
            if (ccd.stkQty > (setQty = ccd.stdQty * ccd.uomQty + ccd.stdUomQty) || ccd.stkQty < setQty){
                mListDiff.add(ccd);
            }
        }

        if (isShowDiffType){
            mList = mListDiff;
        }else {
            mList = mListAll;
        }
        notifyDataSetChanged();
    }

    public void deleteItemNotify(int position){
        // Removes only from the shown list. In full mode that is the full list itself; in diff
        // mode the item stays in mListAll and reappears on the next notifyApater. Positions at or
        // past the size are ignored.
        if (mList != null &&  mList.size() > position) {
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void updateNotify(StockCheckDital checkGoodsList){
        // indexOf uses the item's equals, so only an item found in the shown list causes a full
        // redraw; an item that is not found gives -1 and nothing happens.
        int position = mList.indexOf(checkGoodsList);
        if (mList != null && mList.size() > position && position != -1) {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the full list and, in diff mode, also to the shown list; there the items are not
     * checked against the filter.
     */
    public void appendApater(List<StockCheckDital> dataList){
        // In full mode the two fields are the same list, so this check keeps the new items from
        // being added twice.
        if (mListAll != null && mListAll != mList) {
            mListAll.addAll(dataList);
        }
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static interface OnItemClickListener {

        /**
         * Receives the bound item itself, not its position.
         */
        void onItemClickListener(StockCheckDital checkGoodsList);
    }

    static class CheckGoodsHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_stockcheck_goodcheckdital_stkc)
        TextView mTvGoodsStockStkc;
        @Bind(R.id.item_stockcheck_goodcheckdital_goodpic)
        ImageView mImgioodsPic;
        @Bind(R.id.item_stockcheck_goodcheckdital_goodname)
        TextView mTvGoodsName;
        @Bind(R.id.item_stockcheck_goodcheckdital_uom)
        TextView mTvGoodsUom;
        @Bind(R.id.iv_stockcheckdital_modify)
        ImageView mImgModify;
        @Bind(R.id.iv_stockcheckdital_indicator)
        ImageView mImgIndicator;
        @Bind(R.id.iv_stockcheckdital_wholestdqty)
        TextView mTvWholeCheckNum;
        public CheckGoodsHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind runs the generated ViewBinder, which fills the fields above from
            // itemView.
            ButterKnife.bind(this, itemView);
        }
    }

}
