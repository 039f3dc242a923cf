package org.cocos2dx.javascript.ad;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.analytics.AdjustManager;
import org.cocos2dx.javascript.core.CallLaterUtil;
import org.cocos2dx.javascript.core.function.Function;

/**
 * IronSource interstitial listener. FailNum counts load failures and is reset by
 * ADManager.showInterstitial when an ad is ready.
 */
public class Interstitial implements InterstitialListener  {
    private AppActivity _client;
    public Integer FailNum = 0;
    public void initAD(AppActivity activity) {
        _client = activity;
        IronSource.setInterstitialListener(this);
    }

    /**
     * Invoked when an ad is clicked and the user is about to be returned
     * to your application
     */
    @Override
    public void onInterstitialAdClicked() {
        System.out.println("ironsource---onInterstitialAdClicked---- 插屏");
        AdjustManager.instance.event(AdjustManager.interstitial_tap);
        AppActivity.logEvent("InterAD_Clicked", "type," + AppActivity.getCurrentADType(1));
    }

    /**
     * Invoked when the interstitial ad closed and the user returned
     * to your application.
     */
    @Override
    public void onInterstitialAdClosed() {
        // Guarded so an exception in the client does not stop the reload below.
        try {
            ADManager.instance.interstitialClosed(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppActivity.loadInterstitial();
        System.out.println("ironsource---onInterstitialAdClosed---- 插屏");
        AppActivity.logEvent("InterAD_Closed" , "");
    }

    /**
     * Invoked when the interstitial ad has failed to load.
     * @param error - An object which represents the reason of
     *              the failure
     */
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
            // Retries the load 5000 ms after a failure, at most three times: FailNum values 0, 1
            // and 2 schedule a retry. At 3 it returns early, so that failure is not logged either.
            final Timer timer = new Timer();
            TimerTask reloadTask = new TimerTask(){
                @Override
                public void run() {
                    timer.cancel();
                    AppActivity.loadInterstitial();
                }
            };
            if(FailNum > 2) {
                timer.cancel();
                return;
            }
            ++FailNum;
           timer.schedule(reloadTask, 5000);
        AppActivity.logEvent("InterAD_LoadFailed", "error,"+error.getErrorCode());

        System.out.println("ironsource---onInterstitialAdLoadFailed---- 插屏");
    }

    /**
     * Invoked right before the Interstitial screen is about to open.
     */
    @Override
    public void onInterstitialAdOpened() {
        System.out.println("ironsource---onInterstitialAdOpened---- 插屏");
        AppActivity.logEvent("InterAD_Opened", "");
    }

    /**
     * Invoked when the ad is ready to be shown
     */
    @Override
    public void onInterstitialAdReady() {
        System.out.println("ironsource---onInterstitialAdReady---- 插屏");
        AppActivity.logEvent("InterAD_ready", "");
    }

    /**
     * Invoked when the ad fails to be shown.
     * @param error - An object which represents the reason of showing failure
     */
    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        // Tells the client the ad closed with no reward, then schedules a reload through
        // CallLaterUtil under the name loadInterstitial.
        ADManager.instance.interstitialClosed(false);
        CallLaterUtil.callLater( 1, new Function<Object, Object>(){
            @Override
            public Object apply(Object[] params){
                AppActivity.loadInterstitial();
                return null;
            }
        },null,"loadInterstitial");

        System.out.println("ironsource---onInterstitialAdShowFailed---- 插屏");
        AppActivity.logEvent("InterAD_ShowFailed", "error,"+error.getErrorCode());
    }

    /**
     * Invoked when the interstitial ad was shown successfully.
     */
    @Override
    public void onInterstitialAdShowSucceeded() {
        System.out.println("ironsource---onInterstitialAdShowSucceeded---- 插屏");
        AdjustManager.instance.event(AdjustManager.interstitial_show);
        AppActivity.logEvent("InterAD_show", "type," + AppActivity.getCurrentADType(1));
    }
}
