/*
 * Shows the pending-items screen: onCreateView inflates view_waitetodeal afresh on every call,
 * keeps it in mView and returns it, with no data loading, listeners or event handling.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;

/**
 * 待处理
 */

public class WaiteToDealFragment extends BaseFragment{
    View mView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.view_waitetodeal, container, false);
        return mView;
    }
}
