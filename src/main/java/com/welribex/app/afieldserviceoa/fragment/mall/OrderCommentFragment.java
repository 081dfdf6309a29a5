/*
 * Shows a paged list of goods reviews for the item whose key pkNo is passed in, filtered by a
 * status derived from the fragment's index. getOrderList builds a POST request and runs it only
 * while the fragment is visible to the user. Results are parsed from the "review" array and
 * appended to the adapter, or replace its contents when the page is the first. refreshPage loads
 * page 1; onCreateView calls it for index 0's first showing and setUserVisibleHint calls it
 * otherwise. The scroll listener fetches further pages near the end of the list, and the isRefresh
 * flag allows one scroll-triggered request at a time until a callback resets it.
 */
package com.welribex.app.afieldserviceoa.fragment.mall;

import android.os.Bundle;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.mall.OrderCommentAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.GoodsAssess;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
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

public class OrderCommentFragment extends BaseFragment {
    /**
     * Bundle key for the tab index, which getType turns into the statusno filter.
     */
    private static final String FRAGMENT_INDEX_KEY = "index";
    @ViewInject(R.id.order_list_null)
     RelativeLayout OrderListNull;
    @ViewInject(R.id.recycler_view)
     RecyclerView mRecyclerView;
    /**
     * Holds the latest setUserVisibleHint value; getOrderList sends nothing while it is false.
     */
    protected boolean isVisible;
    private View mView;
    private int index = 0;
    private LinearLayoutManager mLayoutManager;
    private OrderCommentAdapter adapter;
    private String pkNo;
    // 记录最后一个可见itm
    private int lastVisibleItem;
    private int firstVisibleItem;
    /**
     * Stays true until index 0's first load attempt. While it is set, setUserVisibleHint skips
     * refreshing that page, so onCreateView makes the first call.
     */
    private boolean isLoading = true;
    /**
     * Page number, size and total count sent with each request. onPageInfo replaces this object
     * with the one from the response.
     */
    private PaginationInfo mPaginationInfo;
    // 修改请求标识防止重复请求
    private boolean isRefresh = true;

    /**
     * Arguments survive re-creation of the fragment; onCreate reads them back into index and pkNo.
     */
    public static OrderCommentFragment getInstance(int index, String pkNo) {
        OrderCommentFragment fragment = new OrderCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_INDEX_KEY, index);
        bundle.putString("pkNo", pkNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            index = getArguments().getInt(FRAGMENT_INDEX_KEY);
            pkNo = getArguments().getString("pkNo");
        }
        // Each instance starts with its own pagination state; refreshPage resets its pageNo to 1.
        mPaginationInfo = new PaginationInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, injected and set up once. Later calls reuse it after detaching it
        // from any earlier parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_order_comment, container, false);
            ViewUtils.inject(this, mView);
            initViews();
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        // 首次进入获取网络请求所有订单数据
        if (isLoading && index == 0) {
            isLoading = false;
            refreshPage();
        }
        return mView;
    }

    private void initViews() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        //设置RecyclerView 布局管理器
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new OrderCommentAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (null == adapter) return;
                // With 20 items and last visible position 16, the check 16 >= 20 - 4 passes, so
                // scrolling down fetches the next page.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = adapter.getItemCount();
                // When the current page equals the total page count there is nothing more to
                // fetch, so scrolling stops requesting.
                if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) {
                    return;
                }
                //  lastVisibleItem >= totalItemCount - 4 表示剩下4个item自动加载
                // dy>0 表示向下滑动
                if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                    // 修改请求标识防止重复请求
                    if (isRefresh) {
                        // isRefresh stays false until onSuccess or onFailed resets it, so scroll
                        // events while the request is pending do nothing.
                        isRefresh = false;
                        // The page is advanced before the request goes out; onFailed steps pageNo
                        // back when the request fails.
                        mPaginationInfo.toNextPageNo();
                        getOrderList(mPaginationInfo);
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it reloads page 1, except index 0 before its first
        // load, which onCreateView handles.
        if (isVisibleToUser) {
            isVisible = true;
            if (isLoading && index == 0) {
                return;
            } else {
                refreshPage();
            }
        } else {
            isVisible = false;
        }
    }

    /**
     * 刷新页面数据
     */
    public void refreshPage() {
        // Page 1 makes onSuccess clear the adapter, so a refresh replaces the list rather than
        // appending to it.
        mPaginationInfo.pageNo = 1;
        getOrderList(mPaginationInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取订单列表数据
     */
    private void getOrderList(final PaginationInfo paginationInfo) {
        // Requests from refreshPage or from scrolling are dropped silently while the page is
        // hidden. Nothing retries them until the page becomes visible again.
        if (!isVisible) {
            return;
        }
        RequestInfo requestInfo = new RequestInfo();
        // The request carries the operation name, a pagination map and a para map holding the item
        // key (stkc) and the status filter (statusno).
        requestInfo.addString("oper", "getreviewstkc");
        requestInfo.addString("type", "order");
        Map<String, String> mPagination = new HashMap<>();
        mPagination.put("pageno", String.valueOf(paginationInfo.pageNo));
        mPagination.put("pagesize", String.valueOf(paginationInfo.pageSize));
        mPagination.put("totalcount", String.valueOf(paginationInfo.totalCount));
        requestInfo.addString("pagination", mPagination);
        Map<String, String> para = new HashMap<>();
        para.put("stkc", pkNo);
        para.put("statusno", getType(index));
        requestInfo.addString("para", para);
        new HttpQpwa<String>(getActivity()).sendPost(requestInfo, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onPageInfo(PaginationInfo pageinfo) {
                // onSuccess and the scroll listener read mPaginationInfo, so they see whatever
                // page number and total pages this sets.
                mPaginationInfo = pageinfo;
            }

            @Override
            public void onSuccess(int code, String msg, String body) {
                // The flag is reset first so the scroll listener can request again whatever the
                // outcome of parsing.
                isRefresh = true;
                // 请求成功
                if (200 == code && null != body) {
                    try {
                        JSONObject obj = new JSONObject(body);
                        // A body without a "review" key leaves the list unchanged, and a
                        // JSONException is only printed.
                        if (obj.has("review")) {
                            List<GoodsAssess> goodsAssesList = JSONUtils.fromJsonArray(obj.getJSONArray("review").toString(), new TypeToken<List<GoodsAssess>>() {
                            });
                            // 清空数据
                            if (mPaginationInfo.pageNo <= 1) {
                                // For page 1 or lower, the old items are dropped and the
                                // empty-state view is hidden; later pages only append.
                                adapter.clear();
                                OrderListNull.setVisibility(View.GONE);
                            }
                            adapter.addList(goodsAssesList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // For the first page, a non-200 code or a null body shows the empty-state
                    // view. This check uses the object passed to getOrderList, not the field
                    // onPageInfo may have replaced.
                    if (paginationInfo.pageNo <= 1) {
                        OrderListNull.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int errorcode, String msssage) {
                isRefresh = true;
                // Undoes the advance made by toNextPageNo, so the next scroll retries the same
                // page. pageNo is never taken below 1.
                if (mPaginationInfo.pageNo > 1) {
                    mPaginationInfo.pageNo--;
                }
                Log.e("errorcode=" + errorcode + " msssage=" + msssage);
                // Error code 40004 shows the network-error message; any other code shows the
                // server-error message.
                if (40004 == errorcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

            @Override
            public void onDeviceInfo(DeviceInfo deviceInfo) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 获取订单类型
     */
    private String getType(int index) {
        // Index 0 sends an empty statusno, which the existing comment calls all. Indexes 1, 2 and
        // 3 map to "3", "2" and "1", and any other index also yields an empty string.
        String type = "";
        switch (index) {
            case 0:// 也就是全部
                type = "";
                break;
            case 1:
                type = "3";
                break;
            case 2:
                type = "2";
                break;
            case 3:
                type = "1";
                break;

        }
        return type;
    }

}
