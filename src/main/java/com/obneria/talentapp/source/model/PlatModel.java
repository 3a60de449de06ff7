/*
 * Loads the platform screens' list and detail data from the server for one of four request types
 * and hands results to a PlatContract callback. getDataWithType first updates the shared page and
 * classid state, then starts the request for the type. Each request runs on the io scheduler and
 * delivers on the main thread. Paged requests undo their page increment on failure, so the next
 * load-more asks for the same page again.
 */
package com.obneria.talentapp.source.model;

import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.source.bean.ArticleListBean;
import com.obneria.talentapp.source.bean.PlatIndexBean;
import com.obneria.talentapp.source.bean.PlatInfoBean;
import com.obneria.talentapp.source.bean.PlatIntroduceBean;
import com.obneria.talentapp.view.plat.PlatContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PlatModel implements PlatContract.Model {
    /**
     * Page is 1-based. A fresh load resets it to 1, and loadMore increments it before the request;
     * a failed request steps it back.
     */
    private int page = 1;
    private PlatContract.DataCallback callback;
    /**
     * Category id sent with the info, introduce and policy requests. It persists across calls and
     * changes only on a fresh load.
     */
    private int classid;

    public PlatModel(PlatContract.DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean hasCacheInLocal() {
        // No local cache is used, so both checks report false.
        return false;
    }

    @Override
    public boolean isCacheExpired() {
        return false;
    }


    @Override
    public void getDataWithType(int type, int classid, boolean loadMore) {
        // Example: after a fresh load page is 1, and loadMore makes it 2 before the request. If
        // that request fails, onError sets it back to 1, so the next loadMore asks for page 2
        // again.
        if (loadMore) {
            ++page;
        } else {
            page = 1;
            // -1 means keep the current classid, so a refresh can reuse the last category without
            // the caller passing it.
            if (classid != -1)
                this.classid = classid;
        }
        // 0 selects getIndexData, 1 getInfoData, 2 getIntroduceData and 3 getPolicyData. Any other
        // type still changes page but sends no request.
        switch (type) {
            case 0:
                getIndexData();
                break;
            case 1:
                getInfoData();
                break;
            case 2:
                getIntroduceData();
                break;
            case 3:
                getPolicyData();
                break;
        }
    }

    //加载平台首页数据
    private void getIndexData() {
        // Paged by page number with 11 items per page; classid is not sent.
        ServerApi.NetClient().getPIndexData(page, 11)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PlatIndexBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull PlatIndexBean value) {
                        if (value == null) return;
                        if (callback == null) return;
                        // 200 with a payload is a success and 300 forwards the server's message as
                        // an error; other states are ignored.
                        switch (value.getState()) {
                            case 200:
                                if (value.getParma() == null) return;
                                callback.onSuccess(value);
                                break;
                            case 300:
                                callback.onError(value.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Steps back the page that loadMore advanced. Page 1 is never lowered, so
                        // it stays the floor.
                        if (page > 1) page--;
                        if (callback != null)
                            callback.onError("服务器错误，请联系管理员");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //加载平台动态数据
    private void getInfoData() {
        ServerApi.NetClient().getPInfoData(page, 11, classid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PlatInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull PlatInfoBean value) {
                        if (value == null) return;
                        if (callback == null) return;
                        switch (value.getState()) {
                            case 200:
                                if (value.getParma() == null) return;
                                callback.onSuccess(value);
                                break;
                            // 10044 is passed to onSuccess without the payload check that 200
                            // gets, so the callback must handle a bean whose parma may be null.
                            case 10044:
                                callback.onSuccess(value);
                                break;
                            case 300:
                                callback.onError(value.getMsg());
                            break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (page > 1) page--;
                        if (callback != null)
                            callback.onError("服务器错误，请联系管理员");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    //加载平台介绍数据
    private void getIntroduceData() {
        // The introduction is not paged: only classid is sent, and a failure leaves page
        // unchanged.
        ServerApi.NetClient().getPIntroduceData(classid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PlatIntroduceBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull PlatIntroduceBean value) {
                        if (value == null) return;
                        if (callback == null) return;
                        switch (value.getState()) {
                            case 200:
                                if (value.getParma() == null) return;
                                callback.onSuccess(value);
                                break;
                            case 300:
                                callback.onError(value.getMsg());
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
    //加载平台政策数据
    private void getPolicyData() {
        // Unlike the other lists, this one is paged by item offset with 20 items per page: page 3
        // gives offset (3 - 1) * 20 = 40. classid is sent as a string.
        ServerApi.NetClient().
                getArticleList((page - 1) * 20, 20, classid + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArticleListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ArticleListBean value) {
                        if (value == null) return;
                        if (callback == null) return;
                        // Reads the public fields directly. States are handled as in getInfoData,
                        // including 10044 going to onSuccess without a payload check.
                        switch (value.state) {
                            case 200:
                                if (value.parma == null) return;
                                callback.onSuccess(value);
                                break;
                            case 10044:
                                callback.onSuccess(value);
                                break;
                            case 300:
                                callback.onError(value.msg);
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Same page rollback as the other paged requests.
                        if (page > 1) page--;
                        if (callback != null)
                            callback.onError("服务器错误，请联系管理员");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
