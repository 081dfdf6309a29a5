/*
 * Provides a search bar built from layout_commonsearch, with a back icon, a text field, a clear
 * icon and a text button whose label switches between the search and cancel strings. The label
 * doubles as state: tapping it runs a search and shows cancel, or, when it already reads cancel,
 * clears the field and asks for all results. Typing non-blank text shows the clear icon and resets
 * the label to search through the text watcher. Results reach the host through the
 * OnSearchCallBack it sets.
 */
package com.welribex.app.afieldserviceoa.core.widget;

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

public class SearchCommponent extends RelativeLayout {
    TextView mViewSearch;
    ImageView mImgScan;
    View mViewClearContent;
    EditText mEditContent;
    /**
     * Cast to Activity when Enter is pressed, so the view must be created with an Activity
     * context.
     */
    Context mContext;

    public SearchCommponent(Context context) {
        this(context,null);
    }

    public SearchCommponent(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SearchCommponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view first, because initView looks up its children by id.
        inflate(getContext(), R.layout.layout_commonsearch,this);
        mContext = context;
        initView();
    }
    OnSearchCallBack onSearchCallBack;

    public void setOnSearchCallBack(OnSearchCallBack onSearchCallBack) {
        this.onSearchCallBack  = onSearchCallBack;
    }

    private void initView() {
        mImgScan = (ImageView) findViewById(R.id.iv_commonsearch_back);
        mViewSearch = (TextView) findViewById(R.id.tv_commonsearch_search);
        mEditContent = (EditText) findViewById(R.id.et_commonsearch);
        mViewClearContent = findViewById(R.id.ac_search_delect_commonsearch_iv);

        mViewClearContent.setOnClickListener(view -> {
            mEditContent.setText("");
            // Once hidden here, the icon is shown again only by the text watcher when non-blank
            // text is typed.
            mViewClearContent.setVisibility(INVISIBLE);
            if (onSearchCallBack != null){
                onSearchCallBack.onSearchAll();
            }
            mViewSearch.setText(getContext().getString(R.string.search));
        });
        mEditContent.setOnKeyListener((view, keyCode, keyEvent) -> {
            //键盘点击事件
            if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                // The focused view of the host Activity supplies the window token needed to hide
                // the keyboard.
                imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus
                        ().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String item = mEditContent.getText().toString().trim();
                if (TextUtils.isEmpty(item)) {
                    T.showShort(mContext.getString(R.string.hint_inputsearchcontent));
                    // Blank input only shows the hint message; no callback runs and the label
                    // stays as it was.
                    return false;
                }
                // This setText triggers afterTextChanged, which sets the label to search because
                // the text is non-empty, so the label is set to cancel after it.
                mEditContent.setText(item);
                mViewSearch.setText(getContext().getString(R.string.cancle));

                onSearchCallBack.onSearchListener(item);

                // Every path returns false, so the key event is not consumed and the EditText
                // still receives it.
                return false;
            }
            return false;
        });
        mImgScan.setOnClickListener(view -> {
            if (onSearchCallBack != null){
                onSearchCallBack.onBackListener();
            }
        });

        mViewSearch.setOnClickListener(view -> {
            if (onSearchCallBack != null) {

                String item = mEditContent.getText().toString().trim();
                // A tap with blank text only shows the hint, even when the label reads cancel, so
                // emptying the field by hand does not reset the results.
                if (TextUtils.isEmpty(item)) {
                    T.showShort(mContext.getString(R.string.hint_inputsearchcontent));
                    return;
                }

                // Comparing the shown label with these strings is how a search tap is told apart
                // from a cancel tap.
                String strCancle = getContext().getString(R.string.cancle);
                String strSearch = getContext().getString(R.string.search);

                if (mViewSearch.getText().toString().equals(strCancle)) {
                    mViewSearch.setText(strSearch);
                    if (onSearchCallBack != null) {
                        // Emptying the text does not trigger the watcher's reset, so the label set
                        // just above stays at search.
                        mEditContent.setText("");
                        onSearchCallBack.onSearchAll();
                    }
                } else {
                    mViewSearch.setText(strCancle);
                    if (onSearchCallBack != null) {
                        onSearchCallBack.onSearchListener(item);
                    }
                }
            }
        });
        addTextWatch();
    }

    public void setUpRemoteEdit(String string){
        mEditContent.setHint(string);
    }
    private void addTextWatch() {
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-blank text changes anything; emptying the field leaves the clear icon
                // and the label as they were.
                if (!TextUtils.isEmpty(mEditContent.getText().toString().trim())) {
                    mViewClearContent.setVisibility(View.VISIBLE);
                    mViewSearch.setText(getContext().getString(R.string.search));
                }
            }
        });
    }

    public String getSearchText(){
        // Returns the raw, untrimmed text, whereas searches pass the trimmed text to the callback.
        return mEditContent.getText().toString();
    }

    /**
     * onSearchListener receives the trimmed query, onSearchAll follows a clear or a cancel, and
     * onBackListener follows a tap on the back icon.
     */
    public interface OnSearchCallBack{
        void onSearchListener(String str);
        void onSearchAll();
        void onBackListener();
    }
}
