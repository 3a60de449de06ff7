package com.obneria.talentapp.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obneria.talentapp.base.BaseFragment;

/**
 * Pager page with a presenter. mPresenter is created in onCreate, before the view and before any
 * visibility callback.
 */
public abstract class MvpFragment<V, P extends BasePresenter<V>> extends BaseFragment {
    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    protected abstract P createPresenter();
}
