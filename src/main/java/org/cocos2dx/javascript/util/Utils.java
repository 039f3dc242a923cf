/*
 * Static helpers that format durations as clock text and Date values as year-month-day strings,
 * and check whether a given non-system package is installed.
 */
package org.cocos2dx.javascript.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Date;
import java.util.List;

public class Utils {
	
	public static String timeFormat(long ms)
	{
		return timeFormat(ms, true);
	}
	
	/**
	 * isMillisecond defaults to true here and isHourDisplay to true in the one-argument overload.
	 */
	public static String timeFormat(long time, boolean isMillisecond)
	{
		return timeFormat(time, isMillisecond, true);
	}
	
	public static String timeFormat(long time, boolean isMillisecond, boolean isHourDisplay)
	{
		String formatStr = "";
		int sec = 0;
		if(isMillisecond)
		{
			// Millisecond input is rounded up to whole seconds. For example, 61500 ms becomes 62
			// s, which formats as "00:01:02".
			sec = (int) Math.ceil(time / 1000.0);
		}
		else
		{
			sec = (int) Math.ceil(time);
		}

		// For example, 3725 s gives s=5, so "05", and minute=62.
		int s = sec % 60;
		formatStr = ((s < 10) ? "0" : "") + s;
		int minute = (sec - s) / 60;
		
		// With hours, 62 minutes splits into "01:02:05". Without hours, the minutes are not
		// wrapped and give "62:05".
		if (isHourDisplay) {
			int m = minute % 60;
			formatStr = ((m < 10) ? "0" : "") + m+":"+formatStr;
			
			int h = (minute - m) / 60;
			formatStr = ((h < 10) ? "0" : "") + h+":"+formatStr;
		} else {
			formatStr = ((minute < 10) ? "0" : "") + minute+":"+formatStr;
		}
		
		return formatStr;
	}

	public static String dateFormat(Date date) {
		return dateFormat(date, false);
	}
	
	public static String dateFormat(Date date, boolean isDetail) {
		String dateString = "";
		// Date.getYear() counts from 1900 and getMonth() from 0, hence the +1900 and +1.
		dateString += (date.getYear() + 1900) + "-";
		
		int month = date.getMonth() + 1;
		// Only detail mode zero-pads, so month 3 and day 5 give "-3-5" normally and "-03-05" in
		// detail mode.
		if (isDetail && month < 10)
			dateString += "0";
		dateString += month + "-";
		
		int day = date.getDate();
		if (isDetail && day < 10)
			dateString += "0";
		dateString += day;
		
		return dateString;
	}

	public static boolean isInstallAppInUserDevice(Context context, String appPackageName) {
		PackageManager packageManager = context.getPackageManager();
		boolean exist = false;
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			// Packages with FLAG_SYSTEM are skipped, so a system app's name always yields false.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				if(appPackageName.compareTo(packageInfo.packageName) == 0)
				{
					exist = true;
					break;
				}
			}
		}
		
		return exist;
	}
}
