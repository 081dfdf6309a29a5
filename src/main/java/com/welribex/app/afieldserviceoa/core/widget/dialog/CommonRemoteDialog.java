/*
 * Builds a title/content dialog with a sure button and an optional cancel button, configured
 * through chained build methods before it is shown. The build methods only store strings and
 * flags; onCreateView inflates the layout, binds the views, copies each non-empty value onto its
 * view and wires both buttons to the CallBack given to setUpCallBack. onCreate sets a no-title
 * style whose theme BaseDialogFragment.resolveTheme then returns, because getTheme is no longer
 * zero.
 */
package com.welribex.app.afieldserviceoa.core.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

/**
 * <用于dialog只有1~2个按钮的上下结构形式>
 */

public class CommonRemoteDialog extends BaseDialogFragment {
    String mTitleText,mSureBtText,mCancleBtText,mRemote;
    boolean isOnlyComfirm;
    Activity activity;
    public CommonRemoteDialog(){}
    public CommonRemoteDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置content text
     */
    public CommonRemoteDialog buildContent(String remote) {
        // Null or empty text is ignored, so a call with "" keeps any earlier value, and the
        // layout's own text shows if none was set; the other build methods follow the same rule.
        if (!TextUtils.isEmpty(remote)) mRemote = remote;
        return this;
    }

    /**
     * 设置sure button 文字内容
     */
    public CommonRemoteDialog buildSureText(String s) {
        if (!TextUtils.isEmpty(s)) mSureBtText = s;
        return this;
    }

    /**
     * 设置cancle button 内容
     */
    public CommonRemoteDialog buildCancleText(String s) {
        if (!TextUtils.isEmpty(s))  mCancleBtText = s;
        return this;
    }

    /**
     * 设置title 内容
     */
    public CommonRemoteDialog buildTitle(String s) {
        if (!TextUtils.isEmpty(s))  mTitleText = s;
        return this;
    }

    /**
     * 是否只要sure 按钮
     */
    public CommonRemoteDialog isJustCompleteBtn(boolean flag){
        // Read only in onCreateView, so it must be set before the view is created; true hides the
        // cancel button.
        isOnlyComfirm = flag;
        return this;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called in onCreate so the theme is in place before onCreateDialog asks resolveTheme for
        // it.
        setStyle(STYLE_NO_TITLE, R.style.DayBreakDialogTheme);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_layout_commonremote, container, false);

        ButterKnife.bind(this, view);

        if(!TextUtils.isEmpty(mRemote)) mTvContent.setText(mRemote);
        if(!TextUtils.isEmpty(mSureBtText)) mTvSureView.setText(mSureBtText);
        if(!TextUtils.isEmpty(mCancleBtText))  mTvCancleView.setText(mCancleBtText);
        // The title and its divider line become visible only when a title was set; otherwise they
        // keep the visibility the layout gives them.
        if(!TextUtils.isEmpty(mTitleText)) {

            dialogCommonTvTitle.setVisibility(View.VISIBLE);
            dialogCommonTitleLine.setVisibility(View.VISIBLE);
            dialogCommonTvTitle.setText(mTitleText);
        }

        if(isOnlyComfirm) mTvCancleView.setVisibility(View.GONE);
        mTvSureView.setOnClickListener(v -> {
            if(mCallBack!= null)  {
                mCallBack.onMakeSureClick();
                dismiss();
            }
        });
        // Cancel dismisses even when no callback is set; when one is set, it runs before dismiss.
        mTvCancleView.setOnClickListener(v -> {
                if(mCallBack != null) mCallBack.onCancleClick();
                dismiss();
        });
        return view;
    }

    @Bind(R.id.dialog_common_tv_sure)
    TextView mTvSureView;
    @Bind(R.id.dialog_common_tv_cancle)
    TextView mTvCancleView;

    @Bind(R.id.dialog_common_tv_content)
    TextView mTvContent;

    @Bind(R.id.dialog_common_tv_title)
    TextView dialogCommonTvTitle;
    @Bind(R.id.dialog_common_title_line)
    View dialogCommonTitleLine;

    CallBack mCallBack;
    public interface CallBack{
        void onMakeSureClick();
        void onCancleClick();
    }
    public CommonRemoteDialog setUpCallBack(CallBack callBack){
        this.mCallBack = callBack;
        return this;
    }

}
