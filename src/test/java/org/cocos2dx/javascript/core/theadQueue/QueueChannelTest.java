/*
 * QueueChannel.build registers a named channel with a handler and a consumer count, getInstance
 * looks it up by name, and offerLast and offerFirst queue items that consumer threads hand to the
 * handler.
 */
package org.cocos2dx.javascript.core.theadQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.core.function.Handler;
import org.junit.Test;

public class QueueChannelTest {

    @Test
    public void builtChannelHandsItemsToConsumersFirstBeforeLast() throws Exception {
        Thread test = Thread.currentThread();
        List<String> got = new Vector<>();
        Semaphore done = new Semaphore(0);
        QueueChannel<String> channel = QueueChannel.build("qcTest", new Handler<Object, String>() {
            @Override
            public void handler(String item) {
                // Marks any item handled on the test thread, so the list shows handling happens
                // elsewhere.
                got.add(Thread.currentThread() == test ? "on test thread" : item);
                if (item.equals("a")) {
                    // With one consumer, b goes to the back and c to the front, so the order is a,
                    // c, b.
                    QueueChannel.<String>getInstance("qcTest").offerLast("b");
                    QueueChannel.<String>getInstance("qcTest").offerFirst("c");
                }
                done.release();
            }
        }, 1);
        assertSame(channel, QueueChannel.getInstance("qcTest"));
        // Offering on a name never built throws IllegalAccessError.
        assertThrows(IllegalAccessError.class, () -> QueueChannel.getInstance("qcUnbuilt").offerLast("x"));
        channel.offerLast("a");
        // All three items must be handled within two seconds.
        assertTrue(done.tryAcquire(3, 2, TimeUnit.SECONDS));
        assertEquals(List.of("a", "c", "b"), got);
        QueueChannel.build("qcDefault", channel.callBack).offerLast("d"); // on the shared factory
        assertTrue(done.tryAcquire(2, TimeUnit.SECONDS));
        assertEquals(List.of("a", "c", "b", "d"), got);
        for (int i = 0; i < 20000; i++) { // each offer must wake a consumer, however quick
            channel.offerLast("n");
            assertTrue("item " + i + " left in the queue", done.tryAcquire(1, TimeUnit.SECONDS));
        }
    }
}
