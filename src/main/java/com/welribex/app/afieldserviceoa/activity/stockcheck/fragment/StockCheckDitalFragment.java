/*
 * Lists the stock-check detail records stored in the local database for the current user, newest
 * first and filtered by a search key. The list is queried again on onStart, on every search and
 * after a successful remote stock refresh, always using the shared mSearchKey. Two buttons switch
 * the adapter between showing all rows and only differing ones. Tapping a row opens a dialog whose
 * update is applied back to that row. Swiping a row opens a delete action that removes the record
 * from the database and from the adapter.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseFragment;
import com.welribex.app.afieldserviceoa.activity.stockcheck.StockCheckGoodSearchView;
import com.welribex.app.afieldserviceoa.activity.stockcheck.adapter.StockCheckDitalAdapter;
import com.welribex.app.afieldserviceoa.activity.stockcheck.dialog.RemoteCheckStockDialog;
import com.welribex.app.afieldserviceoa.activity.stockcheck.dialog.SelectCheckedGoodsDialog;
import com.welribex.app.afieldserviceoa.bean.dbbean.StockCheckDital;
import com.welribex.app.afieldserviceoa.core.db.StockCheckDitalDbManager;
import com.welribex.app.afieldserviceoa.present.stockcheck.StockCheckPresenter;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.utils.UnitUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class StockCheckDitalFragment extends SupportBaseFragment {
    String mVendorCode,whc;
    /**
     * Set only by the three-argument constructor; the confirm action of the refresh dialog calls
     * it.
     */
    StockCheckPresenter mPresenter;
    @Bind(R.id.sl_goodcheckdital)
    SwipeMenuRecyclerView mSwipMenuRecyclview;
    @Bind(R.id.tv_goodcheckdital_reflashstock)
    TextView mTvReflashStock;
    @Bind(R.id.tv_stockcheckdital_showdiff)
    TextView mTvShowDiff;
    @Bind(R.id.tv_stockcheckdital_showall)
    TextView mTvShowAll;
    @Bind(R.id.checkdital_searchview)
    StockCheckGoodSearchView mGoodsSearchView;
    StockCheckDitalAdapter mStockCheckDitalAdpater;
    StockCheckDitalDbManager mStockCheckDitalDbManager;
    RemoteCheckStockDialog mRemoteDialog;
    SelectCheckedGoodsDialog mSelectGoodsDialog;
    /**
     * Shared by the search callbacks, onStart and the refresh success path, so every query reuses
     * the last key entered.
     */
    String mSearchKey = "";
    public StockCheckDitalFragment(){
    }
    public StockCheckDitalFragment(String vendorCode, String whc ,StockCheckPresenter mPresenter){
         this.mVendorCode = vendorCode;
         this.whc = whc;
         this.mPresenter = mPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_goodscheckdiatal, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Highlights the diff button, greys out the all button and tells the adapter to show only
     * differing rows; onClickShowAll does the reverse.
     */
    @OnClick(R.id.tv_stockcheckdital_showdiff)
    public void onClickShowDiff(){
        mTvShowDiff.setTextColor(Color.WHITE);
        mTvShowAll.setTextColor(Color.parseColor("#9e9e9e"));
        mTvShowDiff.setBackgroundResource(R.drawable.drawable_stockdital_showdiffclick);
        mTvShowAll.setBackgroundResource(R.drawable.drawable_stockdital_showallunclick);
        mStockCheckDitalAdpater.isShowDiff(true);
    }
    @OnClick(R.id.tv_stockcheckdital_showall)
    public void onClickShowAll(){
        mTvShowDiff.setTextColor(Color.parseColor("#9e9e9e"));
        mTvShowAll.setTextColor(Color.WHITE);
        mTvShowDiff.setBackgroundResource(R.drawable.drawable_stockdital_showdiffunclick);
        mTvShowAll.setBackgroundResource(R.drawable.drawable_stockdital_showallclick);
        mStockCheckDitalAdpater.isShowDiff(false);
    }
    /**
     * The database manager is created before the list and search views are set up, so later query
     * callbacks have it ready.
     */
    private void initView() {
        mStockCheckDitalDbManager = new StockCheckDitalDbManager();
        initSwapView();
        initSearchView();
    }

    /**
     * Queries again on every start, so changes made while another screen was shown appear when
     * this one returns.
     */
    @Override
    public void onStart() {
        super.onStart();
        searchDataBaseKey();
    }

    private void initSearchView() {
        mGoodsSearchView.setOnSearchCallBack(new StockCheckGoodSearchView.OnSearchCallBack() {
            @Override
            public void onSearchListener(String key) {
                StockCheckDitalFragment.this.mSearchKey = key;
                searchDataBaseKey();
            }

            // Clearing the key here and querying again lists the user's records without a name or
            // code filter.
            @Override
            public void onSearchAll() {
                StockCheckDitalFragment.this.mSearchKey = "";
                searchDataBaseKey();
            }
        });
    }

    private void initSwapView(){
        mSwipMenuRecyclview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipMenuRecyclview.setSwipeMenuCreator(mSwipeMenuCreator);
        mSwipMenuRecyclview.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mStockCheckDitalAdpater = new StockCheckDitalAdapter(getActivity(),new ArrayList<>());
        mStockCheckDitalAdpater.setOnItemClickListener(stockCheckDital -> showGoodsCheckDialog(stockCheckDital));
        mSwipMenuRecyclview.setAdapter(mStockCheckDitalAdpater);

    }

    /**
     * A new dialog is built on each tap; its update listener refreshes only the edited row in the
     * adapter.
     */
    private void showGoodsCheckDialog(StockCheckDital dital) {
         mSelectGoodsDialog = new SelectCheckedGoodsDialog(dital);
        mSelectGoodsDialog.setItemUpdateListener(stockCheckDital -> mStockCheckDitalAdpater.updateNotify(stockCheckDital));
        mSelectGoodsDialog.show(getActivity().getFragmentManager(),"showCheckDitalDialog");
    }

    private void initSearchAllData(){
        String sql = String.format(getString(R.string.select_stockcheckdital_byuserno_cretetime),
                SharedPreferencesUtil.getInstance(getActivity()).getUserId());
        List<StockCheckDital> dataList = mStockCheckDitalDbManager.seleteDb(sql);
        if(dataList != null && dataList.size() > 0){
            mStockCheckDitalAdpater.notifyApater(dataList);
        }else{
            mStockCheckDitalAdpater.notifyApater(new ArrayList<>());
        }
    }
    private void searchDataBaseKey(){
        //数据库搜索
        SharedPreferencesUtil mSharedPreferencesUtils = SharedPreferencesUtil.getInstance(getActivity());
        // 单引号转义，防止拼接进 SQL 字符串字面量时出错
        StringBuffer searchBuffer = new StringBuffer("'%").append(String.valueOf(mSearchKey).replace("'", "''")).append("%'");
        String searchKey = searchBuffer.toString();
        // The user id (%1$s) is repeated in each branch, so a row matches when its pack code, code
        // or name contains the key and it belongs to the current user; the same pattern fills %2$s
        // and %3$s.
        String sql = String.format(" SELECT * FROM STOCKCHECKDITAL WHERE (USER_NO = '%1$s' AND PACK_PLU_C like %2$s ) or (USER_NO = '%1$s' AND PLU_C like %2$s ) or (USER_NO = '%1$s' AND STK_NAME  like  %3$s ) order by CREATE_TIME desc",
                mSharedPreferencesUtils.getUserId(), searchKey,searchKey);
        List<StockCheckDital> dataList = mStockCheckDitalDbManager.seleteDb(sql);
        // A null or empty result still resets the adapter, so stale rows from a previous search
        // disappear.
        if(dataList != null && dataList.size() > 0){
            mStockCheckDitalAdpater.notifyApater(dataList);
        }else{
            mStockCheckDitalAdpater.notifyApater(new ArrayList<>());
        }
    }
    @OnClick(R.id.iv_goodcheckdital_back)
    public void onClickBack(){
        pop();
    }
    @OnClick(R.id.tv_goodcheckdital_reflashstock)
    public void onClickReflashClick(){
        // The dialog is created once and then reused, but its callback is set again on each click.
        if(mRemoteDialog == null){
            mRemoteDialog = new RemoteCheckStockDialog(getString(R.string.stockcheck_remoterelashstocktitle),getString(R.string.stockcheck_remoterelashstock));
        }
        mRemoteDialog.setCallBack(new RemoteCheckStockDialog.DialogCallBack() {
            @Override
            public void onSureClick() {
                  // After the presenter reloads stock, the current search runs again so the list
                  // shows the new values; a failed download leaves the list as it is.
                  mPresenter.reflashLocalStash(getActivity(), new StockCheckPresenter.OnDownLoadGoodsCallBack() {
                      @Override
                      public void onDownLoadSuccess() {
                          searchDataBaseKey();
                          T.showShort("刷新库存成功");
                      }

                      @Override
                      public void onDownLoadFailed() {

                      }
                  });
            }

            @Override
            public void onCancleClick() {

            }
        });
        mRemoteDialog.show(getActivity().getFragmentManager(),"remoteReflashDialog");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Gives each row one right-side delete item, 60dp wide after conversion to pixels and as tall
     * as the row.
     */
    SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = UnitUtils.dip2px(getActivity(),60);
        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                .setText("删除") // 文字。
                .setBackgroundColor(Color.parseColor("#ff7847"))
                .setImage(R.mipmap.ic_action_delete) // 图标。
                .setTextColor(Color.WHITE) // 文字颜色。
                .setTextSize(16) // 文字大小。
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    };
    /**
     * The menu is closed first, and only the right-side menu is handled, since the creator adds no
     * left items.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = menuBridge -> {
        // 先关闭菜单。
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。

        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
            //点击删除
            StockCheckDital dital = mStockCheckDitalAdpater.getDataSource().get(adapterPosition);
            // The record is deleted from the database by its pkNo before the adapter item at the
            // same position is removed, so the list and the stored data stay in step.
            String sql = String.format(getString(R.string.select_stockcheckdital_bypkno),dital.pkNo);
            mStockCheckDitalDbManager.deleteDb(sql);
            //通知Adapter改变数据
            mStockCheckDitalAdpater.deleteItemNotify(adapterPosition);
        }
    };
}
