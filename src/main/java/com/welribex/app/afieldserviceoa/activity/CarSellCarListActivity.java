/*
 * Shows the van-sales shopping cart for one shop and keeps its quantities and prices in sync with
 * a local database table keyed by user, shop and unit code. The shop id and name are taken from
 * the launching intent and stored in spUtil, which every query and request reads. The goods list
 * is fetched from the server on create and on each later resume, then merged with stored rows by
 * updateList so earlier choices reappear and chosen goods move to the top. Each quantity or price
 * edit from the adapter callbacks or dialogs writes through saveOrUpdate or a delete, then
 * refreshes the row and the totals through setAllPriceGoodsNum. Submitting passes only goods with
 * a positive quantity to the submit screen, and this screen closes when that screen returns
 * RESULT_OK.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.CarSellCarListAdapter;
import com.welribex.app.afieldserviceoa.bean.CarSellGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.DbCarSell;
import com.welribex.app.afieldserviceoa.bean.mall.UnitInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车销购物车
 *
 */
@ContentView(R.layout.view_carsell_car_list)
public class CarSellCarListActivity extends BaseActivity {

    /**
     * Equals 11, the same value as the literal 0xB that onSubmitClick and onActivityResult use for
     * the submit screen.
     */
    public static final int REQUEST_CODE = 0x000B;
    /**
     * Groups are goods and children are their sale units; the xUtils ViewUtils.inject call in
     * onCreate binds the ViewInject fields.
     */
    @ViewInject(R.id.epdLt_carSell)
    private ExpandableListView epdLtGoodsList;

    @ViewInject(R.id.tv_goodsNum)
    private TextView tvGoodsNum;

    @ViewInject(R.id.tvGoodsPrice)
    private TextView tvGoodsPrice;
    /**
     * Assigned in onCreate before any query, so every database call here runs after that point.
     */
    private DbUtils dbUtils;
    /**
     * Holds the list the totals, submit data and callbacks all read through getGroup and getList.
     */
    private CarSellCarListAdapter mAdapter;

    // 是否是第一次 onResume
    private boolean isFirstResume = true;

    /**
     * Shown in place of the list when the server returns nothing or fails.
     */
    @ViewInject(R.id.no_data)
    public LinearLayout lvNoData;

    /**
     * Intent extra key under which the submitted goods list is passed.
     */
    public static final String SUBMIT_KEY = "submitKey";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

		// The database handle must exist before getCarSellGoods, since its success path reads and
		// rewrites stored rows.
		dbUtils = DbQpwa.instance().db(this);
        Intent intent = getIntent();
        // A missing extra gives shop id 0, which is stored as the string "0" and then scopes all
        // cart rows and deletes.
        int shopId = intent.getIntExtra("shopid", 0);
        String shopUserName = intent.getStringExtra("shopusername");

        // Stored before initView and the fetch because saveOrUpdate, getDbData, the delete filters
        // and the request parameters read these values back from spUtil.
        spUtil.setShopId(shopId+"");
        spUtil.setShopUserName(shopUserName);

        initView();
        getCarSellGoods();
    }

    public void initView()
    {
        initTop();

        mAdapter = new CarSellCarListAdapter(this,epdLtGoodsList);
        epdLtGoodsList.setAdapter(mAdapter);
        mAdapter.setOnChangeListener(new CarSellCarListAdapter.OnChangeListener() {
            // Lowers the unit quantity by one, not below zero, and at zero deletes its row and
            // hides the count and minus controls. The old count is kept so a database failure
            // restores it, leaving memory matching the table. For example, count 1 becomes 0, the
            // row is deleted and isCollapse may close the group.
            @Override
            public void subNum(TextView edtTxt,ImageButton imgBtn,int groupPosition,int childPosition) {
                CarSellGoodsInfo goodsInfo = (CarSellGoodsInfo) mAdapter.getGroup(groupPosition);
                UnitInfo unitInfo = goodsInfo.uList.get(childPosition);
                int num = unitInfo.num;

                // A count already at 0 stays 0, and the row is still deleted below.
                if(unitInfo.num>0)
                {
                    unitInfo.num --;
                }
                try {
                    // Built after the decrement, so the row carries the new count.
                    DbCarSell sell = setCarSellGood(goodsInfo,childPosition);
                    if(unitInfo.num<1)
                    {
                        dbUtils.delete(DbCarSell.class, WhereBuilder.b("stkc", "=", sell.stkC)
                                .and("shopId", "=", spUtil.getShopId())
                                .and("userId", "=", spUtil.getUserId())
                        );
                        edtTxt.setVisibility(View.GONE);
                        imgBtn.setVisibility(View.GONE);
                    }else {
                        saveOrUpdate(sell);
                    }
                    edtTxt.setText(unitInfo.num+"");
                    mAdapter.setChildItem(unitInfo,groupPosition,childPosition);
                    setAllPriceGoodsNum();
                    // Collapses the group only when no unit is left with a positive count.
                    isCollapse(goodsInfo,groupPosition);
                } catch (DbException e) {
                    unitInfo.num = num;
                    Log.e("数据保存失败，请重新导入");
                    e.printStackTrace();
                }

            }

            // Raises the count by one and saves it, showing the count and minus controls when the
            // count goes from 0 to 1. On a database failure the count is rolled back to its old
            // value.
            @Override
            public void addNum(TextView edtTxt,ImageButton imgBtn,int groupPosition,int childPosition) {
                CarSellGoodsInfo goodsInfo = (CarSellGoodsInfo) mAdapter.getGroup(groupPosition);
                UnitInfo unitInfo = goodsInfo.uList.get(childPosition);

                int num = unitInfo.num;
                unitInfo.num ++;
                try {
                    DbCarSell sell = setCarSellGood(goodsInfo,childPosition);
                    saveOrUpdate(sell);
                    if(unitInfo.num ==1)
                    {
                        edtTxt.setVisibility(View.VISIBLE);
                        imgBtn.setVisibility(View.VISIBLE);
                    }
                    mAdapter.setChildItem(unitInfo,groupPosition,childPosition);
                    setAllPriceGoodsNum();
                    edtTxt.setText(unitInfo.num+"");
                } catch (DbException e) {
                    unitInfo.num=num;
                    Log.e("数据保存失败，请重新导入");
                    e.printStackTrace();
                }

            }

            // Opens the typed-quantity dialog for this unit.
            @Override
            public void changeNum(TextView edtTxt,ImageButton imgBtn,int groupPosition, int childPosition) {
                showNumDialog(edtTxt,imgBtn,groupPosition,childPosition);
            }

            // Price editing is allowed only when the spUtil flag equals "Y"; otherwise the tap
            // does nothing.
            @Override
            public void changePrice(TextView edtTxt,int groupPosition, int childPosition) {
                if("Y".equals(spUtil.getApp8005()))
                {
                    showPriceChangeDialog(edtTxt,groupPosition,childPosition);
                }
            }

            @Override
            public void expandGroup(int groupPosition) {
                epdLtGoodsList.expandGroup(groupPosition);
            }
        });
    }

    /**
     * 设置 无数据 项
     */
    public void setNoDataView(boolean hasData)
    {
        // Exactly one of the list and the empty placeholder is visible after each call.
        if(hasData)
        {
            epdLtGoodsList.setVisibility(View.VISIBLE);
            lvNoData.setVisibility(View.GONE);
        }
        else
        {
            epdLtGoodsList.setVisibility(View.GONE);
            lvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the title bar: left finishes the screen, right clears the cart for the current user
     * and shop.
     */
    public void initTop()
    {
        LayoutTop mLayoutTop = new LayoutTop(this);
        mLayoutTop.setTitle(getString(R.string.carsell_carlist));
        mLayoutTop.setImageleftButton(R.mipmap.icon_back_black);
        mLayoutTop.setRightButton("清空");
        mLayoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        mLayoutTop.setOnRightListener(new LayoutTop.OnRightListener() {
            @Override
            public void onClick() {
                try {
                    // Deletes every stored row for this user and shop, then refetches. With no
                    // stored rows left, the fetch shows the server list with its own counts and
                    // prices.
                    dbUtils.delete(DbCarSell.class,
                            WhereBuilder.b("userId", "=", spUtil.getUserId())
                            .and("shopId", "=", spUtil.getShopId())
                    );

                    getCarSellGoods();

                } catch (DbException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 设置合计商品数量与价格
     */
    public void setAllPriceGoodsNum()
    {
        // Sums count and count times price over every unit with a positive count. For example,
        // units priced 2.5 with count 3 and 1.0 with count 2 give 5 items and 9.50. BigDecimal is
        // built from the double price, and the total is shown with two decimals.
        List<CarSellGoodsInfo> list = mAdapter.getList();
        BigDecimal price = new BigDecimal(0);

        int num=0;
        for (CarSellGoodsInfo goodsInfo:list)
        {
            for(UnitInfo info : goodsInfo.uList)
            {
                if(info.num>0)
                {
                    num = num + info.num;
                    BigDecimal bPrice = new BigDecimal(info.price);
                    BigDecimal bNum = new BigDecimal(info.num);
                    price = price.add(bPrice.multiply(bNum));
                }
            }
        }


        tvGoodsNum.setText("已选"+num+"件商品");
        tvGoodsPrice.setText(String.format("%1$.2f", price.doubleValue()));
    }

    public void isCollapse(CarSellGoodsInfo info,int groupPosition)
    {
        // Stays true only if no unit in the group has a positive count; the group is collapsed
        // then and never expanded here.
        boolean isExpand = true;
        for(UnitInfo unitInfo : info.uList)
        {
            if(unitInfo.num>0)
            {
                isExpand = false;
            }
        }
        if(isExpand)
        {
            epdLtGoodsList.collapseGroup(groupPosition);
        }
    }

    /**
     * 从数据库中获取所有数据
     */
    public List<DbCarSell> getDbData()
    {
        // Returns null, not an empty list, when the query throws, and callers check for both.
        List<DbCarSell> list = null;
        try {
            list = dbUtils.findAll(Selector.from(DbCarSell.class)
                    .where("userId", "=", spUtil.getUserId())
                    .and("shopId", "=", spUtil.getShopId())
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }



    /**
     * 获取提交数据
     */
    public List<CarSellGoodsInfo> getSubData()
    {
        // Keeps only goods with at least one positive-count unit. The unit lists of the adapter's
        // own group objects are cleared and refilled in place, so their zero-count units are
        // removed from those objects. Goods whose units are all zero are left out of the result
        // unchanged.
        List<CarSellGoodsInfo> nList = new ArrayList<CarSellGoodsInfo>();
        List<CarSellGoodsInfo> oList = mAdapter.getList();

        for (CarSellGoodsInfo goodsInfo:oList)
        {
            boolean isSub=false;
            List<UnitInfo> list = new ArrayList<UnitInfo>();
            for(UnitInfo info : goodsInfo.uList)
            {
                if(info.num>0)
                {
                    isSub=true;
                    list.add(info);
                }
            }
            if(isSub){
                goodsInfo.uList.clear();
                goodsInfo.uList.addAll(list);
                nList.add(goodsInfo);
            }
        }

        return nList;
    }

    /**
     * Looks up an existing row by user, shop and unit code. If one exists, only its num and price
     * columns are updated with the same filter; otherwise the whole row is inserted. A database
     * error is passed to the caller, which rolls back its in-memory change.
     */
    public void saveOrUpdate(DbCarSell sell) throws DbException {

        DbCarSell dbCarSell = dbUtils.findFirst(Selector.from(DbCarSell.class)
                .where("userId", "=", spUtil.getUserId())
                .and("shopId", "=", spUtil.getShopId())
                .and("stkc", "=", sell.stkC)
        );

        if(dbCarSell!=null)
        {

            dbUtils.update(sell
                    ,WhereBuilder.b("stkc", "=", sell.stkC)
                            .and("shopId", "=", spUtil.getShopId())
                            .and("userId", "=", spUtil.getUserId())
                    ,"num","price");
        }else{
            dbUtils.save(sell);
        }
    }


    /**
     * Copies stored price and count onto matching units of the fresh server list. Goods match on
     * baseStkC and units on stkC. The matched rows are collected for re-saving. Goods with any
     * positive stored count are put at the front, others keep server order. For example, server
     * goods A, B, C where only C has a stored count of 2 come out as C, A, B.
     */
    public List<CarSellGoodsInfo> updateList(List<CarSellGoodsInfo> goodsInfos, List<DbCarSell> oSells)
    {
        List<DbCarSell> list = new ArrayList<DbCarSell>();
        List<CarSellGoodsInfo> nList = new ArrayList<CarSellGoodsInfo>();

        for(CarSellGoodsInfo info : goodsInfos)
        {
            // Set once any matched unit of this goods has a positive stored count.
            boolean isFirst = false;

            for(DbCarSell sell : oSells)
            {
                if(sell.baseStkC!=null && sell.baseStkC.equals(info.baseStkC))
                {
                    for(UnitInfo unitInfo : info.uList)
                    {
                        if(sell.stkC!=null && sell.stkC.equals(unitInfo.stkC))
                        {
                            unitInfo.price = sell.price;
                            unitInfo.num = sell.num;
                            list.add(sell);
                            if(unitInfo.num>0)
                            {
                                isFirst=true;
                            }
                        }
                    }
                }
            }
            if(isFirst)
            {
                // Inserting at index 0 means several chosen goods end up in reverse of server
                // order.
                nList.add(0,info);
            }else
            {
                nList.add(info);
            }
        }
        try {
            // The caller has already deleted this user's and shop's rows, so only rows that
            // matched a fetched unit are written back. Stored rows with no match are not restored.
            dbUtils.saveAll(list);
        } catch (DbException e) {
            Log.e("存储数据库失败");
            // A null result tells the caller to leave the adapter as it is.
            nList=null;
            e.printStackTrace();
        }

        return nList;
    }

    /**
     * Builds a row from the current user and shop and the unit at childPositon. The unit's current
     * in-memory count and price are read, so callers change those first.
     */
    public DbCarSell setCarSellGood(CarSellGoodsInfo goodsInfo,int childPositon)
    {
        DbCarSell dbCarSell = new DbCarSell();
        dbCarSell.userId = spUtil.getUserId();
        dbCarSell.shopId = spUtil.getShopId();
        dbCarSell.baseStkC = goodsInfo.baseStkC;
        UnitInfo info = goodsInfo.uList.get(childPositon);
        dbCarSell.price = info.price;
        dbCarSell.stkC = info.stkC;
        dbCarSell.num = info.num;
        return dbCarSell;
    }

    /**
     * Opens the goods picker; returning here triggers onResume, which refetches and merges the
     * cart.
     */
    @OnClick(R.id.btn_add_goods)
    public void onAddGoodsClick(View v)
    {
        Intent intent = new Intent(this,CarSellSelectListActivity.class);
        startActivity(intent);
    }

    /**
     * Sends only units with a positive count. An empty cart shows a prompt instead of opening the
     * submit screen.
     */
    @OnClick(R.id.btn_commit)
    public void onSubmitClick(View v)
    {
        List<CarSellGoodsInfo> list = getSubData();
        if(list!=null && list.size()>0){
            Intent intent = new Intent(this,CarSellSubmitActivity.class);
            intent.putExtra(SUBMIT_KEY, (ArrayList<CarSellGoodsInfo>)list);
            // Uses 11, the same code onActivityResult checks before finishing.
            startActivityForResult(intent, 0xB);
        }else
            T.showShort("请选择商品");

    }

    /**
     * Lets the user type a count for one unit, starting from the row's shown count. OK is enabled
     * only while the field holds a parsable integer. Confirming saves through saveOrUpdate and
     * updates the row, totals and group. On a database error the count is restored, and the dialog
     * closes either way.
     */
    private void showNumDialog(final TextView text,final ImageButton imgBtn,final int groupPos,final int childPos) {

        final Dialog pd = new Dialog(this, R.style.dialog);
        final View view = LayoutInflater.from(this).inflate(R.layout.layout_shoppingcart_num, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView num_minus = (TextView) view.findViewById(R.id.num_minus);
        TextView num_add = (TextView) view.findViewById(R.id.num_add);
        final EditText num_con= (EditText) view.findViewById(R.id.num_con);
        final TextView button_ok = (TextView) view.findViewById(R.id.button_ok);
        button_ok.setTextColor(getResources().getColor(
                R.color.color_item_nike));
        // Disabled until the watcher sees a valid number.
        button_ok.setEnabled(false);
        TextView button_cancel = (TextView) view.findViewById(R.id.button_cancel);


        num_con.setText(text.getText().toString());
        num_con.setSelectAllOnFocus(true);
        // Puts the cursor after the copied text; the select-all-on-focus setting may select the
        // whole value instead.
        Selection.setSelection(num_con.getEditableText(), text.getText().length());
        num_con.requestFocus();


        num_con.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text enables OK unless it does not parse as an int, for example "-"
                // alone or a value past int range.
                if (!TextUtils.isEmpty(s)) {
                    button_ok.setEnabled(true);
                    button_ok.setTextColor(getResources().getColor(
                            R.color.color_order_status));

					int num;
					try {
						num = Integer.parseInt(num_con.getText().toString());
					} catch (NumberFormatException e) {
						button_ok.setTextColor(getResources().getColor(
								R.color.color_item_nike));
						button_ok.setEnabled(false);
						return;
					}

					// Negative values are replaced by "0". Setting text here calls this watcher
					// again with a valid value, so OK ends enabled.
					if (0>num) {
						num_con.setText("0");
					}
				} else {
					button_ok.setTextColor(getResources().getColor(
							R.color.color_item_nike));
					button_ok.setEnabled(false);
				}
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
			}

        });

        // From 0 this writes "-1", which the watcher at once turns back into "0".
        num_minus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String numStr = num_con.getText().toString();
                if (!TextUtils.isEmpty(numStr)) {
                    int num = Integer.parseInt(numStr);
                    num_con.setText(String.valueOf(num-1));
                }
            }
        });

        num_add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String numStr = num_con.getText().toString();
                if (!TextUtils.isEmpty(numStr)) {
                    int num = Integer.parseInt(numStr);
                    // Caps the plus button at 99999: at 99998 it goes to 99999, at 99999 it stays.
                    if(num<99999){
                        num_con.setText(String.valueOf(num+1));
                    }
                }

            }
        });

        button_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CarSellGoodsInfo goodsInfo = (CarSellGoodsInfo) mAdapter.getGroup(groupPos);
                UnitInfo unitInfo = goodsInfo.uList.get(childPos);

                String sNum = num_con.getText().toString().trim();
                int oldNum=unitInfo.num;

                // An empty field gives count 0, which, after the save, hides the row's count and
                // minus controls.
                if (sNum!=null && !TextUtils.isEmpty(sNum)) {
                    unitInfo.num = Integer.parseInt(sNum);
                }else
                {
                    unitInfo.num = 0;
                }

                try {
                    DbCarSell sell = setCarSellGood(goodsInfo,childPos);
                    saveOrUpdate(sell);
                    // A count below 1 is still saved through saveOrUpdate, not deleted, so the row
                    // stays stored with that count.
                    if(unitInfo.num<1)
                    {
                        text.setVisibility(View.GONE);
                        imgBtn.setVisibility(View.GONE);
                    }
                    mAdapter.setChildItem(unitInfo,groupPos,childPos);
                    setAllPriceGoodsNum();
                    text.setText(unitInfo.num+"");

                    isCollapse(goodsInfo,groupPos);
                } catch (DbException e) {
                    unitInfo.num = oldNum;
                    Log.e("数据保存失败，请重新导入");
                    e.printStackTrace();
                }
                pd.cancel();


            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pd.cancel();
            }
        });
        pd.setContentView(view);
        pd.show();

        // The window settings are applied after show so the dialog window exists: keyboard shown,
        // input method focus flag set, background dimmed to half.
        Window window = pd.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    /**
     * Lets the user type a new unit price. OK is enabled only while StringUtils.isPrice accepts
     * the text. Confirming saves the price with the unit's current count, expands the group and
     * refreshes the totals. A database error restores the old price, and the dialog closes either
     * way.
     */
    public void showPriceChangeDialog(final TextView textView,final int groupPosition,final int childPosition)
    {
        final Dialog pd = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_price, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView tv = (TextView) view.findViewById(R.id.title);
        final EditText epdTx = (EditText) view.findViewById(R.id.edtTxt_price);

        tv.setText("请输入价格");
        final Button button_ok = (Button) view.findViewById(R.id.button_ok);
        Button button_cancel = (Button) view.findViewById(R.id.button_cancel);

        // Starts from the price text shown in the row.
        epdTx.setText(textView.getText().toString());
        epdTx.setSelectAllOnFocus(true);
        Selection.setSelection(epdTx.getEditableText(),
                textView.getText().length());

        epdTx.requestFocus();

        epdTx.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The button is both enabled and recoloured on every change, so its look follows
                // its state.
                if (!TextUtils.isEmpty(s) && StringUtils.isPrice(s.toString())) {
                    button_ok.setEnabled(true);
                    button_ok.setTextColor(getResources().getColor(
                            R.color.product_cate_white));
                    return;
                }
                button_ok.setEnabled(false);
                button_ok.setTextColor(getResources().getColor(
                        R.color.color_black_tv));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        button_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CarSellGoodsInfo goodsInfo = (CarSellGoodsInfo) mAdapter.getGroup(groupPosition);
                UnitInfo unitInfo = goodsInfo.uList.get(childPosition);
                String sPrice = epdTx.getText().toString().trim();
                double oldPrice = unitInfo.price;
                if (sPrice!=null && !TextUtils.isEmpty(sPrice)) {
                    // Parses the trimmed text again instead of reusing sPrice; both hold the same
                    // value here.
                    unitInfo.price = Double.parseDouble(epdTx.getText().toString().trim());
                }else
                {
                    unitInfo.price = 0;
                }

                try {
                    DbCarSell sell = setCarSellGood(goodsInfo,childPosition);
                    saveOrUpdate(sell);
                    mAdapter.setChildItem(unitInfo,groupPosition, childPosition);
                    epdLtGoodsList.expandGroup(groupPosition);
                    setAllPriceGoodsNum();
                    // Shown with two decimals, for example 3.5 becomes "3.50".
                    textView.setText(String.format("%1$.2f", unitInfo.price));

                } catch (DbException e) {
                    unitInfo.price = oldPrice;
                    Log.e("数据保存失败");
                    e.printStackTrace();
                }
                pd.cancel();
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pd.cancel();
            }
        });

        pd.setContentView(view);
        pd.show();

        Window window = pd.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    /**
     * The first resume follows onCreate, which has already fetched, so it is skipped. Every later
     * resume, such as returning from the goods picker, refetches and re-merges the cart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        } else
            getCarSellGoods();
    }

    /**
     * 请求网络交互 获取车销商商品数据
     */
    private void getCarSellGoods() {

        // Posts operation getTruckList of type truck with the user and shop names from spUtil. On
        // success, stored rows for this user and shop are deleted and rebuilt from the merge, or,
        // when none exist, the server list is shown as returned. A non-200 code, an empty list or
        // a failure shows the empty view.
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getTruckList");
        info.addString("type", "truck");

        Map<String, String> params = new HashMap<String, String>();
        params.put("username", spUtil.getUserName());
        params.put("shopname", spUtil.getShopUserName());
        info.addString("para", params);

        HttpQpwa<String> http = new HttpQpwa<String>(this);
        http.sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                if (200 == code) {
                    List<CarSellGoodsInfo> list = JSONUtils
                            .fromJsonArray(
                                    result,
                                    new TypeToken<List<CarSellGoodsInfo>>() {
                                    });
                    if (list != null && list.size() > 0) {
                        setNoDataView(true);
                        List<DbCarSell> oSells = getDbData();
                        if(oSells!=null && oSells.size()>0)
                        {
                            // The delete runs before updateList, which re-saves matched rows. If
                            // the re-save fails, updateList returns null and the adapter keeps its
                            // old contents.
                            try {
                                dbUtils.delete(DbCarSell.class, WhereBuilder.b("userId", "=", spUtil.getUserId())
                                        .and("shopId", "=", spUtil.getShopId())
                                );
                                List<CarSellGoodsInfo> sells = updateList(list,oSells);

                                if(sells!=null && sells.size()>0){
                                    mAdapter.clear();
                                    mAdapter.addList(sells);
                                    // The adapter is set again after its list is replaced,
                                    // rebuilding the expandable list from the new groups.
                                    epdLtGoodsList.setAdapter(mAdapter);
                                    setAllPriceGoodsNum();
                                }

                            } catch (DbException e) {
                                e.printStackTrace();
                            }

                        }else
                        {
                            mAdapter.clear();
                            mAdapter.addList(list);
                            epdLtGoodsList.setAdapter(mAdapter);
                            setAllPriceGoodsNum();
                        }

                    } else {
                        setNoDataView(false);
                    }
                } else {
                    setNoDataView(false);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Log.e("errorcode=" + errorCode + " msssage=" + message);
                // Error code 40004 shows a network error toast; any other code shows a server
                // error toast.
                if (40004 == errorCode)
                {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
                setNoDataView(false);
            }
        });
    }

    /**
     * Request code 11 with RESULT_OK from the submit screen closes this cart screen as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==0xB && resultCode== Activity.RESULT_OK)
        {
            finish();
        }
    }

}
