/* Stand-in for Google Play services' GoogleApiAvailability: available when the PackageManager knows com.google.android.gms. */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.tasks.Task;

/**
 * Only SUCCESS or SERVICE_MISSING come back; Google Play services also reports codes such as
 * SERVICE_VERSION_UPDATE_REQUIRED and SERVICE_DISABLED, from version and enabled checks that are
 * skipped here.
 */
public class GoogleApiAvailability {
    private static final String TAG = "GoogleApiAvailability";
    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        int code;
        try {
            context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
            code = ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            code = ConnectionResult.SERVICE_MISSING;
        }
        Log.d(TAG, "isGooglePlayServicesAvailable result=" + (code == ConnectionResult.SUCCESS ? "SUCCESS" : "SERVICE_MISSING"));
        return code;
    }

    // Nothing can be installed here: succeeds only if the services are already present.
    public Task<Void> makeGooglePlayServicesAvailable(Activity activity) {
        boolean ok = isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
        Log.d(TAG, "makeGooglePlayServicesAvailable activity=" + activity + " available=" + ok);
        return new Task<>(null, ok ? null : new IllegalStateException("SERVICE_MISSING"));
    }
}
