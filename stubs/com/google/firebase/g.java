/* Stand-in for the Firebase SDK's app class (FirebaseApp, called as g): m(Context) initialises the app once. */
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class g {
    private static g app;

    public static synchronized g m(Context context) {
        Log.d("g", "m initializeApp context=" + context + " alreadyInitialized=" + (app != null));
        if (app == null) {
            app = new g();
        }
        return app;
    }
}
