/*
 * Base class for the app's fragments: it binds a shared title bar (left image button, center text,
 * right text button) found inside a view the subclass passes in, and reports page start and end to
 * the Umeng analytics agent as the fragment resumes and pauses.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

    public TextView mCenter_tv;
    public ImageView mLeft_bt;
    public TextView mRight_bt;

    /**
     * Looks up the three title views in v on every call, so v must contain all three ids. A hidden
     * button is set INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    public void setTitle(Boolean lefeVisbile, String centerText, Boolean rightVisbile, View v) {

        mLeft_bt = (ImageView) v.findViewById(R.id.title_left_bt);
        mRight_bt = (TextView) v.findViewById(R.id.title_right_bt);
        mCenter_tv = (TextView) v.findViewById(R.id.title_text_tv);
        mCenter_tv.setText(centerText);
        if (lefeVisbile) {
            mLeft_bt.setVisibility(View.VISIBLE);
        } else {
            mLeft_bt.setVisibility(View.INVISIBLE);
        }

        if (rightVisbile) {
            mRight_bt.setVisibility(View.VISIBLE);
        } else {
            mRight_bt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * UM
     */
    @Override
    public void onResume() {
        super.onResume();
        // Every subclass reports under the same page name "basefragment", so analytics cannot tell
        // subclasses apart unless a subclass overrides these two methods.
        MobclickAgent.onPageStart("basefragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("basefragment");
    }
}
