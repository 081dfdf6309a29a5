/*
 * Shows a shop's category menu as an expandable list with two fixed header rows, one for all
 * suppliers and one for all brands, and passes selections to a listener when one is set. onCreate
 * reads the customer and vendor codes from the arguments, and onCreateView inflates the layout,
 * binds the list and starts the menu request. The reply is parsed into top-level beans. Their
 * names become group titles and their child lists become rows, and setUpExpandListView wires the
 * click handlers, headers and adapter. Expanding a group collapses the others and clears the
 * header highlights, while clicking a header collapses every group. The parent fragment must be a
 * CategoryFragment, which is told whether any menu data arrived.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseFragment;
import com.welribex.app.afieldserviceoa.bean.category.CategoryLeftMenuBean;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城左侧目录
 * 品牌列表fragment
 */
public class CategoryLeftFragment extends SupportBaseFragment {

    @Bind(R.id.el_category_leftmenu)
    ExpandableListView mExpandListView;

    /**
     * Top-level beans from the last successful reply, in server order; the group-expand handler
     * reads them by group position to report the expanded category.
     */
    List<CategoryLeftMenuBean> mListCategory;
    /**
     * Created in setUpExpandListView on each reply; the child click handler uses it to record and
     * redraw the selected row.
     */
    CategoryLeftMenuAdapter mCategoryLeftAdapter;
    /**
     * Indicator views of the supplier and all-brand headers stay null until addHeadView runs,
     * which is why closeAllHeadSelected checks them.
     */
    View mViewHintAllBrand;
    View mViewHintSupplier;
    TextView mTvAllBrand;
    TextView mTvSuppliser;
    SharedPreferencesUtil sputil;
    OnItemMenuClickListener mItemClickListener;
    /**
     * Filled from the fragment arguments in onCreate; the vendor code is sent with the menu
     * request.
     */
    String mVendorCode;
    String mCustCode;

    /**
     * The codes go in the arguments, so a fragment the system recreates reads them back in
     * onCreate. The listener lives only in a field: a recreated instance has none until its parent
     * loads a new one in its place, and the listener calls below check for null.
     */
    public static CategoryLeftFragment instance(String custCode, String vendorCode, OnItemMenuClickListener listener) {
        CategoryLeftFragment fragment = new CategoryLeftFragment(custCode, vendorCode, listener);
        return fragment;
    }

    /**
     * The system recreates fragments through this no-argument constructor, so any state they need
     * must come from the arguments set by the other constructor.
     */
    public CategoryLeftFragment() {

    }

    public CategoryLeftFragment(String custCode, String vendorCode, OnItemMenuClickListener listener) {
        this.mItemClickListener = listener;
        Bundle args = new Bundle();
        args.putString("vendorCode", vendorCode);
        args.putString("custCode", custCode);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: arguments must have been set, as the three-argument constructor does, or
        // getArguments() returns null here.
        mVendorCode = getArguments().getString("vendorCode");
        mCustCode = getArguments().getString("custCode");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_category_leftmenu, null);
        ButterKnife.bind(this, view);
        sputil = SharedPreferencesUtil.getInstance(getActivity());
        // Each view creation starts a new request, so the menu is fetched again whenever the view
        // is rebuilt.
        getLeftCategory();
        return view;
    }


    /**
     * Group titles follow the map's key order, which is server order because the caller builds a
     * LinkedHashMap, so group index i maps to parent.get(i) and that key's child list. Example:
     * keys [A, B] where B has two children; a tap on B's second row arrives as i=1, i1=1.
     */
    private void setUpExpandListView(Map<String, List<CategoryLeftMenuBean>> categories) {
        final ArrayList<String> parent = new ArrayList<>();
        parent.addAll(categories.keySet());
        mExpandListView.setGroupIndicator(null);
        mExpandListView.setOnChildClickListener((expandableListView, view, i, i1, l) -> {

                //titile
                String keyCatgory = parent.get(i);
                //position
                CategoryLeftMenuBean hotGoodBean = categories.get(keyCatgory).get(i1);
                // The selection is recorded before notifyDataSetChanged so the redraw paints the
                // tapped row highlighted and the earlier one plain.
                mCategoryLeftAdapter.setSelectedItem(i, i1);

                //设置点击
                mCategoryLeftAdapter.notifyDataSetChanged();
            if(mItemClickListener != null) {
                mItemClickListener.onClickCommonMenu(hotGoodBean.id, hotGoodBean.grade, hotGoodBean.name);
            }

            return true;//true表示不需要其它什么操作了
        });

        mExpandListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        //展开一组时收缩其它组
        mExpandListView.setOnGroupExpandListener(groupPosition -> {

            int count1 = mExpandListView.getExpandableListAdapter().getGroupCount();//获取list count
            for (int i1 = 0; i1 < count1; i1++) {//遍历
                if (i1 != groupPosition) {//跳过被点击的那一项

                    mExpandListView.collapseGroup(i1);//收缩项
                }
            }
            //关闭单项
            closeAllHeadSelected();
            //通知
            if (mItemClickListener != null && mListCategory != null && mListCategory.size() > groupPosition) {
                // Reports the expanded top-level bean itself, so opening a group selects the whole
                // category; the size check guards positions beyond the stored list.
                CategoryLeftMenuBean hotGoodBean = mListCategory.get(groupPosition);
                mItemClickListener.onClickCommonMenu(hotGoodBean.id, hotGoodBean.grade, hotGoodBean.name);
            }

        });

        // Headers are added only once per list, and before setAdapter, because ListView before API
        // 19 throws if addHeaderView follows setAdapter.
        if (mExpandListView.getHeaderViewsCount() == 0) {
            addHeadView();
        }
        // A fresh adapter replaces any earlier one on each reply, which also discards the
        // remembered child selection.
        mCategoryLeftAdapter = new CategoryLeftMenuAdapter(getActivity(), parent, categories, mExpandListView);
        mExpandListView.setAdapter(mCategoryLeftAdapter);
    }

    //关闭所有孩子节点
    private void closeAllChild() {
        // Collapsing fires no expand callback, so a header click closes all groups without also
        // reporting a category.
        int count = mExpandListView.getExpandableListAdapter().getGroupCount();//获取list count
        for (int i1 = 0; i1 < count; i1++) {//遍历
            mExpandListView.collapseGroup(i1);//收缩项
        }
    }

    //关闭头节点选项
    private void closeAllHeadSelected() {
        //所有品牌
        if (mViewHintAllBrand != null) {
            mViewHintAllBrand.setVisibility(View.GONE);
            setMenuTextNormal(mTvAllBrand);
        }
        //所有供应商
        if (mViewHintSupplier != null) {
            mViewHintSupplier.setVisibility(View.GONE);
            setMenuTextNormal(mTvSuppliser);
        }

    }

    /**
     * The plain style is black on light grey and the selected style is orange on white, the same
     * pair the adapter uses for collapsed and expanded groups.
     */
    private void setMenuTextNormal(TextView textview) {
        textview.setTextColor(Color.parseColor("#000000"));
        textview.setBackgroundColor(Color.parseColor("#eeeeee"));

    }

    private void setMenuTextSelected(TextView textview) {
        textview.setTextColor(Color.parseColor("#fb9806"));
        textview.setBackgroundColor(Color.parseColor("#ffffff"));
    }


    //-----------------------------------------------头节点---------------------------------
    private void addHeadView() {

        //所有品牌
        View view = View.inflate(getActivity(), R.layout.layout_categoryleftmenu_headview, null);
        // Both headers inflate the same layout, so each gets its own indicator and text view under
        // the same ids.
        mViewHintAllBrand = view.findViewById(R.id.iv_categorymenu_headdefault);
        mTvAllBrand = (TextView) view.findViewById(R.id.tv_categorymenu_headdefault);
        mTvAllBrand.setText(getString(R.string.allbrand));

        //所有供应商
        View view1 = View.inflate(getActivity(), R.layout.layout_categoryleftmenu_headview, null);
        mViewHintSupplier = view1.findViewById(R.id.iv_categorymenu_headdefault);
        mTvSuppliser = (TextView) view1.findViewById(R.id.tv_categorymenu_headdefault);
        mTvSuppliser.setText(getString(R.string.vendor));

        //供应商 默认选中
        setMenuTextSelected(mTvSuppliser);
        setMenuTextNormal(mTvAllBrand);

        //供应商

        view1.setOnClickListener(view12 -> {

            //关闭孩子节点
            closeAllChild();
            // Only the supplier indicator and highlight remain shown; the groups were already
            // collapsed, so no category stays open beside the chosen header.
            mViewHintAllBrand.setVisibility(View.GONE);
            mViewHintSupplier.setVisibility(View.VISIBLE);
            setMenuTextSelected(mTvSuppliser);
            setMenuTextNormal(mTvAllBrand);
            if (mItemClickListener != null) {
                mItemClickListener.onClickAllSupplier();
            }
        });
        //添加供应商
        mExpandListView.addHeaderView(view1);

        //所有品牌
        view.setOnClickListener(view13 -> {
            //关闭所有孩子节点
            closeAllChild();
            mViewHintSupplier.setVisibility(View.GONE);
            mViewHintAllBrand.setVisibility(View.VISIBLE);
            setMenuTextSelected(mTvAllBrand);
            setMenuTextNormal(mTvSuppliser);
            if (mItemClickListener != null) {
                mItemClickListener.onClickAllBrand();
            }

        });

        //添加品牌
        mExpandListView.addHeaderView(view);
    }

    /**
     * onClickCommonMenu receives a category's id, grade and name, both when a group expands and
     * when a child is tapped. onClickAllBrand and onClickAllSupplier come from the two header
     * rows.
     */
    public interface OnItemMenuClickListener {
        //常规分类
        public void onClickCommonMenu(String id, String grade, String title);

        ///最热推荐
        public void onClickHotRecommend();

        //所有品牌
        public void onClickAllBrand();

        //所有供应商
        public void onClickAllSupplier();
    }


    private void getLeftCategory() {
        SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(getActivity());
        // The request combines shop, area and login values kept in preferences with the vendor
        // code from the arguments.
        RESTApiImpl.getCategoryLeftMenu(util.getShopId(), util.getShopUserName(), util.getAreaId(),
                mVendorCode, util.getVendorUserName(), util.getLoginName(), PBUtil.getPD(getActivity())).subscribe(commonResult -> {
            // A reply that comes after the fragment has left its parent is dropped.
            if (!isAdded()) return;
            // Any exception while parsing or building the menu is printed and otherwise ignored.
            try {
                // 所有数据
                mListCategory = JSONUtils.fromJsonArray(commonResult.jsonArray.toString(),
                        new TypeToken<List<CategoryLeftMenuBean>>() {
                        });
                // 没有数据
                if (mListCategory == null) {
                    // A null parse result counts as no data: the parent is told so and no list is
                    // built.
                    setUpIsHasMenuData(0);
                    return;
                }
                // 有数据
                setUpIsHasMenuData(mListCategory.size());

                // LinkedHashMap keeps server order for group positions. A later bean with the same
                // name replaces the earlier one's children under that key, so such names yield one
                // group. Example: beans Phones (3 children) and Laptops (2) give groups [Phones,
                // Laptops].
                Map<String, List<CategoryLeftMenuBean>> categories = new LinkedHashMap<>();
                // 保存一级分类的名字和子分类
                for (CategoryLeftMenuBean bean : mListCategory) {
                    List<CategoryLeftMenuBean> childNavigationObjects = bean.childNavigationObjects;
                    categories.put(bean.name, childNavigationObjects);
                }
                setUpExpandListView(categories);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, throwable -> {
            // Same guard as the success path, because the parent lookup in setUpIsHasMenuData
            // needs the fragment attached.
            if (!isAdded()) return;
            // 请求网络错误
            setUpIsHasMenuData(0);
            T.showShort(R.string.error_net);
        });
    }

    private void setUpIsHasMenuData(int size) {
        // Throws ClassCastException unless the fragment is nested in a CategoryFragment. A failed
        // request passes 0, so it looks the same to the parent as an empty menu.
        CategoryFragment fragment = (CategoryFragment) getParentFragment();
        fragment.setUpNoDataHint(size > 0);
    }
}
