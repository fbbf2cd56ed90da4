/*
 * Holds the compile-time constants the app's advertising code reads: flags, the in-house banner
 * server's URL format strings, a store link, and IDs for AdMob, surupass and i-mobile.
 * EltarexAdNetWork fills the banner and redirect formats with the same four values. Kicker chooses
 * between the two banner site URLs by device language.
 */
package com.eltarex.android.eduapp21;

public class EltarexAdDefUnity {
	public static final boolean	isLogAAD = false;// ad advertise
	public static final boolean	isLogAANW = false;// ad network  
	public static final boolean	isTestAD = false;// test mode
	public static final boolean	isTestFLAG = false;// test flag
	public static final String	AdFlag_URL = "http://vendor.example/apps_settings/and/ad/EduApp21";

	//バナーネットワーク用---------------------------------------------------------
	public static final String	EltarexAdNetworkTablet_NO = "ea21tab";
	public static final String	EltarexAdNetwork_NO = "ea21";
	public static final String	GooglePlayURL = "market://details?id=com.eltarex.android.eduapp21";
	/**
	 * The placeholders are filled in order with placement, language, reload count and type, where
	 * the type is "c" or "a". For example, placement "p", language "en", count 3 and type "c" give
	 * mp=p&lang=en&c=3&t=c.
	 */
	public static final String	EltarexAdNetwork_URL = "http://bnr.vendor.example/and/banner/bnr.php?mp=%s&lang=%s&c=%d&t=%s";
	/**
	 * Takes the same four arguments in the same order as EltarexAdNetwork_URL, so a tap reports the
	 * same count and type as the last load.
	 */
	public static final String	EltarexAdNetwork_URLRD = "http://bnr.vendor.example/and/redirect/redirect.php?mp=%s&lang=%s&c=%d&t=%s";
	/**
	 * Kicker opens this one when the device language is "ja".
	 */
	public static final String	EltarexAdBannerUrlJ = "http://vendor.example/?utm_source=app&utm_campaign=bnr&utm_medium=ea21and";
	/**
	 * Kicker opens this one for every other language.
	 */
	public static final String	EltarexAdBannerUrlE = "http://vendor.example/?utm_source=app&utm_campaign=bnr&utm_medium=ea21and";
	
	//google admob用----------------------------
	public static final String	Ad_Admob_ID = "ADMOB_BANNER_ID";
	public static final String	Ad_Admob_EN_ID = "ADMOB_BANNER_EN_ID";
	public static final String	Ad_Admob_Interstitial_ID = "ADMOB_INTERSTITIAL_ID";
	public static final String	Ad_Admob_Interstitial_EN_ID = "ADMOB_INTERSTITIAL_EN_ID";

	//suruPass用--------------------------------
	public static final String Ad_Surupass_ID = "SURUPASS_APP_ID";
	/**
	 * The banner and interstitial placements use separate location IDs.
	 */
	public static final int Ad_Surupass_BANNER_LOCATION_ID = 569;
	public static final int Ad_Surupass_Interstitial_LOCATION_ID = 570;

	//アイモバイル用-------------------------------
	public static final String Ad_iMobile_WALL_PUBLISHER_ID = "IMOBILE_PUBLISHER_ID";
	public static final String Ad_iMobile_WALL_MEDIA_ID = "IMOBILE_MEDIA_ID";
	public static final String Ad_iMobile_WALL_SPOT_ID = "IMOBILE_SPOT_ID";
}
