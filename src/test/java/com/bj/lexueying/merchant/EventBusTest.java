package com.bj.lexueying.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bus.Event;
import bus.EventBus;
import rx.Observable;
import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    private final EventBus bus = EventBus.getInstance();
    private final List<Object> received = new ArrayList<>();
    private final List<Thread> threads = new ArrayList<>();
    private Observable<String> subject;

    private void listen(String tag) {
        subject = bus.register(tag);
        bus.subscribe(subject, new Action1<Object>() {
            @Override
            public void call(Object o) {
                received.add(o);
                threads.add(Thread.currentThread());
            }
        });
    }

    @After
    public void tearDown() {
        bus.unregister("event_comment", subject);
    }

    @Test
    public void deliversOnMainThreadAfterThePostingCodeRan() throws Exception {
        listen("event_comment");
        bus.postResult(null, 10014);
        // 发送方的代码先跑完，回调还没到
        assertTrue(received.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10014, ((Event) received.get(0)).getCode());

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                bus.post("event_comment", "from worker");
            }
        });
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from worker", received.get(1));
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));
    }

    @Test
    public void unregisterStopsDelivery() {
        listen("event_comment");
        bus.unregister("event_comment", subject);
        bus.post("event_comment", "late");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());
    }
}
