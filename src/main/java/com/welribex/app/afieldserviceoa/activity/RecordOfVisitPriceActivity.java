/*
 * Shows either the visit-record list or the price-record list in R.id.layout_list. The choice
 * comes from the "type" intent extra: 0 gives visits and any other value gives prices. A LayoutTop
 * bar sits on top, and its back button finishes the activity. The layout is bound through
 * @ContentView and ViewUtils.inject in onCreate, and initTop must run before initDatas uses top.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.HelpShopInfo;
import com.welribex.app.afieldserviceoa.fragment.RecordPriceFragment;
import com.welribex.app.afieldserviceoa.fragment.RecordVisitingFragment;
import com.welribex.qpwalib.view.LayoutTop;

@ContentView(R.layout.view_recordof_visitprice)
public class RecordOfVisitPriceActivity extends BaseFragmentActivity {

    private LayoutTop top;
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the title is reset and a new list fragment replaces the old one
        // each time the activity returns to the foreground.
        initDatas();
    }


    private void initTop() {
        top = new LayoutTop(this);
        top.setImageleftButton(R.mipmap.icon_back);
        top.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }


    private void initRadioGroup() {

    }

    private void initDatas() {
        // A missing extra defaults to 0, which means visit mode.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            top.setTitle(R.string.record_visit);
            top.setImagerightButton(R.mipmap.icon_combo_add);
            // The add button opens NewVisitActivity for a new shop: an empty HelpShopInfo,
            // isNewShopWithOutId true and newOrAmend 1.
            top.setOnRightListener(new LayoutTop.OnRightListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(RecordOfVisitPriceActivity.this, NewVisitActivity.class);
                    HelpShopInfo shopInfo = new HelpShopInfo();
                    intent.putExtra("shopVisitInfo", shopInfo);
                    intent.putExtra("isNewShopWithOutId", true);
                    intent.putExtra("newOrAmend", 1);
                    startActivity(intent);

                }
            });
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_list, new RecordVisitingFragment()).commit();
        } else {
            // Price mode sets no right button or right listener here.
            top.setTitle(R.string.record_visit_price);
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_list, new RecordPriceFragment()).commit();

        }
    }

}
