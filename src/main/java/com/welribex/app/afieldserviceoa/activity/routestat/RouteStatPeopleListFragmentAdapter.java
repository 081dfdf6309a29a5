/*
 * Lists BinderSuperInfo entries as rows of name, phone and a check box, and highlights at most one
 * row. The highlighted index lives in seclected and changes only through setSelection;
 * onBindViewHolder compares each row's position with it to choose the selected or plain style. A
 * row tap does not change the selection itself. It reports the row's check box and position to the
 * registered OnChoosePeopleListItemListener. setSelection does not notify the adapter, so the new
 * highlight appears only when rows are bound again.
 */
package com.welribex.app.afieldserviceoa.activity.routestat;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.BinderSuperInfo;
import com.welribex.app.afieldserviceoa.view.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class RouteStatPeopleListFragmentAdapter extends RecyclerView.Adapter<RouteStatPeopleListFragmentAdapter.ViewHolder> {


    /**
     * Backing rows; addList copies entries into this list, while resetList replaces it with the
     * caller's own list.
     */
    private List<BinderSuperInfo> list = new ArrayList<>();
    private BitmapUtils bitmapUtils;
    private OnChoosePeopleListItemListener listener;
    /**
     * 选中项
     */
    private int seclected = -1;

    public RouteStatPeopleListFragmentAdapter(Context context) {
    }



    public void setOnChoosePeoPleListItemListener(OnChoosePeopleListItemListener listener) {
        this.listener = listener;
    }


    /**
     * 清空列表,并通知列表刷新
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加一组
     *
     */
    public void addList(List<BinderSuperInfo> list) {
        // Appends to any rows already present, so adding the same list twice shows each entry
        // twice; a null argument makes addAll throw.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 替换数据列表
     *
     */
    public void resetList(List<BinderSuperInfo> list) {
        // Keeps a reference to the caller's list rather than copying it, and does not call
        // notifyDataSetChanged, so the screen updates only on the next refresh.
        this.list = list;
    }
    /**
     * The initial -1 matches no position, so no row is highlighted until this is called with a
     * real index.
     */
    public void setSelection(int position) {
        seclected = position;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_routestat_peoplelist, viewGroup, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BinderSuperInfo userBind = list.get(position);
        // Names longer than five characters are cut: a seven-character name shows its first five
        // characters followed by "...".
        if (userBind.getName().length()>5){
            holder.tvChooseItemName.setText(userBind.getName().substring(0,5)+"...");
        }else
        holder.tvChooseItemName.setText(userBind.getName());
        holder.tvChooseItemPhone.setText(userBind.getPhoneNum());

        // Both branches set the background, both text colours, the check state and the selected
        // flag, because a recycled holder keeps whatever the previous row left on it.
        if (seclected == position) {
            holder.rlRouteChoseitem.setBackgroundResource(R.drawable.bg_button_people_selector);
            holder.tvChooseItemName.setTextColor(Color.parseColor("#ffffff"));
            holder.tvChooseItemPhone.setTextColor(Color.parseColor("#ffffff"));
            holder.tvChooseItem.setChecked(true);
            holder.itemView.setSelected(true);
        }else {
            holder.rlRouteChoseitem.setBackgroundResource(R.drawable.bg_button_atp_unselector);
            holder.tvChooseItemName.setTextColor(Color.parseColor("#000000"));
            holder.tvChooseItemPhone.setTextColor(Color.parseColor("#000000"));
            holder.tvChooseItem.setChecked(false);
            holder.itemView.setSelected(false);
        }

        // A fresh listener is set on every bind so that a recycled row reports the position it is
        // now bound to.
        holder.rlRouteChoseitem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Taps do nothing until a listener has been registered.
                if (listener != null) {
                    listener.onImteChecked(holder.tvChooseItem,position);
                }
            }
        });
    }

    public BinderSuperInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.rl_route_choseitem)
        public RelativeLayout rlRouteChoseitem;
        @ViewInject(R.id.tv_route_people_chooseitem_name)
        public TextView tvChooseItemName;
        @ViewInject(R.id.tv_route_people_chooseitem_phone)
        public TextView tvChooseItemPhone;
        @ViewInject(R.id.chk_route_people_chooseitem)
        public CheckBox tvChooseItem ;

        public ViewHolder(View v) {
            super(v);
            // xUtils fills the @ViewInject fields from the row view; without this call they stay
            // null and onBindViewHolder would fail.
            ViewUtils.inject(this,v);

        }
    }



    /**
     * Returns the live backing list, not a copy.
     */
    public List<BinderSuperInfo> getItemList() {
        return list;
    }

    public interface OnChoosePeopleListItemListener {

        /**
         * Receives the tapped row's check box and its adapter position.
         */
        void onImteChecked(CheckBox view, int position);

    }
}
