/*
 * Helpers that limit an EditText to digit-and-dot input and show or hide the soft keyboard through
 * InputMethodManager.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void initEditFirstNumThenOther(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Only the dot and the digits 0–9 are accepted, so decimals such as 12.5 can be typed.
        // Nothing here limits how many dots are entered.
        editText.setKeyListener(DigitsKeyListener.getInstance(".0123456789"));

    }

    public static void openSoftKeyBoard(final Activity mAct){
        // Handler() binds to the calling thread's Looper, so call this from a thread that has one,
        // such as the main thread. The toggle then runs 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the current state, so this shows the keyboard only if it
                // is hidden at that moment.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    public static void closeSoftKeyBoard(Activity activity){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This is the same toggle call as openSoftKeyBoard, so it hides a shown keyboard but shows
        // a hidden one.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void closeSoftKeyBoardWhenFouceOnEdit(Activity activity,EditText editText){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 取消键盘
     */
    public static void KeyBoardCancle(Activity activity) {
        // peekDecorView returns null before the window's decor exists; in that case nothing is
        // hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity .getSystemService(Context.INPUT_METHOD_SERVICE);

            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
