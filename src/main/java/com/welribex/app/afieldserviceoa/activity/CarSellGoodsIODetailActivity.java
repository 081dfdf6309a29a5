/*
 * Shows the stock in/out records for one goods item passed as the "goodsInfo" extra, loaded page
 * by page through the getTruckStkDtl request. initData sends the first page only when the item has
 * a refPkno; otherwise the placeholder shows at once. The scroll listener asks for the next page
 * when the user scrolls down near the end of the list. The isRefresh flag and the server-supplied
 * PaginationInfo together decide whether another request may start. Page 1 replaces the adapter's
 * contents, and later pages are appended.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.CarSellGoodsIODetailAdapter;
import com.welribex.app.afieldserviceoa.bean.CarSellTruckIODtlInfo;
import com.welribex.app.afieldserviceoa.bean.mall.ProductInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：车销-商品-出入库明细
 */
@ContentView(R.layout.view_carsell_goods_io_detail)
public class CarSellGoodsIODetailActivity extends BaseActivity{
    @ViewInject(R.id.rcleView)
    private RecyclerView rcleView;

    @ViewInject(R.id.no_data)
    private LinearLayout lvNoData;

    /**
     * Its stkC and refPkno are sent with every page request.
     */
    private ProductInfo productInfo;

    /**
     * Created in initData and replaced by the server's copy in onPageInfo after each response; its
     * pageNo and total page count drive paging.
     */
    private PaginationInfo mPaginationInfo;
    private CarSellGoodsIODetailAdapter mAdapter;
    /**
     * Updated on each scroll event and read only inside the scroll listener.
     */
    private int lastVisibleItem;
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        productInfo = (ProductInfo) getIntent().getSerializableExtra("goodsInfo");
        initView();
        initData();
    }

    public void initView() {
        initTop();

        rcleView.setHasFixedSize(true);
        rcleView.setItemAnimator(new DefaultItemAnimator());
        // Declared final so the scroll listener can read the last visible position from it.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rcleView.setLayoutManager(mLayoutManager);
        mAdapter = new CarSellGoodsIODetailAdapter(this);
        rcleView.setAdapter(mAdapter);
        //滑动监听
        rcleView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mAdapter == null) {
                    return;
                }
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getItemCount();
                //如果全部加载完退出刷新
                if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) {
                    // For example, with pageNo 3 and three total pages, no request is made.
                    return;
                }
                // Fires within the last four rows while scrolling down; with 10 items, positions 6
                // and later qualify, and upward or sideways scrolls (dy <= 0) never load.
                if (lastVisibleItem >= totalItemCount - 4 && dy > 0){
                    // isRefresh works as an in-flight guard. It is cleared before each request and
                    // set again when a page with items arrives or a later page fails, so repeated
                    // scroll events cannot send duplicate requests. An empty or unparsable page
                    // leaves it false, and then no further pages load.
                    if(isRefresh) {
                        isRefresh = false;
                        // The page number advances before the request, so the pagination object
                        // sent carries the next page; onFailed steps it back.
                        mPaginationInfo.toNextPageNo();
                        getTruckStkDtl(mPaginationInfo, productInfo.stkC, productInfo.refPkno);
                    }
                }
            }
        });
    }

    public void initTop(){
        LayoutTop top = new LayoutTop(this);
        top.setTitle(getString(R.string.carsell_io_truck));
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

    }

    /**
     * 改变数据显示，有数据时显示，无数据显示占位图
     * @param isShow true显示数据，false不显示数据，显示占位图
     */
    public void setNoDataView(boolean isShow){
        if(isShow){
            rcleView.setVisibility(View.VISIBLE);
            lvNoData.setVisibility(View.GONE);
        }else{
            rcleView.setVisibility(View.GONE);
            lvNoData.setVisibility(View.VISIBLE);
        }
    }

    public void initData() {
        // Without a refPkno, no request is sent and the placeholder is shown.
        if (productInfo.refPkno != null && !TextUtils.isEmpty(productInfo.refPkno)) {
            mPaginationInfo = new PaginationInfo();
            getTruckStkDtl(mPaginationInfo, productInfo.stkC, productInfo.refPkno);
        } else {
            setNoDataView(false);
        }
    }

    /**
     * 请求车销出入库明细
     * @param page
     * @param gdsId
     * @param pkNo
     */
    private void getTruckStkDtl(PaginationInfo page, String gdsId, String pkNo) {
        RequestInfo quest = new RequestInfo();
        quest.addString("oper", "getTruckStkDtl");
        quest.addString("type", "truck");
        // The pagination object is sent as it is, so its pageNo selects which page the server
        // returns.
        quest.addObject("pagination", page);
        Map<String, String> map = new HashMap<>();
        map.put("stkc", gdsId);
        map.put("refpkno", pkNo);
        map.put("username", spUtil.getUserName());
        quest.addString("para", map);
        new HttpQpwa<String>(this).sendPost(quest, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onPageInfo(PaginationInfo pageInfo) {
                // Replacing the field keeps pageNo and the total page count as the server reports
                // them; onSuccess and the scroll check read this copy.
                mPaginationInfo = pageInfo;
            }

            @Override
            public void onDeviceInfo(DeviceInfo deviceInfo) {

            }

            @Override
            public void onSuccess(int statusCode, String msg, String data) {
                if (200 == statusCode) {
                    try {
                        // data has to be a JSON object holding a "list" array. A parse error is
                        // only printed and leaves the views and isRefresh unchanged.
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("list")) {
                            List<CarSellTruckIODtlInfo> infos = JSONUtils.<List<CarSellTruckIODtlInfo>>fromJsonArray(jsonObject.get("list").toString(),
                                    new TypeToken<List<CarSellTruckIODtlInfo>>() {
                                    });
                            if (infos != null && infos.size() > 0) {
                                setNoDataView(true);
                                isRefresh = true;
                                // Page 1 clears the adapter first, so a fresh first page does not
                                // duplicate earlier rows; page 2 and later are appended.
                                if (mPaginationInfo.pageNo == 1) {
                                    mAdapter.clear();
                                    mAdapter.addList(infos);
                                } else {
                                    mAdapter.addList(infos);
                                }
                            }else{
                                // An empty page that follows earlier ones also switches to the
                                // placeholder, hiding the rows already shown.
                                setNoDataView(false);
                            }
                        }else{
                            setNoDataView(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    setNoDataView(false);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.e("errorcode=" + errorCode + " msssage=" + msg);
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
                // On failure after earlier pages were shown, the list stays and the page can be
                // requested again; otherwise the placeholder is shown.
                if (mAdapter.getItemCount() > 0) {
                    // For example, a failed request for page 3 sets pageNo back to 2, so the next
                    // qualifying scroll asks for page 3 again.
                    mPaginationInfo.pageNo--;
                    isRefresh = true;
                } else {
                    setNoDataView(false);
                }
            }
        });
    }
}
