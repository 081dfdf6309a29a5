/*
 * Shows the user's return orders grouped by vendor in an expandable list, with a checkbox per item
 * and per group, a select-all box and a running total, and lets the user delete, edit and submit
 * what is checked. An EventBus refresh event stores the warehouse code in WHC and calls
 * getReturnList, which refills the adapter. Adapter callbacks (onChecked, onCheckedGroup) keep the
 * group flags and the select-all box in step through setCheckAll, which then recomputes the total
 * in countPrice. submit collects the checked data and, depending on the stored salesman and
 * logistics flags, shows a popup, calls getBackApply or opens ReturnSubmitActivity. The
 * isCheckedAll flag stops onCheckedAll from reacting while the code itself sets the select-all
 * box.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.ReturnEditActivity;
import com.welribex.app.afieldserviceoa.activity.ReturnSubmitActivity;
import com.welribex.app.afieldserviceoa.activity.ReturnSucActivity;
import com.welribex.app.afieldserviceoa.adapter.ReturnBillListAdapter;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.ReturnBillListInfo;
import com.welribex.app.afieldserviceoa.bean.ReturnGoodsInfo;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.GetLoaction;
import com.welribex.app.afieldserviceoa.utils.GetLocationInfo;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.BackStorePopupwindow;
import com.welribex.app.afieldserviceoa.view.NoDoubleClickListener;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the adapter's Listener so that check, delete and edit actions in list rows
 * come back here.
 */
public class ReturnBillListFragment extends BaseFragment implements ReturnBillListAdapter.Listener {

    private static final String FRAGMENT_POSITION_KEY = "position";
    private static final String ADDRESS = "address";
    private static final String FULL_ADDRESS = "fullAddress";
    /**
     * These request codes go to getActivity().startActivityForResult, so the results reach the
     * host activity rather than this fragment.
     */
    public static final int REQUEST_CODE_EDIT = 2;
    public static final int REQUEST_CODE_SUB = 3;
    public static final String RETURN_BILL_FRA = "returnBillFra";

    @ViewInject(R.id.lv_bottom)
    private LinearLayout lvBottom;
    @ViewInject(R.id.view_bottom)
    private View view_bottom;
    @ViewInject(R.id.btn_carsell_submit)
    private Button btn_carsell_submit;
    @ViewInject(R.id.exListView)
    private ExpandableListView exListView;
    @ViewInject(R.id.no_data)
    private LinearLayout lvNoData;
    @ViewInject(R.id.chkAll)
    private CheckBox chkAll;
    @ViewInject(R.id.tv_all_price)
    private TextView tvAllPrice;
    @ViewInject(R.id.btn_all_delete)
    private Button mAllDelete;
    @ViewInject(R.id.smartrefresh_layout)
    SmartRefreshLayout smartrefresh_layout;
    private ReturnBillListAdapter mAdapter;
    private View mView;
    /**
     * Guard flag that is true only while code calls chkAll.setChecked, so onCheckedAll ignores
     * that change instead of re-running checkAll over every row.
     */
    private boolean isCheckedAll = false;
    /**
     * Position 0 loads type "D", keeps the bottom bar and selects everything after loading; any
     * other position loads type "F" and hides the bar.
     */
    private int fragmentPos;
    /**
     * Total of the selected groups as a two-decimal string, written by countPrice and later passed
     * as "price" to ReturnSucActivity.
     */
    private String amount;
    private BackStorePopupwindow mPopupwindow;
    /**
     * Taken from the "isBill" field of the latest list response ("Y" gives true) and forwarded to
     * ReturnSubmitActivity.
     */
    private boolean isBill = false;
    private String address;
    private String fullAddress;
    private SharedPreferencesUtil spUtil;
    /**
     * Warehouse code taken from the message of the latest refresh event; it stays null until such
     * an event arrives and is sent with list requests and to the edit screen.
     */
    private String WHC;
    private int submitFlag = 0;

    public static ReturnBillListFragment newInstance(int position, String address, String fullAddress) {
        ReturnBillListFragment f = new ReturnBillListFragment();
        Bundle b = new Bundle();
        b.putInt(FRAGMENT_POSITION_KEY, position);
        b.putString(ADDRESS, address);
        b.putString(FULL_ADDRESS, fullAddress);
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so injection, argument reading and listener setup happen
        // once per fragment instance and later calls reuse the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.view_return_fragment, container, false);
            ViewUtils.inject(this, mView);
            spUtil = SharedPreferencesUtil.getInstance(getActivity());
            Bundle args = getArguments();
            fragmentPos = args.getInt(FRAGMENT_POSITION_KEY);
            address = args.getString(ADDRESS);
            fullAddress = args.getString(FULL_ADDRESS);
            initView();
            smartrefresh_layout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    getReturnList(setDateType(fragmentPos));
                }
            });
        }
        // The cached view may still be attached to the previous container; it is removed there
        // because a view with a parent cannot be added to another one.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }

        // The check prevents double registration, since onCreateView can run again on the same
        // instance; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the submit button, which getBackApply disables while its request is in
        // flight.
        btn_carsell_submit.setClickable(true);
    }

    public void initView() {
        if (fragmentPos > 0) {
            lvBottom.setVisibility(View.GONE);
        }
        mAdapter = new ReturnBillListAdapter(getActivity(), fragmentPos);
        exListView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        exListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        btn_carsell_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Besides the double-tap filter, this check blocks taps while getBackApply has
                // made the button unclickable.
                if (!btn_carsell_submit.isClickable()) {
                    T.showShort("正在提交信息,请勿重复操作...");
                    return;
                }
                submit();
            }
        });
        mAllDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless the adapter reports at least one checked entry.
                if (!mAdapter.hasCheckedInfo()) {
                    return;
                }
                deleteAllChecked();

            }
        });
    }

    public void setNoDataView(boolean ishave) {
        if (ishave) {
            exListView.setVisibility(View.VISIBLE);
            lvNoData.setVisibility(View.GONE);
        } else {
            exListView.setVisibility(View.GONE);
            lvNoData.setVisibility(View.VISIBLE);
        }
    }

    public void refresh() {
        String type = setDateType(fragmentPos);
        getReturnList(type);
    }

    /**
     * Bound to the select-all box by injection; it checks or unchecks every group and item unless
     * the change came from code that set isCheckedAll.
     */
    @OnCompoundButtonCheckedChange(R.id.chkAll)
    public void onCheckedAll(CompoundButton compoundButton, boolean isChecked) {
        if (isCheckedAll)
            return;
        checkAll(isChecked);
    }

    @Override
    public void onChecked(int groupPosition, int childPosition, boolean isChecked) {
        if (isChecked) {
            boolean isChecked2 = true;
            List<ReturnGoodsInfo> list = mAdapter.getChildList(groupPosition);
            for (ReturnGoodsInfo bean : list) {
                if (!bean.isChecked) {
                    isChecked2 = false;
                    break;
                }
            }
            if (isChecked2) {
                mAdapter.getGroup(groupPosition).isSelected = true;
                mAdapter.notifyDataSetChanged();
            }
        } else {
            ReturnBillListInfo bean = mAdapter.getGroup(groupPosition);
            if (bean.isSelected) {
                bean.isSelected = false;
                mAdapter.notifyDataSetChanged();
            }
        }
        setCheckAll(isChecked);
    }

    @Override
    public void onCheckedGroup(int groupPosition, boolean isChecked) {
        List<ReturnGoodsInfo> list = mAdapter.getGroup(groupPosition).list;
        for (ReturnGoodsInfo bean : list)
            bean.isChecked = isChecked;
        mAdapter.notifyDataSetChanged();
        setCheckAll(isChecked);
    }

    @Override
    public void onDelClick(int groupPosition, int childPosition, ReturnGoodsInfo rgi) {
        // Uses the row's master key and item key to delete on the server and reload.
        delReturnBill(rgi.pkNO, groupPosition, childPosition, rgi.itemPkNo);
    }

    @Override
    public void onEdtClick(ReturnGoodsInfo info) {
        Intent intent = new Intent(getActivity(), ReturnEditActivity.class);
        intent.putExtra("acFlg", RETURN_BILL_FRA);
        intent.putExtra("productKey", info);
        intent.putExtra("whcKey", WHC);
        intent.putExtra("diffmiscamt", info.diffMiscAmt);
        intent.putExtra("isaddoredit", "fromReturnBillFragment");
        getActivity().startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    /**
     * When checking, select-all is ticked only if every group is selected; when unchecking, it is
     * cleared only if currently ticked. The box is set under the isCheckedAll guard, and the total
     * is recalculated in every case.
     */
    private void setCheckAll(boolean isChecked) {
        if (isChecked) {
            boolean isChecked2 = true;
            List<ReturnBillListInfo> list = mAdapter.getList();
            for (ReturnBillListInfo bean : list) {
                if (!bean.isSelected) {
                    isChecked2 = false;
                    break;
                }
            }
            if (isChecked2) {
                isCheckedAll = true;
                chkAll.setChecked(isChecked2);
                isCheckedAll = false;
            }
        } else if (chkAll.isChecked()) {
            isCheckedAll = true;
            chkAll.setChecked(false);
            isCheckedAll = false;
        }
        countPrice();
    }

    /**
     * Adds up getAllPrice of the first item of each selected group, so every selected group must
     * have at least one item. Example: first-item totals 12.5 and 7.456 give 19.956, which formats
     * to "19.96".
     */
    private void countPrice() {
        BigDecimal amountBD = new BigDecimal(0.0);
        List<ReturnBillListInfo> list = mAdapter.getList();
        for (ReturnBillListInfo bean : list) {
            if (bean.isSelected) {
                amountBD = amountBD.add(bean.list.get(0).getAllPrice());
            }
        }
        amount = String.format("%1$.2f", amountBD.doubleValue());
        tvAllPrice.setText("总额 ￥" + amount);
    }

    /**
     * Sets the select-all box (left unchecked when the list is empty), copies the state to every
     * group and item, redraws and recomputes the total.
     */
    private void checkAll(boolean isSelected) {
        List<ReturnBillListInfo> list = mAdapter.getList();
        if (list.size() == 0) {
            chkAll.setChecked(false);//没有数据时不选中
        } else {
            chkAll.setChecked(isSelected);
        }
        for (ReturnBillListInfo bean : list) {
            bean.isSelected = isSelected;
            List<ReturnGoodsInfo> minendlist = bean.list;
            for (ReturnGoodsInfo minbean : minendlist) {
                minbean.isChecked = isSelected;
            }
        }
        mAdapter.notifyDataSetChanged();
        countPrice();
    }

    /**
     * A selected group is submitted whole. Any other group with checked items is replaced by a new
     * group holding only those items plus the vendor name. Example: group A selected with 3 items
     * and group B with 1 of 2 checked gives A unchanged and a copy of B with one item.
     */
    public void submit() {
        List<ReturnBillListInfo> list = mAdapter.getList();
        List<ReturnBillListInfo> submitList = new ArrayList<ReturnBillListInfo>();
        boolean isChecked = false;
        for (ReturnBillListInfo bean : list) {
            if (bean.isSelected) {
                submitList.add(bean);
                continue;
            }
            isChecked = false;
            ReturnBillListInfo temp = new ReturnBillListInfo();
            temp.list = new ArrayList<ReturnGoodsInfo>();
            List<ReturnGoodsInfo> minendlist = bean.list;
            for (ReturnGoodsInfo minbean : minendlist) {
                if (minbean.isChecked) {
                    isChecked = true;
                    temp.list.add(minbean);
                }
            }
            if (isChecked) {
                temp.venderName = bean.venderName;
                submitList.add(temp);
            }
        }
        if (submitList.size() > 0) {
            // Both roles show a popup offering either choice, salesman alone goes straight to
            // getBackApply, logistics alone opens the submit screen, and neither does nothing
            // beyond the analytics event.
            if (spUtil.getSalesmen() && spUtil.getLogisticsProvider()) {
                mPopupwindow = new BackStorePopupwindow(getActivity());
                mPopupwindow.setPopOnTouchListener(new BackStorePopupwindow.PopOnTouchListener() {
                    @Override
                    public void backWithCar() {
                        Intent intent = new Intent(getActivity(), ReturnSubmitActivity.class);
                        intent.putExtra("listKey", (ArrayList<ReturnBillListInfo>) submitList);
                        intent.putExtra("isBill", isBill);
                        intent.putExtra("AREA_DETAIL", address);
                        intent.putExtra("shopAddress", fullAddress);
                        getActivity().startActivityForResult(intent, REQUEST_CODE_SUB);
                    }

                    @Override
                    public void backApply() {
                        getBackApply(submitList);
                    }
                });
                // A second tap while the popup is showing closes it instead of showing it again.
                if (!mPopupwindow.isShow()) {
                    mPopupwindow.showPop(view_bottom);
                } else {
                    mPopupwindow.dismiss();
                }
            } else if (spUtil.getSalesmen()) {
                getBackApply(submitList);
            } else if (spUtil.getLogisticsProvider()) {
                Intent intent = new Intent(getActivity(), ReturnSubmitActivity.class);
                intent.putExtra("listKey", (ArrayList<ReturnBillListInfo>) submitList);
                intent.putExtra("isBill", isBill);
                intent.putExtra("AREA_DETAIL", address);
                intent.putExtra("shopAddress", fullAddress);
                getActivity().startActivityForResult(intent, REQUEST_CODE_SUB);
            }
            // The analytics event is logged whenever something was selected, whichever branch ran.
            MobclickAgent.onEvent(getActivity(), "tuihuochuliqueren");
        } else {
            Toast.makeText(getActivity(), "请选择退货商品", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Disables the submit button, then sends the comma-joined keys and the user id. A 200 result
     * waits for a location fix, uploads it with type "D" and the keys, re-enables the button and
     * opens the success screen with type 2, the keys and the total. Any other code or an error
     * only re-enables the button.
     */
    private void getBackApply(final List<ReturnBillListInfo> submitList) {
        btn_carsell_submit.setClickable(false);
        final String pknos = getPknos(submitList);
        Map<String, String> map = new HashMap<>();
        map.put("pkNos", pknos);
        map.put("userNo", spUtil.getUserId());
        RESTApiImpl.getBackApply(map, PBUtil.getPD(getActivity()))
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        submitFlag = 0;
                        // Uploading the location and navigating both wait for the location
                        // callback, so the button stays disabled until a fix arrives.
                        new GetLoaction(getActivity().getApplication(), new GetLoaction.GetMyLocationListener() {
                            @Override
                            public void getMyLocation(GetLocationInfo info) {
                                CommonRequest.requestUploadPos(getActivity(), info, "D", pknos, true);
                                btn_carsell_submit.setClickable(true);
                                mAdapter.notifyDataSetChanged();
                                Intent intent = new Intent(getActivity(), ReturnSucActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("pknos", getPknos(submitList));
                                intent.putExtra("price", "" + amount);
                                getActivity().startActivityForResult(intent, REQUEST_CODE_SUB);
                            }
                        });
                    } else {
                        btn_carsell_submit.setClickable(true);
                    }
                }, throwable -> {
                    btn_carsell_submit.setClickable(true);
                    T.showErrorNet();
                });
    }

    /**
     * Joins the pkNO of the first item of each selected group; only whole selected groups count,
     * so partly checked groups add no key. Example: keys 11 and 12 build ",11,12", and the leading
     * comma is cut to give "11,12"; with no selected group the result is "".
     */
    private String getPknos(List<ReturnBillListInfo> list) {
        StringBuffer strBuf = new StringBuffer();
        for (ReturnBillListInfo b : list) {
            if (b.isSelected) {
                strBuf.append("," + b.list.get(0).pkNO);
            }
        }
        return strBuf.length() > 0 ? strBuf.substring(1) : "";
    }

    /**
     * Posts the list request with user name, shop code, type and warehouse code, then fills or
     * empties the list from the response.
     */
    private void getReturnList(final String type) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getReturnListYun");
        requestInfo.addString("type", "return");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("username", spUtil.getUserName());
        map.put("custcode", spUtil.getShopUserName());
        map.put("type", type);
        map.put("whc", WHC);
        requestInfo.addString("para", map);
        new HttpQpwa(getActivity()).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                if (code == 200 && result != null) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(result);
                        // If "VENDOR_NAMES" is missing, the adapter, empty view and refresh
                        // spinner are left as they were.
                        if (obj.has("VENDOR_NAMES")) {
                            List<ReturnBillListInfo> infoList = JSONUtils.fromJsonArray(obj.getJSONArray("VENDOR_NAMES").toString(), new TypeToken<List<ReturnBillListInfo>>() {
                            });
                            if (infoList != null && infoList.size() > 0) {
                                smartrefresh_layout.finishRefresh();
                                setNoDataView(true);
                                mAdapter.clear();
                                mAdapter.addList(infoList);
                                // All groups are expanded so every item row is visible right after
                                // loading.
                                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                                    exListView.expandGroup(i);
                                }
                                if (fragmentPos == 0) {
                                    countPrice();
                                    // The box is set under the guard, then checkAll(true) marks
                                    // every group and item and recomputes the total; the earlier
                                    // countPrice ran with the flags as they came from the server.
                                    isCheckedAll = true;
                                    chkAll.setChecked(true);
                                    isCheckedAll = false;
                                    checkAll(true);
                                }
                            } else {
                                setNoDataView(false);
                                mAdapter.clear();
                                checkAll(false);
                                smartrefresh_layout.finishRefresh();
                            }
                        }
                        if (obj.has("isBill")) {
                            isBill = "Y".equals(obj.getString("isBill")) ? true : false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 code or a null body empties the list, clears the selection and
                    // shows the empty view.
                    mAdapter.clear();
                    checkAll(false);
                    smartrefresh_layout.finishRefresh();
                    setNoDataView(false);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                setNoDataView(false);
                smartrefresh_layout.finishRefresh();
                // Code 40004 is reported as a network error; every other failure is reported as a
                // server error.
                if (40004 == code) {
                    Toast.makeText(getActivity(), R.string.error_net, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), R.string.error_server, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the master key and item key of one row; on success the list reloads with type "D"
     * whatever the fragment position, and the server's message is shown.
     */
    private void delReturnBill(String pkno, final int groupPosition, final int childPosition, String mItemPkNo) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "delReturnOrderMas");
        requestInfo.addString("type", "return");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("masPkNo", pkno);
        map.put("userNo", pkno);
        map.put("itemPkNo", mItemPkNo);
        requestInfo.addString("para", map);
        new HttpQpwa(getActivity()).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                getReturnList("D");
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure the empty view is shown and the list is not reloaded.
                setNoDataView(false);
                if (40004 == code) {
                    Toast.makeText(getActivity(), R.string.error_net, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), R.string.error_server, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the keys of the fully selected groups from getPknos and reloads with type "D" when the
     * server answers 200.
     */
    private void deleteAllChecked() {

        RESTApiImpl.deleteReturnOrder(getPknos(mAdapter.getList()), PBUtil.getPD(getContext()))
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        getReturnList("D");
                    }
                }, throwable -> {
                    setNoDataView(false);
                    Toast.makeText(getActivity(), R.string.error_server, Toast.LENGTH_SHORT).show();
                });
    }

    @Subscribe
    public void getEvent(EventBusBean bean) {
        if (bean == null)
            return;
        if (bean.getCode() == EventBusBean.EVENt_BUS_REFRESH_STORELIST) {
            Log.e("------eventbus-----", Thread.currentThread().getName());
            WHC = bean.getMsg();
            String type = setDateType(fragmentPos);
            getReturnList(type);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps the tab position to the list type: 0 gives "D", any other value gives "F".
     */
    public String setDateType(int type) {
        if (type == 0)
            return "D";
        else
            return "F";
    }
}
