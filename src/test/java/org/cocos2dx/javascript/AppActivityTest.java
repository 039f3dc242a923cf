package org.cocos2dx.javascript;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** What was logged under the tag so far, one message a line. */
    public static String log(String tag) {
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.append(item.msg).append('\n');
        }
        return lines.toString();
    }

    /** What the game has been told so far, one script a line. */
    public static String gameCalls() {
        return log("Cocos2dxJavascriptJavaBridge");
    }

    /** Starts the app as Android does, with its log on standard output. */
    public static AppActivity start() {
        ShadowLog.stream = System.out;
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void startTellsTheGameTheAdsAreLoaded() {
        AppActivity activity = start();

        assertSame(activity, AppActivity.appActivity);
        assertTrue(gameCalls().contains("window['androidCallBack']({type:'rewardedLoaded', value:''})"));
        assertTrue(gameCalls().contains("{type:'bannerLoaded', value:''}"));
        View container = activity.getWindow().getDecorView().findViewById(R.id.bannerContainer);
        assertNotNull(container);
        assertNotNull(container.getWindowToken());
    }
}
