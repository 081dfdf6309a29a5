package com.welribex.app.afieldserviceoa.fragment.mall.category;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager that measures all its rows, so a RecyclerView with wrap_content inside a
 * list item takes the full height of its grid instead of scrolling inside it.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
