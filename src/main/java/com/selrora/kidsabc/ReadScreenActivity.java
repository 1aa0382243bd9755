/*
 * Shows the reading menu in full-screen landscape, with three buttons that open the letters,
 * phonics and animals screens while butterfly and bird animations play over a forest bird sound.
 * onCreate sets up the views, the sound player and the click handlers. Each time the window gains
 * focus, the frame animations and the sound start, and the blue bird is moved across the screen.
 * When the blue bird's move ends, the yellow bird makes its own move, and when that ends the sound
 * is stopped and released. The static player is shared: the buttons, the end of the yellow bird's
 * flight and the back press all release it and set it to null.
 */
package com.selrora.kidsabc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

public class ReadScreenActivity extends Activity
{
	private Button btnLetters, btnAnimals, btnPhonics;
	
	private ImageView imgViewBirdfly, imgViewButterfly, imgViewYellowBirdfly, imgViewButterflyYellow;
	/**
	 * These are set only in onWindowFocusChanged, from the image backgrounds, and the click
	 * handlers call stop on all four, so they depend on that method having run first.
	 */
	private AnimationDrawable frameAnimationBirdfly, frameAnimationYellowBirdfly, frameAnimationButterfly, frameAnimationButterflyYellow;
	/**
	 * Static, so one player is shared by every instance of this activity; it is null once
	 * released, and onWindowFocusChanged checks for that before starting it.
	 */
	private static MediaPlayer mp ;
	private Animation yellowBirdAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, which is why the window is set
		// up first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.read_screen);

		btnLetters = (Button) findViewById(R.id.btnLetters);
		btnAnimals = (Button) findViewById(R.id.btnAnimals);
		btnPhonics = (Button) findViewById(R.id.btnPhonics);

		imgViewButterfly = (ImageView) findViewById(R.id.butterflyAnim);
		// This drawable must be an AnimationDrawable, because onWindowFocusChanged casts each
		// image's background to that type.
		imgViewButterfly.setBackgroundResource(R.drawable.butterfly_anim);

		imgViewButterflyYellow = (ImageView) findViewById(R.id.butterflyyellowanim);
		imgViewButterflyYellow.setBackgroundResource(R.drawable.butterflyyellow_anim);

		mp= MediaPlayer.create(getBaseContext(), R.raw.forest_birds);
		

		imgViewBirdfly = (ImageView) findViewById(R.id.birdflyAnim);
		imgViewBirdfly.setBackgroundResource(R.drawable.bluebird_anim);

		imgViewYellowBirdfly = (ImageView) findViewById(R.id.yellowbirdflyAnim);
		imgViewYellowBirdfly.setBackgroundResource(R.drawable.yellowbird_anim);
		// Kept hidden until the blue bird's move ends, when the listener swaps the two birds.
		imgViewYellowBirdfly.setVisibility(View.INVISIBLE);

		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ashcanbb_bold.ttf");
		btnLetters.setTypeface(typeface);
		btnAnimals.setTypeface(typeface);
		btnPhonics.setTypeface(typeface);
		
		btnLetters.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// If the sound was already released, mp is null, so release throws; the empty
				// catch swallows that and the screen change still goes ahead.
				try {
					mp.release();
					mp=null;
					}
					catch (Exception e) {
					}
				frameAnimationBirdfly.stop();
				frameAnimationButterfly.stop();
				frameAnimationButterflyYellow.stop();
				frameAnimationYellowBirdfly.stop();
				Intent lettersIntent = new Intent(ReadScreenActivity.this, LettersScreenActivity.class);
				startActivity(lettersIntent);
				overridePendingTransition(R.anim.enter, R.anim.exit);
			}
		});

		btnPhonics.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try {
					mp.release();
					mp=null;
					}
					catch (Exception e) {
					}
				frameAnimationBirdfly.stop();
				frameAnimationButterfly.stop();
				frameAnimationButterflyYellow.stop();
				frameAnimationYellowBirdfly.stop();
				Intent letterswithObjectIntent = new Intent(ReadScreenActivity.this, LettersWithObjectActivity.class);
				startActivity(letterswithObjectIntent);
				overridePendingTransition(R.anim.enter, R.anim.exit);
			}
		});
		
		btnAnimals.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try {
					mp.release();
					mp=null;
					}
					catch (Exception e) {
					}
				frameAnimationBirdfly.stop();
				frameAnimationButterfly.stop();
				frameAnimationButterflyYellow.stop();
				frameAnimationYellowBirdfly.stop();
				Intent animalIntent = new Intent(getApplicationContext(), AnimalsActivity.class);
				startActivity(animalIntent);
				overridePendingTransition(R.anim.enter, R.anim.exit);
			}
		});
	
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		// The four fields first get their values here, and they are read again on every focus
		// change.
		frameAnimationButterfly = (AnimationDrawable) imgViewButterfly.getBackground();
		frameAnimationButterflyYellow = (AnimationDrawable) imgViewButterflyYellow.getBackground();

		frameAnimationBirdfly = (AnimationDrawable) imgViewBirdfly.getBackground();
		frameAnimationYellowBirdfly = (AnimationDrawable) imgViewYellowBirdfly.getBackground();

		if (hasFocus)
		{
			frameAnimationButterfly.start();
			frameAnimationBirdfly.start();
			frameAnimationYellowBirdfly.start();
			frameAnimationButterflyYellow.start();
			
			// mp is null once a button, the back press or the end of the yellow bird's flight has
			// released it, so the sound is not replayed when focus comes back after that.
			if(mp!=null){
				mp.start();
			}
			 
			// The blue bird flies across first, then the yellow bird takes over
			Animation blueBirdAnimation = AnimationUtils.loadAnimation(this, R.drawable.line_translate);

			imgViewBirdfly.startAnimation(blueBirdAnimation);
			blueBirdAnimation.setAnimationListener(new Animation.AnimationListener()
			{

				@Override
				public void onAnimationEnd(Animation anim)
				{
					imgViewBirdfly.setVisibility(View.INVISIBLE);
					imgViewYellowBirdfly.setVisibility(View.VISIBLE);
					// Unlike the blue bird's animation, which is a local, this one is kept in a
					// field.
					yellowBirdAnimation = AnimationUtils.loadAnimation(ReadScreenActivity.this, R.drawable.yellowbird_translate);

					imgViewYellowBirdfly.startAnimation(yellowBirdAnimation);
					yellowBirdAnimation.setAnimationListener(new Animation.AnimationListener()
					{

						@Override
						public void onAnimationEnd(Animation anim1)
						{
							imgViewYellowBirdfly.setVisibility(View.INVISIBLE);
							
							// The sound is stopped once the second bird has finished crossing, so
							// it lasts for the two flights together.
							if (mp != null) {
								mp.stop();
								mp.release();
								mp = null;
							}
							
						}

						@Override
						public void onAnimationRepeat(Animation anim1)
						{
						}

						@Override
						public void onAnimationStart(Animation anim1)
						{
						}
					});

				}

				@Override
				public void onAnimationRepeat(Animation anim)
				{
				}

				@Override
				public void onAnimationStart(Animation anim)
				{
				}
			});
		}
		else
		{
			// Runs when focus is lost; only these three animations are stopped here.
			frameAnimationButterfly.stop();
			frameAnimationBirdfly.stop();
			frameAnimationYellowBirdfly.stop();

		}

	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// super.onBackPressed has already finished the activity; the empty catch covers the case
		// where mp was already set to null.
		try {
			mp.stop();
			mp.reset();
			mp.release();
			mp=null;
			}
			catch (Exception e) {
			}
		try{
			System.gc();
			}
		catch(Exception e) {}
		Intent homeActivity = new Intent(ReadScreenActivity.this, HomeScreenActivity.class);
		// CLEAR_TOP brings an existing home screen to the front and removes any activities above
		// it, rather than stacking a new copy of the home screen.
		homeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(homeActivity);
		overridePendingTransition(R.anim.enter, R.anim.exit);
	}
}
