package org.cocos2dx.javascript.core.event;

import org.cocos2dx.javascript.core.function.Handler;

/**
 * A listener for dispatchers: call(event) hands the event to handler.
 */
public abstract class EventHandler<P, D> extends Handler<P, D> {
}
