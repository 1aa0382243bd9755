package com.selrora.kidsabc;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selrora.kidsabc.utils.Random;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;


import static org.robolectric.Shadows.shadowOf;

/** What the screen tests share: playable sounds, fixed draws, drags, started activities. */
final class TestSupport {

	private TestSupport() {
	}

	/** Robolectric's player only prepares sources it is told about. */
	static void playableMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(60000, 0);
			}
		});
	}

	/** Every draw from the app's random source gives this value. */
	static void draws(final int value) {
		Random.random = new java.util.Random() {
			@Override
			public int nextInt(int bound) {
				return value;
			}
		};
	}

	static Class<?> nextStarted(Activity activity) throws ClassNotFoundException {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : Class.forName(intent.getComponent().getClassName());
	}

	/** Resource id of the sound that a player plays, 0 when it plays nothing. */
	static int playing(MediaPlayer player) {
		return player != null && player.isPlaying() ? shadowOf(player).getSourceResId() : 0;
	}

	static int playing(Object owner, String field) {
		return playing((MediaPlayer) ReflectionHelpers.getField(owner, field));
	}

	static void idle() {
		ShadowLooper.idleMainLooper();
	}

	static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A finger put down at (x1, y1), moved in steps to (x2, y2) and lifted there. */
	static void drag(View view, float x1, float y1, float x2, float y2) {
		touch(view, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 4; i++) {
			touch(view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		}
		touch(view, MotionEvent.ACTION_UP, x2, y2);
	}
}
