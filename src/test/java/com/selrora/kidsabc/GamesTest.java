/*
 * Drives the puzzle, quiz and find-the-picture games under Robolectric by touch and click, then
 * checks their fields and views after idling the main looper past each game's delay. setUp makes
 * sounds preparable. It also seeds the app's shared random source with 7, so the word, parts and
 * answer each game picks repeat from run to run. The tests read those choices from the boards
 * rather than fixing them.
 */
package com.selrora.kidsabc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrora.kidsabc.utils.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.selrora.kidsabc.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

	@Before
	public void setUp() {
		playableMedia();
		Random.random = new java.util.Random(7);
	}

	/**
	 * Runs the view's own draw on an off-screen 800 by 480 bitmap, so its onDraw executes as it
	 * would on screen.
	 */
	private static void render(View view) {
		view.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
	}

	/** Drags part i of the puzzle so that it lands (dx, dy) away from where it belongs. */
	private static void dragPart(DrawView_Puzzle board, int i, int dx, int dy) {
		// Grabs the part 10 pixels inside its current corner and drops it with the same inset at
		// the target plus the offset; for dx 15, dy 10 the finger lifts at target + (25, 20).
		Point from = board.partPoints[i], to = board.targetPoints[i];
		drag(board, from.x + 10, from.y + 10, to.x + 10 + dx, to.y + 10 + dy);
	}

	@Test
	public void puzzlePartsSnapOrGoBackAndTheDoneLetterMovesOnWrappingZToA() {
		ActivityController<PuzzleActivity> controller = Robolectric.buildActivity(PuzzleActivity.class).setup();
		PuzzleActivity puzzle = controller.get();
		// The build_letters sound plays from the start, and the apple animation runs once window
		// focus is given.
		assertEquals(R.raw.build_letters, playing(puzzle, "mp"));
		controller.windowFocusChanged(true);
		assertTrue(((AnimationDrawable) puzzle.findViewById(R.id.anim_apple).getBackground()).isRunning());
		DrawView_Puzzle board = (DrawView_Puzzle) puzzle.findViewById(R.id.drawview5);
		assertEquals(3, board.parts.size());

		// Part 0 dropped 15 right and 10 down still snaps onto its target, while part 1 off by
		// (100, 90) goes back to its start and stays unplaced.
		dragPart(board, 0, 15, 10);
		assertEquals(board.targetPoints[0], board.partPoints[0]);
		dragPart(board, 1, 100, 90);
		assertEquals(board.startPoints[1], board.partPoints[1]);
		assertFalse(board.placed[1]);
		// Parts 1 and 2 finish the puzzle from small offsets on one axis. After drawing and a
		// second of looper time, the screen's counter and the board's static counter both read 1
		// and placed[0] is false again.
		dragPart(board, 1, -20, 0);
		dragPart(board, 2, 0, 30);
		render(board);
		idle(1000);
		assertEquals(1, puzzle.cnt);
		assertEquals(1, DrawView_Puzzle.cnt);
		assertFalse(board.placed[0]);

		// Starting from counter 25 with a two-part puzzle, finishing it brings the counter back to
		// 0.
		puzzle.cnt = 25;
		puzzle.loadGame();
		assertEquals(2, board.parts.size());
		dragPart(board, 0, 0, 0);
		dragPart(board, 1, 0, 0);
		idle(1000);
		assertEquals(0, puzzle.cnt);
	}

	@Test
	public void quizLettersStayOnlyOnTheirBlanksAndAFullWordLoadsTheNext() {
		QuizActivity quiz = Robolectric.setupActivity(QuizActivity.class);
		DrawView_Quiz board = (DrawView_Quiz) quiz.findViewById(R.id.drawview6);
		String word = board.spelling;
		int half = board.boxSize / 2;
		assertTrue(board.boxSize > 0);
		// The word's last letter, dropped on the first blank, must differ from the first letter
		// and must return to where it started.
		int wrong = word.length() - 1;
		Point start = new Point(board.oldLetterPoints[wrong]);
		drag(board, start.x + half, start.y + half, board.blankPoints[0].x + half, board.blankPoints[0].y + half);
		assertNotEquals(word.charAt(0), word.charAt(wrong));
		assertEquals(start, board.letterPoints[wrong]);

		// Fills each blank with the first unused tile that matches it, so repeated letters each
		// get one tile: for a word such as "zoo", blank 1 takes tile 1, and blank 2 skips the used
		// tile 1 and takes tile 2.
		Point[] blanks = board.blankPoints;
		boolean[] used = new boolean[word.length()];
		for (int i = 0; i < word.length(); i++) {
			int letter = 0;
			while (used[letter] || word.charAt(letter) != word.charAt(i)) {
				letter++;
			}
			used[letter] = true;
			Point from = board.letterPoints[letter];
			drag(board, from.x + half, from.y + half, blanks[i].x + half, blanks[i].y + half);
			assertEquals(blanks[i], board.letterPoints[letter]);
		}
		render(board);
		idle(1000);
		// A completed word replaces the blank array and shows the picture whose drawable name is
		// words_ plus the new spelling.
		assertNotSame(blanks, board.blankPoints);
		int picture = quiz.getResources().getIdentifier("words_" + board.spelling, "drawable", quiz.getPackageName());
		assertEquals(picture, shadowOf(((ImageView) quiz.findViewById(R.id.image_quiz)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void findMarksAWrongTapAndMovesOnAfterTheRightOne() {
		FindImageActivity find = Robolectric.setupActivity(FindImageActivity.class);
		int answer = find.answer;
		assertEquals(LettersWithObjectActivity.alphabates[answer],
				((TextView) find.findViewById(R.id.txtFindLetter)).getText().toString());
		// Sorts the three pictures by their Integer tag into the one holding the answer and one
		// that does not; each must show its letter's clipart.
		ImageView right = null, wrong = null;
		for (int id : new int[] { R.id.findImage1, R.id.findImage2, R.id.findImage3 }) {
			ImageView image = (ImageView) find.findViewById(id);
			int letter = (Integer) image.getTag();
			assertEquals(LettersWithObjectActivity.clipart[letter], shadowOf(image.getDrawable()).getCreatedFromResId());
			if (letter == answer) {
				right = image;
			} else {
				wrong = image;
			}
		}
		// A wrong tap colours its background, and a second later the same answer is still asked. A
		// right tap gets a different colour, which is cleared a second later along with a move to
		// another answer.
		wrong.performClick();
		assertNotEquals(0, ((ColorDrawable) wrong.getBackground()).getColor());
		idle(1000);
		assertEquals(answer, find.answer);
		right.performClick();
		assertNotEquals(((ColorDrawable) wrong.getBackground()).getColor(), ((ColorDrawable) right.getBackground()).getColor());
		idle(1000);
		assertEquals(0, ((ColorDrawable) right.getBackground()).getColor());
		assertNotEquals(answer, find.answer);
	}
}
