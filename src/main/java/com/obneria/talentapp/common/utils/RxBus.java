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
 * consumer's error handler and the subscription stays. Subscriptions are kept per registering
 * class, so unSubscribe removes only the caller's own ones of the given event class.
 */
public class RxBus {
    private static volatile RxBus instance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    // "owner class/event class" -> that owner's subscriptions
    private final Map<String, List<Disposable>> subscriptions = new HashMap<>();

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

    public <T> void registerRxBus(Class<T> type, final Consumer<T> onNext, final Consumer<Throwable> onError) {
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
        String key = callerClass() + "/" + type.getName();
        synchronized (subscriptions) {
            List<Disposable> list = subscriptions.get(key);
            if (list == null) {
                list = new ArrayList<>();
                subscriptions.put(key, list);
            }
            list.add(d);
        }
    }

    /**
     * Disposes the subscriptions for events of this class that the calling class registered.
     */
    public void unSubscribe(Class<?> type) {
        List<Disposable> list;
        synchronized (subscriptions) {
            list = subscriptions.remove(callerClass() + "/" + type.getName());
        }
        if (list != null) {
            for (Disposable d : list) {
                d.dispose();
            }
        }
    }

    // The top-level class that called registerRxBus or unSubscribe.
    private static String callerClass() {
        String name = new Throwable().getStackTrace()[2].getClassName();
        int inner = name.indexOf('$');
        return inner < 0 ? name : name.substring(0, inner);
    }
}
