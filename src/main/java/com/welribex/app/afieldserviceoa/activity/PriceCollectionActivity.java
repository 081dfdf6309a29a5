/*
 * Form for creating or editing a price record for a product at a store. The "pkno" extra picks the
 * mode: without it, a ShopPriceInfo is built from the intent's product code, ProductInfo, shop
 * info and the current user id and shown at once; with it, the record is fetched from the server
 * and shown when the reply arrives. Saving checks four required fields, copies the form into
 * collectionInfo and posts it as "saveprice". After a successful create the new id is parsed from
 * the reply for a position upload, and both modes then finish with RESULT_OK.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.HelpShopInfo;
import com.welribex.app.afieldserviceoa.bean.ShopPriceInfo;
import com.welribex.app.afieldserviceoa.bean.mall.ProductInfo;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.view_price_collection)
public class PriceCollectionActivity extends BaseActivity {

    @ViewInject(R.id.price_collection_leftbutton)
    private Button leftButton;
    @ViewInject(R.id.price_collection_rightbutton)
    private Button rightButton;
    @ViewInject(R.id.store_img)
    private ImageView storeImg;
    @ViewInject(R.id.store_name)
    private TextView storeName;
    @ViewInject(R.id.store_address)
    private TextView storeAddress;
    @ViewInject(R.id.cost_price)
    private EditText eCostPrice;
    @ViewInject(R.id.goods_name)
    private EditText eGoodsName;

    @ViewInject(R.id.theme)
    private EditText eTheme;
    @ViewInject(R.id.now_price)
    private EditText eNowPrice;
    @ViewInject(R.id.include_time_ll)
    private LinearLayout lIncludeTime;
    @ViewInject(R.id.include_time)
    private EditText eIncludeTime;
    @ViewInject(R.id.remark)
    private EditText eRemark;
    @ViewInject(R.id.linear_costPrice)
    private LinearLayout linearCostPrice;

    /**
     * Cached in initData and read again by getShopInfo, so initData must run before any other use.
     */
    private Intent intent;
    private BitmapUtils bitmapUtils;
    /**
     * Extra key for an existing record id; a non-empty value switches the screen to edit mode.
     */
    public static final String PRICE_ID_KEY = "pkno";

    /**
     * Extra key for the HelpShopInfo describing the store.
     */
    public static final String SHOPINFO = "shopInfo";
    /**
     * 商品编码 productCode
     */
    private String productCode;
    /**
     * 价格收集id
     */
    private String pkno;
    private SharedPreferencesUtil spUtil;
    /**
     * The record the form reads from and writes into; in edit mode it is assigned only when the
     * detail request succeeds.
     */
    private ShopPriceInfo collectionInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Order matters: initView and setTopLayout both read pkno, and initView reads
        // collectionInfo, which initData sets.
        initData();
        initView();
        setTopLayout();
    }

    private void initData() {
        intent = getIntent();
        bitmapUtils = new BitmapUtils(this);
        spUtil = SharedPreferencesUtil.getInstance(this);
        pkno = intent.getStringExtra(PRICE_ID_KEY);
        if (TextUtils.isEmpty(pkno)) {
            collectionInfo = new ShopPriceInfo();
            collectionInfo.productCode = intent.getStringExtra("code");
            HelpShopInfo shopInfo = getShopInfo();
            // 设置商品信息
            ProductInfo product = (ProductInfo) intent.getSerializableExtra("ProductInfo");
            if (product != null) {
                collectionInfo.goodsName = product.name;
                collectionInfo.costPrice = product.netPrice;
                collectionInfo.productId = product.stkC;
            }
            // 设置门店信息
            if (shopInfo.shopId == 0) {
                collectionInfo.custUserNo = intent.getStringExtra("shopid");
            } else {
                collectionInfo.custUserNo = shopInfo.shopId + "";
            }
            collectionInfo.createUserNo = spUtil.getUserId();
            collectionInfo.custName = shopInfo.name;
            collectionInfo.address = shopInfo.address;
            collectionInfo.iconUrl = shopInfo.iconUrl;

        } else {
            // 价格收集，修改
            getPriceDetails(pkno);
        }
    }

    private void initView() {
        if (TextUtils.isEmpty(pkno)) {
            // 创建
            setAllView(collectionInfo);
            lIncludeTime.setVisibility(View.GONE);
            // With no product id, as when no ProductInfo extra was passed, the cost-price row is
            // hidden and the goods name is made editable for manual entry.
            if (TextUtils.isEmpty(collectionInfo.productId)) {
                // 手动编码
                linearCostPrice.setVisibility(View.GONE);
                eGoodsName.setEnabled(true);
            }
        } else {
            // 加载
            lIncludeTime.setVisibility(View.VISIBLE);
        }
        initButton();
    }

    /**
     * Falls back to a new HelpShopInfo when the extra is missing, so callers never get null.
     */
    private HelpShopInfo getShopInfo() {
        HelpShopInfo info = (HelpShopInfo) intent.getSerializableExtra(SHOPINFO);
        if (info == null) {
            info = new HelpShopInfo();
        }
        return info;
    }

    /**
     * 控件填值  门店信息
     */
    private void setShopInfo(ShopPriceInfo info) {
        storeName.setText(info.custName);
        storeAddress.setText(info.address);
        // 设置缺省图片，图片加载失败显示的图片
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.shop_icon_default);
        bitmapUtils.display(storeImg, info.iconUrl);
    }


    public void initButton() {
        leftButton.setText("保存");
        rightButton.setText("取消");
    }

    /**
     * 商品信息填值
     */
    private void setPriceView(ShopPriceInfo info) {
        eGoodsName.setText(info.goodsName);
        // An empty cost price hides its row; in either case the cost field is never editable.
        if (!TextUtils.isEmpty(info.costPrice)) {
            eCostPrice.setText(info.costPrice);
        } else {
            linearCostPrice.setVisibility(View.GONE);
        }
        eNowPrice.setText(info.nowPrice);
        eCostPrice.setEnabled(false);
    }

    private void setAllView(ShopPriceInfo info) {
        setPriceView(info);
        setShopInfo(info);
        eTheme.setText(info.topic);
        eNowPrice.setText(info.nowPrice);

        eIncludeTime.setText(info.createDate);
        eRemark.setText(info.description);
        // An existing record keeps its include time locked.
        if (!TextUtils.isEmpty(pkno)) {
            // 修改
            eIncludeTime.setEnabled(false);
        }
    }

    /**
     * Checks theme, goods name, current price and remark in that order; the first field that is
     * empty after trimming shows a toast and returns false before collectionInfo is touched. The
     * include time is not checked and is copied even when empty.
     */
    private boolean getContent() {
        if (TextUtils.isEmpty(eTheme.getText().toString().trim())) {
            Toast.makeText(this, "主题不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(eGoodsName.getText().toString().trim())) {
            Toast.makeText(this, "商品名称不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(eNowPrice.getText().toString().trim())) {
            Toast.makeText(this, "现价不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(eRemark.getText().toString().trim())) {
            Toast.makeText(this, "备注不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        collectionInfo.goodsName = eGoodsName.getText().toString().trim();
        collectionInfo.topic = eTheme.getText().toString().trim();
        collectionInfo.nowPrice = eNowPrice.getText().toString().trim();
        collectionInfo.createDate = eIncludeTime.getText().toString().trim();
        collectionInfo.description = eRemark.getText().toString().trim();
        return true;
    }

    @OnClick(R.id.price_collection_leftbutton)
    public void onLeftClick(View v) {
        if (getContent()) {
            // Nothing is sent unless every required field passed.
            savaCollection(collectionInfo);
        }

    }

    @OnClick(R.id.price_collection_rightbutton)
    public void onRightClick(View v) {
        finish();

    }


    public void setTopLayout() {
        LayoutTop layoutTop = new LayoutTop(this);
        // 标题
        if (TextUtils.isEmpty(pkno)) {
            layoutTop.setTitle(R.string.price_c_new_price);
        } else {
            layoutTop.setTitle(R.string.price_c_amend);
        }
        // 左侧图标显示
        layoutTop.setImageleftButton(R.mipmap.icon_back_black);
        // 左侧按钮监听
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }


    /**
     * 保存价格收集
     */
    public void savaCollection(ShopPriceInfo info) {
        // 封装请求json
        RequestInfo requestInfo = new RequestInfo();
        // The server dispatches on oper and type, with the record's fields in the "para" map.
        requestInfo.addString("oper", "saveprice");
        requestInfo.addString("type", "price");
        Map<String, String> flowMap = new HashMap<>();
        // id 空值
        if (TextUtils.isEmpty(info.pkNo)) {
            flowMap.put("id", "");
        } else {
            flowMap.put("id", info.pkNo);
        }

        // In create mode without a product these values may be null; HashMap accepts null values.
        flowMap.put("stkc", info.productId);
        flowMap.put("pluc", info.productCode);
        flowMap.put("netprice", info.costPrice);
        flowMap.put("shopprice", info.nowPrice);
        flowMap.put("stkname", info.goodsName);
        flowMap.put("topic", info.topic);
        flowMap.put("shopuserid", info.custUserNo);
        flowMap.put("shopname", info.custName);
        flowMap.put("createuserid", info.createUserNo);
        flowMap.put("description", info.description);

        requestInfo.addString("para", flowMap);
        // 开始请求
        new HttpQpwa<String>(this).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                // Only code 200 counts as success; any other code shows the server's message and
                // keeps the screen open for another try.
                if (200 == code) {
                    // Decided by the screen's pkno extra, not by info.pkNo, so only records
                    // created here trigger the position upload.
                    if (TextUtils.isEmpty(pkno)) {
                        // 创建
                        String pkNo = StringUtils.parsePkNo(result);
                        // 上传位置信息
                        CommonRequest.getPosAndUpload(getApplication(), "G", pkNo);
                    }
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(PriceCollectionActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Log.e("errorcode=" + errorCode + " msssage=" + errorMsg);
                // Code 40004 is shown as a network error and every other code as a server error.
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * 拉去价格收集详情
     */
    public void getPriceDetails(String priceId) {
        // 封装请求json
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getdetail");
        requestInfo.addString("type", "price");
        Map<String, String> flowMap = new HashMap<>();
        flowMap.put("id", priceId);

        requestInfo.addString("para", flowMap);
        // 开始请求
        new HttpQpwa<ShopPriceInfo>(this).sendPost(requestInfo, ShopPriceInfo.class, true, new OnHttpResult<ShopPriceInfo>() {
            @Override
            public void onSuccess(int code, String msg, ShopPriceInfo result) {
                // A null result is treated like a failure, so collectionInfo is never replaced by
                // null.
                if (200 == code && result != null) {
                    collectionInfo = result;
                    setAllView(collectionInfo);
                } else {
                    Toast.makeText(PriceCollectionActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Log.e("errorcode=" + errorCode + " msssage=" + errorMsg);
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

}
