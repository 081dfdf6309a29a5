/*
 * A dialog fragment for editing a cart quantity, showing a starting number, a label picked by a
 * promotion flag and a count, all read from the fragment arguments. onCreateDialog builds a plain
 * dialog, onCreateView inflates, binds and fills the layout, and onDestroyView unbinds it. Confirm
 * hands the typed text to the listener and dismisses, while cancel only dismisses. Every dismissal
 * hides the soft keyboard. Set the listener before the user can confirm, or the value is dropped.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.KeyboardUtils;

public class CartNumEditDialog extends DialogFragment {
    /**
     * Argument keys read in onCreateView; a missing key yields 0 for the numbers and false for the
     * promotion flag.
     */
    public static final String KEY_NUM     = "key_num";
    public static final String KEY_IS_PROMOTION = "key_promotion";
    public static final String KEY_COUNT = "key_count";

    @Bind(R.id.num)
    EditText mNum;
    @Bind(R.id.label)
    TextView mLabel;
    @Bind(R.id.count)
    TextView mCount;
    @Bind(R.id.cancel)
    Button   mCancel;
    @Bind(R.id.confirm)
    Button   mConfirm;

    private OnDialogFragmentLister mOnDialogFragmentListener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        // The back key still cancels, but a tap outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_cart_num_edit, null);
        // A transparent window background means only what the inflated layout draws is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the requestFocus below, this opens the keyboard on the number field as
        // soon as the dialog shows.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Binding must come before any bound field is used; otherwise mNum and the others are
        // still null.
        ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        // These defaults apply when the fragment was created without arguments.
        int num = 0, count = 0;
        boolean promotion = false;
        if (arguments != null) {
            num = arguments.getInt(KEY_NUM);
            promotion = arguments.getBoolean(KEY_IS_PROMOTION);
            count = arguments.getInt(KEY_COUNT);
        }
        mNum.setText(String.valueOf(num));
        if (promotion) {
            mLabel.setText(getString(R.string.label_promotion_count));
        } else {
            mLabel.setText(getString(R.string.label_repertory_count));
        }
        mCount.setText(String.valueOf(count));
        mNum.requestFocus();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the fragment's view is gone, so they are not used
        // afterwards.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                if (mOnDialogFragmentListener != null) {
                    // Empty input becomes "0". For example, a cleared field sends "0" and "12" is
                    // sent as typed. The value stays a string and is not parsed here.
                    mOnDialogFragmentListener.onDialogFragmentLister(TextUtils.isEmpty(mNum.getText().toString()) ? "0" : mNum.getText().toString());
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether from confirm, cancel or the back key.
        KeyboardUtils.KeyBoardCancle(getActivity());
    }

    public void setOnDialogFragmentLister(OnDialogFragmentLister listener) {
        mOnDialogFragmentListener = listener;
    }
    /**
     *
     *  交互接口，用于设置点击数据
     *
     */
    public interface OnDialogFragmentLister {
        public void onDialogFragmentLister(String str);
    }
}
