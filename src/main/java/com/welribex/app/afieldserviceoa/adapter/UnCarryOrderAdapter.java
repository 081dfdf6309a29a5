/*
 * Shows waybills in a RecyclerView. Rows with type 2 are open orders: they show a create time and
 * one action button whose label follows transStatus. Any other type shows a finished icon instead.
 * Tapping the button hands the waybill to the UnCarryOrderAdapterListener and then throttles that
 * waybill for fifteen seconds through the shared LegWorkApp.opers map, keyed by transNo. The map
 * holds true while a waybill is cooling down and false once the timer on the io scheduler has
 * fired.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.requestBean.WayBillInfo;
import com.welribex.app.afieldserviceoa.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 未完成订单页面适配器
 */

public class UnCarryOrderAdapter extends RecyclerView.Adapter<UnCarryOrderAdapter.ViewHolder> {


    private Context context;
    private List<WayBillInfo> list;
    private UnCarryOrderAdapterListener listener;
    private Map<String,Boolean> opers;

    public UnCarryOrderAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        opers = new HashMap<>();
    }



    /**
     * 清除数据
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加数据集
     */
    public void addList(List<WayBillInfo> goodsInfos) {
        list.addAll(goodsInfos);
        notifyDataSetChanged();
    }


    public void setList(List<WayBillInfo> goodsInfos) {
        clear();
        addList(goodsInfos);
    }


    @Override
    public UnCarryOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int i1) {
        // The parent is passed with attachToRoot false, so the layout's root params are kept and
        // RecyclerView attaches the row itself.
        View mView = LayoutInflater.from(context).inflate(R.layout.item_uncarry_order_layout, parent,false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(UnCarryOrderAdapter.ViewHolder holder, int position) {
        final WayBillInfo info = list.get(position);
        // Visibility is set in both branches because rows are recycled between open and finished
        // waybills.
        if(info.type == 2){                    //确定订单的状态
            holder.mCreateTime.setVisibility(View.VISIBLE);
            holder.mCreateTime.setText(info.createDate);
            holder.mBtnLl.setVisibility(View.VISIBLE);
            holder.mFinishIcon.setVisibility(View.GONE);

            // transStatus must be non-null here, because equals is called on it. Each status maps
            // to the label of its next step: WAITPICK to start pickup, PICKING to pickup done,
            // WAITDELIVER to start delivery, DELIVERING to delivery done.
            if(info.transStatus.equals("WAITPICK")){
               holder.mGetBtn.setText("开始取货");
            }else if(info.transStatus.equals("PICKING")){
               holder.mGetBtn.setText("取货完成");
            }else if(info.transStatus.equals("WAITDELIVER")){
               holder.mGetBtn.setText("开始配送");
            }else if(info.transStatus.equals("DELIVERING")){
               holder.mGetBtn.setText("配送完成");
            }
            // The listener is replaced on every bind, so it always acts on the waybill now bound
            // to this row.
            holder.mGetBtn.setOnClickListener(view -> {
                // No entry means this waybill has not been tapped yet: the action fires, the entry
                // becomes true, and a 15-second timer sets it to false. For example, taps at 0 s
                // and 5 s give one call plus the short message, and a tap at 16 s fires again.
                if (LegWorkApp.opers.get(info.transNo) == null) {
                    listener.onChangeStatus(info);
                    LegWorkApp.opers.put(info.transNo, true);
                    // The map is reached through the LegWorkApp class, not this adapter, so the
                    // throttle holds across adapter instances and list reloads.
                    Observable.timer(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(aLong -> {
                        Boolean b = LegWorkApp.opers.put(info.transNo, false);
                    });
                } else {
                    // true means the timer is still running, so the tap is refused. false means it
                    // has expired, so the same fire-and-rearm steps run again.
                    if (LegWorkApp.opers.get(info.transNo)) {
                        T.showShort("太快啦，请稍后再进行操作");
                    } else {
                        listener.onChangeStatus(info);
                        LegWorkApp.opers.put(info.transNo, true);
                        Observable.timer(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(aLong -> {
                            Boolean b = LegWorkApp.opers.put(info.transNo, false);
                        });
                    }
                }
            });

        } else {               //订单为服务完成状态
            holder.mCreateTime.setVisibility(View.GONE);
            holder.mBtnLl.setVisibility(View.GONE);
            holder.mFinishIcon.setVisibility(View.VISIBLE);
        }
        holder.mOrderNo.setText("运单号："+info.transNo);
        holder.mFromAddress.setText(info.fromAdr);
        holder.mToAddress.setText(info.toAdr);
        holder.mNumber.setText("取件种类："+info.itemNum);
        // The waybill is stored as the row's tag, so code holding the item view can read it back.
        holder.itemView.setTag(info);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setListener(UnCarryOrderAdapterListener listener){
        this.listener = listener;
    }


    /**
     * Receives each waybill whose action button got past the throttle.
     */
    public interface UnCarryOrderAdapterListener {
        void onChangeStatus(WayBillInfo item);
    }

    /**
     * Looks up each row view once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mOrderNo;
        public TextView mFromAddress;
        public TextView mToAddress;
        public TextView mNumber;
        public Button mGetBtn;
        public TextView mCreateTime;
        public LinearLayout mBtnLl;
        public ImageView mFinishIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mOrderNo = (TextView) itemView.findViewById(R.id.item_uncarry_order_no_tv);
            mFromAddress = (TextView) itemView.findViewById(R.id.item_uncarry_order_from_ad_tv);
            mToAddress = (TextView) itemView.findViewById(R.id.item_uncarry_order_to_ad_tv);
            mNumber = (TextView) itemView.findViewById(R.id.item_uncarry_order_goods_num_tv);
            mGetBtn = (Button) itemView.findViewById(R.id.item_uncarry_order_get_btn);
            mCreateTime = (TextView) itemView.findViewById(R.id.item_uncarry_order_create_time);
            mBtnLl = (LinearLayout) itemView.findViewById(R.id.item_uncarry_order_button_ll);
            mFinishIcon = (ImageView) itemView.findViewById(R.id.item_uncarry_order_finish_im);
        }
    }

}
