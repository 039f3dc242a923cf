/*
 * Handles completion of the token request started in FireBaseCore.init. On failure it reports
 * {"getInstanceId": false} and logs the exception. On success it stores the token in FireBaseCore
 * and reports {"getInstanceId": true, "token": ...}.
 */
package org.cocos2dx.javascript.sdk.firebasePush.adapter;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.cocos2dx.javascript.sdk.firebasePush.FireBaseCore;
import org.cocos2dx.javascript.sdk.firebasePush.delegate.IFireBasePush;
import org.json.JSONObject;

public class GetInstanceIdAdapter implements OnCompleteListener<String> {
    private static String TAG = "org.cocos2dx.javascript.sdk.firebasePush.adapter.GetInstanceIdAdapter";

    @Override
    public void onComplete(Task<String> task) {

        IFireBasePush iFireBasePush;
        // Read at completion time, so a listener registered after init but before the request
        // finishes still gets the result.
        iFireBasePush = FireBaseCore.getInstance().getiFireBasePush();

        // 获取token失败
        if (!task.isSuccessful()) {
            if (iFireBasePush != null) {
                JSONObject result = new JSONObject();
                try {
                    result.put("getInstanceId", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                iFireBasePush.getInstanceIdFail(result);
            }

            Log.d(TAG, " getInstanceId failed", task.getException());
            // Returning here keeps the success path from calling getResult on a failed task.
            return;
        }

        // token获取成功
        String token = task.getResult();
        // Stored even when no listener is registered, so getInstanceId still returns it later.
        FireBaseCore.getInstance().setInstanceId(token);

        if (iFireBasePush != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("getInstanceId", true);
                result.put("token", token);
            } catch (Exception e) {
                e.printStackTrace();
            }

            iFireBasePush.getInstanceIdSuccess(result);
        }
    }
}
