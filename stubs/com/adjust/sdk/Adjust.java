/* Stand-in for the Adjust SDK's Adjust class: records the config and logs lifecycle calls and tracked events. */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d(TAG, "onCreate " + adjustConfig);
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.d(TAG, "trackEvent dropped (onCreate not called) " + event);
            return;
        }
        Log.d(TAG, "trackEvent " + event);
    }
}
