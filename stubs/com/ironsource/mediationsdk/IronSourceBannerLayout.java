/* Stand-in for the IronSource mediation SDK's IronSourceBannerLayout: an empty FrameLayout holding its BannerListener. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener listener;

    /**
     * Shows no ad, unlike the SDK's layout, which displays loaded banners.
     */
    public IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener listener) {
        Log.d("IronSourceBannerLayout", "setBannerListener " + listener);
        this.listener = listener;
    }

    BannerListener getBannerListener() {
        return listener;
    }
}
