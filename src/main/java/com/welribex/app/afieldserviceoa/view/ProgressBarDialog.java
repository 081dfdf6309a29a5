/*
 * Shows download progress in a dialog built in code: a vertical layout with a horizontal
 * ProgressBar above a right-aligned percentage text. The caller sets the total with
 * setProgressBarMax and reports each step with setProgress; both recompute the text from the bar's
 * own max and progress, so they can be called in either order.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Download progress dialog: a horizontal bar and the percentage done. It cannot be cancelled;
 * the download closes it.
 */
public class ProgressBarDialog extends Dialog {

    private final ProgressBar mProgressBar;
    private final TextView mPercent;

    public ProgressBarDialog(Context context) {
        super(context);
        // Back presses and outside taps don't close it; the caller must dismiss it when the
        // download ends or fails.
        setCancelable(false);
        setTitle("正在下载");
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        // Passing progressBarStyleHorizontal as the default style attribute gives a determinate
        // bar rather than the default spinner.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        content.addView(mProgressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mPercent = new TextView(context);
        mPercent.setGravity(Gravity.END);
        mPercent.setText("0%");
        content.addView(mPercent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    public void setProgressBarMax(int max) {
        mProgressBar.setMax(max);
        updatePercent();
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        updatePercent();
    }

    private void updatePercent() {
        int max = mProgressBar.getMax();
        // 100L makes the product a long, so a progress such as 30,000,000 doesn't overflow int
        // before the division; example: progress 512 of max 2048 gives 51200 / 2048 = 25%. A max
        // of zero or less shows 0% instead of dividing by zero.
        int percent = max <= 0 ? 0 : (int) (100L * mProgressBar.getProgress() / max);
        mPercent.setText(percent + "%");
    }
}
