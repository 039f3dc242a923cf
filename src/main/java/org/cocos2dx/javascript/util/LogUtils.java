/*
 * Wraps Log.d with a global on/off switch and a tag that can be changed, both held in static
 * fields.
 */
package org.cocos2dx.javascript.util;

import android.util.Log;

public class LogUtils {
	private static Boolean isActive = true;
	private static String LogTag = "kingOne----";
	public static void Log(String log)
	{
		// While inactive, messages are dropped, not buffered.
		if (!isActive)
		{
			return;
		}
		Log.d(LogTag, log);
	}
	
	public static void setActive(Boolean active)
	{
		LogUtils.isActive = active;
	}
	
	public static void setLogTag(String tag)
	{
		LogTag = tag;
	}
}
