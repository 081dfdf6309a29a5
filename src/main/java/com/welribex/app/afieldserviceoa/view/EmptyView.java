/*
 * A LinearLayout that shows an empty-state image and text, both configured through XML attributes.
 * Only the two-argument constructor, which layout inflation uses, calls initEmptyView. The other
 * two constructors leave the view with no children.
 */
package com.welribex.app.afieldserviceoa.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;

/**
 *
 * 空视图
 *
 */

public class EmptyView extends LinearLayout {
    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEmptyView(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initEmptyView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        // Attributes are read by their index in the EmptyView styleable, and the layout falls back
        // to R.layout.empty_view.
        int resource_layoutRes = ta.getResourceId(1, R.layout.empty_view);
        int resource_imageResource = ta.getResourceId(0, R.layout.empty_view);
        String text_empty = ta.getString(2);
        float textSize = ta.getDimensionPixelSize(3, 28);
        int textColor = ta.getColor(4, ContextCompat.getColor(context, R.color.base_text_color));

        // Inflating into this view attaches the layout and returns this. The chosen layout must
        // contain both empty_recycle_iv and empty_recycle_tv, or the casts below operate on null.
        View view = View.inflate(context, resource_layoutRes, this);
        ImageView iv = (ImageView) view.findViewById(R.id.empty_recycle_iv);
        iv.setImageResource(resource_imageResource);
        TextView tv = (TextView) view.findViewById(R.id.empty_recycle_tv);
        tv.setText(text_empty);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setTextColor(textColor);
        // The typed array is recycled only after all attributes have been read.
        ta.recycle();
    }


}
