/*
 * Prints documents over Bluetooth: on every call it picks a printer subclass from the stored
 * paper-width setting, checks the connection, then prints the number of copies stored in the
 * App8004 setting. If there is no usable printer or no connection, it opens the Bluetooth device
 * selection dialog instead. If the copy setting is empty, nothing is printed, even when connected.
 */
package com.welribex.app.afieldserviceoa.core.print;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.PrintTicket;
import com.welribex.app.afieldserviceoa.bean.ReturnGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.print.OutDepotPrintBean;
import com.welribex.app.afieldserviceoa.bean.print.ShowOutDepotPrintBean;
import com.welribex.app.afieldserviceoa.utils.BlueToothUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * 打印机工厂
 */
public class PrinterFactory {
    /**
     * 小型打印机
     */
    private static final String SMALL = "57mm";
    /**
     * 大型打印机
     */
    private static final String BIG = "80mm";


    /**
     * 打印机
     */
    IPrintService mPrinter;

    /**
     * bluetoothSelectDialog
     */
    Dialog mDialog;

    /**
     * BluetoothUtils
     */
    BlueToothUtils blueToothUtils;

    /**
     * Activity
     */
    Activity mAct;

    /**
     * SharedPreferencesUtil
     */
    SharedPreferencesUtil mSpUtil;

    /**
     * This request code is passed to openBluetooth, and the Activity's result handling can use it
     * to match the request.
     */
    public static final int REQUEST_BLUETOOTH = 12;

    public PrinterFactory(Activity activity) {
        mAct = activity;
        mSpUtil = SharedPreferencesUtil.getInstance(mAct);
    }


    /**
     * Gets the shared Bluetooth helper again, builds its device dialog and asks it to turn
     * Bluetooth on with that dialog.
     */
    public void showPrintDialog() {
        blueToothUtils = BlueToothUtils.getDefaultService(mAct);
        mDialog = blueToothUtils.initDialog(mAct);
        blueToothUtils.openBluetooth(mAct, REQUEST_BLUETOOTH, mDialog);

    }


    /**
     * 打印出货单  运单 出货
     */
    public void printerOutDeportBill(List<OutDepotPrintBean> productBill, String remarks) {
        // Each call builds a new printer from the current setting, so a change of paper width
        // takes effect on the next print.
        preparToPrinter();
        if (mPrinter != null && mPrinter.isServiceConnect()) {
            // 未设置打印份数则不打印
            if (TextUtils.isEmpty(mSpUtil.getApp8004())) {
                return;
            }
            // The loop runs once per copy: "2" prints twice. "0" or a negative value prints
            // nothing, and non-numeric text throws NumberFormatException.
            final int printCount = Integer.parseInt(mSpUtil.getApp8004());
            // 打印多次
            for (int i = printCount; i > 0; i--) {
                mPrinter.printOutDepotBill(productBill, remarks);
            }
        } else {
            showPrintDialog();
        }
    }

    /**
     * 打印出货单 订货 出货
     */
    public void printershowOutDeportBill(List<ShowOutDepotPrintBean> productBill) {
        preparToPrinter();
        if (mPrinter != null && mPrinter.isServiceConnect()) {
            // 未设置打印份数则不打印
            if (TextUtils.isEmpty(mSpUtil.getApp8004())) {
                return;
            }
            final int printCount = Integer.parseInt(mSpUtil.getApp8004());
            // 打印多次
            for (int i = printCount; i > 0; i--) {
                mPrinter.printShowOutDepotBill(productBill);
            }
        } else {
            showPrintDialog();
        }
    }

    /**
     * 打印出货单 订单的打印
     */

    public void printerOrderBill(final PrintTicket ticket) {
        if (mAct != null) {
            // The whole check-and-print sequence runs on the UI thread. With no Activity, nothing
            // happens.
            mAct.runOnUiThread(() -> {
                preparToPrinter();
                if (mPrinter != null && mPrinter.isServiceConnect()) {
                    // 未设置打印份数则不打印
                    if (TextUtils.isEmpty(mSpUtil.getApp8004())) {
                        return;
                    }
                    final int printCount = Integer.parseInt(mSpUtil.getApp8004());
                    // 打印多次
                    for (int i = printCount; i > 0; i--) {
                        mPrinter.printOrder(ticket);
                    }
                } else {
                    showPrintDialog();
                }
            });
        }
    }

    /**
     * 打印退货单 订单的打印
     */
    public void printerOrderReturnBill(List<ReturnGoodsInfo> ticket, ImageView imageView) {
        preparToPrinter();
        if (mPrinter != null && mPrinter.isServiceConnect()) {
            // 未设置打印份数则不打印
            if (TextUtils.isEmpty(mSpUtil.getApp8004())) {
                return;
            }
            final int printCount = Integer.parseInt(mSpUtil.getApp8004());
            // The image is switched to the printed icon before the copies are sent, and only when
            // connected and a copy count is set.
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.printed);
            }
            // 打印多次
            for (int i = printCount; i > 0; i--) {
                mPrinter.printOrderReturn(ticket);
            }
        } else {
            showPrintDialog();
        }
    }

    /**
     * 准备初始化打印机
     */
    private void preparToPrinter() {
        // 判断那种打印机
        String printer = mSpUtil.getBluetoothFlg();
        // "80mm" selects the 80 mm printer, and an empty value or "57mm" selects the 57 mm one.
        // Any other value leaves mPrinter as it was, which is null on the first call, so the
        // dialog is shown.
        if (BIG.equals(mSpUtil.getBluetoothFlg())) {
            mPrinter = new EightZeroPrinter(mAct);
        } else if (TextUtils.isEmpty(printer) || SMALL.equals(mSpUtil.getBluetoothFlg())) {
            mPrinter = new FiveEightPrinter(mAct);
        }
    }


}
