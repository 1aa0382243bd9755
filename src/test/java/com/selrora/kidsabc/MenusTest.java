/*
 * Checks the read, write and pattern menus: each button starts its screen, back from read and
 * pattern returns home, and the sounds and animations run once the window has focus.
 */
package com.selrora.kidsabc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static com.selrora.kidsabc.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	@Before
	public void setUp() {
		playableMedia();
	}

	/**
	 * Clicks a button and expects exactly that activity class as the next started intent;
	 * getNextStartedActivity removes the intent it returns, so checks can follow one another.
	 */
	private static void assertOpens(Activity menu, int button, Class<?> screen) throws Exception {
		menu.findViewById(button).performClick();
		assertEquals(screen, nextStarted(menu));
	}

	/**
	 * Back must start HomeScreenActivity with FLAG_ACTIVITY_CLEAR_TOP as its only flag, because
	 * getFlags is compared whole.
	 */
	private static void assertBackGoesHome(Activity menu) {
		menu.onBackPressed();
		Intent home = shadowOf(menu).getNextStartedActivity();
		assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
	}

	@Test
	public void readMenuPlaysBirdsAnimatesAndOpensItsScreens() throws Exception {
		ReadScreenActivity read = Robolectric.setupActivity(ReadScreenActivity.class);
		// Focus is given by calling the callback directly. After it, the bird sound in the static
		// mp field plays and all four frame animations run, with the bird also carrying a view
		// animation.
		read.onWindowFocusChanged(true);
		assertEquals(R.raw.forest_birds, playing((MediaPlayer) ReflectionHelpers.getStaticField(ReadScreenActivity.class, "mp")));
		for (int id : new int[] { R.id.butterflyAnim, R.id.butterflyyellowanim, R.id.birdflyAnim, R.id.yellowbirdflyAnim }) {
			assertTrue(((AnimationDrawable) ((ImageView) read.findViewById(id)).getBackground()).isRunning());
		}
		assertNotNull(read.findViewById(R.id.birdflyAnim).getAnimation());
		assertOpens(read, R.id.btnLetters, LettersScreenActivity.class);
		assertOpens(read, R.id.btnPhonics, LettersWithObjectActivity.class);
		assertOpens(read, R.id.btnAnimals, AnimalsActivity.class);
		assertBackGoesHome(read);
	}

	@Test
	public void writeMenuOpensTracingAndColouring() throws Exception {
		WriteScreenActivity write = Robolectric.setupActivity(WriteScreenActivity.class);
		assertOpens(write, R.id.btnLearnToWrite, WriteLetterActivity.class);
		assertOpens(write, R.id.btnFillColor, FillColorActivity.class);
	}

	@Test
	public void patternMenuOpensDotsAndSequence() throws Exception {
		// The pattern menu gets focus through its controller before its butterfly animation is
		// checked.
		ActivityController<PatternScreenActivity> controller = Robolectric.buildActivity(PatternScreenActivity.class).setup();
		controller.windowFocusChanged(true);
		PatternScreenActivity pattern = controller.get();
		assertTrue(((AnimationDrawable) ((ImageView) pattern.findViewById(R.id.butterflyAnim_pattern)).getBackground()).isRunning());
		assertOpens(pattern, R.id.btnDots, ConnectDotsActivity.class);
		assertOpens(pattern, R.id.btnSequence, SequenceActivity.class);
		assertBackGoesHome(pattern);
	}
}
