/*
 * Hosts one CustomerFragment in a ViewPager; ButterKnife binds the pager and the image button
 * after the layout is set, and the button closes the screen.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.ViewPagerAdapter;
import com.welribex.app.afieldserviceoa.fragment.home.customer.CustomerFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceActivity extends BaseFragmentActivity {

    @Bind(R.id.vp_container)
    ViewPager vpContainer;
    @Bind(R.id.imb)
    ImageButton imb;

    private List<Fragment> list_fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        // Must follow setContentView, because binding looks the views up in that layout.
        ButterKnife.bind(this);
        init();
    }

    /**
     * The adapter gets a list holding one CustomerFragment, so the pager has exactly one page.
     */
    void init(){
        list_fragment = new ArrayList<>();
        CustomerFragment orderSubscribingFragment = new CustomerFragment();
        list_fragment.add(orderSubscribingFragment);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), list_fragment);
        vpContainer.setAdapter(viewPagerAdapter);

    }



    /**
     * Tapping the bound image button closes this screen.
     */
    @OnClick(R.id.imb)
    public void onClick() {
        finish();
    }
}
