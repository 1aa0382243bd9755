/*
 * Runs a connect-the-dots game over ten pictures. For each picture, a DrawView_Dot gets a point
 * array, a hidden main picture and the letters A–Z as dot labels. onCreate sizes the view from the
 * screen width, fills the point table and loads picture 0. Next and Previous step cnt with
 * wrap-around, set the view's static starting letter, clear the view and load again. A banner ad
 * loads at start, and an interstitial may be shown on the first of each pair of back presses.
 */
package com.selrora.kidsabc;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selrora.kidsabc.utils.Random;

import java.util.HashMap;

public class ConnectDotsActivity extends Activity {

    DrawView_Dot drawView;
    ImageButton btnNext;
    ImageButton btnPrevious;

    private InterstitialAd mInterstitialAd;

	/**
	 * Picture index 0..9, used as the key into coordinates and as the index into pictures; it is
	 * not static, so each new instance starts at picture 0.
	 */
	private int cnt = 0;

	private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	/**
	 * Ten pictures, matching keys 0..9 of coordinates; adding one needs a point entry under the
	 * same key.
	 */
	private int[] pictures = { R.drawable.img_1, R.drawable.img_2,
			R.drawable.img_3, R.drawable.img_4, R.drawable.img_5,
			R.drawable.img_6, R.drawable.img_7, R.drawable.img_8,
			R.drawable.img_9, R.drawable.img_10 };

	/**
	 * Maps each picture index to its dot points, in the order they are handed to setDots;
	 * initCoordinates fills it once.
	 */
	HashMap<Integer, Point[]> coordinates;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		setContentView(R.layout.dot_screen);

		// handle views for handling click events
		btnNext = (ImageButton) findViewById(R.id.btnNext_dot);
		btnPrevious = (ImageButton) findViewById(R.id.btnPrev_dot);
		drawView = (DrawView_Dot) findViewById(R.id.drawview3);
		coordinates = new HashMap<Integer, Point[]>();

		// Both setup steps run before the first loadGame, which reads the filled map.
		initVars();
		initCoordinates();

		loadGame(cnt);

		// setting next button to load the next picture

		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cnt++;
				// Past the last picture the index wraps to 0, and its letters start at 0.
				if (cnt > (pictures.length - 1)) {
					cnt = 0;
					DrawView_Dot.letterStartCnt = 0;
				} else if (cnt == (pictures.length - 1)) {

					// The last picture has 26 points, as many as there are letters, so its labels
					// start at A.
					DrawView_Dot.letterStartCnt = 0;
				} else {
					// The start is twice the index, e.g. moving to index 4 sets it to 8, and index
					// 4 has ten points.
					DrawView_Dot.letterStartCnt = cnt * 2;
				}

				drawView.clearList();
				loadGame(cnt);
			}
		});

		// setting back button to load the previous picture

		btnPrevious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cnt--;
				if (cnt < 0) {
					// Stepping back from 0 lands on picture 9, which starts at 0 just as it does
					// on the Next path; any other index gets twice its value.
					cnt = 9;
					DrawView_Dot.letterStartCnt = 0;
				} else {
					DrawView_Dot.letterStartCnt = cnt * 2;
				}
				drawView.clearList();
				loadGame(cnt);
			}
		});

        admobBanner();

        // The listener requests a new ad whenever one is dismissed, keeping one loading for the
        // back button.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_inst));
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
	}

    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void admobBanner() {

        AdView adView = (AdView) this.findViewById(R.id.ad);
        AdRequest adRequestBanner = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        adView.loadAd(adRequestBanner);
    }

	/**
	 * Derives text size and scale linearly from the screen width, anchored at 480 px. Example:
	 * width 480 gives size 25 and scale 0.66, while width 1280 gives 25 − 5 × 1.0 = 20 and 0.66 +
	 * 800/950 ≈ 1.50. Wider screens get smaller text but a larger scale, and screens narrower than
	 * 480 get the reverse.
	 */
	public void initVars() {

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int screenWidth = display.getWidth();

		// The cast truncates toward zero, e.g. width 1920 gives 25 − 5 × 1.8 = 16.
		int textsize = (int) (25 - (5 * ((screenWidth - 480) / 800.0f)));
		float manualScale = 0.66f + ((screenWidth - 480) / 950.0f);

		drawView.setDotsBackgrounds(R.drawable.first, R.drawable.last);
		drawView.setScale(manualScale);
		drawView.setDotTextSize(textsize);
		drawView.setDotsPadding(100, -22);

		drawView.setTextPadding(5, 30);
		drawView.setMainPictureCoordinates(180, 0);
		drawView.setDotTexts(letters);

		drawView.setColor(Color.WHITE);
		// The font is read from the assets folder each time the screen is created.
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/Full-Dece-Sans-1.0.ttf");
		drawView.setTypeface(typeFace);
		drawView.setRandomStartPointActive(true);

	}

	/**
	 * Fills one point array per picture index; the arrays range from 6 points (index 3) to 26
	 * (index 9).
	 */
	public void initCoordinates() {

		coordinates.put(0, new Point[] { new Point(449, 35), new Point(492, 121),
				new Point(438, 184), new Point(419, 394), new Point(186, 394),
				new Point(152, 227), new Point(242, 35), new Point(332, 35) });

		coordinates.put(1, new Point[] { new Point(451, 68), new Point(459, 220),
				new Point(439, 380), new Point(189, 380), new Point(112, 227),
				new Point(183, 184), new Point(167, 81), new Point(259, 19) });

		coordinates.put(2, 
				new Point[] { new Point(419, 43), new Point(466, 150),
						new Point(537, 174), new Point(528, 326),
						new Point(85, 319), new Point(76, 190),
						new Point(162, 136), new Point(193, 39),
						new Point(332, 35) });

		coordinates.put(3, new Point[] {
				new Point(522, 77), new Point(517, 287), new Point(266, 346),
				new Point(76, 247), new Point(76, 88), new Point(345, 100), });

		coordinates.put(4, 
				new Point[] { new Point(451, 28), new Point(451, 126),
						new Point(381, 190), new Point(211, 387),
						new Point(409, 387), new Point(418, 274),
						new Point(199, 263), new Point(238, 184),
						new Point(163, 28), new Point(160, 124) });

		coordinates.put(5, new Point[] {
				new Point(491, 25), new Point(475, 210), new Point(417, 312),
				new Point(403, 406), new Point(158, 406), new Point(178, 267),
				new Point(154, 152), new Point(291, 161), new Point(245, 18), });

		coordinates.put(6, 
				new Point[] { new Point(399, 37), new Point(482, 140),
						new Point(199, 415), new Point(426, 415),
						new Point(421, 268), new Point(223, 37),
						new Point(249, 267), new Point(164, 190),
						new Point(167, 291) });

		coordinates.put(7, 
				new Point[] { new Point(400, 36), new Point(504, 126),
						new Point(463, 208), new Point(514, 400),
						new Point(147, 285), new Point(295, 400),
						new Point(269, 50), new Point(148, 30),
						new Point(129, 121) });

		coordinates.put(8, new Point[] {
				new Point(475, 72), new Point(484, 232), new Point(463, 400),
				new Point(199, 400), new Point(273, 21), new Point(193, 194),
				new Point(176, 86), new Point(118, 239), });

		coordinates.put(9, 
				new Point[] { new Point(372, 16), new Point(423, 50),
						new Point(395, 110), new Point(506, 156),
						new Point(506, 64), new Point(455, 271),
						new Point(524, 248), new Point(478, 211),
						new Point(515, 303), new Point(460, 331),
						new Point(381, 358), new Point(303, 368),
						new Point(349, 414), new Point(239, 368),
						new Point(289, 312), new Point(138, 294),
						new Point(202, 294), new Point(170, 377),
						new Point(92, 248), new Point(156, 110),
						new Point(101, 142), new Point(174, 165),
						new Point(119, 202), new Point(92, 46),
						new Point(220, 27), new Point(285, 18) });

	}

	/**
	 * The parameter picks the points and the field this.cnt picks the picture; every caller passes
	 * the field, so both refer to the same picture. Each load hides the picture and scales it by
	 * 1.44.
	 */
	public void loadGame(int cnt) {

		drawView.setDots(coordinates.get(cnt));
		drawView.setMainPicture(pictures[this.cnt]);
		drawView.scaleMainPicture(1.44f);
		drawView.setPictureVisible(false);

	}

    /**
     * Static toggle, separate from the animal screen's: the first press of each pair may show an
     * ad, and the second leaves.
     */
    private static int backPressed = 0;

    @Override
	public void onBackPressed() {

        backPressed = (backPressed + 1) % 2;

        if(backPressed != 0) {

            Log.i("hackyhack_publish", "mInterstitialAd");

            // 20 of the 100 values from nextInt(100) pass, and only an ad that has already loaded
            // is shown.
            if(Random.random.nextInt(100) < 20 && mInterstitialAd.isLoaded()) {

                mInterstitialAd.show();
            }
        }
        else {

            // Activity's default back handling finishes the screen; the view is then stopped and
            // the exit transition applied.
            super.onBackPressed();
            drawView.stopActivity();
            System.gc();
            overridePendingTransition(R.anim.enter, R.anim.exit);

        }

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// The view is stopped here too because the screen can end without the leaving back press;
		// after that press it is stopped a second time.
		drawView.stopActivity();
		System.gc();
	}

}
