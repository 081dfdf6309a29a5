/*
 * Shows cart data in an expandable list. Each group is a commodity with its name, image and
 * remaining stock, and each child is one goods-and-promotion entry with price, quantity and
 * promotion badge. The data lives in mData and is changed in place by setData,
 * updateOneGoodsChecked and updateCartNum, and each of these ends with notifyDataSetChanged so the
 * list redraws. Row controls do not change data themselves: add, delete, quantity-input and check
 * clicks are forwarded to the OnClickListener given to setOnClickListener. A combo's quantity is
 * kept on its promotion rather than on the goods, and a change to it is copied to every entry that
 * shares the same master pk number.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.cart.CartCommodityStocks;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsPromotion;
import com.welribex.app.afieldserviceoa.bean.cart.CartPromotionInfo;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.MyCheckBox;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CommodityStocksAdapter extends BaseExpandableListAdapter{
    /**
     * Starts empty and setData only appends to it, so group positions index this list in insertion
     * order.
     */
    private List<CartCommodityStocks> mData = new ArrayList<>();
    /**
     * Both this and mContext are captured from the parent on the first getGroupView call.
     */
    private ExpandableListView mExpandableListView;
    private Context mContext;
    /**
     * May be null; every click handler checks it before calling.
     */
    private CommodityStocksAdapter.OnClickListener onClickListener;

    /**
     * Appends rather than replaces, so calling setData with two lists shows both. Null or empty
     * input returns early without a redraw.
     */
    public void setData(List<CartCommodityStocks> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Flips isChecked between "Y" and "N" on one child. Any value other than "Y", including null,
     * becomes "Y". Both positions must be valid for mData and for that group's promotion list.
     */
    public void updateOneGoodsChecked(int groupPosition, int childPosition) {
        CartGoodsPromotion goodsPromotion = mData.get(groupPosition).getGoodsPromotionList().get(childPosition);
        if ("Y".equals(goodsPromotion.getGoodsInfo().getIsChecked())) {
            goodsPromotion.getGoodsInfo().setIsChecked("N");
        }else {
            goodsPromotion.getGoodsInfo().setIsChecked("Y");
        }

        notifyDataSetChanged();
    }

    /**
     * Picks the counter to change: the promotion's kitUomQty for a WEBPROMC combo, otherwise the
     * goods' uomQty. For example, a combo with kitUomQty 3 and action "5" ends at 8, and a plain
     * line with uomQty 1 and action "-1" ends at 0.
     */
    public void updateCartNum(CartGoodsPromotion cartGoodsPromotion, String action) {
        int num = 0;
        boolean isCombo = false;
        CartGoodsInfo cartGoodsInfo = cartGoodsPromotion.getGoodsInfo();
        CartPromotionInfo cartPromotionInfo = cartGoodsPromotion.getPromotionInfo();

        if (cartPromotionInfo != null && "WEBPROMC".equals(cartGoodsPromotion.getPromotionInfo().getMasCode())) {
            num = cartGoodsPromotion.getPromotionInfo().getKitUomQty();
            isCombo = true;
        }else {
            num = cartGoodsInfo.getUomQty();
        }

        switch (action) {
            case "1"://增加购物车数量
                num += 1;
                break;
            case "-1"://减少购物车中商品数量
                num -= 1;
                // Only the "-1" case clamps at zero; a negative delta in the default branch is
                // added without a floor.
                if (num <= 0) num = 0;
                break;
            default:
                // Integer.valueOf throws NumberFormatException for a non-numeric action, so any
                // action other than "1" or "-1" must be a signed integer string.
                num += Integer.valueOf(action);
                break;
        }

        // A combo's new count is also written to the other entries of the same combo, so all of
        // its rows show the same quantity.
        if (isCombo) {
            cartGoodsPromotion.getPromotionInfo().setKitUomQty(num);
            synchronizationComBoCount(cartGoodsPromotion, num);
        }else {
            cartGoodsInfo.setUomQty(num);
        }
        notifyDataSetChanged();
    }

    /**
     * 同步相同套餐中的商品数量
     * @param cartGoodsPromotion
     * @param num 商品数量
     */
    private void synchronizationComBoCount(CartGoodsPromotion cartGoodsPromotion, int num) {
        // Scans every group and every entry, skipping groups whose promotion list is null. An
        // entry is updated when it is a WEBPROMC combo whose master pk number equals that of the
        // changed entry. If the changed entry is itself in mData, it matches too and gets the same
        // value again.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getGoodsPromotionList() == null) continue;
            int size = mData.get(i).getGoodsPromotionList().size();
            for (int j = 0; j < size; j++) {
                CartGoodsPromotion cartGoodsPromotion1 = mData.get(i).getGoodsPromotionList().get(j);
                if (cartGoodsPromotion.getPromotionInfo() != null
                        && cartGoodsPromotion1.getPromotionInfo() != null
                        && "WEBPROMC".equals(cartGoodsPromotion1.getPromotionInfo().getMasCode())
                        && cartGoodsPromotion1.getPromotionInfo().getMasPkNo().equals(cartGoodsPromotion.getPromotionInfo().getMasPkNo()))
                {
                    cartGoodsPromotion1.getPromotionInfo().setKitUomQty(num);
                }
            }
        }
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CommodityStocksAdapter.ViewHolderGroup groupViewHolder = null;

        // The list and context are taken from the first group view's parent. getChildView inflates
        // with mContext, so it depends on a group view having been built before any child view.
        if (mExpandableListView == null) {
            mExpandableListView = (ExpandableListView) parent;
            mContext = parent.getContext();
        }

        // A recycled view carries its holder in its tag, so the layout is inflated and bound only
        // when no view is offered for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_commodity_stocks_group, parent, false);
            groupViewHolder = new CommodityStocksAdapter.ViewHolderGroup(convertView);
            convertView.setTag(groupViewHolder);
        }else {
            groupViewHolder = (CommodityStocksAdapter.ViewHolderGroup) convertView.getTag();
        }

        CartCommodityStocks cartCommodityStocks = mData.get(groupPosition);
        groupViewHolder.name.setText(cartCommodityStocks.getName());

        // Glide shows the placeholder drawable in the image view while the URL loads.
        Glide.with(mContext).load(cartCommodityStocks.getImgUrl()).placeholder(R.drawable.ic_default_place).into(groupViewHolder.image);

        if (!StringUtils.isBlank(cartCommodityStocks.getResidueStocks())) {
            // The red span runs from offset 7 for the length of the stock string, so a stock of
            // "120" colours three characters, indexes 7 to 9.
            String textHead = mContext.getString(R.string.residue_stocks, cartCommodityStocks.getResidueStocks());
            SpannableString spannableString = new SpannableString(textHead);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // the stock count starts at a fixed offset in the formatted text
            spannableString.setSpan(redSpan, 7, cartCommodityStocks.getResidueStocks().length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            groupViewHolder.residueStocks.setText(spannableString);
        }else {
            // Setting empty text also clears stock text left over from a recycled row.
            groupViewHolder.residueStocks.setText("");
        }

        return convertView;
    }

    /**
     * Holds the group row's views, bound once when the row is inflated and reused through the
     * view's tag.
     */
    static class ViewHolderGroup {
        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.goods_image)
        ImageView image;

        @Bind(R.id.residue_stocks)
        TextView residueStocks;

        ViewHolderGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CommodityStocksAdapter.ViewHolderChildren viewHolderChildren = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_commodity_stocks_children, parent, false);
            viewHolderChildren = new CommodityStocksAdapter.ViewHolderChildren(convertView);
            convertView.setTag(viewHolderChildren);
        }else {
            viewHolderChildren = (CommodityStocksAdapter.ViewHolderChildren) convertView.getTag();
        }

        // Both positions index mData and the group's promotion list directly. getChildrenCount
        // reports that list's size, so the list only asks for children that exist.
        final CartGoodsPromotion cartGoodsPromotion = mData.get(groupPosition).getGoodsPromotionList().get(childPosition);

        viewHolderChildren.name.setText(cartGoodsPromotion.getGoodsInfo().getShopName());

        Glide.with(mContext).load(cartGoodsPromotion.getGoodsInfo().getImageUrl()).placeholder(R.drawable.ic_default_place).into(viewHolderChildren.image);
        // Falls back to R.string.goods_type_null when the extended name is null or empty.
        viewHolderChildren.searchType.setText(TextUtils.isEmpty(cartGoodsPromotion.getGoodsInfo().getGoodsNameExtend()) ? mContext.getString(R.string.goods_type_null) : cartGoodsPromotion.getGoodsInfo().getGoodsNameExtend());
        double netPrice = cartGoodsPromotion.getGoodsInfo().getNetPrice();
        // "#0.00" always prints two decimals and at least one integer digit, so 5 becomes "5.00"
        // and 0.5 becomes "0.50".
        String price = new DecimalFormat("#0.00").format(netPrice);
        viewHolderChildren.price.setText(mContext.getString(R.string.goods_price, price));

        // Handlers are set again on every bind so that a recycled row captures the entry it
        // currently shows, not the one it showed before.
        viewHolderChildren.num.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onCartNumInputClick(cartGoodsPromotion);
            }
        });

        // Delete is refused in three cases. The first is a quantity at or below the must-buy
        // minimum, which shows a toast with that minimum. The second is a line without a promotion
        // whose quantity is at or below its purchase quantity, which shows a toast with that
        // quantity. The third is a quantity of 1 or less, refused silently. For example, uomQty 3
        // with minimum 3 shows the toast, while uomQty 4 with minimum 3, no promotion and purchase
        // quantity 2 reaches onCartDelClick.
        viewHolderChildren.del.setOnClickListener(v -> {
            if (cartGoodsPromotion.getGoodsInfo().getUomQty() <= cartGoodsPromotion.getGoodsInfo().getMustBuyMinCount()) {
                T.showShort(mContext.getString(R.string.alert_delete_must_buy_min_count, cartGoodsPromotion.getGoodsInfo().getMustBuyMinCount()));
                return;
            }

            if (cartGoodsPromotion.getPromotionInfo() == null && cartGoodsPromotion.getGoodsInfo().getUomQty() <= cartGoodsPromotion.getGoodsInfo().getPurchaseQty()) {
                T.showShort(mContext.getString(R.string.alert_delete_must_buy_min_count, cartGoodsPromotion.getGoodsInfo().getPurchaseQty()));
                return;
            }

            if (cartGoodsPromotion.getGoodsInfo().getUomQty() <= 1) {
                return;
            }

            if (onClickListener != null) {
                onClickListener.onCartDelClick(cartGoodsPromotion);
            }
        });

        viewHolderChildren.add.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onCartAddClick(cartGoodsPromotion);
            }
        });

        viewHolderChildren.checkBox.setChecked("Y".equals(cartGoodsPromotion.getGoodsInfo().getIsChecked()));
        // The listener receives the state the box should move to, the negation of the current "Y"
        // flag. The local flag is not changed here; updateOneGoodsChecked changes it.
        viewHolderChildren.checkBox.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.updateOneGoodsChecked(groupPosition, childPosition, cartGoodsPromotion.getGoodsInfo().getPkNo(), !"Y".equals(cartGoodsPromotion.getGoodsInfo().getIsChecked()));
            }
        });

        // Reset to visible because a recycled row may have hidden the badge for a line without a
        // promotion.
        viewHolderChildren.actionType.setVisibility(View.VISIBLE);
        // Each branch sets the badge for one promotion code. Every branch shows uomQty except
        // WEBPROMC, which shows the combo's kitUomQty.
        if (cartGoodsPromotion.getPromotionInfo() == null) {//无活动
            viewHolderChildren.actionType.setVisibility(View.GONE);
            viewHolderChildren.num.setText(String.valueOf(cartGoodsPromotion.getGoodsInfo().getUomQty()));
        }else if ("WEBPROMD".equals(cartGoodsPromotion.getPromotionInfo().getMasCode())) {//WEBPROMD:限时促销
            viewHolderChildren.actionType.setImageResource(R.drawable.ic_limited_time);
            viewHolderChildren.num.setText(String.valueOf(cartGoodsPromotion.getGoodsInfo().getUomQty()));
        }else if ("WEBPROMDA".equals(cartGoodsPromotion.getPromotionInfo().getMasCode())) {//WEBPROMDA:单品折扣
            viewHolderChildren.actionType.setImageResource(R.drawable.ic_single_discount);
            viewHolderChildren.num.setText(String.valueOf(cartGoodsPromotion.getGoodsInfo().getUomQty()));

            // For a single discount, the net price set above is replaced by the value
            // getDiscountPrice returns for the promotion's rules.
            String price1 = cartGoodsPromotion.getGoodsInfo().getDiscountPrice(cartGoodsPromotion.getPromotionInfo().getCartPomRules());
            viewHolderChildren.price.setText(mContext.getString(R.string.goods_price, price1));
        }else if ("WEBPROMHA".equals(cartGoodsPromotion.getPromotionInfo().getMasCode())) {//WEBPROMHA：同品折扣
            viewHolderChildren.actionType.setImageResource(R.drawable.ic_match_discount);
            viewHolderChildren.num.setText(String.valueOf(cartGoodsPromotion.getGoodsInfo().getUomQty()));
            viewHolderChildren.price.setText(mContext.getString(R.string.goods_price, price));
        }else if ("WEBPROMDB".equals(cartGoodsPromotion.getPromotionInfo().getMasCode())) {//WEBPROMDB:单品赠品
            viewHolderChildren.actionType.setImageResource(R.drawable.ic_single_presentation);
            viewHolderChildren.num.setText(String.valueOf(cartGoodsPromotion.getGoodsInfo().getUomQty()));
        }else if ("WEBPROMHB".equals(cartGoodsPromotion.getPromotionInfo().getMasCode())) {//WEBPROMHB:同品赠品
            viewHolderChildren.actionType.setImageResource(R.drawable.ic_match_presentation);
            viewHolderChildren.num.setText(String.valueOf(cartGoodsPromotion.getGoodsInfo().getUomQty()));
        }else if ("WEBPROMC".equals(cartGoodsPromotion.getPromotionInfo().getMasCode())) {//WEBPROMC:组合套餐
            viewHolderChildren.actionType.setImageResource(R.drawable.ic_combo);
            viewHolderChildren.num.setText(String.valueOf(cartGoodsPromotion.getPromotionInfo().getKitUomQty()));
        }

        // The divider is hidden under the last child of a group and shown under every other child,
        // which resets recycled rows either way.
        if (isLastChild) {
            viewHolderChildren.divide.setVisibility(View.GONE);
        }else {
            viewHolderChildren.divide.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the child row's views, created once per inflated row and kept in its tag.
     */
    static class ViewHolderChildren {
        @Bind(R.id.item)
        LinearLayout item;

        @Bind(R.id.check)
        MyCheckBox checkBox;

        @Bind(R.id.goods_image)
        ImageView image;

        @Bind(R.id.action_type)
        ImageView actionType;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.price)
        TextView price;

        @Bind(R.id.divide)
        View divide;

        @Bind(R.id.del)
        ImageView del;

        @Bind(R.id.num)
        TextView num;

        @Bind(R.id.add)
        ImageView add;

        @Bind(R.id.search_type)
        TextView searchType;

        ViewHolderChildren(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getGroupCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose promotion list is null reports zero children, so getChildView is not asked
        // for any child of it.
        return mData != null && mData.get(groupPosition).getGoodsPromotionList() != null ? mData.get(groupPosition).getGoodsPromotionList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getCombinedChildId packs the group and child positions into one id. Because hasStableIds
        // returns false, these ids are not relied on to follow items across data changes.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    @Override
    public int getChildTypeCount() {
        return 12;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so interaction goes through the checkbox and buttons
        // wired in getChildView.
        return false;
    }

    /**
     * Replaces any earlier listener; passing null stops click forwarding, since each handler
     * checks for null.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callbacks for the host screen. The rows built here trigger onCartNumInputClick,
     * onCartDelClick, onCartAddClick and updateOneGoodsChecked.
     */
    public interface OnClickListener {
        /**
         * 全选/全不选
         *
         * @param isAllChecked 是否选中
         */
        void updateAllChecked(boolean isAllChecked);

        /**
         * 单选/取消单选
         *
         * @param pkNo         商品Id
         * @param isAllChecked 是否选中
         */
        void updateOneGoodsChecked(int groupPosition, int childPosition, String pkNo, boolean isAllChecked);

        /**
         * 商品组的全选和全不选
         *
         * @param promotionPkNo     促销活动Id
         * @param groupPosition     切面的位置
         */
        void updateGroupGoodsChecked(int groupPosition,String promotionPkNo, boolean isGroupGoodsChecked);

        /**
         * 选择同品赠品
         *
         * @param goodsPromotion 商品促销信息
         */
        void openSelectComplimentary(CartGoodsPromotion goodsPromotion);

        /**
         * 选择同品折扣
         *
         * @param goodsPromotion 商品促销信息
         */
        void openMatchDiscount(CartGoodsPromotion goodsPromotion);

        /**
         * 进入组合套餐页面
         *
         * @param goodsPromotion 商品促销信息
         */
        void onItemClick(CartGoodsPromotion goodsPromotion);

        /**
         * 进入限时特惠页面
         */
        void openLimitTimeAction();

        /**
         * 选择赠品页面
         *
         * @param cartGoodsInfo 商品信息
         */
        void openMatchPresentation(CartGoodsPromotion cartGoodsInfo);

        /**
         * 点击加入购物车
         *
         */
        void onCartAddClick(CartGoodsPromotion cartGoodsPromotion);

        /**
         * 点击删除购物车中加入的商品
         *
         */
        void onCartDelClick(CartGoodsPromotion cartGoodsPromotion);

        /**
         * 点击输入购物车数量
         *
         */
        void onCartNumInputClick(CartGoodsPromotion cartGoodsPromotion);

        /**
         * 长按删除购物车数量
         *
         * @param view
         * @param cartGoodsPromotion
         */
        void onItemLongDeleteClick(View view, CartGoodsPromotion cartGoodsPromotion);

        /**
         * 一键清除失效的商品
         */
        void clearLoseGoods();
    }
}
