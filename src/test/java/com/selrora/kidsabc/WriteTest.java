/*
 * Robolectric tests drive the letter-tracing and colour-fill screens with real button clicks and
 * synthetic touches, then check the resulting view, bitmap and static state. The tracing test
 * depends on static fields shared by WriteLetterActivity and DrawView_Write, so values carry from
 * one step, or one test, into the next.
 */
package com.selrora.kidsabc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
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

@RunWith(RobolectricTestRunner.class)
public class WriteTest {

	@Before
	public void setUp() {
		// The flags are static and outlive an activity, so each test clears them before it starts.
		WriteLetterActivity.isNext = false;
		WriteLetterActivity.isPrev = false;
	}

	@Test
	public void traceViewFollowsNextAndPreviousAndStartsACleanPage() {
		ActivityController<WriteLetterActivity> controller = Robolectric.buildActivity(WriteLetterActivity.class).setup();
		WriteLetterActivity write = controller.get();
		DrawView_Write page = (DrawView_Write) write.findViewById(R.id.drawview1);
		drag(page, 50, 50, 150, 120);
		assertEquals(1, page.strokes.size());
		page.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));

		write.findViewById(R.id.btnNext).performClick();
		// The letter does not change inside the click itself; position 0 becomes 1 only after
		// idle(100), so the switch is deferred.
		assertEquals(0, DrawView_Write.letterPos);
		idle(100);
		assertEquals(1, DrawView_Write.letterPos);
		assertTrue(page.strokes.isEmpty());
		assertFalse(WriteLetterActivity.isNext);

		write.findViewById(R.id.btnPrevious).performClick();
		idle(100);
		write.findViewById(R.id.btnPrevious).performClick();
		idle(100);
		// From letter 1, two Previous steps go 1 to 0 to 25, so the position wraps around the 26
		// letters, and Next from 25 wraps back to 0.
		assertEquals(25, DrawView_Write.letterPos);
		assertFalse(WriteLetterActivity.isPrev);
		write.findViewById(R.id.btnNext).performClick();
		idle(100);
		assertEquals(0, DrawView_Write.letterPos);

		touch(page, MotionEvent.ACTION_DOWN, 10, 10);
		controller.destroy();
		// A stroke is started just before destroy, so this empty list shows that destroying the
		// screen discards strokes.
		assertTrue(page.strokes.isEmpty());
	}

	@Test
	public void fillColourFloodsTheTouchedAreaWithThePickedColour() {
		FillColorActivity fill = Robolectric.setupActivity(FillColorActivity.class);
		ImageView picture = (ImageView) fill.findViewById(R.id.fillPicture);
		Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
		int letterColour = Color.rgb(0x37, 0x47, 0x4F);
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		int letterPixel = 0;
		// The scan assumes the picture holds the letter colour somewhere; otherwise it runs past
		// the array.
		while (pixels[letterPixel] != letterColour) {
			letterPixel++;
		}
		assertEquals(Color.WHITE, pixels[0]);

		((ViewGroup) fill.findViewById(R.id.fillColors)).getChildAt(3).performClick();
		// Touch positions are in view pixels, so bitmap pixel (2, 2) is scaled by view size over
		// bitmap size.
		float scaleX = (float) picture.getWidth() / bitmap.getWidth(), scaleY = (float) picture.getHeight() / bitmap.getHeight();
		touch(picture, MotionEvent.ACTION_DOWN, 2 * scaleX, 2 * scaleY);
		int green = fill.selectedColor;
		assertEquals(green, bitmap.getPixel(0, 0));
		assertEquals(green, bitmap.getPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1));
		// The flood reaches the far corner but leaves the letter pixel found earlier unchanged.
		assertEquals(letterColour, bitmap.getPixel(letterPixel % bitmap.getWidth(), letterPixel / bitmap.getWidth()));

		fill.findViewById(R.id.btnPrev_fill).performClick();
		// Previous from the first picture wraps the count to 25, and Next then loads a fresh white
		// picture.
		assertEquals(25, (int) ReflectionHelpers.getField(fill, "cnt"));
		fill.findViewById(R.id.btnNext_fill).performClick();
		bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
		assertEquals(Color.WHITE, bitmap.getPixel(0, 0));
	}
}
