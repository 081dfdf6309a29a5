/*
 * Shows each payment method as a row with its type label and amount. The data is copied once in
 * the constructor, and null or empty input leaves the adapter empty. No method changes the data
 * afterwards.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.PaymentMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * 付款方式
 */

public class PaymentMethodsAdapter extends BaseAdapter {

    private List<PaymentMethods> mData = new ArrayList<>();

    public PaymentMethodsAdapter(List<PaymentMethods> mData) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        this.mData.clear();
        this.mData.addAll(mData);
        // Runs before any view can observe the adapter, so this notification reaches no listener.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Inflates from the application context and reuses a passed-in row view. The two text
            // views are looked up again on every call.
            view = LayoutInflater.from(LegWorkApp.getApp().getApplicationContext()).inflate(R.layout.item_payment_method, viewGroup, false);
        }
        TextView key = (TextView) view.findViewById(R.id.key);
        TextView value = (TextView) view.findViewById(R.id.value);

        // The type is followed by a colon and the amount is shown with two decimals, so 3.5
        // becomes ￥3.50.
        key.setText(mData.get(i).getPayType() + ":");
        value.setText(String.format("￥%1$.2f", mData.get(i).getAmount()));
        return view;
    }
}
