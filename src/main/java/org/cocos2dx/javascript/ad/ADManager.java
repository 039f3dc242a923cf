/*
 * Coordinates IronSource rewarded, interstitial and optional banner ads for one AppActivity
 * through a single shared instance. init must run first: it stores the activity, reads the app key
 * and creates the listener objects, then initIronSource registers them, starts the SDK and
 * requests the first loads. Rewarded, Interstitial and Banner report SDK events back through this
 * instance, which forwards them to the activity. The show methods record the placement, check
 * readiness and post the actual show to the UI thread.
 */
package org.cocos2dx.javascript.ad;

import android.os.AsyncTask;
import android.text.TextUtils;

import c.d.a.a.b_2;

import com.facebook.ads.AudienceNetworkAds;
import com.ironsource.mediationsdk.IronSource;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.R;

public class ADManager {

    /**
     * Eagerly created singleton; the listener classes reach the activity through it, so callbacks
     * depend on init having set _client.
     */
    public static ADManager instance = new ADManager();

    private String ironAppKey     = "";
    private final String FALLBACK_USER_ID = "userId";

    private Rewarded rewarded;

    private Interstitial interstitial;

    private Banner banner;

    private AppActivity _client;

    /**
     * When false no Banner is created and banner stays null, so displayBannerAD returns early and
     * loadBanner must not be called.
     */
    private boolean _containBanner = false;

    // Placements of the latest shows asked for, read by AppActivity.getCurrentADType.
    public String interstitialPlacement = null;

    public String rewardedPlacement = null;

    private ADManager() {
    }

    /**
     * Listeners are registered before IronSource.init so events raised during startup reach
     * Rewarded and Interstitial; the first loads are requested only after init.
     */
    private void initIronSource() {
        b_2.a("IronSource init");
        rewarded.initAD(_client);
        interstitial.initAD(_client);
        // The BANNER unit is passed to the SDK only when banners are enabled, matching whether a
        // Banner object exists.
        if(_containBanner) {
            banner = new Banner();
            banner.initAD();
            IronSource.init(_client, ironAppKey,IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);
        } else {
            IronSource.init(_client, ironAppKey,IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
        }
        AudienceNetworkAds.initialize(_client.getBaseContext());
        AppActivity.loadInterstitial();
        AppActivity.loadRewardedVideo();
        if(_containBanner) {
            banner.load();
        }
    }

    /**
     * Reads readiness straight from the SDK, so it works without any local load state.
     */
    public static boolean isInterstitialLoaded() {
        return IronSource.isInterstitialReady();
    }

    public static boolean isRewardVedioLoaded() {
        return IronSource.isRewardedVideoAvailable();
    }

    private void startIronSourceInitTask() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return IronSource.getAdvertiserId(_client);
            }
            @Override
            protected void onPostExecute(String adId) {
                if (!TextUtils.isEmpty(adId)) {

                }
                initIronSource();
            }
        }.execute();
    }

    public void bannerLoaded() {
        _client.bannerLoaded();
    }

    public void displayBannerAD(boolean show) {
        if (this.banner == null) {
            return;
        }
        banner.displayBannerAD(show);
    }

    public AppActivity getClient() {
        return _client;
    }

    /**
     * Forwards the reward result from Rewarded.onRewardedVideoAdRewarded to the activity.
     */
    public void getReward(boolean rewarded) {
        _client.getRewarded(rewarded);
    }

    /**
     * Must be called once, with the activity, before any other instance method.
     */
    public void init(AppActivity activity, boolean containBanner) {
        _client = activity;
        _containBanner = containBanner;
        ironAppKey = _client.getString(R.string.iron_app_key);
        rewarded = new Rewarded();
        interstitial = new Interstitial();

        initIronSource();
        IronSource.shouldTrackNetworkState(_client, true);
    }

    public void interstitialClosed(boolean rewarded) {
        _client.interstitialClosed(rewarded);
    }

    /**
     * True once a video closed after granting a reward; Rewarded clears it when the next video
     * opens or fails to show.
     */
    public boolean isRewardClosing() {
        return rewarded.vedioToClose;
    }

    public void loadBanner() {
        banner.load();
    }

    public void rewardedLoaded() {
        _client.rewardedLoaded();
    }

    /**
     * A null placement makes the SDK use its default placement.
     */
    public boolean showInterstitial() {
        return showInterstitial(null);
    }

    public boolean showRewardVedio() {
        return showRewardVedio(null);
    }

    /**
     * The placement is stored before the readiness check so getCurrentADType sees it even when
     * nothing shows. Resetting FailNum restarts the load-retry count in Interstitial. A true
     * result only means the show was posted; an exception on the UI thread still reports
     * interstitialClosed(false). When not ready, the activity is told at once that the ad closed
     * unrewarded.
     */
    public boolean showInterstitial(final String placement) {
        interstitialPlacement = placement;
        if(IronSource.isInterstitialReady()) {
            interstitial.FailNum = 0;
            _client.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (placement == null)
                            IronSource.showInterstitial();
                        else
                            IronSource.showInterstitial(placement);
                    } catch (Exception e) {
                        interstitialClosed(false);
                        e.printStackTrace();
                    }
                }
            });
            return true;
        } else {
            //interstitial is not ready
            interstitialClosed(false);
        }
        return false;
    }

    public boolean showRewardVedio(final String placement) {
        // Clears any reward flag left from an earlier view before a new show.
        rewarded.rewarded = false;
        rewardedPlacement = placement;
        if(IronSource.isRewardedVideoAvailable()) {
            _client.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (placement == null)
                            IronSource.showRewardedVideo();
                        else
                            IronSource.showRewardedVideo(placement);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        } else {
            //vedio is not ready
        }
        // Unlike interstitials, a missing video gives the activity no callback, only this false
        // result.
        return false;
    }
}
