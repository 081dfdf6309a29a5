/*
 * Screen where the user enters a card holder name and a bank card number, has the number checked
 * through the REST API, then moves on to AddCardInfoActivity. onCreate binds views, prefills
 * fields from intent extras and installs two listeners: a TextWatcher that keeps the number
 * grouped in fours with the cursor in place, and a combined Rx stream that enables the next button
 * only while both fields hold text. onNext either forwards directly, when an existing card id is
 * being edited and its number is unchanged, or calls validBankCard, whose result decides the bank
 * extras passed on. Both paths start the next screen with request code 1, and an OK result from it
 * closes this screen with OK as well.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.BankCardValidInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class AddCardActvity extends BaseB2BActivity {

    @Bind(R.id.ac_add_card_orner_name_et)
    EditText mOrnerName;
    @Bind(R.id.ac_add_card_bank_number)
    EditText mBankNumber;
    @Bind(R.id.ac_add_card_bank_next_btn)
    Button mNextBtn;
    @Bind(R.id.tv_bind_card_info)
    TextView mBindInfo;

    /**
     * Extra keys read by the next screen; CARD_NO_STATUS carries true only when the last
     * validation status was "0000".
     */
    public static final String CARD_NO_STATUS = "CARD_NO_STATUS";
    public static final String CARD_NUMBER = "CARD_NUMBER";
    public static final String ORNER_NAME = "ORNER_NAME";
    private static final String CARD_TYPE_DEPOSIT = "1";
    private static final String CARD_TYPE_CREDIT = "2";
    private static final char kongge = ' ';


    private String bankCardName;

    /**
     * Card number without spaces. It is first taken from the intent, then replaced by the
     * just-validated number in goToAddCardInfoActivity, and it is compared with the typed digits
     * in onNext and in the watcher.
     */
    private String bankCardNo;

    private String bankName;

    private String bankType;

    /**
     * Non-empty when an existing card is edited; onNext uses it to decide whether an unchanged
     * number may skip validation.
     */
    private String cardId;

    private boolean bankCardNoStatus;

    private String subBankName;

    /**
     * Last validation response whose status was not "1111"; it stays null until validBankCard
     * succeeds. Both the watcher and onNext read its status.
     */
    private BankCardValidInfo bankCardValidInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card_layout);
        ButterKnife.bind(this);
        setTitle(true, "绑定银行卡", false);
        initData();
        initListener();
    }

    /**
     * The fields are prefilled only when a holder name or card number was passed in. The number is
     * shown spaced via bankCardNumAddSpace, e.g. "1234567890123456" becomes "1234 5678 9012 3456".
     */
    private void initData() {
        cardId = getIntent().getStringExtra("CARD_ID");
        bankCardName = getIntent().getStringExtra("BANK_CARD_NAME");
        bankCardNo = getIntent().getStringExtra("BANK_CARD_NO");
        bankName = getIntent().getStringExtra("BANK_NAME");
        subBankName = getIntent().getStringExtra("SUBBANKNAME");
        bankType = getIntent().getStringExtra("BANK_TYPE");
        if (!TextUtils.isEmpty(bankCardName) || !TextUtils.isEmpty(bankCardNo)) {
            mOrnerName.setText(bankCardName);
            mOrnerName.setEnabled(true);
            mOrnerName.setTextColor(Color.parseColor("#333333"));
            mBankNumber.setText(TextUtils.isEmpty(bankCardNo) ? "" : bankCardNumAddSpace(bankCardNo));
        }
    }

    private void initListener() {

        Observable<CharSequence> obx = RxTextView.textChanges(mOrnerName);
        Observable<CharSequence> oby = RxTextView.textChanges(mBankNumber);
        // Formats the card number into groups of four separated by spaces while typing
        mBankNumber.addTextChangedListener(new TextWatcher() {

            // State shared by the three callbacks of one edit: beforeTextChanged records the old
            // length and space count, onTextChanged copies the new text into buffer and decides
            // whether to reformat, and afterTextChanged rebuilds the text.
            CharSequence beforeChar;
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0;
            char[] tempChar;
            StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("liao", "before : " + start + " : " + count + " : " + after);
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == kongge)
                        konggeNumberB++;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Reformatting starts only for a length change that leaves more than three
                // characters. Because afterTextChanged calls setText, the watcher re-enters while
                // isChanged is still true. That nested call falls to the else branch, clears the
                // flag and so skips a second rewrite, which stops endless recursion.
                if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
                    isChanged = true;
                    // After a validation with status "0000", the holder name is locked while the
                    // typed digits equal the validated number and unlocked once they differ. This
                    // assumes getData() is non-null.
                    if (bankCardValidInfo != null){
                        if (!TextUtils.isEmpty(bankCardNo)){
                            if ("0000".equals(bankCardValidInfo.getData().getStatus())){
                                if (bankCardNo.equals(s.toString().replace(" ", ""))){
                                    mOrnerName.setEnabled(false);
                                    mOrnerName.setTextColor(Color.parseColor("#999999"));
                                } else {
                                    mOrnerName.setEnabled(true);
                                    mOrnerName.setTextColor(Color.parseColor("#333333"));
                                }
                            }
                        }
                    }
                } else {
                    isChanged = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("liao", "s length = " + s.length());
                if (isChanged) {
                    // The old cursor end is kept so it can be moved past any spaces the rebuild
                    // adds.
                    location = mBankNumber.getSelectionEnd();
                    int index = 0;
                    // Strips every space; index advances only when nothing was deleted, so
                    // consecutive spaces are all removed.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    // Inserts a space before positions 4, 9, 14, 19 and 24 of the growing buffer,
                    // and the extra index++ skips over the new space. E.g. "123456789" gives "1234
                    // 5678 9" with konggeNumberC = 2.
                    while (index < buffer.length()) {
                        if (index == 4 || index == 9 || index == 14 || index == 19 || index == 24) {
                            buffer.insert(index, kongge);
                            index++;
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // If the old text had one space and now has two, the cursor moves one step
                    // right so it stays after the same digit. It is never moved left here, and it
                    // is then clamped to the new length.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    mBankNumber.setText(str);
                    Editable etable = mBankNumber.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
        // Emits only once both fields have emitted; the next button is enabled only while both
        // holder name and number are non-empty. Errors are dropped by the empty handler.
        Observable.combineLatest(obx, oby, (x, y) ->
        {
            if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y)) {
                return true;
            } else {
                return false;
            }
        }).subscribe(aBoolean ->
        {
            if (aBoolean) {
                mNextBtn.setEnabled(true);
            } else {
                mNextBtn.setEnabled(false);
            }
        }, throwable ->
        {

        });
    }

    /**
     * Inserts a space before positions 4, 9, 14 and 19. After each insertion the following index
     * lands on the shifted digit, so groups stay four wide. Digits past the twentieth are not
     * grouped further.
     */
    protected String bankCardNumAddSpace(String str) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(str);
        int index = 0;
        while (index < buffer.length()) {
            if (index == 4 || index == 9 || index == 14 || index == 19) {
                buffer.insert(index, kongge);
            }
            index++;
        }
        return buffer.toString();
    }

    @OnClick(R.id.back_btn)
    public void onFinish(View view) {
        finish();
    }

    @OnClick(R.id.ac_add_card_bank_next_btn)
    public void onNext(View view) {
        // Checks run in order: holder name, then number present, then 12 to 24 digits after
        // removing spaces. The first failure shows a toast and stops.
        if (TextUtils.isEmpty(mOrnerName.getText())) {
            T.showShort("请输入持卡人！");
            return;
        }
        if (TextUtils.isEmpty(mBankNumber.getText())) {
            T.showShort("请输入卡号！");
            return;
        }
        if (mBankNumber.getText().toString().replace(" ", "").length() > 11 && mBankNumber.getText().toString().replace(" ", "").length() <= 24) {
            // A new card (no cardId) is always validated. An edited card whose digits still match
            // bankCardNo skips validation and forwards the stored bank data, while a changed
            // number is validated again.
            if (TextUtils.isEmpty(cardId)){
                validBankCard();
            } else {
                if (bankCardNo.equals(mBankNumber.getText().toString().replace(" ", ""))) {
                    Intent intent = new Intent(AddCardActvity.this, AddCardInfoActivity.class);
                    intent.putExtra("BANK_NAME", bankName);
                    intent.putExtra("BANK_TYPE", bankType);
                    intent.putExtra("SUBBANKNAME", subBankName);
                    intent.putExtra(CARD_NUMBER, mBankNumber.getText().toString().replace(" ", ""));
                    intent.putExtra(ORNER_NAME, mOrnerName.getText().toString());
                    intent.putExtra("CARD_ID", cardId);
                    // Without a stored validation response, the status flag is false.
                    if (null!=bankCardValidInfo) {
                        if ("0000".equals(bankCardValidInfo.getData().getStatus())) {
                            intent.putExtra(CARD_NO_STATUS, true);
                        } else {
                            intent.putExtra(CARD_NO_STATUS, false);
                        }
                    } else {
                        intent.putExtra(CARD_NO_STATUS, false);
                    }
                    intent.setClass(AddCardActvity.this, AddCardInfoActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    validBankCard();
                }
            }

        } else {
            T.showShort("银行卡号长度大于11位或者小于等于24位！");
        }
    }
    /**
     * Sends the login name and the digits without spaces, and passes the progress dialog from
     * PBUtil to the call.
     */
    private void validBankCard() {
        Map<String, String> params = new HashMap<>();
        params.put("username", spUtil.getLoginName());
        params.put("cardNo", mBankNumber.getText().toString().replace(" ", ""));
        RESTApiImpl.validBankCard(params, PBUtil.getPD(AddCardActvity.this))
                .subscribe(new Action1<BankCardValidInfo>() {
                               @Override
                               public void call(BankCardValidInfo bankCardValidInfo) {
                                   // A code other than 200 only shows the server's message. With
                                   // code 200, status "1111" shows mBindInfo and disables the next
                                   // button; any other status keeps the response and continues to
                                   // the next screen.
                                   if (bankCardValidInfo.getCode() == 200) {
                                       if ("1111".equals(bankCardValidInfo.getData().getStatus())){
                                           mBindInfo.setVisibility(View.VISIBLE);
                                           mNextBtn.setEnabled(false);
                                       } else {
                                           mBindInfo.setVisibility(View.GONE);
                                           mNextBtn.setEnabled(true);
                                           AddCardActvity.this.bankCardValidInfo = bankCardValidInfo;
                                           goToAddCardInfoActivity(bankCardValidInfo);
                                       }
                                   } else {
                                       T.showShort(bankCardValidInfo.getMsg());
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // The button stays disabled after a failure until the next text
                                   // change, when the combined stream re-evaluates it.
                                   mNextBtn.setEnabled(false);
                                   T.showShort(R.string.error_server);
                               }
                           }
                );
    }

    /**
     * Bank fields are cleared first, so values from the intent are not forwarded when the response
     * has no bank; otherwise they take the response's head bank name, branch name and type. A
     * holder name from the response overwrites and locks the name field before it is read into the
     * extras. bankCardNo is set to the submitted digits, so a later onNext with the same number
     * can skip validation when cardId is set.
     */
    private void goToAddCardInfoActivity(BankCardValidInfo value) {
        Intent intent = new Intent();
        bankName = null;
        subBankName = null;
        bankType = null;
        if (null!=value.getData().getBank()){
            bankName = value.getData().getBank().getHeadBankName();
            subBankName = value.getData().getBank().getBankName();
            bankType = value.getData().getBank().getBankType();
            intent.putExtra("BANK_NAME", bankName);
            intent.putExtra("SUBBANKNAME", subBankName);
            intent.putExtra("BANK_TYPE", bankType);
        }
        if (null != value.getData().getBank() && !TextUtils.isEmpty(value.getData().getBank().getBankcardname())) {
            mOrnerName.setEnabled(false);
            mOrnerName.setTextColor(Color.parseColor("#999999"));
            mOrnerName.setText(value.getData().getBank().getBankcardname());
        }
        intent.putExtra(CARD_NUMBER, mBankNumber.getText().toString().replace(" ", ""));
        intent.putExtra(ORNER_NAME, mOrnerName.getText().toString());
        intent.putExtra("CARD_ID", cardId);
        if ("0000".equals(value.getData().getStatus())) {
            bankCardNoStatus = true;
        } else {
            bankCardNoStatus = false;
        }
        bankCardNo = mBankNumber.getText().toString().replace(" ", "");
        intent.putExtra(CARD_NO_STATUS, bankCardNoStatus);
        intent.setClass(AddCardActvity.this, AddCardInfoActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both routes to AddCardInfoActivity use request code 1. An OK result there makes this
        // screen return OK to its caller and close.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
