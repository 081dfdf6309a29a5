/*
 * Grid layout manager with spanCount columns, built only from a context and a span count; it adds
 * nothing to its superclass.
 */
package android.support.v7.widget.fancy;

import android.content.Context;

/** The fork's GridLayoutManager: the support one under the fork's package. */
public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
