/*
 * Shows a non-cancelable progress dialog that downloads an APK from the URL in its arguments,
 * saves it to external storage and opens the system installer. onCreate builds the download call,
 * and onCreateView asks for write-storage permission before starting downApk or showing the
 * permission dialog. The body is written on a plain background thread, and each chunk's percentage
 * is posted back to the main thread for the ProgressBar. Any failure opens an alert whose button
 * asks UpdateUtils to rerun the update check; this dialog is dismissed once that check succeeds.
 * The shown flag, set in show and cleared in onDismiss, keeps one instance from being shown twice.
 */
package com.welribex.app.update.dialog;

import android.Manifest;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welribex.app.update.R;
import com.welribex.app.update.interfaces.OnProgressBackKeyListener;
import com.welribex.app.update.network.RetrofitHelp;
import com.welribex.app.update.util.FileUtils;
import com.welribex.app.update.util.SystemUtils;
import com.welribex.app.update.util.UnitUtils;
import com.welribex.app.update.util.UpdateUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateProgressDialog extends DialogFragment {

    private static final String TAG = "UpdateProgressDialog";
    //进度
    ProgressBar mUpdateProgress;
    //安装包路径
    private String apkPath = Environment.getExternalStorageDirectory() + File.separator + "wlwb2b"+ File.separator;
    //安装包名称
    private String apkName = "wlwoaadr.apk";

    /**
     * Set by the caller before showing. onResume reads it on every back-key release, and a null
     * value simply skips the callback.
     */
    OnProgressBackKeyListener backKeyListener;

    public void setBackKeyListener(OnProgressBackKeyListener backKeyListener) {
        this.backKeyListener = backKeyListener;

    }

    //下载地址
    String apkUrl;

    /**
     * Created once in onCreate. A Retrofit Call can be enqueued only once, so each dialog instance
     * runs a single download.
     */
    Call<ResponseBody> call;
    /**
     * While this is true, further show calls are ignored; onDismiss resets it.
     */
    private boolean shown = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close the dialog; the back key is routed to
        // backKeyListener in onResume instead.
        setCancelable(false);
        // Arguments must be set and must carry the download address under "apkUrl". It is passed
        // through @Url to downFile.
        apkUrl = getArguments().getString("apkUrl");
        call = RetrofitHelp.getApi().downFile(apkUrl);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.layout_dialog_app_progress, null);
        mUpdateProgress = (ProgressBar) root.findViewById(R.id.update_progress);
        // The download starts only after the write-storage permission is granted. A refusal shows
        // a dialog that leads the user to the permission settings.
        RxPermissions.getInstance(getActivity())
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(b -> {
                if (b) {
                    downApk();
                } else {
                    showPermissionDialog();
                }
            });
        return root;
    }


    private void downApk() {
        // A non-2xx response and a network failure both end in downLoadError. Only a successful
        // body is written to disk.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    //保存文件
                    new Thread(() -> {
                        String path = writeResponseBodyToDisk(response.body());
                        if (path != null) {
                            //跳转至安装页面
                            Intent it = new Intent(Intent.ACTION_VIEW);
                            Uri uri;
                            // From Android N, file URIs can't be handed to another app, so a
                            // FileProvider content URI with a read grant is used. The authority
                            // string must match a provider declared in the manifest.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(getContext(), "com.welribex.app.afieldserviceoa.fileprovider", new File(path));//第二个参数为provider的authorities属性
                                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                uri = Uri.fromFile(new File(path));
                                // Older versions pass a plain file URI and set NEW_TASK instead of
                                // the read grant.
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            it.setDataAndType(uri, "application/vnd.android.package-archive");
                            startActivity(it);
                            // The app's own process is ended right after the installer is
                            // launched, so nothing after this line runs.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        } else {
                            // This runs on the writer thread, so the error is moved to the main
                            // thread before downLoadError builds its dialog.
                            Observable.just("error").subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> downLoadError());
                        }
                    }).start();
                } else {
                    downLoadError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                downLoadError();
            }
        });
    }

    /**
     * 下载出错
     */
    private void downLoadError() {
        // The retry button reruns the update check through UpdateUtils. On success this dialog is
        // dismissed; on an error, such as no stored activity or no network, a toast is shown and
        // the user is sent to the home screen.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle("网络异常")
            .setMessage("您当前网络异常，请检查网络并重新下载")
            .setPositiveButton("重新下载", (di, i) -> {
                di.dismiss();
                UpdateUtils.getInstance()
                    .reTry()
                    .subscribe(
                        b -> dismiss(),
                        e -> {
                            Toast.makeText(getActivity(), "当前网络异常", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    );
            })
            .create();
        dialog.show();

    }

    /**
     * 权限dialog
     */
    private void showPermissionDialog() {
        // Retry handling matches downLoadError. In addition, the permission settings screen is
        // opened through SystemUtils.jumpPermission right after the retry is started.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle("权限设置")
            .setMessage("请打开存储空间权限")
            .setPositiveButton("确认", (di, i) -> {
                di.dismiss();
                UpdateUtils.getInstance()
                    .reTry()
                    .subscribe(
                        b -> dismiss(),
                        e -> {
                            Toast.makeText(getActivity(), "当前网络异常", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    );
                SystemUtils.jumpPermission(getActivity());
            })
            .create();
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        //让进度条一直存在屏幕上
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Only the release of the back key is consumed and forwarded to backKeyListener. The key
        // press and all other keys return false and take their default path.
        getView().setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (backKeyListener != null) {
                    backKeyListener.onKeyBack();
                }
                return true;
            } else {
                return false;
            }
        });
        //设置窗口宽高
        Window window = getDialog().getWindow();
        window.setTitle("新版本下载中......");
        window.setTitleColor(getActivity().getResources().getColor(R.color.colorPrimary));
        // Width is fixed at 300 dp, converted to pixels; height follows the content.
        window.setLayout(UnitUtils.dip2px(getActivity(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Repeated update checks can't stack a second progress dialog while this one is showing.
        if (shown) return;
        super.show(manager, tag);
        shown = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        shown = false;
        super.onDismiss(dialog);
    }

    /**
     * Returns the absolute path of the saved APK, or null when an IOException occurs while
     * creating the folder or file, copying, or closing the streams. An existing file of the same
     * name is overwritten, because FileOutputStream opens without append.
     */
    private String writeResponseBodyToDisk(ResponseBody body) {
        try {
            File futureStudioIconFile;
            if (!FileUtils.isFolderExist(apkPath)) {
                FileUtils.makeDirs(apkPath);
            }

            futureStudioIconFile = new File(apkPath, apkName);
            if (!FileUtils.isFileExist(apkPath + apkName)) {
                futureStudioIconFile.createNewFile();
            }


            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[1024];
                // The size is held as a float so that the percentage below is computed in floating
                // point rather than integer division.
                float fileSize = body.contentLength();
                float fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    // Example: with contentLength 2048, the first 1024-byte chunk gives 1024 /
                    // 2048 * 100 = 50. Each chunk posts its value to the main thread for the
                    // ProgressBar.
                    int progress = (int) ((fileSizeDownloaded / fileSize) * 100);
                    Observable.just(progress)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> {
                            mUpdateProgress.setProgress(integer);
                        });
                }
                // The path is returned only after flushing. The finally block then closes both
                // streams, and a failure while closing reaches the outer catch, which returns
                // null.
                outputStream.flush();
                return futureStudioIconFile.getAbsolutePath();
            } catch (IOException e) {
                return null;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }
}
