package com.obneria.talentapp.view.support;

import com.obneria.talentapp.base.mvp.BasePresenter;
import com.obneria.talentapp.source.model.GetDataModel;

import java.util.Map;

/**
 * Passes a View's get requests to GetDataModel and sends the results back. The model reports to
 * this presenter, which forwards errors to showErrorView and data to showData.
 */
public class GetDataPresenter extends BasePresenter<GetDataContract.View>
        implements GetDataContract.Presenter, GetDataContract.DataCallback {
    private GetDataContract.Model mModel;
    private GetDataContract.View mView;

     public GetDataPresenter(GetDataContract.View view){
        attachView(view);
        // getView is only read after attachView, so the cached view is the one passed in.
        this.mView = getView();
        // The model gets this presenter as its callback, which is how onError and onSuccess get
        // called.
        mModel = new GetDataModel(this);
    }

    @Override
    public void get(int requestCode, Map params) {
        mModel.get(requestCode, params);
    }

    @Override
    public void onError(String msg) {
        mView.showErrorView(msg);
    }

    @Override
    public void onSuccess(Object data) {
        // The view is used as a raw type, so the data is passed on with no type check.
        mView.showData(data);
    }
}
