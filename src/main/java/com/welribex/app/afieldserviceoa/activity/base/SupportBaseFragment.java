/*
 * Wraps support-library FragmentManager calls in a small stack API and carries a request and
 * result between fragments. startForResult stores the requesting fragment and its code on the
 * started fragment, then calls start. The started fragment keeps its result in its own fields
 * through setFragmentResult until pop. pop first pops the back stack and only then hands the
 * result to the requester's onFragmentResult. Every transaction commits allowing state loss, so a
 * change made after state is saved is not refused.
 */
package com.welribex.app.afieldserviceoa.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;
import nucleus.presenter.Presenter;
import nucleus.view.NucleusSupportFragment;

/**
 * Fragment of a fragment stack: start shows another fragment in this one's container (the one on top is
 * hidden and comes back on pop), startForResult also gets the result the other one sets with
 * setFragmentResult, delivered to onFragmentResult when it is popped; loadRootFragment puts a child
 * fragment in one of this fragment's views. A presenter named by @RequiresPresenter is made by
 * nucleus.
 */
public class SupportBaseFragment<P extends Presenter> extends NucleusSupportFragment<P> implements ISupportFragment {

    /**
     * Set only by startForResult on the fragment being started; pop clears it before the callback,
     * so a second pop delivers nothing.
     */
    private SupportBaseFragment mResultTarget;
    private int mRequestCode;
    private int mResultCode;
    private Bundle mResultData;
    private boolean mHasResult;

    public void loadRootFragment(int containerId, Fragment toFragment) {
        // Tagged with the class name so findChildFragment can look the child up by class; replace
        // drops whatever child that container held.
        getChildFragmentManager().beginTransaction()
                .replace(containerId, toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    public void start(SupportBaseFragment toFragment) {
        // the fragment on top is hidden: this one, or the one it started and that is still shown
        ISupportFragment top = getTopFragment();
        // The new fragment goes into this fragment's own container in the parent's manager; the
        // back-stack entry lets popBackStackImmediate undo both the hide and the add.
        getFragmentManager().beginTransaction()
                .hide(top instanceof Fragment ? (Fragment) top : this)
                .add(getId(), toFragment)
                .addToBackStack(toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Shows toFragment in this one's place; with addToBackStack, pop brings this one back.
     */
    public void replaceFragment(SupportBaseFragment toFragment, boolean addToBackStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction()
                .replace(getId(), toFragment);
        if (addToBackStack) {
            transaction.addToBackStack(toFragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The child fragment of that class, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public void startForResult(SupportBaseFragment toFragment, int requestCode) {
        // Written on the target before start, so that pop on the target knows whom to call back
        // and with which code.
        toFragment.mResultTarget = this;
        toFragment.mRequestCode = requestCode;
        start(toFragment);
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
        mHasResult = true;
    }

    /**
     * Closes this fragment and shows the one it was started from; a requesting fragment gets the
     * result set before (or RESULT_CANCELED 0 with no data).
     */
    public void pop() {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        // Popped synchronously so the requester is shown again before onFragmentResult runs on it.
        manager.popBackStackImmediate();
        if (mResultTarget != null) {
            SupportBaseFragment target = mResultTarget;
            mResultTarget = null;
            target.onFragmentResult(mRequestCode, mHasResult ? mResultCode : 0, mResultData);
        }
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * Back pressed while this fragment is shown; true when it was handled here.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    boolean dispatchBackPressed() {
        return onBackPressedSupport();
    }

    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getFragmentManager());
    }
}
