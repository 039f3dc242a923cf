/* Stand-in for Google Play services' Task: always already complete, successful when built without an exception. */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.util.Log;

public class Task<T> {
    private final T result;
    private final Exception exception;

    // new Task<>(result, null) succeeds; new Task<>(null, exception) fails
    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        if (exception != null) {
            throw new IllegalStateException("Task failed", exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        Log.d("Task", "addOnCompleteListener successful=" + isSuccessful() + " result=" + result + " exception=" + exception);
        // Calls the listener at once on the calling thread; Play services instead posts it to the
        // main thread.
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        Log.d("Task", "addOnCompleteListener activity=" + activity);
        return addOnCompleteListener(listener);
    }
}
