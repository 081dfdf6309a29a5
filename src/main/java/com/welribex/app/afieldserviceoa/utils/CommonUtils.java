/*
 * Small helpers for views and collections. setIndicator reaches into the TabLayout's first child,
 * the strip that holds the tab views. It gives every tab an equal share of the width plus side
 * margins, so the indicator under each tab shrinks by those margins.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Collection;

public class CommonUtils {

    public static boolean isEmpty(Collection<?> collection) {
        // A null collection counts as empty.
        return collection == null || collection.isEmpty();
    }

    /**
     * Narrows the indicator of each tab: every tab view gets leftDip and rightDip (dp) of margin,
     * so the underline is that much shorter on each side. Call it once the tabs are laid out.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        if (tabs.getChildCount() == 0) {
            return;
        }
        ViewGroup tabStrip = (ViewGroup) tabs.getChildAt(0);
        // dp are turned into pixels with the system display metrics. At a density of 3, 10 dp is
        // 30 px, and the cast truncates any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            // Padding is cleared so that only the margins set the tab's inner width.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip equally among the tabs before the margins are
            // taken off.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
