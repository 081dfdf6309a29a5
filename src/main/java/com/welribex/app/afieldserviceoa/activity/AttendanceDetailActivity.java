/*
 * Shows the attendance record for one day, taken from the "date" extra in milliseconds or from the
 * current time if the extra is absent. onCreate shows that day's date and weekday beside the
 * current date and time, then asks the server for the day's record through getSignDetail. A
 * successful reply reaches updateDetail, which fills in the sign-in and sign-out views and keeps
 * the record in mAttDetail. The remark box is editable and the submit button shown only when the
 * day is today. Submitting sends the remark through signRequest, using location data from the
 * loaded record, so it works only after a record has arrived.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.AttendanceDetail;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.view_attendancedetail)
public class AttendanceDetailActivity extends BaseActivity {

    @ViewInject(R.id.os_time)
    private TextView osTime;
    @ViewInject(R.id.attendance_detail)
    private TextView dateTime;
    @ViewInject(R.id.onwork_time)
    private TextView onworkTime;
    @ViewInject(R.id.onwork_address)
    private TextView onworkAddress;
    @ViewInject(R.id.submit)
    private Button submit;
    @ViewInject(R.id.tvWorkingBegin)
    private TextView tvWorkingBegin;
    @ViewInject(R.id.offwork_time)
    private TextView offworkTime;
    @ViewInject(R.id.offwork_address)
    private TextView offworkAddress;
    @ViewInject(R.id.tvWorkingEnd)
    private TextView tvWorkingEnd;
    @ViewInject(R.id.remark)
    private EditText remark;
    /**
     * Epoch milliseconds of the day being shown; it sets the displayed date, the date requested
     * from the server, and whether the remark can be edited.
     */
    private long intentDate;
    private HttpQpwa mHttpQpwa;
    /**
     * Last record parsed from the server; it stays null until getSignDetail gets an "attendance"
     * object, and onClickSubmit refuses to send while it is null.
     */
    private AttendanceDetail mAttDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields; it must run before any of them is touched below.
        ViewUtils.inject(this);
        mHttpQpwa = new HttpQpwa(this);

        //初始化TitleBar
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setTitle(R.string.attendance);
        layoutTop.setImageleftButton(R.mipmap.icon_back);
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                AttendanceDetailActivity.this.finish();
            }
        });

        // -1 marks a missing extra, and any negative value falls back to the current time.
        intentDate = getIntent().getLongExtra("date", -1L);
        if (intentDate < 0L) {
            intentDate = System.currentTimeMillis();
        }

        //设置时间
        Calendar ci = Calendar.getInstance();
        ci.setTimeInMillis(intentDate);
        String week = StringUtils.getWeekOfDate(ci);
        // StringUtils takes the timestamp as its decimal string, so intentDate is turned into a
        // string before formatting.
        String date = StringUtils.getDateDay(intentDate + "", "年", "月", "日");
        String dateNow = StringUtils.getDateDay(System.currentTimeMillis()+ "", "年", "月", "日");
        String timeNow = StringUtils.getTime(System.currentTimeMillis() + "");
        dateTime.setText(date + " " + week);
        osTime.setText(dateNow + "\n" + timeNow);

        // Empty separators give the compact date form that is sent as the "date" request
        // parameter.
        getSignDetail(StringUtils.getDateDay(intentDate + "", "", "", ""));

        // Past days get a read-only remark box with no hint and no submit button; today keeps the
        // box editable with a 50-character hint.
        if (StringUtils.isDateToday(String.valueOf(intentDate))) {
            remark.setBackgroundResource(R.drawable.bg_att_edittext);
            remark.setHint("请在此输入备注信息(限50字以内)");
            submit.setVisibility(View.VISIBLE);
        } else {
            remark.setBackgroundResource(R.drawable.bg_att_unedittext);
            remark.setHint("");
            remark.setFocusable(false);//false:不能得到焦点
            remark.setClickable(false);//false:不能点击
            submit.setVisibility(View.GONE);
        }
    }


    /**
     * A null record hides submit, because signRequest needs the record's coordinates and address.
     * Address views are overwritten only by non-empty values, so the layout's default text
     * otherwise stays.
     */
    private void updateDetail(AttendanceDetail attDetail) {
        if(attDetail == null){
            submit.setVisibility(View.GONE);
            return;
        }
        mAttDetail = attDetail;
        onworkTime.setText(attDetail.signInTime);
        if (!TextUtils.isEmpty(attDetail.locationIn)) {
            onworkAddress.setText(attDetail.locationIn);
        }
        offworkTime.setText(attDetail.signOutTime);
        if (!TextUtils.isEmpty(attDetail.locationOut)) {
            offworkAddress.setText(attDetail.locationOut);
        }

        // The two descriptions are joined with no separator, so "A" and "B" become "AB". Only past
        // days fall back to "无备注"; today stays empty so the hint shows.
        String remarkText = "";
        if (!TextUtils.isEmpty(attDetail.descriptionIn)) {
            remarkText = "" + attDetail.descriptionIn;
        }
        if (!TextUtils.isEmpty(attDetail.descriptionOut)) {
            remarkText = remarkText + attDetail.descriptionOut;
        }
        if (TextUtils.isEmpty(remarkText) && !StringUtils.isDateToday(String.valueOf(intentDate))) {
            remarkText = "无备注";
        }

        remark.setText(remarkText);

    }

    @OnClick(R.id.submit)
    public void onClickSubmit(View view) {
        String remarkValue = remark.getText().toString();
        // The remark is checked first, so an empty box is reported even when no record has loaded.
        if (TextUtils.isEmpty(remarkValue)) {
            T.showShort("请输入备注信息");
            return;
        }
        if (mAttDetail == null) {
            T.showShort(R.string.att_save_remark_error);
            return;
        }
        signRequest(remarkValue, mAttDetail);
    }

    /**
     * format is the compact day string built in onCreate. A 200 reply with a body is parsed, but a
     * body without an "attendance" key changes nothing, and a parse error is only printed.
     */
    private void getSignDetail(String format) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getdetail");
        info.addString("type", "attendance");
        HashMap para = new HashMap<String, String>();
        para.put("userid", spUtil.getUserId());
        para.put("date", format);
        info.addString("para", para);
        mHttpQpwa.sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String message, String data) {
                if (200 == code && !TextUtils.isEmpty(data)){
                    try {
                        JSONObject objectJson = new JSONObject(data);
                        if (objectJson.has("attendance")) {
                            AttendanceDetail attDetail = JSONUtils.fromJson(objectJson.getString("attendance"), AttendanceDetail.class);
                            updateDetail(attDetail);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 code or an empty body marks the day as having no remark, even when
                    // the day is today.
                    remark.setText("无备注");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // 40004 is treated as a network error and every other code as a server error.
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
                remark.setText("无备注");
            }
        });
    }

    /**
     * Sends the remark as a sign request with status "R", reusing the record's coordinates and
     * sign-in address rather than a fresh position. Success only shows a toast and does not reload
     * the detail.
     */
    private void signRequest(String description, AttendanceDetail attDetail) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "sign");
        info.addString("type", "attendance");
        HashMap para = new HashMap<String, String>();
        para.put("userid", spUtil.getUserId());
        para.put("status", "R");
        para.put("latitude", attDetail.lat);
        para.put("longitude", attDetail.lon);
        para.put("location", attDetail.locationIn);
        para.put("description", description);
        info.addString("para", para);
        mHttpQpwa.sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String message, String data) {
                if (200 == code){
                    T.showShort(R.string.att_save_remark_succ);
                } else {
                    // The server's message is shown when one is given; otherwise a generic
                    // save-failed text appears.
                    if (TextUtils.isEmpty(message)) {
                        T.showShort(R.string.att_save_remark_error);
                    } else {
                        T.showShort(message);
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }
}
