/*
 * Groups the home screen's MVP interfaces: the model loads data, DataCallback reports the result,
 * the presenter triggers loading, and the view shows or refreshes it.
 */
package com.obneria.talentapp.view.index;

import com.obneria.talentapp.base.mvp.BaseContract;

public class IndexContract{
   public interface Model extends BaseContract.BaseModel{
       void handleData();
   }
    public interface DataCallback<T> extends BaseContract.BaseDataCallback{
        void onSuccess(T t);
    }
    public interface View<T> extends BaseContract.BaseView{
        void showData(T t);
        void refreshView();
    }
    public interface Presenter {
        void getIndexData();
    }
}
