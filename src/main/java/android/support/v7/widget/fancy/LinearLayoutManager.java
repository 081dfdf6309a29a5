/*
 * Layout manager for a vertical list, built from a context alone and keeping every default of its
 * superclass.
 */
package android.support.v7.widget.fancy;

import android.content.Context;

/** The fork's LinearLayoutManager: the support one under the fork's package. */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }
}
