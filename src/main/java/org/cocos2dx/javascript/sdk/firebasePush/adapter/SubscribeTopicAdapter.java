/*
 * Reports the outcome of a topic subscription from FireBaseCore.addSubscribeTopic to the shared
 * listener. It sends {"subscribe": false} to subscribeFail or {"subscribe": true} to
 * subscribeSuccess, and does nothing when no listener is registered.
 */
package org.cocos2dx.javascript.sdk.firebasePush.adapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.cocos2dx.javascript.sdk.firebasePush.FireBaseCore;
import org.cocos2dx.javascript.sdk.firebasePush.delegate.IFireBasePush;
import org.json.JSONObject;

public class SubscribeTopicAdapter implements OnCompleteListener<Void> {

    @Override
    public void onComplete(Task<Void> task) {

        IFireBasePush iFireBasePush;
        // Fetched when the task completes, so whichever listener is registered at that moment
        // receives the result.
        iFireBasePush = FireBaseCore.getInstance().getiFireBasePush();

        // 订阅失败
        if (!task.isSuccessful()) {
            if (iFireBasePush != null) {

                JSONObject result = new JSONObject();
                try {
                    // Only the flag is sent; the task's exception is not included.
                    result.put("subscribe", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                iFireBasePush.subscribeFail(result);
            }

        } else {
            // 订阅成功
            if (iFireBasePush != null) {
                JSONObject result = new JSONObject();
                try {
                    result.put("subscribe", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iFireBasePush.subscribeSuccess(result);
            }
        }
    }
}
