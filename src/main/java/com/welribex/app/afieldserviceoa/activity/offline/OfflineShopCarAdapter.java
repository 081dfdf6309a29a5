/*
 * Shows an offline shopping cart as a single RecyclerView list that mixes vendor header rows and
 * goods rows, all taken from one flat list of OfflineShopCarBean. Each entry's isChageItem flag
 * picks the row type and its layout. On goods rows the user can edit price and quantity. Edits
 * made while the field has focus are written to the database through OfflineOrderDbManager by the
 * entry's getPkNo, copied into the bean, and then the owning activity's countAllPircesNUms
 * recomputes the totals. Button taps are passed to listener fields registered through the setters.
 * The click handlers call those listeners with no null check, so each one must be registered
 * before its control can be tapped.
 */
package com.welribex.app.afieldserviceoa.activity.offline;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.offlinebean.OfflineShopCarBean;
import com.welribex.app.afieldserviceoa.core.db.OfflineOrderDbManager;

import java.util.List;

/**
 * 描述：离线下单商品列表
 */

public class OfflineShopCarAdapter<T> extends RecyclerView.Adapter {
    /**
     * View type for entries whose isChageItem is true, shown with the vendor header layout;
     * TYPE_ITEM_TWO is for all other entries, shown with the goods line layout.
     */
    private static final int TYPE_ITEM_ONE = 0;
    private static final int TYPE_ITEM_TWO = 1;

    private LayoutInflater inflater;
    private List<OfflineShopCarBean> list;
    private String shopCustCode = "";
    private OfflineShopCarListActivity shopCarListActivity;

    /**
     * The list is stored by reference rather than copied, so changes the activity makes to it
     * appear after a notify call; the activity is kept so that text edits can ask it to recompute
     * totals.
     */
    public OfflineShopCarAdapter(OfflineShopCarListActivity shopCarListActivity, Context context, List<OfflineShopCarBean> list, String shopCustCode) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.shopCustCode = shopCustCode;
        this.shopCarListActivity = shopCarListActivity;
    }




    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be built before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an entry with isChageItem true returns TYPE_ITEM_ONE and is inflated as a
        // vendor header in onCreateViewHolder.
        if (list.get(position).isChageItem()) {
            return TYPE_ITEM_ONE;
        } else {
            return TYPE_ITEM_TWO;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_ITEM_ONE:
                view = inflater.inflate(R.layout.item_offline_shopcar_item, parent, false);
                return new VendorHolder(view);
            case TYPE_ITEM_TWO:
                view = inflater.inflate(R.layout.item_offline_shopcar_item_cell, parent, false);
                return new GoodsHolder(view);
        }
        // getItemViewType only returns the two constants above, so this line is not reached for
        // rows from this adapter.
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //1.商家购物车列表
        if (holder instanceof VendorHolder) {
            VendorHolder vh = (VendorHolder) holder;
            VendorHolderView(vh, position);
        } else if (holder instanceof GoodsHolder) {
            final GoodsHolder viewHolder = (GoodsHolder) holder;
            GoodsInfoView(viewHolder, position);
        }
    }

    /**
     * Fills a goods row and wires its controls. Watchers are kept in each EditText's tag. A
     * recycled holder still has the watchers from its previous position, so they are removed
     * first; otherwise the setText calls below would fire them and write into another entry's
     * data, and watchers would pile up on the view.
     */
    private void GoodsInfoView(final GoodsHolder holder, final int position) {
        //移除价格和购买数量控件的旧监听
        if (holder.editOfflineGoodsPrice.getTag() instanceof TextWatcher) {
            holder.editOfflineGoodsPrice.removeTextChangedListener((TextWatcher) holder.editOfflineGoodsPrice.getTag());
        }
        if (holder.editOfflineGoodsNum.getTag() instanceof TextWatcher) {
            holder.editOfflineGoodsNum.removeTextChangedListener((TextWatcher) holder.editOfflineGoodsNum.getTag());
        }
        // Text is set before the new watchers are attached, so filling the row does not trigger a
        // database write.
        holder.tvOfflineGoodsName.setText(list.get(position).getGoodsName());
        holder.tvOfflineGoodsModel.setText(list.get(position).getGoodsModel());
        holder.editOfflineGoodsPrice.setText(list.get(position).getGoodsPrice());
        holder.editOfflineGoodsNum.setText(list.get(position).getGoodsNumber());
        
        //删除
        holder.tvOfflineGoodsItemDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read when the tap happens, so the listener gets the row's
                // current position even if rows shifted since binding.
                onDelClickListener.setClick(holder.tvOfflineGoodsItemDel, holder.getLayoutPosition());
            }
        });
        //购车数量-
        holder.imgOfflineGoodsDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subClickListener.setClick(holder.imgOfflineGoodsDel, holder.getLayoutPosition(), holder);
                // After a minus tap every row is redrawn, so a bean quantity changed by the
                // listener shows in the fields; the plus tap does not redraw.
                notifyDataSetChanged();
            }

        });
        //购车数量+
        holder.imgOfflineGoodsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickListener.setClick(holder.imgOfflineGoodsAdd, holder.getLayoutPosition(), holder);
            }
        });

        //给价格编辑框设置监听
        final TextWatcher textwatcherPrice = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                //修改数据库数据
                if (holder.editOfflineGoodsPrice.hasFocus()) {
                    OfflineOrderDbManager dbManager = new OfflineOrderDbManager();
                    // Clearing the field stores a price of 0 in both the database and the bean, so
                    // totals treat an empty price as zero.
                    if (TextUtils.isEmpty(editable.toString())) {
                        dbManager.updateOrderDitalItemPrice(Double.parseDouble("0"), list.get(position).getPkNo());
                        list.get(position).setGoodsPrice("0");
                    } else {
                        try {
                            dbManager.updateOrderDitalItemPrice(Double.parseDouble(editable.toString()), list.get(position).getPkNo());
                            list.get(position).setGoodsPrice(editable.toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

                //计算总价和数量
                shopCarListActivity.countAllPircesNUms();


            }
        };
        holder.editOfflineGoodsPrice.addTextChangedListener(textwatcherPrice);
        // The tag holds this watcher so the next bind of this holder can remove it.
        holder.editOfflineGoodsPrice.setTag(textwatcherPrice);

        //给购车数量编辑框设置监听
        final TextWatcher textwatcher = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                //修改数据库数据
                if (holder.editOfflineGoodsNum.hasFocus()) {
                    OfflineOrderDbManager dbManager = new OfflineOrderDbManager();
                    if (TextUtils.isEmpty(editable.toString())) {
                        // Clearing the quantity stores 1 rather than 0, so the quantity never
                        // drops below one through an empty field.
                        dbManager.updateOrderDitalItemNums(1, list.get(position).getPkNo());
                        list.get(position).setGoodsNumber("1");
                    } else {
                        try {
                            // For example, "25" saves 25, and "1999999999" shows the toast without
                            // saving. Text above 2147483647 cannot be parsed as an int, so it
                            // reaches the catch below and shows the same toast.
                            if (Integer.parseInt(editable.toString()) < 1999999999) {
                                dbManager.updateOrderDitalItemNums(Integer.parseInt(editable.toString()), list.get(position).getPkNo());
                                list.get(position).setGoodsNumber(editable.toString());
                            } else {
                                com.welribex.app.afieldserviceoa.utils.T.showTextToast("您输入的数字过大");
                            }
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                            com.welribex.app.afieldserviceoa.utils.T.showTextToast("您输入的数字过大");
                        }
                    }
                }

                //计算总价和数量
                shopCarListActivity.countAllPircesNUms();


            }
        };
        holder.editOfflineGoodsNum.addTextChangedListener(textwatcher);
        // Stored so the next bind can detach this watcher, as with the price field.
        holder.editOfflineGoodsNum.setTag(textwatcher);

    }

    /**
     * Binds a vendor header row: remark taps and existing-remark taps go to their listeners, and
     * the vendor name is shown.
     */
    private void VendorHolderView(final VendorHolder holder, int position) {
        //备注
        holder.imageOfflineRemarke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remarkClickListener.setClick(holder.imageOfflineRemarke, holder.getLayoutPosition(), holder);
            }
        });

        //已有备注
        holder.tvOfflineShopcarVendorInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                havedRemarkClickListener.setClick(holder.tvOfflineShopcarVendorInfo, holder.getLayoutPosition(), holder);
            }
        });

        holder.tvOfflineShopuserName.setText(list.get(position).getVendorName());
        // setFlags replaces all of the paint's flags with the underline flag alone; it does not
        // add the flag to the existing ones.
        holder.tvOfflineShopcarVendorInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }


    /**
     * Looks up the vendor header views once when the holder is created, so binding can reuse them.
     */
    public static class VendorHolder extends RecyclerView.ViewHolder {
        TextView tvOfflineShopuserName;
        TextView tvOfflineShopcarVendorInfo;
        ImageView imageOfflineRemarke;

        public VendorHolder(View itemView) {
            super(itemView);
            tvOfflineShopuserName = (TextView) itemView.findViewById(R.id.tv_offline_shopuser_name);
            tvOfflineShopcarVendorInfo = (TextView) itemView.findViewById(R.id.tv_offline_shopcar_vendor_info);
            imageOfflineRemarke = (ImageView) itemView.findViewById(R.id.image_offline_remarke);
        }
    }

    /**
     * Caches the goods row views; the two EditTexts also carry their current TextWatcher in their
     * tags.
     */
    public static class GoodsHolder extends RecyclerView.ViewHolder {
        TextView tvOfflineGoodsName;
        TextView tvOfflineGoodsModel;

        EditText editOfflineGoodsPrice;
        ImageView imgOfflineGoodsDel;
        EditText editOfflineGoodsNum;
        ImageView imgOfflineGoodsAdd;
        RelativeLayout tvOfflineGoodsItemDel;

        public GoodsHolder(View itemView) {
            super(itemView);
            tvOfflineGoodsName = (TextView) itemView.findViewById(R.id.tv_offline_goods_name);
            tvOfflineGoodsModel = (TextView) itemView.findViewById(R.id.tv_offline_goods_model);
            editOfflineGoodsPrice = (EditText) itemView.findViewById(R.id.edit_offline_goods_price);
            imgOfflineGoodsDel = (ImageView) itemView.findViewById(R.id.img_offline_goods_del);
            editOfflineGoodsNum = (EditText) itemView.findViewById(R.id.edit_offline_goods_num);
            imgOfflineGoodsAdd = (ImageView) itemView.findViewById(R.id.img_offline_goods_add);
            tvOfflineGoodsItemDel = (RelativeLayout) itemView.findViewById(R.id.rl_offline_goods_item_del);
        }
    }

    //删除按钮接口
    private OnDelClickListener onDelClickListener;

    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    public interface OnDelClickListener {
        public void setClick(View v, int position);
    }

    //购物车 减接口
    private OnSubClickListener subClickListener;

    public void setOnSubClickListener(OnSubClickListener subClickListener) {
        this.subClickListener = subClickListener;
    }

    public interface OnSubClickListener {
        public void setClick(View v, int position, GoodsHolder goodsHolder);
    }

    //购物车 加接口
    private OnAddClickListener addClickListener;

    public void setOnAddClickListener(OnAddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public interface OnAddClickListener {
        public void setClick(View v, int position, GoodsHolder goodsHolder);
    }

    //备注接口
    private OnRemarkClickListener remarkClickListener;

    public void setOnRemarkClickListener(OnRemarkClickListener remarkClickListener) {
        this.remarkClickListener = remarkClickListener;
    }

    public interface OnRemarkClickListener {
        public void setClick(View v, int position, VendorHolder vendorHolder);
    }
    //已有备注接口
    private OnHavedRemarkClickListener havedRemarkClickListener;

    public void setOnHaveRemarkClickListener(OnHavedRemarkClickListener havedRemarkClickListener) {
        this.havedRemarkClickListener = havedRemarkClickListener;
    }

    public interface OnHavedRemarkClickListener {
        public void setClick(View v, int position, VendorHolder vendorHolder);
    }


}
