/*
 * Static helpers that show short toast messages from anywhere, using the application context from
 * LegWorkApp so no Activity is needed. The is_show flag gates the show, debug and error methods,
 * while showTextToast and CustomerToast ignore it. Most paths end in CustomerToast, which inflates
 * a custom layout and centres it; showLong(int), debugShow and showTextToast use the platform's
 * standard toast centred vertically.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;

import java.util.Timer;

public class T {

    public static boolean is_show = true;
    /**
     * Used only by showTextToast: it is created once and then reused by changing its text, so a
     * later call updates the existing toast instead of queuing another.
     */
    public static Toast toast;

    /**
     * 短时间显示Toast
     *
     * @param message
     */
    public static void showShort(String message) {
        // 自定义吐司
         if (is_show)
             CustomerToast(message);
    }

    /**
     * 短时间显示Toast
     *
     * @param message
     */
    public static void showShort(int message) {
         // Resolves the string resource id through the application context before handing the text
         // to the custom toast.
         if (is_show)
             CustomerToast(LegWorkApp.getApp().getString(message));
    }

    /**
     * 长时间显示Toast
     *
     * @param message
     */
    public static void showLong(String message) {
        if (is_show)
            CustomerToast(message);
    }

    /**
     * 长时间显示Toast
     *
     * @param message
     */
    public static void showLong(int message) {
        if (is_show) {
            Toast toast = Toast.makeText(LegWorkApp.getApp(), message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * 测试时候弹出方法
     *
     * @param content
     */
    public static void debugShow(String content) {

        Toast toast;
        if ( is_show){
            toast=Toast.makeText(LegWorkApp.getApp(), content, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }

    }
    public static void showErrorNet() {
        if (is_show)
            CustomerToast(LegWorkApp.getApp().getString(R.string.error_net));
    }

    public static void showErrorServer() {
        if (is_show)
            CustomerToast(LegWorkApp.getApp().getString(R.string.error_server));
    }

    public static void showTextToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(LegWorkApp.getApp(), message,
                    Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    public static void CustomerToast(String content) {

        Timer timer = new Timer();
        LegWorkApp applicationContext = LegWorkApp.getApp();
        // Inflated with a null parent because a toast view has no container; the layout must hold
        // a TextView with id message, which receives the text.
        View view = LayoutInflater.from(applicationContext).inflate(R.layout.view_toast_style, null);
        TextView text = view.findViewById(R.id.message);
        text.setText(content);
        Toast toast = new Toast(applicationContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view); //添加视图文件
         toast.show();
    }
}
