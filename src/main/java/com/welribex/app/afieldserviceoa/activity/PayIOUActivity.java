/*
 * Shows the caller's orders as groups of an expandable list, each with its IOU amounts as
 * children, so the user can tick IOUs to apply. The order list arrives under the "list" extra,
 * goes to the adapter, and every group is expanded at once. The "完成" button runs getCheckCp, which
 * builds filtered copies of the orders holding only ticked IOUs and rejects any order whose ticked
 * IOUs add up to more than its amount. A confirm dialog then returns those copies under "list"
 * with RESULT_OK, or a second dialog offers to leave without any. Back and the top-left button
 * return RESULT_OK with no data.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.PayIOUAdapter;
import com.welribex.app.afieldserviceoa.bean.PayIOUAmount;
import com.welribex.app.afieldserviceoa.bean.PayIOUOrder;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.view_payiou)
public class PayIOUActivity extends BaseActivity {
    @ViewInject(R.id.listViewIOU)
    private ExpandableListView listViewIOU;
    /**
     * Holds the orders as groups with their cpList children; getCheckCp reads the user's tick
     * state back through getGroupList().
     */
    private PayIOUAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 使用注解方式必须需要加入
        ViewUtils.inject(this);
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setTitle("欠条列表");
        layoutTop.setImageleftButton(R.mipmap.icon_back);
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                setResult(RESULT_OK);
                finish();
            }
        });
        layoutTop.setRightButton("完成");
        layoutTop.setOnRightListener(new LayoutTop.OnRightListener() {
            @Override
            public void onClick() {

                getCheckCp();
            }
        });
        adapter = new PayIOUAdapter(this);
        listViewIOU.setAdapter(adapter);
        // The unchecked cast relies on the caller having put a list of PayIOUOrder under "list".
        List<PayIOUOrder> list = (List<PayIOUOrder>) getIntent().getSerializableExtra("list");
        adapter.setList(list);
        // Must follow setList, because expandList loops over adapter.getGroupCount().
        expandList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // No intent is attached, so the caller gets RESULT_OK without a "list" extra;
                // super still handles the key and closes the screen.
                setResult(RESULT_OK);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void expandList() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listViewIOU.expandGroup(i);
        }
    }

    /**
     * Collects ticked IOUs per order, validates totals, then picks which dialog to show; nothing
     * is returned from here directly.
     */
    private void getCheckCp() {
        PayIOUOrder order;
        List<PayIOUAmount> chkIouList;
        PayIOUOrder chkIouOrder;
        List<PayIOUOrder> chkList = new ArrayList<PayIOUOrder>();
        for (int i = 0; i < adapter.getGroupList().size(); i++) {
            order = adapter.getGroupList().get(i);
            chkIouList = new ArrayList<PayIOUAmount>();
            for (int j = 0; j < order.cpList.size(); j++) {
                PayIOUAmount cp = order.cpList.get(j);
                if (cp.selected) {
                    chkIouList.add(cp);
                }
            }
            // Orders with no ticked IOU are dropped, so every entry in chkList has at least one
            // IOU.
            if (chkIouList.size() > 0) {
                // A new order object is filled so the adapter's own order keeps its full cpList.
                chkIouOrder = new PayIOUOrder();
                chkIouOrder.orderAmount = order.orderAmount;
                chkIouOrder.orderMasNo = order.orderMasNo;
                chkIouOrder.pkNo = order.pkNo;
                chkIouOrder.cpList = chkIouList;
                chkList.add(chkIouOrder);
            }
        }
        // 判断是否欠条超出
        for (PayIOUOrder order2 : chkList) {
            Log.d("order=" + order2.orderMasNo + "  orderAmount=" + order2.orderAmount);
            // Example: an order of "100" with ticked IOUs "60" and "50" gives a total of 110,
            // which is above 100, so the toast shows and nothing is returned. A total exactly
            // equal to the order amount passes.
            double orderAmount = Double.parseDouble(order2.orderAmount);
            BigDecimal totalCp = new BigDecimal(0);
            for (PayIOUAmount amount : order2.cpList) {
                Log.d("cpValue=" + amount.cpValue);
                BigDecimal cpDecimal = new BigDecimal(Double.parseDouble(amount.cpValue));
                totalCp = totalCp.add(cpDecimal);
            }
            if (totalCp.doubleValue() > orderAmount) {
                Toast.makeText(this, "欠条金额不能大于订单金额", Toast.LENGTH_LONG).show();
                // Stops at the first order that exceeds; no dialog opens and the ticks stay as
                // they are.
                return;
            }
        }
        if (chkList != null && chkList.size() > 0) {
            showDialog(chkList);
        } else {
            showNoIouDialog();
        }
    }

    /**
     * Confirming returns the chosen orders and closes the screen; the negative button only closes
     * the dialog.
     */
    public void showDialog(final List<PayIOUOrder> chkList) {
        AlertDialog.Builder dialog;
        dialog = new AlertDialog.Builder(this);
        dialog.setMessage("您确定使用已经选择的欠条么,一旦使用不能更改")
                .setPositiveButton("确定使用",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // chkList is built as an ArrayList, which is Serializable, so the
                                // cast holds.
                                intent.putExtra("list", (Serializable) chkList);
                                setResult(RESULT_OK, intent);
                                finish();
                                dialog.cancel();
                            }
                        }).setNegativeButton("暂不使用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    /**
     * Shown when nothing is ticked; confirming leaves with RESULT_OK and no data.
     */
    public void showNoIouDialog() {

        AlertDialog.Builder dialog;
        dialog = new AlertDialog.Builder(this);
        dialog.setMessage("您未使用欠条，确定离开么？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

}
