/*
 * Forwards a message to LogUtils.Log unchanged, adding nothing to it.
 */
package app.common.util.helper;

import org.cocos2dx.javascript.util.LogUtils;

public class LogUtil {
    public static void log(String msg) {
        LogUtils.Log(msg);
    }
}
