/*
 * Wraps two views looked up by id in the activity's current content: the constructor finds title
 * and imagebutton_left, and the setters change their text, image and click handling. The lookups
 * happen only once, so the layout must already be set when this is built, and a later
 * setContentView isn't seen.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;

/**
 * Drives the title bar (layout_title_top) included in an activity's content view: the title
 * text and the left image button with its click callback. Build it after setContentView.
 */
public class TitleTop {

    private TextView mTitle;
    private ImageView mLeftButton;

    public TitleTop(Activity activity) {
        mTitle = (TextView) activity.findViewById(R.id.title);
        mLeftButton = (ImageView) activity.findViewById(R.id.imagebutton_left);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setImageleftButton(int resId) {
        mLeftButton.setImageResource(resId);
        // Giving an image also makes the button visible, so a layout that hides it shows it once
        // an icon is set.
        mLeftButton.setVisibility(View.VISIBLE);
    }

    public void setOnLeftListener(final OnLeftListener listener) {
        // Wraps the callback in a View.OnClickListener so callers don't deal with the View;
        // calling this again replaces the earlier callback.
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public interface OnLeftListener {
        void onClick();
    }
}
