/*
 * Adapts Function to a one-argument callback: apply passes the first array element to handler as D
 * and returns null.
 */
package org.cocos2dx.javascript.core.function;

public abstract class Handler<P, D> extends Function<Object, P> {
	
	public Handler(P parent) {
		
		super(parent);
	}
	
	public Handler() {

		super(null);
	}

	@Override
	public Object apply(Object[] os) {
		
		this.handler((D)os[0]);
		
		return null;
	}
	
	public abstract void handler(D data);

}
