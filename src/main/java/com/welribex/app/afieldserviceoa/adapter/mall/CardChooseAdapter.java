/*
 * Shows bank cards as choices, each with a round bank logo, the bank name and a line giving the
 * last four characters of the card number. The card whose number matches the one passed to
 * setSelectItem gets a mark. Each row's layout carries its card as a view tag. The click handler
 * set up in the holder reads that tag back and passes it, along with the clicked view, to the
 * listener.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.b2bclient.network.model.BankCardInfo;

import java.util.List;

public class CardChooseAdapter extends RecyclerView.Adapter<CardChooseAdapter.Holder>{
    private Context context;
    private List<BankCardInfo.DataBean.BankCardsBean> list;
    private String mCardNo;
    /**
     * Keeps the caller's list instance, so changes to that list appear once the adapter is
     * notified.
     */
    public CardChooseAdapter(Context context, List<BankCardInfo.DataBean.BankCardsBean> list){
        this.context = context;
        this.list = list;
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Only stores the number; rows compare against it when they are next bound, so visible rows
     * show the new mark only after a rebind such as notifyDataSetChanged.
     */
    public void setSelectItem(String cardid){
        mCardNo = cardid;
    }

    public interface OnRecyclerViewItemClickListener<T> {
        void onItemClick(View view, T item);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType, int position) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_card_chooose, null);
        return new Holder(root);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BankCardInfo.DataBean.BankCardsBean bean = list.get(position);

        // Takes the last four characters; for "1234567890123456", the info line reads "尾号3456储蓄卡".
        String bankcardno = bean.getBANKCARDNO().substring(bean.getBANKCARDNO().length() - 4, bean.getBANKCARDNO().length());
        holder.info.setText("尾号" +bankcardno + "储蓄卡");
        holder.name.setText(bean.getBANK_NAME());

        Glide.with(context).load(bean.getPIC_URL()).asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.logo) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.logo.setImageDrawable(circularBitmapDrawable);
            }
        });

        // The match is on the full card number. INVISIBLE hides the mark but keeps its space, so
        // unselected rows line up with the selected one.
        if(bean.getBANKCARDNO().equals(mCardNo)){
            holder.tag.setVisibility(View.VISIBLE);
        }else{
            holder.tag.setVisibility(View.INVISIBLE);
        }
        // Setting the tag on every bind keeps the click handler, which is created once per holder,
        // in step with whichever card the reused row now shows.
        holder.rvItem.setTag(bean);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class Holder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public ImageView tag;
        public TextView name;
        public TextView info;
        public RelativeLayout rvItem;
        public Holder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.item_card_choose_bank_logo);
            tag =  (ImageView) itemView.findViewById(R.id.item_card_choose_choose_tag);
            name = (TextView) itemView.findViewById(R.id.item_card_choose_bank_name);
            info = (TextView) itemView.findViewById(R.id.item_card_choose_bank_info);
            rvItem = (RelativeLayout) itemView.findViewById(R.id.rvItem);
            rvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click made before any listener is set does nothing.
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(v,v.getTag());
                    }
                }
            });
        }
    }
}
