/*
 * Shows the hot activity list inside a SmartRefreshLayout and hands all data work to
 * MallHomeAvtivePresenter, which is created in the constructor and returned from intPresenter. The
 * first page is requested in onLazyLoad. Pulling down resets page to 1 and calls refreshData, and
 * pulling up increments page and calls getData. The presenter answers through showList,
 * enableLoadmore and finishRefreshAndLoadmore. showList rebuilds the adapter from the list it
 * receives and sends item taps back to the presenter with each item's MAS_CODE and PK_NO.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.mallhome;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.ActiveListBean;
import com.welribex.app.afieldserviceoa.fragment.base.BaseMvpLazyFragment;
import com.welribex.app.afieldserviceoa.fragment.base.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

public class MallHomeActiveFragment extends BaseMvpLazyFragment implements MallHomeActiveContract.MallHomeActiveView {

    @Bind(R.id.ry_mallhome_list)
    RecyclerView ryMallhomeList;
    @Bind(R.id.mallhome_refresh)
    SmartRefreshLayout mallhomeRefresh;

    private MallHomeActiviteAdapter mAdapter;
    /**当前的数据请求页数*/
    private int page = 1;
    private MallHomeAvtivePresenter mallHomeAvtivePresenter;

    public MallHomeActiveFragment() {
        // The presenter is created here so that it already exists when intPresenter returns it.
        mallHomeAvtivePresenter= new MallHomeAvtivePresenter(this);
    }

    /**
     * 供外部初始化fragment，传递参数
     * @return
     */
    public static MallHomeActiveFragment newInstance() {
        Bundle args = new Bundle();

        MallHomeActiveFragment fragment = new MallHomeActiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyLoad() {
        // On the first lazy load page is still 1.
        mallHomeAvtivePresenter.getData(page);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_mallhome_goodslist;
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter intPresenter() {
        return mallHomeAvtivePresenter;
    }

    @Override
    public void initView() {
        // Load-more starts disabled; the presenter turns it on only after a full page arrives.
        mallhomeRefresh.setEnableLoadmore(false);
    }

    @Override
    public void initListener() {
        mallhomeRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With page at 1 a pull-up asks for page 2, and the presenter appends that page to
                // the items it already holds.
                page++;
                mallHomeAvtivePresenter.getData(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page before the refresh means the next pull-up asks for page 2 again.
                page = 1;
                mallHomeAvtivePresenter.refreshData(page);
            }
        });
    }
    @Override
    public void showList(List<ActiveListBean> list) {
        // The screen width is passed on so the adapter can set each image height from it.
        int mImgWith = getResources().getDisplayMetrics().widthPixels;
        ryMallhomeList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // A new adapter is built on every call, using the whole list the presenter has collected
        // so far.
        mAdapter = new MallHomeActiviteAdapter(getActivity(),list,mImgWith);
        ryMallhomeList.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener((position)->{
                // The tapped item is read from this list when the tap happens, and its two codes
                // are handed to the presenter.
                mallHomeAvtivePresenter.intentActivityWithType(list.get(position).MAS_CODE,list.get(position).PK_NO);
        });
    }

    @Override
    public void enableLoadmore(boolean enable) {
        mallhomeRefresh.setEnableLoadmore(enable);
    }

    @Override
    public void finishRefreshAndLoadmore() {
        // Both animations are ended, because the view does not track whether a refresh or a
        // load-more started the request.
        mallhomeRefresh.finishRefresh();
        mallhomeRefresh.finishLoadmore();
    }
}
