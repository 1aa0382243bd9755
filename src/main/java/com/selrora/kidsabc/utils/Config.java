package com.selrora.kidsabc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept across launches in the app's SharedPreferences.
 */
public class Config {

	private static final String PREFS_NAME = "config";

	/** Time in ms of the last interstitial request. */
	public static long LAST_TIME = 0;

	public static void load(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		LAST_TIME = prefs.getLong("LAST_TIME", 0);
	}

	public static void save(Context context) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putLong("LAST_TIME", LAST_TIME).commit();
	}
}
