/*
 * Shows a searchable, paged list of logistics shops for the signed-in user and lets the user open
 * a shop's orders, plan a route or call the shop. The root view is inflated once and cached.
 * initView wires the listeners and initData reads the user id and page state. A search on Enter,
 * refreshPage, or scrolling near the end of the list calls getLogisticorder. Its response fills
 * the adapter, reports the row count to the host activity, which must implement
 * OnShopCallBackFragment, and switches between the list and the empty view. mPaginationInfo and
 * isRefresh are shared between the scroll listener and the response callback and control when the
 * next page loads.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.CourierShopOrderActivity;
import com.welribex.app.afieldserviceoa.activity.WlCardBenefitActivity;
import com.welribex.app.afieldserviceoa.activity.routestat.RoutePlanActivity;
import com.welribex.app.afieldserviceoa.adapter.CourierShopListAdapter;
import com.welribex.app.afieldserviceoa.bean.LogistShopInfo;
import com.welribex.app.afieldserviceoa.core.map.RouteMapPopuWindow;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.GetLoaction;
import com.welribex.app.afieldserviceoa.utils.GetLocationInfo;
import com.welribex.app.afieldserviceoa.utils.PermissionUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ 物流管理-店铺列表 界面
 */

public class CourierShopListFragment extends BaseFragment {
    /**
     * Bundle key that newInstance writes the tab position under and initData reads it back from.
     */
    private static final String FRAGMENT_POSITION_KEY = "position";
    /**
     * These views are injected by ViewUtils.inject in onCreateView and stay null until that has
     * run.
     */
    @ViewInject(R.id.ed_shoplist_search)
    EditText edShoplistSearch;
    @ViewInject(R.id.img_clear_btn)
    private ImageView img_clear_btn;
    @ViewInject(R.id.shop_list)
    private RecyclerView recyclerView;
    @ViewInject(R.id.no_data)
    private LinearLayout noData;
    @ViewInject(R.id.courierShopListBt)
    private Button vRoutePlan;
    /**
     * Context for requests, dialogs and intents. It is set in onAttach and replaced by
     * refreshPage.
     */
    private Activity mActivity;
    /**
     * Cached root view, so a fragment that is shown again reuses its views without running
     * initView and initData a second time.
     */
    private View mView;
    private int position;
    private SharedPreferencesUtil spUtil;
    private OnShopCallBackFragment callBackFragment;
    /**
     * Holds only the rows parsed from the latest response. The adapter holds the rows gathered
     * from all pages so far.
     */
    private List<LogistShopInfo> list;
    private CourierShopListAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;
    /**
     * Page state used by search and scrolling. onPageInfo replaces it with the server's page info,
     * and its pageNo decides both whether scrolling stops and whether a response replaces or
     * appends rows.
     */
    private PaginationInfo mPaginationInfo;
    /**
     * Read from shared preferences and sent as the lucode parameter of each list request.
     */
    private String userId;
    /**
     * 用于记录滑动事件状态.
     */
    private boolean isRefresh = true;

    private boolean isFirstVisible = true;

    public CourierShopListFragment() {
        // Required empty public constructor
    }


    /**
     * The host activity implements this to learn how many shops a response returned; 0 is passed
     * when the list is empty or a first-page request fails.
     */
    public interface OnShopCallBackFragment {
        void onShopPageInfo(int totalCount);
    }

    /**
     * The position goes into the arguments Bundle so the framework can restore it when it
     * recreates the fragment.
     */
    public static CourierShopListFragment newInstance(int position) {
        CourierShopListFragment fragment = new CourierShopListFragment();
        Bundle b = new Bundle();
        b.putInt(FRAGMENT_POSITION_KEY, position);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, injects and initialises. Later calls return the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.view_couriershoplist_fragment, container, false);
            ViewUtils.inject(this, mView);
            initView();
            initData();
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    /**
     * Runs once, just after the first inflation. mPaginationInfo is created only when arguments
     * exist, which newInstance ensures.
     */
    private void initData() {
        spUtil = SharedPreferencesUtil.getInstance(mActivity);
        userId = spUtil.getUserId();
        if (getArguments() != null) {
            position = getArguments().getInt(FRAGMENT_POSITION_KEY);
            mPaginationInfo = new PaginationInfo();
        }
    }

    /**
     * Sets up the search box, the list, its scroll paging and the click handlers for items and for
     * each row's actions.
     */
    private void initView() {
        img_clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edShoplistSearch.setText("");
            }
        });
        edShoplistSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button tracks the text length. Deleting the last character hides it,
                // and typing any character shows it again.
                if (s.length() <= 0) {
                    img_clear_btn.setVisibility(View.GONE);
                } else {
                    img_clear_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edShoplistSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acts only on the key-down event, so one press of Enter runs one search.
                // Returning false still lets the EditText handle the key as well.
                if ((i == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A fresh PaginationInfo starts the search over from the first page.
                    // getLogisticorder reads the current keyword from the search box.
                    mPaginationInfo = new PaginationInfo();
                    getLogisticorder(userId, mPaginationInfo);
                }
                return false;
            }
        });

        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new CourierShopListAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://recyclerview拖动
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page once the user scrolls down to within four rows of the end.
                // For example, with 20 rows loaded, a downward scroll that makes row index 16 or
                // later visible sends the request.
                if (adapter != null) {
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount = adapter.getItemCount();
                    // Nothing more is requested once the current page number equals the total page
                    // count reported by the server.
                    if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) {
                        return;
                    }
                    if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                        // isRefresh lets only one next-page request be in flight. Each onScrolled
                        // call would otherwise send a request for the same page. It is set back to
                        // true once a response or a failure for that request has arrived.
                        if (isRefresh) {
                            isRefresh = false;
                            mPaginationInfo.toNextPageNo();
                            getLogisticorder(userId, mPaginationInfo);
                        }
                    }
                }
            }
        });
        // Tapping a row opens the order screen for that row's shop.
        recyclerView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                LogistShopInfo logistShopInfo = adapter.getItem(position);
                startCourierShopOrderActivity(logistShopInfo);
            }
        });

        // The card action on a row opens WlCardBenefitActivity.
        adapter.setWlCardClickListener(() -> startActivity(new Intent(getActivity(), WlCardBenefitActivity.class)));

        adapter.setOnViewClickListener(new CourierShopListAdapter.OnViewClickListener() {
            @Override
            public void routeButtonClick(LogistShopInfo logistShopInfo) {
                // Shops without both coordinates are ignored. Otherwise GetLoaction supplies the
                // device position as the start point, and the shop's string coordinates, which
                // must parse as doubles, become the end point.
                if (TextUtils.isEmpty(logistShopInfo.latitude) || TextUtils.isEmpty(logistShopInfo.longitude))
                    return;
                new GetLoaction(mActivity.getApplication(), getLocationInfo -> {
                    LatLng startLat = new LatLng(getLocationInfo.lat, getLocationInfo.lon);
                    LatLng endLat = new LatLng(Double.parseDouble(logistShopInfo.latitude), Double.parseDouble(logistShopInfo.longitude));
                    // The popup is created on first use and reused on later clicks. It is shown
                    // anchored to the route-plan button.
                    if (routeMapPopuWindow == null)
                        routeMapPopuWindow = new RouteMapPopuWindow(getActivity());
                    routeMapPopuWindow.setStartEndPostion(startLat, endLat ,logistShopInfo.custName);
                    routeMapPopuWindow.showPopWindow(vRoutePlan);
                });
            }

            @Override
            public void onCall(LogistShopInfo logistShopInfo) {
                // The toast appears only when both numbers are empty. If at least one exists, the
                // dialog offers whichever numbers are present.
                if (TextUtils.isEmpty(logistShopInfo.receiverMobile) && TextUtils.isEmpty(logistShopInfo.receiverTel)) {
                    Toast.makeText(mActivity, "该店铺没有预留电话或者手机", Toast.LENGTH_SHORT).show();
                } else {
                    showCallDialog(logistShopInfo);
                }
            }
        });
    }

    /**
     * Route popup created lazily by the row route action and kept for reuse.
     */
    RouteMapPopuWindow routeMapPopuWindow;

    /**
     * Shows or hides the route-plan button. The response handler calls it with true when any
     * loaded shop has coordinates.
     */
    public void setRoutePlan(boolean isVisibly) {
        if (isVisibly)
            vRoutePlan.setVisibility(View.VISIBLE);
        else
            vRoutePlan.setVisibility(View.GONE);
    }

    /**
     * Shows either the list or the no-data layout, never both.
     */
    private void setView(boolean isView) {
        if (isView) {
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Changes the page size on the object it is given and returns that same object.
     */
    private PaginationInfo setPageInfoSize(PaginationInfo paginationInfo, int pageSize) {
        paginationInfo.pageSize = pageSize;
        return paginationInfo;
    }

    /**
     * Reloads the first page for the given activity. Clearing the adapter first means the returned
     * rows are shown on their own, whether they replace or are appended. The user id is read again
     * when it is still null, because this can run before initData.
     */
    public void refreshPage(Activity activity) {
        this.mActivity = activity;
        if (adapter != null) {
            adapter.clear();
        }
        PaginationInfo paginationInfo = new PaginationInfo();
        if (userId == null) {
            spUtil = SharedPreferencesUtil.getInstance(mActivity);
            userId = spUtil.getUserId();
        }
        getLogisticorder(userId, paginationInfo);
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    /**
     * 去规划线路
     *
     * @param view
     */
    @OnClick(R.id.courierShopListBt)
    public void onPlanClick(View view) {
        // Uses the adapter's rows at the moment of the click. Once a location fix arrives, each
        // row with both coordinates becomes a waypoint, and the route screen opens only if there
        // is at least one.
        List<LogistShopInfo> datas = adapter.getList();
        new GetLoaction(mActivity.getApplication(), new GetLoaction.GetMyLocationListener() {
            @Override
            public void getMyLocation(GetLocationInfo getLocationInfo) {
                LatLng latLng = new LatLng(getLocationInfo.lat, getLocationInfo.lon);
                List<LatLng> latlngs = new ArrayList<>();
                for (LogistShopInfo data : datas) {
                    if (!TextUtils.isEmpty(data.latitude) && !TextUtils.isEmpty(data.longitude))
                        latlngs.add(new LatLng(Double.parseDouble(data.latitude), Double.parseDouble(data.longitude)));
                }
                if (latlngs.size() > 0)
                    startRouteActivity(latLng, latlngs);
            }
        });

    }

    //物流管理-订单列表
    private void getLogisticorder(String lucode, PaginationInfo paginationInfo) {
        // Builds the list request. Page number, size and total count are sent as strings from the
        // given PaginationInfo, and the keyword is empty when the search box has not been injected
        // yet.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getlogisticorderNew");
        requestInfo.addString("type", "order");
        Map<String, String> pagination = new HashMap<>();
        pagination.put("pageno", String.valueOf(paginationInfo.pageNo));
        pagination.put("pagesize", String.valueOf(paginationInfo.pageSize));
        pagination.put("totalcount", String.valueOf(paginationInfo.totalCount));
        requestInfo.addString("pagination", pagination);
        Map<String, String> para = new HashMap<>();
        para.put("lucode", lucode);
        para.put("keyword", edShoplistSearch == null ? "" : edShoplistSearch.getText().toString());
        requestInfo.addString("para", para);
        HttpQpwa<String> httpQpwa = new HttpQpwa<>(mActivity);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onSuccess(int status, String msg, String data) {
                // isRefresh is reset before parsing, so a bad response still allows the next
                // scroll to load a page.
                isRefresh = true;
                if (status == 200 && data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // If the response has no lolist array, the list and views stay as they
                        // were.
                        if (jsonObject.has("lolist")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("lolist");
                            String mlicenselist = jsonArray.toString();
                            list = JSONUtils.fromJsonArray(mlicenselist, new TypeToken<List<LogistShopInfo>>() {
                            });
                            if (list.size() != 0) {
                                setView(true);
                                // Reports the size of this page only, not the running total. A
                                // second page of 10 rows reports 10.
                                callBackFragment.onShopPageInfo(list.size());
                                // A first page replaces the adapter contents and later pages are
                                // appended. An empty later page changes neither the list nor the
                                // empty-state view; an empty first page clears the list.
                                if (mPaginationInfo.pageNo > 1) {
                                    adapter.addList(list);
                                } else {
                                    adapter.resetList(list);
                                    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                        }
                                    });
                                }
                                // The route-plan button is shown if any row loaded so far, across
                                // all pages, has both coordinates.
                                boolean isRoute = false;
                                for (LogistShopInfo shopInfo : adapter.getList()) {
                                    if (!TextUtils.isEmpty(shopInfo.latitude) && !TextUtils.isEmpty(shopInfo.longitude)) {
                                        isRoute = true;
                                        break;
                                    }
                                }
                                setRoutePlan(isRoute);
                            } else if (paginationInfo.pageNo <= 1) {
                                adapter.clear();
                                callBackFragment.onShopPageInfo(0);
                                setView(false);
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged to the stack trace, and the views are left
                        // as they were.
                        e.printStackTrace();
                    }
                } else {
                    // A status other than 200, or null data, reports 0 and shows the empty view,
                    // whatever page was requested.
                    callBackFragment.onShopPageInfo(0);
                    setView(false);
                }
            }

            @Override
            public void onFailed(int errorCode, String msssage) {
                Log.e("errorcode=" + errorCode + " msssage=" + msssage);
                isRefresh = true;
                // Error code 40004 gets the network-error message and every other code gets the
                // server-error message. For a first-page request both cases report 0 shops and
                // show the empty view.
                if (40004 == errorCode) {
                    T.showErrorNet();
                    if (paginationInfo.pageNo <= 1) {
                        callBackFragment.onShopPageInfo(0);
                        setView(false);
                    }
                } else {
                    T.showErrorServer();
                    if (paginationInfo.pageNo <= 1) {
                        callBackFragment.onShopPageInfo(0);
                        setView(false);
                    }
                }
            }

            @Override
            public void onPageInfo(PaginationInfo pageInfo) {
                // The server's page info replaces mPaginationInfo. The scroll limit and the choice
                // to replace or append then use it.
                mPaginationInfo = pageInfo;
            }

            @Override
            public void onDeviceInfo(DeviceInfo deviceInfo) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnShopCallBackFragment, or this cast throws
        // ClassCastException. Response handlers call callBackFragment without a null check.
        callBackFragment = (OnShopCallBackFragment) activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passes the shop as the "info" extra and uses request code 1. onActivityResult only hands the
     * result to the base class.
     */
    public void startCourierShopOrderActivity(LogistShopInfo logistShopInfo) {
        Intent intent = new Intent();
        intent.setClass(mActivity, CourierShopOrderActivity.class);
        intent.putExtra("info", logistShopInfo);
        startActivityForResult(intent, 1);
    }


    /**
     * Both two-argument forms call the three-argument form with null for the value they don't
     * take.
     */
    public void startRouteActivity(LatLng startLat, LatLng endLat) {
        startRouteActivity(startLat, endLat, null);
    }

    public void startRouteActivity(LatLng startLat, List<LatLng> latLngs) {
        startRouteActivity(startLat, null, latLngs);
    }

    /**
     * Puts the start point, the single end point and the waypoint list under fixed extra keys.
     * Either the end point or the list may be null.
     */
    public void startRouteActivity(LatLng startLat, LatLng endLat, List<LatLng> latLngs) {
        Intent intent = new Intent(mActivity,
                RoutePlanActivity.class);
        intent.putExtra("startLat", startLat);
        intent.putExtra("endLat", endLat);
        intent.putExtra("latlngs", (Serializable) latLngs);
        startActivity(intent);
    }

    //拨打电话dialog选择
    private void showCallDialog(LogistShopInfo logistShopInfo) {
        // Builds a call dialog that shows a row only for each number that is present. Tapping a
        // number starts the call and cancels the dialog.
        final Dialog pd = new Dialog(mActivity, R.style.dialog);
        View dialogContent = LayoutInflater.from(mActivity).inflate(
                R.layout.layout_selected_call, null);
        dialogContent.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView vTItle = (TextView) dialogContent.findViewById(R.id.title);
        TextView vTellNum = (TextView) dialogContent.findViewById(R.id.tvCallTell);
        TextView vPhoneNum = (TextView) dialogContent.findViewById(R.id.tvCallPhone);
        LinearLayout vLvTell = (LinearLayout) dialogContent.findViewById(R.id.lvCallTell);
        LinearLayout vLvPhone = (LinearLayout) dialogContent.findViewById(R.id.lvCallPhone);
        vTItle.setText("拨打电话");
        if (!TextUtils.isEmpty(logistShopInfo.receiverTel)) {
            vLvTell.setVisibility(View.VISIBLE);
            vTellNum.setText(logistShopInfo.receiverTel);
        } else {
            vLvTell.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(logistShopInfo.receiverMobile)) {
            vLvPhone.setVisibility(View.VISIBLE);
            vPhoneNum.setText(logistShopInfo.receiverMobile);
        } else {
            vLvPhone.setVisibility(View.GONE);
        }
        vTellNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callNum(logistShopInfo.receiverTel);
                pd.cancel();
            }
        });
        vPhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callNum(logistShopInfo.receiverMobile);
                pd.cancel();
            }
        });
        pd.setContentView(dialogContent);
        pd.show();
    }

    /**
     * 通话
     * receiverTel;
     */
    private void callNum(String phoneNum) {
        // Skips empty numbers and the literal text "null". An empty SIM operator is treated as no
        // SIM card and only shows a toast.
        if (!TextUtils.isEmpty(phoneNum) && !phoneNum.equals("null")) {
            TelephonyManager telManager = (TelephonyManager) mActivity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telManager.getSimOperator();
            if (TextUtils.isEmpty(operator)) {
                Toast.makeText(mActivity, "您的手机没有插入sim卡", Toast.LENGTH_SHORT).show();
            } else {
                // With the call permission granted, an ACTION_CALL intent dials the number
                // directly. If the user refused earlier, it asks again. If the user refused and
                // chose not to be asked again, it shows a toast and then asks again.
                PermissionUtils.checkPermission(getActivity(), PERMISSION_CALL, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                        startActivity(callIntent);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        PermissionUtils.requestPermission(getActivity(), PERMISSION_CALL, REQUEST_CODE_CALLPHONE_CODE);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        T.showTextToast("您已拒绝拨打电话权限,请到手机设置中开启权限");
                        PermissionUtils.requestPermission(getActivity(), PERMISSION_CALL, REQUEST_CODE_CALLPHONE_CODE);
                    }
                });
            }
        }

    }

    /**
     * Permission string and request code passed to PermissionUtils by callNum.
     */
    private final String PERMISSION_CALL = "android.permission.CALL_PHONE";//拨打电话权限
    private final int REQUEST_CODE_CALLPHONE_CODE = 1;//拨打电话权限
}
