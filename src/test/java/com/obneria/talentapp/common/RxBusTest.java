/*
 * Exercises the shared RxBus singleton with two private event types, Ping and Pong, so the app's
 * own messages never reach these consumers. Consumers record into the got and errors lists.
 * Delivery happens on the main looper, so each test posts and then calls idle to run the queued
 * deliveries before asserting. tearDown unsubscribes both types, because the bus outlives each
 * test and its registrations would otherwise receive the next test's posts.
 */
package com.obneria.talentapp.common;

import android.os.Looper;

import com.obneria.talentapp.common.utils.RxBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's event bus, as the screens use it to pass login, logout and search events. */
@RunWith(RobolectricTestRunner.class)
public class RxBusTest {
    /**
     * Empty marker types: only each event's identity and class are checked.
     */
    static class Ping {
    }

    static class Pong {
    }

    /**
     * The same instance the app uses; it is not reset between tests.
     */
    private final RxBus bus = RxBus.getIntanceBus();
    private final List<Object> got = new ArrayList<>();
    private final List<Object> errors = new ArrayList<>();

    @After
    public void tearDown() {
        bus.unSubscribe(Ping.class);
        bus.unSubscribe(Pong.class);
    }

    @Test
    public void deliversOnMainThreadToConsumersOfTheTypeWithoutReplay() throws Exception {
        final Ping early = new Ping();
        // Posted before anyone registers: the bus must not replay it to later consumers.
        bus.post(early);
        final List<Thread> threads = new ArrayList<>();
        bus.registerRxBus(Ping.class, new Consumer<Ping>() {
            @Override
            public void accept(Ping ping) {
                got.add(ping);
                threads.add(Thread.currentThread());
            }
        }, into(errors));
        // A Pong consumer writing into the same list shows that a Ping does not reach consumers of
        // another type.
        bus.registerRxBus(Pong.class, into(got), into(errors));
        final Ping ping = new Ping();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                bus.post(ping);
            }
        });
        worker.start();
        // join ensures the post has finished, so an empty list below means the delivery waits on
        // the main thread rather than running on the worker.
        worker.join();
        assertTrue(got.isEmpty());
        idle();
        assertEquals(Collections.<Object>singletonList(ping), got);
        // The single delivery ran on the main looper's thread.
        assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), threads);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void errorInOneConsumerGoesToItsErrorConsumerOnly() {
        final RuntimeException boom = new RuntimeException("boom");
        final List<Object> failing = new ArrayList<>();
        final List<Object> otherErrors = new ArrayList<>();
        bus.registerRxBus(Ping.class, new Consumer<Ping>() {
            @Override
            public void accept(Ping ping) {
                failing.add(ping);
                throw boom;
            }
        }, into(errors));
        bus.registerRxBus(Ping.class, into(got), into(otherErrors));
        Ping first = new Ping();
        Ping second = new Ping();
        bus.post(first);
        bus.post(second);
        idle();
        assertEquals(Arrays.<Object>asList(first, second), failing);
        // Each throw goes to that consumer's own error consumer, and its subscription keeps
        // running for the second post.
        assertEquals(Arrays.<Object>asList(boom, boom), errors);
        // The other consumer of the same type still gets both events.
        assertEquals(Arrays.<Object>asList(first, second), got);
        assertTrue(otherErrors.isEmpty());
    }

    @Test
    public void unSubscribeDisposesTheSubscriptionsOfThatTypeOnly() {
        bus.registerRxBus(Ping.class, into(got), into(errors));
        bus.registerRxBus(Ping.class, into(got), into(errors));
        final List<Object> pongs = new ArrayList<>();
        bus.registerRxBus(Pong.class, into(pongs), into(errors));
        // One call disposes both Ping registrations; the Pong one stays.
        bus.unSubscribe(Ping.class);
        bus.post(new Ping());
        Pong pong = new Pong();
        bus.post(pong);
        idle();
        assertTrue(got.isEmpty());
        assertEquals(Collections.<Object>singletonList(pong), pongs);
        // a screen shown again registers anew and is reached again
        bus.registerRxBus(Ping.class, into(got), into(errors));
        Ping ping = new Ping();
        bus.post(ping);
        idle();
        assertEquals(Collections.<Object>singletonList(ping), got);
        assertTrue(errors.isEmpty());
    }

    /**
     * Builds a consumer that appends each item to out; used for events and errors alike.
     */
    private static <T> Consumer<T> into(final List<Object> out) {
        return new Consumer<T>() {
            @Override
            public void accept(T t) {
                out.add(t);
            }
        };
    }

    /**
     * Runs every task queued on the main looper, which is where the bus delivers.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
