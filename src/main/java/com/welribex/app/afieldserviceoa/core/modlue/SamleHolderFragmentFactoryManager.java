/*
 * Picks a fragment factory once, from the module name given at construction, and forwards every
 * later fragment request to it. It returns null when the module has no factory.
 */
package com.welribex.app.afieldserviceoa.core.modlue;

import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;

/**
 * 创建对应模块的fragment
 */

public class SamleHolderFragmentFactoryManager implements IMoudleFramentMade {
    BaseFragmentFactory mFactory;

    /**
     * @param moduleName 传入的模块名称
     */
    public SamleHolderFragmentFactoryManager(String moduleName) {
        // moduleName must be non-null, since getFactory calls equals on it.
        mFactory = getFactory(moduleName);
    }

    /**
     * @param elename fragment名称
     * @return fragment实例
     */
    public BaseFragment getFragment(String elename) {
        if (mFactory != null) {
            return mFactory.getFragmentByName(elename);
        }
        return null;

    }

    /**
     * @param modulename 模块名称
     * @return 工厂类
     */
    private BaseFragmentFactory getFactory(String modulename) {
        // Only "carSell" gets a factory; e.g. "onlinepay" leaves mFactory null, so getFragment
        // then returns null for every name.
        if (modulename.equals(IMoudleFramentMade.MODULE_CARSELL)) {
            return new CarSellFragmentFactory(modulename);
        }

        return null;
    }
}
