package com.obneria.talentapp.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.obneria.talentapp.AppTestSupport;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

/** What the tests of the main screen's areas share. */
class Screens {

    /**
     * What a new process would start with, though the tests of a run share one: the preferences
     * helper made anew for this test's application, and clicks taken again (the click bindings
     * ignore clicks until the looper has run, which a failed test may never have let happen).
     */
    static void freshProcess() throws Exception {
        AppTestSupport.startServer();
        Field prefs = SharedPreferenceUtils.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** The first added fragment of that class under fm, its children searched too. */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** Waits until the shown views under root have each of those texts. */
    static void waitText(final View root, final String... texts) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppTestSupport.texts(root).containsAll(Arrays.asList(texts));
            }
        });
    }

    /** A plain FragmentActivity showing the fragment as a pager shows its current page. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }
}
