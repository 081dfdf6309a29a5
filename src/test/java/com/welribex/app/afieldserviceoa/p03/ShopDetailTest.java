package com.welribex.app.afieldserviceoa.p03;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.wlw.ImageUpload;
import com.google.gson.JsonObject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.Screens;
import com.welribex.app.afieldserviceoa.activity.HelpShopDetailActivity;
import com.welribex.app.afieldserviceoa.activity.MapStoreActivity;
import com.welribex.app.afieldserviceoa.activity.RecordPriceActivity;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 shop detail: its fields, its grid of shop menus, a new position and a new head photo. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.clear();
        sp.setUserId("10001");
        sp.setUserName("zhangsan");
    }

    @After
    public void tearDown() {
        backend.stop();
        ImageUpload.accessKeyId = "";
        ImageUpload.accessKeySecret = "";
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    /** Opened as the customer list's 详情 opens it. */
    private HelpShopDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpShopDetailActivity.class)
                .putExtra("MAIN_MENU_ID", "2").putExtra("ISHASLOCATION", true).putExtra("shopid", "20001");
        HelpShopDetailActivity activity = Robolectric.buildActivity(HelpShopDetailActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rcleView_handle);
        Screens.waitFor("shop menus", () -> grid.getAdapter().getItemCount() == 8);
        return activity;
    }

    @Test
    public void detailShowsTheShopAndItsGridOpensAShopMenu() {
        HelpShopDetailActivity activity = open();
        assertTrue(Screens.texts(activity).contains("客户名称：东风便利店"));
        assertTrue(Screens.texts(activity).contains("39.91,116.41"));
        RecyclerView grid = activity.findViewById(R.id.rcleView_handle);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        View caiji = grid.getChildAt(2);
        assertEquals("采集", ((TextView) caiji.findViewById(R.id.tv)).getText().toString());
        float x = caiji.getLeft() + 5, y = caiji.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.waitFor("price screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(RecordPriceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewPositionIsSavedForTheShop() {
        HelpShopDetailActivity activity = open();
        activity.findViewById(R.id.shop_position).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapStoreActivity.class.getName(), map.getComponent().getClassName());
        MapStoreActivity store = Robolectric.buildActivity(MapStoreActivity.class, map).setup().get();
        store.findViewById(R.id.select_map_bt).performClick();
        Screens.waitFor("saved", () -> store.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject shop = backend.table("shopDetails").get(0).getAsJsonObject();
        assertEquals(39.91, shop.get("LATITUDE").getAsDouble(), 0.0001);
    }

    @Test
    public void aNewHeadPhotoIsUploadedAndKeptForTheShop() throws Exception {
        ImageUpload.instance().init(RuntimeEnvironment.getApplication(), "key", "secret", "http://img.mallimg.example", "bucket", "O");
        HelpShopDetailActivity activity = open();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.pictureResult(photo.getPath());
        JsonObject shop = backend.table("shopDetails").get(0).getAsJsonObject();
        Screens.waitFor("head saved", () -> !shop.get("HEAD_IMG").getAsString().isEmpty());
        String head = shop.get("HEAD_IMG").getAsString();
        assertTrue(head.contains("app/head/b2b/10001"));
        assertTrue(backend.object(head.substring(head.indexOf("/app/"))) != null);
    }
}
