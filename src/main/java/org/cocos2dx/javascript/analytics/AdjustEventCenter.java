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
		int userContinueLoginDay3 = Integer.parseInt(FirebaseManager.instance.getUserLoginData()[3]);
		String days3 = Integer.toBinaryString(userContinueLoginDay3);
		b_2.a("days3="+days3);
		int day3 = 0;
		while(day3<days3.length()){
			if("1".compareTo(String.valueOf(days3.charAt(day3)))==0){
				day3++;
			} else {
				break;
			}
		}
		return day3;
	}

	public static int getUserLoginDayAfterLogin() {
		int userContinueLoginDay3 = Integer.parseInt(FirebaseManager.instance.getUserLoginData()[3]);
		String days3 = Integer.toBinaryString(userContinueLoginDay3);
		int day3 = days3.lastIndexOf("1")+1;
		return day3;
	}

	// 观看视频的次数
	public static void watchVideoCount(int count) {
	}

	// 用户购买
	public static void userPurchase() {
	}
}
