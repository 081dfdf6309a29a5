// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview, not served by any registry): a dialog of
// NumberPickers with cancel / confirm.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/** Wheels for year, month, day, hour, minute and second; type[] says which are shown. */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener mListener;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final Calendar mCalendar = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        super(builder.mContext, "", true);
        mListener = builder.mListener;
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                read();
                refresh();
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            mWheels[i] = addWheel();
            mWheels[i].setOnValueChangedListener(listener);
            mWheels[i].setVisibility(builder.mType[i] ? View.VISIBLE : View.GONE);
        }
        mCalendar.set(Calendar.MILLISECOND, 0);
        refresh();
    }

    public void setDate(Calendar date) {
        mCalendar.setTimeInMillis(date.getTimeInMillis());
        refresh();
    }

    /** Takes the wheels' values into the calendar (the day kept within the chosen month). */
    private void read() {
        int day = mWheels[2].getValue();
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i == 2) {
                continue;
            }
            int value = mWheels[i].getValue();
            mCalendar.set(FIELDS[i], i == 1 ? value - 1 : value);
        }
        mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            int min = i == 0 ? 1900 : mCalendar.getActualMinimum(FIELDS[i]);
            int max = i == 0 ? 2100 : mCalendar.getActualMaximum(FIELDS[i]);
            int value = mCalendar.get(FIELDS[i]);
            if (i == 1) {
                min++;
                max++;
                value++;
            }
            mWheels[i].setMinValue(min);
            mWheels[i].setMaxValue(max);
            mWheels[i].setValue(value);
        }
    }

    @Override
    protected void onConfirm(View v) {
        read();
        if (mListener != null) {
            mListener.onTimeSelect(mCalendar.getTime(), v);
        }
    }

    public static class Builder {
        private final Context mContext;
        private final OnTimeSelectListener mListener;
        private boolean[] mType = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setType(boolean[] type) {
            mType = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
