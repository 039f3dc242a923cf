/* Stand-in for the Facebook SDK's result callback interface. */
package com.facebook;

public interface g<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(i error);
}
