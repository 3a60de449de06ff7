package com.obneria.talentapp.common.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. Events reach, on the main thread, the consumers registered for their class
 * before the post; nothing is replayed to later ones. An error in a consumer goes to that
 * consumer's error handler and the subscription stays.
 */
public class RxBus {
    private static volatile RxBus instance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    // event class -> the subscriptions registered for it
    private final Map<Class<?>, List<Disposable>> subscriptions = new HashMap<>();

    public static RxBus getIntanceBus() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Returns the subscription, for unSubscribe(Disposable) when its consumer goes away.
     */
    public <T> Disposable registerRxBus(Class<T> type, final Consumer<T> onNext, final Consumer<Throwable> onError) {
        Disposable d = bus.ofType(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T event) throws Exception {
                        try {
                            onNext.accept(event);
                        } catch (Throwable t) {
                            onError.accept(t);
                        }
                    }
                }, onError);
        synchronized (subscriptions) {
            List<Disposable> list = subscriptions.get(type);
            if (list == null) {
                list = new ArrayList<>();
                subscriptions.put(type, list);
            }
            list.add(d);
        }
        return d;
    }

    /**
     * Disposes one subscription that registerRxBus returned.
     */
    public void unSubscribe(Disposable d) {
        synchronized (subscriptions) {
            for (List<Disposable> list : subscriptions.values()) {
                list.remove(d);
            }
        }
        d.dispose();
    }

    /**
     * Disposes every subscription registered for events of this class.
     */
    public void unSubscribe(Class<?> type) {
        List<Disposable> list;
        synchronized (subscriptions) {
            list = subscriptions.remove(type);
        }
        if (list != null) {
            for (Disposable d : list) {
                d.dispose();
            }
        }
    }
}
