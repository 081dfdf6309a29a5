/*
 * Shows car-sales totals per day, one row per CarSellDailyInfo, with its date, order count and
 * three money amounts. setList replaces the whole list with the caller's object and redraws.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.CarSellDailyInfo;

import java.util.ArrayList;
import java.util.List;

public class CarSellDailyAdapter extends RecyclerView.Adapter<CarSellDailyAdapter.ViewHolder> {
    List<CarSellDailyInfo> list = new ArrayList<>();

    /**
     * The given list is kept as is, so later changes to it show only after another notify.
     */
    public void setList(List<CarSellDailyInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i, int extra) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_carsell_daily, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        CarSellDailyInfo bean = list.get(position);
        // Drops the first five characters. For a yyyy-MM-dd value this leaves MM-dd; a string
        // shorter than five characters makes substring throw.
        viewHolder.tvData.setText(bean.masDate.substring(5));
        viewHolder.tvOrderNum.setText("订单数：" + bean.orderCn);
        // Each amount is formatted to two decimals after its label, so 12 shows as 12.00.
        viewHolder.tvNoPayMoney.setText(String.format("销售金额：%1$.2f", bean.amount));
        viewHolder.tvPayMoney.setText(String.format("已付金额：%1$.2f", bean.amountPay));
        viewHolder.tvSellMoney.setText(String.format("未付金额：%1$.2f", bean.amountNoPay));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_data)
        public TextView tvData;
        @ViewInject(R.id.tv_orderNum)
        public TextView tvOrderNum;
        @ViewInject(R.id.tv_sellMoney)
        public TextView tvSellMoney;
        @ViewInject(R.id.tv_payMoney)
        public TextView tvPayMoney;
        @ViewInject(R.id.tv_no_payMoney)
        public TextView tvNoPayMoney;

        public ViewHolder(View view) {
            super(view);

            // Assigns each @ViewInject field from its id within view; this must run before any
            // bind reads the fields.
            ViewUtils.inject(this, view);
        }
    }
}
