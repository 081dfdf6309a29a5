/*
 * Hosts one fragment chosen by Intent extras. The module name picks a
 * SamleHolderFragmentFactoryManager, the fragment name picks the fragment from it, and that
 * fragment is placed in the container and the title is set. Back presses go to the current
 * fragment instead of the default handling.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.core.modlue.SamleHolderFragmentFactoryManager;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.revision.QpwaBaseActivity;

/**
 * 用以承载单个Fragment导航控制器.
 */
@ContentView(value = R.layout.layout_sampleholder)
public class SampleHolderActivity extends QpwaBaseActivity {

    /**
     * 当前Fragmentr模块名称
     */
    public static final String PARAM_MODULENAME = "param_modulename";
    /**
     * 上层模块中支付方式的参数名称
     */
    public static final String PARAM_PAYWAY = "param_paytype";
    /**
     * 要跳转到的Fragment名称
     */
    public static final String PARAM_FRAGMENTNAME = "param_fragmentname";
    /**
     * 要设置的标题
     */
    public static final String PARRAM_TITLENAME = "param_titlename";
    /**
     * 点击充值的时间
     */
    public static final String PARAM_TIME = "param_paytime";
    /**
     * 当前Activity中运行的工厂类.
     */
    SamleHolderFragmentFactoryManager mFragmentFactory;
    /**
     * 当前Fragment
     */
    BaseFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //当前页面注入
        ViewUtils.inject(this);
        //后期注入变量
        afterInject();
        //获得上层Activity传来的参数
        Intent intent = getIntent();
        //获得模块名称
        String moduleName = intent.getStringExtra(PARAM_MODULENAME);
        //获得Title名称
        String titleName = intent.getStringExtra(PARRAM_TITLENAME);
        //获取Fragment名称
        String fragmentName = intent.getStringExtra(PARAM_FRAGMENTNAME);
        //获取支付方式参数
        String strPayType = intent.getStringExtra(PARAM_PAYWAY);
        //加载具体的Fragment工厂
        mFragmentFactory = new SamleHolderFragmentFactoryManager(moduleName);
        //获得该模块中的Fragment实例
        mFragment = mFragmentFactory.getFragment(fragmentName);
        //将Fragment放进容器中
        transFragmentInFrameLayout(mFragment);
        //设置标头
        setUpHeadTitle(titleName);
    }

    /**
     * 设置当前Title
     * @param title
     */
    private void setUpHeadTitle(String title) {
        // The title comes straight from the Intent extra, so a missing extra passes null to the
        // header.
        getHeadLayout().setUpHeadTitle(title);
    }

    /**
     * 将当前的Fragment放置到容器中
     * @param fragment
     */
    private void transFragmentInFrameLayout(BaseFragment fragment) {
        // A fragment restored into the container is reused; otherwise the fragment is added,
        // and commit applies it asynchronously.
        Object restored = getSupportFragmentManager().findFragmentById(R.id.ll_sampleholder);
        // After the activity is recreated, the fragment manager has already restored the old
        // fragment into the container. Reusing it avoids adding a second copy on top, discards the
        // fragment the factory just built, and points mFragment at the visible one so back presses
        // reach it.
        if (restored instanceof BaseFragment) {
            mFragment = (BaseFragment) restored;
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ll_sampleholder, fragment)
                .commit();
    }



    @Override
    public void onBackPressed() {
        // super is never called, so Back never closes the activity by itself; the fragment must
        // handle it, and if mFragment is null, Back does nothing.
        if(mFragment!=null){
            mFragment.onBackPressed();
        }
    }

}
