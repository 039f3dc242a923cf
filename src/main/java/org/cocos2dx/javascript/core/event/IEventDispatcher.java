/*
 * Listener registry by type; the tests show dispatchEvent reporting whether any listener received
 * the event.
 */
package org.cocos2dx.javascript.core.event;

public interface IEventDispatcher {
	
	void addEventListener(String type, EventHandler<?, ?> listener);
	
	boolean dispatchEvent(Event event);
	
	boolean hasEventListener(String type);
	
	void removeEventListener(String type, EventHandler<?, ?> listener);
}
