/*
 * Loads home page data, preferring a JSON copy cached under the key HomeData over a server
 * request. handleData concatenates a cache source and a network source, so the network request
 * only starts after the cache source completes. A network response that carries a payload is
 * written back to the cache. Results with a non-null parma reach the callback on the main thread.
 */
package com.obneria.talentapp.source.model;

import com.google.gson.Gson;
import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.CacheUtils;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.IndexBean;
import com.obneria.talentapp.view.index.IndexContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class IndexModel implements IndexContract.Model {
    private IndexContract.DataCallback<IndexBean> callback;

    public IndexModel(IndexContract.DataCallback<IndexBean> callback) {
        this.callback = callback;
    }

    @Override
    public boolean hasCacheInLocal() {
        // Both checks delegate to CacheUtils with the same HomeData key that handleData reads and
        // writes.
        return CacheUtils.hasCacheInLocal("HomeData");
    }

    @Override
    public boolean isCacheExpired() {
        return CacheUtils.isCacheExpired("HomeData");
    }


    @Override
    public void handleData() {
        // One Gson instance serves both the cache read and the cache write.
        final Gson gson = new Gson();
        // Emits the cached home data while it is still valid, otherwise completes so the network request runs
        Observable<IndexBean> cacheObservable = Observable.create(new ObservableOnSubscribe<IndexBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<IndexBean> e) throws Exception {
                if (hasCacheInLocal()) {
                    if (isCacheExpired()) {
                        e.onComplete();
                    } else {
                        // This branch emits without calling onComplete. As a result, concat never
                        // subscribes to the network source, and a still-valid cache suppresses the
                        // request.
                        e.onNext(gson.fromJson(CacheUtils.ReadCache("HomeData"), IndexBean.class));
                    }
                } else {
                    e.onComplete();
                }
            }
        });

        Observable<IndexBean> networkObservable = ServerApi.NetClient().getIndexData(SharedPreferenceUtils.getInstance().getUserId())
                .doOnNext(new Consumer<IndexBean>() {
                    @Override
                    public void accept(IndexBean indexBean) {
                        // Only responses carrying a payload are cached, so an empty reply never
                        // replaces a good copy. This runs on the io thread, before observeOn.
                        if (indexBean.getParma() != null) {
                            CacheUtils.SaveCache("HomeData", gson.toJson(indexBean));
                        }
                    }
                });

        Observable.concat(cacheObservable, networkObservable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IndexBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull IndexBean value) {
                        // The state switch has no effect; delivery depends only on parma being
                        // non-null, so a 300 reply with a payload still counts as success.
                        switch (value.getState()) {
                            case 200:
                                break;
                            case 300:
                                break;
                        }
                        if (value.getParma() != null) {
                            callback.onSuccess(value);
                        }
                    }

                    // Errors, including a failed cache parse, reach the callback as one message.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        callback.onError("服务器错误，请联系管理员");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
