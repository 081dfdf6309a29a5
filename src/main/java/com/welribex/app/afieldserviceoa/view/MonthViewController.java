/*
 * Builds a month page as nested LinearLayouts on each getView call and keeps the day cells in
 * mDayViews, indexed by day of month, so updateData can recolour them later without a rebuild.
 * Only a page built with showData true takes marks. Calling updateData before any getView just
 * stores the list until the next such build. The listener receives a Calendar with its time fields
 * cleared, set to the tapped day.
 */
package com.welribex.app.afieldserviceoa.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.bean.AttendanceInfo;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One month of the attendance calendar: a week-day header and a grid of day buttons. Days with
 * a sign-in and a sign-out are marked green, days with only one of them orange; today is shown
 * in bold. A tap on a day reports that day to the DayButtonListener. month is 0-based, as in
 * Calendar.
 */
public class MonthViewController {

    /**
     * The header starts on Sunday, which matches the offset that getView computes from
     * Calendar.SUNDAY.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_FULL = 0xff4caf50;
    private static final int COLOR_PART = 0xffff9800;
    private static final int COLOR_TEXT = 0xff333333;

    private final Context mContext;
    private final int mYear;
    private final int mMonth;
    private final DayButtonListener mListener;
    /**
     * Index 0 is unused, so the index equals the day of month; this is null until getView runs.
     */
    private TextView[] mDayViews;
    private List<AttendanceInfo> mData;
    /**
     * Whether the last built page takes marks; when it is false, updateData changes nothing
     * visible.
     */
    private boolean mShowData;

    public MonthViewController(Context context, int year, int month, DayButtonListener listener) {
        mContext = context;
        mYear = year;
        mMonth = month;
        mListener = listener;
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    /**
     * The month as its first day, "yyyy-MM-dd".
     */
    public String getDateMonth() {
        // mMonth is 0-based, so month 0 is formatted as month 01, and the day is always 01.
        return String.format(Locale.US, "%04d-%02d-01", mYear, mMonth + 1);
    }

    /**
     * Builds the month's page. showData is true for the month on display, which carries the
     * attendance marks; its neighbours are drawn plain.
     */
    public View getView(boolean showData) {
        mShowData = showData;
        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = newRow();
        for (String weekDay : WEEK_DAYS) {
            header.addView(newCell(weekDay), cellParams());
        }
        page.addView(header);

        Calendar first = Calendar.getInstance();
        // clear removes the current time fields, so the instance describes exactly the first day
        // of the month.
        first.clear();
        first.set(mYear, mMonth, 1);
        // This counts the blank cells before day 1: a month that starts on a Wednesday gives 4 - 1
        // = 3.
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        // Today is shown in bold only when the shown month is the current one.
        boolean thisMonth = today.get(Calendar.YEAR) == mYear && today.get(Calendar.MONTH) == mMonth;

        mDayViews = new TextView[days + 1];
        // Rounds up to whole weeks: an offset of 3 and 31 days give (3 + 31 + 6) / 7 = 5 rows,
        // which is 35 cells.
        int cells = ((offset + days + 6) / 7) * 7;
        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            if (i % 7 == 0) {
                row = newRow();
                page.addView(row);
            }
            // Cells before day 1 and after the last day get numbers below 1 or above days; they
            // stay empty and get no click listener.
            final int day = i - offset + 1;
            // The day is final, so each cell's listener captures its own day.
            TextView cell = newCell(day >= 1 && day <= days ? String.valueOf(day) : "");
            if (day >= 1 && day <= days) {
                mDayViews[day] = cell;
                if (thisMonth && day == today.get(Calendar.DAY_OF_MONTH)) {
                    cell.getPaint().setFakeBoldText(true);
                }
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh Calendar is built for every tap, so the listener can keep it
                        // without it changing later.
                        Calendar cal = Calendar.getInstance();
                        cal.clear();
                        cal.set(mYear, mMonth, day);
                        mListener.onDayButtonClick(cal);
                    }
                });
            }
            row.addView(cell, cellParams());
        }
        if (mShowData) {
            markDays();
        }
        return page;
    }

    /**
     * Marks the days of this month from its attendance list; null clears the marks.
     */
    public void updateData(List<AttendanceInfo> data) {
        mData = data;
        // Marks are applied only once the page exists; otherwise the list waits in mData for the
        // next getView(true).
        if (mDayViews != null && mShowData) {
            markDays();
        }
    }

    private void markDays() {
        for (int day = 1; day < mDayViews.length; day++) {
            // All days are reset first, so a day that is missing from the new list loses its old
            // mark.
            mDayViews[day].setTextColor(COLOR_TEXT);
        }
        if (mData == null) {
            return;
        }
        for (AttendanceInfo info : mData) {
            int day;
            try {
                // rownum holds the day of month as text; a null or non-numeric entry is caught and
                // skipped.
                day = Integer.parseInt(info.rownum.trim());
            } catch (Exception e) {
                continue;
            }
            // Days outside this month are ignored, for example 31 in a 30-day month.
            if (day < 1 || day >= mDayViews.length) {
                continue;
            }
            boolean signIn = !TextUtils.isEmpty(info.signinTime);
            boolean signOut = !TextUtils.isEmpty(info.signoutTime);
            if (signIn && signOut) {
                mDayViews[day].setTextColor(COLOR_FULL);
            } else if (signIn || signOut) {
                // Only one of the two times set gives orange; neither set leaves the reset text
                // colour.
                mDayViews[day].setTextColor(COLOR_PART);
            }
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(mContext);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(COLOR_TEXT);
        // 8dp of vertical padding, converted to pixels for this screen, gives every row the same
        // height.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                mContext.getResources().getDisplayMetrics());
        cell.setPadding(0, padding, 0, padding);
        return cell;
    }

    private static LinearLayout.LayoutParams cellParams() {
        // A width of 0 with weight 1 splits each row into seven equal columns.
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    }

    public interface DayButtonListener {
        void onDayButtonClick(Calendar cal);
    }
}
