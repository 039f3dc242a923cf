/*
 * Tests RemoteConfigManager by feeding it config through a file. fetch() writes JSON to a temp
 * file, points the "remoteconfig.file" system property at it, and then calls requireData(). The
 * assertions then read the game calls and the analytics and config log tags. The @After method
 * clears the property, so a later test starts with no file.
 */
package org.cocos2dx.javascript.sdk.remoteConfig;

import static org.cocos2dx.javascript.AppActivityTest.gameCalls;
import static org.cocos2dx.javascript.AppActivityTest.log;
import static org.cocos2dx.javascript.AppActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {
    private static final RemoteConfigManager manager = RemoteConfigManager.getInstance();

    private static void fetch(String json) throws Exception {
        File file = File.createTempFile("remoteconfig", ".json");
        // Temp files are removed when the JVM exits, not after each test.
        file.deleteOnExit();
        Files.writeString(file.toPath(), json);
        System.setProperty("remoteconfig.file", file.getPath());
        manager.requireData();
    }

    @After
    public void clearFile() {
        System.clearProperty("remoteconfig.file");
    }

    @Test
    public void fetchedValuesReachTheGame() throws Exception {
        start();
        fetch("{\"a\":\"1\",\"b\":\"x\"}");
        assertTrue(gameCalls().contains("{type:'doRemotConfig', value:'{\\\"a\\\":\\\"1\\\",\\\"b\\\":\\\"x\\\"}'}"));
        // A successful load is also expected to log a RemoteConfigLoaded analytics event.
        assertTrue(log("FirebaseAnalytics").contains("b event=RemoteConfigLoaded "));

        // The value holds an apostrophe and a newline, both of which must survive the JS string
        // escaping.
        fetch("{\"q\":\"it's\\nok\"}");
        String calls = gameCalls(), value = calls.substring(calls.lastIndexOf("value:'") + 7, calls.lastIndexOf("'})"));
        // Dropping one backslash before every character undoes the JS literal escaping, which
        // leaves JSON text that JSONObject parses into "it's" followed by a newline.
        assertEquals("it's\nok", new JSONObject(value.replaceAll("\\\\(.)", "$1")).getString("q")); // as JS reads it
    }

    @Test
    public void droppedKeysGoMissingFileKeepsValuesAndIntervalChangesOnce() throws Exception {
        start();
        fetch("{\"a\":\"1\",\"b\":\"x\"}");
        fetch("{\"a\":\"2\"}");
        // Only "a" is expected after the second fetch: a key missing from the new config is not
        // kept from the old one.
        assertTrue(gameCalls().endsWith("value:'{\\\"a\\\":\\\"2\\\"}'})\n"));

        System.clearProperty("remoteconfig.file");
        String calls = gameCalls();
        // With no file property, requireData is expected to send nothing to the game.
        manager.requireData();
        assertEquals(calls, gameCalls());
        // Re-sending must still give the last fetched values.
        manager.pushOverCallGame();
        assertTrue(gameCalls().endsWith("value:'{\\\"a\\\":\\\"2\\\"}'})\n"));

        manager.setTime(7);
        assertTrue(log("FirebaseRemoteConfig").contains("minimumFetchIntervalSeconds=7"));
        // Counts the settings builds so far; setting the same interval of 7 again must not build
        // new settings.
        int settings = ShadowLog.getLogsForTag("Builder").size();
        manager.setTime(7);
        assertEquals(settings, ShadowLog.getLogsForTag("Builder").size());
    }
}
