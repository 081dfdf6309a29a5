/*
 * Runs an update download inside a dialog that cannot be cancelled. onCreateView builds the
 * progress views and then starts the download, whose listener drives the bar and the text. When
 * the download completes, the dialog closes and the file is installed only if its package name and
 * signatures match the running app; a failure or a signature mismatch shows a toast instead. The
 * "apkUrl" arguments must be set before the dialog is shown.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.FileUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.update.interfaces.OnProgressBackKeyListener;

import java.io.File;
import java.util.Arrays;

/**
 * Downloads the new version's APK from the "apkUrl" argument to download/new_version.apk in the
 * disk cache, showing the progress, then hands it to the installer when it is signed as this app.
 * It cannot be cancelled; the back key is passed to the back-key listener.
 */
public class UpdateVersionProgressDialog extends DialogFragment {

    private OnProgressBackKeyListener backKeyListener;
    private ProgressBar mProgressBar;
    private TextView mProgressText;

    public void setBackKeyListener(OnProgressBackKeyListener backKeyListener) {
        this.backKeyListener = backKeyListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops back presses and outside touches from dismissing the dialog; the key listener
        // below still sees the back key.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Returns true for both the down and the up event of back, which consumes them, but calls
        // the listener only on up, so one press is reported once; other keys return false.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backKeyListener != null) {
                backKeyListener.onKeyBack();
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        View view = inflater.inflate(R.layout.layout_dialog_app_updateprogress, container, false);
        mProgressBar = (ProgressBar) view.findViewById(R.id.layout_update_progress);
        mProgressText = (TextView) view.findViewById(R.id.layout_update_progress_text);
        mProgressBar.setMax(100);
        download(getArguments().getString("apkUrl"));
        return view;
    }

    private void download(String url) {
        // Uses the application context because install runs after the dialog is dismissed, when
        // the fragment may no longer have an activity.
        final Context context = getActivity().getApplicationContext();
        String cacheDir = FileUtil.getDiskCacheDir(context, "download/");
        final String apkPath = cacheDir + "new_version.apk";
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File old = new File(apkPath);
        if (old.exists()) {
            old.delete();
        }
        // High priority, with a 60-second timeout, one retry and a backoff multiplier of 1, so the
        // retry also waits 60 seconds.
        new ThinDownloadManager().add(new DownloadRequest(Uri.parse(url))
                .setDestinationURI(Uri.parse(apkPath))
                .setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1))
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // Uses dismissAllowingStateLoss because the callback can arrive after the
                        // activity has saved its state, when a plain dismiss throws
                        // IllegalStateException.
                        dismissAllowingStateLoss();
                        install(context, new File(apkPath));
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        dismissAllowingStateLoss();
                        T.showShort(R.string.apk_download_failed);
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        if (mProgressBar != null) {
                            mProgressBar.setProgress(progress);
                            mProgressText.setText(progress + "%");
                        }
                    }
                }));
    }

    /**
     * Does nothing when the file is missing, and shows the download-failed toast when the
     * signature check fails, so a foreign APK is never passed to the installer.
     */
    private static void install(Context context, File apk) {
        if (!apk.exists()) return;
        if (!isSignedAsThisApp(context, apk)) {
            T.showShort(R.string.apk_download_failed);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because an application context, which has no task of its own, starts the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, "com.welribex.app.afieldserviceoa.fileprovider", apk);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    private static boolean isSignedAsThisApp(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects an archive the package manager cannot parse, one with no signatures, or one
        // whose package name differs from this app.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number of signatures in the same order, each equal in
            // its bytes; if the app's own package is not found, the result is false.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
