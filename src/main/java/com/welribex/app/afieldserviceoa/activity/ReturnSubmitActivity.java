/*
 * Shows a confirmation screen for returning goods and submits the return. It reads a list of
 * return bills passed in the Intent, fills in the shop details and the current time, shows the
 * bills in an expandable list with every group open, and totals a price into `amount`. On submit
 * it joins each child's masNo into a comma string and posts a "doreturn" request with type 3. On
 * status 200 it sets RESULT_OK, opens ReturnSucActivity with the joined pkNO values and `amount`,
 * and finishes. `amount` is written by countPrice inside initView and read by doReturn, so the
 * total exists before any submit.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.ReturnBillListAdapter;
import com.welribex.app.afieldserviceoa.bean.ReturnBillListInfo;
import com.welribex.app.afieldserviceoa.bean.ReturnGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.ReturnSubPopInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.RefundPopwindow;
import com.welribex.app.afieldserviceoa.view.ReturnSubSelectPop;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.view.LayoutTop;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.view_return_submit)
public class ReturnSubmitActivity extends BaseActivity {

    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
    @ViewInject(R.id.tv_shopTel)
    private TextView tvShopTel;
    @ViewInject(R.id.tv_shopName)
    private TextView tvShopName;
    @ViewInject(R.id.tv_time)
    private TextView tvTime;
    @ViewInject(R.id.tv_location)
    private TextView tvLocation;
    @ViewInject(R.id.exListView)
    private ExpandableListView exListView;
    @ViewInject(R.id.rv_all)
    private RelativeLayout rvAll;
    @ViewInject(R.id.tv_all_price)
    private TextView tvAllPrice;

    /**
     * Intent extra key under which the caller passes the bill list; onCreate casts the extra to
     * List<ReturnBillListInfo>, so the caller must put exactly that type.
     */
    public static final String LIST_KEY = "listKey";
    private List<ReturnBillListInfo> list;
    private ReturnBillListAdapter mAdapter;
    /**
     * Total price as a two-decimal string, set by countPrice; doReturn sends it as totalamount and
     * passes it to the success screen as its price extra.
     */
    private String amount;
    /**
     * Option popup built by initPop; its cancel handler dismisses it only if it is showing.
     */
    private ReturnSubSelectPop pop;
    /**
     * Refund popup checked by onKeyDown and released in onDestroy.
     */
    RefundPopwindow mRefundPopwindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView, which writes to the injected views. initView also
        // calls list.size(), so a missing LIST_KEY extra throws a NullPointerException.
        ViewUtils.inject(this);
        list = (List<ReturnBillListInfo>) getIntent().getSerializableExtra(LIST_KEY);
        initView();
    }

    public void initView() {
        initTop();
        tvShopTel.setText(spUtil.getShopMobile());
        tvShopName.setText(spUtil.getShopName());
        // The displayed time is when the screen opened, not when the return is submitted.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String hehe = sdf.format(new Date());
        tvTime.setText(hehe);
        String area = getIntent().getStringExtra("AREA_DETAIL");
        String shopAddress = getIntent().getStringExtra("shopAddress");
        // Address comes first, then area, with no separator between them; a missing extra is
        // concatenated as the text "null".
        tvLocation.setText(shopAddress + area);

        mAdapter = new ReturnBillListAdapter(this, 2);

        mAdapter.addList(list);
        exListView.setAdapter(mAdapter);
        // 展开所有group
        for (int i = 0; i < list.size(); i++) {
            exListView.expandGroup(i);
        }

        // Takes focus off the list so it does not grab focus inside the surrounding ScrollView.
        exListView.setFocusable(false);
        exListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
            }
        });
        //设置高度
        setExListViewHeight();

        // Must follow mAdapter.addList, since countPrice totals the adapter's list rather than the
        // field.
        countPrice();
    }

    public void initTop() {
        // The back button in the header simply finishes the screen without setting a result.
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setTitle(getString(R.string.return_submit));
        layoutTop.setImageleftButton(R.mipmap.icon_back_black);
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * Builds a popup with one fixed option; its cancel callback dismisses the popup only while it
     * is showing.
     */
    public void initPop() {
        List<ReturnSubPopInfo> poplist = new ArrayList<>();
        ReturnSubPopInfo popInfo = new ReturnSubPopInfo();
        popInfo.name = "欠条(冲抵货款)";
        popInfo.use = "订单结算时可使用";
        poplist.add(popInfo);
        pop = new ReturnSubSelectPop(this, poplist);
        pop.setOnItemClickListener(new ReturnSubSelectPop.OnItemClickListener() {
            @Override
            public void onCancleClickListener() {
                if (pop != null) {
                    if (pop.isShowing()) {
                        pop.dissmiss();
                    }
                }
            }

            @Override
            public void onItemClickListener(int position, ReturnSubPopInfo info) {
            }
        });
    }

    /**
     * Sizes the list in pixels so it shows all rows inside the ScrollView. It starts at 80 and,
     * for each group, adds margin + group height + child height × child count, truncating to int
     * after each group. For example, with margin 10, group 40, child 30 and groups of 2 and 1
     * children: 80 + 110 = 190, then 190 + 80 = 270.
     */
    public void setExListViewHeight() {
        // 所有子节点之和+父节点之和，来设置lv的高度
        int groupHeight = 80;
        for (int i = 0; i < list.size(); i++) {
            groupHeight = (int) (groupHeight + (getResources().getDimension(R.dimen.normal_margin)
                    + getResources().getDimension(R.dimen.return_submit_top_group)
                    + getResources().getDimension(R.dimen.return_submit_top_child) * list.get(i).list.size()));
        }
        ViewGroup.LayoutParams params = exListView.getLayoutParams();
        params.height = groupHeight;
        exListView.setLayoutParams(params);
    }

    /**
     * Adds up only the first child's getAllPrice of each group, so every group needs at least one
     * child or get(0) throws. For example, 12.5 + 7.3 gives 19.8, which is shown as "￥19.80".
     */
    private void countPrice() {
        BigDecimal countPrice = new BigDecimal(0);
        List<ReturnBillListInfo> list = mAdapter.getList();
        for (ReturnBillListInfo info : list) {
            BigDecimal eachPrice = info.list.get(0).getAllPrice();
            countPrice = countPrice.add(eachPrice);
        }
        amount = String.format("%1$.2f", countPrice.doubleValue());
        tvAllPrice.setText("￥" + amount);
    }

    /**
     * Puts a comma before every child's masNo and then drops the first character, so A1 and A2
     * become "A1,A2". If there are no children at all, substring(1) on the empty string throws.
     */
    public String getMasNos() {
        List<ReturnBillListInfo> list = mAdapter.getList();
        StringBuffer masNos = new StringBuffer("");
        for (ReturnBillListInfo parent : list) {
            for (ReturnGoodsInfo child : parent.list) {
                masNos.append("," + child.masNo);
            }
        }
        return masNos.toString().substring(1);
    }

    /**
     * The submit button always sends type 3; that type is forwarded to ReturnSucActivity, which
     * hides its owe-info block only for type 2.
     */
    @OnClick(R.id.btn_submit)
    public void onSubmitClick(View view) {
        doReturn(getMasNos(), 3);
    }

    /**
     * Joins every child's pkNO with commas in the same way as getMasNos; the result is the lookup
     * key for the success screen's coupon request.
     */
    public String getPknos() {
        StringBuffer pknos = new StringBuffer("");
        List<ReturnBillListInfo> list = mAdapter.getList();
        for (ReturnBillListInfo parent : list) {
            for (ReturnGoodsInfo child : parent.list) {
                pknos.append("," + child.pkNO);
            }
        }
        String string = pknos.substring(1);
        return string;
    }

    /**
     * Sends a request with oper "doreturn" and a para map of masnos, custcode, totalamount and
     * type. totalamount is `amount`, which countPrice has already set.
     */
    private void doReturn(String masNos, final int type) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "doreturn");
        info.addString("type", "return");
        HashMap<String, String> para = new HashMap<>();
        para.put("masnos", masNos);
        para.put("custcode", spUtil.getShopUserName());
        para.put("totalamount", amount);
        para.put("type", type + "");
        info.addString("para", para);
        new HttpQpwa<String>(ReturnSubmitActivity.this).sendPost(info, null, true,
                new OnHttpResult<String>() {
                    @Override
                    public void onSuccess(int status, String message, String data) {
                        // A status other than 200 only shows the server message and keeps the
                        // screen open so the user can retry.
                        if (status == 200) {
                            MobclickAgent.onEvent(ReturnSubmitActivity.this, "tuihuochenggong");
                            // The result is set before finish, so the launching activity receives
                            // RESULT_OK while this screen hands off to the success page.
                            setResult(Activity.RESULT_OK);
                            Intent intent = new Intent(ReturnSubmitActivity.this,
                                    ReturnSucActivity.class);
                            intent.putExtra(ReturnSucActivity.TYPE, type);
                            // The pk numbers are rebuilt from the adapter at callback time rather
                            // than captured when submitting.
                            intent.putExtra(ReturnSucActivity.PK_NOS, getPknos());
                            intent.putExtra(ReturnSucActivity.PRICE, amount + "");
                            startActivity(intent);
                            finish();
                        } else {
                            T.showShort(message);
                        }
                    }

                    @Override
                    public void onFailed(int status, String message) {
                        // Status 40004 shows the network-error text and any other status shows the
                        // server-error text; in both cases the screen closes.
                        if (40004 == status) {
                            T.showShort(R.string.error_net);
                        } else {
                            T.showShort(R.string.error_server);
                        }
                        finish();
                    }
                });
    }

    /**
     * Posts "billDoreturn" with only masnos and custcode. On status 200 it shows the message, sets
     * RESULT_OK and closes, without opening the success page.
     */
    private void billDoreturn(String masNos) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "billDoreturn");
        info.addString("type", "return");
        HashMap<String, String> para1 = new HashMap<>();
        para1.put("masnos", masNos);
        para1.put("custcode", spUtil.getShopUserName());
        info.addString("para", para1);
        new HttpQpwa<String>(ReturnSubmitActivity.this).sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int status, String message, String data) {
                if (status == 200) {
                    T.showShort(message);
                    MobclickAgent.onEvent(ReturnSubmitActivity.this, "tuihuochenggong");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    T.showShort(message);
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if (40004 == status) {
                    T.showShort(R.string.error_net);
                } else {
                    T.showShort(R.string.error_server);
                }
                finish();
            }
        });
    }

    /**
     * While the refund popup is showing, Back only dismisses it and returns without calling super,
     * so the activity stays open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRefundPopwindow != null && mRefundPopwindow.isShowing()) {
                mRefundPopwindow.dissmiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the popup reference so the destroyed activity no longer holds it.
        if (null != mRefundPopwindow) {
            mRefundPopwindow = null;
        }
    }

}
