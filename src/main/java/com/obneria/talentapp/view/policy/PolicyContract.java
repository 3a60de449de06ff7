/*
 * Groups the interfaces of a policy list screen. The view shows data and starts refresh or
 * load-more, the presenter forwards these requests, the model fetches by type, and the data
 * callback carries results back to the presenter.
 */
package com.obneria.talentapp.view.policy;

import com.obneria.talentapp.base.mvp.BaseContract;

public class PolicyContract {
    public interface Model extends BaseContract.BaseModel {
        /**
         * PolicyPresenter passes false for a first or refreshed load and true for a load-more.
         */
        void getDataWithType(int type, boolean isLoadMore);
    }

    public interface View<T> extends BaseContract.BaseView {

        void showData(T data);

        void refreshView();

        void loadMoreView();
    }

    public interface Presenter {
        void getData(int type);

        void loadMore(int type);
    }

    public interface DataCallback<T> extends BaseContract.BaseDataCallback{
        void onSuccess(T data);
    }
}
