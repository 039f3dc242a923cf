/*
 * Checks the analytics managers through what their libraries write to Robolectric's log under the
 * tags FirebaseAnalytics, Adjust and ThinkingAnalyticsSDK. FirebaseManager adds user fields built
 * from stored login data to each event: USER is a regex for a first-day user, and
 * loginDaysCountOnlyNewDays moves stored login times back a day to see the count rise. httpRequest
 * and httpsRequest are run against local HttpServer and HttpsServer instances set up by serve,
 * which echoes the method and body. Each test first calls AppActivityTest.start so onCreate
 * initializes the managers.
 */
package org.cocos2dx.javascript.analytics;

import static org.cocos2dx.javascript.AppActivityTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * One shared FirebaseManager; USER below is a regex, so FirstTime matches any HH:mm:ss time.
     */
    private static final FirebaseManager FM = FirebaseManager.instance;
    /** A first-day event's user fields but uid. */
    private static final String USER = "Day30=536870912 Days=1 FirstDate=" + LocalDate.now()
            + " FirstTime=\\d\\d:\\d\\d:\\d\\d VERSION=1.0";

    @Test
    public void logEventSendsParamsAndUserFields() {
        AppActivityTest.start();
        // "id,3,mode" logs id=3 and an empty mode; an empty string adds only the user fields.
        FM.logEvent("Level", "id,3,mode");
        FM.logEvent("Empty", "");
        String uid = " uid=" + FirebaseManager.uid + "\n";
        // (?s) lets the leading .* skip earlier log lines; fields appear in name order, capitals
        // first, which puts uid last.
        assertTrue(log("FirebaseAnalytics").matches("(?s).*b event=Level " + USER + " id=3 mode=" + uid
                + "b event=Empty " + USER + uid));
    }

    @Test
    public void logEventSpecialSendsJsonFieldsAndDropsOtherText() {
        AppActivityTest.start();
        FM.logEventSpecial("Shop", "{\"item\":\"gem\",\"n\":2}");
        // Text that is not JSON logs nothing, so the regex ends after Shop's line.
        FM.logEventSpecial("Bad", "not json");
        assertTrue(log("FirebaseAnalytics").matches("(?s).*b event=Shop " + USER + " item=gem n=2 uid=\\d+\n"));
    }

    @Test
    public void sendLogLogsLevelSuccessOrLose() {
        AppActivityTest.start();
        // The boolean picks LevelSuccess or LevelLose; 1005 is logged as level=5 and 1006 as
        // level=6, and the lose event also carries crash=7 and result=boom.
        FM.sendLog(1005, 1, 7, 100L, 12, "it", true, "ok", 3000);
        FM.sendLog(1006, 0, 7, 100L, 12, "it", false, "boom", 3000);
        assertTrue(log("FirebaseAnalytics").matches("(?s).*b event=LevelSuccess " + USER
                + " beginTime=100 endTime=\\d+ items=it keep=3 level=5 moves=12 uid=\\d+\nb event=LevelLose .*"
                + " crash=7 endTime=\\d+ items=it keep=3 level=6 play=0 result=boom uid=\\d+\n"));
    }

    @Test
    public void loginDaysCountOnlyNewDays() {
        AppActivityTest.start();
        int uid = FirebaseManager.uid;
        // A second start on the same day leaves Days at 1 and Day30 at 536870912, which is 1<<29.
        AppActivityTest.start();
        FM.logEvent("Same", "");
        SharedPreferences prefs = FM.getSharedPreferences();
        // "login" is a comma list whose first three entries are millisecond times; subtracting
        // 86400000 moves each back one day.
        String[] login = prefs.getString("login", "").split(",");
        for (int i = 0; i < 3; i++) {
            login[i] = "" + (Long.parseLong(login[i]) - 86400000L);
        }
        prefs.edit().putString("login", String.join(",", login)).commit();
        // This start falls on a new day, so Days becomes 2 and Day30 805306368, which is bits 29
        // and 28; the uid stays the same.
        AppActivityTest.start();
        FM.logEvent("Next", "");
        String log = log("FirebaseAnalytics");
        assertTrue(log.contains("b event=Same Day30=536870912 Days=1 "));
        assertTrue(log.contains("b event=Next Day30=805306368 Days=2 "));
        assertEquals(uid, FirebaseManager.uid);
        // AdjustEventCenter counts the same two consecutive login days.
        assertEquals(2, AdjustEventCenter.getUserContinueLoginDay());
        assertEquals(2, AdjustEventCenter.getUserLoginDayAfterLogin());
    }

    @Test
    public void preferencesReadBackWhatWasWritten() {
        AppActivityTest.start();
        FM.setInt("a", 4);
        // Values written with setInt and setIntCommit both read back at once, and setUID is stored
        // under "serverUID".
        FM.setIntCommit("b", 5);
        FM.setString("c", "x");
        FM.setUID("u9");
        assertEquals(9, FM.getInt("a", 0) + FM.getInt("b", 0));
        assertEquals("x u9", FM.getString("c", null) + " " + FM.getString("serverUID", null));
    }

    /** Echoes the request, with 200 on /ok, else 500. */
    private static String serve(HttpServer server) {
        // Status 200 only for /ok, else 500; the body is the method and request body, and port 0
        // lets the system pick a free port.
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes()))
                    .getBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Returned without a scheme so the caller can put http or https in front.
        return "://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void httpRequestReturnsTheBodyOf200Only() throws Exception {
        AppActivityTest.start();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String url = "http" + serve(server);
        try {
            assertEquals("POST {\"a\":1}", FM.httpRequest(url + "/ok", "{\"a\":1}"));
            // Non-ASCII text comes back unchanged, so request and response use the same charset.
            assertEquals("POST {\"n\":\"Zoë 日\"}", FM.httpRequest(url + "/ok", "{\"n\":\"Zoë 日\"}"));
            // Any status other than 200 gives null.
            assertNull(FM.httpRequest(url + "/no", "{}"));
        } finally {
            server.stop(0);
        }
        // With the server stopped the connection is refused: null is returned and an alert dialog
        // shows the exception text.
        assertNull(FM.httpRequest(url + "/ok", "{}"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("java.net.ConnectException"));
    }

    @Test
    public void httpsRequestTrustsASelfSignedServer() throws Exception {
        AppActivityTest.start();
        File store = File.createTempFile("server", ".p12");
        // Deleted so keytool creates the keystore itself rather than finding an empty file at that
        // path.
        store.delete();
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        try {
            assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storepass", "secret", "-keyalg", "RSA", "-dname", "CN=test",
                    "-ext", "san=ip:127.0.0.1").inheritIO().start().waitFor());
            KeyManagerFactory keys = KeyManagerFactory.getInstance("PKIX");
            keys.init(KeyStore.getInstance(store, "secret".toCharArray()), "secret".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            // Only the server presents a key; no client certificate is asked for.
            ssl.init(keys.getKeyManagers(), null, null);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            String url = "https" + serve(server);
            // The self-signed server is accepted and its body returned.
            assertEquals("POST {\"a\":1}", FM.httpsRequest(url + "/ok", "{\"a\":1}"));
            assertNull(FM.httpsRequest(url + "/no", "{}"));
        } finally {
            server.stop(0);
            store.delete();
        }
    }

    @Test
    public void adjustTracksEventsAndFollowsTheActivity() {
        AppActivityTest.start(); // a first start: its callbacks stay registered once
        // This second activity unregisters and registers the Adjust callbacks again, so each
        // lifecycle event is logged once.
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        AdjustManager.instance.event("tok");
        // With an order id, the event carries it both as orderId and as the trans_id callback
        // parameter.
        AdjustManager.instance.event("buy", "t1", 1.99, "USD");
        // endsWith would fail if onPause or onResume were logged twice.
        app.pause().resume();
        assertTrue(log("Adjust").endsWith("onResume\n"
                + "trackEvent token=tok revenue=null currency=null orderId=null callbackParams={}\n"
                + "trackEvent token=buy revenue=1.99 currency=USD orderId=t1 callbackParams={trans_id=t1}\n"
                + "onPause\nonResume\n"));
    }

    @Test
    public void thinkingDataTracksFirstDeviceOnceAndEachType() throws Exception {
        // The SDK's static instances are cleared so start creates a fresh one.
        var instances = ThinkingAnalyticsSDK.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        var deviceId = ThinkingAnalyticsSDK.class.getDeclaredField("deviceId");
        deviceId.setAccessible(true);
        // Set to digits to show the id stays a JSON string.
        deviceId.set(null, "0123456789"); // an id of digits stays a string
        AppActivityTest.start();
        // A second start must not send first_device_add again: a split into two parts means it
        // occurs once.
        AppActivityTest.start();
        String id = ThinkingAnalyticsSDK.sharedInstance(null, "thinking-data-app-id").getDeviceId();
        ThinkingDataManager td = ThinkingDataManager.instance;
        // org.json accepts the single-quoted keys and strings used here.
        td.logThinkingData("{'type':'track','key':'win','data':{'lv':3}}");
        td.logThinkingData("{'type':'setSP','key':'','data':{'sp':1}}");
        td.logThinkingData("{'type':'login','key':'','data':'acc'}");
        td.logThinkingData("{'type':'user_set','key':'','data':{'lv':3}}");
        td.logThinkingData("{'type':'user_setOnce','key':'','data':{'lv':4}}");
        // Malformed JSON is caught and logged under the tag "kingOne----" instead of being sent.
        td.logThinkingData("{track");
        String log = log("ThinkingAnalyticsSDK");
        assertEquals(2, log.split("track event=first_device_add").length);
        assertTrue(log.contains("setSuperProperties {\"device_id\":\"" + id + "\"}"));
        // A tracked event gets the device_id super property merged with its data.
        assertTrue(log.contains("\"device_id\":\"" + id + "\",\"lv\":3}\nsetSuperProperties {\"sp\":1}"));
        assertTrue(log.contains("login accountId=acc\n"));
        // user_setOnce with lv 4 leaves lv 3 from user_set in place.
        assertTrue(log.endsWith("user_setOnce {\"lv\":4} userProperties={\"device_id\":\"" + id + "\",\"lv\":3}\n"));
        assertTrue(log("kingOne----").contains("Thinking Event Error:org.json.JSONException"));
    }
}
