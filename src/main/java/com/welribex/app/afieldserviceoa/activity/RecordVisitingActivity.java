/*
 * Lists the visit records for one shop and lets the user search them, open one for editing or
 * create a new one. onCreate binds the views, sets up the list, reads the user id and shop from
 * preferences and the intent, loads the full list with shopVisit and then wires the search box. On
 * success, shopVisit and visitedSearch both set the shopVisits field and the adapter contents from
 * the same parsed list. This keeps adapter positions matching shopVisits indices for the click
 * handler. Returning RESULT_OK from the visit screen reloads the full list.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.RecordVisitingFragmentAdapter;
import com.welribex.app.afieldserviceoa.bean.HelpShopInfo;
import com.welribex.app.afieldserviceoa.bean.ShopVisitInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@ContentView(R.layout.view_recordvisiting)
public class RecordVisitingActivity extends BaseActivity {

    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.no_data)
    private LinearLayout noData;
    @ViewInject(R.id.et_record_price_search)
    private EditText mSearchRecord;
    private RecordVisitingFragmentAdapter adapter;
    private HelpShopInfo helpShopInfo;
    /**
     * Request code for NewVisitActivity, used both for creating and for editing a visit; a
     * RESULT_OK under it reloads the unfiltered list.
     */
    public static final int RESULT_VISIT_CODE = 123;
    /**
     * Most recent rows shown, read by position in the item-click handler.
     */
    private List<ShopVisitInfo> shopVisits;
    private String userId;
    /**
     * Shop identifier: the numeric shopId as text, or the "shopid" extra when shopId is 0.
     */
    private String shopCode;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_VISIT_CODE && resultCode == RESULT_OK) {
            // Reloads the full list rather than the last search, so any text left in the search
            // box no longer matches the rows shown.
            shopVisit(userId, helpShopInfo.name);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();
        // initData must come before shopVisit, which reads userId and helpShopInfo. initView may
        // come first because its listeners read those fields only when clicked.
        initData();
        shopVisit(userId, helpShopInfo.name);
        initEvents();
    }

    private void initView() {
        setTop();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecordVisitingFragmentAdapter(this);
        recyclerView.setAdapter(adapter);
        // Opens the tapped record in NewVisitActivity with newOrAmend -1, while the top-bar button
        // passes 1 for a new visit.
        recyclerView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(RecordVisitingActivity.this, NewVisitActivity.class);
                // Reads the row from shopVisits rather than the adapter, relying on both being
                // filled from the same list.
                ShopVisitInfo shopVisitInfo = shopVisits.get(position);
                intent.putExtra("shopVisitInfo", (Serializable) shopVisitInfo);
                intent.putExtra("newOrAmend", -1);
                startActivityForResult(intent, RESULT_VISIT_CODE);
            }

        });
    }

    private void initEvents() {
        mSearchRecord.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Searches only on the Enter key-down, so one press sends one request; returning
                // false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    visitedSearch();
                }
                return false;
            }
        });
    }

    private void initData() {
        userId = SharedPreferencesUtil.getInstance(RecordVisitingActivity.this).getUserId();
        helpShopInfo = (HelpShopInfo) getIntent().getSerializableExtra("shopInfo");
        // A shopId of 0 means the id comes from the "shopid" extra; otherwise, for example, shopId
        // 57 gives "57".
        if (helpShopInfo.shopId == 0) {
            shopCode = getIntent().getStringExtra("shopid");
        } else {
            shopCode = helpShopInfo.shopId + "";
        }
    }

    private void setTop() {
        LayoutTop top = new LayoutTop(this);
        top.setTitle("店铺拜访");
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setImagerightButton(R.mipmap.icon_create_shop);
        top.setOnLeftListener(new LayoutTop.OnLeftListener() {

            @Override
            public void onClick() {
                finish();
            }
        });
        top.setOnRightListener(new LayoutTop.OnRightListener() {

            @Override
            public void onClick() {
                // Passes the shop id and shop info so the new visit is tied to this shop.
                Intent intent = new Intent(RecordVisitingActivity.this, NewVisitActivity.class);
                intent.putExtra("shopid", shopCode);
                intent.putExtra("shopInfo", helpShopInfo);
                intent.putExtra("newOrAmend", 1);
                startActivityForResult(intent, RESULT_VISIT_CODE);
            }
        });
    }

    /**
     * Shows the list when hasData is true and the empty view otherwise; exactly one of the two is
     * visible after each call.
     */
    public void setNoDataView(boolean hasData) {
        if (hasData) {
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 店铺拜访列表
     */
    public void shopVisit(String userId, String shopName) {
        // Posts oper "visitlist", type "shopvisit" with userno and shopname; the rows come back as
        // a JSON array under "records".
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "visitlist");
        requestInfo.addString("type", "shopvisit");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userno", userId);
        map.put("shopname", shopName);
        requestInfo.addString("para", map);
        new HttpQpwa<Object>(this).sendPost(requestInfo, null, true, new OnHttpResult() {
            @Override
            public void onSuccess(int resultCode, String resultMsg, Object resultData) {
                if (200 == resultCode && resultData != null) {
                    try {
                        JSONObject json = new JSONObject(resultData.toString());
                        // A 200 response without "records" changes nothing on screen, so earlier
                        // rows stay visible.
                        if (json.has("records")) {
                            String infos = json.getJSONArray("records").toString();
                            shopVisits = JSONUtils.fromJsonArray(infos, new TypeToken<List<ShopVisitInfo>>() {
                            });
                            setNoDataView(true);
                            recyclerView.setAdapter(adapter);
                            adapter.clear();
                            adapter.addList((ArrayList<ShopVisitInfo>) shopVisits);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A non-200 code or null data shows the empty view.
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
                // Failure shows the empty view but leaves the adapter and shopVisits as they were.
                recyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }

        });

    }

    private void visitedSearch() {
        // An empty search box falls back to the full shop list instead of calling the search
        // endpoint.
        if (TextUtils.isEmpty(mSearchRecord.getText().toString())) {
            shopVisit(userId, helpShopInfo.name);
            return;
        }
        // Posts oper "callSearch", type "shopvisit" with the typed keyword and the user id;
        // matches come back under "callSearchGroup".
        RequestInfo info = new RequestInfo();
        info.addString("oper", "callSearch");
        info.addString("type", "shopvisit");
        HashMap<String, String> para = new HashMap<String, String>();
        para.put("keyWord", mSearchRecord.getText().toString());
        para.put("userNo", userId);
        // Search filters by shopCode, which is the numeric shopId or, for id 0, the "shopid" extra.
        para.put("custUserNo", shopCode);
        info.addString("para", para);
        new HttpQpwa<Object>(this).sendPost(info, null, true, new OnHttpResult() {

            @Override
            public void onFailed(int arg0, String arg1) {
                Log.e("errorcode=" + arg0 + " msssage=" + arg1);
                if (40004 == arg0) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
                // Failure hides the list, but the previous rows stay in the adapter and in
                // shopVisits.
                setNoDataView(false);
            }

            @Override
            public void onSuccess(int resultCode, String resultMsg, Object resultData) {
                if (200 == resultCode && resultData != null) {
                    try {
                        JSONObject json = new JSONObject(resultData.toString());
                        // Without "callSearchGroup", the empty view is shown while the adapter and
                        // shopVisits keep the previous rows.
                        if (json.has("callSearchGroup")) {
                            String infos = json.getJSONArray("callSearchGroup").toString();
                            shopVisits = JSONUtils.fromJsonArray(infos, new TypeToken<List<ShopVisitInfo>>() {
                            });
                            adapter.clear();
                            adapter.addList((ArrayList<ShopVisitInfo>) shopVisits);
                            setNoDataView(true);
                        } else {
                            setNoDataView(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    setNoDataView(false);
                }
            }
        });
    }

}
