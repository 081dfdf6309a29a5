/*
 * Binds courier shop records to RecyclerView rows showing name, order count, total amount and full
 * address, with a route button and a call button that forward the row's record to
 * OnViewClickListener. The route button's background shows whether the shop has both coordinates,
 * but its tap is forwarded in either case. Rows flagged Y get a hint whose quoted name is coloured
 * and clickable, and a tap on it goes to OnWlCardClickListener. Callers change the data through
 * addList, resetList and clear, and each of these redraws the whole list.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.LogistShopInfo;

import java.util.ArrayList;
import java.util.List;

public class CourierShopListAdapter extends RecyclerView.Adapter<CourierShopListAdapter.ViewHolder> {
    /**
     * Created once and never replaced, so getList hands out this same live list, and edits made
     * through it skip any redraw notification.
     */
    private List<LogistShopInfo> list = new ArrayList<>();
    private OnViewClickListener l;
    private Context context;
    private OnWlCardClickListener wl;

    public LogistShopInfo getItem(int pos) {
        return list.get(pos);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<LogistShopInfo> getList() {
        return list;
    }

    public CourierShopListAdapter(Context mContext) {
        this.context = mContext;
    }

    public void addList(List<LogistShopInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewClickListener l) {
        this.l = l;
    }

    public void setWlCardClickListener(OnWlCardClickListener listener) {
        wl = listener;
    }

    public void resetList(List<LogistShopInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, int i2) {
        return new ViewHolder(View.inflate(viewGroup.getContext(), R.layout.item_courier_shop, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LogistShopInfo info = list.get(position);
        holder.shopName.setText(info.custName);
        holder.shopOrderNum.setText(String.valueOf(info.count));
        // Shown with two decimals, e.g. an amount of 8 shows ￥8.00.
        holder.shopOrderPrice.setText(String.format("￥%1$.2f", Double.valueOf(info.amount)));
        if (TextUtils.isEmpty(info.receiverAddress)) {
            info.receiverAddress = "";
        }
        holder.tvAdr.setText(info.fullAddress);
        // Missing latitude or longitude only changes the button background. The tap below is still
        // forwarded, so the listener has to deal with absent coordinates itself.
        if (TextUtils.isEmpty(info.latitude) || TextUtils.isEmpty(info.longitude)) {
            holder.routeBt.setBackgroundResource(R.drawable.bg_button_category_unclick);
        } else {
            holder.routeBt.setBackgroundResource(R.drawable.bg_button_category_click);
        }
        holder.routeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both taps are dropped silently while no OnViewClickListener is set.
                if (l != null) l.routeButtonClick(info);
            }
        });

        holder.imgBtnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onCall(info);
                }
            }
        });
        // Unlike the order adapter's shared hint, the text and spans are rebuilt on every bind of
        // a flagged row. start and end again cover exactly the three-character quoted name.
        if ("Y".equals(list.get(position).isShowTip)) {
            holder.tvWlcard.setVisibility(View.VISIBLE);
            String text = "该店铺经常有大额支付，推荐买家打开客户端申请“物恋卡”";
            int start = text.indexOf("物恋卡");
            int end = start + "物恋卡".length();
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(text);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#63648c")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // wl is read at tap time, so the listener current at the moment of the tap is
                    // the one called.
                    wl.clickListener();
                }

            }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.tvWlcard.setText(ssb);
            // Needed so the ClickableSpan receives taps rather than acting as plain coloured text.
            holder.tvWlcard.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.tvWlcard.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ViewUtils.inject fills each field from its ViewInject id within the inflated
     * item_courier_shop row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.imgBtnCall)
        public ImageButton imgBtnCall;

        @ViewInject(R.id.courier_shop_name)
        public TextView shopName;
        @ViewInject(R.id.courier_shop_order_num)
        public TextView shopOrderNum;
        @ViewInject(R.id.courier_shop_order_price)
        public TextView shopOrderPrice;
        @ViewInject(R.id.item_courier_route)
        public Button routeBt;

        @ViewInject(R.id.tvAdr)
        public TextView tvAdr;
        @ViewInject(R.id.tv_wlcard)
        public TextView tvWlcard;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }

    /**
     * Both callbacks receive the bound record itself, the same object held in the adapter's list.
     */
    public interface OnViewClickListener {
        void routeButtonClick(LogistShopInfo info);

        void onCall(LogistShopInfo info);
    }

    public interface OnWlCardClickListener {
        void clickListener();
    }

}
