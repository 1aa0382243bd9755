/*
 * Tests the letters, phonics and animals screens. It covers stepping forward and back through the
 * 26 letters with wrap-around, the delayed sound, picture and word of phonics, and the animals'
 * names, sounds and backgrounds. Phonics reads its start letter from the "lastIndex" preferences,
 * which the tests write before launch. Timed steps are reached by idling the main looper, and
 * setUp makes media preparable so sounds can be checked as playing.
 */
package com.selrora.kidsabc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.selrora.kidsabc.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadTest {

	@Before
	public void setUp() {
		playableMedia();
		draws(99);
		// The screens keep their place and their back-press count in static fields.
		ReflectionHelpers.setStaticField(AnimalsActivity.class, "cnt", 0);
		ReflectionHelpers.setStaticField(AnimalsActivity.class, "backPressed", 0);
		ReflectionHelpers.setStaticField(LettersWithObjectActivity.class, "backPressCount", 0);
	}

	/**
	 * Reads a TextView's text from the decor view by id.
	 */
	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void lettersStepThroughTheAlphabetAndWrap() {
		LettersScreenActivity letters = Robolectric.setupActivity(LettersScreenActivity.class);
		View screen = letters.getWindow().getDecorView();
		// Starts at Aa; two Previous clicks from Bb pass A and wrap to Zz, one Next wraps back to
		// Aa, and a single back finishes.
		assertEquals("Aa", text(screen, R.id.txtLetter_big));
		screen.findViewById(R.id.btnNext_letters).performClick();
		assertEquals("Bb", text(screen, R.id.txtLetter_big));
		screen.findViewById(R.id.btnPrev_letters).performClick();
		screen.findViewById(R.id.btnPrev_letters).performClick();
		assertEquals("Zz", text(screen, R.id.txtLetter_big));
		screen.findViewById(R.id.btnNext_letters).performClick();
		assertEquals("Aa", text(screen, R.id.txtLetter_big));
		letters.onBackPressed();
		assertTrue(letters.isFinishing());
	}

	@Test
	public void phonicsShowsTheStoredLetterThenItsSoundPictureAndWord() {
		RuntimeEnvironment.getApplication().getSharedPreferences("lastIndex", Context.MODE_PRIVATE)
				.edit().putInt("lastIndex", 3).commit();
		// Only created, not resumed, so the delayed steps can be seen from the start: stored index
		// 3 shows Dd, with the word hidden and Next disabled.
		LettersWithObjectActivity phonics = Robolectric.buildActivity(LettersWithObjectActivity.class).create().get();
		View screen = phonics.getWindow().getDecorView();
		assertEquals("Dd", text(screen, R.id.btnletter));
		assertFalse("drawn as set, not in capitals", ((TextView) screen.findViewById(R.id.btnletter)).isAllCaps());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.txtSpelling).getVisibility());
		assertFalse(screen.findViewById(R.id.imgNext).isEnabled());

		// After 2 seconds the letter's sound plays from the mp field and the picture and word
		// show; a further second enables both arrows.
		idle(2000);
		assertEquals(R.raw.d_is_for_dog, playing(phonics, "mp"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btnimage).getVisibility());
		TextView word = (TextView) screen.findViewById(R.id.txtSpelling);
		assertEquals("Dog", word.getText().toString());
		assertEquals(Color.parseColor("#7d5e00"), word.getCurrentTextColor());
		idle(1000);
		assertTrue(screen.findViewById(R.id.imgNext).isEnabled());
		assertTrue(screen.findViewById(R.id.imgPrev).isEnabled());

		// Two backs finish the screen, and the bitmap behind the picture must not be recycled
		// while the view still shows it.
		phonics.onBackPressed();
		phonics.onBackPressed();
		assertTrue(phonics.isFinishing());
		assertFalse("the picture still on screen stays drawable",
				((BitmapDrawable) screen.findViewById(R.id.btnimage).getBackground()).getBitmap().isRecycled());
	}

	@Test
	public void phonicsWrapsBothWaysAndTheSecondBackLeavesAndStoresA() {
		RuntimeEnvironment.getApplication().getSharedPreferences("lastIndex", Context.MODE_PRIVATE)
				.edit().putInt("lastIndex", 25).commit();
		// Every MediaPlayer the screen creates is collected through the shadow's create listener,
		// so all of them can be checked at the end.
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		LettersWithObjectActivity phonics = Robolectric.setupActivity(LettersWithObjectActivity.class);
		View screen = phonics.getWindow().getDecorView();
		// From Zz, Next wraps to Aa and at first disables Previous; after 3 seconds Previous wraps
		// back to Zz.
		idle(3000);
		screen.findViewById(R.id.imgNext).performClick();
		assertEquals("Aa", text(screen, R.id.btnletter));
		assertFalse(screen.findViewById(R.id.imgPrev).isEnabled());
		idle(3000);
		screen.findViewById(R.id.imgPrev).performClick();
		assertEquals("Zz", text(screen, R.id.btnletter));

		// The first back only counts; the second finishes and leaves lastIndex stored as 0.
		phonics.onBackPressed();
		assertFalse(phonics.isFinishing());
		phonics.onBackPressed();
		assertTrue(phonics.isFinishing());
		assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("lastIndex", Context.MODE_PRIVATE)
				.getInt("lastIndex", -1));
		// Left within two seconds of a letter change: that letter's sound never starts.
		idle(3000);
		assertEquals("one player for each letter heard", 2, players.size());
		// The two players are the ones for Zz at launch and for Aa; each must have reached END,
		// the state a released player is in.
		for (MediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
	}

	@Test
	public void animalsShowNamePictureAndSoundsAndWrapWithTheirBackgrounds() {
		AnimalsActivity animals = Robolectric.setupActivity(AnimalsActivity.class);
		View screen = animals.getWindow().getDecorView();
		assertEquals("A", text(screen, R.id.letterImg));
		assertEquals("Antelope", text(screen, R.id.txt_animal));
		// The first animal's name sound plays on mp, and tapping the picture plays its call on the
		// separate mpAnimalSound player.
		assertEquals(R.raw.animal0, playing(animals, "mp"));
		screen.findViewById(R.id.animalImage).performClick();
		assertEquals(R.raw.anml0, playing(animals, "mpAnimalSound"));

		// Two Next clicks reach index 2, C, with the desert background; three Previous clicks from
		// there go to 1, then 0, then wrap to 25, Z, with the forest background.
		screen.findViewById(R.id.btn_animalNext).performClick();
		screen.findViewById(R.id.btn_animalNext).performClick();
		assertEquals("C", text(screen, R.id.letterImg));
		assertEquals("Camel", text(screen, R.id.txt_animal));
		assertEquals(R.raw.animal2, playing(animals, "mp"));
		assertEquals(R.drawable.desert, shadowOf(screen.findViewById(R.id.lyt_animal).getBackground()).getCreatedFromResId());

		screen.findViewById(R.id.btn_animalPrev).performClick();
		screen.findViewById(R.id.btn_animalPrev).performClick();
		screen.findViewById(R.id.btn_animalPrev).performClick();
		assertEquals("Z", text(screen, R.id.letterImg));
		assertEquals("Zebra", text(screen, R.id.txt_animal));
		assertEquals(R.drawable.forest, shadowOf(screen.findViewById(R.id.lyt_animal).getBackground()).getCreatedFromResId());
	}

	@Test
	public void animalsTapHintBlinksOnceThePictureHasSlidIn() {
		// Created only: the tap hint starts invisible and appears after 1.1 seconds with a blink
		// that repeats without end.
		AnimalsActivity animals = Robolectric.buildActivity(AnimalsActivity.class).create().get();
		View tap = animals.findViewById(R.id.animalTap);
		assertEquals(View.INVISIBLE, tap.getVisibility());
		idle(1100);
		assertEquals(View.VISIBLE, tap.getVisibility());
		assertEquals(android.view.animation.Animation.INFINITE, tap.getAnimation().getRepeatCount());
	}

	@Test
	public void twoBacksLeaveAnimalsAndTheNextVisitStartsAtA() {
		AnimalsActivity animals = Robolectric.setupActivity(AnimalsActivity.class);
		animals.findViewById(R.id.btn_animalNext).performClick();
		// One back does not leave; the second does, and the shown bitmap stays usable.
		animals.onBackPressed();
		assertFalse(animals.isFinishing());
		animals.onBackPressed();
		assertTrue(animals.isFinishing());
		assertFalse("the picture still on screen stays drawable", ((BitmapDrawable) ((ImageView) animals
				.findViewById(R.id.animalImage)).getDrawable()).getBitmap().isRecycled());
		// setUp ran once, before the Next click, so the Antelope on a fresh screen shows that
		// leaving reset the position from B.
		AnimalsActivity again = Robolectric.setupActivity(AnimalsActivity.class);
		assertEquals("Antelope", text(again.getWindow().getDecorView(), R.id.txt_animal));
	}
}
