/*
 * Callback with no arguments, fired when the upgrade dialog goes away.
 */
package com.welribex.app.update.interfaces;

/**
 * 升级对话框消失回调
 */
public interface OnMyDismissListener {
    void onDismiss();
}
