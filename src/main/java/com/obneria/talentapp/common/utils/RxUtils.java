package com.obneria.talentapp.common.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxUtils {

    /**
     * One tick, delay seconds from subscription, delivered on the main thread.
     */
    public static Observable<Long> Timer(int delay) {
        return Observable.timer(delay, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
