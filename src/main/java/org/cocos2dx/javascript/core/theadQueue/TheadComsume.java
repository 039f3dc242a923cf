package org.cocos2dx.javascript.core.theadQueue;

/**
 * A consumer thread of a ThreadFactory. It asks the factory for work until there is none, parked
 * in the factory while it asks, and then waits until redo wakes it.
 */
public class TheadComsume implements Runnable {

	private ThreadFactory factory;

	private boolean awake = false;

	public TheadComsume(ThreadFactory factory) {

		this.factory = factory;
	}

	@Override
	public void run() {

		while (true) {

			try {
				// Parking comes before looking for work, so an offer made after the look finds this
				// consumer parked and wakes it, and none is lost. Offers never wait for a handler.
				factory.push(this);
				if (factory.getChannel(this) != null) {
					continue;
				}
				synchronized (this) {
					while (!awake) {
						wait();
					}
					awake = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void redo() {

		awake = true;
		notify();
	}
}
