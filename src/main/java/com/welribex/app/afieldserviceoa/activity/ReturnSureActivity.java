/*
 * Shows the activity_return_sure layout and binds its single text view through ButterKnife's
 * generated binder.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class ReturnSureActivity extends BaseActivity {

    @Bind(R.id.tv_infodetail_return_sure)
    TextView mTvInfodetailReturnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_sure);
        // Must follow setContentView so the bound view exists in the inflated layout.
        ButterKnife.bind(this);
    }

}
