/*
 * Shows one bank card's masked number and opening bank, taken from the extras BankCardActivity
 * sends, and lets the user unbind the card. onUnBind sends the card id and state that initData
 * stored. On code 200 it returns RESULT_OK, which makes BankCardActivity reload its list. Other
 * codes and errors leave the screen open with a toast.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;

import java.util.HashMap;
import java.util.Map;

public class CardDetailActivity extends BaseB2BActivity {
    @Bind(R.id.ac_card_detail_card_number_tv)
    TextView mCardNumber;
    @Bind(R.id.ac_card_detail_bank_name_tv)
    TextView mBankName;
    @Bind(R.id.ac_card_detail_unbind_btn)
    Button mUnbindBtn;
    private String cardId;
    private String cardNo;
    private String cardState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail_layout);
        ButterKnife.bind(this);
        setTitle(true, "银行卡详情", false);
        initData();
    }

    public void initData() {
        cardId = getIntent().getStringExtra(BankCardActivity.CARD_ID);
        cardState = getIntent().getStringExtra(BankCardActivity.BANK_CARD_STATE);
        cardNo = getIntent().getStringExtra(BankCardActivity.BANK_CARD_NO);
        String openBank = getIntent().getStringExtra(BankCardActivity.OPEN_BANK);
        // Keeps the first six and last four characters. For example, "6222021234567890123" becomes
        // "622202 **** 0123". Precondition: cardNo is non-null and at least six characters long.
        String card = cardNo.substring(0, 6) + " **** " + cardNo.substring(cardNo.length() - 4, cardNo.length());
        mCardNumber.setText(card);
        mBankName.setText(openBank);

    }

    @OnClick({R.id.title_left_bt})
    public void onFinish() {
        finish();
    }

    @OnClick(R.id.ac_card_detail_unbind_btn)
    public void onUnBind() {
        Map<String, String> params = new HashMap<>();
        params.put("id", cardId);
        // The state sent is the one BankCardActivity passed, which is always "02", since only that
        // state opens this screen.
        params.put("openState", cardState);
        RESTApiImpl.unbindCard(params, PBUtil.getPD(this)).subscribe((CommonResult result) -> {
            if (result.getCode() == 200) {
                // No result data is attached, because the caller checks only the result code and
                // request code.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                T.showShort(result.getMsg());
            }
        }, e -> {
            T.showShort(R.string.error_server);
        });
    }
}
