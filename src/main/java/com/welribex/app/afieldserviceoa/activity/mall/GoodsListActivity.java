/*
 * Shows a page-by-page product list and lets the user sort, filter, switch between list and grid,
 * and add items to the cart. The list can come from a keyword search, a brand or category chosen
 * on the launching screen, or a scanned barcode. Every search goes through searchGoodsList. It
 * builds the request from the keyword, the sort code in pageInfo, the comma-joined category and
 * brand ids and the stock flag, and on reply it fills list and both adapters in step through
 * clearList and addList. Fields carry state between calls: pageInfo holds page and sort order and
 * is replaced by each reply's pagination, currentOpeat and type record which kind of listing
 * started so scrolling near the end repeats the same request, and isRefresh holds back a new page
 * until the last reply has arrived. onCreate and onNewIntent both lead into initData, which reads
 * the launch extras; onNewIntent first resets every filter and the list. Searched keywords are
 * kept in a local database table and read back newest first.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.GridLayoutManager;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseFragmentActivity;
import com.welribex.app.afieldserviceoa.activity.QRcodeActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.GridSearchAdapter;
import com.welribex.app.afieldserviceoa.adapter.mall.ProductListAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.FiltrateInfo;
import com.welribex.app.afieldserviceoa.bean.mall.ProductCatesInfo;
import com.welribex.app.afieldserviceoa.bean.mall.ProductInfo;
import com.welribex.app.afieldserviceoa.bean.mall.ProductKeyward;
import com.welribex.app.afieldserviceoa.fragment.mall.ProductListLeftFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.BuyCountDialog;
import com.welribex.app.afieldserviceoa.view.DividerGridItemDecoration;
import com.welribex.app.afieldserviceoa.view.FiltrateView;
import com.welribex.app.afieldserviceoa.view.MenuPopupWindow;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表
 */
@ContentView(R.layout.view_productlist)
public class GoodsListActivity extends BaseFragmentActivity {

    /**
     * 综合
     */
    private static final String ORDER_SYNTHETICAL="ZH";
    /**
     * 销量多到少
     */
    private static final String ORDER_SALES_VOLUME_DOWN= "AS";
    /**
     * 销量少到多
     */
    private static final String ORDER_SALES_VOLUME_UP= "AA";
    /**
     * 日期多到少
     */
    private static final String  ORDER_DATE_DOWN= "DS";
    /**
     * 日期少到多
     */
    private static final String  ORDER_DATE_UP= "DA";
    /**
     * 价格多到少
     */
    private static final String  ORDER_PRICE_DOWN= "BS";
    /**
     * 价格少到多
     */
    private static final String  ORDER_PRICE_UP= "BA";

    /**
     * Selected means list mode and unselected means grid mode; onClickChange flips it and derives
     * isGrid from it.
     */
    @ViewInject(R.id.ac_goodslist_style_iv)
    private ImageView mStyleIv;
    @ViewInject(R.id.search_top_btn)
    private ImageButton mTopBtn;
    @ViewInject(R.id.ac_search_price_tv)
    private TextView mPrice_bt;
    @ViewInject(R.id.ac_search_synthetical_tv)
    private TextView mSynthetical_bt;
    @ViewInject(R.id.ac_search_sales_volume_tv)
    private TextView mVolume_bt;
    @ViewInject(R.id.ac_search_date_tv)
    private TextView mDate_bt;
    @ViewInject(R.id.ac_search_filtrate_btn)
    private TextView mFiltrateBtn;

    /**
     * Not injected: built lazily by the focus listener set up in initView, which also attaches its
     * filter listener.
     */
    private FiltrateView mFiltrateView;


    /**
     * 搜索栏
     */
    @ViewInject(R.id.clear_edittext)
    private ImageButton clearEdittext;
    @ViewInject(R.id.search)
    private ImageButton search;
    @ViewInject(R.id.search_con)
    private EditText searchCon;

    @ViewInject(R.id.search_goto_shopcart_btn)
    private ImageButton mGotoCartBtn;
    /**
     * 排序栏
     */
    @ViewInject(R.id.lvSort)
    private LinearLayout lvSort;

    /**
     * 列表
     */
    @ViewInject(R.id.product_list)
    private RecyclerView recyclerView;
    private ProductListAdapter adapterlist;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Items on screen, kept in the same order as both adapters' items so the item click handler
     * can index it by adapter position; created in showList.
     */
    private List<ProductInfo> list;

    /**
     * 是否搜索
     */
    private boolean isMenuSelected = false;
    private boolean isSearch = false;

    /**
     * True once the latest request has had a reply, success or failure; the scroll listener loads
     * the next page only while it is true and sets it false when it does.
     */
    private boolean isRefresh = false;

    private MenuPopupWindow popupWindow;
    /**
     * 选中的目录
     */
    @ViewInject(R.id.selected_catalog)
    private TextView selectedCatalog;
    private DbUtils dbUtils;
    private HttpQpwa httpQpwa;
    /**
     * Read only by getGoodsList(ProductCatesInfo), which sends it as the category or brand id.
     */
    private String cateId;
    private int lastVisibleItem;
    private ProductListLeftFragment leftFragment;
    @ViewInject(R.id.layout_top)
    private RelativeLayout layout_top;
    private ProductCatesInfo info;
    @ViewInject(R.id.layout_nodata)
    private LinearLayout layoutNodata;
    /**
     * Public and static, so it is shared by every instance and readable from other classes; it
     * picks initData's branch: 1 brand listing, 2 category listing, anything else keyword search.
     */
    public static int typeNum;
    private String keyWord;
    /**
     * Static like parentId and catId, so these ids outlive one instance and are shared with any
     * other; each initData branch overwrites only the ones its launch intent supplies.
     */
    private static String brandcId = "";
    private static String parentId = "";
    /**
     * For a category listing, 2 means the category goes to the server as catidl2 rather than in
     * catidl3list; a brand listing also sets it to 2.
     */
    private int type;
    /**
     * Page number, page size and sort code for the next request; each reply's onPageInfo swaps in
     * the server's pagination object.
     */
    private PaginationInfo pageInfo;
    /*******************
     * 筛选变量
     **********/
    private boolean bFirst = true;
    /**
     * Total count taken from the first reply of a listing, as text, handed to the filter popup.
     */
    private String totalCnt = "";
    /**
     * Kind of listing on screen, 0 keyword search, 1 brand, 2 category; the scroll listener builds
     * the next page's request from it.
     */
    private int currentOpeat = 0;
    /**
     * Chosen category and brand ids, sent as comma-joined strings built by getIdString.
     */
    private ArrayList<String> catIdArr = new ArrayList<>();
    private ArrayList<String> brandIdArr = new ArrayList<>();
    /**
     * When true every search sends atp=Y.
     */
    private boolean bOutSale = false;
    /**
     * Keyword of the last search that got a 200 reply with a body; keyword paging reuses it and
     * initData skips a keyword equal to it.
     */
    private String mBrfroSearchContent = "";
    private static String catId = "";
    /**
     * Brand and category options shown by the filter popup, filled from the brandMapList and
     * catid3MapList arrays of a reply.
     */
    private ArrayList<FiltrateInfo> mBrandMap = new ArrayList<>();
    private ArrayList<FiltrateInfo> mCatMap = new ArrayList<>();

    /**
     * 切换布局相关
     */
    private int lastPosition = 0;
    /**
     * Must agree with the layout manager set on the view, because the scroll listener casts the
     * manager according to this flag.
     */
    private boolean isGrid;
    private GridSearchAdapter mGridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        ((LegWorkApp) getApplicationContext()).addActivity(new WeakReference<>(this));
        httpQpwa = new HttpQpwa(this);
        dbUtils = DbQpwa.instance().db(this);

        initView();
        initPageInfo();
        pageInfo.orderBy = ORDER_SYNTHETICAL;

        typeNum = getIntent().getIntExtra("typeNum", 0);
        keyWord = getIntent().getStringExtra("keyword");
        setOrderTypeTextColor();// 先设置文字颜色
        info = (ProductCatesInfo) getIntent().getSerializableExtra("productCatesInfo");
        lastPosition = 0;
        initData();
    }

    /**
     * Runs when an existing instance receives a new intent; every field that steers the next
     * request is reset first so nothing from the last listing carries over. bFirst returns to true
     * so the next reply refills totalCnt and the filter options, and isRefresh goes false so
     * scrolling loads no page until that reply arrives.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initData reads the ids and type from getIntent(), so it must return this intent.
        setIntent(intent);
        lastPosition = 0;
        //清空数据
        mStyleIv.setSelected(true);
        mFiltrateView.dissmiss();
        type = 0;
        // Filters chosen for the previous listing are dropped together with the option lists the
        // filter popup shows.
        catIdArr.clear();
        brandIdArr.clear();
        mBrandMap.clear();
        mCatMap.clear();
        totalCnt = "";
        bOutSale = false;
        isRefresh = false;
        mFiltrateBtn.setSelected(false);
        clearList();
        bFirst = true;
        adapterlist.notifyDataSetChanged();

        typeNum = intent.getIntExtra("typeNum", 0);
        keyWord = intent.getStringExtra("keyword");
        // Clearing the last searched keyword lets initData search again even when the new keyword
        // equals the old one, since initData skips a keyword equal to mBrfroSearchContent.
        mBrfroSearchContent = "";
        initData();
    }

    /**
     * Chooses one of three starting requests from typeNum and records it in currentOpeat (1 brand,
     * 2 category, 0 keyword) so the scroll listener can repeat the same kind of request for later
     * pages. Page 1 and the combined sort order are restored first. A category launch with an
     * empty catId sends no request, and neither does the keyword branch with an empty keyword.
     */
    private void initData() {
        initPageInfo();
        pageInfo.orderBy = ORDER_SYNTHETICAL;
        setOrderTypeTextColor();// 先设置文字颜色
        if (typeNum == 1) {
            brandcId = getIntent().getStringExtra("brandcId");
            parentId = getIntent().getStringExtra("parentId");
            // type 2 with currentOpeat 1 marks a brand listing; the brand id goes into brandIdArr,
            // so it is sent as brandclist and searchGoodsList adds parentId as catidl2.
            type = 2;
            currentOpeat = 1;
            brandIdArr.add(brandcId);
            searchGoodsList(keyWord, pageInfo, getIdString(catIdArr), getIdString(brandIdArr), bOutSale);
            MobclickAgent.onEvent(GoodsListActivity.this, "fenleilist");
        } else if (typeNum == 2) {
            currentOpeat = 2;
            catId = getIntent().getStringExtra("catId");
            parentId = getIntent().getStringExtra("parentId");
            type = getIntent().getIntExtra("type", 0);
            if (!TextUtils.isEmpty(catId)) {
                // With type 2 the category id is kept out of catIdArr; searchGoodsList then sends
                // catId as catidl2 because no brand is chosen and currentOpeat and type are both
                // 2. Any other type sends the id in catidl3list.
                if (type == 2) {
                    searchGoodsList("", pageInfo, "", getIdString(brandIdArr), bOutSale);
                } else {
                    catIdArr.add(catId);
                    searchGoodsList("", pageInfo, getIdString(catIdArr), getIdString(brandIdArr), bOutSale);
                }
            }
            MobclickAgent.onEvent(GoodsListActivity.this, "fenleilist");
        } else {
            if (!TextUtils.isEmpty(keyWord)) {
                searchCon.setText(keyWord);
                // A keyword equal to the last one searched is not sent again, though it is still
                // put in the search box and the analytics event is still recorded.
                if (!keyWord.equals(mBrfroSearchContent)) {
                    currentOpeat = 0;
                    initPageInfo();
                    searchGoodsList(keyWord, pageInfo, getIdString(catIdArr), getIdString(brandIdArr), bOutSale);
                }
                MobclickAgent.onEvent(GoodsListActivity.this, "sousuolist");
            }
        }
    }

    /**
     * 获取多个Id格式
     */
    private String getIdString(ArrayList<String> brandIdArr) {
        // Joins the ids with commas in list order, e.g. ["12", "34", "56"] gives "12,34,56" and an
        // empty list gives "". A separator is added only once the result is non-empty, so empty
        // entries at the front vanish: ["", "7"] gives "7".
        String typeIds = "";
        for (String item : brandIdArr) {
            if (TextUtils.isEmpty(typeIds)) {
                typeIds = item;
            } else {
                typeIds = typeIds + ',' + item;
            }
        }
        return typeIds;
    }

    /**
     * 初始化
     */
    private void initView() {
        mStyleIv.setSelected(true);
        popupWindow = new MenuPopupWindow(this);
        // Picking an entry from the menu popup starts a fresh search for that text from page 1,
        // keeping the current filters and sort order.
        popupWindow.setOnItemSelectedListener(new MenuPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemClick(String text) {
                isMenuSelected = true;
                searchCon.setText(text);//一定要
                initPageInfo();
                clearList();
                keyWord = text;
                searchGoodsList(keyWord, pageInfo, getIdString(catIdArr), getIdString(brandIdArr), bOutSale);
            }
        });
        searchCon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the box holds text; INVISIBLE keeps its space,
                // so the box does not shift when it hides.
                if (s.length() > 0) {
                    clearEdittext.setVisibility(View.VISIBLE);
                } else {
                    clearEdittext.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Fires on focus changes within this window; the null check means the filter view and its
        // listener are created once, on the first such change.
        mPrice_bt.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View view, View view1) {
                if (mFiltrateView == null) {
                    mFiltrateView = new FiltrateView(GoodsListActivity.this);
                    mFiltrateView.setListener(new FiltrateView.FiltrateDataListener() {
                        @Override
                        public void onFiltrate(ArrayList<String> catIds, ArrayList<String> brandIds, boolean outSale) {
                            // Applying the filter replaces the chosen category and brand ids and
                            // the stock flag, then reloads from page 1 with the current keyword.
                            catIdArr.clear();
                            catIdArr.addAll(catIds);
                            brandIdArr.clear();
                            brandIdArr.addAll(brandIds);
                            bOutSale = outSale;
                            initPageInfo();
                            searchGoodsList(keyWord, pageInfo, getIdString(catIdArr), getIdString(brandIdArr), bOutSale);
                            // The filter button stays selected while any filter applies: no
                            // category, no brand and no stock flag clears it, while a single brand
                            // id alone selects it.
                            if (catIdArr.size() == 0 && brandIdArr.size() == 0 && !bOutSale) {
                                mFiltrateBtn.setSelected(false);
                            } else {
                                mFiltrateBtn.setSelected(true);
                                initPageInfo();
                            }
                        }
                    });

                }
            }
        });

        searchCon.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("keyCode" + keyCode);
                // Only the key-up of Enter searches, so one press, which sends both a down and an
                // up event, starts one search. Returning false leaves the key to the box's default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    Log.d("onKey  search");
                    search();
                    return false;
                }

                return false;
            }
        });
        //列表
        gridLayoutManager = new GridLayoutManager(GoodsListActivity.this, 2);
        // Both managers are built once so the view can switch between a two-column grid and a
        // vertical list without rebuilding them; showList starts in list mode.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerGridItemDecoration(GoodsListActivity.this));
        // position indexes list directly, which holds only because clearList and addList change
        // list and both adapters together.
        recyclerView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(GoodsListActivity.this, GoodsDetialsH5Activity.class);
                intent.putExtra("stkC", list.get(position).stkC);
                startActivity(intent);
            }
        });
        adapterlist = new ProductListAdapter(this);


        // Both adapters hold the same items, one per layout; the grid adapter's callbacks below
        // match the list adapter's and should stay alike so both layouts act the same.
        mGridAdapter = new GridSearchAdapter(this);
        mGridAdapter.setmSearchClieckListener(new GridSearchAdapter.SearchClieckLister() {
            @Override
            public void addToShopCar(int position, ProductInfo productInfo,
                                     TextView number,
                                     ImageView addToCart,
                                     LinearLayout operation) {
                spUtil.getShopId();
                onAddToShopCar(productInfo, number, addToCart, operation);
            }

            @Override
            public void deleteBuyNum(int position, ProductInfo productInfo,
                                     TextView number,
                                     ImageView addToCart,
                                     LinearLayout operation) {
                // The quantity never drops below 1 here: 3 becomes 2, 1 stays 1. Only the label
                // and buyCount change; the server sees the count when the add-to-cart callback
                // sends it.
                if (productInfo.buyCount > 1) {
                    productInfo.buyCount--;
                }
                number.setText("" + productInfo.buyCount);
            }

            @Override
            public void addBuyNum(int position, ProductInfo productInfo,
                                  TextView number,
                                  ImageView addToCart,
                                  LinearLayout operation) {
                int temp = productInfo.buyCount;
                // With an empty goodsNum there is no limit and the count just grows by one;
                // otherwise a count already greater than goodsNum, read as an int, shows the
                // low-stock toast and stays as it is.
                if (!TextUtils.isEmpty(productInfo.goodsNum)) {
                    if (temp > Integer.valueOf(productInfo.goodsNum)) {
                        Toast.makeText(GoodsListActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                temp++;
                productInfo.buyCount = temp;
                number.setText(String.valueOf(productInfo.buyCount));
            }

            @Override
            public void updateBuyNum(int position, ProductInfo productInfo,
                                     TextView number,
                                     ImageView addToCart,
                                     LinearLayout operation) {
                // No stock blocks the quantity dialog. Otherwise the stock is passed to the dialog
                // as its limit; an empty goodsNum, as in addBuyNum, sets none.
                int stock = TextUtils.isEmpty(productInfo.goodsNum) ? Integer.MAX_VALUE : Integer.valueOf(productInfo.goodsNum);
                if (stock <= 0) {
                    Toast.makeText(GoodsListActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                BuyCountDialog bcd = new BuyCountDialog(GoodsListActivity.this, stock);
                bcd.show();
                // The dialog opens at the current count; its okClick writes the chosen number to
                // the label and to buyCount and sends nothing to the server.
                bcd.setBuyNum(productInfo.buyCount);
                bcd.setListener(new BuyCountDialog.DialogListener() {
                    @Override
                    public void okClick(String buyNum) {
                        number.setText(buyNum);
                        productInfo.buyCount = Integer.parseInt(buyNum);
                    }
                });
            }

            @Override
            public void addOneToCart(ProductInfo productInfo,
                                     TextView number,
                                     ImageView addToCart,
                                     LinearLayout operation) {
                spUtil.getShopId();
                // A one-tap add always sends a quantity of 1, whatever count was shown before.
                productInfo.buyCount = 1;
                onAddToShopCar(productInfo, number, addToCart, operation);
            }
        });
        adapterlist.setmSearchClieckListener(new ProductListAdapter.SearchClieckLister() {
            @Override
            public void addToShopCar(int position, ProductInfo productInfo,
                                     TextView number,
                                     ImageView addToCart,
                                     LinearLayout operation) {
                // Sends whatever count buyCount holds; onAddToShopCar sets it back to 1 after a
                // successful save.
                onAddToShopCar(productInfo, number, addToCart, operation);
            }

            @Override
            public void deleteBuyNum(int position, ProductInfo productInfo,
                                     TextView number,
                                     ImageView addToCart,
                                     LinearLayout operation) {
                if (productInfo.buyCount > 1) {
                    productInfo.buyCount--;
                }
                number.setText("" + productInfo.buyCount);
            }

            @Override
            public void addBuyNum(int position, ProductInfo productInfo,
                                  TextView number,
                                  ImageView addToCart,
                                  LinearLayout operation) {
                int temp = productInfo.buyCount;
                if (!TextUtils.isEmpty(productInfo.goodsNum)) {
                    if (temp > Integer.valueOf(productInfo.goodsNum)) {
                        Toast.makeText(GoodsListActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                temp++;
                productInfo.buyCount = temp;
                number.setText(String.valueOf(productInfo.buyCount));
            }

            @Override
            public void updateBuyNum(int position, ProductInfo productInfo,
                                     TextView number,
                                     ImageView addToCart,
                                     LinearLayout operation) {
                int stock = TextUtils.isEmpty(productInfo.goodsNum) ? Integer.MAX_VALUE : Integer.valueOf(productInfo.goodsNum);
                if (stock <= 0) {
                    Toast.makeText(GoodsListActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                BuyCountDialog bcd = new BuyCountDialog(GoodsListActivity.this, stock);
                bcd.show();
                bcd.setBuyNum(productInfo.buyCount);
                bcd.setListener(new BuyCountDialog.DialogListener() {
                    @Override
                    public void okClick(String buyNum) {
                        number.setText(buyNum);
                        productInfo.buyCount = Integer.parseInt(buyNum);
                    }
                });
            }

            @Override
            public void addOneToCart(ProductInfo productInfo,
                                     TextView number,
                                     ImageView addToCart,
                                     LinearLayout operation) {
                spUtil.getShopId();
                productInfo.buyCount = 1;
                onAddToShopCar(productInfo, number, addToCart, operation);
            }
        });
        // Puts the still empty list into list mode and both adapters before any reply, so list
        // exists when the first reply calls clearList or addList.
        showList();

        // 滚动到底部时加载下一页
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Runs on every scroll step: records the first visible position in lastPosition so a
            // layout switch can restore it, toggles the back-to-top button, and asks for the next
            // page near the end.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount;
                int lastVisibleItem;
                // The cast follows isGrid, so isGrid must match the manager on the view; showList
                // and showListOrGrid always set the two together.
                if (isGrid) {
                    totalItemCount = mGridAdapter.getItemCount();
                    lastPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // 计算完整显示Item中最后位置的下标
                    lastVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                } else {
                    totalItemCount = adapterlist.getItemCount();
                    lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // 计算完整显示Item中最后位置的下标
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                }

                // The back-to-top button appears once the last visible index passes 6, that is
                // from the eighth item on.
                if (lastVisibleItem > 6) {
                    mTopBtn.setVisibility(View.VISIBLE);
                } else {
                    mTopBtn.setVisibility(View.GONE);
                }

                // No more pages: pageNo is -1 after a barcode lookup, and a pageNo that has
                // reached getTolalPages() means the last page is already shown.
                if (pageInfo.pageNo < 0 || pageInfo.pageNo >= pageInfo.getTolalPages()) {
                    return;
                }

                // 判断是否滚动到底部，并且是上滑才触发
                // isRefresh turns true when a reply arrives, so scroll events while this page
                // loads send no further request.
                if (lastVisibleItem >= (totalItemCount - 4) && dy > 0 && isRefresh) {
                    // Cleared before the request so later scroll events wait for its reply.
                    // Example: with 20 items loaded and the content moving up, a last visible
                    // index of 16 meets 16 >= 20 - 4 and page 2 is requested.
                    isRefresh = false;
                    // The increment acts on pageInfo as the last reply left it through onPageInfo.
                    pageInfo.pageNo++;
                    // Each branch repeats the kind of request initData started: 0 pages the last
                    // keyword that got a reply, 1 the brand listing, 2 the category listing.
                    if (currentOpeat == 0) {
                        searchGoodsList(mBrfroSearchContent, pageInfo, getIdString(catIdArr), getIdString(brandIdArr), bOutSale);
                    } else if (currentOpeat == 1) {
                        // A brand listing asks for the next page only while both brandcId and
                        // parentId are non-empty.
                        if (!TextUtils.isEmpty(brandcId) && !TextUtils.isEmpty(parentId)) {
                            searchGoodsList("", pageInfo, getIdString(catIdArr), getIdString(brandIdArr), bOutSale);
                        }
                    } else {
                        if (!TextUtils.isEmpty(catId)) {
                            // With type 2 and no filter chosen the category still goes as catidl2,
                            // as in initData; once a filter is chosen the chosen ids are sent
                            // instead.
                            if (type == 2 && brandIdArr.size() == 0 && catIdArr.size() == 0) {
                                searchGoodsList("", pageInfo, "", getIdString(brandIdArr), bOutSale);
                            } else {
                                searchGoodsList("", pageInfo, getIdString(catIdArr), getIdString(brandIdArr), bOutSale);
                            }
                        }
                    }

                }
            }

        });
    }

    private void onDeleteBuyNum(final ProductInfo shopInfo, final TextView textView, final ImageView iv, final LinearLayout layout) {
        int temp = shopInfo.buyCount;
        shopInfo.buyCount = temp - 1;
        if (temp > 1) {
            onAddToShopCar(shopInfo, textView, iv, layout);
        } else if (temp == 1) {
            remove(shopInfo, iv, layout);
        }
    }

    private void remove(final ProductInfo searchShopInfo, final ImageView iv, final LinearLayout layout) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "remove");
        requestInfo.addString("type", "cart");
        HashMap<String, String> map = new HashMap<>();
        map.put("cartids", searchShopInfo.cartPkNo);
        requestInfo.addString("para", map);

        final HttpQpwa httpQpwa = new HttpQpwa(this);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {

            @Override
            public void onSuccess(int retCode, String retMsg, String jsonResult) {
                if (200 == retCode) {
                    iv.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.INVISIBLE);
                    searchShopInfo.cartPkNo = "";
                } else {
                    Toast.makeText(GoodsListActivity.this, retMsg, Toast.LENGTH_SHORT).show();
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
            }
        });
    }

    private void onAddBuyNum(ProductInfo shopInfo, TextView textView, ImageView iv, LinearLayout layout) {
        int temp = shopInfo.buyCount;
        if (temp < 99999) {
            temp++;
            shopInfo.buyCount = temp;
            onAddToShopCar(shopInfo, textView, iv, layout);
        }
    }

    private void onUpdateBuyNum(final ProductInfo shopInfo, final TextView textView, final ImageView iv, final LinearLayout layout) {
        int stock = TextUtils.isEmpty(shopInfo.goodsNum) ? Integer.MAX_VALUE : Integer.valueOf(shopInfo.goodsNum);
        if (stock <= 0) {
            Toast.makeText(GoodsListActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
            return;
        }
        BuyCountDialog bcd = new BuyCountDialog(GoodsListActivity.this, stock);
        bcd.show();
        bcd.setBuyNum(shopInfo.buyCount);
        bcd.setListener(new BuyCountDialog.DialogListener() {
            @Override
            public void okClick(String buyNum) {
                shopInfo.buyCount = Integer.parseInt(buyNum);
                if (shopInfo.buyCount == 0) {
                    iv.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    onAddToShopCar(shopInfo, textView, iv, layout);
                }
            }
        });
    }

    /**
     * Saves the item to the cart with the quantity in buyCount, the current area and the shop id
     * from spUtil, with cartkey sent empty. The request runs on a new HttpQpwa rather than the
     * shared field. Every reply that reaches onSuccess shows its retMsg as a toast, whatever the
     * code.
     */
    private void onAddToShopCar(final ProductInfo shopInfo, final TextView textView, final ImageView iv, final LinearLayout layout) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "save");
        requestInfo.addString("type", "cart");
        HashMap<String, String> map = new HashMap<>();
        map.put("areaid", spUtil.getAreaId());
        map.put("userid", spUtil.getShopId());//放置门店代码
        map.put("cartkey", "");
        map.put("stkc", shopInfo.stkC);
        map.put("buynum", String.valueOf(shopInfo.buyCount));
        requestInfo.addString("para", map);

        final HttpQpwa httpQpwa = new HttpQpwa(this);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int retCode, String retMsg, String jsonResult) {
                if (200 == retCode) {
                    if (null != jsonResult) {
                        Toast.makeText(GoodsListActivity.this, retMsg, Toast.LENGTH_SHORT).show();
                        // After a successful save with a body, the count returns to 1 so the next
                        // add starts from a single unit.
                        shopInfo.buyCount = 1;
                        textView.setText("" + shopInfo.buyCount);
                    } else {
                        Toast.makeText(GoodsListActivity.this, retMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(GoodsListActivity.this, retMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // Error code 40004 takes the first of two error displays; any other code takes the
                // second.
                Log.e("errorcode=" + errorCode + " msssage=" + msg);
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Marks the button of the current sort order as selected and sets the price button's
     * right-hand drawable: an up or down arrow for the two price orders, the grey one for the
     * combined, date and sales orders. setBounds comes first because setCompoundDrawables draws a
     * drawable at the bounds it already has. ORDER_SALES_VOLUME_UP and ORDER_DATE_UP match no
     * branch, so for them every button keeps its last state.
     */
    private void setOrderTypeTextColor() {
        if (pageInfo.orderBy.equals(ORDER_SYNTHETICAL)) {
            Drawable drawableRight = getResources().getDrawable(R.mipmap.ic_grey);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            mPrice_bt.setCompoundDrawables(null, null, drawableRight, null);

            mSynthetical_bt.setSelected(true);
            mDate_bt.setSelected(false);
            mPrice_bt.setSelected(false);
            mVolume_bt.setSelected(false);
        } else if (pageInfo.orderBy.equals(ORDER_DATE_DOWN)) {
            Drawable drawableRight = getResources().getDrawable(R.mipmap.ic_grey);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            mPrice_bt.setCompoundDrawables(null, null, drawableRight, null);

            mSynthetical_bt.setSelected(false);
            mDate_bt.setSelected(true);
            mPrice_bt.setSelected(false);
            mVolume_bt.setSelected(false);
        } else if (pageInfo.orderBy.equals(ORDER_PRICE_DOWN)) {
            mSynthetical_bt.setSelected(false);
            mDate_bt.setSelected(false);
            mPrice_bt.setSelected(true);
            Drawable drawableRight = getResources().getDrawable(R.mipmap.ic_down);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            mPrice_bt.setCompoundDrawables(null, null, drawableRight, null);
            mVolume_bt.setSelected(false);
        } else if (pageInfo.orderBy.equals(ORDER_PRICE_UP)) {
            mSynthetical_bt.setSelected(false);
            mDate_bt.setSelected(false);
            mPrice_bt.setSelected(true);
            Drawable drawableRight = getResources().getDrawable(R.mipmap.ic_up);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            mPrice_bt.setCompoundDrawables(null, null, drawableRight, null);
            mVolume_bt.setSelected(false);
        } else if (pageInfo.orderBy.equals(ORDER_SALES_VOLUME_DOWN)) {
            mSynthetical_bt.setSelected(false);
            mDate_bt.setSelected(false);
            mPrice_bt.setSelected(false);
            Drawable drawableRight = getResources().getDrawable(R.mipmap.ic_grey);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            mPrice_bt.setCompoundDrawables(null, null, drawableRight, null);
            mVolume_bt.setSelected(true);
        }
    }

    /**
     * Switches to list mode and loads both adapters with the current items, so the grid adapter is
     * already filled when the user switches layouts. list is created here if absent; clearList and
     * addList use it without a null check, so this must run first.
     */
    private void showList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        isGrid = false;
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapterlist);
        adapterlist.clear();
        adapterlist.addList(list);

        mGridAdapter.clear();
        mGridAdapter.addList(list);
    }

    private void showNumDialog(final TextView text, final int position) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_shoppingcart_num, null);
        dialogView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView num_minus = (TextView) dialogView.findViewById(R.id.num_minus);
        TextView num_add = (TextView) dialogView.findViewById(R.id.num_add);
        final EditText num_con = (EditText) dialogView.findViewById(R.id.num_con);
        TextView buttonOk = (TextView) dialogView.findViewById(R.id.button_ok);
        TextView buttonCancle = (TextView) dialogView.findViewById(R.id.button_cancel);
        num_con.setText(text.getText().toString());
        num_con.setSelectAllOnFocus(true);
        Selection.setSelection(num_con.getEditableText(), text.getText().length());
        num_con.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    int number;
                    try {
                        number = Integer.parseInt(num_con.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (number <= 0) {
                        num_con.setText("1");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        num_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = num_con.getText().toString();
                if (TextUtils.isEmpty(temp)) {
                    return;
                }
                int num = Integer.parseInt(temp);
                num_con.setText(String.valueOf(num - 1));
            }
        });
        num_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = num_con.getText().toString();
                if (TextUtils.isEmpty(temp)) {
                    return;
                }
                int num = Integer.parseInt(temp);
                if (num < 99999) {
                    num_con.setText(String.valueOf(num + 1));
                }
            }
        });
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = num_con.getText().toString();
                if (TextUtils.isEmpty(temp)) {
                    return;
                }
                text.setText(temp);
                list.get(position).count = Integer.parseInt(temp);
                dialog.cancel();
            }
        });
        buttonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lps = dialogWindow.getAttributes();
        lps.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        lps.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lps.dimAmount = 0.5f;
        dialogWindow.setAttributes(lps);

    }

    /**
     * Each sort button goes back to page 1 so the new order starts from the top; initPageInfo
     * leaves orderBy alone, so the order set after it holds.
     */
    @OnClick(R.id.ac_search_synthetical_tv)
    public void onClickOrderbySyn(View view) {
        initPageInfo();
        pageInfo.orderBy = ORDER_SYNTHETICAL;
        searchGoodsList(keyWord, pageInfo, getIdString(catIdArr), getIdString(brandIdArr), bOutSale);
    }

    /**
     * Sales and date each sort only in their _DOWN order, unlike price, which toggles.
     */
    @OnClick(R.id.ac_search_sales_volume_tv)
    public void onClickOrderbySales(View view) {
        initPageInfo();
        pageInfo.orderBy = ORDER_SALES_VOLUME_DOWN;
        searchGoodsList(keyWord, pageInfo, getIdString(catIdArr), getIdString(brandIdArr), bOutSale);
    }

    @OnClick(R.id.ac_search_date_tv)
    public void onClickOrderbyDate(View view) {
        initPageInfo();
        pageInfo.orderBy = ORDER_DATE_DOWN;
        searchGoodsList(keyWord, pageInfo, getIdString(catIdArr), getIdString(brandIdArr), bOutSale);
    }

    @OnClick(R.id.ac_search_price_tv)
    public void onClickOrderbyPrice(View view) {
        // Toggles price order: from ORDER_PRICE_UP it goes to ORDER_PRICE_DOWN, from any other
        // order, the combined one included, it goes to ORDER_PRICE_UP. Setting the order before
        // initPageInfo works because initPageInfo keeps orderBy.
        if (pageInfo.orderBy.equals(ORDER_PRICE_UP)) {
            pageInfo.orderBy = ORDER_PRICE_DOWN;
        } else {
            pageInfo.orderBy = ORDER_PRICE_UP;
        }
        initPageInfo();
        searchGoodsList(keyWord, pageInfo, getIdString(catIdArr), getIdString(brandIdArr), bOutSale);
    }

    /**
     * Toggles the filter popup, opening it with the current option lists, the chosen ids and stock
     * flag, and totalCnt from the first reply of this listing.
     */
    @OnClick(R.id.ac_search_filtrate_btn)
    public void onClickFiltrat(View view) {
        if (mFiltrateView.bShow()) {
            mFiltrateView.dissmiss();
        } else {
            mFiltrateView.showPopWindow(findViewById(R.id.filtrate_view_parent), mCatMap, mBrandMap, catIdArr, brandIdArr,
                    bOutSale, "" + totalCnt);
        }

    }

    /**
     * Opens the separate search screen with the text now in the box instead of searching here.
     */
    @OnClick(2131757034)
    public void onSearchClick(View view) {
        Intent intent = new Intent(GoodsListActivity.this, SearchGoodsActivity.class);
        intent.putExtra("keyword", searchCon.getText().toString());
        startActivity(intent);
    }

    @OnClick(R.id.btn_left)
    public void onClickLeft(View view) {
        finish();
    }

    /**
     * Starts a barcode scan with QRcodeActivity as the capture screen; the result comes back
     * through onActivityResult.
     */
    @OnClick(R.id.btn_right)
    public void onClickRight(View view) {
        new IntentIntegrator(this).setCaptureActivity(QRcodeActivity.class).initiateScan();
    }

    /**
     * Emptying the box also hides the clear button through the text watcher set up in initView.
     */
    @OnClick(R.id.clear_edittext)
    public void onClickClear(View view) {
        searchCon.setText("");
    }

    /**
     * Searches here with the box's text, the same path as pressing Enter.
     */
    @OnClick(2131757032)
    public void onClickSearch(View view) {
        search();
    }

    @OnClick(R.id.ac_goodslist_style_iv)
    public void onClickChange(View view) {
        mStyleIv.setSelected(!mStyleIv.isSelected());
        // Selected means list mode, so isGrid is the opposite of the new state; tapping while in
        // list mode deselects the icon and shows the grid.
        isGrid = !mStyleIv.isSelected();
        showListOrGrid();
    }

    /**
     * Once the top is reached the scroll listener hides the button again, since the last visible
     * index falls to 6 or below.
     */
    @OnClick(R.id.search_top_btn)
    public void onClickTop(View view) {
        recyclerView.smoothScrollToPosition(0);
    }

    @OnClick(R.id.search_goto_shopcart_btn)
    public void onClickToShopCart(View view) {
        // The starting screen receives RESULT_OK in its onActivityResult if it launched this one
        // for a result.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Sets the manager and adapter matching isGrid and scrolls to lastPosition, the first item
     * visible before the switch, so the user keeps their place. Both adapters already hold the
     * same items, so only a redraw is needed; each search reply also runs this.
     */
    private void showListOrGrid() {
        if (isGrid) {
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(mGridAdapter);
            mGridAdapter.notifyDataSetChanged();
            gridLayoutManager.scrollToPosition(lastPosition);
        } else {
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapterlist);
            adapterlist.notifyDataSetChanged();
            linearLayoutManager.scrollToPosition(lastPosition);
        }
    }

    /**
     * Searches for the box's text from page 1, keeping filters and sort order; the list is emptied
     * before the request, so old items disappear at once even if the reply is slow.
     */
    private void search() {
        keyWord = searchCon.getText().toString();
        isSearch = true;
        clearList();
        popupWindow.dissmiss();
        initPageInfo();
        searchGoodsList(keyWord, pageInfo, getIdString(catIdArr), getIdString(brandIdArr), bOutSale);
    }

    /**
     * list and both adapters are cleared together so adapter positions keep matching list indexes.
     */
    private void clearList() {
        list.clear();
        adapterlist.clear();
        mGridAdapter.clear();
    }

    /**
     * Appends one page to list and both adapters at once; callers clear first when starting over.
     */
    private void addList(List<ProductInfo> listTemp) {

        list.addAll(listTemp);
        adapterlist.addList(listTemp);
        mGridAdapter.addList(listTemp);
    }

    /**
     * The empty-data view appears only for page 1, so an empty later page leaves loaded items in
     * view; e.g. an empty page 3 changes nothing on screen.
     */
    private void showNoData() {
        if (pageInfo.pageNo == 1) {
            layoutNodata.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoData() {
        layoutNodata.setVisibility(View.GONE);
    }

    /**
     * Only a scan that returns RESULT_OK is handled: no contents shows a toast, otherwise
     * getdetailpluc looks the code up. super runs for every request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() == null) {
                    Toast.makeText(this, "没有扫描到条码/二维码", Toast.LENGTH_LONG).show();
                } else {
                    getdetailpluc(result.getContents());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns at most 20 stored keywords ordered by updatetime with the descending flag set, so
     * the most recently used come first. A database error is printed and whatever was gathered, an
     * empty list here, is returned.
     */
    public ArrayList<String> getKeywardList() {
        ArrayList<String> list = new ArrayList<>();
        try {
            List<ProductKeyward> listKeyward = dbUtils.findAll(Selector.from(ProductKeyward.class).limit(20).orderBy("updatetime", true));
            if (listKeyward != null) {
                for (ProductKeyward keyward : listKeyward) {
                    list.add(keyward.keyward);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Stores the keyword or, if the same text is already there, only refreshes its updatetime, so
     * each keyword is kept once and a repeated search moves it to the front of getKeywardList.
     * Database errors are printed and otherwise ignored.
     */
    public void addKeyward(String keyward) {
        try {
            ProductKeyward temp = dbUtils.findFirst(Selector.from(ProductKeyward.class).where("keyward", "=", keyward));
            if (temp != null) {
                temp.updatetime = System.currentTimeMillis();
                dbUtils.update(temp);
            } else {
                ProductKeyward keyward1 = new ProductKeyward();
                keyward1.keyward = keyward;
                keyward1.updatetime = System.currentTimeMillis();
                dbUtils.save(keyward1);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets paging to page 1 with 20 items per page, creating pageInfo on first use; totalCount
     * stays 1 until a reply brings the real count. orderBy is not touched, so callers set the sort
     * order before or after as they need.
     */
    private void initPageInfo() {
        if (pageInfo == null) {
            pageInfo = new PaginationInfo();
        }
        pageInfo.pageNo = 1;
        pageInfo.pageSize = 20;
        pageInfo.totalCount = 1;
    }

    /**
     * A grade 0 category is asked for as a brand listing with type 2, passing cateId as brandc and
     * the category's parentId; any other grade is asked for by category id alone.
     */
    public void getGoodsList(ProductCatesInfo info) {
        if (info.grade == 0) {
            getGoodsList(cateId, "" + info.parentId, pageInfo);
        } else {
            getGoodsList(cateId, pageInfo);
        }
    }

    /**
     * Category-only request; type, brandc and parentid go as null.
     */
    private void getGoodsList(String catid, PaginationInfo pagination) {
        getGoodsList(catid, pagination, null, null, null);
    }

    /**
     * Brand request; catid goes as null and type is fixed at "2".
     */
    private void getGoodsList(String brandc, String parentid, PaginationInfo pagination) {
        getGoodsList(null, pagination, "2", brandc, parentid);
    }

    /**
     * @param catid      类别id
     * @param pagination 分页
     */
    private void getGoodsList(String catid, PaginationInfo pagination, String type, String brandc, String parentid) {
        // Sends the listing request for the current page with area and user details from spUtil.
        // Unlike searchGoodsList, its reply appends products without clearing for page 1 and
        // refreshes the filter options whenever present.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getListApp");
        requestInfo.addString("type", "product");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("catid", catid);
        map.put("type", type);
        map.put("brandc", brandc);
        map.put("parentid", parentid);
        map.put("areaid", spUtil.getAreaId());
        map.put("userno", spUtil.getShopId());
        map.put("username", spUtil.getShopUserName());
        map.put("spusername", spUtil.getUserName());
        map.put("spuserno", spUtil.getUserId());
        map.put("vendorcode", spUtil.getVendorCode());
        requestInfo.addString("para", map);
        requestInfo.addObject("pagination", pagination);

        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onPageInfo(PaginationInfo pageInfoTemp) {
                // From here on, page numbers and totals are the ones the server returned.
                pageInfo = pageInfoTemp;
            }

            @Override
            public void onSuccess(int retCode, String retMsg, String jsonResult) {
                // Set on every reply, success or failure, so the scroll listener may ask for
                // another page.
                isRefresh = true;
                if (200 == retCode) {
                    if (null != jsonResult) {
                        try {
                            JSONObject jsonOb = new JSONObject(jsonResult);
                            if (jsonOb.has("product")) {
                                List<ProductInfo> bundles = JSONUtils.fromJsonArray(jsonOb.getString("product"), new TypeToken<List<ProductInfo>>() {
                                });
                                if (bundles != null && bundles.size() > 0) {
                                    addList(bundles);
                                    hideNoData();

                                } else {
                                    showNoData();
                                }
                            }
                            if (jsonOb.has("brandMapList")) {
                                List<FiltrateInfo> brandMapInfo = JSONUtils.fromJsonArray(jsonOb.getJSONArray("brandMapList").toString(), new TypeToken<List<FiltrateInfo>>() {
                                });
                                // Options are replaced, not merged, whenever the reply carries
                                // them.
                                mBrandMap.clear();
                                mBrandMap.addAll(brandMapInfo);
                            }
                            if (jsonOb.has("catid3MapList")) {
                                List<FiltrateInfo> catidMapInfo = JSONUtils.fromJsonArray(jsonOb.getJSONArray("catid3MapList").toString(), new TypeToken<List<FiltrateInfo>>() {
                                });
                                mCatMap.clear();
                                mCatMap.addAll(catidMapInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNoData();
                        }
                    } else {
                        showNoData();
                    }
                } else {
                    showNoData();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                isRefresh = true;
                if (40004 == errorCode) {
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
    protected void onDestroy() {
        // The filter popup is closed before the activity itself is torn down.
        mFiltrateView.dissmiss();
        super.onDestroy();
    }

    /**
     * 获取商品列表
     *
     * @param keyword 搜索词
     */
    private void searchGoodsList(final String keyword, PaginationInfo pagination, String catIds, String brandIds, boolean bOutSale) {
        // pageNum keeps the page this request was made for, since onPageInfo may replace pageInfo
        // before the products are handled; the reply uses it to tell a first page from a later
        // one.
        final int pageNum = pagination.pageNo;
        // keyWord becomes the keyword sent, so later sort and filter requests repeat it.
        this.keyWord = keyword;
        // The sort buttons are updated before sending, so they show the requested order even if
        // the request fails.
        setOrderTypeTextColor();
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getSearchApp");
        requestInfo.addString("type", "product");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userno", spUtil.getShopId());
        map.put("username", spUtil.getShopUserName());
        map.put("spusername", spUtil.getUserName());
        map.put("spuserno", spUtil.getUserId());
        map.put("vendorcode", spUtil.getVendorCode());
        map.put("vendorusername", spUtil.getVendorUserName());
        map.put("keyword", keyword);
        map.put("areaid", spUtil.getAreaId());
        // Optional parts go only when set: the stock flag sends atp=Y, category ids go as
        // catidl3list, brand ids as brandclist.
        if (bOutSale) {
            map.put("atp", "Y");
        }
        if (!TextUtils.isEmpty(catIds)) {
            map.put("catidl3list", catIds);
        }
        if (!TextUtils.isEmpty(brandIds)) {
            map.put("brandclist", brandIds);
            // Brand ids always travel with parentId as catidl2; brands "3,9" under parent "40"
            // send brandclist=3,9 and catidl2=40.
            map.put("catidl2", parentId);
        }
        // A type 2 category listing with no brand chosen sends its own catId as catidl2 instead of
        // parentId.
        if (TextUtils.isEmpty(brandIds) && currentOpeat == 2 && type == 2) {
            map.put("catidl2", catId);
        }
        requestInfo.addString("para", map);
        requestInfo.addObject("pagination", pagination);

        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onPageInfo(PaginationInfo pageInfoTemp) {
                pageInfo = pageInfoTemp;
                // totalCnt is taken only while bFirst is true, so it stays the total of the
                // listing's first reply while later filtered replies change pageInfo.
                if (bFirst) {
                    totalCnt = "" + pageInfo.totalCount;
                    bFirst = false;
                }
            }

            @Override
            public void onSuccess(int retCode, String retMsg, String jsonResult) {
                isRefresh = true;
                if (200 == retCode) {
                    if (null != jsonResult) {
                        try {
                            JSONObject jsonOb = new JSONObject(jsonResult);
                            if (jsonOb.has("product")) {
                                List<ProductInfo> bundles = JSONUtils.fromJsonArray(jsonOb.getString("product"), new TypeToken<List<ProductInfo>>() {
                                });
                                if (bundles != null && bundles.size() > 0) {
                                    // Page 1 replaces the list and later pages add to it; after
                                    // adding, the layout is redrawn and a page 1 result scrolls
                                    // back to the top.
                                    if (pageNum <= 1) {
                                        clearList();
                                    }

                                    addList(bundles);
                                    showListOrGrid();
                                    hideNoData();
                                    // Only a non-empty keyword that found products goes into the
                                    // keyword history.
                                    if (!TextUtils.isEmpty(keyword)) {
                                        addKeyward(keyword);
                                    }
                                    if (pageNum <= 1) {
                                        lastPosition = 0;
                                        recyclerView.scrollToPosition(0);
                                    }

                                } else {
                                    // An empty page 1 takes away the items of the last search.
                                    if (pageNum <= 1) {
                                        clearList();
                                    }
                                    showNoData();
                                }
                            }
                            // Filter options are refreshed only while bFirst is still true;
                            // replies after that, filtered ones included, leave them unchanged.
                            if (bFirst) {
                                if (jsonOb.has("brandMapList")) {
                                    List<FiltrateInfo> brandMapInfo = JSONUtils.fromJsonArray(jsonOb.getJSONArray("brandMapList").toString(), new TypeToken<List<FiltrateInfo>>() {
                                    });
                                    mBrandMap.clear();
                                    mBrandMap.addAll(brandMapInfo);
                                }
                                if (jsonOb.has("catid3MapList")) {
                                    List<FiltrateInfo> catidMapInfo = JSONUtils.fromJsonArray(jsonOb.getJSONArray("catid3MapList").toString(), new TypeToken<List<FiltrateInfo>>() {
                                    });
                                    mCatMap.clear();
                                    mCatMap.addAll(catidMapInfo);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNoData();
                        }
                        // Any 200 reply with a body records the keyword as last searched, even if
                        // nothing matched, and shows the sort bar.
                        mBrfroSearchContent = keyword;
                        lvSort.setVisibility(View.VISIBLE);
                    } else {
                        // A reply without a body, or with a code other than 200, empties the list,
                        // shows the empty view for page 1 and hides the sort bar.
                        clearList();
                        showNoData();
                        lvSort.setVisibility(View.GONE);
                    }
                } else {
                    clearList();
                    showNoData();
                    lvSort.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // A failed request leaves the loaded items and the sort bar as they were.
                isRefresh = true;
                if (40004 == errorCode) {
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

    /**
     * Looks up the products for a scanned code and, when the reply has a product array, shows only
     * those in place of the current list. A missing body or a code other than 200 shows a
     * not-found toast; a JSON error is only printed.
     */
    private void getdetailpluc(String pluc) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getdetailpluc");
        requestInfo.addString("type", "product");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pluc", pluc);
        map.put("username", spUtil.getShopUserName());
        map.put("areaid", spUtil.getAreaId());
        requestInfo.addString("para", map);

        final HttpQpwa httpQpwa = new HttpQpwa(this);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int retCode, String retMsg, String jsonResult) {
                if (200 == retCode) {
                    if (null != jsonResult) {
                        try {
                            JSONObject jsonOb = new JSONObject(jsonResult);
                            if (jsonOb.has("product")) {
                                List<ProductInfo> bundles = JSONUtils.fromJsonArray(jsonOb.getJSONArray("product").toString(), new TypeToken<List<ProductInfo>>() {
                                });

                                clearList();
                                addList(bundles);
                                // pageNo -1 stops the scroll listener from requesting further
                                // pages, so the scan results are not extended by search pages.
                                pageInfo.pageNo = -1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(GoodsListActivity.this, "没有扫描到条码对应的商品", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(GoodsListActivity.this, "没有扫描到条码对应的商品", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }
}
