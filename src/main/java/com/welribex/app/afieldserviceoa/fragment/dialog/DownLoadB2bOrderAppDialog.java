/*
 * Bottom dialog showing the order-platform download page. Its head bar takes its title from a
 * string resource, and the head bar's left button dismisses the dialog. onCreateDialog builds a
 * bottom-anchored window with no padding. onCreateView then inflates and binds the layout and
 * gives the window a transparent background and its final size.
 */
package com.welribex.app.afieldserviceoa.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseDialogFragment;
import com.welribex.app.afieldserviceoa.view.QpwaWqHeadLayout;

/**
 * 下载订货平台app
 */

public class DownLoadB2bOrderAppDialog extends BaseDialogFragment {
    @Bind(R.id.qpwa_headlayout)
    QpwaWqHeadLayout mHeadLayout;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        resolveTheme();
        Dialog dialog = new Dialog(getActivity(), getTheme());
        Window window = dialog.getWindow();
        // Bottom gravity with zero decor padding lets the content reach the screen edges at the
        // bottom.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;       //设置宽度
        // This full-height size does not last: onCreateView later sets the height to wrap content.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // getDialog is non-null here because a dialog fragment creates its dialog before it asks
        // for the view.
        Window window = getDialog().getWindow();
        // Inflated with no parent, so the root layout's own width and height are dropped and the
        // window size set below decides the size.
        View inflate = View.inflate(getActivity(), R.layout.activity_orderapp_download, null);
        ButterKnife.bind(this, inflate);
        mHeadLayout.setUpHeadTitle(getString(R.string.wlorder));
        mHeadLayout.setUpLeftClickListener(v -> dismiss());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return inflate;
    }
}
