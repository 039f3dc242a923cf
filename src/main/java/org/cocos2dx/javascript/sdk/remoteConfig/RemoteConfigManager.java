/*
 * Keeps remote config values as strings and hands them to the game's JavaScript side. init applies
 * settings built from intervalTime, and setTime re-applies them only when the interval changes.
 * requireData waits on the task from c(). When that task succeeds, it clears the cache, copies
 * every entry of the map from d(), sends the whole map to JavaScript on the GL thread and logs a
 * "RemoteConfigLoaded" event through FirebaseManager.
 */
package org.cocos2dx.javascript.sdk.remoteConfig;

import app.common.util.helper.LogUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.analytics.FirebaseManager;
import org.cocos2dx.javascript.service.FBWrapper;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class RemoteConfigManager {

    private static RemoteConfigManager instance;

    private FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.e();

    /**
     * Replaced wholesale on each successful completion, so keys absent from the latest result
     * disappear.
     */
    private Map<String, String> values = new HashMap<>();

    /**
     * Defaults to 1800; only setTime changes it, and init reads it when building the settings.
     */
    private long intervalTime = 1800;

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    private RemoteConfigManager() {
    }

    public void clear() {
        values.clear();
    }

    public void init() {
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.d(intervalTime);

        FirebaseRemoteConfigSettings remoteConfigSettings = builder.c();
        mFirebaseRemoteConfig.n(remoteConfigSettings);

    }

    public void pushOverCallGame() {
        try {
            // Backslashes are doubled, then each quote gets a backslash, before the text goes inside a
            // single-quoted JavaScript literal. For example, {"a":"1"} becomes {\"a\":\"1\"}, which
            // JavaScript reads back as the original JSON.
            String json = FBWrapper.escapeJs(new JSONObject(values).toString()).replaceAll("\"", "\\\\\"");
            LogUtil.log("remote =" + json);
            // Evaluation is posted to the GL thread, where the Cocos2d-x JavaScript bridge runs.
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // The JSON sits inside single quotes, so the JavaScript callback receives it
                    // as a string value.
                    String evalString = "window['androidCallBack']({type:'doRemotConfig', value:'" + json + "'})";
                    Cocos2dxJavascriptJavaBridge.evalString(evalString);
                }
            });
        } catch (Exception e) {
            AppActivity.playAdFromBackGroundTime = 30;
        }
    }

    public void pushValue(String key, String value) {
        values.put(key, value);
    }

    public void requireData() {
        mFirebaseRemoteConfig.c().addOnCompleteListener(AppActivity.appActivity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    LogUtil.log("Fetch success");
                    // Clearing before copying drops stale keys. A failed task keeps the previous
                    // values and does not notify the game.
                    RemoteConfigManager.getInstance().clear();
                    Map<String, FirebaseRemoteConfigValue> mp = mFirebaseRemoteConfig.d();

                    if (mp != null) {
                        for (String key : mp.keySet()) {
                            RemoteConfigManager.getInstance().pushValue(key, mp.get(key).a());
                        }
                        LogUtil.log(mp.toString());
                    }

                    RemoteConfigManager.getInstance().pushOverCallGame();
                    FirebaseManager.instance.logEvent("RemoteConfigLoaded", "");
                } else {
                    LogUtil.log("Fetch fail");
                }

            }
        });

    }

    public void setTime(long time) {
        LogUtil.log("setTime time=" + time);
        // Equal values skip re-applying. For example, setTime(1800) on the default does nothing,
        // while setTime(600) stores 600 and calls init.
        if (time != intervalTime) {
            intervalTime = time;
            init();
        }
    }
}
