/*
 * Displays the grouped return list. Rows typed "0" become title views with a checkbox, order
 * number and shop; all other rows become content views with product image and details. Selection
 * lives in each bean's selected flag. A title checkbox writes that flag and posts an EventBus
 * event saying whether every title is now selected, and the activity mirrors this in its
 * select-all box. selectAll and setData change the flags or the list, then redraw every row.
 */
package com.welribex.app.afieldserviceoa.activity.backstock;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.BackStockBean;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.qpwalib.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * desc:退货回车的适配器
 */

public class BackStoreBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    public static final int TITLE_ITEM = 1;
    public static final int CONTENT_ITEM = 2;
    private Context context;
    /**
     * The caller's list is kept, not copied. Changes the caller makes, such as the helper clearing
     * it, show up here at the next redraw.
     */
    private List<BackStockBean> mList;
    private LayoutInflater inflater;
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

    public BackStoreBaseAdapter(Context context, List<BackStockBean> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mList = list;
    }

    /**
     * Sets the flag on content rows as well as titles, though only title flags are read by
     * checkAllList and by the submit.
     */
    public void selectAll(boolean b) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelected(b);
        }
        BackStoreBaseAdapter.this.notifyDataSetChanged();
    }

    public List<BackStockBean> getDataList() {
        return mList;
    }

    public void setData(List<BackStockBean> list) {
        mList = list;
        BackStoreBaseAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than "0", including "1", is drawn as content.
        if (mList.get(position).getType().equals("0")) {
            return TITLE_ITEM;
        } else {
            return CONTENT_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TITLE_ITEM) {
            View view = inflater.inflate(R.layout.item_backstock_title, parent, false);
            return new BackStockTitleViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_backstock_content, parent, false);
            return new BackStockContentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatching on the holder class works because onCreateViewHolder pairs each view type
        // with exactly one holder class.
        if (holder instanceof BackStockTitleViewHolder) {
            titleHolderView((BackStockTitleViewHolder) holder, position);
        } else if (holder instanceof BackStockContentViewHolder) {
            contentHolderView((BackStockContentViewHolder) holder, position);
        }
    }

    private void titleHolderView(BackStockTitleViewHolder holder, int position) {
        // The listener captures this bind's position and is replaced on each rebind, so a recycled
        // holder writes only to the row it now shows.
        holder.cb_item_backstock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Ticking a title posts BACKSTOCK_CHECKALL only when every title is now selected,
                // and any untick posts BACKSTOCK_UN_CHECKALL. Example: with titles A and B,
                // ticking A while B is unticked still posts UN_CHECKALL.
                if (isChecked) {
                    mList.get(position).setSelected(true);
                    if (checkAllList()) {
                        EventBus.getDefault().post(new EventBusInfo(EventBusType.BACKSTOCK_CHECKALL, ""));
                    } else {
                        EventBus.getDefault().post(new EventBusInfo(EventBusType.BACKSTOCK_UN_CHECKALL, ""));
                    }
                } else {
                    mList.get(position).setSelected(false);
                    EventBus.getDefault().post(new EventBusInfo(EventBusType.BACKSTOCK_UN_CHECKALL, ""));
                }
            }
        });
        // The listener is attached first, so setChecked runs it whenever the recycled box's state
        // differs from the row's flag. It then writes the same flag back and posts an event.
        if (mList.get(position).isSelected()) {
            holder.cb_item_backstock.setChecked(true);
        } else {
            holder.cb_item_backstock.setChecked(false);
        }
        holder.tv_item_backstock_orderno.setText(mList.get(position).getMAS_NO());
        holder.tv_item_backstock_shop.setText(mList.get(position).getCUST_NAME());
    }

    //检查checkbox是否都是选中的
    private boolean checkAllList() {
        // Content rows are ignored. With no title rows, including an empty list, the result is
        // true.
        boolean isCheckAll = true;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getType().equals("0") && !mList.get(i).isSelected()) {
                isCheckAll = false;
            }
        }
        return isCheckAll;
    }

    private void contentHolderView(BackStockContentViewHolder holder, final int position) {
        Glide.with(context).load(StringUtils.NotNULLString(mList.get(position).getPRODUCT_THUMBNAIL(), "")).into(holder.img_item_backstock);
        holder.tv_item_backstock_goodsname.setText(StringUtils.NotNULLString(mList.get(position).getSTK_NAME(), ""));
        // A null or empty NAME_EXTEND hides the model line; otherwise it is shown in square
        // brackets, so "L" becomes "[L]".
        if (TextUtils.isEmpty(mList.get(position).getNAME_EXTEND())) {
            holder.tv_item_backstock_model.setVisibility(View.GONE);
        } else {
            holder.tv_item_backstock_model.setVisibility(View.VISIBLE);
            holder.tv_item_backstock_model.setText("[" + mList.get(position).getNAME_EXTEND() + "]");
        }
        // The box-size line shows UOM_QTY, not STK_C.
        holder.tv_item_backstock_stkc.setText(StringUtils.NotNULLString(mList.get(position).getUOM_QTY(), ""));
        holder.tv_item_backstock_shop.setText(StringUtils.NotNULLString(mList.get(position).getCUST_NAME(), ""));
        holder.tv_item_backstock_date.setText(StringUtils.NotNULLString(mList.get(position).getMAS_DATE(), ""));
    }

    /**
     * Holds the title row's checkbox, order number and shop views, looked up once per inflated
     * view.
     */
    public static class BackStockTitleViewHolder extends RecyclerView.ViewHolder {

        CheckBox cb_item_backstock;
        TextView tv_item_backstock_orderno;
        TextView tv_item_backstock_shop;

        public BackStockTitleViewHolder(View itemView) {
            super(itemView);
            cb_item_backstock = (CheckBox) itemView.findViewById(R.id.cb_item_backstock);
            tv_item_backstock_orderno = (TextView) itemView.findViewById(R.id.tv_item_backstock_orderno);
            tv_item_backstock_shop = (TextView) itemView.findViewById(R.id.tv_item_backstock_shop);
        }
    }

    public static class BackStockContentViewHolder extends RecyclerView.ViewHolder {
        ImageView
                img_item_backstock;//图片
        TextView
                tv_item_backstock_goodsname,//品名
                tv_item_backstock_model,//型号
                tv_item_backstock_stkc,//箱规
                tv_item_backstock_shop,//门店名称
                tv_item_backstock_date;//交货日期

        public BackStockContentViewHolder(View itemView) {
            super(itemView);
            img_item_backstock = (ImageView) itemView.findViewById(R.id.img_item_backstock);
            tv_item_backstock_goodsname = (TextView) itemView.findViewById(R.id.tv_item_backstock_goodsname);
            tv_item_backstock_model = (TextView) itemView.findViewById(R.id.tv_item_backstock_model);
            tv_item_backstock_stkc = (TextView) itemView.findViewById(R.id.tv_item_backstock_stkc);
            tv_item_backstock_shop = (TextView) itemView.findViewById(R.id.tv_item_backstock_shop);
            tv_item_backstock_date = (TextView) itemView.findViewById(R.id.tv_item_backstock_date);
        }
    }
}
