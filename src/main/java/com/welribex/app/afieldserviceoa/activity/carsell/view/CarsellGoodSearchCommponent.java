/*
 * Builds a search bar with a text field, a clear icon, a scan icon and a text button whose label
 * toggles between search and cancel. A search starts from Enter or from the button when the
 * trimmed text is non-empty; it passes that text to onSearchListener and switches the label to
 * cancel. Tapping the button while it shows cancel, or tapping the clear icon, empties the field
 * and calls onSearchAll, while the scan icon only forwards to onScanListener. A TextWatcher shows
 * the clear icon and resets the label to search whenever the field holds text, so editing after a
 * search turns cancel back into search.
 */
package com.welribex.app.afieldserviceoa.activity.carsell.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.T;

public class CarsellGoodSearchCommponent extends RelativeLayout {
    TextView mViewSearch;
    EditText mEditContent;
    ImageView mImgScan;

    View mViewClearContent;


    /**
     * Kept from the constructor; the Enter handler casts it to Activity, so this view must be
     * created with an Activity context.
     */
    Context mContext;

    public CarsellGoodSearchCommponent(Context context) {
        this(context, null);
    }

    public CarsellGoodSearchCommponent(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarsellGoodSearchCommponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.item_searchwithscan, this);
        mContext = context;
        initView();
    }

    public void setOnSearchCallBack(OnSearchCallBack onSearchCallBack) {
        this.onSearchCallBack = onSearchCallBack;
    }

    public interface OnSearchCallBack {
        void onSearchListener(String content);

        void onScanListener();

        void onSearchAll();
    }

    OnSearchCallBack onSearchCallBack;

    private void initView() {
        mImgScan = (ImageView) findViewById(R.id.iv_searchwithscan_scan);
        mViewSearch = (TextView) findViewById(R.id.tv_searchwithscan_search);
        mEditContent = (EditText) findViewById(R.id.et_searchwithscan);

        mViewClearContent = findViewById(R.id.ac_search_delect_searchcontent_iv);
        mViewClearContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditContent.setText("");
                // INVISIBLE hides the icon but keeps its space in the layout.
                mViewClearContent.setVisibility(View.INVISIBLE);
                // This runs even if the field was already empty, so the host is asked to show
                // everything again.
                if (null != onSearchCallBack)
                    onSearchCallBack.onSearchAll();
                mViewSearch.setText(getContext().getString(R.string.search));
            }
        });


        mEditContent.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // The key listener sees both the press and the release of Enter; acting only on
                // ACTION_UP runs one search per press.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard using the window token of the view that currently
                    // has focus in the hosting Activity.
                    imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String content = mEditContent.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        T.showShort(mContext
                                .getString(R.string.hint_inputsearchcontent));
                        return false;
                    }
                    // Writes back the trimmed text. This setText runs the TextWatcher, which sets
                    // the label to search, so the cancel label has to be set after it.
                    mEditContent.setText(content);
                    mViewSearch.setText(getContext().getString(R.string.cancle));
                    // Unlike the other paths, this call has no null check, so setOnSearchCallBack
                    // must run before the user can press Enter.
                    onSearchCallBack.onSearchListener(content);
                    // Every branch returns false, so the key event is not consumed and the
                    // EditText still does its normal Enter handling.
                    return false;
                }
                return false;
            }
            return false;
        });

        mImgScan.setOnClickListener(view -> {
            if (null != onSearchCallBack)
                onSearchCallBack.onScanListener();
        });

        mViewSearch.setOnClickListener(view -> {
            // With no callback set, the button does nothing, not even toggle its label.
            if (null != onSearchCallBack) {
                String content = mEditContent.getText().toString().trim();
                // The empty check comes first, so with an empty field the button neither searches
                // nor cancels; it only shows the hint toast.
                if (TextUtils.isEmpty(content)) {
                    T.showShort(mContext
                            .getString(R.string.hint_inputsearchcontent));
                    return;
                }
                String cancle = getContext().getString(R.string.cancle);
                String search = getContext().getString(R.string.search);
                // The button's own label holds the state: cancel means a search is active.
                if (mViewSearch.getText().toString().equals(cancle)) {
                    mViewSearch.setText(search);
                    if (onSearchCallBack != null) {
                        // Clearing the text runs the watcher, but with empty text it changes
                        // nothing, so the search label set above stays.
                        mEditContent.setText("");
                        onSearchCallBack.onSearchAll();
                    }
                } else {
                    mViewSearch.setText(cancle);
                    if (null != onSearchCallBack)
                        onSearchCallBack.onSearchListener(content);
                }
            }
        });
        addTextWatch();
    }

    private void addTextWatch() {
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchText = mEditContent.getText().toString().trim();
                // Empty text leaves the clear icon and the label as they are; only the clear
                // icon's own handler hides the icon.
                if (!TextUtils.isEmpty(searchText)) {
                    mViewClearContent.setVisibility(View.VISIBLE);
                    mViewSearch.setText(getContext().getString(R.string.search));
                }
            }
        });
    }

    /**
     * Returns the raw text without trimming, unlike the text handed to the callbacks.
     */
    public String getSearchText() {
        return mEditContent.getText().toString();
    }
}
