/*
 * Builds a title bar in code on a RelativeLayout: init adds a back image pinned left, a
 * single-line title centred in the whole bar and a hidden text button pinned right. Screens fill
 * it through the setUp methods. The default back click finishes the context when that is an
 * Activity; setUpLeftClickListener replaces that listener rather than adding to it, so a screen
 * that sets its own must finish itself if it needs to.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;

/**
 * The head bar of the newer screens: a back button on the left, the title in the middle and an
 * optional text button on the right. The back button finishes the hosting activity until the
 * screen sets its own left click listener.
 */
public class QpwaWqHeadLayout extends RelativeLayout {

    private ImageView mLeftView;
    private TextView mTitleView;
    private TextView mRightView;

    public QpwaWqHeadLayout(Context context) {
        // Delegates, so init runs exactly once whichever constructor is used.
        this(context, null);
    }

    public QpwaWqHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        // Used only on the left and right, which widens the tap area of the back image and right
        // text without changing the bar's height.
        int padding = dp(12);
        // the bar is as high as its tallest child, at least 48dp (its children don't fill it, so a
        // wrap_content bar doesn't take the whole screen)
        setMinimumHeight(dp(48));

        mLeftView = new ImageView(context);
        mLeftView.setImageResource(R.mipmap.icon_back_black);
        mLeftView.setPadding(padding, 0, padding, 0);
        // CENTER_INSIDE keeps the icon at its own size unless it is larger than the view.
        mLeftView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftView, leftParams);
        mLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the view was inflated with a context that isn't an Activity, the default
                // back click does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setTextColor(0xff333333);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar rather than between the side views, so the title stays in the
        // middle when either side is hidden or empty.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleView, titleParams);

        mRightView = new TextView(context);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightView.setTextColor(0xff333333);
        mRightView.setGravity(Gravity.CENTER);
        mRightView.setPadding(padding, 0, padding, 0);
        // Stays hidden until setUpRightText is given non-empty text.
        mRightView.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightView, rightParams);
    }

    private int dp(int value) {
        // Truncates to whole pixels; e.g. 12 dp at density 1.5 gives 18 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setUpHeadTitle(String title) {
        mTitleView.setText(title);
    }

    public void setUpLeftClickListener(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; hiding the back image doesn't move the title, which
     * is centred on the whole bar.
     */
    public void setLeftVisiable(int visibility) {
        mLeftView.setVisibility(visibility);
    }

    /**
     * Shows the right text button with this text; an empty text hides it.
     */
    public void setUpRightText(String text) {
        mRightView.setText(text);
        // TextUtils.isEmpty treats null as empty, so null also hides the button.
        mRightView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setUpRightTextClick(OnClickListener listener) {
        // Setting a listener also makes the text view clickable.
        mRightView.setOnClickListener(listener);
    }
}
