package com.obneria.talentapp;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obneria.talentapp.common.server.Api.ServerApi;
import com.obneria.talentapp.common.utils.RxBus;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.source.bean.LoginBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend replacement on a free loopback port, the server setting pointed
 * at it, and a wait that lets the main looper run while replies come in on RxJava's io threads.
 */
public class AppTestSupport {
    public static BackendServer server;

    /**
     * Starts the backend once, and gives each test what a new process starts with, though the tests
     * of a run share one: the preferences helper made anew for this test's application, clicks
     * taken again (the click bindings ignore clicks until the looper has run), a new event bus, and
     * RxJava's own schedulers and error handler.
     */
    public static BackendServer startServer() throws Exception {
        if (server == null) {
            server = new BackendServer().start(0);
            System.setProperty("talentapp.server", server.baseUrl());
        }
        Field prefs = SharedPreferenceUtils.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        Field bus = RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        RxJavaPlugins.reset();
        return server;
    }

    /**
     * Runs the app's requests in line, on the thread that makes them, so a reply waits only for the
     * main looper; returns the errors that RxJava could not deliver, such as a reply handler's crash.
     */
    public static List<Throwable> requestsInLine() {
        final List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return Schedulers.trampoline();
            }
        });
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                errors.add(e);
            }
        });
        return errors;
    }

    /** A pull on the list, as the user refreshes it: the spinner starts and the screen is told. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Logs tel in as the login screen does (SMS code of type 1, then login) and stores the user id
     * and token as the app does; a new phone becomes a new user. Returns the user id.
     */
    public static int login(String tel) throws Exception {
        ServerApi.NetClient().sendVerCode(1, tel).blockingFirst();
        LoginBean bean = ServerApi.NetClient().postNewLoginData(new FormBody.Builder().add("tel", tel)
                .add("code", server.lastCode(tel)).add("deviceId", "test").build()).blockingFirst();
        SharedPreferenceUtils.getInstance().clearUserInfo();
        SharedPreferenceUtils.getInstance().putUserId(bean.getParma().getId());
        SharedPreferenceUtils.getInstance().putUserToken(bean.getParma().getToken());
        return bean.getParma().getId();
    }

    /**
     * Clicks the view and runs the main looper, so posted work is done and ButterKnife's click guard
     * (which drops further clicks until the looper runs) is open again.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the shown texts under root include all the wanted ones. */
    public static void waitForTexts(final View root, final String... wanted) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).containsAll(Arrays.asList(wanted));
            }
        });
    }

    /** The texts of the shown views under root, in tree order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }
}
