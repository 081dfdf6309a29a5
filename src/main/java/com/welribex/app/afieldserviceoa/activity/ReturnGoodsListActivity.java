/*
 * Lists returnable products for the current shop in a paged RecyclerView, and offers keyword
 * search, a clear button and code scanning. All three start a fresh query with new pagination
 * state. Every query goes through getSearchData, which posts "getStkListYun" with the shop user
 * name as custcode. The server's page info replaces mPaginationInfo, and results either replace
 * the list (page 1) or are appended. Scrolling near the end requests the next page while isRefresh
 * allows it. Tapping a product opens ReturnEditActivity with the warehouse code received from the
 * caller; an OK result from it becomes this activity's OK result.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.ReturnGoodsAdapter;
import com.welribex.app.afieldserviceoa.bean.ReturnGoodsInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表
 */
@ContentView(R.layout.view_return_goodslist)
public class ReturnGoodsListActivity extends BaseActivity {

    @ViewInject(R.id.rcleView)
    private RecyclerView rcleView;
    @ViewInject(R.id.no_data)
    public LinearLayout lvNoData;
    @ViewInject(R.id.imgBtn_search_del)
    public ImageButton imgBtnSearchDel;
    @ViewInject(R.id.edtTxt_search)
    private EditText edtTxt;

    /**
     * Replaced by every new search and by each response's onPageInfo. The scroll listener reads
     * pageNo and total pages from it and advances it.
     */
    private PaginationInfo mPaginationInfo;
    private ReturnGoodsAdapter mAdapter;
    private int lastVisibleItem;
    private LinearLayoutManager mLayoutManager;
    private InputMethodManager inputMethodManager;
    /**
     * The last submitted keyword, reused for later pages so they belong to the same search. It is
     * null until a search is made, and an empty key sends no stkname filter.
     */
    private String searchKey;
    /**
     * Paging gate. It starts false, so scrolling loads nothing until a non-empty page arrives, and
     * it is cleared when the next page is requested. An empty or failed page leaves it false,
     * which stops scroll paging.
     */
    private boolean isRefresh = false;
    public static final String RETURN_GOODS_LIST_FLG = "gooodsList";
    /**
     * Request code for ReturnEditActivity.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Warehouse code from the caller's "intentWHC" extra, forwarded to the editor as "whcKey". It
     * is not part of the product query.
     */
    private String WHC;
    /**
     * Request code for QRcodeActivity; its result is parsed in onActivityResult.
     */
    public static final int REQUEST_SCAN = 880;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        WHC = intent.getStringExtra("intentWHC");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
        getData();
    }

    public void getData() {
        mPaginationInfo = new PaginationInfo();
        // First load uses an empty keyword, so getSearchData adds no stkname filter.
        getSearchData(mPaginationInfo, spUtil.getShopUserName(), "");
    }


    public void initView() {
        initTop();

        rcleView.setHasFixedSize(true);
        rcleView.setItemAnimator(new DefaultItemAnimator());

        mLayoutManager = new LinearLayoutManager(this);
        rcleView.setLayoutManager(mLayoutManager);
        mAdapter = new ReturnGoodsAdapter(this);
        rcleView.setAdapter(mAdapter);
        rcleView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ReturnGoodsListActivity.this,ReturnEditActivity.class);
                // The ReturnGoodsInfo at the tapped position is passed whole under "productKey".
                // acFlg and isaddoredit tell the editor it was opened from this list.
                intent.putExtra("productKey",(Serializable) mAdapter.getList().get(position));
                intent.putExtra("acFlg", RETURN_GOODS_LIST_FLG);
                intent.putExtra("whcKey",WHC);
                intent.putExtra("isaddoredit","fromReturnGoodsListActivity");
                startActivityForResult(intent,REQUEST_CODE);
            }
        });

        rcleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mAdapter != null) {
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount = mAdapter.getItemCount();
                    // Once the current page equals the server's total page count, no more pages
                    // are requested.
                    if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) {
                        return;//最后一页了
                    }
                    // Example: with 20 items loaded, scrolling up so index 16 is the last visible
                    // one gives 16 >= 20 - 4, so the next page is requested. dy > 0 ignores
                    // scrolling back toward the top.
                    if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {//dy>0上滑
                        if (isRefresh) {
                            // Cleared before the request, so further scroll events cannot request
                            // the same page again before a response arrives.
                            isRefresh = false;
                            mPaginationInfo.toNextPageNo();
                            getSearchData(mPaginationInfo, spUtil.getShopUserName(), searchKey);
                        }
                    }
                }

            }
        });


        edtTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard search action starts a new query with new pagination. The
                    // adapter is cleared only when the response's request has pageNo 1.
                    mPaginationInfo = new PaginationInfo();
                    searchKey = edtTxt.getText().toString().trim();
                    getSearchData(mPaginationInfo, spUtil.getShopUserName(), searchKey);
                    return true;
                }
                return false;
            }
        });


        edtTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while there is text. INVISIBLE keeps its space in
                // the layout.
                if (s.length() > 0) {
                    imgBtnSearchDel.setVisibility(View.VISIBLE);
                } else {
                    imgBtnSearchDel.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //点击输入框
        edtTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus clears the hint and toggles the soft keyboard; losing focus restores the
                // hint. onResume clears focus, so the hint is back whenever the screen returns.
                if (hasFocus) {
                    edtTxt.setHint("");
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//自动弹出
                } else {
                    edtTxt.setHint("搜索");
                }
            }
        });


    }


    /**
     * true shows the list and hides the empty view; false does the reverse.
     */
    public void setNoDataView(boolean isShow) {
        if (isShow) {
            rcleView.setVisibility(View.VISIBLE);
            lvNoData.setVisibility(View.GONE);
        } else {
            rcleView.setVisibility(View.GONE);
            lvNoData.setVisibility(View.VISIBLE);
        }


    }

    public void initTop() {
        LayoutTop top = new LayoutTop(this);
        top.setTitle(getString(R.string.carsell_select));
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setImagerightButton(R.mipmap.scan_icon);
        // The scanner's result returns to onActivityResult under REQUEST_SCAN.
        top.setOnRightListener(()->{
            Intent intent = new Intent(this,QRcodeActivity.class);
            startActivityForResult(intent,REQUEST_SCAN);
        });
        top.setOnLeftListener(() -> finish());
    }


    @OnClick(R.id.imgBtn_search)
    public void onSearchClick(View v) {
        mPaginationInfo = new PaginationInfo();
        searchKey = edtTxt.getText().toString().trim();
        getSearchData(mPaginationInfo, spUtil.getShopUserName(), searchKey);


    }

    @OnClick(R.id.imgBtn_search_del)
    public void onDelClick(View v) {
        edtTxt.setText("");//清空搜索框
    }

    /**
     * pageInfo is the state used for this request. The callbacks compare pageNo against it rather
     * than against mPaginationInfo, which onPageInfo may replace.
     */
    private void getSearchData(final PaginationInfo pageInfo, String custcode, String queryKey) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getStkListYun");
        info.addString("type", "return");
        info.addObject("pagination", pageInfo);

        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(queryKey)) {
            map.put("stkname", queryKey);
        }
        map.put("custcode", custcode);
        map.put("username", spUtil.getUserName());
        info.addString("para", map);

        new HttpQpwa<String>(this).sendPost(info, null, true, new OnHttpResultComplete<String>() {

            @Override
            public void onPageInfo(PaginationInfo pageInfo) {
                // The server's pagination becomes current, so the scroll listener's total-page
                // check and toNextPageNo work on server values.
                mPaginationInfo = pageInfo;
            }

            @Override
            public void onSuccess(int errorcode, String message, String s) {
                if (errorcode == 200 && s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // A response without "products" changes nothing: neither the list nor the
                        // empty view is touched.
                        if (jsonObject.has("products")) {
                            List<ReturnGoodsInfo> returnGoodsInfos = JSONUtils.fromJsonArray(jsonObject.get("products").toString(), new TypeToken<List<ReturnGoodsInfo>>(){});

                            if (returnGoodsInfos != null && returnGoodsInfos.size() > 0) {
                                setNoDataView(true);
                                isRefresh = true;
                                // Page 1 replaces the list; later pages are appended after the
                                // items already shown.
                                if (pageInfo.pageNo == 1) {
                                    mAdapter.clear();
                                }
                                mAdapter.addList(returnGoodsInfos);
                            } else {//没有数据了
                                // An empty products array shows the empty view on any page, hiding
                                // rows already loaded. isRefresh stays false, so scroll paging
                                // stops.
                                setNoDataView(false);
                            }
                        }

                    } catch (JSONException e) {
                        // A malformed body is only printed; the view stays as it was.
                        e.printStackTrace();
                    }
                }else {
                    //第一页就没有数据
                    if (pageInfo.pageNo == 1) {
                        // A non-200 code or a null body shows the empty view only for the first
                        // page; later pages keep what is loaded.
                        setNoDataView(false);
                    }
                }

            }

            @Override
            public void onFailed(int errorcode, String msssage) {
                Log.e("errorcode=" + errorcode + " msssage=" + msssage);
                // Error 40004 gets the network-error toast and any other code the server-error
                // toast. As with other errors, only a failed first page switches to the empty
                // view.
                if (40004 == errorcode) {
                    T.showShort(R.string.error_net);
                } else {
                    T.showShort(R.string.error_server);
                }
                if (pageInfo.pageNo == 1) {
                    setNoDataView(false);
                }
            }

            @Override
            public void onDeviceInfo(DeviceInfo deviceInfo) {
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Passes the editor's success back, so ReturnBillListRedoActivity sees RESULT_OK for
            // REQUEST_CODE_NEW when this activity finishes. This activity does not finish itself
            // here.
            setResult(Activity.RESULT_OK);
        }
        if(requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK && data != null){//扫码结果
            // The zxing helper returns a result only for its own request code, so
            // IntentIntegrator.REQUEST_CODE is passed in place of REQUEST_SCAN.
            IntentResult r = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE,
                    resultCode, data);
            if(r != null) {
                if (TextUtils.isEmpty(r.getContents())) {
                    T.showShort(getString(R.string.hint_noscandataresult));
                } else {
                    String newProdCode = r.getContents();// 扫码结果
                    if (!TextUtils.isEmpty(newProdCode)) {
                        // The scanned code is put into the search box and stored as searchKey, so
                        // later pages keep the same filter. The query then restarts with new
                        // pagination.
                        edtTxt.setText(newProdCode);
                        mPaginationInfo = new PaginationInfo();
                        searchKey = edtTxt.getText().toString().trim();
                        getSearchData(mPaginationInfo, spUtil.getShopUserName(), newProdCode);
                    }

                }
            }

        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing focus fires the focus listener, which restores the "搜索" hint.
        edtTxt.clearFocus();
    }
}
