/*
 * Connects a PostDataContract view to PostDataModel: post forwards the request code and body to
 * the model, and the model's onSuccess and onError calls are passed on to the view.
 */
package com.obneria.talentapp.view.support;

import com.obneria.talentapp.base.mvp.BasePresenter;
import com.obneria.talentapp.source.model.PostDataModel;

import okhttp3.RequestBody;

public class PostDataPresenter extends BasePresenter<PostDataContract.View> implements PostDataContract.Presenter, PostDataContract.DataCallback {
    private PostDataContract.Model mModel;
    private PostDataContract.View mView;

    public PostDataPresenter(PostDataContract.View view) {
        attachView(view);
        // The view is cached right after it is attached and is used for every later callback.
        mView = getView();
        mModel = new PostDataModel(this);
    }

    @Override
    public void onError(String msg) {
        mView.showErrorView(msg);
    }

    @Override
    public void onSuccess() {
        mView.onSuccess();
    }

    @Override
    public void post(int code, RequestBody requestBody) {
        mModel.post(code, requestBody);
    }
}
