/*
 * Lists the promotion entries on a product detail screen, showing each PromotionInfo's refNo in
 * one row and a fixed placeholder text when refNo is null or empty.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.PromotionInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductDetPromotionAdapter extends RecyclerView.Adapter<ProductDetPromotionAdapter.ViewHolder> {

    private List<PromotionInfo> list = new ArrayList<>();

    public void setList(List<PromotionInfo> list) {
        // Keeps the caller's list instance, so later addList and clear calls modify that same
        // list.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<PromotionInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int split) {
        // The row is inflated with no parent, so the layout's root parameters are not applied.
        View view = View.inflate(parent.getContext(), R.layout.item_det_promotion, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String refNo = list.get(position).refNo;
        // Both null and empty refNo fall back to the placeholder text.
        holder.vName.setText(TextUtils.isEmpty(refNo) ? "测试商品" : refNo);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Both fields are filled by xUtils ViewUtils.inject from their ViewInject ids in
     * item_det_promotion.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.item_promotion_type)
        public TextView vType;
        @ViewInject(R.id.item_promotion_det)
        public TextView vName;

        public ViewHolder(View v) {
            super(v);
            ViewUtils.inject(this,v);
        }
    }
}
