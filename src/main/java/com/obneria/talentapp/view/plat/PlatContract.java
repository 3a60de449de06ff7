package com.obneria.talentapp.view.plat;

import com.obneria.talentapp.base.mvp.BaseContract;

/**
 * Shared MVP interfaces for the platform index, news list, introduction and policy screens.
 */
public class PlatContract {
    public interface Presenter{
        /**
         * As the fragments use it, type 0 is the platform index (classid -1), 1 is the news list,
         * 2 is the introduction and 3 is the policy articles.
         */
        void getData(int type , int classid);//获取数据
        void loadMore(int type);//加载更多数据
    }

    public interface Model extends BaseContract.BaseModel{
        void getDataWithType(int type, int classid ,  boolean loadMore);//获取数据
    }

    /**
     * T is the bean type that the implementing fragment displays.
     */
    public interface View<T> extends BaseContract.BaseView{
        void refreshView();
        void loadMoreView();
        void showData(T data);
    }

    public interface DataCallback<T> extends BaseContract.BaseDataCallback
    {
        void onSuccess(T data);
    }
}
