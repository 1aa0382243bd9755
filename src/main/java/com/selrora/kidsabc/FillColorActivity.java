/*
 * Shows one letter outline at a time in an ImageView as a mutable ARGB_8888 copy, and lets a tap
 * fill the touched area. The palette swatches set selectedColor. A touch-down is scaled from view
 * coordinates to bitmap pixels and passed to floodFill, which changes the shown bitmap in place.
 * Next and previous change cnt and call loadPicture, which recycles the old bitmap and decodes the
 * new one.
 */
package com.selrora.kidsabc;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayDeque;

/**
 * Colouring screen: one letter outline at a time and a row of colours. A tap on the picture
 * fills the touched area with the picked colour; next and previous step through the outlines.
 */
public class FillColorActivity extends Activity {

	/**
	 * 26 outlines indexed by cnt; the wrap in next and previous uses this length.
	 */
	private final int[] outlines = { R.drawable.a_outline, R.drawable.b_outline, R.drawable.c_outline,
			R.drawable.d_outline, R.drawable.e_outline, R.drawable.f_outline, R.drawable.g_outline,
			R.drawable.h_outline, R.drawable.i_outline, R.drawable.j_outline, R.drawable.k_outline,
			R.drawable.l_outline, R.drawable.m_outline, R.drawable.n_outline, R.drawable.o_outline,
			R.drawable.p_outline, R.drawable.q_outline, R.drawable.r_outline, R.drawable.s_outline,
			R.drawable.t_outline, R.drawable.u_outline, R.drawable.v_outline, R.drawable.w_outline,
			R.drawable.x_outline, R.drawable.y_outline, R.drawable.z_outline };

	private final int[] colors = { Color.rgb(229, 57, 53), Color.rgb(251, 140, 0), Color.rgb(253, 216, 53),
			Color.rgb(67, 160, 71), Color.rgb(30, 136, 229), Color.rgb(142, 36, 170) };

	private ImageView picture;
	private Bitmap bitmap;
	private int cnt = 0;
	/**
	 * The colour the next fill uses; it starts as the first palette colour.
	 */
	int selectedColor = colors[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.fill_color_screen);

		picture = (ImageView) findViewById(R.id.fillPicture);
		LinearLayout palette = (LinearLayout) findViewById(R.id.fillColors);
		for (final int color : colors) {
			View swatch = new View(this);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedColor = color;
				}
			});
			// Each swatch is a 60x60 plain View whose background is its colour.
			palette.addView(swatch, new LinearLayout.LayoutParams(60, 60));
		}
		loadPicture();

		picture.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// The picture is stretched over the view, so scale the touch to its pixels.
					int x = (int) (event.getX() * bitmap.getWidth() / v.getWidth());
					// For example, a 400 px wide bitmap in an 800 px wide view maps a touch at x
					// 300 to pixel 150.
					int y = (int) (event.getY() * bitmap.getHeight() / v.getHeight());
					// Touches that map outside the bitmap are dropped, so floodFill always gets a
					// valid pixel.
					if (x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()) {
						floodFill(bitmap, x, y, selectedColor);
						picture.invalidate();
					}
				}
				return true;
			}
		});

		((ImageButton) findViewById(R.id.btnNext_fill)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cnt = (cnt + 1) % outlines.length;
				loadPicture();
			}
		});

		((ImageButton) findViewById(R.id.btnPrev_fill)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adding the length first keeps the value non-negative: cnt 0 becomes (0 + 25) %
				// 26 = 25, that is Z.
				cnt = (cnt + outlines.length - 1) % outlines.length;
				loadPicture();
			}
		});
	}

	private void loadPicture() {
		if (bitmap != null) {
			// The previous copy is recycled before the field is replaced.
			bitmap.recycle();
		}
		// The copy is mutable because floodFill writes back with setPixels.
		bitmap = BitmapFactory.decodeResource(getResources(), outlines[cnt]).copy(Bitmap.Config.ARGB_8888, true);
		picture.setImageBitmap(bitmap);
	}

	/** Paints the touching pixels of the touched pixel's colour with the new colour. */
	static void floodFill(Bitmap bitmap, int x, int y, int newColor) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		// Pixels are read row by row into one array, so pixel (x, y) sits at index y * width + x.
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int oldColor = pixels[y * width + x];
		// With the same colour, painted pixels would still match oldColor and keep queuing their
		// neighbours forever.
		if (oldColor == newColor) {
			return;
		}
		ArrayDeque<Integer> queue = new ArrayDeque<Integer>();
		queue.add(y * width + x);
		while (!queue.isEmpty()) {
			int i = queue.poll();
			// Skips pixels already painted or of another colour; this is also how duplicate queue
			// entries are dropped.
			if (pixels[i] != oldColor) {
				continue;
			}
			pixels[i] = newColor;
			// The column checks keep a fill from wrapping to the next row: with width 4, index 7
			// is column 3, so index 8 (row 2, column 0) is not queued.
			int px = i % width;
			if (px > 0) {
				queue.add(i - 1);
			}
			if (px < width - 1) {
				queue.add(i + 1);
			}
			if (i >= width) {
				queue.add(i - width);
			}
			// True for every row but the last, so a pixel below is queued only where one exists.
			if (i < width * (height - 1)) {
				queue.add(i + width);
			}
		}
		// All changes are written back at once after the search ends.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}
}
