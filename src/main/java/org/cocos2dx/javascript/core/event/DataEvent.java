/*
 * An Event that also carries a typed payload, which setData can replace after construction.
 */
package org.cocos2dx.javascript.core.event;

public class DataEvent<T> extends Event {
	
	private T _data;
	
	public DataEvent(String type, T data) {
		
		super(type);
		
		this._data = data;
	}
	
	public DataEvent(String type, T data, boolean cancelable) {
		
		super(type, cancelable);
		
		this._data = data;
	}
	
	public T getData() {
		
		return this._data;
	}
	
	public void setData(T data) {
		
		this._data = data;
	}
}
