/*
 * Holds the ad unit ids and the more-apps store link that SettingActivity reads for its ads and
 * More buttons.
 */
package com.pribevia.musiclove;

public class zippy_util {

	public static String BANNER_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String INTERSTITIAL_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	
	public static String MORE_APPS_LINK = "https://play.google.com/store/apps/developer?id=Sample+Studio";

}
