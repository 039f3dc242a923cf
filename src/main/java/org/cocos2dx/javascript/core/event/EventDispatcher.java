/*
 * Keeps per-type lists of handlers for one object and calls them with the Event passed in. Adding
 * appends, so a listener added twice is called twice. Removing takes out one occurrence and drops
 * the type once its list is empty, which is what hasEventListener checks. The map is not
 * synchronized.
 */
package org.cocos2dx.javascript.core.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDispatcher implements IEventDispatcher {
	
	private Map<String, List<EventHandler<?, ?>>> listenerList = new HashMap<String, List<EventHandler<?, ?>>>();
	
	public EventDispatcher() {
		
		super();
	}
	
	@Override
	public void addEventListener(String type, EventHandler<?, ?> listener) {
		
		List<EventHandler<?,?>> listeners;
		
		if (this.listenerList.containsKey(type)) {
			
			listeners = this.listenerList.get(type);
		}
		else {
			
			listeners = new ArrayList<EventHandler<?, ?>>();
			
			this.listenerList.put(type, listeners);
		}
		
		listeners.add(listener);
	}

	@Override
	public boolean dispatchEvent(Event event) {

		// Returns false when there is no event or no handler for its type, and true once every
		// handler has been called.
		if (event == null) {
			
			return false;
		}
		
		if (this.listenerList.containsKey(event.getType()) == false) {
			
			return false;
		}
		
		// A copy is walked, so a listener may add or remove listeners while it is called.
		for (EventHandler handler : new ArrayList<EventHandler<?, ?>>(this.listenerList.get(event.getType()))) {
			
			handler.call(event);
		}
		
		return true;
	}

	@Override
	public boolean hasEventListener(String type) {
		
		return this.listenerList.containsKey(type);
	}

	@Override
	public void removeEventListener(String type, EventHandler<?, ?> listener) {
		
		if (this.listenerList.containsKey(type)) {
			
			List<EventHandler<?, ?>> listeners = this.listenerList.get(type);
			
			if (listeners.contains(listener)) {
				
				// List.remove(Object) removes only the first occurrence of a listener that was
				// added more than once.
				listeners.remove(listener);
			}
			
			// Dropping the empty list makes hasEventListener report false after the last listener
			// is gone.
			if (listeners.size() == 0) {
				
				this.listenerList.remove(type);
			}
		}
	}

}
