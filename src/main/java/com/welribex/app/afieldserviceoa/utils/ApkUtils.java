/*
 * Downloads an update package to external storage, shows progress in a dialog, and installs it
 * only if its signing certificates match those of the installed app. downLoadApk drives the flow
 * through the download callbacks. The dialog opens on start, follows the byte counts while
 * loading, and closes on success or failure. On success the archive's signatures are compared with
 * the installed package's: a match opens the system installer, and a mismatch deletes the file.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.welribex.app.afieldserviceoa.view.ProgressBarDialog;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.utils.PackageUtils;

import java.io.File;
import java.util.Arrays;

/**
 * 版本更新相关的工具类
 */

public class ApkUtils {
    /**
     * Computed once when the class loads, as an update folder under the external storage root.
     */
    private static final String savePath = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/update/";

    public static void installApk(Context context, String apkPath) {
        File app = new File(apkPath);
        Intent i = new Intent();
        // NEW_TASK is required when the context is not an activity, for example the application
        // context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(app), "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    /**
     * 下载版本升级包
     */
    public static void downLoadApk(final Context context, String apkUrl) {
        final ProgressBarDialog pbd = new ProgressBarDialog(context);
        // The name uses the version code of the running app, not of the download: version 12 gives
        // update/legwork360_12.apk.
        final String saveFileName = savePath + "legwork360_" + PackageUtils.getAppVersionCode(context) + ".apk";

        new HttpUtils().download(apkUrl, saveFileName, true, false, new RequestCallBack<File>() {
            @Override
            public void onStart(){
                pbd.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                pbd.setProgressBarMax(((int) total));
                pbd.setProgress((int) current);
                Log.i("-----total------" + total + "--------current-------" + current);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                pbd.dismiss();
                // Installation goes ahead only after the signature check, and a rejected file is
                // removed.
                if (hasSameSignature(context, saveFileName)) {
                    installApk(context, saveFileName);
                } else {
                    new File(saveFileName).delete();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                pbd.dismiss();
            }
        });
    }

    private static boolean hasSameSignature(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        // An archive that cannot be read or carries no signatures counts as a mismatch, so the
        // caller deletes it.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order, so both packages need the same
            // certificates in the same order.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package cannot be found, the download is treated as a mismatch.
            return false;
        }
    }
}
