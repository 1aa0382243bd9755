package com.selrora.kidsabc.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Actions offered by the review dialog.
 */
public class Actions {

	/** Opens this app's page in the store. */
	public static void giveUsReview(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	/** Shares the app's store link through the chooser. */
	public static void shareApp(Activity activity) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		activity.startActivity(Intent.createChooser(share, "Share"));
	}
}
