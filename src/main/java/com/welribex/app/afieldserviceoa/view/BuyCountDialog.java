/*
 * Quantity picker dialog for buying goods against a stock limit given at construction. onCreate
 * finds the views and wires them: minus and plus step the number in the edit field, and a text
 * watcher keeps both buttons enabled to match the value and strips leading zeros. OK checks the
 * value against stock before passing it as a string to the DialogListener. setTitle and setBuyNum
 * touch views, so they work only after onCreate has run on show or create.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.T;

import java.math.BigInteger;

public class BuyCountDialog extends Dialog {
    private Context context;
    private Button mOKButton_bt, mCancel_bt;
    private ImageButton mSub_bt, mAdd_bt;
    private EditText mNumCount_ed;
    private DialogListener listener;
    private TextView mTitle;
    private float mLeftGoodsNum;
    /**
     * Lower bound for the minus button, which decrements only while the value is above it; with
     * the default 0 the count can reach 0.
     */
    private int minNum = 0;

    public BuyCountDialog(Context context, float leftGoodsNum) {
        super(context, R.style.dialog);
        this.mLeftGoodsNum = leftGoodsNum;
        this.context = context;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_buycount);
        mOKButton_bt = (Button) findViewById(R.id.dialog_buycount_ok_bt);
        mCancel_bt = (Button) findViewById(R.id.dialog_buycount_canle_bt);
        mSub_bt = (ImageButton) findViewById(R.id.dialog_buycount_sub_bt);
        mAdd_bt = (ImageButton) findViewById(R.id.dialog_buycount_add_bt);
        mNumCount_ed = (EditText) findViewById(R.id.dialog_buycount_buycount_ed);
        mTitle = (TextView) findViewById(R.id.dialog_buycount_title);


        // Tapping the field selects all its text, so typing replaces the current number.
        mNumCount_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNumCount_ed.setText(mNumCount_ed.getText().toString());
                Selection.selectAll(mNumCount_ed.getText());
            }
        });

        // Reads the field's initial text from the layout; a value of 1 or less starts with minus
        // disabled.
        if (Integer.parseInt(mNumCount_ed.getText().toString().trim()) <= 1) {
            mSub_bt.setEnabled(false);
        }
        if (mNumCount_ed.getText().toString().trim().equals(String.valueOf(mLeftGoodsNum))) {
            mAdd_bt.setEnabled(false);
        }

        mOKButton_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input gets a prompt. A number above stock, or text that does not parse as
                // an int, shows the stock warning and keeps the dialog open.
                if (!TextUtils.isEmpty(mNumCount_ed.getText().toString())) {
                    try {
                        if (Integer.parseInt(mNumCount_ed.getText().toString().trim()) > mLeftGoodsNum) {
                            T.showShort("库存不足");
                            return;
                        } else {
                           dismiss();
                        }
                    } catch (NumberFormatException e) {
                        T.showShort("库存不足");
                        ThrowableExtension.printStackTrace(e);
                        return;
                    }
                    // The dialog is already dismissed here. A value of exactly "0" closes it
                    // without calling the listener, while any other value needs a listener to be
                    // set.
                    if (!mNumCount_ed.getText().toString().equals("0")) {
                        listener.okClick(mNumCount_ed.getText().toString().trim());
                    }

                } else {
                    T.showShort("请填写购买数量");
                }
            }
        });
        mSub_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String buyCountStr = mNumCount_ed.getText().toString().trim();
                if (!TextUtils.isEmpty(buyCountStr)) {
                    BigInteger bigBuyCount = new BigInteger(buyCountStr);
                    // Example with minNum 0: "3" becomes "2", "1" becomes "0", and "0" stays "0".
                    if (bigBuyCount.compareTo(new BigInteger("0")) == 0) {
                        mNumCount_ed.setText("0");
                    } else if (bigBuyCount.compareTo(new BigInteger(String.valueOf(minNum))) == 1) {
                        mNumCount_ed.setText(bigBuyCount.subtract(new BigInteger("1")).toString());
                    }
                }
            }
        });
        mAdd_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mNumCount_ed.getText().toString())) {
                    // Example with stock 5: a value of 4 becomes 5, while 6 leaves the field
                    // unchanged and shows the stock message.
                    int number = Integer.parseInt(mNumCount_ed.getText().toString());
                    if (number <= mLeftGoodsNum) {
                        mNumCount_ed.setText(String.valueOf(number + 1));
                    } else {
                        T.showShort("商品库存量为" + mLeftGoodsNum);
                    }
                } else {
                    mNumCount_ed.setText("1");
                }
            }
        });
        mCancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mNumCount_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including setText from the buttons, so button state follows
                // the value however it changed.
                if (TextUtils.isEmpty(s)) {
                    mSub_bt.setEnabled(false);
                    return;
                }
                BigInteger buyNumInt = new BigInteger(s.toString());
                // Minus is enabled for any non-zero value and plus only while the value is below
                // stock; with stock 5, a value of 5 disables plus.
                if (buyNumInt.doubleValue() == 0) {
                    mSub_bt.setEnabled(false);
                } else {
                    mSub_bt.setEnabled(true);
                }
                if (buyNumInt.doubleValue() >= mLeftGoodsNum) {
                    mAdd_bt.setEnabled(false);
                } else {
                    mAdd_bt.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String dd=mNumCount_ed.getText().toString().trim();
                if (TextUtils.isEmpty(dd)){
                    return;
                }
                // A cursor at the start is moved to the end, so further typing appends digits.
                int t= mNumCount_ed.getSelectionEnd();
                if (t==0){
                    mNumCount_ed.setSelection(dd.length());
                }
                // 去掉开头多余的0
                if (dd.length()>1){
                    // Example: "007" parses to 7 and is set back as "7". That setText fires this
                    // watcher again, and the single-digit text ends the loop.
                    if (dd.startsWith("0")){
                        BigInteger bigInteger=new BigInteger(dd);
                        mNumCount_ed.setText(bigInteger.toString());
                    }
                }
            }
        });

    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setBuyNum(int num) {
        // Setting the text fires the watcher, which updates both buttons.
        mNumCount_ed.setText(String.valueOf(num));
    }

    public void setMinNum(int num) {
        // Read on each minus click rather than in onCreate, so it can be set at any time before
        // the user presses minus.
        minNum = num;
    }

    public interface DialogListener {
        void okClick(String count);
    }
}
