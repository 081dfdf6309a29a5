/*
 * Shows a dialog of cart goods in groups, where the user can change quantities and check flags,
 * and reports confirm or dismiss to a callback supplied by the caller. The goods list comes in the
 * arguments as a serializable under "key". initView reads it and hands it to a
 * CommodityStocksAdapter whose groups all start expanded. Row actions go from the adapter listener
 * to the CartPresenter. The presenter answers through updateCartNum and updateCartsCheckFlg, which
 * push the change back into the adapter. The other CartView callbacks have empty bodies here.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseDialogMvpFragment;
import com.welribex.app.afieldserviceoa.bean.cart.CartCommodityStocks;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsPromotion;
import com.welribex.app.afieldserviceoa.bean.cart.CartResult;
import com.welribex.app.afieldserviceoa.bean.mall.ConfirmOrderInfo;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.CartNumEditDialog;

import java.util.List;

public class CommodityStocksDialogFragment extends BaseDialogMvpFragment<CartPresenter> implements
        CartContract.CartView {

    /**
     * Lets the opener react to the dialog: onConfirm runs when confirm is pressed and onDismiss
     * runs on dismissal, so a confirm is followed by a dismiss.
     */
    public static interface DialogCallBack {
        void onDismiss();

        void onConfirm();
    }

    public DialogCallBack mDialogCallBack;

    @Bind(R.id.list_goods)
    ExpandableListView mList;
    @Bind(R.id.confirm)
    Button mConfirm;

    private CommodityStocksAdapter mAdapter;

    /**
     * Stays null when no arguments were set; otherwise it holds whatever was stored under "key".
     */
    private List<CartCommodityStocks> mCartCommodityStocks = null;

    public CommodityStocksDialogFragment() {
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The width is 85% of the display width, e.g. 1080 px gives 918 once the int cast
            // drops the fraction; the height follows the content.
            lp.width = (int) (display.getWidth() * 0.85); //设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
        setStyle(STYLE_NO_TITLE, R.style.LeWorkDialog);
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_commodity_stocks_fragment;
    }

    @Override
    public CartPresenter intPresenter() {
        return new CartPresenter(this);
    }

    @Override
    public void initView() {

        Bundle args = getArguments();
        if (args != null) {
            // The cast is unchecked, so the caller must store a List of CartCommodityStocks under
            // "key".
            mCartCommodityStocks = (List<CartCommodityStocks>) args.getSerializable("key");
        }

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mAdapter = new CommodityStocksAdapter();
        mList.setAdapter(mAdapter);
        mAdapter.setData(mCartCommodityStocks);
        //设置expandableListView列表分组初始展开
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mList.expandGroup(i);
        }
    }

    @Override
    public void initListener() {

        // Consuming every group click keeps the groups that initView expanded from collapsing.
        mList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            //不允许点击一级标题
            return true;
        });

        // Without a callback the button does nothing, and it does not even close the dialog.
        mConfirm.setOnClickListener(v -> {
            if (mDialogCallBack != null) {
                mDialogCallBack.onConfirm();
                dismiss();
            }
        });

        mAdapter.setOnClickListener(new CommodityStocksAdapter.OnClickListener() {

            @Override
            public void onItemClick(CartGoodsPromotion cartGoodsPromotion) {

            }

            @Override
            public void onCartAddClick(CartGoodsPromotion cartGoodsPromotion) {
                // Adding is refused once the quantity reaches 99999; the max-number message is
                // shown instead of calling the presenter.
                if (cartGoodsPromotion.getGoodsInfo().getUomQty() >= 99999) {
                    T.showShort(R.string.cart_edit_max_num);
                    return;
                }
                // Quantities change by a signed delta passed as a string, and the presenter's
                // reply arrives in updateCartNum below.
                mPresenter.updateCartAddNumber(cartGoodsPromotion, "1");
            }

            @Override
            public void onCartDelClick(CartGoodsPromotion cartGoodsPromotion) {
                // No lower bound is checked here, so a decrement goes straight to the presenter as
                // "-1".
                mPresenter.updateCartAddNumber(cartGoodsPromotion, "-1");
            }

            @Override
            public void onCartNumInputClick(CartGoodsPromotion cartGoodsPromotion) {
                editCartNumInput(cartGoodsPromotion);
            }

            @Override
            public void onItemLongDeleteClick(View v, CartGoodsPromotion cartGoodsPromotion) {

            }

            @Override
            public void updateOneGoodsChecked(int groupPosition, int childPosition, String flg, boolean isCheckPromotion) {
                // Positions and flag go to the presenter, which calls updateCartsCheckFlg back to
                // refresh that child row.
                mPresenter.updateCartsCheckFlg(groupPosition, childPosition, flg, isCheckPromotion);
            }

            @Override
            public void updateGroupGoodsChecked(int groupPosition, String flg, boolean isCheckPromotion) {
            }

            @Override
            public void updateAllChecked(boolean isCheck) {

            }

            @Override
            public void clearLoseGoods() {
            }

            @Override
            public void openLimitTimeAction() {
            }

            @Override
            public void openMatchPresentation(CartGoodsPromotion cartGoodsPromotion) {
            }

            @Override
            public void openMatchDiscount(CartGoodsPromotion cartGoodsPromotion) {
            }

            @Override
            public void openSelectComplimentary(CartGoodsPromotion cartGoodsPromotion) {
            }
        });
    }

    @Override
    public void showData(CartResult cartResult) {

    }

    @Override
    public void showErrorMessage() {

    }

    @Override
    public void refreshCartList(String message) {

    }

    /**
     * Called by the presenter after a quantity change, so the adapter can redraw that goods row
     * with currentNum.
     */
    @Override
    public void updateCartNum(CartGoodsPromotion cartGoodsPromotion, String currentNum) {
        mAdapter.updateCartNum(cartGoodsPromotion, currentNum);
    }

    @Override
    public void updateCartsCheckFlg(int groupPosition, int childPositon) {
        mAdapter.updateOneGoodsChecked(groupPosition, childPositon);
    }

    @Override
    public void updateChangePrice() {

    }

    @Override
    public void editCartGoods(List<CartCommodityStocks> commodityStocks) {

    }

    @Override
    public void removeCartGoods(List<CartGoodsPromotion> removeGoods, int groupPosition) {

    }

    @Override
    public void showFailureMessage(String msg) {

    }

    @Override
    public void accountForbidden(String msg) {

    }

    @Override
    public void confirmSuccess(ConfirmOrderInfo confirmOrderInfo) {

    }

    @Override
    public void payWayDisunity() {

    }

    @Override
    public void complimentaryNotEnough() {

    }

    @Override
    public void existMulPayWay(ConfirmOrderInfo info) {

    }

    /**
     * Opens a CartNumEditDialog set to the current quantity with an upper bound, then turns the
     * number typed in into a delta. For a promotion whose master code is "WEBPROMC", the kit
     * quantity is the current value and atpQty is the bound. For other promotions the bound is the
     * smaller of atpQty and leftMaxQty, e.g. 50 and 20 give 20. Without a promotion, atpQty alone
     * is the bound.
     */
    private void editCartNumInput(CartGoodsPromotion cartGoodsPromotion) {
        int maxNum;
        int currentNum;
        boolean isPromotion = false;
        if (cartGoodsPromotion.getPromotionInfo() != null) {
            isPromotion = true;
            if ("WEBPROMC".equals(cartGoodsPromotion.getPromotionInfo().getMasCode())) {
                maxNum = cartGoodsPromotion.getGoodsInfo().getAtpQty();
                currentNum = cartGoodsPromotion.getPromotionInfo().getKitUomQty();
            } else {
                maxNum = Math.min(cartGoodsPromotion.getGoodsInfo().getAtpQty(), cartGoodsPromotion.getPromotionInfo().getLeftMaxQty());
                currentNum = cartGoodsPromotion.getGoodsInfo().getUomQty();

            }
        } else {
            maxNum = cartGoodsPromotion.getGoodsInfo().getAtpQty();
            currentNum = cartGoodsPromotion.getGoodsInfo().getUomQty();
        }

        // At 99999 or more the entry dialog is not opened at all.
        if (currentNum >= 99999) {
            T.showShort(R.string.cart_edit_max_num);
            return;
        }

        CartNumEditDialog cartNumEditDialog = new CartNumEditDialog();
        Bundle dialogBundle = new Bundle();
        dialogBundle.putInt("key_num", currentNum);
        dialogBundle.putInt("key_count", maxNum);
        dialogBundle.putBoolean("key_promotion", isPromotion);
        cartNumEditDialog.setArguments(dialogBundle);
        cartNumEditDialog.setOnDialogFragmentLister(text -> {

            // Integer.valueOf throws NumberFormatException on text that is not a whole number.
            int currentNumTemp = Integer.valueOf(text);
            // When purchaseQty is above 1, nonzero entries below it are rejected. For example,
            // purchaseQty 6 refuses 4 but lets 0 go on to the later checks.
            if (cartGoodsPromotion.getGoodsInfo().getPurchaseQty() > 1 && currentNumTemp < cartGoodsPromotion.getGoodsInfo().getPurchaseQty() && currentNumTemp != 0) {
                T.showShort(getString(R.string.goods_must_buy_count,cartGoodsPromotion.getGoodsInfo().getPurchaseQty()));
                return;
            }
            // Must-buy goods reject any entry under mustBuyMinCount, zero included, because this
            // check runs before the zero test.
            if ("Y".equals(cartGoodsPromotion.getGoodsInfo().getIsMustBuy())
                    && currentNumTemp < cartGoodsPromotion.getGoodsInfo().getMustBuyMinCount()) {
                T.showShort(getString(R.string.goods_must_buy_count, cartGoodsPromotion.getGoodsInfo().getMustBuyMinCount()));

                return;
            }
            // Zero or negative entries that got past the checks above are ignored without a
            // message.
            if (currentNumTemp <= 0) {
                return;
            }
            // The current quantity is read again here, when the user confirms, by the same rules
            // as above, so the delta matches the cart at that moment.
            int count;
            if (cartGoodsPromotion.getPromotionInfo() == null) {
                count = cartGoodsPromotion.getGoodsInfo().getUomQty();
            } else {
                if ("WEBPROMC".equals(cartGoodsPromotion.getPromotionInfo().getMasCode())) {
                    count = cartGoodsPromotion.getPromotionInfo().getKitUomQty();
                } else {
                    count = cartGoodsPromotion.getGoodsInfo().getUomQty();
                }
            }
            // E.g. a current count of 5 and an entry of 12 send "7", while an entry of 5 sends
            // nothing.
            int changeNum = currentNumTemp - count;
            if (changeNum != 0) {
                mPresenter.updateCartAddNumber(cartGoodsPromotion, String.valueOf(changeNum));
            }
        });
        // Shown through the activity's framework FragmentManager, not a support one.
        cartNumEditDialog.show(getActivity().getFragmentManager(), "dialog");
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs whenever the dialog is dismissed, including after confirm, and before the base
        // class finishes the dismissal.
        if (mDialogCallBack != null) {
            mDialogCallBack.onDismiss();
        }
        super.onDismiss(dialog);
    }

    /**
     * Returns this so the callback can be set in the same expression that creates the fragment.
     */
    public CommodityStocksDialogFragment setDialogCallBack(DialogCallBack dialogCallBack) {
        mDialogCallBack = dialogCallBack;
        return this;
    }

}
