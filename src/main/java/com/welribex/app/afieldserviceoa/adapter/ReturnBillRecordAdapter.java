/*
 * Shows return-bill records in a RecyclerView, one row per ReturnBillListInfo, with its number,
 * amount, goods count, status label, print button and a nested picture grid. ViewHolder.binding
 * fills a row from the bean and wires its handlers. Cancel-button and row taps go to the Listener,
 * while the print button prints the bill's goods directly through a PrinterFactory created on
 * first use. The print button's look comes from the local database through DbOrderPrintUtils each
 * time a row is bound.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.DbUtils;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.ReturnBillListInfo;
import com.welribex.app.afieldserviceoa.core.print.PrinterFactory;
import com.welribex.app.afieldserviceoa.fragment.mall.category.FullyGridLayoutManager;
import com.welribex.app.afieldserviceoa.utils.DbOrderPrintUtils;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReturnBillRecordAdapter extends RecyclerView.Adapter<ReturnBillRecordAdapter.ViewHolder>{
    private Context context;
    private List<ReturnBillListInfo> list;
    private Listener mListener;
    private DbUtils mDbUtils;
    private PrinterFactory mPrinterFactory;
    /**
     * Passed unchanged to each nested PictureAdapter.
     */
    private int itemSize;
    public ReturnBillRecordAdapter(Context context,int itemSize) {
        this.context = context;
        this.list = new ArrayList<>();
        mDbUtils = DbQpwa.instance().db(context);
        this.itemSize = itemSize;
    }

    /**
     * Empties the list in place without notifying the view.
     */
    public void clear(){
        list.clear();
    }

    /**
     * Adopts the caller's list object itself rather than copying it, then refreshes every row.
     */
    public void addList(List<ReturnBillListInfo> list){
        this.list = list;
        notifyDataSetChanged();
    }


    public List<ReturnBillListInfo> getList(){
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ parameters on item_record's root are not
        // applied by inflation.
        View view = View.inflate(context,R.layout.item_record,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReturnBillListInfo info = list.get(position);
        holder.binding(info);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }

    public interface Listener{
        void onStatusCLick(ReturnBillListInfo info);
        void onItemClick(ReturnBillListInfo info);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.vendor_name)
        TextView vendorName;
        @Bind(R.id.state)
        TextView state;
        @Bind(R.id.all_count)
        TextView allCount;
        @Bind(R.id.return_money)
        TextView returnMoney;
        @Bind(R.id.cancel_turn)
        TextView cancelTurn;
        @Bind(R.id.print_order)
        TextView printOrder;
        @Bind(R.id.list)
        RecyclerView list;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        void binding(ReturnBillListInfo info){
            vendorName.setText(info.maxno);
            // Always two decimals and at least one integer digit, e.g. 5 gives "5.00" and 0.5
            // gives "0.50".
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            String price = decimalFormat.format(info.amount);
            returnMoney.setText(context.getString(R.string.return_money, price));
            allCount.setText(context.getString(R.string.all_return_count, info.goodsCount));
            // Only INPROCESS shows the cancel button and the blue label; the other three handled
            // states use black and hide it. A value outside these four leaves these views as they
            // were last set.
            switch (info.statusFlag){
                case "SUCCESS":
                    state.setTextColor(Color.parseColor("#000000"));
                    state.setText("已完成");
                    cancelTurn.setVisibility(View.GONE);
                    break;
                case "CLOSE":
                    state.setTextColor(Color.parseColor("#000000"));
                    state.setText("已取消");
                    cancelTurn.setVisibility(View.GONE);
                    break;

                case "DELIVERED":
                    state.setTextColor(Color.parseColor("#000000"));
                    state.setText("已收货");
                    cancelTurn.setVisibility(View.GONE);
                    break;

                case "INPROCESS":
                    state.setTextColor(Color.parseColor("#007aff"));
                    state.setText("待处理");
                    cancelTurn.setVisibility(View.VISIBLE);
                    break;
            }

            // A bill counts as printed when the database has a record for its maxno; the button's
            // text and background are reset from that on every bind.
            if (DbOrderPrintUtils.isPrintOrder(info.maxno,mDbUtils)){
                printOrder.setText(R.string.print_order_finish);
                printOrder.setBackground(context.getResources().getDrawable(R.drawable.bg_button_unclick));
            }else {
                printOrder.setBackground(context.getResources().getDrawable(R.drawable.bg_button_ok));
                printOrder.setText(R.string.print_order);
            }
            // Prints all goods of this bill at once and passes no view to update; context is cast
            // to Activity on the first tap.
            printOrder.setOnClickListener(v -> {
                if (mPrinterFactory == null) {
                    mPrinterFactory = new PrinterFactory((Activity) context);
                }
                mPrinterFactory.printerOrderReturnBill(info.list,null);
            });

            // Only reports the tap; any status change is left to the listener.
            cancelTurn.setOnClickListener(v -> {
                if (mListener != null){
                    mListener.onStatusCLick(info);
                }
            });
            // forward touches on the picture grid to the item view
            list.setOnTouchListener((view, motionEvent) -> {
                return itemView.onTouchEvent(motionEvent);
            });

            // A null picture list hides the grid but keeps its space. A non-null list, even an
            // empty one, gets a new four-column layout manager and a new PictureAdapter on each
            // bind.
            if(info.pictrues == null){
                list.setVisibility(View.INVISIBLE);
            }else {
                list.setVisibility(View.VISIBLE);
                list.setHasFixedSize(true);
                list.setLayoutManager(new FullyGridLayoutManager(context,4));
                PictureAdapter adapter = new PictureAdapter(context,itemSize);
                list.setAdapter(adapter);
                adapter.setData(info.pictrues);
            }


            // Row taps are reported only when a listener is set.
            itemView.setOnClickListener(view -> {
                if (mListener != null){
                    mListener.onItemClick(info);
                }
            });

        }

    }
}
