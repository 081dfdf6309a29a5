/*
 * Shows commission details as two swipeable tabs, settled and pending. Each tab is a
 * CommonJsBridgeFragment, and its KEY_WHICH_YJ argument tells it which list it serves. onCreate
 * sets the layout, binds the views and runs afterInject, then initView builds the fragments and
 * links the TabLayout to the ViewPager. onDestroy unbinds the views.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.FirstTabPageAdapter;
import com.welribex.app.afieldserviceoa.fragment.CommonJsBridgeFragment;
import com.welribex.app.afieldserviceoa.revision.QpwaBaseActivity;
import com.welribex.app.afieldserviceoa.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 佣金详情
 */
public class ComissonDetailActivity extends QpwaBaseActivity {


    @Bind(R.id.tab_findfragment_title)
    TabLayout tabFindFragmentTitle;
    @Bind(R.id.vp_FindFragment_pager)
    ViewPager vpFindFragmentPager;
    private List<String> list_title;
    private List<Fragment> list_fragment;

    FirstTabPageAdapter firstTabPageAdapter;
    CommonJsBridgeFragment yjsFragment;
    CommonJsBridgeFragment djsFragment;

    /**
     * 已结算
     */
    public static final int CODE_YJS = 100;

    /**
     * 待结算
     */
    public static final int CODE_DJS = 101;
    /**
     * Argument key that carries CODE_YJS or CODE_DJS to each fragment.
     */
    public static final String KEY_WHICH_YJ = "key_which_yj";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_detail);
        ButterKnife.bind(this);
        // Called after ButterKnife.bind, once the bound view fields are set.
        super.afterInject();

        initView();

    }

    void initView() {
        getHeadLayout().setUpHeadTitle("佣金详情");

        // Posted so the indicator is adjusted after the current layout pass, when the tabs are on
        // screen.
        tabFindFragmentTitle.post(new Runnable() {
            @Override
            public void run() {
                CommonUtils.setIndicator(tabFindFragmentTitle,60,60);
            }
        });

        list_title = new ArrayList<>();
        list_fragment = new ArrayList<>();
        //添加 tab 对应的 fragment 以及标题
        yjsFragment = new CommonJsBridgeFragment();
        Bundle yjsBundle = new Bundle();
        yjsBundle.putInt(KEY_WHICH_YJ,CODE_YJS);
        yjsBundle.putInt("page_from",1000);
        yjsFragment.setArguments(yjsBundle);

        djsFragment = new CommonJsBridgeFragment();
        Bundle djsBundle = new Bundle();
        djsBundle.putInt("page_from",1000);
        djsBundle.putInt(KEY_WHICH_YJ,CODE_DJS);
        djsFragment.setArguments(djsBundle);

        // Fragments and titles are added in the same order. Index 0 is settled and index 1 is
        // pending, for both the adapter and the tabs.
        list_fragment.add(yjsFragment);
        list_fragment.add(djsFragment);
        list_title.add("已结算");
        list_title.add("待结算");
        tabFindFragmentTitle.setTabMode(TabLayout.MODE_FIXED);
        tabFindFragmentTitle.addTab(tabFindFragmentTitle.newTab().setText(list_title.get(0)));
        tabFindFragmentTitle.addTab(tabFindFragmentTitle.newTab().setText(list_title.get(1)));


        firstTabPageAdapter = new FirstTabPageAdapter(getSupportFragmentManager(), list_fragment, list_title);
        vpFindFragmentPager.setAdapter(firstTabPageAdapter);
        // Links tab selection and page swipes, so each one drives the other.
        tabFindFragmentTitle.setupWithViewPager(vpFindFragmentPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
