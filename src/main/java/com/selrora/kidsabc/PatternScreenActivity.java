/*
 * Menu screen with a looping butterfly and two buttons that open ConnectDotsActivity and
 * SequenceActivity. The butterfly's frame animation runs only while the window has focus. Back
 * returns to HomeScreenActivity.
 */
package com.selrora.kidsabc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Activity for animating Pattern Screen
 *
 */
public class PatternScreenActivity extends Activity{

	Button btnDot;
	Button btnSeq;
	private ImageView imgViewButterfly;
	private AnimationDrawable frameAnimationButterfly;


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		setContentView(R.layout.pattern_screen);
		


		imgViewButterfly = (ImageView) findViewById(R.id.butterflyAnim_pattern);
		
		// The frame animation is set as the background, which onWindowFocusChanged later casts
		// back to AnimationDrawable.
		imgViewButterfly.setBackgroundResource(R.drawable.butterfly_anim); 

		
		btnDot = (Button)findViewById(R.id.btnDots);
		btnSeq = (Button)findViewById(R.id.btnSequence);
		
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ashcanbb_bold.ttf");
        btnDot.setTypeface(typeface);
        btnSeq.setTypeface(typeface);
        
		btnDot.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				Intent dotIntent = new Intent(getApplicationContext(), ConnectDotsActivity.class);
                startActivity(dotIntent);
                // Replaces the default transition with this app's enter and exit animations.
                overridePendingTransition(R.anim.enter, R.anim.exit);
			}

		});
	
		
		
	    btnSeq.setOnClickListener(new View.OnClickListener() {
	    
		    	@Override
		    	public void onClick(View v) {
		    			Intent sequenceIntent = new Intent(getApplicationContext(), SequenceActivity.class);
		                startActivity(sequenceIntent);
		                overridePendingTransition(R.anim.enter, R.anim.exit);
		    			}
 
    		});
	    
		
		
		
}
	/**
	 * Starts the frames once the window has focus rather than in onCreate, and stops them when
	 * focus leaves, such as when a child screen opens on top.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		/*
		 * Foreground: Butterfly Animation
		 */

		frameAnimationButterfly = (AnimationDrawable) imgViewButterfly.getBackground();
		
		
		    if (hasFocus) {
		    	frameAnimationButterfly.start();
		    }
		    else {
		    	frameAnimationButterfly.stop();
		    }
		
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Stops the frames before the screen closes.
		if (frameAnimationButterfly.isRunning()) {
			frameAnimationButterfly.stop();
		}
		finish();
		
		 System.gc();
		  Intent homeActivity = new Intent(this, HomeScreenActivity.class);
		  // If HomeScreenActivity is already in the task, the screens above it are cleared and it
		  // is brought to the front.
		  homeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  startActivity(homeActivity);
		  overridePendingTransition(R.anim.enter, R.anim.exit);
		 
		
	}
	
}
