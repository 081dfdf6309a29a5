/*
 * Lists the user's bank cards and sends taps to a detail screen or an add-card screen, depending
 * on the card's state. onCreate binds the views, sets the title and calls initView, which builds
 * the adapter and its listener, before getBankCardData fetches the list. Every child screen is
 * started with request code 1, so a RESULT_OK from any of them reloads the list. showHeaderBotter
 * sets the adapter's header and bottom flags and re-attaches the adapter, so it relies on initView
 * having created adapter.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.mall.BankCardAdapter;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.BankCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardActivity extends BaseB2BActivity {
    /**
     * Intent extra keys: CardDetailActivity reads CARD_ID, BANK_CARD_STATE, BANK_CARD_NO and
     * OPEN_BANK.
     */
    public final static String BANK_CARD_NO = "BANK_CARD_NO";
    public final static String CARD_ID = "CARD_ID";
    public final static String OPEN_BANK = "OPEN_BANK";
    public final static String BANK_CARD_STATE = "BANK_CARD_STATE";

    /**
     * These keys, plus CARD_ID and BANK_CARD_NO, carry a state "03" card's fields to
     * AddCardActvity.
     */
    public final static String BANK_CARD_NAME = "BANK_CARD_NAME";
    public final static String BANK_NAME = "BANK_NAME";
    public final static String SUBBANKNAME = "SUBBANKNAME";
    public final static String BANK_TYPE = "BANK_TYPE";

    @Bind(R.id.ac_bank_card_recycle_view)
    RecyclerView mCardList;

    private List<BankCardInfo.DataBean.BankCardsBean> mBankList;
    private BankCardAdapter adapter;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_layout);
        // Must follow setContentView so that the recycler view exists when it is bound to
        // mCardList, which initView uses next.
        ButterKnife.bind(this);
        setTitle(true, "银行卡", false);
        initView();
        // Must come after initView, because the response handler writes into adapter.
        getBankCardData();
    }

    private void initView() {
        mLayoutManager = new LinearLayoutManager(this);
        mCardList.setLayoutManager(mLayoutManager);
        adapter = new BankCardAdapter(this);
        mCardList.setItemAnimator(new DefaultItemAnimator());
        mBankList = new ArrayList<>();

        adapter.setmOnCardAdapterClickListener(new BankCardAdapter.BankCardAdapterListener() {
            @Override
            public void onCardItemClick(BankCardInfo.DataBean.BankCardsBean info) {
                // Only states "02" and "03" react to a tap; a card in any other state does
                // nothing. "02" passes the id, state, number and sub-bank name to the detail
                // screen. "03" passes the full card fields to the add screen.
                if ("02".equals(info.getSTATE())) {//跳入详情/解绑
                    Intent intent = new Intent();
                    intent.putExtra(CARD_ID, info.getID());
                    intent.putExtra(BANK_CARD_STATE, info.getSTATE());
                    intent.putExtra(BANK_CARD_NO, info.getBANKCARDNO());
                    intent.putExtra(OPEN_BANK, info.getSUBBANKNAME());
                    intent.setClass(BankCardActivity.this, CardDetailActivity.class);
                    startActivityForResult(intent, 1);
                } else if ("03".equals(info.getSTATE())) {//进入添加银行卡页面
                    Intent intent = new Intent();
                    intent.putExtra(CARD_ID, info.getID());
                    intent.putExtra(BANK_CARD_NAME, info.getBANKCARDNAME());
                    intent.putExtra(BANK_CARD_NO, info.getBANKCARDNO());
                    intent.putExtra(BANK_NAME, info.getBANK_NAME());
                    intent.putExtra(SUBBANKNAME, info.getSUBBANKNAME());
                    intent.putExtra(BANK_TYPE, info.getBANK_TYPE());
                    intent.setClass(BankCardActivity.this, AddCardActvity.class);
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onAddItemClick() {
                Intent intent = new Intent();
                intent.setClass(BankCardActivity.this, AddCardActvity.class);
                startActivityForResult(intent, 1);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // One shared request code means this reload follows a successful unbind, a successful add
        // or an edit, whichever screen returned.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {//重新加载银行卡列表
            getBankCardData();
        }
    }

    private void getBankCardData() {
        Map<String, String> params = new HashMap<>();
        params.put("cardStatusType", "1");
        // spUtil is the preferences helper that BaseB2BActivity sets up in its onCreate.
        params.put("username", spUtil.getLoginName());
        RESTApiImpl.findBankCardLists(params, PBUtil.getPD(this))
                .subscribe((BankCardInfo info) -> {
                    if (info.getCode() == 200) {//获取数据成功
                        // For code 200 there are three cases. An empty list clears the adapter and
                        // shows only the header. Three or more cards hide the header, show the
                        // bottom item and add only the first three; for example, 5 cards give
                        // subList(0, 3), which holds cards 0, 1 and 2. One or two cards, or a null
                        // list, reach the last branch with the header shown.
                        if (info.getData().getBankCards() != null && info.getData().getBankCards().size() == 0) {//空数据
                            adapter.clear();
                            showHeaderBotter(true, false);
                        } else if (info.getData().getBankCards() != null && info.getData().getBankCards().size() >= 3) {//显示更多
                            showHeaderBotter(false, true);
                            adapter.addList(info.getData().getBankCards().subList(0, 3));
                        } else {
                            showHeaderBotter(true, false);
                            adapter.addList(info.getData().getBankCards());
                        }

                    } else if (info.getCode() == 4) {

                        showHeaderBotter(true, false);
                        adapter.clear();
                    } else {
                        showHeaderBotter(true, false);
                        T.showShort(info.getMsg());
                    }
                }, e -> {
                    // A request or parse error shows the header and a generic server-error toast.
                    showHeaderBotter(true, false);
                    T.showShort(R.string.error_server);
                });

    }

    private void showHeaderBotter(boolean isHead, boolean isFoot) {
        adapter.setItemHeader(isHead);
        adapter.setItemBottomer(isFoot);
        // The adapter is set again and notified so the recycler view rebuilds its rows with the
        // new header and bottom flags as well as the data.
        mCardList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.title_left_bt})
    public void onClick() {
        finish();
    }
}
