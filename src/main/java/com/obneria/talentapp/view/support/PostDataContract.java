/*
 * Groups the interfaces for posting a request body with an integer code: the presenter passes
 * posts to the model, and results come back through DataCallback to the View.
 */
package com.obneria.talentapp.view.support;

import com.obneria.talentapp.base.mvp.BaseContract;

import okhttp3.RequestBody;

public class PostDataContract {
    public interface Model extends BaseContract.BaseModel {
        void post(int code, RequestBody requestBody);
    }

    public interface DataCallback extends BaseContract.BaseDataCallback {
        void onSuccess();
    }

    public interface View extends BaseContract.BaseView {
        void onSuccess();
    }

    public interface Presenter {
        void post(int code, RequestBody requestBody);
    }
}
