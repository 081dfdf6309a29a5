/*
 * A search bar that inflates its layout into itself and connects a text field, a clear icon and a
 * search/cancel label to an OnSearchCallBack. The label text doubles as state. While it reads
 * "search", a tap sends the trimmed keyword to onSearchListener and switches the label to
 * "cancel". While it reads "cancel", a tap empties the field and calls onSearchAll. The enter key
 * also hides the keyboard and searches. Typing non-empty text shows the clear icon and resets the
 * label to "search". The enter path calls the callback unchecked, so setOnSearchCallBack must run
 * before the user can press enter.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.T;

public class StockCheckGoodSearchView extends RelativeLayout {

    TextView mViewSearch;
    View mViewClearContent;
    EditText mEditContent;
    /**
     * Null until setOnSearchCallBack is called; the clear icon and the label tap check it, the
     * enter key does not.
     */
    OnSearchCallBack onSearchCallBack;
    /**
     * The enter path casts this to Activity to reach the focused view, so the view has to be built
     * with an Activity context.
     */
    Context mContext;

    /**
     * onSearchListener always gets a trimmed, non-empty keyword; onSearchAll means the filter was
     * cleared and everything should be shown again.
     */
    public interface OnSearchCallBack {

        public void onSearchListener(String searchContent);

        public void onSearchAll();
    }

    public void setOnSearchCallBack(OnSearchCallBack onSearchCallBack) {
        this.onSearchCallBack = onSearchCallBack;
    }

    /**
     * Non-empty text triggers the watcher from addTextWatch, which shows the clear icon and resets
     * the label to "search".
     */
    public void setSearchText(String searchText) {
        mEditContent.setText(searchText);
    }

    /**
     * Runs once from the constructor after inflation, because the findViewById lookups need the
     * inflated children.
     */
    private void initView() {
        mViewSearch = (TextView) findViewById(R.id.tv_searchwithscan_search);
        mEditContent = (EditText) findViewById(R.id.et_searchwithscan);
        mViewClearContent = findViewById(R.id.ac_search_delect_searchcontent_iv);
        mViewClearContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text does not reach the watcher's visible branch, so the icon
                // stays hidden after the next line.
                mEditContent.setText("");
                mViewClearContent.setVisibility(View.INVISIBLE);
                if (onSearchCallBack != null)
                    onSearchCallBack.onSearchAll();
                mViewSearch.setText(getContext().getString(R.string.search));
            }
        });
        mEditContent.setOnKeyListener((v, keyCode, event) -> {
            // Matching only ACTION_UP makes one press of enter search once, not once for the down
            // event and again for the up event.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                InputMethodManager imm1 = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(
                        ((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String keyword = mEditContent.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    T.showShort(mContext.getString(R.string.hint_inputsearchcontent));
                    // Returning false, here and below, leaves the key event to the field's default
                    // handling.
                    return false;
                }
                // Writing the trimmed text back fires the watcher, which sets the label to
                // "search". That is why the label is set to "cancel" only after this line.
                mEditContent.setText(keyword);
                mViewSearch.setText(getContext().getString(R.string.cancle));
                onSearchCallBack.onSearchListener(keyword);
            }
            return false;
        });
        mViewSearch.setOnClickListener(v -> {
            if (onSearchCallBack == null)
                return;
            String keyword = mEditContent.getText().toString().trim();
            // This check runs before the label is read, so an emptied field shows the hint even
            // while the label reads "cancel".
            if (TextUtils.isEmpty(keyword)) {
                T.showShort(mContext.getString(R.string.hint_inputsearchcontent));
                return;
            }
            String cancleText = getContext().getString(R.string.cancle);
            String searchText = getContext().getString(R.string.search);
            // The label is compared with the localized string, so both branches depend on
            // R.string.cancle and R.string.search staying distinct.
            if (mViewSearch.getText().toString().equals(cancleText)) {
                mViewSearch.setText(searchText);
                if (onSearchCallBack != null) {
                    mEditContent.setText("");
                    onSearchCallBack.onSearchAll();
                }
            } else {
                mViewSearch.setText(cancleText);
                if (onSearchCallBack != null) {
                    onSearchCallBack.onSearchListener(keyword);
                }
            }
        });

        addTextWatch();
    }

    /**
     * Only non-empty text changes anything. Typing new text after a search turns the label back to
     * "search", so the next tap searches the new text instead of cancelling.
     */
    private void addTextWatch() {
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mEditContent.getText().toString().trim())) {
                    mViewClearContent.setVisibility(View.VISIBLE);
                    mViewSearch.setText(getContext().getString(R.string.search));
                }
            }
        });
    }

    /**
     * Unlike the search paths, this returns the text untrimmed.
     */
    public String getSearchText() {
        return mEditContent.getText().toString();
    }

    public StockCheckGoodSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initView so that its lookups find the layout's children.
        inflate(getContext(), R.layout.item_stockcheck_search, this);
        mContext = context;
        initView();
    }


    public StockCheckGoodSearchView(Context context) {
        this(context, null);
    }

    public StockCheckGoodSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
