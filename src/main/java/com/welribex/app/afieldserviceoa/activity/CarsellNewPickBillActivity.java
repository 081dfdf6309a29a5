/*
 * Builds a pick-up bill on screen and sends it to the server, either as a new bill or as an edit
 * of an existing one passed in the "bill" extra. The shared field mBillInfo steers everything:
 * null means a new bill, and when present its statusFlg decides the mode. "P" makes the warehouse,
 * date and product list read-only, and "A" allows submitting and cancelling. onCreate injects
 * views and runs initView, which wires the header, warehouse dialog, product adapter and date
 * picker. It then runs initData, which loads an existing bill's items. Products come back from
 * CarSellSelectListActivity through onActivityResult, and submit validates the screen, turns it
 * into a CarSellPickBill with setRequestBean and posts it with submitBill.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.CarSellNewPickBillAdapter;
import com.welribex.app.afieldserviceoa.adapter.WarehouseDialogAdapter;
import com.welribex.app.afieldserviceoa.bean.CarSellBillDetailInfo;
import com.welribex.app.afieldserviceoa.bean.CarSellBillInfo;
import com.welribex.app.afieldserviceoa.bean.WarehouseInfo;
import com.welribex.app.afieldserviceoa.bean.mall.ProductInfo;
import com.welribex.app.afieldserviceoa.bean.requestBean.CarSellPickBill;
import com.welribex.app.afieldserviceoa.bean.requestBean.CarSellPickGoods;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.LayoutTopN;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 提货新建单
 */
@ContentView(R.layout.view_carsell_new_pickbill)
public class CarsellNewPickBillActivity extends BaseActivity {

    @ViewInject(R.id.rcleView)
    private RecyclerView rcleView;
    /**
     * Empty-state view that setNoDataView shows in place of rcleView.
     */
    @ViewInject(R.id.lv_no_data)
    private LinearLayout lvNoData;
    /**
     * Stays hidden unless initTop finds an existing "A" bill created by the current user; clicking
     * it deletes the bill through cancelTruckIoMas.
     */
    @ViewInject(R.id.button_cancel)
    private Button btnCancel;
    /**
     * Row that opens the warehouse chooser; initView hides it for existing bills with status "A".
     */
    @ViewInject(R.id.lv_warehouse)
    private LinearLayout lvWarehouse;
    @ViewInject(R.id.tv_warehouse)
    private TextView tvWarehouse;
    @ViewInject(R.id.tv_time)
    private TextView tvTime;

    /**
     * Holds the ProductInfo rows; submit, getwhC's callers and onAddClick all read the current
     * items from here.
     */
    private CarSellNewPickBillAdapter mAdapter;
    /**
     * Extras sent to CarSellSelectListActivity: NEW_PICKDILL_KEY carries NEW_PICKDILL_FLG as its
     * value, STKCS_KEY the comma-joined stock codes already listed, WHC_KEY the chosen warehouse
     * code.
     */
    public static final String NEW_PICKDILL_KEY = "newPickDillKey";
    public static final String NEW_PICKDILL_FLG = "newPickDillFlg";
    public static final String STKCS_KEY = "stkcs";
    public static final String WHC_KEY = "whc";
    /**
     * Matched in onActivityResult to recognise the return from the product selection screen.
     */
    public static final int REQUEST_CODE = 10;

    /**
     * Created in initView before getNextDay is first called; getNextDay would fail on null if
     * called earlier.
     */
    private DateFormat fmtDate;
    private DatePickerDialog dateDialog;
    /**
     * Date the picker opens on; initView moves it one day ahead and each accepted pick overwrites
     * it.
     */
    private Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
    /**
     * Captured once when the activity is created and used as the earliest date onDateSet accepts.
     */
    private Calendar nowDate = Calendar.getInstance(Locale.CHINA);

    //仓库
    private Dialog mDialog;
    /**
     * Stays null until getWarehouseList succeeds; onWarehouseClick uses that to decide between
     * showing the dialog and fetching first.
     */
    private List<WarehouseInfo> warehouseInfos;
    private WarehouseDialogAdapter warehouseAdapter;

    /**
     * Null for a new bill; otherwise the bill being viewed, whose pkNo, whC, whName, dueDate,
     * statusFlg and pickFlg drive the screen.
     */
    private CarSellBillInfo mBillInfo;

    /**
     * Views are injected before initView touches them, and initView runs before initData because
     * getTruckIOItem's callback fills mAdapter, which initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mBillInfo = (CarSellBillInfo) getIntent().getSerializableExtra("bill");

        initView();

        initData();
    }

    /**
     * An existing bill fetches its items from the server; a new bill starts with the empty view.
     */
    public void initData() {
        if (mBillInfo != null) {
            getTruckIOItem();
        } else {
            setNoDataView(false);
        }
    }


    /**
     * 提货申请提交按钮
     */
    public void submit() {
        // Checks run in order and stop at the first failure: warehouse name, then date, then a
        // non-empty product list.
        String whName = tvWarehouse.getText().toString().trim();
        String time = tvTime.getText().toString().trim();
        List<ProductInfo> list = mAdapter.getList();
        if (whName == null || TextUtils.isEmpty(whName)) {
            T.showShort("未选择仓库");
        } else if (time == null || TextUtils.isEmpty(time)) {
            T.showShort("未选择日期");
        } else if (list != null && list.size() > 0) {
            // Null comes back only for a new bill with no changed, positive-quantity items, and
            // setRequestBean has already shown the message then.
            CarSellPickBill mBill = setRequestBean(list);
            if (mBill != null) {
                submitBill(mBill);
            }
        } else {
            T.showShort("未添加商品");
        }
    }

    /**
     * Copies the due date, warehouse code and user id into the bill, then adds a line for each row
     * that has isChange set and num above zero. Rows loaded from the server and never edited are
     * therefore not resent, while rows returned from the selection screen are flagged in
     * onActivityResult and always included.
     */
    public CarSellPickBill setRequestBean(List<ProductInfo> dataList) {
        CarSellPickBill mBill = new CarSellPickBill();
        String dueDate = tvTime.getText().toString().trim();
        // The code is looked up from the displayed name through getwhC and may be null if no
        // warehouse carries that name.
        String whc = getwhC(tvWarehouse.getText().toString().trim());
        mBill.duedate = dueDate;
        mBill.whc = whc;
        mBill.userno = spUtil.getUserId();

        // A new bill sends the user's name and nickname, while an existing bill is identified by
        // maspkno instead.
        if (mBillInfo == null) {
            mBill.username = spUtil.getUserName();
            mBill.name = spUtil.getNikeName();
        }
        if (mBillInfo != null) {
            mBill.maspkno = mBillInfo.pkNo;
        }
        List<CarSellPickGoods> list = new ArrayList<>();
        for (ProductInfo infos : dataList) {
            if (infos.isChange && infos.num > 0) {
                CarSellPickGoods item = new CarSellPickGoods();
                item.pkno = infos.pkNo;
                item.stkc = infos.stkC;
                item.cpmode = infos.cpMode;
                item.pluc = infos.pluC;
                item.stkname = infos.name;
                item.urladdr = infos.imgUrl;
                item.qty = infos.num + "";
                // Model and unit are combined: model "500ml" with unit "box" gives "500ml(box)",
                // model "500ml" with no unit gives "500ml", and an empty model gives "" whatever
                // the unit.
                item.stkmodel = TextUtils.isEmpty(infos.modle) ? "" : (infos.modle
                        + (TextUtils.isEmpty(infos.uom) ? "" : ("(" + infos.uom + ")")));
                list.add(item);
            }
        }
        // When an existing bill has no changed rows, item is left unset and the bill is still
        // returned, so only the header fields are posted.
        if (list != null && list.size() > 0) {
            mBill.item = JSONUtils.parser2json(list);
        } else {
            if (mBillInfo == null) {
                T.showShort("未添加商品");
                return null;
            }
        }
        return mBill;
    }

    /**
     * Resolves a warehouse name to its code, first against the existing bill's own warehouse, then
     * against the first name match in warehouseAdapter's list, and otherwise returns null. whName
     * must not be null since equals is called on it; trimmed TextView text satisfies that.
     */
    public String getwhC(String whName) {
        if (mBillInfo != null && whName.equals(mBillInfo.whName)) {
            return mBillInfo.whC;
        } else {
            List<WarehouseInfo> list = warehouseAdapter.getList();
            if (list != null && list.size() > 0) {
                for (WarehouseInfo infos : list) {
                    if (whName.equals(infos.name)) {
                        return infos.whC;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Adds one calendar day, with Calendar rolling over month and year ends, and formats the
     * result as yyyy-MM-dd with fmtDate.
     */
    public String getNextDay(Date today) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(today);
        instance.add(Calendar.DAY_OF_MONTH, 1);
        Date date = instance.getTime();
        return fmtDate.format(date);
    }

    /**
     * Order matters here: initTop needs btnCancel, initWarehouseDialog must exist before
     * getWarehouseList's callback uses warehouseAdapter and mDialog, and fmtDate must be set
     * before getNextDay.
     */
    public void initView() {
        //设置topTitle样式
        initTop();

        //仓库
        initWarehouseDialog();

        // An existing bill awaiting submission keeps its warehouse, so the row is hidden.
        if (mBillInfo != null && "A".equals(mBillInfo.statusFlg)) {
            lvWarehouse.setVisibility(View.GONE);
        }

        //日期
        fmtDate = new SimpleDateFormat("yyyy-MM-dd");
        // A new bill defaults to tomorrow and fetches warehouses with isClick false, so the
        // callback fills in a default warehouse instead of opening the chooser.
        if (mBillInfo == null) {
            String nextDay = getNextDay(new Date());
            tvTime.setText(nextDay);
            getWarehouseList(false);
        } else {
            // An existing bill shows its stored date and warehouse name, and getwhC later maps
            // that name back to mBillInfo.whC.
            tvTime.setText(mBillInfo.dueDate);
            tvWarehouse.setText(mBillInfo.whName);
        }

        //设置RecyclerView
        rcleView.setHasFixedSize(true);
        rcleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcleView.setLayoutManager(layoutManager);
        mAdapter = new CarSellNewPickBillAdapter(this);
        rcleView.setAdapter(mAdapter);
        // Each row callback returns early for "P" bills, which keeps their list read-only.
        mAdapter.setOnClickListener(new CarSellNewPickBillAdapter.OnClickListener() {
            @Override
            public void delete(ProductInfo info, int position) {
                if (mBillInfo != null && "P".equals(mBillInfo.statusFlg)) {
                    return;
                }
                // Rows with a pkNo already exist on the server and are removed only after
                // deleteItem succeeds; rows without one are local and are dropped at once.
                if (info.pkNo != null && !TextUtils.isEmpty(info.pkNo)) {
                    deleteItem(info.pkNo, position);
                } else {
                    mAdapter.removeItem(position);
                }
            }

            @Override
            public void add(TextView view, ProductInfo info, int position) {
                if (mBillInfo != null && "P".equals(mBillInfo.statusFlg)) {
                    return;
                }
                // Setting isChange is what makes setRequestBean include the row in the submitted
                // items.
                info.num++;
                info.isChange = true;
                mAdapter.setItemInfo(info, position);
                view.setText(info.num + "");
            }

            @Override
            public void sub(TextView view, ProductInfo info, int position) {
                if (mBillInfo != null && "P".equals(mBillInfo.statusFlg)) {
                    return;
                }
                // The quantity floor is 1; pressing minus at 1 shows num_little_message instead of
                // reaching zero.
                if (info.num > 1) {
                    info.num--;
                    info.isChange = true;
                    mAdapter.setItemInfo(info, position);
                    view.setText(info.num + "");
                } else {
                    T.showShort(R.string.num_little_message);
                }
            }

            @Override
            public void changeNum(TextView view, ProductInfo info, int position) {
                if (mBillInfo != null && "P".equals(mBillInfo.statusFlg)) {
                    return;
                }
                showNumDialog(view, info, position);
            }
        });

        // Moves the picker's starting date to tomorrow, matching the default in tvTime for new
        // bills; Calendar is lenient by default, so day+1 past month end rolls into the next
        // month.
        dateAndTime.set(Calendar.DAY_OF_MONTH, dateAndTime.get(Calendar.DAY_OF_MONTH) + 1);
        dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int year, int month, int day) {
                // month is zero-based, so it is incremented; the parts are not zero-padded, so
                // month index 2 with day 5 gives "Y-3-5".
                String sDate = year + "-" + (month + 1) + "-" + day;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    sdf.parse(sDate).getTime();

                    // Compares year, then month, then day against nowDate and rejects any earlier
                    // date; today itself passes. For example, with today on day 10 of a month, day
                    // 9 of the same month fails the third clause and day 10 passes.
                    if (nowDate.get(Calendar.YEAR) > year
                            || (nowDate.get(Calendar.YEAR) == year && nowDate.get(Calendar.MONTH) > month)
                            || (nowDate.get(Calendar.YEAR) == year && nowDate.get(Calendar.MONTH) == month && nowDate.get(Calendar.DAY_OF_MONTH) > day)) {
                        T.showShort("提货日期不能小于当前日期");
                        return;
                    }

                    // Only accepted dates update dateAndTime, so onTimeClick reopens the picker on
                    // the last valid choice.
                    dateAndTime.set(Calendar.YEAR, year);
                    dateAndTime.set(Calendar.MONTH, month);
                    dateAndTime.set(Calendar.DAY_OF_MONTH, day);
                    tvTime.setText(sDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 设置顶部header样式
     */
    public void initTop() {
        // Chooses the right-hand button from the bill's state. A new bill gets "提交" (submit). An
        // existing bill with pickFlg "N" gets "提交" when status is "A" and "撤销" (cancel) otherwise.
        // Other pickFlg values set no right-button label here.
        LayoutTopN topLayout = new LayoutTopN(this);
        topLayout.setImageleftButton(R.mipmap.icon_back_black);
        topLayout.setTitle(R.string.carsell_pick_bill);
        if (mBillInfo != null) {
            if ("N".equals(mBillInfo.pickFlg)) {
                if ("A".equals(mBillInfo.statusFlg)) {
                    topLayout.setRightButton("提交", getResources().getColor(R.color.color_orange));
                    //只有待提交 才可以撤销操作
                    if (spUtil.getUserId().equals(mBillInfo.createUserNo)) {
                        btnCancel.setVisibility(View.VISIBLE);
                        btnCancel.setTextColor(getResources().getColor(R.color.color_orange));
                        btnCancel.setOnClickListener(view -> cancelTruckIoMas());
                    }
                } else {
                    topLayout.setRightButton("撤销", getResources().getColor(R.color.color_black_tv));
                }
            }
        } else {
            topLayout.setRightButton("提交", getResources().getColor(R.color.color_orange));
            btnCancel.setVisibility(View.GONE);
        }
        //设置返回按钮的事件监听
        topLayout.setOnLeftListener(new LayoutTopN.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        topLayout.setOnRightListener(new LayoutTopN.OnRightListener() {
            @Override
            public void onClick() {
                // For existing bills not in "A", only "P" triggers cancelTruck and every other
                // state does nothing; new bills and "A" bills go to submit.
                if (mBillInfo != null && !"A".equals(mBillInfo.statusFlg)) {
                    if (mBillInfo != null && "P".equals(mBillInfo.statusFlg)) {
                        cancelTruck();
                    }
                    return;
                }
                submit();
            }
        });
    }

    /**
     * 编辑商品数量
     *
     * @param text
     * @param info
     * @param position
     */
    private void showNumDialog(final TextView text, ProductInfo info, int position) {
        // Edits one row's quantity in a dialog; info, the adapter and the row's TextView change
        // only when OK is pressed with non-empty text.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View mView = LayoutInflater.from(this).inflate(R.layout.layout_shoppingcart_num, null);
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView num_minus = (TextView) mView.findViewById(R.id.num_minus);
        TextView num_add = (TextView) mView.findViewById(R.id.num_add);
        final EditText num_con = (EditText) mView.findViewById(R.id.num_con);
        final TextView button_ok = (TextView) mView.findViewById(R.id.button_ok);
        button_ok.setTextColor(getResources().getColor(R.color.color_item_nike));
        // OK starts disabled and the TextWatcher below enables it only while the field holds a
        // number.
        button_ok.setEnabled(false);
        TextView button_cancel = (TextView) mView.findViewById(R.id.button_cancel);
        num_con.setText(text.getText().toString());
        num_con.setSelectAllOnFocus(true);
        Selection.setSelection(num_con.getEditableText(), text.getText().length());
        num_con.requestFocus();
        num_con.addTextChangedListener(new TextWatcher() {//根据数量过滤"确定按钮"的可点击情况
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A value below 1 is replaced by "1", which fires this watcher again with valid
                // text; for example, typing "0" shows the message and leaves "1".
                if (!TextUtils.isEmpty(s) && StringUtils.isNum(s.toString())) {
                    button_ok.setEnabled(true);
                    button_ok.setTextColor(getResources().getColor(R.color.color_order_status));
                    if (Integer.parseInt(num_con.getText().toString()) < 1) {
                        T.showShort(R.string.num_little_message);
                        num_con.setText("1");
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
            public void onClick(View view) {
                String count = num_con.getText().toString();
                if (TextUtils.isEmpty(count)) {
                    return;
                }
                int num = Integer.parseInt(count);
                // Minus stops at 1, the same floor as the row's sub callback.
                if (num > 1) {
                    num -= 1;
                    num_con.setText(String.valueOf(num));
                } else {
                    // 数量小于最小配送量   num已经等于1
                    T.showShort(R.string.num_little_message);
                }
            }
        });
        num_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String count = num_con.getText().toString();
                if (TextUtils.isEmpty(count)) {
                    return;
                }
                int num = Integer.parseInt(count);
                // Plus stops adding once the value reaches 99999.
                if (num < 99999) {
                    num_con.setText(String.valueOf(num + 1));
                }
            }
        });

        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String numstr = num_con.getText().toString().trim();
                // The dialog closes either way; with empty text the row keeps its old quantity.
                if (numstr == null || TextUtils.isEmpty(numstr)) {
                } else {
                    info.num = Integer.parseInt(numstr);
                    info.isChange = true;
                    mAdapter.setItemInfo(info, position);
                    text.setText(numstr);
                }
                dialog.cancel();
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.setContentView(mView);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Keeps the soft keyboard up for number entry and dims the screen behind the dialog by
        // half.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;//始终显示键盘
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;//背景变暗
        layoutParams.dimAmount = 0.5F;// 背景变暗的程度0--1,越大越暗
        window.setAttributes(layoutParams);
    }

    /**
     * "P" bills cannot change warehouse. When warehouses are loaded, a single warehouse only shows
     * a message. An empty product list opens the chooser directly, while a non-empty one asks
     * first through showDialog because switching clears the products. When nothing is loaded yet,
     * the list is fetched with isClick true so the callback opens the chooser.
     */
    @OnClick(R.id.lv_warehouse)
    public void onWarehouseClick(View view) {
        if (mBillInfo != null && "P".equals(mBillInfo.statusFlg)) {
            return;
        }
        if (mDialog != null && warehouseInfos != null && warehouseInfos.size() > 0) {
            if (warehouseInfos.size() == 1) {
                T.showShort("您所在的企业只有一个仓库");
                return;
            }
            if (mAdapter != null) {
                List<ProductInfo> list = mAdapter.getList();
                if (list == null || list.size() <= 0) {
                    mDialog.show();
                } else {
                    showDialog();
                }
            }
        } else {
            //获取仓库信息
            getWarehouseList(true);
        }
    }

    @OnClick(R.id.lv_time)
    public void onTimeClick(View view) {
        // "P" bills cannot change the due date.
        if (mBillInfo != null && "P".equals(mBillInfo.statusFlg)) {
            return;
        }
        if (dateDialog != null) {
            // The picker is reset to dateAndTime before each show so it opens on the last accepted
            // date.
            dateDialog.updateDate(dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
            dateDialog.show();
        }
    }

    @OnClick(R.id.button_add)
    public void onAddClick(View view) {
        // "P" bills cannot add products.
        if (mBillInfo != null && "P".equals(mBillInfo.statusFlg)) {
            return;
        }
        // Joins stock codes with a leading comma that substring(1) removes: codes "A" and "B" give
        // ",A,B" and then "A,B". With no rows the buffer stays empty and STKCS_KEY is not sent.
        StringBuffer buffer = new StringBuffer();
        List<ProductInfo> list = mAdapter.getList();
        if (list != null && list.size() > 0) {
            for (ProductInfo info : list) {
                buffer.append("," + info.stkC);
            }
        }
        Intent intent = new Intent(this, CarSellSelectListActivity.class);
        intent.putExtra(NEW_PICKDILL_KEY, NEW_PICKDILL_FLG);
        // Sends the code for the displayed warehouse, which may be null if getwhC finds no match.
        intent.putExtra(WHC_KEY, getwhC(tvWarehouse.getText().toString().trim()));
        if (!TextUtils.isEmpty(buffer)) {
            intent.putExtra(STKCS_KEY, buffer.substring(1));
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Confirming clears every product row before opening the warehouse chooser; cancelling leaves
     * both the list and the warehouse unchanged.
     */
    public void showDialog() {
        new AlertDialog.Builder(CarsellNewPickBillActivity.this)
                .setMessage("切换仓库，仓库中的商品将被清空。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mAdapter.clear();
                        mDialog.show();
                    }
                })
                .show();
    }

    /**
     * true shows the product list and hides the empty view; false does the reverse.
     */
    public void setNoDataView(boolean show) {
        if (show) {
            rcleView.setVisibility(View.VISIBLE);
            lvNoData.setVisibility(View.GONE);
        } else {
            rcleView.setVisibility(View.GONE);
            lvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the warehouse chooser once; its list is filled later by getWarehouseList.
     */
    public void initWarehouseDialog() {
        mDialog = new Dialog(this, R.style.dialog);
        //加载dialog布局
        View view = LayoutInflater.from(this).inflate(
                R.layout.shop_type_dialog, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("选择仓库");
        RecyclerView shop_type = (RecyclerView) view.findViewById(R.id.shop_type);
        shop_type.setHasFixedSize(true);
        shop_type.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives tvWarehouse's text at construction, before initView has set the
        // bill's or default warehouse name.
        warehouseAdapter = new WarehouseDialogAdapter(tvWarehouse.getText().toString());
        shop_type.setAdapter(warehouseAdapter);
        shop_type.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the name is stored on screen; getwhC converts it back to a code at submit
                // or add time.
                tvWarehouse.setText(warehouseAdapter.getItemInfo(position).name);
                mDialog.cancel();
            }
        });
        mDialog.setContentView(view);
    }

    /**
     * Fetches the vendor's warehouses; isClick tells the callback whether the user asked for the
     * chooser or the screen is picking a default.
     */
    private void getWarehouseList(boolean isClick) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getVendorwhc");
        info.addString("type", "truck");
        HashMap<String, String> map = new HashMap<>();
        map.put("vusername", spUtil.getVendorUserName());
        info.addString("para", map);
        new HttpQpwa<>(this).sendPost(info, null, true,
                new OnHttpResult<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String result) {
                        if (code == 200) {
                            if (result != null) {
                                warehouseInfos = JSONUtils.fromJsonArray(result,
                                        new TypeToken<List<WarehouseInfo>>() {
                                        });
                                // An empty or missing list leaves warehouseInfos as parsed and
                                // does nothing visible, so a later click fetches again.
                                if (warehouseInfos != null && warehouseInfos.size() > 0) {
                                    warehouseAdapter.setList(warehouseInfos);
                                    //显示默认的仓库
                                    if (!isClick && mBillInfo == null) {
                                        // Picks the default: a single warehouse is used directly;
                                        // otherwise the last one with defFlg "Y" wins because the
                                        // loop does not stop; with none flagged, the first is
                                        // used. For example, with three warehouses where only the
                                        // second is "Y", the second is shown.
                                        WarehouseInfo defaultsWhouseInfo = null;
                                        if (warehouseInfos.size() == 1) {
                                            defaultsWhouseInfo = warehouseInfos.get(0);
                                        } else {
                                            for (WarehouseInfo infos : warehouseInfos) {
                                                if ("Y".equals(infos.defFlg)) {
                                                    defaultsWhouseInfo = infos;
                                                }
                                            }
                                        }
                                        if (defaultsWhouseInfo == null) {
                                            defaultsWhouseInfo = warehouseInfos.get(0);
                                        }
                                        tvWarehouse.setText(defaultsWhouseInfo.name);
                                    }else if(warehouseInfos.size() == 1 && mBillInfo != null && warehouseInfos.get(0).whC.equals(mBillInfo.whC)) {
                                        T.showShort("您所在的企业只有一个仓库");
                                    }else{
                                        mDialog.show();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.e("errorcode=" + code + " msssage=" + msg);
                        // Failure code 40004 goes to T.showErrorNet and every other code to
                        // T.showErrorServer; the other requests here follow the same rule.
                        if (40004 == code) {
                            T.showErrorNet();
                        } else {
                            T.showErrorServer();
                        }
                    }
                });
    }

    /**
     * Posts the bill as "saveTruck_I"; only code 200 closes the screen with RESULT_OK and logs the
     * analytics event, and other success codes leave the screen open silently.
     */
    private void submitBill(CarSellPickBill carSellTopUpBill) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "saveTruck_I");
        info.addString("type", "truck");
        info.addObject("para", carSellTopUpBill);
        new HttpQpwa<>(this).sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                if (code == 200) {
                    T.showShort(msg);
                    setResult(RESULT_OK);
                    finish();
                    MobclickAgent.onEvent(CarsellNewPickBillActivity.this, "tihuochenggong");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e("errorcode=" + code + " msssage=" + msg);
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Loads the existing bill's rows by pkNo; it needs mBillInfo to be non-null, which initData
     * ensures.
     */
    private void getTruckIOItem() {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getTruck_I");
        info.addString("type", "truck");
        HashMap<String, String> map = new HashMap<>();
        map.put("username", spUtil.getUserName());
        map.put("pkno", mBillInfo.pkNo);
        info.addString("para", map);
        new HttpQpwa<CarSellBillDetailInfo>(this).sendPost(info, CarSellBillDetailInfo.class, true,
                new OnHttpResult<CarSellBillDetailInfo>() {
                    @Override
                    public void onSuccess(int code, String msg, CarSellBillDetailInfo result) {
                        if (code == 200) {
                            // A 200 with a body shows the list and appends its rows; any other
                            // outcome, including failure, shows the empty view.
                            if (result != null) {
                                setNoDataView(true);
                                mAdapter.addList(result.list);
                            } else {
                                setNoDataView(false);
                            }
                        } else {
                            setNoDataView(false);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        setNoDataView(false);
                        Log.e("errorcode=" + code + " msssage=" + msg);
                        if (40004 == code) {
                            T.showErrorNet();
                        } else {
                            T.showErrorServer();
                        }
                    }
                });
    }

    /**
     * Deletes one saved row under the bill mBillInfo.pkNo; the row is removed locally only on code
     * 200, at the position captured when delete was tapped.
     */
    private void deleteItem(String pkNo, int position) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "delTruckItem");
        info.addString("type", "truck");
        Map<String, String> map = new HashMap<>();
        map.put("maspkno", mBillInfo.pkNo);
        map.put("pkno", pkNo);
        info.addObject("para", map);
        new HttpQpwa<>(this).sendPost(info, null, true,
                new OnHttpResult<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String result) {
                        if (code == 200) {
                            mAdapter.removeItem(position);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.e("errorcode=" + code + " msssage=" + msg);
                        if (40004 == code) {
                            T.showErrorNet();
                        } else {
                            T.showErrorServer();
                        }
                    }
                });
    }

    /**
     * Cancels the bill as "cancelTruck_I_Mas"; the server message is shown for any success code,
     * but the screen closes with RESULT_OK only on 200.
     */
    private void cancelTruck() {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "cancelTruck_I_Mas");
        info.addString("type", "truck");
        Map<String, String> map = new HashMap<>();
        map.put("pkno", mBillInfo.pkNo);
        map.put("username", spUtil.getUserName());
        info.addObject("para", map);
        new HttpQpwa<>(this).sendPost(info, null, true,
                new OnHttpResult<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String result) {
                        T.showShort(msg);
                        if (code == 200) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (40004 == code) {
                            T.showErrorNet();
                        } else {
                            T.showErrorServer();
                        }
                    }
                });
    }

    /**
     * A result code separate from RESULT_OK, which Android defines as -1, so the caller can tell
     * deletion from submit or cancel.
     */
    public static final int RESULT_CANCLE_OK = 20;

    /**
     * 删除方法
     */
    private void cancelTruckIoMas() {
        // Deletes the whole bill as "cancelTruckIoMas"; unlike the other requests it closes with
        // RESULT_CANCLE_OK on any success callback without checking the code.
        RequestInfo info = new RequestInfo();
        info.addString("oper", "cancelTruckIoMas");
        info.addString("type", "truck");
        Map<String, String> map = new HashMap<>();
        map.put("masPkno", mBillInfo.pkNo);
        map.put("name", spUtil.getNikeName());
        map.put("username", spUtil.getLoginName());
        info.addObject("para", map);
        new HttpQpwa<>(this).sendPost(info, null, true,
                new OnHttpResult<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String result) {
                        T.showShort(msg);
                        setResult(RESULT_CANCLE_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (40004 == code) {
                            T.showErrorNet();
                        } else {
                            T.showErrorServer();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Appends the products chosen on the selection screen and flags each one isChange so
        // setRequestBean submits it; rows already shown stay in the list.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {//选择完商品返回
            if (data != null) {
                setNoDataView(true);
                ArrayList<ProductInfo> list = (ArrayList<ProductInfo>) data.getSerializableExtra("listKey");
                for (ProductInfo item : list) {
                    item.isChange = true;
                }
                mAdapter.addList(list);
            }
        }
    }
}
