/*
 * Gives the return submit screen a dissmiss method on its refund popup that simply calls
 * PopupWindow's dismiss; content and size are left to whoever builds it.
 */
package com.welribex.app.afieldserviceoa.view;

import android.widget.PopupWindow;

/**
 * The refund popup of the return submit screen; the screen closes it on back with dissmiss.
 */
public class RefundPopwindow extends PopupWindow {

    public void dissmiss() {
        dismiss();
    }
}
