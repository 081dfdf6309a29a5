/*
 * Base fragment that fills a title bar inside a given view and reports each resume and pause to
 * Umeng analytics as the start and end of a page. Every subclass reports under the same page name,
 * basefragment.
 */
package com.welribex.app.afieldserviceoa.fragment.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.umeng.analytics.MobclickAgent;

import nucleus.view.NucleusSupportFragment;

/**
 * 分离后。可以给单独activity做fragment使用
 */
public class BaseFragment extends NucleusSupportFragment {
    public TextView mCenter_tv;
    public ImageButton mLeft_bt;
    public Button mRight_bt;
    /**
     * Looks up the left, right and center title views inside the passed view, so that view must
     * contain all three ids. Both flags must be non-null, because comparing a Boolean with true
     * unboxes it. A false flag hides its button with INVISIBLE, which keeps the button's space in
     * the layout.
     */
    public void setTitle(Boolean is, String title, Boolean title_right, View view){
        mLeft_bt = (ImageButton) view.findViewById(R.id.title_left_bt);
        mRight_bt = (Button) view.findViewById(R.id.title_right_bt);
        mCenter_tv = (TextView) view.findViewById(R.id.title_center_tv);
        mCenter_tv.setText(title);

        if (is == true){
            mLeft_bt.setVisibility(View.VISIBLE);
        }else {
            mLeft_bt.setVisibility(View.INVISIBLE);
        }

        if (title_right == true){
            mRight_bt.setVisibility(View.VISIBLE);
        }else {
            mRight_bt.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("basefragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("basefragment");
    }
    /**
     * Hook for the host to forward back presses to; this base ignores them and subclasses override
     * it.
     */
    public void onBackPressed() {
        // fragment什么都不做
    }
}
