/*
 * Runs consumers for QueueChannels on a fixed pool of 16 threads. Channels register in scan order,
 * getChannel lets a consumer handle one item from the first non-empty channel, and execute wakes
 * an idle consumer parked by push.
 */
package org.cocos2dx.javascript.core.theadQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadFactory {
	private List<QueueChannel<?>> queueChannel = new ArrayList<QueueChannel<?>>();
	private List<TheadComsume> theads = new ArrayList<TheadComsume>();
	private ExecutorService executorService = Executors.newFixedThreadPool(16);

	public ThreadFactory(int threadNum) {

		// Consumers beyond the sixteenth wait in the executor's queue until a pool thread frees.
		for (int index = 0; index < threadNum; index++) {

			executorService.execute(new TheadComsume(this));
		}
	}

	public synchronized void addChannel(QueueChannel<?> queue, boolean addFirst) {
		if (addFirst) {

			queueChannel.add(0, queue);
		} else {

			queueChannel.add(queue);
		}
	}

	public void execute() {

		synchronized (theads) {
			if (theads.size() > 0) {

				// The longest-parked consumer is woken first; when none is parked, nothing happens
				// and the item stays queued.
				this.theads.remove(0).redo();
			}
		}
	}

	/**
	 * The handler runs inside this synchronized method, so consumers sharing one factory run
	 * handlers one at a time. Returns the channel that handled an item, or null when all are
	 * empty.
	 */
	public synchronized QueueChannel<?> getChannel(TheadComsume theadComsume) throws Exception {
		for (QueueChannel<?> channel : queueChannel) {

			if (channel.callBack(theadComsume))
				return channel;
		}

		return null;
	}

	/**
	 * Parks an idle consumer so that execute can wake it with redo. A parked consumer is not
	 * added twice.
	 */
	public void push(TheadComsume theadComsume) {

		synchronized (theads) {
			if (!theads.contains(theadComsume)) {
				theads.add(theadComsume);
			}
		}
	}
}
