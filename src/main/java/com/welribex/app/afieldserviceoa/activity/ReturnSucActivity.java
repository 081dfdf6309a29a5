/*
 * Shows the outcome of a return: the returned price and a list of debts fetched for the returned
 * items. It reads type, joined pk numbers and price from extras whose keys are defined here and
 * filled by ReturnSubmitActivity. It hides the owe-info block when type is 2, then posts
 * "getReturnCouponList" with the pk numbers. A non-empty JSON array fills the DebtAdapter, and the
 * list is then resized to fit its rows.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.DebtAdapter;
import com.welribex.app.afieldserviceoa.bean.DebtInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.view_return_detail)
public class ReturnSucActivity extends BaseActivity {
    /**
     * Extra keys shared with the launching screen, which puts the int type, the comma-joined pk
     * numbers and the price string under them.
     */
    public static final String TYPE = "type";
    public static final String PK_NOS = "pknos";
    public static final String PRICE = "price";
    @ViewInject(R.id.tv_return_price)
    private TextView tvReturnPrice;
    @ViewInject(R.id.owe_info)
    private LinearLayout mOweInfo;
    @ViewInject(R.id.rcleView)
    private RecyclerView rcleView;

    private DebtAdapter mAdapter;

    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        Intent intent = getIntent();
        String pkNos = intent.getStringExtra(PK_NOS);


        // A missing type defaults to 1; only the value 2 hides the owe-info block.
        int type = intent.getIntExtra(TYPE, 1);
        if (type == 2) {
            mOweInfo.setVisibility(View.GONE);
        }

        // Must be read before initView, which shows it as "￥" + amount.
        amount = intent.getStringExtra(PRICE);
        initView();
        // Called after initView because the response callback writes into mAdapter.
        getReturnCouponList(pkNos);
    }

    public void initView() {
        initTop();
        tvReturnPrice.setText("￥" + amount);
        rcleView.setHasFixedSize(true);
        rcleView.setItemAnimator(new DefaultItemAnimator());
        rcleView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new DebtAdapter();

        rcleView.setAdapter(mAdapter);
    }


    public void initTop() {
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setTitle(getString(R.string.return_det));
        layoutTop.setImageleftButton(R.mipmap.icon_back_black);
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * Sets a pixel height of 20 plus one item_debt_height per row, truncating to int each step;
     * for example, 3 rows at 48 px give 20 + 144 = 164. It runs only after rows are added.
     */
    public void setRcleViewHeight() {
        List<DebtInfo> list = mAdapter.getList();
        int groupHeight = 20;
        for (int i = 0; i < list.size(); i++) {
            groupHeight = (int) (groupHeight + getResources().getDimension(R.dimen.item_debt_height));
        }
        ViewGroup.LayoutParams params = rcleView.getLayoutParams();
        params.height = groupHeight;
        rcleView.setLayoutParams(params);
    }

    private void getReturnCouponList(String pkNos) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getReturnCouponList");
        info.addString("type", "return");
        HashMap<String, String> para = new HashMap<>();
        para.put("pknos", pkNos);
        info.addString("para", para);
        new HttpQpwa<String>(ReturnSucActivity.this).sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int status, String message, String data) {
                // A non-200 status, null data or an empty array leaves the list empty and shows no
                // message.
                if (status == 200) {
                    if (data != null) {
                        List<DebtInfo> list = JSONUtils.fromJsonArray(data, new TypeToken<List<DebtInfo>>() {
                        });
                        if (list != null && list.size() > 0) {
                            mAdapter.addList(list);
                            setRcleViewHeight();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int status, String message) {
                // A failure shows the network- or server-error text but, unlike the submit screen,
                // keeps this screen open.
                if (40004 == status) {
                    T.showShort(R.string.error_net);
                } else {
                    T.showShort(R.string.error_server);
                }
            }
        });
    }
}
