/*
 * Tests the Facebook login, share and invite wrappers. graph() writes the JSON that answers the
 * "me" and "friends" graph requests to a temp file and names it in the "facebook.graph" system
 * property. @Before resets the cached FBWrapper singleton through reflection and clears the
 * current token, so every test starts signed out. told() reads back the latest key the game
 * received for a type, and count() counts log or call lines.
 */
package org.cocos2dx.javascript.service;

import static org.cocos2dx.javascript.AppActivityTest.gameCalls;
import static org.cocos2dx.javascript.AppActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.a_2;
import com.facebook.login.n;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    /**
     * Uses single-quoted JSON, which org.json parses leniently; tests compare against its
     * re-serialised form.
     */
    private static final String FRIENDS = "[{'id':'11','name':'Ann'},{'id':'12','name':'Bob'}]";

    @Before
    public void signedOutWithEmptyCache() throws Exception {
        // Sets the private static fbWrapper field to null, so the next getInstance() builds a new
        // wrapper with no cached profile.
        Field wrapper = FBWrapper.class.getDeclaredField("fbWrapper");
        wrapper.setAccessible(true);
        wrapper.set(null, null);
        a_2.setCurrent(null);
    }

    @After
    public void clearGraph() {
        System.clearProperty("facebook.graph");
    }

    private static void graph(String json) throws Exception {
        Path file = Files.createTempFile("graph", ".json");
        file.toFile().deleteOnExit();
        Files.writeString(file, json);
        System.setProperty("facebook.graph", file.toString());
    }

    /** Every log line so far, as "tag: message". */
    private static String log() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            all.append(item.tag).append(": ").append(item.msg).append('\n');
        }
        return all.toString();
    }

    private static int count(String text, String part) {
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of matches; for example, "abab" split on "ab" gives 3 pieces, so the count is 2.
        // Pattern.quote makes the part match literally.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    /** The latest key told to the game under this type, read back from its JS string literal. */
    private static String told(String type) {
        String calls = gameCalls(), head = "{type:'" + type + "', key:'";
        // Uses the last occurrence, so a later call for the same type takes precedence over an
        // earlier one.
        int at = calls.lastIndexOf(head) + head.length();
        // The key ends at the closing "'})\n"; removing one backslash before each character turns
        // the JS literal back into the JSON text.
        return calls.substring(at, calls.indexOf("'})\n", at)).replaceAll("\\\\(.)", "$1");
    }

    @Test
    public void loginSignsInOnceAndTellsProfileAndFriends() throws Exception {
        graph("{'me':{'id':'7','name':'Eve','gender':'female','locale':'fr_FR','picture':{'data':{'url':"
                + "'https://p.test/7.jpg'}}},'friends':" + FRIENDS + "}");
        start();
        String me = new JSONObject("{'fbid':'7','photo':'https://p.test/7.jpg','name':'Eve','gender':'female',"
                + "'locale':'fr_FR'}").toString();
        // The second login must re-tell the profile and friends without signing in again, so the
        // FriendsFBinfo count equals the loop counter while only one login line is logged in
        // total.
        for (int call = 1; call <= 2; call++) {
            FBWrapper.getInstance().login();
            assertEquals(me, told("selfFBinfo"));
            assertEquals(new JSONArray(FRIENDS).toString(), told("FriendsFBinfo"));
            assertEquals(call, count(gameCalls(), "{type:'FriendsFBinfo'"));
            assertTrue(FBWrapper.getInstance().isLogin());
        }
        assertEquals(1, count(log(), "n: login permissions=[public_profile, user_friends]"));
    }

    @Test
    public void logoutTellsTheGameFalse() {
        start();
        FBWrapper.getInstance().login();
        FBWrapper.getInstance().logout();
        assertTrue(gameCalls().contains("{type:'LogOutFb', key:'false'}"));
        assertFalse(FBWrapper.getInstance().isLogin());
        // Logout is expected to clear the current token as well.
        assertNull(a_2.g());
    }

    @Test
    public void friendsInfoAndSignInOnlyWhereUserFriendsIsMissing() throws Exception {
        graph("{'friends':" + FRIENDS + "}");
        a_2.setCurrent(new a_2("t1", List.of("public_profile", "user_friends"), false));
        start();
        FBWrapper wrapper = FBWrapper.getInstance();
        wrapper.getFriendsInfo();
        assertEquals(new JSONArray(FRIENDS).toString(), told("FriendsFBinfo"));
        // A token holding user_friends must not trigger a login, and neither must a null token;
        // only the token without user_friends leads to exactly one login asking for both
        // permissions.
        wrapper.checkUserFriendsPermission();
        a_2.setCurrent(null);
        wrapper.checkUserFriendsPermission();
        assertFalse(log().contains("n: login"));
        a_2.setCurrent(new a_2("t2", List.of("public_profile"), false));
        wrapper.checkUserFriendsPermission();
        assertEquals(1, count(log(), "n: login permissions=[public_profile, user_friends]"));
    }

    @Test
    public void shareShowsLinkPhotoAndVideo() throws Exception {
        // Finds the test classes folder from the robolectric.properties resource and writes a 2x2
        // PNG at res/drawable/fbshare.png there, so sharePhoto can load it.
        File classes = new File(getClass().getResource("/robolectric.properties").toURI()).getParentFile();
        File drawable = new File(classes, "res/drawable");
        drawable.mkdirs();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", new File(drawable, "fbshare.png"));
        start();
        FBShare share = FBShare.getInstance();
        share.shareLink("https://x.test/a");
        assertTrue(log().contains("ShareDialog: show ShareLinkContent{link=https://x.test/a, quote=Let's have a fun!}"));
        assertEquals("share success", ShadowToast.getTextOfLatestToast());
        share.sharePhoto("fbshare.png");
        assertTrue(log().contains("ShareDialog: show SharePhotoContent{photos=1, hashtag=#BubbleShooter}"));
        // A photo that does not exist is expected to give the error toast.
        share.sharePhoto("none.png");
        assertEquals("share error", ShadowToast.getTextOfLatestToast());
        share.shareVideo();
        assertTrue(log().contains("ShareDialog: show ShareVideoContent{video=ShareVideo{}}"));
        assertEquals("share success", ShadowToast.getTextOfLatestToast());
        share.shareMedia("fbshare.png");
        assertEquals("share success", ShadowToast.getTextOfLatestToast());
        // Link, photo and video each show a dialog; shareMedia gives the success toast but is not
        // expected to show a fourth one.
        assertEquals(3, count(log(), "ShareDialog: show"));
    }

    @Test
    public void inviteSendsTheGameRequest() throws Exception {
        graph("{'friends':" + FRIENDS + "}");
        start();
        FBInvite.getInstance().inviteFriendsToFB();
        assertEquals("invite onSuccess", ShadowToast.getTextOfLatestToast());
        // Each friend id from the graph file is expected in the invite log.
        assertTrue(log().contains(": Invite fb id:11\n") && log().contains(": Invite fb id:12\n"));
        FBInvite.getInstance().inviteFriendsToMessenger("hi");
        assertTrue(log().contains("MessageDialog: canShow ShareLinkContent=false"));
        // Without Messenger installed, MessageDialog cannot show the link, and two game request
        // dialogs are expected by this point.
        assertEquals(2, count(log(), "GameRequestDialog: show GameRequestContent{message=Come play the game with me}"));

        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.facebook.orca";
        // Installing the Messenger package lets MessageDialog show the link, and no further game
        // request dialog is expected.
        shadowOf(AppActivity.appActivity.getPackageManager()).installPackage(messenger);
        FBInvite.getInstance().inviteFriendsToMessenger("hi");
        assertTrue(log().contains("MessageDialog: show ShareLinkContent{link=https://play.google.com/"));
        assertEquals(2, count(log(), "GameRequestDialog: show"));
    }

    @Test
    public void activityResultReachesTheCallbackManager() {
        AppActivity activity = start();
        Intent login = new Intent("facebook.login");
        activity.startActivityForResult(login, n.REQUEST_CODE);
        // RESULT_CANCELED is 0, so the callback manager must handle the result and the login must
        // take its cancel path.
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(log().contains("e_2: onActivityResult requestCode=7001 resultCode=0 handled=true"));
        assertTrue(log().contains(": FBWrapper login onCancel\n"));
    }

    @Test
    public void profileDefaultsEmptyGraphAndEscaping() throws Exception {
        start();
        FBWrapper wrapper = FBWrapper.getInstance();
        wrapper.login();
        // With no graph file, login is expected to tell the game empty profile and friends keys.
        assertTrue(gameCalls().contains("{type:'selfFBinfo', key:''}"));
        assertTrue(gameCalls().contains("{type:'FriendsFBinfo', key:''}"));
        // The name holds an apostrophe and a backslash, to check both JSON and JS escaping.
        graph("{'me':{'id':'8','name':\"O'Neil \\\\x\",'picture':{'data':{'url':'u'}}},'friends':[]}");
        wrapper.logout();
        wrapper.login();
        // The backslash is doubled once by JSON and again by the JS literal, so four arrive; the
        // apostrophe becomes \'.
        assertTrue(gameCalls().contains("O\\'Neil \\\\\\\\x"));
        // When the graph omits gender and locale, "male" and "en-US" are expected as defaults.
        assertEquals(new JSONObject("{'fbid':'8','photo':'u','name':\"O'Neil \\\\x\",'gender':'male','locale':'en-US'}")
                .toString(), told("selfFBinfo"));
        graph("{'me':{'id':'9','name':'Kim','picture':{'data':{'url':'k'}}},'friends':" + FRIENDS + "}");
        wrapper.logout();
        // The fbid must come from the new graph file, and the friends list must be the new one.
        wrapper.login(); // another user: nothing of the last one's is told
        assertEquals("9", new JSONObject(told("selfFBinfo")).getString("fbid"));
        assertEquals(new JSONArray(FRIENDS).toString(), told("FriendsFBinfo"));
    }
}
