/*
 * Base type for per-module factories that map a fragment name to a new BaseFragment.
 */
package com.welribex.app.afieldserviceoa.core.modlue;

import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;

public abstract class BaseFragmentFactory implements IMoudleFramentMade {
    //工厂方法，用来获取fragment实例
    abstract BaseFragment getFragmentByName(String name);

}
