/*
 * Builds the offline-ordering screens and moves their data between the local order database and
 * the server. The init methods attach RecyclerViews to anonymous BaseRVAdapter subclasses, and
 * tapping a row starts the next screen with the customer code under SHOP_CUST_CODE: the order list
 * opens the cart list, and the shop list opens the shop goods list, where addToDital writes cart
 * rows. The shop and goods lists share lastPosition and lastOffset, which are saved on every
 * scroll-state change and applied when a list is next set up by the same helper.
 * downloadGoodsInfoAndUsers replaces the goods and customer tables from the server, and
 * uploadOrderInfo sends each stored order and deletes it locally once the server accepts it.
 */
package com.welribex.app.afieldserviceoa.activity.offline;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseRVAdapter;
import com.welribex.app.afieldserviceoa.activity.base.BaseViewHolder;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.dbbean.OfflineOrderDital;
import com.welribex.app.afieldserviceoa.bean.dbbean.OfflineOrderGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.dbbean.OfflineOrderRemark;
import com.welribex.app.afieldserviceoa.bean.dbbean.OfflineOrderVendorCust;
import com.welribex.app.afieldserviceoa.bean.offlinebean.OfflineOrderStasticDitalBean;
import com.welribex.app.afieldserviceoa.bean.offlinebean.OfflineOrderStatisticBean;
import com.welribex.app.afieldserviceoa.bean.offlinebean.OfflineShopCarBean;
import com.welribex.app.afieldserviceoa.bean.offlinebean.OrderItemListBean;
import com.welribex.app.afieldserviceoa.core.db.OfflineOrderDbManager;
import com.welribex.app.afieldserviceoa.dialog.fragment.EditDialogFragment;
import com.welribex.app.afieldserviceoa.dialog.fragment.OfflineDelWarnDialogFragment;
import com.welribex.app.afieldserviceoa.dialog.fragment.ProgressDialogFragment;
import com.welribex.app.afieldserviceoa.utils.DateUtils;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.widget.MyRecyclerViewItem;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.util.GsonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class OfflineOrderHelper {
    /**
     * Adapter position and top pixel offset of the first attached row, written by
     * getPositionAndOffset and read by scrollToPosition. Both lists set up by one helper share
     * them, so the saved spot comes from whichever list changed scroll state last.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;
    /**
     * Result of the last InsertGoodsInfoAndCustsDB run: true only when both the goods insert and
     * the customer insert reported success.
     */
    private boolean completeFlag = false;
    /**
     * Count of orders confirmed by the server in uploadOrderInfo. Only that method changes it, by
     * incrementing and clamping, so the count carries over between calls on the same helper.
     */
    private int progress = 0;
    private boolean isCancle = false;
    public static final String OFFLINEORDER_SHOPLIST_SHOPID = "offline_shoplist_shopid";
    /**
     * Mode values handed to EditDialogFragment by setRemarkerInfo: the first when no remark row
     * exists yet for the customer and vendor, the second when at least one does.
     */
    public static final String OFFLINE_ORDER_CAR_CHAGEREMARKTYPE_NO = "noremar";
    public static final String OFFLINE_ORDER_CAR_CHAGEREMARKTYPE_HAVE = "haveremaker";

    public OfflineOrderHelper() {

    }

    /**
     * Order summary list: each row shows the customer name and total, a delete area that opens a
     * confirmation, and a row tap that opens that customer's cart. No scroll position is saved or
     * restored for this list.
     */
    public void initOfflineOrderList(final Activity activity, RecyclerView recyclerView,
                                     final List<OfflineOrderStatisticBean> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The swipe touch listener from MyRecyclerViewItem is attached to this list only; the shop
        // lists set up below do not get it.
        recyclerView.addOnItemTouchListener(new MyRecyclerViewItem.OnSwipeItemTouchListener(activity));
        BaseRVAdapter adapter = new BaseRVAdapter(activity, list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_offline_orderlist;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                holder.setTextView(R.id.tv_offlineorder_item_name, list.get(position).getCustName());
                // Prefixes the total with the ¥ sign; the price is concatenated exactly as its
                // getter returns it, with no formatting.
                holder.setTextView(R.id.tv_offlineorder_item_price, "\u00A5" + list.get(position).getTotalPrice());
                holder.getView(R.id.rl_offline_order_list_item_del).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The confirm dialog gets the backing list and the position
                                // captured at bind time instead of a single record. Nothing is
                                // deleted here, so whatever happens on confirmation is done by the
                                // dialog.
                                OfflineDelWarnDialogFragment offlineDelWarnDialogFragment =
                                        new OfflineDelWarnDialogFragment("温馨提示", "确认要删除此店铺下所有订单吗?", true
                                                , "否", "是", "warn", list, position);


                                offlineDelWarnDialogFragment.show(activity.getFragmentManager(), "warndialog");
                            }
                        });

                holder.getView(R.id.rl_offline_order_list_item).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity,
                                        OfflineShopCarListActivity.class);
                                // The cart list is keyed by customer code alone, passed under the
                                // same SHOP_CUST_CODE extra that the shop list uses.
                                intent.putExtra("SHOP_CUST_CODE", list.get(position).getCustCode());
                                activity.startActivity(intent);
                            }
                        });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * @param activity 界面
     * @param list     车单列表
     */
    public void setRemarkerInfo(Activity activity, final List<OfflineShopCarBean> list,
                                int position) {
        // Copies customer, vendor, pk number and current remark from the chosen cart entry into a
        // new remark record, then looks for stored remarks. The lookup is formatted with customer
        // code and vendor code only, so the pk number travels to the dialog but does not affect
        // which mode is picked.
        String remarkerType = "";
        OfflineOrderRemark offlineOrderRemark = new OfflineOrderRemark();
        offlineOrderRemark.setCustCode(list.get(position).getCustcode());
        offlineOrderRemark.setVendorCode(list.get(position).getVendorId());
        offlineOrderRemark.setPkNo(list.get(position).getPkNo());
        offlineOrderRemark.setRemark(list.get(position).getRemarker());
        String remokerSql = String.format(LegWorkApp.getApp().getString(R.string
                        .select_offline_remarkerinfo_by_pkno),
                offlineOrderRemark.getCustCode(), offlineOrderRemark.getVendorCode());
        OfflineOrderDbManager dbManager = new OfflineOrderDbManager();
        List<OfflineOrderRemark> remarks = new ArrayList<>();
        remarks = dbManager.getOffLineRemarkTable(remokerSql);
        // Any match, even several rows, selects the have-remark mode; an empty result selects the
        // no-remark mode.
        if (remarks.size() > 0) {
            remarkerType = OFFLINE_ORDER_CAR_CHAGEREMARKTYPE_HAVE;
        } else {
            remarkerType = OFFLINE_ORDER_CAR_CHAGEREMARKTYPE_NO;
        }
        EditDialogFragment dialog = new EditDialogFragment("备注", "否", "是", remarkerType,
                offlineOrderRemark);
        dialog.show(activity.getFragmentManager(), "changeremarker");
    }

    /**
     * 查询订单size
     *
     * @return 返回此订单中商品的数量
     */
    public int searchOrderDitalSize(String custCode, String venderCode) {
        // Formats the template with custCode first and venderCode second, so this order must match
        // the placeholders in the string resource. The result is the number of rows returned, and
        // 0 when none match.
        String sql = LegWorkApp.getApp().getString(R.string.select_offlinedital_by_costcode_vendorid);
        List<OfflineOrderStasticDitalBean> list = new ArrayList<>();
        OfflineOrderDbManager dbManager = new OfflineOrderDbManager();
        list = dbManager.getOrderDitalOrderList(String.format(sql, custCode, venderCode));
        return list.size();
    }

    public void initOfflineShopList(final Activity activity, RecyclerView view, final List<OfflineOrderVendorCust>
            list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        view.setLayoutManager(layoutManager);
        // Called before setAdapter: LinearLayoutManager keeps the requested position pending and
        // applies it at the next layout, so the jump takes effect once rows exist.
        scrollToPosition(view);
        BaseRVAdapter adapter = new BaseRVAdapter(activity, list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_offline_shoplist;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.setTextView(R.id.tv_offline_shop_item_name, list.get(position).getCustName());
                // An empty or missing address and the literal text "null" both show as a blank
                // area line; any other value is shown as stored.
                if (!TextUtils.isEmpty(list.get(position).getAddress())) {
                    if (list.get(position).getAddress().equals("null")) {
                        holder.setTextView(R.id.tv_offline_shop_item_area, "");
                    } else {
                        holder.setTextView(R.id.tv_offline_shop_item_area, list.get(position).getAddress());
                    }
                } else {
                    holder.setTextView(R.id.tv_offline_shop_item_area, "");
                }
            }
        };
        view.setAdapter(adapter);
        // Whole-row taps go through the adapter's own click listener here, unlike the order list,
        // which sets listeners on views inside onBind.
        adapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int position) {
                Intent intent = new Intent(activity, OfflineShopGoodsListActivity.class);
                intent.putExtra("SHOP_CUST_CODE", list.get(position).getCustCode());
                activity.startActivity(intent);
            }
        });

        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Saves on every state change, including IDLE after a fling, so the stored values
                // end up where scrolling stopped.
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset(recyclerView);
                }
            }
        });
    }

    /**
     * Uses the same scroll save and restore as the shop list, and adds a footer and an add button
     * on each row. areaID and shopCustCode pass through unchanged to every cart row created from
     * this list.
     */
    public void initOfflineShopGoodsList(final Activity activity, RecyclerView recyclerView,
                                         final List<OfflineOrderGoodsInfo> list, final int areaID, final String shopCustCode) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        scrollToPosition(recyclerView);
        BaseRVAdapter adapter = new BaseRVAdapter(activity, list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_offline_shopgoods_list;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // replaceAll treats its first argument as a regex, but "&deg;" has no special
                // characters, so every literal occurrence of that entity becomes a degree sign.
                holder.setTextView(R.id.tv_offline_shopgoods_item_name, list.get(position).getStkName
                        ().replaceAll("&deg;", "°"));
                holder.setTextView(R.id.tv_offline_shopgoods_item_area, "规格" + list.get(position).getModel());
                holder.setTextView(R.id.tv_offline_shopgoods_item_price, "\u00A5" + list.get(position).getPrice());

                holder.getView(R.id.img_offline_shopgoods_item_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The toast and the order-count event only follow a true result, so a
                        // failed insert gives no feedback. The event carries an empty payload,
                        // which tells listeners only that the count changed.
                        if (addToDital(list, position, areaID, shopCustCode, activity)) {
                            T.showTextToast("加入购物车成功");
                            EventBus.getDefault().post(new EventBusBean(EventBusBean
                                    .EVENT_BUS_UPDATE_ORDER_NUM, ""));
                        }

                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        setFooterView(activity, recyclerView, adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset(recyclerView);
                }
            }
        });
    }

    /**
     * Reads the first attached child, which is the topmost laid-out row. Its getTop is negative
     * when the row is partly scrolled off: for example -40 if 40 px are hidden, and passing that
     * same value to scrollToPositionWithOffset lands on the identical spot. With no children both
     * fields keep their previous values. The cast relies on the LinearLayoutManager that every
     * init method here installs.
     */
    private void getPositionAndOffset(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            lastOffset = topView.getTop();

            lastPosition = layoutManager.getPosition(topView);
        }

    }

    private void scrollToPosition(RecyclerView recyclerView) {
        // Skips restoring when the saved position is negative. With the initial values of 0 and 0,
        // the first setup scrolls to the top.
        if (recyclerView.getLayoutManager() != null && lastPosition >= 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    private void setFooterView(Activity activity, RecyclerView
            view, BaseRVAdapter adapter) {
        // Inflated with the RecyclerView as parent but attachToRoot false, so only the layout
        // params come from the list, and the adapter is what adds the view.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.view_offline_footer, view, false);
        adapter.addFooterView(footerView);
    }

    /**
     * 把商品加入到购物车中
     *
     * @param position
     * @param areaId
     * @param custCode
     */
    private boolean addToDital(List<OfflineOrderGoodsInfo> list, int position, int areaId, String custCode,
                               Activity activity) {
        // The existing-item path returns true without checking the update result; the two insert
        // paths return whatever insertOrderDital reports. The first query is formatted with the
        // customer code and goods code, the second with the customer code alone.
        boolean flag = true;
        List<OfflineOrderDital> list1 = new ArrayList<>();
        OfflineOrderDbManager dbManager = new OfflineOrderDbManager();
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(activity);
        String sql = LegWorkApp.getApp().getString(R.string.select_offline_intocar_ishaved);
        list1 = dbManager.getOffLineOrderDitalTable(String.format(sql, custCode, list.get(position).getStkC()));
        if (list1.size() > 0) {
            //已经有加入车中
            dbManager.updateOrderDitalItem(list1.get(0).getPkNo());
        } else {
            //判断是否有创建订单
            sql = LegWorkApp.getApp().getString(R.string.select_offline_intocar_isorderno_haved);
            List<OfflineOrderDital> list2 = dbManager.getOffLineOrderDitalTable(String.format(sql, custCode));

            // Reuses the order number and order creation time of the first row found, so every
            // item added for this customer before upload shares one order. uploadOrderInfo relies
            // on this grouping when it groups rows by order number.
            if (list2.size() > 0) {
                OfflineOrderDital dital = new OfflineOrderDital();
                dital.setCustCode(custCode);
                dital.setCreateTime(new Date());
                // Each new row starts at quantity 1, stored as a string, and the area id is stored
                // as text as well.
                dital.setItemNumber(String.valueOf(1));
                dital.setItemPrice(Double.valueOf(list.get(position).getPrice()));
                dital.setStkC(list.get(position).getStkC());
                dital.setAreaId(String.valueOf(areaId));
                dital.setOrderNo(list2.get(0).getOrderNo());
                dital.setOrderCreateTime(list2.get(0).getOrderCreateTime());
                flag = dbManager.insertOrderDital(dital);
            } else {
                OfflineOrderDital dital = new OfflineOrderDital();
                // A new order number is the date digits from DateUtils, then seven random digits,
                // then the user id, joined as strings. Both the order time and the item time are
                // set to now, whereas the reuse branch keeps the earlier order time.
                String orderNo = DateUtils.getDateNumFormat() + StringUtils
                        .randomNums(7) + preferencesUtil.getUserId();
                dital.setCustCode(custCode);
                dital.setOrderNo(orderNo);
                dital.setCreateTime(new Date());
                dital.setItemNumber(String.valueOf(1));
                dital.setItemPrice(Double.valueOf(list.get(position).getPrice()));
                dital.setStkC(list.get(position).getStkC());
                dital.setAreaId(String.valueOf(areaId));
                dital.setOrderCreateTime(new Date());
                flag = dbManager.insertOrderDital(dital);
            }
        }
        return flag;
    }

    /**
     * Hides the button as soon as the list starts dragging or settling from a fling, and shows it
     * again only when scrolling stops. onScrolled adds nothing beyond the default behaviour.
     */
    public void addRecyleViewScrollListener(RecyclerView rv, final FloatingActionButton fb) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        fb.show();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        fb.hide();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        fb.hide();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * The return value is whatever completeFlag holds when subscribe returns. The flag is only set
     * inside the success callback through InsertGoodsInfoAndCustsDB, and the label text set there
     * is the other sign of the outcome.
     */
    public boolean downloadGoodsInfoAndUsers(Activity activity, int areaId, final TextView
            downloadGoodsInfo) {
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(activity);

        RESTApiImpl.downloadOfflineInfo(
                preferencesUtil.getUserId(),
                preferencesUtil.getUserName(),
                String.valueOf(areaId),
                PBUtil.getPD(activity)
        ).subscribe(result -> {
            if (result.getCode() == 200) {
                try {
                    // Both arrays are read before anything is cleared. A response missing either
                    // key therefore throws into the catch below and leaves the stored goods and
                    // customers untouched.
                    JSONArray goodses = result.getData().getJSONArray("goodses");
                    JSONArray users = result.getData().getJSONArray("users");
                    // Clearing before inserting makes the download a full replacement rather than
                    // a merge. The label switches to the second text only when both tables hold at
                    // least one row afterwards.
                    clearOfflinetableAllData();
                    InsertGoodsInfoAndCustsDB(goodses, users);
                    if (searchGoodsTableSize() > 0 && searchVendorTableSize() > 0) {
                        downloadGoodsInfo.setText(R.string
                                .string_dowloadinfo2_offline);
                    } else {
                        downloadGoodsInfo.setText(R.string
                                .string_dowloadinfo_offline);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                T.showTextToast(result.getMsg());
            }
        }, throwable -> {
            T.showShort(R.string.error_net);
        });
        return completeFlag;
    }

    /**
     * Inserts goods first, then customers; if the goods insert throws, the customer insert is
     * skipped and both flags stay false. Either failure shows the failure toast and clears
     * completeFlag, which downloadGoodsInfoAndUsers returns.
     */
    public void InsertGoodsInfoAndCustsDB(JSONArray goodess, JSONArray users) {
        OfflineOrderDbManager dbManager = new OfflineOrderDbManager();
        boolean goodsinfoflag = false;
        boolean vendorinfoflag = false;
        try {
            goodsinfoflag = dbManager.insertGoodsInfo(goodess);
            vendorinfoflag = dbManager.insertVendorInfo(users);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (goodsinfoflag && vendorinfoflag) {
            T.showShort("信息获取成功");
            completeFlag = true;
        } else {
            T.showShort("信息获取失败");
            completeFlag = false;

        }
    }

    public void clearOfflinetableAllData() {
        OfflineOrderDbManager dbManager = new OfflineOrderDbManager();
        // Any exception from clearing is printed and swallowed, so the caller goes on to insert
        // regardless.
        try {
            dbManager.clearGoodsesAndUsersTables();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询商品数据表size
     *
     * @return size
     */
    public int searchGoodsTableSize() {
        // Counts goods by running the goods query with the literal text %% and 0 as its two format
        // arguments. String.format inserts argument values as they are, so both % signs reach the
        // SQL unchanged.
        int size = 0;
        List<OfflineOrderGoodsInfo> list = new ArrayList<>();
        OfflineOrderDbManager dbManager = new OfflineOrderDbManager();
        list = dbManager.getOffLineGoodsList(String.format(LegWorkApp.getApp().getString(R.string
                .select_offlineorder_goods_basenameor_pluc), "%" + "%", 0));
        size = list.size();
        return size;

    }

    /**
     * 查询店铺数据表size
     *
     * @return size
     */
    public int searchVendorTableSize() {
        // Uses the same counting approach as searchGoodsTableSize, applied to the customer query
        // template.
        int size = 0;
        List<OfflineOrderVendorCust> list = new ArrayList<>();
        OfflineOrderDbManager dbManager = new OfflineOrderDbManager();
        String sql = String.format(LegWorkApp.getApp().getString(R.string
                .select_offlineorder_vendor_basecustcodeor_pluc), "%" + "%", 0);
        list = dbManager.getOffLineVendorList(sql);
        size = list.size();
        return size;
    }

    /**
     * @param total    需要上传的所有订单数
     */
    public void uploadOrderInfo(final Activity activity, final int total) {
        // Loads every stored cart row, shows one progress dialog sized to total, groups the rows
        // by order number and sends one upload request per order. total comes from the caller and
        // is not checked against the number of groups found here.
        final SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(activity);
        List<OfflineOrderStasticDitalBean> listAll = new ArrayList<>();
        final OfflineOrderDbManager dbManager = new OfflineOrderDbManager();
        listAll = dbManager.getOrderDitalOrderList(LegWorkApp.getApp().getString(R.string
                .select_offlinedital_basecustcode_all));
        final ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment
                (total, progress);
        if (!progressDialogFragment.isAdded()) {
            progressDialogFragment.show(activity.getFragmentManager(), "uploadprogress");
        }
        // 按订单号分组
        Map<String, List<OfflineOrderStasticDitalBean>> map = new HashMap<>();
        // Rows sharing an order number end up in one list, in the order the database returned
        // them. A null order number is also a valid HashMap key and forms its own group.
        for (int i = 0; i < listAll.size(); i++) {
            List<OfflineOrderStasticDitalBean> list = map.get(listAll.get(i).getOrderNo());
            if (list == null) {
                List<OfflineOrderStasticDitalBean> list1 = new ArrayList<>();
                list1.add(listAll.get(i));
                map.put(listAll.get(i).getOrderNo(), list1);
            } else {
                list.add(listAll.get(i));
            }
        }

        // HashMap iteration order is unspecified, so orders are sent in no defined sequence.
        Set<Map.Entry<String, List<OfflineOrderStasticDitalBean>>> entries = map.entrySet();
        for (Map.Entry<String, List<OfflineOrderStasticDitalBean>> entry : entries) {
            List<OfflineOrderStasticDitalBean> list1 = entry.getValue();
            Map<String, String> map1 = new HashMap<>();
            List<OrderItemListBean> itemListBeen = new ArrayList<>();
            for (OfflineOrderStasticDitalBean bean : list1) {
                // Builds a map from vendor code to remark. Empty remarks and the literal text
                // "null" become empty strings, and when several rows share a vendor code the last
                // row's remark wins.
                if(TextUtils.isEmpty(bean.getRemark())){

                    map1.put(bean.getVendorCode(), "");

                }else {
                    if(bean.getRemark().equals("null")){

                        map1.put(bean.getVendorCode(), "");
                    }else {
                        map1.put(bean.getVendorCode(), bean.getRemark());
                    }

                }

                // One item per stored row, holding goods code, quantity, price and unit; the list
                // is serialized to JSON as the item argument below.
                OrderItemListBean bean1 = new OrderItemListBean();
                bean1.setStkC(bean.getStkc());
                bean1.setQty(bean.getItemNumber());
                bean1.setPrice(bean.getItemPrice());
                bean1.setUom(bean.getUom());
                itemListBeen.add(bean1);
            }
            String orderParam = GsonUtil.map2Json(map1);

            // The arguments in order are: order number, the first row's customer code, the user
            // name, the fixed type SALES, the remark map as JSON, the items as JSON, and null for
            // the last parameter.
            RESTApiImpl.uploadOfflineInfo(
                    entry.getKey(),
                    list1.get(0).getCustCode(),
                    preferencesUtil.getUserName(),
                    "SALES",
                    orderParam,
                    GsonUtil.getJsonData(itemListBeen),
                    null
            ).subscribe(result -> {

                // Local data is removed only after the server accepts the order: first this
                // order's rows by order number, then every remark stored for that customer code.
                if (result.getCode() == 200) {
                    //删除数据库中提交的商品
                    dbManager.delOrderDitalTablesByOrderNo(entry.getKey());
                    //备注信息直接删除
                    dbManager.delRemarkerTablesByCustCode(list1.get(0).getCustCode());

                    EventBus.getDefault().post(new EventBusBean(EventBusBean
                            .EVENT_BUS_UPDATE_ORDER_NUM, ""));
                    // Progress is clamped to total. For example, with total 3, three accepted
                    // orders give 1, 2 and 3, and at 3 the dialog can be dismissed by an outside
                    // touch. A rejected order leaves progress below total and shows only the
                    // server message.
                    progress++;
                    if (progress > total) {
                        progress = total;
                    }

                    progressDialogFragment.updateProgress(progress);
                    if (progress == total) {
                        progressDialogFragment.getDialog().setCanceledOnTouchOutside(true);
                    }
                } else {
                    T.showTextToast(result.getMsg());
                }
            }, throwable -> {
                T.showShort(R.string.error_net);
            });
        }
    }

    public void setDownLoadInfo() {
    }
}
