/*
 * Lists the goods of one promotion in a two-column grid, loading them page by page from the server
 * as the user scrolls. onCreate reads the promotion passed under "info", sets up the title bar,
 * the grid, and the scroll and click listeners, then requests the first page. getSpeacialGoods
 * posts the promotion and the session's shop details together with the shared paginationInfo. Its
 * callback replaces paginationInfo with the server's copy, appends the goods to the adapter and
 * toggles the empty view. isLoading is set before each follow-up request and cleared in both
 * callbacks, so only one further page is requested at a time.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.GridLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.MallIndexFragmentAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.DailySpecialInfo;
import com.welribex.app.afieldserviceoa.bean.mall.PromotionSpecial;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 促销活动商品列表页面
 */
@ContentView(R.layout.view_promotiongoods)
public class PromotionGoodsActivity extends BaseActivity implements View.OnClickListener {

    private HttpQpwa httpQpwa;
    @ViewInject(R.id.ivShopCar)
    private ImageView mShopcar;

    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecycleView;

    private MallIndexFragmentAdapter adapter;
    private int lastVisibleItem;
    /**
     * True from the moment a next-page request is sent until onSuccess or onFailed runs; the
     * scroll listener sends nothing while it is set.
     */
    private boolean isLoading;

    /**
     * Holds the current page number and the total page count; the scroll listener advances it, and
     * each response's onPageInfo replaces it with the server's copy.
     */
    private PaginationInfo paginationInfo;
    private PromotionSpecial promotionSpecial;

    @ViewInject(R.id.no_data)
    private LinearLayout noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        httpQpwa = new HttpQpwa<>(this);
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setImageleftButton(R.mipmap.icon_back_black);
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // The caller must pass a PromotionSpecial under "info": its refNo becomes the title, and
        // its pkNo and vendorCode select the goods in every request.
        promotionSpecial = (PromotionSpecial) getIntent().getSerializableExtra("info");
        layoutTop.setTitle(promotionSpecial.refNo);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecycleView.setLayoutManager(gridLayoutManager);
        mRecycleView.setHasFixedSize(true);
        // Section index 1 is used for every getItem, clear and addList call on this adapter.
        adapter = new MallIndexFragmentAdapter(this, 1);
        adapter.setPromotion(true);
        mRecycleView.setAdapter(adapter);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        paginationInfo = new PaginationInfo();
        mRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter != null) {
                    lastVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    int totalItemCount = adapter.getItemCount();
                    //判断已经获取到底部位置，将不再进行网络获取
                    if (paginationInfo.pageNo == paginationInfo.getTolalPages()) {
                        return;
                    }
                    // Loads ahead of the end: with 20 items, reaching position 16 while scrolling
                    // down (dy > 0) already asks for the next page, since 16 >= 20 - 4.
                    if (lastVisibleItem >= totalItemCount - 4 && dy > 0 && !isLoading) {

                        isLoading = true;
                        // The page number is advanced before the request, so the posted pagination
                        // asks for the following page.
                        paginationInfo.toNextPageNo();
                        getSpeacialGoods(1, paginationInfo);

                    }
                }
            }
        });
        mRecycleView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Items come from adapter section 1 as DailySpecialInfo; the detail page gets
                // their stock code and both pk numbers.
                DailySpecialInfo info = (DailySpecialInfo) adapter.getItem(position, 1);

                Intent intent = new Intent(PromotionGoodsActivity.this, GoodsDetialsH5Activity.class);
                intent.putExtra("stkC", info.stkC);
                intent.putExtra(GoodsDetialsH5Activity.MAS_PK_NO, info.masPkNo);
                intent.putExtra(GoodsDetialsH5Activity.ITEM_PK_NO, info.itemPkNo);
                startActivity(intent);
            }
        });
        getSpeacialGoods(1, paginationInfo);
        mShopcar.setOnClickListener(this);

    }

    private void showNoData() {
        // Only an empty first page swaps the list for the empty view; an empty later page leaves
        // the goods already loaded on screen.
        if (paginationInfo.pageNo == 1) {
            noData.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
        }
    }

    private void hideNoData() {
        mRecycleView.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }


    /**
     * 获取促销活动商品
     */
    public void getSpeacialGoods(final int positon, final PaginationInfo page) {
        // positon is the adapter section to fill and page is the pagination object posted with the
        // request. The session's shop id, user names, user id and area id identify the buyer.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "findWebPromItem");
        requestInfo.addString("type", "product");
        HashMap<String, String> param = new HashMap<>();
        param.put("userno", spUtil.getShopId());
        param.put("username", spUtil.getShopUserName());
        param.put("spusername", spUtil.getUserName());
        param.put("spuserno", spUtil.getUserId());
        param.put("areaid", spUtil.getAreaId());
        param.put("pkno", promotionSpecial.pkNo);
        param.put("vendorcode", promotionSpecial.vendorCode);
        requestInfo.addString("para", param);
        requestInfo.addObject("pagination", page);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onPageInfo(PaginationInfo info) {
                // The server's pagination replaces the shared one, so the next toNextPageNo counts
                // from the server's page number, and the bottom check uses the server's total.
                paginationInfo = info;
            }

            @Override
            public void onSuccess(int code, String msg, String data) {
                isLoading = false;
                if (200 == code && data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // If the response has no "dpv" key, neither the list nor the empty view
                        // changes.
                        if (jsonObject.has("dpv")) {
                            List<DailySpecialInfo> dailySpecialInfoList = JSONUtils.fromJsonArray(jsonObject.getString("dpv"), new TypeToken<List<DailySpecialInfo>>() {
                            });
                            if (dailySpecialInfoList != null && dailySpecialInfoList.size() > 0) {
                                // Checks the page object that was posted, not the possibly
                                // replaced paginationInfo. A first page clears the section before
                                // adding, so a reload does not append the same goods twice.
                                if (page.pageNo == 1) {
                                    adapter.clear(positon);
                                }
                                adapter.addList(positon, dailySpecialInfoList);
                                hideNoData();
                            } else {
                                showNoData();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showNoData();
                    }
                } else {
                    showNoData();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                isLoading = false;
                // A failure code of 40004 shows the network-error toast and any other code shows
                // the server-error toast; the list is left as it was.
                if (40004 == code) {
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
    public void onClick(View v) {
        if (v.getId() == R.id.ivShopCar) {
            Intent intent = new Intent(this, MallShopcarActivity.class);
            startActivity(intent);
        }
    }
}
