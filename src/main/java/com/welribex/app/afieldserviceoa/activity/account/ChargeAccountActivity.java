/*
 * Reconciliation list screen in MVP form. initView creates the presenter, reads the shop name and
 * ordering account from intent extras, and sets up a vertical RecyclerView with
 * ChargeAccountAdapter. initListener wires Back and item taps, and initData asks the presenter for
 * records using the stored vendor code. The presenter answers through showData, showFailureMessage
 * or showErrorMessage, and each of these switches between the list and the no-data panel.
 */
package com.welribex.app.afieldserviceoa.activity.account;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseMvpActivity;
import com.welribex.app.afieldserviceoa.bean.account.ChargeAccount;
import com.welribex.app.afieldserviceoa.utils.T;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 对账页面
 */
public class ChargeAccountActivity extends BaseMvpActivity<ChargeAccountPresenter> implements ChargeAccountContract.ChargeAccountView {

    /**
     * Intent extra keys that callers use to pass the shop name and ordering account as strings.
     */
    public static final String KEY_IS_SHOP_NAME = "shop_name";
    public static final String KEY_IS_PLACE_ORDER_USER_ACCOUNT = "place_order_user_account";
    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.subheading)
    TextView mSubheadingTitle;
    @Bind(R.id.list)
    RecyclerView mList;
    @Bind(R.id.no_data)
    LinearLayout mNoData;

    private String placeOrderUserAccount;
    private ChargeAccountAdapter mAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_charge_account;
    }

    @Override
    public void initView() {
        // bindActivity must happen before initData, because getData hands the bound Activity to
        // PBUtil.getPD.
        mPresenter = new ChargeAccountPresenter(this);
        mPresenter.bindActivity(this);
        String shopName = getIntent().getStringExtra(KEY_IS_SHOP_NAME);
        placeOrderUserAccount = getIntent().getStringExtra(KEY_IS_PLACE_ORDER_USER_ACCOUNT);
        mTitle.setText(R.string.charge_account_title);
        mSubheadingTitle.setText(getString(R.string.charge_account_subheading_title, shopName));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(layoutManager);
        mAdapter = new ChargeAccountAdapter(getApplicationContext());
        mList.setAdapter(mAdapter);
        // showLastDivider also draws the 10px separator below the final row.
        mList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getApplicationContext())
                        .colorResId(R.color.charge_account_background)
                        .sizeResId(R.dimen.DIMEN_10_0PX)
                        .showLastDivider()
                        .build()
        );
    }

    @Override
    public void initListener() {
        mBack.setOnClickListener(view -> finish());
        // Depends on mAdapter and mPresenter from initView. spUtil is inherited from the base
        // activity and supplies the user id for the detail request.
        mAdapter.setOnItemClickListener(data -> {
            mPresenter.deliveryOrder(this,data.getId(), data.getCustomerId(), data.getMasCode(), spUtil);
        });
    }

    @Override
    public void initData() {
        mPresenter.getData(spUtil.getVendorCode(), placeOrderUserAccount);
    }

    @Override
    public void showData(List<ChargeAccount> data) {
        // Null or empty data only shows the no-data panel. The adapter keeps any earlier rows, but
        // they are hidden.
        if (data != null && !data.isEmpty()) {
            mAdapter.setData(data);
            visibleNoData(false);
        } else {
            visibleNoData(true);
        }
    }

    @Override
    public void showFailureMessage(String errorMsg) {
        visibleNoData(true);
        T.showShort(errorMsg);
    }

    @Override
    public void showErrorMessage() {
        visibleNoData(true);
        T.showShort(R.string.error_server);
    }

    /**
     * Keeps exactly one of the no-data panel and the list visible at a time.
     */
    private void visibleNoData(boolean show) {
        if (show) {
            mNoData.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);
        } else {
            mNoData.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
        }

    }
}
