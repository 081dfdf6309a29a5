/*
 * Shows a paged, filterable list of customer shops fetched from the server, and lets the user pick
 * eligible shops and add them to their own customer list. onCreate reads the launching module,
 * seeds one shared ShopSearchInfo from it and from stored preferences, and builds three filter
 * tabs (area, shop type, list type). It then gets the device location and requests the first page.
 * The filter listeners, the search box, pull-to-refresh and scrolling near the end all change
 * mShopSearchInfo and mPaginationInfo in place and then call getShopList, whose callback appends
 * rows and sets isRefresh so the next page may load. A popup menu either opens a new-store screen
 * or enters selection mode; in that mode the row checkboxes, the select-all box and the OK button
 * stay in step through isAllCheck and changeOkBtn until addToMyShop posts the chosen ids.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.adduser.HelpShopAddAccountActivity;
import com.welribex.app.afieldserviceoa.adapter.HelpShopListAdapter;
import com.welribex.app.afieldserviceoa.bean.HelpShopList;
import com.welribex.app.afieldserviceoa.bean.ShopRangeInfo;
import com.welribex.app.afieldserviceoa.bean.requestBean.ShopSearchInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.GetLoaction;
import com.welribex.app.afieldserviceoa.utils.GetLocationInfo;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.expandTabView.ExpandTabView;
import com.welribex.app.afieldserviceoa.view.expandTabView.ViewLeft;
import com.welribex.app.afieldserviceoa.view.expandTabView.ViewMiddle;
import com.welribex.app.afieldserviceoa.view.expandTabView.ViewRight;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 装店列表
 */
@ContentView(R.layout.view_helpshop_list)
public class HelpShopListActivity extends BaseActivity {
    /**
     * Labels for the list-type tab. The right tab's listener picks a listtype code by string
     * equality with these labels, so renaming a label changes which branch runs.
     */
    public static final String TAB_SHOP = "平台客户";
    public static final String TAB_ALL_SHOP = "企业客户";
    public static final String TAB_MY_SHOP = "我的客户";

    private static final String TAB_ALL_AREA = "全部区域";
    private static final String TAB_SHOP_TYPE = "店铺类型";
    /**
     * Labels for the shop-type tab. The shopVisit middle listener maps them to the codes below by
     * string equality.
     */
    public static final String ALL_TYPE = "全部";
    public static final String NOUPGRADE_TYPE = "未升级";
    public static final String UPGRADE_TYPE = "已升级";


    private static final String SHOP_TYPE_NOUPGRADE = "N";
    private static final String SHOP_TYPE_UPGRADE = "Y";

    /**
     * Shop-type codes sent to the server when the middle filter is used; "0" is also the starting
     * shoptype for the shopVisit module.
     */
    private static final String All_TYPE_CODE = "0";
    private static final String UPGRADE_TYPE_CODE = "1";
    private static final String NOUPGRADE_TYPE_CODE = "2";

    /**
     * List-type codes. NEARBY_SHOP_TYPE also gates the location check in getShopList and the
     * add-to-my-shop menu entry.
     */
    private static final String NEARBY_SHOP_TYPE = "1";
    private static final String ALL_SHOP_TYPE = "2";
    private static final String MY_SHOP_TYPE = "3";
    private static final String ORDER_BY_DESC = "2";
    /**
     * Area id that sends no area filter; the left tab's literal -9999 is the same value.
     */
    private static final String DEFAULT_AREA_ID = "-9999";


    /**
     * One request code for the new-store screen and both detail screens, so any RESULT_OK return
     * from them reloads location and list.
     */
    private static final int REQUEST_CODE = 0;

    private List<ShopRangeInfo> rangeInfos;

    private ViewLeft mViewLeft;
    private ViewMiddle mViewMiddle;
    private ViewRight mViewRight;
    /**
     * Filter views in tab order; their positions 0, 1 and 2 are the indexes passed to
     * mExpandTabView.setTitle.
     */
    private List<View> mViewArray;

    @ViewInject(R.id.search_con)
    private EditText searchCon;

    @ViewInject(R.id.search)
    private ImageButton searchBtn;

    @ViewInject(R.id.helpshop)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.lv_bottom)
    private LinearLayout lvBottom;

    @ViewInject(R.id.no_data)
    private LinearLayout noData;

    @ViewInject(R.id.clear_edittext)
    private ImageButton clearEditText;

    @ViewInject(R.id.expandtab_view)
    private ExpandTabView mExpandTabView;

    @ViewInject(R.id.btn_cancle)
    private Button btnCancle;
    @ViewInject(R.id.btn_ok)
    private Button btnOk;

    @ViewInject(R.id.chk_allshop)
    private CheckBox chkAllShop;

    @ViewInject(R.id.refLv)
    private SwipeRefreshLayout refLv;

    private HelpShopListAdapter adapter;
    /**
     * 上一次点击时搜索的方式
     */
    private String remeberType;
    /**
     * Current paging state. It is replaced by refreshData, advanced by scrolling, reset to page 1
     * by search, and overwritten with the server's values in onPageInfo.
     */
    private PaginationInfo mPaginationInfo;
    /**
     * Single request payload shared by every listener. Fields are changed in place, so each
     * request carries the latest choice of every filter together.
     */
    private ShopSearchInfo mShopSearchInfo;

    private String shopModule;
    private String menuId;

    /**
     * Index of the last row on screen, refreshed on each scroll event to decide whether to load
     * the next page.
     */
    private int lastVisibleItem;
    private LinearLayoutManager mLayoutManager;

    /**
     * 控制是否允许数据更新
     */
    private boolean isRefresh = false;
    /**
     * Mirrors the select-all box. Setting it before any programmatic chkAllShop.setChecked makes
     * onCheckChange see equal values and return early, so individual row choices are not
     * overwritten.
     */
    private boolean isAllCheck = false;
    private SharedPreferencesUtil spUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // The module must be read before initShopSearchInfo and initTabVaule, since both branch on
        // it; any other value leaves shoptype unassigned here.
        shopModule = this.getIntent().getStringExtra("module");
        menuId = this.getIntent().getStringExtra("MAIN_MENU_ID");

        // spUtil must exist before initViews, because getViewRightData reads the all-shop
        // permission from it.
        spUtil = SharedPreferencesUtil.getInstance(this);
        initShopSearchInfo();

        // Order matters: initViews creates the adapter and the tab views, initTabVaule places
        // those views in the tab bar, and getData leads to refreshData, which needs the adapter.
        initViews();
        initTabVaule();
        getData();
        // The clear and search buttons show only while the box has text.
        searchCon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() > 0) {
                    clearEditText.setVisibility(View.VISIBLE);
                    searchBtn.setVisibility(View.VISIBLE);
                } else {
                    clearEditText.setVisibility(View.INVISIBLE);
                    searchBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchCon.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Searches only on key release, so one Enter press triggers one search; returning
                // false still lets the EditText handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                }
                return false;
            }
        });
    }

    /**
     * Asks GetLoaction for the current position. The callback stores latitude and longitude as
     * strings and starts over from page one, so every first load and every return from a child
     * screen queries with fresh coordinates.
     */
    public void getData() {
        new GetLoaction(this, new GetLoaction.GetMyLocationListener() {
            @Override
            public void getMyLocation(GetLocationInfo myLocation) {
                mShopSearchInfo.latitude = myLocation.lat + "";
                mShopSearchInfo.longitude = myLocation.lon + "";
                refreshData();
            }
        });
    }

    /**
     * Starts a fresh query: a new PaginationInfo, an emptied adapter and the current trimmed
     * search text, then requests the first page.
     */
    public void refreshData() {
        mPaginationInfo = new PaginationInfo();
        adapter.clear();
        mShopSearchInfo.name = searchCon.getText().toString().trim();
        getShopList(mShopSearchInfo, mPaginationInfo);

    }

    /**
     * Unchecks every row in place without fetching again; used when selection mode is cancelled.
     */
    public void revertData() {
        for (HelpShopList helpShopList : adapter.getList()) {
            if (helpShopList.isCheck) {
                helpShopList.isCheck = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the starting query from the user id and opc flag in preferences, no area filter, the
     * module's shop type, list type "3" and order "2".
     */
    private void initShopSearchInfo() {
        mShopSearchInfo = new ShopSearchInfo();
        mShopSearchInfo.picno = SharedPreferencesUtil.getInstance(this).getUserId();
        mShopSearchInfo.opcflg = SharedPreferencesUtil.getInstance(this).getOpcFlg();
        mShopSearchInfo.areaid = DEFAULT_AREA_ID;
        // helpShop sends shoptype "1", newStore "2" and shopVisit "0"; the first two reuse the
        // values of the list-type constants.
        if ("helpShop".equals(shopModule)) {
            mShopSearchInfo.shoptype = NEARBY_SHOP_TYPE;
        } else if ("newStore".equals(shopModule)) {
            mShopSearchInfo.shoptype = ALL_SHOP_TYPE;
        } else if ("shopVisit".equals(shopModule)) {
            mShopSearchInfo.shoptype = All_TYPE_CODE;
        }
        // Starting list type "3" matches TAB_MY_SHOP, the title initTabVaule gives the third tab.
        mShopSearchInfo.listtype = MY_SHOP_TYPE;
        mShopSearchInfo.order = ORDER_BY_DESC;
        mPaginationInfo = new PaginationInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return reloads; location is fetched again because getData is the path
        // that calls refreshData.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            getData();
        }
    }

    private void initViews() {
        // The left view gets null data, the middle view gets the three type labels, and the right
        // view gets the list-type labels allowed for this user.
        mViewLeft = new ViewLeft(this, null);
        mViewMiddle = new ViewMiddle(this, getViewMiddleData());
        mViewRight = new ViewRight(this, getViewRightData());
        mViewArray = new ArrayList<>();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // 数据及监听

        adapter = new HelpShopListAdapter(this);
        mRecyclerView.setAdapter(adapter);

        // Recounts after every row toggle. Only rows with status "P" and isMyShop "N" count;
        // isAllCheck stays true only if all of them are checked. Example: 3 such rows with 2
        // checked gives count 2, isAllCheck false and the button text "确定(2)". With no such rows,
        // isAllCheck stays true and count is 0.
        adapter.setOnCheckChangeListener(new HelpShopListAdapter.OnCheckChangeListener() {
            @Override
            public void checkChange(boolean isChecked, int position) {
                List<HelpShopList> list = adapter.getList();
                isAllCheck = true;
                int count = 0;
                for (HelpShopList bean : list) {
                    if ("P".equals(bean.status) &&
                            "N".equals(bean.isMyShop)) {
                        if (bean.isCheck) {
                            count++;
                        } else {
                            isAllCheck = false;
                        }
                    }
                }
                // isAllCheck is already updated, so this setChecked makes onCheckChange return
                // early instead of re-checking every row.
                chkAllShop.setChecked(isAllCheck);
                changeOkBtn(count);
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter != null) {
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount = adapter.getItemCount();
                    // Nothing more to load once the current page equals the total page count.
                    if (mPaginationInfo.pageNo == mPaginationInfo.getTolalPages()) {
                        return;
                    }
                    // Loads the next page when the last visible row is within the final four, the
                    // user scrolls down and no request is pending. Example: 20 rows and
                    // lastVisibleItem 16 gives 16 >= 16, so it loads. isRefresh is cleared at once
                    // so later scroll events send no duplicate request before the response sets it
                    // again.
                    if (lastVisibleItem >= totalItemCount - 4 && dy > 0 && isRefresh) {
                        isRefresh = false;
                        mPaginationInfo.toNextPageNo();
                        mShopSearchInfo.name = searchCon.getText().toString().trim();
                        getShopList(mShopSearchInfo, mPaginationInfo);
                    }

                }
            }
        });
        refLv.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pull-to-refresh restarts at page one; the spinner is stopped in the getShopList
        // callbacks.
        refLv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }


    /**
     * The middle list labels; the shopVisit listener turns the picked label back into a code.
     */
    private List<String> getViewMiddleData() {
        List<String> middleData = new ArrayList<>();
        middleData.add(ALL_TYPE);
        middleData.add(UPGRADE_TYPE);
        middleData.add(NOUPGRADE_TYPE);
        return middleData;
    }

    private List<String> getViewRightData() {
        List<String> rightData = new ArrayList<>();
        rightData.add(TAB_SHOP);
        // The enterprise-customer entry appears only with the all-shop permission, so the right
        // list has two or three entries.
        if (spUtil.getHasAllShop()) {
            rightData.add(TAB_ALL_SHOP);
        }
        rightData.add(TAB_MY_SHOP);

        return rightData;

    }

    /**
     * Fills the tab bar with three titles and three flags that run parallel to mViewArray; only
     * the middle title and flag depend on the module, and the meaning of the flags belongs to
     * ExpandTabView.
     */
    private void initTabVaule() {
        mViewArray.add(mViewLeft);
        mViewArray.add(mViewMiddle);
        mViewArray.add(mViewRight);
        ArrayList<String> mTextArray = new ArrayList<String>();
        List<String> currentType = new ArrayList<>();
        mTextArray.add(TAB_ALL_AREA);
        currentType.add("Y");
        // helpShop shows 已升级 and newStore shows 未升级, both with flag "N"; shopVisit shows 全部 with
        // flag "Y" and is the only module whose middle listener is registered below.
        if ("helpShop".equals(shopModule)) {
            mTextArray.add(UPGRADE_TYPE);
            currentType.add("N");
        } else if ("newStore".equals(shopModule)) {
            mTextArray.add(NOUPGRADE_TYPE);
            currentType.add("N");
        } else if ("shopVisit".equals(shopModule)) {
            mTextArray.add(ALL_TYPE);
            currentType.add("Y");
        }

        mTextArray.add(TAB_MY_SHOP);
        currentType.add("Y");

        mExpandTabView.setValue(mTextArray, mViewArray, currentType);

        mViewLeft.setOnItemSeclectListener(new ViewLeft.OnItemSeclectListener() {
            @Override
            public void onClick(String value, int areaId, boolean isShowBtn) {
                mExpandTabView.setTitle(value, 0);

                // Without isShowBtn only the title changes and the query is left alone.
                if (isShowBtn) {
                    // Both branches clear the nearby range; -9999 is the same value as
                    // DEFAULT_AREA_ID.
                    if (-9999 == areaId) {
                        mShopSearchInfo.areaid = String.valueOf(-9999);
                        mShopSearchInfo.range = null;
                    } else {
                        mShopSearchInfo.areaid = String.valueOf(areaId);
                        mShopSearchInfo.range = null;
                    }
                    // Choosing an area leaves nearby mode: the list type saved before entering it
                    // is restored and tab 2 is relabelled, with TAB_MY_SHOP for "3" and
                    // TAB_ALL_SHOP for any other saved value.
                    if (NEARBY_SHOP_TYPE.equals(mShopSearchInfo.listtype)) {
                        mShopSearchInfo.listtype = remeberType;
                        if (MY_SHOP_TYPE.equals(remeberType)) {
                            mExpandTabView.setTitle(TAB_MY_SHOP, 2);
                        } else {
                            mExpandTabView.setTitle(TAB_ALL_SHOP, 2);
                        }
                    }

                    refreshData();
                    mExpandTabView.onPressBack();
                }
            }

            @Override
            public void onNearbyClick(String value, String areaId, boolean isShowBtn) {
                mExpandTabView.setTitle(value, 0);
                if (TextUtils.isEmpty(areaId)) {
                    mShopSearchInfo.range = null;
                    mShopSearchInfo.areaid = DEFAULT_AREA_ID;
                } else {
                    mShopSearchInfo.range = areaId;
                    mShopSearchInfo.areaid = DEFAULT_AREA_ID;
                }
                // Saves the list type only when not already nearby, so repeated nearby picks don't
                // overwrite the remembered type with "1".
                if (!NEARBY_SHOP_TYPE.equals(mShopSearchInfo.listtype)) {
                    remeberType = mShopSearchInfo.listtype;
                }
                mShopSearchInfo.listtype = NEARBY_SHOP_TYPE;
                mExpandTabView.setTitle(TAB_SHOP, 2);
                refreshData();
                mExpandTabView.onPressBack();
            }
        });
        if ("shopVisit".equals(shopModule)) {
            // The type filter is wired only in shopVisit; in other modules the middle tab never
            // changes shoptype.
            mViewMiddle.setOnItemSeclectListener(new ViewMiddle.OnItemSeclectListener() {
                @Override
                public void onClick(String value, int index) {
                    mExpandTabView.setTitle(value, 1);
                    // Maps the label to a code; an unknown label leaves shoptype as it was but
                    // still reloads.
                    if (ALL_TYPE.equals(value)) {
                        mShopSearchInfo.shoptype = All_TYPE_CODE;
                    } else if (UPGRADE_TYPE.equals(value)) {
                        mShopSearchInfo.shoptype = UPGRADE_TYPE_CODE;
                    } else if (NOUPGRADE_TYPE.equals(value)) {
                        mShopSearchInfo.shoptype = NOUPGRADE_TYPE_CODE;
                    }
                    refreshData();
                    mExpandTabView.onPressBack();
                }
            });
        }

        // Every list-type choice also resets the area filter and the left tab title.
        mViewRight.setOnItemSeclectListener(new ViewRight.OnItemSeclectListener() {
            @Override
            public void onClick(String value) {
                mExpandTabView.setTitle(value, 2);
                if (TAB_ALL_SHOP.equals(value)) {
                    mShopSearchInfo.listtype = ALL_SHOP_TYPE;
                    mExpandTabView.setTitle(TAB_ALL_AREA, 0);
                    mShopSearchInfo.range = null;
                    mShopSearchInfo.areaid = DEFAULT_AREA_ID;
                } else if (TAB_MY_SHOP.equals(value)) {
                    mShopSearchInfo.listtype = MY_SHOP_TYPE;
                    mExpandTabView.setTitle(TAB_ALL_AREA, 0);
                    mShopSearchInfo.range = null;
                    mShopSearchInfo.areaid = DEFAULT_AREA_ID;
                } else if (TAB_SHOP.equals(value)) {
                    // Unlike onNearbyClick, this saves the current list type unconditionally, then
                    // switches to nearby with range "10000" shown as "10KM".
                    remeberType = mShopSearchInfo.listtype;
                    mShopSearchInfo.listtype = NEARBY_SHOP_TYPE;
                    mExpandTabView.setTitle("10KM", 0);
                    mShopSearchInfo.range = "10000";
                    mShopSearchInfo.areaid = DEFAULT_AREA_ID;
                }

                refreshData();
                mExpandTabView.onPressBack();
            }
        });
    }

    /**
     * 添加客户
     *
     * @param view
     */
    @OnClick(R.id.imagebutton_right)
    private void createShop(View view) {
        // Opens the add menu anchored below the same button.
        AddPopWindow popWindow = new AddPopWindow(this);
        popWindow.showPopupWindow(findViewById(R.id.imagebutton_right));

    }

    /**
     * 返回
     *
     * @param view
     */
    @OnClick(R.id.btn_left)
    private void leftBtn(View view) {
        finish();
    }

    /**
     * 搜索商家
     *
     * @param view
     */
    @OnClick(R.id.search)
    private void searchBtn(View view) {
        search();
    }


    /**
     * 取消选择商家
     *
     * @param view
     */
    @OnClick(R.id.btn_cancle)
    private void onCancleClick(View view) {
        // Leaves selection mode and unchecks rows without reloading.
        removeSelectShop(false);

    }


    /**
     * 选择商家
     *
     * @param view
     */
    @OnClick(R.id.btn_ok)
    public void onOkClick(View view) {
        // ids is a comma-joined list of checked eligible shops; empty means none were picked.
        String ids = getCheckShopId();
        if (!TextUtils.isEmpty(ids)) {
            addToMyShop(ids);
        } else {
            T.showShort("请选择需要添加的店铺。");
        }


    }

    @OnCompoundButtonCheckedChange(R.id.chk_allshop)
    public void onCheckChange(CompoundButton buttonView, boolean isChecked) {
        // Skips callbacks where the box already matches isAllCheck, which happens whenever code
        // sets the box after updating isAllCheck first.
        if (isAllCheck == isChecked) {
            return;
        }
        isAllCheck = isChecked;
        // changeCheck returns how many eligible rows it checked, and 0 when unchecking.
        int size = changeCheck(adapter.getList(), isAllCheck);
        if (isChecked) {
            changeOkBtn(size);
        } else {
            changeOkBtn(0);
        }
    }

    /**
     * Inner class so it can read the adapter, preferences and current query when deciding which
     * entries to show.
     */
    public class AddPopWindow extends PopupWindow {
        private View conentView;

        public AddPopWindow(final Activity context) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            conentView = inflater.inflate(R.layout.dialog_pop_shoplist, null);
            // Width is half the screen width plus 50 pixels; for example, a 1080-pixel-wide screen
            // gives 590.
            int h = context.getWindowManager().getDefaultDisplay().getHeight();
            int w = context.getWindowManager().getDefaultDisplay().getWidth();

            this.setContentView(conentView);

            this.setWidth(w / 2 + 50);
            this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();

            // Color 0 gives a fully transparent background, so only the inflated layout is
            // visible.
            ColorDrawable dw = new ColorDrawable(0);

            this.setBackgroundDrawable(dw);

            this.setAnimationStyle(R.style.AnimationPreview);
            LinearLayout newShop = (LinearLayout) conentView.findViewById(R.id.lv_new_shop);
            LinearLayout addShop = (LinearLayout) conentView.findViewById(R.id.lv_add_shop);
            // The add-to-my-shop entry shows only when rows are loaded, the stored opc flag is not
            // "Y" and the list is in nearby mode.
            if (adapter.getList().size() > 0 && !"Y".equals(spUtil.getOpcFlg()) && NEARBY_SHOP_TYPE.equals(mShopSearchInfo.listtype)) {
                addShop.setVisibility(View.VISIBLE);
            } else {

                addShop.setVisibility(View.GONE);
            }

            newShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startNewStore();
                    dismiss();
                }
            });
            addShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks the list type again at click time, then enters selection mode by
                    // showing the bottom bar and letting the adapter show checkboxes.
                    if (NEARBY_SHOP_TYPE.equals(mShopSearchInfo.listtype)) {
                        lvBottom.setVisibility(View.VISIBLE);
                        adapter.setIsCanSelect(true);
                        dismiss();
                    }
                }
            });
        }

        public void showPopupWindow(View parent) {
            // Toggles: shows the popup when hidden and dismisses it when it is showing.
            if (!this.isShowing()) {
                // 以下拉方式显示popupwindow
                this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 18);
            } else {
                this.dismiss();
            }
        }
    }


    /**
     * Joins the ids of checked rows that have status "P" and isMyShop "N". Each match adds a
     * leading comma, and substring(1) drops the first one; for example, shops 12 and 34 give
     * ",12,34", then "12,34". No matches return "".
     */
    public String getCheckShopId() {
        List<HelpShopList> list = adapter.getList();
        StringBuffer buffer = new StringBuffer();
        for (HelpShopList bean : list) {
            if ("P".equals(bean.status) && "N".equals(bean.isMyShop) && bean.isCheck) {
                buffer.append("," + bean.shopId);
            }
        }
        if (TextUtils.isEmpty(buffer)) {
            return "";
        } else {
            return buffer.substring(1);
        }
    }

    /**
     * A positive count enables the button and shows the count; 0 or less disables it and restores
     * the plain label.
     */
    public void changeOkBtn(int size) {
        if (size > 0) {
            btnOk.setText(String.format("确定(%d)", size));
            btnOk.setBackgroundResource(R.color.base_state_default);
            btnOk.setClickable(true);
        } else {
            btnOk.setBackgroundResource(R.color.shop_check_not);
            btnOk.setText("确定");
            btnOk.setClickable(false);
        }
    }

    /**
     * Sets isCheck only on eligible rows, leaves the others as they were, refreshes the list and
     * returns how many rows were checked.
     */
    public int changeCheck(List<HelpShopList> list, boolean isCheck) {
        int size = 0;
        for (HelpShopList bean : list) {
            if ("P".equals(bean.status) && "N".equals(bean.isMyShop)) {
                bean.isCheck = isCheck;
                if (isCheck) {
                    size++;
                }

            }
        }
        adapter.notifyDataSetChanged();
        return size;
    }

    /**
     * 取消添加客户
     */

    public void removeSelectShop(boolean isRefresh) {
        changeOkBtn(0);
        lvBottom.setVisibility(View.GONE);
        adapter.setIsCanSelect(false);
        if (!isRefresh) {
            revertData();
        } else {
            refreshData();
        }
    }


    /**
     * Unlike refreshData, this keeps the same PaginationInfo and only resets pageNo to 1, so the
     * page size and total count from the last response are sent again.
     */
    private void search() {
        adapter.clear();
        mShopSearchInfo.name = searchCon.getText().toString().trim();
        mPaginationInfo.pageNo = 1;
        getShopList(mShopSearchInfo, mPaginationInfo);

    }

    /**
     * 清楚输入数据
     *
     * @param view
     */
    @OnClick(R.id.clear_edittext)
    private void clearEditText(View view) {
        searchCon.setText("");
    }

    public void startNewStore() {
        Intent intent = new Intent(this, HelpShopAddAccountActivity.class);
        // A RESULT_OK from the new-store screen reloads the list through onActivityResult.
        startActivityForResult(intent, REQUEST_CODE);
    }

    public void getShopList(ShopSearchInfo para, final PaginationInfo pageInfo) {
        // In nearby mode a latitude or longitude at or below zero counts as no location, so the
        // list is cleared and the empty view shown without any request.
        if (NEARBY_SHOP_TYPE.equals(mShopSearchInfo.listtype) && (Double.parseDouble(para.latitude) <= 0 || Double.parseDouble(para.longitude) <= 0)) {
            adapter.clearWithNotify();
            mRecyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            Toast.makeText(this, "抱歉，附近没有客户，请确保定位服务已打开", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getnearbyshoplist");
        requestInfo.addString("type", "shopvisit");
        // Paging travels as a map of pageno, pagesize and totalcount beside the query object.
        Map<String, String> pageV = new HashMap<>();
        pageV.put("pageno", String.valueOf(pageInfo.pageNo));
        pageV.put("pagesize", String.valueOf(pageInfo.pageSize));
        pageV.put("totalcount", String.valueOf(pageInfo.totalCount));
        requestInfo.addString("pagination", pageV);
        requestInfo.addObject("para", para);
        new HttpQpwa<String>(this).sendPost(requestInfo, null, true, new OnHttpResultComplete<String>() {
            @Override
            public void onSuccess(int status, String msg, String body) {
                // The refresh spinner stops on every success outcome, whatever the status.
                refLv.setRefreshing(false);
                if (200 == status) {
                    noData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // Without a shopslist key nothing is added and isRefresh is not set back
                        // to true, so scrolling loads no more pages until a later response.
                        if (jsonObject.has("shopslist")) {
                            List<HelpShopList> listData = JSONUtils.fromJsonArray(jsonObject.getString("shopslist"), new TypeToken<List<HelpShopList>>() {
                            });
                            // New rows arrive unchecked, so select-all is turned off; isAllCheck
                            // is cleared first so onCheckChange returns early and leaves rows
                            // already checked as they are.
                            if (isAllCheck) {
                                isAllCheck = false;
                                chkAllShop.setChecked(false);
                            }
                            adapter.addItems(listData);
                            isRefresh = true;
                            // Reassigned on every response. Type "Y" opens the detail screen with
                            // the menu id, type "N" opens the new-store screen with the row
                            // status, and both go through REQUEST_CODE so a successful return
                            // reloads.
                            mRecyclerView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    HelpShopList bean = adapter.getItem(position);
                                    Intent intent = null;
                                    if ("Y".equals(bean.type)) {
                                        intent = new Intent(HelpShopListActivity.this, HelpShopDetailActivity.class);
                                        intent.putExtra("MAIN_MENU_ID", menuId);
                                    } else if ("N".equals(bean.type)) {
                                        intent = new Intent(HelpShopListActivity.this, HelpShopNewStoreActivity.class);
                                        intent.putExtra("isSubmitFlg", bean.status);
                                    }
                                    // 未知类型的店铺没有可打开的页面
                                    if (intent == null) {
                                        return;
                                    }
                                    // A distance of "暂无坐标" passes ISHASLOCATION as false.
                                    intent.putExtra("ISHASLOCATION", !bean.distance.equals("暂无坐标"));
                                    intent.putExtra("shopid", bean.shopId);
                                    startActivityForResult(intent, REQUEST_CODE);
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (4 == status) {//无数据
                    adapter.clearWithNotify();
                    mRecyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                } else {
                    // Any other status clears the list, shows the empty view and shows the server
                    // message.
                    adapter.clearWithNotify();
                    mRecyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    Toast.makeText(HelpShopListActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailed(int errorcode, String msssage) {
                // Error code 40004 is shown as a network error and any other code as a server
                // error; the list is cleared either way.
                Log.e("errorcode=" + errorcode + " msssage=" + msssage);
                refLv.setRefreshing(false);
                if (40004 == errorcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
                adapter.clearWithNotify();
                mRecyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDeviceInfo(DeviceInfo deviceInfo) {

            }

            @Override
            public void onPageInfo(PaginationInfo pageInfo) {
                // The server's paging replaces the local one, so the last-page check and
                // toNextPageNo work from server totals.
                mPaginationInfo = pageInfo;

            }


        });
    }

    /**
     * custnos is the comma list from getCheckShopId; the vendor code and user id come from stored
     * preferences. Status 200 leads to the follow-up dialog, and any other status shows the server
     * message.
     */
    public void addToMyShop(String custnos) {
        final RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "addtomyshop");
        requestInfo.addString("type", "shopreg");
        Map<String, String> paraV = new HashMap<>();
        paraV.put("vendorcode", spUtil.getVendorCode());
        paraV.put("userno", spUtil.getUserId());
        paraV.put("custnos", custnos);
        requestInfo.addString("para", paraV);
        new HttpQpwa<String>(this).sendPost(requestInfo, null, true, new OnHttpResult() {
            @Override
            public void onSuccess(int status, String msg, Object body) {
                if (200 == status) {
                    showDialog();
                } else {
                    T.showShort(msg);
                }
            }


            @Override
            public void onFailed(int errorcode, String msssage) {
                if (40004 == errorcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * "继续" stays in selection mode, resets the OK button and reloads so added shops drop out of
     * the eligible set; "取消" leaves selection mode and reloads through removeSelectShop(true).
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("添加成功，是否继续添加。")
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        changeOkBtn(0);
                        refreshData();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        removeSelectShop(true);
                    }
                })
                .show();
    }

}
