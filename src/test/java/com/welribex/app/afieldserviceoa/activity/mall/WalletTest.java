/*
 * Robolectric tests walk the wallet from its balance screen: balance and account entries, the bank
 * card list with a card's detail and unbind, adding a card, and withdrawing. Every activity is
 * opened through start, which records its controller so tearDown can pause, stop and destroy them
 * newest first before the backend stops and the preferences are cleared. Taps go through click,
 * which idles the main looper after each tap so the next one is not dropped. Results are checked
 * both on screen and in the backend's bankCards, payCodes, withdrawals, subaccounts and
 * accountSeqs tables.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Salesman;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J70 wallet and bank cards, J71 withdraw, from the 我的 tab's wallet entry. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private Backend backend;
    /**
     * Kept newest first, because start inserts at index 0.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferencesUtil sp = Salesman.logIn();
        sp.setLoginName("zhangsan");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife's click guard open again
        // Newest first, so each screen is destroyed before the one that opened it.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        backend.stop();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    @Test
    public void walletShowsBalanceAndUnbindsABankCard() {
        // Reads the 520.50 balance, opens the account entries, then the card list, the one card's
        // detail and its unbind.
        BalanceActivity wallet = start(new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class), BalanceActivity.class);
        Screens.waitFor("balance", () -> "520.50".equals(text(wallet, R.id.ac_balance_can_use)));
        click(wallet.findViewById(R.id.ac_balance_account_item));
        AccountDetailActvity entries = start(shadowOf(wallet).getNextStartedActivity(), AccountDetailActvity.class);
        // startsWith allows more text after the amount in the same view.
        Screens.waitFor("entries", () -> text(entries, R.id.tvLeftMoney).startsWith("可用余额：  ￥520.50"));

        click(wallet.findViewById(R.id.ac_balance_bank_card_item));
        // The card list starts only after an asynchronous step, so the started intent is polled
        // for instead of read at once.
        Screens.waitFor("bound mobile", () -> shadowOf(wallet).peekNextStartedActivity() != null);
        BankCardActivity cards = start(shadowOf(wallet).getNextStartedActivity(), BankCardActivity.class);
        ViewGroup list = (ViewGroup) cards.findViewById(R.id.ac_bank_card_recycle_view);
        // Each poll measures and lays the list out by hand at 480 by 2000 so its rows are bound
        // before the first card's masked number is compared; contentEquals compares the
        // CharSequence without a toString.
        Screens.waitFor("cards", () -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.bank_card_number_tv) != null
                    && "622202  ****  3445".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.bank_card_number_tv)).getText());
        });
        click(list.getChildAt(0));
        Intent detailIntent = shadowOf(cards).getNextStartedActivity();
        CardDetailActivity detail = start(detailIntent, CardDetailActivity.class);
        // The detail shows single spaces around the mask where the list row showed two.
        assertEquals("622202 **** 3445", text(detail, R.id.ac_card_detail_card_number_tv));
        click(detail.findViewById(R.id.ac_card_detail_unbind_btn));
        Screens.waitFor("unbound", detail::isFinishing);
        // Unbinding the only card leaves the bankCards table empty.
        assertEquals(0, backend.table("bankCards").size());
    }

    @Test
    public void addCardRefusesAShortNumberAndChecksANewOneWithTheBank() {
        AddCardActvity add = start(new Intent(RuntimeEnvironment.getApplication(), AddCardActvity.class), AddCardActvity.class);
        ((EditText) add.findViewById(R.id.ac_add_card_orner_name_et)).setText("张三");
        ((EditText) add.findViewById(R.id.ac_add_card_bank_number)).setText("62284800112");
        click(add.findViewById(R.id.ac_add_card_bank_next_btn));
        assertEquals("银行卡号长度大于11位或者小于等于24位！", Screens.toast());
        assertNull(shadowOf(add).getNextStartedActivity());

        ((EditText) add.findViewById(R.id.ac_add_card_bank_number)).setText("6228480099887766554");   // known by its first six digits
        click(add.findViewById(R.id.ac_add_card_bank_next_btn));
        // The lookup answers asynchronously, so the started intent is polled for.
        Screens.waitFor("bank's answer", () -> shadowOf(add).peekNextStartedActivity() != null);
        Intent info = shadowOf(add).getNextStartedActivity();
        assertEquals(AddCardInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("示例农业银行", info.getStringExtra("BANK_NAME"));
    }

    @Test
    public void withdrawRefusesMoreThanTheBalanceAndSendsTheRest() {
        BalanceActivity wallet = start(new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class), BalanceActivity.class);
        click(wallet.findViewById(R.id.ac_balance_withdraw_item));
        Screens.waitFor("card list", () -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent toWithdraw = shadowOf(wallet).getNextStartedActivity();
        WithdrawActivity withdraw = start(toWithdraw, WithdrawActivity.class);
        Screens.waitFor("balance", () -> "账户余额:520.50元".equals(text(withdraw, R.id.ac_withdraw_amount_tv)));

        click(withdraw.findViewById(R.id.ac_withdraw_valid_send));
        // The code is taken from the backend's payCodes row rather than from the screen.
        Screens.waitFor("code sent", () -> backend.table("payCodes").size() == 1);
        String code = backend.table("payCodes").get(0).getAsJsonObject().get("validcode").getAsString();
        ((EditText) withdraw.findViewById(R.id.ac_withdraw_valid_et)).setText(code);

        ((EditText) withdraw.findViewById(R.id.ac_withdraw_attached_et)).setText("600");
        // The refusal is read right after the click, and withdrawals must still be empty.
        click(withdraw.findViewById(R.id.ac_withdraw_sure_btn));
        assertEquals("超出可提现金额", Screens.toast());
        assertEquals(0, backend.table("withdrawals").size());

        ((EditText) withdraw.findViewById(R.id.ac_withdraw_attached_et)).setText("100");
        click(withdraw.findViewById(R.id.ac_withdraw_sure_btn));
        Screens.waitFor("withdrawn", withdraw::isFinishing);
        JsonObject sent = backend.table("withdrawals").get(0).getAsJsonObject();
        assertEquals("100", sent.get("AMT").getAsString());
        // The full card number, which matches the masked 622202 **** 3445 shown in the card tests.
        assertEquals("6222020200112233445", sent.get("CODE").getAsString());
        assertEquals(code, sent.get("validcode").getAsString());
        assertEquals("提现申请已提交", Screens.toast());
        assertEquals("420.5", backend.table("subaccounts").get(0).getAsJsonObject().get("amount").getAsString());
        assertEquals("420.5", backend.table("subaccounts").get(0).getAsJsonObject().get("cashAmount").getAsString());
        // Index 1 is read as the withdrawal's entry; one joined string checks its note, the 100
        // taken and the 420.5 left.
        JsonObject entry = backend.table("accountSeqs").get(1).getAsJsonObject();
        assertEquals("提现 100 420.5", entry.get("NOTE").getAsString() + " " + entry.get("SALE_AMOUNT").getAsString() + " " + entry.get("AMOUNT").getAsString());

        // The saved intent opens a fresh withdraw screen, whose balance must now read 420.50.
        WithdrawActivity again = start(toWithdraw, WithdrawActivity.class);   // the used code is refused
        Screens.waitFor("balance left", () -> "账户余额:420.50元".equals(text(again, R.id.ac_withdraw_amount_tv)));
        ((EditText) again.findViewById(R.id.ac_withdraw_valid_et)).setText(code);
        ((EditText) again.findViewById(R.id.ac_withdraw_attached_et)).setText("100");
        click(again.findViewById(R.id.ac_withdraw_sure_btn));
        // The refusal comes from the server, so the toast is polled for.
        Screens.waitFor("refusal", () -> "验证码错误".equals(Screens.toast()));
        assertEquals(1, backend.table("withdrawals").size());
    }

    @Test
    public void anAmountTypedBeforeTheBalanceArrivesWaitsForIt() {
        BalanceActivity wallet = start(new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class), BalanceActivity.class);
        click(wallet.findViewById(R.id.ac_balance_withdraw_item));
        Screens.waitFor("card list", () -> shadowOf(wallet).peekNextStartedActivity() != null);
        WithdrawActivity withdraw;
        backend.hold(true);   // the balance is still on its way
        // The finally block releases the backend even if start or setText throws.
        try {
            withdraw = start(shadowOf(wallet).getNextStartedActivity(), WithdrawActivity.class);
            ((EditText) withdraw.findViewById(R.id.ac_withdraw_attached_et)).setText("100");
        } finally {
            backend.hold(false);
        }
        Screens.waitFor("balance", () -> "账户余额:520.50元".equals(text(withdraw, R.id.ac_withdraw_amount_tv)));
        assertEquals("100", text(withdraw, R.id.ac_withdraw_attached_et));
    }

    /**
     * setup runs the lifecycle through create, start, resume and visible; the controller is
     * recorded so tearDown can close the screen.
     */
    private <T extends Activity> T start(Intent intent, Class<T> kind) {
        ActivityController<T> c = Robolectric.buildActivity(kind, intent).setup();
        opened.add(0, c);
        return c.get();
    }

    /** A tap, then the main looper runs (ButterKnife lets the next tap through only then). */
    private static void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
