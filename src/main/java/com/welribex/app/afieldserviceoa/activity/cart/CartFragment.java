/*
 * Shows the shopping cart as an expandable list of groups and turns user actions into presenter
 * requests. initView builds the adapter and initListener wires the title bar, the bottom bar and
 * the adapter callbacks. Each action calls CartPresenter, and results come back through the
 * CartView methods (showData, updateCartsCheckFlg, removeCartGoods, confirmSuccess and others),
 * which update the adapter and recompute the total. One mIsEdit flag switches the bottom bar
 * between settling checked goods and deleting them, with a separate select-all flag for each mode.
 * Data is reloaded when the page becomes visible, and on resume while visible or when shown as a
 * secondary page.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.qiyukf.unicorn.api.Unicorn;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.LoginActivity;
import com.welribex.app.afieldserviceoa.activity.active.ActiveCommons;
import com.welribex.app.afieldserviceoa.activity.mall.GiftWebActivity;
import com.welribex.app.afieldserviceoa.activity.mall.GoodsDetialsH5Activity;
import com.welribex.app.afieldserviceoa.activity.mall.ShoppingOrderActivity;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.cart.CartCommodityStocks;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsPromotion;
import com.welribex.app.afieldserviceoa.bean.cart.CartResult;
import com.welribex.app.afieldserviceoa.bean.mall.ConfirmOrderInfo;
import com.welribex.app.afieldserviceoa.core.db.OfflineOrderDbManager;
import com.welribex.app.afieldserviceoa.core.db.SelftCarSellOrderGoodDbManager;
import com.welribex.app.afieldserviceoa.dialog.fragment.CommonDialogFragment;
import com.welribex.app.afieldserviceoa.dialog.fragment.CommonPrimaryColorDialogFragment;
import com.welribex.app.afieldserviceoa.fragment.base.BaseMvpFragment;
import com.welribex.app.afieldserviceoa.utils.CashierInputFilter;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.CartNumEditDialog;
import com.welribex.app.afieldserviceoa.view.MyCheckBox;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view side of CartContract: every user request goes to mPresenter, built by
 * intPresenter, and the CartView methods below are where its results arrive.
 */
public class CartFragment extends BaseMvpFragment<CartPresenter> implements CartContract.CartView {

    @Bind(R.id.alert_presentation)
    TextView mAlertPresentation;
    @Bind(R.id.title_back_top)
    ImageButton mBack;
    @Bind(R.id.title_tv)
    TextView mTitle;
    @Bind(R.id.cart_shop_name)
    TextView mShopName;
    @Bind(R.id.right_text_tv)
    TextView mEdit;
    @Bind(R.id.list_goods)
    ExpandableListView mList;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.empty_view)
    LinearLayout mEmpty;
    @Bind(R.id.alert_msg)
    TextView mEmptyMsg;
    @Bind(R.id.submit_layout)
    RelativeLayout mSubmitLayout;
    @Bind(R.id.select_all)
    MyCheckBox mAllSelect;
    @Bind(R.id.price)
    TextView mPrice;
    @Bind(R.id.submit)
    Button mSubmit;

    private CartAdapter mAdapter;
    /**
     * True while the list is in delete mode. It decides what the submit button, the select-all box
     * and updateAllChecked act on, and it is changed only through setCartListEditStatus.
     */
    private boolean mIsEdit = false;
    //全选状态
    private boolean mIsAllCheck = false;
    //编辑状态后的全选状态
    private boolean mEditIsAllCheck = false;
    //是否是二级页面
    private boolean mIsVisibleBack = false;
    //赠品选择的requesCode
    private static final int REQUEST_CODE_SELECT_COMPLIMENTARY = 1000;
    //选中商品金额，返给后台所用
    private double mCountPrice;
    //是否可见
    private boolean mIsVisibleToUser;

    @Override
    public CartPresenter intPresenter() {
        return new CartPresenter(this);
    }

    /**
     * Reads the boolean "key" argument to decide whether the page shows a back button as a
     * secondary page; that flag also makes onResume reload. The adapter is created here, so this
     * has to run before initListener, which registers its callbacks on mAdapter.
     */
    @Override
    public void initView() {
        Bundle args = getArguments();
        if (args != null){
            mIsVisibleBack = args.getBoolean("key");
        }
        mBack.setVisibility(mIsVisibleBack ? View.VISIBLE : View.INVISIBLE);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(),R.color.colorPrimary));
        mRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));
        mTitle.setText(R.string.cart_title);
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(getActivity());
        mShopName.setText(getString(R.string.cart_shop_name, instance.getShopName()));
        mEdit.setText(R.string.edit);
        mSubmit.setText(R.string.settlement);
        mAdapter = new CartAdapter();
        mList.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        // Returning true consumes group clicks, so the groups expanded in showData cannot be
        // collapsed by tapping them.
        mList.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        mAlertPresentation.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), GiftWebActivity.class));
        });
        mBack.setOnClickListener(v -> getActivity().finish());
        //提交订单或者删除购物车
        mSubmit.setOnClickListener(v -> {
            // In edit mode the button deletes the checked goods after a confirmation. When
            // checkMustBuyDelete is true, the deletion goes through deleteMustBuyGoods with a null
            // promotion and isEditDelete true; otherwise the checked goods are removed with type
            // 3.
            if (mIsEdit) {
                final List<CartGoodsPromotion> cartGoodsPromotions = mAdapter.getCheckedDeleteGoods();
                if (cartGoodsPromotions.isEmpty()) {
                    T.showShort(R.string.alter_no_select_goods);
                } else {
                    new CommonDialogFragment()
                            .setContent(getString(R.string.alter_confirm_delete_goods))
                            .setCancelBtnVisible(true)
                            .setCancelText(getString(R.string.cancel))
                            .setConfirmText(getString(R.string.confirm))
                            .setDialogCallBack(new CommonDialogFragment.DialogCallBack() {
                                @Override
                                public void onConfirm() {
                                    if (mAdapter.checkMustBuyDelete()) {
                                        deleteMustBuyGoods(null, true);
                                    } else {
                                        mPresenter.removeCartGoods(cartGoodsPromotions, 3);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            })
                            .show(getActivity().getFragmentManager(), "");
                }
            } else {
                //结算处理
                int size = mAdapter.getConfirmCheckedGoods().size();
                // Settlement needs at least one checked item. The request carries the total last
                // stored by setPrice in its String.valueOf form, e.g. 12.5 becomes "12.5".
                if (size <= 0) {
                    T.showShort(R.string.cart_no_select_goods);
                    return;
                }
                mPresenter.orderConfirm(String.valueOf(mCountPrice),"N");
            }
        });
        mAllSelect.setOnClickListener(v -> {
            // Edit mode toggles the delete selection locally with no request. Normal mode asks the
            // server to set the flag on all vendor ids with -1 for both positions, matching the -1
            // that updateCartsCheckFlg below treats as select-all.
            if (mIsEdit) {
                mEditIsAllCheck = !mEditIsAllCheck;
                mAllSelect.setChecked(mEditIsAllCheck);
                mAdapter.updateDataAllChecked(mEditIsAllCheck);
            } else {
                //选中全部商品
                if (!TextUtils.isEmpty(mAdapter.getData().getAllCartVendorIds())) {
                    mPresenter.updateCartsCheckFlg(-1, -1, mAdapter.getData().getAllCartVendorIds(), !mIsAllCheck);
                } else {
                    T.showShort(R.string.cart_no_selected_goods);
                }

            }
        });
        mEdit.setOnClickListener(v -> {
            if (mIsEdit) {
                setCartListEditStatus(false);
                return;
            }
            setCartListEditStatus(true);
        });
        mAdapter.setOnClickListener(new CartAdapter.OnClickListener() {

            @Override
            public void openMatchDiscount(CartGoodsPromotion promotion) {
                // Both promotion links open an activity for the promotion's masPkNo, so these rows
                // must carry promotion info.
                ActiveCommons.intentToMixDiscount(getActivity(), promotion.getPromotionInfo().getMasPkNo());
            }

            @Override
            public void openMatchPresentation(CartGoodsPromotion promotion) {
                ActiveCommons.intentToMixGift(getActivity(), promotion.getPromotionInfo().getMasPkNo());
            }


            @Override
            public void onItemClick(CartGoodsPromotion promotion) {
                Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
                intent.putExtra("stkC", promotion.getGoodsInfo().getStkC());
                // WEBPROMC promotions open the detail page with only the stock code. Every other
                // row also passes the goods' MAS_PK_NO and ITEM_PK_NO extras.
                if(promotion.getPromotionInfo() == null || !"WEBPROMC".equals(promotion.getPromotionInfo().getMasCode())) {
                    intent.putExtra(GoodsDetialsH5Activity.MAS_PK_NO, promotion.getGoodsInfo().getMasPkNo());
                    intent.putExtra(GoodsDetialsH5Activity.ITEM_PK_NO, promotion.getGoodsInfo().getItemPkNo());
                }
                startActivity(intent);
            }

            @Override
            public void onItemLongDeleteClick(View currentView, CartGoodsPromotion promotion) {
                showPopup(currentView, promotion);
            }

            @Override
            public void onCartAddClick(CartGoodsPromotion promotion) {
                int uomQty = promotion.getGoodsInfo().getUomQty();
                // Adding is refused at 99999 units, the same ceiling editCartNumInput checks;
                // otherwise the presenter receives the change "1".
                if (uomQty >= 99999) {
                    T.showShort(R.string.cart_edit_max_num);
                    return;
                }
                mPresenter.updateCartAddNumber(promotion, "1");
            }

            @Override
            public void onCartDelClick(CartGoodsPromotion promotion) {
                // Every updateCartAddNumber call in this file passes a change rather than a new
                // total, here "-1".
                mPresenter.updateCartAddNumber(promotion, "-1");
            }

            @Override
            public void onCartNumInputClick(CartGoodsPromotion promotion) {
                editCartNumInput(promotion);
            }

            @Override
            public void openSelectComplimentary(CartGoodsPromotion cartGoodsPromotion) {
                Intent intent = new Intent(getContext(), SelectComplimentaryActivity.class);
                // The promotion is sent as a Parcelable under "key" and the activity is started
                // for a result with REQUEST_CODE_SELECT_COMPLIMENTARY.
                intent.putExtra("key", (Parcelable) cartGoodsPromotion);
                startActivityForResult(intent, REQUEST_CODE_SELECT_COMPLIMENTARY);
            }

            @Override
            public void clearLoseGoods() {
                final List<CartGoodsPromotion> cartGoodsPromotions = mAdapter.getLoseGoods();
                if (cartGoodsPromotions.isEmpty()) {
                    T.showShort(R.string.alter_no_lose_goods);
                } else {
                    new CommonDialogFragment()
                            .setContent(getString(R.string.alter_confirm_delete_lose_goods))
                            .setCancelBtnVisible(true)
                            .setCancelText(getString(R.string.confirm))
                            .setConfirmText(getString(R.string.cancel))
                            .setDialogCallBack(new CommonDialogFragment.DialogCallBack() {
                                @Override
                                public void onConfirm() {

                                }

                                @Override
                                public void onCancel() {
                                    // Removal type 1 makes removeCartGoods below call the
                                    // adapter's removeLoseGoods.
                                    mPresenter.removeCartGoods(cartGoodsPromotions, 1);
                                }
                            })
                            .show(getActivity().getFragmentManager(), "");
                }
            }

            @Override
            public void updateAllChecked(boolean flag) {
                // The adapter reports the combined check state after a change. It is stored in the
                // flag of the current mode, so switching modes later restores the right box state.
                if (mIsEdit) {
                    mEditIsAllCheck = flag;
                } else {
                    mIsAllCheck = flag;
                }
                mAllSelect.setChecked(flag);
            }

            @Override
            public void updateOneGoodsChecked(int groupLocation, int childLocation, String goodsIds, boolean check) {
                mPresenter.updateCartsCheckFlg(groupLocation, childLocation, goodsIds, check);
            }

            @Override
            public void updateGroupGoodsChecked(int groupLocation, String goodsIds, boolean check) {
                // A child position of -1 tells updateCartsCheckFlg to update the whole group
                // rather than one item.
                mPresenter.updateCartsCheckFlg(groupLocation, -1, goodsIds, check);
            }

            @Override
            public void onClickChangePrice(CartGoodsPromotion promotion) {
                showAmountDialog(promotion);
            }

            @Override
            public void onClickOldPrice(CartGoodsPromotion promotion) {
                double minPrice = promotion.getGoodsInfo().getMinPrice();
                double lastPrice = promotion.getGoodsInfo().getLastPrice();
                // The previous price is restored only if it is not below the minimum, e.g.
                // lastPrice 8.0 with minPrice 9.0 is refused.
                if (lastPrice < minPrice) {
                    T.showShort(R.string.alert_bottom_price);
                } else {
                    mPresenter.editPrice(promotion, lastPrice);
                }
            }
        });
        // Pull-to-refresh is the only caller passing false to getData; refreshEnd stops the
        // spinner once a result or error returns.
        mRefreshLayout.setOnRefreshListener(() -> mPresenter.getData(false));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when shown as a secondary page or currently visible to the user. Edit mode
        // is left first, so the fresh data appears in settlement mode.
        if(mIsVisibleBack | mIsVisibleToUser){
            setCartListEditStatus(false);
            mPresenter.getData(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible resets edit mode and reloads. Becoming hidden only clears the flag that
        // onResume checks.
        if(isVisibleToUser){
            mIsVisibleToUser = true;
            setCartListEditStatus(false);
            mPresenter.getData(true);
        }else{
            mIsVisibleToUser = false;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_cart;
    }

    @Override
    public void initData() {

    }

    @Override
    public void showData(CartResult result) {
        // A null result and a result with no vendors both show the empty view. result is tested
        // first, so getCartVendors is not called on null.
        if (result == null || result.getCartVendors().isEmpty()) {
            showEmptyView(getString(R.string.cart_no_data));
        } else {
            if(result.isAlertPresentation()){
                mAlertPresentation.setVisibility(View.VISIBLE);
            }else{
                mAlertPresentation.setVisibility(View.GONE);
            }
            // The adapter needs the new data before synVendorAllCheckStatus and setPrice, since
            // setPrice totals mAdapter.getData().
            mAdapter.setData(result);
            mAdapter.synVendorAllCheckStatus();
            setPrice();
            // Every group is expanded, and initListener consumes group clicks, so all items stay
            // in view.
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                mList.expandGroup(i);
            }
            showCartList();
        }
        // Runs on both branches, so the spinner stops whether or not there is data.
        refreshEnd();
    }

    @Override
    public void showFailureMessage(String message) {
        // Failures stop the refresh spinner too; the list shown is left as it was.
        T.showShort(message);
        refreshEnd();
    }

    @Override
    public void showErrorMessage() {
        T.showShort(R.string.error_server);
        refreshEnd();
    }

    @Override
    public void updateCartNum(CartGoodsPromotion promotion, String count) {
        mAdapter.updateCartNum(promotion, count);
        setPrice();
    }

    @Override
    public void updateCartsCheckFlg(int groupLocation, int childLocation) {
        // A groupLocation of -1 means the select-all request came back. The flag is toggled rather
        // than set, which relies on the request having asked for !mIsAllCheck, as the click
        // handler does. A childLocation of -1 updates one whole group and anything else updates a
        // single item; the total is recalculated in every case.
        if (groupLocation == -1) {
            mIsAllCheck = !mIsAllCheck;
            mAllSelect.setChecked(mIsAllCheck);
            mAdapter.updateDataAllChecked(mIsAllCheck);
        } else if (childLocation == -1) {
            mAdapter.updateVendorGoodsChecked(groupLocation);
        } else {
            mAdapter.updateOneGoodsChecked(groupLocation, childLocation);
        }
        setPrice();
    }

    @Override
    public void removeCartGoods(List<CartGoodsPromotion> promotions, int rmeoveType) {
        //判断删除类型,执行相应操作
        if (3 == rmeoveType) {
            // Type 3 is the checked-goods deletion from edit mode and type 1 the lost-goods
            // cleanup. Any other type, such as the 2 used by the row popup, removes only
            // promotions.get(0) from the adapter, so the list must not be empty.
            mAdapter.removeCheckedGoods();
        } else if (1 == rmeoveType) {
            mAdapter.removeLoseGoods();
        } else {
            mAdapter.removeOne(promotions.get(0));
        }
        setPrice();
        // When the last group is gone, the empty view replaces the list.
        if (mAdapter.getGroupCount() <= 0) {
            showEmptyView(getString(R.string.cart_no_data));
        }
    }

    @Override
    public void updateChangePrice() {
        // Only redraws and recomputes the total from the adapter's current data; nothing is
        // reloaded.
        mAdapter.notifyDataSetChanged();
        setPrice();
    }

    @Override
    public void complimentaryNotEnough() {
        // A choice that cannot be dismissed. The edit button reloads the cart, and the ignore
        // button repeats orderConfirm with the current total and the same "N" argument the submit
        // button uses.
        CommonDialogFragment dialogFragment = new CommonDialogFragment()
                .setTitle(getString(R.string.complimentary_not_enough_title))
                .setContent(getString(R.string.complimentary_not_enough_reset))
                .setCancelBtnVisible(true)
                .setCancelText(getString(R.string.ignore_complimentary))
                .setConfirmText(getString(R.string.edit_complimentary))
                .setDialogCallBack(new CommonDialogFragment.DialogCallBack() {
                    @Override
                    public void onConfirm() {//编辑按钮点击key
                        mPresenter.getData(true);
                    }

                    @Override
                    public void onCancel() {
                        //忽略赠品点击key
                        mPresenter.orderConfirm(String.valueOf(mCountPrice),"N");

                    }
                });
        dialogFragment.setCancelable(false);
        dialogFragment.show(getActivity().getFragmentManager(), "");
    }

    @Override
    public void confirmSuccess(ConfirmOrderInfo confirmOrderInfo) {
        // ConfirmOrderInfo goes to the order screen under "key"; existMulPayWay also ends here
        // after its confirmation.
        Intent intent = new Intent(getContext(), ShoppingOrderActivity.class);
        intent.putExtra("key", confirmOrderInfo);
        startActivity(intent);
    }

    @Override
    public void editCartGoods(List<CartCommodityStocks> cartCommodityStockses) {
        // The stock list is cast to Serializable for the bundle, so the List passed in must be
        // serializable. Closing the dialog by confirm or dismiss reloads the cart either way.
        CommodityStocksDialogFragment dialogFragment = new CommodityStocksDialogFragment();
        dialogFragment.setDialogCallBack(new CommodityStocksDialogFragment.DialogCallBack() {
            @Override
            public void onConfirm() {
                mPresenter.getData(true);
            }

            @Override
            public void onDismiss() {
                mPresenter.getData(true);
            }
        });
        dialogFragment.setCancelable(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key", (Serializable) cartCommodityStockses);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getActivity().getFragmentManager(), "dialog");
    }

    /**
     * 刷新动画结束
     */
    private void refreshEnd() {
        // mRefreshLayout is null after the binder's unbind, so this can be called late without
        // failing. The spinner is only stopped if it is running.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void refreshCartList(String content) {
        // With no cancel button and cancelable off, confirm is the only way out, and it reloads
        // the cart.
        CommonDialogFragment dialogFragment = new CommonDialogFragment()
                .setContent(content)
                .setCancelBtnVisible(false)
                .setConfirmText(getString(R.string.confirm))
                .setDialogCallBack(new CommonDialogFragment.DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        mPresenter.getData(true);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        dialogFragment.setCancelable(false);
        dialogFragment.show(getActivity().getFragmentManager(), "");
    }

    @Override
    public void accountForbidden(String content) {
        CommonDialogFragment dialogFragment = new CommonDialogFragment()
                .setContent(content)
                .setCancelBtnVisible(false)
                .setConfirmText(getString(R.string.confirm))
                .setDialogCallBack(new CommonDialogFragment.DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        // Confirm is the only way out. It clears stored preferences and the local
                        // order databases, posts the logout event, calls Unicorn.logout and opens
                        // the login screen with task-clearing flags. Finally it finishes the
                        // hosting activity; the login intent is built before the preferences are
                        // cleared.
                        OfflineOrderDbManager offlineOrderDbManager = new OfflineOrderDbManager();
                        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_LOGINOUT, ""));
                        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(getActivity());
                        sp.clear();
                        new SelftCarSellOrderGoodDbManager().clearDb();
                        offlineOrderDbManager.clearGoodsesAndUsersTables();
                        offlineOrderDbManager.clearOrderDitalTables();
                        offlineOrderDbManager.delRemarkerTables();
                        Unicorn.logout();//七鱼客服退出
                        startActivity(loginIntent);
                        getActivity().finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        dialogFragment.setCancelable(false);
        dialogFragment.show(getActivity().getFragmentManager(), "");
    }

    @Override
    public void payWayDisunity() {
        // Purely informational: both callbacks are empty, and the dialog cannot be dismissed with
        // back or an outside touch.
        CommonDialogFragment dialogFragment = new CommonDialogFragment()
                .setContent(getString(R.string.pay_way_disunity))
                .setCancelBtnVisible(false)
                .setConfirmText(getString(R.string.confirm))
                .setDialogCallBack(new CommonDialogFragment.DialogCallBack() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        dialogFragment.setCancelable(false);
        dialogFragment.show(getActivity().getFragmentManager(), "");
    }

    @Override
    public void existMulPayWay(final ConfirmOrderInfo confirmOrderInfo) {
        // Unlike the other alerts this one stays cancelable. Only confirm continues to the order
        // screen with the order already confirmed.
        CommonDialogFragment dialogFragment = new CommonDialogFragment()
                .setContent(getString(R.string.pay_way_mulipayway))
                .setTitle(getString(R.string.dialog_title_remote))
                .setCancelBtnVisible(true)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setDialogCallBack(new CommonDialogFragment.DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        confirmSuccess(confirmOrderInfo);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        dialogFragment.show(getActivity().getFragmentManager(), "remoteMuliPayWay");
    }

    /**
     * 编辑购物车商品数量
     *
     * @param promotion
     */
    private void editCartNumInput(final CartGoodsPromotion promotion) {
        // num is the current quantity shown in the dialog, and nearNum is the value passed as
        // "key_count". A WEBPROMC kit uses its kit quantity and combo minimum. Other promotions
        // use the item quantity and the smaller of available stock and the promotion's remaining
        // maximum, with key_promotion set. Rows without a promotion use the item quantity and
        // available stock. E.g. atpQty 20 and leftMaxQty 5 give 5.
        int num;
        int nearNum;
        boolean ismatch = false;
        if (promotion.getPromotionInfo() != null) {
            if ("WEBPROMC".equals(promotion.getPromotionInfo().getMasCode())) {
                nearNum = promotion.getComboGoodsMinCount();
                num = promotion.getPromotionInfo().getKitUomQty();
            } else {
                ismatch = true;
                nearNum = Math.min(promotion.getGoodsInfo().getAtpQty(), promotion.getPromotionInfo().getLeftMaxQty());
                num = promotion.getGoodsInfo().getUomQty();
            }
        } else {
            nearNum = promotion.getGoodsInfo().getAtpQty();
            num = promotion.getGoodsInfo().getUomQty();
        }
        // Same 99999 ceiling as onCartAddClick; at or above it the dialog is not opened.
        if (num >= 99999) {
            T.showShort(R.string.cart_edit_max_num);
            return;
        }
        CartNumEditDialog dialog = new CartNumEditDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("key_num", num);
        bundle.putInt("key_count", nearNum);
        bundle.putBoolean("key_promotion", ismatch);
        dialog.setArguments(bundle);
        dialog.setOnDialogFragmentLister(inputNum -> {
            int inputCount = Integer.valueOf(inputNum);
            // Rows without a promotion and with a purchase quantity above 1 reject a smaller
            // non-zero entry, e.g. purchaseQty 6 refuses 4 but lets 0 and 6 through. Must-buy
            // goods then reject anything under their minimum.
            if (promotion.getPromotionInfo() == null && promotion.getGoodsInfo().getPurchaseQty() > 1 && inputCount < promotion.getGoodsInfo().getPurchaseQty() && inputCount != 0) {
                T.showShort(getString(R.string.goods_must_buy_count, promotion.getGoodsInfo().getPurchaseQty()));
                return;
            }
            if ("Y".equals(promotion.getGoodsInfo().getIsMustBuy())) {
                if (inputCount < promotion.getGoodsInfo().getMustBuyMinCount()) {
                    T.showShort(getString(R.string.goods_must_buy_count, promotion.getGoodsInfo().getMustBuyMinCount()));
                    return;
                }
            }
            // Zero or negative counts are dropped here, so this dialog never deletes an item.
            if (inputCount <= 0)
                return;
            // The presenter takes a change, so the current quantity (the kit quantity for
            // WEBPROMC) is subtracted. E.g. 5 in the cart and 8 entered sends "3", while entering
            // 5 sends nothing.
            int cartNum = inputCount - (promotion.getPromotionInfo() != null && "WEBPROMC".equals(promotion.getPromotionInfo().getMasCode()) ? promotion.getPromotionInfo().getKitUomQty() : promotion.getGoodsInfo().getUomQty());
            if (cartNum != 0) {
                mPresenter.updateCartAddNumber(promotion, String.valueOf(cartNum));
            }
        });
        dialog.show(getActivity().getFragmentManager(), "dialog");
    }

    // 设置购物车状态是否可编辑
    private void setCartListEditStatus(boolean isEdit) {
        // Entering edit mode starts the delete select-all flag at false and hides the price.
        // Leaving it keeps mIsAllCheck, so the settlement check box returns to its earlier state.
        if (isEdit) {
            mEditIsAllCheck = false;
            mIsEdit = true;
            mEdit.setText(R.string.complete);
            mSubmit.setText(R.string.delete);
            mSubmit.setBackgroundResource(R.color.color_cart_delete_button);
            mPrice.setVisibility(View.GONE);
        } else {
            mIsEdit = false;
            mEdit.setText(R.string.edit);
            mSubmit.setText(R.string.settlement);
            mSubmit.setBackgroundResource(R.drawable.bg_button_balance_selector);
            mPrice.setVisibility(View.VISIBLE);
        }
        mAllSelect.setChecked(mIsEdit ? mEditIsAllCheck : mIsAllCheck);
        // The adapter is told the mode so its rows follow the same edit state as the bottom bar.
        mAdapter.updateEditStatus(mIsEdit);
    }

    // 显示空界面
    private void showEmptyView(String msg) {
        // Also hides the presentation banner, which showCartList does not restore; showData sets
        // the banner before calling it.
        mEmpty.setVisibility(View.VISIBLE);
        mEmptyMsg.setText(msg);
        mRefreshLayout.setVisibility(View.GONE);
        mList.setVisibility(View.GONE);
        mSubmitLayout.setVisibility(View.GONE);
        mEdit.setVisibility(View.INVISIBLE);
        mAlertPresentation.setVisibility(View.GONE);
    }

    // 显示购物车界面
    private void showCartList() {
        mEmpty.setVisibility(View.GONE);
        mList.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        mSubmitLayout.setVisibility(View.VISIBLE);
        mEdit.setVisibility(View.VISIBLE);
    }

    /**
     * 弹窗
     */
    private void showPopup(View anchorView, CartGoodsPromotion promotion) {
        // The mask popup is sized to the anchor row's height and shown with a y offset of minus
        // that height, so it lies over the row instead of below it.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.item_cart_mask, null);
        popupView.measure(0, 0);
        //创建弹窗对象
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, anchorView.getHeight());
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击弹窗外可消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        TextView deleteText = (TextView) popupWindow.getContentView().findViewById(R.id.delete);
        deleteText.setOnClickListener(v -> {
            popupWindow.dismiss();
            // Must-buy goods in a WEBPROMHA or WEBPROMHB promotion go through deleteMustBuyGoods.
            // Every other case removes just this row with type 2.
            if (promotion.getPromotionInfo() != null) {
                if ("WEBPROMHA".equals(promotion.getPromotionInfo().getMasCode()) || "WEBPROMHB".equals(promotion.getPromotionInfo().getMasCode())) {
                    if ("Y".equals(promotion.getGoodsInfo().getIsMustBuy())) {
                        deleteMustBuyGoods(promotion, false);
                    } else {
                        List<CartGoodsPromotion> cartGoodsPromotions = new ArrayList<>();
                        cartGoodsPromotions.add(promotion);
                        mPresenter.removeCartGoods(cartGoodsPromotions, 2);
                    }
                } else {
                    List<CartGoodsPromotion> cartGoodsPromotions = new ArrayList<>();
                    cartGoodsPromotions.add(promotion);
                    mPresenter.removeCartGoods(cartGoodsPromotions, 2);
                }
            } else {
                List<CartGoodsPromotion> cartGoodsPromotions = new ArrayList<>();
                cartGoodsPromotions.add(promotion);
                mPresenter.removeCartGoods(cartGoodsPromotions, 2);
            }

        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();

        } else {
            //显示
            popupWindow.showAsDropDown(anchorView, 0, -anchorView.getHeight());
        }
    }

    /**
     * With isEditDelete true, the adapter's checked must-buy goods are removed with type 3 and
     * cartGoodsPromotion is ignored, so it may be null. With false, the promotion's masPkNo looks
     * up the cached entry in the cart vendor map. A missing entry ends silently; otherwise its
     * promotion group is copied into a new list and removed with type 2.
     */
    public void deleteMustBuyGoods(CartGoodsPromotion cartGoodsPromotion, final boolean isEditDelete) {
        CommonPrimaryColorDialogFragment dialogFragment = new CommonPrimaryColorDialogFragment(getActivity())
                .setTitle(getString(R.string.alert_title))
                .setContent(getString(R.string.alert_delete_must_buy))
                .setCancelBtnVisible(true)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.sure))
                .setDialogCallBack(new CommonPrimaryColorDialogFragment.DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        if (isEditDelete) {
                            mPresenter.removeCartGoods(mAdapter.getCheckedDeleteMustBiyGoods(), 3);
                        } else {
                            //根据ID获取本地缓存数据
                            CartGoodsPromotion cartGoodsPromotionOld = mAdapter.getData().getCartVendorMap().get(cartGoodsPromotion.getPromotionInfo().getMasPkNo());
                            if (cartGoodsPromotionOld == null) return;
                            List<CartGoodsPromotion> cartGoodsPromotions = cartGoodsPromotionOld.getByPromotionGroup();
                            List<CartGoodsPromotion> cartAllGoodsPromotions = new ArrayList<>(cartGoodsPromotions);
                            mPresenter.removeCartGoods(cartAllGoodsPromotions, 2);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        dialogFragment.setCancelable(false);
        dialogFragment.show(getActivity().getFragmentManager(), "");

    }

    /**
     * 设置价格
     */
    private void setPrice() {
        // The presenter computes the total from the adapter's current data and it is kept in
        // mCountPrice, the amount that orderConfirm sends.
        mCountPrice = mPresenter.countPrice(mAdapter.getData());
        mPrice.setText(getString(R.string.total_price, mCountPrice));
    }

    //修改购物车价格
    private void showAmountDialog(final CartGoodsPromotion promotion) {
        final double minPrice = promotion.getGoodsInfo().getMinPrice();
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View inflate = inflater.inflate(R.layout.layout_amount_input, null);
        final EditText etInput = (EditText) inflate.findViewById(R.id.edtTxtInput);
        final TextView tvAlert = (TextView) inflate.findViewById(R.id.tvAlert);
        Button bSure = (Button) inflate.findViewById(R.id.btnSure);
        final LinearLayout llLayout = (LinearLayout) inflate.findViewById(R.id.lvDialogBg);
        TextView dialogTitle = (TextView) inflate.findViewById(R.id.dialog_title);
        dialogTitle.setText(R.string.edit_prices);

        double netPrice = promotion.getGoodsInfo().getNetPrice();
        // The current net price is shown with two decimals, e.g. 3.5 as "3.50", and
        // CashierInputFilter governs what may be typed.
        DecimalFormat df = new DecimalFormat("#0.00");
        String price = df.format(netPrice);
        etInput.setFilters(new InputFilter[]{new CashierInputFilter()});
        etInput.setText(price);
        etInput.setSelectAllOnFocus(true);
        int length = price.length();
        // The cursor is moved to the end only for text of at most 10 characters, e.g. "3.50" puts
        // it at 4.
        if (length <= 10) {
            etInput.setSelection(length);
        }
        etInput.requestFocus();
        tvAlert.setText(getString(R.string.lowest_prices, minPrice));

        // Tapping the background layout closes the dialog without a request.
        llLayout.setOnClickListener(v -> {
            dialog.dismiss();
        });

        bSure.setOnClickListener(v -> {
            if (etInput.getText() != null) {
                String priceInput = etInput.getText().toString();
                if (!TextUtils.isEmpty(priceInput)) {
                    double amount = Double.parseDouble(priceInput);
                    // An entry below minPrice shows the message and keeps the dialog open, e.g.
                    // minPrice 2.0 rejects 1.99. An empty entry closes it without a request.
                    if (amount >= minPrice) {
                        //请求修改价格
                        mPresenter.editPrice(promotion, amount);
                    } else {
                        T.showShort(R.string.alert_bottom_price);
                        return;
                    }
                }
            }
            dialog.dismiss();
        });

        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        // Applied after show, these keep the keyboard visible and dim what is behind by 0.5.
        // Assigning flags replaces any flags the window already had.
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        mWindow.setAttributes(params);
    }
}
