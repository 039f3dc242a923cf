/*
 * Shows an IronSource banner in a frame anchored to the bottom of the activity's window and tracks
 * its load state. initAD must run first: it inflates the banner layout into the decor view,
 * creates the SDK banner, places it in bannerContainer and registers this object as its listener.
 * displayBannerAD records the wanted visibility and either toggles the container or starts a load;
 * onBannerAdLoaded later applies a pending show. The bannerLoading and bannerLoaded flags decide
 * which of these paths a request takes.
 */
package org.cocos2dx.javascript.ad;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.R;
import org.cocos2dx.javascript.analytics.AdjustManager;

public class Banner implements BannerListener {
    private IronSourceBannerLayout banner;
    private FrameLayout mFrameLayout;
    private LayoutInflater inflater;
    private FrameLayout bannerContainer;
    /**
     * True from a load started by displayBannerAD until a load callback; load() does not set it.
     */
    private boolean bannerLoading = false;
    private boolean bannerLoaded = false;
    private boolean Dismissed = false;
    /**
     * Last visibility asked for, read by onBannerAdLoaded to show a banner that finished loading
     * after the request.
     */
    private boolean clientIsShow = false;

    /**
     * With no container yet only the request is stored. If a banner is loaded or loading, or a
     * hide is asked, visibility changes on the UI thread. Otherwise a load starts: for example
     * show(true) with nothing loaded sets bannerLoading, and onBannerAdLoaded then makes it
     * visible.
     */
    public void displayBannerAD(final boolean show) {
        clientIsShow = show;

        if(bannerContainer == null) {

        } else if(bannerLoaded || bannerLoading || !show) {
            ADManager.instance.getClient().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Showing while still loading makes the empty container visible, but the show
                    // event is logged only once a banner is loaded.
                    if (show && !Dismissed) {
                        bannerContainer.setVisibility(View.VISIBLE);
                        if(bannerLoaded) {
                            AppActivity.logEvent("BannerAD", "action,show" + ",type,default");
                            AdjustManager.instance.event(AdjustManager.banner_show);
                        }
                    } else {
                        bannerContainer.setVisibility(View.GONE);
                        if (bannerLoaded) {
                            AppActivity.logEvent("BannerAD", "action,hide" + ",type,default");
                        }
                    }
                }
            });
        } else {
            bannerLoading = true;
            IronSource.loadBanner(banner);
        }
    }

    public void initAD() {
        mFrameLayout = new FrameLayout(ADManager.instance.getClient());
        // Full width, 160 pixels high, anchored to the bottom; the same params size the banner
        // inside the container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 160);
        params.gravity = Gravity.BOTTOM;

        inflater = LayoutInflater.from(ADManager.instance.getClient());
        View view = inflater.inflate(R.layout.activity_banner, null);

        mFrameLayout.addView(view);
        final FrameLayout layout = (FrameLayout) ADManager.instance.getClient().getWindow().getDecorView();
        layout.addView(mFrameLayout, params);

        banner = IronSource.createBanner(ADManager.instance.getClient(), ISBannerSize.BANNER);

        // This lookup succeeds only because the inflated layout was attached to the decor view
        // above.
        bannerContainer = ADManager.instance.getClient().findViewById(R.id.bannerContainer);
        // Index 0 makes the banner the container's first child.
        bannerContainer.addView(banner, 0, params);
        banner.setBannerListener(this);
    }

    /**
     * Called by ADManager after SDK init; it leaves bannerLoading untouched.
     */
    public void load() {
        IronSource.loadBanner(banner);
    }

    /**
     * Invoked when an ad is clicked.
     */
    @Override
    public void onBannerAdClicked() {
        System.out.println("ironsource---onBannerAdClicked");
        AppActivity.logEvent("BannerAD_click",  "type,default");
        AdjustManager.instance.event(AdjustManager.banner_tap);
    }

    /**
     * Called when leaving application.
     */
    @Override
    public void onBannerAdLeftApplication() {
        System.out.println("ironsource---onBannerAdLeftApplication");
        AppActivity.logEvent("BannerAD_LeftApplication", "type,default");
    }

    /**
     * Invoked when the Banner has failed to load.
     * @param e the reason for the error
     */
    @Override
    public void onBannerAdLoadFailed(IronSourceError e) {
        System.out.println("ironsource---onBannerAdLoadFailed " + e);
        // Clearing both flags makes the next show request start a fresh load.
        bannerLoading = false;
        bannerLoaded = false;
        AppActivity.logEvent("BannerAD_LoadFailed", "type,default");
    }

    @Override
    public void onBannerAdLoaded() {
        System.out.println("ironsource---onBannerAdLoaded");
        bannerLoading = false;
        bannerLoaded = true;
        // The activity is notified first; the visibility change is then posted to the UI thread,
        // and only if a show was requested.
        ADManager.instance.bannerLoaded();
        if(clientIsShow) {
            ADManager.instance.getClient().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerContainer.setVisibility(View.VISIBLE);
                    AppActivity.logEvent("BannerAD", "action,show" + ",type,default");
                    AdjustManager.instance.event(AdjustManager.banner_show);
                }
            });
        }
        AppActivity.logEvent("BannerAD_Loaded" , "type,default");

    }

    /**
     * Invoked when the Banner has been dismissed as a result
     * of user interaction with an ad rendered in the Banner view.
     */
    @Override
    public void onBannerAdScreenDismissed() {
        System.out.println("ironsource---onBannerAdScreenDismissed");
        AppActivity.logEvent("BannerAD_Dismissed", "type,default");
    }

    /**
     * Invoked when the Banner has been displayed as a result of
     * user interaction with an ad rendered in the Banner view.
     */
    @Override
    public void onBannerAdScreenPresented() {
        System.out.println("ironsource---onBannerAdScreenPresented");
        AppActivity.logEvent("BannerAD_Presented", "type,default");
    }
}
