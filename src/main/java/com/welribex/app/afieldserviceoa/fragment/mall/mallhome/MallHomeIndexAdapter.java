/*
 * Renders a list of goods rows followed by one blank footer row in a RecyclerView. Each row shows
 * the item's image, name, optional extended name, a marker for items not flagged resalable, unit
 * and model, prices to two decimals, stock, cart count, commission and promotion tags. Taps on the
 * plus, minus and count views are passed by row position to three listener interfaces that the
 * owner sets. The adapter itself changes no counts and redraws itself only in clearList and
 * updateAdapterList.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.mallhome;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseRVAdapter;
import com.welribex.app.afieldserviceoa.activity.base.BaseViewHolder;
import com.welribex.app.afieldserviceoa.bean.mall.MallHomeIndexBean;
import com.welribex.app.afieldserviceoa.view.NoDoubleClickListener;
import com.welribex.app.afieldserviceoa.view.widget.AutoFlowLayout;
import com.welribex.app.afieldserviceoa.view.widget.FlowAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MallHomeIndexAdapter extends BaseRVAdapter<MallHomeIndexBean> {

    private OnClickAddListener onClickAddListener;
    private OnClickDelListener onClickDelListener;
    private OnClickShowDialogListener onClickShowDialogListener;
    private LayoutInflater mLayoutInflater;
    /**
     * View type for the trailing blank row.
     */
    public static final int TYPE_FOOTER_VIEW = 1;
    private List<MallHomeIndexBean> list = new ArrayList<>();

    /**
     * The field holds the caller's list object itself, so later changes to that list, or clearList
     * here, affect both sides.
     */
    public MallHomeIndexAdapter(Context context, @NonNull List<MallHomeIndexBean> list) {
        super(context, list);
        this.list = list;

    }

    public void setOnClickAddListener(OnClickAddListener onClickAddListener) {
        this.onClickAddListener = onClickAddListener;
    }

    public void setOnClickDelListener(OnClickDelListener onClickDelListener) {
        this.onClickDelListener = onClickDelListener;
    }

    public void setOnClickShowDialogListener(OnClickShowDialogListener onClickShowDialogListener) {
        this.onClickShowDialogListener = onClickShowDialogListener;
    }

    //清空集合
    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    //刷新集合
    public void updateAdapterList(List<MallHomeIndexBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<MallHomeIndexBean> getList() {
        return list;
    }

    /**
     * One extra slot for the footer: three goods give four rows, positions 0 to 2 for goods and 3
     * for the footer.
     */
    @Override
    public int getItemCount() {
        //数据数量加一
        return list.size() + 1;
    }

    /**
     * position + 1 == size + 1 reduces to position == size, the last slot; an empty list gives a
     * single footer row at position 0.
     */
    @Override
    public int getItemViewType(int position) {
        //如果当前position 等于 Adapter的总数 说明已经达到底部 返回底部类型
        if (position + 1 == list.size() + 1) {
            return TYPE_FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer uses a blank layout; all other types use the goods row layout.
        if (viewType == TYPE_FOOTER_VIEW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_blank_empty, parent, false);
            return new BaseViewHolder(view);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mallhome_goodslist, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * Fills the goods row at position; each view state is set in both directions because holders
     * are recycled and may carry an earlier row's state.
     */
    @Override
    public void onBind(BaseViewHolder holder, final int position) {
        Glide.with(mContext).load(list.get(position).url_addr).into(holder.getImageView(R.id.img_searchlinear_pic));
        holder.setTextView(R.id.tv_searchlinear_name, list.get(position).name);
        if (TextUtils.isEmpty(list.get(position).stk_name_ext)) {
            holder.setVisibility(R.id.tv_searchlinear_type, false);
        } else {
            holder.setVisibility(R.id.tv_searchlinear_type, true);
            holder.setTextView(R.id.tv_searchlinear_type, list.get(position).stk_name_ext);
        }
        // The marker shows unless resalable_flg is exactly "Y"; empty, null or any other value
        // shows it.
        if (TextUtils.isEmpty(list.get(position).resalable_flg) || !list.get(position).resalable_flg.equals("Y")) {
            holder.getImageView(R.id.img_searchLinear_back).setVisibility(View.VISIBLE);
        } else {
            holder.getImageView(R.id.img_searchLinear_back).setVisibility(View.GONE);
        }
        String s1;
        String s2;
        // Unit and model fall back to empty text, so the format line reads like "box(500ml)", or
        // just "()" when both are missing.
        if (TextUtils.isEmpty(list.get(position).uom)) {
            s1 = "";
        } else {
            s1 = list.get(position).uom;
        }
        if (TextUtils.isEmpty(list.get(position).modle)) {
            s2 = "";
        } else {
            s2 = list.get(position).modle;
        }
        holder.setTextView(R.id.tv_searchlinear_format, s1 + "(" + s2 + ")");
        double net_price = list.get(position).net_price;
        double commission_price = list.get(position).commission_price;
        // #0.00 keeps at least one integer digit and exactly two decimals: 12.5 shows as 12.50,
        // 0.5 as 0.50.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String srt_price = decimalFormat.format(net_price);
        String str_commissionprice = decimalFormat.format(commission_price);
        holder.setTextView(R.id.tv_searchlinear_price, "¥" + srt_price);
        holder.setTextView(R.id.tv_searchlinear_stock, "库存:" + list.get(position).atp_qty);

        holder.setTextView(R.id.tv_searchlinear_num,
                list.get(position).inCartNum + "");
        // A commission of exactly zero hides the reward row; any other value, including a negative
        // one, shows it.
        if (commission_price == 0) {
            holder.getView(R.id.ll_searchlinear_reward).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_searchlinear_reward).setVisibility(View.VISIBLE);
            holder.setTextView(R.id.tv_searchlinear_reward, "¥" + str_commissionprice);
        }
        mLayoutInflater = LayoutInflater.from(mContext);

        final AutoFlowLayout autoFLowLayout = (AutoFlowLayout) holder.getView(R.id.flowlayot_searchlinear);
        // Both promotion views are made visible first, then hidden again below when the item has
        // no promotion names.
        holder.getView(R.id.view_searchlinear_dashline).setVisibility(View.VISIBLE);
        holder.getView(R.id.rl_searchlinear_promotion).setVisibility(View.VISIBLE);

        if (list.get(position).prom_mas_names != null &&
                list.get(position).prom_mas_names.size() > 0) {
            // Old tags from a recycled row are removed before the new flow adapter is set.
            autoFLowLayout.clearViews();
            autoFLowLayout.setAdapter(
                    new FlowAdapter(list.get(position).prom_mas_names) {
                        @Override
                        public View getView(int index) {
                            // The tag text is read from the adapter's current list at the bound
                            // position when the flow layout asks for the view, not copied at bind
                            // time.
                            View view = mLayoutInflater.inflate(R.layout.item_searchresult_view_item_active, null);
                            TextView tv = (TextView) view.findViewById(R.id.tv_item_searchresult_item_name);
                            tv.setText(MallHomeIndexAdapter.this.list.get(position).prom_mas_names.get(index));
                            return view;
                        }
                    });
        } else {
            holder.getView(R.id.view_searchlinear_dashline).setVisibility(View.GONE);
            holder.getView(R.id.rl_searchlinear_promotion).setVisibility(View.GONE);
        }
        // Both buttons are re-enabled first so a recycled holder does not keep an earlier row's
        // disabled state.
        holder.getView(R.id.img_searchlinear_del).setClickable(true);
        holder.getView(R.id.img_searchlinear_del).setEnabled(true);
        holder.getView(R.id.img_searchlinear_add).setClickable(true);
        holder.getView(R.id.img_searchlinear_add).setEnabled(true);
        // Minus is disabled at zero or fewer in the cart, plus once the cart count reaches stock:
        // with stock 5, a count of 5 disables plus; with stock 0 and count 0 both are disabled.
        if (list.get(position).inCartNum <= 0) {
            holder.getView(R.id.img_searchlinear_del).setClickable(false);
            holder.getView(R.id.img_searchlinear_del).setEnabled(false);
        }
        if (list.get(position).inCartNum >= list.get(position).atp_qty) {
            holder.getView(R.id.img_searchlinear_add).setClickable(false);
            holder.getView(R.id.img_searchlinear_add).setEnabled(false);
        }
        // Listeners capture the position from this bind and do nothing until their listener is
        // set.
        holder.getView(R.id.img_searchlinear_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickAddListener != null) {
                    onClickAddListener.clickAdd(position);
                }
            }
        });

        holder.getView(R.id.img_searchlinear_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDelListener != null) {
                    onClickDelListener.clickDel(position);
                }
            }
        });
        // The count text reports its position to showDialog through NoDoubleClickListener's
        // onNoDoubleClick rather than a plain click listener.
        holder.getView(R.id.tv_searchlinear_num).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (onClickShowDialogListener != null) {
                    onClickShowDialogListener.showDialog(position);

                }
            }
        });


    }

    /**
     * Always returns the goods row layout, whatever viewType is; onCreateViewHolder here inflates
     * its layouts itself.
     */
    @Override
    public int getLayoutId(int viewType) {

        return R.layout.item_mallhome_goodslist;
    }


    public interface OnClickAddListener {
        void clickAdd(int position);
    }

    public interface OnClickDelListener {
        void clickDel(int position);
    }

    public interface OnClickShowDialogListener {
        void showDialog(int position);
    }

}
