/*
 * Backs a two-level shopping cart list: each group is a vendor from the CartResult, each child is
 * a goods-and-promotion entry, and each row's view type comes from the vendor's lose flag and the
 * entry's promotion code. Every vendor and entry keeps two separate check flags, one for normal
 * checkout mode and one for edit (delete) mode, and mIsEdit decides which flag is read, written
 * and drawn. User actions go out through OnClickListener, while the public update and remove
 * methods change mData in place and then call notifyDataSetChanged to rebuild the list. Bundle
 * promotions tie their members to a master entry, found in getCartVendorMap by the promotion's
 * master key, so removals, checks and gift clearing often touch that master as well as the row
 * itself.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.cart.CartComplimentary;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsPromotion;
import com.welribex.app.afieldserviceoa.bean.cart.CartResult;
import com.welribex.app.afieldserviceoa.bean.cart.CartVendor;
import com.welribex.app.afieldserviceoa.utils.T;
import com.tandong.sa.tag.helper.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends BaseExpandableListAdapter {

    /**
     * Group view types are 0 and 1, and child view types are 2 to 9. They share one number space
     * but are reported separately through getGroupType and getChildType. Each value must stay
     * below getGroupTypeCount (3) or getChildTypeCount (12) so that view recycling hands back a
     * row of the matching layout.
     */
    private static final int VIEW_TYPE_GROUP_VENDOR = 0;        // 一般订单商家
    private static final int VIEW_TYPE_GROUP_LOSE = 1;          // 失效商品
    private static final int VIEW_TYPE_LOSE_GOODS = 2;          // 失效商品
    private static final int VIEW_TYPE_GOODS = 3;               // 商品
    private static final int VIEW_TYPE_LIMITED_TIME = 4;        // 限时产品
    private static final int VIEW_TYPE_SINGLE_DISCOUNT = 5;     // 单品折扣活动
    private static final int VIEW_TYPE_MATCH_DISCOUNT = 6;      // 捆绑折扣活动
    private static final int VIEW_TYPE_SINGLE_PRESENTATION = 7; // 单品赠送赠品
    private static final int VIEW_TYPE_MATCH_PRESENTATION = 8;  // 捆绑赠送赠品
    private static final int VIEW_TYPE_MATCH_COMBO = 9;         // 捆绑套餐

    /**
     * Assigned only in getGroupView, from the parent list. getChildView and the click handlers use
     * it, so a group row must have been built before any child row.
     */
    private Context mContext;

    /**
     * Cart model shared with the caller through getData. Most methods dereference it without a
     * null check, so setData must have been called with a non-null result before any of them run.
     */
    private CartResult mData;
    /**
     * Selects which flag every check operation uses: editChecked while deleting, checked
     * otherwise. It is changed only through updateEditStatus.
     */
    private boolean mIsEdit;

    private ExpandableListView mExpandableListView;

    // 添加回调接口变量
    private OnClickListener onClickListener;


    /**
     * 刷新数据.
     *
     * @param data
     */
    public void setData(CartResult data) {
        // A null argument is ignored: the previous data stays on screen and no refresh is
        // triggered.
        if (data != null) {
            mData = data;
            notifyDataSetChanged();
        }
    }


    /**
     * 检测选中删除的必须搭配购买商品所在分组中是否有未选中的商品.
     */
    public boolean checkMustBuyDelete() {
        // Scans every non-header entry that is checked for deletion and belongs to a bundle
        // discount or bundle gift promotion. For a must-buy entry it looks up the master and
        // returns true as soon as one member of the master's group is not edit-checked. Example:
        // must-buy member A is checked and its partner B is not, which gives true. With both
        // checked, or with A not must-buy, the scan goes on and may end with false.
        List<CartVendor> vendors = mData.getCartVendors();
        for (int i = 0; i < vendors.size(); i++) {
            List<CartGoodsPromotion> goodsPromotions = vendors.get(i).getCartGoodsPromotions();
            for (int j = 0; j < goodsPromotions.size(); j++) {

                // 是否是捆绑活动商品.
                if (!goodsPromotions.get(j).isGroupHeader() && goodsPromotions.get(j).isEditChecked() && goodsPromotions.get(j).getPromotionInfo() != null) {
                    if ("WEBPROMHA".equals(goodsPromotions.get(j).getPromotionInfo().getMasCode()) || "WEBPROMHB".equals(goodsPromotions.get(j).getPromotionInfo().getMasCode())) {

                        // An entry whose master is missing from the map is skipped, so it can
                        // never make the result true.
                        CartGoodsPromotion cartGoodsPromotion = mData.getCartVendorMap().get(goodsPromotions.get(j).getPromotionInfo().getMasPkNo());
                        if (cartGoodsPromotion != null) {
                            // 如果商品必须搭配购买, 并且被选中, 检测这一组是否都被选中.
                            if ("Y".equals(goodsPromotions.get(j).getGoodsInfo().getIsMustBuy())) {
                                List<CartGoodsPromotion> mustBuyGroup = cartGoodsPromotion.getByPromotionGroup();
                                for (int k = 0; k < mustBuyGroup.size(); k++) {
                                    if (!mustBuyGroup.get(k).isEditChecked()) {
                                        return true;
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }

        return false;
    }


    /**
     * 更新所有的数据的选择状态.
     *
     * @param isSelected
     */
    public void updateDataAllChecked(boolean isSelected) {
        // Sets the flag for the current mode on every vendor and every entry, headers included. A
        // select-all in edit mode therefore leaves the normal checkout selection untouched, and
        // the reverse holds too.
        List<CartVendor> vendors = mData.getCartVendors();
        for (int i = 0; i < vendors.size(); i++) {
            // 商家check状态
            if (mIsEdit) {
                vendors.get(i).setEditChecked(isSelected);
            } else {
                vendors.get(i).setChecked(isSelected);
            }

            // 商品Check状态.
            List<CartGoodsPromotion> goodsPromotions = vendors.get(i).getCartGoodsPromotions();
            for (int j = 0; j < goodsPromotions.size(); j++) {
                if (mIsEdit) {
                    goodsPromotions.get(j).setEditChecked(isSelected);
                } else {
                    goodsPromotions.get(j).setChecked(isSelected);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * 更新一个商品的check状态.
     *
     * @param groupPos
     * @param childPos
     */
    public void updateOneGoodsChecked(int groupPos, int childPos) {
        // Applies a single-entry toggle to the model. Both positions must be valid indexes into
        // mData, otherwise List.get throws.
        CartVendor vendor = mData.getCartVendors().get(groupPos);
        CartGoodsPromotion goodsPromotion = vendor.getCartGoodsPromotions().get(childPos);

        boolean isSelected;

        // getChildType returns the bundle discount and bundle gift types only when
        // getPromotionInfo is non-null, so the dereference on the next line is covered for these
        // rows.
        if (getChildType(groupPos, childPos) == VIEW_TYPE_MATCH_DISCOUNT || getChildType(groupPos, childPos) == VIEW_TYPE_MATCH_PRESENTATION) {
            CartGoodsPromotion cartGoodsPromotion = mData.getCartVendorMap().get(goodsPromotion.getPromotionInfo().getMasPkNo());
            if ("Y".equals(goodsPromotion.getGoodsInfo().getIsMustBuy())) {
                if (cartGoodsPromotion != null) {
                    // A must-buy member is checked or unchecked together with its master's whole
                    // group, and the boolean returned here is what flows into the vendor update
                    // below. If the master is not in the map, the entry counts as unselected.
                    isSelected = goodsPromotion.updateCheckMustBuyGroup(cartGoodsPromotion.getByPromotionGroup());
                } else {
                    isSelected = false;
                }
            } else {
                // A checked ordinary member is simply toggled off. An unchecked one goes through
                // updateCheckMustBuyWithNormal, which receives the master's group and true. With
                // no master in the map it counts as unselected.
                if (goodsPromotion.isChecked()) {
                    isSelected = goodsPromotion.toggle();
                } else {
                    if (cartGoodsPromotion != null) {
                        isSelected = goodsPromotion.updateCheckMustBuyWithNormal(cartGoodsPromotion.getByPromotionGroup(), true);
                    } else {
                        isSelected = false;
                    }
                }
            }

        } else {
            isSelected = goodsPromotion.toggle();
        }

        // 如果是捆绑, 还需要更新所有商品的状态.
        if (getChildType(groupPos, childPos) == VIEW_TYPE_MATCH_COMBO) {
            goodsPromotion.updateCheckComboGroup();
        }

        // 检测这组商家的check状态并更新这组商家的状态
        isSelected = mData.updateVendorHasChecked(groupPos, isSelected);
        if (onClickListener != null) {
            onClickListener.updateAllChecked(isSelected);
        }
        notifyDataSetChanged();
    }


    /**
     * 更新一组商品的check状态.
     *
     * @param groupPos
     */
    public void updateVendorGoodsChecked(int groupPos) {
        // Toggles the vendor's normal-mode flag. setAllGoodsSelectStatus then pushes that state to
        // the vendor's goods and returns the value used for the select-all control. Unlike the
        // vendor checkbox in getGroupView, this method changes local state directly.
        CartVendor vendor = mData.getCartVendors().get(groupPos);
        boolean isSelected = vendor.toggle();

        isSelected = mData.setAllGoodsSelectStatus(groupPos, isSelected);
        if (onClickListener != null) {
            onClickListener.updateAllChecked(isSelected);
        }
        notifyDataSetChanged();
    }


    /**
     * 删除一个商品.
     *
     * @param goodsPromotion
     */
    public void removeOne(CartGoodsPromotion goodsPromotion) {
        // Matches entries by goods key rather than by object identity and skips headers. It
        // searches every vendor, so the same key under two vendors is removed from both, but
        // within one vendor only the first match is removed.
        List<CartVendor> vendors = mData.getCartVendors();
        // Vendors to drop are collected here and removed after the loop, so the index-based loop
        // over vendors does not shift while it runs.
        List<CartVendor> removeVendors = new ArrayList<>();
        for (int i = 0; i < vendors.size(); i++) {
            List<CartGoodsPromotion> goodsPromotions = vendors.get(i).getCartGoodsPromotions();
            List<CartGoodsPromotion> removePromotions = new ArrayList<>();
            int j = 0;
            for (; j < goodsPromotions.size(); j++) {

                if (!goodsPromotions.get(j).isGroupHeader() && goodsPromotions.get(j).getGoodsInfo().getPkNo().equals(goodsPromotion.getGoodsInfo().getPkNo())) {
                    if (goodsPromotions.get(j).getPromotionInfo() != null) {
                        // 释放掉赠品.
                        if ("WEBPROMHB".equals(goodsPromotions.get(j).getPromotionInfo().getMasCode())) {
                            // Changing a bundle gift entry empties the gift list held on its
                            // master, which all members share. A single-item gift entry empties
                            // its own list. Either way, no previously chosen gifts stay attached
                            // after the removal.
                            CartGoodsPromotion cartGoodsPromotion = mData.getCartVendorMap().get(goodsPromotions.get(j).getPromotionInfo().getMasPkNo());
                            if (cartGoodsPromotion != null) {
                                List<CartComplimentary> complimentaryList = cartGoodsPromotion.getPromotionInfo().getCartComplimentaryList();
                                if (complimentaryList != null && !complimentaryList.isEmpty()) {
                                    complimentaryList.clear();
                                }
                            }
                        }

                        if ("WEBPROMDB".equals(goodsPromotions.get(j).getPromotionInfo().getMasCode())) {
                            List<CartComplimentary> complimentaryList = goodsPromotions.get(j).getPromotionInfo().getCartComplimentaryList();
                            if (complimentaryList != null && !complimentaryList.isEmpty()) {
                                complimentaryList.clear();
                            }
                        }

                        // 如果删除属于捆绑的商品.
                        if ("WEBPROMHA".equals(goodsPromotions.get(j).getPromotionInfo().getMasCode()) || (goodsPromotions.get(j).getPromotionInfo() != null && "WEBPROMHB"
                                .equals(goodsPromotions.get(j).getPromotionInfo().getMasCode()))) {
                            // 如果是必须搭配购买，则一起删除。否则，只删除一个.
                            if ("Y".equals(goodsPromotion.getGoodsInfo().getIsMustBuy())) {
                                // The must-buy flag is read from the argument, which has the same
                                // goods key as the matched entry. Removing a must-buy member takes
                                // the master's whole group and the master itself out of this
                                // vendor's list.
                                CartGoodsPromotion cartGoodsPromotion = mData.getCartVendorMap().get(goodsPromotions.get(j).getPromotionInfo().getMasPkNo());
                                if (cartGoodsPromotion != null) {
                                    // 被删除商品刚好是必须搭配购买, 需要删除整组商品.
                                    removePromotions.addAll(cartGoodsPromotion.getByPromotionGroup());

                                    // 捆绑商品必搭队列也需要一起删除.
                                    removePromotions.add(cartGoodsPromotion);
                                }

                            } else {
                                // Otherwise only this member leaves the master's group.
                                // setLastObjInActivityGroup then recomputes which member is last;
                                // getChildView uses that for the divider and for the gift prompt.
                                CartGoodsPromotion cartGoodsPromotion = mData.getCartVendorMap().get(goodsPromotions.get(j).getPromotionInfo().getMasPkNo());
                                if (cartGoodsPromotion != null) {
                                    cartGoodsPromotion.getByPromotionGroup().remove(goodsPromotions.get(j));

                                    // 重新设置最后一个商品状态
                                    cartGoodsPromotion.setLastObjInActivityGroup();

                                    // 如果捆绑必搭队列被删完,解绑.
                                    if (cartGoodsPromotion.getByPromotionGroup().size() == 0) {
                                        // A master whose group has become empty is removed too, so
                                        // no header row is left without members.
                                        removePromotions.add(cartGoodsPromotion);
                                    }
                                }
                            }
                        }
                    }
                    // 删除商品主数据.
                    removePromotions.add(goodsPromotions.get(j));
                    // removeAll changes the list that is being iterated, so the loop has to break
                    // right after it; any later index would be stale.
                    goodsPromotions.removeAll(removePromotions);
                    break;
                }
            }
            // 如果订单下无任何商品则直接删除商家分组.
            if (goodsPromotions.size() == 0) {
                removeVendors.add(vendors.get(i));
            }
        }
        vendors.removeAll(removeVendors);
        // Vendor and select-all flags are recomputed only after all removals, because removing an
        // entry can turn a partly checked vendor into a fully checked one. Example: a vendor with
        // A checked and B unchecked loses B and becomes checked.
        synVendorAllCheckStatus();
        notifyDataSetChanged();
    }


    /**
     * Removes every entry whose edit flag is set, headers included, from every vendor. Each entry
     * gets the same gift clearing and bundle bookkeeping as in removeOne. Must-buy groups are not
     * widened here: only members already marked are removed, and getCheckedDeleteMustBiyGoods is
     * the method that marks the rest of a group.
     */
    public void removeCheckedGoods() {
        List<CartVendor> vendors = mData.getCartVendors();

        List<CartVendor> removeVendors = new ArrayList<>();

        for (int i = 0; i < vendors.size(); i++) {
            List<CartGoodsPromotion> goodsPromotions = vendors.get(i).getCartGoodsPromotions();
            // Removals are collected in removeGoods and applied after the scan, so indexes stay
            // valid during the loop.
            List<CartGoodsPromotion> removeGoods = new ArrayList<>();

            for (int j = 0; j < goodsPromotions.size(); j++) {
                if (goodsPromotions.get(j).isEditChecked()) {
                    // 删除所有选中的商品主数据.
                    removeGoods.add(goodsPromotions.get(j));

                    // 删除活动相关数据.
                    if (goodsPromotions.get(j).getPromotionInfo() != null) {

                        // 释放掉赠品.
                        if ("WEBPROMHB".equals(goodsPromotions.get(j).getPromotionInfo().getMasCode())) {
                            CartGoodsPromotion cartGoodsPromotion = mData.getCartVendorMap().get(goodsPromotions.get(j).getPromotionInfo().getMasPkNo());
                            if (cartGoodsPromotion != null) {
                                List<CartComplimentary> complimentaryList = cartGoodsPromotion.getPromotionInfo().getCartComplimentaryList();
                                if (complimentaryList != null && !complimentaryList.isEmpty()) {
                                    complimentaryList.clear();
                                }
                            }
                        }

                        if ("WEBPROMDB".equals(goodsPromotions.get(j).getPromotionInfo().getMasCode())) {
                            List<CartComplimentary> complimentaryList = goodsPromotions.get(j).getPromotionInfo().getCartComplimentaryList();
                            if (complimentaryList != null && !complimentaryList.isEmpty()) {
                                complimentaryList.clear();
                            }
                        }

                        // 如果删除属于捆绑的商品.
                        if ("WEBPROMHA".equals(goodsPromotions.get(j).getPromotionInfo().getMasCode()) || (goodsPromotions.get(j).getPromotionInfo() != null && "WEBPROMHB"
                                .equals(goodsPromotions.get(j).getPromotionInfo().getMasCode()))) {

                            // Each removed bundle member leaves its master's group one by one.
                            // After each removal setLastObjInActivityGroup recomputes the last
                            // member, so the group is correct even when several of its members are
                            // removed in one pass.
                            CartGoodsPromotion cartGoodsPromotion = mData.getCartVendorMap().get(goodsPromotions.get(j).getPromotionInfo().getMasPkNo());
                            if (cartGoodsPromotion != null) {
                                cartGoodsPromotion.getByPromotionGroup().remove(goodsPromotions.get(j));

                                // 重新设置最后一个商品状态
                                cartGoodsPromotion.setLastObjInActivityGroup();

                                // 如果捆绑必搭队列被删完,解绑.
                                if (cartGoodsPromotion.getByPromotionGroup().size() == 0) {
                                    // A master emptied of members is queued along with the checked
                                    // entries. If the master was checked itself it appears twice
                                    // in removeGoods, which removeAll handles without error.
                                    removeGoods.add(cartGoodsPromotion);
                                }
                            }
                        }
                    }
                }
            }
            goodsPromotions.removeAll(removeGoods);

            // 如果订单下无任何商品则直接删除商家分组.
            if (vendors.get(i).getCartGoodsPromotions().size() == 0) {
                removeVendors.add(vendors.get(i));
            }
        }

        vendors.removeAll(removeVendors);
        synVendorAllCheckStatus();
        notifyDataSetChanged();
    }


    /**
     * 删除所有失效商品(types为A的商品).
     */
    public void removeLoseGoods() {
        // Only vendors marked as lose groups are scanned, and only entries of type A leave them.
        // Entries of other types such as W or F stay, and a group is dropped only once it is
        // empty. Example: a lose group holding A and W ends up holding only W.
        List<CartVendor> vendors = mData.getCartVendors();
        List<CartVendor> removeVendors = new ArrayList<>();
        for (int i = 0; i < vendors.size(); i++) {
            // 删除所有types为A的失效商品.
            if (vendors.get(i).isLoseGoods()) {
                List<CartGoodsPromotion> removeGoods = new ArrayList<>();
                List<CartGoodsPromotion> goodsPromotions = vendors.get(i).getCartGoodsPromotions();
                for (int j = 0; j < goodsPromotions.size(); j++) {
                    if ("A".equals(goodsPromotions.get(j).getGoodsInfo().getType())) {
                        removeGoods.add(goodsPromotions.get(j));
                    }

                }
                // 批量删除type为A的商品.
                vendors.get(i).getCartGoodsPromotions().removeAll(removeGoods);
                if (vendors.get(i).getCartGoodsPromotions().size() == 0) {
                    removeVendors.add(vendors.get(i));
                }
            }

        }
        vendors.removeAll(removeVendors);
        synVendorAllCheckStatus();
        notifyDataSetChanged();
    }

    /**
     * 同步所有商家选中状态.
     */
    public void synVendorAllCheckStatus() {
        // Rebuilds every vendor's flag from its children for the current mode and reports the
        // select-all state to the listener. Headers are ignored, so a vendor with no non-header
        // entries counts as checked.
        List<CartVendor> vendors = mData.getCartVendors();

        if (mIsEdit) {
            // 检测是否全部选中
            boolean isAllChecked = true;
            // In edit mode lose groups count like any other vendor. With no vendors at all the
            // loop does not run and true is reported.
            for (int i = 0; i < vendors.size(); i++) {
                List<CartGoodsPromotion> goodsPromotions = vendors.get(i).getCartGoodsPromotions();
                boolean isVendorChecked = true;
                for (int j = 0; j < goodsPromotions.size(); j++) {
                    if (!goodsPromotions.get(j).isGroupHeader() && !goodsPromotions.get(j).isEditChecked()) {
                        isVendorChecked = false;
                    }
                }
                vendors.get(i).setEditChecked(isVendorChecked);
                if (!vendors.get(i).isEditChecked()) {
                    isAllChecked = false;
                }
            }

            if (onClickListener != null) {
                onClickListener.updateAllChecked(isAllChecked);
            }
        } else {
            // 是否只有失效商品分组.
            boolean isLoseAllSelected = true;
            // 检测产品是否全部选中
            boolean isAllChecked = true;
            // In normal mode lose groups cannot block select-all. If every vendor is a lose group,
            // or there are no vendors, false is reported. Example: one fully checked normal vendor
            // plus one lose group gives true; a lose group on its own gives false.
            for (int i = 0; i < vendors.size(); i++) {
                if (!vendors.get(i).isLoseGoods()) {
                    isLoseAllSelected = false;
                }

                List<CartGoodsPromotion> goodsPromotions = vendors.get(i).getCartGoodsPromotions();
                boolean isVendorChecked = true;
                for (int j = 0; j < goodsPromotions.size(); j++) {
                    if (!goodsPromotions.get(j).isGroupHeader() && !goodsPromotions.get(j).isChecked()) {
                        isVendorChecked = false;
                    }
                }
                // The normal flag of a lose group is still set from its children here, but the
                // checks below never let it count toward select-all.
                vendors.get(i).setChecked(isVendorChecked);

                if (!vendors.get(i).isChecked() && !vendors.get(i).isLoseGoods()) {
                    isAllChecked = false;
                }
            }

            if (onClickListener != null) {
                // 如果只有无效商品, 需要把全选按钮反选.
                if (isLoseAllSelected) {
                    onClickListener.updateAllChecked(false);
                } else {
                    onClickListener.updateAllChecked(isAllChecked);
                }
            }
        }
    }


    /**
     * 修改编辑或者完成状态.
     */
    public void updateEditStatus(boolean isEdit) {
        // Entering edit mode clears every edit flag, so each delete session starts with nothing
        // selected. Leaving edit mode keeps the edit flags and leaves the normal flags as they
        // were; the redraw then shows the normal flags again.
        mIsEdit = isEdit;
        if (mIsEdit) {
            List<CartVendor> vendors = mData.getCartVendors();

            for (int i = 0; i < vendors.size(); i++) {
                vendors.get(i).setEditChecked(false);

                List<CartGoodsPromotion> goodsPromotions = vendors.get(i).getCartGoodsPromotions();
                for (int j = 0; j < goodsPromotions.size(); j++) {
                    goodsPromotions.get(j).setEditChecked(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 返回所有失效商品.
     *
     * @return
     */
    public List<CartGoodsPromotion> getLoseGoods() {
        // Collects exactly the entries that removeLoseGoods would delete: type A entries inside
        // lose groups. The result is a new list, so adding to it or removing from it does not
        // touch the lists inside mData.
        List<CartGoodsPromotion> promotions = new ArrayList<>();
        List<CartVendor> vendors = mData.getCartVendors();

        for (int i = 0; i < vendors.size(); i++) {
            if (vendors.get(i).isLoseGoods()) {

                List<CartGoodsPromotion> goodsPromotions = vendors.get(i).getCartGoodsPromotions();

                for (int j = 0; j < goodsPromotions.size(); j++) {
                    if ("A".equals(goodsPromotions.get(j).getGoodsInfo().getType())) {
                        promotions.add(goodsPromotions.get(j));
                    }
                }
            }

        }

        return promotions;
    }

    /**
     * 返回所有被选中并可删除的商品.
     *
     * @return
     */
    public List<CartGoodsPromotion> getCheckedDeleteGoods() {
        // Headers are left out here even when they are edit-checked. removeCheckedGoods, by
        // contrast, also removes checked headers.
        List<CartGoodsPromotion> deletePromotions = new ArrayList<>();

        List<CartVendor> vendors = mData.getCartVendors();
        for (int i = 0; i < vendors.size(); i++) {

            List<CartGoodsPromotion> goodsPromotions = vendors.get(i).getCartGoodsPromotions();
            for (int j = 0; j < goodsPromotions.size(); j++) {
                if (!goodsPromotions.get(j).isGroupHeader() && goodsPromotions.get(j).isEditChecked()) {
                    deletePromotions.add(goodsPromotions.get(j));
                }
            }
        }

        return deletePromotions;
    }


    /**
     * 选中必须搭配购买商品所在分组的全部商品, 并返回所有被选中并可删除的商品.
     *
     * @return
     */
    public List<CartGoodsPromotion> getCheckedDeleteMustBiyGoods() {
        // Same scan as checkMustBuyDelete, but instead of reporting a gap it sets the edit flag on
        // every member of each affected must-buy group. It then returns the full checked list. The
        // model is changed without a redraw, so the new checks appear only on the next refresh.
        List<CartVendor> vendors = mData.getCartVendors();
        for (int i = 0; i < vendors.size(); i++) {
            List<CartGoodsPromotion> goodsPromotions = vendors.get(i).getCartGoodsPromotions();
            for (int j = 0; j < goodsPromotions.size(); j++) {
                // 是否是捆绑活动商品.
                if (!goodsPromotions.get(j).isGroupHeader() && goodsPromotions.get(j).isEditChecked() && goodsPromotions.get(j).getPromotionInfo() != null) {
                    if ("WEBPROMHA".equals(goodsPromotions.get(j).getPromotionInfo().getMasCode()) || "WEBPROMHB".equals(goodsPromotions.get(j).getPromotionInfo().getMasCode())) {

                        CartGoodsPromotion cartGoodsPromotion = mData.getCartVendorMap().get(goodsPromotions.get(j).getPromotionInfo().getMasPkNo());
                        if (cartGoodsPromotion != null) {
                            // 如果商品必须搭配购买, 并且被选中, 选中这一组的所有商品.
                            if ("Y".equals(goodsPromotions.get(j).getGoodsInfo().getIsMustBuy())) {
                                List<CartGoodsPromotion> mustBuyGroup = cartGoodsPromotion.getByPromotionGroup();
                                for (int k = 0; k < mustBuyGroup.size(); k++) {
                                    if (!mustBuyGroup.get(k).isEditChecked()) {
                                        mustBuyGroup.get(k).setEditChecked(true);
                                    }
                                }

                            }
                        }

                    }
                }
            }
        }

        return getCheckedDeleteGoods();
    }


    /**
     * 返回选中的商品数据.
     */
    public List<CartGoodsPromotion> getConfirmCheckedGoods() {
        // Collects entries that are checked in normal mode, excluding headers, from vendors that
        // are not lose groups, in display order. Lose groups never contribute, even if their
        // normal flags are set.
        List<CartGoodsPromotion> confirmPromotions = new ArrayList<>();
        List<CartVendor> vendors = mData.getCartVendors();
        for (int i = 0; i < vendors.size(); i++) {
            // 是否是失效分组.
            if (!vendors.get(i).isLoseGoods()) {
                List<CartGoodsPromotion> goodsPromotions = vendors.get(i).getCartGoodsPromotions();
                for (int j = 0; j < goodsPromotions.size(); j++) {
                    if (!goodsPromotions.get(j).isGroupHeader() && goodsPromotions.get(j).isChecked()) {
                        confirmPromotions.add(goodsPromotions.get(j));
                    }
                }
            }
        }
        return confirmPromotions;
    }

    /**
     * 更新商品数量
     *
     * @param goodsPromotion
     * @param action         1(+), -1(-), 数字(输入框)
     */
    public void updateCartNum(CartGoodsPromotion goodsPromotion, String action) {
        // A combo (WEBPROMC) entry changes its kit quantity and any other entry changes its goods
        // quantity. Gift selections tied to the entry are cleared before the quantity moves, in
        // the same way as on removal.
        CartGoodsInfo goodsInfo = goodsPromotion.getGoodsInfo();
        int curNum = 0;
        int cartNum = 0;
        boolean isKit = false;

        // 套餐修改套餐数量, 其它修改商品数量.
        if (goodsPromotion.getPromotionInfo() != null && "WEBPROMC".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
            cartNum = goodsPromotion.getPromotionInfo().getKitUomQty();
            isKit = true;
        } else {
            cartNum = goodsInfo.getUomQty();
        }

        // 释放赠品.
        if (goodsPromotion.getPromotionInfo() != null) {
            if ("WEBPROMHB".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
                CartGoodsPromotion cartGoodsPromotion = mData.getCartVendorMap().get(goodsPromotion.getPromotionInfo().getMasPkNo());
                if (cartGoodsPromotion != null) {
                    List<CartComplimentary> complimentaryList = cartGoodsPromotion.getPromotionInfo().getCartComplimentaryList();
                    if (complimentaryList != null && !complimentaryList.isEmpty()) {
                        complimentaryList.clear();
                    }
                }
            }

            if ("WEBPROMDB".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
                List<CartComplimentary> complimentaryList = goodsPromotion.getPromotionInfo().getCartComplimentaryList();
                if (complimentaryList != null && !complimentaryList.isEmpty()) {
                    complimentaryList.clear();
                }
            }
        }

        // action must be non-null, because a switch on a null String throws NullPointerException.
        // "1" adds one, so 3 becomes 4.
        switch (action) {
            case "1":
                curNum = cartNum + 1;
                break;
            case "-1":
                // Example: 2 becomes 1. 1 gives 0, so the break leaves curNum at its initial 0 and
                // a quantity of 0 is written.
                int reducedNum = cartNum - 1;

                // 减到0及以下时数量置为0.
                if (reducedNum <= 0) {
                    break;
                }
                curNum = reducedNum;
                break;
            default:
                // Any other action is parsed as a signed change added to the current value: "5"
                // with 3 gives 8 and "-2" with 3 gives 1. A non-numeric string throws
                // NumberFormatException. This path has no floor at zero.
                curNum = Integer.valueOf(action) + cartNum;
                break;
        }

        if (isKit) {
            goodsPromotion.getPromotionInfo().setKitUomQty(curNum);
        } else {
            goodsInfo.setUomQty(curNum);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the live model, not a copy. Changes made through it show only after the list is
     * refreshed.
     */
    public CartResult getData() {
        return mData;
    }

    @Override
    public int getGroupCount() {
        // Reports zero groups before setData, so the list can be attached before any data arrives.
        return mData == null ? 0 : mData.getCartVendors().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A vendor whose goods list is null shows no children instead of failing.
        return mData != null && mData.getCartVendors().get(groupPosition).getCartGoodsPromotions() != null ? mData.getCartVendors().get(groupPosition).getCartGoodsPromotions().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group and child objects are never handed out; every render and every handler reads mData
        // by position instead.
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
        // Ids are built from positions and hasStableIds reports false, so an id identifies a row
        // only until the data changes.
        return getCombinedChildId(groupPosition, childPosition);
    }


    /**
     * Every child of a lose group is drawn as a lose row, whatever its promotion. Otherwise the
     * master code is compared in order. An entry without promotion info, or with a code not listed
     * here, falls back to the plain goods row.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // 失效产品.
        if (getGroupType(groupPosition) == 1) { //失效商品分组
            return VIEW_TYPE_LOSE_GOODS;
        }

        CartGoodsPromotion goodsPromotion = mData.getCartVendors().get(groupPosition).getCartGoodsPromotions().get(childPosition);

        if (goodsPromotion.getPromotionInfo() == null) {
            return VIEW_TYPE_GOODS;
        }

        // 产品限时活动.
        if ("WEBPROMD".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
            return VIEW_TYPE_LIMITED_TIME;
        }

        // 单品折扣活动.
        if ("WEBPROMDA".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
            return VIEW_TYPE_SINGLE_DISCOUNT;
        }

        // 捆绑折扣活动.
        if ("WEBPROMHA".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
            return VIEW_TYPE_MATCH_DISCOUNT;
        }

        // 单品赠送赠品活动.
        if ("WEBPROMDB".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
            return VIEW_TYPE_SINGLE_PRESENTATION;
        }

        // 捆绑赠送赠品活动.
        if ("WEBPROMHB".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
            return VIEW_TYPE_MATCH_PRESENTATION;
        }

        // 套餐.
        if ("WEBPROMC".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
            return VIEW_TYPE_MATCH_COMBO;
        }

        return VIEW_TYPE_GOODS;
    }

    @Override
    public int getChildTypeCount() {
        // Leaves room above the largest child type value returned, which is 9.
        return 12;
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Only two of the three declared group types are ever returned: the lose group and the
        // ordinary vendor.
        CartVendor vendor = mData.getCartVendors().get(groupPosition);
        if (vendor.isLoseGoods()) {
            return VIEW_TYPE_GROUP_LOSE;//购物车失效产品
        }
        return VIEW_TYPE_GROUP_VENDOR;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // mContext and the list reference are captured from the first parent seen; later calls
        // reuse them.
        if (mExpandableListView == null) {
            mExpandableListView = (ExpandableListView) parent; // 只在初始赋一次值
            mContext = parent.getContext();
        }
        final CartVendor vendor = mData.getCartVendors().get(groupPosition);
        switch (getGroupType(groupPosition)) {
            case VIEW_TYPE_GROUP_VENDOR:
                CartViewHolder.ViewHolderVendor holderVendor;
                // A recycled row only comes from the same group type, so its tag can be cast to
                // the vendor holder. A new row gets a holder stored in its tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_vendor, parent, false);
                    holderVendor = new CartViewHolder.ViewHolderVendor(convertView);
                    convertView.setTag(holderVendor);
                } else {
                    holderVendor = (CartViewHolder.ViewHolderVendor) convertView.getTag();
                }

                // 设置商家名称.
                holderVendor.name.setText(vendor.getVendorInfo().getVendorName());

                // Shows the flag for the current mode. The click listener is replaced on every
                // bind, so it always captures the vendor and position of the current row.
                holderVendor.checkBox.setChecked(mIsEdit ? vendor.isEditChecked() : vendor.isChecked());

                holderVendor.checkBox.setOnClickListener(v -> {
                    // In edit mode the vendor toggles locally and setAllGoodsEditSelectStatus
                    // spreads the new state to its goods. In normal mode no flag changes here: the
                    // listener receives the vendor's goods keys from getCartVendorIds and the
                    // requested state, which is the inverse of the current flag.
                    if (mIsEdit) {
                        boolean isSelected = vendor.editToggle();
                        isSelected = mData.setAllGoodsEditSelectStatus(groupPosition, isSelected);
                        // 更新所有状态.
                        if (onClickListener != null) {
                            onClickListener.updateAllChecked(isSelected);
                        }
                        notifyDataSetChanged();
                    } else {
                        if (onClickListener != null) {
                            onClickListener.updateGroupGoodsChecked(groupPosition, mData.getCartVendorIds(groupPosition), !vendor.isChecked());
                        }
                    }

                });

                // 设置付款方式.
                if (!StringUtil.isBlank(vendor.getVendorInfo().getPayWay())) {
                    // The pay-way label is shown only for code 1. Codes 0 and 2 hide it. A blank
                    // or any other code leaves the label's visibility and text as the recycled row
                    // had them.
                    String payWay = vendor.getVendorInfo().getPayWay();

                    switch (payWay) {
                        case "0":
                            // 不限.
                            holderVendor.payWay.setVisibility(View.GONE);
                            mContext.getString(R.string.pay_way_un_limited);
                            break;
                        case "1":
                            // 在线支付
                            holderVendor.payWay.setVisibility(View.VISIBLE);
                            String payWayOnlines = mContext.getString(R.string.pay_way_on_lines);
                            holderVendor.payWay.setText(payWayOnlines);
                            break;
                        case "2":
                            // 配送支付
                            holderVendor.payWay.setVisibility(View.GONE);
                            mContext.getString(R.string.pay_way_on_deliver);
                            break;

                    }
                }
                break;

            case VIEW_TYPE_GROUP_LOSE: // 购物车失效产品
                CartViewHolder.ViewHolderLoseGoodsGroup holderLoseGoods;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_lose_goods_group, parent, false);
                    holderLoseGoods = new CartViewHolder.ViewHolderLoseGoodsGroup(convertView);
                    convertView.setTag(holderLoseGoods);
                } else {
                    holderLoseGoods = (CartViewHolder.ViewHolderLoseGoodsGroup) convertView.getTag();
                }

                // Example: 12 entries give a 2-digit count, so the red span covers characters 6 to
                // 8. The span relies on the formatted string placing the count at offset 6.
                String loseGoodsCount = mContext.getString(R.string.cart_lose_goods_count, vendor.getCartGoodsPromotions().size());
                Spannable spanLoseCount = new SpannableString(loseGoodsCount);
                spanLoseCount.setSpan(new ForegroundColorSpan(0xffff0000), 6, String.valueOf(vendor.getCartGoodsPromotions().size()).length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holderLoseGoods.loseGoodsCount.setText(spanLoseCount);
                holderLoseGoods.clearGoods.setOnClickListener(v -> {
                    // 清空失效产品.
                    if (onClickListener != null) {
                        onClickListener.clearLoseGoods();//处理失效产品删除 回调
                    }
                });


                // The lose-group checkbox always drives edit flags, because it is visible only in
                // edit mode.
                holderLoseGoods.checkBox.setOnClickListener(v -> {
                    boolean isSelected = vendor.editToggle();
                    isSelected = mData.setAllGoodsEditSelectStatus(groupPosition, isSelected);
                    // 更新所有状态.
                    if (onClickListener != null) {
                        onClickListener.updateAllChecked(isSelected);
                    }
                    notifyDataSetChanged();
                });
                holderLoseGoods.checkBox.setVisibility(mIsEdit ? View.VISIBLE : View.INVISIBLE);
                // Always shows the edit flag, because getConfirmCheckedGoods never picks up lose
                // entries; they matter only when deleting.
                holderLoseGoods.checkBox.setChecked(vendor.isEditChecked());
                break;
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Each branch of the switch inflates or reuses the layout for its type and fills in the
        // type-specific views. The shared code after the switch then binds name, image, checkbox,
        // item clicks, background and divider through the base holder.
        final CartGoodsPromotion goodsPromotion = mData.getCartVendors().get(groupPosition).getCartGoodsPromotions().get(childPosition);

        // 获取商品单价
        double price = goodsPromotion.getGoodsInfo().getNetPrice();
        // Formats with two decimals: 3.5 shows as 3.50 and 12 as 12.00. It is computed once and
        // used by most branches.
        String priceString = new DecimalFormat("#0.00").format(price);


        switch (getChildType(groupPosition, childPosition)) {

            case VIEW_TYPE_GOODS: // 普通商品
                CartViewHolder.ViewHolderGoods holderGoods;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_goods, parent, false);
                    holderGoods = new CartViewHolder.ViewHolderGoods(convertView);
                    convertView.setTag(holderGoods);
                } else {
                    holderGoods = (CartViewHolder.ViewHolderGoods) convertView.getTag();
                }

                // Falls back to a placeholder string when the extended goods name is empty.
                holderGoods.searchType.setText(TextUtils.isEmpty(goodsPromotion.getGoodsInfo().getGoodsNameExtend()) ? mContext.getString(R.string.goods_type_null) : goodsPromotion
                        .getGoodsInfo().getGoodsNameExtend());

                holderGoods.price.setText(mContext.getString(R.string.goods_price, priceString));

                // Only when price changes are allowed does the price field look editable and
                // respond to taps, with the last price shown beside it. The else branch clears the
                // background and the listener, because a recycled row may still carry them from
                // another entry.
                if ("Y".equals(goodsPromotion.getGoodsInfo().getAllowModPrice())) {
                    holderGoods.historicalPrice.setVisibility(View.VISIBLE);

                    double oldPrice = goodsPromotion.getGoodsInfo().getLastPrice();
                    String oldPriceString = new DecimalFormat("#0.00").format(oldPrice);
                    holderGoods.historicalPrice.setText(mContext.getString(R.string.cart_historical_price, oldPriceString));
                    holderGoods.historicalPrice.setOnClickListener(v -> {
                        if (onClickListener != null) {
                            onClickListener.onClickOldPrice(goodsPromotion);
                        }
                    });

                    holderGoods.price.setBackgroundResource(R.drawable.bg_edittext_num);
                    holderGoods.price.setPadding(10, 4, 10, 4);

                    holderGoods.price.setOnClickListener(v -> {
                        if (onClickListener != null) {
                            onClickListener.onClickChangePrice(goodsPromotion);
                        }
                    });
                } else {
                    holderGoods.historicalPrice.setVisibility(View.GONE);
                    holderGoods.price.setBackgroundColor(0);
                    holderGoods.price.setOnClickListener(null);
                }


                // 退货控制.
                if (!TextUtils.isEmpty(goodsPromotion.getGoodsInfo().getResalableFlg()) && goodsPromotion.getGoodsInfo().getResalableFlg().equals("Y")) {
                    // A resalable flag of Y hides the return marker; an empty flag or any other
                    // value shows it.
                    holderGoods.salesReturn.setVisibility(View.GONE);
                } else {
                    holderGoods.salesReturn.setVisibility(View.VISIBLE);
                }

                // 库存(商品).
                holderGoods.repertoryCount.setText(mContext.getString(R.string.repertory_count, goodsPromotion.getGoodsInfo().getAtpQty()));
                holderGoods.num.setText(String.valueOf(goodsPromotion.getGoodsInfo().getUomQty()));
                holderGoods.num.setOnClickListener(v -> {
                    if (onClickListener != null) {
                        onClickListener.onCartNumInputClick(goodsPromotion);
                    }
                });

                holderGoods.del.setOnClickListener(v -> {

                    // The minus button checks the purchase minimum before the general floor of 1.
                    // Example: minimum 3 with quantity 3 shows a toast and stops, while quantity 4
                    // reaches onCartDelClick. The adapter does not change the quantity here; only
                    // the listener is called.
                    if (goodsPromotion.getGoodsInfo().getUomQty() <= goodsPromotion.getGoodsInfo().getPurchaseQty()) {
                        T.showShort(mContext.getString(R.string.alert_delete_must_buy_min_count, goodsPromotion.getGoodsInfo().getPurchaseQty()));
                        return;
                    }

                    if (goodsPromotion.getGoodsInfo().getUomQty() <= 1) {
                        return;
                    }

                    if (onClickListener != null) {
                        onClickListener.onCartDelClick(goodsPromotion);
                    }
                });

                holderGoods.add.setOnClickListener(v -> {
                    if (onClickListener != null) {
                        onClickListener.onCartAddClick(goodsPromotion);
                    }
                });

                break;

            case VIEW_TYPE_LOSE_GOODS: // 失效商品分组
                CartViewHolder.ViewHolderLoseGoods holderLoseGoods;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_lose_goods, parent, false);
                    holderLoseGoods = new CartViewHolder.ViewHolderLoseGoods(convertView);
                    convertView.setTag(holderLoseGoods);
                } else {
                    holderLoseGoods = (CartViewHolder.ViewHolderLoseGoods) convertView.getTag();
                }

                // The status icon is set only for types A, W and F. With any other type, or an
                // empty one, the recycled image stays as it was.
                if (!TextUtils.isEmpty(goodsPromotion.getGoodsInfo().getType())) {
                    switch (goodsPromotion.getGoodsInfo().getType()) {
                        case "A":
                            holderLoseGoods.loseType.setImageResource(R.drawable.ic_lose_action);
                            break;
                        case "W":
                            holderLoseGoods.loseType.setImageResource(R.drawable.ic_sold_out);
                            break;
                        case "F":
                            holderLoseGoods.loseType.setImageResource(R.drawable.ic_no_repertory);
                            break;
                    }
                }

                holderLoseGoods.price.setText(mContext.getString(R.string.goods_price, priceString));
                break;

            // Nothing is inflated here. If no recycled view exists, the code after the switch
            // inflates the lose-goods layout with a base holder for this row.
            case VIEW_TYPE_LIMITED_TIME: // 限时产品

                break;

            case VIEW_TYPE_SINGLE_DISCOUNT: // 单品折扣活动

                CartViewHolder.ViewHolderSingleDiscount holderSingleDiscount;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_promotion_single_discount, parent, false);
                    holderSingleDiscount = new CartViewHolder.ViewHolderSingleDiscount(convertView);
                    convertView.setTag(holderSingleDiscount);
                } else {
                    holderSingleDiscount = (CartViewHolder.ViewHolderSingleDiscount) convertView.getTag();
                }

                holderSingleDiscount.searchType.setText(TextUtils.isEmpty(goodsPromotion.getGoodsInfo().getGoodsNameExtend()) ? mContext.getString(R.string.goods_type_null) : goodsPromotion
                        .getGoodsInfo().getGoodsNameExtend());

                // 退货控制.
                if (!TextUtils.isEmpty(goodsPromotion.getGoodsInfo().getResalableFlg()) && goodsPromotion.getGoodsInfo().getResalableFlg().equals("Y")) {
                    holderSingleDiscount.salesReturn.setVisibility(View.GONE);
                } else {
                    holderSingleDiscount.salesReturn.setVisibility(View.VISIBLE);
                }

                // Shows the smaller of stock and the promotion's remaining limit: stock 50 with
                // limit 20 shows 20.
                holderSingleDiscount.repertoryCount.setText(mContext.getString(R.string.promotion_count, Math.min(goodsPromotion.getGoodsInfo().getAtpQty(), goodsPromotion
                        .getPromotionInfo().getLeftMaxQty())));
                holderSingleDiscount.num.setText(String.valueOf(goodsPromotion.getGoodsInfo().getUomQty()));
                // The price here is the discounted price computed from the promotion rules, not
                // the formatted net price that the other rows use.
                holderSingleDiscount.price.setText(mContext.getString(R.string.goods_price, goodsPromotion.getGoodsInfo().getDiscountPrice(goodsPromotion.getPromotionInfo().getCartPomRules())));

                holderSingleDiscount.num.setOnClickListener(v -> {
                    if (onClickListener != null) {
                        onClickListener.onCartNumInputClick(goodsPromotion);
                    }
                });

                // Single-discount rows have no purchase-minimum check; the only floor is a
                // quantity of 1.
                holderSingleDiscount.del.setOnClickListener(v -> {
                    if (goodsPromotion.getGoodsInfo().getUomQty() <= 1) {
                        return;
                    }

                    if (onClickListener != null) {
                        onClickListener.onCartDelClick(goodsPromotion);
                    }
                });

                holderSingleDiscount.add.setOnClickListener(v -> {
                    if (onClickListener != null) {
                        onClickListener.onCartAddClick(goodsPromotion);
                    }
                });

                break;

            case VIEW_TYPE_MATCH_DISCOUNT: // 捆绑折扣活动
                CartViewHolder.ViewHolderMatchDiscount holderMatchDiscount;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_promotion_match_discount, parent, false);
                    holderMatchDiscount = new CartViewHolder.ViewHolderMatchDiscount(convertView);
                    convertView.setTag(holderMatchDiscount);
                } else {
                    holderMatchDiscount = (CartViewHolder.ViewHolderMatchDiscount) convertView.getTag();
                }

                // 必须搭配购买标签.
                if ("Y".equals(goodsPromotion.getGoodsInfo().getIsMustBuy())) {
                    holderMatchDiscount.mustBuyLabel.setVisibility(View.VISIBLE);
                } else {
                    holderMatchDiscount.mustBuyLabel.setVisibility(View.GONE);
                }

                // 如果是主商品.
                if (goodsPromotion.isGroupHeader()) {
                    // A header row shows only the promotion banner with its alert text, and
                    // tapping the banner opens the bundle discount. Member rows show the goods
                    // layout instead. Both visibilities are set on every bind, because a recycled
                    // row may have been either kind.
                    holderMatchDiscount.actionHead.setVisibility(View.VISIBLE);
                    holderMatchDiscount.layoutGoods.setVisibility(View.GONE);
                    holderMatchDiscount.actionAlert.setText(goodsPromotion.getGoodsInfo().getDiscountActionAlert(goodsPromotion));

                    holderMatchDiscount.actionHead.setOnClickListener(v -> {
                        if (onClickListener != null) {
                            onClickListener.openMatchDiscount(goodsPromotion);
                        }
                    });
                } else {
                    holderMatchDiscount.actionHead.setVisibility(View.GONE);
                    holderMatchDiscount.layoutGoods.setVisibility(View.VISIBLE);

                    holderMatchDiscount.searchType.setText(TextUtils.isEmpty(goodsPromotion.getGoodsInfo().getGoodsNameExtend()) ? mContext.getString(R.string.goods_type_null) : goodsPromotion
                            .getGoodsInfo().getGoodsNameExtend());

                    // 退货控制.
                    if (!TextUtils.isEmpty(goodsPromotion.getGoodsInfo().getResalableFlg()) && goodsPromotion.getGoodsInfo().getResalableFlg().equals("Y")) {
                        holderMatchDiscount.salesReturn.setVisibility(View.GONE);
                    } else {
                        holderMatchDiscount.salesReturn.setVisibility(View.VISIBLE);
                    }

                    holderMatchDiscount.repertoryCount.setText(mContext.getString(R.string.promotion_count, Math.min(goodsPromotion.getGoodsInfo().getAtpQty(), goodsPromotion
                            .getPromotionInfo().getLeftMaxQty())));
                    holderMatchDiscount.num.setText(String.valueOf(goodsPromotion.getGoodsInfo().getUomQty()));
                    holderMatchDiscount.price.setText(mContext.getString(R.string.goods_price, priceString));

                    holderMatchDiscount.num.setOnClickListener(v -> {
                        if (onClickListener != null) {
                            onClickListener.onCartNumInputClick(goodsPromotion);
                        }
                    });

                    holderMatchDiscount.del.setOnClickListener(v -> {

                        // Example: a must-buy minimum of 2 with quantity 2 shows the toast and
                        // stops; quantity 3 passes both checks and reaches the listener.
                        if (goodsPromotion.getGoodsInfo().getUomQty() <= goodsPromotion.getGoodsInfo().getMustBuyMinCount()) {
                            T.showShort(mContext.getString(R.string.alert_delete_must_buy_min_count, goodsPromotion.getGoodsInfo().getMustBuyMinCount()));
                            return;
                        }

                        if (goodsPromotion.getGoodsInfo().getUomQty() <= 1) {
                            return;
                        }

                        if (onClickListener != null) {
                            onClickListener.onCartDelClick(goodsPromotion);
                        }
                    });

                    holderMatchDiscount.add.setOnClickListener(v -> {
                        if (onClickListener != null) {
                            onClickListener.onCartAddClick(goodsPromotion);
                        }
                    });
                }
                break;

            case VIEW_TYPE_SINGLE_PRESENTATION: // 单品赠送赠品活动

                CartViewHolder.ViewHolderSinglePresentation holderSinglePresentation;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_promotion_single_presentation, parent, false);
                    holderSinglePresentation = new CartViewHolder.ViewHolderSinglePresentation(convertView);
                    convertView.setTag(holderSinglePresentation);
                } else {
                    holderSinglePresentation = (CartViewHolder.ViewHolderSinglePresentation) convertView.getTag();
                }

                holderSinglePresentation.searchType.setText(TextUtils.isEmpty(goodsPromotion.getGoodsInfo().getGoodsNameExtend()) ? mContext.getString(R.string.goods_type_null) : goodsPromotion
                        .getGoodsInfo().getGoodsNameExtend());

                // 退货控制.
                if (!TextUtils.isEmpty(goodsPromotion.getGoodsInfo().getResalableFlg()) && goodsPromotion.getGoodsInfo().getResalableFlg().equals("Y")) {
                    holderSinglePresentation.salesReturn.setVisibility(View.GONE);
                } else {
                    holderSinglePresentation.salesReturn.setVisibility(View.VISIBLE);
                }

                holderSinglePresentation.repertoryCount.setText(mContext.getString(R.string.promotion_count, Math.min(goodsPromotion.getGoodsInfo().getAtpQty(), goodsPromotion
                        .getPromotionInfo().getLeftMaxQty())));
                holderSinglePresentation.num.setText(String.valueOf(goodsPromotion.getGoodsInfo().getUomQty()));
                holderSinglePresentation.price.setText(mContext.getString(R.string.goods_price, priceString));

                // 当前赠品总数.
                int complimentaryCount = 0;
                // The gift total is the sum of the chosen gifts' stock quantities: gifts of 2 and
                // 3 give 5. A null or empty list gives 0.
                List<CartComplimentary> complimentaryList = goodsPromotion.getPromotionInfo().getCartComplimentaryList();
                if (complimentaryList != null && !complimentaryList.isEmpty()) {
                    for (int i = 0; i < complimentaryList.size(); i++) {
                        complimentaryCount += complimentaryList.get(i).getStkQty();
                    }
                }


                // When the not-enough flag is Y the prompt uses the normal text color. Otherwise
                // it is red with its first two characters in black; the span text set last
                // replaces the plain text set just before it.
                if ("Y".equals(goodsPromotion.getPromotionInfo().getIsComplimentaryNotEnough())) {
                    holderSinglePresentation.selectComplimentaryAlert.setText(mContext.getString(R.string.select_complimentary_alert, complimentaryCount));
                    holderSinglePresentation.selectComplimentaryAlert.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_cart_goods_name));
                } else {
                    holderSinglePresentation.selectComplimentaryAlert.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    holderSinglePresentation.selectComplimentaryAlert.setText(mContext.getString(R.string.select_complimentary_alert, complimentaryCount));
                    Spannable spanComplimentaryCount = new SpannableString(mContext.getString(R.string.select_complimentary_alert, complimentaryCount));
                    spanComplimentaryCount.setSpan(new ForegroundColorSpan(0xff000000), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holderSinglePresentation.selectComplimentaryAlert.setText(spanComplimentaryCount);
                }

                // Opens gift selection for this entry itself, because single-item gifts are stored
                // on the entry's own promotion info.
                holderSinglePresentation.selectComplimentaryAlert.setOnClickListener(v -> {
                    if (onClickListener != null) {
                        onClickListener.openSelectComplimentary(goodsPromotion);
                    }
                });


                holderSinglePresentation.num.setOnClickListener(v -> {
                    if (onClickListener != null) {
                        onClickListener.onCartNumInputClick(goodsPromotion);
                    }
                });

                holderSinglePresentation.del.setOnClickListener(v -> {
                    if (goodsPromotion.getGoodsInfo().getUomQty() <= 1) {
                        return;
                    }

                    if (onClickListener != null) {
                        onClickListener.onCartDelClick(goodsPromotion);
                    }
                });

                holderSinglePresentation.add.setOnClickListener(v -> {
                    if (onClickListener != null) {
                        onClickListener.onCartAddClick(goodsPromotion);
                    }
                });

                break;

            case VIEW_TYPE_MATCH_PRESENTATION: // 捆绑赠送赠品活动

                CartViewHolder.ViewHolderMatchPresentation holderMatchPresentation;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_promotion_match_presentation, parent, false);
                    holderMatchPresentation = new CartViewHolder.ViewHolderMatchPresentation(convertView);
                    convertView.setTag(holderMatchPresentation);
                } else {
                    holderMatchPresentation = (CartViewHolder.ViewHolderMatchPresentation) convertView.getTag();
                }

                // 必须搭配购买标签.
                if ("Y".equals(goodsPromotion.getGoodsInfo().getIsMustBuy())) {
                    holderMatchPresentation.mustBuyLabel.setVisibility(View.VISIBLE);
                } else {
                    holderMatchPresentation.mustBuyLabel.setVisibility(View.GONE);
                }

                // 如果是主商品.
                if (goodsPromotion.isGroupHeader()) {
                    holderMatchPresentation.actionHead.setVisibility(View.VISIBLE);
                    holderMatchPresentation.layoutGoods.setVisibility(View.GONE);
                    // The gift prompt is hidden on the header. Among the members it appears only
                    // on the last one, so each bundle shows a single prompt.
                    holderMatchPresentation.selectComplimentaryAlert.setVisibility(View.GONE);
                    holderMatchPresentation.actionAlert.setText(goodsPromotion.getGoodsInfo().getPresentationActionAlert(goodsPromotion));

                    holderMatchPresentation.actionHead.setOnClickListener(v -> {
                        if (onClickListener != null) {
                            onClickListener.openMatchPresentation(goodsPromotion);
                        }
                    });
                } else {
                    holderMatchPresentation.actionHead.setVisibility(View.GONE);
                    holderMatchPresentation.layoutGoods.setVisibility(View.VISIBLE);

                    // 如果是捆绑队列最后一个非主商品.
                    if (goodsPromotion.isLastObjInActivityGroup()) {
                        holderMatchPresentation.selectComplimentaryAlert.setVisibility(View.VISIBLE);
                    } else {
                        holderMatchPresentation.selectComplimentaryAlert.setVisibility(View.GONE);
                    }

                    holderMatchPresentation.searchType.setText(TextUtils.isEmpty(goodsPromotion.getGoodsInfo().getGoodsNameExtend()) ? mContext.getString(R.string.goods_type_null) : goodsPromotion
                            .getGoodsInfo().getGoodsNameExtend());

                    // 退货控制.
                    if (!TextUtils.isEmpty(goodsPromotion.getGoodsInfo().getResalableFlg()) && goodsPromotion.getGoodsInfo().getResalableFlg().equals("Y")) {
                        holderMatchPresentation.salesReturn.setVisibility(View.GONE);
                    } else {
                        holderMatchPresentation.salesReturn.setVisibility(View.VISIBLE);
                    }

                    holderMatchPresentation.repertoryCount.setText(mContext.getString(R.string.promotion_count, Math.min(goodsPromotion.getGoodsInfo().getAtpQty(), goodsPromotion
                            .getPromotionInfo().getLeftMaxQty())));

                    holderMatchPresentation.num.setText(String.valueOf(goodsPromotion.getGoodsInfo().getUomQty()));
                    holderMatchPresentation.price.setText(mContext.getString(R.string.goods_price, priceString));

                    // 当前赠品总数.
                    int matchComplimentaryCount = 0;
                    // Bundle gifts are stored on the master entry, so the count is summed from the
                    // master's gift list. With no master in the map the count stays 0.
                    CartGoodsPromotion cartGoodsPromotion = mData.getCartVendorMap().get(goodsPromotion.getPromotionInfo().getMasPkNo());
                    if (cartGoodsPromotion != null) {
                        List<CartComplimentary> matchComplimentaryList = cartGoodsPromotion.getPromotionInfo().getCartComplimentaryList();
                        if (matchComplimentaryList != null && !matchComplimentaryList.isEmpty()) {
                            for (int i = 0; i < matchComplimentaryList.size(); i++) {
                                matchComplimentaryCount += matchComplimentaryList.get(i).getStkQty();
                            }
                        }
                    }

                    if ("Y".equals(goodsPromotion.getPromotionInfo().getIsComplimentaryNotEnough())) {
                        holderMatchPresentation.selectComplimentaryAlert.setText(mContext.getString(R.string.select_complimentary_alert, matchComplimentaryCount));
                        holderMatchPresentation.selectComplimentaryAlert.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_cart_goods_name));
                    } else {
                        holderMatchPresentation.selectComplimentaryAlert.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        holderMatchPresentation.selectComplimentaryAlert.setText(mContext.getString(R.string.select_complimentary_alert, matchComplimentaryCount));
                        Spannable spanComplimentaryCount = new SpannableString(mContext.getString(R.string.select_complimentary_alert, matchComplimentaryCount));
                        spanComplimentaryCount.setSpan(new ForegroundColorSpan(0xff000000), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holderMatchPresentation.selectComplimentaryAlert.setText(spanComplimentaryCount);
                    }

                    holderMatchPresentation.selectComplimentaryAlert.setOnClickListener(v -> {
                        if (onClickListener != null) {
                            // The master is looked up again at click time and passed on, so the
                            // gift screen works on the bundle's shared list. If the master is gone
                            // by then, null is passed.
                            CartGoodsPromotion cartGoodsPromotionTemp = mData.getCartVendorMap().get(goodsPromotion.getPromotionInfo().getMasPkNo());
                            onClickListener.openSelectComplimentary(cartGoodsPromotionTemp);
                        }
                    });

                    holderMatchPresentation.num.setOnClickListener(v -> {
                        if (onClickListener != null) {
                            onClickListener.onCartNumInputClick(goodsPromotion);
                        }
                    });

                    holderMatchPresentation.del.setOnClickListener(v -> {
                        if (goodsPromotion.getGoodsInfo().getUomQty() <= goodsPromotion.getGoodsInfo().getMustBuyMinCount()) {
                            T.showShort(mContext.getString(R.string.alert_delete_must_buy_min_count, goodsPromotion.getGoodsInfo().getMustBuyMinCount()));
                            return;
                        }

                        if (goodsPromotion.getGoodsInfo().getUomQty() <= 1) {
                            return;
                        }

                        if (onClickListener != null) {
                            onClickListener.onCartDelClick(goodsPromotion);
                        }
                    });

                    holderMatchPresentation.add.setOnClickListener(v -> {
                        if (onClickListener != null) {
                            onClickListener.onCartAddClick(goodsPromotion);
                        }
                    });
                }
                break;


            case VIEW_TYPE_MATCH_COMBO:
                // 套餐
                CartViewHolder.ViewHolderCombo holderCombo;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_promotion_combo, parent, false);
                    holderCombo = new CartViewHolder.ViewHolderCombo(convertView);
                    convertView.setTag(holderCombo);
                } else {
                    holderCombo = (CartViewHolder.ViewHolderCombo) convertView.getTag();
                }


                // The header holds the kit quantity, the total kit price and the plus and minus
                // controls for the whole set. Member rows show only their own goods data.
                if (goodsPromotion.isGroupHeader()) {
                    holderCombo.actionHead.setVisibility(View.VISIBLE);
                    holderCombo.layoutGoods.setVisibility(View.GONE);
                    // 套餐数量
                    holderCombo.num.setText(String.valueOf(goodsPromotion.getPromotionInfo().getKitUomQty()));

                    // 套餐总价
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    holderCombo.comboPrice.setText(mContext.getString(R.string.goods_combo_price, decimalFormat.format(goodsPromotion.getPromotionInfo().getKitPrice())));

                    holderCombo.num.setOnClickListener(v -> {
                        if (onClickListener != null) {
                            onClickListener.onCartNumInputClick(goodsPromotion);
                        }
                    });

                    holderCombo.del.setOnClickListener(v -> {
                        // The kit cannot go below 1 through this button, and there is no
                        // purchase-minimum check for kits.
                        if (goodsPromotion.getPromotionInfo().getKitUomQty() <= 1) {
                            return;
                        }

                        if (onClickListener != null) {
                            onClickListener.onCartDelClick(goodsPromotion);
                        }
                    });

                    holderCombo.add.setOnClickListener(v -> {
                        if (onClickListener != null) {
                            onClickListener.onCartAddClick(goodsPromotion);
                        }
                    });
                } else {
                    holderCombo.actionHead.setVisibility(View.GONE);
                    holderCombo.layoutGoods.setVisibility(View.VISIBLE);

                    holderCombo.searchType.setText(TextUtils.isEmpty(goodsPromotion.getGoodsInfo().getGoodsNameExtend()) ? mContext.getString(R.string.goods_type_null) : goodsPromotion.getGoodsInfo().getGoodsNameExtend());

                    holderCombo.price.setText(mContext.getString(R.string.goods_price, priceString));

                    // Reads the same entry as goodsPromotion to get the master key. The master
                    // must exist in the map, because its kit quantity is read below without a null
                    // check.
                    String mainGoodsPkNo = mData.getCartVendors().get(groupPosition)
                            .getCartGoodsPromotions()
                            .get(childPosition)
                            .getPromotionInfo()
                            .getMasPkNo();
                    CartGoodsPromotion cartGoodsPromotionTemp = mData.getCartVendorMap().get(mainGoodsPkNo);

                    // 计算套数.
                    holderCombo.comboUnitNum.setText(mContext.getString(R.string.combo_unit_num, goodsPromotion.getGoodsInfo().getBaseQty(), goodsPromotion.getGoodsInfo().getUom(), cartGoodsPromotionTemp.getPromotionInfo().getKitUomQty()));

                    holderCombo.repertoryCount.setText(mContext.getString(R.string.repertory_count, goodsPromotion.getGoodsInfo().getAtpQty()));

                }
                break;
        }

        // Every holder stored as a tag in the switch is cast to ViewHolderBase here. Each holder
        // type must therefore be assignable to it, otherwise a ClassCastException follows.
        CartViewHolder.ViewHolderBase holderBase;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_lose_goods, parent, false);
            holderBase = new CartViewHolder.ViewHolderBase(convertView);
            convertView.setTag(holderBase);
        } else {
            holderBase = (CartViewHolder.ViewHolderBase) convertView.getTag();
        }

        holderBase.name.setText(goodsPromotion.getGoodsInfo().getShopName());
        // Glide loads the goods image into the reused image view and shows the placeholder until
        // the image arrives.
        Glide.with(mContext).load(goodsPromotion.getGoodsInfo().getImageUrl()).placeholder(R.drawable.ic_default_place).into(holderBase.image);
        String uom, goodsModel;
        // A missing unit or model becomes an empty string, so the format never prints null.
        uom = TextUtils.isEmpty(goodsPromotion.getGoodsInfo().getUom()) ? "" : goodsPromotion.getGoodsInfo().getUom();
        goodsModel = TextUtils.isEmpty(goodsPromotion.getGoodsInfo().getModel()) ? "" : goodsPromotion.getGoodsInfo().getModel();
        holderBase.goodsNumModel.setText(mContext.getString(R.string.goods_uom, uom, goodsModel));

        holderBase.item.setOnClickListener(v -> {
            // Lose rows ignore item clicks. The type is worked out again at click time from the
            // captured positions.
            if (onClickListener != null && getChildType(groupPosition, childPosition) != VIEW_TYPE_LOSE_GOODS) {
                onClickListener.onItemClick(goodsPromotion);
            }

        });
        holderBase.item.setOnLongClickListener(v -> {
            // Combo entries consume the long press without calling the listener, so they cannot be
            // deleted this way. Returning true on both paths also stops a normal click from firing
            // after the long press.
            if (goodsPromotion.getPromotionInfo() != null && "WEBPROMC".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
                return true;
            }
            if (onClickListener != null) {
                onClickListener.onItemLongDeleteClick(holderBase.item, goodsPromotion);
            }
            return true;
        });

        // 设置失效商品.
        if (getChildType(groupPosition, childPosition) == VIEW_TYPE_LOSE_GOODS) {
            // Lose rows show their checkbox only in edit mode, and use INVISIBLE so the layout
            // keeps its space. All other rows always show the checkbox with the flag for the
            // current mode.
            holderBase.checkBox.setVisibility(mIsEdit ? View.VISIBLE : View.INVISIBLE);
            holderBase.checkBox.setChecked(goodsPromotion.isEditChecked());
        } else {
            holderBase.checkBox.setVisibility(View.VISIBLE);

            holderBase.checkBox.setChecked(mIsEdit ? goodsPromotion.isEditChecked() : goodsPromotion.isChecked());
        }


        // 选中与更新.
        holderBase.checkBox.setOnClickListener(v -> {
            // In edit mode the entry toggles locally, a combo spreads the new state to its group,
            // and updateEditVendorHasChecked reconciles the vendor and returns the select-all
            // value.
            if (mIsEdit) {
                boolean isSelected = goodsPromotion.editToggle();
                // 如果是捆绑, 还需要更新所有商品的状态.
                if (getChildType(groupPosition, childPosition) == VIEW_TYPE_MATCH_COMBO) {
                    goodsPromotion.updateCheckEditComboGroup();
                }
                isSelected = mData.updateEditVendorHasChecked(groupPosition, isSelected);

                // 更新所有状态.
                if (onClickListener != null) {
                    onClickListener.updateAllChecked(isSelected);
                }
                notifyDataSetChanged();

            } else {
                // 已选中的必须搭配购买商品不允许单独取消选中
                if (goodsPromotion.isChecked() && "Y".equals(goodsPromotion.getGoodsInfo().getIsMustBuy())) {
                    return;
                }

                // 更新所有状态(自己控制选中状态).
                if (onClickListener != null) {
                    // In normal mode the adapter changes no flag itself; it collects the affected
                    // goods keys and sends them with the requested state, the inverse of the
                    // current flag. Combos send all combo ids, must-buy bundle members send their
                    // group's ids, and checked ordinary members send their own key. Unchecked
                    // ordinary members send the ids from getMustBuyGoodsWithNormalIds, and
                    // everything else sends its own key. This follows the same branches as
                    // updateOneGoodsChecked.
                    String goodsPkNos = "";
                    if (getChildType(groupPosition, childPosition) == VIEW_TYPE_MATCH_COMBO) {
                        goodsPkNos = goodsPromotion.getComboGoodsIds();
                    } else if (getChildType(groupPosition, childPosition) == VIEW_TYPE_MATCH_DISCOUNT || getChildType(groupPosition, childPosition) == VIEW_TYPE_MATCH_PRESENTATION) {
                        if ("Y".equals(goodsPromotion.getGoodsInfo().getIsMustBuy())) {
                            CartGoodsPromotion cartGoodsPromotionTemp = mData.getCartVendorMap().get(goodsPromotion.getPromotionInfo().getMasPkNo());
                            if (cartGoodsPromotionTemp != null) {
                                goodsPkNos = goodsPromotion.getMustBuyGoodsIds(cartGoodsPromotionTemp.getByPromotionGroup());
                            }

                        } else {
                            if (goodsPromotion.isChecked()) {
                                goodsPkNos = goodsPromotion.getGoodsInfo().getPkNo();
                            } else {
                                CartGoodsPromotion cartGoodsPromotionTemp = mData.getCartVendorMap().get(goodsPromotion.getPromotionInfo().getMasPkNo());
                                if (cartGoodsPromotionTemp != null) {
                                    goodsPkNos = goodsPromotion.getMustBuyGoodsWithNormalIds(cartGoodsPromotionTemp.getByPromotionGroup());
                                }
                            }
                        }
                    } else {
                        goodsPkNos = goodsPromotion.getGoodsInfo().getPkNo();
                    }


                    onClickListener.updateOneGoodsChecked(groupPosition, childPosition, goodsPkNos, !goodsPromotion.isChecked());
                }
            }
        });

        // 设置item背景.
        if (getChildType(groupPosition, childPosition) == VIEW_TYPE_LOSE_GOODS) {
            // Lose rows get a rounded bottom only on the last row. In other groups a lone child
            // gets both ends rounded, the first child a rounded top, the last a rounded bottom and
            // the rest plain white. Example: a group of 3 gives head, white, bottom.
            if (isLastChild) {
                holderBase.item.setBackgroundResource(R.drawable.bg_cart_group_bottom_shape);
            } else {
                holderBase.item.setBackgroundResource(R.color.white);
            }
        } else {
            if (childPosition == 0 && isLastChild) {
                holderBase.item.setBackgroundResource(R.drawable.bg_cart_group_both_shape);
            } else if (isLastChild) {
                holderBase.item.setBackgroundResource(R.drawable.bg_cart_group_bottom_shape);
            } else if (childPosition == 0) {
                holderBase.item.setBackgroundResource(R.drawable.bg_cart_group_head_shape);
            } else {
                holderBase.item.setBackgroundResource(R.color.white);
            }
        }

        // 设置分割线.
        if (getChildType(groupPosition, childPosition) == VIEW_TYPE_LOSE_GOODS) {
            // Bundle and combo rows draw a divider only under the last member of an activity
            // group, never on a header or on the group's last row, so the lines separate
            // activities rather than single goods. Lose rows have no divider, and plain rows have
            // one unless they are last.
            holderBase.divide.setVisibility(View.GONE);
        } else if (getChildType(groupPosition, childPosition) == VIEW_TYPE_MATCH_COMBO || getChildType(groupPosition, childPosition) == VIEW_TYPE_MATCH_DISCOUNT || getChildType(groupPosition, childPosition) == VIEW_TYPE_MATCH_PRESENTATION) {
            if (goodsPromotion.isGroupHeader() || isLastChild) {
                holderBase.divide.setVisibility(View.GONE);
            } else {
                if (goodsPromotion.isLastObjInActivityGroup()) {
                    holderBase.divide.setVisibility(View.VISIBLE);
                } else {
                    holderBase.divide.setVisibility(View.GONE);
                }
            }
        } else {
            if (isLastChild) {
                holderBase.divide.setVisibility(View.GONE);
            } else {
                holderBase.divide.setVisibility(View.VISIBLE);
            }
        }

        if (getChildType(groupPosition, childPosition) != VIEW_TYPE_GOODS) {
            // Rows other than plain goods clear the background of the base holder's price field,
            // since only the plain goods row sets an editable-price background.
            holderBase.price.setBackgroundColor(0);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable; taps are handled by the item listener bound in
        // getChildView instead.
        return false;
    }


    /**
     * Can be set or replaced at any time. The handlers read the field at click time, so a new
     * listener also receives clicks from rows that were already bound.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callbacks through which the adapter passes user actions to its owner. Every call site checks
     * for a missing listener, so without one the actions are simply ignored.
     */
    public interface OnClickListener {
        /**
         * 更新全选状态
         *
         * @param isAllEdit
         */
        void updateAllChecked(boolean isAllEdit);

        /**
         * 更新一组所有的商品.
         *
         * @param groupPos
         */
        void updateGroupGoodsChecked(int groupPos, String goodsPkNos, boolean isSelected);

        /**
         * 更新一个商品的check状态.
         *
         * @param groupPos
         * @param childPos
         */
        void updateOneGoodsChecked(int groupPos, int childPos, String goodsPkNos, boolean isSelected);

        /**
         * 清空失效产品.
         */
        void clearLoseGoods();

        /**
         * 选择商品Item.
         *
         * @param goodsPromotion
         */
        void onItemClick(CartGoodsPromotion goodsPromotion);

        /**
         * 长按删除商品等操作.
         *
         * @param item
         * @param goodsPromotion
         */
        void onItemLongDeleteClick(View item, CartGoodsPromotion goodsPromotion);

        /**
         * 点击输入框
         *
         * @param goodsPromotion
         */
        void onCartNumInputClick(CartGoodsPromotion goodsPromotion);

        /**
         * 购物车删除
         *
         * @param goodsPromotion
         */
        void onCartDelClick(CartGoodsPromotion goodsPromotion);

        /**
         * 购物车添加
         *
         * @param goodsPromotion
         */
        void onCartAddClick(CartGoodsPromotion goodsPromotion);

        /**
         * 点击历史价格
         *
         * @param goodsPromotion
         */
        void onClickOldPrice(CartGoodsPromotion goodsPromotion);

        /**
         * Called when the editable price of a plain goods row with price changes allowed is
         * tapped.
         */
        void onClickChangePrice(CartGoodsPromotion goodsPromotion);

        /**
         * 打开选择赠品界面.
         *
         * @param goodsPromotion
         */
        void openSelectComplimentary(CartGoodsPromotion goodsPromotion);

        /**
         * Called when the banner of a bundle discount header row is tapped.
         */
        void openMatchDiscount(CartGoodsPromotion goodsPromotion);

        /**
         * Called when the banner of a bundle gift header row is tapped.
         */
        void openMatchPresentation(CartGoodsPromotion goodsPromotion);
    }
}
