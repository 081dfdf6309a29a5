/*
 * Screen that lists the goods of one promotion, whose id comes from the launching intent, and lets
 * the user change cart quantities or open a goods detail page. ActiveManagerPresenter, registered
 * inside a MultiplePresenter, loads the data and calls back into the view methods here.
 * setRecyclerView builds the list adapter, while refreshRecyclerView and updateRecycleItem change
 * it in place. After each of these, the presenter recomputes the promotion condition from
 * promsubsBeans and the adapter's list. Brand and category popups open under viewTopLine, and only
 * one is shown at a time. Every onResume clears the list and reloads it.
 */
package com.welribex.app.afieldserviceoa.activity.active.singlegift;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * View side of the contract: the presenter pushes lists, filter data and empty-state flags through
 * the overridden methods.
 */
public class SingleGiftActivity extends BaseMulitMVPActivity<MultiplePresenter> implements ActiveManagerContract.SingleGiftView,CommonPopupWindow.ViewInterface{
    @Bind(R.id.ry_active_list)
    RecyclerView ryActiveList;
    @Bind(R.id.ry_active_refresh)
    SmartRefreshLayout ryActiveRefresh;
    @Bind(R.id.view_top_line)
    View viewTopLine;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.tv_active_bottom_notice)
    TextView tvActiveBottomNotice;
    @Bind(R.id.tv_active_nodata)
    TextView tvActiveNodata;
    @Bind(R.id.selectview_active)
    GoodsSelectView selectviewActive;
    /**
     * Kept as a direct reference so view code can call it; it is also registered in the
     * MultiplePresenter returned by createPresenter.
     */
    private ActiveManagerPresenter activeManagerPresenter;

    private LayoutInflater mLayoutInflater;
    private CommonPopupWindow mBrandPopupWindow;
    private CommonPopupWindow mCatePopupWindow;
    private SingleGiftAdapter adapter;
    /**
     * Filled only by presenter callbacks and null until they arrive; getChildView passes them on
     * when a popup is built.
     */
    private List<HotActiveTypeBean> brandsBeans;
    private List<HotActiveTypeBean> cateGroysBeans;
    /**
     * Passed to countActiveCondition after every list change, so it may still be null if that
     * happens before setActivePromsubs.
     */
    private List<ActivePromsubsBean> promsubsBeans;
    /**
     * Created here, and setRecyclerView re-creates it if it is null.
     */
    private RecycleviewHelper recycleviewHelper = new RecycleviewHelper();
    /**
     * Replaced in init by the intent extra, which is null if the extra is absent. The result is
     * then sent to getData, refreshList and setFlowLayout.
     */
    private String promotionId = "";

    @Override
    public int getContentView() {
        return R.layout.activity_singlegift;
    }

    @Override
    protected MultiplePresenter createPresenter() {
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
        // getStringExtra returns null when the key is missing.
        promotionId = getIntent().getStringExtra("promotionIdFLG");
        mLayoutInflater = LayoutInflater.from(this);
        // Uses the same flag string that setRecyclerView later gives to SingleGiftAdapter.
        activeManagerPresenter.initFlg(this, "getSingleDiscountPromotionsGoods");
        titleTextTv.setText("单品买赠");
        tvActiveBottomNotice.setText("单品买赠，买的多赠的多～");
        selectviewActive.setStockVisibile(false);
        // The filter bar starts hidden and its stock option is turned off, so onStockClick does
        // nothing.
        selectviewActive.setVisibility(View.GONE);
        selectviewActive.setOnGoodsSelectViewClickListener(new GoodsSelectView.OnGoodsSelectViewClickListener() {
            @Override
            public void onBrandClick(boolean clicked) {
                // Opening one filter first closes the other, so the two popups never overlap.
                if (clicked) {
                    catePopDismiss();
                    showBrandPoP();
                } else {
                    brandPopDismiss();
                }
            }

            @Override
            public void onCateGroyClick(boolean clicked) {
                if (clicked) {
                    brandPopDismiss();;
                    showCatePoP();
                } else {
                    catePopDismiss();
                }
            }

            @Override
            public void onStockClick(boolean desc) {

            }
        });

        // Pull-to-refresh asks the presenter to reload the promotion; the spinner stops when the
        // presenter calls finishRefreshLoadmore.
        ryActiveRefresh.setOnRefreshListener(refreshLayout -> {
            activeManagerPresenter.refreshList(promotionId);
        });
    }

    @Override
    public void setRecyclerView(final List<ActiveBean> list) {
        if (recycleviewHelper == null) {
            recycleviewHelper = new RecycleviewHelper();
        }
        ryActiveList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        adapter = new SingleGiftAdapter(this, list, "getSingleDiscountPromotionsGoods");
        recycleviewHelper.memoryListPosition(this.ryActiveList);
        recycleviewHelper.scrollToPosition(this.ryActiveList);
        ryActiveList.setAdapter(adapter);
        adapter.setOnCartNumAddDelListener(new SingleGiftAdapter.OnCartNumAddDelListener() {
            @Override
            public void OnAddListener(int position) {
                activeManagerPresenter.onCartAdd(adapter, position);
            }

            @Override
            public void OnDelListener(int position) {
                activeManagerPresenter.onCartDel(adapter, position);
            }

            @Override
            public void OnEditListener(int position) {
                // The dialog limit is the smaller of the two quantities; for example, aptQty 10
                // and leftMaxQty 4 give a cap of 4.
                final int min = Math.min(list.get(position).aptQty, list.get(position).leftMaxQty);
                SearchResultDialogFragment fragment = new SearchResultDialogFragment(min, position,adapter.getData(position).inCartNum);
                // The dialog's own position argument is ignored in favour of the outer position.
                // parseInt throws if qty is not a whole number.
                fragment.setOnDialogListener((qty, position1) -> {
                    activeManagerPresenter.onCartEdit(adapter.getData(position), Integer.parseInt(qty), adapter.getData(position).inCartNum, adapter.getData(position).stkC, position);
                });
                fragment.show(getFragmentManager(), "inputnum");
            }

            @Override
            public void OnItemListener(int position) {
                // Only items whose salesFlg is "Y" open the detail page. Using "Y".equals also
                // covers a null flag.
                if ("Y".equals(list.get(position).salesFlg)) {
                    ActiveCommons.intentToGoodsDetail(SingleGiftActivity.this, list.get(position).stkC, list.get(position).pkNo,list.get(position).masPkNo);
                }
            }
        });
        // Recomputes the promotion condition for the newly shown list.
        activeManagerPresenter.countActiveCondition(promsubsBeans,adapter.getList());
    }

    @Override
    public void refreshRecyclerView(List<ActiveBean> list) {
        // Requires setRecyclerView to have created the adapter first.
        adapter.updateAdapter(list);
        activeManagerPresenter.countActiveCondition(promsubsBeans,adapter.getList());
    }

    @Override
    public void updateRecycleItem(int position, ActiveBean data) {
        adapter.updateData(position, data);
        activeManagerPresenter.countActiveCondition(promsubsBeans,adapter.getList());
    }

    @Override
    public void finishRefreshLoadmore() {
        ryActiveRefresh.finishRefresh();
    }

    @Override
    public void setActiveConditonTv(String str) {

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
    public void setTopView(int promsubsCount, String nowCondition) {

    }

    @Override
    public void setActivePromsubs(List<ActivePromsubsBean> promsubsBeans) {
        this.promsubsBeans = promsubsBeans;
        // Reverses the caller's list in place. The field holds that same list, so it sees the
        // reversed order.
        Collections.reverse(promsubsBeans);
    }

    @Override
    public void brandPopDismiss() {
        // The popup is created only on its first show, so it may still be null here.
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
        // Besides closing both popups, this also clears the selected state on the filter bar.
        brandPopDismiss();
        catePopDismiss();
        selectviewActive.setBrandSelect(false);
        selectviewActive.setCateGroySelect(false);
    }

    @Override
    public void noDataView(boolean isHave) {
        // true shows the refreshable list; false hides it and shows the no-data text.
        if (isHave) {
            tvActiveNodata.setVisibility(View.GONE);
            ryActiveRefresh.setVisibility(View.VISIBLE);
        } else {
            tvActiveNodata.setVisibility(View.VISIBLE);
            ryActiveRefresh.setVisibility(View.GONE);
        }
    }

    private void showBrandPoP() {
        // Works as a toggle: if the popup is already open, the call closes it and returns.
        if (mBrandPopupWindow != null && mBrandPopupWindow.isShowing()) {
            mBrandPopupWindow.dismiss();
            return;
        }
        // The popup fills from the top line's on-screen y down to the screen bottom; for example,
        // a 1920 screen with the line at y 300 gives a height of 1620.
        int[] viewLoc = new int[2];
        viewTopLine.getLocationOnScreen(viewLoc);
        int popWHeight = viewLoc[1];
        int height = ScreenUtil.getInstance(this).getScreenHeight() - popWHeight;
        mBrandPopupWindow = new CommonPopupWindow.Builder(this).setView(R.layout.popupwindow_list_brand).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, height).setViewOnclickListener(this).setOutsideTouchable(false).create();

        // Above API 23 the popup is placed at an absolute y just below the line; otherwise it
        // drops down from the line as its anchor.
        if (Build.VERSION.SDK_INT > 23) {
            mBrandPopupWindow.showAtLocation(viewTopLine, Gravity.NO_GRAVITY, 0, viewLoc[1] + viewTopLine.getHeight());
        } else {
            mBrandPopupWindow.showAsDropDown(viewTopLine);
        }
        // Resets the bar's brand selection whenever the popup closes, however it was closed.
        mBrandPopupWindow.setOnDismissListener(() -> selectviewActive.setBrandSelect(false));
    }

    /**
     * Same as showBrandPoP, but with the category layout and selection flag.
     */
    private void showCatePoP() {
        if (mCatePopupWindow != null && mCatePopupWindow.isShowing()) {
            mCatePopupWindow.dismiss();
            return;
        }
        int[] viewLoc = new int[2];
        viewTopLine.getLocationOnScreen(viewLoc);
        int popWHeight = viewLoc[1];
        int height = ScreenUtil.getInstance(this).getScreenHeight() - popWHeight;
        mCatePopupWindow = new CommonPopupWindow.Builder(this).setView(R.layout.popupwindow_list_categroy).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, height).setViewOnclickListener(this).setOutsideTouchable(false).create();

        if (Build.VERSION.SDK_INT > 23) {
            mCatePopupWindow.showAtLocation(viewTopLine, Gravity.NO_GRAVITY, 0, viewLoc[1] + viewTopLine.getHeight());
        } else {
            mCatePopupWindow.showAsDropDown(viewTopLine);
        }
        mCatePopupWindow.setOnDismissListener(() -> selectviewActive.setCateGroySelect(false));
    }

    @OnClick({R.id.back_rt, R.id.btn_active_gotocart})
    public void onViewClicked(View view) {
        // Back closes this screen; the cart button opens MallShopcarActivity.
        switch (view.getId()) {
            case R.id.back_rt:
                finish();
                break;
            case R.id.btn_active_gotocart:
                startActivity(new Intent(this, MallShopcarActivity.class));
                break;
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Called with the popup's inflated view. The layout id decides whether brand or category
        // data fills it, and that data may be null if the presenter has not sent it yet.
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
        // Runs on the first start and on every return to the foreground, clearing the list and
        // reloading it.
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
        // Detaches this view from the presenter after the base class is destroyed.
        activeManagerPresenter.detachView();
    }
}
