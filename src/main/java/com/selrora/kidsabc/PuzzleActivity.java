/*
 * Runs a fullscreen, landscape letter-puzzle screen that hands one letter's piece images and
 * outline image to a DrawView_Puzzle view. onCreate loads a banner ad and an interstitial ad,
 * fills two parallel per-letter lists of drawable ids, passes the entry at index cnt to the view
 * through loadGame, then plays a sound clip. onWindowFocusChanged starts the apple animation while
 * the window has focus and stops it otherwise. Back presses alternate: the first of a pair may
 * show the interstitial, and the second leaves the screen and drops the lists, the view's data and
 * the media player.
 */
package com.selrora.kidsabc;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selrora.kidsabc.utils.Random;

import java.util.ArrayList;

public class PuzzleActivity extends Activity {
	/**
	 * Receives the piece ids and the outline id in loadGame and drops its data in cleanAllData
	 * when the screen is left.
	 */
	DrawView_Puzzle puzzleView;
	AnimationDrawable appleAnimation;
	ImageView appleImage;
	/**
	 * Created and started in onCreate, and released both in onDestroy and on the leaving back
	 * press.
	 */
	MediaPlayer mp;
	private InterstitialAd mInterstitialAd;
	
	/**
	 * Index shared by partList and bgList and copied into DrawView_Puzzle.cnt; at its starting
	 * value of 0, loadGame loads the first entry of each list, the A pieces and the A outline.
	 */
	int cnt=0;

	/**
	 * Holds one inner list per letter in A-to-Z order, each with two or three piece ids; its order
	 * and length must match bgList because loadGame reads both at the same index.
	 */
	ArrayList<ArrayList<Integer>> partList = new ArrayList<ArrayList<Integer>>();
	ArrayList<Integer> bgList = new ArrayList<Integer>();
	
	// pressed back button 2 times to quit
	private static int backPressed = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		setContentView(R.layout.puzzle_screen);

		// Must run after setContentView, because it looks up the banner view by id.
		admobBanner();

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.admob_inst));
		// Loading again after each close keeps a fresh ad on hand for a later back press.
		mInterstitialAd.setAdListener(new AdListener() {
			 @Override
			 public void onAdClosed(){
				 requestNewInterstitial();
			 }
		});
		requestNewInterstitial();
		
		// The views only exist after setContentView, and initParts and initBackground must fill
		// the lists before loadGame, since get(cnt) on an empty list throws
		// IndexOutOfBoundsException.
		puzzleView = (DrawView_Puzzle) findViewById(R.id.drawview5);
		appleImage = (ImageView) findViewById(R.id.anim_apple);
		appleImage.setBackgroundResource(R.drawable.apple_anim);
		puzzleView.initPoints();
		initParts();
		initBackground();
		loadGame();

		mp = MediaPlayer.create(getBaseContext(), R.raw.build_letters);
		mp.start();
	}
	// for Interstitial ads
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
								.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
								.build();
		mInterstitialAd.loadAd(adRequest);
	}
	// for admob banner
	private void admobBanner() {
		AdView adView = (AdView) this.findViewById(R.id.ad);
		AdRequest adRequestBanner = new AdRequest.Builder()
										.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
										.build();
		adView.loadAd(adRequestBanner);
	}
	// init parts data structure
	private void initParts() {
		ArrayList<Integer> partA = new ArrayList<Integer>();
		partA.add(R.drawable.a_part_1);
		partA.add(R.drawable.a_part_2);
		partA.add(R.drawable.a_part_3);
		partList.add(partA);

		ArrayList<Integer> partB = new ArrayList<Integer>();
		partB.add(R.drawable.b_part_1);
		partB.add(R.drawable.b_part_2);
		partB.add(R.drawable.b_part_3);
		partList.add(partB);

		ArrayList<Integer> partC = new ArrayList<Integer>();
		partC.add(R.drawable.c_part_1);
		partC.add(R.drawable.c_part_2);
		partC.add(R.drawable.c_part_3);
		partList.add(partC);

		ArrayList<Integer> partD = new ArrayList<Integer>();
		partD.add(R.drawable.d_part_1);
		partD.add(R.drawable.d_part_2);
		partD.add(R.drawable.d_part_3);
		partList.add(partD);

		ArrayList<Integer> partE = new ArrayList<Integer>();
		partE.add(R.drawable.e_part_1);
		partE.add(R.drawable.e_part_2);
		partE.add(R.drawable.e_part_3);
		partList.add(partE);

		ArrayList<Integer> partF = new ArrayList<Integer>();
		partF.add(R.drawable.f_part_1);
		partF.add(R.drawable.f_part_2);
		partList.add(partF);

		ArrayList<Integer> partG = new ArrayList<Integer>();
		partG.add(R.drawable.g_part_1);
		partG.add(R.drawable.g_part_2);
		partG.add(R.drawable.g_part_3);
		partList.add(partG);

		ArrayList<Integer> partH = new ArrayList<Integer>();
		partH.add(R.drawable.h_part_1);
		partH.add(R.drawable.h_part_2);
		partList.add(partH);

		ArrayList<Integer> partI = new ArrayList<Integer>();
		partI.add(R.drawable.i_part_1);
		partI.add(R.drawable.i_part_2);
		partList.add(partI);

		ArrayList<Integer> partJ = new ArrayList<Integer>();
		partJ.add(R.drawable.j_part_1);
		partJ.add(R.drawable.j_part_2);
		partList.add(partJ);
		
		ArrayList<Integer> partK = new ArrayList<Integer>();
		partK.add(R.drawable.k_part_1);
		partK.add(R.drawable.k_part_2);
		partK.add(R.drawable.k_part_3);
		partList.add(partK);
		
		ArrayList<Integer> partL = new ArrayList<Integer>();
		partL.add(R.drawable.l_part_1);
		partL.add(R.drawable.l_part_2);
		partL.add(R.drawable.l_part_3);
		partList.add(partL);
		
		ArrayList<Integer> partM = new ArrayList<Integer>();
		partM.add(R.drawable.m_part_1);
		partM.add(R.drawable.m_part_2);
		partM.add(R.drawable.m_part_3);
		partList.add(partM);
		
		ArrayList<Integer> partN = new ArrayList<Integer>();
		partN.add(R.drawable.n_part_1);
		partN.add(R.drawable.n_part_2);
		partN.add(R.drawable.n_part_3);
		partList.add(partN);
		
		ArrayList<Integer> partO = new ArrayList<Integer>();
		partO.add(R.drawable.o_part_1);
		partO.add(R.drawable.o_part_2);
		partO.add(R.drawable.o_part_3);
		partList.add(partO);
		
		ArrayList<Integer> partP = new ArrayList<Integer>();
		partP.add(R.drawable.p_part_1);
		partP.add(R.drawable.p_part_2);
		partList.add(partP);
		
		ArrayList<Integer> partQ = new ArrayList<Integer>();
		partQ.add(R.drawable.q_part_1);
		partQ.add(R.drawable.q_part_2);
		partQ.add(R.drawable.q_part_3);
		partList.add(partQ);
		
		ArrayList<Integer> partR = new ArrayList<Integer>();
		partR.add(R.drawable.r_part_1);
		partR.add(R.drawable.r_part_2);
		partR.add(R.drawable.r_part_3);
		partList.add(partR);
		
		ArrayList<Integer> partS = new ArrayList<Integer>();
		partS.add(R.drawable.s_part_1);
		partS.add(R.drawable.s_part_2);
		partS.add(R.drawable.s_part_3);
		partList.add(partS);
		
		ArrayList<Integer> partT = new ArrayList<Integer>();
		partT.add(R.drawable.t_part_1);
		partT.add(R.drawable.t_part_2);
		partList.add(partT);
		
		ArrayList<Integer> partU = new ArrayList<Integer>();
		partU.add(R.drawable.u_part_1);
		partU.add(R.drawable.u_part_2);
		partU.add(R.drawable.u_part_3);
		partList.add(partU);
		
		ArrayList<Integer> partV = new ArrayList<Integer>();
		partV.add(R.drawable.v_part_1);
		partV.add(R.drawable.v_part_2);
		partList.add(partV);
		
		ArrayList<Integer> partW = new ArrayList<Integer>();
		partW.add(R.drawable.w_part_1);
		partW.add(R.drawable.w_part_2);
		partW.add(R.drawable.w_part_3);
		partList.add(partW);
		
		ArrayList<Integer> partX = new ArrayList<Integer>();
		partX.add(R.drawable.x_part_1);
		partX.add(R.drawable.x_part_2);
		partList.add(partX);
		
		ArrayList<Integer> partY = new ArrayList<Integer>();
		partY.add(R.drawable.y_part_1);
		partY.add(R.drawable.y_part_2);
		partY.add(R.drawable.y_part_3);
		partList.add(partY);
		
		ArrayList<Integer> partZ = new ArrayList<Integer>();
		partZ.add(R.drawable.z_part_1);
		partZ.add(R.drawable.z_part_2);
		partList.add(partZ);
	}
	//init background data structure
	private void initBackground() {
		bgList.add(R.drawable.a_outline);
		bgList.add(R.drawable.b_outline);
		bgList.add(R.drawable.c_outline);
		bgList.add(R.drawable.d_outline);
		bgList.add(R.drawable.e_outline);
		bgList.add(R.drawable.f_outline);
		bgList.add(R.drawable.g_outline);
		bgList.add(R.drawable.h_outline);
		bgList.add(R.drawable.i_outline);
		bgList.add(R.drawable.j_outline);
		bgList.add(R.drawable.k_outline);
		bgList.add(R.drawable.l_outline);
		bgList.add(R.drawable.m_outline);
		bgList.add(R.drawable.n_outline);
		bgList.add(R.drawable.o_outline);
		bgList.add(R.drawable.p_outline);
		bgList.add(R.drawable.q_outline);
		bgList.add(R.drawable.r_outline);
		bgList.add(R.drawable.s_outline);
		bgList.add(R.drawable.t_outline);
		bgList.add(R.drawable.u_outline);
		bgList.add(R.drawable.v_outline);
		bgList.add(R.drawable.w_outline);
		bgList.add(R.drawable.x_outline);
		bgList.add(R.drawable.y_outline);
		bgList.add(R.drawable.z_outline);
	}
	// load the parts and outline of the current letter
	public void loadGame() {
		// Unboxes the current letter's Integer ids into an int[] sized to its piece count; with
		// cnt 0 this gives the three A piece ids in order.
		int[] arr = new int[partList.get(cnt).size()];
		for(int i=0; i<arr.length; i++) {
			arr[i] = partList.get(cnt).get(i);
		}
		// The static field is set before the view gets its pictures, so the view sees the matching
		// letter index.
		DrawView_Puzzle.cnt = cnt;  // index of the current letter
		puzzleView.setPartPicture(arr);
		puzzleView.setBackgroundBitmap(bgList.get(cnt));
	}
	@Override
	public void onWindowFocusChanged(boolean focus) {
		super.onWindowFocusChanged(focus);
		// AnimationDrawable needs the view attached to a window before it can run, so the
		// animation starts here and not in onCreate; the cast holds because onCreate set
		// apple_anim as this background.
		appleAnimation = (AnimationDrawable) appleImage.getBackground();
		if (focus)
			appleAnimation.start();
		else
			appleAnimation.stop();
	}
	@Override
	public void onResume() { super.onResume(); }
	@Override
	public void onPause() { super.onPause(); }
	@Override
	public void onDestroy() {
		super.onDestroy();
		// However the screen is left, its tune stops and the player is freed.
		if (mp != null)
			mp.release();
	}
	@Override
	public void onBackPressed() {
		// Toggles between 1 and 0: the first press gives 1 and only maybe shows an ad, and the
		// second gives 0 and exits. The field is static, so the count is shared by every instance
		// of this activity in the process.
		backPressed = (backPressed + 1) % 2;
		// show interstitial ads randomly
		if (backPressed != 0) {
			Log.i("hackyhack_publish", "mInterstitialAd");
			// show only 20% of time
			if (Random.random.nextInt(100) < 20 && mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
		} else {
			// super.onBackPressed finishes the activity, and then the lists are emptied and set to
			// null, so loadGame must not run again on this instance.
			super.onBackPressed();
			if (partList.size() > 0)
				partList.clear();
			partList = null;
			if (bgList.size() > 0)
				bgList.clear();
			bgList = null;
			puzzleView.cleanAllData();
			if (mp!=null)
				mp.release();
			// request garbage collection
			System.gc();
			// Called right after finishing, so the enter and exit animations apply to this
			// transition.
			overridePendingTransition(R.anim.enter, R.anim.exit);
		}
	}
}
