/*
 * Shows a paged list of suppliers fetched from a remote API, with pull-to-refresh and load-more
 * driven by a SwapRecycleViewManager around the swipe layout. Tapping a supplier hands its name
 * and code back to the calling fragment through setFragmentResult and pops this screen. Refresh
 * and load-more both send the shared mPaginationInfo through requestCheckReqire. The isReflash
 * flag set before each request tells the single HTTP callback whether to replace the list or
 * append to it.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseFragment;
import com.welribex.app.afieldserviceoa.activity.stockcheck.adapter.CheckStockSupplyListAdapter;
import com.welribex.app.afieldserviceoa.bean.stockcheck.StockSupplierBean;
import com.welribex.app.afieldserviceoa.core.http.xhttp.stockcheck.StockCheckReqireSupplierApi;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.QpwaWqHeadLayout;
import com.welribex.app.afieldserviceoa.view.widget.SuperSwipeRefreshLayout;
import com.welribex.app.afieldserviceoa.view.widget.SwapRecycleViewManager;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectSupplierFragment extends SupportBaseFragment {
    @Bind(R.id.recycleview_stockcheck_support)
    RecyclerView mRecycleView;
    @Bind(R.id.qpwa_headlayout)
    QpwaWqHeadLayout mHeadTitle;
    @Bind(R.id.superswip_stockcheck_support)
    SuperSwipeRefreshLayout mSuperRefreshLayout;
    CheckStockSupplyListAdapter mAdapter;
    SwapRecycleViewManager mRecycleSwapManager;
    StockCheckReqireSupplierApi mRequreSupplierApi;
    PaginationInfo mPaginationInfo;
    /**
     * True after reflash and false after onLoadMore; onSuccess reads it to choose between
     * replacing and appending rows.
     */
    boolean isReflash;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_stockcheck_support_recyclelayout, null);
        ButterKnife.bind(this,view);
        init();
        return view;
    }
    /**
     * The adapter and the swap manager must exist before reflash runs, because reflash calls
     * mRecycleSwapManager right away.
     */
    private void init() {
        mPaginationInfo = new PaginationInfo();
        mHeadTitle.setUpHeadTitle("选择供应商");
        mHeadTitle.setUpLeftClickListener(view -> pop());
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CheckStockSupplyListAdapter(getActivity(),new ArrayList<>());
        // Puts vendorName under "extra_vendorname" and vendorUserName under "extra_vendorcode",
        // reports them with request code 0, then leaves this screen.
        mAdapter.setOnItemClickListener(position -> {
            StockSupplierBean bean = mAdapter.getDataSource().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("extra_vendorname",bean.vendorName);
            bundle.putString("extra_vendorcode",bean.vendorUserName);
            setFragmentResult(0,bundle);
            pop();
        });
        mRecycleView.setAdapter(mAdapter);
        initRecycleView();
        reflash();
    }

    /**
     * Goes back to page 1 and clears the no-more-data flag, so a later load-more can continue
     * after a refresh.
     */
    private void reflash() {
        isReflash = true;
        mPaginationInfo.pageNo = 1;
        mRecycleSwapManager.setHasNoMoreData(false);
        requestCheckReqire();
    }

    /**
     * One callback serves both refresh and load-more requests; isReflash decides how its rows are
     * applied.
     */
    OnHttpResultComplete onHttpResultComplete = new OnHttpResultComplete<String>() {
        @Override
        public void onPageInfo(PaginationInfo mPaginationInfo) {
            // Replaces the fragment's pagination object with the one from the response, so the
            // next onLoadMore compares against the reported total and the next request sends this
            // object.
            SelectSupplierFragment.this.mPaginationInfo = mPaginationInfo;
        }

        @Override
        public void onSuccess(int code, String message, String data) {
            // Both spinners are stopped whatever the mode, because the callback does not track
            // which one started the request.
            mRecycleSwapManager.setLoadMoreOver();
            mRecycleSwapManager.setReflashOver();
            if(200==code){
                //请求数据成功
                List<StockSupplierBean > supplierBeen = JSONUtils.fromJsonArray(data,
                        new TypeToken<List<StockSupplierBean>>(){});
                // On refresh, an empty or null result clears the list and shows a hint; on
                // load-more, an empty page leaves the current rows untouched.
                if(isReflash){
                    if(supplierBeen != null && supplierBeen.size() > 0){
                        updateAdapter(supplierBeen);
                    }else{
                        //无数据
                        updateAdapter(new ArrayList<>());
                        T.showShort(getString(R.string.hint_nosearchdata));
                    }
                }else{
                    if(supplierBeen != null && supplierBeen.size() > 0) appendAdapter(supplierBeen);
                }
            }else{
                //请求数据失败
                if(isReflash) updateAdapter(new ArrayList<>());
            }
        }

        @Override
        public void onFailed(int code, String message) {
            // A failed request only stops the spinners; the list stays as it was.
            mRecycleSwapManager.setLoadMoreOver();
            mRecycleSwapManager.setReflashOver();
        }

        @Override
        public void onDeviceInfo(DeviceInfo mDeviceInfo) {

        }
    };
    private void initRecycleView(){
        mRecycleSwapManager = new SwapRecycleViewManager(getActivity());
        mRecycleSwapManager.attactView(mSuperRefreshLayout);
        mRecycleSwapManager.setRecycleListener(new SwapRecycleViewManager.OnRecycleViewListener() {
            @Override
            public void onReflash() {
                reflash();
            }

            @Override
            public void onLoadMore() {
                // Example: with 3 total pages and pageNo 3 this stops and shows the no-more
                // message; with pageNo 2 it moves to page 3 and sends the request.
                if(mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()){
                    mRecycleSwapManager.setLoadMoreOver();
                    mRecycleSwapManager.setHasNoMoreData(true);
                    T.showShort("无更多供应商");
                    return;
                }
                mRecycleSwapManager.setHasNoMoreData(false);
                mPaginationInfo.toNextPageNo();
                isReflash = false;
                requestCheckReqire();
            }
        });
    }

    private void updateAdapter(List<StockSupplierBean> beanList){
         mAdapter.notifyAdapter(beanList);
    }

    private void appendAdapter(List<StockSupplierBean> beanList){
        mAdapter.appendAdapter(beanList);
    }

    /**
     * The API object is created on the first request and reused for all later pages.
     */
    private void requestCheckReqire(){
        if(mRequreSupplierApi == null) mRequreSupplierApi = new StockCheckReqireSupplierApi(getActivity());
        mRequreSupplierApi.requestSupplierApi(onHttpResultComplete,mPaginationInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the header title again when a child fragment returns a result to this one.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        mHeadTitle.setUpHeadTitle("选择供应商");
    }
}
