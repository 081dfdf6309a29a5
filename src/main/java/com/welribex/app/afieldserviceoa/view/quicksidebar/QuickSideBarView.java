/*
 * Splits its height into equal slots, one per letter, draws each letter centred in its slot and
 * colours the chosen one. Touch events turn the finger's y into a slot index. mChoose holds the
 * highlighted index between events and is -1 when nothing is chosen; setLetters replaces the list
 * and clears the choice.
 */
package com.welribex.app.afieldserviceoa.view.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical strip of index letters. Touching or dragging over it highlights the letter under
 * the finger and reports it, with its index and the letter's centre y, to the listener.
 */
public class QuickSideBarView extends View {

    private static final int TEXT_COLOR = 0xff666666;
    private static final int TEXT_COLOR_CHOOSE = 0xffff6600;

    private List<String> mLetters = new ArrayList<>();
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnQuickSideBarTouchListener mListener;

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setLetters(List<String> letters) {
        mLetters = letters;
        mChoose = -1;
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        mListener = listener;
    }

    private float getItemHeight() {
        // Zero for an empty list, so drawing does nothing; onTouchEvent returns early in that case
        // instead of dividing by it.
        return mLetters.isEmpty() ? 0 : (float) getHeight() / mLetters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(i == mChoose ? TEXT_COLOR_CHOOSE : TEXT_COLOR);
            // Slot top plus half a slot gives the slot's centre, and subtracting half of ascent
            // plus descent centres the glyphs on it.
            float baseline = itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mLetters.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty()) {
            return false;
        }
        float itemHeight = getItemHeight();
        // For example, a height of 520 with 26 letters gives slots of 20, and y = 45 gives index
        // 2. The cast truncates toward zero, so a y slightly above the top still gives 0, while
        // larger values are caught by the bounds check below.
        int index = (int) (event.getY() / itemHeight);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The index != mChoose test reports each letter once per visit, not on every move
                // event inside the same slot. The reported y is the slot centre, 50 in the
                // example.
                if (index != mChoose && index >= 0 && index < mLetters.size()) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onLetterChanged(mLetters.get(index), index, itemHeight * index + itemHeight / 2);
                    }
                    invalidate();
                }
                if (mListener != null) {
                    mListener.onLetterTouching(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing clears the highlight, so the next touch reports its letter even if it
                // is the same one as before.
                mChoose = -1;
                if (mListener != null) {
                    mListener.onLetterTouching(false);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
