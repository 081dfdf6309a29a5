/*
 * Shows one product's detail page. On create it reads a product code and two promotion keys from
 * the launching intent, then posts one request for the product detail and one for related
 * products. The detail reply fills the prices, image pager, unit choices, promotion rows, coupon
 * dialog and spec popup, and also starts a promotion request that builds the promotion popup. The
 * click handlers share productId, goodsNum and productDetail, and several of them read
 * productDetail, which the detail reply sets. Picking a related product, a unit radio entry or a
 * unit-dialog row with a different code opens a new instance of this activity for that code and
 * finishes this one, while closing the spec popup re-requests the detail in place.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.GetCouponsAdapter;
import com.welribex.app.afieldserviceoa.adapter.mall.GoodsCategoryDetailsListAdapter;
import com.welribex.app.afieldserviceoa.adapter.mall.ProductDetailsVpAdapter;
import com.welribex.app.afieldserviceoa.adapter.mall.PromotionExpandAdapter;
import com.welribex.app.afieldserviceoa.adapter.mall.UnitsListAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.CouponsInfo;
import com.welribex.app.afieldserviceoa.bean.mall.Present;
import com.welribex.app.afieldserviceoa.bean.mall.ProductDetailInfo;
import com.welribex.app.afieldserviceoa.bean.mall.PromotionInfo;
import com.welribex.app.afieldserviceoa.bean.mall.SpecListBean;
import com.welribex.app.afieldserviceoa.bean.mall.SpecValueListBean;
import com.welribex.app.afieldserviceoa.bean.mall.StkSpecGroupListBean;
import com.welribex.app.afieldserviceoa.bean.mall.UnitInfo;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.GoodsPromotionPopupWindow;
import com.welribex.app.afieldserviceoa.view.StandardWindow;
import com.welribex.app.afieldserviceoa.widget.MultiLineRadioGroup;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情
 */
@ContentView(R.layout.view_product_details)
public class GoodsDetailsActivity extends BaseActivity {

    /**
     * Made visible when the item cannot be added to the cart. Only the allowFlg "N" case sets its
     * text; the other cases keep the layout's text.
     */
    @ViewInject(R.id.ac_goods_detals_sale_out_tv)
    TextView mSaleOutFlag;
    /**
     * Container for the unit radio group. It is hidden when the detail has no unit list or no unit
     * matches the detail's stkC.
     */
    @ViewInject(R.id.unitLinearLayout)
    private LinearLayout vUnitLl;
    /**
     * Shows the pager position as "current/total", for example "2/5".
     */
    @ViewInject(R.id.viewpager_details)
    private TextView viewPagerDetails;
    /**
     * Horizontal list of related products. setListenear indexes the list field by the clicked
     * position.
     */
    @ViewInject(R.id.horizontalListView)
    private RecyclerView horizontalView;
    @ViewInject(R.id.textView_realprice)
    private TextView realPrice;
    @ViewInject(R.id.textview_price)
    private TextView price;
    @ViewInject(R.id.goodstitle)
    private TextView productTitle;
    /**
     * Shows the quantity held in goodsNum. The quantity dialog also writes into it directly.
     */
    @ViewInject(R.id.tvComboNum)
    private TextView productNum;
    @ViewInject(R.id.product_detais)
    private ImageView prodectDetais;
    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.add_cart)
    private TextView addCart;
    @ViewInject(R.id.buy_now)
    private TextView buyNow;
    @ViewInject(R.id.imgComboBtnAdd)
    private TextView add;
    @ViewInject(R.id.imgBtnComboMinus)
    private TextView reduce;
    @ViewInject(R.id.product_id)
    private TextView productIdTv;
    @ViewInject(R.id.service)
    private TextView service;
    @ViewInject(R.id.goodsExt)
    private TextView goodsExt;
    @ViewInject(R.id.relative_bottom)
    private RelativeLayout mGoodsBottom;
    /*为你推荐模块*/
    @ViewInject(R.id.more_goods_recommend)
    private LinearLayout moreGoods;
    @ViewInject(R.id.lvGetCoupon)
    private LinearLayout lvGetCoupon;
    @ViewInject(R.id.lvAttrs)
    private LinearLayout lvAttrs;
    @ViewInject(R.id.lvPromotion)
    private LinearLayout lvPromotion;
    @ViewInject(R.id.spec)
    private MultiLineRadioGroup multiLineRadioGroup;
    @ViewInject(R.id.lvShowPop)
    private LinearLayout lvShowPop;
    /**
     * 请求网络错误布局
     */
    @ViewInject(R.id.ac_goods_details_error_tv)
    private TextView mErrTv;
    @ViewInject(R.id.ac_goods_details_sv)
    private ScrollView mScrollView;
    @ViewInject(R.id.tvAttrsCon)
    private TextView tvAttrsCon;
    @ViewInject(R.id.tvAttrsAlert)
    private TextView tvAttrsAlert;
    /**
     * 促销模块
     */
    @ViewInject(R.id.promotion_all_View)
    private LinearLayout vPromotionAllView;
    @ViewInject(R.id.promotion_view_line)
    private View vPromotionViewLine;
    /**
     * Product code taken from the STKC extra. The spec popup replaces it, and the detail,
     * promotion, coupon and add-cart requests send whichever value it holds at that time.
     */
    public String productId;
    /**
     * Number of images given to the pager. After a detail reply it is at least 1, because a
     * missing picture list falls back to a one-element list.
     */
    private int imgNum;
    /**
     * Set only by setDetailData, so it stays null until the first successful detail reply. The
     * add, add-cart and service handlers read it.
     */
    private ProductDetailInfo productDetail;
    private GoodsCategoryDetailsListAdapter mAdapter;
    /**
     * Related products from the last relateds reply. It is assigned before the empty check, so the
     * related click handler indexes this list.
     */
    private List<ProductDetailInfo> list;
    private ProductDetailsVpAdapter vpAdapter;
    private LayoutTop mLayoutTop;

    /**
     * Spec popup, rebuilt on every detail reply with that reply's data. It stays null before the
     * first reply.
     */
    private StandardWindow mPopupWindow;
    /**
     * Built in the getPromotion success path from the merged promotion lists. It stays null until
     * then.
     */
    private GoodsPromotionPopupWindow promotionPopupWindow;
    public String shopId;
    public String userId;
    /**
     * Coupon dialog, created by initCouponsDialog the first time a detail reply carries a non-null
     * coupon list. onClickCoupons does nothing while this is null.
     */
    private Dialog mCouponsDialog;
    /**
     * Shared by the unit dialog and the coupon dialog. It refers to whichever of them was built
     * last.
     */
    private RecyclerView dialogCoupons;
    private GetCouponsAdapter mGetCouponsAdapter;

    /**
     * masCode values that setDetailData compares against to choose which promotion rows to add.
     */
    public static final String DISCOUNT = "WEBPROMA";
    public static final String PRESENTATION = "WEBPROMB";
    private Dialog dialog;
    private Dialog mPromotionDialog;
    private UnitsListAdapter mUnitsListAdapter;
    private PromotionExpandAdapter mExpAdapter;
    private ExpandableListView vPromotionListView;
    /**
     * Quantity to add to the cart. It starts at 1. The plus and minus buttons keep it between 1
     * and productDetail.goodsNum, while the quantity dialog and spec popup assign it directly.
     */
    private int goodsNum = 1;//记录数量
    /**
     * Position in the unit list whose stkC equals productId. It stays at its previous value (0 at
     * first) when no entry matches.
     */
    private int index = 0;//记录下标
    /**
     * Both keys come from the intent and are sent unchanged with the detail and add-cart requests.
     * The promotion request sends only itemPkNo.
     */
    public String itemPkNo;
    public String masPkNo;
    /**
     * Intent extra keys for the promotion keys. startProductDetailsActivity puts only STKC, so an
     * instance it opens reads null for these two.
     */
    public static String MAS_PK_NO = "MAS_PK_NO";
    public static String ITEM_PK_NO = "ITEM_PK_NO";
    public static final String STKC = "stkC";
    /**
     * Mirror of the latest coupon list. It is cleared and refilled from a detail reply or a
     * successful coupon claim.
     */
    private List<CouponsInfo> couponsInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run first, because it calls ViewUtils.inject, which fills every
        // @ViewInject field that the later steps use. It also starts the network requests.
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initPromotionDialog();
        setTop();
        setListenear();
    }

    public void initData() {
        ViewUtils.inject(this);
        SharedPreferencesUtil spUtils = SharedPreferencesUtil.getInstance(this);
        // Reads the three extras. A missing extra leaves its field null, and that null is put into
        // the request maps as is.
        productId = getIntent().getStringExtra(STKC);
        masPkNo = getIntent().getStringExtra(MAS_PK_NO);
        itemPkNo = getIntent().getStringExtra(ITEM_PK_NO);
        shopId = spUtils.getShopId();
        userId = spUtils.getUserId();
        // Starts the detail and related-product requests. Their results arrive through callbacks
        // that fill the views set up later in onCreate.
        productDetails(productId, masPkNo, itemPkNo);
        relateds(productId);
    }

    public void setTop() {
        // The back button sets RESULT_OK before finishing, the same result onKeyDown sets for the
        // hardware back key.
        mLayoutTop = new LayoutTop(this);
        mLayoutTop.setImageleftButton(R.mipmap.icon_back_black);
        mLayoutTop.setTitle(R.string.product_details);
        mLayoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {

            @Override
            public void onClick() {
                setResult(Activity.RESULT_OK);
                GoodsDetailsActivity.this.finish();
            }
        });
    }

    /**
     * Replaces the scrolling content and bottom bar with the message. setDetailData restores the
     * content and bar visibility and hides the message.
     */
    public void initErrorView(String msg) {
        mScrollView.setVisibility(View.GONE);
        mErrTv.setVisibility(View.VISIBLE);
        mErrTv.setText(msg);
        mGoodsBottom.setVisibility(View.GONE);
    }

    public void initView() {
        // Related products scroll horizontally. The image pager gets its adapter here, and
        // setDetailData later fills that adapter with the picture list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalView.setLayoutManager(linearLayoutManager);
        mAdapter = new GoodsCategoryDetailsListAdapter(this);
        horizontalView.setAdapter(mAdapter);
        vpAdapter = new ProductDetailsVpAdapter(this);
        //初始化适配器
        mViewPager.setAdapter(vpAdapter);
        //中划线
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        price.getPaint().setAntiAlias(true);
    }

    /**
     * 点击获取优惠券
     */
    @OnClick(R.id.lvGetCoupon)
    public void onClickCoupons(View v) {
        // The dialog exists only after a detail reply carried a coupon list, so an earlier tap is
        // ignored.
        if (mCouponsDialog == null) {
            return;
        }
        mCouponsDialog.show();
        // After show(), the window is stretched to the display width and pinned to the bottom.
        // This runs on every show.
        WindowManager manager = getWindowManager();
        Display d = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mCouponsDialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        lp.gravity = Gravity.BOTTOM;
        mCouponsDialog.getWindow().setAttributes(lp);
    }

    @OnClick(R.id.lvAttrs)
    public void onClickAttrs(View v) {
        // mPopupWindow is created in setDetailData, so this handler relies on a detail reply
        // having arrived. The popup is anchored to the bottom bar.
        mPopupWindow.showAtLocation(mGoodsBottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选规格框
     */
    private void initUnitDialog() {
        // Built lazily once. A row click with a different stkC opens that product and finishes
        // this page, while a click on the current product only dismisses the dialog.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);

            View view = LayoutInflater.from(this).inflate(R.layout.layout_selfcollects_dialog, null);
            dialogCoupons = (RecyclerView) view.findViewById(R.id.self_collects);
            TextView title = (TextView) view.findViewById(R.id.dialog_title);
            title.setText("选择商品规格");

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            dialogCoupons.setLayoutManager(layoutManager);
            dialogCoupons.setHasFixedSize(true);
            dialogCoupons.setItemAnimator(new DefaultItemAnimator());
            mUnitsListAdapter = new UnitsListAdapter();
            dialogCoupons.setAdapter(mUnitsListAdapter);
            dialogCoupons.setOnItemClickListener(new RecyclerView.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    String stkC = mUnitsListAdapter.getItem(position).stkC;
                    if (!productId.equals(stkC)) {
                        startProductDetailsActivity(mUnitsListAdapter.getItem(position).stkC);
                        finish();
                    }
                    dialog.dismiss();
                }
            });

            dialog.setContentView(view);
        }
    }

    /**
     * Built once, from onCreate. The expandable list's adapter is created here, and the dialog
     * window rises from the bottom with its own animation style.
     */
    public void initPromotionDialog() {
        if (mPromotionDialog == null) {
            mPromotionDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_promotion_dialog, null);
            vPromotionListView = (ExpandableListView) view.findViewById(R.id.promotion_elv);
            TextView title = (TextView) view.findViewById(R.id.dialog_title);
            title.setText("选择促销活动");
            mExpAdapter = new PromotionExpandAdapter(this);
            vPromotionListView.setAdapter(mExpAdapter);
            mPromotionDialog.setContentView(view);
            Window window = mPromotionDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);//底部弹起
            window.setWindowAnimations(R.style.promotionDialog);//修改动画
        }
    }

    public void setUnitList(List<UnitInfo> list, String stkC) {
        // A null or empty unit list hides the unit row and skips building the radio group.
        if (list == null || list.size() == 0) {
            vUnitLl.setVisibility(View.GONE);
            return;
        }
        vUnitLl.setVisibility(View.VISIBLE);
        // If no unit matches the detail's stkC, the container is hidden, but the radio group is
        // still filled below.
        UnitInfo unit = getUnit(list, stkC);
        if (unit == null) vUnitLl.setVisibility(View.GONE);
        List<String> specString = new ArrayList<>();
        // Records the last position whose stkC equals productId and collects each packUom as a
        // label. For codes [A, B, C] with productId B, index becomes 1.
        for (int i = 0; i < list.size(); i++) {
            if (productId.equals(list.get(i).stkC)) {
                index = i;
            }
            specString.add(list.get(i).packUom);
        }

        Log.i("qpwa", specString.toString());
        multiLineRadioGroup.addAll(specString);
        // The entry is checked before the listener is registered, so on the first call this
        // initial check does not trigger navigation.
        multiLineRadioGroup.setItemChecked(index);
        // Checking an entry with a different code opens that product and finishes this page.
        // Checking the current product does nothing.
        multiLineRadioGroup.setOnCheckChangedListener(new MultiLineRadioGroup.OnCheckedChangedListener() {
            @Override
            public void onItemChecked(MultiLineRadioGroup group, int checkedIndex, boolean isChecked) {
                String stkC = list.get(checkedIndex).stkC;
                if (!productId.equals(stkC)) {
                    startProductDetailsActivity(stkC);
                    finish();
                }
            }
        });
    }

    /**
     * Linear search that returns the first unit whose stkC equals the given code, or null when
     * none matches. The caller builds the code with "" + stkC, so it is never a null reference.
     */
    public UnitInfo getUnit(List<UnitInfo> list, String stkC) {
        UnitInfo unit = null;
        for (UnitInfo u : list) {
            if (stkC.equals(u.stkC)) {
                unit = u;
                break;
            }
        }
        return unit;
    }

    /**
     * 设置值
     */
    public void setView(ProductDetailInfo productDetail) {
        // Both prices use two decimals, so a netPrice of 12.5 shows as "￥12.50". The list price is
        // shown struck through because of initView.
        realPrice.setText("￥" + new DecimalFormat("0.00").format(productDetail.netPrice));
        price.setText("￥" + new DecimalFormat("0.00").format(productDetail.listPrice));
        productTitle.setText(StringUtils.getProductName(productDetail.name, productDetail.modle));

        // The extra name line shows only when stkNameExt is non-empty.
        if (TextUtils.isEmpty(productDetail.stkNameExt)) {
            goodsExt.setVisibility(View.GONE);
        } else {
            goodsExt.setVisibility(View.VISIBLE);
            goodsExt.setText(productDetail.stkNameExt);
        }
        // Concatenating with "" turns pluC into text whatever its type.
        productIdTv.setText("" + productDetail.pluC);
        service.setText(productDetail.suppName);
        // Resets the shown quantity to the current goodsNum, which may have been set earlier by
        // the dialog or spec popup.
        setNumView(goodsNum);
    }

    private void setViewPagerDetails(int index, int nums) {
        viewPagerDetails.setText(index + "/" + nums);
    }

    public void setNumView(int num) {
        productNum.setText("" + num);
    }

    public void setListenear() {
        // Opens the related product at the clicked position of the list field and finishes this
        // page.
        horizontalView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                startProductDetailsActivity("" + list.get(position).stkC);
                finish();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Pager positions start at 0, so adding 1 shows a counter that starts at 1.
                // Position 0 of 4 shows "1/4".
                setViewPagerDetails(position + 1, imgNum);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 购物车
     */
    @OnClick(R.id.layout_cart)
    public void onCartClick(View v) {
        // Opens the mall screen on tab index 2. FLAG_ACTIVITY_CLEAR_TOP removes activities above
        // an existing MallActivity instance in the task.
        Intent intent = new Intent(this, MallActivity.class);
        intent.putExtra("tabIndex", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 点击数量
     */
    @OnClick(R.id.tvComboNum)
    public void onNumClick(View v) {

        showNumDialog(productNum);
    }

    /**
     * Add
     */
    @OnClick(R.id.imgComboBtnAdd)
    public void onAddClick(View v) {
        // Stock in productDetail.goodsNum is the upper bound. With a stock of 3 and goodsNum at 3,
        // a tap only shows the toast.
        if (goodsNum < productDetail.goodsNum) {
            goodsNum++;
            setNumView(goodsNum);
        } else {
            Toast.makeText(this, "商品库存不足", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Minus
     */
    @OnClick(R.id.imgBtnComboMinus)
    public void onReduceClick(View v) {
        // The lower bound is 1, so a tap at 1 only shows the toast.
        if (goodsNum > 1) {
            goodsNum--;
            setNumView(goodsNum);
        } else {
            Toast.makeText(this, "已经到最小的数量了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 详情
     */
    @OnClick(R.id.product_detais)
    public void onDetailsClick(View v) {

    }

    @OnClick(R.id.buy_now)
    public void onBuyNowClick(View v) {
        Toast.makeText(this, "立即购买", Toast.LENGTH_SHORT).show();

    }

    /*加入购物车*/
    @OnClick(R.id.add_cart)
    public void onAddCartClick(View v) {
        // Sends nothing when stock is 0 or below. Otherwise it sends the current productId, which
        // the spec popup may have replaced, with goodsNum.
        if (productDetail.goodsNum > 0) {
            addCart(productId, shopId, userId, goodsNum);
        }
    }

    /**
     * 服务
     */
    @OnClick(R.id.service)
    public void onServiceClick(View v) {
        // Uses the supplier name as a search keyword in the goods list. The same emptiness check
        // is repeated inside startSearchActivity.
        if (!TextUtils.isEmpty(productDetail.suppName)) {
            startSearchActivity(productDetail.suppName);
        }
    }

    /*显示促销窗口*/
    @OnClick(R.id.lvShowPop)
    public void onPromotionClick(View v) {
        // promotionPopupWindow is assigned only when the promotion request succeeds, and it is
        // anchored under the promotion row.
        promotionPopupWindow.showPopWindow(lvShowPop);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open promotion popup and consumes the key. Otherwise it sets
        // RESULT_OK and lets the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (promotionPopupWindow != null && promotionPopupWindow.isShow()) {
                promotionPopupWindow.dissmiss();
                return true;
            } else{
                setResult(Activity.RESULT_OK);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 添加折扣布局
     */
    private void addViewDiscount(ProductDetailInfo mShopInfo) {
        // Appends one row with refNo and the per-person limit singleCustQty. setDetailData clears
        // lvPromotion before calling it, so rows do not pile up across replies.
        lvPromotion.setVisibility(View.VISIBLE);
        View v = LayoutInflater.from(this).inflate(R.layout.item_donation_list_one, null);
        TextView name_tv = (TextView) v.findViewById(R.id.item_donation_nameone_tv);
        TextView type_tv = (TextView) v.findViewById(R.id.item_donation_typeone_tv);
        name_tv.setText("" + mShopInfo.refNo + "(每人限购" + mShopInfo.singleCustQty + "件)");
        type_tv.setText("打折促销");
        lvPromotion.addView(v);
    }


    /**
     * 添加赠送
     */
    private void addViewPresent(ProductDetailInfo mShopInfo) {
        // Adds a header row with the base quantity condition, then one row per gift in flist.
        lvPromotion.setVisibility(View.VISIBLE);
        View vone = LayoutInflater.from(this).inflate(R.layout.item_donation_list_one, null);
        TextView name_tv = (TextView) vone.findViewById(R.id.item_donation_nameone_tv);
        TextView type_tv = (TextView) vone.findViewById(R.id.item_donation_typeone_tv);
        name_tv.setText("" + mShopInfo.refNo + "(条件:购买" + mShopInfo.baseQty + "件以上)");
        type_tv.setText("买赠");
        lvPromotion.addView(vone);
        for (int i = 0; i < mShopInfo.flist.size(); i++) {
            final Present p = mShopInfo.flist.get(i);
            View vtwo = LayoutInflater.from(this).inflate(R.layout.item_donation_list_two, null);
            TextView name_two_tv = (TextView) vtwo.findViewById(R.id.item_donation_nametwo_tv);
            TextView tvQTY = (TextView) vtwo.findViewById(R.id.tvQTY);
            name_two_tv.setText(p.name);
            // Shows the gift quantity only when appQty is non-empty and at least stkQty, otherwise
            // it shows the given-out text. For appQty "5" and stkQty "2" it shows "x2(uom)".
            if (!TextUtils.isEmpty(p.appQty) && (Integer.parseInt(p.appQty) >= Integer.parseInt(p.stkQty))) {
                tvQTY.setText("x" + p.stkQty + "(" + p.uom + ")");
            } else {
                tvQTY.setText("已赠完");
            }
            // Tapping a gift name opens that gift's details under the "stkC" key, which equals
            // STKC. This page stays open.
            name_two_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent it = new Intent(GoodsDetailsActivity.this, GoodsDetailsActivity.class);
                    it.putExtra("stkC", p.stkC);
                    startActivity(it);
                }
            });

            lvPromotion.addView(vtwo);
        }
    }

    /**
     * 赠送商品
     */
    private void addViewPresent(ProductDetailInfo mShopInfo, String Type) {
        lvPromotion.setVisibility(View.VISIBLE);
        View vone = LayoutInflater.from(this).inflate(R.layout.item_donation_list_one, null);
        TextView name_tv = (TextView) vone.findViewById(R.id.item_donation_nameone_tv);
        TextView type_tv = (TextView) vone.findViewById(R.id.item_donation_typeone_tv);
        // The Type argument chooses the header text. For any Type other than the two compared
        // here, the header keeps the layout's own text.
        if (Type.equals(PRESENTATION)) {
            name_tv.setText("" + mShopInfo.refNo + "(条件:购买" + mShopInfo.baseQty + "件以上)");
            type_tv.setText("单品买赠");
        } else if (Type.equals("WEBPROME")) {
            // A positive limitNum shows the per-person participation count. An empty or
            // non-positive value shows the unlimited wording instead.
            if (!TextUtils.isEmpty(mShopInfo.limitNum) && Integer.parseInt(mShopInfo.limitNum) > 0) {
                name_tv.setText("" + mShopInfo.refNo + "(条件:拼单满"
                        + mShopInfo.wpmBaseQty + "件送赠品，每人限参与" + mShopInfo.limitNum + "次)");
            } else {
                name_tv.setText("" + mShopInfo.refNo + "(条件:拼单满"
                        + mShopInfo.wpmBaseQty + "件送赠品,不限次数)");
            }
            type_tv.setText("混搭买赠");

        }
        lvPromotion.addView(vone);

        for (int i = 0; i < mShopInfo.flist.size(); i++) {
            final Present p = mShopInfo.flist.get(i);
            View vtwo = LayoutInflater.from(this).inflate(R.layout.item_donation_list_two, null);
            TextView name_two_tv = (TextView) vtwo.findViewById(R.id.item_donation_nametwo_tv);
            TextView tvQTY = (TextView) vtwo.findViewById(R.id.tvQTY);
            name_two_tv.setText(mShopInfo.flist.get(i).name);

            // 赠完
            if (!TextUtils.isEmpty(p.appQty) && (Integer.parseInt(p.appQty) >= Integer.parseInt(p.stkQty))) {
                tvQTY.setText("x" + p.stkQty + "(" + p.uom + ")");
            } else {
                tvQTY.setText("已赠完");
            }

            // The click handler captures the final gift p, so each row opens its own gift's code.
            name_two_tv.setOnClickListener(v -> {
                Intent it = new Intent(GoodsDetailsActivity.this, GoodsDetailsActivity.class);
                it.putExtra("stkC", p.stkC);
                startActivity(it);
            });

            lvPromotion.addView(vtwo);
        }
    }

    /**
     * 加入购物车
     */
    public void addCart(String productId, String shopId, String userId, int num) {
        // Builds the parameter map from the arguments and the two promotion keys.
        // CommonRequest.addCart sends it, and its result is handled there.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", shopId);
        map.put("cartkey", userId);
        map.put("stkc", "" + productId);
        map.put("buynum", "" + num);
        map.put("itempkno", itemPkNo);
        map.put("maspkno", masPkNo);
        CommonRequest.addCart(this, map);
    }

    // 获得商品详情
    public void productDetails(String productId, String masPkNo, String itemPkNo) {
        // Posts oper "getdetail" for the product. Area, shop and user values come from the
        // inherited spUtil.
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getdetail");
        info.addString("type", "product");
        HashMap<String, String> map = new HashMap<>();
        map.put("stkc", productId);
        map.put("areaid", spUtil.getAreaId());
        map.put("itempkno", itemPkNo);
        map.put("maspkno", masPkNo);
        map.put("userno", spUtil.getShopId());
        map.put("username", spUtil.getShopUserName());
        map.put("spusername", spUtil.getUserName());
        map.put("spuserno", spUtil.getUserId());

        info.addString("para", map);
        new HttpQpwa<ProductDetailInfo>(this).sendPost(info, ProductDetailInfo.class, true,
                new OnHttpResult<ProductDetailInfo>() {
                    @Override
                    public void onSuccess(int i, String msg, ProductDetailInfo result) {
                        // Success needs both code 200 and a non-null result. Any other success
                        // reply swaps in the error view with the server message.
                        if (200 == i && result != null) {
                            setDetailData(result);
                        } else {
                            initErrorView(msg);
                        }

                    }

                    @Override
                    public void onFailed(int error_code, String message) {
                        // A failed request only shows a toast and leaves the current views as they
                        // are.
                        Toast.makeText(GoodsDetailsActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setDetailData(ProductDetailInfo result) {
        mScrollView.setVisibility(View.VISIBLE);
        mErrTv.setVisibility(View.GONE);
        mGoodsBottom.setVisibility(View.VISIBLE);
        // getPromotion reads productId, not productDetail, so starting it before the assignment
        // below does not change what it sends.
        getPromotion();
        productDetail = result;

        // Sets the add-cart state. Positive stock enables the button. allowFlg "N" shows the
        // not-purchasable text. Any other case shows the sale-out flag with its layout text.
        if (productDetail.goodsNum > 0) {
            addCart.setText(R.string.add_cart);
            addCart.setEnabled(true);
        } else if ("N".equals(productDetail.allowFlg)) {
            mSaleOutFlag.setVisibility(View.VISIBLE);
            mSaleOutFlag.setText("此商品不可购买");
            addCart.setText(R.string.add_cart);
            addCart.setEnabled(false);
        } else {//其他情况
            mSaleOutFlag.setVisibility(View.VISIBLE);
            addCart.setText(R.string.add_cart);
            addCart.setEnabled(false);
        }
        /*有促销且最小购买量不大于0时禁止加购*/
        if (!TextUtils.isEmpty(productDetail.masCode) && productDetail.minQty <= 0) {
            mSaleOutFlag.setVisibility(View.VISIBLE);
            addCart.setText(R.string.add_cart);
            addCart.setEnabled(false);
        }

        // Without a picture list, the single urlAddr image is shown, giving imgNum 1.
        if (result.picUrlList != null && result.picUrlList.size() > 0) {
            vpAdapter.setList(result.picUrlList);
            imgNum = result.picUrlList.size();
        } else {
            List<String> list = new ArrayList<String>();
            list.add(productDetail.urlAddr);
            vpAdapter.setList(list);
            imgNum = list.size();
        }
        // Resets the counter to the first page, so a fresh reply shows "1/n".
        setViewPagerDetails(1, imgNum);

        setView(productDetail);
        setUnitList(productDetail.uList, "" + productDetail.stkC);
        // 商品活动单子
        lvPromotion.removeAllViews();
        // A single masCode can match at most one of these three checks.
        if (DISCOUNT.equals(result.masCode)) {
            addViewDiscount(result);
        }

        if (PRESENTATION.equals(result.masCode)) {
            addViewPresent(result, PRESENTATION);
        }
        if ("WEBPROME".equals(result.masCode)) {
            addViewPresent(result, "WEBPROME");
        }


        // These checks run last, so their text overrides the earlier label. A goodsNum of -1 has
        // already failed the positive-stock test and now also shows the deleted-activity text.
        if (productDetail.goodsNum == -1) {
            addCart.setEnabled(false);
            addCart.setText("活动已删除");
        } else if (!TextUtils.isEmpty(productDetail.type) && (productDetail.type.equals("A") || productDetail.type.equals("F"))) {
            addCart.setEnabled(false);
            addCart.setText("活动已结束");
        } else if (!TextUtils.isEmpty(productDetail.type) && productDetail.type.equals("W")) {
            addCart.setEnabled(false);
            addCart.setText("商品不存在");
        }

        // 优惠券
        if (result.couponInfos != null) {
            couponsInfos.clear();
            couponsInfos.addAll(result.couponInfos);
            initCouponsDialog(result.couponInfos);
        }
        // Rewrites spec values before the StandardWindow below is built, so the popup receives the
        // rewritten data.
        resconDetailData(result);
        // The popup height is 80 percent of the screen. A screen height of 1920 gives 1536 with
        // integer math.
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int popupwindowHeight = screenHeight * 8 / 10;
        mPopupWindow = new StandardWindow(this, popupwindowHeight, screenHeight, result, new StandardWindow.OnStandardChangeListener() {
            @Override
            public void onStandardChange(String standard, String stkc, int count, String price) {
                tvAttrsCon.setText(standard);
                // The chosen spec replaces productId, so add-to-cart and later requests use the
                // new stkc. The shown count and goodsNum both take the chosen count.
                productId = stkc;
                goodsNum = count;
                productNum.setText("" + count);
            }

            @Override
            public void onStandardWindowClose(String stkc) {
                productId = stkc;
                productDetails(productId, masPkNo, itemPkNo);
                getPromotion();
            }
        });
        // Lets the popup take keyboard input and resize when the keyboard opens.
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Shows the label of the spec the new popup starts with.
        tvAttrsCon.setText(mPopupWindow.getNameWithCheckedStandard());
    }

    /**
     * 重组数据源
     */
    private void resconDetailData(ProductDetailInfo info) {

        // For each spec value, each group entry whose uomSpecValueId equals the value's
        // SPEC_VALUE_ID overwrites SPECVALUE with that group's allUom. When several entries match,
        // the last one wins.
        for (SpecListBean specListBean : info.specList) {
            for (SpecValueListBean specValueListBean : specListBean.getSpecValueList()) {
                for (StkSpecGroupListBean groupListBean : info.stkSpecGroupList) {

                    if (!TextUtils.isEmpty(groupListBean.getUomSpecValueId()) && groupListBean.getUomSpecValueId().equals(specValueListBean.getSPEC_VALUE_ID())) {
                        specValueListBean.setSPECVALUE(groupListBean.getAllUom());
                    }
                }
            }
        }
    }

    public void getPromotion() {
        RequestInfo info = new RequestInfo();
        // Posts oper "getstkcprom" with no result class, so the reply is parsed by hand below.
        info.addString("oper", "getstkcprom");
        info.addString("type", "webprom");
        HashMap<String, String> map = new HashMap<>();
        map.put("stkc", productId);
        map.put("itempkno", itemPkNo);
        map.put("username", spUtil.getShopUserName());
        map.put("areaid", spUtil.getAreaId());
        info.addString("para", map);
        new HttpQpwa<>(this).sendPost(info, null, false, new OnHttpResult() {
            @Override
            public void onSuccess(int i, String msg, Object result) {
                if (200 == i && result != null) {
                    try {
                        vPromotionAllView.setVisibility(View.VISIBLE);
                        List<PromotionInfo> pList = new ArrayList<>();
                        List<PromotionInfo> listCombo = null;
                        // ALIST, BLIST and ELIST are merged in that order into one list for the
                        // popup. CLIST is kept apart as the combo list and stays null when absent.
                        JSONObject listObject = new JSONObject(result.toString());
                        if (listObject.has("ALIST")) {
                            List<PromotionInfo> pormolist = JSONUtils.fromJsonArray(listObject.getJSONArray("ALIST").toString(),
                                    new TypeToken<List<PromotionInfo>>() {
                                    });
                            if (pormolist != null)
                                pList.addAll(pormolist);
                        }
                        if (listObject.has("BLIST")) {
                            List<PromotionInfo> pormolist = JSONUtils.fromJsonArray(listObject.getJSONArray("BLIST").toString(),
                                    new TypeToken<List<PromotionInfo>>() {
                                    });
                            if (pormolist != null)
                                pList.addAll(pormolist);
                        }

                        if (listObject.has("ELIST")) {
                            List<PromotionInfo> pormolist = JSONUtils.fromJsonArray(listObject.getJSONArray("ELIST").toString(),
                                    new TypeToken<List<PromotionInfo>>() {
                                    });
                            if (pormolist != null)
                                pList.addAll(pormolist);
                        }
                        if (listObject.has("CLIST")) {
                            listCombo = JSONUtils.fromJsonArray(listObject.getJSONArray("CLIST").toString(),
                                    new TypeToken<List<PromotionInfo>>() {
                                    });
                        }

                        // The popup is created only on this path. Any parse exception hides the
                        // whole promotion section instead.
                        promotionPopupWindow = new GoodsPromotionPopupWindow(GoodsDetailsActivity.this, pList, listCombo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        vPromotionAllView.setVisibility(View.GONE);
                    }
                } else {
                    vPromotionAllView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Error code 40004 shows the network-error toast, and any other code shows the
                // server-error toast.
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    public void relateds(String productId) {
        RequestInfo info = new RequestInfo();
        // Posts oper "relateds" for the current code and area. The reply's "products" array fills
        // the horizontal list.
        info.addString("oper", "relateds");
        info.addString("type", "product");
        HashMap<String, String> map = new HashMap<>();
        map.put("stkc", productId);
        map.put("areaid", spUtil.getAreaId());
        info.addString("para", map);
        new HttpQpwa<>(this).sendPost(info, null, false, new OnHttpResult() {
            @Override
            public void onSuccess(int i, String msg, Object result) {
                if (200 == i && result != null) {
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        if (object.has("products")) {
                            JSONArray array = object.getJSONArray("products");
                            String json = array.toString();
                            list = JSONUtils.fromJsonArray(json, new TypeToken<List<ProductDetailInfo>>() {
                            });
                            // An empty or missing list leaves the section visible and the adapter
                            // unchanged.
                            if (list == null || list.size() == 0) return;
                            mAdapter.setList(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only a non-200 or null success reply hides the recommendation block. Parse
                    // exceptions are only printed.
                    moreGoods.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Log.e("errorcode=" + errorCode + " msssage=" + message);
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });

    }

    public void getCoupons(String code) {
        RequestInfo info = new RequestInfo();
        // Claims the coupon with the given code for the logged-in user and current product. The
        // reply may carry a fresh coupon list.
        info.addString("oper", "savecouponcam");
        info.addString("type", "webprom");
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("username", spUtil.getLoginName());
        map.put("userno", spUtil.getUserId());
        map.put("stkC", productId);
        info.addString("para", map);
        new HttpQpwa<>(this).sendPost(info, null, true, new OnHttpResult() {
            @Override
            public void onSuccess(int i, String msg, Object result) {
                if (200 == i && result != null) {
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        if (object.has("couponlist")) {
                            JSONArray array = object.getJSONArray("couponlist");
                            String json = array.toString();
                            List<CouponsInfo> list = JSONUtils.fromJsonArray(json, new TypeToken<List<CouponsInfo>>() {
                            });
                            // Replaces the mirror with the returned list and hands it to the
                            // coupon adapter.
                            couponsInfos.clear();
                            couponsInfos.addAll(list);
                            mGetCouponsAdapter.addList(couponsInfos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The server message is toasted for every success callback, whether or not a
                // coupon list came back.
                T.showShort(msg);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Log.e("errorcode=" + errorCode + " msssage=" + message);
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * 弹出数量框
     */
    private void showNumDialog(final TextView text) {
        // A new dialog is built on each tap. It edits a copy of the shown count, and only the OK
        // button writes it back.
        final Dialog pd = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_shoppingcart_num, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView num_minus = (TextView) view.findViewById(R.id.num_minus);
        final TextView num_add = (TextView) view.findViewById(R.id.num_add);
        final EditText num_con = (EditText) view.findViewById(R.id.num_con);
        final TextView button_ok = (TextView) view.findViewById(R.id.button_ok);
        TextView button_cancel = (TextView) view.findViewById(R.id.button_cancel);
         /* 默认全选*/
        num_con.setText(text.getText().toString());
        num_con.setSelectAllOnFocus(true);
        // Places the cursor after the copied text. setSelectAllOnFocus selects the whole number
        // when the field gains focus.
        Selection.setSelection((num_con).getEditableText(), text.getText().length());

        num_con.addTextChangedListener(new TextWatcher() {
            // Setting "1" here re-enters this watcher, which stops because 1 is positive. Typing
            // 0, or pressing minus at 1, resets to 1 with a toast. Text that is no int is left
            // alone.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    int num;
                    try {
                        num = Integer.parseInt(num_con.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (num <= 0) {
                        num_con.setText("1");
                        Toast.makeText(GoodsDetailsActivity.this, "已经到最小的数量了", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        num_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numStr = num_con.getText().toString();
                if (!TextUtils.isEmpty(numStr)) {
                    int num = Integer.parseInt(numStr);
                    // Going from 1 to 0 makes the text watcher reset the field to 1.
                    num_con.setText(String.valueOf(num - 1));
                }
            }
        });
        num_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numStr = num_con.getText().toString();

                if (!TextUtils.isEmpty(numStr)) {
                    int num = Integer.parseInt(numStr);
                    // The plus button stops at 99999. Typing is not capped by this check.
                    if (num < 99999) {
                        num_con.setText(String.valueOf(num + 1));
                    }
                }
            }
        });
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numStr = num_con.getText().toString();
                if (!TextUtils.isEmpty(numStr)) {
                    text.setText(numStr);
                    // OK writes the entered text to the shown count and to goodsNum. Empty text
                    // leaves the dialog open.
                    goodsNum = Integer.parseInt(numStr);
                    pd.cancel();
                }
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd.cancel();
            }
        });
        pd.setContentView(view);
        pd.show();
        Window window = pd.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The keyboard is forced visible. Assigning flags replaces the window's flags with
        // FLAG_DIM_BEHIND alone, and dimAmount sets half dimming.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        pd.getWindow().setAttributes(params);
    }

    /**
     * Built once. Back cancels it but touching outside does not. Tapping a coupon claims it
     * through getCoupons, and the info list is loaded only at creation.
     */
    private void initCouponsDialog(List<CouponsInfo> info) {
        if (mCouponsDialog == null) {
            mCouponsDialog = new Dialog(this, R.style.dialog);
            mCouponsDialog.setCancelable(true);
            mCouponsDialog.setCanceledOnTouchOutside(false);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_detail_conpous, null);
            dialogCoupons = (RecyclerView) view.findViewById(R.id.dialog_selfconllects_collects);
            TextView title = (TextView) view.findViewById(R.id.dialog_selfconllects_dialog_title);
            Button close = (Button) view.findViewById(R.id.coupons_dialog_close_btn);
            title.setText("可领优惠券");
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            dialogCoupons.setLayoutManager(layoutManager);
            dialogCoupons.setHasFixedSize(true);
            dialogCoupons.setItemAnimator(new DefaultItemAnimator());
            mGetCouponsAdapter = new GetCouponsAdapter(this);
            close.setOnClickListener(v -> mCouponsDialog.dismiss());
            mGetCouponsAdapter.setItemClickListener(new GetCouponsAdapter.OnRecyclerViewItemClickListener<CouponsInfo>() {
                @Override
                public void onItemClick(View view, CouponsInfo couponsInfo) {
                    getCoupons(couponsInfo.code);
                }
            });
            dialogCoupons.setAdapter(mGetCouponsAdapter);
            if (info != null) {
                mGetCouponsAdapter.addList(info);
            }
            mCouponsDialog.setContentView(view);
        }
    }

    private void startProductDetailsActivity(String stkc) {
        // Passes only the product code, so the new instance reads null promotion keys.
        Intent intent = new Intent(GoodsDetailsActivity.this, GoodsDetailsActivity.class);
        intent.putExtra(STKC, stkc);
        startActivity(intent);
    }

    private void startSearchActivity(String searchName) {
        // Opens the goods list searching for the given name, and does nothing for an empty name.
        if (!TextUtils.isEmpty(searchName)) {
            Intent intent = new Intent(this, GoodsListActivity.class);
            intent.putExtra("keyword", searchName);
            startActivity(intent);
        }
    }
}
