/* Stand-in for the Facebook SDK's callback manager implementation: logs activity results and hands
   a cancelled one to the callback registered under its request code as onCancel. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class e_2 implements CallbackManager {
    private final Map<Integer, g<?>> callbacks = new HashMap<>();

    public static class a_2 {
        public static e_2 a() {
            return new e_2();
        }
    }

    // Used by login.n, ShareDialog and GameRequestDialog to listen for their own request code.
    public void b(int requestCode, g<?> callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        g<?> callback = callbacks.get(requestCode);
        Log.d("e_2", "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode
                + " handled=" + (callback != null));
        if (callback != null && resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        }
        return callback != null;
    }
}
