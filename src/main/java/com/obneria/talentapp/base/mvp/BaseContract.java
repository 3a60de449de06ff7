/*
 * Groups the shared MVP interfaces: cache checks for models, an error message for callbacks, and
 * load and error display for views.
 */
package com.obneria.talentapp.base.mvp;

/**
 * The interfaces every MVP contract extends.
 */
public class BaseContract {
    public interface BaseModel {
        boolean hasCacheInLocal();

        boolean isCacheExpired();
    }

    public interface BaseDataCallback {
        void onError(String msg);
    }

    public interface BaseView {
        void showLoadView();

        void dismissLoadView();

        void showErrorView(String msg);
    }
}
