/*
 * Shows a list of gifts that the launch intent passes in. onCreate sets the layout and injects the
 * view field. It then builds a top bar whose back button just finishes the activity. Finally
 * initRecycle attaches a vertical adapter and fills it from the "GIFT_LIST" extra.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.GiftPaymentAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.GiftInfo;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.List;

/**
 * 赠品发放
 */
public class GiftPaymentActivity extends BaseActivity {


    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    private GiftPaymentAdapter adapter;
    private List<GiftInfo> giftPaymentInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_gift_payment);
        // The injection looks up R.id.recyclerview in the content view, so it has to run after
        // setContentView; otherwise recyclerview would stay null and initRecycle would fail.
        ViewUtils.inject(this);
        LayoutTop top = new LayoutTop(this);
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        top.setTitle("赠品发放");
        initRecycle();
    }
    private  void  initRecycle(){
        adapter = new GiftPaymentAdapter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setAdapter(adapter);

        // The extra is read as a serialized List of GiftInfo. When the intent carries no such
        // extra, the result is null and the adapter stays empty.
        giftPaymentInfos = (List<GiftInfo>) getIntent().getSerializableExtra("GIFT_LIST");

        if(giftPaymentInfos!=null)adapter.addList(giftPaymentInfos);
    }
}
