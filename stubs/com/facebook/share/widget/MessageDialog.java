/* Stand-in for the Facebook SDK's MessageDialog: it can show where Messenger (com.facebook.orca) is
   installed per the PackageManager; showing only logs the content. */
package com.facebook.share.widget;

import android.app.Activity;
import android.app.ActivityThread;
import android.util.Log;

import com.facebook.share.c.i;

public class MessageDialog {
    public static boolean n(Class<?> type) {
        boolean canShow;
        try {
            ActivityThread.currentApplication().getPackageManager().getPackageInfo("com.facebook.orca", 0);
            canShow = i.class.isAssignableFrom(type);
        } catch (Exception e) {
            canShow = false;
        }
        Log.d("MessageDialog", "canShow " + type.getSimpleName() + "=" + canShow);
        return canShow;
    }

    public static void r(Activity activity, i content) {
        Log.d("MessageDialog", "show " + content);
    }
}
