package com.elderix.libbase.base;

import com.elderix.libbase.mvp.IView;

/**
 * Holds the view the presenter reports to.
 */
public class BasePresenter<V extends IView> {

    protected V mView;

    public BasePresenter(V mView) {
        this.mView = mView;
    }
}
