/*
 * Runs a letter-order game: each round picks a random beach background, three distinct random
 * letters as answer options, and a run of five consecutive letters as the question, all stored in
 * the drawing view's lists. loadGame fills those lists before initPoints is called. Banner and
 * interstitial ads start loading in onCreate, and a new interstitial is requested each time one is
 * closed. Back presses alternate between maybe showing an interstitial and leaving the screen.
 */
package com.selrora.kidsabc;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selrora.kidsabc.utils.Random;

public class SequenceActivity extends Activity {


	DrawView_Sequence drawView;
	RelativeLayout sequenceLayout;
	/**
	 * answerIndex stays 0 and is copied to drawView. Because ctr starts at 1 in loadGame, the
	 * branch where ctr equals answerIndex never runs, so questionindex keeps the first letter's
	 * index.
	 */
	int answerIndex = 0;
	int questionindex = 0;
	boolean isTimerCreated = false;
	
	private InterstitialAd mInterstitialAd;
	/**
	 * Static, so the count carries over to later instances of this screen; its value only
	 * alternates between 1 and 0.
	 */
	private static int backPressed = 0;
	
	private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
			"Y", "Z" };
	    
	private int[] background = { R.drawable.beach1, R.drawable.beach2, R.drawable.beach3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.sequence_screen);

		sequenceLayout = (RelativeLayout) findViewById(R.id.layout_sequence);
		drawView = (DrawView_Sequence) findViewById(R.id.drawview4);
		loadGame();
		drawView.initPoints();

		admobBanner();
		
		mInterstitialAd = new InterstitialAd(SequenceActivity.this);
		mInterstitialAd.setAdUnitId(getString(R.string.admob_inst));
		// Reloading after each close keeps an ad ready for the next back press that may show one.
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
	
	private void admobBanner() 
	{
		AdView mAdView = (AdView) findViewById(R.id.ad);
		AdRequest adRequestBanner = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		// Start loading the ad in the background.
		mAdView.loadAd(adRequestBanner);
	}

	public void loadGame() {

		// Math.random is in [0,1), so with three backgrounds the index is 0, 1 or 2 and always
		// valid.
		int bg_index = (int) (Math.random() * background.length);
		sequenceLayout.setBackgroundResource(background[bg_index]); 
		
		
		int index = (int) (Math.random() * letters.length);
		questionindex = index;
		// Both lists are cleared so a new round does not add to the previous round's letters.
		if (drawView.answerOptions.size() > 0) {
			drawView.answerOptions.clear();
		}

		if (drawView.questionOptions.size() > 0) {
			drawView.questionOptions.clear();
		}

		drawView.answerOptions.add(letters[index]);
		// Adds two more letters, for three answer options in all. A drawn letter already in the
		// list is skipped and another is drawn. The index test compares against a fresh random
		// draw, so it only sometimes skips an iteration.
		int ctr = 1;
		while (ctr < 3) {
			if (ctr > 0 && index != (int) (Math.random() * letters.length)) {
				index = (int) (Math.random() * letters.length);

				if (!drawView.answerOptions.contains(letters[index])) {
					drawView.answerOptions.add(letters[index]);
					if (ctr == answerIndex) {
						questionindex = index;
					}
					ctr++;
				}

			}

		}

		drawView.answerIndex = answerIndex;

		// Pick a run of five consecutive letters around the question letter, kept inside A..Z
		int c = 0;
		// questionindex is always between 0 and 25, so exactly one branch runs and the loop ends
		// after one pass. For 12 the offsets are -2 to 2, giving K to O with M in the middle. For
		// 25 the offsets are -4 to 0, giving V to Z, and for 0 to 5 the run starts at the letter
		// itself. In every case the indexes stay within 0 to 25.
		while (c < 1) {
			if (questionindex <= 5 && questionindex >= 0) {
				for (int i = 0; i < 5; i++) {
					drawView.questionOptions.add(letters[questionindex + i]);
				}
				c++;
			} else if (questionindex > 5 && questionindex <= 10) {
				for (int i = -1; i < 4; i++) {
					drawView.questionOptions.add(letters[questionindex + i]);
				}
				c++;
			} else if (questionindex > 10 && questionindex <= 15) {
				for (int i = -2; i < 3; i++) {
					drawView.questionOptions.add(letters[questionindex + i]);
				}
				c++;
			} else if (questionindex > 15 && questionindex <= 20) {
				for (int i = -3; i < 2; i++) {
					drawView.questionOptions.add(letters[questionindex + i]);
				}
				c++;
			}

			else if (questionindex > 20 && questionindex <= 25) {
				for (int i = -4; i < 1; i++) {
					drawView.questionOptions.add(letters[questionindex + i]);
				}
				c++;
			}

		}

	}

	@Override
	public void onBackPressed() {

		// Every other back press may show an interstitial instead of leaving
		backPressed = (backPressed + 1) % 2;
		// On the first press the count becomes 1, and an interstitial shows only if nextInt(100)
		// is under 20 and one has loaded; the screen stays open. On the next press the count
		// becomes 0 and the screen closes.
		if (backPressed != 0)  {
			Log.i("hackyhack_publish", "mInterstitialAd");
			if ((Random.random.nextInt(100) < 20) && (mInterstitialAd.isLoaded()) ) {
			        mInterstitialAd.show();
			}		
		} else {
			super.onBackPressed();
			// The drawing view's data is cleared before finish.
			drawView.cleanAllData();
			finish();		
			overridePendingTransition(R.anim.enter, R.anim.exit);
		}
	}

}
