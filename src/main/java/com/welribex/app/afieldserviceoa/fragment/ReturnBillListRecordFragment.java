/*
 * Shows the current user's return records for one shop tab in a pull-to-refresh list, and lets the
 * user open a record's detail or withdraw an application. onCreateView inflates the view once,
 * reads the tab position from the arguments and registers with EventBus. The list is loaded by
 * getReturnList when a store-code event arrives, when the user pulls to refresh, or when refresh()
 * is called, and each successful result replaces the adapter's contents. A status click stores the
 * record's pk number and opens a confirmation dialog; its callback posts the withdrawal through
 * getBackApply and reloads the list.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.ReturnRecordDetailActivity;
import com.welribex.app.afieldserviceoa.adapter.ReturnBillRecordAdapter;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.ReturnBillListInfo;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.fragment.dialog.WarningDialogFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.utils.UnitUtils;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives row callbacks from ReturnBillRecordAdapter and the confirm callback from
 * WarningDialogFragment.
 */
public class ReturnBillListRecordFragment extends BaseFragment implements ReturnBillRecordAdapter.Listener, WarningDialogFragment.WarningDialogFragmentListener {
    private static final String ADDRESS = "address";
    /**
     * Bundle key for the tab index, which onCreateView reads to choose the date type.
     */
    private static final String FRAGMENT_POSITION_KEY = "position";
    private static final String FULL_ADDRESS = "fullAddress";

    @ViewInject(R.id.list)
    private RecyclerView list;
    private ReturnBillRecordAdapter mAdapter;

    @ViewInject(R.id.smartrefresh_layout)
    SmartRefreshLayout smartrefreshLayout;

    @ViewInject(R.id.no_data)
    private LinearLayout lvNoData;

    private SharedPreferencesUtil spUtil;

    /**
     * Store code from the latest refresh event, sent as the whc parameter; it holds null until the
     * first such event arrives.
     */
    private String WHC;
    /**
     * Tab index from the arguments; setDateType maps it to the request's date type.
     */
    private int fragmentPos;
    /**
     * Kept so getBackApply can dismiss the dialog after the server replies.
     */
    private WarningDialogFragment dialogFragment;

    public static final int REQUEST_CODE_DETAIL = 4;
    public static final String RETURN_BILL_FRA = "returnBillFra";

    /**
     * Cached root view, reused across onCreateView calls so the list keeps its rows.
     */
    private View mView;
    /**
     * Set by onStatusCLick before the dialog opens and read by getBackApply when the user
     * confirms.
     */
    private String PkNos;

    public static ReturnBillListRecordFragment newInstance(int posName, String shopName, String address) {
        ReturnBillListRecordFragment fragment = new ReturnBillListRecordFragment();
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_POSITION_KEY, posName);
        args.putString(ADDRESS, shopName);
        args.putString(FULL_ADDRESS, address);
        fragment.setArguments(args);
        return fragment;
    }

    public ReturnBillListRecordFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating, injecting and wiring run only on the first call; later calls return the same
        // view with its adapter intact.
        if (null == mView) {
            mView = inflater.inflate(R.layout.view_return_record_fragment, container, false);
            ViewUtils.inject(this, mView);
            spUtil = SharedPreferencesUtil.getInstance(getActivity());
            Bundle bundle = getArguments();
            // getArguments is expected to be non-null, as it is when the fragment comes from
            // newInstance.
            fragmentPos = bundle.getInt(FRAGMENT_POSITION_KEY);
            initView();
            // A pull-to-refresh reloads using this tab's date type, not the fixed "F" that
            // refresh() uses.
            smartrefreshLayout.setOnRefreshListener(refreshlayout -> {
                getReturnList(setDateType(fragmentPos));
            });
        }
        // A reused view may still be attached to the previous container, and Android rejects
        // adding a child that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (null != parent) {
            parent.removeView(mView);
        }
        // onCreateView can run more than once while the fragment lives, and EventBus throws on a
        // second register, hence the guard.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);  //注册
        return mView;
    }

    public void initView() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Three quarters of the screen width minus 8dp, split four ways; e.g. 1080 px wide with
        // 8dp = 24 px gives 1080/4*3 = 810, 810-24 = 786, 786/4 = 196 px.
        int itemWidth = (metrics.widthPixels / 4 * 3 - UnitUtils.dip2px(getContext(), 8)) / 4;

        mAdapter = new ReturnBillRecordAdapter(getActivity(), itemWidth);
        list.setVerticalScrollBarEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(linearLayoutManager);
        list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.goodscate_backgroud)
                .sizeResId(R.dimen.return_divider_height)
                .build());
        list.setAdapter(mAdapter);
        mAdapter.setListener(this);
    }

    /**
     * isShow refers to the list: true shows the list and hides the empty placeholder, false does
     * the opposite.
     */
    public void setNoDataView(boolean isShow) {
        if (isShow) {
            list.setVisibility(View.VISIBLE);
            lvNoData.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            lvNoData.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Always requests date type "F", whatever the tab position.
     */
    public void refresh() {
        getReturnList("F");
    }

    /**
     * Posts oper getRenoteList, type return, with the user name, shop user name, date type and
     * store code.
     */
    private void getReturnList(String dateType) {
        String operate = "getRenoteList";
        String type = "return";
        RequestInfo request = new RequestInfo();
        request.addString("oper", operate);
        request.addString("type", type);
        Map<String, String> para = new HashMap<>();
        para.put("username", spUtil.getUserName());
        para.put("custcode", spUtil.getShopUserName());
        para.put("type", dateType);
        para.put("whc", WHC);

        request.addString("para", para);
        HttpQpwa<String> http = new HttpQpwa<>(getActivity());
        http.sendPost(request, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                // Stopping the refresh indicator first ends it on every success path, including
                // parse errors.
                smartrefreshLayout.finishRefresh();
                if (code == 200 && null != result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // When the response has no VENDOR_NAMES key, neither the list nor the
                        // placeholder is changed.
                        if (json.has("VENDOR_NAMES")) {
                            String resultList = json.getJSONArray("VENDOR_NAMES").toString();
                            List<ReturnBillListInfo> listInfos = JSONUtils.fromJsonArray(resultList, new TypeToken<List<ReturnBillListInfo>>() {
                            });
                            if (null != listInfos && listInfos.size() > 0) {
                                setNoDataView(true);
                                // The old rows are cleared before adding, so the result replaces
                                // the list instead of extending it.
                                mAdapter.clear();
                                mAdapter.addList(listInfos);
                            } else {
                                setNoDataView(false);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged; the view keeps its previous state.
                        e.printStackTrace();
                    }
                } else {
                    setNoDataView(false);
                }
            }

            @Override
            public void onFailed(int errorcode, String errormessage) {
                smartrefreshLayout.finishRefresh();
                setNoDataView(false);
                // Error code 40004 shows the network message; any other code shows the server
                // message.
                if (40004 == errorcode) {
                    Toast.makeText(getActivity(), R.string.error_net, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), R.string.error_server, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Subscribe
    public void getEvent(EventBusBean eventBusBean) {
        if (null != eventBusBean) {
            int eventCode = eventBusBean.getCode();
            // Only the store-list refresh event is handled; its msg carries the new store code,
            // which is saved before reloading.
            if (eventCode == EventBusBean.EVENt_BUS_REFRESH2_STORELIST) {
                String storeCode = eventBusBean.getMsg();
                WHC = storeCode;
                getReturnList(setDateType(fragmentPos));
            }
        }
    }


        @Override
        public void onDestroy() {
            super.onDestroy();
            // Unregistering in onDestroy pairs with the guarded register, so events still arrive
            // while only the view is torn down and cached.
            EventBus.getDefault().unregister(this); //反注册EventBus
        }

    @Override
    public void onStatusCLick(ReturnBillListInfo info) {
        // 点击申请弹框
        this.PkNos = getPkNos(info);
        dialogFragment = new WarningDialogFragment();
        dialogFragment.setFragmentListener(this);
        dialogFragment.show(getActivity().getFragmentManager(), "WarningDialogFragment");
    }

    @Override
    public void onItemClick(ReturnBillListInfo info) {
        // item点击进入详情
        Intent intent = new Intent(getContext(), ReturnRecordDetailActivity.class);
        intent.putExtra("key", info.maxno);
        // Started from the activity, so the result with REQUEST_CODE_DETAIL is delivered to the
        // activity's onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(intent,REQUEST_CODE_DETAIL);
    }

    @Override
    public void getDataFrom_DialogFragment() {
        getBackApply();
    }

    /**
     * Prefixing a comma and then dropping the first character returns just the first sub-item's
     * pkNO as text, e.g. 123 gives ",123" and then "123"; info.list must hold at least one
     * element.
     */
    private String getPkNos(ReturnBillListInfo dialogInfo) {
        String dialogCodes = "," + dialogInfo.list.get(0).pkNO;

        return dialogCodes.substring(1);
    }

    /**
     * On code 200 the dialog is dismissed and the list reloaded with "F". Any other code dismisses
     * it and shows the server message. On a thrown error the dialog stays open and a network error
     * is shown.
     */
    private void getBackApply() {
        final Map<String, String> para = new HashMap<>();
        para.put("pkno", PkNos);
        para.put("userNo", spUtil.getUserId());

        RESTApiImpl.getBackStatusClick(para, PBUtil.getPD(getActivity()))
                .subscribe(commonResult -> {
                    if (commonResult.getCode() == 200) {
                        dialogFragment.dismiss();
                        getReturnList("F");
                    } else {
                        dialogFragment.dismiss();
                        T.showShort(commonResult.getMsg());
                    }
                }, throwable -> {
                    T.showErrorNet();
                });
    }

    /**
     * Tab 0 gives "D" and every other position gives "F", e.g. pos 2 returns "F".
     */
    public String setDateType(int pos) {
        String retType = "F";
        if (pos == 0) {
            retType = "D";
        }
        return retType;
    }
}
