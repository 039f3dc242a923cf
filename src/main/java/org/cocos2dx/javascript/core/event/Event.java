/*
 * An immutable event holding a type string, used for listener lookup, and a cancelable flag that
 * is false unless given.
 */
package org.cocos2dx.javascript.core.event;

public class Event {
	
	private String _type;
	
	private boolean _cancelable;
	
	public Event (String type) {
		
		this(type, false);
	}
	
	public Event(String type, boolean cancelable) {
		
		this._type       = type;
		this._cancelable = cancelable;
	}
	
	public boolean getCancelable() {
		
		return this._cancelable;
	}
	
	public String getType() {
		
		return this._type;
	}
}
