/* Stand-in for the Facebook SDK's ShareDialog: shows any share content at once (logged) and answers
   the registered callback's onSuccess with a Result holding a fresh post id. */
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.e_2;
import com.facebook.g;
import com.facebook.share.c.i;

import java.util.UUID;

/**
 * The constructor ignores its activity, which the SDK dialog uses to start its share screen, and r
 * answers true for any subclass of i without looking at the device.
 */
public class ShareDialog {
    public static final int REQUEST_CODE = 7002;
    private g<? super Result> callback;

    public static class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String a() {
            return postId;
        }
    }

    public ShareDialog(Activity activity) {
    }

    public static boolean r(Class<?> type) {
        boolean canShow = i.class.isAssignableFrom(type);
        Log.d("ShareDialog", "canShow " + type.getSimpleName() + "=" + canShow);
        return canShow;
    }

    public void g(CallbackManager manager, g<? super Result> callback) {
        Log.d("ShareDialog", "register callback");
        this.callback = callback;
        if (manager instanceof e_2) {
            ((e_2) manager).b(REQUEST_CODE, callback);
        }
    }

    public void i(i content) {
        Result result = new Result(UUID.randomUUID().toString());
        Log.d("ShareDialog", "show " + content + " postId=" + result.a());
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
