/*
 * Copies the connect screen's operation button, hint text, hint image and header from the inflated
 * layout into ScanDevicesConnectFragment's fields, and sends button clicks to its
 * onClickOperListener. unbind clears the same four fields once the views are released.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.view.QpwaWqHeadLayout;

public class ScanDevicesConnectFragment$$ViewBinder<T extends ScanDevicesConnectFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is not in the layout, and the description names both
        // the field and the method so that failure shows what needed the view.
        view = finder.findRequiredView(source, R.id.bt_bluetoothdevice_oper, "field 'mBtOper' and method 'onClickOperListener'");
        target.mBtOper = finder.castView(view, R.id.bt_bluetoothdevice_oper, "field 'mBtOper'");
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a quick double tap calls onClickOperListener only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOperListener();
            }
        });
        target.mTvHintRemote = finder.castView(finder.findRequiredView(source, R.id.tv_bluedevices_hint, "field 'mTvHintRemote'"), R.id.tv_bluedevices_hint, "field 'mTvHintRemote'");
        target.mImgHintRemote = finder.castView(finder.findRequiredView(source, R.id.iv_bluetooth_hint, "field 'mImgHintRemote'"), R.id.iv_bluetooth_hint, "field 'mImgHintRemote'");
        target.mHeadTitle = finder.castView(finder.findRequiredView(source, R.id.qpwa_headlayout, "field 'mHeadTitle'"), R.id.qpwa_headlayout, "field 'mHeadTitle'");
    }

    @Override
    public void unbind(T target) {
        // Every field that bind sets is nulled here, so a new binding needs a matching line in
        // both methods.
        target.mBtOper = null;
        target.mTvHintRemote = null;
        target.mImgHintRemote = null;
        target.mHeadTitle = null;
    }
}
