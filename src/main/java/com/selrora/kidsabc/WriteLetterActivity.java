/*
 * Letter-tracing screen whose next and previous buttons step a counter through 0 to 25, wrapping
 * at both ends. Each step is published in DrawView_Write's static requestedLetterPos, and isNext
 * or isPrev is set. Both static positions are reset to 0 in onCreate so every visit starts at the
 * first letter. Ads load as on the other game screens; back presses alternate between maybe
 * showing an interstitial and leaving. onDestroy calls the drawing view's destroy.
 */
package com.selrora.kidsabc;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selrora.kidsabc.utils.Random;

public class WriteLetterActivity extends Activity
{

	/**
	 * Public and static; the click handlers set these to true, and nothing in this class sets them
	 * back to false.
	 */
	public static boolean isNext = false;
	public static boolean isPrev = false;
	private DrawView_Write drawView;
	private ImageButton btnNext, btnPrevious;
	/**
	 * Kept equal to DrawView_Write.requestedLetterPos, in the range 0 to 25.
	 */
	private int cnt = 0;
	
	private InterstitialAd mInterstitialAd;
	private static int backPressed = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.write_letter_screen);
		
		admobBanner();
		
		
		mInterstitialAd = new InterstitialAd(WriteLetterActivity.this);
		mInterstitialAd.setAdUnitId(getString(R.string.admob_inst));
		mInterstitialAd.setAdListener(new AdListener() {
		  @Override
		  public void onAdClosed() {
			  requestNewInterstitial();
		  }
		});
		
		requestNewInterstitial();

		drawView = (DrawView_Write) findViewById(R.id.drawview1);

		btnNext = (ImageButton) findViewById(R.id.btnNext);
		btnPrevious = (ImageButton) findViewById(R.id.btnPrevious);

		// Both positions are static and would keep the previous visit's values, so they are reset
		// here to match cnt starting at 0.
		DrawView_Write.requestedLetterPos = 0;
		DrawView_Write.letterPos = 0;

		btnNext.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Animation anim = AnimationUtils.loadAnimation(WriteLetterActivity.this, R.anim.fstset);
				btnNext.startAnimation(anim);

				cnt++;
				isNext = true;
				// Wraps forward: at 25, cnt becomes 26, which fails this test, so it is reset to
				// 0.
				if (cnt <= 25)
				{
					DrawView_Write.requestedLetterPos = cnt;
				}

				else
				{

					cnt = 0;
					DrawView_Write.requestedLetterPos = cnt;
				}
			

			}
		});

		btnPrevious.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				Animation anim = AnimationUtils.loadAnimation(WriteLetterActivity.this, R.anim.fstset);
				btnPrevious.startAnimation(anim);
				cnt--;
				isPrev = true;
				
				// Wraps backward: at 0, cnt becomes -1 and is set to 25.
				if (cnt < 0)
				{
				
					cnt = 25;
					DrawView_Write.requestedLetterPos = cnt;
				}

				else
				{
					DrawView_Write.requestedLetterPos = cnt;
				}

			}
		});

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

	@Override
	public void onBackPressed()
	{
		
		// Every other back press may show an interstitial instead of leaving
		backPressed = (backPressed + 1) % 2;
		// The first press may show an interstitial, if nextInt(100) is under 20 and one has
		// loaded, and the screen stays open; the second press closes it.
		if (backPressed != 0)  {
			Log.i("hackyhack_publish", "mInterstitialAd");
			if ((Random.random.nextInt(100) < 20) && (mInterstitialAd.isLoaded()) ) {
			        mInterstitialAd.show();
			}		
		} else {
			super.onBackPressed();
			finish();
			overridePendingTransition(R.anim.enter, R.anim.exit);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The drawing view's destroy runs when the activity is destroyed.
		drawView.destroy();
		System.gc();
	}

}
