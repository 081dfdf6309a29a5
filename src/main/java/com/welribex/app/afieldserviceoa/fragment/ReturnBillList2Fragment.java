/*
 * Shows a user's return bills as vendor groups in an expandable list with pull-to-refresh, and
 * lets a bill's status be confirmed through a warning dialog. Pull-to-refresh, refresh() and
 * store-refresh events all go through getReturnList, which posts a request and either refills the
 * adapter or shows the empty view. The warehouse code WHC comes from the last refresh event and is
 * reused by later requests. A status click stores the bill number and opens the dialog, and
 * confirming it calls getBackApply, so the click must come before the confirm.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.ReturnBillHistoryAdapter;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.ReturnBillListInfo;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.fragment.dialog.WarningDialogFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.widget.SwapRecycleViewManager;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's listener for status clicks and as the dialog's listener for its confirm
 * action.
 */
public class ReturnBillList2Fragment extends BaseFragment implements ReturnBillHistoryAdapter.Listener, WarningDialogFragment.WarningDialogFragmentListener{
    public static final int REQUEST_CODE_EDIT=2;
    public static final int REQUEST_CODE_SUB=3;
    public static final String RETURN_BILL_FRA="returnBillFra";
    private static final String FRAGMENT_POSITION_KEY="position";
    private static final String ADDRESS="address";
    private static final String FULL_ADDRESS="fullAddress";

    @ViewInject(R.id.exListView)
    private ExpandableListView exListView;
    @ViewInject(R.id.smartrefresh_layout)
    SmartRefreshLayout smartrefresh_layout;
    @ViewInject(R.id.no_data)
    private LinearLayout lvNoData;
    private ReturnBillHistoryAdapter mAdapter;
    private View mView;
    SwapRecycleViewManager mSwapRecycleManager;
    private SharedPreferencesUtil spUtil;
    private int fragmentPos;
    /**
     * Stays null until the first store-refresh event arrives, and that null goes into the request
     * parameters as it is.
     */
    private String WHC;//入库仓

    /**
     * The position picks the date type later: position 0 asks for "D", any other position asks for
     * "F".
     */
    public static ReturnBillList2Fragment newInstance(int position,String address,String fullAddress){
        ReturnBillList2Fragment fragment=new ReturnBillList2Fragment();
        Bundle bundle=new Bundle();
        bundle.putInt(FRAGMENT_POSITION_KEY,position);
        bundle.putString(ADDRESS,address);
        bundle.putString(FULL_ADDRESS,fullAddress);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so inflation, injection, adapter setup and the refresh listener run
        // only on the first call; later calls reuse the same view and adapter.
        if (null == mView) {
            mView = inflater.inflate(R.layout.view_return2_fragment,container,false);
            ViewUtils.inject(this,mView);

            spUtil=SharedPreferencesUtil.getInstance(getActivity());
            // getArguments() must be non-null here, so the fragment has to be built through
            // newInstance.
            fragmentPos=getArguments().getInt(FRAGMENT_POSITION_KEY);
            initView();
            smartrefresh_layout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Pull-to-refresh requests the date type that matches the tab position.
                    getReturnList(setDateType(fragmentPos));
                }
            });
        }
        // A reused view may still be attached to its old container, and Android refuses to add a
        // child that already has a parent.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        // onCreateView can run several times, and greenrobot EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    /**
     * Must run after ViewUtils.inject, because it uses the injected exListView.
     */
    public void initView() {
        mAdapter = new ReturnBillHistoryAdapter(getActivity());
        exListView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        exListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

    }

    /**
     * Switches between the list and the no-data layout, so only one of them is visible.
     */
    public void setNoDataView(boolean isData){
        if (isData){
            exListView.setVisibility(View.VISIBLE);
            lvNoData.setVisibility(View.GONE);

        }else{
            exListView.setVisibility(View.GONE);
            lvNoData.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Always asks for date type "F", whatever this tab's position is.
     */
    public void refresh(){
        getReturnList("F");
    }


    /**
     * The date argument is a type code such as "D" or "F". The para map also carries the user
     * name, shop code and current warehouse.
     */
    private void getReturnList(String date){
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper","getRenoteList");
        requestInfo.addString("type","return");
        HashMap<String,String> para=new HashMap<>();
        para.put("username",spUtil.getUserName());
        para.put("custcode",spUtil.getShopUserName());
        para.put("type",date);
        para.put("whc",WHC);
        requestInfo.addString("para",para);
        new HttpQpwa<String>(getActivity()).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int status, String msg, String data) {
                // Stops the pull-to-refresh indicator whatever the outcome of the response.
                smartrefresh_layout.finishRefresh();
                if (status == 200 && data!=null) {
                    try {
                        JSONObject jsonObject=new JSONObject(data);
                        // If the key is absent, the adapter and the visible views keep their
                        // previous state.
                        if (jsonObject.has("VENDOR_NAMES")) {

                            List<ReturnBillListInfo> list = JSONUtils.fromJsonArray(
                                    jsonObject.getJSONArray("VENDOR_NAMES").toString(),
                                    new TypeToken<List<ReturnBillListInfo>>() {
                                    });
                            // The adapter is cleared before adding, so a reload replaces the
                            // groups instead of appending to them. Every group is then expanded:
                            // with 3 vendors, groups 0 to 2 open.
                            if (null != list && list.size() > 0) {
                                smartrefresh_layout.finishRefresh();
                                setNoDataView(true);
                                mAdapter.clear();
                                mAdapter.addList(list);
                                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                                    exListView.expandGroup(i);
                                }
                            } else {
                                setNoDataView(false);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged, and the list keeps what it showed
                        // before.
                        e.printStackTrace();
                    }
                } else {
                    setNoDataView(false);
                }
            }

            @Override
            public void onFailed(int status, String msg) {
                smartrefresh_layout.finishRefresh();
                setNoDataView(false);
                // Status 40004 shows the network-error text; any other failure status shows the
                // server-error text.
                if (40004 == status) {
                    Toast.makeText(getActivity(), R.string.error_net, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), R.string.error_server, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 收到门店刷新事件后，按所选仓库重新加载列表
     */
    @Subscribe
    public void getEvent(EventBusBean bean) {
        if (bean != null) {
            // Only the store-list refresh code is handled. Its message becomes the warehouse code,
            // and the list reloads with this tab's date type.
            if (bean.getCode() == EventBusBean.EVENt_BUS_REFRESH2_STORELIST) {
                Log.e("------eventbus-----", Thread.currentThread().getName());
                WHC=bean.getMsg();
                getReturnList(setDateType(fragmentPos));
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    private WarningDialogFragment dialogFragment;
    /**
     * Written by onStatusCLick and read by getBackApply when the dialog is confirmed.
     */
    private String PkNos;
    @Override
    public void onStatusCLick(ReturnBillListInfo info) {
        PkNos=getPknos(info);
        dialogFragment=new WarningDialogFragment();
        dialogFragment.setFragmentListener(this);
        dialogFragment.show(getActivity().getFragmentManager(),"WarningDialogFragment");
    }

    @Override
    public void getDataFrom_DialogFragment() {
        getBackApply();
    }

    //取第一条明细的单号
    private String getPknos(ReturnBillListInfo info) {
        // Prefixing a comma and then dropping the first character leaves only the first detail's
        // pkNO, so "R001" becomes ",R001" and then "R001". info.list must hold at least one entry.
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append(","+info.list.get(0).pkNO);
        return sbBuffer.substring(1);
    }

    //确认单据
    private void getBackApply() {
        // Sends the stored bill number and the user id, with the progress dialog that PBUtil
        // supplies.
        Map<String, String> param = new HashMap<>();
        param.put("pkno",PkNos);
        param.put("userNo",spUtil.getUserId());
        RESTApiImpl.getBackStatusClick(param, PBUtil.getPD(getActivity())).subscribe(
                (CommonResult result)->{
                    // On code 200 the dialog closes and the list reloads with type "F". Any other
                    // code closes the dialog and shows the server message. A thrown error only
                    // shows the network error and leaves the dialog open.
                    if (result.getCode() == 200) {
                        dialogFragment.dismiss();
                        getReturnList("F");//点确定后,再调用一次接口.更新数据.
                    } else {
                        dialogFragment.dismiss();
                        T.showShort(result.getMsg());
                    }
                },(Throwable e) -> {
                    T.showErrorNet();
                });

    }
    /**
     * 配送日期类型
     */
    public String setDateType(int position) {
        // Position 0 maps to "D", and every other value, negative ones included, maps to "F".
        return position==0?"D":"F";
    }


}
