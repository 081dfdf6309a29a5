/*
 * Shows a paged, pull-to-refresh list of stock records fetched through StockCheckListApi, and
 * returns the tapped record's whc and name to the previous fragment. onCreate reads the query
 * condition from the arguments. onCreateView binds the views, and init then builds the adapter and
 * the refresh manager and requests page 1. Pull-to-refresh and load-more both go through
 * requestCheckReqire and share mPaginationInfo and one result handler. isReflash tells that
 * handler whether to replace the list or append to it.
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
import com.welribex.app.afieldserviceoa.activity.stockcheck.adapter.CheckStockListAdapter;
import com.welribex.app.afieldserviceoa.bean.stockcheck.StockBean;
import com.welribex.app.afieldserviceoa.core.http.xhttp.stockcheck.StockCheckListApi;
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

/**
 * 选择仓库
 */
public class SelectStockFragment extends SupportBaseFragment {

    @Bind(R.id.qpwa_headlayout)
    QpwaWqHeadLayout mHeadTitle;
    @Bind(R.id.superswip_stockcheck_support)
    SuperSwipeRefreshLayout mSuperRefreshLayout;
    @Bind(R.id.recycleview_stockcheck_support)
    RecyclerView mRecycleView;

    PaginationInfo mPaginationInfo;
    SwapRecycleViewManager mRecycleSwapManager;
    CheckStockListAdapter mAdapter;

    /**
     * True after a pull-refresh and false after a load-more. The first load from init leaves it at
     * its default of false, so page 1 is appended to the empty adapter, and an empty first page
     * shows no hint.
     */
    boolean isReflash; //是否正在刷新
    /**
     * 查询条件
     */
    String mSelectVerName;
    StockCheckListApi mRequrelistApi;

    /**
     * Shared by every request this fragment makes. The handler decides between replacing and
     * appending by reading isReflash at the moment the response arrives.
     */
    OnHttpResultComplete onHttpResultComplete = new OnHttpResultComplete<String>() {
        @Override
        public void onPageInfo(PaginationInfo paginationInfo) {
            // Keeps the server's paging data, including the total page count that onLoadMore
            // compares against.
            mPaginationInfo = paginationInfo;
        }

        @Override
        public void onSuccess(int code, String msg, String response) {
            // Both spinners are stopped on every response, whichever action started the request.
            mRecycleSwapManager.setLoadMoreOver();
            mRecycleSwapManager.setReflashOver();
            if (200 == code) {
                List<StockBean> reqires = JSONUtils.fromJsonArray(response,
                        new TypeToken<List<StockBean>>() {
                        });
                // On refresh the list is replaced, and an empty result clears it and shows the
                // no-data hint. On load-more an empty page adds nothing.
                if (isReflash) {
                    if (reqires != null && reqires.size() > 0) {
                        updateAdapter(reqires);
                    } else {
                        updateAdapter(new ArrayList<StockBean>());
                        T.showShort(getString(R.string.hint_nosearchdata));
                    }
                } else {
                    if (reqires != null && reqires.size() > 0) {
                        appendAdapter(reqires);
                    }
                }
            } else {
                // A non-200 code clears stale rows only on refresh. On load-more the rows already
                // shown are kept.
                if (isReflash) {
                    updateAdapter(new ArrayList<StockBean>());
                }
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            // A failed request only stops the spinners and leaves the list as it was.
            mRecycleSwapManager.setLoadMoreOver();
            mRecycleSwapManager.setReflashOver();
        }

        @Override
        public void onDeviceInfo(DeviceInfo info) {

        }
    };

    /**
     * selectVerName is sent unchanged as the query condition for every page. It goes in the
     * arguments, so a fragment the system recreates reads it back in onCreate.
     */
    public SelectStockFragment(String selectVerName) { //选择供货商，选择仓库
        Bundle args = new Bundle();
        args.putString("selectVerName", selectVerName);
        setArguments(args);
    }

    public SelectStockFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the query condition that the String constructor stored in the arguments.
        mSelectVerName = getArguments().getString("selectVerName");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_stockcheck_support_recyclelayout, null);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // Must exist before reflash() runs, because reflash writes pageNo into it.
        mPaginationInfo = new PaginationInfo();
        mHeadTitle.setUpHeadTitle("选择仓库");
        mHeadTitle.setUpLeftClickListener(view -> { pop(); });
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CheckStockListAdapter(getActivity(), new ArrayList<>());
        // The tapped row's whc and name go back under result code 0, and the fragment is then
        // popped so the previous fragment receives them in onFragmentResult.
        mAdapter.setOnItemClickListener(position -> {
            StockBean stockBean = mAdapter.getDataSource().get(position);
            Bundle result = new Bundle();
            result.putString("extra_whc", stockBean.whc);
            result.putString("extra_stockname", stockBean.name);
            setFragmentResult(0, result);
            pop();
        });
        mRecycleView.setAdapter(mAdapter);
        // Has to run before reflash(), which calls mRecycleSwapManager.setHasNoMoreData and would
        // otherwise find the manager still null.
        initRecycleView();
        reflash();
    }

    private void reflash() {
        // Going back to page 1 and clearing the no-more flag lets load-more work again after a
        // refresh that follows the last page.
        mPaginationInfo.pageNo = 1;
        mRecycleSwapManager.setHasNoMoreData(false);
        requestCheckReqire();
    }

    private void initRecycleView() {
        mRecycleSwapManager = new SwapRecycleViewManager(getActivity());
        mRecycleSwapManager.attactView(mSuperRefreshLayout);
        mRecycleSwapManager.setRecycleListener(new SwapRecycleViewManager.OnRecycleViewListener() {

            @Override
            public void onReflash() {
                isReflash = true;
                reflash();
            }

            @Override
            public void onLoadMore() {
                // Load-more stops only when pageNo equals the total exactly. With 3 total pages
                // and pageNo 3, it shows the hint and returns. With pageNo 2, the page becomes 3
                // and is requested.
                if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) {
                    mRecycleSwapManager.setLoadMoreOver();
                    mRecycleSwapManager.setHasNoMoreData(true);
                    T.showShort("无更多供应商");
                    return;
                }
                mRecycleSwapManager.setHasNoMoreData(false);
                // The page number advances before the request, so the request fetches the next
                // page.
                mPaginationInfo.toNextPageNo();
                isReflash = false;
                requestCheckReqire();
            }
        });
    }

    private void updateAdapter(List<StockBean> mDatas) {
        mAdapter.notifyAdapter(mDatas);
    }

    private void appendAdapter(List<StockBean> mDatas) {
        mAdapter.appendAdapter(mDatas);
    }

    private void requestCheckReqire() {
        // The API object is created on first use and reused for every later page.
        if (mRequrelistApi == null) {
            mRequrelistApi = new StockCheckListApi(getActivity());
        }
        // Every request sends the same query condition. The shared mPaginationInfo carries the
        // page number.
        mRequrelistApi.requestStockApi(mSelectVerName, onHttpResultComplete, mPaginationInfo);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        // Any fragment result resets the header title to a fixed text, whatever its request and
        // result codes.
        mHeadTitle.setUpHeadTitle("选择供应商");
    }
}
