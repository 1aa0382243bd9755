/*
 * Checks the splash, home screen, review dialog, exit dialog, promo screen and interstitial timing
 * under Robolectric, mostly by reading which activity each action starts. setUp makes media
 * preparable and calls draws(99), so every nextInt from the app's random source returns 99. Tests
 * that need the review dialog switch the draws to 24 or 0. Delays are walked through by idling the
 * main looper, and the interstitial test reads the same "config" preferences that Config stores
 * LAST_TIME in.
 */
package com.selrora.kidsabc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.renbetix.PromoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.selrora.kidsabc.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() {
		playableMedia();
		draws(99);
	}

	@Test
	public void splashPlaysTuneAnimatesLogoAndOpensHomeAfterEightSeconds() throws Exception {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).create().get();
		// The tune is held in a static field, so it is read by reflection rather than from the
		// instance.
		assertEquals(R.raw.twinkle_twinkle, playing((MediaPlayer) ReflectionHelpers.getStaticField(SplashScreenActivity.class, "mp")));
		assertNotNull(splash.findViewById(R.id.logo).getAnimation());
		// Nothing opens at 7.9 seconds; the next 100 ms reaches the 8-second mark, when home
		// starts and the splash finishes.
		idle(7900);
		assertNull(nextStarted(splash));
		idle(100);
		assertEquals(HomeScreenActivity.class, nextStarted(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backOnSplashCancelsHome() throws Exception {
		// Back before the timer fires finishes the splash, and home is still not started 9 seconds
		// on.
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		splash.onBackPressed();
		idle(9000);
		assertNull(nextStarted(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void eachHomeButtonOpensItsScreenUnlessTheReviewDialogComes() throws Exception {
		HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
		int[] buttons = { R.id.btnRead, R.id.btnWrite, R.id.btnPattern, R.id.btnFind, R.id.btnPuzzle, R.id.btnQuiz };
		Class<?>[] screens = { ReadScreenActivity.class, WriteScreenActivity.class, PatternScreenActivity.class,
				FindImageActivity.class, PuzzleActivity.class, QuizActivity.class };
		// buttons and screens are parallel arrays; with every draw at 99, each click goes straight
		// to its screen.
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i], nextStarted(home));
		}
		// With every draw at 24, the same quiz button starts nothing and shows a dialog instead.
		draws(24);
		home.findViewById(R.id.btnQuiz).performClick();
		assertNull(nextStarted(home));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void returningHomeMayShowTheReviewDialog() {
		ActivityController<HomeScreenActivity> controller = Robolectric.buildActivity(HomeScreenActivity.class).setup();
		// No dialog appears after the first start with draws at 99; with draws at 0, a pause and
		// resume brings up rateDialog.
		assertNull(ShadowDialog.getLatestDialog());
		draws(0);
		controller.pause().resume();
		assertTrue(controller.get().rateDialog.isShowing());
	}

	@Test
	public void birdAndSnakeRunOnlyWhileHomeHasFocus() {
		ActivityController<HomeScreenActivity> controller = Robolectric.buildActivity(HomeScreenActivity.class).setup();
		AnimationDrawable bird = (AnimationDrawable) ((ImageView) controller.get().findViewById(R.id.animationBirdImage_home)).getBackground();
		AnimationDrawable snake = (AnimationDrawable) ((ImageView) controller.get().findViewById(R.id.snakeAnim)).getBackground();
		controller.windowFocusChanged(true);
		assertTrue(bird.isRunning() && snake.isRunning());
		controller.windowFocusChanged(false);
		assertFalse(bird.isRunning() || snake.isRunning());
	}

	@Test
	public void reviewDialogRatesOrSharesAndCloses() {
		draws(0);
		HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
		Dialog dialog = home.rateDialog;
		// The left button starts the same store view intent that Actions.giveUsReview builds, and
		// it dismisses the dialog.
		dialog.findViewById(R.id.rate_dialog_left).performClick();
		Intent review = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		assertEquals("market://details?id=com.selrora.kidsabc", review.getDataString());
		assertFalse(dialog.isShowing());

		// Calling onResume with draws still at 0 may replace rateDialog, so the field is read
		// again before the right button is pressed.
		home.onResume();
		dialog = home.rateDialog;
		dialog.findViewById(R.id.rate_dialog_right).performClick();
		// The share goes out as a chooser whose EXTRA_INTENT is the plain-text send carrying the
		// store link.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.selrora.kidsabc"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void interstitialIsRequestedAtMostOnceInTwentyMinutesAcrossLaunches() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
		// The first launch stores a request time no earlier than the start of the test.
		long before = System.currentTimeMillis();
		Robolectric.setupActivity(HomeScreenActivity.class);
		long requested = prefs.getLong("LAST_TIME", 0);
		assertTrue(requested >= before);

		// A second launch inside the window leaves the stored time unchanged.
		Robolectric.setupActivity(HomeScreenActivity.class);
		assertEquals(requested, prefs.getLong("LAST_TIME", 0));

		// 1200001 ms is 20 minutes (1,200,000 ms) plus one, just past the window, so the next
		// launch stores a new time.
		long old = System.currentTimeMillis() - 1200001;
		prefs.edit().putLong("LAST_TIME", old).commit();
		Robolectric.setupActivity(HomeScreenActivity.class);
		assertTrue(prefs.getLong("LAST_TIME", 0) >= requested);
	}

	@Test
	public void onlineFlagFollowsTheConnectivityCheck() {
		// With the network the test environment starts with, the flag is true; clearing the active
		// network makes the next launch set it false.
		Robolectric.setupActivity(HomeScreenActivity.class);
		assertTrue(GlobalClass.isOnline);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Robolectric.setupActivity(HomeScreenActivity.class);
		assertFalse(GlobalClass.isOnline);
	}

	@Test
	public void backOnHomeOpensPromoAndTheExitDialog() throws Exception {
		HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
		// Back starts PromoActivity and leaves the exit dialog up; each button below is pressed on
		// a fresh dialog brought up by another back.
		home.onBackPressed();
		assertEquals(PromoActivity.class, nextStarted(home));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// AlertDialog button clicks are delivered through the main looper, so idle() runs them
		// before the started intent is read.
		idle();
		assertEquals("market://details?id=com.selrora.kidsabc", shadowOf(home).getNextStartedActivity().getDataString());
		home.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Positive opens the data string held in download_another_app_package_name and keeps home
		// running; negative is the button that finishes it.
		assertEquals(home.getString(R.string.download_another_app_package_name),
				shadowOf(home).getNextStartedActivity().getDataString());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void promoDownloadOpensTheOtherApp() {
		PromoActivity promo = Robolectric.setupActivity(PromoActivity.class);
		// The download button uses the same string resource as the exit dialog's positive button.
		promo.findViewById(R.id.download_button).performClick();
		Intent intent = shadowOf(promo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(promo.getString(R.string.download_another_app_package_name), intent.getDataString());
	}
}
