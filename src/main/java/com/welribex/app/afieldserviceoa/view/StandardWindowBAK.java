/*
 * Shows a bottom popup where the user picks one value per specification group of a product, sees
 * the matching price, thumbnail and code, sets a quantity and adds the chosen combination to the
 * cart. The constructor inflates and injects the layout, then initView copies the product's spec
 * data into specValueGroup and stkSpecValueIdsGroup and seeds defaultValueIds2traverse from the
 * product's own stkC. Each selection change runs getStandardData to set checked and enabled flags,
 * addStandard to rebuild every button from those flags, and getStkcWithCheckedStandard with
 * getPriceWithStkc to resolve the price. Quantity and selection changes are reported through
 * OnStandardChangeListener, and the add-cart button posts the resolved stkc with
 * CommonRequest.addCart.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.GoodsDetailsActivity;
import com.welribex.app.afieldserviceoa.bean.mall.ProductDetailInfo;
import com.welribex.app.afieldserviceoa.bean.mall.SpecListBean;
import com.welribex.app.afieldserviceoa.bean.mall.SpecValueListBean;
import com.welribex.app.afieldserviceoa.bean.mall.StkSpecGroupListBean;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.utils.GlideHelper;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.UnitUtils;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class StandardWindowBAK extends PopupWindow {
    @ViewInject(R.id.popup_standard)
    ScrollView mPopupwindow;
    @ViewInject(R.id.popup_standard_close)
    ImageView mClose;
    @ViewInject(R.id.popup_standard_code)
    TextView mCode;
    @ViewInject(R.id.popup_standard_price)
    TextView mPrice;
    @ViewInject(R.id.popup_standard_addcart)
    TextView mAddcart;
    @ViewInject(R.id.popup_standard_group)
    LinearLayout mStandardGroup;
    @ViewInject(R.id.popup_standard_thumbnail)
    ImageView mThumbnail;
    @ViewInject(R.id.tvComboNum)
    TextView mGoodsNum;// 商品数量

    private DecimalFormat df;// 格式化小数
    private GoodsDetailsActivity mActivity;
    private OnStandardChangeListener mStandardChangeListener;
    private LayoutInflater mInflater;

    private ProductDetailInfo mProductBean;// 商品

    /**
     * One list per entry of specList, in the same order, so index i here matches the i-th spec
     * group built by addStandard.
     */
    List<List<SpecValueListBean>> specValueGroup = new ArrayList<>();// 标准值组
    /**
     * One list of value ids per entry of stkSpecGroupList; getStandardData filters these to decide
     * which values stay enabled.
     */
    List<List<String>> stkSpecValueIdsGroup = new ArrayList<>();// 标准编码组
    /**
     * Holds the ids of the currently selected values, at most one per group while the click
     * handler swaps ids; getStandardData reads it and clicks edit it.
     */
    List<String> defaultValueIds2traverse = new ArrayList<>();// 初始标准值组(伴随选中和遍历而随时改变)

    /**
     * The activity must be a GoodsDetailsActivity, since it is cast here and its itemPkNo and
     * masPkNo are read on add-cart; screenHeight and popupwindowHeight must use the same unit.
     */
    public StandardWindowBAK(Activity activity, int popupwindowHeight, int screenHeight,
                             ProductDetailInfo productBean, OnStandardChangeListener standardChangeListener) {
        super(activity);
        spUtils = SharedPreferencesUtil.getInstance(activity);
        this.mStandardChangeListener = standardChangeListener;
        this.mActivity = (GoodsDetailsActivity) activity;
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout MyPopupView = (RelativeLayout) mInflater.inflate(R.layout.popup_standard, null);
        ViewUtils.inject(this, MyPopupView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPopupwindow.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The top margin pushes the scroll panel down so it covers only the bottom
        // popupwindowHeight of the screen; for example, screen 1920 and popup 800 give a margin of
        // 1120.
        layoutParams.setMargins(0, screenHeight - popupwindowHeight, 0, 0);
        mPopupwindow.setLayoutParams(layoutParams);
        setContentView(MyPopupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup itself is full screen, so the translucent backdrop set below dims everything
        // above the panel.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x99000000);
        this.setBackgroundDrawable(dw);
        this.mProductBean = productBean;
        // Copied once as the stock limit used by the plus button and the quantity dialog.
        mGoodsLeftNum = mProductBean.goodsNum;
        // Runs last because it reads mProductBean and the injected views set above.
        initView();
    }

    private SharedPreferencesUtil spUtils;
    private float mGoodsLeftNum;// 商品剩余数量

    private void initView() {
        RxView.clicks(mClose).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dismiss();
            }
        });

        List<SpecListBean> specList = mProductBean.specList;// 商品标准+标准值集合
        List<StkSpecGroupListBean> stkSpecGroupList = mProductBean.stkSpecGroupList;// 商品标准编码
        // Without spec or code data the method returns before the add-cart handler is bound,
        // leaving no spec buttons, no price and an inert add-cart button; only close works.
        if (specList == null || stkSpecGroupList == null || specList.size() == 0 || stkSpecGroupList.size() == 0) {
            return;
        }

        for (StkSpecGroupListBean specGroup : stkSpecGroupList) {
            stkSpecValueIdsGroup.add(specGroup.getSpecValueIdList());
        }

        // 初始化标准值组
        for (SpecListBean specListBeen : specList) {
            specValueGroup.add(specListBeen.getSpecValueList());
        }

        // 将标准编码中的默认标准值封装到一个集合里
        getDefaultValueIds2traverse();

        addStandard(getStandardData());
        // The first price shown is the unit price, not multiplied by quantity; it is 0 when the
        // default ids match no code group.
        float price = getPriceWithStkc(getStkcWithCheckedStandard());// 返回单位价格
        df = new DecimalFormat("#####0.00");
        mPrice.setText(String.format("¥%s", df.format(price)));
        // throttleFirst passes the first click and drops any further clicks in the following two
        // seconds.
        RxView.clicks(mAddcart).throttleFirst(2, TimeUnit.SECONDS)// 防抖
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String stkc = getStkcWithCheckedStandard();
                        // A null stkc means the selection is incomplete or matches no code group,
                        // so the toast shows the prompt built by getNameWithCheckedStandard
                        // instead of sending a request.
                        if (TextUtils.isEmpty(stkc)) {
                            Toast.makeText(mActivity, getNameWithCheckedStandard(), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        HashMap<String, String> map = new HashMap<>();
                        map.put("pkno", "");
                        map.put("userid", spUtils.getShopId());
                        map.put("cartkey", "");
                        // The item and master keys are sent only as a pair; if either is empty
                        // neither is added.
                        if (!TextUtils.isEmpty(mActivity.itemPkNo) && !TextUtils.isEmpty(mActivity.masPkNo)) {
                            map.put("itempkno", mActivity.itemPkNo);
                            map.put("maspkno", mActivity.masPkNo);
                        }

                        map.put("stkc", getStkcWithCheckedStandard());
                        map.put("buynum", mGoodsNum.getText().toString().trim());
                        CommonRequest.addCart(mActivity, map);
                    }
                });
    }

    /**
     * Copies the value ids of the first code group whose stkC equals the product's stkC; if none
     * matches the list stays empty and nothing starts checked. Each group's stkC must be non-null.
     */
    private void getDefaultValueIds2traverse() {
        List<StkSpecGroupListBean> stkSpecGroupList = mProductBean.stkSpecGroupList;
        for (StkSpecGroupListBean stkSpecGroup : stkSpecGroupList) {
            if (!stkSpecGroup.getStkC().equals(mProductBean.stkC)) {
                continue;
            }
            for (String specValueId : stkSpecGroup.getSpecValueIdList()) {
                defaultValueIds2traverse.add(specValueId);
            }
            return;
        }
    }

    /**
     * 获取属性数据列表
     *
     * @return
     */
    private List<List<SpecValueListBean>> getStandardData() {
        /*
         * 描述：依据当前选中的标准值，选中对应标准值并标识可被点击的标准值
         * 逻辑：1. 将每个标准组中与选中标准值id相同的标准值标识为"被选中"
         *      2. 查找含有其余选中标准值的标准编码集合
         *      3. 依据标准编码集合，判断该标准组中哪些标准值为"可被选中"
         */
        for (List<SpecValueListBean> specValueList : specValueGroup) {
            // A fresh copy per spec group is needed because this group's own ids are removed from
            // it below, and the shared list must stay whole for the next group's pass.
            List<String> defaultValueIds = new ArrayList<>();// 默认标准值(依据defaultValueIds2traverse变化)
            for (String defaultValueId : defaultValueIds2traverse) {
                defaultValueIds.add(defaultValueId);
            }
            // 选中标准组(必要)
            for (SpecValueListBean specValue : specValueList) {
                for (String valueId : defaultValueIds2traverse) {
                    if (valueId.equals(specValue.getSPEC_VALUE_ID())) {
                        specValue.setChecked(true);
                        // E.g. with selection {red, S}, the colour group leaves {S} and the size
                        // group leaves {red}.
                        defaultValueIds.remove(valueId);// 移除属于本标准组的默认值
                    }
                }
            }

            List<List<String>> newStkcValueIdsGroup = new ArrayList<>();// 新可被点击的标准编码组
            for (List<String> specValueIds : stkSpecValueIdsGroup) {// 先获取新可被点击的标准编码组
                // Keeps only combinations that contain every selected value of the other groups;
                // e.g. remaining {S} keeps {red,S} and {blue,S} but drops {red,M}. With nothing
                // remaining, every combination is kept.
                if (isContains(defaultValueIds, specValueIds) || defaultValueIds.size() == 0) {
                    newStkcValueIdsGroup.add(specValueIds);
                }
            }
            // Tip: 以上是对编码组的过滤

            // 遍历标准组，判断可被选定
            for (SpecValueListBean specValue : specValueList) {
                // The first id compared against a value can switch it off, but later only matches
                // switch it on, so a value ends enabled exactly when some kept combination holds
                // it. If no combination was kept, this group's enable flags keep their earlier
                // values.
                for (List<String> specValueIds : newStkcValueIdsGroup) {
                    for (String specValueId : specValueIds) {
                        if (specValueId.equals(specValue.getSPEC_VALUE_ID())) {
                            specValue.setEnable(true);
                        } else {
                            if (!specValue.isTraverse()) {
                                specValue.setEnable(false);// 首次遍历时先置为"不可选择"
                            }
                        }
                        specValue.setTraverse(true);// 每次遍历之后,设置遍历标志为true
                    }
                }
            }
            // Tip: 以上是标准組不可被点击的过滤
            for (SpecValueListBean specValue : specValueList) {
                // 遍历结束后,恢复遍历标志为false,准备第二次遍历.
                specValue.setTraverse(false);
            }
        }
        // The same list objects are returned, now carrying the updated checked and enable flags;
        // checked flags are only set here, never cleared.
        return specValueGroup;
    }

    /**
     * 基于集合strs1，判断strs2中是否包含strs1中所有的元素；允许strs2中大于strs1的元素；strs1为空时返回false
     *
     * @param strs1
     * @param strs2
     * @return
     */
    public boolean isContains(List<String> strs1, List<String> strs2) {
        // Empty input yields false, which is why getStandardData adds its own size check to accept
        // all combinations when no other selection remains.
        if (strs1.size() == 0) {
            return false;
        }
        for (String str1 : strs1) {
            if (!strs2.contains(str1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 查找当前选中的标准编码
     *
     * @return
     */
    @Nullable
    private String getStkcWithCheckedStandard() {
        /*
         * 描述：当筛选出一个标准组后，找到此标准的stkc
         * 逻辑：1. 找到选中的标准值列表(list) checkedStandardIds
         *      2. 遍历stkc列表(list)的spListBean，若checkedStandardIds中的元素都包含在spListBean中，返回该stkc；
         */
        List<String> standardIds = new ArrayList<>();
        for (List<SpecValueListBean> specListBean : specValueGroup) {
            for (SpecValueListBean specValueListBean : specListBean) {
                if (specValueListBean.isChecked()) {
                    standardIds.add(specValueListBean.getSPEC_VALUE_ID());
                }
            }
        }
        // A code is looked up only when the number of checked values equals the number of groups;
        // e.g. {red, M} over two groups returns the stkC of the first code group listing both,
        // while {red} alone returns null.
        if (standardIds.size() == specValueGroup.size()) {
            List<StkSpecGroupListBean> stkSpecGroups = mProductBean.stkSpecGroupList;
            for (StkSpecGroupListBean stkSpecGroup : stkSpecGroups) {
                if (isContains(standardIds, stkSpecGroup.getSpecValueIdList())) {
                    return stkSpecGroup.getStkC();
                }
            }
        }
        return null;
    }

    /**
     * 根据stkc 获得 单价商品
     *
     * @param stkc
     * @return
     */
    private float getPriceWithStkc(String stkc) {
        // Null or empty stkc returns 0; otherwise the first code group with an equal stkC decides
        // the price.
        if (!TextUtils.isEmpty(stkc)) {
            List<StkSpecGroupListBean> stkSpecGroups = mProductBean.stkSpecGroupList;
            for (StkSpecGroupListBean stkSpecGroup : stkSpecGroups) {
                if (stkc.equals(stkSpecGroup.getStkC())) {
                    // Besides returning the price, this also updates the thumbnail and code text.
                    // A missing or unknown stkc returns 0 and leaves them untouched.
                    GlideHelper.load(mActivity, stkSpecGroup.getImgUrl()).into(mThumbnail);// 商品缩略图
                    mCode.setText(String.format("商品编码：%s", stkSpecGroup.getPluc()));// 商品编码
                    return stkSpecGroup.getNetPrice();
                }
            }
        }
        return 0;
    }

    /**
     * 拼凑当前选中的组合标准, 例如:请选择"规格"
     *
     * @return
     */
    @Nullable
    public String getNameWithCheckedStandard() {
        List<String> standardNames = new ArrayList<>();// 已选择的标准值
        List<String> standardTypes = new ArrayList<>();// 未选择的规格组
        for (List<SpecValueListBean> specListBean : specValueGroup) {
            List<String> count = new ArrayList<>();
            for (SpecValueListBean specValueListBean : specListBean) {
                if (specValueListBean.isChecked()) {
                    standardNames.add(specValueListBean.getSPECVALUE());
                } else {
                    count.add(specValueListBean.getSPEC_VALUE_ID());
                }
            }

            // A group counts as unselected when none of its values is checked; its name comes from
            // the first value, so each group must be non-empty. E.g. colour red picked and size
            // untouched gives the size prompt, not the chosen values.
            if (count.size() == specListBean.size()) { // 如果有规格组一个没选择的，则记录保存
                standardTypes.add(specListBean.get(0).getSPEC_NAME());
            }
        }

        String strName;
        if (standardTypes.size() != 0) {// 提示选择规格
            strName = "请选择: ";
            for (String type : standardTypes) {
                strName = strName + "\"" + type + "\"  ";
            }
        } else if (standardNames.size() != 0) { // 提示已选择的规格
            strName = "已选择: ";
            for (String name : standardNames) {
                strName = strName + "\"" + name + "\"  ";
            }
        } else { // 规格无数据
            strName = "暂无规格信息";
        }
        return strName;
    }

    /**
     * Receives the selection prompt, the resolved stkc (null while incomplete), the quantity and
     * the unit price times quantity after each spec or quantity change.
     */
    public interface OnStandardChangeListener {
        void onStandardChange(String standardName, String stkc, int eachNum, float price);
    }

    /**
     * 清除并重新添加标准视图
     *
     * @param specValuesGroup
     */
    private void addStandard(List<List<SpecValueListBean>> specValuesGroup) {
        // Every refresh discards the old buttons together with their click subscriptions and
        // builds new ones from the current flags.
        mStandardGroup.removeAllViews();// 刷新之前，清除之前所有数据
        for (List<SpecValueListBean> specValue : specValuesGroup) {
            mStandardGroup.addView(addStandardName(specValue.get(0).getSPEC_NAME()));
            mStandardGroup.addView(addStandardDetail(specValue));
            mStandardGroup.addView(addDivider());
        }
    }

    /**
     * 跨列表取消已经选择的同组值
     * @param clickId
     * @return 被取消选中的标准值id，没有则为null
     */
    @Nullable
    private String getClickCommonStandardWithchecked(@NonNull final String clickId) {
        // This local list shadows the field of the same name and is rebuilt from
        // mProductBean.specList on each call.
        List<SpecListBean> specLists = mProductBean.specList;
        List<List<SpecValueListBean>> specValueGroup = new ArrayList<>();
        for (SpecListBean specListBeen : specLists) {
            specValueGroup.add(specListBeen.getSpecValueList());
        }

        // 在原有的规格组中查找一个和clickId相同规格组
        List<SpecValueListBean> newSpecValueList = null;
        for (List<SpecValueListBean> specValueList : specValueGroup) {
            for (SpecValueListBean specValue : specValueList) {
                if (clickId.equals(specValue.getSPEC_VALUE_ID())) {
                    newSpecValueList = specValueList;
                    break;
                }
            }
        }
        // The first checked value of the clicked value's group is unchecked and its id returned so
        // the caller can drop it from the selection.
        for (SpecValueListBean specValue : newSpecValueList) {
            if (specValue.isChecked()) {
                specValue.setChecked(false);
                String spec_VALUE_ID = specValue.getSPEC_VALUE_ID();
                return spec_VALUE_ID;
            }
        }
        return null;
    }

    /**
     * 下划线
     *
     * @return
     */
    private View addDivider() {
        // A 1dp grey line with a 10dp left and top margin separates one spec group from the next.
        View divider = new View(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, UnitUtils.dip2px(mActivity, 1));
        layoutParams.setMargins(UnitUtils.dip2px(mActivity, 10), UnitUtils.dip2px(mActivity, 10), 0, 0);
        divider.setLayoutParams(layoutParams);
        divider.setBackgroundColor(mActivity.getResources().getColor(R.color.color_line));
        return divider;
    }

    /**
     * Builds the group heading shown above each row of value buttons, using the group's spec name.
     */
    private TextView addStandardName(String name) {
        TextView tvName = new TextView(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(UnitUtils.dip2px(mActivity, 10), UnitUtils.dip2px(mActivity, 10), 0, 0);
        tvName.setLayoutParams(layoutParams);
        tvName.setText(name);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvName.setTextColor(mActivity.getResources().getColor(R.color.base_black));

        return tvName;
    }

    /**
     * Lays out the group's values as wrapping rows of text buttons, styled as checked, unchecked
     * or disabled from the flags getStandardData set.
     */
    private FlexboxLayout addStandardDetail(List<SpecValueListBean> specValues) {
        FlexboxLayout flexboxLayout = new FlexboxLayout(mActivity);
        LinearLayout.LayoutParams FLlayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        FLlayoutParams.setMargins(UnitUtils.dip2px(mActivity, 10), UnitUtils.dip2px(mActivity, 10), UnitUtils.dip2px(mActivity, 10), 0);
        flexboxLayout.setLayoutParams(FLlayoutParams);
        flexboxLayout.setFlexDirection(com.google.android.flexbox.FlexDirection.ROW);// 主轴为水平方向，起点在左端
        flexboxLayout.setFlexWrap(com.google.android.flexbox.FlexWrap.WRAP);// 按正常方向换行
        flexboxLayout.setJustifyContent(com.google.android.flexbox.JustifyContent.FLEX_START);// 沿主轴起点对齐

        for (final SpecValueListBean specValue : specValues) {
            final TextView tvStandard = new TextView(mActivity);
            tvStandard.setText(specValue.getSPECVALUE());
            tvStandard.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // 选择按钮的状态
            if (specValue.isEnable()) {// 可选择状态
                // Only enabled values get a click handler; disabled ones are drawn with the
                // unenable shape and ignore taps.
                RxView.clicks(tvStandard).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (specValue.isChecked()) {
                            // Tapping the checked value deselects it, so a group can return to
                            // having no selection.
                            defaultValueIds2traverse.remove(specValue.getSPEC_VALUE_ID());// 默认标准值移除之前选中的
                            specValue.setChecked(false);
                        } else {
                            // 查找到上一次被选中的【相同规格】的标准值
                            String lastSpecValueId = getClickCommonStandardWithchecked(specValue.getSPEC_VALUE_ID());
                            // When the group had no checked value, lastSpecValueId is null and
                            // removing it leaves the list unchanged.
                            defaultValueIds2traverse.remove(lastSpecValueId);
                            defaultValueIds2traverse.add(specValue.getSPEC_VALUE_ID());// 默认标准值添加当前选中的
                            specValue.setChecked(true);
                        }
                        // Flags must be recomputed before the rebuild so that the new buttons
                        // reflect the new selection and availability.
                        addStandard(getStandardData());
                        // Here the unit price times quantity is formatted by %s directly, not
                        // through df as in initView.
                        mPrice.setText(String.format("¥%s", getPriceWithStkc(getStkcWithCheckedStandard()) * Integer.parseInt(mGoodsNum.getText().toString().trim())));

                        // 因为规格改变价格发生变化
                        mStandardChangeListener.onStandardChange(getNameWithCheckedStandard(), getStkcWithCheckedStandard(), Integer.parseInt(mGoodsNum.getText().toString().trim())
                                , getPriceWithStkc(getStkcWithCheckedStandard()) * Integer.parseInt(mGoodsNum.getText().toString().trim()));
                    }
                });
                if (specValue.isChecked()) {// 已选中状态
                    tvStandard.setBackgroundResource(R.drawable.btn_standard_checked_shape);
                    tvStandard.setTextColor(mActivity.getResources().getColor(R.color.base_white));
                } else {// 未选中状态
                    tvStandard.setBackgroundResource(R.drawable.btn_standard_unchecked_shape);
                    tvStandard.setTextColor(mActivity.getResources().getColor(R.color.base_black));
                }
            } else {// 不可选择状态
                tvStandard.setBackgroundResource(R.drawable.btn_standard_unenable_shape);
                tvStandard.setTextColor(mActivity.getResources().getColor(R.color.base_white));
            }
            FlexboxLayout.LayoutParams TVlayoutParams = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            TVlayoutParams.setMargins(UnitUtils.dip2px(mActivity, 5), UnitUtils.dip2px(mActivity, 5), 0, 0);
            tvStandard.setLayoutParams(TVlayoutParams);

            flexboxLayout.addView(tvStandard);
        }
        return flexboxLayout;
    }

    /**
     * 获取虚拟按键的高度
     *
     * @return 所添虚拟按键的高度(像素值)
     */
    public int getVirtualBarHeigh() {
        // Stays 0 when the reflective call fails.
        int vh = 0;
        WindowManager windowManager = (WindowManager) mActivity
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            // The real height includes the navigation bar and getHeight excludes it; e.g. 1920
            // minus 1794 gives 126 pixels.
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * 当前单页商品购买数量被点击
     * @param view
     */
    @OnClick({R.id.imgBtnComboMinus, R.id.imgComboBtnAdd, R.id.tvComboNum})
    public void onClick(View view) {
        // Parsed before the switch, so all three buttons read the same quantity.
        int num = Integer.parseInt(mGoodsNum.getText().toString());
        switch (view.getId()) {
            case R.id.imgBtnComboMinus:
                // The quantity never drops below 1; at 1 the listener is still notified with the
                // unchanged count.
                if (num > 1) {
                    --num;
                    mGoodsNum.setText(String.valueOf(num));
                    mPrice.setText(String.format("¥%s", getPriceWithStkc(getStkcWithCheckedStandard()) * num));
                }
                mStandardChangeListener.onStandardChange(getNameWithCheckedStandard(), getStkcWithCheckedStandard(), num
                        , getPriceWithStkc(getStkcWithCheckedStandard()) * num);
                break;
            case R.id.imgComboBtnAdd:
                // The stock limit is a float; e.g. a limit of 5.0 with quantity 5 shows the stock
                // toast instead of incrementing.
                if (num < mGoodsLeftNum) {
                    ++num;
                    mGoodsNum.setText(String.valueOf(num));
                    mPrice.setText(String.format("¥%s", getPriceWithStkc(getStkcWithCheckedStandard()) * num));
                    mStandardChangeListener.onStandardChange(getNameWithCheckedStandard(), getStkcWithCheckedStandard(), num
                            , getPriceWithStkc(getStkcWithCheckedStandard()) * num);
                } else {
                    Toast.makeText(mActivity, "商品库存量为" + mGoodsLeftNum, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvComboNum:
                if (Integer.parseInt(mGoodsNum.getText().toString().trim()) <= 0) {
                    Toast.makeText(mActivity, "库存不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog receives the stock limit and starts from the current quantity;
                // okClick writes its result back and recomputes the price.
                BuyCountDialog dialog = new BuyCountDialog(mActivity, mGoodsLeftNum);
                dialog.show();
                dialog.setBuyNum(Integer.parseInt(mGoodsNum.getText().toString().trim()));
                dialog.setListener(new BuyCountDialog.DialogListener() {

                    @Override
                    public void okClick(String no) {
                        mGoodsNum.setText(no);
                        mPrice.setText(String.format("¥%s", getPriceWithStkc(getStkcWithCheckedStandard()) * Integer.parseInt(no)));
                        mStandardChangeListener.onStandardChange(getNameWithCheckedStandard(), getStkcWithCheckedStandard(), Integer.parseInt(no), getPriceWithStkc(getStkcWithCheckedStandard()) * Integer.parseInt(no));
                    }
                });
                break;
        }
    }

}
