/*
 * Full-screen popup offering two return-to-store choices and a cancel row. The constructor builds
 * the window once from the activity's display size and wires the three rows. A caller registers a
 * PopOnTouchListener to learn which choice was made, then calls showPop to display it. Each row
 * closes the popup after any callback, and when no listener is set the two choices just close it.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.welribex.app.afieldserviceoa.R;

public class BackStorePopupwindow {
    private PopupWindow mPopupWindow;
    private PopOnTouchListener mPopOnTouchListener;

    public BackStorePopupwindow(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        View v = LayoutInflater.from(context).inflate(
                R.layout.backstore_pop_sure, null);

        // Sized to the full display in pixels so the translucent background covers the whole
        // screen behind the menu.
        mPopupWindow = new PopupWindow(v, dm.widthPixels, dm.heightPixels);
        // 0x90000000 is black with alpha 0x90, about 56% opaque.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setAnimationStyle(R.style.pop_trans_anim);
        mPopupWindow.setOutsideTouchable(true);

        View mDialogBackWithcar =  v.findViewById(R.id.rl_dialog_backwithcar);
        mDialogBackWithcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopOnTouchListener != null) {
                    mPopOnTouchListener.backWithCar();
                }
                BackStorePopupwindow.this.dismiss();
            }
        });

        View mDialogBackApply = v.findViewById(R.id.rl_dialog_backapply);
        mDialogBackApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopOnTouchListener != null) {
                    mPopOnTouchListener.backApply();
                }
                BackStorePopupwindow.this.dismiss();
            }
        });
        View mCancle = v.findViewById(R.id.rl_dialog_cacle);
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackStorePopupwindow.this.dismiss();
            }
        });
    }


    /**
     * pop 是否显示
     */
    public boolean isShow() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * 显示pop
     */
    public void showPop(View parent) {
        // Guards against showing twice. No null check is needed here because the constructor
        // always sets the window.
        if (mPopupWindow.isShowing()) {
            return;
        }
        mPopupWindow.showAsDropDown(parent);
    }


    /**
     * 关闭pop
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setPopOnTouchListener(PopOnTouchListener mPopOnTouchListener) {
        this.mPopOnTouchListener = mPopOnTouchListener;
    }

    /**
     * Callbacks for the two choices; neither gets arguments, so the caller must keep any state it
     * needs.
     */
    public interface PopOnTouchListener {
        void backWithCar();

        void backApply();
    }
}
