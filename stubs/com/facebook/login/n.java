/* Stand-in for the Facebook SDK's login manager: signs in at once with a fresh token holding the asked
   permissions and answers the registered callback; signs out by clearing the current token. */
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.a_2;
import com.facebook.e_2;
import com.facebook.g;

import java.util.Collection;
import java.util.UUID;

public class n {
    public static final int REQUEST_CODE = 7001;
    private static final n instance = new n();
    private g<p> callback;

    public static n e() {
        return instance;
    }

    public void o(CallbackManager manager, g<p> callback) {
        Log.d("n", "register callback");
        this.callback = callback;
        if (manager instanceof e_2) {
            ((e_2) manager).b(REQUEST_CODE, callback);
        }
    }

    public void j(Activity activity, Collection<String> permissions) {
        a_2 token = new a_2(UUID.randomUUID().toString().replace("-", ""), permissions, false);
        Log.d("n", "login permissions=" + permissions + " token=" + token.t());
        a_2.setCurrent(token);
        if (callback != null) {
            callback.onSuccess(new p(token));
        }
    }

    public void k() {
        Log.d("n", "logout");
        a_2.setCurrent(null);
    }
}
