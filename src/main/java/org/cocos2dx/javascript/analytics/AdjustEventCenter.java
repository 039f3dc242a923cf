/*
 * Collects static game-milestone hooks, most of them with empty bodies, and two helpers that read
 * the day bitmask FirebaseManager stores at index 3 of its login data. FirebaseManager.init must
 * have run first, or parsing the still-empty string throws NumberFormatException.
 */
package org.cocos2dx.javascript.analytics;

import c.d.a.a.b_2;

public class AdjustEventCenter {
	// 用户开始游戏激活
	public static void userStartGame() {
	}

	// 用户通过游戏关卡
	public static void userFirstPassLevel(int index) {
	}

	// 用户通过登录的天数
	public static int getUserContinueLoginDay() {
		int loginDays = Integer.parseInt(FirebaseManager.instance.getUserLoginData()[3]);
		String loginDayBits = Integer.toBinaryString(loginDays);
		b_2.a("loginDayBits="+loginDayBits);
		int day = 0;
		// Counts the leading run of 1s: "1101" followed by 26 zeros gives 2.
		while(day<loginDayBits.length()){
			if("1".compareTo(String.valueOf(loginDayBits.charAt(day)))==0){
				day++;
			} else {
				break;
			}
		}
		return day;
	}

	public static int getUserLoginDayAfterLogin() {
		int loginDays = Integer.parseInt(FirebaseManager.instance.getUserLoginData()[3]);
		String loginDayBits = Integer.toBinaryString(loginDays);
		// Gives the position one past the last 1: the same string gives 4, and 0 (binary "0")
		// gives 0.
		return loginDayBits.lastIndexOf("1")+1;
	}

	// 观看视频的次数
	public static void watchVideoCount(int count) {
	}

	// 用户购买
	public static void userPurchase() {
	}
}
