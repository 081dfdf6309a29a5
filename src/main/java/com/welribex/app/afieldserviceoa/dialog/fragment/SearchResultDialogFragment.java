/*
 * A dialog for entering a quantity for one item, shown beside a stock figure. The caller passes
 * stock, position and an initial quantity to the constructor and registers a listener. The OK
 * button is enabled only while the entered number is not above stock. OK hands the typed text and
 * the position to the listener and then dismisses; cancel only dismisses. The keyboard is closed
 * through KeyboardUtils on both dismiss and view destruction.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.core.widget.dialog.BaseDialogFragment;
import com.welribex.app.afieldserviceoa.utils.KeyboardUtils;
import com.welribex.app.afieldserviceoa.view.NoDoubleClickListener;

public class SearchResultDialogFragment extends BaseDialogFragment {
    @Bind(R.id.dialog_buycount_searchresult_ed)
    EditText mDialogBuycountSearchresultEd;
    @Bind(R.id.dialog_buycount_canle_bt)
    Button mDialogBuycountCanleBt;
    @Bind(R.id.dialog_buycount_ok_bt)
    Button mDialogBuycountOkBt;
    @Bind(R.id.tv_search_result_stock)
    TextView mTvSearchResultStock;
    /**
     * Returned unchanged to the listener as dialogIndex, so the caller can tell which item the
     * amount belongs to.
     */
    private int position;
    /**
     * Upper bound for the entered amount; it is also shown as text.
     */
    private int stock;
    /**
     * Initial value placed in the input field.
     */
    private int carQty;

    public void setOnDialogListener(MyDialogFragment_Listener myDialogFragment_Listener) {
        this.myDialogFragment_Listener = myDialogFragment_Listener;
    }

    public interface MyDialogFragment_Listener {
        void getDataFrom_DialogFragment(String content, int dialogIndex);
    }

    private MyDialogFragment_Listener myDialogFragment_Listener;
    /**
     * A fragment the system recreates goes through this constructor, so stock, position and carQty
     * are all 0 in that case.
     */
    public SearchResultDialogFragment() {
    }
    /**
     * The values are kept only in fields and not in an arguments Bundle.
     */
    @SuppressLint("ValidFragment")
    public SearchResultDialogFragment(int stock, int position,int carQty) {
        this.stock = stock;
        this.position = position;
        this.carQty = carQty;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view=View.inflate(getActivity(), R.layout.dialog_search_result,null);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
        // around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Binding has to happen before the four view fields are touched below.
        ButterKnife.bind(this,view);
        mTvSearchResultStock.setText(String.valueOf(stock));
        // The prefilled text is set before the watcher is added, so it is not checked against
        // stock; the OK button keeps its state from the layout until the user edits.
        mDialogBuycountSearchresultEd.setText(""+carQty);
        mDialogBuycountSearchresultEd.requestFocus();
        initinputListener();

        return view;
    }

    private void initinputListener() {
        mDialogBuycountSearchresultEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text counts as 0, so clearing the field enables OK whenever stock is 0 or
                // more. For example, with stock 5, typing 7 disables OK with black text, while 5
                // enables it with white text.
                String text= !TextUtils.isEmpty(s.toString())?s.toString():"0";
                int textStock=Integer.parseInt(text);
                if (textStock>stock) {
                    mDialogBuycountOkBt.setEnabled(false);
                    mDialogBuycountOkBt.setTextColor(getResources().getColor(R.color.base_black));
                } else {
                    mDialogBuycountOkBt.setEnabled(true);
                    mDialogBuycountOkBt.setTextColor(getResources().getColor(R.color.color_white));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Tapping the field focuses it again; NoDoubleClickListener keeps quick repeat taps from
        // running this twice.
        mDialogBuycountSearchresultEd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mDialogBuycountSearchresultEd.requestFocus();
                mDialogBuycountSearchresultEd.setFocusable(true);
            }
        });
        mDialogBuycountSearchresultEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, this asks the input method service to hide the keyboard for
                // the window of the activity's focused view.
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is closed here as well as in onDismiss, so destroying the view without a
        // dismiss also closes it.
        KeyboardUtils.KeyBoardCancle(getActivity());
        // This clears the view fields through the generated binder.
        ButterKnife.unbind(this);
    }

    /**
     * Reached through the debounced listeners that the ViewBinder attaches to both buttons.
     */
    @OnClick({R.id.dialog_buycount_canle_bt, R.id.dialog_buycount_ok_bt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_buycount_ok_bt:
                if (myDialogFragment_Listener != null) {
                    // The raw field text is passed on, so it can be an empty string; the listener
                    // must handle that itself.
                    myDialogFragment_Listener.getDataFrom_DialogFragment(mDialogBuycountSearchresultEd.getText().toString(),position);
                }
                // The listener runs before dismiss, while the dialog and its field are still
                // alive.
                DismissDialog();
                break;
            case R.id.dialog_buycount_canle_bt:
                DismissDialog();
                break;
        }
    }

    private void DismissDialog() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After the framework's dismiss handling, the soft keyboard is closed for the host
        // activity.
        KeyboardUtils.KeyBoardCancle(getActivity());
    }
}
