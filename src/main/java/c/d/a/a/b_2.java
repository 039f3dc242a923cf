/*
 * Passes a message straight through to LogUtils.Log, with no other work.
 */
package c.d.a.a;

import org.cocos2dx.javascript.util.LogUtils;

/**
 * Log line helper.
 */
public class b_2 {
    public static void a(String msg) {
        LogUtils.Log(msg);
    }
}
