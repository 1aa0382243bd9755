/*
 * Runs the sequence board for SequenceActivity, which fills questionOptions with five letters and
 * answerOptions with three, and sets answerIndex to the right option. initPoints lays out the five
 * boxes and shuffles the three option places. Touch handling drags one option at a time and checks
 * the drop against the blank box, which blankIndex finds by matching text. A win sets won and
 * schedules nextRound, which calls loadGame and then initPoints, so a new layout and a cleared won
 * follow each round. won and boxPoints also decide whether a size change lays the board out again.
 */
package com.selrora.kidsabc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Letter sequence board: five letters in a row with the answer letter left blank, and the three
 * answer options below. Dragging the right option into the blank wins the round, and after a
 * short pause SequenceActivity loads the next one; a wrong option goes back to its place.
 */
public class DrawView_Sequence extends View {

	/**
	 * Pause in milliseconds between a win and the next round.
	 */
	private static final long NEXT_ROUND_DELAY = 1000;

	public ArrayList<String> answerOptions = new ArrayList<String>();
	public ArrayList<String> questionOptions = new ArrayList<String>();
	/**
	 * Index into answerOptions of the right option; it is also the index of the choice that must
	 * be dragged.
	 */
	public int answerIndex = 0;

	/** Top-left corners of the question boxes, and of the options' home places and current places. */
	Point[] boxPoints, choicePoints, choiceCurrent;
	int boxSize;
	/**
	 * Set on a correct drop; until the next initPoints it blocks touches and relayout.
	 */
	boolean won;
	private int dragging = -1;
	private float dragOffsetX, dragOffsetY;
	private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Runnable nextRound = new Runnable() {
		@Override
		public void run() {
			((SequenceActivity) getContext()).loadGame();
			// Runs after loadGame so the new round also gets freshly shuffled option places.
			initPoints();
		}
	};

	public DrawView_Sequence(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.rgb(13, 71, 161));
	}

	/** Places the boxes in a row and the options below them, in random order. */
	public void initPoints() {
		// Before layout the view reports zero size, so 800x480 is used; onSizeChanged lays the
		// board out again with the real size.
		int width = getWidth() > 0 ? getWidth() : 800;
		int height = getHeight() > 0 ? getHeight() : 480;
		// With 800x480 the box is min(114, 120) = 114, and left = (800 - 570) / 2 = 115, which
		// centres the row of five.
		boxSize = Math.min(width / 7, height / 4);
		int left = (width - 5 * boxSize) / 2;
		boxPoints = new Point[5];
		for (int i = 0; i < 5; i++) {
			boxPoints[i] = new Point(left + i * boxSize, height / 4);
		}
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < 3; i++) {
			order.add(i);
		}
		Collections.shuffle(order);
		choicePoints = new Point[3];
		choiceCurrent = new Point[3];
		for (int i = 0; i < 3; i++) {
			// With boxSize 114 and left 115, slots 0, 1 and 2 get x 172, 343 and 514, all at y 120
			// + 228 = 348, so each option is 57 px apart from the next.
			choicePoints[i] = new Point(left + boxSize / 2 + order.get(i) * 3 * boxSize / 2, height / 4 + 2 * boxSize);
			choiceCurrent[i] = new Point(choicePoints[i]);
		}
		won = false;
		dragging = -1;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Skipped after a win so the winning option is not moved off the blank, and skipped before
		// the first initPoints.
		if (!won && boxPoints != null) {
			initPoints();
		}
	}

	/** Index in questionOptions of the blank box. */
	int blankIndex() {
		// The blank is the question box whose text equals the right option; if that text appears
		// twice, indexOf picks the first box.
		return questionOptions.indexOf(answerOptions.get(answerIndex));
	}

	private boolean inBox(Point corner, float x, float y) {
		return x >= corner.x && x < corner.x + boxSize && y >= corner.y && y < corner.y + boxSize;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (won || choiceCurrent == null) {
			return true;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The loop does not break, so where options overlap the one with the higher index is
			// picked up.
			for (int i = 0; i < choiceCurrent.length; i++) {
				if (inBox(choiceCurrent[i], x, y)) {
					dragging = i;
					dragOffsetX = x - choiceCurrent[i].x;
					dragOffsetY = y - choiceCurrent[i].y;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging >= 0) {
				choiceCurrent[dragging].set((int) (x - dragOffsetX), (int) (y - dragOffsetY));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging >= 0) {
				Point blank = boxPoints[blankIndex()];
				// Both the right option and a finger position inside the blank are needed; the
				// finger is tested, not the option's corner.
				if (dragging == answerIndex && inBox(blank, x, y)) {
					choiceCurrent[dragging].set(blank.x, blank.y);
					won = true;
					postDelayed(nextRound, NEXT_ROUND_DELAY);
				} else {
					// Any other drop sends the option back to its home place from initPoints.
					choiceCurrent[dragging].set(choicePoints[dragging].x, choicePoints[dragging].y);
				}
				dragging = -1;
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until layout has happened and all five question letters are present,
		// because the loop below reads indexes 0 to 4.
		if (boxPoints == null || questionOptions.size() < 5) {
			return;
		}
		textPaint.setTextSize(boxSize * 0.7f);
		int blank = blankIndex();
		for (int i = 0; i < 5; i++) {
			drawBox(canvas, boxPoints[i], i == blank ? Color.WHITE : Color.rgb(255, 204, 128),
					i == blank ? "" : questionOptions.get(i));
		}
		// Bounded by both lengths so that fewer than three answer options do not index past the
		// list.
		for (int i = 0; i < choiceCurrent.length && i < answerOptions.size(); i++) {
			drawBox(canvas, choiceCurrent[i], Color.rgb(165, 214, 167), answerOptions.get(i));
		}
	}

	private void drawBox(Canvas canvas, Point corner, int color, String text) {
		boxPaint.setColor(color);
		// The 4 px inset leaves a gap between neighbouring boxes; the text baseline sits at three
		// quarters of the box height.
		canvas.drawRect(corner.x + 4, corner.y + 4, corner.x + boxSize - 4, corner.y + boxSize - 4, boxPaint);
		canvas.drawText(text, corner.x + boxSize / 2f, corner.y + boxSize * 0.75f, textPaint);
	}

	/** Empties the lists and stops a pending round. */
	public void cleanAllData() {
		// Cancels a scheduled nextRound so that loadGame does not run after cleanup.
		removeCallbacks(nextRound);
		answerOptions.clear();
		questionOptions.clear();
		boxPoints = choicePoints = choiceCurrent = null;
	}
}
