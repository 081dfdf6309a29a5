/*
 * Creates a RadioButton for each text, with a click handler that unchecks every sibling through
 * setItemChecked and then reports the index. setItemChecked treats all children as
 * CompoundButtons, so only such buttons may be added.
 */
package com.welribex.app.afieldserviceoa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.welribex.app.afieldserviceoa.view.AutoChangeLineViewGroup;

import java.util.List;

/**
 * Single-choice buttons laid out over as many lines as they need. Checking one unchecks the
 * others; a check made by the user is reported to the listener.
 */
public class MultiLineRadioGroup extends AutoChangeLineViewGroup {

    private OnCheckedChangedListener mListener;

    public MultiLineRadioGroup(Context context) {
        super(context);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds one button per text, after those already there.
     */
    public void addAll(List<String> texts) {
        for (String text : texts) {
            final RadioButton button = new RadioButton(getContext());
            button.setText(text);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time, so it stays right if earlier children
                    // are removed.
                    int index = indexOfChild(button);
                    setItemChecked(index);
                    if (mListener != null) {
                        // isChecked is always true here, since only clicks report.
                        mListener.onItemChecked(MultiLineRadioGroup.this, index, true);
                    }
                }
            });
            addView(button);
        }
    }

    public void setItemChecked(int position) {
        // Calling this directly does not reach the listener. A position outside the children, such
        // as -1, unchecks them all.
        for (int i = 0; i < getChildCount(); i++) {
            ((CompoundButton) getChildAt(i)).setChecked(i == position);
        }
    }

    public void setOnCheckChangedListener(OnCheckedChangedListener listener) {
        mListener = listener;
    }

    public interface OnCheckedChangedListener {
        void onItemChecked(MultiLineRadioGroup group, int checkedIndex, boolean isChecked);
    }
}
