/*
 * Exercises CallLaterUtil: callLater(ticks, function, args, key) queues a Function to run on
 * another thread after that many ticks, getTaskTimeout reports the ticks left under a key, and
 * clearCallLater cancels it. Call records its arguments and thread and opens a latch when it runs.
 */
package org.cocos2dx.javascript.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.core.function.Function;
import org.junit.Test;

public class CallLaterUtilTest {

    static class Call extends Function<Object, Object> {
        final CountDownLatch ran = new CountDownLatch(1);
        Object[] args;
        Thread thread;

        @Override
        public Object apply(Object[] args) {
            this.args = args;
            thread = Thread.currentThread();
            ran.countDown();
            return null;
        }
    }

    @Test
    public void callLaterRunsOnAConsumerAfterTheTickUnlessCleared() throws Exception {
        Call call = new Call();
        Call cleared = new Call();
        Object[] args = {"a", 2};
        CallLaterUtil.callLater(1, call, args, "cluRun");
        CallLaterUtil.callLater(1, cleared, null, "cluCleared"); // else it runs before call
        CallLaterUtil.callLater(3, null, null, "cluLater");
        // Before any tick has passed the full count of 3 is reported.
        assertEquals(3, CallLaterUtil.getTaskTimeout("cluLater"));
        CallLaterUtil.clearCallLater("cluCleared");

        assertTrue(call.ran.await(2, TimeUnit.SECONDS));
        assertArrayEquals(args, call.args);
        // The function must run on a consumer thread, not the scheduling one.
        assertNotSame(Thread.currentThread(), call.thread);
        assertEquals(1, cleared.ran.getCount());
        // One tick has passed, so cluLater has 2 left; after clearing it reports 0.
        assertEquals(2, CallLaterUtil.getTaskTimeout("cluLater"));
        CallLaterUtil.clearCallLater("cluLater");
        assertEquals(0, CallLaterUtil.getTaskTimeout("cluLater"));
    }

    @Test
    public void callsScheduledFromSeveralThreadsAtOnceAllRun() throws Exception {
        // Four threads each schedule 2000 calls, so 8000 must count down; any left over is
        // reported as lost.
        CountDownLatch all = new CountDownLatch(4 * 2000);
        Function<Object, Object> count = new Function<Object, Object>() {
            @Override
            public Object apply(Object[] args) {
                all.countDown();
                return null;
            }
        };
        Thread[] threads = new Thread[4];
        for (int i = 0; i < threads.length; i++) {
            threads[i] = new Thread(() -> {
                for (int n = 0; n < 2000; n++) {
                    // The three-argument form schedules without a key.
                    CallLaterUtil.callLater(1, count, null);
                }
            });
            threads[i].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertTrue(all.getCount() + " calls lost", all.await(3, TimeUnit.SECONDS));
    }
}
