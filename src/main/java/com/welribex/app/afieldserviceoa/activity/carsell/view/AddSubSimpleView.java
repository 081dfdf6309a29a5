/*
 * Provides a quantity stepper: a minus image, an editable number and a plus image, kept within
 * minSubNum and maxAddedNum. The accepted value lives in mindexNum; the buttons change it by one,
 * while typed text is checked by a TextWatcher and is either accepted or rolled back to mindexNum.
 * Changes from the buttons and from valid typing are reported through OnAddSubCallBack. Reaching
 * the minimum with the minus button is reported through OnSubDisableClickListener, and a tap on
 * the number goes to OnEditOnFocusAble so a host can offer its own input. isChangeNormal is raised
 * just before code-driven setText calls so that the watcher skips one validation pass.
 */
package com.welribex.app.afieldserviceoa.activity.carsell.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welribex.app.afieldserviceoa.R;

public class AddSubSimpleView extends LinearLayout {

    private ImageView imgLeft;

    private ImageView imgRight;

    private EditText mTvMiddle;
    /**
     * Upper bound for both the plus button and typed values; by default there is no practical
     * limit.
     */
    private int maxAddedNum = Integer.MAX_VALUE;
    /**
     * Last accepted value. The buttons count from it and rejected typing is reset to it, so it can
     * differ from the text while the field is empty or holds a value below the minimum.
     */
    private int mindexNum = 0;
    private int minSubNum = 0;
    private int resRgihtImgId;
    private int resLeftImgId;
    boolean isLeftSubRightAdd = true;
    /**
     * One-shot flag: when true, the next afterTextChanged clears it and returns without validation
     * or callback.
     */
    boolean isChangeNormal = false;
    OnSubDisableClickListener mOnSubDisableListener;

    public AddSubSimpleView(Context context) {
        this(context, null);
    }

    public AddSubSimpleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddSubSimpleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.layout_addsub_simpleview, this);
        initView();
    }


    /**
     * Sets the value from code. Because isChangeNormal is raised first, the watcher neither checks
     * num against the bounds nor calls OnAddSubCallBack; the cursor is then moved to the end.
     */
    public void setUpInPutNum(int num) {
        this.mindexNum = num;
        isChangeNormal = true;
        mTvMiddle.setText(num + "");
        mTvMiddle.setSelection(mTvMiddle.getText().length());
    }

    /**
     * Reads the text, not mindexNum, so it returns whatever is on screen, such as a typed value
     * below the minimum; an empty field makes parseInt throw NumberFormatException.
     */
    public int getCurrentInPutNum() {
        return Integer.parseInt(mTvMiddle.getText().toString().trim());
    }

    public void setUpMaxNum(int maxNum) {
        this.maxAddedNum = maxNum;

    }

    public String getTextContent() {
        return mTvMiddle.getText().toString().trim();
    }


    public void setUpMinTextNum(int minNum) {
        this.minSubNum = minNum;
    }

    public void setOnSubDisableListener(OnSubDisableClickListener onSubdiableClickListener) {
        this.mOnSubDisableListener = onSubdiableClickListener;
    }

    private void initView() {
        mTvMiddle = (EditText) findViewById(R.id.tv_addsubview_middle);
        imgRight = (ImageView) findViewById(R.id.iv_addsubview_right);
        imgLeft = (ImageView) findViewById(R.id.iv_addsubview_left);
        mTvMiddle.setOnClickListener(view -> {
            if (mOnEditOnFocusAble != null) {
                // An empty field is sent to the host as "0".
                String content = TextUtils.isEmpty(mTvMiddle.getText().toString()) ? "0" : mTvMiddle.getText().toString();
                mOnEditOnFocusAble.onEditFocus(content);
            }
        });
        mTvMiddle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed, so the EditText still takes focus
                // and its click listener above still runs.
                return false;
            }
        });
        imgLeft.setOnClickListener(view -> {
            dealSubAction();
        });
        imgRight.setOnClickListener(view -> {
            dealAddAction();
        });


        mTvMiddle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isChangeNormal) {
                    isChangeNormal = false;
                    return;
                }
                String content = mTvMiddle.getText().toString().trim();
                // The field may be cleared while typing; mindexNum keeps its old value until a
                // number is entered.
                if (TextUtils.isEmpty(content))
                    return;
                try {
                    // Text with a leading zero such as "05" is rejected, as is anything parseInt
                    // cannot read. That includes letters and values outside the int range. The
                    // field is then reset to mindexNum, and this watcher skips that setText.
                    if (content.startsWith("0") && content.length() > 1) {
                        throw new Exception();
                    }
                    int num = Integer.parseInt(content);
                    // Example: with maxAddedNum 99, typing a third digit to make "150" lands here,
                    // and the field falls back to the last accepted value, such as 15.
                    if (num > maxAddedNum) {
                        throw new Exception();
                    }
                    // A value below the minimum may be the start of a longer number, so it stays
                    // on screen but is not accepted.
                    if (num < minSubNum)
                        return;
                    mindexNum = num;
                    if (null != mOnAddSubCallBack) {
                        mOnAddSubCallBack.onSubAddedCallBack(num);
                    }
                } catch (Exception e) {
                    isChangeNormal = true;
                    mTvMiddle.setText(String.valueOf(mindexNum));
                    mTvMiddle.setSelection(mTvMiddle.getText().length());
                }
            }
        });
    }

    private void dealSubAction() {
        // Example with minSubNum 0: at 1, subResult is 0, so the minimum is reached, the listener
        // fires and the minus image is disabled, yet the value still drops to 0. At 0, subResult
        // is -1 and the method returns after that same notification.
        int subResult = mindexNum - 1;
        if (subResult <= minSubNum) {
            if (null != mOnSubDisableListener) {
                mOnSubDisableListener.onSubDisableListener();
            }
            // The minus image keeps this disabled state and artwork until a successful
            // dealAddAction restores them.
            imgLeft.setEnabled(false);
            imgLeft.setBackgroundResource(R.mipmap.icon_selfcarsell_subdisablepng);
        }
        if (subResult < minSubNum) {
            return;
        }
        mindexNum = mindexNum - 1;
        mTvMiddle.setText(String.valueOf(subResult));
        mTvMiddle.setSelection(mTvMiddle.getText().length());
        if (mOnAddSubCallBack != null)
            mOnAddSubCallBack.onSubAddedCallBack(subResult);
    }

    private void dealAddAction() {
        int addResult = mindexNum + 1;
        // Plus does nothing while the next value is still below the minimum. Example: minSubNum 5
        // and mindexNum 0 give addResult 1, so the click is ignored and the number has to be typed
        // instead.
        if (addResult > maxAddedNum || addResult < minSubNum)
            return;
        // Any successful add re-enables the minus image and restores its normal artwork.
        imgLeft.setEnabled(true);
        mindexNum = mindexNum + 1;
        imgLeft.setBackgroundResource(R.mipmap.icon_subview);
        mTvMiddle.setText(String.valueOf(addResult));
        mTvMiddle.setSelection(mTvMiddle.getText().length());
        if (null != mOnAddSubCallBack)
            mOnAddSubCallBack.onSubAddedCallBack(addResult);
    }

    public interface OnAddSubCallBack {
        void onSubAddedCallBack(int addedNum);
    }

    /**
     * Optional; each use in this class checks it for null first.
     */
    OnAddSubCallBack mOnAddSubCallBack;

    public void setOnAddSubCallBack(OnAddSubCallBack onAddSubCallBack) {
        this.mOnAddSubCallBack = onAddSubCallBack;
    }

    public interface OnSubDisableClickListener {
        void onSubDisableListener();
    }

    /**
     * Optional; it is used only by the number's click listener, which checks it for null.
     */
    OnEditOnFocusAble mOnEditOnFocusAble;

    public void setOnEditOnFocusAble(OnEditOnFocusAble onEditOnFocusAble) {
        this.mOnEditOnFocusAble = onEditOnFocusAble;
    }

    public interface OnEditOnFocusAble {
        void onEditFocus(String content);
    }
}
