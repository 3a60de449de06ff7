/*
 * Connects the home view to IndexModel, which receives this presenter as its DataCallback.
 * getIndexData shows loading and asks the model for data; success goes to showData, and an error
 * dismisses loading and shows the message.
 */
package com.obneria.talentapp.view.index;

import com.obneria.talentapp.base.mvp.BasePresenter;
import com.obneria.talentapp.source.bean.IndexBean;
import com.obneria.talentapp.source.model.IndexModel;

public class IndexPresenter extends BasePresenter<IndexContract.View<IndexBean>> implements IndexContract.Presenter, IndexContract.DataCallback<IndexBean> {
    private IndexContract.Model mModel;
    private IndexContract.View<IndexBean> mView;

    public IndexPresenter(IndexContract.View<IndexBean> view) {
        attachView(view);
        mView = getView();
        mModel = new IndexModel(this);
    }

    @Override
    public void getIndexData() {
        mView.showLoadView();
        mModel.handleData();
    }

    @Override
    public void onSuccess(IndexBean bean) {
        mView.showData(bean);
    }

    @Override
    public void onError(String message) {
        mView.dismissLoadView();
        mView.showErrorView(message);
    }
}
