/*
 * Shows one customer's offline order lines from the local database as a list grouped by vendor,
 * and lets the user change quantities, delete lines and edit vendor remarks while a label shows
 * the total item count and price. The customer code taken from the launching intent feeds both the
 * detail query and the total query. Each time the screen resumes, it rebuilds the list from the
 * database. Every edit writes to the database first, then either rebuilds the list or patches one
 * row, and recounts the totals. EventBus messages trigger the same rebuild or recount.
 */
package com.welribex.app.afieldserviceoa.activity.offline;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseActivity;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.offlinebean.OfflineOrderCountBean;
import com.welribex.app.afieldserviceoa.bean.offlinebean.OfflineOrderStasticDitalBean;
import com.welribex.app.afieldserviceoa.bean.offlinebean.OfflineShopCarBean;
import com.welribex.app.afieldserviceoa.core.db.OfflineOrderDbManager;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.widget.MyRecyclerViewItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OfflineShopCarListActivity extends SupportBaseActivity {

    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.img_title_more)
    ImageView imgTitleMore;
    @Bind(R.id.recycle_offline_shopcar_list)
    RecyclerView recyleOfflineShopCarlist;
    @Bind(R.id.tv_offline_shopcar_allnums)
    TextView tvOfflineShopcarAllnums;

    /**
     * Flat rows handed to the adapter: a vendor header row (chageItem true) comes before that
     * vendor's goods rows, so adapter positions index straight into this list. initView only
     * appends, so callers clear it first.
     */
    private List<OfflineShopCarBean> list = new ArrayList<OfflineShopCarBean>();
    private OfflineShopCarAdapter shopCarAdapter;
    public static final String OFFLINESHOPCATLIST = "offlineshopcarlist";
    public static final String OFFLINESHOPCUStCODE = "SHOP_CUST_CODE";
    private String shopCustCode = "";
    /**
     * Scroll state written by getPositionAndOffset and read by scrollToPosition.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;
    /**
     * Set by the delete listener to check whether the deleted line's vendor has any lines left for
     * this customer.
     */
    private String delCustCode = "";
    private String delVendorCode = "";
    private static final int REFERSHUI = 100;//刷新数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_carlist);
        ButterKnife.bind(this);
        // Registration lasts until onDestroy, so events are still handled while the activity is
        // paused.
        EventBus.getDefault().register(this);
        titleTextTv.setText("订单明细");
        shopCustCode = getIntent().getStringExtra(OFFLINESHOPCUStCODE);
        imgTitleMore.setVisibility(View.VISIBLE);
        recyleOfflineShopCarlist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // No adapter exists yet and lastPosition and lastOffset are still 0, so this asks for the
        // top of the list.
        scrollToPosition(recyleOfflineShopCarlist);
        recyleOfflineShopCarlist.addOnItemTouchListener(new MyRecyclerViewItem.OnSwipeItemTouchListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first because initView appends rows.
        list.clear();
        initView();
        countAllPircesNUms();
    }

    private void initView() {
        String searchOrderDitalValues = getString(R.string.select_offlinedital_basecustcode);
        OfflineOrderDbManager orderDbManager = new OfflineOrderDbManager();
        String vendorCodes = "";
        List<OfflineOrderStasticDitalBean> offlineOrderStasticDitalBeanList = new ArrayList<>();
        // The customer code is substituted into the query text from resources.
        offlineOrderStasticDitalBeanList = orderDbManager.getOrderDitalOrderList(String.format(searchOrderDitalValues, shopCustCode));
        if (offlineOrderStasticDitalBeanList.size() > 0) {
            for (int i = 0; i < offlineOrderStasticDitalBeanList.size(); i++) {
                // A header row is added whenever the vendor name differs from the previous detail
                // row's, which vendorCodes holds. Rows for vendors A, A, B give: header A, A, A,
                // header B, B. Rows for A, B, A would give A two headers, so the query must return
                // each vendor's rows together. The header copies the first row's pkNo and remark.
                if (!offlineOrderStasticDitalBeanList.get(i).getVendorName().equals(vendorCodes)) {
                    vendorCodes = offlineOrderStasticDitalBeanList.get(i).getVendorName();
                    OfflineShopCarBean shopCarBean = new OfflineShopCarBean();
                    shopCarBean.setVendorName(vendorCodes);
                    shopCarBean.setVendorId(offlineOrderStasticDitalBeanList.get(i).getVendorCode());
                    shopCarBean.setCustcode(offlineOrderStasticDitalBeanList.get(i).getCustCode());
                    shopCarBean.setPkNo(offlineOrderStasticDitalBeanList.get(i).getOrderDetailPkNo());
                    shopCarBean.setRemarker(offlineOrderStasticDitalBeanList.get(i).getRemark());
                    shopCarBean.setChageItem(true);
                    list.add(shopCarBean);
                }
                OfflineShopCarBean shopCarBean = new OfflineShopCarBean();
                shopCarBean.setVendorId(offlineOrderStasticDitalBeanList.get(i).getVendorCode());
                shopCarBean.setVendorName(offlineOrderStasticDitalBeanList.get(i).getVendorName());
                shopCarBean.setCustcode(offlineOrderStasticDitalBeanList.get(i).getCustCode());
                shopCarBean.setChageItem(false);
                shopCarBean.setGoodsModel(offlineOrderStasticDitalBeanList.get(i).getModel());
                shopCarBean.setGoodsName(offlineOrderStasticDitalBeanList.get(i).getStkName());
                shopCarBean.setGoodsNumber(offlineOrderStasticDitalBeanList.get(i).getItemNumber());
                shopCarBean.setGoodsPrice(offlineOrderStasticDitalBeanList.get(i).getItemPrice());
                shopCarBean.setRemarker(offlineOrderStasticDitalBeanList.get(i).getRemark());
                shopCarBean.setPkNo(offlineOrderStasticDitalBeanList.get(i).getOrderDetailPkNo());
                list.add(shopCarBean);
            }
        } else {
            // With no detail rows, an order-count update is posted with an empty payload. This
            // activity's own subscriber ignores that code.
            EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_UPDATE_ORDER_NUM, ""));
        }

        // Each rebuild creates a new adapter, so all row listeners below are attached again.
        shopCarAdapter = new OfflineShopCarAdapter(this, this, list, shopCustCode);
        recyleOfflineShopCarlist.setAdapter(shopCarAdapter);
        recyleOfflineShopCarlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset(recyclerView);
                }
            }
        });

        shopCarAdapter.setOnDelClickListener(new OfflineShopCarAdapter.OnDelClickListener() {
            @Override
            public void setClick(View view, int position) {
                OfflineOrderDbManager dbManager = new OfflineOrderDbManager();
                // The line is deleted by its pkNo. If the customer and vendor then have no lines
                // left, their remark rows are deleted too. The list is rebuilt rather than patched
                // because the vendor's header row may need to disappear.
                dbManager.delOrderDitalTables(list.get(position).getPkNo());
                delCustCode = list.get(position).getCustcode();
                delVendorCode = list.get(position).getVendorId();
                T.showTextToast("商品删除成功");
                if (new OfflineOrderHelper().searchOrderDitalSize(delCustCode, delVendorCode) == 0) {
                    dbManager.delRemarkerTablesByCustCodeAndVendor(delCustCode, delVendorCode);
                }
                list.clear();
                initView();
                countAllPircesNUms();

            }
        });


        shopCarAdapter.setOnSubClickListener(new OfflineShopCarAdapter.OnSubClickListener() {
            @Override
            public void setClick(View view, int position, OfflineShopCarAdapter.GoodsHolder goodsHolder) {
                // Integer.valueOf throws NumberFormatException if the stored quantity is not
                // numeric.
                int goodsNumber = Integer.valueOf(list.get(position).getGoodsNumber());
                // A quantity of 1 or less is reset to 1 with a toast and the database is left
                // unchanged. Above 1, the database row is decremented and the list value drops by
                // one, for example 3 becomes 2.
                if (goodsNumber <= 1) {
                    T.showTextToast("无法继续减少数量");
                    goodsHolder.editOfflineGoodsNum.setText("1");
                    list.get(position).setGoodsNumber("1");

                } else if (goodsNumber > 0) {
                    goodsHolder.editOfflineGoodsNum.setText(String.valueOf(goodsNumber));
                    OfflineOrderDbManager dbManager = new OfflineOrderDbManager();
                    dbManager.updateOrderDitalItemDel(list.get(position).getPkNo());
                    list.get(position).setGoodsNumber(String.valueOf(goodsNumber - 1));
                }
                // Only this row is redrawn from the list value. The total label is recounted from
                // the database, not from the list.
                shopCarAdapter.notifyItemChanged(position);
                countAllPircesNUms();
            }
        });

        shopCarAdapter.setOnAddClickListener(new OfflineShopCarAdapter.OnAddClickListener() {
            @Override
            public void setClick(View view, int position, OfflineShopCarAdapter.GoodsHolder goodsHolder) {
                int goodsNumber = Integer.valueOf(list.get(position).getGoodsNumber());
                goodsHolder.editOfflineGoodsNum.setText(String.valueOf(goodsNumber));

                OfflineOrderDbManager dbManager = new OfflineOrderDbManager();
                // The database row is incremented and the list value rises by one, for example 2
                // becomes 3, so both stay in step without a full rebuild.
                dbManager.updateOrderDitalItem(list.get(position).getPkNo());
                list.get(position).setGoodsNumber(String.valueOf(goodsNumber + 1));

                shopCarAdapter.notifyItemChanged(position);
                countAllPircesNUms();
            }
        });
        //添加备注
        shopCarAdapter.setOnRemarkClickListener(new OfflineShopCarAdapter.OnRemarkClickListener() {
            @Override
            public void setClick(View view, int position, OfflineShopCarAdapter.VendorHolder vendorHolder) {
                // Both remark listeners hand the whole list and the row position to the same
                // helper, then redraw that row.
                new OfflineOrderHelper().setRemarkerInfo(OfflineShopCarListActivity.this, list, position);
                shopCarAdapter.notifyItemChanged(position);
            }
        });

        shopCarAdapter.setOnHaveRemarkClickListener(new OfflineShopCarAdapter.OnHavedRemarkClickListener() {
            @Override
            public void setClick(View view, int position, OfflineShopCarAdapter.VendorHolder vendorHolder) {
                new OfflineOrderHelper().setRemarkerInfo(OfflineShopCarListActivity.this, list, position);
                shopCarAdapter.notifyItemChanged(position);
            }
        });
    }

    @OnClick({R.id.title_left_bt, R.id.tv_offline_shopcar_close, R.id.img_title_more})
    public void onViewClicked(View view) {
        // Back closes the screen. Close opens the order list and finishes this screen. More opens
        // the goods list under the same extra key this screen reads, and onResume rebuilds the
        // cart when the user returns.
        switch (view.getId()) {
            case R.id.title_left_bt://返回
                finish();
                break;
            case R.id.tv_offline_shopcar_close: //重新选择商品
                startActivity(new Intent(this, OfflineOrderListActivity.class));
                finish();
                break;
            case R.id.img_title_more://继续添加商品
                Intent intent = new Intent(this, OfflineShopGoodsListActivity.class);
                intent.putExtra(OFFLINESHOPCUStCODE, shopCustCode);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取RecyclerView滚动后第一个View的偏移量
     */
    private void getPositionAndOffset(RecyclerView recyclerView) {
        // The cast relies on onCreate having installed a LinearLayoutManager.
        LinearLayoutManager layoutManager =
                ((LinearLayoutManager) recyclerView.getLayoutManager());
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    /**
     * 使RecyclerView滚动到指定位置
     */
    private void scrollToPosition(RecyclerView recyclerView) {
        // Scrolls so the saved row sits at the saved offset, restoring the view recorded by
        // getPositionAndOffset.
        if (recyclerView.getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    @Subscribe
    public void getProvinceInfoEvent(EventBusBean eventBusBean) {
        // A null event or any other code is ignored. The list-refresh code rebuilds the rows
        // without recounting, and the price-count code recounts without rebuilding.
        if (eventBusBean != null && eventBusBean.getCode() == EventBusBean.EVENT_BUS_REFRESH_OFFLINE_ORDERLIST) {
            list.clear();
            initView();
        }

        if (eventBusBean != null && eventBusBean.getCode() == EventBusBean.EVENT_BUS_REFRESH_OFFLINE_ORDERLIST_PRICE_NUMS) {
            countAllPircesNUms();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so the bus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    public void countAllPircesNUms() {
        OfflineOrderDbManager orderDbManager = new OfflineOrderDbManager();
        String countOfflineOrderNumsAndPrices = getString(R.string.count_offline_order_nums_prices);
        List<OfflineOrderCountBean> orderCountBeanList = orderDbManager.countOffLineOrderDital(String.format(countOfflineOrderNumsAndPrices, shopCustCode));
        // An empty count result shows zero items and zero price. Otherwise only the first row's
        // nums and prices are shown.
        if (orderCountBeanList.size() == 0) {
            tvOfflineShopcarAllnums.setText("总计:  0件  0元");
        } else {
            tvOfflineShopcarAllnums.setText("总计:  " + orderCountBeanList.get(0).getNums() + "件  " + orderCountBeanList.get(0).getPrices() + "元");
        }
    }
}
