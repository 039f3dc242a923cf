/*
 * Wraps the Adjust SDK in one shared instance. init builds the config from the adjustKey string
 * resource and starts the SDK, and the activity callbacks forward resume and pause once they are
 * registered with the Application. The two event overloads send either a plain event or a revenue
 * event by token.
 */
package org.cocos2dx.javascript.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import c.d.a.a.b_2;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

import org.cocos2dx.javascript.R;

public class AdjustManager implements Application.ActivityLifecycleCallbacks {

    public static AdjustManager instance = new AdjustManager();
     /**
      * These are the event tokens passed to event(); the last two are empty strings.
      */
     public static String banner_show="9v6omi";
        public static String banner_tap="n6p5jc";
        public static String interstitial_show="4tc20c";
        public static String interstitial_tap="6saf5d";
        public static String video_show="sway88";
        public static String video_tap="e2d071";
        public static String iap_success="dgty8d";
        public static String sub_success="6kwi6f";
        public static String st_iaa_revenue="";
        public static String st_network_dl="";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public AdjustManager init(Activity client, boolean isSandBox){
        b_2.a("adjust init");
        // The flag picks the environment: true gives "sandbox" plus verbose SDK logging, and false
        // gives "production" with the default log level.
        AdjustConfig config = new AdjustConfig(client, client.getString(R.string.adjustKey), isSandBox ? "sandbox" : "production");
        config.setUrlStrategy("url_strategy_china");
        config.setSendInBackground(true);
        if (isSandBox) {
            config.setLogLevel(LogLevel.VERBOSE);
        }
        Adjust.onCreate(config);
        // Returning this lets callers chain init onto instance.
        return this;
    }

    public void event(String eventKey){
        b_2.a("adjust event"+eventKey);
        AdjustEvent event = new AdjustEvent(eventKey);
        Adjust.trackEvent(event);
        b_2.a("adjust event done"+eventKey);
    }

    /**
     * The transaction id is sent twice, as the order id and as the "trans_id" callback parameter,
     * and the revenue is sent in the given currency code.
     */
    public void event(String eventToken,String transId,double revenue,String currency){
        AdjustEvent event = new AdjustEvent(eventToken);
        event.setRevenue(revenue,currency);
        event.setOrderId(transId);
        event.addCallbackParameter("trans_id",transId);
        Adjust.trackEvent(event);
    }
}
