/* Stand-in for Firebase Messaging's FirebaseMessagingService: delivers a started intent as a new token or a message. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {
    private static final String TAG = "FirebaseMessagingService";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Intent action NEW_TOKEN with extra "token" -> onNewToken; any other intent -> its extras as a RemoteMessage.
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            Log.d(TAG, "onStartCommand no intent");
        } else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            String token = intent.getStringExtra("token");
            Log.d(TAG, "onStartCommand onNewToken token=" + token);
            onNewToken(token);
        } else {
            Log.d(TAG, "onStartCommand onMessageReceived action=" + intent.getAction());
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        return START_NOT_STICKY;
    }
}
