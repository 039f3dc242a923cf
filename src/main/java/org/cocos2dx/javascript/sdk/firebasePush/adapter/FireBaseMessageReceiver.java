/*
 * Acts as the messaging service's entry point for incoming messages and token changes, and
 * forwards each to the listener held by FireBaseCore. A message is flattened into one JSON object
 * whose keys appear only when their source is present. A new token is stored in FireBaseCore
 * before the listener hears of it.
 */
package org.cocos2dx.javascript.sdk.firebasePush.adapter;

import app.common.util.helper.LogUtil;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.cocos2dx.javascript.sdk.firebasePush.FireBaseCore;
import org.cocos2dx.javascript.sdk.firebasePush.delegate.IFireBasePush;
import org.json.JSONObject;

public class FireBaseMessageReceiver extends FirebaseMessagingService {

    private static String TAG = FireBaseMessageReceiver.class.getName();

    public FireBaseMessageReceiver() {
        super();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtil.log("FireBaseMessageReceiver onMessageReceived From: " + remoteMessage.getFrom());

        // 最终返回的对象
        JSONObject result = new JSONObject();
        // If put fails, the key is left out and the message is still delivered.
        try {
            result.put("from", remoteMessage.getFrom());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // data数据
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            LogUtil.log("FireBasePush Message data payload: " + data);
            try {
                result.put("data", data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 推送消息模块
        if (remoteMessage.b() != null) {
            String body = remoteMessage.b().a();
            LogUtil.log("FireBasePush Message Notification Body: " + body);
            try {
                result.put("notifyBody", body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no listener registered, the message is dropped after logging.
        IFireBasePush iFireBasePush = FireBaseCore.getInstance().getiFireBasePush();
        if (iFireBasePush != null) {
            iFireBasePush.messageReceived(result);
        }
    }


    @Override
    public void onNewToken(String token) {
        // The token is saved first, so FireBaseCore.getInstanceId already returns it when the
        // listener runs.
        LogUtil.log("FireBaseMessageReceiver onNewToken token: " + token);
        // 初始化instanceID
        FireBaseCore.getInstance().setInstanceId(token);

        // firebasePush监听
        IFireBasePush iFireBasePush = FireBaseCore.getInstance().getiFireBasePush();
        if (iFireBasePush != null) {
            iFireBasePush.onNewToken(token);
        }
    }

}
