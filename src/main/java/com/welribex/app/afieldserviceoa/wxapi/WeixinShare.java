package com.welribex.app.afieldserviceoa.wxapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

/**
 * Shares a picture or a web page to WeChat through the WeChat app's share screens. scene 0 sends
 * to a chat, 1 to the moments timeline.
 */
public class WeixinShare {
    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String UI_CHAT = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String UI_TIMELINE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private static WeixinShare instance;
    private Activity activity;

    public static WeixinShare getInsatance(Activity activity) {
        if (instance == null) {
            instance = new WeixinShare();
        }
        instance.activity = activity;
        return instance;
    }

    public void sharePictrue(String filePath, int scene) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // the file goes through the app's FileProvider: a file:// address in an intent is refused from Android 7 on
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                "com.welribex.app.afieldserviceoa.fileprovider", new File(filePath)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send(intent, scene);
    }

    /**
     * The thumbnail is not passed on: the share screen takes only the text of the page.
     */
    public void shareWebPage(String url, String title, String desc, Bitmap thumb, int scene) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, (title == null ? "" : title + "\n")
                + (desc == null ? "" : desc + "\n") + url);
        send(intent, scene);
    }

    private void send(Intent intent, int scene) {
        intent.setComponent(new ComponentName(WX_PACKAGE, scene == 1 ? UI_TIMELINE : UI_CHAT));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
