package com.obneria.talentapp.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obneria.talentapp.base.ToolbarActivity;

/**
 * ToolbarActivity with a presenter. The layout is set and bound by ToolbarActivity, then mPresenter
 * is created, so subclass code after super.onCreate can use both.
 */
public abstract class MvpToolbarActivity<V, P extends BasePresenter<V>> extends ToolbarActivity {
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    protected abstract P createPresenter();
}
