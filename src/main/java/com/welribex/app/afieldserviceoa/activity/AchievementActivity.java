/*
 * Shows the signed-in user's performance page in a WebView, under a title bar with back and share
 * buttons. onCreate injects the views and creates the share popup before inItView sets up the
 * title bar, then initData builds the page URL, configures and loads the WebView. As each page
 * starts, the WebViewClient rebuilds the title bar from the URL: a detail title for detail pages,
 * or the full inItView setup for the main page. Back presses, from the title bar or the hardware
 * key, step through WebView history before closing the activity.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.fragment.MyAchievementFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.view.share.SharePopwindow;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.view_achievement)
public class AchievementActivity extends BaseFragmentActivity {

    /**
     * Prefix for the page URL, copied from HttpQpwa so that both point at the same server.
     */
    public static final String BASE_URL = com.welribex.app.afieldserviceoa.http.HttpQpwa.BASE_URL;
    @ViewInject(R.id.imagebutton_left)
    private ImageView mLeftBack;
    @ViewInject(R.id.imagebutton_right)
    private ImageView mRightShare;
    @ViewInject(R.id.webView_achievement_h5)
    public WebView mAchievements;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.proBarLoading)
	private ProgressBar proBarLoading;
	@ViewInject(R.id.layout_title_top)
	private RelativeLayout titleTop;
    private List<Fragment> fragments = new ArrayList<>();
    private MyAchievementFragment myAchievementFragment;
    private FragmentStatePagerAdapter fragmentStatePagerAdapter;
    private HttpQpwa httpQpwa;
    /**
     * Built in initData, which runs after the share listener is installed; the listener reads it
     * at click time, so shares carry the full URL with the user id.
     */
    private String mAchievementUrl;
    private SharePopwindow sharePopwindow;
    private final String shareImagePath = "/qpwa/logwork360/img/share.png";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
        sharePopwindow = new SharePopwindow(this);
        httpQpwa = new HttpQpwa(this);
		inItView();
        initData();
	}

	/** 设置标题栏的信息 */
	@SuppressWarnings("deprecation")
	public void inItView() {
		// A fresh LayoutTop is built on every call, and onPageStarted calls this again for
		// main-page URLs to restore the orange title, the back button and the share button.
		LayoutTop layoutTop = new LayoutTop(this);
		layoutTop.setTitle(R.string.myachievements);
        titleTop.setBackgroundColor(Color.parseColor("#FFA500"));
		layoutTop.setImageleftButton(R.mipmap.icon_back);
		layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
			@Override
			public void onClick() {
                // Walks back through pages opened inside the WebView first, and closes the
                // activity only when there is no history left.
                if(mAchievements.canGoBack()){
                    mAchievements.goBack();
                }else {
                    finish();
                }
			}
		});
        layoutTop.setImagerightButton(R.mipmap.share);
        layoutTop.setOnRightListener(new LayoutTop.OnRightListener(){
            @Override
            public void onClick() {
                String title = "示例网";
                String des = "点击查看我的业绩";
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                // The share carries the page URL, a fixed title and description, and the launcher
                // icon as the thumbnail.
                sharePopwindow.setWebPageInfo(mAchievementUrl, title, des, thumb);
                sharePopwindow.showPopWindow(titleTop);
            }
        });
	}

    private void initData() {
        // For example, if getUserId returns "1001", this loads BASE_URL followed by
        // resources/myperformance/achievement.html?userno=1001.
        mAchievementUrl = BASE_URL + "resources/myperformance/achievement.html?userno="+spUtil.getUserId();
        mAchievements.getSettings().setJavaScriptEnabled(true);
        mAchievements.getSettings().setDomStorageEnabled(true);
        String cacheDirPath = getCacheDir().getAbsolutePath();
        mAchievements.getSettings().setAppCachePath(cacheDirPath);
        // 设置允许访问文件数据
        mAchievements.getSettings().setAllowFileAccess(true);
        // 设置缓存
        mAchievements.getSettings().setAppCacheEnabled(true);
        // setMixedContentMode only exists from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置webView加载混合内容的模式,当页面含有http和https的时候可以混合在一起访问
            mAchievements.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mAchievements.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page stays blank instead of being
                // shown.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // "detail" is tested first, so a URL containing both words gets the detail title;
                // this branch sets the title and back button but not the share button.
                if(url.contains("detail")){
                    LayoutTop layoutTop = new LayoutTop(AchievementActivity.this);
                    layoutTop.setTitle("业 绩 明 细");
                    titleTop.setBackgroundColor(Color.parseColor("#FFA500"));
                    layoutTop.setImageleftButton(R.mipmap.icon_back);
                    layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
                        @Override
                        public void onClick() {
                            if(mAchievements.canGoBack()){
                                mAchievements.goBack();
                            }else {
                                finish();
                            }
                        }
                    });
                }else if(url.contains("achievement")){
                    inItView();
                }
                super.onPageStarted(view, url, favicon);
            }
        });
        mAchievements.loadUrl(mAchievementUrl);
        mAchievements.setWebChromeClient(new WebChromeClient() {
			@Override
            public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 the bar is hidden; any lower value such as 40 shows it with that
				// progress.
				if (newProgress ==100){
                    proBarLoading.setVisibility(View.GONE);
				}else{
                    proBarLoading.setVisibility(View.VISIBLE);
                    proBarLoading.setProgress(newProgress);
				}
			}

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Cancelling the result and returning true stops the WebView from showing its own
                // dialog, so page alerts never appear.
                result.cancel();
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Priority is WebView history, then the open share popup, then finish; the popup is only
        // closed when there is no history. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mAchievements.canGoBack()){
                mAchievements.goBack();
            }else if(sharePopwindow.popupWindow.isShowing()){
                sharePopwindow.dissmiss();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private Bitmap takeScreenShot(Activity activity) {
        // View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();

        // 获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        System.out.println(statusBarHeight);

        // 获取屏幕长和高
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 去掉状态栏
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height - statusBarHeight);
        view.destroyDrawingCache();
        return b;
    }
}
