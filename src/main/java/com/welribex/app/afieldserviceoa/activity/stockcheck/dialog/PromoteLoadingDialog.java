/*
 * A loading dialog that inflates its own layout, binds the message TextView through ButterKnife,
 * and shows a caller-supplied message when one was given; otherwise the layout's own text stays.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.core.widget.dialog.BaseDialogFragment;

public class PromoteLoadingDialog extends BaseDialogFragment {

    @Bind(R.id.loading_message)
    TextView mTextView;
    String mTvContent;

    /**
     * The message is held only in a field, not in arguments, so a dialog built through the empty
     * constructor shows the layout's default text.
     */
    public PromoteLoadingDialog(String content) {
        mTvContent=content;
    }

    public PromoteLoadingDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = View.inflate(getActivity(), R.layout.lkl_dialog_loading, null);
        ButterKnife.bind(this, inflate);
        if (!TextUtils.isEmpty(mTvContent)){
            mTextView.setText(mTvContent);
        }
        return inflate;
    }
}
