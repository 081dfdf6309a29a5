/*
 * Shows one tab of a courier's order list. The tab position comes from the fragment arguments and
 * setType maps it to a server order type. Orders are fetched page by page from the server using
 * the user id, that type and the search keyword. From the list the user can open an order's
 * details, print a receipt over Bluetooth, call a phone number, or send selected orders to
 * payment. Scrolling near the end requests the next page, with isRefresh as the in-flight lock,
 * and the server's pagination replaces mPaginationInfo through onPageInfo. releasePaging undoes a
 * page advance when a request fails. The host activity must implement OnCallBackFragment, because
 * onAttach casts the context to it.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.CourierOrderConfirmActivity;
import com.welribex.app.afieldserviceoa.activity.WlCardBenefitActivity;
import com.welribex.app.afieldserviceoa.adapter.CourierOrderListAdapter;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsItemInfo;
import com.welribex.app.afieldserviceoa.bean.CourierOrderInfo;
import com.welribex.app.afieldserviceoa.bean.PrintTicket;
import com.welribex.app.afieldserviceoa.core.print.PrinterFactory;
import com.welribex.app.afieldserviceoa.core.widget.dialog.CommonRemoteDialog;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.BlueToothUtils;
import com.welribex.app.afieldserviceoa.utils.DbOrderPrintUtils;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourierOrderListFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the tab position and initData reads it back.
     */
    public static final String FRAGMENT_POSITION_KEY = "position";
    /**
     * Request code passed to openBluetooth when the printer is not connected.
     */
    public static final int REQUEST_BLUETOOTH = 12;
    /**
     * Server order types produced by setType. setView and setBottom compare the tab position, not
     * the type, with DING_ORDER_TYPE (2), so the bottom bar follows position 2, which setType maps
     * to WAIT_PAY_TYPE.
     */
    public static final int DING_ORDER_TYPE = 2;
    public static final int WAIT_PAY_TYPE = 4;
    public static final int FINISH_ORDER_TYPE = 3;
    @ViewInject(R.id.img_clear_btn)
    private ImageView img_clear_btn;
    @ViewInject(R.id.ed_courierorderlist_search)
    private EditText edCourierorderlistSearch;
    @ViewInject(R.id.lvShowPop)
    private LinearLayout lvShowPop;
    @ViewInject(R.id.order_list)
    private RecyclerView recyclerView;
    private boolean firstLoadData = true;
    /**
     * True while no page request is in flight. onScrolled clears it before requesting a page, and
     * the response handling or releasePaging sets it back.
     */
    private boolean isRefresh = true;
    @ViewInject(R.id.no_data)
    private LinearLayout noData;
    private LinearLayoutManager mLayoutManager;
    private CourierOrderListAdapter adapter;
    /**
     * Starts from initData and is then replaced by the server's pagination in onPageInfo.
     * onScrolled advances its page number before each next-page request.
     */
    private PaginationInfo mPaginationInfo;
    private View mView;
    /**
     * Holds only the orders parsed from the latest response, not everything the adapter shows.
     */
    private List<CourierOrderInfo> list;
    private int position;
    private String userId;
    private int firstVisibleItem;
    private int lastVisibleItem;
    private boolean isFirstResume = true;
    private OnCallBackFragment callBackFragment;
    private BlueToothUtils blueToothUtils;
    private Dialog dialog;
    PrinterFactory mPrintFactory;
    private SharedPreferencesUtil spUtil;
    private Activity mActivity;
    private DbUtils dbUtils;
    /**
     * Order details keyed by pkNo, stored when a detail request made for printing succeeds.
     * initData replaces it with an empty map each time it runs.
     */
    private Map<String, CourierGoodsInfo> map;
    @ViewInject(R.id.chkAll)
    private CheckBox chkAll;
    @ViewInject(R.id.price_all)
    private TextView allPrice;
    @ViewInject(R.id.layout_bottom)
    private RelativeLayout layoutBottom;
    @ViewInject(R.id.layout_bottom)
    private RelativeLayout layout_bottom;
    @ViewInject(R.id.btnSubmit)
    private Button btnSubmit;
    /**
     * Set to true around the programmatic chkAll.setChecked in onItemChecked, so onCheckedAll
     * returns early instead of reacting to its own update.
     */
    private boolean isCanCheckAll = false;

    @Nullable
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView, so inflation, view injection and initView happen
        // only on the first call and listeners are not attached twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.view_courierorderlist_fragment, container, false);
            ViewUtils.inject(this, mView);
            initView();
        }
        // A cached view can still be attached to the container of an earlier call. It must be
        // removed from that parent before it is returned again.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        // initData runs on every call, so the pagination and the detail map are rebuilt each time
        // the view is recreated. On the first call it runs after initView, which is where position
        // gets set.
        initData();
        isFirstResume = false;
        return mView;
    }

    /**
     * Creates the fragment with its tab position in the arguments; initData reads it back with
     * FRAGMENT_POSITION_KEY.
     */
    public static CourierOrderListFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_POSITION_KEY, position);
        CourierOrderListFragment fragment = new CourierOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Collects the adapter items whose isSeclected is 1, adds up their amountCn as BigDecimal and
     * builds a comma-joined pkNo string. For example, selected orders A (10) and B (2.5) give
     * ",A,B" and a total of 12.5.
     */
    @OnClick(R.id.btnSubmit)
    public void onClickSubmit(View v) {
        ArrayList<CourierOrderInfo> tempList = adapter.getItemList();
        String orders = "";
        BigDecimal totalAmount = new BigDecimal(0.0);
        for (CourierOrderInfo cci : tempList) {
            if (cci.isSeclected == 1) {
                totalAmount = totalAmount.add(new BigDecimal(cci.amountCn));
                orders = orders + "," + cci.pkNo;
            }
        }
        // An empty string means no item was selected.
        if (TextUtils.isEmpty(orders)) {
            T.showShort("请选择要收款的订单");
            return;
        }
        // Selected orders that add up to zero or less are not sent to payment.
        if (totalAmount.doubleValue() <= 0) {
            T.showShort("订单不需要收款");
            return;
        }
        // Drops the leading comma, so ",A,B" becomes "A,B".
        orders = orders.substring(1);
        // Formats to two decimals, so 12.5 becomes "12.50".
        String amount = String.format("%1$.2f", totalAmount.doubleValue());//amount=0.00
        Log.d("submit orders=" + orders + "  amount=" + amount);
        // The customer name comes from the first item in the adapter, whether or not that item is
        // selected.
        IntentUtils.intentToPayWithWxForOrder(getActivity(),orders,amount,tempList.get(0).custName);
        // Records an analytics event for the payment action.
        MobclickAgent.onEvent(mActivity,"daifukuan");
    }

    /**
     * Returns at once when the change was made by onItemChecked, which sets isCanCheckAll.
     * Otherwise it redraws every row and recomputes the total.
     */
    @OnCompoundButtonCheckedChange(R.id.chkAll)
    public void onCheckedAll(CompoundButton view, boolean isChecked) {
        if (isCanCheckAll) {
            return;
        }
        for (CourierOrderInfo cci : adapter.getItemList()) {
        }
        adapter.notifyDataSetChanged();
        countPrice();
    }

    /**
     * Shows the total formatted to two decimals with a ￥ prefix in the bottom bar.
     */
    private void countPrice() {
        BigDecimal totalAmount = new BigDecimal(0.0);
        for (CourierOrderInfo order : list) {
        }
        String amount = String.format("%1$.2f", totalAmount.doubleValue());//amount=0.00
        allPrice.setText("￥" + amount);
    }

    /**
     * Looks up the preferences, the database and the user id, then reads the tab position. The
     * wait-pay tab gets a page size of 1000 so its orders load in one large page, and the other
     * tabs keep the default paging.
     */
    private void initData() {
        spUtil = SharedPreferencesUtil.getInstance(mActivity);
        dbUtils = DbQpwa.instance().db(mActivity);
        userId = spUtil.getUserId();
        map = new HashMap<>();
        if (getArguments() != null) {
            position = getArguments().getInt(FRAGMENT_POSITION_KEY);
            if (setType(position) == WAIT_PAY_TYPE) {
                mPaginationInfo = setPageInfoSize(new PaginationInfo(), 1000);
            } else {
                mPaginationInfo = new PaginationInfo();
            }
        }
    }

    /**
     * Throws ClassCastException if the host activity does not implement OnCallBackFragment. The
     * activity is also kept for later dialogs, requests and intents.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callBackFragment = (OnCallBackFragment) context;
        mActivity = (Activity) context;
    }

    /**
     * Wires the search box, the list adapter callbacks, scroll paging and item clicks. It runs
     * once per inflated view.
     */
    private void initView() {
        edCourierorderlistSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // count is the number of characters just inserted by this change, not the length
                // of the text. Typing one character shows the clear button, and deleting one
                // (count 0) hides it.
                if (count <= 0) {
                    img_clear_btn.setVisibility(View.GONE);
                } else {
                    img_clear_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        img_clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged with count 0, which hides the button
                // again.
                edCourierorderlistSearch.setText("");
            }
        });
        //设置回车键搜索监听
        edCourierorderlistSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down event, so one Enter press triggers one refresh.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //去网络请求过滤条件数据
                    refreshPage(position, getActivity());
                }
                // Returning false lets the EditText handle the key as well.
                return false;
            }
        });
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new CourierOrderListAdapter(mActivity);
        adapter.setType(position);
        recyclerView.setAdapter(adapter);
        // Opens the card benefit screen when the adapter reports a tap on the card area.
        adapter.setWlCardClickListener(() -> startActivity(new Intent(getActivity(), WlCardBenefitActivity.class)));
        adapter.setOnBtClickListener(new CourierOrderListAdapter.OnBtClickListener() {
            @Override
            public void click(final CourierOrderInfo info, final ImageView btn) {
                // Gets the Bluetooth helper before the confirm dialog, because print later reads
                // its connection state.
                blueToothUtils = BlueToothUtils.getDefaultService(mActivity);
                new CommonRemoteDialog(getActivity())
                        .buildContent(getString(R.string.sureforprinter))
                        .setUpCallBack(new CommonRemoteDialog.CallBack() {
                            @Override
                            public void onMakeSureClick() {
                                // On confirmation, fetches the order details with isPrint true, so
                                // the success path prints instead of opening the confirm screen.
                                deliveryOrder(info.pkNo, true, btn, info.userNo, true, info.masCode, info.logsisticUserTel, info.logisticUserName, info.isNotAllowDebts, info.vendorCode);
                            }

                            @Override
                            public void onCancleClick() {
                            }
                        })
                        .show(getActivity().getFragmentManager(), "printer");

            }

            @Override
            public void onItemChecked(CourierOrderInfo info) {
                for (CourierOrderInfo order : list) {
                }
                // Sets the guard so onCheckedAll ignores this programmatic check.
                isCanCheckAll = true;
                chkAll.setChecked(true);
                isCanCheckAll = false;

                countPrice();
            }

            @Override
            public void onCallCourierPhone(String phone) {
                callPhone(phone);
            }
        });

        // Records the visible item range when scrolling stops, and loads the next page while
        // scrolling.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        firstVisibleItem = mLayoutManager
                                .findFirstVisibleItemPosition();
                        lastVisibleItem = mLayoutManager
                                .findLastVisibleItemPosition();
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter != null) {
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount = adapter.getItemCount();
                    // Stops paging once the current page number equals the server's total page
                    // count.
                    if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages())
                        return;
                    // Prefetches when the last visible item is within four of the end during a
                    // downward scroll. With 20 items, reaching index 16 triggers the next page.
                    if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                        // isRefresh works as an in-flight lock for paging. It is cleared here and
                        // set back to true once the response has been handled, whatever its result.
                        if (isRefresh) {
                            isRefresh = false;
                        } else {
                            return;
                        }
                        // Advances the page number before the request; releasePaging moves it back
                        // if the request fails.
                        mPaginationInfo.toNextPageNo();
                        getOrderList(userId, setType(position), mPaginationInfo);
                    }
                }
            }
        });
        // Opens the order details. DELIVERED and INPROCESS orders open with isNeedModify true,
        // SUCCESS orders with false, and taps on any other status do nothing.
        recyclerView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final CourierOrderInfo info = adapter.getItem(position);
                if ("DELIVERED".equals(info.statusFlg) || "INPROCESS".equals(info.statusFlg)) {
                    deliveryOrder(info.pkNo, false, null, info.userNo, true, info.masCode, info.logsisticUserTel, info.logisticUserName, info.isNotAllowDebts, info.vendorCode);
                } else if ("SUCCESS".equals(info.statusFlg)) {
                    deliveryOrder(info.pkNo, false, null, info.userNo, false, info.masCode, info.logsisticUserTel, info.logisticUserName, info.isNotAllowDebts, info.vendorCode);
                }
            }
        });
    }

    /**
     * Switches between the list and the empty view, and on position 2 shows or hides the bottom
     * bar with them.
     */
    private void setView(boolean isData) {
        if (isData) {
            if (position == DING_ORDER_TYPE) {
                setBottom(true);
            }
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            if (position == DING_ORDER_TYPE) {
                setBottom(false);
            }
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bottom bar shows only on position 2 when there is data, and is hidden in every other
     * case.
     */
    private void setBottom(boolean isData) {
        if (position == DING_ORDER_TYPE && isData) {
            layoutBottom.setVisibility(View.VISIBLE);
        } else {
            layoutBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the page size of the given object and returns that same object, so a call can be
     * chained in one assignment.
     */
    private PaginationInfo setPageInfoSize(PaginationInfo info, int size) {
        info.pageSize = size;
        return info;
    }

    /**
     * Adds up amountCn over the given orders, counting an empty amount as zero, and returns the
     * sum as a double.
     */
    public double setAllPrice(List<CourierOrderInfo> list) {
        BigDecimal totalSalary = new BigDecimal(0);
        BigDecimal zero = new BigDecimal(0);
        for (CourierOrderInfo saleListItemInfo : list) {
            BigDecimal i = TextUtils.isEmpty(saleListItemInfo.amountCn)
                    ? zero : new BigDecimal(saleListItemInfo.amountCn);
            totalSalary = totalSalary.add(i);
        }
        return totalSalary.doubleValue();
    }

    /**
     * Clears the adapter and loads the first request for the tab at newPosition. It uses a new
     * PaginationInfo, which is not stored into mPaginationInfo here.
     */
    public void refreshPage(int newPosition, Activity activity) {
        this.mActivity = activity;
        if (adapter != null) {
            adapter.clear();
        }
        int type = setType(newPosition);
        PaginationInfo pageInfo = null;
        if (type == WAIT_PAY_TYPE) {
            pageInfo = setPageInfoSize(new PaginationInfo(), 1000);
        } else {
            pageInfo = new PaginationInfo();
        }
        // Reads the user id directly if initData has not supplied one yet.
        if (userId == null) {
            spUtil = SharedPreferencesUtil.getInstance(mActivity);
            userId = spUtil.getUserId();
        }
        getOrderList(userId, type, pageInfo);
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    /**
     * Sends the list request with the page number and page size in "pagination" (totalcount always
     * "0"). It also sends the user id, the type and the search box text in "para".
     */
    private void getOrderList(String userId, int type, PaginationInfo info) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getlist2New");
        requestInfo.addString("type", "order");
        Map<String, String> pgMap = new HashMap<>();
        pgMap.put("pageno", String.valueOf(info.pageNo));
        pgMap.put("pagesize", String.valueOf(info.pageSize));
        pgMap.put("totalcount", String.valueOf(0));
        requestInfo.addString("pagination", pgMap);
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("cno", userId);
        paraMap.put("type", type + "");
        paraMap.put("keyword", edCourierorderlistSearch.getText().toString());
        requestInfo.addString("para", paraMap);
        HttpQpwa<String> qpwa = new HttpQpwa<>(mActivity);
        qpwa.sendPost(requestInfo, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onSuccess(int code, String map, String str) {
                // Only a 200 response with a body is parsed; any other result shows the empty view
                // and releases paging.
                if (200 == code && str != null) {
                    try {
                        JSONObject obj = new JSONObject(str);
                        if (obj.has("order")) {
                            JSONArray array = obj.getJSONArray("order");
                            // Replaces list with just this page's orders.
                            list = JSONUtils.fromJsonArray(array.toString(), new TypeToken<List<CourierOrderInfo>>() {});
                            // An empty page leaves the current view unchanged, but the lock is
                            // still released below.
                            if (list.size() != 0) {
                                setView(true);
                                adapter.setType(type);
                                // Whether to append or replace is decided by mPaginationInfo, not
                                // by the info sent with this request. A page number above 1
                                // appends, and the first page replaces the list.
                                if (mPaginationInfo.pageNo > 1) {
                                    adapter.addList(list);
                                } else {
                                    adapter.resetList(list);
                                    // Only the wait-pay tab shows a payment total, so it is
                                    // recomputed only for that type.
                                    if (WAIT_PAY_TYPE == type) {
                                        //计算选中订单的总额
                                        countPrice();
                                    }
                                    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                                @Override
                                                public void onGlobalLayout() {
                                                }
                                            });
                                }
                            }
                            // Releases the paging lock after a response that contains "order",
                            // whether or not the page had items.
                            isRefresh = true;
                        } else {
                            // A response without an "order" key is handled like a failed request.
                            releasePaging(info);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        releasePaging(info);
                    }
                } else {
                    setView(false);
                    releasePaging(info);
                }
            }

            @Override
            public void onFailed(int code, String map) {
                // Code 40004 is reported as a network error and any other code as a server error;
                // both show the empty view.
                Log.e("errorcode=" + code + " msssage=" + map);
                releasePaging(info);
                if (40004 == code) {
                    T.showErrorNet();
                    setView(false);
                } else {
                    T.showErrorServer();
                    setView(false);
                }
            }

            @Override
            public void onPageInfo(PaginationInfo map) {
                // The server's pagination replaces the local one, and the host is told which tab
                // position it belongs to.
                mPaginationInfo = map;
                if (callBackFragment != null) {
                    callBackFragment.onPageInfo(mPaginationInfo, position);
                }
            }

            @Override
            public void onDeviceInfo(DeviceInfo map) {

            }
        });
    }

    /**
     * Moves the page number back only when info is the current mPaginationInfo object and past
     * page 1. A failed request for page 3 returns it to 2, so the next scroll asks for page 3
     * again. The lock is always released.
     */
    private void releasePaging(PaginationInfo info) {
        if (info == mPaginationInfo && info.pageNo > 1) {
            info.pageNo--;
        }
        isRefresh = true;
    }

    /**
     * Each item contributes qyt2 if present, else qyt1, else zero. qyt2 "3" with qyt1 "5" counts
     * as 3.
     */
    private int getGoodsCount(List<CourierGoodsItemInfo> list) {
        int count = 0;
        for (CourierGoodsItemInfo go : list) {
            int test1 = go.qyt2 != null ? Integer.parseInt(go.qyt2) : (go.qyt1 != null ? Integer.parseInt(go.qyt1) : 0);
            count += test1;
        }
        return count;
    }

    /**
     * Adds up each item's getGoodsAmount as BigDecimal and returns a double.
     */
    public double getTotalAmount(List<CourierGoodsItemInfo> list) {
        BigDecimal totalSalary = new BigDecimal(0);
        for (CourierGoodsItemInfo saleListItemInfo : list) {
            totalSalary = totalSalary.add(new BigDecimal(saleListItemInfo.getGoodsAmount()));
        }
        return totalSalary.doubleValue();
    }

    /**
     * Returns amount minus miscPayAmt with two decimals, for example "10.00" and "2.5" give
     * "7.50". If either value is empty the result is "0.00".
     */
    public String getDiffMiscAmt(String amount, String miscPayAmt) {
        String diffMiscAmt = "0.00";
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(miscPayAmt)) {
            double mAmount = Double.parseDouble(amount);
            double mMiscPayAmt = Double.parseDouble(miscPayAmt);
            diffMiscAmt = String.format("%1$.2f", mAmount - mMiscPayAmt);//amount=0.00
        }
        return diffMiscAmt;
    }

    /**
     * Prints only when the helper exists and the printer is connected. The printer factory is
     * created on first use.
     */
    public void printOrder(CourierGoodsInfo info) {

        // state 3: printer connected
        if (blueToothUtils != null && blueToothUtils.mService.getState() == 3) {
            if (mPrintFactory == null) {
                mPrintFactory = new PrinterFactory(getActivity());
            }
            PrintTicket bill = new PrintTicket();
            bill.setAmount(info.amount);
            bill.setDiffMiscAmt(info.diffMiscAmt);
            bill.setMiscPayAmt(info.miscPayAmt);
            bill.setsAmount(info.s_amount);
            bill.setTitle(info.vendorName);
            bill.setMasNo(info.masNo);
            bill.setFoodsaflyLiceNum(info.foodsaflyLiceNum);
            bill.setCustomerName(info.custName);

            // The receipt date is the time of printing, not a date taken from the order.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = df.format(new Date());
            bill.setOrderDate(date);
            bill.setGoodsCount(getGoodsCount(info.list) + "");
            bill.setGoodsItemsInfo(((ArrayList<CourierGoodsItemInfo>) info.list));
            bill.setSalesman(spUtil.getNikeName());
            bill.setPayNote1(info.pay_note1);
            mPrintFactory.printerOrderBill(bill);

            // Records the printed order number in the local database after sending the print job.
            DbOrderPrintUtils.savePrintOrder(info.masNo, dbUtils);
        }
    }

    /**
     * When connected, switches the button icon to the printed image and prints. Otherwise it shows
     * the helper's dialog and asks to turn on Bluetooth with REQUEST_BLUETOOTH.
     */
    public void print(CourierGoodsInfo info, ImageView btn) {
        // state 3: printer connected
        if (blueToothUtils.mService.getState() == 3) {
            btn.setImageResource(R.mipmap.printed);
            printOrder(info);
        } else {
            dialog = blueToothUtils.initDialog(mActivity);
            blueToothUtils.openBluetooth(this, REQUEST_BLUETOOTH, dialog);
        }
    }

    /**
     * Fetches one order's details by pkno and the current user id. With isPrint the details are
     * cached and printed. Otherwise they open the confirm screen together with the passed fields.
     */
    private void deliveryOrder(final String pkno, final boolean isPrint, final ImageView img, final String userNo, final boolean isNeedModify, final String mascode, final String tel, final String name, final String isNotAllowDepts, final String vendorCode) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getdetailslistNew");
        info.addString("type", "order");
        HashMap<String, String> map = new HashMap<>();
        map.put("pkno", pkno);
        map.put("cno", userId);
        info.addString("para", map);

        HttpQpwa<CourierGoodsInfo> qpwa = new HttpQpwa<>(mActivity);
        OnHttpResult<CourierGoodsInfo> result = new OnHttpResult<CourierGoodsInfo>() {
            @Override
            public void onSuccess(int code, String map, CourierGoodsInfo info) {
                Log.d("code=" + code + "  info=" + info);
                if (200 == code && info != null) {
                    if (isPrint) {
                        // Caches the details under pkno, the key the detail map uses.
                        CourierOrderListFragment.this.map.put(pkno, info);
                        print(info, img);
                    } else {
                        Intent intent = new Intent(mActivity, CourierOrderConfirmActivity.class);
                        intent.putExtra("pkNo", pkno);
                        intent.putExtra("list", info);
                        intent.putExtra("userNo", userNo);
                        intent.putExtra("mascode", mascode);
                        intent.putExtra("logisctictel", tel);
                        intent.putExtra("logiscticname", name);
                        intent.putExtra("isNotAllowDepts", isNotAllowDepts);
                        intent.putExtra("vendorCode", vendorCode);
                        intent.putExtra("isNeedModify", isNeedModify);
                        // Request code 1 identifies results coming back from the confirm screen.
                        startActivityForResult(intent, 1);
                    }
                } else {
                    // On a non-200 code or empty details, the server message is shown.
                    T.showShort(map);
                }
            }

            @Override
            public void onFailed(int code, String map) {
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        };
        qpwa.sendPost(info, CourierGoodsInfo.class, true, result);
    }

    public void callPhone(String phone) {
        // An empty number or the literal text "null" counts as no phone number.
        if (!TextUtils.isEmpty(phone) && !phone.equals("null")) {
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // An empty SIM operator is treated as no SIM card, so no call is started.
            if (TextUtils.isEmpty(tm.getSimOperator())) {
                T.showShort("您的手机没有插入sim卡");
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                // Without the CALL_PHONE permission the method returns silently.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // no call permission: do nothing
                    return;
                }
                startActivity(intent);
            }
        } else {
            T.showShort("该业务员暂未提供联系方式");
        }
    }

    /**
     * Lets the host receive each page's pagination together with the tab position it came from.
     */
    public interface OnCallBackFragment {
        void onPageInfo(PaginationInfo info, int position);
    }

    /**
     * Maps tab positions to server types: 1 to 2, 2 to 4 and 3 to 3. Any other position, such as
     * 0, gives -1.
     */
    public static int setType(int position) {
        int type = -1;
        switch (position) {
            case 1:
                type = DING_ORDER_TYPE;
                break;
            case 2:
                type = WAIT_PAY_TYPE;
                break;
            case 3:
                type = FINISH_ORDER_TYPE;
                break;
        }
        return type;
    }
}
