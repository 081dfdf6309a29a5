/*
 * Wraps the title bar views of an activity. The constructor looks each view up once, and the
 * setters switch each side between its text button and its image button by toggling visibility.
 * The listener setters send taps on a side's container and on both of its buttons to one callback.
 * It must be built after the activity's content view, which holds the bar, has been set.
 */
package com.welribex.qpwalib.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welribex.qpwalib.R;

/**
 * The title bar (layout layout_title_top) included in a screen's layout: a title, and on each side
 * either an image button or a text button. Built on the Activity whose content view holds it.
 */
public class LayoutTop {
    private TextView title;
    private Button buttonLeft;
    /**
     * Protected, unlike the other views, so subclasses can reach the right text button directly.
     */
    protected Button buttonRight;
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

    /**
     * findViewById gives null for an id absent from the content view. That field then fails with
     * NullPointerException at the first method that uses it, not here.
     */
    public LayoutTop(Activity activity) {
        title = (TextView) activity.findViewById(R.id.title);
        buttonLeft = (Button) activity.findViewById(R.id.button_left);
        buttonRight = (Button) activity.findViewById(R.id.button_right);
        imageButtonLeft = (ImageButton) activity.findViewById(R.id.imagebutton_left);
        imageButtonRight = (ImageButton) activity.findViewById(R.id.imagebutton_right);
        layoutLeft = activity.findViewById(R.id.layout_left);
        layoutRight = activity.findViewById(R.id.layout_right);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    /**
     * Shows the left image button with this image in place of the left text button.
     */
    public void setImageleftButton(int resId) {
        imageButtonLeft.setImageResource(resId);
        imageButtonLeft.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden text button frees its space for the image
        // button.
        buttonLeft.setVisibility(View.GONE);
    }

    public void setImagerightButton(int resId) {
        imageButtonRight.setImageResource(resId);
        imageButtonRight.setVisibility(View.VISIBLE);
        buttonRight.setVisibility(View.GONE);
    }

    /**
     * Shows the right text button with this text in place of the right image button.
     */
    public void setRightButton(String text) {
        buttonRight.setText(text);
        buttonRight.setVisibility(View.VISIBLE);
        imageButtonRight.setVisibility(View.GONE);
    }

    /**
     * Same as the String form, taking a string resource id instead.
     */
    public void setRightButton(int resId) {
        buttonRight.setText(resId);
        buttonRight.setVisibility(View.VISIBLE);
        imageButtonRight.setVisibility(View.GONE);
    }

    /**
     * A tap anywhere on the left side (its area or either button) calls the listener.
     */
    public void setOnLeftListener(final OnLeftListener listener) {
        // One listener object is shared by all three left views, so the callback runs once per tap
        // whichever view gets it. A null listener fails only when a tap arrives.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        };
        // setOnClickListener also makes the container clickable, so a tap on the empty area of the
        // side counts too.
        layoutLeft.setOnClickListener(click);
        buttonLeft.setOnClickListener(click);
        imageButtonLeft.setOnClickListener(click);
    }

    /**
     * Mirror of setOnLeftListener for the right side's container and its two buttons.
     */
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
