/*
 * Screen-sized popup offering three actions: take a photo, choose a photo, or cancel. The
 * constructor inflates the layout and wires each button to the OnPopItemClickListener, which must
 * be set before any tap because the handlers call it directly. Take and choose dismiss the window
 * before notifying. Cancel only notifies, so closing is up to the listener. It can be shown as a
 * dropdown shifted up from an anchor, or centred.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.welribex.app.afieldserviceoa.R;

public class MinePhotoPopwindow {
    private PopupWindow popupWindow;
    private Activity activity;
    private int mScreenHeight;
    /**
     * Receives the three button actions. It is called without a null check.
     */
    private OnPopItemClickListener listener;


    public void setOnPopItemClickListener(OnPopItemClickListener listener) {
        this.listener = listener;
    }

    public MinePhotoPopwindow(Activity activity) {
        this.activity = activity;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);



        View popupView = LayoutInflater.from(activity).inflate(R.layout.view_mine_photo_popwindow, null);
        int height = dm.heightPixels;
        popupWindow = new PopupWindow(popupView, dm.widthPixels, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        initListener(popupView);
    }

    public void initListener(View v){

        View btnTakePhoto = v.findViewById(R.id.photo_take_photo);
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss();
                listener.takePhotoClickListener();
            }
        });

        View btnToPhoto = v.findViewById(R.id.photo_to_photo);
        btnToPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss();
                listener.photoClickListener();
            }
        });

        View btnCancle = v.findViewById(R.id.photo_cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two buttons, this one does not dismiss; the listener decides.
                listener.cancleClickListener();
            }
        });
    }

    public void showPopWindow(View v) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Reads the screen height on every show so the offset follows the current display, for
        // example after rotation.
        mScreenHeight = outMetrics.heightPixels;
        if (popupWindow.isShowing()){
            return;
        }
        // The y offset is picture_height minus the screen height, which is negative. With
        // picture_height 200 px and a screen of 1920 px, the window is placed 1720 px above the
        // anchor's bottom edge.
        popupWindow.showAsDropDown(v,0, (int)(activity.getResources().getDimension(R.dimen.picture_height) - mScreenHeight));
    }

    public void showPopWindowAtLocation(View v) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mScreenHeight = outMetrics.heightPixels;
        if (popupWindow.isShowing()){
            return;
        }
        popupWindow.showAtLocation(v, Gravity.CENTER,0,0);
    }

    /**
     * Dismisses only when showing. Any exception thrown while dismissing is printed and not passed
     * to the caller.
     */
    public void dissmiss() {
        try {


        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }}catch (Exception e){e.printStackTrace();}
    }

    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    public interface OnPopItemClickListener {
        void takePhotoClickListener();
        void photoClickListener();
        void cancleClickListener();
    }
}
