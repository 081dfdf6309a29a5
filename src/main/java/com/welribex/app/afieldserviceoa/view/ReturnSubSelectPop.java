/*
 * Builds a bottom chooser in code from a list of ReturnSubPopInfo: one tappable row per entry
 * showing its name and use, then a cancel row. Each tap goes to whichever OnItemClickListener is
 * set at the time of the tap, with the row's index and entry. The popup never closes itself, so
 * the listener decides when to call dissmiss.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.bean.ReturnSubPopInfo;

import java.util.List;

/**
 * Bottom popup of the return submit screen listing the ways to settle a return (name and where it
 * can be used) with a cancel button. Taps go to the item listener.
 */
public class ReturnSubSelectPop extends PopupWindow {

    /**
     * Read only when a row is tapped, so it can be set after construction; while it is null, taps
     * do nothing.
     */
    private OnItemClickListener mListener;

    public ReturnSubSelectPop(Activity activity, final List<ReturnSubPopInfo> list) {
        super(activity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                activity.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xffffffff);
        // An empty list leaves only the cancel row.
        for (int i = 0; i < list.size(); i++) {
            // Copied into finals so each row's listener keeps its own index and entry; e.g. the
            // third row always reports position 2.
            final int position = i;
            final ReturnSubPopInfo info = list.get(i);
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            TextView name = new TextView(activity);
            name.setText(info.name);
            name.setTextColor(0xff333333);
            row.addView(name);
            TextView use = new TextView(activity);
            use.setText(info.use);
            use.setTextColor(0xff999999);
            row.addView(use);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClickListener(position, info);
                    }
                }
            });
            content.addView(row);
        }
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(0xff333333);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancleClickListener();
                }
            }
        });
        content.addView(cancel);

        setContentView(content);
        // Full screen width, and as tall as the rows need.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key events and the back key can close it.
        setFocusable(true);
        // Black at alpha 0x90; the rows sit on their own white background.
        setBackgroundDrawable(new ColorDrawable(0x90000000));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void dissmiss() {
        dismiss();
    }

    /**
     * onCancleClickListener comes from the last row, and onItemClickListener from the others, with
     * the index into the constructor's list.
     */
    public interface OnItemClickListener {
        void onCancleClickListener();

        void onItemClickListener(int position, ReturnSubPopInfo info);
    }
}
