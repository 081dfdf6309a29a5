/*
 * Shows the shop's suppliers in a pull-to-refresh list that is built in code rather than inflated.
 * onCreateView creates the layout, takes its RecyclerView, allows refresh but not load-more, and
 * starts the first fetch. Each pull-to-refresh runs the same fetch. getCategorysVendor reads the
 * ids it needs from SharedPreferencesUtil and requests the vendors. On success it either shows the
 * empty hint or parses the JSON array and passes the result to setUpRecycleView, which attaches a
 * new adapter and opens the goods web page for a tapped supplier.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.supplier;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseFragment;
import com.welribex.app.afieldserviceoa.activity.mall.GoodslistWebActivity;
import com.welribex.app.afieldserviceoa.bean.category.VendorsBean;
import com.welribex.app.afieldserviceoa.fragment.mall.category.NormalPushAndLoadMoreLayout;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.List;

import rx.functions.Action1;

@SuppressLint("ValidFragment")
public class SupplierFragment extends SupportBaseFragment {

    NormalPushAndLoadMoreLayout mPushAndLoadLayout;
    RecyclerView mRecycleView;
    SupplierAdapter mAdapter;
    String mCustCode;
    /**
     * Creates the fragment through the one-argument constructor, which stores custCode in
     * mCustCode.
     */
    public static SupplierFragment getInstance(String custCode) {
        return new SupplierFragment(custCode);
    }

    /**
     * With this constructor mCustCode stays null.
     */
    public SupplierFragment(){}
    public SupplierFragment(String mCustCode) {
        this.mCustCode = mCustCode;
    }

    /**
     * Assigned in onCreateView; getCategorysVendor fetches its own instance rather than reading
     * this field.
     */
    SharedPreferencesUtil SpUtil;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The layout made here is also the view that onCreateView returns, so it is the fragment's
        // whole content.
        mPushAndLoadLayout=new NormalPushAndLoadMoreLayout(getActivity());
        mRecycleView=mPushAndLoadLayout.getRecycleView();
        mPushAndLoadLayout.setNoDataText("暂无供应商");
        mPushAndLoadLayout.setEnableRefresh(true);
        // Load-more is off and onLoadMore is empty, so the list is only reloaded by pulling down
        // to refresh.
        mPushAndLoadLayout.setEnableLoadMore(false);
        mPushAndLoadLayout.setRefreAndLoadListener(new NormalPushAndLoadMoreLayout.ILoadOrRefreshListener() {
            @Override
            public void onRefresh() {
                getCategorysVendor();
            }

            @Override
            public void onLoadMore() {

            }
        });
        SpUtil=SharedPreferencesUtil.getInstance(getActivity());
        // This call comes after mPushAndLoadLayout and mRecycleView are assigned, because the
        // response callback uses both of them.
        getCategorysVendor();
        return mPushAndLoadLayout;
    }




    /**
     * 获取供应商及其基本信息
     */
    public void getCategorysVendor() {
        // The preference values are read each time the method runs, so a refresh sends the values
        // stored at that moment.
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(getActivity());
        RESTApiImpl.getCategorysVendors(spUtil.getShopId(), spUtil.getShopUserName(), spUtil.getAreaId(), spUtil.getVendorUserName(),
                spUtil.getLoginName(), PBUtil.getPD(getActivity()))
                .subscribe(new Action1<CommonResultArray>() {
                    @Override
                    public void call(CommonResultArray commonResultArray) {
                        try {
                            // A 204 code or a response with no jsonArray shows the empty hint and
                            // stops before any parsing.
                            if (commonResultArray.code == 204 || commonResultArray == null || commonResultArray.jsonArray == null) {
                                mPushAndLoadLayout.showEmptyHint();
                                return;
                            }
                            // Gson turns the array's JSON text into VendorsBean objects through
                            // the TypeToken's generic list type.
                            List<VendorsBean> lists = JSONUtils.fromJsonArray(commonResultArray.jsonArray.toString(), new TypeToken<List<VendorsBean>>() {
                            });
                            // An empty parse result counts the same as no data.
                            if (lists == null || lists.size() == 0) {
                                mPushAndLoadLayout.showEmptyHint();
                            } else {
                                mPushAndLoadLayout.dismissHint();
                                setUpRecycleView(lists);
                            }
                        } catch (Exception e) {
                            // Any exception thrown while parsing or building the list only
                            // dismisses the hint; no message is shown and the list keeps its
                            // previous contents.
                            mPushAndLoadLayout.dismissHint();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a request error the hint is dismissed and a short network-error toast
                        // is shown.
                        mPushAndLoadLayout.dismissHint();
                        T.showShort(R.string.error_net);
                    }
                });
    }


    private void setUpRecycleView(final List<VendorsBean> lists) {
        // An empty or null list returns here and leaves the current adapter in place.
        if (lists == null || lists.size() == 0) {
            return;
        }
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each successful fetch builds a new adapter, which replaces the previous one.
        mAdapter = new SupplierAdapter(getActivity(), lists);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.addItemClickListener(position -> {
            // The lambda reads from the same list it gave the adapter, so a tapped position
            // indexes the rows that are on screen.
            VendorsBean goodsBean = lists.get(position);
            Intent intent = new Intent(getActivity(), GoodslistWebActivity.class);
            // The supplier's code goes out as oldcode, together with a search flag and the fixed
            // URL_AREA value.
            intent.putExtra("oldcode", goodsBean.code);
            intent.putExtra("isNeedSearch", true);
            intent.putExtra("URL_AREA", "suppliersGoodNew");
            startActivity(intent);
        });
    }
}
