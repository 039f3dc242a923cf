/* Stand-in for Firebase Analytics' FirebaseAnalytics: logs events (b), collection switch (c) and user properties (d). */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private boolean collectionEnabled = true;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
            Log.d(TAG, "getInstance created");
        }
        return instance;
    }

    // logEvent: the event name and each param as key=value, keys sorted
    public void b(String name, Bundle params) {
        if (!collectionEnabled) {
            Log.d(TAG, "b dropped event=" + name + " (collection disabled)");
            return;
        }
        // Every event name and param is accepted here; Firebase Analytics drops events whose names
        // break its rules, such as names over 40 characters.
        StringBuilder sb = new StringBuilder("b event=" + name);
        if (params != null) {
            for (String key : new TreeSet<>(params.keySet())) {
                sb.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.d(TAG, sb.toString());
    }

    // setAnalyticsCollectionEnabled
    public void c(boolean enabled) {
        collectionEnabled = enabled;
        Log.d(TAG, "c collectionEnabled=" + enabled);
    }

    // setUserProperty
    public void d(String name, String value) {
        Log.d(TAG, "d userProperty " + name + "=" + value);
    }
}
