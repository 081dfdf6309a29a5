/*
 * Asks whether to print a car-sell order and, on confirm, prints it on a Bluetooth printer. If
 * order details are already held in listPrint they are printed at once. Otherwise deliveryOrder
 * fetches them for orderId, stores them and prints them. Each order becomes a PrintTicket sent
 * through PrinterFactory and is then saved with DbOrderPrintUtils. With no connected printer,
 * isNeedToShowConDialog chooses between opening the Bluetooth setup dialog and a toast. The
 * four-argument constructor sets the database, preferences, Bluetooth and activity fields that
 * these paths use.
 */
package com.welribex.app.afieldserviceoa.activity.carsell.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsItemInfo;
import com.welribex.app.afieldserviceoa.bean.PrintTicket;
import com.welribex.app.afieldserviceoa.core.print.PrinterFactory;
import com.welribex.app.afieldserviceoa.core.widget.dialog.BaseDialogFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.BlueToothUtils;
import com.welribex.app.afieldserviceoa.utils.DbOrderPrintUtils;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MakeSureIsCarSellPrinterDialog extends BaseDialogFragment{
	private BlueToothUtils blueToothUtils;
	/**
	 * Filled by the first successful fetch, so a later confirm prints it again without another
	 * request.
	 */
	List<CourierGoodsInfo> listPrint;
	String orderId;
	DbUtils dbUtils;
	/**
	 * True opens the Bluetooth connection dialog when no printer is connected, and false shows a
	 * toast.
	 */
	boolean isNeedToShowConDialog;
	OnCarSellPrinterSelectedListener mPrinterCallBack;
	PrinterFactory mPrintFactory;
	/**
	 * Passed to openBluetooth as its request code.
	 */
	public static final int REQUEST_BLUETOOTH = 12;
	Dialog mDialog;
    SharedPreferencesUtil mSharUtils;
	Activity activity;
	public interface OnCarSellPrinterSelectedListener {
		public void onPrinterAction();
		public void onCancleAction();
	}
	/**
	 * Leaves every dependency null; the fetch and print paths need the four-argument constructor.
	 */
	public MakeSureIsCarSellPrinterDialog() {

	}

	@SuppressLint("ValidFragment")
	public MakeSureIsCarSellPrinterDialog(String orderId, OnCarSellPrinterSelectedListener callBack,
			boolean isNeedToShowConDialog, Activity activity) {
		super();
		this.orderId = orderId;
		this.isNeedToShowConDialog = isNeedToShowConDialog;
		this.dbUtils = DbQpwa.instance().db(activity);
		mSharUtils = SharedPreferencesUtil.getInstance(activity);
		this.blueToothUtils = BlueToothUtils.getDefaultService(activity);
		mPrinterCallBack = callBack;
		this.activity = activity;
	}

	@OnClick(R.id.tv_carsellprintdialog_makesure)
	public void printOrderMakeSure(View v) {
		// With a cached list, the callback fires and the dialog closes before printing; otherwise
		// the dialog stays open until the fetch replies.
		if (listPrint != null && listPrint.size() > 0) {
			if (mPrinterCallBack != null) {
				mPrinterCallBack.onPrinterAction();
			}
			dismiss();
			print(listPrint);
		} else {
			deliveryOrder(orderId);
		}
	}

	@OnClick(R.id.tv_carsellprintdialog_cancle)
	public void cancleDialog(View v) {
		// The dialog closes before the listener is told.
		dismiss();
		if (mPrinterCallBack != null) {
			mPrinterCallBack.onCancleAction();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.dialog_iscarsellprintornot, null);
		ViewUtils.inject(this, view);
		return view;
	}

	/**
	 * Asks the server for order details with oper getdetailslists, type order, and a para map of
	 * pknos set to the order id and cno set to the user id.
	 */
	private void deliveryOrder(String pkNo) {
		RequestInfo request = new RequestInfo();
		request.addString("oper", "getdetailslists");
		request.addString("type", "order");
		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("pknos", pkNo);
		paramMap.put("cno", mSharUtils.getUserId());
		request.addString("para", paramMap);
		HttpQpwa<String> orderHttp = new HttpQpwa<String>(getActivity());
		orderHttp.sendPost(request, null, true, new OnHttpResult<String>() {
			@Override
			public void onSuccess(int code, String message, String info) {
				Log.d("code=" + code + "  info=" + info);
				// A 200 reply with null info counts as a failure here and shows the server
				// message.
				if (200 == code && info != null) {
					List<CourierGoodsInfo> list = JSONUtils.fromJsonArray(info,
							new TypeToken<List<CourierGoodsInfo>>() {
							});
					// Closes the dialog only if it is still shown when the reply arrives.
					if (isVisible()) {
						dismiss();
					}
					// The callback fires even when the parsed list is empty, but printing happens
					// only for a non-empty list.
					if (mPrinterCallBack != null) {
						mPrinterCallBack.onPrinterAction();
					}
					if (list != null && list.size() > 0) {
						listPrint = list;
						print(list);
					}
				}  else {
					T.showShort(message);
				}
			}

			@Override
			public void onFailed(int code, String message) {
				// Code 40004 gets the network-error toast and any other code the server-error
				// toast, then the dialog closes.
				if (40004 == code) {
					T.showErrorNet();
				} else
					T.showErrorServer();

				dismiss();
			}
		});
	}

	public void print(List<CourierGoodsInfo> lists) {
		// Gets the Bluetooth service again on each print so the connection check below uses the
		// current state.
		blueToothUtils = BlueToothUtils.getDefaultService(activity);
		for (CourierGoodsInfo info : lists) {
			printOrder(info);
		}
	}

	public void printOrder(CourierGoodsInfo info) {
		// Prints only when the service state equals 3; otherwise the fallback runs once for each
		// order in the loop, so with two orders and no printer it runs twice.
		if (blueToothUtils != null && blueToothUtils.mService.getState() == 3) {
			// Created on the first print and reused after that.
			if (mPrintFactory == null) {
				mPrintFactory = new PrinterFactory(activity);
			}
			PrintTicket ticket = new PrintTicket();
			ticket.setAmount(info.amount);
			ticket.setDiffMiscAmt(info.diffMiscAmt);
			ticket.setMiscPayAmt(info.miscPayAmt);
			ticket.setsAmount(info.s_amount);
			ticket.setTitle(info.vendorName);
			ticket.setMasNo(info.masNo);
			if (info.payNote != null && !TextUtils.isEmpty(info.payNote)) {
				ticket.setPayNote(info.payNote);
			}
			ticket.setFoodsaflyLiceNum(info.foodsaflyLiceNum);
			ticket.setCustomerName(info.custName);
			// The ticket is stamped with the time of printing, not a time from the order.
			SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = formatDate.format(new Date());
			ticket.setOrderDate(date);
			ticket.setGoodsCount(getGoodsCount(info.list) + "");
			// The cast requires info.list to be an ArrayList at runtime.
			ticket.setGoodsItemsInfo((ArrayList<CourierGoodsItemInfo>) info.list);
	        ticket.setSalesman(mSharUtils.getNikeName());
			ticket.setPayNote1(info.pay_note1);
			mPrintFactory.printerOrderBill(ticket);
			// The order number is recorded after the ticket is passed to the printer.
			DbOrderPrintUtils.savePrintOrder(info.masNo, dbUtils);
		} else {
			if (isNeedToShowConDialog) {
				showPrintDialog();
			} else {
				T.showLong("没有连接打印机，请到待付款订单打印。");
			}
		}
	}

	/**
	 * Each item adds qyt2 if present, else qyt1, else nothing; items with qyt2 "3" and qyt1 "5",
	 * plus one with only qyt1 "2", give 5. An empty list gives 0, and text that is not a number
	 * throws NumberFormatException.
	 */
	private int getGoodsCount(List<CourierGoodsItemInfo> list) {
		int count = 0;
		for (CourierGoodsItemInfo info : list) {
			if (info.qyt2 != null) {
				count += Integer.parseInt(info.qyt2);
			} else if (info.qyt1 != null) {
				count += Integer.parseInt(info.qyt1);
			}
		}
		return count;
	}

	public void showPrintDialog() {
		// The dialog from initDialog is passed to openBluetooth together with REQUEST_BLUETOOTH.
		blueToothUtils = BlueToothUtils.getDefaultService(activity);
		mDialog = blueToothUtils.initDialog(activity);
		blueToothUtils.openBluetooth(activity,REQUEST_BLUETOOTH,mDialog);
	}
}
