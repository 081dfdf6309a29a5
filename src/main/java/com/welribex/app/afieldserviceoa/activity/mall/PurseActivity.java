/*
 * Shows the logged-in user's wallet. onCreate binds views, sets the title and requests the purse
 * for the stored login name. The reply fills the balance and points text, or a toast shows the
 * server message or a generic error. Taps open the balance screen, open the points screen through
 * PointAndBalanceActivity, or close the activity.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.PurseInfo;

import java.util.HashMap;
import java.util.Map;

public class PurseActivity extends BaseB2BActivity {

    /**
     * Extra key telling PointAndBalanceActivity which list to show; this class only ever sends the
     * value "point" under it.
     */
    public final static String BALANCE_POINT_KEY = "balancePointKey";

    @Bind(R.id.ac_purse_tv1)
    TextView vBalance;        // 余额
    @Bind(R.id.ac_purse_tv2)
    TextView vPoint;          // 积分
    @Bind(R.id.ac_purse_gift)
    RelativeLayout mGift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse);
        // Binding must come before getData, because the request's callback writes into vBalance
        // and vPoint.
        ButterKnife.bind(this);
        initTitle();
        getData();
    }

    private void initTitle() {
        setTitle(true, "我的钱包", false);
    }

    /**
     * 设置余额,积分
     *
     * @param balance 余额
     * @param point   积分
     */
    private void initBalancePoint(double balance, int point) {
        // Formats with two decimals after the yuan sign, e.g. 12.5 becomes "￥12.50" and 3 becomes
        // "￥3.00".
        vBalance.setText(String.format("￥%1$.2f", balance));
        vPoint.setText(point + "");
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("username", spUtil.getLoginName());
        // A success callback still checks the body code: only 200 fills the balance and points,
        // and any other code shows the server's message. A thrown error shows the fixed
        // server-error string and leaves both views unchanged.
        RESTApiImpl.getPurse(map, PBUtil.getPD(this)).subscribe(
                purseInfo -> {
                    if (purseInfo.getCode() == 200) {
                        PurseInfo.Purse purse = purseInfo.getPurse();
                        // Points are an int and shown as plain digits, e.g. 150 becomes "150".
                        initBalancePoint(purse.purserAmount, purse.points);
                    } else {
                        T.showShort(purseInfo.getMsg());
                    }
                },
                throwable -> {
                    T.showShort(R.string.error_server);
                }
        );
    }

    private void startBalanceActivity(String key, String value) {
        Intent intent = new Intent();
        intent.setClass(this, PointAndBalanceActivity.class);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    @OnClick({R.id.ac_purse_balance, R.id.ac_purse_point, R.id.ac_purse_back, R.id.ac_purse_gift,R.id.ac_purse_coupon})
    public void onClick(View view) {
        // Balance opens BalanceActivity with no extras, point passes BALANCE_POINT_KEY="point",
        // and back finishes this screen.
        switch (view.getId()) {
            case R.id.ac_purse_balance:
                Intent intent=new Intent();
                intent.setClass(this, BalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.ac_purse_point:
                startBalanceActivity(BALANCE_POINT_KEY, "point");
                break;
            case R.id.ac_purse_back:
                finish();
                break;
        }
    }
}
