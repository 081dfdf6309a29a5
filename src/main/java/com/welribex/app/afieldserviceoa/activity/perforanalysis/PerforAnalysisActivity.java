/*
 * Sets the screen's layout, then loads the first fragment into its container only on a fresh
 * start. After recreation the fragment manager restores the fragments itself, and loading again
 * would replace the restored one.
 */
package com.welribex.app.afieldserviceoa.activity.perforanalysis;

import android.os.Bundle;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseActivity;

/**
 * 贡献度分析: hosts PerforAnalyMainFragment, which pushes the second-level pages on top of itself.
 */
public class PerforAnalysisActivity extends SupportBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfor_analysis);
        if (savedInstanceState == null) {
            loadRootFragment(R.id.perforanalysis_container, new PerforAnalyMainFragment());
        }
    }
}
