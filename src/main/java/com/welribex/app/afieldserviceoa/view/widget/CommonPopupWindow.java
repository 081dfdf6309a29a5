/*
 * A Builder collects the layout, size, outside-touch flag and a callback. create then inflates the
 * layout, wraps it in the popup and lets the callback wire up the inflated view before returning.
 * setView has to be called before create, which inflates whatever layoutResId holds.
 */
package com.welribex.app.afieldserviceoa.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built from a layout through its Builder. Once the layout is inflated the builder hands
 * the view and the layout id to the ViewInterface, which fills it in.
 */
public class CommonPopupWindow extends PopupWindow {

    private CommonPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * Fills the popup's inflated layout; layoutResId tells which layout it is.
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private ViewInterface viewInterface;
        private boolean outsideTouchable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        /**
         * Whether a touch outside the popup closes it.
         */
        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            // Inflated with no parent, so the size comes from the builder's width and height (both
            // WRAP_CONTENT by default) rather than from the layout's root attributes.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow popupWindow = new CommonPopupWindow(view, width, height);
            // A background drawable is set, even a fully transparent one, so that outside touches
            // reach the popup and can close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(outsideTouchable);
            // Focus follows the same flag, so a popup that closes on outside touches also takes
            // key events such as back.
            popupWindow.setFocusable(outsideTouchable);
            if (viewInterface != null) {
                viewInterface.getChildView(view, layoutResId);
            }
            return popupWindow;
        }
    }
}
