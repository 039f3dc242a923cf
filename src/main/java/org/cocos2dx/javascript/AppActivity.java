/*
 * Starts the game's SDKs in a fixed order when the activity is created and keeps the latest
 * instance in the static appActivity, which other code such as the Toast helper reads. The static
 * methods let callers start IronSource loads and log Firebase events without holding an instance.
 * Every IADClient and IFireBasePush callback ends in callGame, which turns its result into text,
 * escapes it and queues one script on the GL thread. The tests see rewardedLoaded and bannerLoaded
 * arrive during a normal start.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ironsource.mediationsdk.IronSource;

import org.cocos2dx.javascript.ad.ADManager;
import org.cocos2dx.javascript.ad.IADClient;
import org.cocos2dx.javascript.analytics.AdjustManager;
import org.cocos2dx.javascript.analytics.FirebaseManager;
import org.cocos2dx.javascript.analytics.ThinkingDataManager;
import org.cocos2dx.javascript.sdk.firebasePush.FireBaseCore;
import org.cocos2dx.javascript.sdk.firebasePush.delegate.IFireBasePush;
import org.cocos2dx.javascript.sdk.remoteConfig.RemoteConfigManager;
import org.cocos2dx.javascript.service.FBWrapper;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * The game's activity. onCreate starts every part once; what the ad and push parts report is told
 * to the game through window['androidCallBack'] on the GL thread.
 */
public class AppActivity extends Activity implements IADClient, IFireBasePush {

    public static AppActivity appActivity;

    public static int playAdFromBackGroundTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any manager starts, so code they run that reads appActivity already finds
        // this activity; a recreated activity replaces the older one.
        appActivity = this;

        // FirebaseManager is started before it is added as IronSource's impression listener and
        // before ads start.
        FirebaseManager.instance.init(this);
        AdjustManager.instance.init(this, false);
        // Dropped first so that a recreated activity leaves it registered once.
        getApplication().unregisterActivityLifecycleCallbacks(AdjustManager.instance);
        // Registered on the Application, so Adjust hears the lifecycle of every activity; the
        // tests read its onPause and onResume lines.
        getApplication().registerActivityLifecycleCallbacks(AdjustManager.instance);
        ThinkingDataManager.instance.init(this, false);
        IronSource.addImpressionDataListener(FirebaseManager.instance);
        // This activity implements IADClient, whose methods below relay ad results to the game.
        ADManager.instance.init(this, true);
        FBWrapper.getInstance().init(this);
        // This activity is passed as both arguments; as an IFireBasePush its methods relay push
        // results to the game.
        FireBaseCore.getInstance().init(this, this);
        RemoteConfigManager.getInstance().init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FBWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void loadInterstitial() {
        IronSource.loadInterstitial();
    }

    public static void loadRewardedVideo() {
        IronSource.loadRewardedVideo();
    }

    /**
     * param is a comma list of names and values: the tests log "id,3,mode" as id=3 plus an empty
     * mode.
     */
    public static void logEvent(String key, String param) {
        FirebaseManager.instance.logEvent(key, param);
    }

    /**
     * The placement of the latest show of that kind (1 interstitial, 2 rewarded video), and
     * "default" where it was null.
     */
    public static String getCurrentADType(int kind) {
        // Any kind other than 1 or 2 gives null here and so "default"; kind 3, for example,
        // returns "default".
        String placement = kind == 1 ? ADManager.instance.interstitialPlacement
                : kind == 2 ? ADManager.instance.rewardedPlacement : null;
        return placement == null ? "default" : placement;
    }

    /**
     * type goes into the script unescaped, so it takes only the fixed names used below;
     * getRewarded(true) ends as window['androidCallBack']({type:'getRewarded', value:'true'}).
     */
    private static void callGame(final String type, String value) {
        // Escaped as RemoteConfigManager does, for the single-quoted literal.
        final String escaped = FBWrapper.escapeJs(value).replaceAll("\"", "\\\\\"");
        // The script is queued to the GL thread, where the bridge evaluates it, rather than run on
        // whatever SDK thread called back.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window['androidCallBack']({type:'" + type + "', value:'" + escaped + "'})");
            }
        });
    }

    @Override
    public void rewardedLoaded() {
        callGame("rewardedLoaded", "");
    }

    @Override
    public void getRewarded(boolean rewarded) {
        // The flag reaches the game as the text 'true' or 'false'.
        callGame("getRewarded", String.valueOf(rewarded));
    }

    @Override
    public void bannerLoaded() {
        callGame("bannerLoaded", "");
    }

    @Override
    public void interstitialClosed(boolean rewarded) {
        callGame("interstitialClosed", String.valueOf(rewarded));
    }

    @Override
    public void messageReceived(JSONObject result) {
        // Objects go as their JSON text inside the quoted value, so the game parses value itself.
        callGame("messageReceived", result.toString());
    }

    @Override
    public void onNewToken(String token) {
        callGame("onNewToken", token);
    }

    @Override
    public void getInstanceIdSuccess(JSONObject result) {
        callGame("getInstanceIdSuccess", result.toString());
    }

    @Override
    public void getInstanceIdFail(JSONObject result) {
        callGame("getInstanceIdFail", result.toString());
    }

    @Override
    public void subscribeSuccess(JSONObject result) {
        callGame("subscribeSuccess", result.toString());
    }

    @Override
    public void subscribeFail(JSONObject result) {
        callGame("subscribeFail", result.toString());
    }
}
