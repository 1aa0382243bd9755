/*
 * Boots the app the way its launcher would and prints the name of each screen it reaches.
 */
package com.selrora.kidsabc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: `mvn -B test -Dtest=StartApp`. It launches the
 * manifest's launcher activity, lets the splash's 8 seconds pass and prints what is then on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Media must be preparable for the splash tune; here each source reports a 200 ms length.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(200, 0);
			}
		});
		// The launcher class comes from the manifest's launch intent, so no screen is named in the
		// code.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<?> launcher = Class.forName(launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
		System.out.println("Started: " + splash.getClass().getSimpleName());
		// Idling 8 seconds runs the splash's delayed start of the next screen.
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The next screen is built with the intent the splash started, so its extras and flags
		// reach it.
		Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		System.out.println("On screen after 8 s: " + shown.getClass().getSimpleName());
	}
}
