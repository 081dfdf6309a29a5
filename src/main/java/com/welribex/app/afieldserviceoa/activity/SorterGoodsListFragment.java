/*
 * Shows the goods of one picking bill for a warehouse as an expandable list, loaded from the
 * picking service on view creation, on swipe and through refreshData. Each group row is one goods
 * line. Expanding a row fetches its pick orders using the real-picked quantity and attaches them
 * as children. The edit dialog changes that quantity, keeps it within 0 and the goods quantity,
 * stores it on the goods and fetches the children again. The bill header from the last load
 * (billInfo) feeds the expand, submit and cancel requests, and submit and cancel also reload
 * sibling lists in the hosting SorterOrderListActivity.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.SorterGoodsListAdapter;
import com.welribex.app.afieldserviceoa.bean.SorterGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.SorterGoodsItemInfo;
import com.welribex.app.afieldserviceoa.bean.SorterSortingBillInfo;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SorterGoodsListFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance and onCreateView; the stored strings identify the
     * values, so both sides must use these constants.
     */
    private static final String POSITION_KEY = "positon";
    private static final String WAREHOUSE_KEY = "warehouse";
    @ViewInject(value = R.id.no_data)
    private LinearLayout noData;
    @ViewInject(value = R.id.lv_bottom)
    private LinearLayout lvBottom;
    @ViewInject(value = R.id.sorterGoodsList)
    public ExpandableListView vExpandTabView;
    @ViewInject(value = R.id.sorterRefresh)
    private SwipeRefreshLayout vRefresh;
    /**
     * Header of the bill from the latest getPickGoods response that contained a "pick" object; its
     * pkNo and typeValue go into the expand, submit and cancel requests. A later response without
     * "pick" leaves it unchanged.
     */
    private SorterSortingBillInfo billInfo;
    /**
     * Set from the bill's typeValue on each load that has a "pick" object, handed to the adapter,
     * and checked before any expand tap is handled.
     */
    private boolean isPick;

    private String mWarehouseCode;
    private int mPositon;
    private SharedPreferencesUtil spUtil;
    public SorterGoodsListAdapter mAdapter;
    /**
     * Root view kept across onCreateView calls so layout inflation and view injection happen only
     * once.
     */
    private View mView;

    /**
     * The values travel in the arguments Bundle so they survive the fragment being re-created;
     * onCreateView reads them back.
     */
    public static SorterGoodsListFragment newInstance(int positon, String mWarehouseCode) {
        SorterGoodsListFragment info = new SorterGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_KEY, positon);
        bundle.putString(WAREHOUSE_KEY, mWarehouseCode);
        info.setArguments(bundle);
        return info;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection fills the @ViewInject fields and binds the @OnClick methods to this instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.view_sortergoodslist, container, false);
            ViewUtils.inject(this, mView);
        }
        // A reused root can still be attached to the previous container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup p = (ViewGroup) mView.getParent();
        if (p != null) {
            p.removeView(mView);
        }


        spUtil = SharedPreferencesUtil.getInstance(getActivity());
        mPositon = getArguments().getInt(POSITION_KEY);
        mWarehouseCode = getArguments().getString(WAREHOUSE_KEY);
        // Runs on every onCreateView, including when the root is reused, so each time a new
        // adapter is built and a fresh load is sent.
        initView();
        getPickGoods(mWarehouseCode);
        return mView;
    }

    /**
     * Creates a new adapter, wires the row callbacks to the dialog, sorting and expand logic, and
     * points swipe-to-refresh at getPickGoods.
     */
    public void initView() {
        mAdapter = new SorterGoodsListAdapter(getActivity());
        vExpandTabView.setAdapter(mAdapter);

        mAdapter.setOnClickListener(new SorterGoodsListAdapter.OnClickListener() {
            @Override
            public void onGroupRealNumClick(int groupPosition, TextView view) {
                // Tapping the real-quantity cell opens the edit dialog for that row's goods,
                // passing the cell so the dialog can write the new value back.
                showOrderNumDialog(view, mAdapter.getGroup(groupPosition), groupPosition);
            }

            @Override
            public void onSortClick(int groupPosition, boolean isSort) {
                SorterGoodsInfo goodsInfo = mAdapter.getGroup(groupPosition);
                goodsInfo.isSort = isSort;
                // Loads number rows 0..n-1, so adding the row count moves a marked row after every
                // unmarked one and subtracting puts it back. With rows sorted 0,1,2, marking row 0
                // gives it 3 and the order becomes 1,2,0; unmarking gives 0 and the original order
                // returns.
                if (isSort){
                    goodsInfo.sort = goodsInfo.sort + mAdapter.getGroupCount();
                }else {
                    goodsInfo.sort = goodsInfo.sort - mAdapter.getGroupCount();
                }
                // Sorts the adapter's own list in place, then notifies so the view redraws in the
                // new order.
                List<SorterGoodsInfo> list = mAdapter.getGroupList();
                sorList(list);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onExpandClick(int groupPosition, TextView view) {
                // Expand taps are ignored while isPick is set, so no child request is sent.
                if (isPick) {
                    return;
                }
                SorterGoodsInfo info = mAdapter.getGroupItemInfo(groupPosition);
                // Children not yet loaded: fetch them with the quantity shown in the row, sending
                // "0" for an empty cell; getPickOrder expands the group only when orders come
                // back. Once children exist, taps just toggle the group.
                if (info.list == null) {
                    String realNumStr = view.getText().toString();
                    if (TextUtils.isEmpty(realNumStr)) {
                        realNumStr = "0";
                    }
                    //展开
                    getPickOrder(info, groupPosition, realNumStr);
                } else {
                    if (vExpandTabView.isGroupExpanded(groupPosition)) {
                        vExpandTabView.collapseGroup(groupPosition);
                    } else {
                        vExpandTabView.expandGroup(groupPosition);
                    }
                }
            }
        });

        vRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Uses the field rather than a captured value, so a swipe follows the warehouse last set
        // by refreshData.
        vRefresh.setOnRefreshListener(() ->
                getPickGoods(mWarehouseCode)
        );
    }

    /**
     * 正序
     *
     * @param list
     */
    public void sorList(List<SorterGoodsInfo> list) {
        // Ascending by sort, sorted in place; Collections.sort is stable, so rows with equal
        // values keep their current relative order.
        Collections.sort(list, (o1, o2) -> {
            if (o1.sort > o2.sort) {
                return 1;
            } else if (o1.sort == o2.sort) {
                return 0;
            } else {
                return -1;
            }

        });
    }

    /**
     * true shows the list and the bottom bar; false hides both and shows only the empty-state
     * view.
     */
    public void setNoData(boolean isDataList) {
        if (isDataList) {
            vExpandTabView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            lvBottom.setVisibility(View.VISIBLE);
        } else {
            vExpandTabView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            lvBottom.setVisibility(View.GONE);

        }
    }

    @OnClick(R.id.submit)
    public void onClickSubmit(View view) {
        postGoodsDiff();
    }

    @OnClick(R.id.cancel)
    public void onCancleClick(View view) {
        // Does nothing until a load has set billInfo.
        if (billInfo != null) {
            cancelPick(billInfo.pkNo, billInfo.sourceType, billInfo.typeValue);
        }
    }

    /**
     * The code is stored before loading so later swipes and the callbacks of cancel and submit use
     * the new warehouse.
     */
    public void refreshData(String mWarehouseCode) {
        this.mWarehouseCode = mWarehouseCode;
        getPickGoods(mWarehouseCode);
    }

    /**
     * 获取商品列表
     */

    public void getPickGoods(String mWarehouseCode) {
        // Asks for the user's open picking list in the given warehouse; the user id and vendor
        // user name are read from SharedPreferencesUtil at call time.
        RequestInfo ri = new RequestInfo();
        ri.addString("oper", "getPickList");
        ri.addString("type", "picking");
        HashMap<String, String> params = new HashMap<>();
        params.put("pickUserNo", spUtil.getUserId());
        params.put("whC", mWarehouseCode);
        params.put("statusFlg", "A");
        params.put("logisticCode",spUtil.getVendorUserName());
        ri.addString("para", params);
        new HttpQpwa<String>(getActivity()).sendPost(ri, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int resultCode, String json, String result) {
                // The refresh spinner is stopped on success and failure alike.
                vRefresh.setRefreshing(false);
                if (resultCode == 200 && result != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        List<SorterGoodsInfo> list = null;
                        JSONArray jsonArra = null;
                        // A response without "orderItemList" leaves list null and ends in the
                        // no-data branch.
                        if (jsonObj.has("orderItemList")) {
                            jsonArra = jsonObj.getJSONArray("orderItemList");
                            list = JSONUtils.fromJsonArray(jsonArra.toString(), new TypeToken<List<SorterGoodsInfo>>() {
                            });
                        }
                        if (jsonObj.has("pick")) {
                            JSONObject object = jsonObj.getJSONObject("pick");
                            billInfo = JSONUtils.fromJson(object.toString(), SorterSortingBillInfo.class);
                            if (billInfo != null && "1".equals(billInfo.typeValue)) {  //typeValue为1是预拣货,不能展开
                                isPick = true;
                            } else {
                                isPick = false;
                            }
                        }
                        // A missing or empty item list clears the adapter and switches to the
                        // no-data view.
                        if (list != null && list.size() > 0) {
                            int position = 0;
                            for (SorterGoodsInfo goods : list) {

                                // Numbers rows in server order starting at 0; onSortClick's offset
                                // arithmetic depends on these starting values.
                                goods.sort = position++;
                            }
                            // The adapter gets isPick and the bill header together with the new
                            // list.
                            mAdapter.setIsPick(isPick);
                            mAdapter.setList(list);
                            mAdapter.setHead(billInfo);
                            setNoData(true);
                        } else {
                            mAdapter.clear();
                            setNoData(false);
                        }

                    } catch (JSONException e) {
                        // A malformed body is only logged; the list and view visibility stay as
                        // they were.
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 code or null result shows the empty state without any message.
                    setNoData(false);
                }
            }

            @Override
            public void onFailed(int resultCode, String error) {
                vRefresh.setRefreshing(false);
                setNoData(false);
                // Code 40004 shows the network-error message and every other failure code shows
                // the server-error message; the other requests handle failures the same way.
                if (40004 == resultCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });

    }

    /**
     * 展开商品获取拣货单
     */
    public void getPickOrder(SorterGoodsInfo info, int position, String realNum) {
        // Requests the pick orders for one goods line of the current bill, sending goodsNum as
        // uomQtys and the real quantity as qty1s. It is called from an expand tap and from the
        // dialog's confirm button.
        RequestInfo ri = new RequestInfo();
        ri.addString("oper", "getItemOrder");
        ri.addString("type", "picking");
        HashMap<String, String> params = new HashMap<>();

        params.put("pkNo", billInfo.pkNo);
        params.put("stkC", info.goodsId);
        params.put("uomQtys", info.goodsNum + "");
        params.put("qty1s", realNum);
        params.put("typeValue", billInfo.typeValue);
        ri.addString("para", params);

        new HttpQpwa<String>(getActivity()).sendPost(ri, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int resultCode, String json, String result) {

                if (resultCode == 200 && result != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        List<SorterGoodsItemInfo> list = null;
                        JSONArray jsonArra = null;

                        // Only a non-empty orderList replaces the group's children and expands it.
                        // An empty or missing list leaves the row as it was.
                        if (jsonObj.has("orderList")) {
                            jsonArra = jsonObj.getJSONArray("orderList");
                            list = JSONUtils.fromJsonArray(jsonArra.toString(), new TypeToken<List<SorterGoodsItemInfo>>() {
                            });
                            if (list != null && list.size() > 0) {
                                mAdapter.setChildList(position, list);
                                vExpandTabView.expandGroup(position);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // For non-200 codes the json argument is shown as the message text.
                    T.showShort(json);
                }
            }

            @Override
            public void onFailed(int resultCode, String error) {
                if (40004 == resultCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });

    }

    /**
     * 提交拣货
     */
    public void postGoodsDiff() {
        // Marks the current bill as finished on the server, identified by billInfo's pkNo and
        // typeValue.
        RequestInfo ri = new RequestInfo();
        ri.addString("oper", "finishPickTruck");
        ri.addString("type", "picking");
        HashMap<String, String> params = new HashMap<>();

        params.put("pkNo", billInfo.pkNo);
        params.put("typeValue", billInfo.typeValue);
        ri.addString("para", params);

        new HttpQpwa<String>(getActivity()).sendPost(ri, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int resultCode, String json, String result) {

                if (resultCode == 200) {
                    // On success the local list is emptied, the host switches to page index 3, and
                    // that page's successOrderList is reloaded for the same warehouse; the casts
                    // require the host to be SorterOrderListActivity.
                    mAdapter.clear();
                    setNoData(false);
                    ((SorterOrderListActivity) getActivity()).setFragmentItem(3);
                    ((SorterOrderListActivity) getActivity()).successOrderList.refreshData(mWarehouseCode);
                    // The json argument is shown as the message whether or not the code is 200.
                    T.showShort(json);
                } else {
                    T.showShort(json);
                }
            }

            @Override
            public void onFailed(int resultCode, String error) {
                if (40004 == resultCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * 取消拣货
     */
    public void cancelPick(String pkNo, String sourceType, String typeValue) {
        // Cancels the picking of the given bill for the current user; the values come from
        // billInfo through onCancleClick.
        RequestInfo ri = new RequestInfo();
        ri.addString("oper", "cancelPick");
        ri.addString("type", "picking");
        HashMap<String, String> params = new HashMap<>();

        params.put("pkNo", pkNo);
        params.put("sourceType", sourceType);
        params.put("typeValue", typeValue);
        params.put("pickUserNo", spUtil.getUserId());

        ri.addString("para", params);

        new HttpQpwa<String>(getActivity()).sendPost(ri, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int resultCode, String json, String result) {

                if (resultCode == 200) {
                    // After a cancel, this list and the host's waiting and sorting lists are all
                    // reloaded with the same warehouse code.
                    refreshData(mWarehouseCode);
                    ((SorterOrderListActivity) getActivity()).waitOrderList.refreshData(mWarehouseCode);
                    ((SorterOrderListActivity) getActivity()).sortingOrderList.refreshData(mWarehouseCode);
                    T.showShort(json);
                } else {
                    T.showShort(json);
                }
            }

            @Override
            public void onFailed(int resultCode, String error) {
                if (40004 == resultCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });

    }

    /**
     * 修改实拣Dialog
     */

    private void showOrderNumDialog(TextView tvResult, SorterGoodsInfo info, int position) {
        // Edits a row's real-picked quantity: the field starts with the cell's text, and confirm
        // writes the value to the goods, the cell and a new child request.
        final Dialog dlg = new Dialog(getActivity(), R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.layout_shoppingcart_num, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        TextView tvTitle = (TextView) layout.findViewById(R.id.title);
        TextView minus = (TextView) layout.findViewById(R.id.num_minus);
        TextView add = (TextView) layout.findViewById(R.id.num_add);
        EditText content = (EditText) layout.findViewById(R.id.num_con);
        TextView button_ok = (TextView) layout.findViewById(R.id.button_ok);
        TextView button_cancel = (TextView) layout.findViewById(R.id.button_cancel);
        tvTitle.setText("修改实拣数量");
        content.setText(tvResult.getText().toString());
        content.setSelectAllOnFocus(true);
        // Puts the cursor after the existing text so typing appends rather than inserting at the
        // start.
        CharSequence text = content.getText();
        Spannable spanText = (Spannable) text;
        Selection.setSelection(spanText, text.length());
        content.requestFocus();
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the value between 0 and goodsNum by replacing out-of-range text. The
                // replacement calls this method again, but the new value is in range, so it stops
                // there. Example: with goodsNum 5, typing 8 becomes "5". Text that does not parse
                // as an int is left as typed.
                if (!TextUtils.isEmpty(s)) {

                    int i;
                    try {
                        i = Integer.parseInt(content.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (i < 0) {
                        content.setText("0");
                    }
                    if (i > info.goodsNum) {
                        content.setText(info.goodsNum + "");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 减1
        minus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String str = content.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                // From 0 this writes "-1", which the watcher at once turns back into "0".
                int num = Integer.parseInt(str);
                content.setText(String.valueOf(num - 1));
            }
        });
        // 加1
        add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String str = content.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                int num = Integer.parseInt(str);
                // Stops at 99999; the watcher caps the value at goodsNum as well.
                if (num < 99999) {
                    content.setText(String.valueOf(num + 1));
                }
            }
        });

        button_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String str = content.getText().toString();
                // An empty field keeps the dialog open and changes nothing.
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                if (info != null) {
                    // The quantity is kept as the typed string on the goods and in the row cell.
                    info.qty1 = str;
                    tvResult.setText(str);
                    // Requests the children again with the new quantity, even if the group already
                    // has children; a non-empty answer replaces them.
                    getPickOrder(info, position, info.qty1);
                }

                // The dialog closes without waiting for the child request to finish.
                dlg.cancel();
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dlg.cancel();
            }
        });

        dlg.setContentView(layout);
        dlg.show();
        // 设置软键盘显示
        Window window = dlg.getWindow();
        // After show, the dialog window keeps the soft keyboard visible and dims the screen behind
        // it to half. Assigning flags replaces any flags the window already had rather than adding
        // to them.
        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        lParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lParams.dimAmount = (float) 0.5;
        window.setAttributes(lParams);
    }
}
