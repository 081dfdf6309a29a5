/*
 * Wraps a Dialog that shows a progress bar and a message and is tied to an Activity, whose
 * finishing state guards both show and dismiss. An optional timeout uses a java.util.Timer whose
 * task posts back through a Handler created in the constructor. As a result, the timeout check,
 * the dismiss and the OnLoadingTimeout callback all run on the looper of the thread that built
 * this object. dismiss() both closes the dialog and cancels the timer, and the dismiss listener
 * routes other closes, such as a back-key cancel, through it as well.
 */
package com.welribex.app.afieldserviceoa.view.widget;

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

import com.welribex.app.afieldserviceoa.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingDialog {
    private Activity mActivity;
    private Dialog pd;
    private TextView loadingText;
    private ProgressBar progressBar;
    private Timer timer;
    private TimerTask task;
    /**
     * Created in the constructor, so the constructor must run on a thread that has a Looper; the
     * timeout work is delivered there.
     */
    private Handler handler;
    private OnLoadingTimeout call;

    public LoadingDialog(Activity activity, String message) {
        this.mActivity = activity;
        handler = new Handler();
        pd = new Dialog(activity, R.style.dialog);
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(true);
        // A back-key cancel closes the dialog without going through dismiss(), so the timer is stopped here too.
        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Re-entering dismiss() from here after dismiss() has already run only finds the
                // dialog hidden and the timer fields null, so nothing further happens.
                if (!pd.isShowing()) {
                    dismiss();
                }
            }
        });

        // 加载一个自定义的布局作为显示的内容
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading, null);
        ViewGroup.LayoutParams parmas = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(parmas);
        loadingText = (TextView) view.findViewById(R.id.loading_text);
        progressBar = (ProgressBar) view.findViewById(R.id.loading_progress);
        // A null message keeps the layout's own text.
        if (message != null) {
            loadingText.setText(message);
        }

        pd.setContentView(view);
    }

    /**
     * 修改 loading文字
     */
    public void setMessage(String text) {
        loadingText.setText(text);
    }

    /**
     * 设置dialog 是否能取消
     */
    public void setCancelLoading(boolean cancel) {
        if (pd != null) {
            pd.setCanceledOnTouchOutside(cancel);
            pd.setCancelable(cancel);
        }
    }

    // 接口回调
    public interface OnLoadingTimeout {
        void onTimeOut();
    }

    public void setOnLoadingTimeout(OnLoadingTimeout call) {
        this.call = call;
    }

    /**
     * 设置loading的文本
     */
    public LoadingDialog setLoadingText(String text) {
        loadingText.setText(text);
        return this;
    }

    /**
     * 设置loading的图片
     */
    public LoadingDialog setProgressImage(Drawable drawable) {
        progressBar.setIndeterminateDrawable(drawable);
        progressBar.setIndeterminate(true);
        return this;
    }

    public void show() {
        // Nothing is shown for a finishing Activity, and no error is raised.
        if (mActivity.isFinishing()) {
            return;
        }
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * The timeout is set after show() so that setTimeOut's isShow check can pass; if the Activity
     * is finishing, no timer starts.
     */
    public void show(long shortTime) {
        show();
        setTimeOut(shortTime);
    }

    public void dismiss() {
        // The timer and task are cleared even when the dialog is not closed here, for example when
        // the Activity is finishing.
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

    public boolean isShow() {
        return pd.isShowing();
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        pd.setOnCancelListener(onCancelListener);
    }

    /**
     * 设定loading超时的时间
     */
    public void setTimeOut(long shortTime) {
        // Does nothing while the dialog is hidden, so calling this before show() sets no timeout.
        if (!isShow()) {
            return;
        }
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A dialog that was closed by other means before the delay ran out gets no
                        // timeout callback.
                        if (!pd.isShowing()) {
                            return;
                        }
                        Log.d("bh_debug", "loading 超时!!!!!!!!!!!!");
                        dismiss();
                        if (call != null) {
                            call.onTimeOut();
                        }
                    }
                });
            }
        };
        // n毫秒后 关闭loading
        timer.schedule(task, shortTime);

    }
}
