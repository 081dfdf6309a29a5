package com.welribex.app.afieldserviceoa.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welribex.app.afieldserviceoa.activity.BaseActivity;

import java.util.List;

/**
 * Activity hosting SupportBaseFragments: loadRootFragment puts the first one in a container, and
 * back goes first to the shown fragment, then pops the fragment stack (through the shown fragment's
 * pop, which hands its result to the fragment that started it), then reaches
 * onBackPressedSupport, which closes the screen.
 */
public class SupportBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void loadRootFragment(int containerId, Fragment toFragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, toFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        SupportBaseFragment top = null;
        if (fragments != null) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof SupportBaseFragment && fragment.isVisible()) {
                    if (((SupportBaseFragment) fragment).dispatchBackPressed()) {
                        return;
                    }
                    top = (SupportBaseFragment) fragment;
                    break;
                }
            }
        }
        if (manager.getBackStackEntryCount() > 0) {
            // the shown fragment pops itself, so one started for a result hands it on
            if (top != null) {
                top.pop();
            } else {
                manager.popBackStack();
            }
            return;
        }
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        finish();
    }
}
