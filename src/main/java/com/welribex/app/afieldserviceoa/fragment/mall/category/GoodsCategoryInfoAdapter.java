/*
 * Drives a spec picker for a product, where each adapter row is one spec line and each value in it
 * is drawn as a tag whose type is 0 for selected, 1 for selectable and 2 for unavailable.
 * mListSelectedSpecValue holds the selected values and is shared by every step.
 * setDefaultGoodsBean seeds the states from a default product; a click toggles a value, keeps the
 * line's selection single and recomputes every other value, and the redraw then reapplies
 * backgrounds. Every combination check goes through isCanMakeGoods against the goods list, so that
 * list must be set before the default bean.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseRVAdapter;
import com.welribex.app.afieldserviceoa.activity.base.BaseViewHolder;
import com.welribex.app.afieldserviceoa.bean.category.GoodsCategoryBean;
import com.welribex.app.afieldserviceoa.bean.category.GoodsCategoryBean.SpecValue;
import com.welribex.app.afieldserviceoa.bean.category.GoodsCategoryInfoBean;
import com.welribex.app.afieldserviceoa.utils.UIUtil;
import com.welribex.app.afieldserviceoa.view.AutoChangeLineViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryInfoAdapter extends BaseRVAdapter<GoodsCategoryBean> {
    /**
     * Default product whose spec IDs mark which values start selected; only setDefaultGoodsBean
     * assigns it.
     */
    GoodsCategoryInfoBean mGoodsInfoBean;
    // 所有商品的期初类型列表
    List<GoodsCategoryInfoBean> mGoodsInfoBeanList;
    // add 设置默认选中
    boolean isDefault = true;
    // add 已经记录上次点击的数据
    SpecValue mClickSpecValue;
    /**
     * Every path that adds a value removes it first, so a value is held at most once;
     * setUpDefaultGoodsInfoSpec resyncs it with the types on each redraw.
     */
    ArrayList<SpecValue> mListSelectedSpecValue = new ArrayList<>();

    public GoodsCategoryInfoAdapter(Context context, @NonNull List<GoodsCategoryBean> list) {
        super(context, list);
    }

    /**
     * Call after setDefaultGoodsBeanList: with the goods list still null, every value not in the
     * default product turns unavailable.
     */
    public void setDefaultGoodsBean(GoodsCategoryInfoBean defaultGoodsBean) {
        mGoodsInfoBean = defaultGoodsBean;
        initDefaultData();
    }

    /**
     * Numbers each value with its row index, then sets states row by row, so a value's state
     * depends on the selections already made in earlier rows and earlier in its own row.
     */
    private void initDefaultData() {
        for (int lineNum = 0; lineNum < mList.size(); lineNum++) {
            GoodsCategoryBean listBean = mList.get(lineNum);
            List<SpecValue> listSpecValue = listBean.specValueList;
            for (SpecValue specValue : listSpecValue) {
                specValue.mLineNum = lineNum;
                // 初始化期初商品信息
                setUpDefaultStatus(specValue);
            }
        }
        // 如果在设置了 type 之后 开始进行初始化
        int selectSize = mListSelectedSpecValue.size();
        // Only when the selection count equals the row count, e.g. 3 selected for 3 rows, each
        // selectable value is tested as a swap into the selection and turned unavailable if no
        // product matches.
        if (mListSelectedSpecValue != null && selectSize == mList.size()) {
            // add 如果已经把所有规格都获取完了
            for (int i = 0; i < mList.size(); i++) {
                List<SpecValue> listSpecValue = mList.get(i).specValueList;
                for (SpecValue specValue : listSpecValue) {
                    //其实这里就只加入了type=1的
                    if (specValue.type == 1) {
                        // 判断是否可以添加
                        boolean canDoSpec = initSpecStatusAfterDefault(specValue);
                        if (!canDoSpec) {
                            specValue.type = 2;
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the selection, removes the entry at the index equal to the value's line number,
     * appends the value and reports whether any product still matches; an empty selection gives
     * false.
     */
    private boolean initSpecStatusAfterDefault(SpecValue specValue) {
        int selectSize = mListSelectedSpecValue.size();
        if (mListSelectedSpecValue == null || selectSize == 0) {
            return false;
        }
        // 从可选择列表中取
        ArrayList<SpecValue> listCopy = new ArrayList<>();
        listCopy.addAll(mListSelectedSpecValue);
        // 按行号下标移除该行已选中的规格
        listCopy.remove(specValue.mLineNum);
        listCopy.add(specValue);
        ArrayList<GoodsCategoryInfoBean> canMakeGoods = isCanMakeGoods(listCopy);
        return canMakeGoods != null && canMakeGoods.size() > 0;
    }

    /**
     * Goods list used by every combination check; while null, isCanMakeGoods returns null and
     * isInGoodsInfo returns false.
     */
    public void setDefaultGoodsBeanList(List<GoodsCategoryInfoBean> defaultGoodsBeanList) {
        mGoodsInfoBeanList = defaultGoodsBeanList;
    }

    /**
     * Receives the product when the selection after a click matches exactly one product.
     */
    public interface OnChangeGoodsInfoListener {
        void onChangeGoodsInfo(GoodsCategoryInfoBean goodsInfo);
    }

    OnChangeGoodsInfoListener mOnChageGoodsInfoListener;


    @Override
    public void onBind(BaseViewHolder baseViewHolder, int position) {
        GoodsCategoryHolder goodsCategoryHolder = (GoodsCategoryHolder) baseViewHolder;
        GoodsCategoryBean listBean = getData(position);
        goodsCategoryHolder.mTextView.setText(listBean.specName);
        List<SpecValue> specValueList = listBean.specValueList;
        // The row position becomes each value's line number inside initCategoryInfo.
        initCategoryInfo(specValueList, goodsCategoryHolder.mAutoChangerLineView, position);
    }

    /**
     * Rebuilds one row's tags on every bind; the values' type fields, not the views, carry the
     * state across redraws.
     */
    private void initCategoryInfo(List<SpecValue> specValueList, AutoChangeLineViewGroup autoChangerLineView, int position) {
        if (specValueList == null) {
            return;
        }
        // Holder views are reused, so the tags from the previous bind are cleared before new ones
        // are added.
        autoChangerLineView.removeAllViews();
        int v_pixel = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_10_0PX);
        int h_pixel = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_10_0PX);
        autoChangerLineView.setHorizontalSpacing(h_pixel);
        autoChangerLineView.setVerticalSpacing(v_pixel);
        int screenWidth = UIUtil.getScreenWidth(mContext);
        int margin = mContext
                .getResources()
                .getDimensionPixelSize(R.dimen.DIMEN_10_0PX);
        // The group spans the full screen width, with the DIMEN_10_0PX margin on every side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(margin, margin, margin, margin);
        // 整个商品分类信息的大小边距
        autoChangerLineView.setLayoutParams(layoutParams);
        for (int specNum = 0; specNum < specValueList.size(); specNum++) {
            SpecValue categoryItemList = specValueList.get(specNum);
            // 对于每一行的属性信息
            View inflate = View.inflate(mContext, R.layout.item_category_dialog_tv_unit, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_category_dialog_unit);
            // Overwrites the line number with the adapter position so that same-line checks match
            // this row.
            categoryItemList.mLineNum = position;
            textView.setText(categoryItemList.specValueName);
            // 设置TAG属性信息
            textView.setTag(categoryItemList);
            // add  初始化状态 start------
            setUpDefaultGoodsInfoSpec(textView, categoryItemList);
            autoChangerLineView.addView(inflate);
            // The tag is read back at click time, so the listener acts on the value bound to this
            // view.
            textView.setOnClickListener(v -> {
                // 获取当前点击的状态
                SpecValue clickSpecValue = (SpecValue) textView.getTag();
                // 灰色状态不触发点击事件
                if (clickSpecValue.type == 2) {
                    return;
                }
                // Clicking a selected value deselects it; clicking a selectable value selects it
                // after clearing another selected value on the same line.
                if (clickSpecValue.type == 0) {
                    clickSpecValue.type = 1;
                    mListSelectedSpecValue.remove(clickSpecValue);
                } else {
                    // 1 转 0
                    clickSpecValue.type = 0;
                    // 同行另一个已选中的规格 改为未选中
                    makeSameLineTaggor(clickSpecValue);
                    // Removing before adding keeps the value in the list only once.
                    if (mListSelectedSpecValue.contains(clickSpecValue)) {
                        mListSelectedSpecValue.remove(clickSpecValue);
                    }
                    mListSelectedSpecValue.add(clickSpecValue);
                }
                // 判断是否可以组成一个商品
                ArrayList<GoodsCategoryInfoBean> canMakeGoods = isCanMakeGoods(mListSelectedSpecValue);
                if (canMakeGoods != null && canMakeGoods.size() == 1) {
                    // 通知当前唯一匹配的商品
                    if (mOnChageGoodsInfoListener != null) {
                        mOnChageGoodsInfoListener.onChangeGoodsInfo(canMakeGoods.get(0));
                    }
                }
                // The clicked value is the anchor for actionOnClickDataModify, which skips it and
                // compares every other value against it.
                mClickSpecValue = clickSpecValue;
                isDefault = false;
                // 根据点击 处理其他的item状态
                actionOnClickDataModify();
                //add 可视的数据源有修改之后记得刷新数据
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Makes two passes over all rows. The first drops selections on other lines that cannot
     * combine with the clicked value. The second recomputes every other value from the trimmed
     * selection, so the order of the passes matters.
     */
    private void actionOnClickDataModify() {
        for (int lineNum = 0; lineNum < mList.size(); lineNum++) {
            GoodsCategoryBean listBean = mList.get(lineNum);
            List<SpecValue> listSpecValue = listBean.specValueList;
            for (SpecValue specValue : listSpecValue) {
                onDefaultClickItem(specValue);
            }
        }
        // find can click item
        for (int lineNum = 0; lineNum < mList.size(); lineNum++) {
            GoodsCategoryBean listBean = mList.get(lineNum);
            List<SpecValue> listSpecValue = listBean.specValueList;
            for (SpecValue specValue : listSpecValue) {
                if (specValue == mClickSpecValue) {
                    continue;
                }
                // 判断和之前已经选中的行不是同一行的元素是否相同
                boolean canMakeGoods = isCanMakeGoodsWithExists(specValue);
                if (!canMakeGoods) {
                    // 不可点击了 除了那些已经全部选中的商品 都设置为不可选
                    specValue.type = 2;
                    continue;
                }
                // 已经被选中的情况下 不需要进行处理
                if (specValue.type != 0) {
                    // 此时已经重设置  把没有选中的类型恢复然后进行判断
                    specValue.type = 1;
                }
            }
        }
    }

    /**
     * Ignores selected values on the candidate's own line, since picking it would replace them,
     * then asks whether any product holds the rest plus the candidate; with nothing selected every
     * value counts as possible.
     */
    private boolean isCanMakeGoodsWithExists(SpecValue specValue) {
        if (mListSelectedSpecValue == null || mListSelectedSpecValue.size() == 0) {
            return true;
        }
        ArrayList<SpecValue> listSelected = new ArrayList<>();
        for (int i = 0; i < mListSelectedSpecValue.size(); i++) {
            if (specValue.mLineNum == mListSelectedSpecValue.get(i).mLineNum) {
                continue;
            }
            listSelected.add(mListSelectedSpecValue.get(i));
        }
        ArrayList<SpecValue> listSelectedTmp = new ArrayList<>();
        listSelectedTmp.addAll(listSelected);
        listSelectedTmp.add(specValue);
        ArrayList<GoodsCategoryInfoBean> goodsDefaultInfoList = isCanMakeGoods(listSelectedTmp);
        return goodsDefaultInfoList != null && goodsDefaultInfoList.size() > 0;
    }

    /**
     * Same-line values are left alone. On other lines, a value that combines with the clicked one
     * keeps its state, except that a non-selected one becomes selectable. One that does not
     * combine is set selectable and removed from the selection.
     */
    private void onDefaultClickItem(SpecValue specValue) {
        // 如果本身就是点击的
        if (specValue == mClickSpecValue) {
            return;
        }
        // Reads mClickSpecValue, so this runs only after a click has set it.
        boolean isSameLevel = specValue.mLineNum == mClickSpecValue.mLineNum;
        if (!isSameLevel) {
            // 同时和默认点击item一起判断
            ArrayList<SpecValue> tmpList = new ArrayList<>();
            tmpList.add(specValue);
            tmpList.add(mClickSpecValue);
            ArrayList<GoodsCategoryInfoBean> goodsDefaultInfoList = isCanMakeGoods(tmpList);

            if (goodsDefaultInfoList != null && goodsDefaultInfoList.size() > 0) {
                // 如果本身就是1 又是无货 那么不会被加入到mListSelectedSpecValue中
                if (specValue.type != 0) {
                    specValue.type = 1;
                    mListSelectedSpecValue.remove(specValue);
                }
            } else {
                // 这个不一定要判断是否是0 因为还是有概率要去掉
                specValue.type = 1;
                mListSelectedSpecValue.remove(specValue);
            }
        }
    }

    // 设置同行只有一个可以被选中
    private void makeSameLineTaggor(SpecValue clickSpecValue) {
        // With nothing selected there is no other value to clear.
        if (mListSelectedSpecValue.size() == 0) {
            return;
        }
        // Finds the first other selected value on the clicked value's line, then sets it
        // selectable and removes it after the loop, so the list is not changed while it is being
        // indexed.
        SpecValue removeSpec = null;
        for (int i = 0; i < mListSelectedSpecValue.size(); i++) {
            SpecValue sameItemSpecValue = mListSelectedSpecValue.get(i);
            if (sameItemSpecValue == clickSpecValue) {
                continue;
            }
            //一行之有一个0，所以只要满足了下面三个条件，后面就不会再有了
            if (sameItemSpecValue.mLineNum == clickSpecValue.mLineNum
                    && sameItemSpecValue.type == 0) {
                // 两者不相同
                sameItemSpecValue.type = 1;
                //这里removeSpec最多也就一个
                removeSpec = sameItemSpecValue;
                break;
            }
        }
        //集合可能是空
        if (removeSpec != null) {
            removeSpec.type = 1;
            mListSelectedSpecValue.remove(removeSpec);
        }
    }

    /**
     * A value is selected if the default product has its ID. Otherwise it is selectable or
     * unavailable: by whether any product has the ID when nothing is selected yet or its line
     * already has a selection, and by whether it combines with the current selection when neither
     * holds.
     */
    private void setUpDefaultStatus(SpecValue specValue) {
        //如果在期初里面找到
        if (isInDefalultGoodsInfo(specValue.specValueId)) {
            specValue.type = 0;
            if (mListSelectedSpecValue.contains(specValue)) {
                mListSelectedSpecValue.remove(specValue);
            }
            mListSelectedSpecValue.add(specValue);
        } else {
            //如果不在期初里面
            if (mListSelectedSpecValue.size() == 0) {
                //之前也没有选中，则是同行虚线，还是同行灰色
                if (isInGoodsInfo(specValue.specValueId)) {
                    //同行虚线
                    specValue.type = 1;
                    mListSelectedSpecValue.remove(specValue);
                } else {
                    //同行灰色
                    specValue.type = 2;
                    mListSelectedSpecValue.remove(specValue);
                }
            } else {
                //之前已经选中了，所以查他是否同行有选中的了
                for (int i = 0; i < mListSelectedSpecValue.size(); i++) {
                    SpecValue sameItemSpecValue = mListSelectedSpecValue.get(i);
                    if (specValue.mLineNum == sameItemSpecValue.mLineNum) {
                        //说明在同行已经有被选中的了
                        if (isInGoodsInfo(specValue.specValueId)) {
                            //同行虚线
                            specValue.type = 1;
                            mListSelectedSpecValue.remove(specValue);
                        } else {
                            //同行灰色
                            specValue.type = 2;
                            mListSelectedSpecValue.remove(specValue);
                        }
                        return;
                    }
                }

                //说明在同行没有被选中的
                //查他是否可以与其他选中的规格组合
                ArrayList<SpecValue> listSelected = new ArrayList<>();
                listSelected.addAll(mListSelectedSpecValue);
                listSelected.add(specValue);
                //如果可以组合则是非同行虚线，否则是非同行灰色
                ArrayList<GoodsCategoryInfoBean> cangroup = isCanMakeGoods(listSelected);
                if (cangroup != null && cangroup.size() > 0) {
                    //可组合非同行虚线
                    specValue.type = 1;
                    mListSelectedSpecValue.remove(specValue);
                } else {
                    //不可组合非同行灰色
                    specValue.type = 2;
                    mListSelectedSpecValue.remove(specValue);
                }
            }
        }
    }

    /**
     * Returns every product whose ID array contains each given value, counting one hit per equal
     * pair. Example: values [A, B] against product IDs [A, B, C] give 2 hits for 2 values, a
     * match; [A, C] gives 1 hit, no match. An empty value list matches every product, and a null
     * goods list gives null.
     */
    private ArrayList<GoodsCategoryInfoBean> isCanMakeGoods(ArrayList<SpecValue> specValue) {
        if (mGoodsInfoBeanList == null) {
            return null;
        }
        ArrayList<GoodsCategoryInfoBean> listGoods = new ArrayList<>();
        for (int i = 0; i < mGoodsInfoBeanList.size(); i++) {
            GoodsCategoryInfoBean goodsInfoBean = mGoodsInfoBeanList.get(i);
            int isMakeMatch = 0;
            String[] specValueIdList = goodsInfoBean.specValueIdList;
            int length = specValueIdList.length;
            for (SpecValue specValueItem : specValue) {
                for (int j = 0; j < length; j++) {
                    if (specValueItem.specValueId.equals(specValueIdList[j])) {
                        isMakeMatch++;
                    }
                }
            }
            if (isMakeMatch == specValue.size()) {
                listGoods.add(goodsInfoBean);
            }
        }
        return listGoods;
    }

    // 暂时的方案是 根据 规格寻找有无
    private boolean isInGoodsInfo(String specValueId) {
        if (mGoodsInfoBeanList == null || mGoodsInfoBeanList.size() == 0) {
            return false;
        }
        for (int i = 0; i < mGoodsInfoBeanList.size(); i++) {
            GoodsCategoryInfoBean goodsInfoBean = mGoodsInfoBeanList.get(i);
            String[] specValueIdList = goodsInfoBean.specValueIdList;
            for (int j = 0; j < specValueIdList.length; j++) {
                if (specValueIdList[j].equals(specValueId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the default product's ID array holds the ID; a missing bean or an empty or null
     * array gives false.
     */
    private boolean isInDefalultGoodsInfo(String specValueId) {
        if (mGoodsInfoBean == null
                || mGoodsInfoBean.specValueIdList == null
                || mGoodsInfoBean.specValueIdList.length == 0) {
            return false;
        }
        for (int i = 0, length = mGoodsInfoBean.specValueIdList.length; i < length; i++) {
            if (specValueId.equals(mGoodsInfoBean.specValueIdList[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the type to a background and keeps mListSelectedSpecValue in step with it; any other
     * type changes neither.
     */
    private void setUpDefaultGoodsInfoSpec(TextView textView, SpecValue specValue) {
        switch (specValue.type) {
            case 0:
                //选中
                textView.setBackgroundResource(R.drawable.bg_dialog_goodselected_unit_selected);
                if (mListSelectedSpecValue.contains(specValue)) {
                    mListSelectedSpecValue.remove(specValue);
                }
                mListSelectedSpecValue.add(specValue);
                break;
            case 1:
                //未选中
                textView.setBackgroundResource(R.drawable.bg_dialog_goodselected_unit_unselected);
                mListSelectedSpecValue.remove(specValue);
                break;
            case 2:
                //不可选
                textView.setBackgroundResource(R.drawable.bg_dialog_goodselected_unit_unableselected);
                mListSelectedSpecValue.remove(specValue);
                break;
        }
    }


    /**
     * Row holder whose two annotated fields ButterKnife.bind fills from the row view.
     */
    class GoodsCategoryHolder extends BaseViewHolder {

        @Bind(R.id.tv_dialog_goodsinfo_categoryname)
        TextView mTextView;
        @Bind(R.id.autochange_dialogaddgoodtocart_lev)
        AutoChangeLineViewGroup mAutoChangerLineView;

        public GoodsCategoryHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's layout attributes are not applied here.
        View inflate = View.inflate(mContext, getLayoutId(viewType), null);
        return new GoodsCategoryHolder(inflate);
    }

    /**
     * Returns the bean given to setDefaultGoodsBean; clicks report matches through the listener
     * and leave this field unchanged.
     */
    public GoodsCategoryInfoBean getCurrentSelectGoodsInfo() {
        return mGoodsInfoBean;
    }

    public void setOnChageGodosListener(OnChangeGoodsInfoListener onChageGoodsInfoListener) {
        this.mOnChageGoodsInfoListener = onChageGoodsInfoListener;
    }

    /**
     * Every row uses the same layout, whatever the view type.
     */
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_selectedgoods_dialog_category;
    }
}
