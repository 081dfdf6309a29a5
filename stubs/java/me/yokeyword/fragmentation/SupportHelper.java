// Stand-in for Fragmentation (me.yokeyword:fragmentation, not served by any registry).
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class SupportHelper {

    /** The last added fragment of the manager that is visible and an ISupportFragment, or null. */
    public static ISupportFragment getTopFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return null;
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Skips hidden fragments, unlike Fragmentation, which takes the last ISupportFragment
            // even if hidden.
            if (fragment instanceof ISupportFragment && fragment.isVisible()) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }
}
