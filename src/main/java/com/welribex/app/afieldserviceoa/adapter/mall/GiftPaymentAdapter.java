/*
 * Shows a list of GiftInfo entries in a RecyclerView, one row per gift with its name, oldCode, a
 * quantity after a × sign, and an image loaded from the gift's url. Callers fill it through clear,
 * addList and addItem. Each of these changes the private list and then calls notifyDataSetChanged,
 * so every row is bound again from that same list.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.GiftInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftPaymentAdapter extends RecyclerView.Adapter<GiftPaymentAdapter.ViewHolder> {
    private Context context;
    /**
     * Owned by the adapter and starts empty, so getItemCount is 0 until items are added. addList
     * copies the given entries into it and does not keep the caller's list.
     */
    private List<GiftInfo> list;
    public GiftPaymentAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int pos) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_payment,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GiftInfo info = list.get(position);
        holder.giftPaymentName.setText(info.name);
        holder.compayName.setText(info.oldCode);
        // A stkQty of 3 shows as ×3.
        holder.giftNum.setText("×"+info.stkQty);
        // A new BitmapUtils is made on every bind. display then loads info.url into this row's
        // image view.
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.display(holder.giftPaymentImg,info.url);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.gift_payment_img)
        ImageView giftPaymentImg;
        @ViewInject(R.id.gift_payment_name)
        TextView giftPaymentName;
        @ViewInject(R.id.gift_num)
        TextView giftNum;
        @ViewInject(R.id.compay_name)
        TextView compayName;
        public ViewHolder(View itemView) {
            super(itemView);
            // The four @ViewInject fields are set only here, from itemView by their view ids, so
            // this must run before any bind reads them.
            ViewUtils.inject(this,itemView);
        }
    }
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }
    public void addList(List<GiftInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public void addItem(GiftInfo info){
        list.add(info);
        notifyDataSetChanged();
    }
}
