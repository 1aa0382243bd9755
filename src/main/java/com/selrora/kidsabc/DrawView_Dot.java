/*
 * Runs a connect-the-dots board: the host passes in bitmaps, scale, paddings, labels and dot
 * positions through the setters, onTouchEvent grows the joined list while the finger moves from
 * dot to dot, and onDraw paints the state. Touch handling and drawing share joined, dragging and
 * the last finger position. setDots must get a non-null array before either does anything.
 * dotTexts must hold an entry for every label index that onDraw uses. The setters other than
 * setDots and setPictureVisible do not redraw by themselves.
 */
package com.selrora.kidsabc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Connect-the-dots board. The dots of the current picture are labelled with letters from
 * letterStartCnt on; the child joins them in letter order by dragging from the last joined dot
 * to the next one. Once every dot is joined the picture is shown.
 */
public class DrawView_Dot extends View {

	/** Index into the dot texts of the first dot's label. */
	public static int letterStartCnt = 0;

	/**
	 * A touch counts as hitting a dot only within this many pixels of the dot's screen centre, as
	 * given by dotPoint.
	 */
	private static final int TOUCH_RADIUS = 30;
	/**
	 * Radius of the grey circle drawn for dots that have no background bitmap.
	 */
	private static final int DOT_RADIUS = 8;

	/**
	 * firstDot and lastDot are drawn centred on the first and last dot; mainPicture is drawn only
	 * once pictureVisible is set.
	 */
	private Bitmap firstDot, lastDot, mainPicture;
	/**
	 * Multiplies the raw dot coordinates before the dot padding is added.
	 */
	private float scale = 1f;
	private int dotsPaddingX, dotsPaddingY, textPaddingX, textPaddingY;
	private int pictureX, pictureY;
	private String[] dotTexts;
	private boolean randomStartPointActive;
	private Point[] dots;
	/**
	 * Set when the last dot is joined; while it is set, touches are ignored.
	 */
	boolean pictureVisible;

	/** Indexes of the dots joined so far, in the order they were reached. */
	ArrayList<Integer> joined = new ArrayList<Integer>();
	/**
	 * True only while the finger went down on the last joined dot; onDraw then draws a line from
	 * that dot to fingerX/fingerY.
	 */
	private boolean dragging;
	private float fingerX, fingerY;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DrawView_Dot(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setStrokeWidth(6);
		linePaint.setColor(Color.YELLOW);
		dotPaint.setColor(Color.LTGRAY);
	}

	public void setDotsBackgrounds(int first, int last) {
		firstDot = BitmapFactory.decodeResource(getResources(), first);
		lastDot = BitmapFactory.decodeResource(getResources(), last);
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setDotTextSize(int size) {
		textPaint.setTextSize(size);
	}

	public void setDotsPadding(int x, int y) {
		dotsPaddingX = x;
		dotsPaddingY = y;
	}

	public void setTextPadding(int x, int y) {
		textPaddingX = x;
		textPaddingY = y;
	}

	public void setMainPictureCoordinates(int x, int y) {
		pictureX = x;
		pictureY = y;
	}

	public void setDotTexts(String[] texts) {
		dotTexts = texts;
	}

	public void setColor(int color) {
		textPaint.setColor(color);
	}

	public void setTypeface(Typeface typeface) {
		textPaint.setTypeface(typeface);
	}

	public void setRandomStartPointActive(boolean active) {
		randomStartPointActive = active;
	}

	public void setDots(Point[] dots) {
		this.dots = dots;
		invalidate();
	}

	public void setMainPicture(int resId) {
		mainPicture = BitmapFactory.decodeResource(getResources(), resId);
	}

	/**
	 * Replaces mainPicture with a scaled copy, e.g. 200x100 with factor 1.5 gives 300x150;
	 * setMainPicture must come first because the current bitmap is read here.
	 */
	public void scaleMainPicture(float factor) {
		mainPicture = Bitmap.createScaledBitmap(mainPicture, (int) (mainPicture.getWidth() * factor),
				(int) (mainPicture.getHeight() * factor), true);
	}

	public void setPictureVisible(boolean visible) {
		pictureVisible = visible;
		invalidate();
	}

	/** Forgets the joined lines, for a new picture. */
	public void clearList() {
		joined.clear();
		// Without this reset, onDraw could ask for the last entry of the now empty list when it
		// draws the finger line.
		dragging = false;
		invalidate();
	}

	/** Stops the game and frees the bitmaps. */
	public void stopActivity() {
		clearList();
		for (Bitmap bitmap : new Bitmap[] { firstDot, lastDot, mainPicture }) {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		// Nulling the fields makes onDraw skip the recycled bitmaps, because it checks each one
		// for null.
		firstDot = lastDot = mainPicture = null;
	}

	/** Where dot i stands on the screen. */
	Point dotPoint(int i) {
		// Scales, truncates, then pads: dot (100, 50) with scale 1.5 and padding (20, 10) lands at
		// (170, 85).
		return new Point((int) (dots[i].x * scale) + dotsPaddingX, (int) (dots[i].y * scale) + dotsPaddingY);
	}

	/**
	 * Returns the index of the nearest dot within TOUCH_RADIUS, or -1 if there is none; because
	 * the test is <=, an equally near later dot wins the tie.
	 */
	private int dotAt(float x, float y) {
		int nearest = -1;
		double best = TOUCH_RADIUS;
		for (int i = 0; i < dots.length; i++) {
			Point p = dotPoint(i);
			double d = Math.hypot(p.x - x, p.y - y);
			if (d <= best) {
				best = d;
				nearest = i;
			}
		}
		return nearest;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dots == null || pictureVisible) {
			return true;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int touched = dotAt(x, y);
			// The first dot is taken only while nothing is joined, and it must be dot 0 unless a
			// random start is allowed.
			if (joined.isEmpty() && touched >= 0 && (randomStartPointActive || touched == 0)) {
				joined.add(touched);
			}
			// A drag resumes only from the last joined dot; a touch anywhere else leaves dragging
			// false, so moves do nothing.
			dragging = !joined.isEmpty() && touched == joined.get(joined.size() - 1);
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// The order wraps. With 5 dots and a random start at 3, the order is 3, 4, 0, 1,
				// 2, and joining 2 makes the size 5, which ends the game.
				int next = (joined.get(joined.size() - 1) + 1) % dots.length;
				if (dotAt(x, y) == next) {
					joined.add(next);
					if (joined.size() == dots.length) {
						dragging = false;
						pictureVisible = true;
					}
				}
			}
			break;
		// Up, cancel and any other action end the drag; the lines already joined stay.
		default:
			dragging = false;
		}
		// Stored on every event so onDraw can draw the loose line to the finger.
		fingerX = x;
		fingerY = y;
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (dots == null) {
			return;
		}
		// The picture is drawn first so that the lines, dots and labels stay on top of it.
		if (pictureVisible && mainPicture != null) {
			canvas.drawBitmap(mainPicture, pictureX, pictureY, null);
		}
		// Joins consecutive entries of joined; with a single entry no line is drawn.
		for (int i = 1; i < joined.size(); i++) {
			Point a = dotPoint(joined.get(i - 1)), b = dotPoint(joined.get(i));
			canvas.drawLine(a.x, a.y, b.x, b.y, linePaint);
		}
		if (dragging) {
			Point a = dotPoint(joined.get(joined.size() - 1));
			canvas.drawLine(a.x, a.y, fingerX, fingerY, linePaint);
		}
		for (int i = 0; i < dots.length; i++) {
			Point p = dotPoint(i);
			Bitmap background = i == 0 ? firstDot : i == dots.length - 1 ? lastDot : null;
			if (background != null) {
				canvas.drawBitmap(background, p.x - background.getWidth() / 2, p.y - background.getHeight() / 2, null);
			} else {
				canvas.drawCircle(p.x, p.y, DOT_RADIUS, dotPaint);
			}
			// Labels are offset by letterStartCnt: with letterStartCnt 3, dot 0 shows dotTexts[3].
			canvas.drawText(dotTexts[letterStartCnt + i], p.x + textPaddingX, p.y + textPaddingY, textPaint);
		}
	}
}
