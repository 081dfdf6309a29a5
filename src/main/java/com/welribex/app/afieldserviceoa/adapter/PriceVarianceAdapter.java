/*
 * Fills the shared one-line list with price variance entries, using the item_price_variance row
 * and its name view, and takes each row's text from odrDesc.
 */
package com.welribex.app.afieldserviceoa.adapter;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.PriceVarianceInfo;

/**
 * Order difference types for the type dialog, one line a type description (the last one "无").
 */
public class PriceVarianceAdapter extends OneLineAdapter<PriceVarianceInfo> {

    public PriceVarianceAdapter() {
        super(R.layout.item_price_variance, R.id.item_price_variance_name);
    }

    @Override
    protected String text(PriceVarianceInfo item) {
        return item.odrDesc;
    }
}
