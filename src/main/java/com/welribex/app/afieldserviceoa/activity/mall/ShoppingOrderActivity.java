/*
 * Runs the checkout screen for a cart order: it reads a ConfirmOrderInfo from the launching intent
 * and builds a SubOrderInfo from it. That object gets the receiver, goods, price, payment and
 * delivery fields, and is then posted as a submitOrder request. subOrderInfo is the shared state:
 * setAddress, setGoodsInfo, setPayMent, the points/balance dialog and onClickSubmit each write
 * parts of it, and recountPrice reads its amount strings to show the payable total and keep it in
 * mRealPayMoney. After a successful submit, an online-payment label leads to PayActivity with that
 * total; otherwise the success screen opens, refresh events are posted and the screen closes.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.activity.cart.CommodityListActivity;
import com.welribex.app.afieldserviceoa.activity.cart.ComplimentaryListActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.ShoppingOrderAdapter;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsPromotion;
import com.welribex.app.afieldserviceoa.bean.cart.CartVendor;
import com.welribex.app.afieldserviceoa.bean.mall.AddressInfo;
import com.welribex.app.afieldserviceoa.bean.mall.ConfirmOrderInfo;
import com.welribex.app.afieldserviceoa.bean.mall.OrderSuccInfo;
import com.welribex.app.afieldserviceoa.bean.mall.SubOrderInfo;
import com.welribex.app.afieldserviceoa.bean.mall.SubaccountInfo;
import com.welribex.app.afieldserviceoa.dialog.fragment.MakeOrderDialogFragment;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Layout comes from the annotation and the fields are bound by ViewUtils.inject in onCreate. The
 * accept callback is implemented so that confirming the warning after a rejected submit closes the
 * screen.
 */
@ContentView(R.layout.view_shoppingorder)
public class ShoppingOrderActivity extends BaseActivity implements MakeOrderDialogFragment.OnAcceptClickListener {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.imagebutton_left)
    private ImageButton buttonLeft;
    @ViewInject(R.id.imagebutton_right)
    private ImageButton buttonRight;
    @ViewInject(R.id.phone)
    private TextView phone;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.address)
    private TextView address;
    @ViewInject(R.id.pay_ment)
    private TextView payMent;
    @ViewInject(R.id.goods_list)
    private RecyclerView goodsList;
    @ViewInject(R.id.googs_price)
    private TextView googsPrice;
    @ViewInject(R.id.coupons_price)
    private TextView couponsPrice;
    @ViewInject(R.id.express_price)
    private TextView expressPrice;
    @ViewInject(R.id.price_all)
    private TextView priceAll;
    @ViewInject(R.id.remark)
    private EditText remark;
    @ViewInject(R.id.goods_num)
    private TextView goodsNum;
    @ViewInject(R.id.add_address)
    private TextView addAddress;
    @ViewInject(R.id.coupons_item)
    private LinearLayout couponsItem;
    @ViewInject(R.id.address_show)
    private LinearLayout addressLayout;
    @ViewInject(R.id.gift_layout)
    private LinearLayout mGiftLayout;
    @ViewInject(R.id.gift)
    private TextView mGift;
    @ViewInject(R.id.gift_count)
    private TextView mGiftCount;
    @ViewInject(R.id.distribution)
    private TextView distribution;

    /**
     * tvPointsUse holds the yuan value of points chosen and tvAmountUse the balance chosen; each
     * reacts to taps only while its check box is on.
     */
    @ViewInject(R.id.tvPoints)
    private TextView tvPoints;
    @ViewInject(R.id.tvPointsUse)
    private TextView tvPointsUse;
    @ViewInject(R.id.tvPointsAlert)
    private TextView tvPointsAlert;
    @ViewInject(R.id.tvAmount)
    private TextView tvAmount;
    @ViewInject(R.id.tvAmountUse)
    private TextView tvAmountUse;

    /**
     * Order data passed under the extra "key"; gifts, goods, pay-type rules and the points ceiling
     * are read from it, and initData skips all setup when it is absent.
     */
    private ConfirmOrderInfo confirmOrderInfo;
    private ShoppingOrderAdapter adapter;
    private HttpQpwa httpQpwa;
    /**
     * Address currently shown; it stays null until setAddress runs and is passed as-is to the
     * address editor.
     */
    private AddressInfo addressInfo;
    /**
     * Request body built up across the screen; its money fields are strings, and the price methods
     * treat an empty string as zero.
     */
    private SubOrderInfo subOrderInfo;
    /**
     * Supplies the points and balance ceilings that maxPoints and maxAmount compare against.
     */
    private SubaccountInfo subaccountInfo;

    /**
     * These codes let onActivityResult tell the address editor's result apart from the payment
     * chooser's.
     */
    private final int requestcode_address = 1;
    private final int requestcode_payway = 4;

    /**
     * Warning dialog shown when the server answers submitOrder with a non-200 code.
     */
    private MakeOrderDialogFragment dialogFragment;

    /**
     * Order matters: views must be injected and subOrderInfo created before initData, because
     * everything it calls writes into both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        httpQpwa = new HttpQpwa(this);
        subOrderInfo = new SubOrderInfo();
        subaccountInfo = new SubaccountInfo();
        initView();
        initData();
    }

    @OnClick(R.id.imagebutton_left)
    public void onClickLeft(View view) {
        finish();
    }

    /**
     * 查看赠品
     *
     * @param view
     */
    @OnClick(R.id.gift_layout)
    public void onClickGift(View view) {
        // Hands the gift vendor list to the gift screen under the same "key" extra name used for
        // this screen's own input.
        Intent intent = new Intent(this, ComplimentaryListActivity.class);
        intent.putExtra("key", confirmOrderInfo.giftVendorInfoArrayList);
        startActivity(intent);
    }

    /**
     * 修改地址
     *
     * @param view
     */
    @OnClick(R.id.address_show)
    public void onClickAddress(View view) {
        // On RESULT_OK the address list is fetched again from the server instead of being read
        // from the returned intent.
        Intent intent = new Intent(this, AddressEditActivity.class);
        intent.putExtra("address", addressInfo);
        startActivityForResult(intent, requestcode_address);
    }

    /**
     * 查看产品列表
     *
     * @param view
     */
    @OnClick(R.id.goods_layout)
    public void onClickGoods(View view) {
        // The goods list screen gets the whole ConfirmOrderInfo, not only the goods.
        Intent intent = new Intent();
        intent.setClass(this, CommodityListActivity.class);
        intent.putExtra("key", confirmOrderInfo);
        this.startActivity(intent);
    }

    /**
     * Turns the points entry on or off; canClickPoints also gates OnClickPoints, so a tap on a
     * greyed field does nothing.
     */
    @OnCompoundButtonCheckedChange(R.id.cb_points)
    public void OnCheckPoints(CompoundButton compoundButton, boolean check) {
        canClickPoints = check;
        if (check) {
            tvPointsUse.setBackgroundResource(R.drawable.bg_edittext_dark);
            tvPointsUse.setClickable(true);
            tvPointsUse.setFocusable(true);
            tvPointsUse.setTextColor(getResources().getColor(R.color.color_font_black));
        } else {
            tvPointsUse.setBackgroundResource(R.drawable.bg_edittext);
            tvPointsUse.setClickable(false);
            tvPointsUse.setFocusable(false);
            tvPointsUse.setTextColor(getResources().getColor(R.color.color_font_gray));
        }
    }

    private boolean canClickPoints = false;

    /**
     * The "points" tag makes showAmountDialog use whole-number input and store the value converted
     * to points.
     */
    @OnClick(R.id.tvPointsUse)
    public void OnClickPoints(View view) {
        if (canClickPoints == false) {
            return;
        }
        tvPointsUse.setTag("points");
        showAmountDialog(tvPointsUse, maxPoints());
    }

    /**
     * The ceiling is the smallest of the order's maxPoints, the account points turned into yuan at
     * 100 per yuan, and what is still unpaid after the coupon and balance. Example: maxPoints 50
     * and 3000 points give 30; with amount 100, freight 0, no coupon and a balance of 90, the
     * remainder is 10, so 10 is returned.
     */
    private double maxPoints() {
        double max0 = confirmOrderInfo.maxPoints;
        if (max0 > subaccountInfo.points / 100)
            max0 = subaccountInfo.points / 100;
        double totalpriceWithFreight = 0;
        double amount = TextUtils.isEmpty(subOrderInfo.amount) ? 0 : Double.parseDouble(subOrderInfo.amount);
        double freight = TextUtils.isEmpty(subOrderInfo.freight) ? 0 : Double.parseDouble(subOrderInfo.freight);
        double payamt = TextUtils.isEmpty(subOrderInfo.payamt) ? 0 : Double.parseDouble(subOrderInfo.payamt);
        double uamount = TextUtils.isEmpty(subOrderInfo.uamount) ? 0 : Double.parseDouble(subOrderInfo.uamount);

        // Subtracting the balance here keeps points plus balance from together exceeding goods
        // plus freight.
        totalpriceWithFreight = new BigDecimal(totalpriceWithFreight).add(new BigDecimal(amount))
                .add(new BigDecimal(freight)).subtract(new BigDecimal(payamt)).subtract(new BigDecimal(uamount)).doubleValue();
        max0 = max0 > totalpriceWithFreight ? totalpriceWithFreight : max0;
        return max0;
    }

    /**
     * Same toggle as OnCheckPoints, for the balance field and canClickAmount.
     */
    @OnCompoundButtonCheckedChange(R.id.cb_amount)
    public void OnCheckAmount(CompoundButton compoundButton, boolean check) {
        canClickAmount = check;
        if (check) {
            tvAmountUse.setBackgroundResource(R.drawable.bg_edittext_dark);
            tvAmountUse.setClickable(true);
            tvAmountUse.setFocusable(true);
            tvAmountUse.setTextColor(getResources().getColor(R.color.color_font_black));
        } else {
            tvAmountUse.setBackgroundResource(R.drawable.bg_edittext);
            tvAmountUse.setClickable(false);
            tvAmountUse.setFocusable(false);
            tvAmountUse.setTextColor(getResources().getColor(R.color.color_font_gray));
        }
    }

    private boolean canClickAmount = false;

    @OnClick(R.id.tvAmountUse)
    public void OnClickAmount(View view) {
        if (canClickAmount == false) {
            return;
        }
        // The "amount" tag makes showAmountDialog allow a price with decimals and store it
        // directly as uamount.
        tvAmountUse.setTag("amount");
        showAmountDialog(tvAmountUse, maxAmount());
    }

    /**
     * The ceiling is the smaller of the account balance and what is unpaid after the coupon and
     * points. Example: balance 200, amount 120, freight 10, upoints "3000" (30 yuan) leaves 100,
     * so 100 is returned.
     */
    private double maxAmount() {
        double max0 = subaccountInfo.amount;
        double totalpriceWithFreight = 0;
        double amount = TextUtils.isEmpty(subOrderInfo.amount) ? 0 : Double.parseDouble(subOrderInfo.amount);
        double freight = TextUtils.isEmpty(subOrderInfo.freight) ? 0 : Double.parseDouble(subOrderInfo.freight);
        double payamt = TextUtils.isEmpty(subOrderInfo.payamt) ? 0 : Double.parseDouble(subOrderInfo.payamt);
        // upoints is stored as points, so dividing by 100 turns it back into yuan before
        // subtracting.
        double upoints = TextUtils.isEmpty(subOrderInfo.upoints) ? 0 : Double.parseDouble(subOrderInfo.upoints) / 100;
        totalpriceWithFreight = new BigDecimal(totalpriceWithFreight).add(new BigDecimal(amount))
                .add(new BigDecimal(freight)).subtract(new BigDecimal(payamt)).subtract(new BigDecimal(upoints)).doubleValue();
        max0 = max0 > totalpriceWithFreight ? totalpriceWithFreight : max0;
        return max0;
    }

    /**
     * 提交订单
     *
     * @param view
     */
    @OnClick(R.id.submit)
    public void onClickSubmit(View view) {
        // Receiver name and address must be set, plus at least one of mobile or telephone;
        // setAddress fills these, so with no address chosen the submit stops here.
        if (TextUtils.isEmpty(subOrderInfo.rcvname)) {
            T.showShort(R.string.ads_toast_name);
            return;
        }
        if (TextUtils.isEmpty(subOrderInfo.rcvaddress)) {
            T.showShort(R.string.ads_toast_address);
            return;
        }
        if (TextUtils.isEmpty(subOrderInfo.rcvmobile) && TextUtils.isEmpty(subOrderInfo.rcvtel)) {
            T.showShort(R.string.ads_toast_phone);
            return;
        }
        // Account fields are read from spUtil at submit time, not when the screen opens.
        subOrderInfo.userid = spUtil.getShopId();
        subOrderInfo.remark = remark.getText().toString();
        subOrderInfo.spuserid = spUtil.getUserId();
        subOrderInfo.spname = spUtil.getNikeName();
        subOrderInfo.paychannelAreaId = confirmOrderInfo.payChannelAreaId;
        requestSubmit(subOrderInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The address editor's result only triggers a reload; getDefAddress then picks the default
        // from the fresh list.
        if (requestCode == requestcode_address && resultCode == RESULT_OK) {
            requestAddress();
        }

        // The returned id is stored as the payment either way, but the label changes only for the
        // two ids the code knows.
        if (data != null && requestCode == requestcode_payway && resultCode == RESULT_OK) {
            String data_temp = data.getStringExtra("data");
            subOrderInfo.payment = data_temp;
            // Maps the id back to the same label setPayMent pairs it with; requestSubmit later
            // chooses its path by this label text.
            if (data_temp.equals("4028b8814617694e0146176978250000")) {
                payMent.setText("货到付款");
            } else if (data_temp.equals("4028b88146176a290146176a8ebc0000")) {
                payMent.setText("在线支付");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The goods list scrolls horizontally; setHasFixedSize tells RecyclerView that item changes
     * won't resize the list itself.
     */
    private void initView() {
        title.setText(R.string.submitorder);
        buttonLeft.setImageResource(R.mipmap.icon_back);
        buttonRight.setVisibility(View.INVISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsList.setHasFixedSize(true);
        goodsList.setLayoutManager(layoutManager);
        goodsList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Without the "key" extra no adapter is attached and no order data is shown.
     */
    private void initData() {
        confirmOrderInfo = (ConfirmOrderInfo) getIntent().getSerializableExtra("key");
        if (confirmOrderInfo != null) {
            couponsItem.setVisibility(View.GONE);
            adapter = new ShoppingOrderAdapter(this);
            goodsList.setAdapter(adapter);
            fromShoppingCart(confirmOrderInfo);
        }
    }

    /**
     * If the passed data carries any address, the list is fetched fresh from the server; otherwise
     * getDefAddress gets an empty or null list and sets nothing.
     */
    private void fromShoppingCart(ConfirmOrderInfo confirmOrderInfo) {
        if (confirmOrderInfo.address != null && confirmOrderInfo.address.size() > 0) {
            requestAddress();
        } else {
            getDefAddress(confirmOrderInfo.address);
        }
        if (confirmOrderInfo.vendorList != null) {
            setGoodsInfo(confirmOrderInfo.convertData());
        }
        setPayMent(confirmOrderInfo.payType);
        // The hint shows the order's own maxPoints, not the smaller ceiling maxPoints() works out
        // from the account and the unpaid amount.
        tvPointsAlert.setText("100积分=1元，请输入金额,此订单最多可用" + confirmOrderInfo.maxPoints + "元");

        // The gift row is shown only when the gift list is non-empty; otherwise it is hidden.
        if (confirmOrderInfo.giftVendorInfoArrayList != null && !confirmOrderInfo.giftVendorInfoArrayList.isEmpty()) {
            mGift.setText(confirmOrderInfo.getGiftLabel());
            mGiftCount.setText(getString(R.string.gift_count, confirmOrderInfo.getGiftCount()));
            mGiftLayout.setVisibility(View.VISIBLE);
        } else {
            mGiftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the address to show: a single entry is used as is; with several, the first whose def
     * is "Y", else the first. Example: [A def "N", B def "Y"] picks B. A null or empty list
     * changes nothing.
     */
    private void getDefAddress(ArrayList<AddressInfo> addressInfo) {
        ArrayList<AddressInfo> list = addressInfo;
        if (list != null && list.size() > 0) {
            if (list.size() == 1) {
                setAddress(list.get(0));
            } else {
                for (AddressInfo info : list) {
                    if ("Y".equals(info.def)) {
                        setAddress(info);
                        return;
                    }
                }
                setAddress(list.get(0));
            }
        }
    }

    /**
     * A null address is ignored, so earlier receiver fields stay in subOrderInfo.
     */
    private void setAddress(AddressInfo addressInfo) {
        if (addressInfo != null) {
            this.addressInfo = addressInfo;
            addAddress.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            name.setText(addressInfo.name);
            // The displayed phone falls back to the telephone number when the mobile is empty.
            if (TextUtils.isEmpty(addressInfo.phone)) {
                phone.setText(addressInfo.tel);
            } else {
                phone.setText(addressInfo.phone);
            }
            // The screen shows fullAddress followed by address, but only address is sent as
            // rcvaddress.
            address.setText(addressInfo.fullAddress + addressInfo.address);

            subOrderInfo.rcvid = String.valueOf(addressInfo.addressId);
            subOrderInfo.rcvname = addressInfo.name;
            subOrderInfo.rcvmobile = addressInfo.phone;
            subOrderInfo.rcvtel = addressInfo.tel;
            subOrderInfo.rcvaddress = addressInfo.address;
            subOrderInfo.rcvzip = "";
            subOrderInfo.areaid = String.valueOf(addressInfo.areaId);
        }
    }

    /**
     * Walks every vendor's goods and totals price, piece count and cart ids, and collects the
     * goods for the list. Plain goods and most promotion members add their line price and
     * quantity. Combination groups price the whole kit on the header row and count pieces on
     * member rows.
     */
    private void setGoodsInfo(List<CartVendor> cartVendors) {
        int actQty = 0;
        List<CartGoodsInfo> cartGoodsInfos = new ArrayList<>();
        StringBuilder cartIdBilder = new StringBuilder();
        BigDecimal price = new BigDecimal(0);
        for (int i = 0; i < cartVendors.size(); i++) {
            List<CartGoodsPromotion> list = cartVendors.get(i).getCartGoodsPromotions();
            for (int j = 0; j < list.size(); j++) {
                CartGoodsPromotion goods = list.get(j);
                CartGoodsInfo goodsInfo = goods.getGoodsInfo();
                //满折赠 商品 : 1，不是赠品 2，有赠品的金额
                if (goods.getPromotionInfo() == null) {
                    // Goods without a promotion: net price times unit quantity, e.g. 12.50 × 2
                    // adds 25.00.
                    price = price.add(new BigDecimal(goodsInfo.getNetPrice()).multiply(new BigDecimal(goodsInfo.getUomQty())));
                    actQty += goodsInfo.getUomQty();
                    cartIdBilder.append(",").append(goods.getGoodsInfo().getPkNo());
                    cartGoodsInfos.add(goods.getGoodsInfo());
                } else if ("WEBPROMC".equals(goods.getPromotionInfo().getMasCode())) {//组合促销
                    // The group header carries the whole kit price through getAllPrice. Members
                    // add no price, only kitUomQty × baseQty pieces, e.g. 2 × 3 = 6.
                    if (goods.isGroupHeader()) {
                        price = price.add(goods.getPromotionInfo().getAllPrice());
                    } else {
                        int baseQty = 0;
                        // An empty baseQty counts as 0, so such a member adds no pieces.
                        if (!TextUtils.isEmpty(goods.getGoodsInfo().getBaseQty())) {
                            baseQty = Integer.valueOf(goods.getGoodsInfo().getBaseQty());
                        }
                        actQty += goods.getPromotionInfo().getKitUomQty() * baseQty;
                        cartIdBilder.append(",").append(goods.getGoodsInfo().getPkNo());
                        cartGoodsInfos.add(goods.getGoodsInfo());
                    }
                } else {
                    // In other promotions header rows add nothing; each member adds its id, its
                    // goods entry and its quantity.
                    if (!goods.isGroupHeader()) {
                        cartIdBilder.append(",").append(goods.getGoodsInfo().getPkNo());
                        cartGoodsInfos.add(goods.getGoodsInfo());
                        if ("WEBPROMHA".equals(goods.getPromotionInfo().getMasCode())) {//满减
                            String pkNo = goods.getPromotionInfo().getMasPkNo();
                            // The promotion group is looked up in cartVendorMap by the promotion's
                            // masPkNo; the matched discount price is worked out against that
                            // group's members.
                            CartGoodsPromotion vendor = confirmOrderInfo.cartVendorMap.get(pkNo);
                            List<CartGoodsPromotion> promotionsList = vendor.getByPromotionGroup();
                            String subPrice = goods.getGoodsInfo().getMatchDiscountPrice(promotionsList, goods);
                            price = price.add(new BigDecimal(subPrice).multiply(new BigDecimal(goodsInfo.getUomQty())));
                        } else if ("WEBPROMDA".equals(goods.getPromotionInfo().getMasCode())) {//特价
                            // Special-price goods use the discount price worked out from the
                            // promotion's rules, times unit quantity.
                            String subPrice = goods.getGoodsInfo().getDiscountPrice(goods.getPromotionInfo().getCartPomRules());
                            price = price.add(new BigDecimal(subPrice).multiply(new BigDecimal(goodsInfo.getUomQty())));
                        } else {
                            price = price.add(new BigDecimal(goodsInfo.getNetPrice()).multiply(new BigDecimal(goodsInfo.getUomQty())));
                        }
                        actQty += goodsInfo.getUomQty();
                    }
                }
            }
        }
        // Only non-header rows reach the adapter, so header rows never show in the goods list.
        adapter.addList(cartGoodsInfos);
        goodsNum.setText("共" + actQty + "件");

        //提交订单
        subOrderInfo.cartid = RequestInfo.base64Encode(cartIdBilder.substring(1));
        // Amount is kept as a two-decimal string and freight is fixed at "0.00"; recountPrice and
        // the ceiling methods parse them back.
        subOrderInfo.amount = String.format("%1$.2f", price.doubleValue());
        subOrderInfo.freight = String.valueOf("0.00");
        subOrderInfo.qty = String.valueOf(actQty);
        subOrderInfo.ignoreFreeFlg = confirmOrderInfo.ignoreFreeFlg;
        recountPrice();
    }

    /**
     * Payable total = amount + freight − coupon (payamt) − points/100 − balance. Example: amount
     * "120.00", freight "0.00", empty payamt, upoints "1000" (10) and uamount "20.00" give 90,
     * shown as 实付款:￥90.00.
     */
    private void recountPrice() {
        double totalpriceWithFreight = 0;
        double amount = TextUtils.isEmpty(subOrderInfo.amount) ? 0 : Double.parseDouble(subOrderInfo.amount);
        double freight = TextUtils.isEmpty(subOrderInfo.freight) ? 0 : Double.parseDouble(subOrderInfo.freight);
        double payamt = TextUtils.isEmpty(subOrderInfo.payamt) ? 0 : Double.parseDouble(subOrderInfo.payamt);
        double upoints;
        if (!TextUtils.isEmpty(subOrderInfo.upoints))
            upoints = Double.parseDouble(subOrderInfo.upoints) / 100;
        else {
            upoints = 0;
            subOrderInfo.upoints = "0";
        }
        double uamount;
        if (!TextUtils.isEmpty(subOrderInfo.uamount))
            uamount = Double.parseDouble(subOrderInfo.uamount);
        else {
            uamount = 0;
            subOrderInfo.uamount = "0.00";
        }

        googsPrice.setText("￥" + subOrderInfo.amount);
        expressPrice.setText("￥" + subOrderInfo.freight);
        couponsPrice.setText("-￥" + subOrderInfo.payamt);
        // Points are shown in yuan as a raw double, e.g. 1000 points shows -￥10.0.
        tvPoints.setText("-￥" + upoints);
        tvAmount.setText("-￥" + subOrderInfo.uamount);

        BigDecimal totalPrice = new BigDecimal(totalpriceWithFreight).add(new BigDecimal(amount))
                .add(new BigDecimal(freight)).subtract(new BigDecimal(payamt))
                .subtract(new BigDecimal(upoints)).subtract(new BigDecimal(uamount));
        // mRealPayMoney keeps the unformatted BigDecimal text; requestSubmit formats it to two
        // decimals for PayActivity.
        mRealPayMoney = totalPrice.toString();
        priceAll.setText("实付款:￥" + String.format("%1$.2f", totalPrice.doubleValue()));
    }

    /**
     * An empty pay type becomes "2". The change icon is shown only when availPayType is "0". The
     * stored payment and label come from the final check: "1" gives 在线支付 (online payment), any
     * other value 货到付款 (cash on delivery).
     */
    private void setPayMent(String info) {
        if (TextUtils.isEmpty(info)) {
            info = "2";
        }
        mImgHintChangePayType.setVisibility(View.GONE);
        if ("0".equals(confirmOrderInfo.availPayType)) {
            mImgHintChangePayType.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(info)) {
                if (info.equals("货到付款")) {
                    payMent.setText("货到付款");
                    subOrderInfo.payment = "4028b8814617694e0146176978250000";
                } else {
                    payMent.setText("在线支付");
                    subOrderInfo.payment = "4028b88146176a290146176a8ebc0000";
                }
            } else {
                payMent.setText("货到付款");
                subOrderInfo.payment = "4028b8814617694e0146176978250000";
            }
        }
        // This branch runs after the block above and sets the final label and payment id.
        if ("1".equals(confirmOrderInfo.availPayType)) {
            payMent.setText("在线支付");
            subOrderInfo.payment = "4028b88146176a290146176a8ebc0000";
        } else {
            payMent.setText("货到付款");
            subOrderInfo.payment = "4028b8814617694e0146176978250000";
        }
        // Delivery is always "L" with no self-collect point, shown as the default delivery label.
        subOrderInfo.delivery = "L";
        subOrderInfo.selfcollect = "";
        distribution.setText("默认配送");
    }

    /**
     * Change-payment icon; setPayMent makes it visible only when availPayType is "0".
     */
    @ViewInject(R.id.iv_ordersubmit_select_hint)
    ImageView mImgHintChangePayType;

    /**
     * Passes the current label so the chooser can start from it; the answer comes back through
     * onActivityResult under requestcode_payway.
     */
    @OnClick(R.id.iv_ordersubmit_select_hint)
    public void onClickIvChangePayWay(View view) {
        Intent intent = new Intent(this, SelectPayWayActivity.class);
        intent.putExtra("info", payMent.getText().toString());
        startActivityForResult(intent, requestcode_payway);
    }

    /**
     * The text link opens the chooser only when availPayType is "0", the same case in which the
     * icon is shown.
     */
    @OnClick(R.id.tv_orderSubmitChangePayWay)
    public void onClickTvChangePayWay(View view) {
        if (!confirmOrderInfo.availPayType.equals("0")) {
            return;
        }
        Intent intent = new Intent(this, SelectPayWayActivity.class);
        intent.putExtra("info", payMent.getText().toString());
        startActivityForResult(intent, requestcode_payway);
    }

    /**
     * Opens an input dialog for points or balance, prefilled with the field's current text or else
     * the ceiling. The view's tag decides the input type and which field is stored. Tapping the
     * background closes it with no change.
     */
    private void showAmountDialog(final TextView con, final double max) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View popupWindow_view = LayoutInflater.from(this).inflate(
                R.layout.layout_amount_input, null);
        final EditText edtTxtInput = (EditText) popupWindow_view.findViewById(R.id.edtTxtInput);
        Button btnSure = (Button) popupWindow_view.findViewById(R.id.btnSure);
        LinearLayout lvDialogBg = (LinearLayout) popupWindow_view.findViewById(R.id.lvDialogBg);
        if (con.getText() != null && !TextUtils.isEmpty(con.getText().toString())) {
            edtTxtInput.setText(con.getText().toString());
        } else {
            edtTxtInput.setText(max + "");
        }
        if ("amount".equals(con.getTag())) {
            StringUtils.setPricePoint(edtTxtInput);
        } else {
            edtTxtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        lvDialogBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input just closes the dialog, leaving the stored value and field
                // unchanged.
                if (edtTxtInput.getText() != null && !TextUtils.isEmpty(edtTxtInput.getText().toString())) {
                    double value = 0;
                    if ("amount".equals(con.getTag())) {
                        value = Double.parseDouble(edtTxtInput.getText().toString());
                        // A balance above the ceiling shows a toast and keeps the dialog open;
                        // uamount keeps its old value.
                        if (value > max) {
                            T.showShort("您最多可以使用余额" + max + "元");
                            return;
                        }
                        subOrderInfo.uamount = edtTxtInput.getText().toString();
                    } else {
                        value = Double.parseDouble(edtTxtInput.getText().toString());
                        if (value > max) {
                            // A points value above the ceiling resets the field to "0" and keeps
                            // the dialog open, but upoints keeps its previous value.
                            con.setText("0");
                            T.showShort("您最多可以使用" + max + "元的积分");
                            return;
                        }
                        // The yuan value entered is stored as points, e.g. 12 becomes "1200.0";
                        // recountPrice divides by 100 again.
                        subOrderInfo.upoints = value * 100 + ""; //需要换成积分，乘100
                    }
                    // Only an accepted value reaches the field and triggers recountPrice, so the
                    // total always matches what is stored.
                    con.setText(TextUtils.isEmpty(edtTxtInput.getText().toString()) ? "0" : edtTxtInput.getText().toString());
                    recountPrice();
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(popupWindow_view);
        dialog.show();
    }

    /**
     * Posts getList/address for the shop id. On HTTP 200 with an "address" key, the parsed list
     * goes to getDefAddress.
     */
    private void requestAddress() {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getList");
        requestInfo.addString("type", "address");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", spUtil.getShopId());
        requestInfo.addString("para", params);
        httpQpwa.sendPost(requestInfo, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String codeMessage, String s) {
                if (HttpURLConnection.HTTP_OK == code && s != null) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (object.has("address")) {
                            List<AddressInfo> list = JSONUtils.fromJsonArray(object.getString("address"), new TypeToken<List<AddressInfo>>() {
                            });
                            getDefAddress((ArrayList<AddressInfo>) list);
                        }
                    } catch (JSONException e) {
                        // JSON errors and onFailed are both ignored, so the address on screen
                        // stays as it was.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int code, String codeMessage) {
            }
        });
    }

    /**
     * orderInfo is the same subOrderInfo object, so clearing payamt here also makes later recounts
     * treat the coupon as zero.
     */
    private void requestSubmit(final SubOrderInfo orderInfo) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "submitOrder");
        requestInfo.addString("type", "order");
        // The request is sent with the coupon emptied; the points and balance chosen go with it,
        // as mRealPayMoney subtracts them.
        orderInfo.cpnid="";
        orderInfo.payamt="";
        requestInfo.addObject("para", orderInfo);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String codeMessage, String s) {
                if (HttpURLConnection.HTTP_OK == code && s != null) {
                    // The response is parsed twice: as OrderSuccInfo for the next screen, and for
                    // its order number.
                    OrderSuccInfo successInfo = JSONUtils.fromJson(s, OrderSuccInfo.class);

                    //获取订单号
                    String orderno = StringUtils.parsePkNo(s);
                    CommonRequest.getPosAndUpload(getApplication(), "S", orderno);
                    // The route is chosen by the label text, which setPayMent and onActivityResult
                    // keep in step with subOrderInfo.payment.
                    if (payMent.getText().equals("在线支付")) {
                        Intent intent = new Intent(ShoppingOrderActivity.this, PayActivity.class);

                        intent.putExtra("availPayType", confirmOrderInfo.availPayType);
                        intent.putExtra("info", successInfo);
                        intent.putExtra("payType", payMent.getText());
                        intent.putExtra("remark", orderInfo.remark);
                        intent.putExtra("paysuccess", "unsend");
                        // recountPrice has always run by now, via setGoodsInfo or the dialog; e.g.
                        // "90" is sent as "90.00".
                        intent.putExtra("paymoney", String.format("%1$.2f", Double.parseDouble(mRealPayMoney)));
                        startActivity(intent);
                        finish();
                    } else {
                        // The success screen opens only if the response parsed, but events, result
                        // and finish happen either way.
                        if (successInfo != null) {
                            Intent intent = new Intent(ShoppingOrderActivity.this, ShoppingOrderSuccActivity.class);
                            intent.putExtra("info", successInfo);
                            startActivity(intent);
                        }
                        MobclickAgent.onEvent(ShoppingOrderActivity.this, "xiadanchenggong");

                        // Lets other screens refresh the cart count and order list after an order
                        // that isn't paid online.
                        EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTNUMS, ""));
                        EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHORDERLIST, ""));
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    // A non-200 answer shows the server's message; accepting it finishes the
                    // screen through setAcceptClickListener.
                    dialogFragment = new MakeOrderDialogFragment("温馨提示", codeMessage, false, "取消", "确定");
                    dialogFragment.setAcceptClickListener(ShoppingOrderActivity.this);
                    dialogFragment.show(getFragmentManager(), "warning");
                }
            }
            // Network failures are ignored, so the screen stays open with its data unchanged.
            @Override
            public void onFailed(int code, String codeMessage) {
            }
        });
    }

    /**
     * 只在线支付时候
     * 实付款
     */
    private String mRealPayMoney;

    /**
     * Called when the warning dialog is accepted; closes the checkout without sending an order.
     */
    @Override
    public void setAcceptClickListener() {
        finish();
    }
}
