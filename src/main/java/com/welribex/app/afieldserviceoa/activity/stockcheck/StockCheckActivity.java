/*
 * Inflates activity_stock_check and puts a new StockCheckMainFragment in stockcheck_container only
 * when there is no saved state. On recreation, the restored fragments and back stack are kept
 * rather than being replaced by a fresh root.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck;

import android.os.Bundle;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseActivity;
import com.welribex.app.afieldserviceoa.activity.stockcheck.fragment.StockCheckMainFragment;

/**
 * 库存盘点: hosts the stock-check fragments, starting with StockCheckMainFragment; the pickers,
 * search and detail pages are pushed on top of it by that fragment.
 */
public class StockCheckActivity extends SupportBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_check);
        if (savedInstanceState == null) {
            loadRootFragment(R.id.stockcheck_container, new StockCheckMainFragment());
        }
    }
}
