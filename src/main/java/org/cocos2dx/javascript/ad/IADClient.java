/*
 * Callbacks an ad host receives when ads load, reward or close.
 */
package org.cocos2dx.javascript.ad;

public interface IADClient {
    void rewardedLoaded();

    void getRewarded(boolean rewarded);

    void bannerLoaded();

    void interstitialClosed(boolean rewarded);
}
