/*
 * Shows one letter of A to Z at a time with its word, colour, picture and spoken sound, all looked
 * up by the shared static currentIndex in parallel arrays. onCreate sets up ads and views, scales
 * the signpost backgrounds, restores the saved index and calls startInitialAnimation, which loads
 * the font and animations and then calls startAnimation. Next and Prev disable both buttons, step
 * the index with wrap-around and call startAnimation. After two seconds its Runnable plays the
 * sound and slides in the picture, and the buttons come back when that slide ends. Back presses
 * alternate between a chance of an interstitial and leaving the screen.
 */
package com.selrora.kidsabc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selrora.kidsabc.utils.Random;

/**
 * Main screen of Letter + Object 
 * Class responsible for handling all the events and activities
 *
 */
@SuppressLint("DefaultLocale")
public class LettersWithObjectActivity extends Activity {

	private ImageButton btnPrev;
	private ImageButton  btnNext;
	private Button btnletter;
	private Button btnImage;
	private TextView txtWord;
	private InterstitialAd mInterstitialAd;
	private int screenWidth;
	private int screenHeight;
	private Animation imgTranslate;
	private Animation textAlpha;
	private Animation textScale;
	/**
	 * Static, so the index outlives this instance within the process; every lookup array below is
	 * indexed by it.
	 */
	private static int currentIndex = 0;
	/**
	 * Toggles between 1 and 0 on each back press; being static, the count carries over to the next
	 * time this screen is opened.
	 */
	private static int backPressCount=0;
	private float baseHeight = 480;
	private float baseWidth = 800;
	private float scaleWidth;
	private float scaleHeight;
	private Bitmap bitmap;
	private MediaPlayer mp = null;

	final Handler handler = new Handler();

	/**
	 * alphabates, words, color, clipart and sound are parallel: entry i of each belongs to the
	 * same letter. Each needs exactly 26 entries in the same order, since Prev wraps to the
	 * literal 25.
	 */
	static String [] alphabates= {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"}; 
	String [] words = {"Apple","Bird","Clock","Dog","Elephant","Frog","Grapes","Horse","Icecream","Jam","Kite","Lion","Mouse","Notebook","Orange","Pig","Queen","Rabbit","Sun","Turtle","Unicorn","Violin","Watermelon","Xylophone","Yacht","Zebra"};
	String [] color = {"#d5181f","#dc820e","#cb0000", "#7d5e00", "#7a8db7", "#449924", "#7830c2", "#7a2f13", "#452010", "#ea134c", "#f5cf00", "#8b3c04", "#ea98a6", "#f90f35", "#ee8d00", "#613727", "#82389f", "#b72024", "#fff102", "#a5e133", "#4e55d7", "#612700", "#ff6666", "#0d3896", "#00aeea", "#090909"};


	static int [] clipart = { R.drawable.apple,R.drawable.bird,R.drawable.clock,
			R.drawable.dog,R.drawable.elephant,
			R.drawable.frog,R.drawable.grapes,
			R.drawable.horse,R.drawable.icecream,R.drawable.jam,
			R.drawable.kite,R.drawable.lion,R.drawable.mouse, R.drawable.notebook,
			R.drawable.orange, R.drawable.pig, R.drawable.queen, R.drawable.rabbit,
			R.drawable.sun,R.drawable.turtle,R.drawable.unicorn, R.drawable.violin,R.drawable.watermelon,
			R.drawable.xylophone,R.drawable.yatch, R.drawable.zebra};

	int [] sound = {R.raw.a_is_for_apple, R.raw.b_is_for_bird, R.raw.c_is_for_clock, 
			R.raw.d_is_for_dog, R.raw.e_is_for_elephant,
			R.raw.f_is_for_frog, R.raw.g_is_for_grapes,
			R.raw.h_is_for_horse, R.raw.i_is_for_icecream, R.raw.j_is_for_jam,
			R.raw.k_is_for_kite, R.raw.l_is_for_lion, R.raw.m_is_for_mouse, R.raw.n_is_for_notebook,
			R.raw.o_is_for_orange, R.raw.p_is_for_pig, R.raw.q_is_for_queen, R.raw.r_is_for_rabbit,
			R.raw.s_is_for_sun, R.raw.t_is_for_turtle, R.raw.u_is_for_unicorn, R.raw.v_is_for_violin,
			R.raw.w_is_for_watermelon, R.raw.x_is_for_xylophone, R.raw.y_is_for_yacht, R.raw.z_is_for_zebra};

	
	
	/**
	 * Entry 0 is the Prev background, 1 the Next background and 2 the picture button's background
	 * before the first letter's picture replaces it.
	 */
	int[] scaleDrawable = {R.drawable.leftsignpost, R.drawable.rightsignpost,
			R.drawable.cloudnew};
	private SharedPreferences lastIndexOfAlphabet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.letterswithobject_screen);
		admobBanner();

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.admob_inst));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Loads a fresh ad once one is closed, so a later back press can find one ready.
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();


		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//disabling the rotation of the screen
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		btnPrev = (ImageButton)findViewById(R.id.imgPrev);
		btnNext = (ImageButton)findViewById(R.id.imgNext);
		btnletter = (Button)findViewById(R.id.btnletter);
		btnImage = (Button)findViewById(R.id.btnimage);
		txtWord = (TextView)findViewById(R.id.txtSpelling);


		WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);

		//Defaut Display
		Display display = wm.getDefaultDisplay();

		//getting width of screen
		screenWidth  = display.getWidth();

		//getting height of screen
		screenHeight = display.getHeight();


		// Example: a 1280 px wide screen gives 1280*100/800/100 = 1.6.
		scaleWidth = getScaleFactor(baseWidth, screenWidth);
		scaleHeight = getScaleFactor(baseHeight, screenHeight);


		//scaling background left button and right button
		btnPrev.setBackgroundDrawable(scaleStaticDrawable(scaleDrawable[0]));
		btnNext.setBackgroundDrawable(scaleStaticDrawable(scaleDrawable[1]));
		btnImage.setBackgroundDrawable(scaleStaticDrawable(scaleDrawable[2]));

		// Must be read before startInitialAnimation, which shows the letter at currentIndex.
		currentIndex=getSharedPreferenceValue();
		//calling animations
		startInitialAnimation();



		//Right Button on click Events
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Animation anim = AnimationUtils.loadAnimation(LettersWithObjectActivity.this, R.anim.fstset);
				btnNext.startAnimation(anim);

				try {
					// Both buttons stay off until the picture's slide-in ends (see the listener in
					// startAnimation). This keeps presses from queuing more delayed letters.
					btnNext.setEnabled(false);
					btnPrev.setEnabled(false);
					btnImage.setVisibility(Button.GONE);
					txtWord.setVisibility(TextView.INVISIBLE);

					// Wraps Z back to A: index 25 becomes 0.
					if (currentIndex < alphabates.length-1) {
						currentIndex += 1;
					} else {
						currentIndex = 0;
					}
					startAnimation(currentIndex);

				} catch (Exception e) {
				}
			}
		});

		// Left Button on click events
		btnPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation anim = AnimationUtils.loadAnimation(LettersWithObjectActivity.this, R.anim.fstset);
				btnPrev.startAnimation(anim);

				try {
					btnNext.setEnabled(false);
					btnPrev.setEnabled(false);
					btnImage.setVisibility(Button.GONE);
					txtWord.setVisibility(TextView.INVISIBLE);

					if (currentIndex>0) {
						currentIndex-=1;
					} else {
						// Going back from A lands on Z, the last of the 26 entries.
						currentIndex =25;
					}
					startAnimation(currentIndex);

				} catch (Exception e) {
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

	private int getSharedPreferenceValue() {
		// The field is kept so onBackPressed can write the index back to it.
		lastIndexOfAlphabet = getSharedPreferences("lastIndex", MODE_PRIVATE);
		// With nothing saved yet, the default 0 starts at A.
		return lastIndexOfAlphabet.getInt("lastIndex", 0);
	}



	//function for Animation and sound for each letters
	@SuppressLint("DefaultLocale")
	public void startInitialAnimation(){
		// Hides the picture and word and locks the buttons, as the click handlers do, so the first
		// letter appears the same way as later ones.
		btnNext.setEnabled(false);
		btnPrev.setEnabled(false);
		btnImage.setVisibility(Button.GONE);
		txtWord.setVisibility(TextView.INVISIBLE);

		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Rumpelstiltskin.ttf");
		btnletter.setTypeface(typeface);
		txtWord.setTypeface(typeface);

		// The three animations are loaded once and reused for every letter, so they must exist
		// before any call to startAnimation.
		textScale = AnimationUtils.loadAnimation(LettersWithObjectActivity.this, R.drawable.letters_anim);
		imgTranslate = AnimationUtils.loadAnimation(LettersWithObjectActivity.this, R.drawable.letters_translate);
		textAlpha = AnimationUtils.loadAnimation(LettersWithObjectActivity.this, R.drawable.alpha);
		startAnimation(currentIndex);
	}

	public void startAnimation(final int index) {
		try {

			//setting text for letters button and word text view
			txtWord.setText(words[index]);
			txtWord.setTextColor(Color.parseColor(color[index]));
			// Example: index 1 shows "Bb".
			btnletter.setText(alphabates[index]+alphabates[index].toLowerCase());

			// Start animation
			btnletter.startAnimation(textScale);
			// The previous letter's player is let go before a new one is made in the delayed
			// Runnable.
			if (mp != null) {
				mp.reset();
				mp.release();
			}

			// The 2000 ms delay lets the letter's scale animation play before sound and picture.
			// index is final, so the Runnable shows the letter picked at the time of the call.
			handler.postDelayed(new Runnable() {          
				@Override
				public void run() {
					mp  = MediaPlayer.create(getBaseContext(), sound[index]);
					mp.start();


					// getting back the memory used for the image in future call
					if (bitmap != null && !bitmap.isRecycled()){
						bitmap.recycle() ;
					} else {                                                                                                  
						bitmap= null;
					}



					int idImage =  clipart[index];

					btnImage.setBackgroundDrawable(scaleDrawable(idImage));
					btnImage.setTextColor(Color.parseColor(color[index]));
					btnImage.setVisibility(Button.VISIBLE);
					btnImage.startAnimation(imgTranslate);
					txtWord.setVisibility(TextView.VISIBLE);
					txtWord.startAnimation(textAlpha);



					// Fires when the picture's slide-in ends and is the only place that turns Next
					// and Prev back on.
					imgTranslate.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {}

						@Override
						public void onAnimationRepeat(Animation animation) {}

						@Override
						public void onAnimationEnd(Animation animation) {
							//enabling the button after the translation completes

							btnNext.setEnabled(true);
							btnPrev.setEnabled(true);

						}
					});


				}
			}, 2000L);

		} catch (Exception e) {
			mp.reset();
			mp.release();
		}

	}

	private void admobBanner() {
		AdView adView = (AdView)findViewById(R.id.ad);
		AdRequest adRequestBanner = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequestBanner);
	}

	public float getScaleFactor(float baseSize, int screenSize) {
		// Example: baseSize 480 and screenSize 720 give 72000/480 = 150.0, then /100f = 1.5. The
		// int product is divided by a float, so no fraction is lost.
		return screenSize*100/baseSize/100f;
	}


	// Scaling the images scaleDrawable for animated images

	private Drawable scaleDrawable(int  id){

		Options options = new Options();
		options.inPurgeable = true;
		options.inInputShareable = true;

		Bitmap bitmapTemp;
		//get the original bitmap
		bitmapTemp = BitmapFactory.decodeResource(getResources(), id, options);

		//convert immutable bitmap to mutable
		bitmapTemp= bitmapTemp.copy(Bitmap.Config.ARGB_8888, true);




		// Stretched to the full screen size without keeping aspect ratio. Kept in the field so the
		// next letter or onDestroy can recycle it.
		bitmap = Bitmap.createScaledBitmap(bitmapTemp, screenWidth, screenHeight, true);
		return new BitmapDrawable(getResources(), bitmap);
	}


	// Scaling the images scalestaticDrawable for images not animated

	private Drawable scaleStaticDrawable(int id) {
		try {
			// getting back the space used for the image in future call
			if ( bitmap != null && bitmap.isRecycled() ){
				bitmap.recycle() ;
				System.gc();
			}

			// If decoding or scaling throws, bitmap keeps its earlier value and the returned
			// drawable wraps that.
			bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), id), screenWidth, screenHeight, true);
		} catch (Exception e) {
		}

		return new BitmapDrawable(getResources(), bitmap);
	}

	@Override
	public void onBackPressed() {

		// Presses go 1, 0, 1, 0: odd presses may show an ad, even presses leave the screen.
		backPressCount = (backPressCount + 1) % 2;

		if(backPressCount != 0){
			Log.i("hackyhack_publish","mInterstitialAd");

			// Show an ad (if available)
			{
				// An ad shows only when the draw is below 20 and one has finished loading;
				// otherwise the press does nothing visible.
				if(Random.random.nextInt(100)<20){
					if(mInterstitialAd.isLoaded()){
						mInterstitialAd.show();
					}
				}

			}

		}

		else{

			// A letter still waiting for its sound is dropped with the screen.
			handler.removeCallbacksAndMessages(null);

			try {
				if(mp!=null)
				{
					mp.reset(); 
					mp.release();
					mp = null;
				}

			} catch (Exception e) {
			}
			try {
				// Saves 0, so the next opening starts at A; this is the only place the shown code
				// writes the saved index.
				currentIndex=0;
				lastIndexOfAlphabet.edit().putInt("lastIndex", currentIndex).commit();
			} catch (Exception e) {
			}

			try {
				System.gc();
			} catch (Exception e) {
			}

			// Plays the enter and exit transition as this screen closes.
			super.onBackPressed();
			finish();
			overridePendingTransition(R.anim.enter, R.anim.exit);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// However the screen is left, a pending letter, its player and the picture, which shows
		// until the window is gone, are freed here.
		handler.removeCallbacksAndMessages(null);
		// Released here too because the screen can close without the second back press.
		if (mp != null) {
			mp.release();
			mp = null;
		}
		try {
			bitmap.recycle();
		} catch (Exception e) {
		}
	}
}
