/*
 * A process-wide event bus held in the public static instance. It follows the same add, remove and
 * lookup rules as EventDispatcher, and adds dispatch, which hands handlers a bare data object
 * instead of an Event, and removeEventListeners, which drops every handler of one type. Its map is
 * not synchronized.
 */
package org.cocos2dx.javascript.core.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventManager implements IEventDispatcher {
	
	/**
	 * Created eagerly at class load; the private constructor keeps other code from making a second
	 * bus.
	 */
	public static EventManager instance = new EventManager();
	
	private Map<String, List<EventHandler<?, ?>>> listenerList = new HashMap<String, List<EventHandler<?, ?>>>();
	
	private EventManager() {
		
		super();
	}
	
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
	
	/**
	 * Returns false when no handler is registered for the type; otherwise the data, null included,
	 * is passed unchanged to each handler.
	 */
	public boolean dispatch(String type, Object data) {
		
		if (this.listenerList.containsKey(type) == false) {
			
			return false;
		}
		
		// A copy is walked, so a listener may add or remove listeners while it is called.
		for (EventHandler handler : new ArrayList<EventHandler<?, ?>>(this.listenerList.get(type))) {
			
			handler.call(data);
		}
		
		return true;
	}

	public boolean dispatchEvent(Event event) {

		if (event == null) {
			
			return false;
		}
		
		if (this.listenerList.containsKey(event.getType()) == false) {
			
			return false;
		}
		
		// A copy is walked here too, as in dispatch.
		for (EventHandler handler : new ArrayList<EventHandler<?, ?>>(this.listenerList.get(event.getType()))) {
			
			handler.call(event);
		}
		
		return true;
	}

	public boolean hasEventListener(String type) {
		
		return this.listenerList.containsKey(type);
	}

	public void removeEventListener(String type, EventHandler<?, ?> listener) {
		
		if (this.listenerList.containsKey(type)) {
			
			List<EventHandler<?, ?>> listeners = this.listenerList.get(type);
			
			if (listeners.contains(listener)) {
				
				listeners.remove(listener);
			}
			
			if (listeners.size() == 0) {
				
				this.listenerList.remove(type);
			}
		}
	}
	
	/**
	 * Unlike removeEventListener, this drops every handler of the type at once, so
	 * hasEventListener turns false.
	 */
	public void removeEventListeners(String type) {
		
		if (this.listenerList.containsKey(type)) {
			
			this.listenerList.remove(type);
		}
	}

}
