/* Stand-in for AppLovin MAX's MaxAd: the ad AppLovin hands to a revenue listener. */
package com.applovin.mediation;

public interface MaxAd {
    double getRevenue();

    String getNetworkName();

    MaxAdFormat getFormat();

    String getAdUnitId();
}
