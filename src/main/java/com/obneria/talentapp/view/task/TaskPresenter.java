/*
 * Relays task requests from the view to a TaskModel and passes results back. The constructor
 * attaches the view before building the model, which gets this presenter as its callback. getData
 * shows the loading view first, while loadMore does not.
 */
package com.obneria.talentapp.view.task;

import com.obneria.talentapp.base.mvp.BasePresenter;
import com.obneria.talentapp.source.model.TaskModel;

import okhttp3.RequestBody;

public class TaskPresenter extends BasePresenter<TaskContract.View>
        implements TaskContract.Presenter, TaskContract.DataCallback{

    private TaskContract.View mView;
    private TaskContract.Model mModel;

    public TaskPresenter(TaskContract.View mView) {
        attachView(mView);
        this.mView = getView();
        this.mModel = new TaskModel(this);
    }

    @Override
    public void getData(int reCode,RequestBody requestBody) {
        mView.showLoadView();
        mModel.getDataWithType(reCode,requestBody);
    }

    @Override
    public void loadMore(int reCode,RequestBody requestBody) {
        mModel.getDataWithType(reCode,requestBody);
    }

    @Override
    public void onError(String errorMsg) {
        mView.showErrorView(errorMsg);
    }

    @Override
    public void onSuccess(Object o) {
        // The result is passed on untyped; TaskActivity's showData treats it as a TaskListBean.
        mView.showData(o);
    }
}
