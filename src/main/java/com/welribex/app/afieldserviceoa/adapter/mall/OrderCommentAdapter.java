/*
 * Shows a list of goods reviews. addList appends GoodsAssess entries and clear empties them, each
 * refreshing the view. Each row shows the review text, a star rating, the reviewer's name or an
 * anonymous label, and the first ten characters of the creation date.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.GoodsAssess;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentAdapter extends RecyclerView.Adapter<OrderCommentAdapter.Holder> {

    private List<GoodsAssess> shopCars = new ArrayList<>();
    private Context mContext;

    public OrderCommentAdapter(Context context) {
        mContext = context;
    }

    /**
     * Entries are appended in the order given; commentInfos must not be null, since addAll throws
     * on null.
     */
    public void addList(List<GoodsAssess> commentInfos) {
        shopCars.addAll(commentInfos);
        notifyDataSetChanged();
    }

    public void clear() {
        shopCars.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i, int viewType) {
        // Inflated without a parent, so the item layout's root layout parameters are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_comment, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder viewHolder, int i) {
        int position = i;
        GoodsAssess info = shopCars.get(position);
        viewHolder.content.setText(info.message);
        // score is parsed as a whole number; an empty score leaves the rating bar as the recycled
        // row last had it.
        if (!TextUtils.isEmpty(info.score))
            viewHolder.ratingbar.setRating(Integer.parseInt(info.score));
        if ("Y".equals(info.ANONYMOUS_FLG)) {// 匿名
            viewHolder.commentUser.setText("匿名");
        } else {
            viewHolder.commentUser.setText(info.userName);
        }
        // Only the first ten characters of createDate are shown; shorter or empty values leave the
        // time view unchanged.
        if (!TextUtils.isEmpty(info.createDate) && info.createDate.length() >= 10)
            viewHolder.commentTime.setText(info.createDate.substring(0, 10));
        // Stores the bound review on the row view so code holding the view can get the item back.
        viewHolder.itemView.setTag(info);
    }

    @Override
    public int getItemCount() {
        return shopCars.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.comment_user)
        TextView commentUser;
        @ViewInject(R.id.comment_time)
        TextView commentTime;
        @ViewInject(R.id.content)
        TextView content;
        @ViewInject(R.id.ratingbar)
        RatingBar ratingbar;

        public Holder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }
}
