/* Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue: one activated value. */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    // asString
    public String a() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
