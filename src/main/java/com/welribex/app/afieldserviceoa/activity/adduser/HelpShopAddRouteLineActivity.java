/*
 * Lets the user pick one route for a shop from a paged, searchable list and hands the chosen route
 * name and code back to the calling activity. The shop code arrives as an intent extra, and
 * getListData queries routes by that code and the search box text. Each page is appended to one
 * list that the adapter also renders. Pull-to-refresh and the keyboard search action clear the
 * list and go back to page 1, while load-more moves to the next page. Tapping a row makes it the
 * only checked entry and records its name and code, which the confirm button returns through
 * setResult before finishing.
 */
package com.welribex.app.afieldserviceoa.activity.adduser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.bean.HelpShopAddRouteLineBean;
import com.welribex.app.afieldserviceoa.utils.KeyboardUtils;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.qpwalib.utils.JSONUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @desc 选择对应的路线
 */

public class HelpShopAddRouteLineActivity extends BaseActivity {
    /**
     * These fields are assigned by the generated ViewBinder during ButterKnife.bind, so they are
     * null until onCreate binds them.
     */
    @Bind(R.id.edit_offline_orderlist_search)
    EditText editOfflineOrderlistSearch;
    @Bind(R.id.img_offline_clear_edit)
    ImageView imgOfflineClearEdit;
    @Bind(R.id.ry_help_addrouteline)
    RecyclerView ryHelpAddrouteline;
    @Bind(R.id.ry_helpaddroutelin_refresh)
    SmartRefreshLayout ryHelpaddroutelinRefresh;
    @Bind(R.id.tv_nodata_msg)
    TextView tvNodataMsg;
    private String shopNameCode = "";
    public static final String SHOPNAMECODE = "shopnamecode";
    /**
     * The page to request. It starts at 1, refresh and search reset it to 1, and load-more
     * increments it.
     */
    private int pageNum = 1;
    private HelpShopAddRouteLineAdapter addRouteLineAdapter;
    /**
     * Holds every loaded page. The same object is handed to the adapter and to reSetEntity, so
     * clearing or appending here changes what is displayed once the adapter is notified.
     */
    private List<HelpShopAddRouteLineBean> list = new ArrayList<>();
    /**
     * The request code used by startHelpShopAddRouteActivity. ROUTELINEBACKCODE is the result code
     * set on return, and the route name and code travel under ROUTENAME and ROUTENAMECODE.
     */
    public static final int ROUTELINECODE = 1001;
    public static final int ROUTELINEBACKCODE = 10;
    public static final String ROUTENAME = "routename";
    public static final String ROUTENAMECODE = "routenamecode";
    private String routename = "";//路线名称
    private String routenamecode = "";//路线id

    /**
     * The caller must be an Activity because this screen is started for a result, and its
     * onActivityResult receives ROUTELINECODE as the request code.
     */
    public static void startHelpShopAddRouteActivity(Activity context, String shopNameCode) {
        Intent intent = new Intent(context, HelpShopAddRouteLineActivity.class);
        intent.putExtra(SHOPNAMECODE, shopNameCode);
        context.startActivityForResult(intent, ROUTELINECODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_addrouteline);
        ButterKnife.bind(this);
        // Read before the first request because getListData sends shopNameCode to the server; it
        // is null if the extra was not supplied.
        shopNameCode = getIntent().getStringExtra(SHOPNAMECODE);
        getListData(pageNum);
        initListener();
    }

    private void initListener() {
        // Load-more keeps the existing rows and asks for the next page; for example, after page 1
        // it fetches page 2 and appends it. Refresh clears the rows and notifies the adapter
        // before refetching, so stale rows are not shown in the meantime.
        ryHelpaddroutelinRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageNum++;
                getListData(pageNum);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                list.clear();
                if (addRouteLineAdapter != null) {
                    addRouteLineAdapter.notifyDataSetChanged();
                }
                getListData(pageNum);
            }
        });
        editOfflineOrderlistSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a new query. Returning false leaves the
                // event unconsumed for any other handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    list.clear();
                    if (addRouteLineAdapter != null) {
                        addRouteLineAdapter.notifyDataSetChanged();
                    }
                    pageNum = 1;
                    getListData(pageNum);
                    KeyboardUtils.KeyBoardCancle(HelpShopAddRouteLineActivity.this);
                }
                return false;
            }
        });
    }

    /**
     * The parameter shadows the pageNum field, and callers pass the field's current value. The
     * search text is read at call time, so a load-more page uses whatever is typed at that moment.
     */
    private void getListData(int pageNum) {
        RESTApiImpl.getRouteByVendorName(shopNameCode, editOfflineOrderlistSearch.getText().toString(), pageNum, PBUtil.getPD(this)).
                subscribe(new Action1<CommonResult>() {
                    @Override
                    public void call(CommonResult commonResult) {
                        // Any code other than 200 only stops the spinners and leaves both the list
                        // and the no-data view as they were.
                        if (commonResult.getCode() == 200) {
                            try {
                                // The list is shown first and hidden again only if the accumulated
                                // list is still empty after appending, so an empty later page
                                // keeps the earlier rows visible.
                                hideNoDataView();
                                JSONArray array = commonResult.getData().getJSONArray("list");
                                list.addAll(JSONUtils.fromJsonArray(array.toString(), new TypeToken<List<HelpShopAddRouteLineBean>>() {
                                }));
                                if (list.size() <= 0) {
                                    showNoDataView();
                                }
                                // The adapter is built once around the same list object and
                                // refreshed on later responses, so it shares the rows and their
                                // isCheck flags with this activity.
                                initList(list);
                                finishRefreshLoadMore();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            finishRefreshLoadMore();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request shows a server-error message, stops the spinners and
                        // leaves the list as it was.
                        T.showErrorServer();
                        finishRefreshLoadMore();
                    }
                });
    }

    /**
     * Stops both indicators because a response may answer either a refresh or a load-more, and the
     * code does not track which one.
     */
    private void finishRefreshLoadMore(){
        ryHelpaddroutelinRefresh.finishRefresh();
        ryHelpaddroutelinRefresh.finishLoadmore();
    }

    /**
     * Hiding the refresh layout also removes its pull gesture while the message is shown.
     */
    private void showNoDataView() {
        tvNodataMsg.setVisibility(View.VISIBLE);
        ryHelpaddroutelinRefresh.setVisibility(View.GONE);
    }

    private void hideNoDataView() {
        tvNodataMsg.setVisibility(View.GONE);
        ryHelpaddroutelinRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the adapter on the first successful response only. Later calls just notify it, since
     * it already holds this same list object.
     */
    private void initList(List<HelpShopAddRouteLineBean> list) {
        if (addRouteLineAdapter != null) {
            addRouteLineAdapter.notifyDataSetChanged();
            return;
        }
        ryHelpAddrouteline.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addRouteLineAdapter = new HelpShopAddRouteLineAdapter(this, list);
        ryHelpAddrouteline.setAdapter(addRouteLineAdapter);
        addRouteLineAdapter.setmSetRouteCheckedListener(new HelpShopAddRouteLineAdapter.setRouteCheckedListener() {
            @Override
            public void setRouteCheck(int position) {
                // Passes the list captured when the adapter was first built, which is the same
                // object as the activity's field.
                reSetEntity(list, position);
            }
        });
    }

    /**
     * @desc 重新设置实体类
     */
    private void reSetEntity(List<HelpShopAddRouteLineBean> list, int position) {
        // Single selection: every row is unchecked, then only the tapped row is checked. For
        // example, with three rows and position 1 tapped, the flags become false, true, false, and
        // routename and routenamecode take row 1's ROUTE_NAME and ROUTE_CODE, read back through
        // the adapter's getData.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isCheck = false;
        }
        list.get(position).isCheck = true;
        HelpShopAddRouteLineBean dat = addRouteLineAdapter.getData(position);
        routename = dat.ROUTE_NAME;
        routenamecode = dat.ROUTE_CODE;
        // Hands the same list back to the adapter and redraws it so the check marks update.
        addRouteLineAdapter.setList(list);
    }

    @OnClick({R.id.img_back, R.id.btn_offline_orderlist_search})
    public void onViewClicked(View view) {
        // img_back closes without setting a result. btn_offline_orderlist_search returns the
        // recorded route, which is two empty strings if no row was tapped.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_offline_orderlist_search:
                Intent intent = new Intent();
                intent.putExtra(ROUTENAME, routename);
                intent.putExtra(ROUTENAMECODE, routenamecode);
                // ROUTELINEBACKCODE is used as the result code, so the caller must check for it
                // rather than RESULT_OK.
                setResult(ROUTELINEBACKCODE, intent);
                finish();
                break;
        }
    }
}
