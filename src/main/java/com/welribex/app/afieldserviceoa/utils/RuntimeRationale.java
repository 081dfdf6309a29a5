/*
 * Shows a permission rationale in the AndPermission runtime request flow. The requested permission
 * strings are turned into readable names and listed one per line in a message, and a dialog's two
 * buttons either resume or abandon the pending request through the given executor.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.welribex.app.afieldserviceoa.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class RuntimeRationale implements Rationale<List<String>> {
    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // 这里使用一个Dialog展示没有这些权限应用程序无法继续运行，询问用户是否开启权限；
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionNames));

        // The dialog is not cancelable, so back presses and outside taps cannot close it. The
        // request stays waiting until the user picks a button, and that is the only way execute or
        // cancel gets called.
        new AlertDialog.Builder(context).setCancelable(false).setTitle("注意:")
                .setMessage(message)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 如果用户继续：
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 如果用户中断：
                        executor.cancel();
                    }
                }).show();
    }
}
