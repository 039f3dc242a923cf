/* Stand-in for the ThinkingData SDK's ThinkingAnalyticsSDK: one instance per app id, logs tracked events and user properties. */
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_END, APP_CRASH }

    private static final String TAG = "ThinkingAnalyticsSDK";
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    private static String deviceId;

    private final String appId;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject userProperties = new JSONObject();
    private final Set<String> firstCheckIds = new HashSet<>();

    private ThinkingAnalyticsSDK(String appId, String serverUrl, TDConfig.ModeEnum mode) {
        this.appId = appId;
        Log.d(TAG, "sharedInstance appId=" + appId + " serverUrl=" + serverUrl + " mode=" + mode);
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        ThinkingAnalyticsSDK sdk = instances.get(appId);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK(appId, null, TDConfig.ModeEnum.NORMAL);
            instances.put(appId, sdk);
        }
        return sdk;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK sdk = instances.get(config.appId);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK(config.appId, config.serverUrl, config.mode);
            instances.put(config.appId, sdk);
        }
        return sdk;
    }

    public static void enableTrackLog(boolean enable) {
        Log.d(TAG, "enableTrackLog " + enable);
    }

    /**
     * Only logs the types, while the ThinkingData SDK tracks install, start, end and crash events
     * automatically from then on.
     */
    public void enableAutoTrack(List<AutoTrackEventType> types) {
        Log.d(TAG, "enableAutoTrack appId=" + appId + " types=" + types);
    }

    public synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }

    public synchronized void track(TDFirstEvent event) {
        String checkId = event.firstCheckId != null ? event.firstCheckId : getDeviceId();
        if (!firstCheckIds.add(checkId)) {
            Log.d(TAG, "track first event skipped (already tracked) event=" + event.eventName + " firstCheckId=" + checkId);
            return;
        }
        track(event.eventName, event.properties);
    }

    /**
     * Merges super and event properties and only logs them; the real SDK also queues the event and
     * uploads it to the server.
     */
    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        putAll(merged, superProperties);
        putAll(merged, properties);
        Log.d(TAG, "track event=" + eventName + " properties=" + merged);
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        putAll(superProperties, properties);
        Log.d(TAG, "setSuperProperties " + properties + " superProperties=" + superProperties);
    }

    /**
     * Only logs the id, while in the SDK it becomes the account id on later events.
     */
    public synchronized void login(String accountId) {
        Log.d(TAG, "login accountId=" + accountId);
    }

    public synchronized void user_set(JSONObject properties) {
        putAll(userProperties, properties);
        Log.d(TAG, "user_set " + properties + " userProperties=" + userProperties);
    }

    public synchronized void user_setOnce(JSONObject properties) {
        for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!userProperties.has(key)) {
                put(userProperties, key, properties.opt(key));
            }
        }
        Log.d(TAG, "user_setOnce " + properties + " userProperties=" + userProperties);
    }

    private static void putAll(JSONObject into, JSONObject from) {
        if (from == null) {
            return;
        }
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            put(into, key, from.opt(key));
        }
    }

    private static void put(JSONObject into, String key, Object value) {
        try {
            into.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, "bad property " + key + ": " + e);
        }
    }
}
