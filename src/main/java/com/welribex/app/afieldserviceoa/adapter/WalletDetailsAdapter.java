/*
 * Lists wallet transactions in a RecyclerView from a list the adapter owns, which setList and
 * addList fill. Each row shows the change type and note, the time, and a signed amount. seqFlag
 * "0" marks income, shown with + in black. Every other value, null included, is shown with - in
 * orange. getItemInfo returns the entry at a position.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.WalletDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * 零钱明细
 */

public class WalletDetailsAdapter extends RecyclerView.Adapter<WalletDetailsAdapter.ViewHolder> {
    private Context context;
    private List<WalletDetails> list;

    public WalletDetailsAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addList(List<WalletDetails> walletDetails) {
        list.addAll(walletDetails);
        notifyDataSetChanged();
    }

    public void setList(List<WalletDetails> walletDetails) {
        this.clear();
        addList(walletDetails);
    }

    public WalletDetails getItemInfo(int position){
        // position must lie from 0 to getItemCount() - 1, or list.get throws
        // IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int i1) {
        // Inflating without a parent drops the root's layout attributes, so the row takes
        // RecyclerView's default layout params.
        View view = View.inflate(parent.getContext(), R.layout.item_walletdetails, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WalletDetails goodsInfo = list.get(position);
        // The change type is wrapped in brackets before the note. For example, changeName A and
        // note B read [A]B.
        holder.tvNote.setText("[" + goodsInfo.changeName + "]" + goodsInfo.note);
        holder.tvTime.setText(goodsInfo.createTime);
        // Comparing from the literal means a null seqFlag does not throw and falls to the expense
        // branch. For example, saleAmount 12.5 reads +12.5 when seqFlag is "0" and -12.5
        // otherwise.
        if("0".equals(goodsInfo.seqFlag)){ //0：收入，+
            holder.tvAmount.setText("+" + goodsInfo.saleAmount);
            // The colour is set in both branches so a recycled row does not keep the other sign's
            // colour.
            holder.tvAmount.setTextColor(context.getResources().getColor(R.color.color_font_black));
        }else{ //1：支出，-
            holder.tvAmount.setText("-" + goodsInfo.saleAmount);
            holder.tvAmount.setTextColor(context.getResources().getColor(R.color.color_normal_orange));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tvTime)
        public TextView tvTime;
        @ViewInject(R.id.tvNote)
        public TextView tvNote;
        @ViewInject(R.id.tvAmount)
        public TextView tvAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }
}
