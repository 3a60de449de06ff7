/*
 * Groups the MVP interfaces for a single-result fetch. A request code and a parameter map go
 * through the Presenter and Model. Results return via DataCallback to View.showData.
 */
package com.obneria.talentapp.view.support;

import com.obneria.talentapp.base.mvp.BaseContract;

import java.util.Map;

public class GetDataContract {
    public interface Model extends BaseContract.BaseModel{
        void get(int requestCode, Map params);
    }
    public interface Presenter{
        void get(int requestCode, Map params);
    }

    public interface View<T> extends BaseContract.BaseView{
        void showData(T data);
    }

    public interface DataCallback<T> extends BaseContract.BaseDataCallback {
        void onSuccess(T data);
    }
}
