/*
 * Callback for a back-key release on the update dialogs.
 */
package com.welribex.app.update.interfaces;

public interface OnProgressBackKeyListener {
    void onKeyBack();
}
