/*
 * Base fragment that runs a presenter and view setup in a fixed lifecycle order. onCreateView
 * inflates the subclass layout and binds its views with ButterKnife. onViewCreated gets the
 * presenter from intPresenter, subscribes it and binds it to the activity, then calls initView and
 * initListener. onActivityCreated calls initData, so loading starts after the views and listeners
 * exist. onDestroy unsubscribes and detaches the presenter and unbinds the views. The class also
 * fills the shared title bar and has helpers that start activities by class.
 */
package com.welribex.app.afieldserviceoa.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

import nucleus.view.NucleusSupportFragment;

public abstract class BaseMvpFragment<T extends BasePresenter> extends NucleusSupportFragment {
    public TextView mCenter_tv;
    public ImageButton mLeft_bt;
    public Button mRight_bt;
    /**
     * Null when intPresenter returns null; every use below checks for that.
     */
    protected T mPresenter;
    public abstract T intPresenter();

    public abstract
    @LayoutRes
    int getContentView();

    public abstract void initData();

    public abstract void initView();

    public abstract void initListener();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because a fragment returns its view unattached and the fragment
        // manager adds it to the container.
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, and the result replaces mPresenter.
        mPresenter = intPresenter();  //根据自己的业务模块获取 自己的 presenter
        if (mPresenter != null) {
            mPresenter.subscribe();
            mPresenter.bindActivity(getActivity());
        }
        // initView and initListener run after the presenter is bound, so they can already call
        // mPresenter.
        initView();
        initListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs after the host activity has finished creating, and after initView and
        // initListener.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();//取消订阅
            mPresenter.detachActivity();//切断presenter 与activity
        }
        ButterKnife.unbind(this);//取消关联
    }
    /**
     * Same contract as the other bases: the passed view must hold all three title ids, and both
     * flags must be non-null.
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
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Builds an explicit intent for cls from the host activity; a null bundle adds no extras. The
     * call resolves to Fragment's startActivityForResult(Intent, int), so the result comes back to
     * this fragment's onActivityResult.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls); // 设置activity
        if (bundle != null)
            intent.putExtras(bundle); // 设置额外值
        startActivityForResult(intent, requestCode); // 启动该activity
    }

    /**
     * Same intent building as above, started without a request code.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls); // 设置activity
        if (bundle != null)
            intent.putExtras(bundle); // 设置额外值
        startActivity(intent); // 启动该activity
    }
    public void onBackPressed() {
        // fragment什么都不做
    }
}
