/*
 * Shows a month attendance calendar and today's sign-in and sign-out controls. A three-page
 * ViewPager holds the previous, current and next months; after a swipe to an edge page the three
 * MonthViewControllers are shifted and the pager is reset to the middle, so months page without
 * end. Each selected month loads its attendance list, cached in attendanceMap, plus the working
 * hours. Signing first confirms in a dialog, then obtains the location and posts the sign request;
 * a success updates the on/off-work views, the attendance flag in preferences and an alarm.
 * isSignLoading lets sign-out proceed only once a sign-in is known, and isSignIn lets today's day
 * cell open the detail screen.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.AttendanceInfo;
import com.welribex.app.afieldserviceoa.bean.AttendanceStatus;
import com.welribex.app.afieldserviceoa.bean.WorkingTime;
import com.welribex.app.afieldserviceoa.core.widget.dialog.CommonRemoteDialog;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.GetLoaction;
import com.welribex.app.afieldserviceoa.utils.GetLocationInfo;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.MonthViewController;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.qpwalib.view.LayoutTop;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.view_attendance)
public class AttendanceActivity extends BaseActivity {
    @ViewInject(R.id.pager_month)
    private ViewPager pager_month;
    /**
     * The three months backing pager pages 0, 1 and 2; updatePager shifts them as a ring after
     * edge swipes.
     */
    private MonthViewController prevMonth;
    private MonthViewController currentMonth;
    private MonthViewController nextMonth;
    @ViewInject(R.id.week)
    private TextView week;
    @ViewInject(R.id.date)
    private TextView date;
    @ViewInject(R.id.cal_date)
    private TextView cal_date;
    @ViewInject(R.id.image_onwork)
    private ImageView image_onwork;
    @ViewInject(R.id.time_onwork)
    private TextView time_onwork;
    @ViewInject(R.id.sign_onwork)
    private Button sign_onwork;
    @ViewInject(R.id.atten_time_onwork)
    private TextView atten_time_onwork;
    @ViewInject(R.id.image_offwork)
    private ImageView image_offwork;
    @ViewInject(R.id.time_offwork)
    private TextView time_offwork;
    @ViewInject(R.id.sign_offwork)
    private Button sign_offwork;
    @ViewInject(R.id.atten_time_offwork)
    private TextView atten_time_offwork;
    private HttpQpwa httpQpwa;
    /**
     * Attendance lists keyed by the month string from getDateMonth. A key may map to null when the
     * server answered without success, and that entry stops further fetches for the month.
     */
    private HashMap<String, List<AttendanceInfo>> attendanceMap;
    /**
     * Working hours from getWorkTime, passed to the detail screen; null until that request
     * succeeds.
     */
    private WorkingTime workingTime;
    /**
     * True once the server confirms a sign-in, either through a successful sign request or through
     * the checksign status; onClickSignOut refuses to proceed while it is false.
     */
    private boolean isSignLoading=false;
    /**
     * Set only by checkSignIn("Y"); it lets today's day cell open the detail screen.
     */
    private boolean isSignIn=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        httpQpwa = new HttpQpwa(this);
        attendanceMap = new HashMap<>();
        initView();
        // The calendar is built after a short delay, while the current sign state is requested at
        // once.
        delayCalendar();
        getSignStatus();

    }

    private void initView() {
        LayoutTop topView = new LayoutTop(AttendanceActivity.this);
        topView.setTitle(R.string.attendance);
        topView.setImageleftButton(R.mipmap.icon_back);
        topView.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                AttendanceActivity.this.finish();
            }
        });
        week.setText(StringUtils.getWeekOfDate(Calendar.getInstance()));
        date.setText(StringUtils.getDateDay(System.currentTimeMillis() + "", "年", "月", "日"));
        // Both controls start in the unsigned state; getSignStatus switches them later if the
        // server reports a sign.
        checkSignIn("N");
        checkSignOut("N");
    }

    private void delayCalendar() {
        // A one-shot Handler created here runs on the main thread and builds the month views 100
        // ms after onCreate.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                initMonthViews();
            }
        }.sendEmptyMessageDelayed(0, 100);
    }


    @SuppressWarnings("deprecation")
    private void initMonthViews() {
        Date dt = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dt);

        int cur_year = calendar.get(Calendar.YEAR);
        int cur_month = calendar.get(Calendar.MONTH);
        currentMonth = new MonthViewController(this, cur_year, cur_month, dayListener);

        // Calendar arithmetic carries over year boundaries: from month index 0 of year Y, adding
        // -1 gives index 11 of Y-1, and adding 2 from there gives index 1 of Y, the month after
        // the current one.
        calendar.add(Calendar.MONTH, -1);
        int perv_year = calendar.get(Calendar.YEAR);
        int perv_month = calendar.get(Calendar.MONTH);
        prevMonth = new MonthViewController(this, perv_year, perv_month, dayListener);

        calendar.add(Calendar.MONTH, 2);
        int next_year = calendar.get(Calendar.YEAR);
        int next_month = calendar.get(Calendar.MONTH);
        nextMonth = new MonthViewController(this, next_year, next_month, dayListener);

        pager_month.setAdapter(new MonthViewAdapter());
        // Performs the ring shift after an edge swipe. Message 0 moves the months one step later
        // in the pager and builds a new previous month, message 2 does the reverse; then a fresh
        // adapter is set and page 1 selected without animation, so the new current month sits in
        // the middle.
        Handler updatePager = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: {
                        nextMonth = currentMonth;
                        currentMonth = prevMonth;

                        int year = currentMonth.getYear();
                        int month = currentMonth.getMonth();

                        // The month before index 0 is index 11 of the previous year; any other
                        // month just decrements.
                        if (month == 0) {
                            year--;
                            month = 11;
                        } else {
                            month--;
                        }
                        prevMonth = new MonthViewController(AttendanceActivity.this, year, month, dayListener);
                        pager_month.setAdapter(new MonthViewAdapter());
                        pager_month.setCurrentItem(1, false);

                    }
                    break;
                    case 2: {
                        prevMonth = currentMonth;
                        currentMonth = nextMonth;

                        int year = currentMonth.getYear();
                        int month = currentMonth.getMonth();

                        // The month after index 11 is index 0 of the next year; any other month
                        // just increments.
                        if (month == 11) {
                            year++;
                            month = 0;
                        } else {
                            month++;
                        }
                        nextMonth = new MonthViewController(AttendanceActivity.this, year, month, dayListener);
                        pager_month.setAdapter(new MonthViewAdapter());
                        pager_month.setCurrentItem(1, false);
                    }
                    break;
                }
            }
        };


        // The pager starts at page 0, so the later move to page 1 fires onPageSelected for the
        // current month, which sets the header and loads its data.
        pager_month.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Takes the controller for the selected page; an edge page also schedules the ring
                // shift 400 ms after selection.
                MonthViewController curItem = currentMonth;
                if (position == 0) {
                    curItem = prevMonth;
                    Calendar cal = Calendar.getInstance();
                    cal.set(prevMonth.getYear(), prevMonth.getMonth(), 1);
                    updatePager.sendEmptyMessageDelayed(position, 400);
                } else if (position == 2) {
                    curItem = nextMonth;
                    updatePager.sendEmptyMessageDelayed(position, 400);
                }
                int year = curItem.getYear();
                int month = curItem.getMonth();
                // Calendar months are zero-based, so index 2 is shown as month 3.
                cal_date.setText(year + "年" + (month + 1) + "月");
                requestAttendanceData(curItem.getDateMonth());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // current
        pager_month.setCurrentItem(1);
    }

    /**
     * Serves the three month controllers at fixed positions. The pager gets a new instance after
     * each ring shift, so positions keep matching prevMonth, currentMonth and nextMonth.
     */
    private class MonthViewAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so the view and the key are
            // the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View child;

            if (position == 0) {
                child = prevMonth.getView(false);
            } else if (position == 1) {
                child = currentMonth.getView(true);
            } else {
                child = nextMonth.getView(false);
            }


            container.addView(child);
            return child;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    MonthViewController.DayButtonListener dayListener = new MonthViewController.DayButtonListener() {

        @Override
        public void onDayButtonClick(Calendar cal) {
            // A day other than today always opens the detail screen; today opens it only after a
            // sign-in has been seen.
            if (isSignIn || !StringUtils.isDateToday(cal.getTimeInMillis() + "")) {
                //点击不是今天的时候弹出来，点击今天必须要签到成功
                Intent intent = new Intent(AttendanceActivity.this, AttendanceDetailActivity.class);
                intent.putExtra("date", cal.getTimeInMillis());
                intent.putExtra("working", workingTime);
                startActivity(intent);
            }
        }
    };

    /**
     * Any value other than "Y", null included, shows the unsigned state with the sign-in button;
     * "Y" hides the button and sets isSignIn.
     */
    private void checkSignIn(String atten_onwork) {
        if ("Y".equals(atten_onwork)) {
            isSignIn = true;
            image_onwork.setImageResource(R.mipmap.signin_1);
            sign_onwork.setVisibility(View.GONE);
            atten_time_onwork.setVisibility(View.VISIBLE);
            atten_time_onwork.setText("已签到");
        } else {
            image_onwork.setImageResource(R.mipmap.signin_0);
            sign_onwork.setVisibility(View.VISIBLE);
            atten_time_onwork.setVisibility(View.GONE);
        }
    }

    private void checkSignOut(String atten_offwork) {
        if ("Y".equals(atten_offwork)) {
            image_offwork.setImageResource(R.mipmap.signout_1);
            sign_offwork.setVisibility(View.GONE);
            atten_time_offwork.setVisibility(View.VISIBLE);
            atten_time_offwork.setText("已签退");
        } else {
            image_offwork.setImageResource(R.mipmap.signout_0);
            sign_offwork.setVisibility(View.VISIBLE);
            atten_time_offwork.setVisibility(View.GONE);
        }
    }

    /**
     * Sign-in goes through a confirmation dialog; confirming starts sign("I").
     */
    @OnClick(R.id.sign_onwork)
    public void onClickSignIn(View v) {
        new CommonRemoteDialog(this).buildContent(getString(R.string.sureforsignin))
                .setUpCallBack(new CommonRemoteDialog.CallBack() {
                    @Override
                    public void onMakeSureClick() {
                        sign("I");
                    }

                    @Override
                    public void onCancleClick() {

                    }
                }).show(getFragmentManager(), "signin");
    }

    @OnClick(R.id.sign_offwork)
    public void onClickSignOut(View v) {
        // Sign-out is offered only once a sign-in is known; otherwise the user is told to sign in
        // first.
        if(isSignLoading) {
            new CommonRemoteDialog(this).buildContent(getString(R.string.sureforsignout))
                    .setUpCallBack(new CommonRemoteDialog.CallBack() {
                        @Override
                        public void onMakeSureClick() {
                            sign("O");
                        }

                        @Override
                        public void onCancleClick() {

                        }
                    }).show(getFragmentManager(), "signout");
        }else{

            T.showShort("只有签到以后才可以签退，请您先签到");
        }
    }


    /**
     * Months whose start date, parsed as yyyy-MM-dd, lies in the future are skipped; if parsing
     * fails the request still goes ahead. A cached month is pushed to the view only while it is
     * still the current month, and an uncached month is fetched together with the working hours.
     */
    public void requestAttendanceData(String monthTime) {

        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date2 = simpleDateFormat2.parse(monthTime);
            if (date2.getTime() > System.currentTimeMillis()) {
                return;
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        if (attendanceMap.containsKey(monthTime)) {
            List<AttendanceInfo> attendanceList2 = attendanceMap.get(monthTime);
            if (monthTime.equals(currentMonth.getDateMonth())) {
                currentMonth.updateData(attendanceList2);
            }
        } else {
            signList(monthTime);
            getWorkTime();
        }
    }

    /**
     * The sign request is sent from the location callback, so it carries the coordinates and
     * address obtained for this sign.
     */
    private void sign(final String type) {
        new GetLoaction(getApplication(), new GetLoaction.GetMyLocationListener() {
            @Override
            public void getMyLocation(GetLocationInfo locationInfo) {
                signRequest(type,locationInfo);
            }
        });
   }

    /**
     * Posts oper "sign" with the user id, the type ("I" for sign-in, "O" for sign-out) and the
     * location. On status 200 the value from parsePkNo is stored and passed to the position upload
     * with code "C". Sign-in sets the attendance flag and starts the alarm, while sign-out clears
     * the flag and cancels the alarm.
     */
    private void signRequest(final String type,final GetLocationInfo locationInfo) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "sign");
        requestInfo.addString("type", "attendance");
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("userid", spUtil.getUserId());
        data.put("status", type);
        data.put("latitude",""+locationInfo.lat);
        data.put("longitude",""+locationInfo.lon);
        data.put("location",locationInfo.address);
        requestInfo.addString("para", data);

        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int statusCode, String msgCode, String byjsonRespData) {
                if (200 == statusCode) {
                    String pkNO = com.welribex.qpwalib.utils.StringUtils.parsePkNo(byjsonRespData);
                    spUtil.seLocationRpkno(pkNO);
                    if("I".equals(type)){
                        checkSignIn("Y");
                        isSignLoading=true;
                        SharedPreferencesUtil.getInstance(AttendanceActivity.this).setIsAttend(true);
                        CommonRequest.startAlarm(AttendanceActivity.this);
                    }else{
                        checkSignOut("Y");
                        SharedPreferencesUtil.getInstance(AttendanceActivity.this).setIsAttend(false);
                        CommonRequest.cancelAlarm(AttendanceActivity.this);
                    }
                    CommonRequest.requestUploadPos( AttendanceActivity.this,locationInfo, "C", pkNO);
                } else {
                    Toast.makeText(AttendanceActivity.this, R.string.sign_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int statusCode, String msgCode) {
                // Status 40004 is reported as a network error, and every other failure as a server
                // error.
                if (40004 == statusCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
                // A failed sign-in request clears isSignLoading. Sign-out then shows the
                // sign-in-first prompt until a sign-in succeeds.
                if ("I".equals(type)) {
                    isSignLoading=false;
                }
            }
        });
    }

    /**
     * Asks the server whether today is already signed in or out and switches the controls. Only
     * "Y" values change anything, so a failed or empty reply leaves the unsigned state.
     */
    private void getSignStatus() {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "checksign");
        requestInfo.addString("type", "attendance");
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("userid", spUtil.getUserId());
        requestInfo.addString("para", data);

        httpQpwa.sendPost(requestInfo, AttendanceStatus.class, true, new OnHttpResult<AttendanceStatus>() {
            @Override
            public void onSuccess(int statusCode, String msgCode, AttendanceStatus byjsonRespData) {
                if (200 == statusCode && byjsonRespData != null) {
                    if ("Y".equals(byjsonRespData.signIn)) {
                        isSignLoading=true;
                        checkSignIn("Y");
                    }
                    if ("Y".equals(byjsonRespData.signOut)) {
                        checkSignOut("Y");
                    }
                }
            }

            @Override
            public void onFailed(int statusCode, String msgCode) {
                if (40004 == statusCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });

    }

    private void signList(final String monthDate) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getlist");
        requestInfo.addString("type", "attendance");
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("userid", spUtil.getUserId());
        // Dashes are removed, so a month string in yyyy-MM-dd form is sent as yyyyMMdd.
        data.put("date", monthDate.replace("-", ""));
        requestInfo.addString("para", data);

        httpQpwa.sendPost(requestInfo, null, false, new OnHttpResultComplete<String>() {
            @Override
            public void onSuccess(int statusCode, String msgCode, String byjsonRespData) {
                if (200 == statusCode && byjsonRespData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(byjsonRespData.toString());
                        // A reply without an "attendance" key caches nothing, so the month is
                        // requested again when next selected.
                        if (jsonObject.has("attendance")) {
                            List<AttendanceInfo> attendanceInfoList = JSONUtils.fromJsonArray(jsonObject.getString("attendance"), new TypeToken<List<AttendanceInfo>>() {
                            });
                            // Cached before the view update; the view changes only if the user is
                            // still on this month when the reply arrives.
                            attendanceMap.put(monthDate, attendanceInfoList);
                            if (monthDate.equals(currentMonth.getDateMonth())) {
                                currentMonth.updateData(attendanceInfoList);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A non-200 status or an empty body caches null, so later selections of this
                    // month take the cached branch and clear the view instead of refetching.
                    attendanceMap.put(monthDate, null);
                    if (monthDate.equals(currentMonth.getDateMonth())) {
                        currentMonth.updateData(null);
                    }
                }

            }

            // Failures cache nothing, so the month is retried on its next selection.
            @Override
            public void onFailed(int statusCode, String msgCode) {

            }

            @Override
            public void onPageInfo(PaginationInfo page) {

            }

            @Override
            public void onDeviceInfo(DeviceInfo info) {

            }

        });

    }

    /**
     * Fetches the working hours shown beside the sign buttons and passed to the detail screen; it
     * runs again for each uncached month.
     */
    private void getWorkTime() {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getWorkTime");
        requestInfo.addString("type", "attendance");
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("userid", spUtil.getUserId());
        requestInfo.addString("para", data);

        httpQpwa.sendPost(requestInfo, WorkingTime.class, false, new OnHttpResult<WorkingTime>() {
            @Override
            public void onSuccess(int statusCode, String msgCode, WorkingTime byjsonRespData) {
                if (200 == statusCode && byjsonRespData != null) {
                    workingTime = byjsonRespData;
                    time_onwork.setText(byjsonRespData.workTimeBegin);
                    time_offwork.setText(byjsonRespData.workTimeEnd);
                }
            }

            @Override
            public void onFailed(int statusCode, String msgCode) {

            }

        });

    }
}
