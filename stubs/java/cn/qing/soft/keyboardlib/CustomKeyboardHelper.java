// Stand-in for keyboardlib's CustomKeyboardHelper (no registry serves it): an on-screen keyboard from
// a Keyboard XML resource, shown at the bottom of the activity for the registered EditTexts.
package cn.qing.soft.keyboardlib;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public class CustomKeyboardHelper {

    private final Activity mActivity;
    private final int mKeyboardXml;
    private KeyboardView mKeyboardView;
    private EditText mTarget;

    public CustomKeyboardHelper(Activity activity, int keyboardXml) {
        mActivity = activity;
        mKeyboardXml = keyboardXml;
    }

    /**
     * Shows the keyboard when the field gets focus or is tapped; with hideSystemKeyboard the
     * system's soft keyboard stays away from the field.
     */
    public void registerEditText(final EditText editText, boolean hideSystemKeyboard) {
        if (hideSystemKeyboard) {
            editText.setShowSoftInputOnFocus(false);
        }
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showCustomKeyboard(editText);
                } else {
                    hideCustomKeyboard();
                }
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboard(editText);
            }
        });
    }

    public void showCustomKeyboard(EditText editText) {
        mTarget = editText;
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (mKeyboardView == null) {
            mKeyboardView = new KeyboardView(mActivity, null);
            mKeyboardView.setKeyboard(new Keyboard(mActivity, mKeyboardXml));
            mKeyboardView.setPreviewEnabled(false);
            mKeyboardView.setOnKeyboardActionListener(new KeyListener());
            ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
            content.addView(mKeyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
    }

    public boolean isCustomKeyboardVisible() {
        return mKeyboardView != null && mKeyboardView.getVisibility() == View.VISIBLE;
    }

    public void hideCustomKeyboard() {
        if (mKeyboardView != null) {
            mKeyboardView.setVisibility(View.GONE);
            mKeyboardView.setEnabled(false);
        }
    }

    /** Types the pressed key into the field: delete removes before the cursor, done/cancel hide. */
    private class KeyListener implements KeyboardView.OnKeyboardActionListener {

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (mTarget == null) {
                return;
            }
            Editable text = mTarget.getText();
            int start = Math.max(0, mTarget.getSelectionStart());
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (start > 0) {
                    text.delete(start - 1, start);
                }
            } else if (primaryCode == Keyboard.KEYCODE_DONE || primaryCode == Keyboard.KEYCODE_CANCEL) {
                hideCustomKeyboard();
            } else {
                text.insert(start, Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
            if (mTarget != null) {
                mTarget.getText().insert(Math.max(0, mTarget.getSelectionStart()), text);
            }
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    }
}
