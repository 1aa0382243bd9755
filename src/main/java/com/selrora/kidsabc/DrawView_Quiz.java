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
 * Spelling board: one blank per letter of the word in a row, and the word's letters shuffled
 * below. A letter dragged onto a blank that wants that letter stays there; any other goes back.
 * When every blank holds its letter, QuizActivity loads the next word after a short pause.
 */
public class DrawView_Quiz extends View {

	private static final long NEXT_WORD_DELAY = 1000;

	public String spelling;
	public int spellLength;
	/** Top-left corners: the blanks, the letters now, and where each letter started. */
	public Point[] blankPoints, letterPoints, oldLetterPoints;

	private boolean[] filled, placed;
	int boxSize;
	private int dragging = -1;
	private float dragOffsetX, dragOffsetY;
	private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Runnable nextWord = new Runnable() {
		@Override
		public void run() {
			((QuizActivity) getContext()).loadGame();
		}
	};

	public DrawView_Quiz(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.rgb(74, 20, 140));
	}

	/**
	 * Shuffles the word's letters onto slots of their own and sets the blanks. Positions follow
	 * the view's size, so the round is laid out again once the view has one.
	 */
	public void randomLetters() {
		List<Integer> slots = new ArrayList<Integer>();
		for (int i = 0; i < spellLength; i++) {
			slots.add(i);
		}
		Collections.shuffle(slots);
		boxSize = Math.min(getWidth() / (spellLength + 1), getHeight() / 4);
		int left = (getWidth() - spellLength * boxSize) / 2;
		for (int i = 0; i < spellLength; i++) {
			blankPoints[i] = new Point(left + i * boxSize, getHeight() / 5);
			oldLetterPoints[i] = new Point(left + slots.get(i) * boxSize, getHeight() * 3 / 5);
			letterPoints[i] = new Point(oldLetterPoints[i]);
		}
		filled = new boolean[spellLength];
		placed = new boolean[spellLength];
		dragging = -1;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (spelling != null) {
			randomLetters();
		}
	}

	private boolean inBox(Point corner, float x, float y) {
		return x >= corner.x && x < corner.x + boxSize && y >= corner.y && y < corner.y + boxSize;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (spelling == null) {
			return true;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (int i = 0; i < spellLength; i++) {
				if (!placed[i] && inBox(letterPoints[i], x, y)) {
					dragging = i;
					dragOffsetX = x - letterPoints[i].x;
					dragOffsetY = y - letterPoints[i].y;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging >= 0) {
				letterPoints[dragging].set((int) (x - dragOffsetX), (int) (y - dragOffsetY));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging >= 0) {
				drop(dragging, x, y);
				dragging = -1;
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	private void drop(int letter, float x, float y) {
		for (int i = 0; i < spellLength; i++) {
			if (!filled[i] && inBox(blankPoints[i], x, y) && spelling.charAt(i) == spelling.charAt(letter)) {
				letterPoints[letter].set(blankPoints[i].x, blankPoints[i].y);
				filled[i] = true;
				placed[letter] = true;
				for (boolean f : filled) {
					if (!f) {
						return;
					}
				}
				postDelayed(nextWord, NEXT_WORD_DELAY);
				return;
			}
		}
		letterPoints[letter].set(oldLetterPoints[letter].x, oldLetterPoints[letter].y);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (spelling == null) {
			return;
		}
		textPaint.setTextSize(boxSize * 0.7f);
		for (int i = 0; i < spellLength; i++) {
			boxPaint.setColor(Color.WHITE);
			canvas.drawRect(blankPoints[i].x + 3, blankPoints[i].y + 3, blankPoints[i].x + boxSize - 3,
					blankPoints[i].y + boxSize - 3, boxPaint);
		}
		for (int i = 0; i < spellLength; i++) {
			Point p = letterPoints[i];
			boxPaint.setColor(Color.rgb(255, 213, 79));
			canvas.drawRect(p.x + 3, p.y + 3, p.x + boxSize - 3, p.y + boxSize - 3, boxPaint);
			canvas.drawText(spelling.substring(i, i + 1), p.x + boxSize / 2f, p.y + boxSize * 0.75f, textPaint);
		}
	}

	/** Forgets the word and stops a pending word change. */
	public void cleanAllData() {
		removeCallbacks(nextWord);
		blankPoints = letterPoints = oldLetterPoints = null;
		spelling = null;
	}
}
