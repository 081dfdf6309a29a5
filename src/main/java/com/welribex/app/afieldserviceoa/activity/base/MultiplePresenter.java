/*
 * The constructor attaches the screen, and addPresenter hands each member that same view.
 * detachView clears the group's own view first and then every member's.
 */
package com.welribex.app.afieldserviceoa.activity.base;

import com.welribex.app.afieldserviceoa.fragment.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the presenters of one screen: each added presenter gets the screen as its view, and
 * detachView detaches them all.
 */
public class MultiplePresenter<V extends BaseView> extends MultipleBasePresenter<V> {

    /**
     * Members are kept in the order they were added, and none is ever removed.
     */
    private final List<MultipleBasePresenter> mPresenters = new ArrayList<>();

    public MultiplePresenter(V view) {
        attachView(view);
    }

    @SuppressWarnings("unchecked")
    public void addPresenter(MultipleBasePresenter presenter) {
        // A presenter added after detachView gets a null view, because mView is then null.
        presenter.attachView(mView);
        mPresenters.add(presenter);
    }

    @Override
    public void detachView() {
        super.detachView();
        for (MultipleBasePresenter presenter : mPresenters) {
            presenter.detachView();
        }
    }
}
