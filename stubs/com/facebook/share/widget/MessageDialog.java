/* Stand-in for the Facebook SDK's MessageDialog: Messenger is not installed here, so it can't show;
   showing only logs the content. */
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.c.i;

public class MessageDialog {
    public static boolean n(Class<?> type) {
        Log.d("MessageDialog", "canShow " + type.getSimpleName() + "=false (Messenger not installed)");
        return false;
    }

    public static void r(Activity activity, i content) {
        Log.d("MessageDialog", "show " + content);
    }
}
