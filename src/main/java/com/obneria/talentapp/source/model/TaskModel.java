/*
 * Sends one of four network requests, chosen by a numeric type code, and turns each reply into a
 * call on the DataCallback given to the constructor. getDataWithType routes the code to a private
 * fetch method. Each fetch runs the ServerApi call on the io scheduler, delivers on the Android
 * main thread, and checks the reply's state: 200 passes the bean to onSuccess and 300 passes its
 * message to onError. The task-list, message-list and apply fetches also treat state 10041 as an
 * expired login: they report it, clear stored user data and post RxBus message 151. Any stream
 * error becomes one fixed server-error message, and both cache queries return false.
 */
package com.obneria.talentapp.source.model;

import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.ApplyBean;
import com.obneria.talentapp.source.bean.MesBean;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.source.bean.SearchContentBean;
import com.obneria.talentapp.source.bean.TaskListBean;
import com.obneria.talentapp.view.task.TaskContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class TaskModel implements TaskContract.Model {
    /**
     * Receiver of every result. It may be null; the null checks in each onNext and onError then
     * drop the reply without a call.
     */
    private TaskContract.DataCallback callback;

    public TaskModel(TaskContract.DataCallback callback) {
        this.callback = callback;
    }

    /**
     * Routes 105 to the task list, 114 to apply, 109 to the message list and 112 to search. Any
     * other value matches no case, so no request is sent and the callback is never called.
     */
    @Override
    public void getDataWithType(int type, RequestBody body) {
        switch (type) {
            case 105:
                getTaskListData(body);
                break;
            case 114:
                getApplyData(body);
                break;
            case 109:
                getMesListData(body);
                break;
            case 112:
                getSearchData(body);
                break;
        }
    }

    /**
     * Unlike the other three fetches, search has no 10041 branch. An expired-login reply to a
     * search therefore reaches neither callback method and clears no user data.
     */
    private void getSearchData(RequestBody body) {
        ServerApi.NetClient().getSearchData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchContentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SearchContentBean searchContentBean) {
                        // A null body or a missing callback ends handling with no call. With a
                        // callback present, states other than 200 and 300 also produce no call.
                        if (searchContentBean == null) return;
                        if (callback == null) return;
                        switch (searchContentBean.getState()) {
                            case 200:
                                callback.onSuccess(searchContentBean);
                                break;
                            case 300:
                                callback.onError(searchContentBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Every transport or parsing failure is reported with the same fixed
                        // server-error text; the Throwable's details are not passed on.
                        if (callback != null)
                            callback.onError("服务器错误，请联系管理员");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Handles its reply like the task-list fetch: it maps states 200, 300 and 10041 and ignores
     * all others.
     */
    private void getMesListData(RequestBody body) {
        ServerApi.NetClient().getMesListData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MesBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MesBean mesBean) {
                        if (mesBean == null) return;
                        if (callback == null) return;
                        switch (mesBean.getState()) {
                            case 200:
                                callback.onSuccess(mesBean);
                                break;
                            case 300:
                                callback.onError(mesBean.getMsg());
                                break;
                            // The user sees the re-login message, and stored user info is cleared
                            // only when a user id is present. Message 151 is posted on RxBus
                            // whether or not anything was cleared.
                            case 10041:
                                callback.onError("登录状态已失效，请重新登录");
                                if (SharedPreferenceUtils.getInstance().hasUserId())
                                    SharedPreferenceUtils.getInstance().clearUserInfo();
                                RxBus.getIntanceBus().post(new RxBusMessage<>(151));
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback != null)
                            callback.onError("服务器错误，请联系管理员");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the same state mapping as the message-list fetch, including the 10041 logout sequence.
     */
    private void getTaskListData(RequestBody body) {
        ServerApi.NetClient().getTaskListData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull TaskListBean taskListBean) {
                        if (taskListBean == null) return;
                        if (callback == null) return;
                        switch (taskListBean.getState()) {
                            case 200:
                                callback.onSuccess(taskListBean);
                                break;
                            case 300:
                                callback.onError(taskListBean.getMsg());
                                break;
                            case 10041:
                                callback.onError("登录状态已失效，请重新登录");
                                if (SharedPreferenceUtils.getInstance().hasUserId())
                                    SharedPreferenceUtils.getInstance().clearUserInfo();
                                RxBus.getIntanceBus().post(new RxBusMessage<>(151));
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback != null)
                            callback.onError("服务器错误，请联系管理员");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Maps states like the task-list fetch, plus one extra state handled below.
     */
    private void getApplyData(RequestBody body) {
        ServerApi.NetClient().getApplyData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApplyBean applyBean) {
                        if (applyBean == null) return;
                        if (callback == null) return;
                        switch (applyBean.getState()) {
                            case 200:
                                callback.onSuccess(applyBean);
                                break;
                            case 300:
                                callback.onError(applyBean.getMsg());
                                break;
                            case 10041:
                                callback.onError("登录状态已失效，请重新登录");
                                if (SharedPreferenceUtils.getInstance().hasUserId())
                                    SharedPreferenceUtils.getInstance().clearUserInfo();
                                RxBus.getIntanceBus().post(new RxBusMessage<>(151));
                                break;
                            // State 10044 is reported as a success that carries null instead of
                            // the reply bean, so onSuccess must accept a null argument for this
                            // request.
                            case 10044:
                                callback.onSuccess(null);
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback != null)
                            callback.onError("服务器错误，请联系管理员");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Always false, so no data here is served from a local cache.
     */
    @Override
    public boolean hasCacheInLocal() {
        return false;
    }

    /**
     * Always false, consistent with hasCacheInLocal reporting that no cache exists.
     */
    @Override
    public boolean isCacheExpired() {
        return false;
    }
}
