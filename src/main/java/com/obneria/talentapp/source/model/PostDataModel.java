/*
 * Posts caller-built request bodies to eight ServerApi endpoints, login among them, and reports
 * only success or an error message to the DataCallback given at construction. post picks a private
 * sender by a numeric type code. Each sender subscribes on the io scheduler and observes on the
 * Android main thread. A state of 200 becomes onSuccess, 300 becomes onError with the server's
 * msg, and transport failures become onError with a fixed text. Five senders also handle 10041 by
 * clearing stored user info and posting RxBusMessage 151 on RxBus. The login sender writes the
 * returned id and token into SharedPreferenceUtils.
 */
package com.obneria.talentapp.source.model;

import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.CommonBean;
import com.obneria.talentapp.source.bean.LoginBean;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.view.support.PostDataContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class PostDataModel implements PostDataContract.Model {
    /**
     * The only receiver of results. A null callback makes each observer drop its response, but the
     * login sender still stores credentials because its doOnNext step does not check the callback.
     */
    private PostDataContract.DataCallback callback;

    public PostDataModel(PostDataContract.DataCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns a constant false because this model keeps no cache. isCacheExpired is constant too.
     */
    @Override
    public boolean hasCacheInLocal() {
        return false;
    }

    @Override
    public boolean isCacheExpired() {
        return false;
    }

    @Override
    public void post(int type, RequestBody body) {
        // The codes are not contiguous: 101, 102, 104, 106, 107, 108, 110 and 111 each start one
        // request. Any other value, such as 103, sends nothing and never calls the callback.
        switch (type){
            case 101:
                postLoginData(body);
                break;
            case 102:
                postRegisterData(body);
                break;
            case 104:
                postTaskData(body);
                break;
            case 107:
                postFogetPwdData(body);
                break;
            case 106:
                postModifyPwdData(body);
                break;
            case 108:
                postFeedBackData(body);
                break;
            case 111:
                postTalentSubmit(body);
                break;
            case 110:
                postIdCardInfo(body);
                break;
        }
    }

    /**
     * Besides 200 and 300, this sender handles 10041, which gives the caller onError and then
     * clears the stored user.
     */
    private void postTalentSubmit(RequestBody body) {
        ServerApi.NetClient()
                .postTalentSubmitData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonBean commonBean) {
                        // This guard returns before any branch, so with a null callback a 10041
                        // state also leaves stored user info untouched.
                        if (commonBean==null||callback==null)return;
                        switch (commonBean.getState()){
                            case 200:
                                callback.onSuccess();
                                break;
                            case 10041:
                                // login token expired: clear the stored user and broadcast the logout
                                callback.onError("登录状态已失效，请重新登录");
                                if (SharedPreferenceUtils.getInstance().hasUserId()){
                                    SharedPreferenceUtils.getInstance().clearUserInfo();
                                }
                                // The 151 message is posted whether or not a user id was stored,
                                // so listeners receive it even when there was nothing to clear.
                                RxBus.getIntanceBus().post(new RxBusMessage<Boolean>(151));
                                break;
                            case 300:
                                callback.onError(commonBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Transport errors never clear stored user info; only a 10041 state in
                        // onNext does.
                        if (callback!=null){
                            callback.onError("服务器错误，请联系管理员");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Handles states exactly as postTalentSubmit does, but against the identity endpoint. States
     * other than 200, 10041 and 300 produce no callback.
     */
    private void postIdCardInfo(RequestBody body) {
        ServerApi.NetClient()
                .postIdCardInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonBean commonBean) {
                        if (commonBean==null||callback==null)return;
                        switch (commonBean.getState()){
                            case 200:
                                callback.onSuccess();
                                break;
                            case 10041:
                                callback.onError("登录状态已失效，请重新登录");
                                if (SharedPreferenceUtils.getInstance().hasUserId()){
                                    SharedPreferenceUtils.getInstance().clearUserInfo();
                                }
                                RxBus.getIntanceBus().post(new RxBusMessage<Boolean>(151));
                                break;
                            case 300:
                                callback.onError(commonBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback!=null){
                            callback.onError("服务器错误，请联系管理员");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Goes through the same 10041 handling as the other authenticated senders, so that state
     * clears stored user info here as well.
     */
    private void postFeedBackData(RequestBody body) {
        ServerApi.NetClient()
                .postFeedBackData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CommonBean commonBean) {
                        if (commonBean==null|| callback==null)return;
                        switch (commonBean.getState()){
                            case 200:
                                callback.onSuccess();
                                break;
                            case 10041:
                                callback.onError("登录状态已失效，请重新登录");
                                if (SharedPreferenceUtils.getInstance().hasUserId()){
                                    SharedPreferenceUtils.getInstance().clearUserInfo();
                                }
                                RxBus.getIntanceBus().post(new RxBusMessage<Boolean>(151));
                                break;
                            case 300:
                                callback.onError(commonBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback!=null){
                            callback.onError("服务器错误，请联系管理员");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Handles only 200 and 300. A 10041 state, like any other unlisted state, gives the caller no
     * callback and does not touch stored user info.
     */
    private void postFogetPwdData(RequestBody body) {
        ServerApi.NetClient()
                .forgetPwdData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonBean commonBean) {
                        if (commonBean==null||callback==null)return;
                        switch (commonBean.getState()){
                            case 200:
                                callback.onSuccess();
                                break;
                            case 300:
                                callback.onError(commonBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback!=null){
                            callback.onError("服务器错误，请联系管理员");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Handles 200, 10041 and 300 the same way as postTalentSubmit.
     */
    private void postModifyPwdData(RequestBody body) {
        ServerApi.NetClient()
                .modifyPwdData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonBean commonBean) {
                        if (commonBean==null||callback==null)return;
                        switch (commonBean.getState()){
                            case 200:
                                callback.onSuccess();
                                break;
                            case 10041:
                                callback.onError("登录状态已失效，请重新登录");
                                if (SharedPreferenceUtils.getInstance().hasUserId()){
                                    SharedPreferenceUtils.getInstance().clearUserInfo();
                                }
                                RxBus.getIntanceBus().post(new RxBusMessage<Boolean>(151));
                                break;
                            case 300:
                                callback.onError(commonBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback!=null){
                            callback.onError("服务器错误，请联系管理员");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Credentials are written in doOnNext, which sits upstream of observeOn. They are therefore
     * already stored when onSuccess runs on the main thread.
     */
    private void postLoginData(RequestBody body) {
        ServerApi.NetClient()
                .postNewLoginData(body)
                .doOnNext(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception {
                        // store the new user id and token on a successful login
                        if (loginBean.getParma()!=null&&loginBean.getState()== 200){
                            // When a user id is present, existing user info is cleared first and
                            // then the new id and token are written. A 200 without parma, or any
                            // other state, leaves stored info as it was.
                            if (SharedPreferenceUtils.getInstance().hasUserId()){
                                SharedPreferenceUtils.getInstance().clearUserInfo();
                            }
                            // The id and token written here are what getJdData in PolicyModel
                            // later reads back through getUserId and getUserToken.
                            SharedPreferenceUtils.getInstance().putUserId(loginBean.getParma().getId());
                            SharedPreferenceUtils.getInstance().putUserToken(loginBean.getParma().getToken());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull LoginBean loginBean) {
                        if (loginBean==null||callback==null)return;
                        switch (loginBean.getState()){
                            case 300:
                                callback.onError(loginBean.getMsg());
                                break;
                            case 200:
                                // Repeats the parma check from doOnNext, so onSuccess is called
                                // only when credentials were stored. A 200 without parma gets no
                                // callback.
                                if (loginBean.getParma()!=null){
                                    callback.onSuccess();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures arrive here as the same fixed message, including an exception
                        // thrown while storing credentials in doOnNext.
                        if (callback!=null){
                            callback.onError("服务器错误，请联系管理员");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Handles only 300 and 200 and neither reads nor clears stored user info. Any other state
     * produces no callback.
     */
    private void postRegisterData(RequestBody body) {
        ServerApi.NetClient()
                .postRegisterData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CommonBean commonBean) {
                        if (commonBean==null||callback==null)return;
                        switch (commonBean.getState()){
                            case 300:
                                callback.onError(commonBean.getMsg());
                                break;
                            case 200:
                                callback.onSuccess();
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback!=null){
                            callback.onError("服务器错误，请联系管理员");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Handles the same three states as postTalentSubmit in a different case order. The order has
     * no effect because each state matches exactly one case.
     */
    private void postTaskData(RequestBody body) {
        ServerApi.NetClient()
                .postTaskData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CommonBean commonBean) {
                        if (commonBean==null||callback==null)return;
                        switch (commonBean.getState()){
                            case 300:
                                callback.onError(commonBean.getMsg());
                                break;
                            case 200:
                                callback.onSuccess();
                                break;
                            case 10041:
                                callback.onError("登录状态已失效，请重新登录");
                                if (SharedPreferenceUtils.getInstance().hasUserId()){
                                    SharedPreferenceUtils.getInstance().clearUserInfo();
                                }
                                RxBus.getIntanceBus().post(new RxBusMessage<Boolean>(151));
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback!=null){
                            callback.onError("服务器错误，请联系管理员");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
