/*
 * Lets the user build and submit a return bill of goods for a chosen warehouse. On start,
 * getWarehouseList fetches the warehouses and picks one. getCarSellGoods then loads that
 * warehouse's products into the adapter, with each return quantity preset to the full stock. The
 * user ticks items and adjusts quantities, either through the adapter callbacks or through the
 * numeric dialog, and chkAll is kept in step with the item boxes through the isItemClick flag.
 * submit turns the ticked rows into a CarSellPickBill and posts it; a 200 reply sets RESULT_OK and
 * closes the screen.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.CarSellNewBackBillAdapter;
import com.welribex.app.afieldserviceoa.adapter.WarehouseDialogAdapter;
import com.welribex.app.afieldserviceoa.bean.WarehouseInfo;
import com.welribex.app.afieldserviceoa.bean.mall.ProductInfo;
import com.welribex.app.afieldserviceoa.bean.requestBean.CarSellPickBill;
import com.welribex.app.afieldserviceoa.bean.requestBean.CarSellPickGoods;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.LayoutTopN;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout comes from this annotation, and the annotated fields are filled only by
 * ViewUtils.inject in onCreate, so they are null until that call.
 */
@ContentView(R.layout.view_carsell_new_backbill)
public class CarSellNewBackBillActivity extends BaseActivity {

    @ViewInject(R.id.no_data)
    private LinearLayout lvNoData;
    @ViewInject(R.id.tv_warehouse)
    private TextView tvWarehouse;
    @ViewInject(R.id.chkAll)
    private CheckBox chkAll;
    @ViewInject(R.id.rcleView)
    private RecyclerView rcleView;
    /**
     * Built once in initWarehouseDialog and reused; onWarehouseClick only shows it.
     */
    private Dialog mDialog;
    private WarehouseDialogAdapter warehouseAdapter;
    private CarSellNewBackBillAdapter mAdapter;
    /**
     * Stays null until a warehouse reply is parsed; onWarehouseClick refetches while it is null or
     * empty.
     */
    private List<WarehouseInfo> warehouseInfos;
    /**
     * Set when an item is unticked, so the chkAll uncheck that setAllCheck then causes does not
     * untick every item; onCheckedAll clears it on any pass it does not skip.
     */
    private boolean isItemClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which uses the injected views; initWarehouseDialog reads
        // tvWarehouse's text.
        ViewUtils.inject(this);
        initView();
        // Loading starts here, and the goods request is chained from the warehouse reply rather
        // than issued directly.
        getWarehouseList();
    }

    public void initView() {
        initTop();
        initWarehouseDialog();
        rcleView.setHasFixedSize(true);
        rcleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcleView.setLayoutManager(layoutManager);
        mAdapter = new CarSellNewBackBillAdapter(this);
        rcleView.setAdapter(mAdapter);
        // The adapter reports row events here, and each handler updates both the ProductInfo and
        // the row's TextView so the two stay equal.
        mAdapter.setOnClickListener(new CarSellNewBackBillAdapter.OnClickListener() {
            @Override
            public void add(TextView tvNum, ProductInfo info, int position) {
                // The count is read back from the displayed text, not from info.backNum. It rises
                // only while below info.num: with num 5, a display of 5 stays 5.
                int num = Integer.parseInt(tvNum.getText().toString());
                if (num < info.num) {
                    num++;
                    info.backNum = num;
                    mAdapter.setItemInfo(info, position);
                    tvNum.setText(info.backNum + "");
                }
            }

            @Override
            public void sub(TextView tvNum, ProductInfo info, int position) {
                int num = Integer.parseInt(tvNum.getText().toString());
                // The lower bound is 1. At 1 the count is left unchanged and only a toast is
                // shown.
                if (num > 1) {
                    num--;
                    info.backNum = num;
                    mAdapter.setItemInfo(info, position);
                    tvNum.setText(info.backNum + "");
                } else {
                    T.showShort(R.string.num_little_message);
                }
            }

            @Override
            public void checkChange(CheckBox chkTemp, ProductInfo info, int position, boolean isCheck) {
                // Only an untick sets the flag, because only an untick can make setAllCheck clear
                // chkAll.
                if (!isCheck)
                    isItemClick = true;
                info.isCheck = isCheck;
                chkTemp.setChecked(isCheck);
                mAdapter.setItemInfo(info, position);
                // Re-derives chkAll after each item change, which in turn fires onCheckedAll.
                setAllCheck();
            }

            @Override
            public void changeNum(TextView tvNum, ProductInfo info, int position) {
                // The dialog opens only when the row has a positive return count.
                if (info.backNum > 0)
                    showNumDialog(tvNum, info, position);
            }
        });
    }

    public void setAllCheck() {
        List<ProductInfo> products = mAdapter.getList();
        // Starts true, so an empty or null list leaves chkAll ticked; a single unticked item makes
        // it false.
        boolean isAll = true;
        if (products != null && products.size() > 0) {
            for (ProductInfo info : products) {
                if (!info.isCheck) {
                    isAll = false;
                }
            }
        }
        chkAll.setChecked(isAll);
    }

    public void initTop() {
        LayoutTopN topN = new LayoutTopN(this);
        topN.setImageleftButton(R.mipmap.icon_back_black);
        topN.setTitle(R.string.carsell_back_bill);
        topN.setOnLeftListener(new LayoutTopN.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * The dialog's adapter receives tvWarehouse's text as it is when the dialog is built. Picking
     * a row shows that warehouse, reloads its goods by whC and closes the dialog.
     */
    public void initWarehouseDialog() {
        mDialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.shop_type_dialog, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) view.findViewById(R.id.title)).setText("选择仓库");
        RecyclerView rcleType = (RecyclerView) view.findViewById(R.id.shop_type);
        rcleType.setHasFixedSize(true);
        rcleType.setLayoutManager(new LinearLayoutManager(this));
        warehouseAdapter = new WarehouseDialogAdapter(tvWarehouse.getText().toString());
        rcleType.setAdapter(warehouseAdapter);
        rcleType.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                WarehouseInfo info = warehouseAdapter.getItemInfo(position);
                tvWarehouse.setText(info.name);
                // The whC is used directly here, while setRequestBean later maps the shown name
                // back through getwhC.
                getCarSellGoods(spUtil.getUserName(), info.whC);
                mDialog.cancel();
            }
        });
        mDialog.setContentView(view);
    }

    /**
     * Toggles between the list and the empty placeholder so that exactly one of them is visible.
     */
    public void setNoDataView(boolean isData) {
        if (isData) {
            rcleView.setVisibility(View.VISIBLE);
            lvNoData.setVisibility(View.GONE);
        } else {
            rcleView.setVisibility(View.GONE);
            lvNoData.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 自定义输入数量弹框
     */
    private void showNumDialog(final TextView text, final ProductInfo info, final int position) {
        // OK starts disabled and greyed out, and it is enabled only by the text watcher once the
        // field holds a parseable number.
        final Dialog pd = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_shoppingcart_num, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView num_minus = view.findViewById(R.id.num_minus);
        TextView num_add = view.findViewById(R.id.num_add);
        final EditText num_con = view.findViewById(R.id.num_con);
        final TextView button_ok = view.findViewById(R.id.button_ok);
        button_ok.setTextColor(getResources().getColor(R.color.color_item_nike));
        button_ok.setEnabled(false);
        TextView button_cancel = view.findViewById(R.id.button_cancel);
        // The field is seeded from the row's current count, and the cursor is placed at its end.
        num_con.setText(text.getText().toString());
        num_con.setSelectAllOnFocus(true);
        Selection.setSelection(num_con.getEditableText(),
                text.getText().length()); //光标定位到文字末尾
        num_con.requestFocus();
        num_con.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // An empty field or a non-integer value disables OK. A value below 1 is rewritten to
            // "1", and a value above info.num is clamped; with num 5, typing 8 becomes "5". Each
            // rewrite fires this watcher again with a value in range.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    button_ok.setEnabled(true);
                    button_ok.setTextColor(getResources().getColor(R.color.color_order_status));
                    int temp;
                    try {
                        temp = Integer.parseInt(num_con.getText().toString());
                    } catch (NumberFormatException e) {
                        button_ok.setTextColor(getResources().getColor(R.color.color_item_nike));
                        button_ok.setEnabled(false);
                        return;
                    }
                    if (temp < 1) {
                        T.showShort(R.string.num_little_message);
                        num_con.setText("1");
                    } else if (temp > info.num) {
                        T.showShort(R.string.num_big_msg);
                        num_con.setText("" + info.num);
                    }
                } else {
                    button_ok.setTextColor(getResources().getColor(R.color.color_item_nike));
                    button_ok.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        num_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is ignored. Otherwise the value steps down, but not below 1.
                String con = num_con.getText().toString();
                if (TextUtils.isEmpty(con)) {
                    return;
                }
                int temp = Integer.parseInt(con);
                if (temp > 1) {
                    num_con.setText(String.valueOf(temp - 1));
                } else {
                    T.showShort(R.string.num_little_message);
                }
            }
        });
        num_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps up only while below info.num and says nothing at the cap.
                String con = num_con.getText().toString();
                if (TextUtils.isEmpty(con)) {
                    return;
                }
                int temp = Integer.parseInt(con);
                if (temp < info.num) {
                    num_con.setText(String.valueOf(temp + 1));
                }
            }
        });
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On OK, a non-empty value is written to backNum, the adapter and the row text,
                // and the dialog always closes.
                String num = num_con.getText().toString().trim();
                if (num != null && !TextUtils.isEmpty(num)) {
                    info.backNum = Integer.parseInt(num);
                    mAdapter.setItemInfo(info, position);
                    text.setText(num);
                }
                pd.cancel();
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd.cancel();
            }
        });
        pd.setContentView(view);
        pd.show();
        // The window attributes are changed after show(). They force the soft keyboard visible and
        // dim the screen behind the dialog by half.
        Window dialogWindow = pd.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Refetches when the dialog or the list is missing. A one-warehouse list only shows a toast,
     * and any longer list opens the picker.
     */
    @OnClick({R.id.tv_warehouse})
    public void onWarehouseClick(View view) {
        if (mDialog == null || warehouseInfos == null || warehouseInfos.size() <= 0) {
            getWarehouseList();
        } else {
            if (warehouseInfos.size() == 1) {
                T.showShort("您所在的企业只有一个仓库");
            } else {
                mDialog.show();
            }
        }
    }

    @OnClick(R.id.validateButton)
    public void onSubmitClick(View view) {
        submit();
    }

    /**
     * Skips the untick that follows an item untick, so the other items keep their state. Any other
     * change copies the state to every item and redraws the list.
     */
    @OnCompoundButtonCheckedChange({R.id.chkAll})
    public void onCheckedAll(CompoundButton chk, boolean isCheck) {
        if (!isCheck && isItemClick) {
            return;
        }
        isItemClick = false;
        // Assumes the adapter list is non-null here.
        List<ProductInfo> products = mAdapter.getList();
        for (ProductInfo info : products) {
            info.isCheck = isCheck;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the whC of the first adapter warehouse whose name equals the argument. It returns
     * null when nothing matches or the list is null or empty.
     */
    public String getwhC(String warehouse) {
        List<WarehouseInfo> temps = warehouseAdapter.getList();
        if (temps != null && temps.size() > 0) {
            for (WarehouseInfo temp : temps) {
                if (warehouse.equals(temp.name)) {
                    return temp.whC;
                }
            }
        }
        return null;
    }

    /**
     * Checks only that a warehouse name is shown and the list is non-empty. Whether any item is
     * ticked is checked inside setRequestBean.
     */
    public void submit() {
        String whC = tvWarehouse.getText().toString().trim();
        List<ProductInfo> products = mAdapter.getList();
        if (whC == null || TextUtils.isEmpty(whC)) {
            T.showShort("未选择仓库");
        } else if (products == null || products.size() <= 0) {
            T.showShort("未选择商品");
        } else {
            CarSellPickBill bill = setRequestBean(products);
            // A null bill means a toast was already shown, so nothing is posted.
            if (bill != null)
                submitBill(bill);
        }
    }

    /**
     * Builds the bill header from the stored user values, and the warehouse code is resolved by
     * name. Only ticked products become goods lines.
     */
    public CarSellPickBill setRequestBean(List<ProductInfo> products) {
        CarSellPickBill cs = new CarSellPickBill();
        cs.whc = getwhC(tvWarehouse.getText().toString().trim());
        cs.username = spUtil.getUserName();
        cs.name = spUtil.getNikeName();
        cs.userno = spUtil.getUserId();
        List<CarSellPickGoods> goodsList = new ArrayList<CarSellPickGoods>();
        for (ProductInfo info : products) {
            if (info.isCheck) {
                CarSellPickGoods goods = new CarSellPickGoods();
                goods.pkno = info.pkNo;
                goods.stkc = info.stkC;
                goods.cpmode = info.cpMode;
                goods.pluc = info.pluC;
                goods.stkname = info.name;
                goods.urladdr = info.imgUrl;
                // A backNum of 0 falls back to the full num. With num 6, a backNum of 0 sends "6"
                // and a backNum of 2 sends "2".
                if (info.backNum != 0) {
                    goods.qty = info.backNum + "";
                } else {
                    goods.qty = info.num + "";
                }
                // The model text gets "(uom)" appended when a unit is present, so "A" with "box"
                // gives "A(box)". An empty model gives "" whatever the unit.
                goods.stkmodel = TextUtils.isEmpty(info.modle) ? ""
                        : info.modle + (TextUtils.isEmpty(info.uom) ? "" : "(" + info.uom + ")");
                goodsList.add(goods);
            }
        }
        // The ticked lines are sent as a JSON string in item. When none are ticked, the user gets
        // a toast and the method returns null.
        if (goodsList != null && goodsList.size() > 0) {
            cs.item = JSONUtils.parser2json(goodsList);
        } else {
            T.showShort("未添加商品");
            return null;
        }
        return cs;

    }

    /****
     * 获取车销回款产品
     *
     * @param username 用户名
     */
    private void getCarSellGoods(String username, String whc) {
        // The request carries oper and type, plus a para map holding the user, the warehouse code
        // and a fixed mascode.
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getListForErp");
        info.addString("type", "truck");
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("whc", whc);
        map.put("mascode", "O");
        info.addString("para", map);

        new HttpQpwa<String>(CarSellNewBackBillActivity.this).
                sendPost(info, null, true,
                        new OnHttpResult<String>() {
                            @Override
                            public void onSuccess(int code, String message, String jsonStr) {
                                // A 200 reply with rows presets each backNum to num, so every
                                // product defaults to returning its full quantity. The adapter is
                                // then cleared and refilled.
                                if (200 == code) {
                                    List<ProductInfo> temp = JSONUtils.
                                            fromJsonArray(jsonStr, new TypeToken<List<ProductInfo>>() {
                                            });
                                    if (temp != null && temp.size() > 0) {
                                        setNoDataView(true);
                                        for (ProductInfo info : temp) {
                                            info.backNum = info.num;
                                        }
                                        mAdapter.clear();
                                        mAdapter.addList(temp);
                                    } else {
                                        mAdapter.clear();
                                        setNoDataView(false);
                                    }
                                } else {
                                    mAdapter.clear();
                                    setNoDataView(false);
                                }
                            }

                            @Override
                            public void onFailed(int code, String error) {
                                Log.e("errorcode=" + code + " msssage=" + error);
                                // Code 40004 takes the showErrorNet path, and any other code takes
                                // showErrorServer.
                                if (40004 == code) {
                                    T.showErrorNet();
                                } else {
                                    T.showErrorServer();
                                }
                                mAdapter.clear();
                                setNoDataView(false);
                            }
                        }
                );
    }

    /****
     * 获取车销仓库列表
     */
    private void getWarehouseList() {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getVendorwhc");
        info.addString("type", "truck");
        Map<String, String> map = new HashMap<>();
        // The vendor user name from the shared settings is the only parameter.
        map.put("vusername", spUtil.getVendorUserName()); //供应商用户名
        info.addString("para", map);

        new HttpQpwa<String>(CarSellNewBackBillActivity.this).
                sendPost(info, null, true,
                        new OnHttpResult<String>() {
                            @Override
                            public void onSuccess(int code, String message, String jsonStr) {
                                // A null body or a non-200 code is ignored silently, and
                                // warehouseInfos keeps whatever the parse did not replace.
                                if (code == 200 && jsonStr != null) {
                                    warehouseInfos = JSONUtils.
                                            fromJsonArray(jsonStr, new TypeToken<List<WarehouseInfo>>() {
                                            });
                                    if (warehouseInfos != null && warehouseInfos.size() > 0) {
                                        warehouseAdapter.setList(warehouseInfos);
                                        WarehouseInfo info = null;
                                        // A single warehouse is used as it is. Otherwise the last
                                        // one flagged "Y" wins because the loop keeps overwriting,
                                        // and the first is the fallback when none is flagged.
                                        if (warehouseInfos.size() == 1) {
                                            info = warehouseInfos.get(0);
                                        } else {
                                            for (WarehouseInfo temp : warehouseInfos) {
                                                if ("Y".equals(temp.defFlg))
                                                    info = temp;
                                            }
                                            if (info == null) {
                                                info = warehouseInfos.get(0);
                                            }
                                        }
                                        // Starts the goods load for the chosen warehouse and shows
                                        // its name, which getwhC later uses to find the code
                                        // again.
                                        getCarSellGoods(spUtil.getUserName(), info.whC);
                                        tvWarehouse.setText(info.name);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(int code, String error) {
                                Log.e("errorcode=" + code + " msssage=" + error);
                                if (40004 == code) {
                                    T.showErrorNet();
                                } else {
                                    T.showErrorServer();
                                }
                            }
                        }
                );
    }

    /****
     * 提交车销回库单
     *
     * @param bill 单据
     */
    private void submitBill(CarSellPickBill bill) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "saveTruck_OThird");
        info.addString("type", "truck");
        // The bill object is passed whole as para, unlike the map used by the two fetches.
        info.addObject("para", bill);
        new HttpQpwa<String>(CarSellNewBackBillActivity.this).
                sendPost(info, null, true, new OnHttpResult<String>() {
                    @Override
                    public void onSuccess(int code, String message, String jsonStr) {
                        // The server message is shown on every success callback, whatever the
                        // code.
                        T.showShort(message);
                        if (code == 200) {
                            // Only code 200 logs the event, reports RESULT_OK to the caller and
                            // closes the screen.
                            MobclickAgent.onEvent(CarSellNewBackBillActivity.this, "huikuchenggong");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        // Failures keep the screen open with the current selection, so the user
                        // can submit again.
                        Log.e("errorcode=" + code + " msssage=" + error);
                        if (40004 == code) {
                            T.showErrorNet();
                        } else {
                            T.showErrorServer();
                        }
                    }
                });
    }
}
