/*
 * Base activity that keeps a reference to the shared header view and hands it to subclasses
 * through getHeadLayout. The field is marked for view injection, and afterInject also looks it up
 * by id, so a subclass should read it only after its layout has been set.
 */
package com.welribex.app.afieldserviceoa.revision;

import android.os.Bundle;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.view.QpwaWqHeadLayout;

public class QpwaBaseActivity extends BaseActivity {
    @ViewInject(R.id.qpwa_headlayout)
    QpwaWqHeadLayout mQpwaHeadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks the header up by id again, so the field is set even if injection did not run;
     * findViewById returns null until a layout containing that id is set.
     */
    protected void afterInject() {
        mQpwaHeadLayout = (QpwaWqHeadLayout) findViewById(R.id.qpwa_headlayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public QpwaWqHeadLayout getHeadLayout() {
        return mQpwaHeadLayout;
    }
}
