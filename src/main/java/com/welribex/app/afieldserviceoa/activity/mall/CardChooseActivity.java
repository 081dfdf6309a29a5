/*
 * Lets the user pick a bank card from the list handed over in the intent, with the current card
 * marked as selected. A tap first asks the server to make that card the default. Only after code
 * 200 does the activity return the card as CHOOSEN_DATA with RESULT_OK and close. Other results
 * keep the screen open and show a message.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.mall.CardChooseAdapter;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.BankCardInfo;
import com.welribex.b2bclient.network.model.CommonResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择银行卡
 */
public class CardChooseActivity extends BaseB2BActivity {
    @Bind(R.id.ac_card_choose_recycleview)
    RecyclerView mRecycleview;
    private List<BankCardInfo.DataBean.BankCardsBean> mList;
    private LinearLayoutManager mLayoutManager;
    private CardChooseAdapter adapter;
    private BankCardInfo.DataBean.BankCardsBean choosenInfo;//已选择的卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_choose_layout);
        ButterKnife.bind(this);
        setTitle(true, "选择银行卡", false);
        // Precondition: the NOW_BANK_CARD and BANK_CARDS_LIST extras must both be present, because
        // each is dereferenced further down in onCreate.
        choosenInfo = (BankCardInfo.DataBean.BankCardsBean) getIntent().getSerializableExtra("NOW_BANK_CARD");
        mLayoutManager = new LinearLayoutManager(this);
        mRecycleview.setLayoutManager(mLayoutManager);
        mRecycleview.setHasFixedSize(true);
        mList = new ArrayList<>();
        List<BankCardInfo.DataBean.BankCardsBean> list = (List<BankCardInfo.DataBean.BankCardsBean>) getIntent().getSerializableExtra("BANK_CARDS_LIST");
        // The intent's list is copied into mList, and that copy is what the adapter receives.
        mList.addAll(list);
        adapter = new CardChooseAdapter(this, mList);
        mRecycleview.setAdapter(adapter);
        mRecycleview.setItemAnimator(new DefaultItemAnimator());
        // Selection is matched by card number rather than by object, because choosenInfo is a
        // separate deserialized copy.
        adapter.setSelectItem(choosenInfo.getBANKCARDNO());
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new CardChooseAdapter.OnRecyclerViewItemClickListener<BankCardInfo.DataBean.BankCardsBean>() {
            @Override
            public void onItemClick(View view, BankCardInfo.DataBean.BankCardsBean data) {
                Map<String, String> params = new HashMap<>();
                params.put("username", spUtil.getLoginName());//用户名
                // defFlg "Y" asks the server to make the tapped card, identified by bankcardno,
                // the user's default.
                params.put("defFlg", "Y");//设为默认
                params.put("bankcardno",data.getBANKCARDNO());
                RESTApiImpl.updateDefFlg(params, PBUtil.getPD(CardChooseActivity.this)).subscribe((CommonResult result) -> {
                    if (result.getCode() == 200) {
                        Intent intent = new Intent();
                        // The card must be Serializable to travel as an extra; the caller reads it
                        // back under CHOOSEN_DATA.
                        intent.putExtra("CHOOSEN_DATA", data);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        T.showShort(result.getMsg());
                    }
                }, e -> {
                    // A network error only shows a toast; the user stays on the list and can tap
                    // again.
                    T.showShort(R.string.error_server);
                });
            }
        });
    }

    @OnClick({R.id.title_left_bt})
    public void onClick() {
        finish();
    }
}
