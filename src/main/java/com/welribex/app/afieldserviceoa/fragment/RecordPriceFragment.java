/*
 * Loads the user's price records from the server one page at a time and shows them in a vertical
 * list. The first onCreateView inflates and caches the view, reads the user id, sets up the list
 * and requests page 1; later calls reuse that view. Scrolling near the end requests the next page.
 * isRefresh holds off further scroll requests until a response arrives, and the server's paging
 * info replaces mPaginationInfo after each request. Tapping a row opens PriceCollectionActivity
 * with that row's pkNo, and an OK result from it reloads page 1.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.PriceCollectionActivity;
import com.welribex.app.afieldserviceoa.adapter.RecordPirceFragmentAdapter;
import com.welribex.app.afieldserviceoa.bean.ShopPriceInfo;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordPriceFragment extends BaseFragment {

    @ViewInject(R.id.no_data)
    private LinearLayout noData;
    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;
    /**
     * Kept as a field so the scroll listener can read the last visible position from it.
     */
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;
    private RecordPirceFragmentAdapter adapter;
    /**
     * Paging state for the next request; onPageInfo replaces it with the server's object, and
     * toNextPageNo advances whichever object it holds at the time.
     */
    private PaginationInfo mPaginationInfo;
    /**
     * False until the first response arrives, and again while a scroll-triggered page request is
     * pending; every response sets it back to true.
     */
    private boolean isRefresh = false;
    private String userId ;
    /**
     * Holds only the most recently parsed page, not everything the adapter shows.
     */
    private List<ShopPriceInfo> list;
    private SharedPreferencesUtil spUtil;
    public static final int REQUEST_PRICE_CODE = 1;
    /**
     * Cached across view recreation, so rows and paging state survive while the fragment instance
     * lives.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and page 1 requested only on the first call; later calls return the
        // cached view without fetching again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_recordprice_fragment, container, false);
            ViewUtils.inject(this, rootView);
            initData();
            initView(rootView);
            mPaginationInfo = new PaginationInfo();
            // userId comes from initData, which has to run first; the shop name filter is empty
            // here and in every other call in this class.
            getList(userId,"",mPaginationInfo);
        }

        // A cached view can still be attached to an earlier container, and Android throws
        // IllegalStateException when a view that already has a parent is added again, so it is
        // detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initData() {
        spUtil = SharedPreferencesUtil.getInstance(getActivity());
        userId = spUtil.getUserId();
    }

    private void initView(View view) {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new RecordPirceFragmentAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), PriceCollectionActivity.class);
                intent.putExtra("pkno",adapter.getItem(position).pkNo);
                startActivityForResult(intent,REQUEST_PRICE_CODE);
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(adapter == null)
                    return;

                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // Example: with 20 rows loaded, totalItemCount - 4 is 16, so once index 16 or
                // later is visible while scrolling down with no page request pending, the next
                // page is requested.
                int totalItemCount = adapter.getItemCount();

                // Stops paging once the current page number equals the total page count from the
                // server's paging info.
                if(mPaginationInfo.pageNo == mPaginationInfo.getTolalPages())
                    return;

                // Load the next page when scrolling down near the end of the list
                if(lastVisibleItem >= totalItemCount - 4 && dy > 0 && isRefresh == true){
                    // Cleared before sending, so further scroll events cannot start another page
                    // until a response sets it back.
                    isRefresh = false;
                    mPaginationInfo.toNextPageNo();
                    getList(userId,"",mPaginationInfo);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the screen started from a row tap, and only when it returns RESULT_OK, causes a
        // reload.
        if(requestCode == REQUEST_PRICE_CODE && resultCode == Activity.RESULT_OK) {
            refreshData();
        }
    }

    public void refreshData(){
        // With page 1 the response replaces the adapter rows instead of appending; isRefresh is
        // left unchanged.
        mPaginationInfo.pageNo = 1;
        getList(userId,"",mPaginationInfo);
    }


    /**
     * Sends one list request for the page in pageInfo and, on success, replaces the rows when that
     * page is 1 or appends them otherwise. onSuccess checks the captured pageInfo, while onFailed
     * reads the mPaginationInfo field.
     */
    private void getList(String userId,String shopName,final PaginationInfo pageInfo){
        RequestInfo request = new RequestInfo();
        request.addString("oper","getlist");
        request.addString("type","price");
        request.addObject("pagination",pageInfo);

        HashMap<String, String> para = new HashMap<String, String>();
        para.put("userid",userId);
        para.put("shopname",shopName);
        request.addString("para",para);

        HttpQpwa<String> httpQpwa = new HttpQpwa<>(getActivity());
        httpQpwa.sendPost(request, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onSuccess(int code, String message, String resultObj) {
                // Set before any checks, so scroll paging can resume even when the response is
                // rejected or fails to parse.
                isRefresh = true;
                if(200 == code && resultObj != null){
                    try {
                        JSONObject jsonObject = new JSONObject(resultObj);
                        // A response without a price array leaves the list as it was.
                        if(jsonObject.has("price")){
                            JSONArray jsonRecord = jsonObject.getJSONArray("price");
                            String recordCjson = jsonRecord.toString();
                            list = JSONUtils.fromJsonArray(recordCjson, new TypeToken<List<ShopPriceInfo>>(){});
                            if(list.size() != 0){
                                if(pageInfo.pageNo == 1){
                                    adapter.clear();
                                    adapter.setList(list);
                                }else{
                                    adapter.addList(list);
                                }
                            }else{
                                // An empty first page clears the rows and shows a toast. An empty
                                // later page is ignored.
                                if(pageInfo.pageNo == 1){
                                    adapter.clear();
                                    Toast.makeText(getActivity()," 没有数据",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse error is only printed; rows already shown stay.
                        e.printStackTrace();
                    }
                }else{
                    // A bad code or empty body on page 1 swaps the list for the placeholder; on
                    // later pages the loaded rows stay visible.
                    if(pageInfo.pageNo == 1){
                        recyclerView.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Log.e("errorcode="+code + " msssage=" + message);
                isRefresh = true;
                // Code 40004 takes one branch and every other code the other.
                if(40004 == code){
                    T.showErrorNet();
                }else{
                    T.showErrorServer();
                }
                if(mPaginationInfo.pageNo == 1){
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDeviceInfo(DeviceInfo deviceInfo) {
            }

            @Override
            public void onPageInfo(PaginationInfo serverPaging) {
                // The server's paging info replaces the local object, so its page number and total
                // pages decide the next scroll check.
                mPaginationInfo = serverPaging;
            }
        });
    }
}
