/*
 * Builds a sharing popup that covers the screen below the status bar with a translucent dark
 * backdrop and a row of share buttons. Callers first store what to share through setWebPageInfo or
 * setImageInfo, which also records the content type, then call showPopWindow with an anchor view.
 * The two WeChat buttons read the stored type and fields to pick the image or web page share of
 * WeixinShare before closing the popup; the other buttons and the backdrop just close it.
 */
package com.welribex.app.afieldserviceoa.view.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.DeminUtils;
import com.welribex.app.afieldserviceoa.wxapi.WeixinShare;

public class SharePopwindow {

    private Activity activity;
    public PopupWindow popupWindow;

    private final int type_img = 1;
    private final int type_webpage = 2;

    /**
     * Stays 0 until one of the setters runs; with 0 neither WeChat branch matches, so those
     * buttons only close the popup.
     */
    private int type;
    private String filePath;
    private String url;
    private String title;
    private String desc;
    private Bitmap bitmap;

    public SharePopwindow(Activity activity) {
        this.activity = activity;
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager manger = activity.getWindowManager();
        manger.getDefaultDisplay().getMetrics(outMetrics);

        View view = LayoutInflater.from(activity).inflate(R.layout.view_sharepopwindow, null);
        // Popup height is the screen height minus the status bar, e.g. 1920 − 60 = 1860 pixels.
        int height = outMetrics.heightPixels - DeminUtils.getStatusBarHeight(activity);

        popupWindow = new PopupWindow(view, outMetrics.widthPixels, height);
        // ARGB value with alpha 0x90 over black, giving the translucent dim backdrop.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        initListener(view);
    }

    /**
     * The last setter called decides the type; calling setImageInfo afterwards switches to image
     * sharing while these web page fields are kept.
     */
    public void setWebPageInfo(String url, String title, String desc, Bitmap bitmap) {
        type = type_webpage;
        this.url = url;
        this.title =title;
        this.desc = desc;
        this.bitmap = bitmap;
    }

    public void setImageInfo(String filePath) {
        type = type_img;
        this.filePath = filePath;
    }

    private void initListener(View view) {
        // The root layout takes taps that miss the buttons, so tapping the backdrop closes the
        // popup.
        view.findViewById(R.id.share_pop_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissmiss();
            }
        });
        view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissmiss();
            }
        });
        view.findViewById(R.id.share_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button passes 0 as the last argument and the chat button passes 1; that
                // argument is the only difference between them.
                if (type_img == type) {
                    WeixinShare.getInsatance(activity).sharePictrue(filePath, 0);
                }
                if (type_webpage == type) {
                    WeixinShare.getInsatance(activity).shareWebPage(url,title,desc, bitmap, 0);
                }
                dissmiss();
            }
        });
        view.findViewById(R.id.share_weixin_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type_img == type) {
                    WeixinShare.getInsatance(activity).sharePictrue(filePath, 1);
                }
                if (type_webpage == type) {
                    WeixinShare.getInsatance(activity).shareWebPage(url,title,desc, bitmap, 1);
                }
                dissmiss();
            }
        });
        view.findViewById(R.id.share_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissmiss();
            }
        });
        view.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissmiss();
            }
        });
    }

    public void showPopWindow(View view) {
        // Returns early so a second call while open does not show the popup again.
        if(popupWindow.isShowing()) {
            return;
        }
        int x = 0;
        // Negative vertical offset lifts the popup by title_height above the anchor's bottom edge,
        // e.g. a 48-pixel title gives y = −48.
        int y = (int) (0 - activity.getResources().getDimension(R.dimen.title_height));
        popupWindow.showAsDropDown(view, x, y);
    }

    public void dissmiss() {
        // Safe to call whether or not the popup is open, since hidden popups are skipped.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
