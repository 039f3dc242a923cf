/* Stand-in for Meta Audience Network's AudienceNetworkAds: initialize only logs. */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.d("AudienceNetworkAds", "initialize context=" + context);
    }
}
