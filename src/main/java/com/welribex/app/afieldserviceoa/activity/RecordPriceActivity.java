/*
 * Shows a paged list of price-collection records for one shop and lets the user open, reload or
 * add to it. onCreate reads the user id and shop from preferences and the launching intent, sets
 * up the list, then asks the server for page one through getList. Further pages load as the user
 * scrolls near the end, gated by the isRefresh flag and the shared mPaginationInfo. A barcode scan
 * from the top bar goes through getdetailpluc to a goods-selection screen. A RESULT_OK from that
 * screen or from a record's detail screen calls refreshData, which reloads from page one.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.SelectGoodsActivity;
import com.welribex.app.afieldserviceoa.adapter.RecordPirceFragmentAdapter;
import com.welribex.app.afieldserviceoa.bean.HelpShopInfo;
import com.welribex.app.afieldserviceoa.bean.ShopPriceInfo;
import com.welribex.app.afieldserviceoa.bean.mall.ProductInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout comes from the annotation, and the annotated fields are bound by ViewUtils.inject in
 * initData, so they stay null until that call.
 */
@ContentView(R.layout.view_recordprice)
public class RecordPriceActivity extends BaseActivity {

    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.no_data)
    private LinearLayout noData;
    /**
     * Index of the last visible row, updated on each scroll and compared with the item count to
     * decide when to load more.
     */
    private int lastVisibleItem;
    private LinearLayoutManager mLayoutManager;
    private SharedPreferencesUtil spUtil;
    private String userId;
    /**
     * Gate for loading on scroll: false before the first response carrying "price" and while a
     * next-page request is pending; set true by such a response or by restoreLoadMore.
     */
    private boolean isRefresh = false;
    private RecordPirceFragmentAdapter adapter;
    /**
     * Request code shared by the record detail screen and the goods-selection screen; a RESULT_OK
     * under it reloads the list.
     */
    public static final int REQUEST_PRICE_CODE = 1;
    /**
     * Last page of rows parsed from the server; it is cast to ArrayList before being handed to the
     * adapter.
     */
    private List<ShopPriceInfo> list;
    private HelpShopInfo helpShopInfo;
    /**
     * Page sent with each getList call. The scroll listener moves it forward, refreshData resets
     * it to 1, restoreLoadMore steps it back, and onPageInfo replaces it with the server's copy.
     */
    private PaginationInfo mPaginationInfo;
    /**
     * Shop identifier handed on to the goods-selection screen: the numeric shopId as text, or the
     * "shopid" extra when shopId is 0.
     */
    private String shopCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView and getList, because it binds the views and sets
        // userId and helpShopInfo, which both use.
        initData();
        initView();
        // The pagination object is created after initView, which works because the scroll listener
        // reads it only once the user scrolls.
        mPaginationInfo = new PaginationInfo();
        getList(userId, helpShopInfo.name, mPaginationInfo);
    }

    private void initData() {
        ViewUtils.inject(this);
        spUtil = SharedPreferencesUtil.getInstance(RecordPriceActivity.this);
        userId = spUtil.getUserId();
        // Expects the caller to put a HelpShopInfo under "shopInfo"; its name goes into every list
        // request and its areaId into the barcode lookup.
        helpShopInfo = (HelpShopInfo) getIntent().getSerializableExtra("shopInfo");
        // A shopId of 0 means the id comes from the separate "shopid" extra; otherwise, for
        // example, shopId 57 gives shopCode "57".
        if (helpShopInfo != null && helpShopInfo.shopId == 0) {
            shopCode = getIntent().getStringExtra("shopid");
        } else {
            shopCode = helpShopInfo.shopId+"";
        }
    }

    private void setTop() {
        LayoutTop top = new LayoutTop(this);
        top.setTitle("价格采集");
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setImagerightButton(R.mipmap.icon_create_shop);
        top.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // Starts a ZXing scan with QRcodeActivity as the capture screen; the result comes back in
        // onActivityResult under IntentIntegrator.REQUEST_CODE.
        top.setOnRightListener(new LayoutTop.OnRightListener() {
            @Override
            public void onClick() {
                new IntentIntegrator(RecordPriceActivity.this).setCaptureActivity(QRcodeActivity.class)
                        .initiateScan();
            }
        });
    }

    private void initView() {
        setTop();
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new RecordPirceFragmentAdapter(this);
        recyclerView.setAdapter(adapter);
        // Tapping a row opens its price-collection detail by the record's pkNo and waits for a
        // result, so a change saved there can trigger refreshData.
        recyclerView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(RecordPriceActivity.this, PriceCollectionActivity.class);
                intent.putExtra("pkno", adapter.getItem(position).pkNo);
                startActivityForResult(intent, REQUEST_PRICE_CODE);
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
                if (adapter != null) {
                    // Example: with 20 items loaded, last visible index 16 meets 16 >= 20 - 4, so
                    // a downward scroll (dy > 0) asks for the next page if no request is pending.
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount = adapter.getItemCount();
                    // Stops loading once the current page equals the total page count held in the
                    // pagination object.
                    if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) {
                        return;
                    }
                    // lastVisibleItem >= totalItemCount - 4 表示剩下4个item自动加载
                    // dy>0表示向下滑动
                    if (lastVisibleItem >= totalItemCount - 4 && dy > 0 && isRefresh == true) {
                        // 在刷新和加载未结束前，不打扰用户
                        isRefresh = false;
                        // isRefresh was cleared just above and is set again when a response
                        // carries "price" or the load fails, so only one page load runs at a time. The page number
                        // advances before the request, so the pagination sent asks for the next
                        // page.
                        mPaginationInfo.toNextPageNo();
                        getList(userId, helpShopInfo.name, mPaginationInfo);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the detail screen and the goods-selection screen use REQUEST_PRICE_CODE, so a saved
        // change from either reloads the list.
        if (requestCode == REQUEST_PRICE_CODE && resultCode == RESULT_OK) {
            refreshData();
        }
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == RESULT_OK) {
            // A cancelled or empty scan gives null contents, which shows a toast instead of
            // calling the server.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() == null) {
                    Toast.makeText(this, "没有扫描到条码/二维码", Toast.LENGTH_LONG).show();
                } else {
                    getdetailpluc(result.getContents());
                }
            }
        }
    }

    /**
     * Resets to page 1 so that the success path in getList clears the adapter before adding the
     * fresh rows, instead of appending them to the old ones.
     */
    public void refreshData() {
        mPaginationInfo.pageNo = 1;
        getList(userId, helpShopInfo.name, mPaginationInfo);
    }

    /**
     * Re-enables scroll loading after a response that brought no page, and steps the page number
     * back so the next scroll asks for the same page again. For example, a failed page 3 goes back
     * to 2, and toNextPageNo then sends 3 again; page 1 stays 1.
     */
    private void restoreLoadMore(PaginationInfo pageInfo) {
        isRefresh = true;
        if (pageInfo.pageNo > 1) {
            pageInfo.pageNo--;
        }
    }

    /**
     * 查询价格采集列表
     */
    private void getList(String userId, String shopName, final PaginationInfo pageInfo) {
        // Posts an oper "getlist", type "price" request with the pagination object and a para map
        // of userid and shopname; the page's rows come back as a JSON array under "price".
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getlist");
        info.addString("type", "price");
        info.addObject("pagination", pageInfo);
        HashMap<String, String> para = new HashMap<String, String>();
        para.put("userid", userId);
        para.put("shopname", shopName);
        info.addString("para", para);

        new HttpQpwa<String>(this).sendPost(info, null, true, new OnHttpResultComplete<String>() {

            @Override
            public void onSuccess(int resultCode, String resultMsg, String resultData) {
                if (200 == resultCode && resultData != null) {
                    try {
                        JSONObject json = new JSONObject(resultData.toString());
                        if (json.has("price")) {
                            // Scrolling is re-enabled on any response carrying "price", even an
                            // empty one; an empty page only shows a toast and leaves the current
                            // rows in place.
                            isRefresh = true;
                            String infos = json.getJSONArray("price").toString();
                            list = JSONUtils.fromJsonArray(infos, new TypeToken<List<ShopPriceInfo>>() {
                            });
                            if (list.size() != 0) {
                                // Page 1 replaces the rows and brings the list back if the empty
                                // view was showing; later pages are appended.
                                if (pageInfo.pageNo == 1) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    noData.setVisibility(View.GONE);
                                    adapter.clear();
                                }
                                adapter.addList((ArrayList<ShopPriceInfo>) list);
                            } else {
                                Toast.makeText(RecordPriceActivity.this, " 没有数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A 200 response without "price" is handled like a failed load for
                            // paging.
                            restoreLoadMore(pageInfo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only a first-page failure swaps in the empty view; a failed later page keeps
                    // the rows already shown.
                    if (pageInfo.pageNo == 1) {
                        recyclerView.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                    restoreLoadMore(pageInfo);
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
                // Reads the shared mPaginationInfo rather than the captured pageInfo; the two are
                // different objects once onPageInfo has replaced the field.
                if (mPaginationInfo.pageNo == 1) {
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
                restoreLoadMore(pageInfo);

            }

            @Override
            public void onDeviceInfo(DeviceInfo info) {

            }

            @Override
            public void onPageInfo(PaginationInfo pageInfo) {
                // Replaces the shared pagination with the server's copy, so the page number and
                // total pages then come from the response.
                mPaginationInfo = pageInfo;
            }
        });

    }

    /**
     * Looks up the scanned code (oper "getdetailpluc", type "product") with the shop user name and
     * the shop's area id. On a match it opens SelectGoodsActivity with the shop, the code and the
     * parsed products.
     */
    private void getdetailpluc(String code) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getdetailpluc");
        info.addString("type", "product");
        HashMap<String, String> para = new HashMap<String, String>();
        para.put("pluc", code);
        para.put("username", spUtil.getShopUserName());
        para.put("areaid", helpShopInfo.areaId);
        info.addString("para", para);
        new HttpQpwa<String>(this).sendPost(info, null, true, new OnHttpResult<String>() {

            @Override
            public void onFailed(int arg0, String arg1) {
                if (40004 == arg0) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }

            }

            @Override
            public void onSuccess(int resultCode, String message, String data) {

                if (200 == resultCode && data != null) {
                    try {
                        JSONObject json = new JSONObject(data);

                        // A 200 response without "product" shows nothing; only a non-200 code or
                        // null data shows the not-found toast.
                        if (json.has("product")) {
                            String infos = json.getJSONArray("product").toString();
                            List<ProductInfo> list = JSONUtils.fromJsonArray(infos, new TypeToken<List<ProductInfo>>() {
                            });
                            Intent intent = new Intent(RecordPriceActivity.this, SelectGoodsActivity.class);
                            intent.putExtra("shopid", shopCode);
                            intent.putExtra("shopInfo", helpShopInfo);
                            intent.putExtra("code", code);
                            intent.putExtra("list", (ArrayList<ProductInfo>) list);
                            // Started under REQUEST_PRICE_CODE so that a RESULT_OK after picking
                            // goods reloads this list.
                            startActivityForResult(intent, REQUEST_PRICE_CODE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(RecordPriceActivity.this, "没有扫描到条码对应的商品", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
