/*
 * Robolectric tests for the Firebase push path of FireBaseCore and its adapters. Each test first
 * calls start() from AppActivityTest to bring up the activity. It then checks what reached the
 * game through gameCalls() and what was written under a log tag through log(tag). The core is the
 * FireBaseCore.getInstance() singleton, held in a static field, so state such as the stored token
 * and the registered listener can carry from one call to the next.
 */
package org.cocos2dx.javascript.sdk.firebasePush;

import static org.cocos2dx.javascript.AppActivityTest.gameCalls;
import static org.cocos2dx.javascript.AppActivityTest.log;
import static org.cocos2dx.javascript.AppActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.sdk.firebasePush.adapter.FireBaseMessageReceiver;
import org.cocos2dx.javascript.sdk.firebasePush.adapter.GetInstanceIdAdapter;
import org.cocos2dx.javascript.sdk.firebasePush.delegate.IFireBasePush;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FireBaseCoreTest {
    private static final FireBaseCore core = FireBaseCore.getInstance();

    /**
     * Builds the receiver service with the intent, then calls create() followed by
     * startCommand(flags 0, startId 1), so its onStartCommand sees the intent as if Firebase had
     * delivered it.
     */
    private static void deliver(Intent intent) {
        Robolectric.buildService(FireBaseMessageReceiver.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void startTellsTheGameTheTokenAndAFailedTaskKeepsIt() {
        start();
        // The expected token is read back from the messaging task's result, so the test does not
        // depend on what that token is.
        String token = FirebaseMessaging.f().h().getResult();
        assertEquals(token, core.getInstanceId());
        // The value is a JSON string inside a JS single-quoted literal, so its quotes arrive as \"
        // in the call text; the Java source needs \\\" to produce each one.
        assertTrue(gameCalls().contains("{type:'getInstanceIdSuccess', value:'{\\\"getInstanceId\\\":true,\\\"token\\\":\\\"" + token + "\\\"}'}"));

        // A task with a null result and an exception stands for a failed token request; the
        // assertions that follow expect a fail call to the game and the earlier token to stay
        // stored.
        new GetInstanceIdAdapter().onComplete(new Task<>(null, new Exception("offline")));
        assertTrue(gameCalls().contains("{type:'getInstanceIdFail', value:'{\\\"getInstanceId\\\":false}'}"));
        assertEquals(token, core.getInstanceId());
    }

    @Test
    public void topicsAreSubscribedAndLeft() {
        start();
        core.addSubscribeTopic("news");
        assertTrue(gameCalls().contains("{type:'subscribeSuccess', value:'{\\\"subscribe\\\":true}'}"));
        core.unSubscribeTopic("news");
        // After the unsubscribe, the logged topic set is expected to be empty.
        assertTrue(log("FirebaseMessaging").contains("B unsubscribe topic=news topics=[]"));

        // Firebase topic names allow only letters, digits and a few symbols, so a name with a
        // space and '!' is expected to fail.
        core.addSubscribeTopic("bad topic!");
        assertTrue(gameCalls().contains("{type:'subscribeFail', value:'{\\\"subscribe\\\":false}'}"));
        // An empty topic must produce neither a game call, checked by comparing lengths, nor a
        // subscribe log line.
        int calls = gameCalls().length();
        core.addSubscribeTopic("");
        assertEquals(calls, gameCalls().length());
        assertFalse(log("FirebaseMessaging").contains("topic= "));
    }

    @Test
    public void deliveredMessageReachesTheGame() {
        start();
        // Extras other than "from" and "notification_body" are expected to end up in the data map,
        // shown as {level=3}; the apostrophe in the body must reach JS as \'.
        deliver(new Intent().putExtra("from", "sender").putExtra("notification_body", "Hi, it's me").putExtra("level", "3"));
        assertTrue(gameCalls().contains("{type:'messageReceived', value:'{\\\"from\\\":\\\"sender\\\",\\\"data\\\":\\\"{level=3}\\\",\\\"notifyBody\\\":\\\"Hi, it\\'s me\\\"}'}"));
    }

    @Test
    public void newTokenIsStoredFirstAndLaterCallbacksGoToTheNewListener() {
        start();
        List<String> heard = new ArrayList<>();
        // The dynamic proxy records, for each listener call, the method name, its first argument
        // and the instance id at that moment; "t2 t2" therefore shows the new token was stored
        // before onNewToken fired.
        core.registeFireBasePush((IFireBasePush) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IFireBasePush.class}, (proxy, method, args) -> {
                    heard.add(method.getName() + " " + args[0] + " " + core.getInstanceId());
                    return null;
                }));
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t2"));
        deliver(new Intent().putExtra("from", "sender"));

        assertEquals("[onNewToken t2 t2, messageReceived {\"from\":\"sender\"} t2]", heard.toString());
        // With a listener registered, neither callback is expected to go to the game.
        assertFalse(gameCalls().contains("onNewToken"));
        assertFalse(gameCalls().contains("messageReceived"));
    }

    @Test
    public void googleServiceCheckFollowsTheInstalledPackage() {
        AppActivity activity = start();
        String tag = FireBaseCore.class.getName();
        // No Google Play services package is installed yet, so the check is expected to fail and
        // ask GoogleApiAvailability to make the services available.
        core.checkDeviceGoogleServiceAvailable();
        assertTrue(log(tag).contains("don't have available google service"));
        assertTrue(log("GoogleApiAvailability").contains("makeGooglePlayServicesAvailable"));

        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(gms);
        // Clearing the log keeps the earlier prompt from failing the assertFalse below.
        ShadowLog.clear();
        core.checkDeviceGoogleServiceAvailable();
        assertTrue(log(tag).contains("This phone has available google service inside"));
        assertFalse(log("GoogleApiAvailability").contains("makeGooglePlayServicesAvailable"));
    }
}
