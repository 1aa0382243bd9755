/*
 * Tests the connect-the-dots and sequence games by dragging between the points the boards expose.
 * setUp sets every draw to 99 and resets the static letterStartCnt and the sequence screen's
 * backPressed count. Both are static, so without the reset they would carry over from one test's
 * activity to the next.
 */
package com.selrora.kidsabc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static com.selrora.kidsabc.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PatternTest {

	private ConnectDotsActivity dotsScreen;
	private DrawView_Dot dots;

	@Before
	public void setUp() {
		draws(99);
		DrawView_Dot.letterStartCnt = 0;
		ReflectionHelpers.setStaticField(SequenceActivity.class, "backPressed", 0);
	}

	private void openDots() {
		dotsScreen = Robolectric.setupActivity(ConnectDotsActivity.class);
		dots = (DrawView_Dot) dotsScreen.findViewById(R.id.drawview3);
	}

	/**
	 * Drags straight from one dot's point to the other's, using the board's own dotPoint for both.
	 */
	private void join(int from, int to) {
		Point a = dots.dotPoint(from), b = dots.dotPoint(to);
		drag(dots, a.x, a.y, b.x, b.y);
	}

	private static void render(View view) {
		view.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void dotsJoinedInLetterOrderFromAnyStartShowThePicture() {
		openDots();
		join(2, 3);
		assertEquals(Arrays.asList(2, 3), dots.joined);
		// Dragging from the last joined dot, 3, to dot 5 skips dot 4 and is rejected, leaving two
		// joined.
		Point from = dots.dotPoint(3), wrong = dots.dotPoint(5);
		touch(dots, MotionEvent.ACTION_DOWN, from.x, from.y);
		touch(dots, MotionEvent.ACTION_MOVE, wrong.x, wrong.y);
		touch(dots, MotionEvent.ACTION_UP, wrong.x, wrong.y);
		assertEquals(2, dots.joined.size());
		// Starting after 2→3, the loop joins 3→4, 4→5, 5→6, 6→7, 7→0 and 0→1, wrapping with % 8;
		// the picture stays hidden until the eighth dot joins.
		for (int i = 3; i != 1; i = (i + 1) % 8) {
			assertFalse(dots.pictureVisible);
			join(i, (i + 1) % 8);
		}
		assertEquals(8, dots.joined.size());
		assertTrue(dots.pictureVisible);
		render(dots);
	}

	@Test
	public void withoutRandomStartOnlyTheFirstDotStarts() {
		openDots();
		// With random start off, a chain beginning at dot 2 is ignored and one starting at dot 0
		// is kept.
		dots.setRandomStartPointActive(false);
		join(2, 3);
		assertTrue(dots.joined.isEmpty());
		join(0, 1);
		assertEquals(Arrays.asList(0, 1), dots.joined);
	}

	@Test
	public void nextAndPreviousLoadPicturesWithTheirLetterOffsets() {
		openDots();
		join(0, 1);
		// Next clears the joined dots and moves letterStartCnt from 0 to 2. Two Previous clicks
		// bring it back to 0, where the picture is finished by joins 0→1 through 24→25.
		dotsScreen.findViewById(R.id.btnNext_dot).performClick();
		assertTrue(dots.joined.isEmpty());
		assertEquals(2, DrawView_Dot.letterStartCnt);
		dotsScreen.findViewById(R.id.btnPrev_dot).performClick();
		dotsScreen.findViewById(R.id.btnPrev_dot).performClick();
		assertEquals(0, DrawView_Dot.letterStartCnt);
		for (int i = 0; i < 25; i++) {
			join(i, i + 1);
		}
		assertTrue(dots.pictureVisible);
		render(dots);
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land")
	public void sequenceRightLetterWinsAndLoadsANewRoundWrongOneGoesBack() {
		SequenceActivity sequence = Robolectric.setupActivity(SequenceActivity.class);
		DrawView_Sequence board = (DrawView_Sequence) sequence.findViewById(R.id.drawview4);
		assertTrue("board above the banner", board.getBottom() <= sequence.findViewById(R.id.ad).getTop());
		for (Point answer : board.choicePoints) {
			assertTrue("answer inside the board", answer.y + board.boxSize <= board.getHeight());
		}
		// There are five question boxes and three choices, and the choice at answerIndex is one of
		// the question options.
		assertEquals(5, board.questionOptions.size());
		assertEquals(3, board.answerOptions.size());
		assertTrue(board.questionOptions.contains(board.answerOptions.get(board.answerIndex)));
		render(board);
		int half = board.boxSize / 2;
		Point blank = board.boxPoints[board.blankIndex()];
		// Choice 1 dropped on the blank goes back to its start and does not win; the test treats
		// choice 0 as the right one, which stays on the blank and wins.
		Point wrong = new Point(board.choicePoints[1]);
		drag(board, wrong.x + half, wrong.y + half, blank.x + half, blank.y + half);
		assertEquals(wrong, board.choiceCurrent[1]);
		assertFalse(board.won);

		Point right = board.choicePoints[0];
		drag(board, right.x + half, right.y + half, blank.x + half, blank.y + half);
		assertTrue(board.won);
		assertEquals(blank, board.choiceCurrent[0]);
		// A second later a new round has begun: won is reset and choice 0 is back at its start.
		idle(1000);
		assertFalse(board.won);
		assertEquals(board.choicePoints[0], board.choiceCurrent[0]);
		assertTrue(board.questionOptions.contains(board.answerOptions.get(board.answerIndex)));

		// The first back is absorbed; the second finishes the screen and empties answerOptions.
		sequence.onBackPressed();
		assertFalse(sequence.isFinishing());
		sequence.onBackPressed();
		assertTrue(sequence.isFinishing());
		assertTrue(board.answerOptions.isEmpty());
	}
}
