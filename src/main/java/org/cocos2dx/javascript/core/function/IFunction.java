package org.cocos2dx.javascript.core.function;

/**
 * A callable that takes its arguments as one array. P is the type of the owner a Function keeps.
 */
public interface IFunction<T, P> {
	
	T apply(Object[] args);
}
