/*
 * Builds and runs the home screen. On creation it injects the views and shows the version,
 * nickname and avatar. It then builds a paged 3×3 grid menu filtered by the role flags in spUtil,
 * asks the server for an event banner, and sends a one-off statistics report. Each resume reloads
 * the avatar and requests the user's rank, which sets the progress bar, the thumb position and the
 * remark text. A menu tap is routed by its title text to the matching screen, and the back key
 * needs two presses within two seconds to quit.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.meg7.widget.CircleImageView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.HomeRecyclerAdapter;
import com.welribex.app.afieldserviceoa.adapter.HomeViewPagerAdapter;
import com.welribex.app.afieldserviceoa.bean.HomeEventData;
import com.welribex.app.afieldserviceoa.bean.HomeRecylerInfo;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.BitmapUtil;
import com.welribex.app.afieldserviceoa.utils.GetLoaction;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.update.bean.StatisticsInfo;
import com.welribex.app.update.util.PhoneUtil;
import com.welribex.app.update.util.SystemUtils;
import com.welribex.app.update.util.UpdateUtils;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.utils.PackageUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能:首页
 */
@ContentView(R.layout.view_home)
public class HomeAcitivity extends BaseActivity {

    @ViewInject(R.id.version_text)
    private TextView version;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.scroll_point)
    private LinearLayout scrollPoint;
    @ViewInject(R.id.personal_head)
    private CircleImageView imgHead;
    @ViewInject(R.id.nikename)
    private TextView nikename;
    @ViewInject(R.id.test_version)
    private TextView testVersion;
    @ViewInject(R.id.progress_comment)
    private ProgressBar commentPro;
    @ViewInject(R.id.seek_remark)
    private TextView seekRemark;
    @ViewInject(R.id.image_comment)
    private ImageView imageComment;
    @ViewInject(R.id.imgViewEvent)
    private ImageView imgViewEvent;
    @ViewInject(R.id.lvEvent)
    private LinearLayout lvEvent;


    /**
     * Created in onCreate and reused by onResume; the lifecycle runs onCreate first, so onResume
     * always finds it set.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast, because the current time minus 0 is far above 2000.
     */
    private long exitTime;
    private HomeRecyclerAdapter adapter;
    private HomeViewPagerAdapter viewPagerAdapter;
    /**
     * Number of menu cells per page, matching a 3-column grid of 3 rows; initMenu splits the list
     * by this size.
     */
    private final int page_num = 9;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any of the setText and display calls below, which use the injected
        // views.
        ViewUtils.inject(this);

        bitmapUtils = new BitmapUtils(this);

        version.setText(PackageUtils.getAppVersionName(this));
        nikename.setText(spUtil.getNikeName());
        // The placeholders are configured before display so that both the loading state and a
        // failed load show the personal icon.
        bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_personal);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_personal);

        bitmapUtils.display(imgHead, spUtil.getUserImg());
        // The menu is built once here; the role flags in spUtil are read only at creation, so a
        // change of role needs a new activity.
        initMenu();
        getEventData();
        statistics();
        CommonRequest.getSignStatus(this);
    }

    /**
     * Fills the progress bar with pro and slides the thumb image by its right margin. Example:
     * screen 1080 px and normal_margin 30 px give proWight 1020; pro 80 gives 1020 × 0.2 − 20 =
     * 184 px of right margin.
     */
    private void initComment(int pro) {
        commentPro.setProgress(pro);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int sw = dm.widthPixels;
        int proWight = (int) (sw - getResources().getDimension(R.dimen.normal_margin) * 2);


        // The thumb is right-aligned, so its margin is the unfilled share of the bar width,
        // shifted by a fixed 20 px.
        float seekMargin = (float) (proWight * (((100 - pro) / 100.0))) - 20;
        float commentW = getResources().getDimension(R.dimen.home_comment_thumb);
        // If the margin leaves less room than the thumb is wide, the margin is capped at sw −
        // commentW so the thumb stays on screen at low progress.
        if (sw - seekMargin < commentW) {
            seekMargin = sw - commentW;
        }
        // At high progress the margin gets small or negative (pro 100 gives −20), so it is raised
        // to normal_margin − 20.
        if (seekMargin < getResources().getDimension(R.dimen.normal_margin)) {
            seekMargin = getResources().getDimension(R.dimen.normal_margin) - 20;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageComment.getLayoutParams();
        params.rightMargin = (int) seekMargin;
        imageComment.setLayoutParams(params);

        String comment = getCommentString(pro);

        seekRemark.setText(comment);
    }

    /**
     * Picks one of five prefixes from home_comment: 100 and up gives 0, 90–99 gives 1, 60–89 gives
     * 2, 1–59 gives 3, and 0 or less gives 4. Example: 75 returns arr[2] + "75%的人". The array must
     * hold at least five entries.
     */
    private String getCommentString(int progress) {
        String[] arr = getResources().getStringArray(R.array.home_comment);
        int index = 0;
        if (progress >= 100) {
            index = 0;
        }
        if (progress < 100 && progress >= 90) {
            index = 1;
        }
        if (progress < 90 && progress >= 60) {
            index = 2;
        }
        if (progress < 60 && progress > 0) {
            index = 3;
        }
        if (progress <= 0) {
            index = 4;
        }

        return arr[index] + progress + "%的人";
    }

    /**
     * Wires the pager, then pairs entry i of home_menu with resIds[i] and its role flags.
     * switchMenu compares against the same array by index, so the array order, the icon order and
     * the index checks below must stay aligned.
     */
    private void initMenu() {
        viewPagerAdapter = new HomeViewPagerAdapter(this);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pos) {
                setPointSelected(pos);

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        List<HomeRecylerInfo> list = new ArrayList<>();
        String[] arr = getResources().getStringArray(R.array.home_menu);
        int[] resIds = {R.mipmap.icon_home_helpshop, R.mipmap.icon_home_price,
                R.mipmap.icon_home_myvisit, R.mipmap.icon_home_attendance,
                R.mipmap.icon_home_ordersend, R.mipmap.icon_home_pickorder,
                R.mipmap.icon_home_myroad, R.mipmap.icon_home_carsell, R.mipmap.icon_home_waybill};
        for (int i =0 ; i < arr.length;i++){
            HomeRecylerInfo info = new HomeRecylerInfo();
            info.resId = resIds[i];
            info.title = arr[i];
            // Indices 0–2 are for salesmen, 4 and 8 for logistics providers, 5 for pickers, 7 for
            // car sales, and 3 and 6 are shown to everyone.
            if (i==0 || i==1 ||i==2){
                info.salesmenFlg = true;
            }
            if (i==4){
                info.logisticsProviderFlg = true;
            }
            if (i==8){
                info.logisticsProviderFlg = true;
            }
            if (i==5){
                info.pickFlg = true;
            }
            if (i==7){
                info.carsellFlg=true;
            }
            if (i==3 || i==6){
                info.defFlg=true;
            }
            list.add(info);
        }


        List<HomeRecylerInfo> tempList = new ArrayList<>();
        // Keeps the original order while filtering. The contains checks stop an entry matching
        // several roles from being added twice. Car sales (index 7) needs both the salesmen and
        // the logistics provider roles.
        for (HomeRecylerInfo info : list){
            if (spUtil.getSalesmen() && info.salesmenFlg){
                tempList.add(info);
            }
             if (spUtil.getLogisticsProvider() && info.logisticsProviderFlg && !tempList.contains(info)){
                 tempList.add(info);
            }
             if (spUtil.getPickFlg() && info.pickFlg && !tempList.contains(info)){
                 tempList.add(info);

            }
            if (spUtil.getSalesmen() &&  spUtil.getLogisticsProvider()
                    && info.carsellFlg && !tempList.contains(info)){
                tempList.add(info);
            }
            if (info.defFlg && !tempList.contains(info)){
                tempList.add(info);

            }
        }
        list.clear();
        list.addAll(tempList);
        // More than one page is needed. Example: 12 entries give the pages [0,9) and [9,12), and
        // getItemMenuView pads the second page up to nine cells.
        if (list.size() > 9) {
            List<View> views = new ArrayList<>();
            for (int pos = 0; pos < list.size(); pos += page_num) {
                int start = pos;
                int end = start + page_num;
                // Clamps the last page so subList never runs past the list end.
                if (end >= list.size()) {
                    end = list.size();
                }
                List<HomeRecylerInfo> subList = list.subList(start, end);
                // Each getItemMenuView call also appends one indicator dot, so the number of dots
                // equals the number of pages.
                View view = getItemMenuView(subList);
                views.add(view);
            }
            viewPagerAdapter.addViewList(views);
            scrollPoint.setVisibility(View.VISIBLE);
            // The page listener does not fire for the initial page, so the first dot is
            // highlighted here.
            setPointSelected(0);
        } else {
            View view = getItemMenuView(list);
            // A single page needs no indicator, so the dot row is hidden.
            scrollPoint.setVisibility(View.GONE);
            viewPagerAdapter.addView(view);
        }
    }

    /**
     * Pads the given list with untitled entries up to nine cells, so the 3-column grid always
     * shows a full 3×3 block. It inflates one page with its own adapter; the adapter field ends up
     * holding the adapter of the last page built. It also appends an unselected dot to
     * scrollPoint.
     */
    private View getItemMenuView(final List<HomeRecylerInfo> list) {

        if (list != null && list.size() < 9) {
            int num = 9 - list.size();
            for (int i = 0; i < num; i++) {
                HomeRecylerInfo info = new HomeRecylerInfo();
                // Padding entries have no title, so switchMenu ignores taps on them through its
                // TextUtils.isEmpty check.
                list.add(info);

            }

        }
        Log.d("list.size=" + list.size());
        View view = LayoutInflater.from(HomeAcitivity.this).inflate(R.layout.item_home_viewpager, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new HomeRecyclerAdapter(HomeAcitivity.this);
        recyclerView.setAdapter(adapter);

        adapter.addList(list);
        recyclerView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The listener captures this page's list, so i is the position within the page and
                // not in the full menu.
                switchMenu(list.get(i).title);
            }
        });
        //添加页面指示点
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 10, 0);
        ImageView imgPoint = new ImageView(this);
        imgPoint.setImageResource(R.mipmap.home_page_selected_0);
        scrollPoint.addView(imgPoint, layoutParams);
        return view;
    }


    /**
     * viewpager点的选择
     *
     * @param pos
     */
    private void setPointSelected(int pos) {
        // Walks the adapter's page count and reads child i of scrollPoint as that page's dot. This
        // depends on the one-dot-per-page rule kept by getItemMenuView.
        if (scrollPoint.getChildCount() > 0) {
            for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
                ImageView imgPoint = (ImageView) scrollPoint.getChildAt(i);
                if (i == pos) {
                    imgPoint.setImageResource(R.mipmap.home_page_selected_1);
                } else {
                    imgPoint.setImageResource(R.mipmap.home_page_selected_0);
                }


            }

        }
    }

    /**
     * Maps a tapped title back to its home_menu index and starts that screen. A null or empty
     * title, such as a padding cell, does nothing. A title matching no entry also does nothing.
     */
    private void switchMenu(String title) {
        if (!TextUtils.isEmpty(title)) {
            String[] titles = getResources().getStringArray(R.array.home_menu);
            if (title.equals(titles[0])) {//帮助店铺
                Intent intent = new Intent(HomeAcitivity.this, HelpShopListActivity.class);
                intent.putExtra("module", "shopVisit");
                startActivity(intent);
            }
            if (title.equals(titles[1])) {
                Intent intent = new Intent(HomeAcitivity.this, RecordOfVisitPriceActivity.class);
                // Indices 1 and 2 open the same activity; the type extra of 1 marks the price
                // view, and index 2 sends no extra.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
            if (title.equals(titles[2])) {//拜访记录
                startActivity(new Intent(HomeAcitivity.this, RecordOfVisitPriceActivity.class));

            }
            if (title.equals(titles[3])) {//我的考勤
                startActivity(new Intent(this, AttendanceActivity.class));
            }
            if (title.equals(titles[4])) {//送货单
                startActivity(new Intent(HomeAcitivity.this, CourierOrderListActivity.class));
            }
            if (title.equals(titles[5])) {//捡货单
                startActivity(new Intent(HomeAcitivity.this, SorterOrderListActivity.class));
            }

            if (title.equals(titles[6])) {//统计数据
                startActivity(new Intent(this, RouteStatActivity.class));
            }
            if (title.equals(titles[7])) {//汽车销售
                Intent intent=new Intent(this,CarSellMenuActivity.class);
                startActivity(intent);
            }
            if (title.equals(titles[8])) {//运单
                Intent intent=new Intent(this,WayBillActivity.class);
                startActivity(intent);
            }

        }

    }

    @OnClick({R.id.menu_showAchievement})
    public void onClickShowAchievement(View view) {
        startActivity(new Intent(this, AchievementActivity.class));
    }

    @OnClick({R.id.menu_setting})
    public void onClickSetting(View view) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @OnClick({R.id.nikename_layout})
    public void onClickUser(View view) {
        Intent intent = new Intent();
        intent.setClass(this, UserInfoActivity.class);
        // Request code 0 is checked in onActivityResult, where RESULT_OK from the user screen
        // closes the home screen.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and sent to exit, so the default finish never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The avatar is reloaded on every resume, so a picture changed on another screen shows on
        // return.
        bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_personal);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_personal);
        bitmapUtils.display(imgHead, spUtil.getUserImg());
        // Called on every resume, so the rank bar is refreshed each time the screen comes back.
        getComment();
    }

    /**
     * Posts findUserRank for the current user, with flg "Y" for salesmen and "N" otherwise. Only
     * an HTTP 200 reply whose JSON has userRank reaches initComment. A missing field, a parse
     * error, a non-200 code or a failure leaves the bar as it was.
     */
    public void getComment() {

        String flg = "N";
        if (spUtil.getSalesmen()) {
            flg = "Y";
        }
        RequestInfo info = new RequestInfo();
        info.addString("oper", "findUserRank");
        info.addString("type", "user");
        HashMap<String, String> map = new HashMap<>();
        map.put("userno", spUtil.getUserId());
        map.put("flg", flg);
        info.addString("para", map);
        // A null result class makes the reply arrive as the raw string, which is parsed by hand
        // below.
        new HttpQpwa<String>(this).sendPost(info, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                if (HttpURLConnection.HTTP_OK == code) {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("userRank")) {
                                int rank = jsonObject.getInt("userRank");
                                initComment(rank);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
            }
        });
    }


    /**
     * Asks for the banner of the user's area. A 200 reply with data shows lvEvent with the small
     * picture, linked to the event page. Any other code, a null result or a failure hides lvEvent.
     */
    private void getEventData() {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getBanner");
        info.addString("type", "specialevents");
        HashMap<String, String> map = new HashMap<>();
        map.put("areaid", spUtil.getUserAreaId());
        map.put("username", spUtil.getUserName());
        info.addString("para", map);
        new HttpQpwa<HomeEventData>(this).sendPost(info, HomeEventData.class, false, new OnHttpResult<HomeEventData>() {
            @Override
            public void onSuccess(int code, String msg, final HomeEventData result) {
                if (HttpURLConnection.HTTP_OK == code) {
                    if (result != null) {
                        lvEvent.setVisibility(View.VISIBLE);
                        BitmapUtils bitmapUtils = new BitmapUtils(HomeAcitivity.this);
                        bitmapUtils.display(imgViewEvent, result.smallPic);
                        imgViewEvent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(HomeAcitivity.this, WebMarketingActivity.class);
                                intent.putExtra("url", result.activeUrl);
                                startActivity(intent);
                            }
                        });
                        // The per-user event tag is set once the popup is closed or its image is
                        // tapped. After that only the small banner shows for that user, and the
                        // popup does not.
                        if (!spUtil.getEvnetTag(spUtil.getUserId())) {
                            showEventDialog(result);
                        }
                    } else {
                        lvEvent.setVisibility(View.GONE);
                    }
                } else {
                    lvEvent.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailed(int errorCode, String message) {
                lvEvent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the large event picture in a modal dialog. The back key and outside taps are ignored,
     * so the close button or the image are the only ways out, and both set the per-user tag.
     */
    private void showEventDialog(final HomeEventData data){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_homeevent,null);
        ImageView imgViewEvent = (ImageView) view.findViewById(R.id.imgViewEvent);
        LinearLayout lvClose = (LinearLayout) view.findViewById(R.id.lvClose);
        lvClose.setOnClickListener(v -> {
            dialog.dismiss();
            spUtil.setEvnetTag(true, spUtil.getUserId());
        });
        imgViewEvent.setOnClickListener(v ->{
                    Intent intent = new Intent(HomeAcitivity.this, WebMarketingActivity.class);
                    intent.putExtra("url", data.activeUrl);
                    startActivity(intent);
                spUtil.setEvnetTag(true,spUtil.getUserId());
                dialog.dismiss();
                }
        );
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        bitmapUtils.display(imgViewEvent, data.bigPic);
        // Returning true for the back key consumes it, so the dialog cannot be cancelled that way.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                return true;    //不响应返回键任何事件
            }
            return false;
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * Quits only on a second press within 2000 ms. Example: a press at 10000 with exitTime 0 shows
     * the toast and stores 10000. A press at 11500 (1500 ms later) finishes and calls
     * System.exit(0). A press at 12500 instead would show the toast again.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            T.showShort("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Runs only when a user id is stored. Once GetLoaction delivers a location, it times a
     * download of the update image on a new thread and collects the host and device IPs. Back on
     * the main thread it builds and posts a StatisticsInfo.
     */
    private void statistics() {
        if (!TextUtils.isEmpty(spUtil.getUserId())) {
            new GetLoaction(getApplication(), info -> {
                // Timing starts when the location arrives, so the measured span covers the thread
                // switch and the image download.
                long first = System.currentTimeMillis();
                Observable.just(UpdateUtils.getInstance().getImageUrl())
                        .observeOn(Schedulers.newThread())
                        .map(url -> {
                            BitmapUtil.getNetBitmap(url, null);
                            // Example: a download that ends 350 ms after first yields the string
                            // "350".
                            long timeSpace = System.currentTimeMillis() - first;
                            return timeSpace + "";
                        })
                        .map(timeSpace ->{
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("timeSpace", timeSpace);
                            map.put("hostIp", PhoneUtil.getHostIp(UpdateUtils.getInstance().getImageUrl()));
                            // The device IP comes from the Wi-Fi interface on Wi-Fi and from the
                            // network address lookup otherwise.
                            if (PhoneUtil.isWifi(this)) {
                                map.put("ip", PhoneUtil.GetWifiIp());
                            } else {
                                map.put("ip", PhoneUtil.getNetIpAddress());
                            }
                            return map;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(map -> {
                                    // Runs on the main thread because the builder takes the
                                    // activity as context. The location fields come from the info
                                    // captured by the outer callback.
                                    StatisticsInfo statisticsInfo = new StatisticsInfo.Builder(this)
                                            .setAppVersionName("3.5.1")
                                            .setAppVersionCode("97")
                                            .setChannel(SystemUtils.getMetaData(this, "UMENG_CHANNEL"))
                                            .setSource("O")
                                            .setUserId(spUtil.getUserId())
                                            .setProvice(info.getProvice())
                                            .setCity(info.getCity())
                                            .setDistrict(info.getDistrict())
                                            .setLat(info.getLat() + "")
                                            .setLon(info.getLon() + "")
                                            .setImgLoadSpace(map.get("timeSpace"))
                                            .setIp(map.get("ip"))
                                            .setHostIp(map.get("hostIp"))
                                            .build();
                                    UpdateUtils.getInstance().postStatistics(statisticsInfo);
                                },
                                e -> {
                                    StatisticsInfo statisticsInfo = new StatisticsInfo.Builder(this)
                                            .setAppVersionName("3.5.1")
                                            .setAppVersionCode("97")
                                            .setChannel(SystemUtils.getMetaData(this, "UMENG_CHANNEL"))
                                            .setSource("O")
                                            .setUserId(spUtil.getUserId())
                                            .setProvice(info.getProvice())
                                            .setCity(info.getCity())
                                            .setDistrict(info.getDistrict())
                                            .setLat(info.getLat() + "")
                                            .setLon(info.getLon() + "")
                                            .setImgLoadSpace("0")
                                            .build();
                                    UpdateUtils.getInstance().postStatistics(statisticsInfo);
                                });
            });
        }
    }
}
