package com.obneria.talentapp.base.mvp;

/**
 * Holds the view a presenter reports to.
 */
public class BasePresenter<V> {
    private V mView;

    protected void attachView(V view) {
        mView = view;
    }

    protected V getView() {
        return mView;
    }
}
