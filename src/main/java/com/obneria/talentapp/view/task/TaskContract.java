/*
 * Declares the roles for the task list: the view renders data and triggers refresh or paging, the
 * presenter forwards request codes and bodies to the model, and the model reports back through the
 * data callback.
 */
package com.obneria.talentapp.view.task;

import com.obneria.talentapp.base.mvp.BaseContract;

import okhttp3.RequestBody;

public class TaskContract {
    public interface DataCallback<T> extends BaseContract.BaseDataCallback{
        void onSuccess(T t);
    }

    public interface Model extends BaseContract.BaseModel{
        void getDataWithType(int rqCode, RequestBody requestBody);
    }

    public interface View<T> extends BaseContract.BaseView{
        void showData(T t);
        void refreshView();
        void loadMoreView();
    }

    public interface Presenter{
        void getData(int reCode,RequestBody requestBody);
        void loadMore(int reCode,RequestBody requestBody);
    }
}
