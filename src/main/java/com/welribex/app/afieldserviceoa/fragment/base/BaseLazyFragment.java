/*
 * Same title bar and Umeng page reporting as the plain base fragment, plus loading driven by the
 * user-visible hint. Each time the hint is set, isVisible records it and onVisible or onInvisible
 * runs. onVisible calls the subclass's lazyLoad, so data is fetched when the page is shown rather
 * than when it is created.
 */
package com.welribex.app.afieldserviceoa.fragment.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.umeng.analytics.MobclickAgent;

import nucleus.view.NucleusSupportFragment;

public abstract class BaseLazyFragment extends NucleusSupportFragment {
    public TextView mCenter_tv;
    public ImageButton mLeft_bt;
    public Button mRight_bt;
    /**
     * Mirrors the last user-visible hint: true from a hint of true until a hint of false.
     */
    protected boolean isVisible;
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
    public void onBackPressed() {
        // fragment什么都不做
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the value super has just stored, so this branch follows isVisibleToUser.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
    /**
     * 可见
     */
    protected void onVisible() {
        lazyLoad(); //懒加载
    }
    /**
     * Runs on every hint of true, not only the first, so showing a page twice loads it twice
     * unless the subclass keeps its own guard.
     */
    protected abstract void lazyLoad();

    /**
     * 不可见
     */
    protected void onInvisible() {
    }

}
