/*
 * Tests two parts of Utils: its time and date formatting, and its check that an app is installed
 * as a user app rather than as a system app. It also tests that LogUtils writes under its tag only
 * while active.
 */
package org.cocos2dx.javascript.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void formatsTimesAndDatesAndFindsOnlyInstalledUserPackages() {
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s, giving "01:02:05"; with these flags the
        // hours fold into minutes, giving "62:05".
        assertEquals("01:02:05", Utils.timeFormat(3725000));
        assertEquals("62:05", Utils.timeFormat(3725000, true, false));
        assertEquals("00:00:02", Utils.timeFormat(1500)); // part of a second counts as one
        // The deprecated Date constructor counts years from 1900 and months from 0, so (124, 2, 5)
        // is 5 March 2024; the one-argument form gives no zero padding, while true pads month and
        // day.
        assertEquals("2024-3-5", Utils.dateFormat(new Date(124, 2, 5)));
        assertEquals("2024-03-05", Utils.dateFormat(new Date(124, 2, 5), true));

        Context context = RuntimeEnvironment.getApplication();
        // Installs "app0" as a user app and a second app carrying FLAG_SYSTEM; only the first is
        // expected to count, and an absent package gives false.
        for (int flags : new int[] {0, ApplicationInfo.FLAG_SYSTEM}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "app" + flags;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.flags = flags;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        assertTrue(Utils.isInstallAppInUserDevice(context, "app0"));
        assertFalse(Utils.isInstallAppInUserDevice(context, "app" + ApplicationInfo.FLAG_SYSTEM));
        assertFalse(Utils.isInstallAppInUserDevice(context, "absent"));
    }

    @Test
    public void logUtilsWritesUnderItsTagOnlyWhileActive() {
        LogUtils.Log("shown");
        try {
            LogUtils.setActive(false);
            LogUtils.Log("hidden");
        } finally {
            LogUtils.setActive(true);
        }
        assertEquals(1, ShadowLog.getLogsForTag("kingOne----").size());
        assertEquals("shown", ShadowLog.getLogsForTag("kingOne----").get(0).msg);
    }
}
