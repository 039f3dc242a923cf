/*
 * A base for callable objects: call gathers variable arguments into an array for the subclass's
 * apply, and an optional parent is kept for getParent.
 */
package org.cocos2dx.javascript.core.function;

public abstract class Function<T, P> implements IFunction<T, P> {
	
	protected P _parent;
	
	public Function() {
		
		this(null);
	}
	
	public Function(P parent) {
		
		this._parent = parent;
	}
	
	public T call(Object... args) {
		
		return this.apply(args);
	}
	
	public abstract T apply(Object[] args);
	
	public P getParent() {
		
		return this._parent;
	}

}
