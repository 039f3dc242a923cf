/* Stand-in for Firebase Messaging's FirebaseMessaging: a token made once (h), topic subscribe (y) / unsubscribe (B). */
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private String token;
    private final Set<String> topics = new TreeSet<>();

    public static FirebaseMessaging f() {
        return instance;
    }

    // getToken
    public synchronized Task<String> h() {
        if (token == null) {
            // The token lives only as long as this process, so each run gets a new one; a real FCM
            // token is kept for the app installation and survives restarts.
            token = UUID.randomUUID().toString().replace("-", "");
        }
        Log.d(TAG, "h token=" + token);
        return new Task<>(token, null);
    }

    // subscribeToTopic
    public synchronized Task<Void> y(String topic) {
        return topicTask("y subscribe", topic, true);
    }

    // unsubscribeFromTopic
    public synchronized Task<Void> B(String topic) {
        return topicTask("B unsubscribe", topic, false);
    }

    private Task<Void> topicTask(String op, String topic, boolean subscribe) {
        if (topic == null || !topic.matches("[A-Za-z0-9\\-_.~%]+")) {
            Log.d(TAG, op + " topic=" + topic + " failed: invalid topic name");
            return new Task<>(null, new IllegalArgumentException("Invalid topic name: " + topic));
        }
        if (subscribe) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
        Log.d(TAG, op + " topic=" + topic + " topics=" + topics);
        return new Task<>(null, null);
    }
}
