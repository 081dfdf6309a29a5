/*
 * Shows a vehicle-sales stock movement history as a list of rows, each with a signed quantity, a
 * movement label, a bill number and a creation time. The caller fills the rows with addList, and
 * can empty them with clear. When each row is bound, the record's sourceCode decides two things:
 * the sign put in front of the quantity and which label string appears. The sign also sets the
 * colour, black for zero or more and orange for less than zero.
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
import com.welribex.app.afieldserviceoa.bean.CarSellTruckIODtlInfo;
import com.welribex.qpwalib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车销进销退明细列表adapter
 */
public class CarSellGoodsIODetailAdapter extends RecyclerView.Adapter<CarSellGoodsIODetailAdapter.ViewHolder> {

    /**
     * Used when binding to look up colours and label strings.
     */
    private Context context;

    /**
     * Rows in display order; addList appends to it, so repeated calls accumulate.
     */
    private List<CarSellTruckIODtlInfo> list = new ArrayList<>();

    public CarSellGoodsIODetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends and refreshes every row; an empty list just triggers a refresh.
     */
    public void addList(List<CarSellTruckIODtlInfo> addList) {
        list.addAll(addList);
        notifyDataSetChanged();
    }

    /**
     * Unlike addList this does not notify, so the visible rows only change once a later addList or
     * other notify call runs.
     */
    public void clear() {
        list.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int position) {
        View view = View.inflate(parent.getContext(), R.layout.item_carsell_goods_io_detail, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CarSellTruckIODtlInfo info = list.get(position);
        // A qty that StringUtils.isNum rejects counts as 0, so it shows as "0" for the two
        // branches below.
        int qty = (StringUtils.isNum(info.qty) ? Integer.parseInt(info.qty) : 0);
        int num = 0;
        String numValue = null;
        // Stock arriving (TRCKSIN, BACKTOTRUCK) keeps its sign: a parsed qty of 3 shows "+3" with
        // num 3 in black, and -2 shows "-2" with num -2 in orange; 0 shows "0" without a sign.
        if ("TRCKSIN".equals(info.sourceCode) || "BACKTOTRUCK".equals(info.sourceCode)) {
            numValue = ((qty != 0) ? ((qty>0)?"+":"-") + Math.abs(qty) : qty + "");
            num = qty;
        } else if ("SALES".equals(info.sourceCode) || "TRCKSOUT".equals(info.sourceCode)) {
            numValue = ((qty != 0) ? ((qty>0)?"-":"+") + Math.abs(qty) : qty + "");
            // num is taken from the signed text only when StringUtils.isNum accepts it; otherwise
            // it stays 0, which the colour check below treats as non-negative.
            if (StringUtils.isNum(numValue)) {
                num = Integer.parseInt(numValue);
            }
        }

        // For any other sourceCode numValue is still null here and num is 0.
        holder.tvGoodsNum.setText(numValue);
        if (num >= 0) {
            holder.tvGoodsNum.setTextColor(context.getResources().getColor(R.color.color_black_tv));
        } else {
            holder.tvGoodsNum.setTextColor(context.getResources().getColor(R.color.color_orange));
        }
        // Each of the four known codes maps to its own label; for any other code the label text is
        // not set in this method.
        if ("TRCKSIN".equals(info.sourceCode)) {
            holder.tvState.setText(context.getString(R.string.carsell_pick));
        } else if ("TRCKSOUT".equals(info.sourceCode)) {
            holder.tvState.setText(context.getString(R.string.carsell_back));
        } else if ("SALES".equals(info.sourceCode)) {
            holder.tvState.setText(context.getString(R.string.carsell_sale));
        } else if ("BACKTOTRUCK".equals(info.sourceCode)) {
            holder.tvState.setText(context.getString(R.string.carsell_backtotruck));
        }
        holder.tvBillNo.setText(info.masNo);
        holder.tvBillTime.setText(info.createDate);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_state)
        public TextView tvState;    //状态

        @ViewInject(R.id.tv_bill_no)
        public TextView tvBillNo;   //单号

        @ViewInject(R.id.tv_bill_time)
        public TextView tvBillTime;  //时间

        @ViewInject(R.id.tv_goods_num)
        public TextView tvGoodsNum;  //数量

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four @ViewInject fields from itemView; the fields must be used only after
            // this runs.
            ViewUtils.inject(this, itemView);
        }
    }
}
