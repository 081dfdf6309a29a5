/*
 * Shows one image from the "url" intent extra in full screen and closes on touch. xUtils sets the
 * layout from the ContentView annotation and injects imgViewShow, then BitmapUtils loads the image
 * and shows a placeholder if loading fails.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;

@ContentView(R.layout.ac_image_shower_layout)
public class ImageShowerActivity extends Activity {
    @ViewInject(R.id.imgViewShow)
    private ImageView imgViewShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inject also applies the ContentView layout, so it must run before imgViewShow is used.
        ViewUtils.inject(this);
        String imgUrl=getIntent().getStringExtra("url");

        BitmapUtils bitmapUtils=new BitmapUtils(this);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
        bitmapUtils.display(imgViewShow, imgUrl);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event, including the first press, closes the viewer, and returning true
        // consumes the event.
        finish();
        return true;
    }
}
