/*
 * Hosts the shopping cart screen: it inflates its layout, binds the annotated views, hides the
 * title bar and places a CartFragment in the fragment container.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseFragmentActivity;
import com.welribex.app.afieldserviceoa.activity.cart.CartFragment;
import com.welribex.app.afieldserviceoa.fragment.mall.ShoppingCartFragment;

import java.util.List;

public class MallShopcarActivity extends BaseFragmentActivity implements ShoppingCartFragment.OnShoppingCartListener {


    @Bind(R.id.tv_test)
    TextView tvTest;
    @Bind(R.id.vp_container)
    ViewPager vpContainer;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;

    private List<Fragment> list_fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_shop_car);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // inflated; rlTitle is null before this call.
        ButterKnife.bind(this);
        rlTitle.setVisibility(View.GONE);
        init();
    }

    private void init(){
        CartFragment cartFragment = new CartFragment();
        Bundle args = new Bundle();
        // The fragment receives the boolean argument "key" set to true, and replace removes any
        // fragment already in the container before adding this one.
        args.putBoolean("key", true);
        cartFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, cartFragment).commit();
    }

    @Override
    public void orderFinished() {

    }
}
