/*
 * Links a PolicyContract.View to a PolicyModel. getData and loadMore both call the model's
 * getDataWithType, with false and true for isLoadMore. The model reports back through onSuccess or
 * onError, which pass the result on to the view's showData or showErrorView.
 */
package com.obneria.talentapp.view.policy;

import com.obneria.talentapp.base.mvp.BasePresenter;
import com.obneria.talentapp.source.model.PolicyModel;

public class PolicyPresenter extends BasePresenter<PolicyContract.View> implements PolicyContract.Presenter,PolicyContract.DataCallback {
    private PolicyContract.View mView;
    private PolicyContract.Model mModel;
    public PolicyPresenter(PolicyContract.View view) {
        attachView(view);
        // The view is read once after attachView and kept for all later callbacks.
        mView = getView();
        // The model gets this presenter as its callback, so its results come back through
        // onSuccess and onError.
        mModel = new PolicyModel(this);
    }


    @Override
    public void onError(String errorMessage) {
        mView.showErrorView(errorMessage);
    }

    @Override
    public void getData(int type) {
            mModel.getDataWithType(type, false);
    }

    @Override
    public void loadMore(int type) {
        mModel.getDataWithType(type,true);

    }

    @Override
    public void onSuccess(Object data) {
        // The raw types pass data to the view unchecked; HbFragment, for one, expects an HbBean
        // here.
        mView.showData(data);
    }
}
