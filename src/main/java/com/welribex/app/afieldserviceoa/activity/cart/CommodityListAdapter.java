/*
 * Feeds an ExpandableListView with a shopping cart: each group is a vendor, and each child is one
 * CartGoodsPromotion entry of that vendor, drawn with one of seven view types. getChildType maps
 * the entry's promotion code to a type, and getChildView inflates or reuses the matching holder.
 * It fills the type-specific parts, then the fields all rows share, then decides the divider.
 * Grouped promotions appear as a header entry followed by member entries, and members find their
 * header through getCartVendorMap by getMasPkNo. The context is captured from the parent on the
 * first getGroupView call and shared with ComplimentaryAdapter.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.linearlistview.LinearListView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.cart.CartComplimentary;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsPromotion;
import com.welribex.app.afieldserviceoa.bean.cart.CartResult;
import com.welribex.app.afieldserviceoa.bean.cart.CartVendor;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc :购物车商品适配器(优惠信息只显示单品折扣/条件折扣/单品赠品/条件赠品/搭配套餐)
 */
public class CommodityListAdapter extends BaseExpandableListAdapter {

    /**
     * Set from the list's parent view on the first getGroupView call, not in a constructor.
     * getChildView and ComplimentaryAdapter inflate and format strings with it, so they depend on
     * a group view having been built first.
     */
    private Context mContext;

    /**
     * Only written, never read for anything else; its null state marks the first getGroupView
     * call, when mContext is captured.
     */
    private ExpandableListView mExpandableListView;

    /**
     * Holds the vendor list and the header map. It stays null until setData gets a non-null cart,
     * and the count methods treat null as an empty cart.
     */
    private CartResult mData;

    /**
     * Codes returned by getChildType; they run from 1 to 7 and must stay below getChildTypeCount.
     */
    private static final int VIEW_TYPE_GOODS = 0x01; //普通商品
    private static final int VIEW_TYPE_LIMITED_TIME = 0x02;  //限时优惠
    private static final int VIEW_TYPE_SINGLE_DISCOUNT = 0x03; //单品折扣
    private static final int VIEW_TYPE_MATCH_DISCOUNT = 0x04; //条件折扣
    private static final int VIEW_TYPE_SINGLE_PRESENTATION = 0x05;//单品赠送
    private static final int VIEW_TYPE_MATCH_PRESENTATION = 0x06; //条件赠送
    private static final int VIEW_TYPE_MATCH_COMBO = 0x07; //搭配套餐

    /**
     * A null argument is ignored and keeps the previous cart, so this cannot clear the list; a
     * non-null cart replaces the old one and asks the list to redraw.
     */
    public void setData(CartResult data){
        if(data != null) {
            this.mData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        // Only mData itself is null-checked; getCartVendors is expected to be non-null once a cart
        // is set.
        return mData == null ? 0 : mData.getCartVendors().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A vendor whose promotion list is null counts as having no children, so only its header
        // row shows.
        return mData == null || mData.getCartVendors().get(groupPosition).getCartGoodsPromotions() == null ?
                0 : mData.getCartVendors().get(groupPosition).getCartGoodsPromotions().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No group or child objects are exposed: getGroup and getChild return null, and every id
        // is 0, which is consistent with hasStableIds returning false.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The parent handed to a group view is the ExpandableListView itself, hence the cast.
        if (mExpandableListView == null) {
            mExpandableListView = (ExpandableListView) parent;
            mContext = parent.getContext();
        }
        ViewHolderVendor viewHolder;
        // A fresh row is inflated and tagged with its holder; a recycled row already carries its
        // ViewHolderVendor in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_commodity_cart_vendor, parent, false);
            viewHolder = new ViewHolderVendor(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderVendor) convertView.getTag();
        }
        // getVendorInfo is used without a null check, so every vendor must carry one; the vendor
        // name is the only text the group row shows.
        CartVendor vendor = mData.getCartVendors().get(groupPosition);
        viewHolder.name.setText(vendor.getVendorInfo().getVendorName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Each case fills its own typed holder and then assigns it to viewHolderGoods, so the
        // shared code after the switch can treat every row as a goods row.
        ViewHolderGoods viewHolderGoods;
        ViewHolderCombo viewHolderCombo;
        ViewHolderMatchPresentation viewHolderMPMA;
        ViewHolderMatchDiscount viewHolderMDMA;
        ViewHolderSinglePresentation viewHolderSPMA;
        ViewHolderSingleDiscount viewHolderSDMA;
        ViewHolderLimitedTime viewHolderLTMA;

        // The entry for this row; getChildType below fetches the same entry again from the same
        // positions.
        CartGoodsPromotion groupInChild =  mData.getCartVendors()
                .get(groupPosition).getCartGoodsPromotions().get(childPosition);
        double price = groupInChild.getGoodsInfo().getNetPrice();
        // '#0.00' always gives at least one integer digit and two decimals: 12.5 becomes "12.50"
        // and 0.5 becomes "0.50". This formatted price is used only by the plain goods case.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String priceNum = decimalFormat.format(price);
        // The list only recycles a convertView from a row of the same child type, which is what
        // keeps each case's tag cast valid.
        switch (getChildType(groupPosition, childPosition)){
            case VIEW_TYPE_MATCH_COMBO: //搭配套餐
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.item_commodity_promotion_combo, parent, false);
                    viewHolderCombo = new ViewHolderCombo(convertView);
                    convertView.setTag(viewHolderCombo);
                } else {
                    viewHolderCombo = (ViewHolderCombo) convertView.getTag();
                }
                // A combo header row hides the goods part and shows only the kit price, using the
                // same two-decimal pattern; a kit price of 99 reads as "99.00" inside the
                // goods_combo_price text.
                if (groupInChild.isGroupHeader()) {
                    viewHolderCombo.actionHead.setVisibility(View.VISIBLE);
                    viewHolderCombo.layoutGoods.setVisibility(View.GONE);
                    DecimalFormat decimalFormat1 = new DecimalFormat("#0.00");
                    viewHolderCombo.comboPrice.setText(mContext
                            .getString(R.string.goods_combo_price,
                                    decimalFormat1.format(groupInChild.getPromotionInfo().getKitPrice())));
                } else {
                    viewHolderCombo.actionHead.setVisibility(View.GONE);
                    viewHolderCombo.layoutGoods.setVisibility(View.VISIBLE);
                    // Member rows re-read their own entry's getMasPkNo (the same object as
                    // groupInChild) and use it to find the header entry in getCartVendorMap. The
                    // unit text combines this item's base quantity and unit with the header's kit
                    // quantity.
                    String key = mData.getCartVendors()
                            .get(groupPosition).getCartGoodsPromotions().get(childPosition)
                            .getPromotionInfo().getMasPkNo();
                    CartGoodsPromotion header = mData.getCartVendorMap().get(key);
                    viewHolderCombo.comboUnitNum.setText(mContext
                            .getString(R.string.combo_unit_num, groupInChild.getGoodsInfo().getBaseQty(),
                                    groupInChild.getGoodsInfo().getUom(), header.getPromotionInfo().getKitUomQty()));
                }
                // The combo case never sets the price field; its count is taken from the kit
                // quantity after the switch.
                viewHolderGoods = viewHolderCombo;
                break;
            case VIEW_TYPE_GOODS: //普通商品
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.item_commodity_cart_goods, parent, false);
                    viewHolderGoods = new ViewHolderGoods(convertView);
                    convertView.setTag(viewHolderGoods);
                } else {
                    viewHolderGoods = (ViewHolderGoods) convertView.getTag();
                }
                // Only plain goods rows show the locally formatted net price.
                viewHolderGoods.price.setText(mContext
                        .getString(R.string.goods_price, priceNum + ""));
                break;
            case VIEW_TYPE_LIMITED_TIME: //限时优惠
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.item_commodity_promotion_limited_time, parent, false);
                    viewHolderLTMA = new ViewHolderLimitedTime(convertView);
                    convertView.setTag(viewHolderLTMA);
                } else {
                    viewHolderLTMA = (ViewHolderLimitedTime) convertView.getTag();
                }
                // Limited-time rows set no fields of their own; all their content comes from the
                // shared code after the switch.
                viewHolderGoods = viewHolderLTMA;
                break;
            case VIEW_TYPE_MATCH_DISCOUNT: //条件折扣
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.item_commodity_promotion_match_discount, parent, false);
                    viewHolderMDMA = new ViewHolderMatchDiscount(convertView);
                    convertView.setTag(viewHolderMDMA);
                } else {
                    viewHolderMDMA = (ViewHolderMatchDiscount) convertView.getTag();
                }
                // Header rows show the promotion's alert text. Member rows show a price that
                // getMatchDiscountPrice computes from the whole promotion group held by the header
                // entry.
                if (groupInChild.isGroupHeader()) { //是否第一个条件促销活动
                    viewHolderMDMA.actionHead.setVisibility(View.VISIBLE);
                    viewHolderMDMA.layoutGoods.setVisibility(View.GONE);
                    viewHolderMDMA.actionAlert.setText(groupInChild.getGoodsInfo()
                            .getDiscountActionAlert(groupInChild));
                } else {
                    viewHolderMDMA.actionHead.setVisibility(View.GONE);
                    viewHolderMDMA.layoutGoods.setVisibility(View.VISIBLE);
                    String key = groupInChild.getPromotionInfo().getMasPkNo();
                    List<CartGoodsPromotion> cpHeaders = mData.getCartVendorMap().get(key).getByPromotionGroup();
                    viewHolderMDMA.price.setText(mContext
                            .getString(R.string.goods_price, groupInChild.getGoodsInfo()
                                    .getMatchDiscountPrice(cpHeaders, groupInChild)));
                }
                viewHolderGoods = viewHolderMDMA;
                break;
            case VIEW_TYPE_MATCH_PRESENTATION: //条件赠送
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.item_commodity_promotion_match_presentation, parent, false);
                    viewHolderMPMA = new ViewHolderMatchPresentation(convertView);
                    convertView.setTag(viewHolderMPMA);
                } else {
                    viewHolderMPMA = (ViewHolderMatchPresentation) convertView.getTag();
                }
                // Gifts of a condition presentation appear once per activity. They are hidden on
                // the header and on ordinary members, and listed only under the member flagged as
                // the last object of its activity group.
                if (groupInChild.isGroupHeader()) { //是否第一个条件促销活动
                    viewHolderMPMA.actionHead.setVisibility(View.VISIBLE);
                    viewHolderMPMA.layoutGoods.setVisibility(View.GONE);
                    viewHolderMPMA.actionAlert.setText(groupInChild.getGoodsInfo()
                            .getPresentationActionAlert(groupInChild));
                    viewHolderMPMA.linearListView.setVisibility(View.GONE);//隐藏赠品信息
                } else {
                    viewHolderMPMA.actionHead.setVisibility(View.GONE);
                    viewHolderMPMA.layoutGoods.setVisibility(View.VISIBLE);
                    if (groupInChild.isLastObjInActivityGroup()) {
                        viewHolderMPMA.linearListView.setVisibility(View.VISIBLE);//展示活动尾部赠品信息
                        // A new ComplimentaryAdapter is built on each bind, so a recycled row
                        // never keeps the gift list of the entry it showed before.
                        viewHolderMPMA.linearListView.setAdapter(
                                new ComplimentaryAdapter(groupInChild.getPromotionInfo().getCartComplimentaryList()));
                    } else {
                        viewHolderMPMA.linearListView.setVisibility(View.GONE);//隐藏赠品信息
                    }
                }
                viewHolderGoods = viewHolderMPMA;
                break;
            case VIEW_TYPE_SINGLE_DISCOUNT: //单品折扣
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.item_commodity_promotion_single_discount, parent, false);
                    viewHolderSDMA = new ViewHolderSingleDiscount(convertView);
                    convertView.setTag(viewHolderSDMA);
                } else {
                    viewHolderSDMA = (ViewHolderSingleDiscount) convertView.getTag();
                }
                // The single-discount price comes from getDiscountPrice applied to this
                // promotion's cart rules, not from the locally formatted net price.
                viewHolderSDMA.price.setText(mContext.getString(R.string.goods_price, groupInChild
                        .getGoodsInfo().getDiscountPrice(groupInChild.getPromotionInfo().getCartPomRules())));

                viewHolderGoods = viewHolderSDMA;
                break;
            case VIEW_TYPE_SINGLE_PRESENTATION: //单品赠送
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.item_commodity_promotion_single_presentation, parent, false);
                    viewHolderSPMA = new ViewHolderSinglePresentation(convertView);
                    convertView.setTag(viewHolderSPMA);
                } else {
                    viewHolderSPMA = (ViewHolderSinglePresentation) convertView.getTag();
                }
                if (groupInChild.getPromotionInfo().getCartComplimentaryList() == null
                        || groupInChild.getPromotionInfo().getCartComplimentaryList().isEmpty()) {//如果赠品列表为空，那么隐藏
                    viewHolderSPMA.linearListView.setVisibility(View.GONE);
                } else { //否则展示赠品列表
                    viewHolderSPMA.linearListView.setVisibility(View.VISIBLE);
                    viewHolderSPMA.linearListView.setAdapter(
                            new ComplimentaryAdapter(groupInChild.getPromotionInfo().getCartComplimentaryList()));
                }
                viewHolderGoods = viewHolderSPMA;
                break;
            default:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.item_commodity_cart_goods, parent, false);
                    viewHolderGoods = new ViewHolderGoods(convertView);
                    convertView.setTag(viewHolderGoods);
                } else {
                    viewHolderGoods = (ViewHolderGoods) convertView.getTag();
                }

        }
        //商品简要信息
        viewHolderGoods.name.setText(groupInChild.getGoodsInfo().getShopName());
        // From here on, the shared fields are filled for every type, including header rows whose
        // goods layout is hidden. Glide shows ic_default_place until the image URL loads.
        Glide.with(mContext).load(groupInChild.getGoodsInfo().getImageUrl())
                .placeholder(R.drawable.ic_default_place).into(viewHolderGoods.image);
        //设置数量
        if (getChildType(groupPosition, childPosition) == VIEW_TYPE_MATCH_COMBO) {
            // Combo rows show the promotion's kit quantity instead of the item's own quantity.
            viewHolderGoods.count.setText(mContext.getString(R.string.buy_commodity_count, groupInChild.getPromotionInfo().getKitUomQty()));
        }else{
            viewHolderGoods.count.setText(mContext.getString(R.string.buy_commodity_count, groupInChild.getGoodsInfo().getUomQty()));
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing name extension shows the
        // goods_type_null text.
        viewHolderGoods.type.setText(TextUtils.isEmpty(groupInChild.getGoodsInfo().getGoodsNameExtend()) ? mContext
                .getString(R.string.goods_type_null) : groupInChild.getGoodsInfo().getGoodsNameExtend() );
        // A missing unit or model becomes an empty string, so the goods_uom format does not print
        // "null".
        String goodsUom = TextUtils.isEmpty(groupInChild.getGoodsInfo().getUom()) ? ""
                : groupInChild.getGoodsInfo().getUom();
        String goodsModel = TextUtils.isEmpty(groupInChild.getGoodsInfo().getModel()) ? ""
                : groupInChild.getGoodsInfo().getModel();
        viewHolderGoods.goodsNumModel.setText(mContext
                .getString(R.string.goods_uom, goodsUom, goodsModel));

        //是否展示分割线
        if (getChildType(groupPosition, childPosition) == VIEW_TYPE_MATCH_COMBO
                || getChildType(groupPosition, childPosition) == VIEW_TYPE_MATCH_DISCOUNT
                || getChildType(groupPosition, childPosition) == VIEW_TYPE_MATCH_PRESENTATION) {
            // Grouped types get no divider on a header or on the vendor's last child, and among
            // members only after the one that closes its activity group. For example, with header
            // H, members A and B (B last of its group), then a plain item C as last child: H has
            // none, A none, B shown, C none.
            if (groupInChild.isGroupHeader() || isLastChild) {
                //如果是活动头部 or 最后一个子项
                viewHolderGoods.divide.setVisibility(View.GONE);
            } else { //非头部且非最后一个子项
                if (groupInChild.isLastObjInActivityGroup()) { //如果是尾部
                    viewHolderGoods.divide.setVisibility(View.VISIBLE);
                } else { //非尾部
                    viewHolderGoods.divide.setVisibility(View.GONE);
                }
            }
        } else {
            //一般商品
            if (isLastChild) {
                // Ungrouped rows get a divider after every row except the vendor's last child.
                viewHolderGoods.divide.setVisibility(View.GONE);
            } else {
                viewHolderGoods.divide.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public int getChildTypeCount() {
        // Every value from getChildType must lie from 0 to this count minus one. The codes used
        // are 1 to 7, so 12 leaves room, and any new code must stay under it.
        return 12;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // No promotion means a plain goods row. Otherwise each known getMasCode string picks one
        // promotion type.
        CartGoodsPromotion goodsInChild =  mData.getCartVendors()
                .get(groupPosition).getCartGoodsPromotions().get(childPosition);
        if (goodsInChild.getPromotionInfo() == null) {
            return VIEW_TYPE_GOODS;
        } else if ("WEBPROMD".equals(goodsInChild.getPromotionInfo().getMasCode())) {
            return VIEW_TYPE_LIMITED_TIME;
        } else if ("WEBPROMDA".equals(goodsInChild.getPromotionInfo().getMasCode())) {
            return VIEW_TYPE_SINGLE_DISCOUNT;
        } else if ("WEBPROMHA".equals(goodsInChild.getPromotionInfo().getMasCode())) {
            return VIEW_TYPE_MATCH_DISCOUNT;
        } else if ("WEBPROMDB".equals(goodsInChild.getPromotionInfo().getMasCode())) {
            return VIEW_TYPE_SINGLE_PRESENTATION;
        } else if ("WEBPROMHB".equals(goodsInChild.getPromotionInfo().getMasCode())) {
            return VIEW_TYPE_MATCH_PRESENTATION;
        } else if ("WEBPROMC".equals(goodsInChild.getPromotionInfo().getMasCode())) {
            return VIEW_TYPE_MATCH_COMBO;
        } else {
            // Unknown codes also render as plain goods rows.
            return VIEW_TYPE_GOODS;
        }
    }

    //vendor头
    static class ViewHolderVendor {
        @Bind(R.id.name)
        TextView name;

        ViewHolderVendor(View view){
            // Fills the @Bind field from the row view through the matching binder.
            ButterKnife.bind(this, view);
        }
    }

    //商品item类型
    static class ViewHolderGoods {
        @Bind(R.id.goods_image)
        ImageView image;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.goods_num_model)
        TextView goodsNumModel;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.divide)
        View divide;
        @Bind(R.id.number)
        TextView count;
        @Bind(R.id.item)
        LinearLayout item;

        ViewHolderGoods(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //限时优惠item类型
    static class ViewHolderLimitedTime extends ViewHolderGoods {
        ViewHolderLimitedTime(View view) {
            super(view);
        }
    }

    //单品折扣item类型
    static class ViewHolderSingleDiscount extends ViewHolderGoods {
        ViewHolderSingleDiscount(View view) {
            super(view);
        }
    }

    //条件折扣item类型
    static class ViewHolderMatchDiscount extends ViewHolderGoods {
        /**
         * These fields are filled inside the superclass constructor. A field initializer added
         * here would run after super returns and overwrite the bound view.
         */
        @Bind(R.id.layout_head)
        LinearLayout actionHead;
        @Bind(R.id.action_alert)
        TextView actionAlert;
        @Bind(R.id.layout_goods)
        RelativeLayout layoutGoods;

        ViewHolderMatchDiscount(View view) {
            super(view);
        }
    }

    //单品赠送item类型
    static class ViewHolderSinglePresentation extends ViewHolderGoods {
        @Bind(R.id.presentations)
        LinearListView linearListView;

        ViewHolderSinglePresentation(View view) {
            super(view);
        }
    }

    //条件赠送item类型
    static class ViewHolderMatchPresentation extends ViewHolderGoods {
        @Bind(R.id.layout_head)
        LinearLayout actionHead;
        @Bind(R.id.action_alert)
        TextView actionAlert;
        @Bind(R.id.layout_goods)
        RelativeLayout layoutGoods;
        @Bind(R.id.presentations)
        LinearListView linearListView;

        ViewHolderMatchPresentation(View view) {
            super(view);
        }
    }

    //搭配套餐item类型
    static class ViewHolderCombo extends ViewHolderGoods {
        @Bind(R.id.layout_head)
        LinearLayout actionHead;
        @Bind(R.id.layout_goods)
        RelativeLayout layoutGoods;
        @Bind(R.id.combo_price)
        TextView comboPrice;
        @Bind(R.id.goods_combo_unit_num)
        TextView comboUnitNum;

        ViewHolderCombo(View view) {
            super(view);
        }
    }

    //赠品列表适配器
    private class ComplimentaryAdapter extends BaseAdapter{

        /**
         * This mData shadows the outer cart field: inside this class it is the gift list, while
         * mContext still comes from the outer adapter.
         */
        private ArrayList<CartComplimentary> mData = new ArrayList<>();

        /**
         * Copies the given list, so later additions or removals in the caller's list do not reach
         * this adapter; a null or empty list leaves it with no rows.
         */
        ComplimentaryAdapter(List<CartComplimentary> list){
            if(list != null && !list.isEmpty()) {
                mData.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but the two text views are looked up again on every call.
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_complimentary_brief, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView count = (TextView) convertView.findViewById(R.id.number);
            CartComplimentary complimentary = mData.get(position);
            name.setText(complimentary.getName());
            // The gift quantity uses the same buy_commodity_count format as the goods rows, filled
            // with the stock quantity.
            count.setText(mContext.getString(R.string.buy_commodity_count, complimentary.getStkQty()));
            return convertView;
        }
    }
}
