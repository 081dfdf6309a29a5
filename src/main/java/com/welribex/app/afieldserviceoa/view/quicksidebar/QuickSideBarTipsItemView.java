/*
 * Draws one filled translucent circle, 56dp across, with the current text centred inside it in
 * white at half that size. setText stores the text and invalidates, so the next draw shows it.
 */
package com.welribex.app.afieldserviceoa.view.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The bubble that shows the touched side bar letter in large type: a round badge at the right
 * end of the row, as tall as it is wide.
 */
public class QuickSideBarTipsItemView extends View {

    private static final int BACKGROUND_COLOR = 0xcc999999;

    private String mText = "";
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;

    public QuickSideBarTipsItemView(Context context, AttributeSet attrs) {
        super(context);
        mSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        mBackgroundPaint.setColor(BACKGROUND_COLOR);
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mSize / 2f);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec, with 56dp as the fallback, while height is always the
        // circle's diameter, so a wider view leaves empty space to the left of the circle.
        setMeasuredDimension(getDefaultSize(mSize, widthMeasureSpec), mSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = mSize / 2f;
        float cx = getWidth() - radius;
        canvas.drawCircle(cx, radius, radius, mBackgroundPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent moves the baseline
        // down by half the glyph height, which centres the text on y = radius.
        canvas.drawText(mText, cx, radius - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
