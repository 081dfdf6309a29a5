/*
 * Renders route rows with a check mark on the selected one and reports row taps to a listener,
 * leaving the selection logic to its owner. It reads rows from its own list reference, which the
 * constructor sets and setList can replace; setList also redraws.
 */
package com.welribex.app.afieldserviceoa.activity.adduser;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseRVAdapter;
import com.welribex.app.afieldserviceoa.activity.base.BaseViewHolder;
import com.welribex.app.afieldserviceoa.bean.HelpShopAddRouteLineBean;

import java.util.ArrayList;
import java.util.List;

public class HelpShopAddRouteLineAdapter extends BaseRVAdapter<HelpShopAddRouteLineBean> {
    private List<HelpShopAddRouteLineBean> list = new ArrayList<>();

    public HelpShopAddRouteLineAdapter(Context context, @NonNull List<HelpShopAddRouteLineBean> data) {
        super(context, data);
        // Keeps a reference to the caller's list, so rows the activity adds or flags appear after
        // notifyDataSetChanged.
        list = data;
    }

    /**
     * @desc 设置多选框选中状态
     */
    public interface setRouteCheckedListener {
        void setRouteCheck(int pos);
    }

    /**
     * May be null; row taps are ignored until a listener is set.
     */
    public setRouteCheckedListener mSetRouteCheckedListener;

    public void setmSetRouteCheckedListener(setRouteCheckedListener mSetRouteCheckedListener) {
        this.mSetRouteCheckedListener = mSetRouteCheckedListener;
    }

    public void setList(List<HelpShopAddRouteLineBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_helpshopaddrouteline_layout;
    }

    @Override
    public void onBind(BaseViewHolder holder, final int position) {
        holder.setTextView(R.id.tv_help_addroute, list.get(position).ROUTE_NAME);
        holder.getImageView(R.id.img_routeline_check).setVisibility(View.GONE);
        // Visibility is set in both branches because holders are reused, so a recycled row must
        // not keep a previous row's check mark.
        if (list.get(position).isCheck) {
            holder.getImageView(R.id.img_routeline_check).setVisibility(View.VISIBLE);
        } else {
            holder.getImageView(R.id.img_routeline_check).setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSetRouteCheckedListener != null) {
                    // Reports the position bound at this time, and the listener decides what
                    // checking means.
                    mSetRouteCheckedListener.setRouteCheck(position);
                }
            }
        });
    }
}
