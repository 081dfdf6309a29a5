/*
 * Shows the goods of one mixed buy-and-gift promotion, whose id comes from the "promotionIdFLG"
 * intent extra. The activity is driven by an ActiveManagerPresenter: createPresenter wraps it in a
 * MultiplePresenter, init configures it and hooks pull-to-refresh, and onResume clears and reloads
 * the list each time the screen returns. The presenter calls back into setRecyclerView,
 * refreshRecyclerView, updateRecycleItem and the data setters, and after every list change the
 * activity asks it to recount the promotion conditions, whose text comes back through
 * setActiveConditonTv. Brand and category popups are opened below viewTopLine and filled by the
 * presenter through getChildView.
 */
package com.welribex.app.afieldserviceoa.activity.active.mixgift;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.welribex.app.afieldserviceoa.view.MarqueeTextView;
import com.welribex.app.afieldserviceoa.view.widget.CommonPopupWindow;
import com.welribex.app.afieldserviceoa.view.widget.GoodsSelectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collections;
import java.util.List;

/**
 * Implements SingleGiftView so the presenter can update the screen, and ViewInterface so each
 * popup hands its inflated content back through getChildView.
 */
public class MixGiftActivity extends BaseMulitMVPActivity<MultiplePresenter> implements ActiveManagerContract.SingleGiftView, CommonPopupWindow.ViewInterface {
    @Bind(R.id.ry_active_list)
    RecyclerView ryActiveList;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.selectview_active)
    GoodsSelectView selectviewActive;
    @Bind(R.id.marquee_tv)
    MarqueeTextView marqueeTv;
    @Bind(R.id.tv_active_nodata)
    TextView tvActiveNodata;
    @Bind(R.id.ry_active_refresh)
    SmartRefreshLayout ryActiveRefresh;
    @Bind(R.id.tv_active_bottom_notice)
    TextView tvActiveBottomNotice;
    @Bind(R.id.view_top_line)
    View viewTopLine;
    private CommonPopupWindow mCatePopupWindow;
    private CommonPopupWindow mBrandPopupWindow;
    private SingleGiftAdapter adapter;
    /**
     * Both stay null until setBrandsData or setCategroyData runs; the popups pass them unchanged
     * to setFlowLayout.
     */
    private List<HotActiveTypeBean> brandsBeans, cateGroysBeans;
    private LayoutInflater mLayoutInflater;
    private ActiveManagerPresenter activeManagerPresenter;
    /**
     * Also recreated in setRecyclerView if it is ever null.
     */
    private RecycleviewHelper recycleviewHelper = new RecycleviewHelper();
    /**
     * Overwritten in init by the intent extra, which getStringExtra returns as null when the extra
     * is absent.
     */
    private String promotionId = "";
    /**
     * Held in the reversed order set by setActivePromsubs and passed as is to every
     * countActiveCondition call; null until that setter runs.
     */
    private List<ActivePromsubsBean> promsubsBeans;

    @Override
    protected MultiplePresenter createPresenter() {

        // activeManagerPresenter is assigned only here, and init, onResume and every callback use
        // it through the field.
        MultiplePresenter multiplePresenter = new MultiplePresenter(this);
        activeManagerPresenter = new ActiveManagerPresenter();
        multiplePresenter.addPresenter(activeManagerPresenter);
        return multiplePresenter;

    }

    @Override
    public int getContentView() {
        return R.layout.activity_singlegift;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init() {
        promotionId = getIntent().getStringExtra("promotionIdFLG");
        mLayoutInflater = LayoutInflater.from(MixGiftActivity.this);
        // The same tag is handed to SingleGiftAdapter in setRecyclerView.
        activeManagerPresenter.initFlg(MixGiftActivity.this, "getMixPromotionsGoods");
        titleTextTv.setText("混搭买赠");

        selectviewActive.setStockVisibile(false);
        // The filter bar starts hidden; its listener below is registered anyway.
        selectviewActive.setVisibility(View.GONE);
        selectviewActive.setOnGoodsSelectViewClickListener(new GoodsSelectView.OnGoodsSelectViewClickListener() {
            @Override
            public void onBrandClick(boolean isSelected) {
                // Opening one popup first dismisses the other, so brand and category lists do not
                // overlap.
                if (isSelected) {
                    catePopDismiss();
                    showBrandPoP();
                } else {
                    brandPopDismiss();
                }
            }

            @Override
            public void onStockClick(boolean isSelected) {

            }

            @Override
            public void onCateGroyClick(boolean isSelected) {
                if (isSelected) {
                    brandPopDismiss();
                    showCatePoP();
                } else {
                    catePopDismiss();
                }
            }
        });
        // A pull-down reloads the same promotion; finishRefreshLoadmore later stops the refresh
        // indicator.
        ryActiveRefresh.setOnRefreshListener(refreshLayout -> activeManagerPresenter.refreshList(promotionId));
    }

    //recycleView绑定数据
    @Override
    public void setRecyclerView(List<ActiveBean> list) {
        // Each call builds a fresh layout manager and adapter, replacing any previous ones.
        if (recycleviewHelper == null)
            recycleviewHelper = new RecycleviewHelper();
        ryActiveList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SingleGiftAdapter(this, list, "getMixPromotionsGoods");
        recycleviewHelper.memoryListPosition(ryActiveList);
        recycleviewHelper.scrollToPosition(ryActiveList);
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
                // The editable limit is the smaller of aptQty and leftMaxQty, e.g. 10 and 4 give
                // 4, and the dialog receives it with the position and the current in-cart count.
                final int maxLeft = Math.min(list.get(position).aptQty, list.get(position).leftMaxQty);
                SearchResultDialogFragment searchResultDialogFragment = new SearchResultDialogFragment(maxLeft, position, adapter.getData(position).inCartNum);
                // The text typed in the dialog is parsed as the new quantity and sent with the old
                // inCartNum and stkC so the presenter can update the cart.
                searchResultDialogFragment.setOnDialogListener((s, index) ->
                        activeManagerPresenter.onCartEdit(adapter.getData(position), Integer.parseInt(s), adapter.getData(position).inCartNum, adapter.getData(position).stkC, position));
                searchResultDialogFragment.show(getFragmentManager(), "inputnum");

            }

            @Override
            public void OnItemListener(int position) {
                // Only items whose salesFlg is exactly "Y" open the goods detail page; the
                // constant-first equals also returns false for a null flag.
                if ("Y".equals(list.get(position).salesFlg)) {
                    ActiveCommons.intentToGoodsDetail(MixGiftActivity.this, list.get(position).stkC, list.get(position).pkNo, list.get(position).masPkNo);

                }

            }
        });
        // Recounting after every list change keeps the bottom condition text in step with the cart
        // quantities.
        activeManagerPresenter.countActiveCondition(promsubsBeans, adapter.getList());
    }

    @Override
    public void refreshRecyclerView(List<ActiveBean> list) {
        // Reuses the adapter created in setRecyclerView rather than building a new one.
        adapter.updateAdapter(list);
        activeManagerPresenter.countActiveCondition(promsubsBeans, adapter.getList());
    }

    @Override
    public void updateRecycleItem(int pos, ActiveBean activeBeen) {
        adapter.synCartCount(pos, activeBeen);
        activeManagerPresenter.countActiveCondition(promsubsBeans, adapter.getList());
    }

    @Override
    public void setTopView(int marqueeTvVisibilt, String topMsgtext) {
        // A positive count shows the marquee with the text; zero or less leaves its visibility
        // unchanged rather than hiding it.
        if (marqueeTvVisibilt > 0) {
            marqueeTv.setVisibility(View.VISIBLE);
            marqueeTv.setText(topMsgtext);
        }
    }

    @Override
    public void finishRefreshLoadmore() {
        ryActiveRefresh.finishRefresh();
    }

    @Override
    public void setBrandsData(List<HotActiveTypeBean> brandsData) {
        brandsBeans = brandsData;
    }

    @Override
    public void setCategroyData(List<HotActiveTypeBean> categroyData) {
        cateGroysBeans = categroyData;
    }

    @Override
    public void setActivePromsubs(List<ActivePromsubsBean> activePromsubs) {
        promsubsBeans = activePromsubs;
        // Collections.reverse reorders the list in place, so the list object received from the
        // presenter is reversed too; for [a, b, c] it becomes [c, b, a].
        Collections.reverse(this.promsubsBeans);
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
        selectviewActive.setBrandSelect(false);
        selectviewActive.setCateGroySelect(false);
    }

    @Override
    public void noDataView(boolean isShow) {
        // true shows the list and hides the no-data text; false does the reverse.
        if (isShow) {
            tvActiveNodata.setVisibility(View.GONE);
            ryActiveRefresh.setVisibility(View.VISIBLE);
        } else {
            tvActiveNodata.setVisibility(View.VISIBLE);
            ryActiveRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void setActiveConditonTv(String msg) {
        // msg is parsed as HTML, so tags in the presenter's text style the bottom notice.
        tvActiveBottomNotice.setText(Html.fromHtml(msg));
    }

    /**
     * 商品分类
     */
    private void showCatePoP() {
        // A second call while the popup is showing closes it instead of opening another.
        if (mCatePopupWindow != null && mCatePopupWindow.isShowing()) {
            mCatePopupWindow.dismiss();
            return;
        } else {
            int[] location = new int[2];
            viewTopLine.getLocationOnScreen(location);
            int y = location[1];

            // The popup fills from the line's screen y to the screen bottom, e.g. a 1920 px screen
            // with y = 300 gives a height of 1620.
            int mHeight = ScreenUtil.getInstance(MixGiftActivity.this).getScreenHeight() - y;

            mCatePopupWindow = new CommonPopupWindow.Builder(MixGiftActivity.this)
                    .setView(R.layout.popupwindow_list_categroy)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, mHeight)
                    .setViewOnclickListener(this)
                    .setOutsideTouchable(false)
                    .create();
            // Above API 23 it is placed at an absolute position just under the line; on older
            // versions it drops down anchored to that view.
            if (Build.VERSION.SDK_INT > 23) {
                mCatePopupWindow.showAtLocation(viewTopLine, Gravity.NO_GRAVITY, 0, y + viewTopLine.getHeight());
            } else {
                mCatePopupWindow.showAsDropDown(viewTopLine);
            }
            // However the popup closes, the category tab loses its selected state.
            mCatePopupWindow.setOnDismissListener(() -> selectviewActive.setCateGroySelect(false));
        }
    }

    /**
     * 品牌
     */
    private void showBrandPoP() {
        // Mirrors showCatePoP with the brand layout, the brand popup field and the brand tab's
        // selection state.
        if (mBrandPopupWindow != null && mBrandPopupWindow.isShowing()) {
            mBrandPopupWindow.dismiss();
            return;
        } else {
            int[] location = new int[2];
            viewTopLine.getLocationOnScreen(location);
            int y = location[1];

            int mHeight = ScreenUtil.getInstance(MixGiftActivity.this).getScreenHeight() - y;

            mBrandPopupWindow = new CommonPopupWindow.Builder(MixGiftActivity.this)
                    .setView(R.layout.popupwindow_list_brand)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, mHeight)
                    .setViewOnclickListener(this)
                    .setOutsideTouchable(false)
                    .create();
            if (Build.VERSION.SDK_INT > 23) {
                mBrandPopupWindow.showAtLocation(viewTopLine, Gravity.NO_GRAVITY, 0, y + viewTopLine.getHeight());
            } else {
                mBrandPopupWindow.showAsDropDown(viewTopLine);
            }
            mBrandPopupWindow.setOnDismissListener(() -> selectviewActive.setBrandSelect(false));
        }
    }

    @OnClick({R.id.btn_close, R.id.btn_active_gotocart})
    public void onViewClicked(View view) {
        // Both buttons share this handler through the @OnClick ids, so the switch picks the action
        // by view id.
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_active_gotocart:
                // Leaving for the cart triggers onResume on return, which reloads the list with
                // the new cart state.
                startActivity(new Intent(MixGiftActivity.this, MallShopcarActivity.class));
                break;
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // CommonPopupWindow calls this with the content it inflated; the layout id shows which
        // popup it is, so the matching list and the promotion id go to setFlowLayout.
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
        // The list is cleared before each reload, so quantities changed on other screens appear
        // when this one is shown again.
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
        // Detaches this view from the presenter once the screen is destroyed.
        activeManagerPresenter.detachView();
    }
}
