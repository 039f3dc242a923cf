package org.cocos2dx.javascript.ad;

import c.d.a.a.b_2;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.analytics.AdjustManager;

/**
 * rewarded means the current view granted its reward. vedioToClose means that view then closed
 * with the reward. Opening a view or a failed show clears both.
 */
public class Rewarded implements RewardedVideoListener{
    private AppActivity _client;
    public boolean rewarded = false;
    public boolean vedioToClose = false;

    public void initAD(AppActivity activity) {
        _client = activity;
        IronSource.setRewardedVideoListener(this);
    }

    /**
     * Invoked when the video ad was clicked.
     * This callback is not supported by all networks, and we recommend using it only if
     * it's supported by all networks you included in your build.
     *
     * @param placement the Placement the user clicked.
     */
    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        System.out.println("ironsource---onRewardedVideoAdClicked-------点击视频");
        AppActivity.logEvent("RewardAD_Clicked", "type," + AppActivity.getCurrentADType(2));
        AdjustManager.instance.event(AdjustManager.video_tap);
    }

    /**
     * Invoked when the Rewarded Video ad view is about to be closed.
     * Your activity will now regain its focus.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        System.out.println("ironsource---onRewardedVideoAdClosed  --- 播放完毕");
        // vedioToClose is set only if the reward callback came before the close. rewarded is then
        // cleared so the next view starts fresh. The video_show event is counted here on close,
        // and a reload is requested after every close.
        if(rewarded) {
            vedioToClose = true;
        }
        AppActivity.logEvent("RewardAD_close","type,"+ AppActivity.getCurrentADType(2));
        rewarded = false;
        AdjustManager.instance.event(AdjustManager.video_show);
        AppActivity.loadRewardedVideo();
    }

    /**
     * Invoked when the end user has viewed and finished a Rewarded Video
     */
    @Override
    public void onRewardedVideoAdEnded() {
        System.out.println("ironsource---onRewardedVideoAdEnded --- 播放完毕--暂时没作用");
        AppActivity.logEvent("RewardAD_Ended", "");
    }

    /**
     * Invoked when the Rewarded Video ad view has opened.
     * Your activity will lose focus.
     */
    @Override
    public void onRewardedVideoAdOpened() {
        // Clears both flags at the start of each view.
        vedioToClose = false;
        rewarded = false;
        System.out.println("ironsource---onRewardedVideoAdOpened ---开始播放");
        AppActivity.logEvent("RewardAD_Opened", "type,"+AppActivity.getCurrentADType(2));
    }

    /**
     * Invoked when the user completed the video and should be rewarded.
     * If using server-to-server callbacks you may ignore this event.
     *
     * @param placement the Placement to which the user should be rewarded.
     */
    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        // The client is told about the reward at once, before the close callback, and always with
        // true.
        rewarded = true;
        System.out.println("ironsource---onRewardedVideoAdRewarded ----- 得到奖励");
        AppActivity.logEvent("RewardAD_Rewarded", "");
        ADManager.instance.getReward(rewarded);
    }

    /**
     * Invoked when the Rewarded Video ad fails to be shown.
     *
     * @param error the reason for the error
     */
    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
        // A failed show leaves no reward pending and requests a new video.
        vedioToClose = false;
        rewarded = false;
        AppActivity.loadRewardedVideo();
        System.out.println("ironsource---onRewardedVideoAdShowFailed---- 视频展示失败");
        AppActivity.logEvent("RewardAD_ShowFailed", "error,"+error.getErrorCode());
    }

    /**
     * Invoked when the video ad starts playing.
     * This callback is not supported by all networks, and we recommend using it only if
     * it's supported by all networks you included in your build.
     */
    @Override
    public void onRewardedVideoAdStarted() {
        System.out.println("ironsource---onRewardedVideoAdStarted ---开始播放--暂时没作用");
        AppActivity.logEvent("RewardAD_Started", "");
    }

    /**
     * Invoked when the video ad availability has changed.
     * The Rewarded Video ad is available to show only if there is at least one
     * reported full-screen video that can be viewed.
     *
     * @param available the availability of reported video ads.
     */
    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        System.out.println("ironsource---onRewardedVideoAvailabilityChanged---- 状态改变"+available);
        b_2.a("Rewarded onRewardedVideoAvailabilityChanged available=" + available);
        // Only availability becoming true is forwarded. Loss of availability is not reported, so
        // check isRewardVedioLoaded before showing.
        if(available) {
            ADManager.instance.rewardedLoaded();
        }
    }
}
