package com.obneria.talentapp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Base of the ViewPager pages. onFirstVisible() runs once, the first time the page is shown to the
 * user with its view in place; after that onVisibleChange(boolean) reports each change of
 * visibility while the view exists. The pager marks its first page visible before that page has a
 * view, so the hint is checked again once the view is ready.
 */
public abstract class BaseFragment extends Fragment {
    private boolean isViewReady;
    private boolean isFirstVisible = true;
    private boolean isShown;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewReady) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so subclasses have set up their views by now.
        isViewReady = true;
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewReady = false;
        isShown = false;
    }

    private void dispatchVisible(boolean visible) {
        if (visible && isFirstVisible) {
            isFirstVisible = false;
            isShown = true;
            onFirstVisible();
            return;
        }
        if (visible != isShown) {
            isShown = visible;
            onVisibleChange(visible);
        }
    }

    protected abstract void onFirstVisible();

    protected abstract void onVisibleChange(boolean isVisible);
}
