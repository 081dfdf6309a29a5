/*
 * Shows the goods of one mix-discount promotion in a pull-to-refresh list and lets the user change
 * cart quantities, open goods details and go to the cart. One ActiveManagerPresenter, made in
 * createPresenter and registered in a MultiplePresenter, does the data work. onResume has it clear
 * and load the list for promotionId, and it calls the view methods here to fill the list, marquee,
 * empty state, filter data and bottom condition text. After each list change the tier list and
 * current goods go back to countActiveCondition. Brand and category popups open below the top
 * line, one at a time, and the presenter fills them through getChildView.
 */
package com.welribex.app.afieldserviceoa.activity.active.mixdiscount;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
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
import com.welribex.app.afieldserviceoa.view.MarqueeTextView;
import com.welribex.app.afieldserviceoa.view.widget.CommonPopupWindow;
import com.welribex.app.afieldserviceoa.view.widget.GoodsSelectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collections;
import java.util.List;

public class MixDiscountAcitivity extends BaseMulitMVPActivity<MultiplePresenter>
        implements ActiveManagerContract.SingleGiftView, CommonPopupWindow.ViewInterface {

    private RecycleviewHelper recycleviewHelper = new RecycleviewHelper();
    private ActiveManagerPresenter activeManagerPresenter;
    private SingleGiftAdapter adapter;
    /**
     * Replaced in init by the intent extra, which is null when the extra is absent; passed to
     * every load, refresh and filter call.
     */
    private String promotionId = "";
    private CommonPopupWindow mBrandPopupWindow;
    private CommonPopupWindow mCatePopupWindow;
    /**
     * Filter options from the presenter; they stay null until setBrandsData or setCategroyData
     * runs, and getChildView passes them on as they are.
     */
    private List<HotActiveTypeBean> brandsBeans, cateGroysBeans;
    /**
     * Tier data for countActiveCondition, held in reverse of the order the presenter delivered it.
     */
    private List<ActivePromsubsBean> promsubsBeans;
    private LayoutInflater mLayoutInflater;

    @Bind(R.id.title_text)
    TextView titleTextTv;
    @Bind(R.id.selectview_active)
    GoodsSelectView selectviewActive;
    @Bind(R.id.marquee_tv)
    MarqueeTextView marqueeTv;
    @Bind(R.id.tv_active_nodata)
    TextView tvActiveNodata;
    @Bind(R.id.ry_active_list)
    RecyclerView ryActiveList;
    @Bind(R.id.ry_active_refresh)
    SmartRefreshLayout ryActiveRefresh;
    @Bind(R.id.tv_active_bottom_notice)
    TextView tvActiveBottomNotice;
    @Bind(R.id.view_top_line)
    View viewTopLine;

    @Override
    protected MultiplePresenter createPresenter() {
        MultiplePresenter multiplePresenter = new MultiplePresenter<>(this);
        // The presenter is kept in a field as well as registered because init and the view
        // callbacks call it directly; init relies on this having run first.
        activeManagerPresenter = new ActiveManagerPresenter();
        multiplePresenter.addPresenter(activeManagerPresenter);
        return multiplePresenter;
    }

    @Override
    protected void init() {
        promotionId = getIntent().getStringExtra("promotionIdFLG");
        mLayoutInflater = LayoutInflater.from(this);
        // This flag string selects the mix-discount goods request; the adapter built in
        // setRecyclerView gets the same string.
        activeManagerPresenter.initFlg(this, "getMixDiscountPromotionsGoods");
        titleTextTv.setText("混搭打折");
        selectviewActive.setStockVisibile(false);
        selectviewActive.setVisibility(View.GONE);
        selectviewActive.setOnGoodsSelectViewClickListener(new GoodsSelectView.OnGoodsSelectViewClickListener() {
            @Override
            public void onBrandClick(boolean selected) {
                // Opening one popup first closes the other, so at most one filter popup is on
                // screen; deselecting closes the popup that belongs to that button.
                if (selected) {
                    //显示品牌pop
                    catePopDismiss();
                    showBrandPoP();
                } else {
                    brandPopDismiss();
                }
            }

            @Override
            public void onCateGroyClick(boolean selected) {
                if (selected) {
                    //显示分类
                    brandPopDismiss();
                    showCatePoP();
                } else {
                    catePopDismiss();
                }
            }

            @Override
            public void onStockClick(boolean selected) {

            }
        });

        // Pull-to-refresh reloads the same promotion, and the presenter ends the spinner through
        // finishRefreshLoadmore.
        ryActiveRefresh.setOnRefreshListener(refreshlayout -> activeManagerPresenter.refreshList(promotionId));
    }

    @Override
    public void setRecyclerView(final List<ActiveBean> list) {
        if (recycleviewHelper == null) {
            recycleviewHelper = new RecycleviewHelper();
        }
        // Each call builds a new layout manager and adapter over the given list, so this is the
        // full-reload path; refreshRecyclerView and updateRecycleItem change the existing adapter
        // instead.
        ryActiveList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SingleGiftAdapter(this, list, "getMixDiscountPromotionsGoods");
        recycleviewHelper.memoryListPosition(ryActiveList);
        recycleviewHelper.scrollToPosition(ryActiveList);
        ryActiveList.setAdapter(adapter);
        adapter.setOnCartNumAddDelListener(new SingleGiftAdapter.OnCartNumAddDelListener() {
            @Override
            public void OnItemListener(int pos) {
                // Only goods whose salesFlg is exactly "Y" open the detail page; putting the
                // constant first in equals also covers a null flag.
                if("Y".equals(list.get(pos).salesFlg)){
                    ActiveCommons.intentToGoodsDetail(MixDiscountAcitivity.this,list.get(pos).stkC,list.get(pos).pkNo,list.get(pos).masPkNo);
                }
            }

            @Override
            public void OnAddListener(int pos) {
                activeManagerPresenter.onCartAdd(adapter, pos);
            }

            @Override
            public void OnDelListener(int pos) {
                activeManagerPresenter.onCartDel(adapter, pos);
            }

            @Override
            public void OnEditListener(int pos) {
                //输入框显示
                int maxData = Math.min(list.get(pos).aptQty, list.get(pos).leftMaxQty);
                SearchResultDialogFragment resultDialogFragment = new SearchResultDialogFragment(maxData, pos, adapter.getData(pos).inCartNum);
                // The callback ignores its own position argument and uses pos from the edit event.
                // It passes the parsed input, the current in-cart count and the stock code to the
                // presenter.
                resultDialogFragment.setOnDialogListener((s, position) -> activeManagerPresenter.onCartEdit(adapter.getData(pos), Integer.parseInt(s), adapter.getData(pos).inCartNum, adapter.getData(pos).stkC, pos));
                resultDialogFragment.show(getFragmentManager(), "inputnum");
            }
        });
        // The condition is recounted here, in refreshRecyclerView and in updateRecycleItem, so the
        // bottom condition text tracks the current cart quantities.
        activeManagerPresenter.countActiveCondition(promsubsBeans, adapter.getList());
    }

    @Override
    public void refreshRecyclerView(List<ActiveBean> list) {
        adapter.updateAdapter(list);
        activeManagerPresenter.countActiveCondition(promsubsBeans, adapter.getList());
    }

    @Override
    public void updateRecycleItem(int position, ActiveBean activeBean) {
        // Only the one row is synced with the returned bean; the list is not rebuilt.
        adapter.synCartCount(position, activeBean);
        activeManagerPresenter.countActiveCondition(promsubsBeans, adapter.getList());
    }

    @Override
    public void setTopView(int type, String txt) {
        // A type of zero or less leaves the marquee as it was, either hidden or still showing
        // earlier text.
        if (type > 0) {
            marqueeTv.setVisibility(View.VISIBLE);
            marqueeTv.setText(txt);
        }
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
    public void setActivePromsubs(List<ActivePromsubsBean> beanList) {
        promsubsBeans = beanList;
        // Collections.reverse works in place, so the list object the presenter passed in is
        // reordered too.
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
        brandPopDismiss();
        catePopDismiss();
        // The dismiss listeners reset a button only when its popup closes. Setting both here also
        // clears a button that is left selected with no popup open.
        selectviewActive.setBrandSelect(false);
        selectviewActive.setCateGroySelect(false);
    }

    @Override
    public void noDataView(boolean hasData) {
        if (hasData) {
            tvActiveNodata.setVisibility(View.GONE);
            ryActiveRefresh.setVisibility(View.VISIBLE);
        } else {
            tvActiveNodata.setVisibility(View.VISIBLE);
            ryActiveRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void setActiveConditonTv(String txt) {
        // The text is parsed as HTML, so markup in it renders as styling.
        tvActiveBottomNotice.setText(Html.fromHtml(txt));
    }

    private void showBrandPoP() {
        // Calling this while the popup is showing closes it instead, so it acts as a toggle; each
        // open builds a new window.
        if (mBrandPopupWindow != null && mBrandPopupWindow.isShowing()) {
            mBrandPopupWindow.dismiss();
        } else {
            int[] location = new int[2];
            viewTopLine.getLocationOnScreen(location);
            int jianYiY = location[1];
            // The popup runs from the top line to the screen bottom: on a 1920-pixel screen with
            // the line at y 300 it is 1620 pixels tall.
            int height = ScreenUtil.getInstance(this).getScreenHeight() - jianYiY;
            mBrandPopupWindow = new CommonPopupWindow.Builder(MixDiscountAcitivity.this)
                    .setView(R.layout.popupwindow_list_brand)
                    .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, height)
                    .setViewOnclickListener(MixDiscountAcitivity.this)
                    .setOutsideTouchable(false)
                    .create();
            // On API 24 and above the popup is placed at absolute screen coordinates just under
            // the line; older versions anchor it as a drop-down of the line.
            if (Build.VERSION.SDK_INT > 23) {
                mBrandPopupWindow.showAtLocation(viewTopLine, Gravity.NO_GRAVITY, 0, jianYiY + viewTopLine.getHeight());
            } else {
                mBrandPopupWindow.showAsDropDown(viewTopLine);
            }
            // Clearing the brand button on every dismiss keeps the selector in step with the
            // popup, however it was closed.
            mBrandPopupWindow.setOnDismissListener(() -> selectviewActive.setBrandSelect(false));
        }
    }

    private void showCatePoP() {
        // Same toggle, sizing and placement as showBrandPoP, using the category layout and button.
        if (mCatePopupWindow != null && mCatePopupWindow.isShowing()) {
            mCatePopupWindow.dismiss();
        } else {
            int[] location = new int[2];
            viewTopLine.getLocationOnScreen(location);
            int jianYiY = location[1];
            int height = ScreenUtil.getInstance(this).getScreenHeight() - jianYiY;
            mCatePopupWindow = new CommonPopupWindow.Builder(MixDiscountAcitivity.this)
                    .setView(R.layout.popupwindow_list_categroy)
                    .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, height)
                    .setViewOnclickListener(MixDiscountAcitivity.this)
                    .setOutsideTouchable(false)
                    .create();
            if (Build.VERSION.SDK_INT > 23) {
                mCatePopupWindow.showAtLocation(viewTopLine, Gravity.NO_GRAVITY, 0, jianYiY + viewTopLine.getHeight());
            } else {
                mCatePopupWindow.showAsDropDown(viewTopLine);
            }
            mCatePopupWindow.setOnDismissListener(() -> selectviewActive.setCateGroySelect(false));
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_active_gotocart})
    public void onViewClicked(View view) {
        // Back closes the screen; the cart button opens the shopping cart on top of it, so
        // returning triggers onResume here.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_active_gotocart:
                Intent intent = new Intent(MixDiscountAcitivity.this, MallShopcarActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_singlegift;
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // CommonPopupWindow calls back with the inflated popup layout, and the layout id picks
        // which option list the presenter lays out in it.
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
        // Runs on the first start and on every return to the screen, so the list is cleared and
        // fetched again each time.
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
        // The presenter stays attached across onStop and is detached only here, after the base
        // teardown.
        activeManagerPresenter.detachView();
    }
}
