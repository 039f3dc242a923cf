package org.cocos2dx.javascript.sdk.firebasePush.delegate;

import org.json.JSONObject;

/**
 * Push events that FireBaseCore, its adapters and the message receiver hand to the game.
 */
public interface IFireBasePush {
    void messageReceived(JSONObject result);

    void onNewToken(String token);

    void getInstanceIdSuccess(JSONObject result);

    void getInstanceIdFail(JSONObject result);

    void subscribeSuccess(JSONObject result);

    void subscribeFail(JSONObject result);
}
