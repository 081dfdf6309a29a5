// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview, not served by any registry): a dialog of
// NumberPickers with cancel / confirm.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** Up to three linked wheels: the second lists the choices under the first, the third under both. */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener mListener;
    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private final NumberPicker mWheel3;
    private List<T> mItems1 = new ArrayList<>();
    private List<List<T>> mItems2;
    private List<List<List<T>>> mItems3;

    private OptionsPickerView(Builder builder) {
        super(builder.mContext, builder.mTitle, builder.mOutSideCancelable);
        mListener = builder.mListener;
        mWheel1 = addWheel();
        mWheel2 = addWheel();
        mWheel3 = addWheel();
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh();
            }
        };
        mWheel1.setOnValueChangedListener(relink);
        mWheel2.setOnValueChangedListener(relink);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mItems1 = options1 == null ? new ArrayList<T>() : options1;
        mItems2 = options2;
        mItems3 = options3;
        mWheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        mWheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        refresh();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mWheel1.setValue(option1);
        refresh();
        mWheel2.setValue(option2);
        refresh();
        mWheel3.setValue(option3);
    }

    private void refresh() {
        setLabels(mWheel1, labels(mItems1));
        int i1 = mWheel1.getValue();
        List<T> second = mItems2 != null && i1 < mItems2.size() ? mItems2.get(i1) : new ArrayList<T>();
        setLabels(mWheel2, labels(second));
        int i2 = mWheel2.getValue();
        List<T> third = mItems3 != null && i1 < mItems3.size() && i2 < mItems3.get(i1).size()
                ? mItems3.get(i1).get(i2) : new ArrayList<T>();
        setLabels(mWheel3, labels(third));
    }

    private static <T> String[] labels(List<T> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        return labels;
    }

    @Override
    protected void onConfirm(View v) {
        if (mListener != null) {
            mListener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(), mWheel3.getValue(), v);
        }
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private String mTitle = "";
        private int mDividerColor;
        private int mTextColorCenter;
        private int mContentTextSize;
        private boolean mOutSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setTitleText(String title) {
            mTitle = title;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            mDividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            mTextColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            mContentTextSize = contentTextSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            mOutSideCancelable = outSideCancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
