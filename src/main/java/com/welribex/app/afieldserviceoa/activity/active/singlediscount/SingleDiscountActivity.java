/*
 * Shows the goods of one single-item discount promotion in a pull-to-refresh list, and lets the
 * user change cart quantities, filter by brand or category through popups, and open the shopping
 * cart. The activity is the view side of an ActiveManagerPresenter. onResume clears and reloads
 * data for the promotion id read in init, and the presenter answers through setRecyclerView,
 * refreshRecyclerView, updateRecycleItem and the brand, category and tier setters. After every
 * change to the list, countActiveCondition runs again with the stored tiers. The brand and
 * category popups never show together, and each popup resets its selector highlight when it
 * closes.
 */
package com.welribex.app.afieldserviceoa.activity.active.singlediscount;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.active.ActiveCommons;
import com.welribex.app.afieldserviceoa.activity.active.ActiveManagerContract;
import com.welribex.app.afieldserviceoa.activity.active.ActiveManagerPresenter;
import com.welribex.app.afieldserviceoa.activity.active.SingleGiftAdapter;
import com.welribex.app.afieldserviceoa.activity.base.BaseMulitMVPActivity;
import com.welribex.app.afieldserviceoa.activity.base.MultiplePresenter;
import com.welribex.app.afieldserviceoa.activity.mall.MallShopcarActivity;
import com.welribex.app.afieldserviceoa.bean.ActiveBean;
import com.welribex.app.afieldserviceoa.bean.ActivePromsubsBean;
import com.welribex.app.afieldserviceoa.bean.HotActiveTypeBean;
import com.welribex.app.afieldserviceoa.dialog.fragment.SearchResultDialogFragment;
import com.welribex.app.afieldserviceoa.fragment.home.customer.RecycleviewHelper;
import com.welribex.app.afieldserviceoa.utils.ScreenUtil;
import com.welribex.app.afieldserviceoa.view.widget.CommonPopupWindow;
import com.welribex.app.afieldserviceoa.view.widget.GoodsSelectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collections;
import java.util.List;

/**
 * 单品打折
 */
public class SingleDiscountActivity extends BaseMulitMVPActivity<MultiplePresenter>
		implements ActiveManagerContract.SingleGiftView , CommonPopupWindow.ViewInterface{

	@Bind(R.id.title_text_tv)
	TextView          titleTextTv;
	@Bind(R.id.selectview_active)
	GoodsSelectView   selectviewActive;
	@Bind(R.id.tv_active_nodata)
	TextView          tvActiveNodata;
	@Bind(R.id.ry_active_list)
	RecyclerView      ryActiveList;
	@Bind(R.id.ry_active_refresh)
	SmartRefreshLayout ryActiveRefresh;
	@Bind(R.id.tv_active_bottom_notice)
	TextView          tvActiveBottomNotice;
	@Bind(R.id.view_top_line)
	View              viewTopLine;
	/**
	 * Kept across setRecyclerView calls, so memoryListPosition and scrollToPosition work on the
	 * same helper instance.
	 */
	private RecycleviewHelper  recycleviewHelper = new RecycleviewHelper();
	private SingleGiftAdapter  adapter;
	private CommonPopupWindow  mBrandPopupWindow, mCatePopupWindow;
	/**
	 * Filter options come from the presenter and stay null until setBrandsData or setCategroyData
	 * runs. They are handed as-is to setFlowLayout when a popup builds.
	 */
	private List<HotActiveTypeBean> brandsBeans, cateGroysBeans;
	/**
	 * Stored in reversed order by setActivePromsubs and null until that call. This list is passed
	 * to every countActiveCondition call.
	 */
	private List<ActivePromsubsBean> promsubsBeans;
	/**
	 * The empty default is replaced in init by the "promotionIdFLG" extra, which is null when the
	 * intent lacks it.
	 */
	private String             promotionId        = "";
	private LayoutInflater     mLayoutInflater;

	private ActiveManagerPresenter activeManagerPresenter;

	@Override
	protected MultiplePresenter createPresenter() {
		// Wraps the single ActiveManagerPresenter in a MultiplePresenter. The field is kept so the
		// activity can call that presenter directly.
		MultiplePresenter presenter = new MultiplePresenter(this);
		activeManagerPresenter = new ActiveManagerPresenter();
		presenter.addPresenter(activeManagerPresenter);
		return presenter;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void init() {

		promotionId = getIntent().getStringExtra("promotionIdFLG");
		mLayoutInflater = LayoutInflater.from(this);
		// The same flag string is also given to SingleGiftAdapter in setRecyclerView, so change
		// both together.
		activeManagerPresenter.initFlg(this, "getSinglePromotionsGoods");
		titleTextTv.setText("单品打折");
		tvActiveBottomNotice.setText("单品打折，买的多优惠更多～");
		selectviewActive.setStockVisibile(false);
		// The selector starts hidden, but its listener is still registered so that it works if the
		// view is shown.
		selectviewActive.setVisibility(View.GONE);
		selectviewActive.setOnGoodsSelectViewClickListener(new GoodsSelectView.OnGoodsSelectViewClickListener() {
			@Override
			public void onBrandClick(boolean select) {
				// The other popup is dismissed before this one opens, so at most one popup is
				// visible.
				if (select) {
					catePopDismiss();
					showBrandPoP();
				} else {
					brandPopDismiss();
				}
			}

			@Override
			public void onCateGroyClick(boolean select) {
				if (select) {
					brandPopDismiss();
					showCatePoP();
				} else {
					catePopDismiss();
				}
			}

			@Override
			public void onStockClick(boolean select) {

			}
		});

		// Pull-to-refresh reloads through the presenter, and finishRefreshLoadmore ends the
		// animation afterwards.
		ryActiveRefresh.setOnRefreshListener(refreshLayout ->
				activeManagerPresenter.refreshList(promotionId));
	}

	@Override
	public void setTopView(int resPic, String title) {

	}


	@Override
	public void setRecyclerView(final List<ActiveBean> list) {
		if(recycleviewHelper == null) {
			recycleviewHelper = new RecycleviewHelper();
		}
		// Each call rebuilds the layout manager and the adapter. Scroll position handling runs
		// before setAdapter installs the new list.
		ryActiveList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		adapter = new SingleGiftAdapter(this, list, "getSinglePromotionsGoods");

		recycleviewHelper.memoryListPosition(ryActiveList);

		recycleviewHelper.scrollToPosition(ryActiveList);

		ryActiveList.setAdapter(adapter);

		adapter.setOnCartNumAddDelListener(new SingleGiftAdapter.OnCartNumAddDelListener() {
			@Override
			public void OnAddListener(int position) {//点击+
				activeManagerPresenter.onCartAdd(adapter, position);
			}

			@Override
			public void OnDelListener(int position) {//点击-
				activeManagerPresenter.onCartDel(adapter, position);
			}

			@Override
			public void OnEditListener(int position) {//点击
				// The dialog input is capped at the lower of aptQty and leftMaxQty; for example,
				// aptQty 10 and leftMaxQty 4 give a cap of 4.
				int inputMax = Math.min(list.get(position).aptQty, list.get(position).leftMaxQty);
				SearchResultDialogFragment searchResultDialogFragment = new SearchResultDialogFragment(inputMax, position, adapter.getData(position).inCartNum);
				// inputText goes through Integer.parseInt, so it must be a decimal integer. The
				// item is looked up again by the outer position when the dialog returns.
				searchResultDialogFragment.setOnDialogListener((inputText, poistion) -> activeManagerPresenter.onCartEdit(adapter.getData(position),
						Integer.parseInt(inputText), adapter.getData(position).inCartNum, adapter.getData(position).stkC, position));
				searchResultDialogFragment.show(getFragmentManager(), "inputnum");
			}

			@Override
			public void OnItemListener(int position) {
				// Only items whose salesFlg is "Y" open the goods detail. Putting the constant
				// first also covers a null salesFlg.
				if ("Y".equals(list.get(position).salesFlg)) {
					ActiveCommons.intentToGoodsDetail(SingleDiscountActivity.this,
							list.get(position).stkC,
							list.get(position).pkNo,list.get(position).masPkNo);
				}
			}
		});
		//调用计算方法
		activeManagerPresenter.countActiveCondition(promsubsBeans, adapter.getList());
	}

	@Override
	public void refreshRecyclerView(List<ActiveBean> list) {
		// Relies on setRecyclerView having run first, because adapter is created there.
		adapter.updateAdapter(list);
		activeManagerPresenter.countActiveCondition(promsubsBeans, adapter.getList());
	}

	@Override
	public void updateRecycleItem(int position, ActiveBean bean) {
		adapter.updateData(position, bean);
		activeManagerPresenter.countActiveCondition(promsubsBeans, adapter.getList());
	}

	@Override
	public void finishRefreshLoadmore() {
		ryActiveRefresh.finishRefresh();
	}

	@Override
	public void setBrandsData(List<HotActiveTypeBean> brandsBeans) {
		this.brandsBeans = brandsBeans;
	}

	@Override
	public void setCategroyData(List<HotActiveTypeBean> cateGroysBeans) {
		this.cateGroysBeans = cateGroysBeans;
	}

	@Override
	public void setActivePromsubs(List<ActivePromsubsBean> list) {
		this.promsubsBeans = list;
		// The reverse is done in place, so the caller's list is reversed as well. Passing the same
		// list twice restores its original order.
		Collections.reverse(promsubsBeans);
	}

	@Override
	public void brandPopDismiss() {
		if (mBrandPopupWindow != null && mBrandPopupWindow.isShowing()) {
			mBrandPopupWindow.dismiss();
		}
	}

	@Override
	public void catePopDismiss() {
		if (mCatePopupWindow != null && mCatePopupWindow.isShowing()) {
			mCatePopupWindow.dismiss();
		}
	}

	@Override
	public void popupWindowDissmiss() {
		// Closes both popups and clears both selector highlights. Each popup's dismiss listener
		// would also clear its own highlight.
		brandPopDismiss();
		catePopDismiss();
		selectviewActive.setBrandSelect(false);
		selectviewActive.setCateGroySelect(false);
	}

	@Override
	public void setActiveConditonTv(String activeCondition) {
	}

	@Override
	public void noDataView(boolean show) {
		// show true displays the list and hides the no-data text; false does the opposite.
		if (show) {
			tvActiveNodata.setVisibility(View.GONE);
			ryActiveRefresh.setVisibility(View.VISIBLE);
		} else {
			tvActiveNodata.setVisibility(View.VISIBLE);
			ryActiveRefresh.setVisibility(View.GONE);
		}
	}

	private void showBrandPoP() {

		// Tapping while the popup is open only closes it and returns without building a new one.
		if (mBrandPopupWindow != null && mBrandPopupWindow.isShowing()) {
			mBrandPopupWindow.dismiss();
			return;
		} else {

			int[] location = new int[2];
			viewTopLine.getLocationOnScreen(location);
			// location[1] is the screen y of viewTopLine. The popup fills the screen below that
			// point, e.g. a 1920 px screen with the line at 300 gives a height of 1620.
			int xoffRelativeToAnchor = location[1];

			int popupHeight = ScreenUtil.getInstance(SingleDiscountActivity.this).getScreenHeight() - xoffRelativeToAnchor;


			mBrandPopupWindow = new CommonPopupWindow.Builder(this)
					.setView(R.layout.popupwindow_list_brand)
					.setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, popupHeight)
					.setViewOnclickListener(this)

					.setOutsideTouchable(false)

					.create();

			// On SDK 24 and above, the popup is placed at an absolute y just under viewTopLine.
			// Older versions anchor it with showAsDropDown.
			if (Build.VERSION.SDK_INT > 23) {
				mBrandPopupWindow.showAtLocation(viewTopLine, 0, 0, xoffRelativeToAnchor + viewTopLine.getHeight());
			} else {
				mBrandPopupWindow.showAsDropDown(viewTopLine);
			}
			// Runs whenever the popup closes, including through brandPopDismiss, so the brand
			// highlight never stays on after the popup is gone.
			mBrandPopupWindow.setOnDismissListener(() -> {
				selectviewActive.setBrandSelect(false);

			});


		}
	}


	private void showCatePoP() {

		if (mCatePopupWindow != null && mCatePopupWindow.isShowing()) {
			mCatePopupWindow.dismiss();
			return;
		}

		int[] location = new int[2];
		viewTopLine.getLocationOnScreen(location);
		int xoffRelativeToAnchor = location[1];
		int popupHeight = ScreenUtil.getInstance(SingleDiscountActivity.this).getScreenHeight() - xoffRelativeToAnchor;

		// Built like the brand popup, but with the category layout and list.
		mCatePopupWindow = new CommonPopupWindow.Builder(this)
				.setView(R.layout.popupwindow_list_categroy)
				.setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, popupHeight)
				.setViewOnclickListener(this)

				.setOutsideTouchable(false)//外部消失

				.create();
		if (Build.VERSION.SDK_INT > 23) {
			mCatePopupWindow.showAtLocation(viewTopLine, 0, 0, xoffRelativeToAnchor + viewTopLine.getHeight());
		} else {
			mCatePopupWindow.showAsDropDown(viewTopLine);
		}

		mCatePopupWindow.setOnDismissListener(() -> selectviewActive.setCateGroySelect(false));
	}


	@Override
	public int getContentView() {
		return R.layout.activity_singlegift;
	}

	/**
	 * back finishes the activity and the cart button opens MallShopcarActivity; any other id is
	 * ignored.
	 */
	@OnClick({R.id.back, R.id.btn_active_gotocart})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn_active_gotocart:
				Intent intent = new Intent(this, MallShopcarActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void getChildView(View view, int layoutResId) {
		// Fills the popup's content view with the option list that matches its layout. The list
		// may still be null if the presenter has not delivered it yet.
		switch (layoutResId) {
			case R.layout.popupwindow_list_brand:
				activeManagerPresenter.setFlowLayout(view, brandsBeans, mLayoutInflater, R.layout.popupwindow_list_brand, promotionId);
				break;

			case R.layout.popupwindow_list_categroy:
				activeManagerPresenter.setFlowLayout(view, cateGroysBeans, mLayoutInflater, R.layout.popupwindow_list_categroy, promotionId);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing first means every return to the screen loads from an empty list instead of
		// adding to the old one.
		activeManagerPresenter.clearList();

		activeManagerPresenter.getData(promotionId);


	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After detachView, the presenter should no longer call back into this activity.
		activeManagerPresenter.detachView();
	}

}
