/* Stand-in for Firebase Messaging's RemoteMessage: sender, data map and optional notification body. */
package com.google.firebase.messaging;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data = new TreeMap<>();
    private final Notification notification;

    // Bundle keys: "from" the sender, "notification_body" the notification body,
    // every other String extra goes into getData(). Non-string extras are ignored.
    public RemoteMessage(Bundle extras) {
        String f = null;
        String body = null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object v = extras.get(key);
                if (!(v instanceof String)) {
                    continue;
                }
                if (key.equals("from")) {
                    f = (String) v;
                } else if (key.equals("notification_body")) {
                    body = (String) v;
                } else {
                    data.put(key, (String) v);
                }
            }
        }
        from = f;
        notification = body == null ? null : new Notification(body);
        Log.d("RemoteMessage", "created from=" + from + " data=" + data + " body=" + body);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    // getNotification
    public Notification b() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        // getBody
        public String a() {
            return body;
        }
    }
}
