/*
 * Lets a salesperson review a shop's car-sell goods, which the presenter loads using the shop id
 * from the intent, then edit or delete lines, adjust the price and submit the order. Three doubles
 * hold the money state: amount is what gets charged, oamount is the original price set by a
 * price-modify event, and bAmount is the unmodified list total handed to the price screen. Swipe
 * deletes, adapter edits and EventBus UnitInfo events all rewrite these values and the two price
 * labels. Submitting goes through OrderConfirmApi, and only a successful reply with an order
 * number and amount clears the stored order and moves on to payment, or first to a zero-amount
 * call.
 */
package com.welribex.app.afieldserviceoa.activity.carsell;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.selfcarsell.GoodsInCarSellOrderAdapter;
import com.welribex.app.afieldserviceoa.bean.dbbean.CarSellOrderGoodsBean;
import com.welribex.app.afieldserviceoa.bean.mall.UnitInfo;
import com.welribex.app.afieldserviceoa.core.http.xhttp.OrderConfirmApi;
import com.welribex.app.afieldserviceoa.core.http.xhttp.SendOrderInfoWhenAmountZeroApi;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.present.carsell.CarSellManagerPresenter;
import com.welribex.app.afieldserviceoa.revision.QpwaBaseActivity;
import com.welribex.app.afieldserviceoa.utils.DoubleDataProUtils;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.utils.UnitUtils;
import com.welribex.qpwalib.http.OnHttpResult;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.layout_carsellorder_comfim)
@RequiresPresenter(CarSellManagerPresenter.class)
public class OrderCofimActivity extends QpwaBaseActivity {
    @ViewInject(R.id.sl_ordercomfim)
    SwipeMenuRecyclerView mRecycleView;


    @ViewInject(R.id.tv_salesprice)
    TextView mTvSalesPrice;      //原价合计
    @ViewInject(R.id.tv_totalprice)
    TextView mTvPriceAfter;        //优惠合计


    /**
     * Not injected; addRecycleBottom binds it from the list footer, so it is null until
     * noticeAdapter has built the adapter.
     */
    TextView mTvSelectedNum;        //已添加商品

    TextView mTvTotalAmount; //商品合计

    GoodsInCarSellOrderAdapter mGoodSellOrderAdapter;

    OrderConfirmApi mOrderConfirmApi;

    /**
     * Builds one delete item on the right of each row, 80dp wide and full row height; the 8dp
     * value converted to pixels is used as its text size.
     */
    SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = UnitUtils.dip2px(this, 80);
        int height =  UnitUtils.dip2px(this, 8);

        SwipeMenuItem deleteItem = new SwipeMenuItem(OrderCofimActivity.this)
                .setText("删除")
                .setBackgroundColor(Color.parseColor("#ff7847"))
                .setImage(R.mipmap.ic_action_delete)
                .setTextColor(Color.WHITE)
                .setTextSize(height)
                .setWidth(width)
                .setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

        rightMenu.addMenuItem(deleteItem);
    };

    /**
     * Handles the delete item by removing the row from the presenter's stored order first and then
     * from the adapter's list, so both stay in step. An emptied list closes the screen, since
     * nothing is left to submit.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = menuBridge -> {
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        int adapterPosition = menuBridge.getAdapterPosition();
        menuBridge.getPosition();
        if(direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
            CarSellOrderGoodsBean carSellOrderBean = mGoodSellOrderAdapter.getListData().get(adapterPosition);
            this.mCarSellManagerOrderPresenter.deleteGoodsBaseShopIdAndStkc(carSellOrderBean.stkc,carSellOrderBean.salesType);
            mGoodSellOrderAdapter.getListData().remove(adapterPosition);
            mGoodSellOrderAdapter.notifyItemRemoved(adapterPosition);
            if (mGoodSellOrderAdapter.getListData().size() == 0) {
                T.showShort("请重新添加车销商品");
                finish();
            }else{
                // Refreshes the footer count and total from the shortened list before the total is
                // read back below.
                updateTotalStastic();
                // The discount no longer applies to the changed total, so it is reset as well.
                amount = bAmount = mGoodSellOrderAdapter.getTotalPrice();
                oamount = 0;
                mTvPriceAfter.setText(DoubleDataProUtils.getPriceBaseDouble(this.amount));
                mTvSalesPrice.setText(String.format(getString(R.string.hint_salesprices),
                        DoubleDataProUtils.getPriceDouble(this.oamount)));
            }
        }
    };

    CarSellManagerPresenter mCarSellManagerOrderPresenter;  //界面数据库处理
    /**
     * Read from the intent in initData; mShopId keys every presenter read, write and delete.
     */
    String mShopId;
    String mShopName;
    String mShopUserName;
    String areaId;

    /**
     * ViewUtils.inject binds the annotated views before initData uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        afterInject();
        initData();
    }


    /**
     * Registers for EventBus events, which onDestroy releases, reads the shop details from the
     * intent and loads the shop's stored goods. noticeAdapter must run before setUpTitleControl,
     * which reads the adapter's total.
     */
    private void initData() {
        EventBus.getDefault().register(this);
        mShopId = getIntent().getStringExtra("shopid");
        mShopName = getIntent().getStringExtra("shopname");
        mShopUserName = getIntent().getStringExtra("shopusername");
        areaId = getIntent().getStringExtra("areaid");
        mCarSellManagerOrderPresenter = (CarSellManagerPresenter) getPresenter();
        mCarSellManagerOrderPresenter.setUpBasedShopId(mShopId);
        setUpMeunCreator();
        List<CarSellOrderGoodsBean> mCarGoods = mCarSellManagerOrderPresenter.getCarSellOrderGoods(mShopId);
        noticeAdapter(mCarGoods);
        mOrderConfirmApi = new OrderConfirmApi(this);
        setUpTitleControl();
    }

    private void setUpTitleControl() {
        getHeadLayout().setUpHeadTitle(getString(R.string.title_carsellorder));
        getHeadLayout().setUpLeftClickListener(view -> onPopActivity());
        mTvSalesPrice.setText(String.format(getString(R.string.hint_salesprices),DoubleDataProUtils.getPriceDouble(0.0)));
        // Starts with no price change: the charged amount and the baseline both equal the list
        // total, and the original-price label shows zero.
        amount = bAmount = mGoodSellOrderAdapter.getTotalPrice();
        mTvPriceAfter.setText(DoubleDataProUtils.getPriceBaseDouble(amount));
    }

    /**
     * Bound to the head title view. Stores the current list edits through the presenter, then
     * submits. The total sent is amount plus oamount; with no price change oamount is 0, so a list
     * worth 50 sends total 50 and amount 50.
     */
    @OnClick(R.id.tv_head_title)
    private void onActionConfirm(View view){
        if(mGoodSellOrderAdapter == null){
            return;
        }
        mCarSellManagerOrderPresenter.initResaveModifyOrderInfo(mGoodSellOrderAdapter.getListData());
        Double total = DoubleDataProUtils.add(amount,oamount);
        boolean orderFlag = mOrderConfirmApi.sendOrderData(mGoodSellOrderAdapter.getListData(), mShopId, mShopUserName,
                DoubleDataProUtils.getPriceDouble(total),DoubleDataProUtils.getPriceDouble(amount),areaId,new OnHttpResult() {
                    @Override
                    public void onSuccess(int status, String msg, Object info) {

                        // A status-200 reply must carry a JSON string, and the order goes on only
                        // when PK_NO and AMOUNT are both present and non-empty; otherwise the
                        // reply is ignored and the screen stays open.
                        if (status == 200) {
                            try {
                                String strInfo = (String) info;
                                JSONObject jsonObject = new JSONObject(strInfo);
                                String pkNo = null;
                                if (jsonObject.has("PK_NO"))
                                    pkNo = jsonObject.getString("PK_NO");
                                String amount = null;
                                if (jsonObject.has("AMOUNT"))
                                    amount = jsonObject.getString("AMOUNT");
                                if (!TextUtils.isEmpty(pkNo) && !TextUtils.isEmpty(amount)) {

                                    Double dAmount = Double.parseDouble(amount);
                                    CommonRequest.getPosAndUpload(getApplication(), "S", pkNo);

                                    MobclickAgent.onEvent(OrderCofimActivity.this, "chexiaochenggong");

                                    // A zero amount needs a second server call before the
                                    // pay-success screen, while any other amount goes straight to
                                    // WeChat payment. The stored order is deleted only on these
                                    // success paths, so a failed submit keeps the goods for a
                                    // retry.
                                    if (dAmount == 0) {
                                        sendOrderInfoWhenPriceZero(pkNo);   //零欠情况下的处理
                                    } else {
                                        mCarSellManagerOrderPresenter.deleteAllOrderDataBaseShopId(mShopId); //成功后删除订单
                                        IntentUtils.intentToPayWithWx(OrderCofimActivity.this, pkNo, amount, mShopName, mShopId, mShopUserName);
                                        OrderCofimActivity.this.finish();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg))
                                T.showShort(msg);
                        }

                    }

                    @Override
                    public void onFailed(int httpStatus, String errorMessage) {
                    }
                });

        // sendOrderData returns false when it sent nothing, and the user is then prompted to pick
        // goods.
        if(!orderFlag){
            //没有选择订单,给出弹框,
            T.showShort(getString(R.string.hint_pleaseselectgoods));
        }

    }


    /**
     * Saves the list edits through the presenter, when the adapter exists, before closing, so the
     * changes survive leaving the screen.
     */
    private void onPopActivity() {
        if (mGoodSellOrderAdapter != null) {
            mCarSellManagerOrderPresenter.initResaveModifyOrderInfo(mGoodSellOrderAdapter.getListData());
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onPopActivity();
    }

    SendOrderInfoWhenAmountZeroApi mSendOrderApi;
    /**
     * The API is created only once and reused; every call sends the order.
     */
    private void sendOrderInfoWhenPriceZero(String orderIds) {    //当订单的优惠合计为零的时候
        if(mSendOrderApi == null){
            mSendOrderApi = new SendOrderInfoWhenAmountZeroApi(this);
        }
            mSendOrderApi.sendOrderInfo(orderIds, new OnHttpResult() {
                @Override
                public void onSuccess(int status, String msg, Object info) {

                    // On status 200 the stored order is deleted and the pay-success screen opens
                    // with amount "0" and the order number. Other statuses do nothing, and only
                    // transport failures show a message.
                    if (status == 200) {
                        mCarSellManagerOrderPresenter.deleteAllOrderDataBaseShopId(mShopId); //成功后删除订单
                        IntentUtils.intentToPaySuccess(OrderCofimActivity.this,"0",mShopName,"",true,orderIds);
                        MobclickAgent.onEvent(OrderCofimActivity.this, "chexiaochenggong");
                        OrderCofimActivity.this.finish();
                    }

                }

                @Override
                public void onFailed(int httpStatus, String errorMessage) {
                    if (!TextUtils.isEmpty(errorMessage))
                        T.showShort(errorMessage);
                }
            });
    }


    /**
     * The first call sets up the layout manager, adapter and footer, and later calls only swap the
     * data. The order-changed listener updates amount but not bAmount, so bAmount keeps the
     * pre-edit total. addRecycleBottom has to run before updateTotalStastic, which writes into the
     * footer views.
     */
    private void noticeAdapter(List<CarSellOrderGoodsBean> mCarGoods) {

        if (mGoodSellOrderAdapter == null) {
            mRecycleView.setLayoutManager(new LinearLayoutManager(this));
            mGoodSellOrderAdapter = new GoodsInCarSellOrderAdapter(this, mCarGoods, mShopUserName, getFragmentManager());
            mGoodSellOrderAdapter.setOnOrderChangedListener(pirce -> {
                amount = pirce;
                mTvPriceAfter.setText(DoubleDataProUtils.getPriceBaseDouble(pirce));
            });
            addRecycleBottom();
            mRecycleView.setAdapter(mGoodSellOrderAdapter);
        } else {
            mGoodSellOrderAdapter.updateAdapter(mCarGoods);
        }
        updateTotalStastic();
    }

    /**
     * Toggles the soft keyboard with HIDE_NOT_ALWAYS after a 500 ms delay, from a Timer thread.
     */
    private void closeSoft(){
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
        },500);
    }
    /**
     * amount is what confirm sends as the charged amount, and oamount is non-zero only after a
     * positive price-modify event. bAmount changes only when the list is loaded, reset or
     * shortened.
     */
    private double amount ; //优惠价格合计
    private double oamount; //原价总额
    private double bAmount; //未改变前的订单总金额
    /**
     * Receives the result of the price-modify screen. A positive price sets oamount to that price
     * and amount to minPrice. Anything else drops the modification and resets to the list total: a
     * total of 50 gives amount 50, bAmount 50 and oamount 0.
     */
    @Subscribe
    public void actionEventModifyPrice(UnitInfo info) {

        if (info.price > 0) {
            oamount = info.price;
            amount = info.minPrice;
            mTvSalesPrice.setText(String.format(getString(R.string.hint_salesprices),
                    DoubleDataProUtils.getPriceDouble(oamount)));
            mTvPriceAfter.setText(DoubleDataProUtils.getPriceBaseDouble(amount));
        } else {
            updateTotalStastic();
            amount = bAmount = mGoodSellOrderAdapter.getTotalPrice();
            oamount = 0;
            mTvPriceAfter.setText(DoubleDataProUtils.getPriceBaseDouble(amount));
            mTvSalesPrice.setText(String.format(getString(R.string.hint_salesprices),
                    DoubleDataProUtils.getPriceDouble(oamount)));
        }
    }


    @OnClick(R.id.tv_orderCofim_6)
    private void actionModifyOrderPrice(View view) {
        // Opens the price screen with bAmount, so it starts from the list total rather than from
        // any earlier modified price.
        IntentUtils.intentToModifyOrderPrice(this, String.valueOf(bAmount));
    }

    /**
     * The count and total come from the adapter rather than from amount, so the footer shows the
     * unmodified list values.
     */
    private void updateTotalStastic() {
        mTvSelectedNum.setText(String.format(getString(R.string.hint_formattotalnum), String.valueOf(mGoodSellOrderAdapter.getTotalNum())));
        mTvTotalAmount.setText(DoubleDataProUtils.getPriceBaseDouble(mGoodSellOrderAdapter.getTotalPrice()));
    }

    private void addRecycleBottom() {
        View stasticView = View.inflate(this, R.layout.item_layout_carsellorderstastic, null);
        stasticView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mTvSelectedNum = (TextView) stasticView.findViewById(R.id.tv_goodsNum);
        mTvTotalAmount = (TextView) stasticView.findViewById(R.id.tv_totalgoodsPrice);
        mRecycleView.addFooterView(stasticView);
    }

    private void setUpMeunCreator() {
        mRecycleView.setSwipeMenuCreator(mSwipeMenuCreator);
        mRecycleView.setSwipeMenuItemClickListener(mMenuItemClickListener);
    }

    /**
     * Pairs with the register call in initData, so a destroyed activity stops receiving UnitInfo
     * events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
