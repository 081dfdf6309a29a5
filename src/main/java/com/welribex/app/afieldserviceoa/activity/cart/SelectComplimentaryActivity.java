/*
 * Screen for picking complimentary goods for a cart promotion. init reads the CartGoodsPromotion
 * extra and writes a highlighted HTML condition message from the qualifying quantity and the
 * promotion's rules. It also sets up the list with an adapter capped at the allowed complimentary
 * count. initData asks the presenter for candidate items, which come back through showData into
 * the adapter. Quantities change through the adapter's buttons or a number dialog. Confirm sends
 * the adapter's JSON selection with the promotion to the presenter, and its success callback
 * closes the screen.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.mr.http.util.ToastUtils;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseMulitMVPActivity;
import com.welribex.app.afieldserviceoa.activity.base.MultiplePresenter;
import com.welribex.app.afieldserviceoa.bean.cart.CartComplimentary;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsPromotion;
import com.welribex.app.afieldserviceoa.bean.cart.CartPomRule;
import com.welribex.app.afieldserviceoa.dialog.fragment.CommonDialogFragment;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.CartNumEditDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class SelectComplimentaryActivity extends BaseMulitMVPActivity<MultiplePresenter>
        implements SelectComplimentaryContract.SelectComplimentaryView, View.OnClickListener {
    /**
     * These four views are filled by the matching ViewBinder from the layout ids.
     */
    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.complimentary_condition)
    TextView mComplimentaryCondition;
    @Bind(R.id.list)
    RecyclerView mList;
    @Bind(R.id.confirm)
    Button mConfirm;

    /**
     * Promotion passed in the intent; it drives the condition text, the limit and both presenter
     * calls.
     */
    private CartGoodsPromotion mCartGoodsPromotion;
    private SelectComplimentaryPresenter mSelectComplimentaryPresenter;
    private SelectComplimentaryAdapter mAdapter;
    /**
     * Total number of complimentary items allowed, also given to the adapter as its limit; zero
     * blocks confirm.
     */
    private int mComplimentaryCount;

    @Override
    protected MultiplePresenter createPresenter() {
        // The concrete presenter is kept in a field so init, initData and onClick can call it
        // directly, while the wrapper is what createPresenter returns.
        MultiplePresenter multiplePresenter = new MultiplePresenter(this);
        mSelectComplimentaryPresenter = new SelectComplimentaryPresenter(this, this);
        multiplePresenter.addPresenter(mSelectComplimentaryPresenter);
        return multiplePresenter;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_select_complimentary;
    }

    @Override
    protected void init() {
        mCartGoodsPromotion = getIntent().getParcelableExtra("key");
        // Without the extra nothing else can be built, so the screen shows an error and closes;
        // the return stops the rest of setup.
        if (mCartGoodsPromotion == null) {
            ToastUtils.show(getApplicationContext(), R.string.error_data);
            finish();
            return;
        }

        int goodsQty = 0;
        // For this master code the qualifying quantity is the sum of getUomQty over the checked
        // entries of the promotion group, e.g. checked quantities 4 and 6 give 10.
        if ("WEBPROMHB".equals(mCartGoodsPromotion.getPromotionInfo().getMasCode())) {
            List<CartGoodsPromotion> byPromotionGroup = mCartGoodsPromotion.getByPromotionGroup();
            for (int i = 0; i < byPromotionGroup.size(); i++) {
                if (byPromotionGroup.get(i).isChecked()) {
                    goodsQty += byPromotionGroup.get(i).getGoodsInfo().getUomQty();
                }
            }
        } else {
            // Otherwise only this item counts, and only if it is checked; an unchecked item leaves
            // goodsQty at 0, which gives the plain threshold message.
            if (mCartGoodsPromotion.isChecked()) {
                goodsQty = mCartGoodsPromotion.getGoodsInfo().getUomQty();
            }
        }

        String text = getPresentationActionAlert(goodsQty, mCartGoodsPromotion.getPromotionInfo().getCartPomRules());
        // The message carries font tags, so it is parsed as HTML to show the highlighted numbers.
        mComplimentaryCondition.setText(Html.fromHtml(text));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(layoutManager);

        // The limit comes from the goods info given the whole promotion, and caps the total the
        // adapter lets the user pick.
        mComplimentaryCount = mCartGoodsPromotion.getGoodsInfo().getSelectComplimentaryCount(mCartGoodsPromotion);
        mAdapter = new SelectComplimentaryAdapter(getApplicationContext(), mComplimentaryCount);
        mList.setAdapter(mAdapter);

        // 添加分割线
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration
                .Builder(getApplicationContext())
                .colorResId(R.color.colorDivider)
                .sizeResId(R.dimen.DIMEN_1_0PX)
                .showLastDivider()
                .build();
        mList.addItemDecoration(itemDecoration);

        mBack.setOnClickListener(this);
        mConfirm.setOnClickListener(this);

        // Tapping a row's number opens the edit dialog for that item.
        mAdapter.setOnClickListener(new SelectComplimentaryAdapter.OnClickListener() {
            @Override
            public void onCartNumInputClick(CartComplimentary cartComplimentary) {
                editCartNumInput(cartComplimentary);
            }
        });
    }

    /**
     * Opens a number dialog seeded with the item's current quantity and its available amount, the
     * smaller of getCount and getSurplusCount.
     */
    private void editCartNumInput(final CartComplimentary cartComplimentary) {
        final int stkQty = cartComplimentary.getStkQty();
        int count = Math.min(cartComplimentary.getCount(), cartComplimentary.getSurplusCount());

        CartNumEditDialog dialogFragment = new CartNumEditDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("key_num", stkQty);
        bundle.putInt("key_count", count);
        bundle.putBoolean("key_promotion", false);
        dialogFragment.setArguments(bundle);

        dialogFragment.setOnDialogFragmentLister(num -> {
            // Non-positive input is ignored, so the dialog cannot clear an item; the minus button
            // does that. An unchanged value is also skipped. Any other value goes to the adapter,
            // which refuses it if the total would pass the limit.
            int intNum = Integer.valueOf(num);
            if ((intNum <= 0)) {
                return;
            }
            if ((intNum - stkQty) != 0) {
                mAdapter.updateGoodsCount(cartComplimentary, intNum);
            }
        });

        dialogFragment.show(getFragmentManager(), "dialog");
    }

    @Override
    protected void initData() {
        // Relies on the promotion read in init; results come back through showData.
        mSelectComplimentaryPresenter.getData(mCartGoodsPromotion);
    }

    @Override
    public void showFailureMessage(String errorMsg) {
    }

    @Override
    public void showData(List<CartComplimentary> data) {
        // The adapter ignores a null or empty list, keeping any rows already shown.
        mAdapter.setData(data);
    }

    @Override
    public void addComplimentarySuccess() {
        // Closes the screen once the presenter reports the selection was added.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // A zero allowance means nothing can be chosen, so confirm only shows a notice.
                if (mComplimentaryCount == 0) {
                    T.showShort(R.string.alert_no_select_complimentary);
                    return;
                }

                // Picking every available item is submitted directly, even if that is below the
                // allowance, e.g. allowance 5 with 3 available and 3 picked.
                if (mAdapter.getSelectGoodsCount() == mAdapter.getRepertoryCount()) {
                    mSelectComplimentaryPresenter.addSelectComplimentary(mAdapter.getSelectGoods(), mCartGoodsPromotion);
                } else if (mAdapter.getSelectGoodsCount() <= 0) {
                    // Nothing is picked, so the user must confirm giving up the gift before an
                    // empty selection is sent; cancel leaves the screen open.
                    CommonDialogFragment commonDialogFragment = new CommonDialogFragment()
                            .setTitle(getString(R.string.alert_title))
                            .setContent(getString(R.string.alert_abandon_complimentary))
                            .setCancelBtnVisible(true)
                            .setCancelText(getString(R.string.cancel))
                            .setConfirmText(getString(R.string.confirm))
                            .setDialogCallBack(new CommonDialogFragment.DialogCallBack() {
                                @Override
                                public void onConfirm() {
                                    mSelectComplimentaryPresenter.addSelectComplimentary(mAdapter.getSelectGoods(), mCartGoodsPromotion);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    // Not cancelable, so the dialog closes only through one of its buttons.
                    commonDialogFragment.setCancelable(false);
                    commonDialogFragment.show(getFragmentManager(), "");
                } else if (mComplimentaryCount > mAdapter.getSelectGoodsCount()) {
                    // Fewer are picked than allowed while more remain available, e.g. allowance 5,
                    // 2 picked and 4 available, so confirm asks before sending the partial
                    // selection.
                    CommonDialogFragment commonDialogFragment = new CommonDialogFragment()
                            .setTitle(getString(R.string.alert_title))
                            .setContent(getString(R.string.alert_abandon_have_complimentary))
                            .setCancelBtnVisible(true)
                            .setCancelText(getString(R.string.cancel))
                            .setConfirmText(getString(R.string.confirm))
                            .setDialogCallBack(new CommonDialogFragment.DialogCallBack() {
                                @Override
                                public void onConfirm() {
                                    mSelectComplimentaryPresenter.addSelectComplimentary(mAdapter.getSelectGoods(), mCartGoodsPromotion);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    commonDialogFragment.setCancelable(false);
                    commonDialogFragment.show(getFragmentManager(), "");
                } else {
                    // Otherwise the pick fills the allowance and is sent without asking.
                    mSelectComplimentaryPresenter.addSelectComplimentary(mAdapter.getSelectGoods(), mCartGoodsPromotion);
                }
                break;
        }
    }

    /**
     * Builds the HTML condition text from the qualifying quantity and the rules, wrapping each
     * number in font tags to highlight it. An empty rule list, or a case no branch matches, gives
     * an empty string.
     */
    private String getPresentationActionAlert(int goodsQty, List<CartPomRule> cartPomRules) {
        if (cartPomRules.size() > 0) {
            // 系统促销
            if ("Y".equals(mCartGoodsPromotion.getPromotionInfo().getIsSystem())) {
                // System promotions repeat the first rule: every countCondition items earns
                // presentationCount more.
                CartPomRule cartPomRule = cartPomRules.get(0);
                int countCondition = cartPomRule.getCountCondition();
                int presentationCount = cartPomRule.getPresentationCount();

                // m is how many full rounds are met and p is the remainder.
                int m = goodsQty / countCondition;
                int p = goodsQty % countCondition;

                // 已满足
                if (m != 0) {
                    // E.g. condition 10, gift 1, quantity 23: m is 2, so x is 20, y is 2, z is 30
                    // minus 23 giving 7, and w is 3. This reads as met buy 20 get 2, buy 7 more
                    // get 3.
                    int n = m + 1;
                    int x = countCondition * m;
                    int y = m * presentationCount;
                    int z = countCondition * n - goodsQty;
                    int w = n * presentationCount;

                    return "已满足买<font color=\"#FB9806\">" + x + "</font>赠<font color=\"#FB9806\">" + y +
                            "</font>,再买<font color=\"#FB9806\">" + z + "</font>赠<font color=\"#FB9806\">" + w + "</font>";
                } else if (goodsQty == 0) {
                    // Nothing qualifies yet, so state the single-round threshold.
                    return "满<font color=\"#FB9806\">" + countCondition + "</font>赠<font color=\"#FB9806\">" + presentationCount + "</font>";
                } else if (p != 0) {
                    // Part-way to the first round, e.g. condition 10 and quantity 4 asks for 6
                    // more to earn the gift.
                    int x = countCondition - goodsQty;
                    return "再买<font color=\"#FB9806\">" + x + "</font>赠<font color=\"#FB9806\">" + presentationCount + "</font>";
                }
            } else {// 非系统促销
                // Rules are walked in list order. The loop returns at the first rule whose
                // condition the quantity is below, at a met rule whose next rule is not met, or at
                // the last rule once it is met.
                for (int i = 0; i < cartPomRules.size(); i++) {
                    CartPomRule cartPomRule = cartPomRules.get(i);
                    if (goodsQty == 0) {
                        return "满<font color=\"#FB9806\">" + cartPomRule.getCountCondition() +
                                "</font>赠<font color=\"#FB9806\">" + cartPomRule.getPresentationCount() + "</font>";
                    } else if (goodsQty < cartPomRule.getCountCondition()) {
                        // Below this rule's condition, so ask for the difference.
                        int x = cartPomRule.getCountCondition() - goodsQty;
                        return "再买<font color=\"#FB9806\">" + x + "</font>赠<font color=\"#FB9806\">" + cartPomRule.getPresentationCount() + "</font>";
                    } else if ((i == cartPomRules.size() - 1) && (goodsQty>=cartPomRule.getCountCondition())) {
                        // The last rule is reached with its condition met, so report it as met
                        // with nothing further.
                        return "已满足买<font color=\"#FB9806\">" + cartPomRule.getCountCondition() + "</font>赠<font color=\"#FB9806\">" + cartPomRule.getPresentationCount() + "</font>";
                    } else {
                        // This rule is met but is not the last. If the next rule is also met, move
                        // on; otherwise report this one as met and the gap to the next. E.g. rules
                        // 5 for 1 and 10 for 3 with quantity 7 give met buy 5 get 1, buy 3 more
                        // get 3. Quantity 12 skips to the last rule and reports buy 10 get 3 as
                        // met.
                        CartPomRule cartPomRule1 = cartPomRules.get(i + 1);
                        if (goodsQty >= cartPomRule1.getCountCondition()) {
                            continue;
                        } else {
                            int x = cartPomRule1.getCountCondition() - goodsQty;
                            return "已满足买<font color=\"#FB9806\">" + cartPomRule.getCountCondition() +
                                    "</font>赠<font color=\"#FB9806\">" + cartPomRule.getPresentationCount() + "</font>,再买<font color=\"#FB9806\">"
                                    + x + "</font>赠<font color=\"#FB9806\">" + cartPomRule1.getPresentationCount() + "</font>";
                        }
                    }
                }
            }
        }
        return "";
    }
}
