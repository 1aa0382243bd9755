package com.selrora.kidsabc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Letter puzzle board: the outline of letter cnt and its parts beside it. A part dropped near
 * the spot where it belongs snaps there and stays; else it goes back. When every part is placed,
 * PuzzleActivity loads the next letter after a short pause.
 */
public class DrawView_Puzzle extends View {

	/** Index of the current letter, set by PuzzleActivity. */
	public static int cnt = 0;

	private static final int SNAP_DISTANCE = 40;
	private static final long NEXT_LETTER_DELAY = 1000;
	private static final int OUTLINE_X = 160, OUTLINE_Y = 10, PART_HEIGHT = 60, START_X = 10, START_GAP = 80;

	/** Top-left corners: where each part starts, where it belongs, and where it is now. */
	Point[] startPoints, targetPoints, partPoints;
	boolean[] placed;
	ArrayList<Bitmap> parts = new ArrayList<Bitmap>();
	private Bitmap background;
	private int dragging = -1;
	private float dragOffsetX, dragOffsetY;

	private final Runnable nextLetter = new Runnable() {
		@Override
		public void run() {
			PuzzleActivity activity = (PuzzleActivity) getContext();
			activity.cnt = (cnt + 1) % 26;
			activity.loadGame();
		}
	};

	public DrawView_Puzzle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the start spots beside the outline and the spots on it where the parts belong. */
	public void initPoints() {
		startPoints = new Point[3];
		targetPoints = new Point[3];
		for (int i = 0; i < 3; i++) {
			startPoints[i] = new Point(START_X, OUTLINE_Y + i * START_GAP);
			targetPoints[i] = new Point(OUTLINE_X, OUTLINE_Y + i * PART_HEIGHT);
		}
	}

	public void setPartPicture(int[] resIds) {
		recycleParts();
		partPoints = new Point[resIds.length];
		placed = new boolean[resIds.length];
		for (int i = 0; i < resIds.length; i++) {
			parts.add(BitmapFactory.decodeResource(getResources(), resIds[i]));
			partPoints[i] = new Point(startPoints[i]);
		}
		invalidate();
	}

	public void setBackgroundBitmap(int resId) {
		if (background != null) {
			background.recycle();
		}
		background = BitmapFactory.decodeResource(getResources(), resId);
		invalidate();
	}

	private void recycleParts() {
		for (Bitmap part : parts) {
			part.recycle();
		}
		parts.clear();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (partPoints == null) {
			return true;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (int i = 0; i < partPoints.length; i++) {
				Bitmap part = parts.get(i);
				if (!placed[i] && x >= partPoints[i].x && x < partPoints[i].x + part.getWidth()
						&& y >= partPoints[i].y && y < partPoints[i].y + part.getHeight()) {
					dragging = i;
					dragOffsetX = x - partPoints[i].x;
					dragOffsetY = y - partPoints[i].y;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging >= 0) {
				partPoints[dragging].set((int) (x - dragOffsetX), (int) (y - dragOffsetY));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging >= 0) {
				Point target = targetPoints[dragging];
				Point part = partPoints[dragging];
				if (Math.hypot(part.x - target.x, part.y - target.y) <= SNAP_DISTANCE) {
					part.set(target.x, target.y);
					placed[dragging] = true;
					if (allPlaced()) {
						postDelayed(nextLetter, NEXT_LETTER_DELAY);
					}
				} else {
					part.set(startPoints[dragging].x, startPoints[dragging].y);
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

	private boolean allPlaced() {
		for (boolean p : placed) {
			if (!p) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (background != null) {
			canvas.drawBitmap(background, OUTLINE_X, OUTLINE_Y, null);
		}
		for (int i = 0; i < parts.size(); i++) {
			canvas.drawBitmap(parts.get(i), partPoints[i].x, partPoints[i].y, null);
		}
	}

	/** Frees the bitmaps and lists and stops a pending letter change. */
	public void cleanAllData() {
		removeCallbacks(nextLetter);
		recycleParts();
		if (background != null) {
			background.recycle();
			background = null;
		}
		partPoints = null;
	}
}
