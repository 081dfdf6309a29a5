/*
 * Fixes the tab count at two for the product page's indicator bar; everything else, including how
 * the count is used, is inherited from Indicator.
 */
package com.welribex.app.afieldserviceoa.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bar under the two tabs (introduction, specification) of the product page.
 */
public class ProductDetailsIndicator extends Indicator {

    /**
     * One for the introduction tab and one for the specification tab.
     */
    private static final int TAB_COUNT = 2;

    public ProductDetailsIndicator(Context context) {
        super(context);
    }

    public ProductDetailsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTabCount() {
        return TAB_COUNT;
    }
}
