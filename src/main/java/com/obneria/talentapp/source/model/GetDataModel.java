/*
 * Fetches the signed-in user's data or profile from the server and reports the outcome through the
 * DataCallback passed in. get picks the request from a numeric type. Each request sends the stored
 * user id and token, runs on the io scheduler and delivers on the main thread. There, the response
 * state decides between onSuccess, onError or nothing. An expired login also wipes stored user
 * info and broadcasts an event on RxBus.
 */
package com.obneria.talentapp.source.model;

import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.source.bean.UserBean;
import com.obneria.talentapp.source.bean.UserInfoBean;
import com.obneria.talentapp.view.support.GetDataContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class GetDataModel implements GetDataContract.Model {

    /**
     * The callback may be null; every delivery checks it first and drops the result if it is
     * missing.
     */
    private GetDataContract.DataCallback callback;
    private Map data;

    public GetDataModel(GetDataContract.DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean hasCacheInLocal() {
        // No local cache exists for this data, so both cache checks always report false.
        return false;
    }

    @Override
    public boolean isCacheExpired() {
        return false;
    }


    @Override
    public void get(int type, Map data) {

        // A null or empty map keeps the previously stored one instead of overwriting it.
        if (data != null && !data.isEmpty()) {
            this.data = data;
        }
        // Type 100 requests user data and 103 requests user info; any other type sends no request.
        switch (type) {
            case 100:
                getUserData();
                break;
            case 103:
                getUserInfoData();
                break;
        }
    }

    //获取用户数据
    private void getUserData() {
        ServerApi.NetClient().getUserData(
                SharedPreferenceUtils.getInstance().getUserId(),
                SharedPreferenceUtils.getInstance().getUserToken()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull UserBean value) {
                        if (value == null || callback == null) return;
                        // State 200 passes the bean on only when its parma payload is present.
                        // State 300 forwards the server's own message as an error, 10041 means the
                        // login expired, and any other state is ignored.
                        switch (value.getState()) {
                            case 200:
                                if (value.getParma() == null) return;
                                callback.onSuccess(value);
                                break;
                            case 300:
                                callback.onError(value.getMsg());
                                break;
                            case 10041:
                                // The fixed login-expired message goes to the callback first. Then
                                // stored user info is cleared if a user id is present, and an
                                // RxBusMessage with code 151 is posted so RxBus subscribers can
                                // react.
                                callback.onError("登录状态已失效，请重新登录");
                                if (SharedPreferenceUtils.getInstance().hasUserId()) {
                                    SharedPreferenceUtils.getInstance().clearUserInfo();
                                }
                                RxBus.getIntanceBus().post(new RxBusMessage<>(151));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network or parsing failures surface as one fixed server-error message,
                        // not the exception itself.
                        if (callback != null)
                            callback.onError("服务器错误，请联系管理员");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //获取用户信息数据
    private void getUserInfoData() {
        ServerApi.NetClient().getUserInfoData(
                SharedPreferenceUtils.getInstance().getUserId(),
                SharedPreferenceUtils.getInstance().getUserToken()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull UserInfoBean value) {
                        // Same state handling as getUserData, applied to the profile response.
                        if (value == null || callback == null) return;
                        switch (value.getState()) {
                            case 200:
                                if (value.getParma() == null) return;
                                callback.onSuccess(value);
                                break;
                            case 300:
                                callback.onError(value.getMsg());
                                break;
                            case 10041:
                                callback.onError("登录状态已失效，请重新登录");
                                if (SharedPreferenceUtils.getInstance().hasUserId()) {
                                    SharedPreferenceUtils.getInstance().clearUserInfo();
                                }
                                RxBus.getIntanceBus().post(new RxBusMessage<>(151));
                                break;
                            default:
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
}
