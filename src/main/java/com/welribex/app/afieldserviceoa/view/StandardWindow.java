/*
 * Shows a bottom-anchored popup where the shopper picks one value per spec type for a product,
 * sets a quantity and adds the chosen stock item to the cart. The selected value ids live in
 * defaultValueIds2traverse; each change rebuilds the checked and enable flags in getStandardData
 * and redraws the whole panel with addStandard. A complete selection resolves to one stock code
 * (stkc) through getStkcWithCheckedStandard, which drives the price label, thumbnail and product
 * code. Spec, quantity and close changes go to the caller through OnStandardChangeListener, and
 * the add-cart button posts through CommonRequest.addCart.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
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

/**
 * 商品详情规格弹窗类
 */
public class StandardWindow extends PopupWindow {

    /**
     * These views are bound by xUtils from the inflated layout in the constructor, so they stay
     * null until ViewUtils.inject has run.
     */
    @ViewInject(R.id.popup_standard)
    LinearLayout mPopupwindow;
    @ViewInject(R.id.popup_standard_close)
    ImageView mClose;//关闭
    @ViewInject(R.id.popup_standard_addcart)
    TextView mAddcart;//加入购物车
    @ViewInject(R.id.popup_standard_group)
    LinearLayout mStandardGroup;//规格组
    @ViewInject(R.id.popup_standard_thumbnail)
    ImageView mThumbnail;//缩略图
    @ViewInject(R.id.popup_standard_price)
    TextView mPrice;//价格
    @ViewInject(R.id.popup_standard_code)
    TextView mCode;//货号

    @ViewInject(R.id.tvComboNum)
    TextView mGoodsNum;//购买数量

    //规格分组
    List<List<SpecValueListBean>> specValueGroup = new ArrayList<>();
    /**
     * Spec value id lists of every stock group, in stkSpecGroupList order; getStandardData filters
     * these to decide which values can still be picked.
     */
    List<List<String>> stkSpecValueIdsGroup = new ArrayList<>();

    /**
     * Ids of the currently selected values across all spec types. Seeded from the product's own
     * stkC, then changed by tag clicks; getStandardData marks every value whose id is here as
     * checked.
     */
    List<String> defaultValueIds2traverse = new ArrayList<>();

    private ProductDetailInfo mProductBean;
    /**
     * Stock count used as the upper limit for the quantity, both by the plus button and by
     * BuyCountDialog.
     */
    private float mGoodsLeftNum;
    private LayoutInflater mInflater;
    private GoodsDetailsActivity mActivity;
    /**
     * The stkc the product page was opened with. For this stkc the label shows the product
     * netPrice, and adding to the cart reuses the saved cart ids.
     */
    private String mOldstkc;

    /**
     * Formats with two decimals and at least one integer digit.
     */
    private DecimalFormat df = new DecimalFormat("#####0.00");

    /**
     * Receives every spec and quantity change and the close event; it is called without a null
     * check, so the constructor must be given a listener.
     */
    private OnStandardChangeListener mStandardChangeListener;
    //购物车id
    private String oldItemPkNo;
    /**
     * Cart ids are copied from the activity at construction, so clearing the activity fields on
     * close does not change what add-to-cart sends later.
     */
    private String oldMasPkNo;
    private SharedPreferencesUtil spUtils ;

    //接口：规格改变的接口，对外提供
    public interface OnStandardChangeListener {
        /**
         * Gets the text from getNameWithCheckedStandard, the resolved stkc (null when the
         * selection is incomplete), the quantity and the formatted total of stock group price
         * times quantity.
         */
        void onStandardChange(String goodsStandard, String stkc, int goodsNum,String price);

        /**
         * Gets the resolved stkc, not a display name, and is called only when the selection is
         * complete and differs from the original stkc.
         */
        void onStandardWindowClose(String goodsStandard);
    }

    /**
     * The activity must be a GoodsDetailsActivity, because it is cast and its itemPkNo and masPkNo
     * fields are read and cleared. popupwindowHeight and screenHeight set where the panel sits.
     */
    public StandardWindow(Activity activity, int popupwindowHeight, int screenHeight, ProductDetailInfo productBean,
                                  OnStandardChangeListener standardChangeListener) {
        super(activity);
        spUtils = SharedPreferencesUtil.getInstance(activity);
        mStandardChangeListener = standardChangeListener;

        mActivity = (GoodsDetailsActivity) activity;
        //获取LayoutInflater实例
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //获取布局
        RelativeLayout MyPopupView = (RelativeLayout) mInflater.inflate(R.layout.popup_standard, null);

        // Injection must come before the layout params below, which read mPopupwindow.
        ViewUtils.inject(this, MyPopupView);//绑定布局和注解

        //设置高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPopupwindow.getLayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A top margin of screenHeight minus popupwindowHeight pushes the panel down to the
        // bottom; for example 1920 and 800 leave 1120 pixels of dimmed space above it.
        layoutParams.setMargins(0, screenHeight - popupwindowHeight, 0, 0);
        mPopupwindow.setLayoutParams(layoutParams);

        //设置弹窗的View
        this.setContentView(MyPopupView);
        // The window fills the screen so the semi-transparent background dims everything around
        // the panel.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key events, so the back key reaches it instead of the activity.
        this.setFocusable(true);

        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x99000000);
        this.setBackgroundDrawable(dw);
        
        // The product must be set before initView, which reads its spec lists, stock and stkC.
        mProductBean = productBean;
        mGoodsLeftNum = mProductBean.goodsNum;
        mOldstkc = mProductBean.stkC;
        oldItemPkNo = mActivity.itemPkNo;
        oldMasPkNo = mActivity.masPkNo;
        initView();
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        // On close, a complete selection that differs from the original stkc clears the activity's
        // cart ids, since they belong to the original stock item, and reports the new stkc.
        RxView.clicks(mClose).subscribe(aVoid -> {
                    if (!TextUtils.isEmpty(getStkcWithCheckedStandard())){
                        if (!getStkcWithCheckedStandard().equals(mOldstkc)){//取消加入到购物车
                            mActivity.itemPkNo = "";
                            mActivity.masPkNo = "";
                            mStandardChangeListener.onStandardWindowClose(getStkcWithCheckedStandard());
                        }
                    }
                    // Dismisses whether or not the listener was called.
                    dismiss();
                }
        );
        List<SpecListBean> specList = mProductBean.specList;
        List<StkSpecGroupListBean> stkSpecGroupList = mProductBean.stkSpecGroupList;
        //获取规格类型和规格值数据
        if (specList == null || stkSpecGroupList == null || specList.size() == 0 || stkSpecGroupList.size() == 0) {//无规格信息
            // Returning here also skips setting the price label and registering the add-to-cart
            // listener, so a product without spec data shows the layout's defaults.
            return;
        }

        //规格数据整理
        for (StkSpecGroupListBean specGroup : stkSpecGroupList) {
            // Both lists keep the order of the product data; the same bean objects are stored, so
            // the flags set later change the product's spec beans directly.
            stkSpecValueIdsGroup.add(specGroup.getSpecValueIdList());
        }
        for (SpecListBean specListBeen : specList) {
            specValueGroup.add(specListBeen.getSpecValueList());
        }

        //规格内容组装
        getDefaultValueIds2traverse();//获取默认选中的规格值集合
        addStandard(getStandardData());
        //价格切换
        String stkc = getStkcWithCheckedStandard();
        // Besides the price, this loads the matched group's thumbnail and product code.
        double price = this.getPriceWithStkc(stkc);

        // The original stkc shows the product's netPrice rather than the stock group price. If the
        // default selection is incomplete, stkc is null and the label shows "¥0.00".
        if (mOldstkc.equals(stkc)) {
            price = mProductBean.netPrice;
        }
        // Two decimals with at least one integer digit: 12.5 becomes "12.50" and 0.456 becomes
        // "0.46". The field is also set at declaration, so it exists without spec data, and every
        // later price update formats with it.
        df = new DecimalFormat("#####0.00");
        mPrice.setText(String.format("¥%s", df.format(price)));

        //加入购物车点击事件，2秒内只响应一次
        RxView.clicks(mAddcart).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // An incomplete selection shows the names of the spec types still to choose, taken
            // from getNameWithCheckedStandard.
            if (TextUtils.isEmpty(getStkcWithCheckedStandard())) {//请选择规格类型
                Toast.makeText(mActivity, getNameWithCheckedStandard(), Toast.LENGTH_SHORT).show();
            } else {
                //加入购物车
                HashMap<String, String> map = new HashMap<>();
                map.put("pkno", "");
                map.put("userid", spUtils.getShopId());
                map.put("cartkey", "");

                // The saved cart item ids are sent only when the selection is still the original
                // stkc; any other stock item is sent with empty ids.
                if (getStkcWithCheckedStandard().equals(mOldstkc)){
                    map.put("itempkno",oldItemPkNo);
                    map.put("maspkno",oldMasPkNo);
                }else {
                    map.put("itempkno","");
                    map.put("maspkno","");
                }
                map.put("stkc", getStkcWithCheckedStandard());
                map.put("buynum", mGoodsNum.getText().toString().trim());
                // buynum is the quantity text as shown; stkc is recomputed from the checked flags
                // at click time.
                CommonRequest.addCart(mActivity, map);
            }
        });
    }

    /**
     * 获取默认选中的规格值集合，将规格值集合作为后面的遍历而用
     */
    private void getDefaultValueIds2traverse() {
        // Copies the spec value ids of the first stock group whose stkC equals the product's stkC.
        // With no match the list stays empty and nothing is preselected.
        List<StkSpecGroupListBean> stkSpecGroupList = mProductBean.stkSpecGroupList;

        for (StkSpecGroupListBean stkSpecGroup : stkSpecGroupList) {
            if (stkSpecGroup.getStkC().equals(mProductBean.stkC)) {
                List<String> specValueIdStringList = stkSpecGroup.getSpecValueIdList();
                for (String specValueId : specValueIdStringList) {
                    defaultValueIds2traverse.add(specValueId);
                }
                break;
            }
        }
    }

    /**
     * 为specType中的SpecValues赋checked，enable值，并刷新规格面板
     */
    private List<List<SpecValueListBean>> getStandardData() {
        // For each spec type, a value stays enabled only if some stock group holds it together
        // with every value selected in the other types. Example: groups A=[red,S], B=[red,M],
        // C=[blue,S] with [blue] selected: for Size, only C holds blue, so S is enabled and M is
        // disabled.
        for (List<SpecValueListBean> specValueList : specValueGroup) {
            // Starts as a copy of all selected ids; the ids that belong to this type are removed
            // below, leaving only the selections from the other types.
            List<String> defaultValueIds = new ArrayList<>();//默认选中的规格值集合

            for (String defaultValueId : defaultValueIds2traverse) {
                defaultValueIds.add(defaultValueId);
            }

            //确定每一组选中项
            for (SpecValueListBean specValue : specValueList) {
                // Only sets checked; values are unchecked by the click handler before it calls
                // this method again.
                for (String valueId : defaultValueIds2traverse) {
                    if (valueId.equals(specValue.getSPEC_VALUE_ID())) {//选中
                        specValue.setChecked(true);
                        // ArrayList.remove drops the first equal id, so the copy ends up holding
                        // the other types' selections.
                        defaultValueIds.remove(valueId);
                    }
                }
            }

            // Stock groups that contain every selection from the other types, or all groups when
            // the other types have none. The size check is needed because isContains returns false
            // for an empty list.
            List<List<String>> newStkcValueIdsGroup = new ArrayList<>();

            for (List<String> specValueIds : stkSpecValueIdsGroup) {//是否包含有默认选中的规格值
                if (isContains(defaultValueIds, specValueIds) || defaultValueIds.size() == 0) {//包含
                    newStkcValueIdsGroup.add(specValueIds);
                }
            }

            // The traverse flag lets the first mismatch disable a value while later mismatches
            // leave it alone, and any match enables it. A value therefore ends enabled exactly
            // when it appears in some kept group. With no kept group the loop body never runs and
            // the flags keep their previous values.
            for (SpecValueListBean specValue : specValueList) {
                for (List<String> specValueIds : newStkcValueIdsGroup) {
                    for (String specValueId : specValueIds) {
                        if (specValueId.equals(specValue.getSPEC_VALUE_ID())) {
                            specValue.setEnable(true);
                        } else if (!specValue.isTraverse()) {
                            specValue.setEnable(false);
                        }
                        specValue.setTraverse(true);
                    }
                }
            }

            // Traverse flags are reset so the next call starts fresh for this type.
            for (SpecValueListBean bean : specValueList) {
                bean.setTraverse(false);
            }
        }
        // Once the selection resolves to a stock group, that group's unit value gets the group's
        // allUom text as its label, so the tag shows which unit is being bought.
        if (!TextUtils.isEmpty(getStkcWithCheckedStandard())) {
            String[] newData = getIdAndUomWithStkc(getStkcWithCheckedStandard());
            if (!TextUtils.isEmpty(newData[0]) && !TextUtils.isEmpty(newData[1])) {
                for (List<SpecValueListBean> specValueListBeen : specValueGroup) {
                    for (SpecValueListBean specValueBean : specValueListBeen) {
                        if (specValueBean.getSPEC_VALUE_ID().equals(newData[0])) {
                            specValueBean.setSPECVALUE(newData[1]);
                        }
                    }
                }
            }
        }
        return specValueGroup;
    }

    /**
     * 切换stkc时，也要同步的调整SPECVALUE的值，用以区分按照"个或者箱"购买
     */
    private String[] getIdAndUomWithStkc(String stkc) {
        // Returns the group's unit spec value id and allUom text from the first group with this
        // stkc, or null when stkc is empty or matches no group.
        String[] ss = null;
        if (!TextUtils.isEmpty(stkc)) {
            List<StkSpecGroupListBean> stkSpecGroups = mProductBean.stkSpecGroupList;
            for (StkSpecGroupListBean stkSpecGroup : stkSpecGroups) {
                if (stkc.equals(stkSpecGroup.getStkC())) {
                    ss = new String[]{stkSpecGroup.getUomSpecValueId(), stkSpecGroup.getAllUom()};
                    return ss;
                }
            }
        }
        return ss;
    }

    /**
     * list2是否包含list1中的全部元素，list1为空时返回false
     */
    public boolean isContains(List<String> list1, List<String> list2) {
        // Empty list1 returns false; callers that need an empty set to match everything check the
        // size themselves, as getStandardData does.
        if (list1.size() == 0) {
            return false;
        }
        // Example: list1 [red,S] with list2 [red,S,boxed] returns true; list2 [red,M] returns
        // false at S.
        for (String str : list1) {
            if (!list2.contains(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取 已选中规格类型及规格值
     */
    @Nullable
    private String getStkcWithCheckedStandard() {
        // Collects the ids of every checked value in every spec type.
        List<String> standardIds = new ArrayList<>();
        for (List<SpecValueListBean> specListBean : specValueGroup) {
            for (SpecValueListBean specValueListBean : specListBean) {
                if (specValueListBean.isChecked()) {
                    standardIds.add(specValueListBean.getSPEC_VALUE_ID());
                }
            }
        }
        // The selection counts as complete only when the number of checked ids equals the number
        // of spec types, which fits one checked value per type; otherwise null is returned.
        if (standardIds.size() > 0 && standardIds.size() == specValueGroup.size()) {
            List<StkSpecGroupListBean> stkSpecGroups = mProductBean.stkSpecGroupList;
            // Returns the first stock group whose ids contain every checked id; with [red,S] and
            // groups A=[red,S], B=[red,M], the result is A's stkC.
            for (StkSpecGroupListBean stkSpecGroup : stkSpecGroups) {
                if (isContains(standardIds, stkSpecGroup.getSpecValueIdList())) {
                    return stkSpecGroup.getStkC();
                }
            }
        }
        return null;
    }

    /**
     * 获取 价格
     */
    private float getPriceWithStkc(String stkc) {
        // A match also loads that group's thumbnail and product code into the panel, besides
        // returning the price. A null, empty or unmatched stkc returns 0 and leaves both
        // untouched.
        if (!TextUtils.isEmpty(stkc)) {
            List<StkSpecGroupListBean> stkSpecGroups = mProductBean.stkSpecGroupList;
            for (StkSpecGroupListBean stkSpecGroup : stkSpecGroups) {
                if (stkc.equals(stkSpecGroup.getStkC())) {
                    GlideHelper.load(mActivity, stkSpecGroup.getImgUrl()).into(mThumbnail);
                    mCode.setText(String.format("商品编码：%s", stkSpecGroup.getPluc()));
                    return stkSpecGroup.getNetPrice();
                }
            }
        }
        return 0f;
    }

    /**
     * 获取 已选中规格类型及规格值
     */
    @Nullable
    public String getNameWithCheckedStandard() {
        // A spec type with no checked value adds its name to the prompt list; checked values add
        // their labels to the second list.
        List<String> standardNames = new ArrayList<>();//已选中的规格值名称
        List<String> standardTypes = new ArrayList<>();//未选中的规格类型
        String strName;
        for (List<SpecValueListBean> specListBean : specValueGroup) {
            List<String> count = new ArrayList<>();
            for (SpecValueListBean specValueListBean : specListBean) {
                if (specValueListBean.isChecked()) {
                    standardNames.add(specValueListBean.getSPECVALUE());
                } else {
                    count.add(specValueListBean.getSPEC_VALUE_ID());
                }
            }
            // When every value in the group is unchecked, its name is taken from its first value.
            if (count.size() == specListBean.size()) {
                standardTypes.add(specListBean.get(0).getSPEC_NAME());
            }
        }
        // Missing types take priority: with Color picked and Size not, the text is 请选择: "Size".
        // Only when all types are picked are the chosen labels listed, each quoted and followed by
        // two spaces.
        if (standardTypes.size() != 0) {
            strName = "请选择: ";
            for (String type : standardTypes) {
                strName += "\"" + type + "\"" + "  ";
            }
        } else if (standardNames.size() != 0) {
            strName = "已选择: ";
            for (String name : standardNames) {
                strName += "\"" + name + "\"" + "  ";
            }
        } else {
            // Reached only when there are no spec types at all.
            strName = "暂无规格信息";
        }
        return strName;
    }

    /**
     * 添加到内容面板中去
     */
    private void addStandard(List<List<SpecValueListBean>> specValuesGroup) {
        // Every rebuild clears and recreates all rows, so click listeners and styles always match
        // the current flags.
        mStandardGroup.removeAllViews();

        for (List<SpecValueListBean> specValue : specValuesGroup) {
            mStandardGroup.addView(addStandardName(specValue.get(0).getSPEC_NAME()));
            mStandardGroup.addView(addStandardDetail(specValue));
            mStandardGroup.addView(addDivider());
        }
    }

    /**
     * 点击获取common规格中点击的规格
     */
    @Nullable
    private String getClickCommonStandardWithchecked(String clickId) {
        // Builds the type groups again from the product's spec list to find which type the clicked
        // id belongs to.
        List<SpecListBean> specLists = mProductBean.specList;//读取数据

        List<List<SpecValueListBean>> specValueGroup = new ArrayList<>();
        for (SpecListBean specListBeen : specLists) {
            specValueGroup.add(specListBeen.getSpecValueList());
        }

        //确定点击的标签属于哪组
        List<SpecValueListBean> newSpecValueList = null;
        // The break only leaves the inner loop, so if an id appears in several groups the last one
        // is used.
        for (List<SpecValueListBean> specValueList : specValueGroup) {
            for (SpecValueListBean specValue : specValueList) {
                if (clickId.equals(specValue.getSPEC_VALUE_ID())) {
                    newSpecValueList = specValueList;
                    break;
                }
            }
        }

        //获取该组已有选中项，并赋值false
        for (SpecValueListBean specValue : newSpecValueList) {
            if (specValue.isChecked()) {
                specValue.setChecked(false);
                return specValue.getSPEC_VALUE_ID();
            }
        }
        return null;
    }

    /**
     * A one-dp line, indented and spaced ten dp, placed after each spec type's tags.
     */
    private View addDivider() {
        View divider = new View(mActivity);

        //分割线位置
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                UnitUtils.dip2px(mActivity, 1));
        layoutParams.setMargins(UnitUtils.dip2px(mActivity, 10),
                UnitUtils.dip2px(mActivity, 10),
                0,
                0);

        divider.setLayoutParams(layoutParams);//设置分割线的大小和位置
        divider.setBackgroundColor(mActivity.getResources().getColor(R.color.color_line));//设置分割线的背景色
        return divider;
    }

    /**
     * Title row for one spec type, 16sp in base black, with ten-dp left and top margins.
     */
    private TextView addStandardName(String name) {
        TextView tvName = new TextView(mActivity);

        //大小位置
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                UnitUtils.dip2px(mActivity, 10),
                UnitUtils.dip2px(mActivity, 10),
                0,
                0);
        tvName.setLayoutParams(layoutParams);
        tvName.setText(name);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);//字号单位sp
        tvName.setTextColor(mActivity.getResources().getColor(R.color.base_black));
        return tvName;
    }

    /**
     * Tags wrap onto new lines from the start of each row, so a type with many values grows
     * downward instead of overflowing.
     */
    private FlexboxLayout addStandardDetail(List<SpecValueListBean> specValues) {
        FlexboxLayout flexboxLayout = new FlexboxLayout(mActivity);

        //流式布局属性
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                UnitUtils.dip2px(mActivity, 10),
                UnitUtils.dip2px(mActivity, 10),
                UnitUtils.dip2px(mActivity, 10),
                0);
        flexboxLayout.setLayoutParams(layoutParams);
        flexboxLayout.setFlexDirection(FlexDirection.ROW);//设置主轴方向
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);//是否换行
        flexboxLayout.setJustifyContent(JustifyContent.FLEX_START);//主轴上的对齐方式

        //具体规格标签内容
        for (SpecValueListBean specValue : specValues) {
            TextView tvStandard = new TextView(mActivity);

            tvStandard.setText(specValue.getSPECVALUE());
            tvStandard.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // Only enabled values get a click listener; disabled values keep the disabled style
            // and ignore taps.
            if (specValue.isEnable()) {
                RxView.clicks(tvStandard).subscribe(aVoid -> {
                    // Tapping a checked value deselects it; tapping another value first unchecks
                    // the group's current choice and removes its id, so each type keeps at most
                    // one selected id. Removing a null id from the ArrayList leaves it unchanged.
                    if (specValue.isChecked()) {
                        defaultValueIds2traverse.remove(specValue.getSPEC_VALUE_ID());
                        specValue.setChecked(false);
                    } else {
                        defaultValueIds2traverse.remove(getClickCommonStandardWithchecked(specValue.getSPEC_VALUE_ID()));
                        defaultValueIds2traverse.add(specValue.getSPEC_VALUE_ID());
                        specValue.setChecked(true);
                    }

                    // Recomputes the flags from the new selection and redraws every row, including
                    // the tag that was just tapped.
                    addStandard(this.getStandardData());

                    // The displayed price is netPrice for the original stkc and the stock group
                    // price otherwise. The total passed to the listener always uses the stock
                    // group price times the quantity. With no complete selection the stkc is null
                    // and getPriceWithStkc returns 0, so the total becomes "0.00".
                    if (!TextUtils.isEmpty(getStkcWithCheckedStandard())) {
                        double price;
                        if (getStkcWithCheckedStandard().equals(mOldstkc)) {
                            price = mProductBean.netPrice;
                        } else {
                            price = this.getPriceWithStkc(getStkcWithCheckedStandard());
                        }
                        mPrice.setText(String.format("¥%s", df.format(price)));
                    }
                    //在规格点击的地方回调
                    mStandardChangeListener.onStandardChange(getNameWithCheckedStandard(),
                            getStkcWithCheckedStandard(),
                            Integer.parseInt(mGoodsNum.getText().toString().trim()),
                            df.format(this.getPriceWithStkc(getStkcWithCheckedStandard())*Integer.parseInt(mGoodsNum.getText().toString().trim())));
                });
                // Checked and unchecked tags differ only in background and text color; both stay
                // clickable.
                if (specValue.isChecked()) {
                    tvStandard.setBackgroundResource(R.drawable.btn_standard_checked_shape);
                    tvStandard.setTextColor(mActivity.getResources().getColor(R.color.base_white));
                } else {
                    tvStandard.setBackgroundResource(R.drawable.btn_standard_unchecked_shape);
                    tvStandard.setTextColor(mActivity.getResources().getColor(R.color.base_black));
                }
            } else {
                // Disabled tags use the disabled background with white text.
                tvStandard.setBackgroundResource(R.drawable.btn_standard_unenable_shape);
                tvStandard.setTextColor(mActivity.getResources().getColor(R.color.base_white));
            }

            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(UnitUtils.dip2px(mActivity, 5), UnitUtils.dip2px(mActivity, 5), 0, 0);
            tvStandard.setLayoutParams(params);

            flexboxLayout.addView(tvStandard);
        }
        return flexboxLayout;
    }

    /**
     * 获取底部虚拟导航栏的高度
     */
    public int getVirtualBarHeigh() {
        // Returns the difference between the full display height and the app's visible height,
        // which covers the bottom navigation bar; for example 1920 and 1794 give 126 pixels.
        int vh = 0;
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * xUtils binds this method to the quantity text and the minus and plus buttons during
     * ViewUtils.inject.
     */
    @OnClick({R.id.tvComboNum, R.id.imgBtnComboMinus, R.id.imgComboBtnAdd})
    public void onClick(View view) {
        // The quantity text must always hold an integer; a non-numeric value would make parseInt
        // throw here.
        int num = Integer.parseInt(mGoodsNum.getText().toString());
        switch (view.getId()) {
            case R.id.tvComboNum://点击数量
                //当前库存不足，选择数量时弹出不足提示
                if (Integer.parseInt(mGoodsNum.getText().toString().trim()) <= 0) {
                    Toast.makeText(mActivity, "库存不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is limited to the stock count and starts from the current quantity;
                // its OK callback updates the text, the price label and the listener the same way
                // the buttons do.
                BuyCountDialog buyCountDialog = new BuyCountDialog(mActivity, mGoodsLeftNum);
                buyCountDialog.show();
                buyCountDialog.setBuyNum(Integer.parseInt(mGoodsNum.getText().toString().trim()));
                buyCountDialog.setListener(new BuyCountDialog.DialogListener() {
                    @Override
                    public void okClick(String no) {
                        mGoodsNum.setText(no);
                        if (!TextUtils.isEmpty(getStkcWithCheckedStandard())) {
                            double price;
                            if (getStkcWithCheckedStandard().equals(mOldstkc)) {
                                price = mProductBean.netPrice;
                            } else {
                                price = getPriceWithStkc(getStkcWithCheckedStandard());
                            }

                            mPrice.setText(String.format("¥%s", df.format(price)));
                        }

                        mStandardChangeListener.onStandardChange(getNameWithCheckedStandard(),
                                getStkcWithCheckedStandard(),
                                Integer.parseInt(no),
                                df.format(getPriceWithStkc(getStkcWithCheckedStandard())*Integer.parseInt(no)));
                    }
                });
                break;
            case R.id.imgBtnComboMinus:
                // The minus button never goes below 1.
                if (num > 1) {
                    num--;
                    mGoodsNum.setText(String.valueOf(num));
                    if (!TextUtils.isEmpty(getStkcWithCheckedStandard())) {
                        double price;
                        if (getStkcWithCheckedStandard().equals(mOldstkc)) {
                            price = mProductBean.netPrice;
                        } else {
                            price = this.getPriceWithStkc(getStkcWithCheckedStandard());
                        }

                        mPrice.setText(String.format("¥%s", df.format(price)));
                    }

                    //在规格点击的地方回调
                    mStandardChangeListener.onStandardChange(getNameWithCheckedStandard(),
                            getStkcWithCheckedStandard(),
                            num,
                            df.format(getPriceWithStkc(getStkcWithCheckedStandard())*num));
                }
                break;
            case R.id.imgComboBtnAdd:
                // The plus button stops at the stock count; a float comparison, so stock 5.0
                // allows up to 5.
                if (num < mGoodsLeftNum) {
                    num++;
                    mGoodsNum.setText(String.valueOf(num));
                    if (!TextUtils.isEmpty(getStkcWithCheckedStandard())) {
                        double price;
                        if (getStkcWithCheckedStandard().equals(mOldstkc)) {
                            price = mProductBean.netPrice;
                        } else {
                            price = getPriceWithStkc(getStkcWithCheckedStandard());
                        }

                        mPrice.setText(String.format("¥%s", df.format(price)));
                    }

                    //在规格点击的地方回调
                    mStandardChangeListener.onStandardChange(getNameWithCheckedStandard(),
                            getStkcWithCheckedStandard(),
                            num,
                            df.format(getPriceWithStkc(getStkcWithCheckedStandard()) * num));
                } else {
                    // The stock count is a float, so stock 10 is shown as 10.0.
                    Toast.makeText(mActivity, "商品库存量为" + mGoodsLeftNum, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
