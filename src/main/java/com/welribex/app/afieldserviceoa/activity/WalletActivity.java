/*
 * Wallet screen: it fetches the user's balances once at creation and shows two amounts plus an
 * optional card number. Tapping the card number copies it to the clipboard. The two detail rows
 * open WalletDetialsActivity with type "8001" or "9001", the same keys as the amount8001 and
 * amount9001 fields shown.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.WalletInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;

/**
 * describe:我的钱包
 */

@ContentView(R.layout.view_wallet)
public class WalletActivity extends BaseActivity {
    private SharedPreferencesUtil spUtils;


    @ViewInject(R.id.tvCard)
    private TextView tvCard;
    @ViewInject(R.id.tvAmountCard)
    private TextView tvAmountCard;
    @ViewInject(R.id.tvAmount)
    private TextView tvAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // spUtils must be set before getAmount runs, because the request reads the user name from
        // it.
        spUtils = SharedPreferencesUtil.getInstance(this);
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setTitle("我的钱包");
        layoutTop.setImageleftButton(R.mipmap.icon_back);
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        getAmount();
    }

    @OnClick(R.id.tvCard)
    public void onClicktvCard(View view) {
        // When no card number has been set, the text stays empty and the tap does nothing.
        if (TextUtils.isEmpty(tvCard.getText())) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, tvCard.getText().toString()));
        Toast.makeText(this, "卡号已经复制到粘贴板", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.rlCar)
    public void onClickWalletCar(View view) {
        Intent intent = new Intent(this, WalletDetialsActivity.class);
        // "8001" matches the amount8001 balance shown in tvAmountCard.
        intent.putExtra("type", "8001");
        startActivity(intent);
    }

    @OnClick(2131757471)
    public void onClickWallet(View view) {
        Intent intent = new Intent(this, WalletDetialsActivity.class);
        // "9001" matches the amount9001 balance shown in tvAmount.
        intent.putExtra("type", "9001");
        startActivity(intent);
    }

    /**
     * Posts a getAmount request with the stored user name and a WalletInfo result type. A 200
     * reply with no body is treated like an error code and only shows the server message.
     */
    public void getAmount() {
        RequestInfo mRequestInfo = new RequestInfo();
        mRequestInfo.addString("oper", "getAmount");
        mRequestInfo.addString("type", "user");
        HashMap<String, String> map = new HashMap<>();
        map.put("username", spUtils.getUserName());
        mRequestInfo.addString("para", map);
        new HttpQpwa<WalletInfo>(this).sendPost(mRequestInfo, WalletInfo.class, true, new OnHttpResult<WalletInfo>() {
            @Override
            public void onSuccess(int code, String msg, WalletInfo result) {
                if (200 == code && result != null) {
                    // Prefixing with an empty string turns each amount into text, whatever the
                    // type of the field.
                    tvAmountCard.setText("" + result.amount8001);
                    tvAmount.setText("" + result.amount9001);
                    // An empty card number hides the row entirely, and this also keeps the copy
                    // handler from seeing text.
                    if (!TextUtils.isEmpty(result.cardNo)) {
                        tvCard.setText(result.cardNo);
                        tvCard.setVisibility(View.VISIBLE);
                    } else {
                        tvCard.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(WalletActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e("errorcode=" + code + " msssage=" + msg);
                // Code 40004 goes to showErrorNet; every other failure code goes to
                // showErrorServer.
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }
}
