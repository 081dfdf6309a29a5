/*
 * Shows the static 商品介绍 page by inflating fragment_product_introduction and loads no data and
 * keeps no state.
 */
package com.welribex.app.afieldserviceoa.fragment.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;

/**
 * 商品介绍: the introduction page of the product pager (page 0).
 */
public class ProductIntroductionFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_product_introduction, container, false);
    }
}
