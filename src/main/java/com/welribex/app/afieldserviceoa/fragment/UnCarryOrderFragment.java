/*
 * Lists the user's transport orders of one status type in a pull-to-refresh RecyclerView that
 * loads further pages as the user scrolls to the end. The type comes from the constructor and is
 * kept in the arguments, then sent as the status filter of getWayBillList and stamped onto each
 * returned row. onCreateView, onResume, a swipe, a visible-tab hint and a successful status change
 * each reset pagination and reload page one. Tapping a row opens WayBillDetailActivity, and the
 * adapter's status callback goes through onUpdateStatus, which reloads on success.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.WayBillDetailActivity;
import com.welribex.app.afieldserviceoa.adapter.UnCarryOrderAdapter;
import com.welribex.app.afieldserviceoa.bean.requestBean.WayBillInfo;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class UnCarryOrderFragment extends BaseFragment {
    /**
     * Values for mType; the default 2 equals WAY_BILL_UNCARRY.
     */
    public static final int WAY_BILL_FINISH = 1;
    public static final int WAY_BILL_UNCARRY = 2;

    @ViewInject(R.id.fr_uncarry_recycleview)
    private RecyclerView recyclerView;
    @ViewInject(R.id.fr_uncarry_refresh)
    private SwipeRefreshLayout mRefresh;
    private UnCarryOrderAdapter adapter;
    private boolean isRefresh = true;
    private PaginationInfo mPaginationInfo;
    private int mVisibleLastIndex;
    private SharedPreferencesUtil spUtil;
    private int mType = 2;
    private int firstVisibleItem;
    private int lastVisibleItem;
    /**
     * Declared here but not read by any method in this class.
     */
    private boolean isLoading = false;
    private LinearLayoutManager mLayoutManager;
    private boolean isFirst = true;

    public UnCarryOrderFragment() {
    }

    @SuppressLint("ValidFragment")
    public UnCarryOrderFragment(int type) {
        this.mType = type;
        // Kept in the arguments as well, so a tab the system creates again lists the same type.
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Arguments take priority, and when they lack the key the value set by the constructor, or
        // the default, is kept.
        if (getArguments() != null) {
            mType = getArguments().getInt("type", mType);
        }
        // The view is inflated afresh on every call, so adapter, listeners and pagination are
        // rebuilt each time the view is created.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_uncarry_order, null);
        ViewUtils.inject(this, root);
        spUtil = SharedPreferencesUtil.getInstance(getActivity());
        // initPage must come before getWayBillList, which reads the page fields, and before
        // initListener, whose scroll callbacks dereference mPaginationInfo.
        initView();
        initPage();
        getWayBillList(mPaginationInfo);
        initListener();
        return root;
    }

    private void initView() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new UnCarryOrderAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        mRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    private void initListener() {
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pagination is reset here, so the request reloads page one and replaces the rows.
                isFirst = true;
                initPage();
                getWayBillList(mPaginationInfo);
            }
        });
        recyclerView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), WayBillDetailActivity.class);
                // The item's tag must hold its WayBillInfo; the cast fails if the adapter sets no
                // such tag.
                WayBillInfo wayBillInfo = (WayBillInfo) view.getTag();
                intent.putExtra("ORDER_NO", wayBillInfo.transNo);
                intent.putExtra("pkno", wayBillInfo.pkNo);
                getActivity().startActivity(intent);
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 items, lastIndex is 19, so the next page loads only when item
                // 19 is the last visible one, no earlier load is still pending and the end has not
                // been reached.
                int lastIndex = adapter.getItemCount() - 1;
                // 0: scrolling has stopped
                if (newState == 0
                        && mVisibleLastIndex == lastIndex && isRefresh && isFirst) {
                    isRefresh = false;
                    // Reaching the last page stops paging, and isRefresh stays false until a later
                    // response restores it.
                    if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) {
                        isFirst = false;
                        return;
                    }
                    mPaginationInfo.toNextPageNo();
                    getWayBillList(mPaginationInfo);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After the end is reached the index is no longer updated, so the idle check
                // cannot start another load.
                if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages() && !isFirst) {
                    return;
                }
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                mVisibleLastIndex = lastVisibleItem;
            }
        });
        // The adapter reports a row whose status should change, and the request uses the row's
        // current values.
        adapter.setListener(new UnCarryOrderAdapter.UnCarryOrderAdapterListener() {
            @Override
            public void onChangeStatus(WayBillInfo wayBillInfo) {
                onUpdateStatus(wayBillInfo);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page every time the fragment resumes.
        isFirst = true;
        initPage();
        getWayBillList(mPaginationInfo);
    }

    /**
     * Sends the row's own transStatus together with its transNo, pkNo and the user id; a code
     * other than 200 shows the server's description.
     */
    private void onUpdateStatus(WayBillInfo wayBillInfo) {
        RequestInfo request = new RequestInfo();
        request.addString("oper", "updateStatus");
        request.addString("type", "transOrder");
        HashMap<String, String> para = new HashMap<>();
        para.put("userid", spUtil.getUserId());
        para.put("status", wayBillInfo.transStatus);
        para.put("transNo", wayBillInfo.transNo);
        para.put("pkno", wayBillInfo.pkNo);
        request.addString("para", para);
        new HttpQpwa<String>(getActivity()).sendPost(request, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onSuccess(int errcode, String desc, String data) {
                if (errcode == 200) {
                    isFirst = true;
                    initPage();
                    getWayBillList(mPaginationInfo);
                } else {
                    Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errcode, String msg) {

            }

            @Override
            public void onDeviceInfo(DeviceInfo deviceInfo) {

            }

            // Left empty, so this response does not change mPaginationInfo.
            @Override
            public void onPageInfo(PaginationInfo pageInfo) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mPaginationInfo stays null until onCreateView runs initPage, and spUtil and mRefresh are
        // also unset then, so a visibility hint before the view exists sends nothing.
        if (isVisibleToUser && mPaginationInfo !=null) {
            isFirst = true;
            initPage();
            getWayBillList(mPaginationInfo);
        }
    }

    private void initPage() {
        mPaginationInfo = new PaginationInfo();
    }

    private void getWayBillList(final PaginationInfo paginationInfo) {
        RequestInfo request = new RequestInfo();
        request.addString("oper", "getList");
        request.addString("type", "transOrder");

        // Pagination goes out as a map of strings with lower-case keys, not as the PaginationInfo
        // object itself.
        Map<String, String> pagination = new HashMap<>();
        pagination.put("pageno", String.valueOf(paginationInfo.pageNo));
        pagination.put("pagesize", String.valueOf(paginationInfo.pageSize));
        pagination.put("totalcount", String.valueOf(paginationInfo.totalCount));
        request.addString("pagination", pagination);
        HashMap<String, String> para = new HashMap<>();
        para.put("userid", spUtil.getUserId());
        // The fragment's type is sent as the status filter, so each tab fetches only its own
        // orders.
        para.put("status", mType + "");
        para.put("USER_NAME", spUtil.getUserName());
        request.addString("para", para);
        new HttpQpwa<String>(getActivity()).sendPost(request, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onSuccess(int errcode, String desc, String data) {
                mRefresh.setRefreshing(false);
                if (errcode == 200 && (data != null)) {
                    List<WayBillInfo> wayBillInfos = null;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Rows come from the "transOrder" array of the returned object; if the key
                        // is missing or parsing fails, isRefresh stays false and scroll paging
                        // stays blocked.
                        if (jsonObject.has("transOrder")) {
                            wayBillInfos = JSONUtils.fromJsonArray(jsonObject.getJSONArray("transOrder").toString(), new TypeToken<List<WayBillInfo>>() {
                            });
                            isRefresh = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty later page changes nothing, and an empty first page also leaves the
                    // adapter's current rows in place.
                    if (wayBillInfos == null || wayBillInfos.size() == 0) {
                        if (paginationInfo.pageNo > 1) {
                            return;
                        }
                    } else {
                        // Each row gets the fragment's type before it reaches the adapter.
                        for (WayBillInfo wayBillInfo : wayBillInfos) {
                            wayBillInfo.type = mType;
                        }
                        if (paginationInfo.pageNo > 1) {
                            adapter.addList(wayBillInfos);
                        } else {
                            adapter.setList(wayBillInfos);
                        }
                    }
                } else if (errcode == 4) {
                    adapter.clear();
                }
            }

            @Override
            public void onDeviceInfo(DeviceInfo deviceInfo) {

            }

            @Override
            public void onFailed(int errcode, String msg) {
                mRefresh.setRefreshing(false);
                Log.e("errorcode=" + errcode + " msssage=" + msg);
                if (40004 == errcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

            @Override
            public void onPageInfo(PaginationInfo pageInfo) {
                // The server's page info replaces the local one, so toNextPageNo and the
                // total-page check work on the latest numbers.
                mPaginationInfo = pageInfo;
            }
        });
    }
}
