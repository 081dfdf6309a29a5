/*
 * Builds equal-width tab TextViews in setValue and keeps, by index, the filter view each tab
 * opens. Only one drop-down exists at a time: onTabClick closes the current one through
 * onPressBack, then, unless the same tab was tapped, moves that tab's view into a new PopupWindow
 * shown under the row. mSelectPosition holds the open tab's index or -1, and the popup's dismiss
 * listener resets it when an outside tap or back closes the popup.
 */
package com.welribex.app.afieldserviceoa.view.expandTabView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs. Tapping an enabled tab opens its filter view in a drop-down under the
 * row; tapping it again, or onPressBack, closes it. The screen writes the chosen value back into
 * the tab's title with setTitle.
 */
public class ExpandTabView extends LinearLayout {

    private static final int COLOR_NORMAL = 0xff333333;
    private static final int COLOR_DISABLED = 0xff999999;

    private final List<TextView> mTabs = new ArrayList<>();
    private List<View> mViews = new ArrayList<>();
    private PopupWindow mPopupWindow;
    /**
     * -1 means no drop-down is open.
     */
    private int mSelectPosition = -1;

    public ExpandTabView(Context context) {
        this(context, null);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * One tab per text, opening the view at the same index. A "Y" in currentType enables the
     * tab; any other value leaves it showing its text only.
     */
    public void setValue(List<String> textArray, List<View> viewArray, List<String> currentType) {
        removeAllViews();
        mTabs.clear();
        // The caller's list itself, indexed like textArray; it must hold a view at the index of
        // every tab that can be opened.
        mViews = viewArray;
        for (int i = 0; i < textArray.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(textArray.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // currentType needs at least as many entries as textArray; "Y".equals is null-safe, so
            // a null entry just disables the tab.
            boolean enabled = "Y".equals(currentType.get(i));
            tab.setTextColor(enabled ? COLOR_NORMAL : COLOR_DISABLED);
            // A disabled view doesn't run its click listener, so onTabClick is only reached for
            // enabled tabs.
            tab.setEnabled(enabled);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Width 0 with weight 1 splits the row equally; e.g. three tabs on a 1080 px row get
            // 360 px each.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);
        }
    }

    public void setTitle(String title, int position) {
        // A position past the last tab is ignored.
        if (position < mTabs.size()) {
            mTabs.get(position).setText(title);
        }
    }

    /**
     * Closes the open filter view. Returns whether one was open.
     */
    public boolean onPressBack() {
        // Cleared even when nothing was showing, so the next tap on any tab opens it.
        mSelectPosition = -1;
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return true;
        }
        return false;
    }

    private void onTabClick(int position) {
        // Read before onPressBack clears mSelectPosition; e.g. with tab 1 open, tapping 1 only
        // closes it, while tapping 2 closes tab 1 and opens tab 2.
        boolean sameTab = position == mSelectPosition;
        onPressBack();
        if (sameTab) {
            return;
        }
        View content = mViews.get(position);
        // A view can have only one parent, and this one may still sit in the container of an
        // earlier popup; without detaching it, adding it to the new popup would throw.
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        mPopupWindow.setOutsideTouchable(true);
        // Focusable lets back close the drop-down, after which the dismiss listener resets the
        // index.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSelectPosition = -1;
            }
        });
        // Set after onPressBack, whose dismiss of the old popup runs its listener and writes -1,
        // so the new index isn't overwritten.
        mSelectPosition = position;
        // Anchored to the whole row, so the drop-down opens below all the tabs at full width.
        mPopupWindow.showAsDropDown(this);
    }
}
