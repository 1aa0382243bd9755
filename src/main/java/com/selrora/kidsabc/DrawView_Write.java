/*
 * Draws a faint guide letter, picked from A..Z by letterPos, and keeps the finger strokes as Paths
 * drawn over it. While attached, letterCheck polls WriteLetterActivity's isNext and isPrev flags
 * every CHECK_INTERVAL milliseconds. When either flag is set it copies requestedLetterPos into
 * letterPos, drops the strokes, clears both flags and redraws. onAttachedToWindow starts the poll,
 * and onDetachedFromWindow or destroy stops it.
 */
package com.selrora.kidsabc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows the letter at letterPos as a faint guide and draws the child's finger strokes over it.
 * WriteLetterActivity's buttons only set requestedLetterPos and the isNext/isPrev flags; this
 * view checks them while it is attached, switches to requestedLetterPos and starts with a clean
 * page.
 */
public class DrawView_Write extends View {

	public static int letterPos = 0;
	public static int requestedLetterPos = 0;

	/**
	 * letterPos indexes this string, so it must stay in 0..25.
	 */
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * Poll period of letterCheck in milliseconds.
	 */
	private static final long CHECK_INTERVAL = 100;

	ArrayList<Path> strokes = new ArrayList<Path>();
	private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Runnable letterCheck = new Runnable() {
		@Override
		public void run() {
			if (WriteLetterActivity.isNext || WriteLetterActivity.isPrev) {
				letterPos = requestedLetterPos;
				strokes.clear();
				WriteLetterActivity.isNext = false;
				WriteLetterActivity.isPrev = false;
				invalidate();
			}
			// The runnable posts itself again each time, so it keeps polling until the callbacks
			// are removed.
			postDelayed(this, CHECK_INTERVAL);
		}
	};

	public DrawView_Write(Context context, AttributeSet attrs) {
		super(context, attrs);
		guidePaint.setColor(Color.rgb(224, 224, 224));
		guidePaint.setTextAlign(Paint.Align.CENTER);
		strokePaint.setColor(Color.rgb(21, 101, 192));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(18);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(letterCheck, CHECK_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removed before detaching so that the poll does not keep running on a view that is gone.
		removeCallbacks(letterCheck);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The guide letter's size and baseline follow the view height: in a 500 px tall view the
		// text is 400 px with its baseline at y 400.
		guidePaint.setTextSize(getHeight() * 0.8f);
		canvas.drawText(LETTERS.substring(letterPos, letterPos + 1), getWidth() / 2f,
				getHeight() * 0.8f, guidePaint);
		for (Path stroke : strokes) {
			canvas.drawPath(stroke, strokePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each touch-down starts a new stroke; moves extend only the most recent one.
			Path stroke = new Path();
			stroke.moveTo(event.getX(), event.getY());
			strokes.add(stroke);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!strokes.isEmpty()) {
				strokes.get(strokes.size() - 1).lineTo(event.getX(), event.getY());
			}
			break;
		// Other actions change no path, so they return without a redraw.
		default:
			return true;
		}
		invalidate();
		return true;
	}

	public void destroy() {
		removeCallbacks(letterCheck);
		strokes.clear();
	}
}
