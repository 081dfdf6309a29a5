/*
 * Wires three views of a MallShopcarActivity from source by id. Each is found with
 * findRequiredView, which reports the quoted field name if the id is absent. It is then cast to
 * the field's type and assigned.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class MallShopcarActivity$$ViewBinder<T extends MallShopcarActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvTest = finder.castView(
                finder.findRequiredView(source, R.id.tv_test, "field 'tvTest'"),
                R.id.tv_test, "field 'tvTest'");
        target.vpContainer = finder.castView(
                finder.findRequiredView(source, R.id.vp_container, "field 'vpContainer'"),
                R.id.vp_container, "field 'vpContainer'");
        target.rlTitle = finder.castView(
                finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"),
                R.id.rl_title, "field 'rlTitle'");
    }

    /**
     * Clears the same three fields that bind assigned, so the target no longer refers to those
     * views.
     */
    @Override
    public void unbind(T target) {
        target.tvTest = null;
        target.vpContainer = null;
        target.rlTitle = null;
    }


}
