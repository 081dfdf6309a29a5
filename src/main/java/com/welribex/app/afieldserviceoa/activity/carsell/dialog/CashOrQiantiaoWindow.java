/*
 * Shows a full-screen popup that lists payment methods and reports the one the user taps. The
 * caller passes the list with setUpList, sets a listener, then calls showPopWindow. Each show
 * builds a new PayWayAdapter that reads the stored list and listener directly. Tapping a row sends
 * that row's mCheckWay text to the listener and closes the popup, and the cancel view only closes
 * it.
 */
package com.welribex.app.afieldserviceoa.activity.carsell.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.requestBean.CashCheckPayWayBean;
import com.welribex.app.afieldserviceoa.utils.DeminUtils;

import java.util.List;

public class CashOrQiantiaoWindow {

	public PopupWindow popupWindow;
	private Activity activity;
	private List<CashCheckPayWayBean> mList;
	RecyclerView mRecyclePayWay;
	OnItemSelectListener mOnItemSelectListener;

	public CashOrQiantiaoWindow(Activity context) {
		this.activity = context;
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		View view = LayoutInflater.from(context).inflate(R.layout.popu_cashpayway, null);
		// The height leaves out the status bar so the popup fills the screen below it; for
		// example, a 1920 px display with a 72 px status bar gives 1848.
		int awindowHeight = (dm.heightPixels - DeminUtils.getStatusBarHeight(context));
		popupWindow = new PopupWindow(view, dm.widthPixels, awindowHeight);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setOutsideTouchable(true);
		mRecyclePayWay = (RecyclerView) view.findViewById(R.id.popuwindow_cashpayway_select);
		mRecyclePayWay.setLayoutManager(new LinearLayoutManager(context));
		// Cancel goes through dissmiss, which does nothing if the popup is not showing.
		view.findViewById(R.id.popu_cashpayway_cancel).setOnClickListener(v -> {
			dissmiss();
		});

	}

	/**
	 * Only the reference is kept, and the adapter reads it when rows are counted and bound, so
	 * this must be called before showPopWindow, because getItemCount calls mList.size().
	 */
	public void setUpList(List<CashCheckPayWayBean> mList) {
		this.mList = mList;
	}

	public void showPopWindow(View parent) {
		// A second call while the popup is open returns early, so the adapter is not rebuilt.
		if (popupWindow.isShowing()) {
			return;
		}
		// A negative offset of one title height moves the popup up from the anchor's bottom; with
		// a 144 px title_height, yoff is -144.
		int yoff = (int) (0 - activity.getResources().getDimension(R.dimen.title_height));
		popupWindow.showAsDropDown(parent, 0, yoff);
		// The adapter is set after the popup is shown and is made again on each show, so it picks
		// up whatever list setUpList last stored.
		PayWayAdapter mAdapter = new PayWayAdapter();
		mRecyclePayWay.setAdapter(mAdapter);

	}

	public void dissmiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

	}

	class PayWayAdapter extends RecyclerView.Adapter<PayWayAdapter.Holder> {

		@Override
		public Holder onCreateViewHolder(ViewGroup parent, int i) {
			View view = View.inflate(activity, R.layout.item_popucashpayway, null);
			return new Holder(view);
		}

		@Override
		public void onBindViewHolder(Holder holder, final int postion) {
			holder.mTvPayType.setText(mList.get(postion).mCheckWay);
			// A null listener still closes the popup, but nothing gets the choice.
			holder.itemView.setOnClickListener(view -> {
				if (mOnItemSelectListener != null) {
					mOnItemSelectListener.onItemSelect(mList.get(postion).mCheckWay);
				}
				dissmiss();

			});

		}

		@Override
		public int getItemCount() {
			return mList.size();
		}

		class Holder extends RecyclerView.ViewHolder {

			TextView mTvPayType;

			public Holder(View itemView) {
				super(itemView);
				mTvPayType = (TextView) itemView.findViewById(R.id.tv_item_cashwayvalue);
			}
		}

	}

	/**
	 * Receives the mCheckWay text of the tapped row.
	 */
	public interface OnItemSelectListener {
		void onItemSelect(String string);
	}

	public void setOnItemSelectListener(OnItemSelectListener mOnItemSelectListener) {
		this.mOnItemSelectListener = mOnItemSelectListener;
	}
}
