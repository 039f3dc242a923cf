/*
 * Checks ADManager through IronSource, whose fill is switched off by setting the system property
 * ironsource.fill to "false". Results are read back from Robolectric's log: what the game was told
 * through AppActivityTest.gameCalls and Firebase events through events. part reads ADManager's
 * private interstitial and rewarded objects by reflection, so their counters and flags can be
 * checked or forced. ADManager.instance is one shared object, so every test first calls start to
 * build an activity that runs its init again.
 */
package org.cocos2dx.javascript.ad;

import static org.cocos2dx.javascript.AppActivityTest.gameCalls;
import static org.cocos2dx.javascript.AppActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.ironsource.mediationsdk.IronSource;

import java.lang.reflect.Field;
import java.util.Set;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.R;
import org.cocos2dx.javascript.analytics.FirebaseManager;
import org.cocos2dx.javascript.core.CallLaterUtil;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ADManagerTest {
    /**
     * The prefix of every script callGame builds; assertions append the type and value.
     */
    private static final String TOLD = "window['androidCallBack']({type:'";
    private final ADManager ads = ADManager.instance;

    /**
     * The property is process-wide, so it is cleared after each test to keep a no-fill setting
     * from reaching the next one.
     */
    @After
    public void clearFill() {
        System.clearProperty("ironsource.fill");
    }

    private static void noFill() {
        System.setProperty("ironsource.fill", "false");
    }

    /** The Firebase events of that name logged so far, one a line. */
    private static String events(String name) {
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Events are logged as "b event=<name> " then their fields; the trailing space keeps a
            // name from matching a longer one that starts with it.
            if (item.msg.startsWith("b event=" + name + " ")) {
                lines.append(item.msg).append('\n');
            }
        }
        return lines.toString();
    }

    /**
     * The name must match a declared ADManager field exactly, else getDeclaredField throws and the
     * test fails.
     */
    private Object part(String name) throws Exception {
        Field field = ADManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(ads);
    }

    @Test
    public void interstitialShowsClosesAndReloads() {
        start();
        // A loaded ad shows, the game hears interstitialClosed with 'true', and the placement is
        // logged as the event's type.
        assertTrue(ads.showInterstitial("level_end"));
        assertTrue(gameCalls().contains(TOLD + "interstitialClosed', value:'true'})"));
        assertTrue(events("InterAD_show").contains(" type=level_end "));
        // The ad is loaded again after closing, so the next show succeeds.
        assertTrue(ADManager.isInterstitialLoaded());
        // A null placement is logged as type=default.
        assertTrue(ads.showInterstitial(null));
        assertTrue(events("InterAD_show").contains(" type=default "));

        noFill();
        // The ad loaded earlier still shows, but its reload gets no fill, so the next show finds
        // nothing.
        assertTrue(ads.showInterstitial());
        // Cleared so the following assertEquals sees only the failed show's calls.
        ShadowLog.clear();
        assertFalse(ads.showInterstitial("level_end"));
        // A failed show still tells the game interstitialClosed, with 'false'.
        assertEquals(TOLD + "interstitialClosed', value:'false'})\n", gameCalls());
    }

    @Test
    public void rewardedVideoRewardsBeforeCloseAndReloads() {
        start();
        ShadowLog.clear();
        assertTrue(ads.showRewardVedio("revive"));
        // The reward comes first, then the reload's rewardedLoaded, and nothing else.
        assertEquals(TOLD + "getRewarded', value:'true'})\n" + TOLD + "rewardedLoaded', value:''})\n", gameCalls());
        assertTrue(ads.isRewardClosing());
        assertTrue(events("RewardAD_close").contains(" type=revive "));

        noFill();
        assertTrue(ads.showRewardVedio());
        ShadowLog.clear();
        // Unlike the interstitial, a failed rewarded show tells the game nothing.
        assertFalse(ads.showRewardVedio("revive"));
        assertEquals("", gameCalls());
    }

    @Test
    public void bannerShowsAndHides() {
        View box = start().findViewById(R.id.bannerContainer);
        ads.displayBannerAD(false);
        assertEquals(View.GONE, box.getVisibility());
        ads.displayBannerAD(true);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(events("BannerAD").contains(" action=show "));
    }

    @Test
    public void impressionsAndRevenueReachFirebase() {
        start();
        ads.showInterstitial("level_end");
        ads.showRewardVedio("revive");
        // An AppLovin revenue event: the network name becomes ad_source, the format ad_format, the
        // unit id ad_unit_name and the revenue value.
        FirebaseManager.instance.onAdRevenuePaid(new MaxAd() {
            public double getRevenue() {
                return 0.25;
            }

            public String getNetworkName() {
                return "AdMob";
            }

            public MaxAdFormat getFormat() {
                return MaxAdFormat.REWARDED;
            }

            public String getAdUnitId() {
                return "unit7";
            }
        });
        String head = "b event=ad_impression ad_format=";
        // IronSource impressions carry their placement as ad_unit_name and value 0.0; the lines
        // appear in the order of the shows.
        assertEquals(head + "interstitial ad_platform=ironSource ad_source=ironSource ad_unit_name=level_end currency=USD value=0.0\n"
                + head + "rewarded_video ad_platform=ironSource ad_source=ironSource ad_unit_name=revive currency=USD value=0.0\n"
                + head + "REWARDED ad_platform=appLovin ad_source=AdMob ad_unit_name=unit7 currency=USD value=0.25\n",
                events("ad_impression"));
    }

    @Test
    public void interstitialLoadRetriesStopAfterThreeAndShowFailureReloads() throws Exception {
        start();
        Interstitial interstitial = (Interstitial) part("interstitial");
        noFill();
        // The reload after this show fails once, so FailNum is 1; two direct loads bring it to 3
        // with three InterAD_LoadFailed events.
        ads.showInterstitial();
        assertEquals(1, (int) interstitial.FailNum);
        AppActivity.loadInterstitial();
        AppActivity.loadInterstitial();
        assertEquals(3, (int) interstitial.FailNum);
        assertEquals(3, events("InterAD_LoadFailed").split("\n").length);
        // Threads are snapshotted so any started by the fourth load must end within two seconds,
        // since no retry timer should be left.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        AppActivity.loadInterstitial();
        for (Thread thread : Thread.getAllStackTraces().keySet()) { // no retry, so no timer is left
            if (!before.contains(thread)) {
                thread.join(2000);
                assertFalse(thread.getName() + " left running", thread.isAlive());
            }
        }
        assertEquals(3, (int) interstitial.FailNum);
        assertEquals(3, events("InterAD_LoadFailed").split("\n").length);

        ShadowLog.clear();
        // Showing with nothing loaded tells the game the interstitial closed with 'false' and
        // schedules a reload under "loadInterstitial" with one tick left.
        IronSource.showInterstitial();
        assertEquals(TOLD + "interstitialClosed', value:'false'})\n", gameCalls());
        assertEquals(1, CallLaterUtil.getTaskTimeout("loadInterstitial"));
        // Cleared so the scheduled reload does not run during later tests.
        CallLaterUtil.clearCallLater("loadInterstitial");
    }

    @Test
    public void rewardFlagsClearWithoutRewardOnOpenAndOnFailedShow() throws Exception {
        start();
        Rewarded rewarded = (Rewarded) part("rewarded");
        noFill();
        ads.showRewardVedio();
        assertTrue(ads.isRewardClosing());
        // The flag is forced on; a failed show must clear it and the closing state without
        // granting a reward.
        rewarded.rewarded = true;
        IronSource.showRewardedVideo();
        assertFalse(rewarded.rewarded || ads.isRewardClosing());

        // Opening an ad clears reward flags left from before, and the later close keeps closing
        // false.
        rewarded.rewarded = rewarded.vedioToClose = true;
        rewarded.onRewardedVideoAdOpened();
        assertFalse(rewarded.rewarded || ads.isRewardClosing());
        rewarded.onRewardedVideoAdClosed();
        assertFalse(ads.isRewardClosing());
    }

    @Test
    public void bannerShowDuringFailedLoadLoadsAgainAndIsKept() {
        View box = start().findViewById(R.id.bannerContainer);
        ads.displayBannerAD(false);
        noFill();
        ads.loadBanner();
        ShadowLog.clear();
        ads.displayBannerAD(true);
        // A show asked for while loading fails triggers another load, which logs its failure
        // first, and the container stays GONE.
        assertTrue(ShadowLog.getLogsForTag("IronSource").get(0).msg.startsWith("loadBanner failed"));
        assertEquals(View.GONE, box.getVisibility());

        clearFill();
        // Once a load succeeds the earlier show request takes effect and the banner becomes
        // VISIBLE.
        ads.loadBanner();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(events("BannerAD").contains(" action=show "));
    }
}
