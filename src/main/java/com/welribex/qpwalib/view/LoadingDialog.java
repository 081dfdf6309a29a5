/*
 * Wraps an Android Dialog that shows a progress bar and a message, with an optional auto-dismiss
 * timeout. show(long) shows the dialog and then arms a one-shot Timer. When the timer fires it
 * posts back through the Handler made in the constructor, closes the dialog and calls the
 * OnLoadingTimeout callback. dismiss() closes the dialog and releases the timer, and the dismiss
 * listener sends back-key closes through it as well.
 */
package com.welribex.qpwalib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welribex.qpwalib.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingDialog {
	private Dialog pd;
	private TextView loadingText;
	private ProgressBar progressBar;
	private Activity mActivity;
	private Handler handler;
	private Timer timer;
	private TimerTask task;
	private OnLoadingTimeout call;

	public interface OnLoadingTimeout {
		void onTimeOut();
	}

 	public LoadingDialog(Activity context, String msg) {
		this.mActivity = context;
		handler = new Handler();
		pd = new Dialog(context, R.style.dialog);
		// By default the back key can close the dialog but a touch outside cannot;
		// setCancelLoading sets both at once.
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(true);
		// However the dialog closes, release any pending timeout with it, unless it was shown again
		// before this (posted) callback ran.
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// When dismiss() closed the dialog, the timer fields are already null by the time
				// this runs, so the second call only repeats checks that do nothing.
				if (!pd.isShowing()) {
					dismiss();
				}
			}
		});

		View view = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
		// The view is inflated without a parent, so it is given full-size layout params
		// explicitly.
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		loadingText = (TextView) view.findViewById(R.id.loading_text);
		progressBar = (ProgressBar) view.findViewById(R.id.loading_progress);
		// A null message keeps the text defined in the layout.
		if (msg != null) {
			loadingText.setText(msg);
		}
		pd.setContentView(view);
    }

    public void setMessage(String message) {
		loadingText.setText(message);
	}

	public void setCancelLoading(boolean canceled) {
	    if (pd != null) {
            pd.setCanceledOnTouchOutside(canceled);
            pd.setCancelable(canceled);
        }
	}

	public void setOnLoadingTimeout(OnLoadingTimeout call) {
    	this.call = call;
	}

    public LoadingDialog setLoadingText(String txt) {
		loadingText.setText(txt);
		return this;
	}

    public LoadingDialog setProgressImage(Drawable image) {
		progressBar.setIndeterminateDrawable(image);
		progressBar.setIndeterminate(true);
		return this;
	}

    public void show() {
    	// A finishing activity can no longer host a window, and a dialog that is already open is
    	// not shown twice.
    	if (!mActivity.isFinishing() && !pd.isShowing()) {
    	    pd.show();
        }
    }

    public void show(long time) {
        show();
		setTimeOut(time);
	}

	public void dismiss() {
		// The timer is cancelled even when the activity is finishing and the dialog is left alone.
		if (!mActivity.isFinishing() && pd.isShowing()) {
			pd.dismiss();
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public boolean isShow(){
		return pd.isShowing();
	}

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        pd.setOnCancelListener(listener);
    }

    public void setTimeOut(long time) {
    	// A timeout is armed only while the dialog is visible, so show(5000) on a finishing
    	// activity schedules nothing. Otherwise the dialog closes 5 s later unless it is dismissed
    	// first.
    	if (!isShow())
			return;
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				// Back to the UI thread before touching the dialog
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The dialog may have closed between the timer firing and this runnable
						// running.
						if (!isShow()) {
							return;
						}
						Log.d("bh_debug", "loading 超时!!!!!!!!!!!!");
						// Dismissing first lets the callback see a closed dialog and a released
						// timer.
						dismiss();
						if (call != null) {
							call.onTimeOut();
						}
					}
				});
			}
		};
		timer.schedule(task, time);
	}
}
