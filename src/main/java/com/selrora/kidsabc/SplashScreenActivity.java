/*
 * Plays a tune and slides the logo in, then after 8000 ms releases the player, finishes and opens
 * the home screen. The delayed runnable and the player are shared by the lifecycle methods. If the
 * splash is hidden without finishing, onStop cancels the pending move and pauses the tune.
 * onRestart resumes the tune and posts the move again, and the back press releases the player and
 * cancels the move.
 */
package com.selrora.kidsabc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashScreenActivity extends Activity
{
	private static MediaPlayer mp ;
	Handler handler;
	Runnable r;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_screen);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		mp= MediaPlayer.create(getBaseContext(), R.raw.twinkle_twinkle);
		StartAnimations();
		
		
		 handler = new Handler();
		// Releases the player before leaving, so the tune ends when the home screen opens.
		r = new Runnable() {
			
			@Override
			public void run() {
				mp.release();
				finish();
				Intent homeIntent = new Intent(SplashScreenActivity.this, HomeScreenActivity.class);
				startActivity(homeIntent);

				System.gc();
				overridePendingTransition(R.anim.enter, R.anim.exit);
			}
		};
		
		handler.postDelayed(r, 8000L);
	}

	private void StartAnimations() {
		mp.start();
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.translate);
		anim.reset();
		ImageView iv = (ImageView) findViewById(R.id.logo);
		iv.startAnimation(anim);
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		// Hidden before the 8 seconds are up, by Home or a recreate: the tune and the move to home
		// wait until the splash shows again.
		if (!isFinishing()) {
			handler.removeCallbacks(r);
			mp.pause();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The move is posted again with a full 8000 ms delay, not just the time that was left when
		// the splash was hidden.
		mp.start();
		handler.postDelayed(r, 8000L);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		mp.release();	
		// Removing the runnable stops it from firing later, after the player is released, and
		// opening the home screen anyway.
		handler.removeCallbacks(r);
		finish();
		System.gc();
		overridePendingTransition(R.anim.enter, R.anim.exit);
	}
}
