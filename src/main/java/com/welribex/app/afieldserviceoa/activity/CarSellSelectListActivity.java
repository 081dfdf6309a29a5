/*
 * Shows a paged, searchable list of products that the user ticks and then either hands back to the
 * calling screen or submits to the server. onCreate reads the launch extras, builds the list and
 * top bar in initView, then getData either opens the scanner or loads the first page. Scan
 * results, search clicks and the keyboard search action each start a new query through
 * getSearchData. Scrolling near the end asks for the next page; isRefresh and mPaginationInfo gate
 * this, and the response callbacks replace or roll back both. A selection is kept in each
 * ProductInfo's isCheck flag, which the confirm button reads back from the adapter's list.
 */
package com.welribex.app.afieldserviceoa.activity;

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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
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
import com.welribex.app.afieldserviceoa.adapter.CarSellSelectListAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.ProductInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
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
import java.util.Map;

/**
 * 商品明细搜索列表页面
 */
@ContentView(R.layout.view_carsell_select)
public class CarSellSelectListActivity extends BaseActivity {

    /**
     * Intent extra under which the checked ProductInfo items are returned to the caller as an
     * ArrayList.
     */
    public static final String LIST_KEY = "listKey";
    @ViewInject(R.id.rcleView) private RecyclerView rcleView;
    private int lastVisibleItem;
    private CarSellSelectListAdapter mAdapter;
    /**
     * Paging state of the current query. It is replaced with a fresh object on each new search and
     * overwritten by the server's pagination in onPageInfo.
     */
    private PaginationInfo mPaginationInfo;
    /**
     * Launch extra. The value "newPickDillFlg" makes the confirm button return the selection
     * instead of saving it.
     */
    private String acFlg;

    @ViewInject(R.id.edtTxt_search) private EditText edtTxt;
    /**
     * Keyword of the last typed search, reused for every later page. The first load and scan
     * searches do not set it.
     */
    private String searchKey;
    private LinearLayoutManager mLayoutManager;
    /**
     * Load-more gate. It is set true when a non-empty page arrives or a later page fails to load,
     * and set false just before
     * the next page is requested. This stops repeated scroll events from firing duplicate
     * requests, and paging stops after an empty page.
     */
    private boolean isRefresh = false;
    public @ViewInject(R.id.no_data) LinearLayout lvNoData;
    public @ViewInject(R.id.imgBtn_search_del) ImageButton imgBtnSearchDel;
    /**
     * Optional launch extras, forwarded as the whc and stkcs query parameters when they are
     * non-empty.
     */
    private String whc;
    private String stkcs;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(CarSellSelectListActivity.this);

        Intent intent = getIntent();
        acFlg = intent.getStringExtra("newPickDillKey");
        whc = intent.getStringExtra("whc");
        stkcs = intent.getStringExtra("stkcs");

        initView();

        getData();

    }

    public void getData(){
        //判断是否是从扫码页面过来的
        String scanCode = getIntent().getStringExtra("scanCodeKey");
        // When launched with scanCodeKey "scanCode", the scanner opens first and the search runs
        // from onActivityResult, instead of loading the full list here.
        if ("scanCode".equals(scanCode)) {
            new IntentIntegrator(this)
                    .setCaptureActivity(QRcodeActivity.class)
                    .initiateScan();

        } else {
            mPaginationInfo = new PaginationInfo();
            // Initial load with an empty key.
            getSearchData(mPaginationInfo,spUtil.getVendorUserName(),"");

        }
    }

    public void initView(){
        initTop(); //初始化top
        rcleView.setHasFixedSize(true);
        rcleView.setItemAnimator(new DefaultItemAnimator());
        mLayoutManager = new LinearLayoutManager(this);
        rcleView.setLayoutManager(mLayoutManager);
        mAdapter = new CarSellSelectListAdapter(this);
        rcleView.setAdapter(mAdapter);
        rcleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(mAdapter != null) {
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount = mAdapter.getItemCount();
                    // Stops once the current page number equals the server's total page count, so
                    // no request goes past the last page.
                    if(mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()){
                        return; //最后一页则return出去
                    }
                    // Loads more when scrolling down, the last visible row is within four of the
                    // end and the gate is open. For example, with 20 rows it fires once row index
                    // 16 is visible. Closing the gate first keeps later scroll events from sending
                    // the same page again.
                    if 		(lastVisibleItem >= totalItemCount - 4
                            && dy > 0 
                            && isRefresh) {
                        isRefresh = false;
                        mPaginationInfo.toNextPageNo();
                        getSearchData(mPaginationInfo,spUtil.getVendorUserName(),searchKey);

                    }
                }
            }

        });

        // Keeps the checkbox and the item's isCheck flag in step. getSelectGoods later reads only
        // the flag.
        mAdapter.setOnCheckListener(new CarSellSelectListAdapter.OnCheckListener() {
            @Override public void check(ProductInfo goods, CheckBox checkBox) {
                //切换选中状态
                if 	(!goods.isCheck) {
                    checkBox.setChecked(true);
                    goods.isCheck = true;
                } else {
                    goods.isCheck = false;
                    checkBox.setChecked(false);
                }
            }
        });
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        edtTxt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard search key runs the same search as the search button. Returning true
        // consumes the action.
        edtTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    mPaginationInfo = new PaginationInfo();
                    searchKey = edtTxt.getText().toString().trim();
                    getSearchData(mPaginationInfo,spUtil.getVendorUserName(),searchKey);
                    return true;
                }
                return false;
            }
        });
        edtTxt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				  // The clear button shows only while the field has text.
				  if (s.length() > 0) {
	                    imgBtnSearchDel.setVisibility(View.VISIBLE);
	                } else {
	                    imgBtnSearchDel.setVisibility(View.INVISIBLE);
	                }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
    }

    /**
     * Switches between the list and the empty-state view; true shows the list.
     */
    public void setNoDataView(boolean isGetData) {
        if (isGetData) {
            rcleView.setVisibility(View.VISIBLE);
            lvNoData.setVisibility(View.GONE);
        } else {
            rcleView.setVisibility(View.GONE);
            lvNoData.setVisibility(View.VISIBLE);
        }

    }

    public void initTop(){
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setTitle(getString(R.string.carsell_select)); // 设置title
        layoutTop.setImageleftButton(R.mipmap.icon_back_black); // 设置左边按钮
        layoutTop.setRightButton("确定");
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override public void onClick() { finish(); } // 左边事件
        });
        // Confirm button. When no item is checked it only shows a hint.
        layoutTop.setOnRightListener(new LayoutTop.OnRightListener() {
            @Override public void onClick() {
                //保存数据
                List<ProductInfo> goods = getSelectGoods(mAdapter.getList());
                if (goods != null && goods.size() > 0) {
                    //新建单页跳转过来
                    if (acFlg != null && "newPickDillFlg".equals(acFlg)) {
                        Intent intent = new Intent();
                        intent.putExtra(LIST_KEY, (ArrayList) goods);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        saveGoods(getStkcs(goods), spUtil.getUserName(), spUtil.getVendorUserName());

                    }

                } else {
                    T.showShort("请您先选择商品");
                }
            }
        });
    }

    /**
     * Joins the items' stkC values with commas. For example, codes A, B and C build ",A,B,C", and
     * substring(1) drops the leading comma to give "A,B,C". The list must be non-empty, which the
     * confirm handler checks before calling.
     */
    public String getStkcs(List<ProductInfo> goods) {
        StringBuffer sbStkCs = new StringBuffer();
        for (ProductInfo gds : goods) {
            sbStkCs.append("," + gds.stkC);
        }
        return sbStkCs.substring(1);
    }

    /**
     * Filters the adapter's list down to the items whose isCheck flag is set, keeping their order.
     */
    public List<ProductInfo> getSelectGoods(List<ProductInfo> goods) {
        List<ProductInfo> list = new ArrayList<>();
        for (ProductInfo gds : goods) {
            if (gds.isCheck) {
                list.add(gds);
            }
        }
        return list;
    }



    /**
     * Starts a new query with fresh paging and the trimmed field text.
     */
    @OnClick(R.id.btn_search) public void onSearchClick(View view) {
        mPaginationInfo = new PaginationInfo();
        searchKey = edtTxt.getText().toString().trim();
        getSearchData(mPaginationInfo,spUtil.getVendorUserName(),searchKey);
    }

    @OnClick(R.id.imgBtn_search_del) public void onDelClick(View view) {
        // Clearing the text also hides this button through the TextWatcher.
        edtTxt.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A scan result becomes the key of a fresh query. An empty scan only shows a hint and
        // leaves the list as it is.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode,resultCode,data);
            if (result != null) {
                if (result.getContents() == null) {
                    T.showShort("没有扫描到条码/二维码");
                } else {
                    mPaginationInfo = new PaginationInfo();
                    getSearchData(mPaginationInfo,spUtil.getVendorUserName(),result.getContents());

                }

            }
        } else if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode != RESULT_OK) {
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests one page of products for the key. pageInfo is the caller's paging object; it is
     * final so the callbacks can use its pageNo to decide whether to replace the rows or append to
     * them.
     */
    private void getSearchData(final PaginationInfo pageInfo, String username, String key) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper","getVendorStk");
        requestInfo.addString("type","truck");
        requestInfo.addObject("pagination", pageInfo);
        Map<String, String> mapPara = new HashMap<>();
        mapPara.put("key",key);
        mapPara.put("vname",username);
        mapPara.put("username",spUtil.getUserName());

        // whc and stkcs are sent only when the launch intent gave non-empty values.
        if (whc != null && !TextUtils.isEmpty(whc)) {
            mapPara.put("whc",whc);
        }

        if (!TextUtils.isEmpty(stkcs)) {
            mapPara.put("stkcs",stkcs);
        }

        requestInfo.addString("para", mapPara);
        new HttpQpwa<String>(this).sendPost(requestInfo, null,true, new OnHttpResultComplete<String>() {
            // Adopts the server's pagination, which the scroll listener compares against the total
            // page count.
            @Override public void onPageInfo(PaginationInfo paginationReturn) {
                mPaginationInfo = paginationReturn;
            }
            @Override public void onSuccess(int code,String msg,String info) {
                if (200 == code) {
                    List<ProductInfo> mList = JSONUtils.fromJsonArray(info, new TypeToken<List<ProductInfo>>(){});
                    // A non-empty page shows the list and reopens the load-more gate. Page 1
                    // replaces the old rows; later pages append.
                    if (mList != null && mList.size() > 0) {
                        setNoDataView(true);//有数据，加载完毕
                        isRefresh = true;
                        if(pageInfo.pageNo == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addList(mList);
                    } else {
                        if(pageInfo.pageNo == 1) {
                            mAdapter.clear();
                        }
                        setNoDataView(false);//无数据，加载完毕
                    }
                } else {
                    // A non-200 code goes through the same rollback as a request failure.
                    onPageFailed(pageInfo);
                }

            }
            @Override public void onFailed(int code, String msg) {
                Log.e("errorcode="+code+" msssage="+msg);
                // Code 40004 is reported as a network error, and any other failure as a server
                // error.
                if(40004==code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
                onPageFailed(pageInfo);

            }
            @Override public void onDeviceInfo(DeviceInfo deviceInfo) {}
        });
    }

    // A failed later page keeps the loaded list and steps back so the same page can load again.
    private void onPageFailed(PaginationInfo pageInfo) {
        // Example: page 3 fails, pageNo goes back to 2 and the gate reopens, so the next scroll
        // asks for page 3 again. A failed first page instead shows the empty view.
        if (pageInfo.pageNo > 1) {
            pageInfo.pageNo--;
            isRefresh = true;
        } else {
            setNoDataView(false);//无数据，加载完毕
        }
    }

    //提交选中的商品
    private void saveGoods(String masterlist, String username, String vname) {
        final RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper","saveProduct");
        requestInfo.addString("type","truck");
        //param参数
        Map<String, String> map = new HashMap<>();
        map.put("stkcs",masterlist);
        map.put("vname",vname);
        map.put("username",username);
        requestInfo.addString("para", map);

        new HttpQpwa<String>(this).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override public void onSuccess(int code,String msg,String info) {
                if (200 == code && requestInfo != null) {
                    T.showShort("添加成功");
                    finish();
                } else {
                    T.showShort(msg);
                }
            }
            @Override public void onFailed(int code, String msg) {
                Log.e("errorcode="+code+" msssage="+msg);
                if(40004==code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

}
