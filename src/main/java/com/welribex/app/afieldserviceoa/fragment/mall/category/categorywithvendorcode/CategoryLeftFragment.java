/*
 * Builds the left-hand category menu of an ExpandableListView for one vendor. Each onResume
 * requests the menu from the REST API, using values stored in shared preferences and the vendor
 * code from the arguments. The reply is parsed into top-level entries, their children are grouped
 * by name, and the list adapter is rebuilt. A fixed header row for usual-order goods sits above
 * the groups and starts selected; expanding a group collapses the others and deselects the header.
 * Clicks on groups, children and the header go to OnItemMenuClickListener, which the host supplies
 * through instance().
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.categorywithvendorcode;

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
import com.welribex.app.afieldserviceoa.fragment.mall.category.CategoryLeftMenuAdapter;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 带供应商编码的商品Fragment
 */
public class CategoryLeftFragment extends SupportBaseFragment {

    /**
     * Holds the last parsed top-level entries. The expand listener reads them by group position,
     * which lines up with the groups because the map keeps insertion order.
     */
    List<CategoryLeftMenuBean> mListCategory;

    @Bind(R.id.el_category_leftmenu)
    ExpandableListView mExpandListView;
    CategoryLeftMenuAdapter mCategoryLeftAdapter;
    SharedPreferencesUtil SpUtil;
    /**
     * Null after the system recreates the fragment through the empty constructor, so every caller
     * checks it first.
     */
    OnItemMenuClickListener mItemClickListener;
    /**
     * The header hint view and text both stay null until addHeadView runs.
     */
    View mViewHintRecommend;
    TextView mTvHotRecommend;
    String mCustCode;
    String mVendorCode;

    /**
     * Required so the system can recreate the fragment; the codes come back from the arguments,
     * but the listener does not.
     */
    public CategoryLeftFragment() {
    }

    /**
     * The codes go in the arguments, so a fragment the system recreates reads them back in
     * onCreate; the listener lives only in a field. Create the fragment through instance().
     */
    public CategoryLeftFragment(String custCode, String vendorCode, OnItemMenuClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
        Bundle args = new Bundle();
        args.putString("vendorCode", vendorCode);
        args.putString("custCode", custCode);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVendorCode = getArguments().getString("vendorCode");
        mCustCode = getArguments().getString("custCode");
    }

    public static CategoryLeftFragment instance(String custCode, String vendorCode, OnItemMenuClickListener itemClickListener) {
        return new CategoryLeftFragment(custCode, vendorCode, itemClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = View.inflate(getContext(), R.layout.fragment_category_leftmenu, null);
        ButterKnife.bind(this, root);
        SpUtil = SharedPreferencesUtil.getInstance(getActivity());
        return root;
    }

    @Override
    public void onResume() {
        // Refetches on every resume, so the menu is rebuilt each time the fragment returns to the
        // foreground.
        super.onResume();
        getLeftCategory();
    }

    private void setUpExpandListView(LinkedHashMap<String, List<CategoryLeftMenuBean>> maps) {

        ArrayList<String> groups = new ArrayList<>();
        // Group order follows the map's key order, which the adapter and both listeners use as
        // group positions.
        groups.addAll(maps.keySet());
        mExpandListView.setGroupIndicator(null);
        mExpandListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            //跳转商品列表
            String keyGroup = groups.get(groupPosition);
            CategoryLeftMenuBean bean = maps.get(keyGroup).get(childPosition);
            //去掉所有的二级分类的背景色，更新当前二级分类背景色

            if (mItemClickListener != null)
                mItemClickListener.onClickCommonMenu(bean.id, bean.grade, bean.name);
            mCategoryLeftAdapter.setSelectedItem(groupPosition, childPosition);
            // Returning true marks the click as handled.
            return true;
        });
        mExpandListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mExpandListView.setOnGroupExpandListener(groupPosition -> {
            // Keeps only one group open: expanding group 2 of 4 collapses groups 0, 1 and 3.
            int groupCount = mExpandListView.getExpandableListAdapter().getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                if (i != groupPosition) {
                    mExpandListView.collapseGroup(i);
                }
            }
            closeAllHeadSelected();
            if (mItemClickListener != null && mListCategory != null && mListCategory.size() > groupPosition) {
                CategoryLeftMenuBean bean = mListCategory.get(groupPosition);
                mItemClickListener.onClickCommonMenu(bean.id, bean.grade, bean.name);
            }
        });

        // This method runs on every successful fetch, so the check stops another header being
        // stacked on each resume.
        if (mExpandListView.getHeaderViewsCount() == 0)
            addHeadView();


        // A new adapter replaces the previous one on each fetch.
        mCategoryLeftAdapter = new CategoryLeftMenuAdapter(getActivity(), groups, maps, mExpandListView);
        mExpandListView.setAdapter(mCategoryLeftAdapter);
    }

    private void closeAllChild() {
        int groupCount = mExpandListView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++)
            mExpandListView.collapseGroup(i);
    }

    private void closeAllHeadSelected() {
        if (mViewHintRecommend != null) {
            mViewHintRecommend.setVisibility(View.GONE);
            setMenuTextNormal(mTvHotRecommend);
        }
    }

    private void setMenuTextNormal(TextView tv) {
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setBackgroundColor(Color.parseColor("#eeeeee"));
    }

    private void setMenuTextSelected(TextView tv) {
        tv.setTextColor(Color.parseColor("#fb9806"));
        tv.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    private void addHeadView() {
        View headView = View.inflate(getActivity(), R.layout.layout_categoryleftmenu_headview, null);
        mViewHintRecommend = headView.findViewById(R.id.iv_categorymenu_headdefault);
        mTvHotRecommend = (TextView) headView.findViewById(R.id.tv_categorymenu_headdefault);
        mTvHotRecommend.setText(getString(R.string.usualordergoods));
        mViewHintRecommend.setVisibility(View.VISIBLE);
        setMenuTextSelected(mTvHotRecommend);
        // Reselecting the header collapses every group. Collapsing fires no expand event, so no
        // category callback follows.
        headView.setOnClickListener(view -> {
            setMenuTextSelected(mTvHotRecommend);
            closeAllChild();
            if (mItemClickListener != null)
                mItemClickListener.onClickHotRecommend();
        });
        mExpandListView.addHeaderView(headView);
    }

    /**
     * 得到商品分类
     */
    private void getLeftCategory() {

        SharedPreferencesUtil prefer = SharedPreferencesUtil.getInstance(getActivity());

        // PBUtil.getPD supplies the last argument; the rest come from stored shop and login values
        // plus this fragment's vendor code.
        RESTApiImpl.getCategoryLeftMenu(prefer.getShopId(), prefer.getShopUserName(), prefer.getAreaId(), mVendorCode, prefer.getVendorUserName(), prefer.getLoginName(), PBUtil.getPD(getActivity()))
                .subscribe(result -> {
                    // A reply that comes after the fragment has left its activity is dropped.
                    if (!isAdded()) return;
                    try {
                        mListCategory = JSONUtils.fromJsonArray(result.jsonArray.toString(), new TypeToken<List<CategoryLeftMenuBean>>() {
                        });
                        // mListCategory is already null at this point, which is why the expand
                        // listener checks it; the menu on screen stays as it was.
                        if (null == mListCategory) {
                            return;
                        }
                        LinkedHashMap<String, List<CategoryLeftMenuBean>> categoryMenuList = new LinkedHashMap<>();

                        // A repeated name keeps its first position but takes the later child list,
                        // leaving fewer groups than entries.
                        for (CategoryLeftMenuBean leftMenu : mListCategory) {
                            List<CategoryLeftMenuBean> leftTemp = leftMenu.childNavigationObjects;
                            categoryMenuList.put(leftMenu.name, leftTemp);
                        }
                        setUpExpandListView(categoryMenuList);
                    } catch (Exception e) {
                        // Any parsing or setup failure is printed and not shown to the user.
                        e.printStackTrace();
                    }
                }, throwable -> {
                    // Network or request errors show a short toast, but only while the fragment is
                    // attached.
                    if (!isAdded()) return;
                    T.showShort(R.string.error_net);
                });
    }

    /**
     * onClickCommonMenu receives a category's id, grade and name for both a child click and a
     * group expand. onClickHotRecommend is for the header row.
     */
    public interface OnItemMenuClickListener {
        void onClickCommonMenu(String categoryId, String grade, String categoryName);

        void onClickHotRecommend();
    }
}
