/* Stand-in for the IronSource mediation SDK's IronSource class: records init, serves one local ad per load, calls listeners synchronously. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class IronSource {
    private static final String TAG = "IronSource";
    // Error codes of this stand-in.
    private static final int ERR_NOT_INITIALIZED = 501;
    private static final int ERR_NO_FILL = 509;
    private static final int ERR_NOT_READY = 520;

    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO, BANNER }

    private static String appKey;
    private static Set<AD_UNIT> units = EnumSet.noneOf(AD_UNIT.class);
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedListener;
    private static final List<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static volatile boolean interstitialReady;
    private static volatile boolean rewardedAvailable;

    /** Records the key and units; a new init starts with no ad loaded. */
    public static void init(Activity activity, String key, AD_UNIT... adUnits) {
        appKey = key;
        // No units leaves every unit uninitialized, so each later load fails with error 501; the
        // IronSource SDK initializes all ad units when init gets none.
        units = adUnits.length == 0 ? EnumSet.noneOf(AD_UNIT.class) : EnumSet.copyOf(Arrays.asList(adUnits));
        interstitialReady = false;
        rewardedAvailable = false;
        Log.d(TAG, "init appKey=" + appKey + " units=" + units);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        Log.d(TAG, "setInterstitialListener " + listener);
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        Log.d(TAG, "setRewardedVideoListener " + listener);
        rewardedListener = listener;
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        boolean added = listener != null && !impressionListeners.contains(listener) && impressionListeners.add(listener);
        Log.d(TAG, "addImpressionDataListener " + listener + " added=" + added + " count=" + impressionListeners.size());
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        Log.d(TAG, "shouldTrackNetworkState track=" + track);
    }

    public static String getAdvertiserId(Context context) {
        // Always null; the IronSource SDK returns the device's advertising id when one is
        // available.
        Log.d(TAG, "getAdvertiserId -> null (no advertiser id here)");
        return null;
    }

    public static void loadInterstitial() {
        IronSourceError error = loadError(AD_UNIT.INTERSTITIAL);
        Log.d(TAG, "loadInterstitial " + (error == null ? "ready" : "failed " + error));
        if (error == null) {
            interstitialReady = true;
        }
        if (interstitialListener == null) {
            return;
        }
        if (error == null) {
            interstitialListener.onInterstitialAdReady();
        } else {
            interstitialListener.onInterstitialAdLoadFailed(error);
        }
    }

    public static boolean isInterstitialReady() {
        Log.d(TAG, "isInterstitialReady -> " + interstitialReady);
        return interstitialReady;
    }

    public static void showInterstitial() {
        showInterstitial(null);
    }

    public static void showInterstitial(String placement) {
        boolean ready = interstitialReady;
        Log.d(TAG, "showInterstitial placement=" + placement + " ready=" + ready);
        InterstitialListener l = interstitialListener;
        if (!ready) {
            if (l != null) {
                l.onInterstitialAdShowFailed(new IronSourceError(ERR_NOT_READY, "No interstitial ready to show"));
            }
            return;
        }
        interstitialReady = false;
        if (l != null) {
            l.onInterstitialAdOpened();
            // Opened, shown and closed all fire within this one call; in the SDK, closed comes
            // only after the user dismisses the ad.
            l.onInterstitialAdShowSucceeded();
        }
        impression("interstitial", placement == null ? "DefaultInterstitial" : placement);
        if (l != null) {
            l.onInterstitialAdClosed();
        }
    }

    public static void loadRewardedVideo() {
        IronSourceError error = loadError(AD_UNIT.REWARDED_VIDEO);
        Log.d(TAG, "loadRewardedVideo " + (error == null ? "available" : "failed " + error));
        rewardedAvailable = error == null;
        if (rewardedListener != null) {
            rewardedListener.onRewardedVideoAvailabilityChanged(error == null);
        }
    }

    public static boolean isRewardedVideoAvailable() {
        Log.d(TAG, "isRewardedVideoAvailable -> " + rewardedAvailable);
        return rewardedAvailable;
    }

    public static void showRewardedVideo() {
        showRewardedVideo(null);
    }

    public static void showRewardedVideo(String placement) {
        boolean available = rewardedAvailable;
        Log.d(TAG, "showRewardedVideo placement=" + placement + " available=" + available);
        RewardedVideoListener l = rewardedListener;
        if (!available) {
            if (l != null) {
                l.onRewardedVideoAdShowFailed(new IronSourceError(ERR_NOT_READY, "No rewarded video available to show"));
            }
            return;
        }
        rewardedAvailable = false;
        String name = placement == null ? "DefaultRewardedVideo" : placement;
        if (l != null) {
            l.onRewardedVideoAvailabilityChanged(false);
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoAdStarted();
            l.onRewardedVideoAdEnded();
            // Rewarded always fires before closed here; the IronSource SDK does not fix the order
            // of these two callbacks.
            l.onRewardedVideoAdRewarded(new Placement(name));
        }
        impression("rewarded_video", name);
        if (l != null) {
            l.onRewardedVideoAdClosed();
        }
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        Log.d(TAG, "createBanner size=" + size);
        // The size is only logged and the layout never gets it, while the SDK banner uses it for
        // its dimensions.
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (banner == null) {
            Log.d(TAG, "loadBanner banner=null ignored");
            return;
        }
        IronSourceError error = loadError(AD_UNIT.BANNER);
        Log.d(TAG, "loadBanner " + (error == null ? "loaded" : "failed " + error));
        BannerListener l = banner.getBannerListener();
        if (l == null) {
            return;
        }
        if (error == null) {
            l.onBannerAdLoaded();
        } else {
            l.onBannerAdLoadFailed(error);
        }
    }

    // Null when a load of this unit may succeed.
    private static IronSourceError loadError(AD_UNIT unit) {
        if (!units.contains(unit)) {
            return new IronSourceError(ERR_NOT_INITIALIZED, unit + " not given to init");
        }
        if ("false".equals(System.getProperty("ironsource.fill"))) {
            return new IronSourceError(ERR_NO_FILL, "No fill for " + unit + " (ironsource.fill=false)");
        }
        return null;
    }

    private static void impression(String adUnit, String instanceName) {
        // Revenue is fixed at 0.0 and the network name at ironSource; the SDK fills these from the
        // ad actually served.
        ImpressionData data = new ImpressionData("ironSource", adUnit, instanceName, 0.0);
        Log.d(TAG, "impression " + data + " listeners=" + impressionListeners.size());
        for (ImpressionDataListener l : impressionListeners) {
            l.onImpressionSuccess(data);
        }
    }
}
