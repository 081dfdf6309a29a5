/*
 * Shows the user's cart as an expandable list of vendors and their cart rows, and lets the user
 * select rows, change quantities and prices, delete rows and go on to order confirmation. Each
 * quantity or price change is sent to the server through HttpQpwa, and on success getGoodsList
 * reloads the cart, selects every row again and recounts the total; a deletion instead removes
 * rows from the adapter locally. Selection state lives in flags on the vendor, promotion and goods
 * objects held by the adapter, and after each change the code recomputes the master check box,
 * combo rules and total from those flags. The right title button toggles an edit mode that
 * replaces the total and submit button with a delete button.
 */
package com.welribex.app.afieldserviceoa.fragment.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.GiftWebActivity;
import com.welribex.app.afieldserviceoa.activity.mall.GoodsDetialsH5Activity;
import com.welribex.app.afieldserviceoa.activity.mall.PromotionWebActivity;
import com.welribex.app.afieldserviceoa.activity.mall.ShoppingOrderActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.ShoppingCartAdapter;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.bean.mall.ConfirmOrderInfo;
import com.welribex.app.afieldserviceoa.bean.mall.Giveaway;
import com.welribex.app.afieldserviceoa.bean.mall.PromotionInfo;
import com.welribex.app.afieldserviceoa.bean.mall.SPGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.mall.SPPromInfo;
import com.welribex.app.afieldserviceoa.bean.mall.SPVendorInfo;
import com.welribex.app.afieldserviceoa.dialog.fragment.CommonAlertDialogFragment;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives the row callbacks of ShoppingCartAdapter (clicks, quantity buttons, check boxes),
 * so the adapter only reports events and this class decides what to change and what to send.
 */
public class ShoppingCartFragment extends BaseFragment implements ShoppingCartAdapter.OnItemChildListener {
    @ViewInject(R.id.exListView)
    private ExpandableListView exListView;
    @ViewInject(R.id.chkAll)
    private CheckBox chkAll;
    @ViewInject(R.id.tvPrice)
    private TextView tvPrice;
    @ViewInject(R.id.btnSubmit)
    private Button btnSubmit;
    @ViewInject(R.id.btnDel)
    private Button btnDel;
    @ViewInject(R.id.rvSubBar)
    private RelativeLayout rvSubBar;
    @ViewInject(R.id.lvNoData)
    private LinearLayout lvNoData;
    @ViewInject(R.id.cart_shopname)
    TextView mShopName;
    @ViewInject(R.id.tvGift)
    private TextView tvGift;

    /**
     * Holds the cart data that every loop in this class reads and mutates; calls to
     * notifyDataSetChanged after flag changes are what make those changes visible.
     */
    private ShoppingCartAdapter adapter;
    /**
     * Inflated once per fragment instance and reused across onCreateView calls, so injected views,
     * the adapter and the event bus registration are set up only once.
     */
    private View rootView;
    /**
     * Set in onAttach from the host activity and called when the order screen returns RESULT_OK.
     */
    private OnShoppingCartListener shoppingCartListener;

    /**
     * Request code for the order confirmation screen; a RESULT_OK reply is passed on to
     * shoppingCartListener.orderFinished.
     */
    private final int requestcode_confim=0;
    /**
     * Request code for goods detail and promotion screens; a RESULT_OK reply reloads the cart
     * list.
     */
    private final int requestcode_goods=1;

    /**
     * Set to true just before code changes chkAll itself, so the check box listener consumes it
     * and skips checkAll instead of overwriting every row's selection.
     */
    private boolean isCheckedAllByProgrom = false;
    /**
     * True while the cart is in delete mode; manageComboSelected returns early in this mode so
     * combos that cannot be bought can still be selected for deletion.
     */
    private boolean isEdit = false;
    private HttpQpwa httpQpwa;
    /**
     * Total of the selected rows formatted with two decimals by countPrice, and sent as-is by
     * confirmOrder, so countPrice must have run after the last selection change.
     */
    private String amount;
    private SharedPreferencesUtil spUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First call only: inflate, inject the annotated fields, register for EventBus events and
        // set up helpers; initsTop needs spUtils, so spUtils must be created before it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_shoppingcart, null);
            ViewUtils.inject(ShoppingCartFragment.this, rootView);
            EventBus.getDefault().register(ShoppingCartFragment.this);
            httpQpwa = new HttpQpwa(getActivity());
            spUtils = SharedPreferencesUtil.getInstance(getActivity());
            initsTop(rootView);
            initView(rootView);
        }

        // An Android view can have only one parent, so the cached view is detached from the old
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Starts in the empty state; the list appears only after getGoodsList (started from
        // onResume) gets a non-empty cart.
        showNoData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which also resets all selections because a successful load
        // selects every row.
        getGoodsList();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made when the view was first inflated.
        EventBus.getDefault().unregister(ShoppingCartFragment.this);
        super.onDestroy();
    }

    public void initsTop(View v) {
        setTitle(true, "购物车", true, v);
        // The right button toggles between edit (delete) mode and normal mode; its label is
        // changed by showEdit and showSubmit.
        mRight_bt.setText("编辑");
        mShopName.setText(new StringBuffer("(").append(spUtils.getShopName()).append(")"));
        mLeft_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the host activity with RESULT_OK so its caller can react to cart
                // changes.
                getActivity().setResult(getActivity().RESULT_OK);
                getActivity().finish();
            }
        });
        mRight_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    showSubmit();
                } else {
                    showEdit();
                }
            }
        });

    }

    private void initView(View v) {

        adapter = new ShoppingCartAdapter(getActivity());
        adapter.setOnItemChildListener(this);
        exListView.setAdapter(adapter);

        exListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A change made by code is consumed once here; only a change by the user applies
                // checkAll to every row.
                if (isCheckedAllByProgrom) {
                    isCheckedAllByProgrom = false;
                    return;
                }
                checkAll(isChecked);
            }
        });
    }

    //订单完成后通知监听者，商品页返回后刷新列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Order confirmed: the host is told, which it can use to close or refresh the cart screen.
        if(requestCode==requestcode_confim && resultCode==Activity.RESULT_OK){
            if(shoppingCartListener!=null){
                shoppingCartListener.orderFinished();
            }
        }
        // Back from a goods or promotion screen with RESULT_OK: quantities may have changed, so
        // the cart is reloaded.
        if(requestcode_goods==requestCode && resultCode==Activity.RESULT_OK){
            getGoodsList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException unless the host activity implements
        // OnShoppingCartListener.
        shoppingCartListener = (OnShoppingCartListener) activity;
    }

    @OnClick(R.id.tvGift)
    public void onClickGift(View view) {
        startGiftWebActivity();
    }

    /**
     * 提交订单
     *
     * @param view
     */
    @OnClick(R.id.btnSubmit)
    public void onClickSubmit(View view) {
        // Collects the pkNo of every checked row as a comma-prefixed list; for rows 11 and 15 this
        // gives ",11,15", and substring(1) later sends "11,15".
        String cartIds = "";
        List<SPVendorInfo> vendorList = adapter.getList();
        for (SPVendorInfo vendorInfo : vendorList) {
            List<SPPromInfo> spPromInfos = vendorInfo.cartList;
            for (SPPromInfo spPromInfo : spPromInfos) {
                if (spPromInfo.goodsInfo.isChecked) {
                    cartIds += "," + spPromInfo.goodsInfo.pkNo;
                }
            }

        }
        Log.d("cartIds="+cartIds);

        // An empty string means nothing is checked, so the user gets a hint instead of a request.
        if(!TextUtils.isEmpty(cartIds)){
            confirmOrder(cartIds.substring(1));
        }else{
            Toast.makeText(getActivity(), R.string.cart_no_select_goods,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除
     *
     * @param view
     */
    @OnClick(R.id.btnDel)
    public void onClickDel(View view) {
        // Builds both the id list for the server and a copy of the vendor tree holding only
        // checked rows; the copy is what adapter.removeItems drops after the server confirms.
        String cartIds = "";
        List<SPVendorInfo> selectList = new ArrayList<>();
        List<SPVendorInfo> vendorList = adapter.getList();
        for (SPVendorInfo vendorInfo : vendorList) {
            SPVendorInfo spVendorInfo = new SPVendorInfo();
            spVendorInfo.vendorInfo = vendorInfo.vendorInfo;
            spVendorInfo.cartList = new ArrayList<>();
            List<SPPromInfo> spPromInfos = vendorInfo.cartList;
            for (SPPromInfo spPromInfo : spPromInfos) {
                if (spPromInfo.goodsInfo.isChecked) {
                    cartIds += "," + spPromInfo.goodsInfo.pkNo;
                    spVendorInfo.cartList.add(spPromInfo);
                }
            }
            // Vendors with no checked rows are left out, so an empty selectList means nothing was
            // chosen.
            if (spVendorInfo.cartList.size() > 0) {
                selectList.add(spVendorInfo);
            }
        }
        if (selectList.size() > 0) {
            deleteItem(cartIds.substring(1), selectList);
        } else {
            Toast.makeText(getActivity(), "请选择要删除的商品", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 全选
     *
     * @param isSelected
     */
    private void checkAll(boolean isSelected) {
        // Sets the flag on each vendor, promotion and goods object, then lets manageComboSelected
        // clear combos that cannot be bought before the list is redrawn and the total recounted.
        List<SPVendorInfo> vendorList = adapter.getList();
        for (SPVendorInfo vendorInfo : vendorList) {
            vendorInfo.isSelected = isSelected;
            List<SPPromInfo> spPromInfos = vendorInfo.cartList;
            for (SPPromInfo spPromInfo : spPromInfos) {
                if (spPromInfo.promotionInfo != null) {
                    spPromInfo.promotionInfo.isSelected = isSelected;
                }
                spPromInfo.goodsInfo.isChecked = isSelected;
            }
            manageComboSelected(vendorInfo, isSelected);
        }
        adapter.notifyDataSetChanged();
        countPrice();
    }

    @Override
    public void onClickGoods(SPPromInfo promGoods) {
        SPGoodsInfo goodsInfo = promGoods.goodsInfo;
        Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
        intent.putExtra("stkC", goodsInfo.stkC);
        // Only promotion codes WEBPROMA, WEBPROMB, WEBPROMD and WEBPROME pass promotion ids to the
        // detail page; other rows open with the stock code alone.
        if (promGoods.promotionInfo != null && ("WEBPROMA".equals(promGoods.promotionInfo.masCode)
                || "WEBPROMB".equals(promGoods.promotionInfo.masCode)||"WEBPROMD".equals(promGoods.promotionInfo.masCode)
                || "WEBPROME".equals(promGoods.promotionInfo.masCode))) {
            intent.putExtra(GoodsDetialsH5Activity.MAS_PK_NO, promGoods.promotionInfo.masPkNo);
            intent.putExtra(GoodsDetialsH5Activity.ITEM_PK_NO, promGoods.promotionInfo.itemPkNo);
        }
        // Opened for a result so that a RESULT_OK return reloads the cart.
        startActivityForResult(intent, requestcode_goods);
    }

    @Override
    public void onClickGiveAway(Giveaway promGoods) {
        Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
        intent.putExtra("stkC", promGoods.stkC);
        startActivityForResult(intent, requestcode_goods);
    }

    @Override
    public void onAdd(TextView tvNum, int groupPosition, int childPosition, String comboId) {
        // New quantity is the current one plus one, for example 3 becomes 4; rows without a
        // promotion go straight to the server, promotion rows must first pass keepGoodsNum.
        SPGoodsInfo goodsInfo = adapter.getChild(groupPosition, childPosition).goodsInfo;
        PromotionInfo promotionInfo = adapter.getChild(groupPosition, childPosition).promotionInfo;
        int buyNum = goodsInfo.uomQty + 1;
        int maxBuyNum = goodsInfo.atpQty;
        if (promotionInfo != null && ("WEBPROMB".equals(promotionInfo.masCode)
                || "WEBPROMA".equals(promotionInfo.masCode))) {
            maxBuyNum = promotionInfo.singleCustQty;
        }
        if (adapter.getChild(groupPosition, childPosition).promotionInfo == null) {
            changeGoodsNum(adapter.getChild(groupPosition, childPosition), buyNum, tvNum, groupPosition);
            return;
        }
        if (keepGoodsNum(adapter.getChild(groupPosition, childPosition), buyNum, tvNum, groupPosition)) {
            changeGoodsNum(adapter.getChild(groupPosition, childPosition), buyNum, tvNum, groupPosition);
            return;
        }
    }

    @Override
    public void onMinus(TextView tvNum, int groupPosition, int childPosition) {
        SPGoodsInfo goodsInfo = adapter.getChild(groupPosition, childPosition).goodsInfo;
        // The quantity never drops below 1 here: at 1 the button does nothing, and removing a row
        // is left to delete mode.
        int buyNum = goodsInfo.uomQty - 1;
        if (buyNum <= 0) {
            return;
        }

        if (adapter.getChild(groupPosition, childPosition).promotionInfo == null) {
            changeGoodsNum(adapter.getChild(groupPosition, childPosition), buyNum, tvNum, groupPosition);
            return;
        }
        if (keepGoodsNum(adapter.getChild(groupPosition, childPosition), buyNum, tvNum, groupPosition)) {
            changeGoodsNum(adapter.getChild(groupPosition, childPosition), buyNum, tvNum, groupPosition);
            return;
        }
    }

    @Override
    public void onNumClick(TextView tvNum, int groupPosition, int childPosition, String comboId) {
        showNumDialog(tvNum, groupPosition, childPosition);
    }

    //加减搭赠
    @Override
    public void onAddCombo(TextView view, int groupPosition, int childPosition, String comboId) {
        // Combo rows change the kit quantity held on promotionInfo rather than the goods quantity;
        // changeGoodsNum reads the view's tag to decide which ids it sends.
        int buyNum = adapter.getChild(groupPosition, childPosition).promotionInfo.kitUomQty + 1;
        changeGoodsNum(adapter.getChild(groupPosition, childPosition), buyNum, view, groupPosition);
    }

    @Override
    public void onMinusCombo(TextView view, int groupPosition, int childPosition) {
        int buyNum = adapter.getChild(groupPosition, childPosition).promotionInfo.kitUomQty - 1;
        // As with single goods, a combo quantity of 1 cannot be lowered further.
        if (buyNum <= 0) {
            return;
        }
        changeGoodsNum(adapter.getChild(groupPosition, childPosition), buyNum, view, groupPosition);
    }

    @Override
    public void onNumClickCombo(TextView view, int groupPosition, int childPosition, String comboId) {
        showNumDialog(view, groupPosition, childPosition);
    }

    @Override
    public void onChecked(int groupPosition, int childPosition, boolean isChecked) {
        boolean isCheckAll;
        // Checking a row first checks its promotion limit with its current quantity; if the limit
        // is already exceeded the check is undone and nothing else changes.
        if (isChecked) {
            SPPromInfo spPromInfo = adapter.getChild(groupPosition, childPosition);
            if(!keepGoodsNum(spPromInfo, spPromInfo.goodsInfo.uomQty, null, groupPosition)){
                spPromInfo.goodsInfo.isChecked = false;
                adapter.notifyDataSetChanged();
                return;
            }
            // The vendor becomes selected only when every row of that vendor is checked.
            isCheckAll = true;
            List<SPPromInfo> spPromInfos = adapter.getChildList(groupPosition);
            for (SPPromInfo info : spPromInfos) {
                if (!info.goodsInfo.isChecked) {
                    isCheckAll = false;
                }
            }
            if(isCheckAll){
                adapter.getGroup(groupPosition).isSelected = true;
                adapter.notifyDataSetChanged();
            }
        } else {
            // Unchecking any row makes the vendor no longer fully selected.
            SPVendorInfo spVendorInfo = adapter.getGroup(groupPosition);
            if (spVendorInfo.isSelected) {
                spVendorInfo.isSelected = false;
                adapter.notifyDataSetChanged();
            }
        }
        List<SPPromInfo> selectList = new ArrayList<>();
        SPPromInfo spPromInfo = adapter.getChild(groupPosition, childPosition);
        selectList.add(spPromInfo);
        adapter.notifyDataSetChanged();
        // Updates the master check box from the vendor flags and recounts the total.
        setCheckAll(isChecked);
    }

    @Override
    public void onCheckedCombo(int groupPosition, int childPosition, boolean isChecked) {
        // Requires that the tapped row has a promotion; every row of this vendor with the same
        // masPkNo is checked or unchecked together, so a combo is always selected as a whole.
        SPVendorInfo spVendorInfo = adapter.getGroup(groupPosition);
        SPPromInfo spPromInfo = adapter.getChild(groupPosition, childPosition);
        boolean isCheckAllCombo;
        if (isChecked) {
            for (SPPromInfo info :
                    spVendorInfo.cartList) {
                if (info.promotionInfo != null && spPromInfo.promotionInfo.masPkNo.equals(info.promotionInfo.masPkNo)) {
                    info.goodsInfo.isChecked = true;
                }
            }
            // Same rule as for single rows: the vendor is selected only when all its rows are
            // checked.
            isCheckAllCombo = true;
            for (SPPromInfo info : spVendorInfo.cartList) {
                if (!info.goodsInfo.isChecked) {
                    isCheckAllCombo = false;
                    break;
                }
            }
            if (isCheckAllCombo) {
                spVendorInfo.isSelected = true;
            }
            adapter.notifyDataSetChanged();
        } else {
            for (SPPromInfo info :
                    spVendorInfo.cartList) {
                if (info.promotionInfo != null && spPromInfo.promotionInfo.masPkNo.equals(info.promotionInfo.masPkNo)) {
                    info.goodsInfo.isChecked = false;
                }
            }
            if (spVendorInfo.isSelected) {
                spVendorInfo.isSelected = false;
            }
            adapter.notifyDataSetChanged();
        }
        List<SPPromInfo> selectList = new ArrayList<>();
        for (SPPromInfo info :
                spVendorInfo.cartList) {
            if (info.promotionInfo != null && spPromInfo.promotionInfo.masPkNo.equals(info.promotionInfo.masPkNo)) {
                selectList.add(info);
            }
        }
        // The master check box and total follow the new vendor flags.
        setCheckAll(isChecked);
    }

    @Override
    public void onCheckedGroup(int groupPosition, boolean isChecked) {
        // Applies the group check box to every row and promotion of the vendor, then drops combos
        // that cannot be bought, as checkAll does for the whole cart.
        SPVendorInfo vendorInfo = adapter.getGroup(groupPosition);
        List<SPPromInfo> spPromInfos = vendorInfo.cartList;
        for (SPPromInfo spPromInfo : spPromInfos) {
            spPromInfo.goodsInfo.isChecked = isChecked;
            if (spPromInfo.promotionInfo != null)
                spPromInfo.promotionInfo.isSelected = isChecked;
        }
        manageComboSelected(vendorInfo, isChecked);
        adapter.notifyDataSetChanged();
        setCheckAll(isChecked);
    }

    @Override
    public void onClickGiftAddMore(SPPromInfo promGoods) {
        // Opens the promotion page for the row's vendor and promotion; returning with RESULT_OK
        // reloads the cart.
        Intent promotionWebIntent = new Intent(getActivity(), PromotionWebActivity.class);
        promotionWebIntent.putExtra("type", "detail");
        promotionWebIntent.putExtra("vendorCode", promGoods.promotionInfo.vendorCode);
        promotionWebIntent.putExtra("pk_no", promGoods.promotionInfo.masPkNo);
        promotionWebIntent.putExtra("REF_NO", promGoods.promotionInfo.refNo);
        startActivityForResult(promotionWebIntent,requestcode_goods);
    }

    @Override
    public void onClickChangePrice(TextView view, int groupPosition, int childPosition) {
        SPGoodsInfo goodsInfo = adapter.getChild(groupPosition, childPosition).goodsInfo;
        // minPrice is the lowest price the user may enter; it is shown in the dialog and checked
        // again when the dialog is confirmed.
        double disConut = Double.parseDouble(goodsInfo.minPrice);
        showAmountDialog(view, adapter.getChild(groupPosition, childPosition), disConut);
    }

    @Override
    public void onClickOldPrice(TextView view, int groupPosition, int childPosition) {
        SPGoodsInfo goodsInfo = adapter.getChild(groupPosition, childPosition).goodsInfo;
        // Reapplies the last price only when the goods allow price changes and both lastPrice and
        // minPrice are present; for minPrice 8.00 and lastPrice 7.50 the user is told the price is
        // too low and no request is sent.
        if(!"Y".equals(goodsInfo.allowModPrice)){
            Toast.makeText(getActivity(), "此商品不支持改价", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(goodsInfo.lastPrice)){
            return;
        }
        if(TextUtils.isEmpty(goodsInfo.minPrice)){
            return;
        }
        double disConut = Double.parseDouble(goodsInfo.minPrice);
        double lastPrice = Double.parseDouble(goodsInfo.lastPrice);
        if(lastPrice < disConut){
            Toast.makeText(getActivity(), "调整金额不能低于最低修改价", Toast.LENGTH_SHORT).show();
            return;
        }
        editPrice(view, goodsInfo.pkNo, goodsInfo.lastPrice);
    }

    private void manageComboSelected(SPVendorInfo vendorInfo, boolean isChecked) {
        // Skipped in edit mode so that every row, including combos that cannot be bought, can be
        // selected for deletion.
        if (isEdit) {
            return;
        }
        // First pass collects the masPkNo of each WEBPROMC combo that has a row with no goods
        // stock, no combo stock, a type other than "E", or soldOut equal to "N"; each id is added
        // once.
        List<String> comboList = new ArrayList<>();
        for (SPPromInfo spPromInfo : vendorInfo.cartList) {
            if (spPromInfo.promotionInfo != null && "WEBPROMC".equals(spPromInfo.promotionInfo.masCode)) {
                //没库存或组合不可用
                if(spPromInfo.goodsInfo.atpQty <= 0 || spPromInfo.promotionInfo.atpQty<=0
                        || !"E".equals(spPromInfo.promotionInfo.type) ){
                    if (!comboList.contains(spPromInfo.promotionInfo.masPkNo)) {
                        comboList.add(spPromInfo.promotionInfo.masPkNo);
                    }
                }else if("N".equals(spPromInfo.goodsInfo.soldOut)){
                    if (!comboList.contains(spPromInfo.promotionInfo.masPkNo)) {
                        comboList.add(spPromInfo.promotionInfo.masPkNo);
                    }
                }
            }
        }
        // No such combo means nothing needs to be cleared.
        if (comboList.size() <= 0) {
            return;
        }
        // Second pass unchecks every row of each collected combo, so such combos are neither
        // selected nor counted in the total.
        for (SPPromInfo spPromInfo : vendorInfo.cartList) {
            if (spPromInfo.promotionInfo != null && "WEBPROMC".equals(spPromInfo.promotionInfo.masCode)) {
                for (String comboPkNo : comboList) {
                    if (comboPkNo.equals(spPromInfo.promotionInfo.masPkNo)) {
                        spPromInfo.promotionInfo.isSelected = false;
                        spPromInfo.goodsInfo.isChecked = false;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Checking can only turn the master box on, and only when every vendor is selected; unchecking
     * turns it off when any vendor is not selected. The flag is set before each change so the
     * listener does not reapply checkAll. The total is recounted in both cases.
     */
    private void setCheckAll(boolean isSelected) {
        boolean isCheckAll;
        if (isSelected) {
            isCheckAll = true;
            for (SPVendorInfo vendorInfo : adapter.getList()) {
                if (!vendorInfo.isSelected) {
                    isCheckAll = false;
                    break;
                }
            }
            if (isCheckAll) {
                isCheckedAllByProgrom = true;
                chkAll.setChecked(true);
            }
        } else {
            isCheckAll = true;
            for (SPVendorInfo vendorInfo : adapter.getList()) {
                if (!vendorInfo.isSelected) {
                    isCheckAll = false;
                    break;
                }
            }
            if (!isCheckAll && chkAll.isChecked()) {
                isCheckedAllByProgrom = true;
                chkAll.setChecked(false);
            }
        }
        countPrice();
    }

    /**
     * 组合商品中最小的可用库存
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    private int getComboAtpQty(int groupPosition, int childPosition) {
        // Returns the smallest combo stock among rows of this vendor sharing the tapped row's
        // masPkNo; for combo stocks 5, 3 and 8 it returns 3.
        SPPromInfo spPromInfo = adapter.getChild(groupPosition, childPosition);
        List<SPPromInfo> spPromInfos = adapter.getGroup(groupPosition).cartList;
        int atpQty = spPromInfo.promotionInfo.atpQty;
        for (SPPromInfo info : spPromInfos) {
            if (info.promotionInfo != null && "WEBPROMC".equals(info.promotionInfo.masCode) && info.promotionInfo.masPkNo.equals(spPromInfo.promotionInfo.masPkNo)
                    && info.promotionInfo.atpQty < atpQty) {
                atpQty = info.promotionInfo.atpQty;
            }
        }
        return atpQty;
    }

    /*--------统计总价--------*/
    private void countPrice() {
        // Sums with BigDecimal to avoid adding up rounding errors over many rows.
        List<SPVendorInfo> vendorList = adapter.getList();
        BigDecimal priceAll = new BigDecimal(0);
        for (SPVendorInfo vendorInfo : vendorList) {
            List<SPPromInfo> spPromInfos = vendorInfo.cartList;
            for (int i = 0; i < spPromInfos.size(); i++) {
                SPPromInfo spPromInfo = spPromInfos.get(i);
                // A WEBPROMC combo is counted by its promotion price only when selected, in stock
                // and of type "E".
                if (spPromInfo.promotionInfo != null && "WEBPROMC".equals(spPromInfo.promotionInfo.masCode)) {
                    if (spPromInfo.promotionInfo.isSelected && (!spPromInfo.goodsInfo.isOutOfStock()) && spPromInfo.goodsInfo.atpQty > 0
                            && !TextUtils.isEmpty(spPromInfo.promotionInfo.type) && spPromInfo.promotionInfo.type.equals("E")) {
                        // The combo price is added once per run of adjacent rows with the same
                        // masPkNo: a row is counted only when it is first in the list or the row
                        // before it belongs to another promotion, so three adjacent rows of one
                        // combo add its price once.
                        if (i != 0) {
                            if (vendorInfo.cartList.get(i - 1).promotionInfo == null ||
                                    !vendorInfo.cartList.get(i - 1).promotionInfo.masPkNo.equals(spPromInfo.promotionInfo.masPkNo)) {
                                priceAll = priceAll.add(spPromInfo.promotionInfo.getAllPrice());
                            }
                        } else {
                            priceAll = priceAll.add(spPromInfo.promotionInfo.getAllPrice());
                        }
                    }
                }else {
                    // Other rows add their goods price when checked, with stock above zero and not
                    // out of stock, and either carry a promotion of type "E" or carry no promotion
                    // and a soldOut value other than "N".
                    if (spPromInfo.goodsInfo.isChecked &&  spPromInfo.goodsInfo.atpQty > 0
                            && (!spPromInfo.goodsInfo.isOutOfStock()) && (spPromInfo.promotionInfo!=null && !TextUtils.isEmpty(spPromInfo.promotionInfo.type)
                            && spPromInfo.promotionInfo.type.equals("E")) || (spPromInfo.goodsInfo.isChecked &&
                            spPromInfo.goodsInfo.atpQty > 0 && (!spPromInfo.goodsInfo.isOutOfStock())&& !"N".equals(spPromInfo.goodsInfo.soldOut) && spPromInfo.promotionInfo == null)) {
                        priceAll = priceAll.add(spPromInfo.goodsInfo.getAllPrice());
                    }
                }
            }
        }
        // Rounds to two decimals, for example 12.5 becomes "12.50"; the same string is shown and
        // later sent by confirmOrder.
        amount = String.format("%1$.2f", priceAll.doubleValue());
        tvPrice.setText(amount);
    }

    /**
     * 点击编辑, 切换到删除模式
     */
    private void showEdit() {
        mRight_bt.setText("完成");
        tvPrice.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
        btnDel.setVisibility(View.VISIBLE);
        // Entering delete mode clears every selection so nothing is deleted by accident; isEdit is
        // still false during this call, which only clears flags anyway.
        checkAll(false);
        if (chkAll.isChecked()) {
            // The flag keeps the listener from running checkAll a second time for this change.
            isCheckedAllByProgrom = true;
            chkAll.setChecked(false);
        }
        isEdit = true;
        adapter.setStatus(isEdit);
    }

    /**
     * 恢复正常, 显示价格和结算按钮
     */
    private void showSubmit() {
        mRight_bt.setText("编辑");
        tvPrice.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.VISIBLE);
        btnDel.setVisibility(View.GONE);
        // Leaving edit mode keeps the current selections; the next reload selects everything
        // again.
        isEdit = false;
        adapter.setStatus(isEdit);
    }

    private void showNoData(){
        mRight_bt.setVisibility(View.GONE);
        // Set without the flag, so if the box was checked the listener runs checkAll(false) on
        // whatever the adapter holds.
        chkAll.setChecked(false);
        lvNoData.setVisibility(View.VISIBLE);
        exListView.setVisibility(View.GONE);
        rvSubBar.setVisibility(View.GONE);
        // An empty cart also leaves edit mode so the title button and bottom bar are back to
        // normal when items return.
        showSubmit();
    }

    private void hideNoData(){
        mRight_bt.setVisibility(View.VISIBLE);
        lvNoData.setVisibility(View.GONE);
        exListView.setVisibility(View.VISIBLE);
        rvSubBar.setVisibility(View.VISIBLE);
        // Showing the list always starts in normal mode.
        showSubmit();
    }

    private void showNumDialog(final TextView tvNum, final int groupPosition, final int childPosition) {
        // The row is captured when the dialog opens; the OK button works on this object and the
        // view that opened the dialog.
        final SPPromInfo promInfo = adapter.getChild(groupPosition, childPosition);
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shoppingcart_num, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView num_minus = (TextView) view.findViewById(R.id.num_minus);
        TextView num_plus = (TextView) view.findViewById(R.id.num_add);
        final EditText num_con = (EditText) view.findViewById(R.id.num_con);
        TextView button_ok = (TextView) view.findViewById(R.id.button_ok);
        TextView button_cancel = (TextView) view.findViewById(R.id.button_cancel);
        // Starts from the shown quantity with all text selected so typing replaces it.
        num_con.setText(tvNum.getText().toString());
        num_con.setSelectAllOnFocus(true);
        Selection.setSelection(num_con.getEditableText(), tvNum.getText().length());
        num_con.requestFocus();
        num_con.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that does not parse as an int is ignored; zero or negative values are
                // replaced by "1", so the minus button going from 1 to 0 ends up at 1.
                if (!TextUtils.isEmpty(s)) {
                    int buyNum;
                    try {
                        buyNum = Integer.parseInt(num_con.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (buyNum <= 0) {
                        num_con.setText("1");
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        num_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = num_con.getText().toString();
                if (TextUtils.isEmpty(s))
                    return;
                int buyNum = Integer.parseInt(s);
                num_con.setText(String.valueOf(buyNum - 1));
            }
        });
        num_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = num_con.getText().toString();
                if (TextUtils.isEmpty(s))
                    return;
                int buyNum = Integer.parseInt(s);
                // The plus button stops at 99999.
                if (buyNum < 99999) {
                    buyNum++;
                    num_con.setText(String.valueOf(buyNum));
                }
            }
        });

        button_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String s = num_con.getText().toString();
                if (TextUtils.isEmpty(s))
                    return;
                // Promotion rows must pass keepGoodsNum; the dialog closes whether or not the
                // request is sent.
                int buyNum = Integer.parseInt(s);
                if (promInfo.promotionInfo != null) {
                    if (keepGoodsNum(promInfo, buyNum, tvNum, groupPosition)) {
                        changeGoodsNum(promInfo, buyNum, tvNum, groupPosition);
                    }
                } else {
                    changeGoodsNum(promInfo, buyNum, tvNum, groupPosition);
                }
                dialog.cancel();
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setContentView(view);

        dialog.show();

        //get the Dialog's Window Properties
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        //set the softInputMode
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;

        //dim the background behind the dialog
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    private void showAmountDialog(final TextView textView, final SPPromInfo spPromInfo, final double disConut) {

        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_amount_input, null);
        final EditText edtTxtInput = (EditText) view.findViewById(R.id.edtTxtInput);
        TextView tvAlert = (TextView) view.findViewById(R.id.tvAlert);
        Button btnSure = (Button) view.findViewById(R.id.btnSure);
        LinearLayout lvDialogBg = (LinearLayout) view.findViewById(R.id.lvDialogBg);
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        dialog_title.setText("编辑价格");
        // Prefilled with the row's current net price; the hint below shows the minimum, for
        // example 8 is shown as "¥8.00".
        edtTxtInput.setText(String.valueOf(spPromInfo.goodsInfo.netPrice));
        StringUtils.setPricePoint(edtTxtInput);
        edtTxtInput.setSelectAllOnFocus(true);
        Selection.setSelection(edtTxtInput.getEditableText(), String.valueOf(spPromInfo.goodsInfo.netPrice).length());
        edtTxtInput.requestFocus();
        tvAlert.setText("最低修改价格为：" + String.format("¥%1$.2f", disConut));

        // Tapping the background dismisses the dialog without a request.
        lvDialogBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty field closes the dialog without a request; a price below the minimum
                // shows a message and keeps the dialog open for correction.
                if (edtTxtInput.getText() != null && !TextUtils.isEmpty(edtTxtInput.getText().toString())) {

                    double price = Double.parseDouble(edtTxtInput.getText().toString());
                    if (price < disConut) {
                        Toast.makeText(getActivity(), "调整金额不能低于最低修改价", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    editPrice(textView, spPromInfo.goodsInfo.pkNo, String.valueOf(price));
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();

        //get the Dialog's Window Properties
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //set the softInputMode
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;

        //dim the background behind the dialog
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    /**
     * 获取购物车列表
     */
    public void getGoodsList() {
        // Asks the server for the whole cart of this shop, user and area; the response's carts
        // array is parsed into vendor groups.
        RequestInfo r = new RequestInfo();
        r.addString("oper", "getlist");
        r.addString("type", "cart");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", spUtils.getShopId());
        map.put("spUserNo", spUtils.getUserId());
        map.put("cartkey","");
        map.put("areaid",spUtils.getAreaId());
        r.addString("para", map);
        HttpQpwa http = new HttpQpwa(getActivity());
        http.sendPost(r, null,true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errorCode, String msg, String result) {
                if (200 == errorCode && result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // A response without a carts key leaves the list as it is; only an empty
                        // or null list switches to the empty view.
                        if (json.has("carts")) {
                            String carts = json.getString("carts");
                            List<SPVendorInfo> vendorList = JSONUtils.fromJsonArray(carts, new TypeToken<List<SPVendorInfo>>() {
                            });
                            if (vendorList != null && vendorList.size() > 0) {
                                // Replaces the old data, selects every row with checkAll(true),
                                // which also drops unavailable combos and recounts the total,
                                // expands every group and shows the list.
                                adapter.clearWithOutNotify();
                                // Set without the flag while the adapter is empty, so any listener
                                // run here touches no rows; checkAll(true) then runs on the new
                                // data.
                                chkAll.setChecked(true);
                                adapter.addListWithNotify(vendorList);
                                checkAll(true);
                                for(int i = 0; i < adapter.getGroupCount(); i++){
                                    exListView.expandGroup(i);
                                }
                                hideNoData();
                            }else{
                                showNoData();
                            }
                        }
                        // The gift entry is shown only when the server sends existDonation equal
                        // to "Y".
                        if(json.has("existDonation") && "Y".equals(json.getString("existDonation"))){
                         tvGift.setVisibility(View.VISIBLE);
                        }else {
                            tvGift.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                      // A malformed response is treated like an empty cart.
                      e.printStackTrace();
                        showNoData();
                    }
                }else{
                    showNoData();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // Error code 40004 gets a different message from other failures; any failure shows
                // the empty view.
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
                showNoData();
            }
        });
    }

    /**
     * 检查促销的限购份数
     *
     * @param spPromInfo
     * @param buyNum
     * @return
     */
    private boolean keepGoodsNum(final SPPromInfo spPromInfo, final int buyNum, final TextView tvNum, int groupPosition) {
        // Only WEBPROME promotions have a purchase limit here; other rows always pass.
        if (spPromInfo.promotionInfo!=null && "WEBPROME".equals(spPromInfo.promotionInfo.masCode)) {
            // Adds up the quantities of the other checked rows of the same promotion in this
            // vendor, told apart by pkNo, so the limit covers the promotion as a whole.
            int otherGoodNum = 0;
            List<SPPromInfo> spList = adapter.getGroup(groupPosition).cartList;
            for (SPPromInfo  spPromInfo1: spList) {
                if (spPromInfo1.promotionInfo!=null && "WEBPROME".equals(spPromInfo1.promotionInfo.masCode)
                        && spPromInfo.promotionInfo.masPkNo.equals(spPromInfo1.promotionInfo.masPkNo)
                        && !spPromInfo1.goodsInfo.pkNo.equals(spPromInfo.goodsInfo.pkNo) && spPromInfo1.goodsInfo.isChecked) {
                    otherGoodNum += spPromInfo1.goodsInfo.uomQty;
                }
            }
            // Integer division counts full sets: with baseQty 2, limitNum 3, orderQty 1 and 2
            // units in other rows, buying 3 gives 5/2 = 2, which is not above 3 - 1 = 2 and
            // passes, while buying 4 gives 6/2 = 3 and is refused. A limitNum of 0 or less means
            // no limit.
            if (spPromInfo.promotionInfo.limitNum > 0 && (buyNum + otherGoodNum) / spPromInfo.promotionInfo.baseQty > spPromInfo.promotionInfo.limitNum - spPromInfo.promotionInfo.orderQty) {
                T.showShort("已经购买了" + spPromInfo.promotionInfo.limitNum + "份,不能参加了哦");
                return false;
            }
        }
        return true;
    }

    /**
     * 加购物车
     *
     * @param spPromInfo
     */
    private void changeGoodsNum(final SPPromInfo spPromInfo, final int buyNum, final TextView tvNum, int groupPosition) {
        // Requires a non-null tvNum because its tag is read below; the server gets the absolute
        // new quantity, not a difference.
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", spUtils.getShopId());
        map.put("areaid", spUtils.getAreaId());
        map.put("buynum", String.valueOf(buyNum));
        map.put("cartkey", "");
        // A view tagged "combo" sends the promotion's item and master ids; any other view sends
        // the goods' stock code and ids.
        if("combo".equals(tvNum.getTag())){
            map.put("itempkno",String.valueOf(spPromInfo.promotionInfo.itemPkNo));
            map.put("maspkno",String.valueOf(spPromInfo.promotionInfo.masPkNo));
        }else {
            map.put("stkc",String.valueOf(spPromInfo.goodsInfo.stkC));
            map.put("itempkno",String.valueOf(spPromInfo.goodsInfo.itemPkNo));
            map.put("maspkno",String.valueOf(spPromInfo.goodsInfo.masPkNo));
        }
        // For WEBPROME rows the server also gets the ids of the checked rows of that promotion, so
        // it can apply the limit across them.
        if (spPromInfo.promotionInfo!=null && "WEBPROME".equals(spPromInfo.promotionInfo.masCode)) {
            String pkNos = getBuyMorePkNos(spPromInfo, groupPosition);
            map.put("cartIdList", pkNos);
        }
        map.put("pkno", String.valueOf(spPromInfo.goodsInfo.pkNo));
        map.put("spuserno", spUtils.getUserId());
        RequestInfo r = new RequestInfo();
        r.addString("oper", "save");
        r.addString("type", "cart");
        r.addString("para", map);
        HttpQpwa http = new HttpQpwa(getActivity());
        http.sendPost(r, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errorCode, String msg, String result) {
                // A successful save reloads the whole cart, which resets selections, and tells
                // other screens through EventBus to refresh the cart count.
                if (200 == errorCode) {
                    getGoodsList();
                    // 通知刷新购物车数量
                    EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTNUMS, ""));
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Lists the pkNo of every checked row in this vendor sharing the row's WEBPROME promotion, the
     * row itself included if checked; for rows 4 and 9 it returns "4,9", and with none it returns
     * an empty string.
     */
    private String getBuyMorePkNos(SPPromInfo spPromInfo, int groupPosition) {
        String pkNos = "";
        List<SPPromInfo> spList = adapter.getChildList(groupPosition);
        for (SPPromInfo spPromInfo1 : spList) {
            if (spPromInfo1.promotionInfo!=null && "WEBPROME".equals(spPromInfo1.promotionInfo.masCode)
                    && spPromInfo.promotionInfo.masPkNo.equals(spPromInfo1.promotionInfo.masPkNo) && spPromInfo1.goodsInfo.isChecked) {
                pkNos += "," + spPromInfo1.goodsInfo.pkNo;
            }
        }
        if (TextUtils.isEmpty(pkNos)) {
            return pkNos;
        } else {
            return pkNos.substring(1);
        }
    }

    /**
     * 获取赠品web页面
     */
    public void startGiftWebActivity(){
        Intent intent = new Intent(getActivity(), GiftWebActivity.class);
        startActivity(intent);
    }

    /**
     * 删除
     *
     * @param cartIds
     * @param selectList
     */
    private void deleteItem(String cartIds, final List<SPVendorInfo> selectList) {
        // The ids come from onClickDel without the leading comma.
        RequestInfo r = new RequestInfo();
        r.addString("oper", "remove");
        r.addString("type", "cart");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cartids", cartIds);
        r.addString("para", map);
        httpQpwa.sendPost(r, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errorCode, String msg, String result) {
                if (200 == errorCode) {
                    // Removes the confirmed rows locally instead of reloading, so the remaining
                    // selections stay as they were; the total is then recounted.
                    adapter.removeItems(selectList);
                    countPrice();
                    //通知刷新购物车数量
                    EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTNUMS, ""));
                    // Deleting the last group switches to the empty view.
                    if(adapter.getGroupCount()<=0){
                        showNoData();
                    }
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * 提交订单
     *
     * @param cartIds
     */
    private void confirmOrder(String cartIds) {
        RequestInfo r = new RequestInfo();
        r.addString("oper", "confirm");
        r.addString("type", "order");
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", spUtils.getShopId());
        map.put("spUserName", spUtils.getUserName());
        map.put("spUserNo", spUtils.getUserId());
        map.put("userName",spUtils.getShopUserName());
        // The cart id list is Base64-encoded before sending; amount is the total from the last
        // countPrice.
        map.put("carts", RequestInfo.base64Encode(cartIds));
        map.put("amount", amount);
        map.put("areaid",spUtils.getAreaId());
        r.addString("para", map);
        httpQpwa.sendPost(r, null,true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errorCode, String msg, String result) {
                if (200 == errorCode && result != null) {
                    // On success the parsed confirmation is handed to the order screen, opened
                    // with the confirmation request code so its RESULT_OK reaches
                    // onActivityResult.
                    ConfirmOrderInfo confirmOrderInfo = JSONUtils.fromJson(result, ConfirmOrderInfo.class);
                    // 统计去结算的次数
                    MobclickAgent.onEvent(getActivity(), "qujiesuan");
                    Intent intent = new Intent(getActivity(), ShoppingOrderActivity.class);
                    intent.putExtra("info", confirmOrderInfo);
                    startActivityForResult(intent, requestcode_confim);
                }else{
                    // On a refusal the server message is shown in a dialog with no cancel button;
                    // confirming reloads the cart so the user sees its current state.
                    CommonAlertDialogFragment dialog = new CommonAlertDialogFragment();
                    dialog.setDialogTitle("温馨提示").setCancleIsVisible(false).setDialogContent(msg).setDialogCallBack(new CommonAlertDialogFragment.DialogCallBack() {
                        @Override
                        public void onConfirm() {
                            //刷新一次购物车
                            getGoodsList();
                        }

                        @Override
                        public void onCancle() {

                        }
                    }).show(getActivity().getFragmentManager(),"dialog");
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Sends the new unit price for one cart row; price must parse as a double, since the success
     * log parses it again.
     */
    private void editPrice(final TextView textView, String cartId, final String price) {
        RequestInfo r = new RequestInfo();
        r.addString("oper", "editPrice");
        r.addString("type", "cart");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("spUserNo", spUtils.getUserId());
        map.put("cartId", cartId);
        map.put("price", price);
        r.addString("para", map);
        httpQpwa.sendPost(r, null,true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errorCode, String msg, String result) {
                if (200 == errorCode) {
                    Log.d("editPrice price=" + String.format("¥%1$.2f", Double.parseDouble(price)));
                    // Reloads so the row shows the price the server now holds.
                    getGoodsList();
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    @Subscribe
    public void onChangeFragmentEvent(EventBusInfo info) {
        // Other screens can post REFRESHCARTLIST to make this cart reload.
        if (info.getType().equals(EventBusType.REFRESHCARTLIST)) {
            getGoodsList();
        }
    }

    @Override
    public void onNotifyFinshed() {

    }


    /**
     * Must be implemented by the host activity, as onAttach casts to it; orderFinished is called
     * after the order screen returns RESULT_OK.
     */
    public interface OnShoppingCartListener{
        public void orderFinished();
    }
}
