/*
 * Shows the user's shop visit records in a vertical list with a search box above it. Each
 * onCreateView inflates a new view, wires the list, reads the user id, fetches the full visit list
 * through shopVisit and attaches an Enter key listener. Enter with a keyword sends a search
 * request instead; an empty box falls back to the full list. Both loaders store the rows in
 * shopVisits and the adapter together, and a row tap opens NewVisitActivity for that visit; an OK
 * result fetches the full list again.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.NewVisitActivity;
import com.welribex.app.afieldserviceoa.adapter.RecordVisitingFragmentAdapter;
import com.welribex.app.afieldserviceoa.bean.ShopVisitInfo;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordVisitingFragment extends BaseFragment {

    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.et_record_price_search)
    private EditText mSearchRecord;
    @ViewInject(R.id.no_data)
    private LinearLayout noData;
    /**
     * Rows from the last successful load by either request; the item click looks visits up here by
     * position.
     */
    private List<ShopVisitInfo> shopVisits;
    private RecordVisitingFragmentAdapter adapter;
    private String userId;
    /**
     * Always the empty string in this fragment.
     */
    private String shopName;
    /**
     * Request code for the visit screen, matched in onActivityResult.
     */
    public static final int RESULT_VISIT_CODE = 123;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_VISIT_CODE && resultCode == Activity.RESULT_OK) {
            // Refetches the full list, even if search results were showing before the visit screen
            // opened.
            shopVisit(userId, shopName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated and the list fetched again every time the fragment's view is
        // created.
        View view = inflater.inflate(R.layout.view_recordvisiting_fragment, container, false);
        ViewUtils.inject(this, view);
        initView(view);
        // Must run before shopVisit, which sends the userId set here; initView only needs the
        // injected views.
        initData();
        shopVisit(userId, shopName);
        initEvents();
        return view;
    }

    private void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RecordVisitingFragmentAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener((view1, i) -> {
            Intent intent = new Intent(getActivity(), NewVisitActivity.class);
            // Position i is looked up in shopVisits, so that list has to match the adapter's rows
            // in order; both loaders fill them from the same parsed list.
            intent.putExtra("shopVisitInfo", shopVisits.get(i));
            intent.putExtra("newOrAmend", -1);
            // True when the visit's custUserNo is null or empty.
            intent.putExtra("isNewShopWithOutId", TextUtils.isEmpty(shopVisits.get(i).custUserNo));
            startActivityForResult(intent, RESULT_VISIT_CODE);
        }
        );
    }

    private void initData() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(getActivity());
        userId = sp.getUserId();
        shopName = "";
    }

    private void initEvents() {
        mSearchRecord.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN triggers the search, so one Enter press sends one request, not
                // one for the press and one for the release.
                if(keyCode == event.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    visitedSearch();
                }
                // Returning false leaves the key event unconsumed, so default handling of Enter
                // still runs.
                return false;
            }
        });
    }

    /**
     * true shows the list and hides the placeholder; false does the opposite.
     */
    public void setNoDataView(boolean visible) {
        if (visible) {
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    private void visitedSearch() {
        // An empty keyword reloads the full visit list
        if(TextUtils.isEmpty(mSearchRecord.getText().toString())){
            shopVisit(userId,shopName);
            return;
        }
        // Searches the user's visits by the typed keyword; the server returns matches under
        // callSearchGroup.
        RequestInfo request = new RequestInfo();
        request.addString("oper", "callSearch");
        request.addString("type", "shopvisit");
        HashMap<String, String> map = new HashMap<>();
        map.put("keyWord", mSearchRecord.getText().toString());
        map.put("userNo", userId);
        request.addString("para", map);
        HttpQpwa<String> qpwa = new HttpQpwa<>(getActivity());
        qpwa.sendPost(request, null, true, new OnHttpResult() {
            @Override
            public void onSuccess(int code, String message, Object resultObj) {
                // A bad code or empty body shows the placeholder.
                if (200 != code || resultObj == null) {
                    setNoDataView(false);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(resultObj.toString());
                    if (jsonObject.has("callSearchGroup")) {
                        JSONArray jsonRecord = jsonObject.getJSONArray("callSearchGroup");
                        String recordCjson = jsonRecord.toString();
                        shopVisits = JSONUtils.fromJsonArray(recordCjson, new TypeToken<List<ShopVisitInfo>>() {
                        });
                        // An empty array still shows the list, just with no rows; only a missing
                        // callSearchGroup key shows the placeholder.
                        adapter.clear();
                        // The cast needs the parsed list to be an ArrayList; any other type throws
                        // ClassCastException, which the catch below only prints.
                        adapter.addList((ArrayList<ShopVisitInfo>) shopVisits);
                        setNoDataView(true);
                    } else {
                        setNoDataView(false);
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, leaving whatever was shown before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Log.e("errorcode=" + code + " msssage=" + message);
                // Code 40004 takes one branch and every other code the other; either way the
                // placeholder is shown.
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
                setNoDataView(false);
            }
        });
    }

    /**
     * Fetches the user's full visit list and replaces the adapter rows with it. Unlike
     * visitedSearch, a response without a records key changes nothing on screen.
     */
    public void shopVisit(String userNo, String shopname) {
        RequestInfo request = new RequestInfo();
        request.addString("oper", "visitlist");
        request.addString("type", "shopvisit");

        HashMap<String, String> para = new HashMap<String, String>();
        // The key here is userno, while the search request sends userNo.
        para.put("userno", userNo);
        para.put("shopname", shopname);
        request.addString("para", para);

        HttpQpwa<String> httpQpwa = new HttpQpwa<>(getActivity());
        httpQpwa.sendPost(request, null, true, new OnHttpResult() {
            @Override
            public void onSuccess(int code, String message, Object resultObj) {
                if (200 != code || resultObj == null) {
                    setNoDataView(false);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(resultObj.toString());
                    if (jsonObject.has("records")) {
                        JSONArray jsonRecord = jsonObject.getJSONArray("records");
                        String recordCjson = jsonRecord.toString();
                        shopVisits = JSONUtils.fromJsonArray(recordCjson, new TypeToken<List<ShopVisitInfo>>() {
                        });
                        adapter.clear();
                        adapter.addList((ArrayList<ShopVisitInfo>) shopVisits);
                        setNoDataView(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Log.e("errorcode=" + code + " msssage=" + message);
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
                setNoDataView(false);
            }
        });
    }
}
