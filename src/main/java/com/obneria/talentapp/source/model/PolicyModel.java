/*
 * Loads four kinds of list data and hands each result to the DataCallback given at construction.
 * getDataWithType first adjusts the shared page counter, then picks one of four private loaders by
 * type. Each loader builds a request through ServerApi, runs it on the io scheduler and delivers
 * results on the Android main thread. Only getHbData and getFwData read page, and only those two
 * step it back when the request fails. A state of 200 leads to onSuccess, other handled states
 * lead to onError with a message, and a transport failure leads to onError with a fixed text.
 */
package com.obneria.talentapp.source.model;

import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.FwBean;
import com.obneria.talentapp.source.bean.HbBean;
import com.obneria.talentapp.source.bean.JdBean;
import com.obneria.talentapp.source.bean.RxBusMessage;
import com.obneria.talentapp.source.bean.YLBean;
import com.obneria.talentapp.view.policy.PolicyContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.FormBody;

public class PolicyModel implements PolicyContract.Model {
    /**
     * Receives every result. Each observer checks it for null before use, so with a null callback
     * the responses are dropped silently instead of throwing.
     */
    private PolicyContract.DataCallback callback;

    /**
     * One-based page number shared by every type, so switching type with isNext true continues
     * from the previous type's page rather than starting at 1. Only a call with isNext false
     * resets it.
     */
    private int page=1;

    public PolicyModel(PolicyContract.DataCallback callback) {this.callback = callback;}

    /**
     * Returns a constant false because this model keeps no cache. isCacheExpired below is constant
     * as well.
     */
    @Override
    public boolean hasCacheInLocal() {
        return false;
    }

    @Override
    public boolean isCacheExpired() {
        return false;
    }

    /**
     * The page is updated before the request is built. For example, a fresh load sets page to 1,
     * and two later calls with isNext true send page 3. A failed request steps the counter back,
     * so the next next-page call asks for the failed page again.
     */
    @Override
    public void getDataWithType(int type,boolean isNext) {
        // The page changes even for types 0 and 2, whose loaders never send it, and for a type
        // with no matching case.
        if (isNext){
            page++;
        }else {
            page=1;
        }
        // Types 0 to 3 each start one request. Any other value starts none and so calls neither
        // callback method.
        switch (type){
            case 0:
                getYlData();
                break;
            case 1:
                getHbData();
                break;
            case 2:
                getJdData();
                break;
            case 3:
                getFwData();
                break;
        }
    }

    /**
     * Unpaged loader: it sends no parameters, and it leaves page unchanged when the request fails.
     */
    private void getYlData() {
        ServerApi.NetClient()
                .getYlData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YLBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull YLBean ylBean) {
                        // With a detached callback the response is dropped and nothing else
                        // happens.
                        if (ylBean==null||callback==null)return;
                        switch (ylBean.getState()){
                            case 200:
                                // A 200 response without a parma payload calls neither onSuccess
                                // nor onError, so the caller gets no signal. States other than 200
                                // and 300 are ignored the same way.
                                if (ylBean.getParma()!=null){
                                    callback.onSuccess(ylBean);
                                }
                                break;
                            case 300:
                                callback.onError(ylBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback!=null){
                            // Network and parsing failures arrive here instead of onNext, so the
                            // caller gets a fixed message rather than the server's msg.
                            callback.onError("服务器错误，请联系管理员");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Paged loader that sends the current page with a size of 11. For example, after a fresh load
     * and one next-page call it asks for page 2.
     */
    private void getHbData() {
        // page size is 11
        ServerApi.NetClient()
                .getHbData(page,11)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HbBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull HbBean hbBean) {
                        if (hbBean==null||callback==null)return;
                        switch (hbBean.getState()){
                            case 200:
                                if (hbBean.getParma()!=null){
                                    callback.onSuccess(hbBean);
                                }
                                break;
                            case 300:
                                callback.onError(hbBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Undoes the increment made in getDataWithType, so a retry asks for the
                        // same page again. The guard keeps page at 1 or above, so a failed first
                        // page stays 1 instead of dropping to 0.
                        if (page > 1) page--;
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
     * The form body carries the stored user id and token, read when this method runs. No page is
     * sent.
     */
    private void getJdData() {
        FormBody body=new FormBody.Builder()
                .add("uid",String.valueOf(SharedPreferenceUtils.getInstance().getUserId()))
                .add("token",SharedPreferenceUtils.getInstance().getUserToken())
                .build();
        ServerApi.NetClient()
                .getJdData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JdBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JdBean jdBean) {
                        if (jdBean==null||callback==null)return;
                        switch (jdBean.getState()){
                            case 200:
                                // Unlike the other loaders, this one passes a 200 on without
                                // checking getParma.
                                callback.onSuccess(jdBean);
                                break;
                            case 10041:
                                // login token expired: clear the stored user and broadcast the logout
                                callback.onError("登录状态已失效，请重新登录");
                                // Stored user info is cleared only when a user id exists, but the
                                // 151 message is posted either way. The caller has already
                                // received onError before either step.
                                if (SharedPreferenceUtils.getInstance().hasUserId()){
                                    SharedPreferenceUtils.getInstance().clearUserInfo();
                                }
                                RxBus.getIntanceBus().post(new RxBusMessage<Boolean>(151));
                                break;
                            // States 10042, 10043 and 300 all forward the server's own msg text to
                            // onError.
                            case 10042:
                                callback.onError(jdBean.getMsg());
                                break;
                            case 10043:
                                callback.onError(jdBean.getMsg());
                                break;
                            case 300:
                                callback.onError(jdBean.getMsg());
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
     * Uses the same paging as getHbData: page and size 11 are sent, and a failure steps page back
     * by one.
     */
    private void getFwData() {
        ServerApi.NetClient()
                .getFwData(page,11)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FwBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull FwBean fwBean) {
                        if (fwBean==null||callback==null)return;
                        switch (fwBean.getState()){
                            case 200:
                                if (fwBean.getParma()!=null){
                                    callback.onSuccess(fwBean);
                                }
                                break;
                            case 300:
                                callback.onError(fwBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (page > 1) page--;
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
