/*
 * Named work queues whose items are handed to a Handler on consumer threads. build registers a
 * channel under a name in a static map, sets its callback and attaches it to a ThreadFactory:
 * either one shared factory with four consumers or a new factory with a given count. offerFirst
 * and offerLast enqueue an item and wake a parked consumer, and callBack lets a consumer process
 * one item.
 */
package org.cocos2dx.javascript.core.theadQueue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

import org.cocos2dx.javascript.core.function.Handler;

public class QueueChannel<D> {

    private static Map<String, QueueChannel<?>> allQueue = new HashMap<String, QueueChannel<?>>();
    private BlockingDeque<D> queues = new LinkedBlockingDeque<D>();
    public Handler<?, D> callBack;
    private ThreadFactory factory;
    private static ThreadFactory defaultThreadFactory = new ThreadFactory(4);
    /**
     * Set only by build; the offer methods refuse to enqueue until it is true.
     */
    private boolean _Check = false;

    private QueueChannel() {

    }

    public boolean callBack(TheadComsume theadComsume) throws Exception {

        // Non-blocking: when the deque is empty it returns false at once, so a scanning caller can
        // move on to the next channel.
        D data = queues.pollFirst();

        if (data != null) {
            callBack.handler(data);

            return true;
        } else {
            return false;
        }
    }

    public static <D> QueueChannel<D> build(String name, Handler<?, D> callBack) {

        return build(name, callBack, false);
    }

    public static <D> QueueChannel<D> getInstance(String name) {

        // The same name always returns the same channel. A new one is unbuilt, so offering to it
        // throws IllegalAccessError until build runs.
        if (!allQueue.containsKey(name)) {

            allQueue.put(name, new QueueChannel<D>());
        }

        return (QueueChannel<D>) allQueue.get(name);
    }

    public boolean isCheck() {

        return this._Check;
    }

    public void offerFirst(D data) {

        if (!this._Check) {
            throw new IllegalAccessError("请先使用QueueChannel.build 构建实例");
        }

        queues.offerFirst(data);
        // Wakes at most one parked consumer for each item added.
        factory.execute();
    }

    public void offerLast(D data) {

        if (!this._Check) {
            throw new IllegalAccessError("请先使用QueueChannel.build 构建实例");
        }

        queues.offerLast(data);
        factory.execute();
    }

    public int size() {

        return queues.size();
    }

    public D takeFirst() {

        D data = null;

        try {
            // Blocks until an item arrives; if the thread is interrupted, the trace is printed and
            // null is returned.
            data = queues.takeFirst();

            queues.size();
        } catch (InterruptedException e) {

            e.printStackTrace();
        }

        return data;
    }

    public static <D> QueueChannel<D> build(String name, Handler<?, D> callBack, boolean addFirst) {
        QueueChannel<D> channel = getInstance(name);

        channel.callBack = callBack;
        channel.factory = defaultThreadFactory;
        // With addFirst true, this channel goes to the head of the shared factory's scan order, so
        // its items are taken before those of channels added earlier.
        channel.factory.addChannel(channel, addFirst);
        channel._Check = true;

        return channel;
    }

    public static <D> QueueChannel<D> build(String name, Handler<?, D> callBack, int threadCount) {
        QueueChannel<D> channel = getInstance(name);

        channel.callBack = callBack;
        // Each call makes its own factory, whose consumers serve only this channel.
        channel.factory = new ThreadFactory(threadCount);
        channel.factory.addChannel(channel, false);
        channel._Check = true;

        return channel;
    }
}
