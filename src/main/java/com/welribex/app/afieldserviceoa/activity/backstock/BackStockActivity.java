/*
 * Shows the return-to-truck screen: a vertical list of grouped items with a select-all checkbox,
 * loaded and submitted through BackStockHelper's static methods. initView registers with EventBus,
 * sets up the RecyclerView with an adapter over an empty list, and ticks select-all. initData then
 * requests the list, and the helper puts the result into the adapter. Row checkbox changes come
 * back as EventBus events that set the select-all box. The confirm button submits the selected
 * groups and then reloads the list.
 */
package com.welribex.app.afieldserviceoa.activity.backstock;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseMvpActivity;
import com.welribex.app.afieldserviceoa.bean.BackStockBean;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述 : 退货回车
 */

public class BackStockActivity extends BaseMvpActivity {


    @Bind(R.id.cb_backstock_selectall)
    CheckBox cbBackstockSelectall;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.ry_backstock)
    RecyclerView ryBackstock;

    private BackStockHelper backStockHelper;
    private BackStoreBaseAdapter backStoreBaseAdapter;
    /**
     * Only the adapter's starting list. The helper later replaces the adapter's list with its own,
     * so this field stays empty.
     */
    private List<BackStockBean> dataList = new ArrayList<>();


    @Override
    public int getContentView() {
        return R.layout.activity_backstock;
    }

    @Override
    public void initView() {
        // The guard keeps EventBus from rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        titleTextTv.setText("退货回车");
        ryBackstock.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        backStoreBaseAdapter = new BackStoreBaseAdapter(this, dataList);
        ryBackstock.setAdapter(backStoreBaseAdapter);
        cbBackstockSelectall.setChecked(true);
    }

    @Override
    public void initListener() {
        // Any change to checked selects every row, whether it comes from the user or from
        // setChecked called by an event or by the helper. Unchecking is handled only by the click
        // listener below.
        cbBackstockSelectall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    backStoreBaseAdapter.selectAll(true);
                }
            }
        });
        // Clearing all rows only on a user click keeps one row's event from wiping the others.
        // Unticking one group posts BACKSTOCK_UN_CHECKALL, setCheckBoxSelected unchecks this box
        // in code, no click fires, and the other groups stay selected.
        cbBackstockSelectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cbBackstockSelectall.isChecked()) {
                    backStoreBaseAdapter.selectAll(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (backStockHelper == null) {
            backStockHelper = new BackStockHelper();
        }
        getDataList();
    }

    @OnClick(R.id.layout_top_left)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.btn_backstock_confirm)
    public void onConfirmBtnClicked() {
        // Sends the adapter's whole list, and the helper keeps only the selected title rows. The
        // spUtil name and id go to the submit call; the SharedPreferencesUtil values are used for
        // the reload that follows.
        BackStockHelper.backToTruckFour(backStoreBaseAdapter.getDataList()
                , spUtil.getUserName()
                , spUtil.getUserId()
                , BackStockActivity.this
                , SharedPreferencesUtil.getInstance(BackStockActivity.this).getUserName()
                , SharedPreferencesUtil.getInstance(BackStockActivity.this).getUserId()
                , backStoreBaseAdapter
                , cbBackstockSelectall);
    }

    public void getDataList() {
        BackStockHelper.getDadalist(SharedPreferencesUtil.getInstance(BackStockActivity.this).getUserName(),
                SharedPreferencesUtil.getInstance(BackStockActivity.this).getUserId()
                , this
                , backStoreBaseAdapter
                , cbBackstockSelectall);
    }

    /**
     * With the default thread mode this runs on the posting thread, which for the adapter's events
     * is the UI thread that handled the row checkbox.
     */
    @Subscribe
    public void setCheckBoxSelected(EventBusInfo eventBusInfo) {
        try {
            if (eventBusInfo.getType() == EventBusType.BACKSTOCK_CHECKALL) {
                cbBackstockSelectall.setChecked(true);
            } else if (eventBusInfo.getType() == EventBusType.BACKSTOCK_UN_CHECKALL) {
                cbBackstockSelectall.setChecked(false);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

}
