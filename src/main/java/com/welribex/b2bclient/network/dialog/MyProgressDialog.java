/*
 * Progress dialog that draws a layout given at construction in place of the platform's own
 * progress layout, under the given theme.
 */
package com.welribex.b2bclient.network.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

public class MyProgressDialog extends ProgressDialog {
    private int layoutRes;

    public MyProgressDialog(Context context, int themeResId, int layoutRes) {
        super(context, themeResId);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that this layout replaces the content the base dialog has
        // just set up.
        setContentView(layoutRes);
    }
}
