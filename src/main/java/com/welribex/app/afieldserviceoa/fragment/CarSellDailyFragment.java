/*
 * Shows the truck-sales daily report as a vertical list. On the first onCreateView call it
 * inflates the layout, injects the annotated views, sets up the RecyclerView and adapter, and
 * posts a report request for the stored user id. The HTTP callback then either fills the adapter
 * and shows the list, or hides the list and shows the no-data panel. The inflated view is cached
 * in mView and reused, so the request is sent once per fragment instance.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.CarSellDailyAdapter;
import com.welribex.app.afieldserviceoa.bean.CarSellDailyInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车销日报的列表
 */
@ContentView(R.layout.view_carsell_daily_fragment)
public class CarSellDailyFragment extends BaseFragment {

    @ViewInject(R.id.rcleView)
    private RecyclerView rcleView;
    // 无数据
    @ViewInject(R.id.no_data)
    private LinearLayout lvNoData;
    private CarSellDailyAdapter mAdapter;
    private View mView;
    private SharedPreferencesUtil spUtil;

    /**
     * Attaches an empty argument Bundle, because this fragment reads no arguments.
     */
    public static CarSellDailyFragment newInstance() {
        CarSellDailyFragment fragment = new CarSellDailyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, injects and loads. Later calls, such as returning from the
        // back stack, reuse the cached view tree and keep the list already shown.
        if (mView == null) {
            mView = inflater.inflate(R.layout.view_carsell_daily_fragment, container, false);

            // The order matters: injection fills rcleView and lvNoData before initView uses them,
            // and spUtil must be set before initData, because the request reads the user id from
            // it.
            ViewUtils.inject(this, mView);
            spUtil = SharedPreferencesUtil.getInstance(getActivity());
            initView();
            initData();
        }
        // The cached view may still be attached to its old parent. Detaching it here stops the
        // framework from failing when it adds the view to the new container.
        ViewGroup group = (ViewGroup) mView.getParent();
        if (group != null) {
            group.removeView(mView);
        }
        return mView;
    }

    /**
     * Fixed size tells the RecyclerView that changes to the adapter's content do not change the
     * RecyclerView's own size.
     */
    public void initView() {
        //子View是Fiexed size ,所以Item Views前后值都是相同的
        rcleView.setHasFixedSize(true);
        //默认item动画
        rcleView.setItemAnimator(new DefaultItemAnimator());
        //适配器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rcleView.setLayoutManager(mLayoutManager);
        mAdapter = new CarSellDailyAdapter();
        rcleView.setAdapter(mAdapter);
    }

    public void initData() {
        getCarSellGoods();
    }

    /**
     * 设置有无数据显示
     *
     * @param flag
     */
    public void setNoDataView(boolean flag) {
        if (flag) {
            rcleView.setVisibility(View.VISIBLE);
            lvNoData.setVisibility(View.GONE);
        } else {
            rcleView.setVisibility(View.GONE);
            lvNoData.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 获取车销日报
     */
    private void getCarSellGoods() {
        // The request carries the operation name, a "truck" type, and under "para" a map holding
        // only the current user's number.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getTruckOrderReport");
        requestInfo.addString("type", "truck");
        //获取参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("userno", spUtil.getUserId());
        requestInfo.addString("para", params);
        HttpQpwa<String> httpQpwa = new HttpQpwa<String>(getActivity());

        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {

            @Override
            public void onSuccess(int code, String msg, String entity) {
                // The list is shown only when the code is 200 and the parsed result has at least
                // one entry. A null result, a list with zero entries, or any other code falls
                // through to the no-data panel.
                if (200 == code) {
                    //解析
                    List<CarSellDailyInfo> accountInfos = JSONUtils.fromJsonArray(entity,
                            new TypeToken<List<CarSellDailyInfo>>() {
                            });
                    if (accountInfos != null && accountInfos.size() > 0) {
                        mAdapter.setList(accountInfos);
                        setNoDataView(true);
                    } else {
                        setNoDataView(false);
                    }
                } else {
                    setNoDataView(false);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Every failure logs the code, shows a network or server error message depending
                // on whether the code is 40004, and then switches to the no-data panel.
                Log.e("errorcode=" + errorCode + " msssage=" + message);
                // 40004: 网络错误
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
                setNoDataView(false);
            }
        });
    }

}
