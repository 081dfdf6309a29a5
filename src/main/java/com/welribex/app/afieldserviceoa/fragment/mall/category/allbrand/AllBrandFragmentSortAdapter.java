/*
 * Feeds a RecyclerView of brand names with sticky letter headers. Rows and headers inflate the
 * same item layout, and its root is cast to TextView. The sticky-headers library groups
 * neighbouring rows whose getHeaderId values match under one header. Rows show the brand name, and
 * headers show the brand's firstLetterKey.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.allbrand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseRVAdapter;
import com.welribex.app.afieldserviceoa.activity.base.BaseViewHolder;
import com.welribex.app.afieldserviceoa.bean.category.ItemBrandBean;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * 品牌查询-----首字母排序-用户首字母RecyclerView隔离
 */
public class AllBrandFragmentSortAdapter extends BaseRVAdapter<ItemBrandBean> implements StickyRecyclerHeadersAdapter {


    public AllBrandFragmentSortAdapter(Context context, @NonNull List<ItemBrandBean> dataList) {
        super(context, dataList);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the layout's own layout parameters take
        // effect, and RecyclerView attaches the view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new Holder(view);
    }

    @Override
    public void onBind(BaseViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getItem(position).name);
    }

    private ItemBrandBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose key starts with the same character share a header: keys "B" and "Bx" both
        // give 'B' (66). The list must be ordered by key, since the library only merges
        // consecutive equal ids, and the key must not be empty.
        return (getItem(position).firstLetterKey).charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(0), parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        TextView textView = (TextView) viewholder.itemView;
        textView.setText(String.valueOf(getItem(position).firstLetterKey));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_categorybrand_child;
    }

    static class Holder extends BaseViewHolder {

        public Holder(View view) {
            super(view);
        }
    }
}
