/*
 * Builds the shared loading dialog without showing it; the caller shows and dismisses it.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a request runs (RxResponTransform shows it on subscribe and
 * dismisses it when the answer or an error arrives).
 */
public class PBUtil {

    public static ProgressDialog getPD(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // Taps outside the dialog do not close it; the back key is not blocked here.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
