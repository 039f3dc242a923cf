/* Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings: holds the minimum fetch interval. */
package com.google.firebase.remoteconfig;

import android.util.Log;

public class FirebaseRemoteConfigSettings {
    final long fetchIntervalSeconds;

    private FirebaseRemoteConfigSettings(long fetchIntervalSeconds) {
        this.fetchIntervalSeconds = fetchIntervalSeconds;
    }

    public static class Builder {
        private long fetchIntervalSeconds = 43200;

        // setMinimumFetchIntervalInSeconds
        public Builder d(long seconds) {
            Log.d("Builder", "d minimumFetchIntervalSeconds=" + seconds);
            // Negative values are kept here; Firebase's builder throws IllegalArgumentException
            // for them.
            fetchIntervalSeconds = seconds;
            return this;
        }

        // build
        public FirebaseRemoteConfigSettings c() {
            return new FirebaseRemoteConfigSettings(fetchIntervalSeconds);
        }
    }
}
