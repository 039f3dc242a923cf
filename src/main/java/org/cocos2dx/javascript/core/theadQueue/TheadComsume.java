package org.cocos2dx.javascript.core.theadQueue;

/**
 * A consumer thread of a ThreadFactory. It asks the factory for work until there is none, then
 * parks itself in the factory and waits until redo wakes it.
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
				// Looking for work and parking are one step under the factory's lock, so an offer's
				// execute cannot fall between them and be lost.
				synchronized (factory) {
					if (factory.getChannel(this) != null) {
						continue;
					}
					factory.push(this);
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
