package com.selrora.kidsabc.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Actions offered by the review dialog.
 */
public class Actions {

	/** Opens this app's page in the store, when a store app is there to open it. */
	public static void giveUsReview(Activity activity) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + activity.getPackageName())));
		} catch (ActivityNotFoundException e) {
			Log.v("No store app", e.toString());
		}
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
