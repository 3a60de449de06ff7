package com.obneria.talentapp.view.plat;

import com.obneria.talentapp.base.mvp.BasePresenter;
import com.obneria.talentapp.source.model.PlatModel;

/**
 * Passes requests to PlatModel and results back to the view, like PolicyPresenter. The raw types
 * let onSuccess hand an Object straight to showData.
 */
public class PlatPresenter extends BasePresenter<PlatContract.View> implements PlatContract.Presenter, PlatContract.DataCallback {
    private PlatContract.View mView;
    private PlatContract.Model mModel;

    public PlatPresenter(PlatContract.View view) {
        attachView(view);
        mView = getView();
        mModel = new PlatModel(this);
    }

    @Override
    public void getData(int type, int classid) {
        // The model's third argument means load more, so false is a fresh first page.
        mModel.getDataWithType(type, classid, false);
    }

    @Override
    public void loadMore(int type) {
        // The model keeps the class id of the last fresh load, so -1 here is ignored.
        mModel.getDataWithType(type, -1, true);
    }

    @Override
    public void onSuccess(Object data) {
        mView.showData(data);
    }

    @Override
    public void onError(String msg) {
        mView.showErrorView(msg);
    }
}
