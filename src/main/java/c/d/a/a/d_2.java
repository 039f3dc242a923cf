package c.d.a.a;

import android.widget.Toast;

import org.cocos2dx.javascript.AppActivity;

/**
 * Shows a message to the player as a short Toast. Call it on the UI thread.
 */
public class d_2 {
    public static void a(String msg) {
        Toast.makeText(AppActivity.appActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
