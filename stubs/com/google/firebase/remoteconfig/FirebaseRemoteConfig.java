/* Stand-in for Firebase Remote Config's FirebaseRemoteConfig: fetch-and-activate reads a JSON file (property remoteconfig.file). */
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private Map<String, String> activated = new TreeMap<>();

    public static FirebaseRemoteConfig e() {
        return instance;
    }

    // setConfigSettingsAsync
    public Task<Void> n(FirebaseRemoteConfigSettings settings) {
        // Only logs: the fetch interval is never applied, while Firebase uses it to serve cached
        // values between fetches.
        Log.d(TAG, "n settings minimumFetchIntervalSeconds=" + settings.fetchIntervalSeconds);
        return new Task<>(null, null);
    }

    // fetchAndActivate: replaces the activated values by the file's JSON object; result true when they changed
    public synchronized Task<Boolean> c() {
        String path = System.getProperty("remoteconfig.file");
        try {
            if (path == null) {
                throw new IllegalStateException("system property remoteconfig.file not set");
            }
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            Map<String, String> fetched = new TreeMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                fetched.put(key, json.getString(key));
            }
            boolean changed = !fetched.equals(activated);
            activated = fetched;
            Log.d(TAG, "c fetchAndActivate file=" + path + " values=" + fetched + " changed=" + changed);
            return new Task<>(changed, null);
        } catch (Exception e) {
            Log.d(TAG, "c fetchAndActivate file=" + path + " failed: " + e);
            return new Task<>(null, e);
        }
    }

    // getAll: the activated values
    public synchronized Map<String, FirebaseRemoteConfigValue> d() {
        // Holds only fetched values; Firebase's getAll also includes the in-app defaults.
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (Map.Entry<String, String> e : activated.entrySet()) {
            all.put(e.getKey(), new FirebaseRemoteConfigValue(e.getValue()));
        }
        Log.d(TAG, "d getAll keys=" + activated.keySet());
        return all;
    }
}
