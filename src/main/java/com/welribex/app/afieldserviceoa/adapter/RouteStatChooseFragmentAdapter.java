/*
 * Displays RouteStatChoose entries as check boxes in a RecyclerView and passes user toggles to one
 * registered OnChooseItemListener. Callers fill the backing list through clear, addList, addItem
 * or resetItem, and each of these notifies the view so rows rebind. During binding, the row's
 * check state is restored from the item's isCheck flag while the shared onBind flag is set, so the
 * listener does not see that change. Only toggles made after binding are passed on, together with
 * the holder and the bound position.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.RouteStatChoose;

import java.util.ArrayList;
import java.util.List;

public class RouteStatChooseFragmentAdapter extends RecyclerView.Adapter<RouteStatChooseFragmentAdapter.ViewHolder> {

    /**
     * Receives the box, its new checked state, the holder and the position the row was bound at.
     */
    public interface OnChooseItemListener {
        void onImteChecked(CheckBox chk, boolean isChecked, ViewHolder viewHolder, int position);
    }


    private OnChooseItemListener listener;

    private BitmapUtils bitmapUtils;
    private ArrayList<RouteStatChoose> list = new ArrayList<>();
    /**
     * Set to true only while onBindViewHolder applies the stored check state. The change listener
     * reads it to drop those programmatic events.
     */
    private boolean onBind;

    public RouteStatChooseFragmentAdapter(Context context) {
        this.bitmapUtils = new BitmapUtils(context);
    }

    public void setOnChooseItemListener(OnChooseItemListener listener) {
        this.listener = listener;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addList(List<RouteStatChoose> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(RouteStatChoose type) {
        this.list.add(type);
        notifyDataSetChanged();
    }

    /**
     * A negative position is ignored, but a position at or beyond the list size makes
     * ArrayList.set throw IndexOutOfBoundsException. Only the replaced row is redrawn.
     */
    public void resetItem(RouteStatChoose list, int position) {
        if (position < 0) {
            return;
        }
        this.list.set(position, list);
        notifyItemChanged(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_routestatchoose, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        RouteStatChoose routeStatChoose = list.get(position);



        holder.chkChooseItem.setText(routeStatChoose.name);
        // suppress listener callbacks while the recycled view's state is being restored
        onBind = true;
        holder.chkChooseItem.setChecked(routeStatChoose.isCheck);
        onBind = false;


        // The new listener is attached after setChecked. On a recycled holder, the previous row's
        // listener is therefore still attached when setChecked runs, and the onBind guard keeps
        // that call from being reported for the old position.
        holder.chkChooseItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null && !onBind) {
                    // position is the index this row was bound at, captured by the anonymous
                    // listener.
                    listener.onImteChecked(holder.chkChooseItem, isChecked, holder, position);
                }
            }
        });

    }

    public RouteStatChoose getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the adapter's own list, so edits made through it skip the notify calls above and
     * stay hidden until the caller notifies.
     */
    public ArrayList<RouteStatChoose> getItemList() {
        return list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.chkChooseItem)
        public CheckBox chkChooseItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }
}
