package com.welribex.app.afieldserviceoa.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welribex.qpwalib.R;

/**
 * The title bar (layout layout_title_top) of the car-sell and return screens: a title, and on each
 * side an image button or a text button, whose text colour can be given.
 */
public class LayoutTopN {
    private TextView title;
    private Button buttonLeft;
    private Button buttonRight;
    private ImageButton imageButtonLeft;
    private ImageButton imageButtonRight;
    private View layoutLeft;
    private View layoutRight;

    public interface OnLeftListener {
        void onClick();
    }

    public interface OnRightListener {
        void onClick();
    }

    public LayoutTopN(Activity activity) {
        title = (TextView) activity.findViewById(R.id.title);
        buttonLeft = (Button) activity.findViewById(R.id.button_left);
        buttonRight = (Button) activity.findViewById(R.id.button_right);
        imageButtonLeft = (ImageButton) activity.findViewById(R.id.imagebutton_left);
        imageButtonRight = (ImageButton) activity.findViewById(R.id.imagebutton_right);
        layoutLeft = activity.findViewById(R.id.layout_left);
        layoutRight = activity.findViewById(R.id.layout_right);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setImageleftButton(int resId) {
        imageButtonLeft.setImageResource(resId);
        imageButtonLeft.setVisibility(View.VISIBLE);
        buttonLeft.setVisibility(View.GONE);
    }

    public void setImagerightButton(int resId) {
        imageButtonRight.setImageResource(resId);
        imageButtonRight.setVisibility(View.VISIBLE);
        buttonRight.setVisibility(View.GONE);
    }

    /**
     * Shows the right text button with this text in this colour, in place of the right image.
     */
    public void setRightButton(String text, int color) {
        buttonRight.setText(text);
        buttonRight.setTextColor(color);
        buttonRight.setVisibility(View.VISIBLE);
        imageButtonRight.setVisibility(View.GONE);
    }

    /**
     * A tap anywhere on the left side (its area or either button) calls the listener.
     */
    public void setOnLeftListener(final OnLeftListener listener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        };
        layoutLeft.setOnClickListener(click);
        buttonLeft.setOnClickListener(click);
        imageButtonLeft.setOnClickListener(click);
    }

    public void setOnRightListener(final OnRightListener listener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        };
        layoutRight.setOnClickListener(click);
        buttonRight.setOnClickListener(click);
        imageButtonRight.setOnClickListener(click);
    }
}
